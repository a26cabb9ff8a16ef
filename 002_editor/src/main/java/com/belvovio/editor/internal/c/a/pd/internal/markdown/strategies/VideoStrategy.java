/*
 * Writes an element that has a src attribute as Markdown image syntax, ![](src "title"). When URL
 * mapping is on, the address is first mapped through the context's resource handler. beginWrite
 * pushes state 8 whether or not src is present, and endWrite pops it, so the two calls must pair
 * up for each element. The strategy is inline, with feature mask 4096 and wrap option 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@DocReference(name = "T:Aspose.Html.Serialization.Markdown.Strategies.VideoStrategy")
@ApiType
public class VideoStrategy extends MarkdownStrategy {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.VideoStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 4096;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.VideoStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.VideoStrategy.WrapOption")
    public int getWrapOption() {
        return 1;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.VideoStrategy.BeginWrite(Element,MarkdownContext)")
    @Override
    public boolean beginWrite(Element n, MarkdownContext context) {
        context.pushState(Integer.valueOf(8));

        // Renders image-style markdown when the element has a source.
        if (n.hasAttribute("src")) {
            context.getWriter().write(context, "![]");

            // The opening parenthesis is written with the address and is closed by the final
            // write, so the optional title lands inside it. The mapper receives the raw attribute
            // value; without mapping, the attribute is written as it is.
            if (context.getResourceHandler().isUrlMappingEnabled())
                context.getWriter().writeFormat(context, "({0}", context.getResourceHandler().getUrlMapper().map(n.getAttribute("src")));
            else
                context.getWriter().writeFormat(context, "({0}", n.getAttribute("src"));

            // Add the title only if a data-title attribute exists; it is written unescaped.
            if (n.hasAttribute("data-title")) {
                // Saves the current escaping flag so it can be restored after the title, which
                // keeps the caller's setting for later writes. Example: src a.mp4 and data-title
                // Clip produce ![](a.mp4 "Clip").
                boolean escape = context.isEscaping();
                context.setEscaping(false);
                context.getWriter().writeFormat(context, " \"{0}\"", n.getAttribute("data-title"));
                context.setEscaping(escape);
            }

            context.getWriter().write(context, ")");
        }

        // When src is missing, nothing is written, but the state pushed above is still in place
        // for endWrite to pop.
        return false;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.VideoStrategy.EndWrite(Element,MarkdownContext)")
    @Override
    public boolean endWrite(Element n, MarkdownContext context) {
        // Pops the state pushed in beginWrite, and does so for every element, including ones
        // without a src attribute.
        context.popState();
        return false;
    }
}
