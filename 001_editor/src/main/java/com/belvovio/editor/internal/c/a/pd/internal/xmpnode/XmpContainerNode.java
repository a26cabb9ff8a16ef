/*
 * Holds the child list shared by every XMP node that has children. The list is created on first
 * use. Reads go straight to it without locking. `add`, `remove` and `removeAt3` change it while
 * holding the base class's sync root. `add` filters each item through the overridable
 * `isAcceptable` hook, so a subclass can tighten which children get in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpnode;

import com.belvovio.editor.internal.c.a.pd.XmpField;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class XmpContainerNode extends XmpNodeBase implements XmpChildHolder {

    /**
     * Stays null until `getItems` first runs, so a node that never gets children allocates no
     * list.
     */
    private GenericList<XmpChild> items;

    /**
     * Every member reaches the list through here, never through the field, so callers never see a
     * null list.
     */
    private GenericList<XmpChild> getItems() {
        if (items == null) {
            items = new GenericList<>();
        }
        return items;
    }

    /**
     * The three-argument overloads below pass false for isRoot, so only callers that pass true
     * build a root node.
     */
    protected XmpContainerNode(XmpField field, XmpNodeKind kind, XmpVisitor accessor, boolean isRoot) {
        super(field, kind, accessor, isRoot);
    }

    protected XmpContainerNode(XmpField field, XmpNodeKind kind, XmpVisitor accessor) {
        this(field, kind, accessor, false);
    }

    protected XmpContainerNode(XmpNodeKind kind, XmpVisitor accessor, boolean isRoot) {
        super(kind, accessor, isRoot);
    }

    protected XmpContainerNode(XmpNodeKind kind, XmpVisitor accessor) {
        this(kind, accessor, false);
    }

    protected XmpContainerNode(XmlNode node, XmpNodeKind kind, XmpVisitor accessor, boolean isRoot) {
        super(node, kind, accessor, isRoot);
    }

    protected XmpContainerNode(XmlNode node, XmpNodeKind kind, XmpVisitor accessor) {
        this(node, kind, accessor, false);
    }

    @Override
    public int count() {
        return getItems().size();
    }

    @Override
    public XmpChild itemAt(int index) {
        return getItems().get_Item(index);
    }

    @Override
    public XmpChild[] toArray4() {
        return getItems().toArray(new XmpChild[0]);
    }

    @Override
    public void add(XmpChild item) {
        //Lock
        synchronized (super.getSyncRoot()) {
            // A rejected item is dropped silently with no exception. For example, add(null) leaves
            // `count` unchanged.
            if (isAcceptable(item)) {
                getItems().addItem(item);
            }
        }
    }

    @Override
    public void remove(XmpChild item) {
        //Lock 
        synchronized (super.getSyncRoot()) {
            getItems().removeItem(item);
        }
    }

    @Override
    public void removeAt3(int index) {
        //Lock 
        synchronized (super.getSyncRoot()) {
            getItems().removeAt(index);
        }
    }

    /**
     * The base rule rejects only null. `XmpRdfMetadata` extends it to also reject a second child
     * with the same full name.
     */
    protected boolean isAcceptable(XmpChild item) {
        return item != null;
    }

    /**
     * Returns the same list iterator as `iterator`, typed as `ElementIterator` for callers that
     * need that type.
     */
    public ElementIterator rawIterator() {
        return getItems().iterator();
    }


    @Override
    public Enumerator<XmpChild> iterator() {
        return getItems().iterator();
    }
}
