/*
 * Wraps a single existing syntax node so that it can sit in a block position, and forwards both
 * visiting and writing to that node. Instances come only from createInstance, because the
 * constructor is private. The constructor runs the inherited validateChild check on the target
 * before storing it. Insertion into the proxy is rejected once it already has any child. The
 * proxy's own child list is never written or visited by the methods shown.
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
@DocReference(isApplicable = true, matchInfo = "origin", shortName = "", paramRef = "", nameRef = "", signatureRef = "", fullRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy")
public class BlockProxy extends BlockSyntaxNode {
    /**
     * The wrapped node is fixed at construction, and accept and writeTo act only on it, so the
     * proxy adds no output of its own.
     */
    @ApiField
    @FieldMarker
    @DocReference(fullRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.node")
    private final MarkdownSyntaxNode node;

    @ApiField
    @DocReference(fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.#ctor(MarkdownSyntaxTree,MarkdownSyntaxNode)")
    private BlockProxy(MarkdownSyntaxTree tree, MarkdownSyntaxNode target) {
        super(tree);
        // The target is checked before the field is assigned, so a target that the inherited check
        // rejects makes construction fail and no proxy exists.
        validateChild(target);
        this.node = target;
    }

    @ApiType
    @ApiStatic
    @DocReference(fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxNode)")
    public static BlockProxy createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxNode target) {
        // This is the only way to build a proxy from outside the class, and it always goes through
        // the validating constructor.
        return new BlockProxy(tree, target);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.PreInsertionValidity(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.PreInsertionValidity", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.PreInsertionValidity(MarkdownSyntaxNode)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.PreInsertionValidity(MarkdownSyntaxNode)")
    protected void preInsertionValidity(MarkdownSyntaxNode child) {
        // This override allows the first insertion into an empty child list and throws for any
        // later one; a count of 1 or more means the proxy is already occupied.
        if (getChildren().getCount() != 0) throw MarkdownException.invalidOperation();
    }

    @PreservedMember
    @ApiMember
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", shortName = "", paramRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.GetTarget", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.GetTarget", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.GetTarget()")
    public final MarkdownSyntaxNode getTarget() {
        // Returns the same node object that was passed to createInstance.
        return this.node;
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.Accept", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.Accept(MarkdownSyntaxVisitor)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Dispatch goes straight to the target, so a visitor receives the wrapped node's own visit
        // call rather than one for the proxy.
        this.node.accept(visitor);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isApplicable = true, matchInfo = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", shortName = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.WriteTo(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.WriteTo", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.WriteTo(MarkdownTextWriter)", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockProxy.WriteTo(MarkdownTextWriter)")
    public void writeTo(MarkdownWriter writer) {
        // Output is whatever the target writes; any children held by the proxy itself are not
        // written here.
        this.node.writeTo(writer);
    }
}
