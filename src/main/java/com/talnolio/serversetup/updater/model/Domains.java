package com.talnolio.serversetup.updater.model;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Domains {

  /**
   * One Domain per domain folder of a domain-based server, none if the folder list is null; a
   * single no-domain model for others. The list takes additions.
   */
  public static List<Domain> getDomains(ContainerInfo info) {
    // A plain ArrayList, so callers may add domains of their own, as the store test does.
    List<Domain> domains = new ArrayList<Domain>();
    if (info.getType().isDomainBased()) {
      File[] domainFolders = info.getDomainFolders();
      // A domain-based server without a domains folder gets an empty list, not a no-domain model,
      // so nothing is changed for it.
      if (domainFolders != null) {
        for (File domainFolder : domainFolders) {
          domains.add(new Domain(info, domainFolder));
        }
      }
    } else {
      domains.add(Domain.noDomain(info));
    }
    return domains;
  }
}
