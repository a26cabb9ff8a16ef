/*
 * Groups consecutive inlines that share a visible border into one span element while inlines are
 * visited in document order. trackInline is called for each inline. On a bordered inline it scans
 * forward to the last matching sibling, opens a "span" through the context and adds a style built
 * from the whole range. That last inline is kept as trackedInline until a later inline passes it.
 * onInlineRemoved and closeSpan end an open span early or at the end, and spanState carries what
 * the caller is told about the current span.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class BorderSpanTracker
{
    private FieldProcessor2 context;
    private Inline trackedInline;
    /**
     * 0 when no span is open, 1 while one is open, with bit 2 added when the whole range shares
     * highlight and shading.
     */
    private int spanState;
    private boolean isTopLevel;

    BorderSpanTracker(FieldProcessor2 context, boolean isTopLevel)
    {
        this.context = context;
        this.isTopLevel = isTopLevel;
    }

    /**
     * Suppose bordered runs A, B and C are followed by D, which has another border. The call for A
     * opens a span ending at C and returns 1 or 3, and the calls for B and C return the same
     * state. The call for D closes the span and returns 0 without checking D for a new span.
     */
    final int trackInline(Inline inline)
    {
        if (trackedInline == null)
        {
            if (inline.getFont().getBorder().isVisible())
            {
                Inline spanEnd = findSpanEnd(inline);
                // A bordered inline with no matching neighbour gets no span, so trackedInline
                // stays null.
                if (spanEnd != inline)
                {
                    // Must be set before buildSpanStyle, which ORs in 2; assigning it afterwards
                    // would drop that bit.
                    spanState = 1;
                    trackedInline = spanEnd;
                    context.getFieldInfo().openElement("span", 0);
                    context.getFieldResultType().add(buildSpanStyle(inline, spanEnd));
                }
            }
        }
        else if (Node.isBefore(trackedInline, inline))
        {
            endSpan();
        }
        return spanState;
    }

    final void onInlineRemoved(Inline inline)
    {
        if (trackedInline == inline)
            endSpan();
    }

    final void closeSpan()
    {
        if (trackedInline != null)
            endSpan();
    }

    private void endSpan()
    {
        context.getFieldInfo().closeNamedElement("span");
        spanState = 0;
        trackedInline = null;
    }

    private static Inline findSpanEnd(Inline inline)
    {
        Inline end = inline;
        Inline next = MapUtil.asType(inline.getNextSibling(), Inline.class);
        // Only Run and SpecialChar siblings extend the span, and only while their bidi and border
        // stay equal to the first inline's; any other node or a null sibling stops the scan.
        while ((next instanceof Run || next instanceof SpecialChar) &&
                next.getFont().getBidi() == inline.getFont().getBidi() &&
                next.getFont().getBorder().equals(inline.getFont().getBorder()))
        {
            end = next;
            next = MapUtil.asType(next.getNextSibling(), Inline.class);
        }
        return end;
    }

    private CssStyle buildSpanStyle(Inline start, Inline end)
    {
        boolean uniformFont = true;
        double maxFontSize = start.getFont().getSize();
        for (Node node : new DocumentRange(start, end))
        {
            Inline inline;
            if ((inline = MapUtil.asType(node, Inline.class)) != null)
            {
                // uniformFont turns false as soon as any inline differs from the start in
                // highlight string or shading, while maxFontSize keeps the largest size in the
                // range, so mixed sizes get the biggest one.
                uniformFont = uniformFont &&
                        inline.getFont().getHighlightColorString().equals(start.getFont().getHighlightColorString()) &&
                        inline.getFont().getShading().equals(start.getFont().getShading());
                maxFontSize = Math.max(inline.getFont().getSize(), maxFontSize);
            }
        }

        if (uniformFont)
        {
            spanState |= 2;
        }

        CssStyle css = new CssStyle();
        BorderWriter.write(start.getFont().getBorder(), css, isTopLevel);
        if (uniformFont)
        {
            // A non-empty highlight wins; shading is applied only when the highlight string is
            // empty.
            if (!start.getFont().getHighlightColorString().isEmpty())
                css.putValue("background-color", start.getFont().getHighlightColorString());
            else
                StyleResolver2.applyFill(start.getFont().getShading(), css);
        }
        css.putNumberWithScale("font-size", maxFontSize, 4);
        return css;
    }
}
