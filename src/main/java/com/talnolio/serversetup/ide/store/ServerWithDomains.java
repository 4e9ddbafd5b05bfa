/*
 * Pairs a detected server with its list of updater domains, the unit that the external server
 * store saves and loads.
 */
package com.talnolio.serversetup.ide.store;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.updater.model.Domain;

import java.util.List;

public class ServerWithDomains {
  public final ContainerInfo info;
  public final List<Domain> domains;

  public ServerWithDomains(ContainerInfo info, List<Domain> domains) {
    this.info = info;
    this.domains = domains;
  }
}
