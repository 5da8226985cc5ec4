package com.talromex.ligo.module.test.broken;

import com.talromex.ligo.module.test.DemoUpgrader;

/** An upgrader whose script fails. */
public class BrokenUpgrader extends DemoUpgrader {
}
