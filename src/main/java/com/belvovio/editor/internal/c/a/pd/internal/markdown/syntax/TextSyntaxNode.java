/*
 * Holds an inline node that covers a span of a shared SourceText and turns that span back into
 * text in two ways. getValue reads the span character by character and drops a backslash that
 * comes before an ASCII punctuation character. writeComponentsTo writes the span's raw text,
 * backslashes included. The span goes through copy() when the factory receives it, when the
 * constructor stores it and whenever getSpan returns it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

@PreservedMember
@ApiMember
@DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "T:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode")
public class TextSyntaxNode extends InlineSyntaxNode {

    /**
     * The whole source text the span points into; only the slices taken from it are disposed here,
     * never this object.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.source")
    private final SourceText source;
    /**
     * Not final, but assigned only in the constructor and through the private setSpan.
     */
    private TextSpan span;

    @PreservedMember
    @ConstructorMarker
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.#ctor(#3)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.#ctor", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)")
    protected TextSyntaxNode(MarkdownSyntaxTree tree, SourceText source, TextSpan span) {
        super(tree);
        // Gives the field a value before setSpan replaces it with a copy of the argument.
        this.span = new TextSpan();
        this.source = source;
        setSpan(span.copy());
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Source")
    public SourceText getSource() {
        return source;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Span")
    public TextSpan getSpan() {
        // Callers get the result of copy() instead of the stored field, and getValue and
        // writeComponentsTo read the span through this method too.
        return span.copy();
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Span")
    private void setSpan(TextSpan value) {
        span = value.copy();
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Value")
    public final String getValue() {
        // Sized to the span length, which bounds the output: each character read is appended at
        // most once, and escaping only removes backslashes.
        TextBuilder payload = new TextBuilder(getSpan().getLength());
        {
            // The slice is disposed in the outer finally, after the reader built on it has been
            // disposed in the inner one.
            SourceText text = source.getText(getSpan().copy());
            try {
                SourceTextReader reader = new SourceTextReader(text);
                try {
                    char current;
                    // The reader's '\0' return ends the loop, so reading stops at the end of the
                    // slice and also at any NUL character inside it.
                    while ((current = reader.next()) != '\0') {
                        if (current == '\\') {
                            // A backslash before ASCII punctuation escapes it; otherwise the backslash is kept.
                            char escaped = reader.next();
                            // Example: for the input \* the escaped '*' is ASCII punctuation, so
                            // only '*' is kept; for \a the 'a' is not, so the backslash is
                            // appended and the output is \a.
                            if (!AsciiCharClass.isAsciiPunctuation((int) escaped)) {
                                payload.append(current);
                            }
                            // A backslash at the very end reads '\0' as its follower; breaking
                            // here keeps that terminator out of the output and ends the loop.
                            if (escaped == '\0') {
                                break;
                            }
                            payload.append(escaped);
                        } else {
                            payload.append(current);
                        }
                    }
                } finally {
                    // The reader is released before the slice it reads from.
                    if (reader != null) {
                        reader.dispose();
                    }
                }
            } finally {
                if (text != null) {
                    text.dispose();
                }
            }
        }
        return payload.toString();
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.CreateInstance(MarkdownSyntaxTree,SourceText,TextSpan)")
    public static TextSyntaxNode createInstance(MarkdownSyntaxTree tree, SourceText source, TextSpan span) {
        // Copies the span before the constructor copies it again, so the stored span is never the
        // object the caller passed.
        return new TextSyntaxNode(tree, source, span.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Accept(#1)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Accept", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Accept(MarkdownSyntaxVisitor)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Passing this with the static type TextSyntaxNode makes Java pick the visit overload for
        // this node type.
        visitor.visit(this);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.WriteComponentsTo(#1)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.WriteComponentsTo", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // Writes the raw slice, so escapes stay as written: a span holding \* writes \*, while
        // getValue for the same span returns *.
        writer.write(source.getText(getSpan().copy()));
    }

}
