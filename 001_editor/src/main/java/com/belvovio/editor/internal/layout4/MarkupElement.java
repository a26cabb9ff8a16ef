/*
 * Models one markup element, with a tag name, a kind, an attribute list and a child list, and
 * serialises it by writing its open tag, then its attributes, then each child recursively, then
 * closing it. It also acts as a read-only node for layout and style lookup: the parent chain, the
 * style attribute's property map and attribute values come from real state, while the child and
 * sibling accessors and the boolean queries return fixed null or false values. getPathFromRoot
 * builds on the parent chain, and getLayout and getAttributeNames build on the attribute list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

class MarkupElement extends FragmentChild implements LayoutProvider, StyleFlags {
    /**
     * Shared zero-length result for getAttributeNames when there is no class value, so that case
     * allocates nothing.
     */
    private static String[] EMPTY_CLASSES = new String[0];
    private String name;
    private int kind;
    private StyleList children;
    private AttributeList attributes;
    private int index;
    private double width;

    MarkupElement(String name) {
        this(name, 0);
    }

    /**
     * Kind 1 gets an EmptyCollection for children; every other kind gets a NodeList3 that is given
     * this element as its owner.
     */
    MarkupElement(String name, int kind) {
        StringUtils.checkName(name);
        this.name = name;
        this.kind = kind;
        if (kind == 1) {
            this.children = new EmptyCollection();
        } else {
            this.children = new NodeList3(this);
        }
        this.attributes = new AttributeList();
    }

    /**
     * The order matters: attributes must be written after openElement and before any child, and
     * closeCurrent must come last so the writer closes this element and not a child.
     */
    @Override
    void write(HtmlDocumentWriter writer) throws Exception {
        writer.openElement(this.name, this.kind);

        this.attributes.visitAll(writer);
        for (FragmentChild child : this.children) {
            child.write(writer);
        }
        writer.closeCurrent();
    }

    final String getName() {
        return this.name;
    }

    final StyleList getChildren5() {
        return this.children;
    }

    final AttributeList getAttributes() {
        return this.attributes;
    }

    /**
     * The copy gets the same name, kind and index, and each attribute is added to its own new
     * AttributeList; children and width are not carried over.
     */
    @Override
    final FragmentChild deepClone() {
        MarkupElement copy = new MarkupElement(this.name, this.kind);
        copy.index = this.index;
        for (NamedAttribute attribute : this.attributes) {
            copy.attributes.add(attribute);
        }
        return copy;
    }

    /**
     * Walks the parent chain from nearest to farthest, then fills the array in reverse so index 0
     * is the outermost ancestor and the last entry is the direct parent. The element itself is
     * excluded, and an element with no parent gets an empty array. For example, C under B under A
     * collects [B, A] and returns [A, B].
     */
    final MarkupElement[] getPathFromRoot() {
        ArrayList<MarkupElement> arrayList = new ArrayList<MarkupElement>();
        for (MarkupElement element = getParentElement(); element != null; element = element.getParentElement()) {
            ListUtil.add(arrayList, element);
        }

        MarkupElement[] path = new MarkupElement[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            path[(path.length - i) - 1] = (MarkupElement) arrayList.get(i);
        }
        return path;
    }

    final void clear() {
        this.attributes.clear();
        this.children.clear();
    }

    final int getIndex() {
        return this.index;
    }

    final void setIndex(int i) {
        this.index = i;
    }

    final double getWidth() {
        return this.width;
    }

    final void setWidth(double d) {
        this.width = d;
    }

    /**
     * Layout properties come only from an attribute named "style"; without one, the shared
     * StyleProperties4.empty is returned rather than null.
     */
    @Override
    public final StyleProperties4 getLayout() {
        StyleAttribute styleAttribute = (StyleAttribute) this.attributes.findByName("style");
        if (styleAttribute != null) {
            return styleAttribute.getPropertyMap();
        }
        return StyleProperties4.empty;
    }

    @Override
    public final XmlNode2 getParent() {
        return getParentElement();
    }

    /**
     * The child and sibling accessors return null, and the boolean queries below return false.
     */
    @Override
    public final XmlNode2 getFirstChild() {
        return null;
    }

    @Override
    public final XmlNode2 getNextSibling() {
        return null;
    }

    @Override
    public final XmlNode2 getPreviousSibling() {
        return null;
    }

    @Override
    public final XmlNode2[] getChildren() {
        return null;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean isHeading() {
        return false;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final String getNamespaceUri() {
        return null;
    }

    @Override
    public final String getAttribute(String targetName) {
        return getAttributeValue(targetName, null);
    }

    /**
     * Falls back to defaultValue only when no attribute of that name exists; an attribute present
     * with an empty value still returns that value.
     */
    @Override
    public final String getAttributeValue(String name, String defaultValue) {
        NamedAttribute attribute = this.attributes.findByName(name);
        if (attribute != null) {
            return attribute.getValue();
        }
        return defaultValue;
    }

    /**
     * A missing or empty class attribute yields the shared empty array; otherwise the result is a
     * one-element array holding the class value as stored.
     */
    @Override
    public final String[] getAttributeNames() {
        String attributeValue = getAttributeValue("class", "");
        if (StringFormatter.isSame(attributeValue, "")) {
            return EMPTY_CLASSES;
        }
        attributeValue.indexOf(32);
        return new String[]{attributeValue};
    }

    @Override
    public final String getLocalName() {
        return null;
    }

    @Override
    public final String getText14() {
        return null;
    }

    /**
     * The prefix slot returns the element's tag name, while getLocalName returns null.
     */
    @Override
    public final String getPrefix() {
        return this.name;
    }

    @Override
    public final boolean isElement() {
        return false;
    }
}
