/*
 * Builds 16-by-16 ShadingPattern cells for a numbered shading level by choosing one of the static
 * byte tables according to which range the level falls in. Each pattern gets its own copy of the
 * chosen table. Levels of 100 and above produce a pattern with no bitmap, marked flipped, which
 * ShadingPattern.toPclPattern renders as a solid brush. Levels below 1 also get no bitmap but are
 * not flipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

public class ShadingFactory {

    /**
     * Used as both the width and the height of every pattern built here.
     */
    static final int cellSize = 16;
    static final byte[] blankTable = new byte[]{
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00
    };
    static final byte[] firstTable = new byte[]{
            0b00000000, 0b00000000, 0b00000000, 0b00000000,
            0b01000000, 0b01000000, 0b00000000, 0b00000000,
            0b00000000, 0b00000000, 0b00000000, 0b00000000,
            0b00000000, 0b00000000, 0b00000000, 0b00000000,
            0b00000000, 0b00000000, 0b00000000, 0b00000000,
            0b00000100, 0b00000100, 0b00000000, 0b00000000,
            0b00000000, 0b00000000, 0b00000000, 0b00000000,
            0b00000000, 0b00000000, 0b00000000, 0b00000000
    };
    static final byte[] secondTable = new byte[]{
    };
    static final byte[] thirdTable = new byte[]{
    };
    static final byte[] fourthTable = new byte[]{
    };
    static final byte[] fifthTable = new byte[]{
    };
    static final byte[] sixthTable = new byte[]{
    };
    static final byte[] seventhTable = new byte[]{
    };
    static final byte[] eighthTable = new byte[]{
    };

    /**
     * The pattern color is left null.
     */
    public static ShadingPattern createShading(int type) {
        return buildShading(type, null);
    }

    public static ShadingPattern createShading(int type, RgbColor pattern) {
        return buildShading(type, pattern);
    }

    // Picks a copy of the dither table for the shading level; levels from 100 up are marked as solid.
    private static ShadingPattern buildShading(int type, RgbColor pattern) {
        byte[] table = null;
        boolean flipped = false;

        // Example: type 50 fails the first four ranges and matches 36 to 55, so fifthTable is
        // used. Type 100 matches none of the ranges, reaches the else, and is marked flipped with
        // no table.
        if (type >= 1) {
            if (type > 0 && type < 3)
                table = firstTable;
            else if (type > 2 && type < 11)
                table = secondTable;
            else if (type > 10 && type < 21)
                table = thirdTable;
            else if (type > 20 && type < 36)
                table = fourthTable;
            else if (type > 35 && type < 56)
                table = fifthTable;
            else if (type > 55 && type < 81)
                table = sixthTable;
            else if (type > 80 && type < 100)
                table = seventhTable;
            else
                flipped = true;
        }

        byte[] bitmap = null;

        // The table is copied because setBitmap stores the reference, so an edit through the
        // pattern would otherwise change the shared static table.
        if (table != null) {
            bitmap = new byte[table.length];
            System.arraycopy(table, 0, bitmap, 0, table.length);
        }

        // The level becomes the pattern's step count.
        ShadingPattern shading = new ShadingPattern(type);
        shading.setWidth(cellSize);
        shading.setHeight(cellSize);
        shading.setBitmap(bitmap);
        shading.setPattern(pattern);
        shading.setFlipped(flipped);

        return shading;
    }
}
