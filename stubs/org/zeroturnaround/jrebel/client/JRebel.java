// Stand-in for the outside client library's JRebel handle: the agent install, known by its jar.
package org.zeroturnaround.jrebel.client;

import java.io.File;

public class JRebel {

  private final File agentJar;

  public JRebel(File agentJar) {
    this.agentJar = agentJar;
  }

  public File getAgentJar() {
    return agentJar;
  }
}
