/*
 * Models a table delimiter block in a Markdown syntax tree as a node whose only content is one
 * token. createInstance builds it from a tree and that token. Serializing the node writes that
 * token and nothing else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(hasDocumented = true, matchedAs = "origin", sourceText = "", withParams = "", name = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode")
public class TableDelimiterSyntaxNode extends BlockSyntaxNode {
    /**
     * The single token this node serializes. writeComponentsTo dereferences it without a check, so
     * createInstance must receive a non-null token or writing throws NullPointerException.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.delimiter")
    private final MarkdownSyntaxToken delimiter;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    private TableDelimiterSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken delimiter) {
        super(tree);
        this.delimiter = delimiter;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    public static TableDelimiterSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken delimiter) {
        // Passes both arguments unchanged to the private constructor. This is the only creation
        // path from outside the class.
        return new TableDelimiterSyntaxNode(tree, delimiter);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", sourceText = "", withParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.WriteComponentsTo(#1)", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.WriteComponentsTo", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableDelimiterSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        delimiter.writeTo(writer);
    }
}
