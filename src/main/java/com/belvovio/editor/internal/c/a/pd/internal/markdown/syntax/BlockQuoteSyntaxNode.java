/*
 * Models a block quote spanning several lines and writes it with a line-start observer subscribed
 * to the writer, so each line's leading trivia can be emitted as lines begin. The observer is
 * built from the per-line leading trivia. It is told about the first line start explicitly, and
 * the children are written while the subscription is active. Cleanup runs in a fixed order: the
 * subscription is disposed first, then the observer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@PreservedMember
@ApiMember
@DocReference(isApplicable = true, matchInfo = "origin", shortName = "", paramRef = "", nameRef = "", signatureRef = "", fullRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode")
public class BlockQuoteSyntaxNode extends MultiLineContainerNode {
    @ApiField
    @DocReference(fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private BlockQuoteSyntaxNode(MarkdownSyntaxTree tree) {
        // The constructor is private, so createInstance is the only way to obtain a node.
        super(tree);
    }

    @ApiType
    @ApiStatic
    @DocReference(fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static BlockQuoteSyntaxNode createInstance(MarkdownSyntaxTree tree) {
        return new BlockQuoteSyntaxNode(tree);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.Accept", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.Accept(MarkdownSyntaxVisitor)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Double dispatch selects the visitor overload for block quotes.
        visitor.visit(this);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.WriteComponentsTo(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.WriteComponentsTo", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockQuoteSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // These are the leading trivia recorded for each line of the quote, which the observer
        // replays at line starts.
        final ChildNodeList leadingTrivia = getLinesLeadingTrivia();
        final NewLineWriterObserver observer = new NewLineWriterObserver(leadingTrivia);
        try {
            // The returned handle ends the subscription. It is disposed in the inner finally, so
            // the writer stops notifying the observer before the observer itself is disposed.
            Disposable subscription = writer.subscribe(observer);
            try {
                // The first line is signalled by hand, because no preceding newline exists to
                // trigger it.
                observer.onLineStart(writer);
                if (getFirstChild() != null) {
                    // Children are written while the observer is still subscribed, so line starts
                    // produced during this write reach it.
                    getChildren().writeTo(writer);
                } else {
                    // An empty quote still emits one line start per trivia entry. For example,
                    // with 2 entries there are 3 calls in total, counting the one made before this
                    // branch.
                    for (int i = leadingTrivia.getCount(); i != 0; --i) {
                        observer.onLineStart(writer);
                    }
                }
            } finally {
                if (subscription != null) subscription.dispose();
            }
        } finally {
            if (observer != null) observer.dispose();
        }
    }
}
