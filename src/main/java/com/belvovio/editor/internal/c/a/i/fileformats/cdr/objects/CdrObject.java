package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;

/**
 * Base of the objects read from a CDR document. The parent is set when the object is added to a
 * container (CdrObjectContainer.addChildObject); a hidden object is skipped when drawing unless
 * hidden objects are asked for.
 */
public abstract class CdrObject extends DisposableObject {
  private CdrObjectContainer parent;
  private boolean hidden;

  public CdrObjectContainer getParent() {
    return this.parent;
  }

  public void setParent(CdrObjectContainer value) {
    this.parent = value;
  }

  public boolean getHidden() {
    return this.hidden;
  }

  public void setHidden(boolean value) {
    this.hidden = value;
  }
}
