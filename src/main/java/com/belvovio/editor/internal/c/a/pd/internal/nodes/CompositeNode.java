/*
 * Keeps an ordered list of child elements and maintains each child's parent link as the list
 * changes. add, addRange and insert point the child's parent at this node before storing it.
 * remove and removeChildAt set the parent to null, while clear empties the list without touching
 * the children's parent links. accept passes the visitor to each child in list order, and this is
 * how a subclass such as Canvas reaches its descendants. Nothing stops the same element from being
 * added more than once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCompositeNode;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;

@AbstractMarker
@ApiType
@DocReference(reference = "T:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode")
public abstract class CompositeNode extends DomNode implements ApsCompositeNode {

    /**
     * Child list in visit order. It is created once with the node and is never reassigned, so it
     * is never null.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.mChildren")
    @FieldMarker
    private final List2<ApsElement> children = new List2<ApsElement>();

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Count")
    public final int getCount() {
        return this.children.size();
    }

    @Override
    @IndexerMarker
    @ApiMember
    @DocReference(reference = "I:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Index")
    public final ApsElement getItem(int index) {
        // Casts to DomNode, so a stored child that is not a DomNode throws ClassCastException
        // here.
        return (DomNode) this.children.get_Item(index);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        // The size is read on each pass, so a child that is added during a visit is also visited.
        for (int i = 0; i < this.children.size(); i++) {
            // Every child has to be a DomNode; any other ApsElement fails this cast in the middle
            // of the visit.
            DomNode apsNode = (DomNode) this.children.get_Item(i);
            apsNode.accept(visitor);
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Add(IApsNode)")
    public final int add(ApsElement node) {
        // The parent is set before the append. The return value is the new child's position, so
        // with two existing children it returns 2.
        node.setParent(this);
        this.children.addItem(node);
        return this.children.size() - 1;
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.AddRange(IApsNode[])")
    public final void addRange(ApsElement[] elements) {
        // Adds the elements one at a time in array order, so each one gets its parent set and is
        // appended after the previous one.
        for (int i = 0; i < elements.length; i++) {
            add(elements[i]);
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Clear()")
    public final void clear() {
        // Parent links are left as they are, so the removed children still name this node as their
        // parent.
        this.children.clear();
    }

    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.IndexOf(ApsNode)")
    @ApiType
    public final int indexOf(DomNode node) {
        return this.children.indexOf(node);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Insert(int,IApsNode)")
    public final void insert(int index, ApsElement node) {
        node.setParent(this);
        this.children.insertItem(index, node);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.Remove(IApsNode)")
    public final void remove(ApsElement node) {
        // A node that is not in the list is ignored and its parent link stays unchanged.
        int index = this.children.indexOf(node);
        if (index != -1) {
            node.setParent(null);
            this.children.removeAt(index);
        }
    }

    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCompositeNode.RemoveAt(int,IApsNode)")
    @ApiType
    public final void removeChildAt(int index, ApsElement node) {
        // The index is not checked against the node. The caller must pass the node that sits at
        // that index, or one node loses its parent while a different one leaves the list.
        node.setParent(null);
        this.children.removeAt(index);
    }
}
