/*
 * Measures the text runs in styleRef for one line, appending a RunInfo per measured run to entries
 * and accumulating the total width. Without wrapping, and when neither alignment is 1821, every
 * run is measured and the list is emptied. Otherwise fitsLine counts the leading runs that fit
 * maxWidth. Those runs are measured and removed, and the rest stay in the list for a later line.
 * When nothing overflows, every run is measured. endsWithBreak copies bold[0], which fitsLine sets
 * when it meets a run with fontSize 16.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.common.text.CodePoint;
import com.belvovio.editor.internal.pdf.content.CodePointSplitter;
import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

abstract class WrappedTextMeasurer extends TextMeasurer2
{

    protected WrappedTextMeasurer(boolean scaleFont, boolean[] bold, float fontSize, float dpi,
        GeometryAdjust xfrm, float offsetX, double[] shadow)
    {
        super(scaleFont, bold, fontSize, dpi, xfrm, offsetX, shadow);
    }

    @Override
    void prepare() throws Exception
    {

        ArrayList list = styleRef.getRuns();
        Font baseTextFormat = styleRef.getCellStyle().getFont();
        float w = 0;

        if (!styleRef.getCellStyle().isTextWrapped() && (styleRef.getCellStyle().getVerticalAlignment() != 1821)
            && (styleRef.getCellStyle().getHorizontalAlignment() != 1821))
        {
            for (int i = 0; i < list.size(); i++)
            {
                TextRunBuilder rc = (TextRunBuilder) list.get(i);
                // Runs with empty text are measured only when keepEmpty is set.
                if ((rc.text != null && rc.text.length() > 0) || styleRef.keepEmpty)
                {
                    if (rc.font == null)
                    {
                        rc.font = baseTextFormat;
                    }
                    rc.text = StringHelper.replace(rc.text, "\0", "");
                    // One-element array so measureFragment can add to the running width.
                    float[] ww =
                    {
                        w
                    };
                    measureFragment(rc, ww);
                    w = ww[0];
                }
            }
            ListUtil.removeRange(list, 0, list.size());
        }
        else
        {
            // rc[0] receives the run count from fitsLine.
            int continuty = 0;
            int[] rc =
            {
                continuty
            };
            if (fitsLine(baseTextFormat, lineOffset, list, scaleFont, bold, maxWidth, rc))
            {
                // Always takes index 0 and removes it, so the first rc[0] runs are consumed. Empty
                // runs among them are dropped without being measured.
                for (int i = 0; i < rc[0]; i++)
                {
                    TextRunBuilder rc1 = (TextRunBuilder) list.get(0);
                    if (rc1.text != null && rc1.text.length() > 0)
                    {
                        float[] ww =
                        {
                            w
                        };
                        measureFragment(rc1, ww);
                        w = ww[0];
                    }
                    list.remove(0);
                }
                // One empty run left at the front after the cut is discarded as well.
                if (list.size() > 0)
                {
                    TextRunBuilder rc1 = (TextRunBuilder) list.get(0);
                    if (rc1.text == null || rc1.text.length() == 0) list.remove(0);
                }

            }
            else
            {
                // fitsLine has visited every run here, so NUL characters are already stripped and
                // fonts assigned.
                for (int i = 0; i < list.size(); i++)
                {
                    TextRunBuilder rc1 = (TextRunBuilder) list.get(i);
                    if ((rc1.text != null && rc1.text.length() > 0) || styleRef.keepEmpty)
                    {
                        if (rc1.font == null)
                        {
                            rc1.font = baseTextFormat;
                        }
                        float[] ww =
                        {
                            w
                        };
                        measureFragment(rc1, ww);
                        w = ww[0];
                    }
                }
                ListUtil.removeRange(list, 0, list.size());
            }
        }

        width = w;
        endsWithBreak = bold[0];
    }


    // Counts the runs that fit into the available width; the count is returned in inherits4[0]
    private boolean fitsLine(Font baseTextFormat, float w, ArrayList list, boolean inherits2,
        boolean[] inherits, float inherits3, int[] inherits4) throws Exception
    {

        Font curTextFormat = null;
        Evaluable font = null;
        // The count starts at -1 and rises at the start of each run, so it always equals the
        // current run's index.
        inherits4[0] = -1;
        float fw = 0;
        float lineWidth = 0;
        int sepIndex = -1;


        for (int i = 0; i < list.size(); i++)
        {
            TextRunBuilder rc = (TextRunBuilder) list.get(i);
            inherits[0] = false;
            inherits4[0]++;

            if (rc.font == null)
            {
                rc.font = baseTextFormat;
            }
            // Fonts are compared by reference, so the lookup and fw are redone only when the run's
            // font object changes.
            if (font == null || curTextFormat == null || rc.font != curTextFormat)
            {
                font = FontConfigContext.getFontProvider().findFont(rc.font.getName(), rc.font.getStyle(), false);
                fw = measureFontWidth(font, rc) * (float) dashPattern[1];
                curTextFormat = rc.font;
            }

            // A run with fontSize 16 ends the line and sets inherits[0]. If a stretch of spaces
            // began at sepIndex, runs from there are trimmed and the count is reset to sepIndex.
            if (rc.fontSize == 16)
            {
                inherits[0] = true;
                if (sepIndex > -1)
                {
                    ListUtil.removeRange(list, sepIndex, inherits4[0] - sepIndex);
                    inherits4[0] = sepIndex;
                }
                return true;
            }

            rc.text = StringHelper.replace(rc.text, "\0", "");
            CodePoint[] codePoints = CodePointSplitter.getInstance().splitChars(rc.text);

            for (int k = 0; k < codePoints.length; k++)
            {
                // sepIndex marks the run where an unbroken tail of spaces (code point 32) began,
                // and this can span runs. Any other character clears it.
                if (codePoints[k].value == 32)
                {
                    if (sepIndex == -1) sepIndex = inherits4[0];
                }
                else
                {
                    sepIndex = -1;
                }

                // Each code point adds the same width fw. With maxWidth 10 and fw 3, the fourth
                // character overflows because 9+3-0.0001 > 10. The count then equals the
                // overflowing run's index, and is raised to 1 if that is the first run.
                if (lineWidth + fw - 0.0001f > inherits3)
                {
                    if (inherits4[0] == 0) inherits4[0]++;
                    return true;
                }
                lineWidth += fw;
            }
        }

        // False means every run fit within the width.
        return false;
    }

    private void measureFragment(TextRunBuilder rc, float[] w) throws Exception
    {

        float ww = 0;
        Evaluable font;
        font = FontConfigContext.getFontProvider().findFont(rc.font.getName(), rc.font.getStyle(), false);

        float fh = scaleValue(rc.font.getDoubleSize(), fontSize);
        float awh = measureWithStyle(font, fh, rc);
        // Advance width is converted from screenDpi units to points (×72/screenDpi) and scaled by
        // dashPattern[1]; this value, not ww, is added to the running width.
        float aww = measureFontWidth(font, rc) * 72f / WrappedTextMeasurer.screenDpi * (float) dashPattern[1];
        // Superscript and subscript text is measured at the font height times
        // MathUtil.superscriptScale.
        if (!rc.font.isSuperscript() && !rc.font.isSubscript())
        {
            ww = measureString(font, rc.text, fh);
        }
        else
        {
            ww = measureString(font, rc.text, fh * MathUtil.superscriptScale);
        }
        // offsetY keeps the largest ww measured so far.
        if (ww > offsetY)
        {
            offsetY = ww;
        }
        w[0] += aww;
        // The RunInfo records the running width after this run is added.
        ListUtil.add(entries, new RunInfo(rc, 0, w[0], ww, aww, awh));
    }
}
