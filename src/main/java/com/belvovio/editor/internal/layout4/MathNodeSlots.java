/*
 * Holds the parts of one math node: a base key, four slot keys, a type code, spacing and gap
 * values, and a text. Each setter stores its argument as given and each getter returns it, with no
 * checks, so the type stays 0 and the other fields stay null or 0 until set.
 */
package com.belvovio.editor.internal.layout4;

final class MathNodeSlots {
    private DataKey base;
    private int type = 0;
    private DataKey firstSlot;
    private int spacing;
    private DataKey secondSlot;
    private int gap;
    private DataKey thirdSlot;
    private DataKey fourthSlot;
    private String text;

    final DataKey getBase() {
        return base;
    }

    /**
     * DataKey values are kept by reference, so a caller that changes a key after setting it
     * changes what this holder returns.
     */
    final void setBase(DataKey base) {
        this.base = base;
    }

    final int getType() {
        return type;
    }

    final void setType(int type) {
        this.type = type;
    }

    final DataKey getFirstSlot() {
        return firstSlot;
    }

    final void setFirstSlot(DataKey firstSlot) {
        this.firstSlot = firstSlot;
    }

    final int getSpacing() {
        return spacing;
    }

    final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    final DataKey getSecondSlot() {
        return secondSlot;
    }

    final void setSecondSlot(DataKey secondSlot) {
        this.secondSlot = secondSlot;
    }

    final int getGap() {
        return gap;
    }

    final void setGap(int gap) {
        this.gap = gap;
    }

    final DataKey getThirdSlot() {
        return thirdSlot;
    }

    final void setThirdSlot(DataKey thirdSlot) {
        this.thirdSlot = thirdSlot;
    }

    final DataKey getFourthSlot() {
        return fourthSlot;
    }

    final void setFourthSlot(DataKey fourthSlot) {
        this.fourthSlot = fourthSlot;
    }

    final String getText() {
        return text;
    }

    final void setText(String text) {
        this.text = text;
    }

}
