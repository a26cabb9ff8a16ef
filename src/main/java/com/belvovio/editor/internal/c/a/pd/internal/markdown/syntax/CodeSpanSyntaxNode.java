/*
 * Represents an inline code span, stored as an opening token, child nodes and a closing token.
 * Writing emits these three parts in that order. getContent rebuilds the span's text. It writes
 * the children to a buffer, writing an escaped pipe as its bare value when the span's parent is a
 * table cell. It then drops leading whitespace from every line after the first, turns line endings
 * into spaces, and trims one space from each end when both ends are spaces. The result is passed
 * through TextExtensions.escape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@PreservedMember
@ApiMember
@DocReference(isApplicable = true, matchInfo = "origin", shortName = "", paramRef = "", nameRef = "", signatureRef = "", fullRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode")
public class CodeSpanSyntaxNode extends InlineContainerSyntaxNode {
    /**
     * The closing token is written after the children; it is set once in the constructor.
     */
    @ApiField
    @FieldMarker
    @DocReference(fullRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;
    /**
     * The opening token is written before the children; it is set once in the constructor.
     */
    @ApiField
    @FieldMarker
    @DocReference(fullRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;

    @ApiField
    @DocReference(fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private CodeSpanSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing) {
        super(tree);
        this.opening = opening;
        this.closing = closing;
    }

    @ApiType
    @ApiStatic
    @DocReference(fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static CodeSpanSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing) {
        return new CodeSpanSyntaxNode(tree, opening, closing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.Accept", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.Accept(MarkdownSyntaxVisitor)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.WriteComponentsTo(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.WriteComponentsTo", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // The order is opening, children, then closing, which reproduces the span as it appeared.
        this.opening.writeTo(writer);
        getChildren().writeTo(writer);
        this.closing.writeTo(writer);
    }

    @PreservedMember
    @ApiMember
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", shortName = "", paramRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.GetContent", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.GetContent", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.CodeSpanSyntaxNode.GetContent()")
    public final String getContent() {
        // If the children write nothing, this empty string is what reaches the escape step.
        String content = "";
        String rawContent;
        // This is a temporary writer used only to capture the children's text. It is disposed in
        // the finally after its string has been taken.
        MarkdownWriter rawBuffer = new MarkdownWriter(new StringBuilderWriter());
        try {
            for (MarkdownSyntaxNode child : getChildren()) {
                // escaped stays null for any child that is not an escaped character, and the
                // condition below depends on that.
                EscapedCharacterSyntaxNode escaped = TypeHelper.tryCast(child, EscapedCharacterSyntaxNode.class);
                // An escaped pipe inside a table cell is written as its bare value
                if (((escaped != null) && ("|".equals(escaped.getValue()) && getParent() != null)) && (TypeHelper.isInstance(getParent(), TableCellSyntaxNode.class))) {
                    // The child's own trivia are kept on both sides, so spacing around the pipe
                    // survives; only the child's written form is replaced by its value.
                    child.getLeadingTrivia().writeTo(rawBuffer);
                    rawBuffer.write(escaped.getValue());
                    child.getTrailingTrivia().writeTo(rawBuffer);
                } else child.writeTo(rawBuffer);
            }
            // The text is captured before the finally disposes the buffer.
            rawContent = rawBuffer.toString();
        } finally {
            if (rawBuffer != null) rawBuffer.dispose();
        }
        StringReader2 reader = new StringReader2(rawContent);
        try {
            StringBuilderWriter lineBuffer = new StringBuilderWriter();
            try {
                int ch;
                // The first line is copied as is
                for (ch = 0; (ch = reader.read()) != -1; ) {
                    lineBuffer.write((char) ch);
                    // The newline is written before breaking, so the first line keeps its
                    // terminator and the next loop starts on the second line.
                    if (ch == '\n') break;
                }
                // Following lines lose their leading whitespace
                int atLineStart = 1;
                while ((ch = reader.read()) != -1) {
                    // Whitespace is skipped only while atLineStart is set. Writing '\n' sets it
                    // again, and writing any other character clears it. For example, "x\n  y\n z"
                    // becomes "x\ny\nz".
                    if (!((atLineStart != 0) && (CharHelper.isWhiteSpace((char) ch)))) {
                        lineBuffer.write((char) ch);
                        atLineStart = ch == '\n' ? 1 : 0;
                    }
                }
                content = lineBuffer.toString();
            } finally {
                if (lineBuffer != null) lineBuffer.dispose();
            }
        } finally {
            if (reader != null) reader.dispose();
        }
        // "\r\n" is replaced first so that it becomes one space rather than two. Continuing the
        // example, "x\ny\nz" becomes "x y z".
        content = Strings.replace(Strings.replace(Strings.replace(content, "\r\n", CharHelper.charToString(' ')), "\r", CharHelper.charToString(' ')), "\n", CharHelper.charToString(' '));
        // The non-blank check guarantees a length of at least 1 for charAt(0), and it leaves
        // all-space content such as "  " untrimmed.
        if (!(Strings.isNullOrWhiteSpace(content))) {
            int length = content.length();
            // Trimming applies only when the first and last characters are both spaces. For " a "
            // (length 3) the call made is substring(content, 1, 1).
            if ((content.charAt(0) == content.charAt(length < 1 ? 0 : length - 1)) && (content.charAt(0) == ' '))
                content = Strings.substring(content, 1, length - 2);
        }
        // Callers receive the escaped form, not the raw joined text.
        return TextExtensions.escape(content);
    }
}
