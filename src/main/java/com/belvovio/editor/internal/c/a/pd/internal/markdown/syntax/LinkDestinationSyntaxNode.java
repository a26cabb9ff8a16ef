/*
 * Models the destination part of a Markdown link as an inline container whose children carry the
 * destination text, optionally framed by an opening and a closing token. Every constructor is
 * private, so code outside the class goes through the static factories, and each shorter overload
 * fills the missing tokens with null. writeComponentsTo rebuilds the source form by writing the
 * opening token, then the children, then the closing token, skipping whichever token is null.
 * getValue instead walks the child chain and joins the children's text, leaving both tokens out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents a link destination syntax node.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode")
public final class LinkDestinationSyntaxNode extends InlineContainerSyntaxNode {
    /**
     * Token written after the children; null when the node was built with one token or none.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;

    /**
     * Token written before the children; null when the node was built through createEmptyInstance
     * or given a null argument.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private LinkDestinationSyntaxNode(MarkdownSyntaxTree markdownSyntaxTree, MarkdownSyntaxToken markdownSyntaxToken,
            MarkdownSyntaxToken markdownSyntaxToken2) {
        // The tree goes to the container base; the tokens are kept only in these final fields, so
        // a node keeps the framing it was built with.
        super(markdownSyntaxTree);
        this.opening = markdownSyntaxToken;
        this.closing = markdownSyntaxToken2;
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    private LinkDestinationSyntaxNode(MarkdownSyntaxTree markdownSyntaxTree, MarkdownSyntaxToken markdownSyntaxToken) {
        // Delegates with a null closing token, so only the opening token is written ahead of the
        // children.
        this(markdownSyntaxTree, markdownSyntaxToken, null);
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private LinkDestinationSyntaxNode(MarkdownSyntaxTree markdownSyntaxTree) {
        // Delegates with both tokens null, leaving a node that writes nothing but its children.
        this(markdownSyntaxTree, null, null);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static LinkDestinationSyntaxNode createInstance(MarkdownSyntaxTree markdownSyntaxTree,
            MarkdownSyntaxToken markdownSyntaxToken, MarkdownSyntaxToken markdownSyntaxToken2) {
        // No checks are made; null tokens are accepted and simply skipped when the node is
        // written.
        return new LinkDestinationSyntaxNode(markdownSyntaxTree, markdownSyntaxToken, markdownSyntaxToken2);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static LinkDestinationSyntaxNode createInstance(MarkdownSyntaxTree markdownSyntaxTree,
            MarkdownSyntaxToken markdownSyntaxToken) {
        // Same as the three-argument factory with the closing token set to null.
        return createInstance(markdownSyntaxTree, markdownSyntaxToken, null);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static LinkDestinationSyntaxNode createEmptyInstance(MarkdownSyntaxTree markdownSyntaxTree) {
        // Produces a node without either token; both its written form and its value come from the
        // children alone.
        return createInstance(markdownSyntaxTree, null, null);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alternateRef = "", positionalRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.Accept", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor markdownSyntaxVisitor) {
        // Double dispatch: the visitor's link-destination handler receives this node, so visitors
        // need no type tests.
        markdownSyntaxVisitor.visitLinkDestination(this);
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter markdownWriter) {
        // The null checks make both tokens optional: with opening text "<", children "a b" and
        // closing text ">" the output is "<a b>", and without tokens it is just "a b".
        if (this.opening != null) {
            this.opening.writeTo(markdownWriter);
        }
        // Children are written between the two tokens; moving this call would break the source
        // order of the written text.
        getChildren().writeComponentsTo(markdownWriter);
        if (this.closing != null) {
            this.closing.writeTo(markdownWriter);
        }
    }

    /**
     * Builds the destination string from the children only, so the framing tokens never appear in
     * the result.
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateRef = "", positionalRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.GetValue", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.GetValue", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkDestinationSyntaxNode.GetValue()")
    public final String getValue() {
        // Collects the pieces in child order; with no children the loop never runs and the
        // untouched builder's content is returned.
        TextBuilder2 textBuilder = new TextBuilder2();
        // Walks the sibling chain from the first child rather than indexing the child list.
        MarkdownSyntaxNode child = getFirstChild();
        while (child != null) {
            // A null from tryCast means the child is not a text node, which moves the check on to
            // the next kind.
            TextSyntaxNode textSyntaxNode = TypeHelper.tryCast(child, TextSyntaxNode.class);
            if (textSyntaxNode != null) {
                // Text children contribute their own value.
                textBuilder.append(textSyntaxNode.getValue());
            } else {
                CharacterReferenceSyntaxNode characterReferenceSyntaxNode = TypeHelper.tryCast(child,
                        CharacterReferenceSyntaxNode.class);
                if (characterReferenceSyntaxNode != null) {
                    // Character references contribute their getValue result rather than their
                    // written form; for children [text "x", reference r, text "y"] the result is
                    // "x" + r.getValue() + "y".
                    textBuilder.append(characterReferenceSyntaxNode.getValue());
                } else {
                    // Any other child is appended as an object, so what it adds depends on how
                    // TextBuilder2 turns an object into text.
                    textBuilder.append(child);
                }
            }
            // The loop ends when getNextSibling returns null after the last child.
            child = child.getNextSibling();
        }
        return textBuilder.toString();
    }
}
