/*
 * Models a text node whose extent can grow after creation. It keeps its own accumulatedSpan,
 * seeded from the constructor's span, and getSpan returns that field instead of the base class's
 * span. increase and increment keep the start and add to the length, so one node can be extended
 * over further characters. SyntaxNodeExtensions.normalize later turns such a node into a plain
 * text node over the accumulated span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@ApiType
@Constructed
@DocReference(
        memberId = "T:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode"
)
public final class TextAccumulationSyntaxNode extends TextSyntaxNode {
    @ApiField
    @DocReference(
        memberId = "F:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode.accumulatedSpan"
    )
    private TextSpan accumulatedSpan = new TextSpan();

    @ApiField
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)"
    )
    private TextAccumulationSyntaxNode(MarkdownSyntaxTree tree, SourceText source, TextSpan span) {
        super(tree, source, span.copy());
        // copyTo writes the argument's values into this field's existing object, which starts as
        // new TextSpan().
        span.copyTo(this.accumulatedSpan);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
        memberId = "P:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode.Span"
    )
    public TextSpan getSpan() {
        // Returns the field itself. Because increase assigns a new TextSpan instead of changing
        // this one, a span obtained earlier keeps its old length.
        return this.accumulatedSpan;
    }

    @ApiType
    @ApiStatic
    @DocReference(
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode.CreateTextAccumulationInstance(MarkdownSyntaxTree,SourceText,TextSpan)"
    )
    public static TextAccumulationSyntaxNode createTextAccumulationInstance(MarkdownSyntaxTree tree, SourceText source, TextSpan span) {
        return new TextAccumulationSyntaxNode(tree, source, span.copy());
    }

    @ApiMember
    @DocReference(
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode.Increase(int)"
    )
    public final void increase(int amount) {
        // The start stays fixed and only the length changes. For example, start 10 and length 3
        // followed by increase(2) give start 10 and length 5. amount is not range-checked, so a
        // negative value shortens the span.
        this.accumulatedSpan = new TextSpan(this.accumulatedSpan.getStart(), this.accumulatedSpan.getLength() + amount);
    }

    @ApiMember
    @DocReference(
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextAccumulationSyntaxNode.Increase(int)"
    )
    public final void increment() {
        // Equivalent to increase(1); for example, a length of 5 becomes 6.
        this.increase(1);
    }
}
