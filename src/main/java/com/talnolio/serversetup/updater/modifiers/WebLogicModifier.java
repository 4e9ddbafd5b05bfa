/*
 * Aims the shared script-editing logic at each domain's own setUserOverrides.sh and the
 * JAVA_OPTIONS variable, so each domain folder gets a change of its own.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;

/**
 * A WebLogic domain reads bin/setUserOverrides.sh under the domain's folder.
 */
public class WebLogicModifier extends AbstractModifier {

  @Override
  protected File getScript(ServerDSLContext context, Domain domain) {
    return new File(domain.location, "bin/setUserOverrides.sh");
  }

  @Override
  protected String getOptionsVariable() {
    return "JAVA_OPTIONS";
  }
}
