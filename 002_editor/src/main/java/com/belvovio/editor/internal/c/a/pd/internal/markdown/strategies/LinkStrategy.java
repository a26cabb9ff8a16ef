/*
 * Writes an anchor element as an inline Markdown link in two halves. beginWrite emits the opening
 * bracket and records tag 5, and the element's content is written in between. endWrite emits the
 * closing bracket, the target in parentheses and an optional quoted title. When the link context
 * is resolving, the href value goes through its resolver before being written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Writing to MD Link.
 */
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.LinkStrategy")
@ApiType
public class LinkStrategy extends MarkdownStrategy {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.LinkStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.LinkStrategy.WrapOption")
    public int getWrapOption() {
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.LinkStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext ctx) {
        ctx.addTag(5);
        ctx.getOutput().write(ctx, "[");
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.LinkStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext ctx) {
        if (element.hasAttribute("href")) {
            if (ctx.getLinkContext().isResolving()) {
                // The parenthesis is left open here so an optional title can still be written
                // inside it before the final ")".
                ctx.getOutput().write(ctx, "]({0}",
                        ctx.getLinkContext().getResolver().resolve((element.getAttribute("href"))));
            } else {
                ctx.getOutput().write(ctx, "]({0}", element.getAttribute("href"));
            }
        } else {
            ctx.getOutput().write(ctx, "]({0}", element.getAttribute("href"));
        }
        if (element.hasAttribute("title")) {
            // Escaping is switched off just for the title and then restored to the caller's value,
            // so the quoted title goes out unescaped while later writes keep their setting.
            boolean e = ctx.isEscaping();
            ctx.setEscaping(false);
            ctx.getOutput().write(ctx, " \"{0}\"", element.getAttribute("title"));
            ctx.setEscaping(e);
        }

        ctx.getOutput().write(ctx, ")");
        // Closes the element opened in beginWrite, only after the whole link suffix has been
        // written.
        ctx.endElement();
        return false;
    }

}
