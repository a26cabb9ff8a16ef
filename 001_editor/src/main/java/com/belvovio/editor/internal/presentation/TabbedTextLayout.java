/*
 * Lays out and draws one line of paragraph text that may contain tab characters. layoutLine
 * measures the line's character range. If the line is wider than allowed, it moves the break back
 * to an earlier space and measures again. Each measurement splits the range at tabs into TextRun
 * pieces with x offsets. Each piece's width comes from TextLayoutEngine, and each tab advances to
 * the next tab offset. render then draws the stored runs on the line's baseline, so layoutLine
 * must run before render.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.tuples.Pair;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class TabbedTextLayout extends LayoutItem
{
    private final ParagraphRuns measureContext;

    private final TextLayoutEngine textMeasurer;

    private final AsyncDelegate2<Integer> lineBreakCallback;

    private final int startIndex;

    /**
     * This line's character range. range.first moves forward when leading spaces are skipped, and
     * range.second moves back each time the break is pulled back.
     */
    private Pair<Integer> range = new Pair<Integer>();

    private final FontInfo2 lineSpacing;

    private final List<TextRun> runs;

    public final int lineIndex;

    public final NamedPortion text;

    public final PortionStyle textFormat;

    public final boolean isLast;

    public TabbedTextLayout(
            ParagraphRuns aMeasureContext,
            NamedPortion aText,
            int lineIndex,
            Pair<Integer> range,
            PortionStyle aTextFormat,
            TextLayoutEngine aTextMeasurer,
            AsyncDelegate2<Integer> aLineBreakCallback,
            boolean isLastLine)
    {
        measureContext = aMeasureContext;
        text = aText;
        this.lineIndex = lineIndex;
        textFormat = aTextFormat;
        isLast = isLastLine;
        textMeasurer = aTextMeasurer;
        lineBreakCallback = aLineBreakCallback;
        lineSpacing = textFormat.getFont();
        // startIndex keeps the first index as it was passed in. layoutLine always starts from this
        // value, not from range.first.
        startIndex = range.first;
        range.copyTo(this.range);
        // Filled by layoutLine and read by render. It is cleared at the start of every layout
        // attempt, so it holds only the runs from the last attempt.
        runs = new List<TextRun>();
    }

    //// Where the actual line composition happens
    @Override
    public void layoutLine(PointF3 size, boolean atMinWidth, float indent)
    {
        // Leading spaces are skipped only when atMinWidth is set and the portion's normalized
        // language id is not empty. Only ' ' counts as a space here; tabs do not.
        int start = startIndex;
        if (text.portion != null)
        {
            String lc = text.portion.getFormat().getLanguageId();
            lc = StringHelper.normalize(lc);
            // Skip whitespace in the beginning of line
            if (atMinWidth && !StringHelper.isNullOrEmpty(lc))
            {
                String txt = text.index2;
                for (int i = start; i < range.second; i++)
                {
                    if (isSpaceAt(txt, i))
                    {
                        ++start;
                        continue;
                    }

                    break;
                }

                range.first = start;
            }
        }

        // Example: for "ab cd ef" at indices 0..8 that is too wide, the first retry breaks at 5
        // ("ab cd"), and the next at 2 ("ab"). The loop stops once the line fits, or once
        // moveBreakBack finds no space, even if the line is still too wide.
        do
        {
            runs.clear();
            final Vector33 sz = layoutSegment(new Pair<Integer>(start, range.second), indent, runs).copy();
            super.setSize(sz.copy());
        }
        while (super.getSize().x > size.x && moveBreakBack());
    }

    //// Rendering passes thru here
    @Override
    public void render(RenderContext3 context)
    {
        final PointF3 pos = super.getPosition().copy();
        // Runs are drawn at the line's top plus its measured height, so y is the same for every
        // run.
        pos.y += super.getSize().y;

        Iterator iterator = runs.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun r = (TextRun) iterator.next();
                // Each run's x is the line position plus the run's offset within the line. A
                // zero-sized rectangle passes only the drawing origin.
                context.drawText(r.text,
                                 new RectangleF2(pos.x + r.offset, pos.y, 0.0F, 0.0F),
                                 textFormat);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    //// Moves line break backward so that we always start and end segment of text with space
    private boolean moveBreakBack()
    {
        String txt = text.index2;
        int lastSpace = -1;
        // The search stops before range.first, so a space at the first index never becomes the
        // break and the segment keeps at least one character.
        for (int i = range.second - 1; i > range.first; --i)
        {
            if (isSpaceAt(txt, i))
            {
                lastSpace = i;
                break;
            }
        }

        if (lastSpace >= 0)
        {
            int breakAt = lastSpace;
            // Walks back over a run of consecutive spaces. For "ab  cd" with spaces at 2 and 3,
            // the break lands at 2, so the trailing spaces are left out of the line.
            for (int i = lastSpace - 1; i > range.first; --i)
            {
                if (!isSpaceAt(txt, i))
                {
                    break;
                }

                breakAt = i;
            }

            range.second = breakAt;
            // The callback receives the new end index, so the caller can start the next line from
            // there.
            lineBreakCallback.invoke(breakAt);
            return true;
        }

        return false;
    }

    /// Lays out part of the text and returns its size
    private Vector33 layoutSegment(Pair<Integer> range, float offset, IGenericList<TextRun> components)
    {
        String txt = text.index2;
        Vector33 size = Vector33.ZERO.copy();
        // The range passed in is a fresh Pair built by layoutLine. Moving its first index past
        // each tab therefore leaves this.range unchanged.
        for (int i = range.first; i < range.second; ++i)
        {
            char ch = txt.charAt(i);
            if (ch == '\t')
            {
                // Example with "ab\tcd": at the tab, "ab" becomes a run at offset 0. The tab
                // offset is then computed from indent plus the width of "ab", and it is added to
                // size.x. Afterwards "cd" becomes a run at the new size.x.
                Vector33 sz = layoutRemainder(new Pair<Integer>(range.first, i), size.x, components).copy();
                Vector33.add(size, sz).copyFieldsTo(size);
                final float xOffset = offset + sz.x;
                int nc = 0;
                // Define next tab position
                range.first = i + 1;
                int[] length = {nc};
                float nextPos = TextLayoutEngine.getTabOffset(measureContext, xOffset, length);
                nc = length[0];
                size.x += nextPos;
                offset = xOffset + nextPos;
            }
        }

        // Lays out the text after the last tab, or the whole range if it has no tab. If a tab is
        // the final character, this piece is empty and adds no run.
        Vector33.add(size, layoutRemainder(range.copy(), size.x, components)).copyFieldsTo(size);
        return size;
    }

    /// Always lays out one run. Cannot have tabs inside.
    private Vector33 layoutRemainder(Pair<Integer> range, float offset, IGenericList<TextRun> components)
    {
        // An empty or inverted range gives zero size and adds no run, for example two adjacent
        // tabs or a tab at the start.
        if (range.first >= range.second)
        {
            return Vector33.ZERO;
        }

        final Vector33 size = measureRange(range.copy()).copy();

        final TextRun txt = new TextRun();
        txt.offset = offset;
        txt.text = StringHelper.substring(text.index2, range.first, range.second - range.first);
        // A copy of the run is added to the list.
        components.addItem(txt.copy());
        return size;
    }

    /// Does the work for laying out remainder
    private Vector33 measureRange(Pair<Integer> range)
    {
        final ParagraphCharPosition begin = new ParagraphCharPosition(measureContext, lineIndex, range.first);
        final ParagraphCharPosition end = new ParagraphCharPosition(measureContext, lineIndex, range.second);
        final Vector3 wpos = new Vector3();
        final Vector3[] wpos2 = {wpos};
        // Measures from begin to end of this line. The delegate resolves every node to textFormat,
        // so the whole range is measured with one style. The final argument is a one-element array
        // the call writes its position result into.
        final float width = textMeasurer.measureWidth(measureContext,
                                                   begin,
                                                   end,
                                                   lineSpacing,
                                                   textFormat,
                                                   Integer.MIN_VALUE,
                                                   false,
                                                   new UnaryDelegate()
                                                   {
                                                       public PortionStyle resolveFormat(final Node2 p)
                                                       {
                                                           return textFormat;
                                                       }

                                                       @Override
                                                       public Object invoke(Object p)
                                                       {
                                                           return resolveFormat((Node2) p);
                                                       }
                                                   },
                                                   wpos2);
        wpos2[0].copyTo(wpos);
        final Vector33 sz = new Vector33();
        sz.x = width;
        // The height is the difference between the result's x and y. The offset is its y. For
        // example, (12, 3) gives a height of 9 and an offset of 3.
        sz.y = wpos.x - wpos.y;
        sz.offset = wpos.y;
        return sz;
    }

    //// Checks whether char at certain position is space character
    private static boolean isSpaceAt(String txt, int i)
    {
        final char ch = txt.charAt(i);
        return ch == ' ';
    }

    /// A component of laid out text
    private static class TextRun extends PropertyBase
    {
        /// x relative paragraph pos
        public float offset;

        public String text;

        public TextRun()
        {
        }

        public void copyTo(final TextRun aCopy)
        {
            aCopy.offset = offset;
            aCopy.text = text;
        }

        public TextRun copy()
        {
            final TextRun res = new TextRun();
            copyTo(res);
            return res;
        }

        private boolean sameAs(final TextRun aOther)
        {
            // Offsets are compared with exact float equality, so runs measured to slightly
            // different widths are not equal.
            return aOther.offset == offset && ObjectHelper.areEqual(aOther.text, text);
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public int hashCode()
        {
            return HashUtil.combine(offset, text);
        }

        @Override
        public boolean equals(final Object aOther)
        {
            if (ObjectHelper.areSame(null, aOther))
            {
                return false;
            }

            if (ObjectHelper.areSame(this, aOther))
            {
                return true;
            }

            if (!(aOther instanceof TextRun))
            {
                return false;
            }

            return sameAs((TextRun) aOther);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(final Object aTo_)
        {
            copyTo((TextRun) aTo_);
        }
    }
}
