/*
 * Wraps a delimiter run found in inline text as a text node, so the run can sit in the syntax tree
 * alongside ordinary text. Construction passes the run's source and a copy of its span to the
 * TextSyntaxNode superclass and keeps the run itself. After that the span is always read from the
 * run, not from the superclass. Nodes are made only through createDelimiterRunInstance.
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
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@ApiType
@Constructed
@DocReference(signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.DelimiterRunSyntaxNode")
public final class DelimiterRunSyntaxNode extends TextSyntaxNode {

    /**
     * Set once by the constructor through the private setter and never replaced.
     */
    private DelimiterRun delimiter;

    /**
     * The delimiter must be non-null: its source and span are read to build the superclass
     * arguments before anything else runs, so a null run fails with a NullPointerException.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.DelimiterRunSyntaxNode.#ctor(MarkdownSyntaxTree,DelimiterRun)")
    private DelimiterRunSyntaxNode(MarkdownSyntaxTree document, DelimiterRun delimiter) {
        super(document, delimiter.getSource(), delimiter.getSpan().copy());
        setDelimiter(delimiter);
    }

    /**
     * Overrides the superclass span with the run's current span, so this node reports wherever the
     * run says it is now; unlike the other span accessors here, it makes no copy of its own.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.DelimiterRunSyntaxNode.Span")
    public TextSpan getSpan() {
        return getDelimiter().getSpan();
    }

    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.DelimiterRunSyntaxNode.Delimiter")
    public final DelimiterRun getDelimiter() {
        return delimiter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.DelimiterRunSyntaxNode.Delimiter")
    private void setDelimiter(DelimiterRun value) {
        delimiter = value;
    }

    @ApiType
    @ApiStatic
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.DelimiterRunSyntaxNode.CreateDelimiterRunInstance(MarkdownSyntaxTree,DelimiterRun)")
    public static DelimiterRunSyntaxNode createDelimiterRunInstance(MarkdownSyntaxTree document, DelimiterRun delimiter) {
        return new DelimiterRunSyntaxNode(document, delimiter);
    }

}
