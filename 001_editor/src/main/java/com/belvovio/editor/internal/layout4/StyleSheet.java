/*
 * Holds nine per-level paragraph property sets and one separate set. The named getters map to
 * fixed slots: the separate set, or a level from 0 to 8. The constructor links each level to the
 * one before it, and links the separate set to level 0. copy builds a new array and replaces the
 * separate set and every level with the result of its copy() call.
 */
package com.belvovio.editor.internal.layout4;

final class StyleSheet implements Cloneable {

    private ParagraphProperties2 lowerRoman;
    private ParagraphProperties2[] levels;

    StyleSheet() {
        levels = new ParagraphProperties2[9];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new ParagraphProperties2();
            // next is a fresh set that receives the level number and, from level 1 on, style from
            // the previous level. It is not stored; only levels[i] keeps a link to it, through
            // copyStyleFrom.
            ParagraphProperties2 next = new ParagraphProperties2();
            levels[i].copyStyleFrom(next);
            next.setLevel(i);
            if (i > 0) {
                next.copyStyleFrom(levels[i - 1]);
                // Each level's tab list shares properties with the previous level's tab list,
                // which chains level 1 back to level 0.
                levels[i].getTabList().shareProperties(levels[i - 1].getTabList());
            }
        }
        // The separate set is linked to level 0 in the same way that the loop links each later
        // level to the one before it.
        lowerRoman = new ParagraphProperties2();
        levels[0].copyStyleFrom(lowerRoman);
        levels[0].getTabList().shareProperties(lowerRoman.getTabList());
    }

    final StyleSheet copy() {
        StyleSheet sheet = (StyleSheet) memberwiseClone();
        sheet.lowerRoman = lowerRoman.copy();
        sheet.levels = new ParagraphProperties2[levels.length];
        for (int i = 0; i < levels.length; i++) {
            sheet.levels[i] = levels[i].copy();
        }
        return sheet;
    }

    /**
     * level must be 0 to 8; any other value throws ArrayIndexOutOfBoundsException.
     */
    final ParagraphProperties2 get(int level) {
        return levels[level];
    }

    final ParagraphProperties2 getLowerRoman() {
        return lowerRoman;
    }

    final ParagraphProperties2 getUpperRoman() {
        return levels[(int) 0];
    }

    final ParagraphProperties2 getLowerGreek() {
        return levels[(int) 1];
    }

    final ParagraphProperties2 getLowerLatin() {
        return levels[(int) 2];
    }

    final ParagraphProperties2 getUpperLatin() {
        return levels[(int) 3];
    }

    final ParagraphProperties2 getArmenian() {
        return levels[(int) 4];
    }

    final ParagraphProperties2 getGeorgian() {
        return levels[(int) 5];
    }

    final ParagraphProperties2 getDisc() {
        return levels[(int) 6];
    }

    final ParagraphProperties2 getCircle() {
        return levels[(int) 7];
    }

    final ParagraphProperties2 getSquare() {
        return levels[(int) 8];
    }

    /**
     * Null entries are skipped and the separate set is not checked, so the sheet is empty as soon
     * as every level is empty.
     */
    final boolean isEmpty() {
        for (ParagraphProperties2 props : levels)
            if (props != null && !props.isEmpty())
                return false;
        return true;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
