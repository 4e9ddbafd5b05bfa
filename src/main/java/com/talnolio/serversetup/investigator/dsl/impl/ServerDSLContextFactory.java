/*
 * Shared single factory that wraps an install root in a ServerDSLContext; each make call returns a
 * fresh context.
 */
package com.talnolio.serversetup.investigator.dsl.impl;

import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;

import java.io.File;

public class ServerDSLContextFactory {

  private static final ServerDSLContextFactory INSTANCE = new ServerDSLContextFactory();

  public static ServerDSLContextFactory getInstance() {
    return INSTANCE;
  }

  public ServerDSLContext make(File root) {
    return new ServerDSLContext(root);
  }
}
