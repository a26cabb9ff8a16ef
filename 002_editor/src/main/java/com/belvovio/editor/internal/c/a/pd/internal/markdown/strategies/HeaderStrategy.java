/*
 * Writes a Markdown ATX heading for an element. beginWrite emits as many '#' characters as the
 * subclass's getHeaderLevel returns, then one space, and endWrite ends the block through the
 * context. The spacing methods ask for 2 before and after the heading. They ask for 2 on the open
 * and close sides only when bit 0x10000 of the current element-info flags is set. Subclasses
 * supply only the level; all output and spacing come from here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy")
@ApiType
abstract class HeaderStrategy extends MarkdownStrategy {
    /**
     * Number of '#' marks written. It is read on every pass of the loop in beginWrite, so it must
     * return the same value each time. A value of 0 or less writes no marks and leaves only the
     * space.
     */
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.HeaderLevel")
    protected abstract int getHeaderLevel();

    /**
     * @return Returns 2.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.WrapOption")
    public int getWrapOption() {
        return 2;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext context) {
        // Sets the context spacing to 4 before any heading marks are written.
        context.setSpacing(4);
        // For level 3 this writes "###" and then " ", giving "### ".
        for (int i = 0; i < getHeaderLevel(); i++) {
            context.getWriter().write(context, "#");
        }
        context.getWriter().write(context, " ");
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext context) {
        // Ends the block that the heading opened, so later output starts outside it.
        context.endBlock();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext previous, MarkdownContext current) {
        // 0x10000 equals 65536, so this tests whether that single flag bit is set: flags 0x10001
        // give 2, while flags 0x00001 give 0.
        if ((current.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext context) {
        return 2;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext previous, MarkdownContext current) {
        if ((current.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HeaderStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext previous, MarkdownContext current) {
        return 2;
    }
}
