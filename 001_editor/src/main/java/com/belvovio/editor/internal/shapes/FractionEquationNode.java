/*
 * Keeps a fraction's layout values and type for a node in an equation tree, along with an int of
 * flag bits that setFractionType marks. Copying transfers every field before the base class copies
 * its own state. Equality compares only the base node, the flags and the type.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ObjectCasts;

/**
 * Fraction node of equation node.
 * 
 */
public class FractionEquationNode extends EquationNode {

    float numeratorOffset;
    float denominatorOffset;
    float barOffsetX;
    float barOffsetY;
    float barLength;

    private int fractionType = 0;
    private int flags;

    FractionEquationNode(Workbook workbook, EquationNode parent, int index) {
        super(workbook, parent, index);

        // All five layout values start at zero; nothing in this class computes them.
        numeratorOffset = 0.0f;
        denominatorOffset = 0.0f;
        barOffsetX = 0.0f;
        barOffsetY = 0.0f;
        barLength = 0.0f;
    }

    // Type fraction numerator/denominator
    public int getFractionType() {
        return fractionType;
    }

    public void setFractionType(int value) {
        fractionType = value;
        // Setting the type always marks bits 1 and 2; addFlag only ORs bits in, and only copyFrom
        // replaces the whole set.
        addFlag(1);
        addFlag(2);
    }

    boolean hasFlag(int flag) {
        // True when any bit of the given mask is set, e.g. flags 3 with mask 2 gives true.
        return (flags & flag) != 0;
    }

    void addFlag(int flag) {
        flags |= flag;
    }

    @Override
    void copyFrom(EquationNode sourceNode, CopyOptions options) {
        FractionEquationNode fractionNode = (FractionEquationNode) sourceNode;
        flags = fractionNode.flags;
        fractionType = fractionNode.fractionType;
        numeratorOffset = fractionNode.numeratorOffset;
        denominatorOffset = fractionNode.denominatorOffset;
        barOffsetX = fractionNode.barOffsetX;
        barOffsetY = fractionNode.barOffsetY;
        barLength = fractionNode.barLength;

        super.copyFrom(sourceNode, options);
    }

    @Override
    public boolean equals(Object obj) {
        FractionEquationNode thatNode = ObjectCasts.tryCast(obj,FractionEquationNode.class); // returns null if it cannot be converted
        if (thatNode == null) {
            return false;
        } else {
            // The layout offsets and bar length are not part of equality, so two nodes that differ
            // only there compare equal.
            if (super.equals((EquationNode) obj) && flags == thatNode.flags && fractionType == thatNode.fractionType) {
                return true;
            } else {
                return false;
            }
        }
    }
}
