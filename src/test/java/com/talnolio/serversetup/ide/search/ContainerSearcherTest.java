/*
 * Checks that the folder search reports each kind of install, skips folders in the excluded set,
 * does not report an install nested inside one it has already detected, and returns what it has
 * found so far when a cancellable monitor reports cancellation.
 */
package com.talnolio.serversetup.ide.search;

import static com.talnolio.serversetup.Installs.tomcat;
import static com.talnolio.serversetup.Installs.weblogic;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talnolio.serversetup.Installs;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor2;

class ContainerSearcherTest {

  @TempDir
  File dir;

  @Test
  void findsEachKindSkippingExcludedAndNestedInstalls() throws IOException {
    // Three Tomcats: a/tomcat should be found, the one inside the WebLogic root should not be
    // reported, and c/skipped lies under the excluded folder c.
    tomcat(new File(dir, "a/tomcat"));
    tomcat(new File(weblogic(new File(dir, "b/wls")), "nested"));
    tomcat(new File(dir, "c/skipped"));
    List<ContainerInfo> found = new ContainerSearcher().searchFolderForServers(
        dir, Collections.singleton(new File(dir, "c")), Installs.QUIET);
    Set<String> names = new HashSet<String>();
    for (ContainerInfo info : found) {
      names.add(info.toString());
    }
    // toString gives the display name and the root folder's name, e.g. "Tomcat (tomcat)".
    assertEquals(new HashSet<String>(Arrays.asList("Tomcat (tomcat)", "WebLogic (wls)")), names);
    // The size check catches duplicate results that the name set would merge.
    assertEquals(2, found.size());
  }

  @Test
  void cancellingKeepsWhatWasFound() throws IOException {
    tomcat(new File(dir, "a/one"));
    tomcat(new File(dir, "a/two"));
    ProgressMonitor2 monitor = new ProgressMonitor2() {
      int subTasks;

      public void subTask(String name) {
        subTasks++;
      }

      // dir, a, then the first install: cancelled before the second
      public boolean isCancelled() {
        return subTasks >= 3;
      }
    };
    // Only one of the two installs comes back, so results collected before cancellation are kept
    // rather than discarded.
    assertEquals(1, new ContainerSearcher().searchFolderForServers(dir, new HashSet<File>(), monitor).size());
  }
}
