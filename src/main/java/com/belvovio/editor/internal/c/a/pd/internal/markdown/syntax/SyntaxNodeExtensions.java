/*
 * Static helpers over Markdown syntax nodes and parser delimiter runs. normalize replaces
 * delimiter-run and text-accumulation nodes with plain text nodes built by the tree's factory. The
 * symbol helpers read the first and last characters of a delimiter run. The hasLineEnding
 * overloads report whether a node's text ends in '\n' or '\r'; the node overload checks only the
 * first whitespace child it finds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;

@ApiType
@ApiStatic
@DocReference(
    memberId = "T:Aspose.Html.Toolkit.Markdown.Syntax.SyntaxNodeExtensions"
)
public class SyntaxNodeExtensions {
    @ApiMember
    @ApiStatic
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SyntaxNodeExtensions.Normalize(InlineSyntaxNode)"
    )
    public static InlineSyntaxNode normalize(InlineSyntaxNode node) {
        DelimiterRunSyntaxNode delimiterRun = TypeHelper.tryCast(node, DelimiterRunSyntaxNode.class);
        if (delimiterRun != null) {
            // The replacement is built by the factory of the node's own tree, over the same source
            // and a copy of the span. For a TextAccumulationSyntaxNode, getSpan returns the
            // accumulated span, so the text node covers every character added by increase or
            // increment. Any other node type is returned unchanged.
            return node.getTree().getFactory().text(delimiterRun.getSource(), delimiterRun.getSpan().copy());
        } else {
            TextAccumulationSyntaxNode accumulation = TypeHelper.tryCast(node, TextAccumulationSyntaxNode.class);
            return accumulation != null ? node.getTree().getFactory().text(accumulation.getSource(), accumulation.getSpan().copy()) : node;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SyntaxNodeExtensions.GetFirstSymbol(DelimiterRun)"
    )
    public static char getFirstSymbol(DelimiterRun delimiterRun) {
        // Reads index 0 of the run's text, so the run is expected to be non-empty.
        return delimiterRun.getText().charAt(0);
    }

    @ApiMember
    @ApiStatic
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SyntaxNodeExtensions.GetLastSymbol(DelimiterRun)"
    )
    public static char getLastSymbol(DelimiterRun delimiterRun) {
        // The last index comes from the span length, not the text length, so this relies on both
        // lengths being equal. For example, a span of length 3 reads index 2.
        return delimiterRun.getText().charAt(delimiterRun.getSpan().getLength() - 1);
    }

    @ApiMember
    @ApiStatic
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SyntaxNodeExtensions.HasLineEnding(MarkdownSyntaxNode)"
    )
    public static boolean hasLineEnding(MarkdownSyntaxNode node) {
        // Only the first whitespace child is examined. A node with no whitespace child yields
        // false.
        WhitespaceSyntaxNode whitespace = Enumerable.findOfType(WhitespaceSyntaxNode.class, node.getChildren());
        return whitespace != null ? hasLineEnding(whitespace) : false;
    }

    @ApiMember
    @ApiStatic
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SyntaxNodeExtensions.HasLineEnding(TextSyntaxNode)"
    )
    public static boolean hasLineEnding(TextSyntaxNode textNode) {
        // An empty span returns false before any text is extracted, so the indexing below never
        // runs on zero-length input from this path.
        if (textNode.getSpan().getLength() == 0) {
            return false;
        } else {
            // The extracted SourceText is disposed in the finally block whether or not reading its
            // last character throws.
            SourceText sourceText = textNode.getSource().getText(textNode.getSpan().copy());

            boolean endsWithLineBreak;
            try {
                char last = sourceText.charAt(sourceText.getLength() == 0 ? 0 : sourceText.getLength() - 1);
                // Both '\n' and '\r' count as line endings, so text ending in "\r\n", a bare "\n"
                // or a bare "\r" each yields true.
                endsWithLineBreak = last == '\n' || last == '\r';
            } finally {
                if ((sourceText) != null) {
                    (sourceText).dispose();
                }

            }

            return endsWithLineBreak;
        }
    }
}
