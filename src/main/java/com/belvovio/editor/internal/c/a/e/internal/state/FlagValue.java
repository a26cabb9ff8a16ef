/*
 * Write-only holder for a float threshold and an enabled flag; no getters are defined here.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class FlagValue extends ObjectBase {
  private float threshold;
  private boolean enabled;

  public final void setThreshold(float value) {
    threshold = value;
  }

  public final void setEnabled(boolean value) {
    enabled = value;
  }
}
