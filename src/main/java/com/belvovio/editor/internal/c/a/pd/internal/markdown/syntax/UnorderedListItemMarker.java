/*
 * Represents the marker of an unordered list item as a syntax node that wraps one
 * MarkdownSyntaxToken, fixed at construction. Writing the node emits only that token, through the
 * token's own writeTo, and getToken exposes the same token object. Instances are made through
 * createInstance because the constructor is private. The node therefore has no state beyond its
 * tree and this token.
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

@PreservedMember
@ApiMember
@DocReference(
        matched = true,
        matchKinds = "origin",
        unmatchedName = "",
        orderedName = "",
        nameWithoutParams = "",
        truncatedName = "",
        memberId = "T:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker"
)
public class UnorderedListItemMarker extends SyntaxNode {
    @ApiField
    @FieldMarker
    @DocReference(
        memberId = "F:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.token"
    )
    private final MarkdownSyntaxToken token;

    @ApiField
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken)"
    )
    private UnorderedListItemMarker(MarkdownSyntaxTree tree, MarkdownSyntaxToken token) {
        super(tree);
        // The token is stored as given and not checked for null, so a null token would fail only
        // when the node is written.
        this.token = token;
    }

    @ApiType
    @ApiStatic
    @DocReference(
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken)"
    )
    public static UnorderedListItemMarker createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken token) {
        return new UnorderedListItemMarker(tree, token);
    }

    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(
            matched = true,
            matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            unmatchedName = "",
            orderedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.WriteComponentsTo(#1)",
            nameWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.WriteComponentsTo",
            truncatedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.WriteComponentsTo(MarkdownTextWriter)",
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.WriteComponentsTo(MarkdownTextWriter)"
    )
    @Override
    protected void writeComponentsTo(MarkdownWriter output) {
        // The output is exactly what the token writes; nothing is written before or after it.
        this.token.writeTo(output);
    }

    @ApiType
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListItemMarker.GetToken()"
    )
    public final MarkdownSyntaxToken getToken() {
        // Returns the same token object that writeComponentsTo writes, so its content matches this
        // node's output.
        return this.token;
    }
}
