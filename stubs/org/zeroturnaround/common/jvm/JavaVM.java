// Stand-in for the outside helper library's JavaVM: a Java installation.
package org.zeroturnaround.common.jvm;

public interface JavaVM {
}
