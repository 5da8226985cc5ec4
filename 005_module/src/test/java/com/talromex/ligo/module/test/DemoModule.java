/*
 * Test module bean configured through setters; it keeps the version as a string and parses it with
 * Version.fromString on every getVersion call.
 */
package com.talromex.ligo.module.test;

import com.talromex.ligo.module.api.IsModule;
import com.talromex.ligo.module.api.Upgrader;
import com.talromex.ligo.module.api.Version;

/** A caller's module bean. */
public class DemoModule implements IsModule {
  private String code;
  private String name;
  private int priority;
  private String version;
  private Upgrader<?> upgrader;

  @Override
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  @Override
  public Version getVersion() {
    // A null or blank version yields null, and a malformed one throws IllegalArgumentException
    // here rather than in the setter.
    return Version.fromString(version);
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public Upgrader<?> getUpgrader() {
    return upgrader;
  }

  public void setUpgrader(Upgrader<?> upgrader) {
    this.upgrader = upgrader;
  }
}
