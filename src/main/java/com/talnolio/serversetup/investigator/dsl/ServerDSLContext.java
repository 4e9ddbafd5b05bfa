package com.talnolio.serversetup.investigator.dsl;

import java.io.File;

/**
 * What a modifier is told about the server it changes.
 */
public class ServerDSLContext {

  /**
   * Holds only the root; WebLogicModifier ignores it and uses the domain's folder.
   */
  private final File root;

  public ServerDSLContext(File root) {
    this.root = root;
  }

  public File getRoot() {
    return root;
  }
}
