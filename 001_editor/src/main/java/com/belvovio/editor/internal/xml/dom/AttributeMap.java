/*
 * Keeps an ordered, lazily created list of XmlElement3 nodes belonging to one owner element, with
 * lookup, removal and insertion by name or by namespace and prefix. Every read treats an
 * unallocated list as empty. Insertion goes through insert, which rejects nodes from another
 * document, brackets trusted insertions with the owner document's beforeInsert and afterInsert
 * hooks, and replaces any node whose namespace and prefix match the new one.
 */
package com.belvovio.editor.internal.xml.dom;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AttributeMap implements ICollection3 {
    /**
     * Handed out by iterator while no list has been allocated, so reading an empty map never
     * creates one.
     */
    static IEnumerator2 EMPTY_ITERATOR = ArrayHelper2.asList((Object) new XmlElement3[0]).iterator();

    private XmlElement3 owner;

    /**
     * Stays null until the first insert or getChildList call, so every reader checks for null
     * first.
     */
    private ArrayList children;
    private boolean readOnly = false;

    AttributeMap(XmlElement3 owner) {
        this.owner = owner;
    }

    private ArrayList ensureChildren() {
        if (children == null) {
            children = new ArrayList();
        }

        return children;
    }

    public int size() {
        return children == null ? 0 : children.size();
    }

    @Override
    public IEnumerator2 iterator() {
        if (children == null) {
            return EMPTY_ITERATOR;
        }

        return children.iterator();
    }

    /**
     * Scans in order and returns the first node whose name equals the argument, or null when none
     * matches or the list is unallocated.
     */
    public XmlElement3 findByName(String name) {
        if (children == null) {
            return null;
        }

        for (int i = 0; i < children.size(); i++) {
            XmlElement3 node = (XmlElement3) children.get(i);
            if (StringHelper.stringEquals(node.getName(),name)) {
                return node;
            }
        }

        return null;
    }

    public XmlElement3 findByNameAndPrefix(String name, String prefix) {
        if (children == null) {
            return null;
        }

        for (int i = 0; i < children.size(); i++) {
            XmlElement3 node = (XmlElement3) children.get(i);
            if (StringHelper.stringEquals(node.getNamespaceUri(),name) && StringHelper.stringEquals(node.getPrefix(),prefix)) {
                return node;
            }
        }

        return null;
    }

    /**
     * Out-of-range or negative indexes give null rather than an exception.
     */
    public XmlElement3 getAt(int index) {
        if (children == null || index < 0 || index >= children.size()) {
            return null;
        }

        return (XmlElement3) children.get(index);
    }

    /**
     * Removes only the first node with the given name and returns it, or returns null if none
     * matches.
     */
    public XmlElement3 removeByName(String name) {
        if (children == null) {
            return null;
        }

        for (int i = 0; i < children.size(); i++) {
            XmlElement3 node = (XmlElement3) children.get(i);
            if (StringHelper.stringEquals(node.getName(),name)) {
                    // The check comes before removal, so a read-only match throws and leaves the
                    // list unchanged.
                    if (node.isReadOnly()) {
                        throw new InvalidOperationException(StringHelper.concat(new String[] {"Cannot remove. This node is read only: ", name}));
                    }

                    children.remove(node);

                    XmlElement2 nodeToRemove = node instanceof XmlElement2 ? (XmlElement2)node : null;
                    if (nodeToRemove != null) {
                        NodeOwner nodeOwner = nodeToRemove.getOwnerNode();
                        // A substitute is built only for an XmlElement2 whose owner has a non-null
                        // namespace; it takes the owner's namespace rather than the removed
                        // node's, is initialized, and goes into the removed node's parent group,
                        // not into this map.
                        if (nodeOwner != null && nodeOwner.getNamespaceUri() != null) {
                            // Put a replacement node carrying the owner's namespace into the parent group.
                            XmlElement2 substitutionNode = nodeToRemove.getOwnerDocument().createElement(nodeToRemove.getLocalName(), nodeToRemove.getNamespaceUri(), nodeToRemove.getPrefix(), true, false);
                            substitutionNode.setNamespaceUri(nodeOwner.getNamespaceUri()); // Set actual namespace.
                            substitutionNode.initialize();
                            nodeToRemove.getParentGroup().add(substitutionNode);
                        }
                    }

                    return node;
            }
        }

        return null;
    }

    public XmlElement3 removeByNameAndPrefix(String name, String prefix) {
        if (children == null) {
            return null;
        }

        for (int i = 0; i < children.size(); i++) {
            XmlElement3 node = (XmlElement3) children.get(i);
            if (StringHelper.stringEquals(node.getNamespaceUri(),name) && StringHelper.stringEquals(node.getPrefix(),prefix)) {
                children.remove(node);
                return node;
            }
        }

        return null;
    }

    public XmlElement3 add(XmlElement3 node) {
        return addInternal(node, true);
    }

    XmlElement3 addInternal(XmlElement3 node, boolean isTrusted) {
        return insert(node, -1, isTrusted);
    }

    XmlElement3 insert(XmlElement3 node, int index, boolean isTrusted) {
        // Both checks run before the beforeInsert hook, so a rejected node triggers no hooks.
        if (readOnly || node.getOwnerDocument() != owner.getOwnerDocument()) {
            throw new ArgumentException("Cannot add to NodeMap.");
        }

        if (isTrusted) {
            owner.getOwnerDocument().beforeInsert(node, owner);
        }

        // The finally block runs afterInsert for trusted calls even when the body throws.
        try {
            // Replace a node with the same namespace and prefix.
            for (int i = 0; i < ensureChildren().size(); i++) {
                XmlElement3 n = (XmlElement3) children.get(i);
                if (StringHelper.stringEquals(n.getNamespaceUri(), node.getNamespaceUri()) && StringHelper.stringEquals(n.getPrefix(),node.getPrefix())) {
                    children.remove(n);
                    if (index < 0) {
                        children.add(node);
                    }
                    else {
                        children.insert(index, node);
                    }
                    return n;
                }
            }

            if (index < 0) {
                children.add(node);
            }
            else {
                children.insert(index, node);
            }
            
            return node;
        }
        finally {
            if (isTrusted) {
                owner.getOwnerDocument().afterInsert(node, owner);
            }
        }
    }

    /**
     * Allocates the list if needed and returns the map's own list object, so changes made through
     * it change this map.
     */
    ArrayList getChildList() {
        return ensureChildren();
    }
}
