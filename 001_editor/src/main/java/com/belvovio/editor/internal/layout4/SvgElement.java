/*
 * Represents a node in a parsed SVG tree. The tag name is kept in prefix, and the tag checks
 * compare it with names such as svg, defs and use. Attributes are kept as NameValuePair3 entries,
 * children in an ordered list, and neighbours through explicit previous and next links. Through
 * the XmlNode2 methods, navigation skips text nodes, the element's own text comes from
 * getNamespaceUri, class tokens from getAttributeNames and the inherited lang value from
 * getLocalName. Layout code stores style, position, size, view box, frame and shape on the node
 * through its setters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

class SvgElement implements XmlNode2 {
    private String prefix;
    private String namespaceUri;
    /**
     * Holds text nodes and element nodes mixed, in document order.
     */
    private ArrayList<SvgElement> children = new ArrayList<SvgElement>();
    private String text;
    /**
     * These links are set only through the setters and are not derived from the children list, so
     * whoever builds the tree must keep them consistent with it.
     */
    private SvgElement previousSibling;
    private SvgElement nextSibling;
    /**
     * Both styles start as StyleProperties4.empty rather than null.
     */
    private StyleProperties4 style = StyleProperties4.empty, inheritedStyle = StyleProperties4.empty;
    private double width;
    private double x;
    private double height;
    private double y;
    private double originX;
    private double originY;
    private double minWidth;
    private double minHeight;
    private double computedWidth;
    private double computedHeight;
    private Margins2 viewBox;
    private FrameFormat2 frame;
    private RtfShapeProperties shape;
    private HashMap<String, String> namespaces;
    private HashMap<String, byte[]> binaryData;
    private HashMap<String, NameValuePair3> attributes;
    /**
     * One shared empty array is returned for every node that has no class attribute.
     */
    private static String[] EMPTY_STRINGS = new String[0];
    private XmlNode2 parent;
    /**
     * Class tokens are filled in on first request and then reused.
     */
    private String[] classNames;


    /**
     * The attribute and namespace maps are stored as given, without copying, so later changes to
     * them by the caller show up in this node.
     */
    SvgElement(String prefix, String namespaceUri, HashMap<String, NameValuePair3> attributes,
               HashMap<String, String> namespaces, XmlNode2 parent) {
        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        this.attributes = attributes;
        this.namespaces = namespaces;
        this.parent = parent;
    }


    @Override
    public final XmlNode2 getParent() {
        return parent;
    }


    /**
     * Returns the first child that is not a text node, or null if the only children are text nodes
     * or there are none.
     */
    @Override
    public final XmlNode2 getFirstChild() {
        for (SvgElement c : this.children) {
            if (!c.isTextNode()) {
                return c;
            }
        }

        return null;
    }


    /**
     * Follows the nextSibling links, skipping text nodes, and returns null when the chain ends.
     */
    @Override
    public final XmlNode2 getNextSibling() {
        SvgElement sibling = this.nextSibling;
        while (sibling != null) {
            if (!sibling.isTextNode()) {
                return sibling;
            }

            sibling = sibling.nextSibling;
        }

        return null;
    }


    /**
     * Unlike the navigation methods, this returns text nodes too, in a new array.
     */
    @Override
    public final XmlNode2[] getChildren() {
        return this.children.toArray(new SvgElement[0]);
    }


    // Concatenates the text of all text-node children.
    @Override
    public final String getNamespaceUri() {
        StringBuilder text = null;
        for (SvgElement node : this.children) {
            if (node.isTextNode()) {
                if (text == null) {
                    text = new StringBuilder();
                }

                MapUtil.append(text, node.text);
            }
        }

        if (text != null) {
            return text.toString();
        }

        return "";
    }


    // The text of the text-node children (the view's collapsed getNamespaceUri does this job).
    @Override
    public final String getInnerText() {
        return getNamespaceUri();
    }


    @Override
    public final XmlNode2 getPreviousSibling() {
        SvgElement sibling = this.previousSibling;
        while (sibling != null) {
            if (!sibling.isTextNode()) {
                return sibling;
            }

            sibling = sibling.previousSibling;
        }

        return null;
    }


    @Override
    public final String getAttribute(String name) {
        return getAttributeValue(name, null);
    }


    /**
     * The default is returned only when the name is absent; for example, getAttributeValue("id",
     * null) gives null for a node without an id.
     */
    @Override
    public final String getAttributeValue(String name, String defaultValue) {
        if (this.attributes.containsKey(name)) {
            return this.attributes.get(name).getValue();
        }

        return defaultValue;
    }


    /**
     * Returns the whitespace-separated class tokens. Because the result is cached, a later
     * setAttribute("class", ...) does not change what this returns.
     */
    @Override
    public final String[] getAttributeNames() {
        if (this.classNames == null) {
            this.classNames = this.parseClassNames();
        }

        return this.classNames;
    }


    /**
     * Returns the lang value from this node or the nearest ancestor that has one, or "" if none
     * does.
     */
    @Override
    public final String getLocalName() {
        return findLanguage(this);
    }


    /**
     * Produces something like "circle:c1", or "circle:null" when the node has no id.
     */
    @Override
    public String toString() {
        return this.prefix + ":" + this.getAttributeValue("id", null);
    }


    /**
     * Returns the namespace URI passed to the constructor.
     */
    @Override
    public final String getText14() {
        return namespaceUri;
    }


    @Override
    public final String getPrefix() {
        return this.prefix;
    }


    /**
     * Returns false for every node, text or not.
     */
    @Override
    public final boolean isElement() {
        return false;
    }


    /**
     * An existing entry is changed in place. Since cloneWith copies only the map and not its
     * entries, this also changes the value seen by any clone or original that shares the entry.
     */
    final void setAttribute(String name, String value) {
        if (!this.attributes.containsKey(name)) {
            MapUtil.put(attributes, name, new NameValuePair3(name, value));
        } else {
            this.attributes.get(name).setValue(value);
        }
    }


    /**
     * Builds a new list of the non-text children, so changing it does not affect the tree.
     */
    final ArrayList<SvgElement> getElementChildren() {
        ArrayList<SvgElement> elementNodes = new ArrayList<SvgElement>();

        for (SvgElement c : this.children) {
            if (!c.isTextNode()) {
                ListUtil.add(elementNodes, c);
            }
        }

        return elementNodes;
    }


    final boolean hasAttribute(String name) {
        return this.attributes.containsKey(name);
    }


    /**
     * Makes a deep copy of the subtree whose root has the given parent. Geometry, view box, frame,
     * shape, binary data and the class cache are not copied and start at their defaults.
     */
    final SvgElement cloneWith(XmlNode2 newParent) {
        HashMap<String, NameValuePair3> newAttributes = new HashMap<String, NameValuePair3>(this.attributes);
        HashMap<String, String> newNamespaces = new HashMap<String, String>(this.namespaces);
        SvgElement newNode = new SvgElement(this.prefix, this.namespaceUri, newAttributes, newNamespaces, newParent);
        newNode.text = this.text;
        // The copied sibling links still point to the original node's neighbours, not to clones of
        // them.
        newNode.previousSibling = this.previousSibling;
        newNode.nextSibling = this.nextSibling;
        // The clone's own style is set to the source's inherited style, and the clone's inherited
        // style stays empty.
        newNode.style = this.inheritedStyle;

        // Each child clone gets the new node as its parent, but its own sibling links still point
        // into the original tree.
        for (SvgElement child : this.children) {
            ListUtil.add(newNode.children, child.cloneWith(newNode));
        }

        return newNode;
    }


    final NameValuePair3 getAttributeEntry(String name) {
        if (this.attributes.containsKey(name)) {
            return this.attributes.get(name);
        }

        return null;
    }


    /**
     * The map is created on first use, and a second call with the same url replaces the bytes
     * stored earlier.
     */
    final void putBinaryData(String url, byte[] bytes) {
        if (this.binaryData == null) {
            this.binaryData = new HashMap<String, byte[]>();
        }

        if (this.binaryData.containsKey(url)) {
            this.binaryData.put(url, bytes);
        } else {
            MapUtil.put(binaryData, url, bytes);
        }
    }


    final String getId() {
        return getAttributeValue("id", null);
    }


    /**
     * Returns the live list, so adding to or removing from it changes this node's children
     * directly.
     */
    final ArrayList<SvgElement> getChildList() {
        return children;
    }


    /**
     * The tag checks below treat a null result as having no SvgElement parent.
     */
    final SvgElement getParentElement() {
        return MapUtil.castTo(parent, SvgElement.class);
    }


    final String getValue() {
        return text;
    }


    final void setValue(String value) {
        this.text = value;
    }


    final void setPreviousSibling(SvgElement previousSibling) {
        this.previousSibling = previousSibling;
    }


    final void setNextSibling(SvgElement nextSibling) {
        this.nextSibling = nextSibling;
    }


    final StyleProperties4 getStyle() {
        return style;
    }


    final void setStyle(StyleProperties4 value) {
        style = value;
    }


    final StyleProperties4 getInheritedStyle() {
        return inheritedStyle;
    }


    final void setInheritedStyle(StyleProperties4 value) {
        inheritedStyle = value;
    }


    final double getWidth() {
        return width;
    }


    final void setWidth(double value) {
        this.width = value;
    }


    final double getX() {
        return x;
    }


    final void setX(double value) {
        this.x = value;
    }


    final double getHeight() {
        return height;
    }


    final void setHeight(double value) {
        this.height = value;
    }


    final double getY() {
        return y;
    }


    final void setY(double value) {
        this.y = value;
    }


    final double getOriginX() {
        return originX;
    }


    final void setOriginX(double value) {
        this.originX = value;
    }


    final double getOriginY() {
        return originY;
    }


    final void setOriginY(double value) {
        this.originY = value;
    }


    final double getMinWidth() {
        return minWidth;
    }


    final void setMinWidth(double value) {
        this.minWidth = value;
    }


    final double getMinHeight() {
        return minHeight;
    }


    final void setMinHeight(double value) {
        this.minHeight = value;
    }


    // The used size: the declared size raised to its minimum, or the viewport share a percentage
    // resolves to. Percentages of descendants are taken from it.
    final double getComputedWidth() {
        return computedWidth;
    }


    final void setComputedWidth(double value) {
        this.computedWidth = value;
    }


    final double getComputedHeight() {
        return computedHeight;
    }


    final void setComputedHeight(double value) {
        this.computedHeight = value;
    }


    /**
     * True either once a parsed view box has been stored or while the raw viewBox attribute is
     * still only in the attribute map.
     */
    final boolean hasViewBox() {
        return this.viewBox != null || this.hasAttribute("viewBox");
    }


    /**
     * A node counts as text only when it has no tag and non-empty text. A node with neither is
     * treated as an element and is returned by the navigation methods.
     */
    final boolean isTextNode() {
        return StringFormatter.isNullOrEmpty(this.prefix) && !StringFormatter.isNullOrEmpty(this.text);
    }


    final boolean isSvgRoot() {
        return "svg".equals(this.prefix);
    }


    /**
     * True only for an svg element whose parent is itself an SvgElement, that is, an svg nested
     * inside another element.
     */
    final boolean isRootSvg() {
        return this.isSvgRoot() && this.getParentElement() != null;
    }


    /**
     * Looks only at the direct parent, so an element nested deeper inside defs returns false.
     */
    final boolean isInDefs() {
        return this.getParentElement() != null && "defs".equals(this.getParentElement().prefix);
    }


    final boolean isIdEmpty() {
        return StringUtils.isNullOrEmpty(this.getId());
    }


    /**
     * True when the direct parent's tag is use.
     */
    final boolean isUseElement() {
        return this.getParentElement() != null && "use".equals(this.getParentElement().prefix);
    }


    /**
     * Reads only this node's own style, not the inherited one. Visibility hidden or collapse, or
     * display none, makes it false.
     */
    final boolean getVisible() {
        return !this.style.isStringEqual("visibility", "hidden") && !this.style.isStringEqual("visibility",
                "collapse") && !this.style.isStringEqual("display", "none");
    }


    final Margins2 getViewBox() {
        return viewBox;
    }


    final void setViewBox(Margins2 viewBox) {
        this.viewBox = viewBox;
    }


    final FrameFormat2 getFrame() {
        return frame;
    }


    final void setFrame(FrameFormat2 frame) {
        this.frame = frame;
    }


    /**
     * True for the tags svg, symbol, marker, pattern and view.
     */
    final boolean isDefinitionElement() {
        return this.isSvgRoot() || "symbol".equals(this.prefix) || "marker".equals(this.prefix) || "pattern".equals(
                this.prefix) || "view".equals(this.prefix);
    }


    /**
     * Returns the live key set of the attribute map.
     */
    final Iterable<String> getAttributeKeys() {
        return this.attributes.keySet();
    }


    final RtfShapeProperties getShape() {
        return shape;
    }


    final void setShape(RtfShapeProperties shape) {
        this.shape = shape;
    }


    final HashMap<String, String> getNamespaces() {
        return namespaces;
    }


    final HashMap<String, byte[]> getBinaryData() {
        return binaryData;
    }

    /**
     * Walks up the chain of parent elements. For example, a path with no lang inside a g with
     * lang="fr" returns "fr", and a chain with no lang anywhere returns "".
     */
    private static String findLanguage(SvgElement elem) {
        String res;
        if ((res = elem.getAttributeValue("lang", null)) != null) {
            return res;
        }

        if (elem.getParentElement() != null) {
            return findLanguage(elem.getParentElement());
        } else {
            return "";
        }
    }


    /**
     * Splits the class attribute with CssValueConverter.splitTokens. When the attribute is missing
     * or empty, the shared empty array is returned.
     */
    private String[] parseClassNames() {
        String classes = this.getAttributeValue("class", null);
        if (!StringFormatter.isNullOrEmpty(classes)) {
            return CssValueConverter.splitTokens(classes);
        } else {
            return EMPTY_STRINGS;
        }
    }


}
