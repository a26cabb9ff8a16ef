/*
 * Math object whose type code is fixed at construction to one of eight accepted values; any other
 * value throws IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

final class NodeTypeFilter2 extends MathObject {
    private int type;
    private int level = 0;

    NodeTypeFilter2(int type) {
        switch (type) {
            case 7:
            case 8:
            case 11:
            case 12:
            case 14:
            case 16:
            case 24:
            case 25:
                this.type = type;
                return;
            default:
                throw new IllegalStateException("Please report exception");
        }
    }

    @Override
    final boolean isValidChild(Node node) {
        return super.isValidChild(node);
    }

    final int getLevel() {
        return this.level;
    }

    final void setLevel(int value) {
        // Clamped to -2..2, and a clamped 0 is ignored: setLevel(5) stores 2, while setLevel(0)
        // keeps the previous level.
        value = value < -2 ? -2 : value > 2 ? 2 : value;
        if (value != 0) {
            this.level = value;
        }
    }

    @Override
    final boolean isHidden() {
        return false;
    }

    @Override
    final boolean isRemovable() {
        return false;
    }

    @Override
    final int getMathObjectType() {
        return this.type;
    }
}
