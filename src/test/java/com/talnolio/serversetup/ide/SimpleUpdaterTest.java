/*
 * Exercises SimpleUpdater on temporary installs: domain listing for each kind, the agent line each
 * modifier produces, a backup, apply and undo round trip, and how failures during apply and undo
 * come back as warnings while the remaining changes still run.
 */
package com.talnolio.serversetup.ide;

import static com.talnolio.serversetup.Installs.info;
import static com.talnolio.serversetup.Installs.tomcat;
import static com.talnolio.serversetup.Installs.weblogic;
import static com.talnolio.serversetup.Installs.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnolio.serversetup.Installs;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.updater.modifiers.ChangedFile;
import com.talnolio.serversetup.updater.modifiers.TomcatModifier;
import com.talnolio.serversetup.updater.modifiers.WebLogicModifier;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zeroturnaround.jrebel.client.JRebel;

class SimpleUpdaterTest {

  @TempDir
  File dir;

  private final SimpleUpdater updater = new SimpleUpdater();

  /**
   * The jar is never written; the modifiers use only its absolute path in the added line.
   */
  private File agent() {
    return new File(dir, "agent/jrebel.jar");
  }

  /** A WebLogic install whose domain d2 already has its script. */
  private List<ChangedFile> enableWebLogic() throws IOException {
    // Domain d1 has no script and d2 has one, so the enable step yields one new file and one
    // modification.
    File wls = weblogic(new File(dir, "wls"), "d1", "d2");
    write(new File(wls, "user_projects/domains/d2/bin/setUserOverrides.sh"), "X=1\n");
    ContainerInfo info = info(wls);
    return updater.processEnableJRebel(info, updater.getDomains(info), new WebLogicModifier(),
        new JRebel(agent()), Installs.QUIET);
  }

  private File domainScript(String domain) {
    return new File(dir, "wls/user_projects/domains/" + domain + "/bin/setUserOverrides.sh");
  }

  @Test
  void listsDomainsByKind() throws IOException {
    // Domains are created as d2, d1 but expected as d1, d2, because the domain folders are sorted
    // before Domain objects are built.
    List<Domain> domains = updater.getDomains(info(weblogic(new File(dir, "wls"), "d2", "d1")));
    assertEquals(2, domains.size());
    assertEquals(new File(dir, "wls/user_projects/domains/d1"), domains.get(0).location);
    assertEquals(new File(dir, "wls/user_projects/domains/d2"), domains.get(1).location);
    // A WebLogic install with no domains folder gets an empty list, since the null folder listing
    // adds nothing.
    assertTrue(updater.getDomains(info(weblogic(new File(dir, "bare")))).isEmpty());
    domains = updater.getDomains(info(tomcat(new File(dir, "tc"))));
    assertEquals(1, domains.size());
    assertFalse(domains.get(0).isRealDomain());
  }

  @Test
  void enablingAddsTheAgentLine() throws IOException {
    ContainerInfo tc = info(tomcat(new File(dir, "tc")));
    List<ChangedFile> changes = updater.processEnableJRebel(tc, updater.getDomains(tc), new TomcatModifier(),
        new JRebel(agent()), Installs.QUIET);
    assertEquals(1, changes.size());
    assertTrue(changes.get(0).isNew());
    assertEquals(new File(dir, "tc/bin/setenv.sh"), changes.get(0).getDestinationFile());
    // With no setenv.sh present, the change is a new file whose whole text is the line, e.g.
    // CATALINA_OPTS="$CATALINA_OPTS -javaagent:<dir>/agent/jrebel.jar" followed by a newline.
    assertEquals("CATALINA_OPTS=\"$CATALINA_OPTS -javaagent:" + agent() + "\"\n", changes.get(0).getTextAsString());

    changes = enableWebLogic();
    // The order follows the sorted domain folders: d1 (new) comes before d2 (modified).
    assertEquals(2, changes.size());
    assertTrue(changes.get(0).isNew());
    assertEquals(domainScript("d1"), changes.get(0).getDestinationFile());
    assertTrue(changes.get(1).isModification());
    // "X=1\n" already ends in a newline, so the agent line is appended directly, with no blank
    // line between.
    assertEquals("X=1\nJAVA_OPTIONS=\"$JAVA_OPTIONS -javaagent:" + agent() + "\"\n", changes.get(1).getTextAsString());
  }

  @Test
  void applyThenUndoRestoresTheTree() throws IOException {
    List<ChangedFile> changes = enableWebLogic();
    // Backups are added before applying; afterwards d2's original text is expected in
    // setUserOverrides.sh.jrebel.bak.
    updater.addBackups(changes);
    Problems applied = updater.applyChanges(changes);
    assertFalse(applied.hasWarnings() || applied.hasErrors());
    File backup = new File(domainScript("d2") + ".jrebel.bak");
    // A new script is created with the executable flag set, so the shell can run it.
    assertTrue(domainScript("d1").canExecute());
    assertTrue(FileUtils.readFileToString(domainScript("d2"), "UTF-8").contains("-javaagent:"));
    assertEquals("X=1\n", FileUtils.readFileToString(backup, "UTF-8"));

    // After removeBackups, the list is expected to hold only the two script changes again.
    updater.removeBackups(changes);
    assertEquals(2, changes.size());
    assertFalse(updater.undoChanges(changes).hasWarnings());
    // Undo deletes the script that apply created, restores d2's original text and leaves no backup
    // file behind.
    assertFalse(domainScript("d1").exists());
    assertEquals("X=1\n", FileUtils.readFileToString(domainScript("d2"), "UTF-8"));
    assertFalse(backup.exists());
  }

  @Test
  void failuresAreWarningsAndTheRestGoesOn() throws IOException {
    // blocker is a regular file, so writing x.sh beneath it fails. The second entry removes a file
    // that does not exist and has no destination. Both are expected to fail, while ok.sh, listed
    // after them, is still written.
    File blocker = write(new File(dir, "blocker"), "");
    File ok = new File(dir, "ok.sh");
    Problems applied = updater.applyChanges(Arrays.asList(
        new ChangedFile(null, new File(blocker, "x.sh"), "a", false),
        new ChangedFile(new File(dir, "gone"), null, null, false),
        new ChangedFile(null, ok, "b", false)));
    // Two problems, both at WARNING level, one for each failing entry.
    assertEquals(2, applied.getProblems().size());
    assertTrue(applied.hasWarnings());
    assertFalse(applied.hasErrors());
    assertTrue(ok.exists());

    // No backups were added for this list. The test expects exactly one warning across the two
    // entries, and still expects the new file ok.sh to be removed.
    File script = write(new File(dir, "s.sh"), "old");
    Problems undone = updater.undoChanges(Arrays.asList(
        new ChangedFile(script, script, "new", false), new ChangedFile(null, ok, "b", false)));
    assertEquals(1, undone.getProblems().size());
    assertTrue(undone.hasWarnings());
    assertFalse(undone.hasErrors());
    assertFalse(ok.exists());
  }
}
