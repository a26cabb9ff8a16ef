/*
 * Base for walks over a markdown syntax tree: it keeps the node a walk starts from and the filter
 * that decides which nodes are accepted. Subclasses get the filter's verdict for a node through
 * acceptNode and release their own state by overriding disposeResources, which dispose calls with
 * true. Both values are set once by the constructor and cleared together on dispose, so acceptNode
 * works only between construction and dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@DocReference(resolved = true, matches = "origin", note = "", paramTemplate = "", noParamTemplate = "", fullTemplate = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Traversal")
@PreservedMember
@AbstractMarker
@ApiMember
public abstract class Traversal implements Disposable {

    /**
     * Node the walk starts from; written only by the constructor and by disposeResources(true),
     * which sets it to null.
     */
    private MarkdownSyntaxNode root;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matches = "origin", note = "", paramTemplate = "", noParamTemplate = "", fullTemplate = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Root")
    public final MarkdownSyntaxNode getRoot() {
        return root;
    }

    /**
     * Private, so subclasses cannot move the root once the constructor has set it.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matches = "origin", note = "", paramTemplate = "", noParamTemplate = "", fullTemplate = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Root")
    private void setRoot(MarkdownSyntaxNode value) {
        root = value;
    }

    /**
     * Not null from construction until dispose, because the constructor puts SyntaxNodeFilter.ANY
     * in place of a null argument; null again after disposeResources(true).
     */
    private SyntaxNodeFilter filter;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matches = "origin", note = "", paramTemplate = "", noParamTemplate = "", fullTemplate = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Filter")
    public final SyntaxNodeFilter getFilter() {
        return filter;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matches = "origin", note = "", paramTemplate = "", noParamTemplate = "", fullTemplate = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Filter")
    private void setFilter(SyntaxNodeFilter value) {
        filter = value;
    }

    /**
     * The root is stored as given, null included; only the filter gets a default value.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(resolved = true, matches = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", paramTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.#ctor(#2)", noParamTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.#ctor", fullTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.#ctor(MarkdownSyntaxNode,MarkdownSyntaxNodeFilter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.#ctor(MarkdownSyntaxNode,MarkdownSyntaxNodeFilter)")
    protected Traversal(MarkdownSyntaxNode root, SyntaxNodeFilter filter) {
        setRoot(root);
        SyntaxNodeFilter effectiveFilter = filter;
        if (effectiveFilter == null) {
            // A missing filter falls back to ANY, so acceptNode needs no null check of its own
            // before dispose.
            effectiveFilter = SyntaxNodeFilter.ANY;
        }
        setFilter(effectiveFilter);
    }

    /**
     * Final, so every disposal passes disposing = true; subclasses hook into cleanup through
     * disposeResources instead.
     */
    @Override
    @DocReference(resolved = true, matches = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", paramTemplate = "", noParamTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Dispose", fullTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Dispose", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Dispose()")
    @ApiMember
    @PreservedMember
    public final void dispose() {
        disposeResources(true);
    }

    /**
     * Hands back the filter's answer unchanged as a short; once dispose has cleared the filter,
     * getFilter returns null and this call throws NullPointerException, so it must run before
     * dispose.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(resolved = true, matches = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", paramTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.AcceptNode(#1)", noParamTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.AcceptNode", fullTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.AcceptNode(MarkdownSyntaxNode)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.AcceptNode(MarkdownSyntaxNode)")
    protected final short acceptNode(MarkdownSyntaxNode node) {
        return getFilter().acceptNode(node);
    }

    /**
     * With disposing false nothing is cleared here; an override that does not call this method
     * leaves root and filter set after dispose.
     */
    @PreservedMember
    @ApiExposed
    @ConstructorMarker
    @DocReference(resolved = true, matches = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", paramTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Dispose(#1)", noParamTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Dispose", fullTemplate = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Traversal.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        if (disposing) {
            setRoot(null);
            setFilter(null);
        }
    }
}
