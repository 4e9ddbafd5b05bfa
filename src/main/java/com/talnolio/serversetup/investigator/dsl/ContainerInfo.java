package com.talnolio.serversetup.investigator.dsl;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

import org.apache.commons.io.filefilter.DirectoryFileFilter;

/**
 * One server install found on disk.
 */
public class ContainerInfo {

  private final File root;
  private final ContainerType type;

  public ContainerInfo(File root, ContainerType type) {
    this.root = root;
    this.type = type;
  }

  public File getRoot() {
    return root;
  }

  public ContainerType getType() {
    return type;
  }

  /**
   * The folders under this kind's domains folder, sorted; null when the kind has no domains or the
   * folder is missing or unreadable.
   */
  public File[] getDomainFolders() {
    if (!type.isDomainBased()) {
      return null;
    }
    // The cast picks the FileFilter overload, since DIRECTORY is also a FilenameFilter.
    File[] folders = new File(root, type.domainsFolder).listFiles((FileFilter) DirectoryFileFilter.DIRECTORY);
    if (folders != null) {
      // listFiles has no fixed order; sorting by name keeps the domain order stable, d1 before d2.
      Arrays.sort(folders);
    }
    return folders;
  }

  @Override
  public String toString() {
    // Only the last name of the root is shown, for example "Tomcat (tomcat)".
    return type.displayName + " (" + root.getName() + ")";
  }
}
