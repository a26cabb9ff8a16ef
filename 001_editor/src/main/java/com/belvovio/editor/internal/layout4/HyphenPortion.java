/*
 * Single-character hyphen portion with a length of one. Whether it asks for leading or trailing
 * space depends on the owner's option for balancing single-byte and double-byte widths.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Hyphen character portion.
 */
class HyphenPortion extends CharacterInfo {
    @Override
    final int getCode() {
        return 9217;
    }

    @Override
    final int getTextLength() {
        return 1;
    }

    @Override
    final int getLength() {
        return 1;
    }

    @Override
    final String getText() {
        return "-";
    }

    @Override
    protected final void reset() {
    }

    @Override
    final CharacterInfo copy() throws Exception {
        // The copy is a new hyphen filled through copyTo; reset has nothing to clear, so no
        // further state is involved.
        HyphenPortion hyphen = new HyphenPortion();
        this.copyTo(hyphen);
        return hyphen;
    }

    @Override
    final boolean isLeadingSpaceNeeded() {
        // Leading space is wanted only when there is an owner, balancing is on and isSpaceAround
        // holds.
        if (getOwner() != null) {
            if (getOwner().getOptions().getBalanceSingleByteDoubleByteWidth()) {
                if (isSpaceAround()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    final boolean isTrailingSpaceNeeded() {
        // With an owner, trailing space is always wanted when balancing is off, and only when
        // isSpaceAround holds when it is on. Without an owner the answer is false.
        if (getOwner() != null) {
            if (getOwner().getOptions().getBalanceSingleByteDoubleByteWidth()) {
                if (isSpaceAround()) {
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }

    static int measure(ControlItemList controls, RunFormat format)
            throws Exception {
        // Builds a throwaway hyphen, applies the format and control items to it, and returns its
        // width without keeping the portion.
        HyphenPortion hyphen = new HyphenPortion();
        hyphen.applyFormat(format);
        hyphen.setItems(controls);
        return hyphen.getWidth();
    }

}
