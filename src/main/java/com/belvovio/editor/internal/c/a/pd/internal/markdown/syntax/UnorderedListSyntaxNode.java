/*
 * Holds a list node that admits only empty-line nodes and list items whose marker is an
 * UnorderedListItemMarker, and reports the marker text of its first child. preInsertionValidity
 * returns normally for a node it admits and throws the exception built by
 * MarkdownException.invalidSyntaxNode for anything else. getMarker reads the token text from the
 * first child's marker and returns an empty string when there are no children. Instances are
 * created only through createInstance.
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
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@PreservedMember
@ApiMember
@DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "T:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode")
public class UnorderedListSyntaxNode extends ListNode {

    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private UnorderedListSyntaxNode(MarkdownSyntaxTree tree) {
        super(tree);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static UnorderedListSyntaxNode createInstance(MarkdownSyntaxTree tree) {
        // Creates an empty list; getMarker returns an empty string until a child is added.
        return new UnorderedListSyntaxNode(tree);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.Accept(#1)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.Accept", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.Accept(MarkdownSyntaxVisitor)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Passing this with the static type UnorderedListSyntaxNode makes Java pick the visit
        // overload for this node type.
        visitor.visit(this);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.PreInsertionValidity(#1)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.PreInsertionValidity", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)")
    protected void preInsertionValidity(MarkdownSyntaxNode node) {
        // Empty-line nodes are admitted right away, without the list-item and marker checks below.
        if (TypeHelper.isOfType(node, EmptyLineSyntaxNode.class)) {
            return;
        }
        // The null check below turns any node that is not a ListItemSyntaxNode, including null,
        // into an invalid-node exception.
        ListItemSyntaxNode listItem = TypeHelper.asType(node, ListItemSyntaxNode.class);
        if (listItem == null) {
            throw MarkdownException.invalidSyntaxNode(node);
        }
        // A list item is admitted only if its marker is an UnorderedListItemMarker; an item whose
        // marker has any other type throws the same exception.
        UnorderedListItemMarker unorderedListItemMarker = TypeHelper.asType(listItem.getMarker(), UnorderedListItemMarker.class);
        if (unorderedListItemMarker == null) {
            throw MarkdownException.invalidSyntaxNode(node);
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", text = "", comment = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.GetMarker", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.GetMarker", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.UnorderedListSyntaxNode.GetMarker()")
    public final String getMarker() {
        // Takes the first child whatever its kind, because every child is a MarkdownSyntaxNode.
        MarkdownSyntaxNode syntaxNode = Enumerable.firstOfType(MarkdownSyntaxNode.class, getChildren());
        if (syntaxNode == null) {
            // With no children there is no marker, so the result is the empty string instead of an
            // exception.
            return Strings.empty;
        }
        // The casts require the first child to be a ListItemSyntaxNode with an
        // UnorderedListItemMarker; the result is the text of that marker's token.
        return ((UnorderedListItemMarker) ((ListItemSyntaxNode) syntaxNode).getMarker()).getToken().getText();
    }

}
