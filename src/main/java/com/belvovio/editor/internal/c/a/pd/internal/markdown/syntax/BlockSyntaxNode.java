/*
 * Abstract base for leaf block nodes that changes one rule inherited from BlockSyntaxNode2: nodes
 * that TypeHelper reports as InlineSyntaxNode skip the pre-insertion check, and all other nodes
 * still go through it. It keeps no state of its own, and subclasses such as
 * FencedCodeBlockSyntaxNode pass their owning tree up through the protected constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class LeafBlockSyntaxNode.
 * 
 * @see com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(documented = true, match = "origin", alias = "", overloadRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode")
public abstract class BlockSyntaxNode extends BlockSyntaxNode2
{

    /**
     * Initializes a new instance of the {@code LeafBlockSyntaxNode} object.
     * 
     * @param tree
     *            the tree
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.#ctor(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.#ctor", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.#ctor(MarkdownSyntaxTree)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.#ctor(MarkdownSyntaxTree)")
    protected BlockSyntaxNode(MarkdownSyntaxTree tree)
    {
        // The tree goes straight to BlockSyntaxNode2; this level adds no fields or setup of its
        // own.
        super(tree);
    }

    /**
     * Checks whether the node may be inserted; inline nodes skip the base check.
     * 
     * @param node
     *            the node
     */
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.PreInsertionValidity(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.PreInsertionValidity", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LeafBlockSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)")
    @Override
    protected void preInsertionValidity(MarkdownSyntaxNode node)
    {
        // The test uses TypeHelper.isOfType, so an InlineImageSyntaxNode, as a subclass of
        // InlineSyntaxNode, is let in here without consulting the inherited rules.
        if (!TypeHelper.isOfType(node, InlineSyntaxNode.class))
        {
            // Non-inline nodes are still judged by the inherited validation, with whatever outcome
            // it produces.
            super.preInsertionValidity(node);
        }
    }
}
