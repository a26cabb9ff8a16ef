package com.belvovio.editor.internal.layout4;

/**
 * Represents an HTML element in the document tree.
 *
 * This class extends the HTML child node and handles the element structure,
 * attributes, and various styling-related properties.
 */
class HtmlElement2 extends HtmlChildNode implements StyleFlags {

    /** Empty string array used when an element has no classes. */
    private static String[] EMPTY_CLASS_NAMES = new String[0];

    /** The tag name of this HTML element. */
    private String name;

    /** The XML namespace of this HTML element. */
    private String namespace;

    /** The list of child nodes within this HTML element. */
    private ElementList3 childNodes;

    /** The collection of attributes associated with this HTML element. */
    private AttributeCollection attributes;

    /** Flag indicating if the first child with content is not a block-level element. */
    private boolean firstChildIsBlock;

    /** Flag indicating if the last child with content is not a block-level element. */
    private boolean hasBlockSibling;

    /** Flag indicating if this element has a block-level child element. */
    private boolean hasBlockChild;

    /** Flag indicating if this element is the last block-level element in its parent, or has no parent. */
    private boolean isLastBlockOwner;

    /** Flag indicating whether this element has content (an img, svg, br or hr element, or a child with content). */
    private boolean isRawText;

    /** Flag indicating whether this element is rendered as a block element. */
    private boolean isBlockElement;

    /**
     * Indicates whether this element preserves whitespace.
     */
    private boolean preserveWhitespace;

    /** Cache for the element's child nodes. */
    private StyleFlags[] elementChildren;

    /** Version tracker to detect when the element's children have changed. */
    private long elementChildrenVersion;

    /** Cache of the element's CSS class names. */
    private String[] classNames;

    /** Version tracker to detect when the element's class names have changed. */
    private long classNamesVersion;

    /** Element names that get special handling when flags are computed from the name. */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable RAW_TEXT_ELEMENTS =
        new com.belvovio.editor.internal.support.internal.KeywordTable("script", "style", "img", "svg", "br", "hr");

    /**
     * Initializes a new instance of the {@link HtmlElement2} class using the specified element name
     * and creates attributes using {@link AttributeCollection}.
     *
     * @param name the name of the HTML element.
     */
    HtmlElement2(String name) {
        // New elements default to the XHTML namespace, which is the only namespace where
        // appendHtml adds the extra leading newline.
        this(name, "http://www.w3.org/1999/xhtml", new AttributeCollection());
    }

    /**
     * Initializes a new instance of the {@link HtmlElement2} class with whitespace preservation.
     *
     * @param name the name of the HTML element.
     * @param preserve whether to preserve whitespace in this element.
     */
    HtmlElement2(String name, boolean preserve) {
        this(name, "http://www.w3.org/1999/xhtml", new AttributeCollection());
        // Set after delegating, because the delegated constructor leaves preserveWhitespace false.
        preserveWhitespace = preserve;
    }

    /**
     * Initializes a new instance of the {@link HtmlElement2} class with namespace and attributes.
     *
     * @param name the name of the HTML element.
     * @param namespace the HTML namespace.
     * @param attribs the attribute collection.
     */
    HtmlElement2(String name, String namespace, AttributeCollection attribs) {
        // The name is checked before it is stored, because appendHtml writes it into both the
        // opening and the closing tag.
        com.belvovio.editor.internal.support.internal.StringUtils.checkNotNull(name);
        this.name = name;
        this.namespace = namespace;
        // The child list is created with this element as its owner, so every element starts with
        // its own empty list.
        this.childNodes = new ElementList3(this);
        this.attributes = attribs;
    }

    /**
     * Finds the first descendant element with the specified name.
     *
     * @param name the name of the element to find.
     * @return the descendant {@link HtmlElement2} or null if not found.
     */
    final HtmlElement2 findDescendantByName(String name) {
        // Only positions where the iterator reports it is descending are tested. The first
        // matching element in iteration order is returned, or null if none matches.
        NodeIterator3 iter = new NodeIterator3(this);
        while (iter.moveNext()) {
            HtmlElement2 element;
            if (iter.isDescending() &&
                (element = com.belvovio.editor.internal.support.internal.MapUtil.castTo(iter.getCurrent(), HtmlElement2.class)) != null) {
                HtmlElement2 e = element;
                if (com.belvovio.editor.internal.support.internal.StringFormatter.equal(element.name, name)) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Gets the parent element of this element.
     *
     * @return the parent element as an {@link XmlNode2}.
     */
    @Override
    public final XmlNode2 getParent() {
        return getParentElement();
    }

    /**
     * Gets the first child of this element that implements the {@link StyleFlags} interface.
     *
     * @return the first child as an {@link XmlNode2}, or null if none is found.
     */
    @Override
    public final XmlNode2 getFirstChild() {
        // Children that are not StyleFlags are skipped, so an element whose children are all
        // skipped has no first child even when childNodes is non-empty.
        for (int i = 0; i < childNodes.getCount(); i++) {
            if (childNodes.itemAt(i) instanceof StyleFlags) {
                return (StyleFlags) childNodes.itemAt(i);
            }
        }
        return null;
    }

    /**
     * Gets the next sibling of this element that implements the {@link StyleFlags} interface.
     *
     * @return the next sibling as an {@link XmlNode2}, or null if none is found.
     */
    @Override
    public final XmlNode2 getNextSibling() {
        for (HtmlChildNode pq = nextSibling(); pq != null; pq = pq.nextSibling()) {
            if (pq instanceof StyleFlags) {
                return (StyleFlags) pq;
            }
        }
        return null;
    }

    /**
     * Gets the previous sibling of this element that implements the {@link StyleFlags} interface.
     *
     * @return the previous sibling as an {@link XmlNode2}, or null if none is found.
     */
    @Override
    public final XmlNode2 getPreviousSibling() {
        for (HtmlChildNode pq = previousSibling(); pq != null; pq = pq.previousSibling()) {
            if (pq instanceof StyleFlags) {
                return (StyleFlags) pq;
            }
        }
        return null;
    }

    /**
     * Gets all child nodes that implement the {@link StyleFlags} interface.
     * The result is cached to improve performance, refreshing only if the children have changed.
     *
     * @return an array of {@link XmlNode2} representing the child nodes.
     */
    @Override
    public final XmlNode2[] getChildren() {
        // The cached array is reused while the child list's modification count is unchanged.
        // Callers receive the shared array and must not modify it.
        if (elementChildrenVersion == childNodes.getModCount()) {
            return elementChildren;
        }

        // The first pass counts matching children so the second pass can fill an array of exactly
        // that size.
        int length = 0;
        for (HtmlChildNode pq : childNodes) {
            HtmlChildNode pq1;
            if ((pq1 = pq) instanceof StyleFlags) {
                length++;
            }
        }

        elementChildren = new StyleFlags[length];
        int j = 0;
        for (HtmlChildNode pq : childNodes) {
            HtmlChildNode pq1;
            if ((pq1 = pq) instanceof StyleFlags) {
                elementChildren[j++] = (StyleFlags) pq1;
            }
        }

        // The version is recorded only after the array is filled, so the cache never matches a
        // partly built array.
        elementChildrenVersion = childNodes.getModCount();
        return elementChildren;
    }

    /**
     * Determines whether the only content of this element is a single child element.
     *
     * @return true if there is exactly one child element and no other child with content; otherwise, false.
     */
    @Override
    public final boolean isVisible() {
        // The scan ends with false on a second element child, or on any non-element child whose
        // isPre is true. Non-element children without content are ignored. An element with no
        // children gives false.
        boolean visible = false;
        for (HtmlChildNode pq : childNodes) {
            HtmlChildNode pq1;
            if ((pq1 = pq) instanceof HtmlElement2) {
                if (visible) {
                    return false;
                }
                visible = true;
            } else if (pq1.isPre()) {
                return false;
            }
        }
        return visible;
    }

    /**
     * Gets the CSS class names of this element.
     *
     * @return an array of CSS class names.
     */
    @Override
    public final String[] getAttributeNames() {
        // The cache is refreshed from the "class" attribute whenever the attribute collection has
        // changed.
        refreshClassNames();
        return classNames;
    }

    /**
     * Gets a value indicating whether the first child with content is not a block-level element.
     *
     * @return true if the first child with content is not a block-level element; otherwise, false.
     */
    @Override
    public final boolean isLocked() {
        return firstChildIsBlock;
    }

    /**
     * Gets a value indicating whether the last child with content is not a block-level element.
     *
     * @return true if the last child with content is not a block-level element; otherwise, false.
     */
    @Override
    public final boolean isEmpty() {
        return hasBlockSibling;
    }

    /**
     * Gets a value indicating whether this element contains a block-level child element.
     *
     * @return true if a block-level child element exists; otherwise, false.
     */
    @Override
    public final boolean isHeading() {
        return hasBlockChild;
    }

    /**
     * Gets a value indicating whether this element has content.
     *
     * @return true if this element has content; otherwise, false.
     */
    @Override
    public final boolean isSelectable() {
        return isRawText;
    }

    /**
     * Gets a value indicating whether this element is the last block-level element in its parent.
     *
     * @return true if this element is the last block-level element; otherwise, false.
     */
    @Override
    public final boolean isEditable() {
        return isLastBlockOwner;
    }

    /**
     * Gets the value of the specified attribute.
     *
     * @param name the name of the attribute.
     * @return the attribute value.
     */
    @Override
    public final String getAttribute(String name) {
        // A null default means a missing attribute is reported as null, and callers such as
        // EndsWithSelector test for that.
        return attributes.getAttributeValue(name, null);
    }

    /**
     * Gets the value of the specified attribute, or returns the default value if not found.
     *
     * @param name the name of the attribute.
     * @param defaultValue the default value to return if the attribute is not found.
     * @return the attribute value or default value.
     */
    @Override
    public final String getAttributeValue(String name, String defaultValue) {
        return attributes.getAttributeValue(name, defaultValue);
    }

    /**
     * Gets the language of this element, taken from its lang attribute or
     * recursively from the parent element.
     *
     * @return the language of the element, or an empty string if none is set.
     */
    @Override
    public final String getLocalName() {
        return resolveLang(this);
    }

    /**
     * The text of the element: the text of its text nodes and of its child elements, in document
     * order.
     */
    @Override
    public final String getInnerText() {
        StringBuilder sb = new StringBuilder();
        for (HtmlChildNode child : childNodes) {
            if (child instanceof HtmlText)
                sb.append(((HtmlText) child).getText());
            else if (child instanceof HtmlElement2)
                sb.append(((HtmlElement2) child).getInnerText());
        }
        return sb.toString();
    }

    /**
     * Gets the namespace of this HTML element.
     *
     * @return the XML namespace text.
     */
    @Override
    public final String getText14() {
        return namespace;
    }

    /**
     * Gets the tag name of this element.
     *
     * @return the element's tag name.
     */
    @Override
    public final String getPrefix() {
        return name;
    }

    /**
     * Gets a value indicating whether this element preserves whitespace.
     *
     * @return true if whitespace is preserved; otherwise, false.
     */
    @Override
    public final boolean isElement() {
        return preserveWhitespace;
    }

    /**
     * Gets the text of the first {@link HtmlText} child of this element,
     * or an empty string if there is none.
     *
     * @return the text of the first text child.
     */
    @Override
    public final String getNamespaceUri() {
        for (int i = 0; i < childNodes.getCount(); i++) {
            if (childNodes.itemAt(i) instanceof HtmlText) {
                return ((HtmlText) childNodes.itemAt(i)).getText();
            }
        }
        return "";
    }

    /**
     * Appends the HTML representation of this element to the given {@link StringBuilder}.
     *
     * @param sb the {@link StringBuilder} to append to.
     * @param namespaceScope the namespace scope.
     */
    @Override
    final void appendHtml(StringBuilder sb, NamespaceScope namespaceScope) {
        // The scope is pushed before the attributes are written, so writeAttributes sees this
        // element's scope. popScope at the end must stay balanced with it.
        namespaceScope.pushScope(this);
        com.belvovio.editor.internal.support.internal.MapUtil.append(sb.append('<'), name);
        String attrs = attributes.writeAttributes(namespaceScope);
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.equal(attrs, "")) {
            com.belvovio.editor.internal.support.internal.MapUtil.append(sb.append(' '), attrs);
        }

        // An element without children is written self-closing as " />", even a tag such as div or
        // script.
        if (childNodes.getCount() == 0) {
            com.belvovio.editor.internal.support.internal.MapUtil.append(sb, " />");
        } else {
            sb.append('>');
            // If the element is one of the preformatted types and has a leading newline,
            // output an extra newline.
            if ("http://www.w3.org/1999/xhtml".equals(namespace) &&
                ("pre".equals(name) || "textarea".equals(name) || "listing".equals(name)) &&
                childNodes.getCount() > 0 && childNodes.itemAt(0) instanceof HtmlText) {
                String text = ((HtmlText) childNodes.itemAt(0)).getText();
                if (text.length() > 0 && text.charAt(0) == 10) {
                    // HTML parsing drops one newline right after a pre, textarea or listing start
                    // tag, so writing an extra one keeps the child's own leading newline when the
                    // output is parsed again.
                    sb.append('\n');
                }
            }
            // Children are written recursively inside this element's namespace scope.
            for (HtmlChildNode pq : childNodes) {
                HtmlChildNode pq1;
                (pq1 = pq).appendHtml(sb, namespaceScope);
            }
            com.belvovio.editor.internal.support.internal.MapUtil.append(com.belvovio.editor.internal.support.internal.MapUtil.append(sb, "</"), name).append('>');
        }
        // This balances the pushScope at the start of the method.
        namespaceScope.popScope();
    }

    /**
     * Gets a value indicating whether this element is rendered as a block element.
     *
     * @return true if this element is a block element; otherwise, false.
     */
    @Override
    final boolean isBlock() {
        return isBlockElement;
    }

    /**
     * Gets a value indicating whether this element has content.
     *
     * @return true if this element has content; otherwise, false.
     */
    @Override
    final boolean isPre() {
        return isRawText;
    }

    /**
     * Resolves the language attribute of the HTML element by traversing the element hierarchy.
     *
     * @param element the {@link HtmlElement2} for which to resolve the language.
     * @return the language attribute value, or an empty string if not found.
     */
    private static String resolveLang(HtmlElement2 element) {
        NameValuePair attribute;
        // The nearest lang attribute wins even if its value is empty, so an empty lang on an
        // element stops the search. Recursion depth equals the depth of the element in the tree.
        if ((attribute = element.attributes.findAttribute("lang")) != null) {
            return attribute.getValue();
        }
        if (element.getParentElement() != null) {
            return resolveLang(element.getParentElement());
        }
        return "";
    }

    /**
     * Gets the tag name of this HTML element.
     *
     * @return the element's tag name.
     */
    final String getName() {
        return name;
    }

    /**
     * Gets the XML namespace of this HTML element.
     *
     * @return the element's namespace.
     */
    final String getNamespace() {
        return namespace;
    }

    /**
     * Gets the list of child nodes within this HTML element.
     *
     * @return the {@link ElementList3} containing the element's child nodes.
     */
    final ElementList3 getChildNodes() {
        return childNodes;
    }

    /**
     * Gets the collection of attributes associated with this HTML element.
     *
     * @return the {@link AttributeCollection} containing the element's attributes.
     */
    final AttributeCollection getAttributes() {
        return attributes;
    }

    /**
     * Computes and caches selector flags based on the given state.
     *
     * @param isStatefulSelector whether the selector is stateful.
     * @param adjacent whether the selector is adjacent.
     * @return true if flags were successfully computed; otherwise, false.
     */
    @Override
    protected final boolean computeSelectorFlags(boolean isStatefulSelector, boolean adjacent) {
        // The name pass clears every flag, and the child pass only ever sets hasBlockChild and
        // isRawText to true. The name pass must therefore run first, and children must be
        // processed before their parent, because the child pass reads each child's isPre and
        // isBlock.
        return isStatefulSelector ? updateFlagsFromName() : updateChildFlags();
    }

    /**
     * Determines whether the element is considered preformatted.
     *
     * @return true if this element is one of the preformatted types; otherwise, false.
     */
    @Override
    protected final boolean isPreformatted() {
        // This set (pre, xmp, listing, plaintext) differs from the one appendHtml uses for the
        // leading newline (pre, textarea, listing).
        return "pre".equals(name) || "xmp".equals(name) || "listing".equals(name) || "plaintext".equals(name);
    }

    /**
     * Resets the element's internal flags and sets them based on its name.
     *
     * @return false for script and style elements; otherwise, true.
     */
    private boolean updateFlagsFromName() {
        // isLastBlockOwner is cleared here too, although a parent's child pass may have set it on
        // this element.
        firstChildIsBlock = false;
        hasBlockSibling = false;
        hasBlockChild = false;
        isRawText = false;
        isBlockElement = false;
        isLastBlockOwner = false;

        // Positions 0 and 1 are script and style, which report false. Positions 2 to 5 are img,
        // svg, br and hr, which count as having content. Any other name matches no case and keeps
        // every flag false.
        switch (RAW_TEXT_ELEMENTS.indexOf(name)) {
            case 0:
            case 1:
                return false;
            case 2:
            case 3:
            case 4:
            case 5:
                isRawText = true;
                break;
        }
        return true;
    }

    /**
     * Updates the element's child-based flags by iterating over its child nodes.
     *
     * @return true if the operation is successful.
     */
    private boolean updateChildFlags() {
        // The first child with content sets firstChildIsBlock. hasBlockSibling is overwritten by
        // each child with content, so it ends up reflecting the last one. For an inline child
        // followed by a block child with content, firstChildIsBlock is true and hasBlockSibling is
        // false.
        boolean noFollowingBlockFlag = true;
        HtmlElement2 lastBlockElement = null;
        for (HtmlChildNode pq : childNodes) {
            HtmlChildNode pq1;
            if ((pq1 = pq).isPre()) {
                if (noFollowingBlockFlag) {
                    firstChildIsBlock = !pq1.isBlock();
                    noFollowingBlockFlag = false;
                }
                isRawText = true;
                hasBlockSibling = !pq1.isBlock();
            }
            // Block children count for hasBlockChild even without content, but only HtmlElement2
            // children can become lastBlockElement.
            if (pq1.isBlock()) {
                hasBlockChild = true;
                HtmlElement2 htmlElement;
                if ((htmlElement = com.belvovio.editor.internal.support.internal.MapUtil.castTo(pq1, HtmlElement2.class)) != null) {
                    lastBlockElement = htmlElement;
                }
            }
        }

        // For example, an empty div is not block, but a span holding a block child is block.
        isBlockElement = (DisplayClassifier.isBlockTag(this.name) && isRawText) || hasBlockChild;
        if (lastBlockElement != null) {
            // The flag is set on the last block element child only, and it is cleared only by that
            // child's own name pass.
            lastBlockElement.isLastBlockOwner = true;
        }
        // An element without a parent always counts as the last block owner.
        if (getParentElement() == null) {
            isLastBlockOwner = true;
        }
        return true;
    }

    /**
     * Ensures that the cached class names are up-to-date by comparing the stored version
     * with the current modification count of the attributes.
     */
    private void refreshClassNames() {
        if (classNamesVersion != attributes.getModCount()) {
            parseClassNames();
        }
    }

    /**
     * Parses the value of the "class" attribute to update the cached list of class names.
     */
    private void parseClassNames() {
        String cls = attributes.getAttributeValue("class", "");
        // A missing or empty class attribute yields the shared empty array, which callers must not
        // modify.
        classNames = !com.belvovio.editor.internal.support.internal.StringFormatter.equal(cls, "") ?
                     CssValueConverter.splitTokens(cls) : EMPTY_CLASS_NAMES;
        classNamesVersion = attributes.getModCount();
    }
}
