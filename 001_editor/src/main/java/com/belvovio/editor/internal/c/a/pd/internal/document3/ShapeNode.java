/*
 * Carries a style matrix, a fill and a border, and wraps the base class's visitor traversal in
 * enterBlock and leaveBlock calls. copy() produces a new ShapeNode through clone(), cast to this
 * type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ShapeNode extends BaseNode implements Selectable, Cloneable {

    private Matrix2 style;
    private ApsGroup fill;
    private Border2 border;

    public ShapeNode() {
    }

    @Override 
    public void accept(final ElementVisitor visitor) {
        // The order matters: the visitor opens the block, sees whatever the base traversal visits,
        // then closes it.
        visitor.enterBlock(this);
        super.accept(visitor);
        visitor.leaveBlock(this);
    }

    @Override
    public Matrix2 getStyle() {
        return style;
    }

    public void setStyle(final Matrix2 value) {
        style = value;
    }

    @Override
    public ApsGroup getFill() {
        return fill;
    }

    public void setFill(final ApsGroup value) {
        fill = value;
    }

    public Border2 getBorder() {
        return border;
    }

    public void setBorder(final Border2 value) {
        border = value;
    }

    public ShapeNode copy() {
        ShapeNode res = TypeHelper.<ShapeNode>cast(cloneObject(), ShapeNode.class);
        return res;
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // The checked exception from clone() becomes an unchecked one, so copy() needs no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
    
}
