package com.belvovio.editor.internal.c.a.pd.internal.breaks;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Holds a string together with a list of offsets that split it into parts.
 */
public class TextRuns {
    private String text;
    private int[] offsets;
    private int count;

    /**
     * The count is fixed from the offsets length. The array is stored as given, and getOffsets
     * returns that same array.
     */
    private TextRuns(String text, int[] offsets) {
        this.text = text;
        this.offsets = offsets;
        this.count = offsets.length;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns the text from the start up to the offset at the given index.
     */
    public String getRunText(int index) {
        // Offsets are measured from the start of the text. For "abcdef" with offsets {2, 4}, index
        // 1 gives "abcd".
        return Strings.substring(this.text, 0, this.offsets[index]);
    }

    /**
     * Returns the text from the offset at the given index to the end.
     */
    public String getRunSuffix(int index) {
        return StringUtil.substring(this.text, this.offsets[index]);
    }

    /**
     * Returns the split offsets.
     */
    public int[] getOffsets() {
        return this.offsets;
    }

    @Override
    public String toString() {
        // Joins the segments between offsets with "-". For "abcdef" with {2, 4} this gives
        // "ab-cd-ef", which assumes ascending offsets.
        ManagedStringBuilder sb = new ManagedStringBuilder();
        int i0 = 0;
        for (int i = 0; i < this.count; i++) {
            sb.append(StringUtil.concat(new String[] {
                    Strings.substring(this.text, i0, this.offsets[i]), "-" }));
            i0 = this.offsets[i];
        }
        sb.append(StringUtil.substring(this.text, i0));
        return sb.toString();
    }
}
