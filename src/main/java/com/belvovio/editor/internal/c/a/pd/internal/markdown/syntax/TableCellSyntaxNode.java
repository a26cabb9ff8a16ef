/*
 * Models one table cell block in a Markdown syntax tree and flattens it into a string. getValue
 * walks the sibling chain starting at the first child and checks each child in turn. Text nodes
 * are escaped, character references are appended by their reference form, and any other node is
 * appended as an object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@PreservedMember
@ApiMember
@DocReference(hasDocumented = true, matchedAs = "origin", sourceText = "", withParams = "", name = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.TableCellSyntaxNode")
public class TableCellSyntaxNode extends BlockSyntaxNode {
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableCellSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private TableCellSyntaxNode(MarkdownSyntaxTree tree) {
        super(tree);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableCellSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static TableCellSyntaxNode createInstance(MarkdownSyntaxTree tree) {
        return new TableCellSyntaxNode(tree);
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceText = "", withParams = "", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableCellSyntaxNode.GetValue", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableCellSyntaxNode.GetValue", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableCellSyntaxNode.GetValue()")
    public final String getValue() {
        TextBuilder2 builder = new TextBuilder2();
        // Only direct children are visited. Content nested deeper reaches the result only through
        // its parent child's own string form.
        MarkdownSyntaxNode node = getFirstChild();
        while ((node != null)) {
            TextSyntaxNode text = TypeHelper.as(node, TextSyntaxNode.class);
            if (text != null) {
                // Only plain text values are escaped. Character references and other nodes are
                // appended without escaping.
                builder.append(TextExtensions.escape(text.getValue()));
            } else {
                // The text check runs first, so a node that is both text and a character reference is
                // treated as text.
                CharacterReferenceSyntaxNode provider = TypeHelper.as(node, CharacterReferenceSyntaxNode.class);
                if (provider != null) {
                    builder.append(provider.getReference());
                } else {
                    // Any other child is appended as an object, so its string conversion decides
                    // what appears in the cell value.
                    builder.append(node);
                }
            }
            // The loop ends when getNextSibling returns null, which happens after the last child.
            node = node.getNextSibling();
        }

        return builder.toString();
    }
}
