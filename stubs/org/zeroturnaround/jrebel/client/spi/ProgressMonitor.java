// Stand-in for the outside client library's ProgressMonitor, implemented by the calling program.
package org.zeroturnaround.jrebel.client.spi;

public interface ProgressMonitor {

  void subTask(String name);
}
