/*
 * Serializes the entries of the inherited index map as a semicolon-separated text string. For each
 * index that is not in the removed list, it can write a page label and tag taken from the entry's
 * path segment. It then writes the entry's weight, size and offset, each as a percentage of a
 * caller-supplied length. Empty comma placeholders keep later fields in their positions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.foundation.rendering.FlagIndexMap;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

/*internal*/ class PageSpacingSerializer extends FlagIndexMap
{
    /**
     * All formatPercent calls share this culture, so every number is written under en-us rules.
     */
    private static CultureInfo2 invariantCulture = new CultureInfo2("en-us");
    private boolean writePageLabels = false;

    public PageSpacingSerializer(ImageResources imageResources, int segLen, boolean writePageLabels)
    {
        this(imageResources, segLen, writePageLabels, null);
    }

    public PageSpacingSerializer(ImageResources imageResources, int segLen, boolean writePageLabels,
                                 List<Integer> removedIndices)
    {
        super(imageResources, segLen, removedIndices);
        this.writePageLabels = writePageLabels;
    }

    /**
     * Scales value against len to a percentage and rounds it to four decimals before formatting
     * with "R". For example, value 5 and len 50 give "10". A len of zero makes the float division
     * give infinity or NaN.
     */
    private static String formatPercent(float value, float len)
    {
        return DoubleHelper.formatDouble(
            MathUtil.round((double) (value * 100.0f / len), 4), "R", invariantCulture);
    }

    /**
     * Format segments for serialization
     *
     * @param len length
     * @return string with segments
     */
    public String format(float len)
    {
        return format(len, null);
    }

    public String format(float len, List<Integer> pageList)
    {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (int i = 0; i < getLength(); i++)
        {
            // Indices in the removed list produce no output, not even a separator.
            if ((getRemovedIndices() != null) && getRemovedIndices().contains(i))
            {
                continue;
            }

            ImageResources.PathSegment seg = getSegment(i);
            if (writePageLabels && (seg != null))
            {
                // The label is left out when both parts equal 1. For example, 3 and 1 give "(3)",
                // and 1 and 2 give "(1:2)".
                if ((seg.getFirst() != 1) || (seg.getSecond() != 1))
                {
                    sb.append(StringUtil.format(new Object[]{"(", seg.getFirst()}));
                    if (seg.getSecond() != 1)
                    {
                        sb.append(StringUtil.format(new Object[]{":", seg.getSecond()}));
                    }

                    sb.append(")");
                }

                if (seg.getTag() > -1)
                {
                    sb.appendInt(seg.getTag());
                }
            }

            float w = getWeight(i);
            float z = getSize(i);
            float a = getOffset(i);

            // -1 marks a missing weight and zero marks a missing size or offset. For example,
            // weight -1, size 0, offset 5 and len 50 give ",,,10".
            if (w != -1.0f)
            {
                sb.append(StringUtil.format(new Object[]{',', formatPercent(w, len)}));
            }
            else if ((z != 0.0f) || (a != 0.0f))
            {
                sb.append(',');
            }

            if (z != 0.0f)
            {
                sb.append(StringUtil.format(new Object[]{',', formatPercent(z, len)}));
            }
            else if (a != 0.0f)
            {
                sb.append(',');
            }

            if (a != 0.0f)
            {
                sb.append(StringUtil.format(new Object[]{',', formatPercent(a, len)}));
            }

            sb.append(';');
        }

        // Removes every trailing semicolon, so a map with no written entries yields an empty
        // string.
        return StringUtil.trimEnd(sb.toString(), new char[]{';'});
    }
}
