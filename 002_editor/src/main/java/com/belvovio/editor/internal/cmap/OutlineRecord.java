package com.belvovio.editor.internal.cmap;

public final class OutlineRecord extends CompositeNode {

private int outlineLevel;

/**
     Initializes a new instance of the OutlineRecord class.

     @param outlineLevel The outline level.
 */
public OutlineRecord(int outlineLevel) {
    this.outlineLevel = outlineLevel;
}

public OutlineRecord() {

    // With no argument the outline level defaults to 9.
    this(9);
}

@Override
public final void accept(NodeVisitor visitor) {
    // The visitor sees start, then all children, then end.
    visitor.visitOutlineStart(this);
    super.accept(visitor);
    visitor.visitOutlineEnd();
}

/**
     Gets the outline level.
     @return The outline level.
 */
public final int getOutlineLevel() {
    return outlineLevel;
}
}
