/*
 * Enables JRebel on a found server and writes or reverts the resulting file changes. getDomains
 * lists targets, processEnableJRebel asks a modifier for the ChangedFile list, addBackups appends
 * entries bound for sibling .jrebel.bak files, and applyChanges writes the list to disk.
 * undoChanges deletes new files and copies each modified file back from its .jrebel.bak sibling,
 * so those backups must be written first; removeBackups strips backup entries from a list. Disk
 * failures never throw here but come back as Problems.
 */
package com.talnolio.serversetup.ide;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.impl.ServerDSLContextFactory;
import com.talnolio.serversetup.updater.modifiers.AbstractModifier;
import com.talnolio.serversetup.updater.modifiers.ChangedFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeroturnaround.common.jvm.JavaHomeJVM;
import org.zeroturnaround.common.util.FileUtilsBackports;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public class SimpleUpdater {

  private static final Logger log = LoggerFactory.getLogger(SimpleUpdater.class);

  /**
   * Domain-based servers yield one Domain per folder from getDomainFolders, or none if that
   * returns null; other servers yield a single Domain with a null location.
   */
  public List<Domain> getDomains(ContainerInfo info) {
    List<Domain> domains = new ArrayList<Domain>();
    if (info.getType().isDomainBased()) {
      File[] domainFolders = info.getDomainFolders();
      if (domainFolders != null) {
        for (File domainFolder : domainFolders) {
          domains.add(new Domain(info, domainFolder));
        }
      }
    } else {
      domains.add(new Domain(info, null));
    }
    return domains;
  }

  /**
   * Collects the modifier's changes with JRebel switched on and empty properties. For domain-based
   * servers the modifier runs once per given domain, each with a fresh context for the server
   * root, and the results are joined in domain order; otherwise it runs once with the no-domain
   * model and the domains list is not read.
   */
  public List<ChangedFile> processEnableJRebel(
      ContainerInfo info, List<Domain> domains, AbstractModifier modifier, JRebel jrebel, ProgressMonitor monitor) throws IOException {
    if (info.getType().isDomainBased()) {
      List<ChangedFile> changes = new ArrayList<ChangedFile>();
      for (Domain domain : domains) {
        com.talnolio.serversetup.updater.model.Domain updaterDomain = domain.toUpdaterDomain();
        ServerDSLContext context = ServerDSLContextFactory.getInstance().make(info.getRoot());
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        if (domain.selectedJavaHome instanceof JavaHomeJVM) {
          JavaHomeJVM jvm = (JavaHomeJVM) domain.selectedJavaHome;
          map.put("java.home", Collections.singletonList(jvm.javaHome.getAbsolutePath()));
        }
        changes.addAll(modifier.setJRebelEnabled(context, updaterDomain, jrebel, true, new Properties(), monitor));
      }
      return changes;
    } else {
      ServerDSLContext context = ServerDSLContextFactory.getInstance().make(info.getRoot());
      com.talnolio.serversetup.updater.model.Domain updaterDomain =
          com.talnolio.serversetup.updater.model.Domain.noDomain(info);
      return modifier.setJRebelEnabled(context, updaterDomain, jrebel, true, new Properties(), monitor);
    }
  }

  /**
   * Builds one backup entry per modification, bound for a sibling of the destination with
   * .jrebel.bak appended, so conf/server.xml gives conf/server.xml.jrebel.bak. Its text is read
   * from the entry's source file as UTF-8; a failed read is logged and skipped, so the result can
   * be shorter than the number of modifications.
   */
  public List<ChangedFile> getBackupsFor(List<ChangedFile> changes) {
    List<ChangedFile> backupFiles = new ArrayList<ChangedFile>();
    for (ChangedFile changedFile : changes) {
      File destFile = changedFile.getDestinationFile();
      if (changedFile.isModification()) {
        File backupFile = new File(destFile.getParentFile(), destFile.getName() + ".jrebel.bak");
        try {
          String contents = FileUtils.readFileToString(changedFile.getSourceFile(), "UTF-8");
          ChangedFile backup =
              new ChangedFile(changedFile.getSourceFile(), backupFile, contents, changedFile.isExecutable());
          backup.setBackup(true);
          backupFiles.add(backup);
        } catch (IOException e) {
          log.error(e.getMessage(), e);
        }
      }
    }
    return backupFiles;
  }

  public void addBackups(List<ChangedFile> changes) {
    changes.addAll(getBackupsFor(changes));
  }

  /**
   * The iterator's remove lets entries be dropped during the walk; the list must support removal.
   */
  public void removeBackups(List<ChangedFile> changes) {
    Iterator<ChangedFile> iter = changes.iterator();
    while (iter.hasNext()) {
      ChangedFile changedFile = iter.next();
      if (changedFile.isBackup()) {
        iter.remove();
      }
    }
  }

  /**
   * Removals delete their source file; every other entry is written to its destination as UTF-8
   * and marked executable if flagged. Each failure is logged and recorded as a WARNING and the
   * loop goes on, so the result never reports errors.
   */
  public Problems applyChanges(List<ChangedFile> changedFiles) {
    List<Problem> problems = new ArrayList<Problem>();
    for (ChangedFile changedFile : changedFiles) {
      if (changedFile.isRemoval()) {
        File sourceFile = changedFile.getSourceFile();
        if (!sourceFile.delete()) {
          Problem p = new Problem(Problem.Level.WARNING, "Error deleting file " + sourceFile.getAbsolutePath(), null);
          p.log(log);
          problems.add(p); // log warning but continue
        }
      } else {
        File destFile = changedFile.getDestinationFile();
        try {
          FileUtils.writeStringToFile(destFile, changedFile.getTextAsString(), "UTF-8");
          if (changedFile.isExecutable()) {
            FileUtilsBackports.setExecutable(destFile, true);
          }
        } catch (IOException e) {
          Problem p = new Problem(Problem.Level.WARNING, "Error saving file " + destFile.getAbsolutePath(), e);
          p.log(log);
          problems.add(p); // log warning but continue
        }
      }
    }
    return new Problems(problems);
  }

  public Problems undoChanges(List<ChangedFile> changedFiles) {
    List<Problem> problems = new ArrayList<Problem>();
    for (ChangedFile changedFile : changedFiles) {
      File destFile = changedFile.getDestinationFile();
      if (changedFile.isNew()) {
        if (!destFile.delete()) {
          Problem p = new Problem(Problem.Level.WARNING, "Error deleting file " + destFile.getAbsolutePath(), null);
          p.log(log);
          problems.add(p); // log warning but continue
        }
      } else if (changedFile.isModification()) {
        restoreBackup(changedFile, problems);
      }
    }
    return new Problems(problems);
  }

  /**
   * Copies the .jrebel.bak sibling, named as in getBackupsFor, over the destination and then
   * deletes it; if the copy fails the backup is kept.
   */
  private void restoreBackup(ChangedFile changedFile, List<Problem> problems) {
    File destFile = changedFile.getDestinationFile();
    File backupFile = new File(destFile.getParentFile(), destFile.getName() + ".jrebel.bak");
    try {
      FileUtils.copyFile(backupFile, destFile);
      if (!backupFile.delete()) {
        Problem p = new Problem(Problem.Level.WARNING, "Error deleting backup file " + backupFile.getAbsolutePath(), null);
        p.log(log);
        problems.add(p); // log warning but continue
      }
    } catch (IOException e) {
      Problem p = new Problem(Problem.Level.WARNING, "Error restoring backup file " + backupFile.getAbsolutePath(), e);
      p.log(log);
      problems.add(p); // log warning but continue
    }
  }

}
