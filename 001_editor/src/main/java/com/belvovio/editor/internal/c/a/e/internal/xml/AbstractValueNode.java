package com.belvovio.editor.internal.c.a.e.internal.xml;

abstract class AbstractValueNode extends ExpressionNode {
    public AbstractValueNode(ExpressionInfo info) {
        super(info);
    }

    @Override
    public int getKind() {
        // Every subclass reports kind 2.
        return 2;
    }

    @Override
    public Object getValue() {
        // The raw value is returned unchanged.
        return this.getRawValue();
    }

}
