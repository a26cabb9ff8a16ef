/*
 * Builds inset and alignment settings for a layout from a content element's parameters. The
 * constructor first installs defaults (left 2, right 3, top 0, bottom 0, both alignments 2). It
 * then walks the parameters in order and overwrites one setting for each recognised type code, so
 * a later parameter of the same type wins over an earlier one. Left and top values are parsed by
 * the inherited parseAnchor, right and bottom by toSideFlag.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;

class BodyInsets extends LayoutAlgorithm {
    private int leftInset = 2;
    private int rightInset = 3;
    private int topInset = 0;
    private int bottomInset = 0;
    private static final NameIndex sideNames = new NameIndex("t", "b", "r", "l");

    public final int getLeftInset() {
        return leftInset;
    }

    public final int getRightInset() {
        return rightInset;
    }

    public final int getTopInset() {
        return topInset;
    }

    public final int getBottomInset() {
        return bottomInset;
    }

    public BodyInsets(ContentVersion content) {
        setHorizontalAlignment(2);
        setVerticalAlignment(2);
        for (TypedValue value : content.getParams()) {
            if (value.getType() == 22) {
                leftInset = parseAnchor(value.getVal());
            } else if (value.getType() == 8) {
                rightInset = toSideFlag(value.getVal());
            } else if (value.getType() == 40) {
                topInset = parseAnchor(value.getVal());
            } else if (value.getType() == 39) {
                bottomInset = toSideFlag(value.getVal());
            } else if (value.getType() == 21) {
                setVerticalAlignment(parseVerticalAlignment(value.getVal()));
            } else if (value.getType() == 54) {
                setHorizontalAlignment(parseHorizontalAlignment(value.getVal()));
            }
        }
    }

    /**
     * Maps a side name to a flag through its index in sideNames: "t" gives 1, "b" 2, "r" 4 and "l"
     * 3, so "r" is index 2 and returns 4. Any index outside 0 to 3 returns 0.
     */
    private int toSideFlag(String side) {
        int name = sideNames.indexOf(side);
        switch (name) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
        }

        return 0;
    }
}
