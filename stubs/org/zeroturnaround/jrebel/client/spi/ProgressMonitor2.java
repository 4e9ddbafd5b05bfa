// Stand-in for the outside client library's ProgressMonitor2: a monitor that can be cancelled.
package org.zeroturnaround.jrebel.client.spi;

public interface ProgressMonitor2 extends ProgressMonitor {

  boolean isCancelled();
}
