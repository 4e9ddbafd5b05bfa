/*
 * Stores a list of servers and their domains as a small XML file and rebuilds it later. save
 * writes each server's root and toString text and, for domain-based servers, the roots of its real
 * domains; load re-runs the rule solver on each stored root, so server info is detected afresh
 * rather than read from the file.
 */
package com.talnolio.serversetup.ide.store;

import com.talnolio.serversetup.investigator.RuleSolver;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.updater.model.Domain;
import com.talnolio.serversetup.updater.model.Domains;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.zeroturnaround.common.xml.XmlUtil;

public class ExternalServerStore {

  private final File location;

  public ExternalServerStore(File location) {
    this.location = location;
  }

  /**
   * Overwrites the file with the whole list; whitespace text nodes set the layout, giving a tab
   * before each server element, two tabs before each domain element, and a newline after each
   * server.
   */
  public void save(List<ServerWithDomains> servers) {
    Document doc = XmlUtil.newDoc();
    Element root = doc.createElement("servers");
    doc.appendChild(root);
    for (ServerWithDomains server : servers) {
      Element serverNode = doc.createElement("server");
      root.appendChild(doc.createTextNode("\n\t"));
      root.appendChild(serverNode);
      serverNode.setAttribute("root", server.info.getRoot().getAbsolutePath());
      serverNode.setAttribute("name", server.info.toString());
      if (server.info.getType().isDomainBased()) {
        for (Domain domain : server.domains) {
          if (domain.isRealDomain()) {
            serverNode.appendChild(doc.createTextNode("\n\t\t"));
            Element domainNode = doc.createElement("domain");
            serverNode.appendChild(domainNode);
            domainNode.setAttribute("root", domain.location.getAbsolutePath());
          }
        }
        // True only when at least one domain element was added, so a server with no domains gets
        // no closing indent.
        if (serverNode.hasChildNodes()) {
          serverNode.appendChild(doc.createTextNode("\n\t"));
        }
      }
      root.appendChild(doc.createTextNode("\n"));
    }
    XmlUtil.writeXmlFile(doc, location);
  }

  /**
   * A missing file gives an empty list. Servers whose root no longer resolves to exactly one
   * container are dropped, and the stored name attribute is not read.
   */
  public List<ServerWithDomains> load() {
    List<ServerWithDomains> servers = new ArrayList<ServerWithDomains>();
    if (location.exists()) {
      Document doc = XmlUtil.loadXmlFile(location);
      NodeList serverNodes = doc.getElementsByTagName("server");
      for (int i = 0; i < serverNodes.getLength(); i++) {
        Element serverNode = (Element) serverNodes.item(i);

        File rootPath = new File(serverNode.getAttribute("root"));

        RuleSolver solver = new RuleSolver(rootPath, new ServerRuleSet[0]);
        if (solver.solve() && solver.getContainerInfo().size() == 1) {
          ContainerInfo info = solver.getContainerInfo().get(0);
          List<Domain> domains = Domains.getDomains(info);
          if (info.getType().isDomainBased()) {
            NodeList domainNodes = serverNode.getElementsByTagName("domain");
            for (int j = 0; j < domainNodes.getLength(); j++) {
              Element domainNode = (Element) domainNodes.item(j);
              File domainPath = new File(domainNode.getAttribute("root"));
              boolean found = false;
              for (Domain domain : domains) {
                if (domainPath.equals(domain.location)) {
                  found = true;
                }
              }
              // Stored domain paths not among those detected now are added back, so a saved domain
              // stays listed; paths are compared with File.equals.
              if (!found) {
                domains.add(new Domain(info, domainPath));
              }
            }
          }
          servers.add(new ServerWithDomains(info, domains));
        }

      }
    }
    return servers;
  }

}
