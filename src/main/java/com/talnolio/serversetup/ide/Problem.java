/*
 * Holds one error or warning as a level, a message and an optional cause, and passes it to an
 * SLF4J logger at the matching level.
 */
package com.talnolio.serversetup.ide;

import org.slf4j.Logger;

/**
 * One error or warning met while applying or undoing changes.
 */
public class Problem {

  public enum Level {
    ERROR, WARNING
  }

  public final Level level;
  public final String message;
  public final Throwable exception;

  public Problem(Level level, String message, Throwable exception) {
    this.level = level;
    this.message = message;
    this.exception = exception;
  }

  /**
   * Any level other than ERROR, which today means WARNING, is logged with warn.
   */
  public void log(Logger log) {
    if (level == Level.ERROR) {
      log.error(message, exception);
    } else {
      log.warn(message, exception);
    }
  }
}
