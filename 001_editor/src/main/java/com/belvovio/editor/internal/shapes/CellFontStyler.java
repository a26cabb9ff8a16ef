/*
 * Turns small integer codes for script position, strike-through, underline and horizontal
 * alignment into settings on a Style. Each static method maps one code to one font or alignment
 * setter, and any code not listed in its switch leaves the style as it was.
 */
package com.belvovio.editor.internal.shapes;

class CellFontStyler {
    /**
     * Only code 1 (superscript) and code 2 (subscript) change the font. Any other code, including
     * 0, does nothing.
     */
    static void applyScript(final Style style, final int scriptStyle) {
        switch (scriptStyle) {
        case 1: {
            style.getFont().setSuperscript(true);
            break;
        }
        case 2: {
            style.getFont().setSubscript(true);
            break;
        }
        }
    }
    
    /**
     * Codes 1 and 3 both store strike type 0 and code 2 stores 1, so two input codes end up as the
     * same stored value.
     */
    static void applyStrike(final Style style, final int strikeType) {
        switch (strikeType) {
        case 1: {
            style.getFont().setStrikeType(0);
            break;
        }
        case 2: {
            style.getFont().setStrikeType(1);
            break;
        }
        case 3: {
            style.getFont().setStrikeType(0);
            break;
        }
        }
    }
    
    /**
     * Underline codes 1 and 2 pass through as the same numbers, while code 3 is stored as 16.
     */
    static void applyUnderline(final Style style, final int underline) {
        switch (underline) {
        case 1: {
            style.getFont().setUnderline(1);
            break;
        }
        case 2: {
            style.getFont().setUnderline(2);
            break;
        }
        case 3: {
            style.getFont().setUnderline(16);
            break;
        }
        }
    }
    
    /**
     * Each of the codes 0 to 3 maps to one fixed alignment value. A code outside that range keeps
     * the current alignment.
     */
    static void applyHorizontalAlignment(final Style style, final int textAlignment) {
        switch (textAlignment) {
        case 0: {
            style.setHorizontalAlignment(257);
            break;
        }
        case 1: {
            style.setHorizontalAlignment(259);
            break;
        }
        case 2: {
            style.setHorizontalAlignment(1802);
            break;
        }
        case 3: {
            style.setHorizontalAlignment(1821);
            break;
        }
        }
    }
}
