/*
 * A text fragment with optional per-character arrays of start indices, levels and groups, each
 * fitted to the text length when built, so entry i of every array describes character i. reverse
 * flips the text and those arrays together in place, toggles the reversed flag and can mirror
 * characters afterwards; mirrorText mirrors without reversing. collectSegments reports the
 * per-character levels, or -1 across the text when there are none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.grouping.LevelSegment;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class TextRun extends LayoutNode {
    protected String text;
    protected int[] starts;
    protected int[] levels;
    protected int[][] groups;
    protected boolean reversed;

    public TextRun(int index, int spacing, String line, int[] startIndices, int[] levels, int[][] groups) {
        this(index, spacing, line, startIndices, levels, groups, false);
    }

    public TextRun(int index, int spacing, String line, int[] startIndices, int[] levels, int[][] groups, boolean reversed) {
        super(index, spacing);
        // Null text counts as length zero when fitting the arrays, while text itself stays null.
        int length = (line != null) ? line.length() : 0;
        this.text = line;
        this.starts = resizeArray(startIndices, length);
        // When no levels are given but spacing is non-negative, every character gets spacing as
        // its level, so text "abc" with spacing 2 gives {2, 2, 2}; with a negative spacing, levels
        // stay null.
        this.levels = createLevels(levels, spacing, length);
        this.groups = resizeGroups(groups, length);
        this.reversed = reversed;
    }

    public String getText() {
        return this.text;
    }

    public int[] getStarts() {
        return this.starts;
    }

    public int[] getLevels() {
        return this.levels;
    }

    /**
     * Copies levels from start up to but not including end, and returns null when the run has no
     * levels.
     */
    public int[] slice(int start, int end) {
        if (this.levels != null) {
            int[] result = new int[end - start];
            for (int i = 0; i < result.length; i++) {
                result[i] = this.levels[start + i];
            }
            return result;
        } else {
            return null;
        }
    }

    public int getLevelAt(int offset) {
        if (offset > this.text.length()) {
            throw new ArgumentOutOfRangeException();
        }

        // -1 stands for no level, as elsewhere in these layout nodes.
        return (this.levels != null) ? this.levels[offset] : -1;
    }

    @Override
    public GenericList<LevelSegment> collectSegments(GenericList<LevelSegment> list) {
        LevelSegment segment;
        if (this.getLevels() != null) {
            segment = new LevelSegment(this, this.getLevels());
        } else {
            // Without levels, the segment is built from -1 and the text length instead of an
            // array.
            segment = new LevelSegment(this, -1, this.text.length());
        }
        list.addItem(segment);
        return list;
    }

    public int[][] getGroups() {
        return this.groups;
    }

    public int[] getGroup(int offset) {
        if (offset > this.text.length()) {
            throw new ArgumentOutOfRangeException();
        }

        return (this.groups != null) ? this.groups[offset] : null;
    }

    public void reverse(boolean mirror) {
        if (this.text.length() > 0) {
            this.text = TextRun.Reverser.reverseString(this.text);
            if (this.levels != null) {
                // Levels and groups are reversed along with the text, so each entry still matches
                // its character.
                reverseArray(this.levels);
            }
            if (this.groups != null) {
                reverseGroups(this.groups);
            }
            this.reversed = !this.reversed;
            // Mirroring runs after the reversal, on the already reversed text.
            if (mirror) {
                this.text = com.belvovio.editor.internal.c.a.pd.internal.bidi.CharMirroring.mirror(this.text);
            }
        }
    }

    public void mirrorText() {
        if (this.text.length() > 0) {
            this.text = com.belvovio.editor.internal.c.a.pd.internal.bidi.CharMirroring.mirror(this.text);
        }
    }

    public boolean isReversed() {
        return reversed;
    }

    /**
     * Returns the same array when its length already matches; otherwise it copies into a new
     * array, cutting a longer source and padding a shorter one with zeros, so {1, 2} fitted to
     * length 4 gives {1, 2, 0, 0}. Null stays null.
     */
    private static int[] resizeArray(int[] source, int length) {
        if (source != null) {
            if (source.length == length) {
                return source;
            }
            int[] result = new int[length];
            int maxLength = source.length;
            for (int i = 0; i < maxLength && i < length; i++) {
                result[i] = source[i];
            }
            return result;
        }
        return source;
    }

    /**
     * Fits arrays the same way as resizeArray, but pads missing rows with null.
     */
    private static int[][] resizeGroups(int[][] source, int length) {
        if (source != null) {
            if (source.length == length) {
                return source;
            }
            int[][] result = new int[length][];
            int maxLength = source.length;
            for (int i = 0; i < maxLength && i < length; i++) {
                result[i] = source[i];
            }
            return result;
        }
        return source;
    }

    private static int[] createLevels(int[] levels, int spacing, int length) {
        if (levels == null && spacing >= 0) {
            levels = new int[length];
            for (int i = 0; i < length; i++) {
                levels[i] = spacing;
            }
        }

        return TextRun.resizeArray(levels, length);
    }

    private static void reverseArray(int[] array) {
        int length = array.length;
        int length1 = length / 2;
        // Swaps from both ends towards the middle; an odd length leaves the centre entry in place.
        for (int i = 0; i < length1; i++) {
            int temp = array[length - i - 1];
            array[length - i - 1] = array[i];
            array[i] = temp;
        }
    }

    private static void reverseGroups(int[][] groups) {
        int length = groups.length;
        int length1 = length / 2;
        for (int i = 0; i < length1; i++) {
            int[] temp = groups[length - i - 1];
            groups[length - i - 1] = groups[i];
            groups[i] = temp;
        }
    }

    public static class Reverser {
        /**
         * Reverses the string one char at a time through a char array.
         */
        public static String reverseString(String text) {
            char[] charArray = StringUtil.toCharArray(text);
            Array2.reverse(Array2.wrap(charArray));
            return StringUtil.fromCharArray(charArray);
        }
    }
}
