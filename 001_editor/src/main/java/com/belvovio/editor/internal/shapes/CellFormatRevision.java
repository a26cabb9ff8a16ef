package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;

/**
 * Represents a cell format revision.
 */
class CellFormatRevision extends Revision {
    // Properties
    CellArea area;
    int spanCount;
    boolean applied;
    int row;
    int column;
    byte fontStyle;
    String text;
    int sourceIndex = -1;
    byte borderStyle; // Encoded style value, optionally combined with the 0x40 and 0x60 flag bits.
    boolean flagged;

    /**
     * Initializes a new instance of the CellFormatRevision class.
     *
     * @param rc The revision collection.
     */
    CellFormatRevision(RevisionCollection rc) {
        super(rc);
    }

    /**
     * Returns the type of the revision.
     *
     * @return The type of the revision.
     */
    @Override
    public int getType() {
        return 9;
    }

    /**
     * Sets the border style.
     *
     * @param isDashed Whether the border is dashed.
     * @param isThick Whether the 0x60 flag bits are added.
     * @param isHairLine Whether the 0x40 flag bit is added.
     * @param isDotted Whether the border is dotted.
     * @param thickness The kind selector (0, 1, 2 or 4).
     */
    void setBorderStyle(boolean isDashed, boolean isThick, boolean isHairLine, boolean isDotted, int thickness) {
        // Any thickness other than 0, 1, 2 or 4 leaves all three false, so the plain, non-thin
        // code 36 is chosen.
        boolean thin = false, none = false, dash = false;
        switch (thickness) {
            case 0:
                thin = true;
                break;
            case 1:
                dash = thin = true;
                break;
            case 2:
                none = true;
                break;
            case 4:
                dash = true;
                break;
        }

        byte b = 0;
        if (none) {
            // "none" (thickness 2) takes precedence over the dotted and dashed flags.
            b = 38;
        } else if (isDotted) {
            b = (byte)(thin ? 61 : 60);
        } else if (isDashed) {
            b = (byte)(thin ? 59 : 58);
        } else if (dash) {
            b = (byte)(thin ? 43 : 42);
        } else {
            b = (byte)(thin ? 37 : 36);
        }

        // The flag bits are applied after the base code. Because 0x60 contains 0x40, isThick makes
        // isHairLine irrelevant. The largest result is 61 | 0x60 = 125, which still fits a signed
        // byte.
        if (isHairLine) {
            b |= 0x40;
        }

        if (isThick) {
            b |= 0x60;
        }

        this.borderStyle = b;
    }

    /**
     * Computes the style index based on the given parameters.
     *
     * @param styleInfo0 The first style flag.
     * @param styleInfo1 The second style flag.
     * @param styleInfo2 The third style flag; when set, the index is always 2.
     * @return int The style index.
     */
    static int computeStyleIndex(boolean styleInfo0, boolean styleInfo1, boolean styleInfo2) {
        // styleInfo2 wins over the other two flags. Otherwise the result is 0/1 when styleInfo0 is
        // set and 3/4 when it is not.
        if (styleInfo2) {
            return 2;
        } else if (styleInfo1) {
            return styleInfo0 ? 1 : 4;
        } else {
            return styleInfo0 ? 0 : 3;
        }
    }

    /**
     * Gets an array indicating the set/unset flags of the current revision style.
     *
     * @return The style flags.
     */
    boolean[] getStyleFlags() {
        boolean flag1 = false, flag2 = false, flag3 = false, flag4 = false, flag5 = false, flag6 = false, flag7 = false;

        // The 0x60 test must come first, since any value with both bits set would also pass the
        // 0x40 test.
        if (((borderStyle & 0xff) & 96) == 96) {
            flag2 = true;
        } else if (((borderStyle & 0xff) & 64) == 64) {
            flag3 = true;
        }

        // The raw byte is compared, so once a flag bit is set no case below matches and only flag2
        // or flag3 can be true.
        switch (this.borderStyle) {
            case 58:
                flag1 = true;
                break;
            case 59:
                flag5 = true;
                flag1 = true;
                break;
            case 60:
                flag6 = true;
                flag4 = true;
                break;
            case 61:
                flag5 = true;
                flag6 = true;
                flag4 = true;
                break;
            case 37:
                flag5 = true;
                break;
            case 38:
                flag5 = true;
                flag7 = true;
                break;
            case 42:
                flag6 = true;
                break;
            case 43:
                flag5 = true;
                flag6 = true;
                break;
        }

        return new boolean[] { flag1, flag2, flag3, flag4, flag5, flag6, flag7 };
    }

    /**
     * Gets the cell name.
     *
     * @return Cell name.
     */
    String getCellName() {
        return CellsHelper.cellIndexToName(row, column);
    }

    /**
     * Sets the cell name.
     *
     * @param value Cell name.
     */
    void setCellName(String value) {
        int r = 0, c = 0;
        // Single-element arrays serve as out parameters for the parsed row and column.
        int[] outRow = new int[] { r };
        int[] outCol = new int[] { c };
        CellsHelper.cellNameToIndex(value, outRow, outCol);
        r = outRow[0];
        c = outCol[0];
        this.row = r;
        this.column = c;
    }
}
