/*
 * Round-trips servers through the XML store. Saved servers come back in order with their domain
 * lists, including a domain added by hand outside the domains folder. A server whose root is
 * deleted after saving is dropped on load, and a missing store file loads as an empty list.
 */
package com.talnolio.serversetup.ide.store;

import static com.talnolio.serversetup.Installs.info;
import static com.talnolio.serversetup.Installs.tomcat;
import static com.talnolio.serversetup.Installs.weblogic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.updater.model.Domain;
import com.talnolio.serversetup.updater.model.Domains;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExternalServerStoreTest {

  @TempDir
  File dir;

  @Test
  void savedServersLoadBackWithTheirDomains() throws IOException {
    ContainerInfo tc = info(tomcat(new File(dir, "tc")));
    ContainerInfo wls = info(weblogic(new File(dir, "wls"), "d1"));
    ContainerInfo gone = info(tomcat(new File(dir, "gone")));
    File extra = new File(dir, "extra");
    List<Domain> wlsDomains = Domains.getDomains(wls);
    // The extra folder is never created and lies outside the domains folder, so finding it after
    // loading shows that domains come from the file, not from a fresh scan.
    wlsDomains.add(new Domain(wls, extra));
    ExternalServerStore store = new ExternalServerStore(new File(dir, "servers.xml"));
    store.save(Arrays.asList(new ServerWithDomains(tc, Domains.getDomains(tc)),
        new ServerWithDomains(wls, wlsDomains), new ServerWithDomains(gone, Domains.getDomains(gone))));
    // The root is deleted only after saving, so the file still names it; load is then expected to
    // return two servers, not three.
    FileUtils.deleteDirectory(gone.getRoot());

    List<ServerWithDomains> loaded = store.load();
    assertEquals(2, loaded.size());
    assertEquals(tc.getRoot(), loaded.get(0).info.getRoot());
    // Tomcat's single entry survives as the no-domain model, with no location.
    assertEquals(1, loaded.get(0).domains.size());
    assertFalse(loaded.get(0).domains.get(0).isRealDomain());
    List<Domain> domains = loaded.get(1).domains;
    assertEquals(2, domains.size());
    assertEquals(new File(wls.getRoot(), "user_projects/domains/d1"), domains.get(0).location);
    assertEquals(extra, domains.get(1).location);
  }

  @Test
  void missingFileLoadsEmpty() {
    // A store file that does not exist loads as an empty list rather than throwing.
    assertTrue(new ExternalServerStore(new File(dir, "none.xml")).load().isEmpty());
  }
}
