/*
 * Extends EquationNode with a position and a set of bit flags, and includes both in copying and
 * equality.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.util.lang.ObjectCasts;

/**
 * Represents an equation component node
 */
public class EquationComponentNode extends EquationNode {
    int position = 0;
    private int flags;

    EquationComponentNode(Workbook provider, EquationNode parent, int parentFlagMask) {
        super(provider, parent, parentFlagMask);
    }

    /**
     * True if any bit of mask is set. For example, flags 0b010 with mask 0b110 gives true.
     */
    boolean hasFlag(int mask) {
        return (this.flags & mask) != 0;
    }

    void addFlag(int mask) {
        this.flags |= mask;
    }

    @Override
    void copyFrom(EquationNode node, CopyOptions opts) {
        // A node of any other class throws ClassCastException here, before any field is copied.
        EquationComponentNode that = (EquationComponentNode) node;
        flags = that.flags;
        position = that.position;
        super.copyFrom(node, opts);
    }

    @Override
    public boolean equals(Object obj) {
        EquationComponentNode node = ObjectCasts.tryCast(obj, EquationComponentNode.class);
        if (node == null)
            return false;

        // Base-class equality must hold first. Position and flags are then compared.
        if (super.equals((EquationNode) obj)) {
            if (this.position == node.position && flags == node.flags)
                return true;
            return false;
        }
        return false;
    }

}
