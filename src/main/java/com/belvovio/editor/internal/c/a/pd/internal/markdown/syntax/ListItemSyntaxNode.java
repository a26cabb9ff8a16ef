/*
 * Models a list item as a multi-line container with a marker node, built through a public factory
 * or the protected constructor. Writing the item subscribes a NewLineWriterObserver, built from
 * the child nodes, to the writer. The observer is then told a line starts, after which the marker
 * and the preceding trivia are written. The subscription is disposed first and the observer
 * second, both in finally blocks. isTight defers to a parent ListNode when one exists.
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
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode")
public class ListItemSyntaxNode extends MultiLineContainerNode {

    /**
     * Set once at construction; writeComponentsTo calls writeTo on it without a null check, so it
     * must be non-null before the item is written.
     */
    @ApiField
    @FieldMarker
    @DocReference(docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.marker")
    private final SyntaxNode marker;

    /**
     * Protected and the class is not final, so subclasses can build items with their own marker
     * nodes.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overload = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.#ctor(#2)", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.#ctor", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.#ctor(MarkdownSyntaxTree,ListItemMarker)", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.#ctor(MarkdownSyntaxTree,ListItemMarker)")
    protected ListItemSyntaxNode(MarkdownSyntaxTree syntaxTree, SyntaxNode marker) {
        super(syntaxTree);
        this.marker = marker;
    }

    @ApiType
    @ApiStatic
    @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.CreateInstance(MarkdownSyntaxTree,ListItemMarker)")
    public static ListItemSyntaxNode createInstance(MarkdownSyntaxTree syntaxTree, SyntaxNode marker) {
        return new ListItemSyntaxNode(syntaxTree, marker);
    }

    /**
     * Passes this with the static type ListItemSyntaxNode, so the visitor's overload for this type
     * is the one chosen.
     */
    @Override
    @PreservedMember
    @ApiMember
    @ApiMethod
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overload = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.Accept(#1)", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.Accept", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.Accept(MarkdownSyntaxVisitor)", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The observer is created from the child node list and stays subscribed only while the marker
     * and trivia are written.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overload = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.WriteComponentsTo(#1)", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.WriteComponentsTo", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        ChildNodeList childNodes = getChildNodes();
        NewLineWriterObserver observer = new NewLineWriterObserver(childNodes);
        // The outer finally disposes the observer even if subscribe or any write throws.
        try {
            // the observer stays subscribed to the writer while the item is written
            Disposable subscription = writer.subscribe(observer);
            // The inner finally ends the subscription before the outer one disposes the observer,
            // so the writer never holds an observer that has already been disposed.
            try {
                // Called directly, before anything is written, so the observer handles the start
                // of the first line, where the marker goes.
                observer.onLineStart(writer);
                this.marker.writeTo(writer);
                getPrecedingTrivia().writeComponentsTo(writer);
            } finally {
                // subscribe may return null, so dispose is called only on a real subscription.
                if (subscription != null) {
                    subscription.dispose();
                }
            }
        } finally {
            if (observer != null) {
                observer.dispose();
            }
        }
    }

    /**
     * Tightness belongs to the enclosing list; the item itself stores no flag.
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overload = "", paramRef = "", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.IsTight", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.IsTight", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.IsTight()")
    public final boolean isTight() {
        ListNode listNode = Operators.as(getParent(), ListNode.class);
        if (listNode != null)
            return listNode.isTight();

        // An item with no parent, or whose parent is not a ListNode, counts as tight.
        return true;
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overload = "", paramRef = "", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.GetMarker", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.GetMarker", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListItemSyntaxNode.GetMarker()")
    public final SyntaxNode getMarker() {
        return marker;
    }
}
