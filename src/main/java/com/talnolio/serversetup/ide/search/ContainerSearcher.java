/*
 * Walks a folder tree depth first looking for servers, appending what the rule solver reports to
 * one shared list. A folder that resolves as a server is not searched further, folders in the
 * exclude set are skipped along with everything under them, and the walk stops early when a
 * cancellable monitor reports cancellation.
 */
package com.talnolio.serversetup.ide.search;

import com.talnolio.serversetup.investigator.RuleSolver;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor2;

public class ContainerSearcher {

  public List<ContainerInfo> searchFolderForServers(File folder, Set<File> exclude, ProgressMonitor monitor) {
    ArrayList<ContainerInfo> found = new ArrayList<ContainerInfo>();
    doSearch(folder, exclude, found, monitor);
    return found;
  }

  private void doSearch(File folder, Set<File> exclude, List<ContainerInfo> found, ProgressMonitor monitor) {
    if (exclude.contains(folder)) {
      return;
    }
    monitor.subTask("Found " + found.size() + ", searching in " + folder);
    RuleSolver solver = new RuleSolver(folder, new ServerRuleSet[0]);
    if (solver.solve()) {
      found.addAll(solver.getContainerInfo());
      // Do not search inside found servers
    } else {
      // listFiles returns null when the folder is not a directory or cannot be read, which ends
      // this branch quietly.
      File[] subFolders = folder.listFiles((FileFilter) DirectoryFileFilter.DIRECTORY);
      if (subFolders == null) {
        return;
      }
      for (File subFolder : subFolders) {
        if (monitor instanceof ProgressMonitor2 && ((ProgressMonitor2) monitor).isCancelled()) {
          return;
        }
        doSearch(subFolder, exclude, found, monitor);
      }
    }
  }

}
