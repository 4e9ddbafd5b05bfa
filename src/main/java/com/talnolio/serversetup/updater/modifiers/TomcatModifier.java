/*
 * Aims the shared script-editing logic at setenv.sh under the install root and the CATALINA_OPTS
 * variable; the domain argument is not used, because Tomcat has only its no-domain entry.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;

/**
 * Tomcat reads bin/setenv.sh under the server's root.
 */
public class TomcatModifier extends AbstractModifier {

  @Override
  protected File getScript(ServerDSLContext context, Domain domain) {
    return new File(context.getRoot(), "bin/setenv.sh");
  }

  @Override
  protected String getOptionsVariable() {
    return "CATALINA_OPTS";
  }
}
