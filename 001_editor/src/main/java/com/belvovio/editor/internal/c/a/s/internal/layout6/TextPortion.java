/*
 * Text fragment node whose constructor fits the optional starts, widths and groups arrays to the
 * text's length. collectRuns adds one span built from the widths or, without them, from the text
 * length. reverse flips the text and the width and group arrays in place, toggles the mirrored
 * flag and can apply TextMirror, while normalize only applies TextMirror.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.mirroring.TextMirror;
import com.belvovio.editor.internal.spans.Span;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Text fragment with optional per-character starts, widths and groups.
 */
public class TextPortion extends LayoutNode {

    protected String text;
    protected int[] starts;
    protected int[] widths;
    protected int[][] groups;
    protected boolean mirrored;

    public TextPortion(int position, int limit, String text, int[] starts, int[] widths, int[][] groups, boolean modify) {
        super(position, limit);
        // A null text counts as length 0 here, but collectRuns without widths, reverse and
        // normalize all call text.length() and need non-null text.
        int length = text != null ? text.length() : 0;
        this.text = text;
        this.starts = resizeArray(starts, length);
        // Without widths and with a non-negative limit, every character gets the limit: text "abc"
        // with limit 12 gives {12, 12, 12}.
        this.widths = fillArray(widths, limit, length);
        this.groups = resizeJaggedArray(groups, length);
        mirrored = modify;
    }

    public TextPortion(int position, int limit, String text, int[] starts, int[] widths, int[][] groups) {
        this(position, limit, text, starts, widths, groups, false);
    }

    public final String getText() {
        return text;
    }

    public final int[] getStarts() {
        return starts;
    }

    public final int[] getWidths() {
        return widths;
    }

    @Override
    public List<Span> collectRuns(List<Span> indiv) {
        Span rs = null;
        if (this.getWidths() != null) {
            rs = new Span(this, this.getWidths());
        } else {
            rs = new Span(this, -1, text.length());
        }
        indiv.addItem(rs);

        return indiv;
    }

    public final void reverse(boolean applyMirroring) {
        // Empty text is left as it is, and the mirrored flag is not toggled.
        if (text.length() > 0) {
            text = TextReverser.reverse(text);

            if (widths != null) {
                reverseArray(widths);
            }

            if (groups != null) {
                reverseRows(groups);
            }

            mirrored = !mirrored;

            if (applyMirroring) {
                text = TextMirror.mirror(text);
            }
        }
    }

    public final void normalize() {
        if (text.length() > 0) {
            text = TextMirror.mirror(text);
        }
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    private static int[] resizeArray(int[] input, int length) {
        if (input != null) {
            // An array of the right length is returned itself, not copied. Otherwise the prefix is
            // copied and the rest is padded with zeros: {5, 6} resized to length 3 gives {5, 6,
            // 0}, and to length 1 gives {5}.
            if (input.length == length) {
                return input;
            }
            int[] output = new int[length];
            int ln = input.length;
            for (int i = 0; i < ln && i < length; i++) {
                output[i] = input[i];
            }
            return output;
        }
        return input;
    }

    private static int[][] resizeJaggedArray(int[][] input, int length) {
        if (input != null) {
            if (input.length == length) {
                return input;
            }
            // Rows beyond the end of the input are left null.
            int[][] output = new int[length][];
            int ln = input.length;
            for (int i = 0; i < ln && i < length; i++) {
                output[i] = input[i];
            }
            return output;
        }
        return input;
    }

    private static int[] fillArray(int[] output, int value, int length) {
        // Given widths are only resized, and a negative limit with no widths keeps the result
        // null.
        if (output != null || value < 0) {
            return resizeArray(output, length);
        }
        output = new int[length];
        for (int i = 0; i < length; i++) {
            output[i] = value;
        }
        return output;
    }

    private static void reverseArray(int[] array) {
        int length = array.length;
        int halfLength = length / 2;
        int j;
        // Swaps from both ends toward the middle, and for odd lengths the middle element stays
        // put: {1, 2, 3} becomes {3, 2, 1}.
        for (int i = 0; i < halfLength; i++) {
            j = length - i - 1;
            int tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
        }
    }

    private static void reverseRows(int[][] rows) {
        int length = rows.length;
        int halfLength = length / 2;
        int j;
        // Swaps row references only; the contents of each row keep their order.
        for (int i = 0; i < halfLength; i++) {
            j = length - i - 1;
            int[] tmpRow = rows[j];
            rows[j] = rows[i];
            rows[i] = tmpRow;
        }
    }

    public static class TextReverser {

        /**
         * Reverses the string one char at a time, through a char array handed to ArrayHelper2.
         */
        public static String reverse(String s) {
            char[] arr = StringHelper.toCharArray(s);
            ArrayHelper2.reverse(ArrayHelper2.asList(arr));
            return StringHelper.fromChars(arr);
        }
    }
}
