/*
 * Renders a table element as a pipe-delimited Markdown table once all of its cells have been
 * collected. beginWrite clears the context's table model and keeps the writer's current builder in
 * a field. Cell strategies then send each cell's text into its own builder inside that model.
 * endWrite restores the kept builder and writes, in order, a header line, a dash separator line
 * and one line per row, all padded to shared column widths. The two calls must run in that order
 * on one instance, because the field links them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy")
@ApiType
public class TableStrategy extends MarkdownStrategy {
    /**
     * Builder that was current when beginWrite ran; endWrite writes the finished table back into
     * it after the cell builders have taken over the writer.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.saved")
    private TextBuilder2 saved;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 8192;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.WrapOption")
    public int getWrapOption() {
        return 2;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.AddSpaces(MarkdownContext,int)")
    private void addSpaces(MarkdownContext context, int amount) {
        // Pads a cell with the given number of spaces through the context writer.
        context.getWriter().write(context, Strings.repeat(' ', amount));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element node, MarkdownContext context) {
        // The table model is cleared here, so headers and rows from an earlier table do not leak
        // into this one.
        context.getTable().clear();
        saved = context.getWriter().getCurrentBuilder();
        context.pushBlockType(Integer.valueOf(16));
        // Writes an empty string into the kept builder while block type 16 is current, before any
        // cell redirects the writer.
        context.getWriter().write(context, Strings.EMPTY);
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element node, MarkdownContext context) {
        int cols;
        int[] maxwidth;
        int nCell;
        int oldIndent;
        // Cell strategies leave the writer pointing at the last cell builder, so it must be
        // restored before the table text is emitted.
        context.getWriter().setCurrentBuilder(saved);
        // Column count is the header count or the longest row, whichever is larger, so rows of
        // uneven length are padded out to the full width.
        cols = context.getTable().headers.size();
        Iterator countIterator = context.getTable().rows.iterator();
        try {
            while (countIterator.hasNext()) {
                cols = MathHelper.max(cols, ((List2) countIterator.next()).size());
            }
        } finally {
            // Each iterator is disposed in a finally block only when it implements Disposable; the
            // same pattern repeats for the width and row loops.
            if (TypeHelper.isInstance(countIterator, Disposable.class)) {
                ((Disposable) countIterator).dispose();
            }
        }
        // Every column is at least one character wide, widened to its widest cell.
        maxwidth = new int[cols];
        for (int i = 0; i < maxwidth.length; i++) {
            maxwidth[i] = 1;
        }
        for (int i = 0; i < context.getTable().headers.size(); i++) {
            // Header lengths only ever widen a column, so a column narrower than one character
            // cannot come out of this loop.
            maxwidth[i] = MathHelper.max(maxwidth[i], context.getTable().headers.get_Item(i).length());
        }
        Iterator widthIterator = context.getTable().rows.iterator();
        try {
            while (widthIterator.hasNext()) {
                List2 r = (List2) widthIterator.next();
                for (int i = 0; i < r.size(); i++) {
                    // Every cell width is at most maxwidth[i], so the padding computed below is
                    // never negative.
                    maxwidth[i] = MathHelper.max(maxwidth[i], ((TextBuilder2) r.get_Item(i)).length());
                }
            }
        } finally {
            if (TypeHelper.isInstance(widthIterator, Disposable.class)) {
                ((Disposable) widthIterator).dispose();
            }
        }
        // Header line: each column is written as "| " plus the text, padded to the column width,
        // then a space. A missing header becomes blank padding of the same width.
        nCell = 0;
        while (nCell < cols) {
            {
                context.getWriter().write(context, "| ");
                if (context.getTable().headers.size() > nCell) {
                    context.getWriter().write(context, context.getTable().headers.get_Item(nCell).toString());
                    addSpaces(context, maxwidth[nCell] - context.getTable().headers.get_Item(nCell).toString().length());
                } else {
                    addSpaces(context, maxwidth[nCell]);
                }
                context.getWriter().write(context, " ");
            }
            nCell++;
        }
        // Example: headers ["Name"] and one row ["Al","x"] give widths [4,1]. That yields the
        // header line "| Name |   |", the separator "|------|---|" and the row "| Al   | x |".
        context.getWriter().write(context, "|");
        // Header mode is switched on after the header line and is not switched back within this
        // method.
        context.setHeaderMode(true);
        oldIndent = context.getIndent();
        // The line break is written with the line-options indent in effect, and the element's own
        // indent is restored immediately after.
        context.setIndent(context.getLineOptions().getIndent());
        context.getWriter().write(context, "\r\n");
        context.setIndent(oldIndent);
        nCell = 0;
        while (nCell < cols) {
            {
                context.getWriter().write(context, "|");
                // Each separator segment is the column width plus 2 dashes, matching the "| "
                // prefix and the trailing space of a cell.
                context.getWriter().write(context, Strings.repeat('-', maxwidth[nCell] + 2));
            }
            nCell++;
        }
        context.getWriter().write(context, "|");
        Iterator rowIterator = context.getTable().rows.iterator();
        try {
            while (rowIterator.hasNext()) {
                List2 r = (List2) rowIterator.next();
                oldIndent = context.getIndent();
                context.setIndent(context.getLineOptions().getIndent());
                context.getWriter().write(context, "\r\n");
                context.setIndent(oldIndent);
                nCell = 0;
                while (nCell < cols) {
                    {
                        context.getWriter().write(context, "| ");
                        // A row shorter than cols gets blank cells padded to the column width, so
                        // every row has the same number of pipes.
                        if (r.size() > nCell) {
                            context.getWriter().write(context, r.get_Item(nCell).toString());
                            addSpaces(context, maxwidth[nCell] - r.get_Item(nCell).toString().length());
                            context.getWriter().write(context, " ");
                        } else {
                            addSpaces(context, maxwidth[nCell]);
                            context.getWriter().write(context, " ");
                        }
                    }
                    nCell++;
                }
                context.getWriter().write(context, "|");
            }
        } finally {
            if (TypeHelper.isInstance(rowIterator, Disposable.class)) {
                ((Disposable) rowIterator).dispose();
            }
        }
        // The block type pushed in beginWrite is popped only after all table lines have been
        // written.
        context.popBlockType();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext next, MarkdownContext current) {
        // Returns 3 only when the current style carries bit 0x10000, and 0 otherwise.
        if ((current.getCurrentStyle().getFlags() & 0x10000) == 65536) {
            return 3;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext state) {
        // Gives 3 when a previous context exists and is a block or carries 0x2000, which is this
        // strategy's own feature bit; otherwise gives 2, including when no previous context
        // exists.
        if ((state.getPrevious() != null) && (state.getPrevious().getCurrentStyle().isBlock() || (state.getPrevious().getCurrentStyle().getFlags() & 0x2000) == 8192)) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext current, MarkdownContext next) {
        // Only bit 0x10000 on the next context's style gives 2 here; anything else gives 0.
        if ((next.getCurrentStyle().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TableStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext current, MarkdownContext next) {
        // Fixed at 2, whatever the current and next contexts are.
        return 2;
    }
}
