/*
 * Collects the descendant elements of a given element whose local name matches, optionally also
 * requiring a namespace URI match, and serves them by index, iteration or name. The constructors
 * fill the list once in document order, so it does not follow later tree changes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

class NamedNodeCollection extends NodeListBase
{
    private String nodeName;
    private String attributeValue;
    private ArrayList children = new ArrayList<>();
    
    public NamedNodeCollection(ElementNode2 element, String name) {
        super(element);
        this.nodeName = name;
        this.collectMatching(element);
    }
    
    /**
     * Here the attributeValue argument is compared with each node's namespaceUri, not with any
     * attribute.
     */
    public NamedNodeCollection(ElementNode2 element, String attributeValue, String nodeName) {
        super(element);
        this.nodeName = nodeName;
        this.attributeValue = attributeValue;
        this.collectMatching(element);
    }
    
    @Override
    public Iterator iterator() {
        return this.children.iterator();
    }
    
    @Override
    public int size() {
        return this.children.size();
    }
    
    @Override
    public ElementNode2 findByName(String name) {
        // Returns the first element in list order whose getName() equals the argument, or null;
        // the matching below used localName instead.
        for (int i = 0; i < this.children.size(); ++i) {
            final ElementNode2 childByName = (ElementNode2)this.children.get(i);
            if (StringHelper.areEqual(childByName.getName(), name)) {
                return childByName;
            }
        }
        return null;
    }
    
    @Override
    public ElementNode2 get(int i) {
        return (ElementNode2)this.children.get(i);
    }
    
    // Walks the element subtree; matching elements are collected and not descended into.
    private void collectMatching(ElementNode2 element) {
        for (ElementNode2 n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Nodes of any other type are skipped together with their subtrees.
            if (n.nodeType == 1) {
                if (StringHelper.areEqual(n.localName, this.nodeName)) {
                    if (this.attributeValue == null) {
                        ListUtil.add(this.children, n);
                        continue;
                    }
                    // A name match in the wrong namespace is not collected but is still searched
                    // below, so matches nested inside it are found.
                    if (StringHelper.areEqual(this.attributeValue, n.namespaceUri)) {
                        ListUtil.add(this.children, n);
                        continue;
                    }
                }
                collectMatching(n);
            }
        }
    }
}
