/*
 * Syntax node for the marker of an ordered list item, held as two tokens: the number and the
 * delimiter that follows it. Instances come only from the static create method, since the
 * constructor is private, and the node never swaps its tokens after creation. Writing emits the
 * number token and then the delimiter token, while getIndex and getDelimiter read the text of the
 * same tokens. A marker whose tokens hold "3" and "." reports index 3 and delimiter ".".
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
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/// <summary>
/// Describes an ordered list itme marker.
/// </summary>
@PreservedMember
@ApiMember
@DocReference(documented = true, overloads = "origin", baseSignature = "", orderedSignature = "", shortSignature = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker")
public class OrderedListMarker extends SyntaxNode {

    /// The number.
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.number")
    private final MarkdownSyntaxToken number;

    /// The delimiter.
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.delimiter")
    private final MarkdownSyntaxToken delimiter;

    /// <summary>
    /// Initializes a new instance of the <see cref="T:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker"/> class.
    /// </summary>
    /// <param name="syntaxTree">The syntax tree.</param>
    /// <param name="number">The number.</param>
    /// <param name="delimiter">The delimiter.</param>
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private OrderedListMarker(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken number,
        MarkdownSyntaxToken delimiter) {
        // Neither token is checked; a null one fails with a NullPointerException only when
        // writeComponentsTo, getIndex or getDelimiter dereferences it.
        super(syntaxTree);
        this.number = number;
        this.delimiter = delimiter;
    }

    /// <summary>
    /// Creates the instance.
    /// </summary>
    /// <param name="syntaxTree">The syntax tree.</param>
    /// <param name="number">The number.</param>
    /// <param name="delimiter">The delimiter.</param>
    /// <returns>OrderedListItemMarker.</returns>
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static OrderedListMarker create(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken number,
        MarkdownSyntaxToken delimiter) {
        // Adds nothing beyond construction; it is the sole entry point for code outside this
        // class.
        return new OrderedListMarker(syntaxTree, number, delimiter);
    }

    /// <summary>
    /// Writes the components to the markdown text writer.
    /// </summary>
    /// <param name="writer">The writer.</param>
    @Override
    @ConstructorMarker
    @PreservedMember
    @ApiMethod
    @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.WriteComponentsTo(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.WriteComponentsTo", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.WriteComponentsTo(MarkdownTextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // The order matches how the marker reads: number first, so tokens "3" and "." give "3."
        // and never ".3". Each token decides for itself what its writeTo emits.
        this.number.writeTo(writer);
        this.delimiter.writeTo(writer);
    }

    /// <summary>
    /// Gets the index, or 0 when the number cannot be parsed.
    /// </summary>
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", baseSignature = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.GetIndex", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.GetIndex", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.GetIndex()")
    public final int getIndex() {
        // Nothing is cached; each call parses the token text again.
        int index;
        // The one-element array acts as an out parameter that tryParse fills with the parsed
        // value.
        int[] result = {0};
        boolean succeeded = Int32Helper.tryParse(this.number.getText(), result);
        index = result[0];
        // A failed parse yields 0 whatever the array holds, so callers cannot tell unparsable
        // number text from a literal "0"; text "12" that parses gives 12.
        return succeeded ? index : 0;
    }

    /// <summary>
    /// Gets the delimiter.
    /// </summary>
    /// <value>The delimiter.</value>
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", baseSignature = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.GetDelimiter", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.GetDelimiter", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListItemMarker.GetDelimiter()")
    public final String getDelimiter() {
        // The raw token text is returned unchanged, with no mapping between delimiter kinds, so a
        // ")" delimiter comes back as ")".
        return this.delimiter.getText();
    }
}
