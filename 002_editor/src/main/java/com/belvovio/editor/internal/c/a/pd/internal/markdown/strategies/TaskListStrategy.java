/*
 * Writes a Markdown task-list checkbox for an input element. beginWrite emits "[", then a mark
 * chosen from the input's checked state, then "] ", and returns false. The strategy reports itself
 * as inline with a feature mask of 16384, and every other hook keeps the base default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@DocReference(name = "T:Aspose.Html.Serialization.Markdown.Strategies.TaskListStrategy")
@ApiType
public class TaskListStrategy extends MarkdownStrategy {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.TaskListStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 16384;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.TaskListStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.TaskListStrategy.BeginWrite(Element,MarkdownContext)")
    @Override
    public boolean beginWrite(Element element, MarkdownContext context) {
        // Precondition: the element must be an HTMLInputElement. The cast comes after this write,
        // so any other element type gets "[" written before the ClassCastException is thrown.
        context.getWriter().write(context, "[");

        // Checked inputs render as "[X] ", others as "[ ] ".
        if (((HTMLInputElement) element).getChecked()) {
            context.getWriter().write(context, "X");
        } else {
            context.getWriter().write(context, " ");
        }

        context.getWriter().write(context, "] ");
        // Returns false, like the base default. Nothing is pushed on the context, so no endWrite
        // override is needed to undo state.
        return false;
    }
}
