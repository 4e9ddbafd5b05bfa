// Stand-in for the outside helper library's JavaHomeJVM: a Java installation known by its home folder.
package org.zeroturnaround.common.jvm;

import java.io.File;

public class JavaHomeJVM implements JavaVM {

  public final File javaHome;

  public JavaHomeJVM(File javaHome) {
    this.javaHome = javaHome;
  }
}
