/*
 * Walks the library's calling sequence from the command line: search the folder in the first
 * argument for server installs, build each one's domain list, and compute script changes that load
 * the agent jar named by the second argument. It then backs up and applies those changes, saves
 * the servers to the XML file in the third argument and reads them back. When the fourth argument
 * is "undo", it removes the backups and reverts. One change list is built across all servers, and
 * that same list is handed to addBackups, applyChanges, removeBackups and undoChanges in turn.
 */
package com.talnolio.serversetup.example;

import com.talnolio.serversetup.ide.Domain;
import com.talnolio.serversetup.ide.Problem;
import com.talnolio.serversetup.ide.Problems;
import com.talnolio.serversetup.ide.SimpleUpdater;
import com.talnolio.serversetup.ide.search.ContainerSearcher;
import com.talnolio.serversetup.ide.store.ExternalServerStore;
import com.talnolio.serversetup.ide.store.ServerWithDomains;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ContainerType;
import com.talnolio.serversetup.updater.modifiers.AbstractModifier;
import com.talnolio.serversetup.updater.modifiers.ChangedFile;
import com.talnolio.serversetup.updater.modifiers.TomcatModifier;
import com.talnolio.serversetup.updater.modifiers.WebLogicModifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

/**
 * Does a calling program's part: finds the servers under FOLDER, loads AGENT_JAR into each, saves
 * them to STORE_XML and, with "undo", reverts the changes. Arguments: FOLDER AGENT_JAR STORE_XML [undo]
 */
public class SetupExample {

  public static void main(String[] args) throws IOException {
    // Prints every sub-task name, so progress from both the search and the enable step goes to
    // standard output.
    ProgressMonitor monitor = new ProgressMonitor() {
      public void subTask(String name) {
        System.out.println(name);
      }
    };
    // The empty set is the folder exclusion list, so no folder under the start folder is skipped.
    List<ContainerInfo> servers =
        new ContainerSearcher().searchFolderForServers(new File(args[0]), new HashSet<File>(), monitor);
    System.out.println("Found " + servers.size() + " servers");

    SimpleUpdater updater = new SimpleUpdater();
    JRebel jrebel = new JRebel(new File(args[1]));
    List<ChangedFile> changes = new ArrayList<ChangedFile>();
    List<ServerWithDomains> found = new ArrayList<ServerWithDomains>();
    for (ContainerInfo info : servers) {
      List<Domain> domains = updater.getDomains(info);
      // The updater works on its own Domain type, but ServerWithDomains stores the updater-model
      // Domain, so each one is converted before the server is kept for saving.
      List<com.talnolio.serversetup.updater.model.Domain> updaterDomains =
          new ArrayList<com.talnolio.serversetup.updater.model.Domain>();
      for (Domain domain : domains) {
        updaterDomains.add(domain.toUpdaterDomain());
      }
      ServerWithDomains server = new ServerWithDomains(info, updaterDomains);
      print(server);
      found.add(server);
      // ContainerType has only TOMCAT and WEBLOGIC, so every other install here is a WebLogic one.
      AbstractModifier modifier =
          info.getType() == ContainerType.TOMCAT ? new TomcatModifier() : new WebLogicModifier();
      // Changes from all servers go into one list, so one backup and apply pass covers every
      // install.
      changes.addAll(updater.processEnableJRebel(info, domains, modifier, jrebel, monitor));
    }

    updater.addBackups(changes);
    for (ChangedFile change : changes) {
      // The backup flag is tested before isNew, so an entry flagged as a backup is labelled
      // "backup" even if it has no source file.
      String kind = change.isBackup() ? "backup" : change.isNew() ? "new" : "modified";
      System.out.println(kind + " " + change.getDestinationFile());
    }
    print("Applied", updater.applyChanges(changes));

    ExternalServerStore store = new ExternalServerStore(new File(args[2]));
    store.save(found);
    System.out.println("Stored in " + args[2] + ":");
    // Prints what load reads back from the file, not the in-memory list, so the output shows what
    // was actually stored.
    for (ServerWithDomains server : store.load()) {
      print(server);
    }

    // The length check keeps a run with three arguments from indexing past the array.
    if (args.length > 3 && args[3].equals("undo")) {
      // Backups are removed from the list before undoing, the same order the updater test uses.
      updater.removeBackups(changes);
      print("Undone", updater.undoChanges(changes));
    }
  }

  /**
   * Prints only real domains, so a Tomcat server, whose one entry is the no-domain model, prints
   * just its own line.
   */
  private static void print(ServerWithDomains server) {
    System.out.println(server.info + " at " + server.info.getRoot());
    for (com.talnolio.serversetup.updater.model.Domain domain : server.domains) {
      if (domain.isRealDomain()) {
        System.out.println("  domain " + domain.location);
      }
    }
  }

  private static void print(String what, Problems result) {
    System.out.println(what + ", " + result.getProblems().size() + " problems");
    for (Problem problem : result.getProblems()) {
      System.out.println("  " + problem.level + " " + problem.message);
    }
  }
}
