// Stand-in for the outside helper library's FileUtilsBackports: file permission helpers.
package org.zeroturnaround.common.util;

import java.io.File;
import java.io.IOException;

public class FileUtilsBackports {

  /**
   * Sets or clears the executable bit for everyone.
   */
  public static void setExecutable(File file, boolean executable) throws IOException {
    if (!file.setExecutable(executable, false)) {
      throw new IOException("Cannot change the executable bit of " + file);
    }
  }
}
