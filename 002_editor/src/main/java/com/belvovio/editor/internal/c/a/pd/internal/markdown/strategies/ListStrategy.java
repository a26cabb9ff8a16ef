/*
 * Writes list containers and supplies the spacing around them. beginWrite marks the context as in
 * a list, pushes a ListState only if the output does not already hold one, and saves the current
 * indent level in a field that endWrite restores. endWrite closes the element and pops the
 * ListState only when no list tag 6 is left on the tag stack. It also sets list continuation when
 * the enclosing tag is another list. The spacing methods pick 0, 2 or 3 from single flag bits and
 * the formatter setting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.states.ListState;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Writing to MD lists.
 */
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy")
@ApiType
public class ListStrategy extends MarkdownStrategy {

    /**
     * Indent level captured by the latest beginWrite and written back by endWrite, so indentation
     * changed inside the list is undone when it closes.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.realLevel")
    private int realLevel;

    /**
     * Extended supported feature argument.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 16;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext ctx) {
        ctx.addTag(6);
        ctx.setInList(true);
        // Nested lists reuse the ListState already on the output, so only the outermost list
        // pushes one, and the pop in endWrite waits until no list tag remains.
        if (!ctx.getOutput().hasState(TypeHelper.typeOf(ListState.class))) {
            ctx.getOutput().addState(new ListState());
        }
        // A level of 0 is raised to 1; any nonzero level is kept as it is.
        if (ctx.getListLevel() == 0) {
            ctx.setListLevel(1);
        }
        realLevel = ctx.getIndentLevel();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext ctx) {
        // endElement runs before the tag stack is read, so the scan below sees the stack as it
        // stands after this element closes.
        ctx.endElement();
        ctx.setIndentLevel(realLevel);
        Integer[] tags = ctx.getTagStack();
        boolean isNested = false;
        for (int i = 0; i < tags.length; i++) {
            if (tags[i] == 6) {
                isNested = true;
                break;
            }
        }
        if (!isNested) {
            ctx.getOutput().popState();
        }
        // peekTag reads the top tag left after closing. When it is 6 the list sits directly inside
        // another list and continuation is turned on; otherwise it is cleared.
        if (ctx.peekTag() == 6) {
            ctx.setListContinuation(true);
        } else {
            ctx.setListContinuation(false);
        }
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext ctx, MarkdownContext parent) {
        // The formatter 2 case must be checked first. With the 0x10000 bit set it yields 2, any
        // other formatter yields 3, and without the bit the result is 0.
        if ((parent.getElementInfo().getFlags() & 0x10000) == 65536 &&
                ctx.getSettings().getFormatter() == 2) {
            return 2;
        }
        if ((parent.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 3;
        }
        return 0;
    }

    /**
     * Gets leading space.
     *
     * @param ctx Markdown Context
     * @return Required Leading space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext ctx) {
        // isEmptyText runs first on every call. 3 is chosen only when text other than spaces and
        // line breaks precedes this list inside its inline parents and the formatter is 1;
        // otherwise the result is 2.
        if (!isEmptyText(ctx.getParent(), ctx.getStart()) &&
                ctx.getSettings().getFormatter() == 1) {
            return 3;
        }
        return 2;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext ctx, MarkdownContext parent) {
        if ((parent.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 3;
        }
        return 0;
    }

    /**
     * Gets trailing space.
     *
     * @param ctx  Markdown Context
     * @param last Markdown Context
     * @return Required Trailing space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext last) {
        // Checks run in order and the first match wins. Bit 0x40 or bit 1 gives 2 only with
        // formatter 1, bit 0x10 (16, the value extendedSupportedFeature returns) gives 2 for any
        // formatter, and everything else gives 3.
        if ((ctx.getElementInfo().getFlags() & 0x40) == 64 &&
                ctx.getSettings().getFormatter() == 1) {
            return 2;
        }
        if ((ctx.getElementInfo().getFlags() & 1) == 1 &&
                ctx.getSettings().getFormatter() == 1) {
            return 2;
        }
        if ((ctx.getElementInfo().getFlags() & 0x10) == 16) {
            return 2;
        }
        return 3;
    }

    /**
     * Walks up the inline ancestors and checks that the text written before the given index is whitespace only.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ListStrategy.IsEmptyText(MarkdownContext,int)")
    private boolean isEmptyText(MarkdownContext ctx, int startIndex) {
        // Stops at the first null or non-inline context and returns true there, so a null starting
        // context returns true at once.
        while (ctx != null && ctx.getElementInfo().isInline()) {
            if ((ctx.getElementInfo().getFlags() & 0x10000) == 65536) {
                // Reads what this ancestor wrote from its start up to startIndex, passing
                // startIndex minus start as the length. With start 10 and startIndex 13 it checks
                // three characters: "  \n" passes, while a tab or letter fails.
                String s = ctx.getOutput().getBuffer().substring(ctx.getStart(), startIndex - ctx.getStart());
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c != ' ' && c != '\r' && c != '\n') {
                        return false;
                    }
                }
            } else {
                // An inline ancestor without the 0x10000 bit counts as non-empty, whatever it
                // wrote.
                return false;
            }
            // The next, outer ancestor is checked only up to where this one began, so each stretch
            // of output is examined once.
            startIndex = ctx.getStart();
            ctx = ctx.getParent();
        }
        return true;
    }

}
