package com.talnolio.serversetup.updater.model;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.jvm.JavaVM;

/**
 * A server or one of its domains as the modifiers see it; a null location means the server itself.
 */
public class Domain {

  public final ContainerInfo info;
  public final File location;

  /**
   * The constructor leaves these null until something assigns them.
   */
  public Maybe<JavaVM> detectedJavaHome;
  public Maybe<JavaVM> selectedJavaHome;

  public Domain(ContainerInfo info, File location) {
    this.info = info;
    this.location = location;
  }

  public static Domain noDomain(ContainerInfo info) {
    return new Domain(info, null);
  }

  /**
   * False for the no-domain model, which callers then skip when listing domains.
   */
  public boolean isRealDomain() {
    return location != null;
  }
}
