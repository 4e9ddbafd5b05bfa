package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

/**
 * Loads the agent by adding one line to a startup script that the server reads; each kind of
 * server names the script and its JVM-options variable.
 */
public abstract class AbstractModifier {

  protected abstract File getScript(ServerDSLContext context, Domain domain);

  protected abstract String getOptionsVariable();

  /**
   * Gives one change: the existing script with the line added, or else a new executable script
   * holding only the line.
   */
  public List<ChangedFile> setJRebelEnabled(ServerDSLContext context, Domain domain, JRebel jrebel,
      boolean enabled, Properties properties, ProgressMonitor monitor) throws IOException {
    File script = getScript(context, domain);
    String variable = getOptionsVariable();
    // "$VAR" keeps the options already set, and the quotes hold them as one value. Example:
    // CATALINA_OPTS="$CATALINA_OPTS -javaagent:/opt/jrebel.jar".
    String line = variable + "=\"$" + variable + " -javaagent:" + jrebel.getAgentJar().getAbsolutePath() + "\"\n";
    List<ChangedFile> changes = new ArrayList<ChangedFile>();
    if (script.exists()) {
      String text = FileUtils.readFileToString(script, "UTF-8");
      // Without this newline the new line would join the last one. An empty file gets no leading
      // blank line.
      if (!text.isEmpty() && !text.endsWith("\n")) {
        text += "\n";
      }
      // Source and destination are the same script, and its current executable bit is kept.
      changes.add(new ChangedFile(script, script, text + line, script.canExecute()));
    } else {
      // A null source marks a new file; it is made executable so the shell can run it.
      changes.add(new ChangedFile(null, script, line, true));
    }
    return changes;
  }
}
