/*
 * Wraps a single boolean state that is read through isEnabled.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Flag {

  boolean isEnabled();
}
