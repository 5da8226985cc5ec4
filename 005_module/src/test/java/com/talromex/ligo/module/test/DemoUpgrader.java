package com.talromex.ligo.module.test;

import com.talromex.ligo.module.boot.UpgraderSupport;

/** A caller's upgrader: its scripts lie in derby/ beside this class. */
public class DemoUpgrader extends UpgraderSupport<DemoModule> {
  private DemoModule module;

  @Override
  public DemoModule getModule() {
    return module;
  }

  public void setModule(DemoModule module) {
    this.module = module;
  }
}
