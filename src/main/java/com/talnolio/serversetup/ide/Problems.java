/*
 * Wraps a list of problems and answers whether any has the ERROR or WARNING level; each check
 * scans the list and stops at the first match, so an empty list gives false for both.
 */
package com.talnolio.serversetup.ide;

import java.util.List;

public class Problems {

  private final List<Problem> problems;

  public Problems(List<Problem> problems) {
    this.problems = problems;
  }

  public boolean hasErrors() {
    for (Problem problem : problems) {
      if (problem.level == Problem.Level.ERROR) {
        return true;
      }
    }
    return false;
  }

  public boolean hasWarnings() {
    for (Problem problem : problems) {
      if (problem.level == Problem.Level.WARNING) {
        return true;
      }
    }
    return false;
  }

  public List<Problem> getProblems() {
    return problems;
  }

}
