/*
 * Writes a code block as indented text under mode 12. beginWrite pushes the mode, writes four
 * spaces, then pushes a FenceMarker onto the output. endWrite pops the marker and then the mode,
 * in reverse order of beginWrite, so the output's marker stack and the context's mode stack stay
 * balanced. The spacing methods pick values from the neighbours' tag flags, whether the previous
 * element is inline, and the formatter option.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.markers.FenceMarker;

@DocReference(id = "T:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy")
@ApiType
public class CodeBlockStrategy extends MarkdownStrategy {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.CanEncode")
    public boolean canEncode() {
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(final Element element, final MarkdownContext context) {
        // The mode is pushed first, so the four-space indent below is already written under mode
        // 12.
        context.pushMode(Integer.valueOf(12));
        // Code blocks are written as indented text
        context.getOutput().write(context, "    ");
        // The marker is pushed after the indent, so the indent itself is written without the
        // FenceMarker on the output.
        context.getOutput().pushMarker(new FenceMarker());
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(final Element element, final MarkdownContext context) {
        // Undoes beginWrite in reverse order: first the marker, then the mode.
        context.getOutput().popMarker();
        context.popMode();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Set bit 0x10000 on the next context gives 3 here, while getTrailingCloseSpace gives 2;
        // this is the reverse of the blockquote's 2 and 3 pair.
        if ((next.getElementInfo().getTagFlags() & 0x10000) == 65536) {
            return 3;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(final MarkdownContext context) {
        // The null test comes first, so getPrevious is never dereferenced when there is no
        // previous context. A missing or block-level previous gives 2; only an inline previous
        // gives 3.
        if (context.getPrevious() == null || !context.getPrevious().getElementInfo().isInline()) {
            return 2;
        }
        return 3;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Set bit 0x10000 on the next context gives 2; otherwise 0.
        if ((next.getElementInfo().getTagFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.CodeBlockStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Returns 3 only when the previous context has bit 0x10 and formatter 1; for example, bit
        // 0x10 with formatter 2 still gives 2.
        if ((previous.getElementInfo().getTagFlags() & 0x10) == 16 && previous.getOptions().getFormatter() == 1) {
            return 3;
        }
        return 2;
    }
}
