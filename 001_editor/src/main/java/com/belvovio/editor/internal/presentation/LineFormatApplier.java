/*
 * Abstract delegate that subclasses implement to apply settings to a given LineFormat.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class LineFormatApplier  extends DelegateBase {
  public abstract void applyLineFormat(LineFormat lineFormat);
}
