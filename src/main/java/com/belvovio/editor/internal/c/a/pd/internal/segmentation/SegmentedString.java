/*
 * Splits a string at stored character offsets and gives prefix, suffix and joined views of it. The
 * offsets array fixes the segment count at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentation;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.text.util.Substrings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SegmentedString
{
    private int[] offsets;
    private String text;
    private int count;

    private SegmentedString(String text, int[] offsets)
    {
        this.text = text;
        this.offsets = offsets;
        this.count = offsets.length;
    }

    public int getCount()
    {
        return this.count;
    }

    public String getSegment(int index)
    {
        // Prefix of text up to offsets[index]; index must be 0 to getCount() minus 1.
        return Substrings.substring(text, 0, offsets[index]);
    }

    public String getSegmentText(int index)
    {
        // Suffix of text from offsets[index] to the end.
        return StringUtil.substring(text, offsets[index]);
    }

    public int[] getOffsets()
    {
        // Returns the held array itself, so changing it changes later segments.
        return offsets;
    }

    @Override
    public String toString()
    {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        // Offsets are read as ascending positions; for example, text "abcdef" with offsets {2, 4}
        // prints "ab-cd-ef".
        int offset = 0;
        for (int i = 0; i < count; ++i)
        {
            sb.append(StringUtil.concat(new String[]{Substrings.substring(text, offset, offsets[i]), "-"}));
            offset = offsets[i];
        }
        sb.append(StringUtil.substring(text, offset));
        return sb.toString();
    }

}
