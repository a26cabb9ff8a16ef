/*
 * Translates internal integer codes for underline, alignment, border and fill pattern into their
 * style names, and turns a page size in points into a numeric paper code. Every table is filled
 * once in the static initializer and is only read afterwards. The name getters return a fixed
 * fallback for unknown codes. The paper lookup tries an inch key first, then a whole-millimetre
 * key, and returns 0 when neither matches.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FloatUtils;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.NumberConverter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.HashMap;

final class FormatMappings {
    /**
     * Each of these five tables maps an internal code to a style name, and no code appears twice
     * within one table.
     */
    private static HashMap<Integer, String> underlineTypes = new HashMap<>();
    private static HashMap<Integer, String> horizontalAlignments = new HashMap<>();
    private static HashMap<Integer, String> verticalAlignments = new HashMap<>();
    private static HashMap<Integer, String> borderStyles = new HashMap<>();
    private static HashMap<Integer, String> patternTypes = new HashMap<>();
    /**
     * Keys are the "WxH" text of width and height in inches with width first, and values are paper
     * codes; the millimetre table below uses whole millimetres.
     */
    private static HashMap<String, Integer> paperSizesInches = new HashMap<>();
    private static HashMap<String, Integer> paperSizesMillimetres = new HashMap<>();

    static {
        ObjectHelper.put(underlineTypes, 2, "double");
        ObjectHelper.put(underlineTypes, 4, "doubleAccounting");
        ObjectHelper.put(underlineTypes, 0, "none");
        ObjectHelper.put(underlineTypes, 1, "single");
        ObjectHelper.put(underlineTypes, 3, "singleAccounting");
        ObjectHelper.put(horizontalAlignments, 2, "center");
        ObjectHelper.put(horizontalAlignments, 3, "centerContinuous");
        ObjectHelper.put(horizontalAlignments, 6, "distributed");
        ObjectHelper.put(horizontalAlignments, 7, "fill");
        ObjectHelper.put(horizontalAlignments, 0, "general");
        ObjectHelper.put(horizontalAlignments, 5, "justify");
        ObjectHelper.put(horizontalAlignments, 1, "left");
        ObjectHelper.put(horizontalAlignments, 4, "right");
        ObjectHelper.put(verticalAlignments, 0, "bottom");
        ObjectHelper.put(verticalAlignments, 1, "center");
        ObjectHelper.put(verticalAlignments, 4, "distributed");
        ObjectHelper.put(verticalAlignments, 3, "justify");
        ObjectHelper.put(verticalAlignments, 2, "top");
        ObjectHelper.put(borderStyles, 4, "dashDot");
        ObjectHelper.put(borderStyles, 7, "dashDotDot");
        ObjectHelper.put(borderStyles, 9, "dashed");
        ObjectHelper.put(borderStyles, 11, "dotted");
        ObjectHelper.put(borderStyles, 12, "double");
        ObjectHelper.put(borderStyles, 13, "hair");
        ObjectHelper.put(borderStyles, 2, "medium");
        ObjectHelper.put(borderStyles, 5, "mediumDashDot");
        ObjectHelper.put(borderStyles, 8, "mediumDashDotDot");
        ObjectHelper.put(borderStyles, 10, "mediumDashed");
        ObjectHelper.put(borderStyles, 0, "none");
        ObjectHelper.put(borderStyles, 6, "slantDashDot");
        ObjectHelper.put(borderStyles, 3, "thick");
        ObjectHelper.put(borderStyles, 1, "thin");
        ObjectHelper.put(patternTypes, 0, "none");
        ObjectHelper.put(patternTypes, 1, "solid");
        ObjectHelper.put(patternTypes, 2, "mediumGray");
        ObjectHelper.put(patternTypes, 3, "darkGray");
        ObjectHelper.put(patternTypes, 4, "lightGray");
        ObjectHelper.put(patternTypes, 5, "darkHorizontal");
        ObjectHelper.put(patternTypes, 6, "darkVertical");
        ObjectHelper.put(patternTypes, 7, "darkDown");
        ObjectHelper.put(patternTypes, 8, "darkUp");
        ObjectHelper.put(patternTypes, 9, "darkGrid");
        ObjectHelper.put(patternTypes, 10, "darkTrellis");
        ObjectHelper.put(patternTypes, 11, "lightHorizontal");
        ObjectHelper.put(patternTypes, 12, "lightVertical");
        ObjectHelper.put(patternTypes, 13, "lightDown");
        ObjectHelper.put(patternTypes, 14, "lightUp");
        ObjectHelper.put(patternTypes, 15, "lightGrid");
        ObjectHelper.put(patternTypes, 16, "lightTrellis");
        ObjectHelper.put(patternTypes, 17, "gray125");
        ObjectHelper.put(patternTypes, 18, "gray0625");
        // Inch keys must equal, character for character, the text that NumberConverter.toText
        // makes from points divided by 72.
        ObjectHelper.put(paperSizesInches, "8.5x11", 1);
        ObjectHelper.put(paperSizesInches, "8.5x14", 5);
        ObjectHelper.put(paperSizesInches, "5.5x8.5", 6);
        ObjectHelper.put(paperSizesInches, "7.25x10.5", 7);
        ObjectHelper.put(paperSizesInches, "8.5x13", 14);
        ObjectHelper.put(paperSizesInches, "10x14", 16);
        ObjectHelper.put(paperSizesInches, "11x17", 17);
        ObjectHelper.put(paperSizesInches, "3.875x8.875", 19);
        ObjectHelper.put(paperSizesInches, "4.125x9.5", 20);
        ObjectHelper.put(paperSizesInches, "4.5x10.375", 21);
        ObjectHelper.put(paperSizesInches, "4.75x11", 22);
        ObjectHelper.put(paperSizesInches, "5x11.5", 23);
        ObjectHelper.put(paperSizesInches, "17x22", 24);
        ObjectHelper.put(paperSizesInches, "22x34", 25);
        ObjectHelper.put(paperSizesInches, "34x44", 26);
        ObjectHelper.put(paperSizesInches, "3.875x7.5", 37);
        ObjectHelper.put(paperSizesInches, "3.625x6.5", 38);
        ObjectHelper.put(paperSizesInches, "8.5x12", 40);
        ObjectHelper.put(paperSizesInches, "9x11", 44);
        ObjectHelper.put(paperSizesInches, "10x11", 45);
        ObjectHelper.put(paperSizesInches, "9.275x12", 50);
        ObjectHelper.put(paperSizesInches, "9.275x15", 51);
        ObjectHelper.put(paperSizesInches, "11.69x18", 52);
        ObjectHelper.put(paperSizesInches, "8.275x11", 54);
        ObjectHelper.put(paperSizesInches, "8.5x12.69", 59);
        // Sizes that are not whole or simple fractions of an inch are matched here after rounding
        // to whole millimetres.
        ObjectHelper.put(paperSizesMillimetres, "297x420", 8);
        ObjectHelper.put(paperSizesMillimetres, "210x297", 9);
        ObjectHelper.put(paperSizesMillimetres, "148x210", 11);
        ObjectHelper.put(paperSizesMillimetres, "257x364", 12);
        ObjectHelper.put(paperSizesMillimetres, "182x257", 13);
        ObjectHelper.put(paperSizesMillimetres, "215x275", 15);
        ObjectHelper.put(paperSizesMillimetres, "110x220", 27);
        ObjectHelper.put(paperSizesMillimetres, "162x229", 28);
        ObjectHelper.put(paperSizesMillimetres, "324x458", 29);
        ObjectHelper.put(paperSizesMillimetres, "229x324", 30);
        ObjectHelper.put(paperSizesMillimetres, "114x162", 31);
        ObjectHelper.put(paperSizesMillimetres, "114x229", 32);
        ObjectHelper.put(paperSizesMillimetres, "110x230", 36);
        ObjectHelper.put(paperSizesMillimetres, "250x353", 42);
        ObjectHelper.put(paperSizesMillimetres, "220x220", 47);
        ObjectHelper.put(paperSizesMillimetres, "236x322", 53);
        ObjectHelper.put(paperSizesMillimetres, "227x356", 57);
        ObjectHelper.put(paperSizesMillimetres, "305x487", 58);
        ObjectHelper.put(paperSizesMillimetres, "210x330", 60);
        ObjectHelper.put(paperSizesMillimetres, "322x445", 63);
        ObjectHelper.put(paperSizesMillimetres, "174x235", 64);
        ObjectHelper.put(paperSizesMillimetres, "201x276", 65);
        ObjectHelper.put(paperSizesMillimetres, "420x594", 66);
        ObjectHelper.put(paperSizesMillimetres, "105x148", 70);
        ObjectHelper.put(paperSizesMillimetres, "148x200", 82);
        ObjectHelper.put(paperSizesMillimetres, "128x182", 88);
        ObjectHelper.put(paperSizesMillimetres, "146x215", 93);
        ObjectHelper.put(paperSizesMillimetres, "97x151", 94);
        ObjectHelper.put(paperSizesMillimetres, "102x165", 96);
        ObjectHelper.put(paperSizesMillimetres, "102x176", 97);
        ObjectHelper.put(paperSizesMillimetres, "125x176", 98);
        ObjectHelper.put(paperSizesMillimetres, "110x208", 99);
        ObjectHelper.put(paperSizesMillimetres, "120x230", 101);
        ObjectHelper.put(paperSizesMillimetres, "160x230", 102);
        ObjectHelper.put(paperSizesMillimetres, "120x309", 103);
        ObjectHelper.put(paperSizesMillimetres, "176x250", 258);
        ObjectHelper.put(paperSizesMillimetres, "216x340", 271);
    }

    /**
     * Codes missing from the table fall back to "none" rather than null.
     */
    static String getUnderlineName(int internalValue) {
        String result = underlineTypes.get(internalValue);
        return result != null ? result : "none";
    }

    static String getHorizontalAlignmentName(int internalValue) {
        String result = horizontalAlignments.get(internalValue);
        return result != null ? result : "general";
    }

    static String getVerticalAlignmentName(int internalValue) {
        String result = verticalAlignments.get(internalValue);
        return result != null ? result : "general";
    }

    static String getBorderStyleName(int internalValue) {
        String result = borderStyles.get(internalValue);
        return result != null ? result : "none";
    }

    static String getPatternTypeName(int internalValue) {
        String result = patternTypes.get(internalValue);
        return result != null ? result : "none";
    }

    /**
     * Lookups are exact string matches on width then height, so orientation matters. A landscape
     * 792 by 612 page gives "11x8.5" and then "279x216", neither of which is a key, so it returns
     * 0.
     */
    static int getPaperSizeCode(double width, double height) {
        // Points to inches
        String size = MessageFormatter.format("{0}x{1}", new Object[]{NumberConverter.toText(width / 72.0d), NumberConverter.toText(height / 72.0d)});
        // RefInt receives the value found by tryGetValue and is reused for the second lookup.
        RefInt code = new RefInt(0);
        if (ObjectHelper.tryGetValue(paperSizesInches, size, code)) {
            return code.get();
        }
        // Points to whole millimetres
        int widthRounded = FloatUtils.round(width / 2.834645669291339);
        int heightRounded = FloatUtils.round(height / 2.834645669291339);
        String size2 = MessageFormatter.format("{0}x{1}", new Object[]{NumberConverter.toText(widthRounded), NumberConverter.toText(heightRounded)});
        // Falls back to 0 when the millimetre key is also absent.
        return ObjectHelper.tryGetValue(paperSizesMillimetres, size2, code) ? code.get() : 0;
    }
}
