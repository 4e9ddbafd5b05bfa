// Stand-in for the outside helper library's Maybe: holds a value that may be null.
package org.zeroturnaround.common;

public final class Maybe<T> {

  private final T value;

  private Maybe(T value) {
    this.value = value;
  }

  public static <T> Maybe<T> nullable(T value) {
    return new Maybe<T>(value);
  }
}
