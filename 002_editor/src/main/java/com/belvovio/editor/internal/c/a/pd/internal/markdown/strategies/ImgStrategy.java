/*
 * Writes an HTML image element as a Markdown inline image of the form ![alt](src "title").
 * beginWrite builds it in pieces. The alt part and the title are written with line wrapping turned
 * off. The URL may be passed through the link options' resolver, and under formatter 1 it is
 * written at indent 2. Each changed setting is saved first and put back afterwards, and endWrite
 * ends the block. An element without a src attribute writes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.ImgStrategy")
@ApiType
public class ImgStrategy extends MarkdownStrategy {
    /**
     * ImgStrategy is inline strategy.
     *
     * @return Returns <code>true</code>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.ImgStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    /**
     * @return Returns 1.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.ImgStrategy.WrapOption")
    public int getWrapOption() {
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ImgStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext context) {
        // Spacing 7 is set whether or not the element has a src.
        context.setSpacing(7);
        if (element.hasAttribute("src")) {
            // Saves the current wrap state so it can be put back exactly as it was after the alt
            // text, rather than forced on.
            boolean wrapped = context.isWrapEnabled();
            context.setWrapEnabled(false);
            String alt = element.getAttribute("alt");
            // The {0} placeholder takes the alt value, so alt "cat" writes "![cat]".
            context.getWriter().write(context, "![{0}]", alt);
            context.setWrapEnabled(wrapped);

            // The indent is saved every time but changed and restored only when the formatter is
            // 1, so both formatter checks must stay in step.
            int indent = context.getIndent();
            if (context.getOptions().getFormatter() == 1) {
                context.setIndent(2);
            }
            if (context.getLinkOptions().isResolveUrls()) {
                // Writes the opening parenthesis and the URL but not the closing one, so an
                // optional title can still go inside.
                context.getWriter().write(context, "({0}", context.getLinkOptions().getUrlResolver().resolve(element.getAttribute("src")));
            } else {
                context.getWriter().write(context, "({0}", element.getAttribute("src"));
            }
            if (context.getOptions().getFormatter() == 1) {
                context.setIndent(indent);
            }

            if (element.hasAttribute("title")) {
                wrapped = context.isWrapEnabled();
                context.setWrapEnabled(false);
                // A title "Logo" writes ' "Logo"', so src "a.png" with alt "cat" gives
                // ![cat](a.png "Logo").
                context.getWriter().write(context, " \"{0}\"", element.getAttribute("title"));
                context.setWrapEnabled(wrapped);
            }
            context.getWriter().write(context, ")");
        }
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.ImgStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext context) {
        context.endBlock();
        return false;
    }
}
