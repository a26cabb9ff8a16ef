/*
 * Builds a small element tree for style matching. Each node keeps a tag name, a string attribute
 * list and a child list. A node made with a parent is added to that parent's child list during
 * construction. Sibling lookups read the parent's list at this node's stored position plus or
 * minus one, and the language lookup climbs parent links. Most of the node-kind queries return
 * fixed answers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class HtmlElement implements StyleFlags {
    private String localName;
    /**
     * The value returned when this node is added to its parent's child list, or -1 for a root;
     * sibling lookups use it as a position in that list.
     */
    private int index;
    private ItemList<String> attributes;
    private HtmlElement parent;
    private ChildList2 children;

    HtmlElement(String name) {
        this(name, null);
    }

    private HtmlElement(String localName, HtmlElement parent) {
        StringUtils.checkNotNull(localName);
        this.localName = localName;
        this.attributes = new ItemList<String>(false);
        this.children = new ChildList2();
        if (parent != null) {
            // The result of add is kept as index, so the sibling methods below depend on it being
            // this child's position in the parent's list.
            this.index = parent.children.add(this);
            this.parent = parent;
        } else {
            this.index = -1;
        }
    }

    static HtmlElement createRoot(String name) {
        return new HtmlElement(name);
    }

    static HtmlElement createChild(String name, HtmlElement parent) {
        return new HtmlElement(name, parent);
    }

    @Override
    public final String getNamespaceUri() {
        return "";
    }

    @Override
    public final String getAttribute(String name) {
        // Unlike getAttributeValue, this has no caller-supplied fallback; the result for a missing
        // name is whatever MapUtil.get gives.
        return MapUtil.get(this.attributes, name);
    }

    @Override
    public final String getAttributeValue(String name, String defaultValue) {
        if (this.attributes.containsKey(name)) {
            return this.attributes.get(name);
        } else {
            return defaultValue;
        }
    }

    @Override
    public final String[] getAttributeNames() {
        String attributeValue;
        // Splits the class attribute into tokens; a node without a class attribute splits the
        // empty default.
        return CssValueConverter.splitTokens(attributeValue = this.getAttributeValue("class", ""));
    }

    @Override
    public final String getLocalName() {
        // The "lang" attribute is inherited from the nearest ancestor that declares it.
        String lang;
        // A root node with no lang attribute yields the empty string rather than null.
        if ((lang = MapUtil.get(this.attributes, "lang")) != null) {
            return lang;
        } else if (this.parent != null) {
            return this.parent.getLocalName();
        } else {
            return "";
        }
    }

    @Override
    public final XmlNode2 getFirstChild() {
        return (this.children.getCount() != 0) ? this.children.get(0) : null;
    }

    @Override
    public final XmlNode2 getNextSibling() {
        if (this.parent == null) {
            return null;
        } else {
            // Returns the entry one position earlier in the parent's list; the first child, at
            // index 0, gets null.
            if (this.index > 0) {
                return this.parent.children.get(this.index - 1);
            } else {
                return null;
            }
        }
    }

    @Override
    public final XmlNode2 getPreviousSibling() {
        if (this.parent == null) {
            return null;
        } else {
            // Returns the entry one position later; the last child, at count minus one, gets null.
            if (this.index < this.parent.children.getCount() - 1) {
                return this.parent.children.get(this.index + 1);
            } else {
                return null;
            }
        }
    }

    @Override
    public final XmlNode2[] getChildren() {
        return this.children.toArray();
    }

    @Override
    public final boolean isVisible() {
        // True only when the node has exactly one child; zero or several children give false.
        return (this.children.getCount() == 1) ? true : false;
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
    public final XmlNode2 getParent() {
        return this.parent;
    }

    /**
     * Returns this node so calls can be chained.
     */
    final HtmlElement putAttribute(String name, String value) {
        this.attributes.put(name, value);
        return this;
    }

    @Override
    public final String getElementNamespaceUri() {
        return "http://www.w3.org/1999/xhtml";
    }

    @Override
    public final String getPrefix() {
        // Returns the tag name given at construction.
        return this.localName;
    }

    @Override
    public final boolean isElement() {
        return false;
    }
}
