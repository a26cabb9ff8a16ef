/*
 * Models a link title as an inline container with an optional opening token and an optional
 * closing token. Private constructors keep creation behind three static factories, and every
 * factory routes through createInstance. accept hands the node to a visitor, and writeComponentsTo
 * writes the opening token, then the preceding trivia, then the closing token, skipping any token
 * that is null. getValue walks the direct children in sibling order and joins their text into one
 * string, treating text nodes, character references and all other nodes each in its own way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@PreservedMember
@ApiMember
@Constructed
@DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode")
public final class LinkTitleSyntaxNode extends InlineContainerSyntaxNode {

    /**
     * Null when the node came from createInstanceWithOpening or createEmptyInstance;
     * writeComponentsTo then writes nothing after the trivia.
     */
    @ApiField
    @FieldMarker
    @DocReference(docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;

    @ApiField
    @FieldMarker
    @DocReference(docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;

    /**
     * Private, so code outside the class gets instances only through the static factories; both
     * tokens are stored as given, with no null check.
     */
    @ApiField
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private LinkTitleSyntaxNode(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing) {
        super(syntaxTree);
        this.opening = opening;
        this.closing = closing;
    }

    /**
     * Leaves closing null, which writeComponentsTo treats as an absent closing token.
     */
    @ApiField
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    private LinkTitleSyntaxNode(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening) {
        this(syntaxTree, opening, null);
    }

    /**
     * Both tokens end up null, so writing this node emits only its preceding trivia.
     */
    @ApiField
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private LinkTitleSyntaxNode(MarkdownSyntaxTree syntaxTree) {
        this(syntaxTree, null, null);
    }

    /**
     * The other two factories delegate here, so a change to how instances are built only needs to
     * be made in this method.
     */
    @ApiType
    @ApiStatic
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static LinkTitleSyntaxNode createInstance(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing) {
        return new LinkTitleSyntaxNode(syntaxTree, opening, closing);
    }

    @ApiType
    @ApiStatic
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    public static LinkTitleSyntaxNode createInstanceWithOpening(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening) {
        return createInstance(syntaxTree, opening, null);
    }

    @ApiType
    @ApiStatic
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static LinkTitleSyntaxNode createEmptyInstance(MarkdownSyntaxTree syntaxTree) {
        return createInstance(syntaxTree, null, null);
    }

    /**
     * Passes this with the static type LinkTitleSyntaxNode, so Java overload resolution picks the
     * visitor method that matches that type.
     */
    @Override
    @PreservedMember
    @ApiMember
    @ApiMethod
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overload = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.Accept(#1)", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.Accept", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.Accept(MarkdownSyntaxVisitor)", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Output order is opening, preceding trivia, closing, and each null token is skipped; with
     * only an opening token set, the result is that token followed by the trivia.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        if (this.opening != null) {
            this.opening.writeTo(writer);
        }
        getPrecedingTrivia().writeComponentsTo(writer);
        if (this.closing != null) {
            this.closing.writeTo(writer);
        }
    }

    /**
     * Builds the string child by child in sibling order; for children text "a", a character
     * reference, then text "b", the result is escape("a"), then the reference, then escape("b").
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overload = "", paramRef = "", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.GetValue", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.GetValue", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkTitleSyntaxNode.GetValue()")
    public final String getValue() {
        TextBuilder2 textBuilder = new TextBuilder2();
        MarkdownSyntaxNode node = getFirstChild();
        for (; node != null; node = node.getNextSibling()) {
            // Operators.as gives null when the node is not of the requested type, and the null
            // check that follows relies on this.
            TextSyntaxNode textNode = Operators.as(node, TextSyntaxNode.class);
            if (textNode != null)
                textBuilder.append(TextExtensions.escape(textNode.getValue()));
            else {
                // Character references are appended as their reference, with no escaping; the
                // continue keeps them from also reaching the generic append below.
                CharacterReferenceSyntaxNode characterReference = Operators.as(node, CharacterReferenceSyntaxNode.class);
                if (characterReference != null) {
                    textBuilder.append(characterReference.getReference());
                    continue;
                }
                // Any child that is neither text nor a character reference is passed to the
                // builder as the node object itself.
                textBuilder.append(node);
            }
        }

        return textBuilder.toString();
    }
}
