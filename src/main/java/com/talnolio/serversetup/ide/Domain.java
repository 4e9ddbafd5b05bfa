/*
 * Describes one deployment target of a found server: a domain folder under it or, when location is
 * null, the server itself, plus its Java homes and whether it is picked. Equality follows the
 * location for real domains and the server root otherwise, and toUpdaterDomain copies the state
 * into the updater's model.
 */
package com.talnolio.serversetup.ide;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.jvm.JavaVM;

public class Domain {

  public final ContainerInfo info;
  public final File location;

  /**
   * Both Java homes may be null; toUpdaterDomain wraps each with Maybe.nullable.
   */
  public JavaVM detectedJavaHome;
  public JavaVM selectedJavaHome;

  public boolean selected;

  public Domain(ContainerInfo info, File location) {
    this.info = info;
    this.location = location;
  }

  public boolean isRealDomain() {
    return location != null;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Domain) {
      Domain other = (Domain) obj;
      // Locations are compared only when both sides are real domains; if either location is null,
      // two entries match when their servers share a root.
      if (other.isRealDomain() && isRealDomain()) {
        return location.equals(other.location);
      } else {
        return other.info.getRoot().equals(info.getRoot());
      }
    } else {
      return false;
    }
  }

  /**
   * Hashes the server root, which every pair that equals matches also shares, so real domains and
   * server-only entries stay consistent in hash collections.
   */
  @Override
  public int hashCode() {
    return info.getRoot().hashCode();
  }

  public ContainerInfo getInfo() {
    return info;
  }

  public File getLocation() {
    return location;
  }

  public JavaVM getDetectedJavaHome() {
    return detectedJavaHome;
  }

  public JavaVM getSelectedJavaHome() {
    return selectedJavaHome;
  }

  public com.talnolio.serversetup.updater.model.Domain toUpdaterDomain() {
    com.talnolio.serversetup.updater.model.Domain dom =
        new com.talnolio.serversetup.updater.model.Domain(info, location);
    dom.detectedJavaHome = Maybe.nullable(detectedJavaHome);
    dom.selectedJavaHome = Maybe.nullable(selectedJavaHome);
    return dom;
  }

  public boolean isSelected() {
    return selected;
  }
}
