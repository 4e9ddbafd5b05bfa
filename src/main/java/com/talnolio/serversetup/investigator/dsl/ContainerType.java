package com.talnolio.serversetup.investigator.dsl;

/**
 * A kind of server; domainsFolder is the path of its domains under the install root, null for a
 * kind without domains.
 */
public enum ContainerType {
  TOMCAT("Tomcat", null),
  /**
   * Path under the install root with forward slashes; TOMCAT has none, so it gets a single
   * no-domain model.
   */
  WEBLOGIC("WebLogic", "user_projects/domains");

  public final String displayName;
  public final String domainsFolder;

  ContainerType(String displayName, String domainsFolder) {
    this.displayName = displayName;
    this.domainsFolder = domainsFolder;
  }

  public boolean isDomainBased() {
    return domainsFolder != null;
  }
}
