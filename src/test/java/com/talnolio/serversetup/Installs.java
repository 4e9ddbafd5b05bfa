/*
 * Test helpers that write the marker files the built-in rule sets look for, optionally with
 * WebLogic domain folders, and then run detection on the folder.
 */
package com.talnolio.serversetup;

import com.talnolio.serversetup.investigator.RuleSolver;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

/**
 * Lays out server installs in test folders.
 */
public class Installs {

  /**
   * Monitor that discards every sub-task name, for tests that don't check progress.
   */
  public static final ProgressMonitor QUIET = new ProgressMonitor() {
    public void subTask(String name) {
    }
  };

  public static File write(File file, String text) throws IOException {
    FileUtils.writeStringToFile(file, text, "UTF-8");
    return file;
  }

  public static File tomcat(File root) throws IOException {
    // An empty file is enough, because a rule set only checks that the marker is a regular file.
    write(new File(root, "bin/catalina.sh"), "");
    return root;
  }

  public static File weblogic(File root, String... domains) throws IOException {
    write(new File(root, "wlserver/server/lib/weblogic.jar"), "");
    for (String domain : domains) {
      // mkdirs also creates the user_projects/domains parent; with no names given, that folder
      // never exists.
      new File(root, "user_projects/domains/" + domain).mkdirs();
    }
    return root;
  }

  /** Detects the one install in the folder, as the library's callers do. */
  public static ContainerInfo info(File root) {
    // No extra rule sets are used. get(0) throws if nothing matched, and it returns the Tomcat
    // entry when both markers are present.
    RuleSolver solver = new RuleSolver(root, new ServerRuleSet[0]);
    solver.solve();
    return solver.getContainerInfo().get(0);
  }
}
