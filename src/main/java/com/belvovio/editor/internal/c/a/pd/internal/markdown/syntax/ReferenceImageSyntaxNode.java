/*
 * Models a reference-style image as an inline node of a Markdown syntax tree. It holds the tokens
 * that frame the bracketed content and an optional label made of three parts. Instances come only
 * from createInstance, which forwards to the private constructor. writeComponentsTo writes the
 * node's pieces from left to right. getLabel renders the label, or the children when no label is
 * held, and normalizes it. getAltText walks the node's subtree and keeps only plain text,
 * whitespace and line breaks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@PreservedMember
@ApiMember
@Constructed
@DocReference(hasDocumented = true, matchedAs = "origin", sourceText = "", withParams = "", name = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode")
public final class ReferenceImageSyntaxNode extends InlineSyntaxNode {
    /**
     * Token that closes the bracketed content. writeComponentsTo writes it right after the
     * children without a null check, so it must be non-null.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.contentClosing")
    private final MarkdownSyntaxToken contentClosing;
    /**
     * Token that opens the bracketed content. It is written first and dereferenced unchecked, so
     * it must be non-null.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.contentOpening")
    private final MarkdownSyntaxToken contentOpening;
    /**
     * Optional label container. When it is null, getLabel builds the label from the node's
     * children instead.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.label")
    private final InlineContainerSyntaxNode label;
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.labelClosing")
    private final MarkdownSyntaxToken labelClosing;
    /**
     * Each of the three label parts is null-checked on its own in writeComponentsTo, so any of
     * them may be absent without affecting the others.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.labelOpening")
    private final MarkdownSyntaxToken labelOpening;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)")
    private ReferenceImageSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken contentOpening, MarkdownSyntaxToken contentClosing, MarkdownSyntaxToken labelOpening, InlineContainerSyntaxNode label, MarkdownSyntaxToken labelClosing) {
        super(tree);
        this.contentOpening = contentOpening;
        this.contentClosing = contentClosing;
        this.labelOpening = labelOpening;
        this.label = label;
        this.labelClosing = labelClosing;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)")
    public static ReferenceImageSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken contentOpening, MarkdownSyntaxToken contentClosing, MarkdownSyntaxToken labelOpening, InlineContainerSyntaxNode label, MarkdownSyntaxToken labelClosing) {
        return new ReferenceImageSyntaxNode(tree, contentOpening, contentClosing, labelOpening, label, labelClosing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", sourceText = "", withParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.Accept(#1)", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.Accept", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }


    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    @Override
    @ApiMethod
    @ConstructorMarker
    protected void writeComponentsTo(MarkdownWriter writer)
    {
        // The content tokens frame the children, and the label parts follow after contentClosing.
        // Changing this order would change the serialized text.
        contentOpening.writeTo(writer);
        getChildren().writeComponentsTo(writer);
        contentClosing.writeTo(writer);
        if (labelOpening != null)
        {
            labelOpening.writeTo(writer);
        }
        if (label != null)
        {
            label.writeTo(writer);
        }
        if (labelClosing != null)
        {
            labelClosing.writeTo(writer);
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceText = "", withParams = "", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.GetLabel", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.GetLabel", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.GetLabel()")
    public final String getLabel() {
        // The writer buffers into a string builder. The finally block disposes it even when
        // rendering or normalization throws.
        MarkdownWriter writer = new MarkdownWriter(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter());
        try {
            if (label != null) {
                label.writeTo(writer);
            } else {
                // With no separate label, the image's own content serves as the label text.
                getChildren().writeTo(writer);
            }
            // toString is taken and normalized before the finally block disposes the writer.
            return com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextExtensions.getNormalizedLabelText(writer.toString());
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceText = "", withParams = "", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.GetAltText", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.GetAltText", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceImageSyntaxNode.GetAltText()")
    public final String getAltText() {
        // The ANY filter lets every node through, and the type check below decides what is kept.
        // The finally block disposes the iterator whether or not the loop throws.
        NodeIterator iterator = new NodeIterator(this, SyntaxNodeFilter.ANY);
        try {
            MarkdownWriter writer = new MarkdownWriter(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter());
            MarkdownSyntaxNode node;
            while (((node = iterator.nextNode()) != null)) {
                // Only these three node types write anything. Other node types contribute only if
                // the iterator also visits nodes nested inside them.
                if (TypeHelper.isOfType(node, TextSyntaxNode.class) || TypeHelper.isOfType(node, WhitespaceSyntaxNode.class) || TypeHelper.isOfType(node, LineBreakSyntaxNode.class)) {
                    node.writeTo(writer);
                }
            }
            // Returns whatever the writer collected, which is empty if no visited node matched.
            return writer.toString();
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }
}
