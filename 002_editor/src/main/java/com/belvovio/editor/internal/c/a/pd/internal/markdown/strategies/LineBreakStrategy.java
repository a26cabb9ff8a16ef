/*
 * Writes a line break as inline output. At context depth 1 or less it ends the line with a
 * Markdown hard break, two spaces followed by CRLF. At greater depth it writes an HTML <br> tag
 * instead. It reports 2048 as its extended supported feature.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.LineBreakStrategy")
@ApiType
public class LineBreakStrategy extends MarkdownStrategy {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.LineBreakStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 2048;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.LineBreakStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.LineBreakStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext context) {
        // Depth 2 or more writes "<br>"; depth 1, and also 0 or below, writes two spaces and
        // "\r\n".
        if (context.getDepth() > 1) {
            context.getWriter().write(context, "<br>");
        } else {
            // The two spaces before the CRLF make this a hard break in Markdown rather than a
            // plain newline.
            context.getWriter().write(context, "  \r\n");
        }
        return false;
    }
}
