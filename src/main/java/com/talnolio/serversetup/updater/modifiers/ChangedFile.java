package com.talnolio.serversetup.updater.modifiers;

import java.io.File;

/**
 * One file change, whose kind is fixed by what it is made with: no source is a new file, a source
 * with text a modification, a source without text a removal.
 */
public class ChangedFile {

  private final File sourceFile;
  private final File destinationFile;
  private final String text;
  private final boolean executable;
  /**
   * The only mutable field; it is set after construction to mark backup copies.
   */
  private boolean backup;

  /**
   * Source and destination may differ. The modifiers pass the same file for a modification.
   */
  public ChangedFile(File sourceFile, File destinationFile, String text, boolean executable) {
    this.sourceFile = sourceFile;
    this.destinationFile = destinationFile;
    this.text = text;
    this.executable = executable;
  }

  public File getSourceFile() {
    return sourceFile;
  }

  public File getDestinationFile() {
    return destinationFile;
  }

  public String getTextAsString() {
    return text;
  }

  public boolean isExecutable() {
    return executable;
  }

  public boolean isBackup() {
    return backup;
  }

  public void setBackup(boolean backup) {
    this.backup = backup;
  }

  /**
   * A change without a source counts as new whatever its text.
   */
  public boolean isNew() {
    return sourceFile == null;
  }

  public boolean isModification() {
    return sourceFile != null && text != null;
  }

  /**
   * A removal carries no text and may have a null destination, as in the apply test.
   */
  public boolean isRemoval() {
    return sourceFile != null && text == null;
  }
}
