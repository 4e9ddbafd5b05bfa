package com.talnolio.serversetup.investigator.dsl;

import java.io.File;

/**
 * Recognises one kind of server install by a file at a fixed place under its folder.
 */
public class ServerRuleSet {

  public final ContainerType type;
  private final String markerFile;

  public ServerRuleSet(ContainerType type, String markerFile) {
    this.type = type;
    this.markerFile = markerFile;
  }

  public boolean matches(File folder) {
    // isFile means a folder with the marker's name does not match, and a missing file never does.
    return new File(folder, markerFile).isFile();
  }
}
