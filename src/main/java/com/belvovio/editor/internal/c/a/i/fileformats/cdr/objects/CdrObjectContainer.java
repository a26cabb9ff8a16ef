package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A CDR object that holds child objects (pages, groups, transforms) in reading order.
 */
public abstract class CdrObjectContainer extends CdrObject {
  private final List<CdrObject> childObjects = new List<CdrObject>();
  private boolean loadToLastChild;

  /**
   * The live list: changes made through it change this container.
   */
  public List<CdrObject> getChildObjects() {
    return this.childObjects;
  }

  /**
   * Appends the object and makes this container its parent.
   */
  public void addChildObject(CdrObject obj) {
    obj.setParent(this);
    this.childObjects.addItem(obj);
  }

  /**
   * The last child when it is itself a container, otherwise (no children, or a plain object)
   * null.
   */
  public CdrObjectContainer getLastChild() {
    if (this.childObjects.size() == 0) {
      return null;
    }
    CdrObject last = this.childObjects.get_Item(this.childObjects.size() - 1);
    return last instanceof CdrObjectContainer ? (CdrObjectContainer) last : null;
  }

  /**
   * When set, the next object read is added to the last child rather than to this container.
   */
  public boolean getLoadToLastChild() {
    return this.loadToLastChild;
  }

  public void setLoadToLastChild(boolean value) {
    this.loadToLastChild = value;
  }
}
