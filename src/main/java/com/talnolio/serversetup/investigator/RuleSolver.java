/*
 * Tests one folder against marker-file rule sets and keeps a ContainerInfo for each match. solve
 * must run before getContainerInfo gives anything, and each call rebuilds the result from scratch.
 */
package com.talnolio.serversetup.investigator;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ContainerType;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks one folder against the built-in rule sets, then the extra ones, keeping an install for
 * each match.
 */
public class RuleSolver {

  /**
   * Built-in sets are tried before the extra ones, so a folder holding both markers yields a
   * Tomcat entry and then a WebLogic entry.
   */
  private static final ServerRuleSet[] BUILT_IN = {
      new ServerRuleSet(ContainerType.TOMCAT, "bin/catalina.sh"),
      new ServerRuleSet(ContainerType.WEBLOGIC, "wlserver/server/lib/weblogic.jar")};

  private final File folder;
  private final ServerRuleSet[] extra;
  private final List<ContainerInfo> containerInfo = new ArrayList<ContainerInfo>();

  public RuleSolver(File folder, ServerRuleSet[] extra) {
    this.folder = folder;
    this.extra = extra;
  }

  /**
   * Returns whether any rule set matched.
   */
  public boolean solve() {
    // Clearing first keeps a second solve call from adding the same matches twice.
    containerInfo.clear();
    for (ServerRuleSet[] ruleSets : new ServerRuleSet[][] {BUILT_IN, extra}) {
      for (ServerRuleSet ruleSet : ruleSets) {
        if (ruleSet.matches(folder)) {
          containerInfo.add(new ContainerInfo(folder, ruleSet.type));
        }
      }
    }
    return !containerInfo.isEmpty();
  }

  /**
   * Returns the field itself, so a later solve call changes a list the caller already holds.
   */
  public List<ContainerInfo> getContainerInfo() {
    return containerInfo;
  }
}
