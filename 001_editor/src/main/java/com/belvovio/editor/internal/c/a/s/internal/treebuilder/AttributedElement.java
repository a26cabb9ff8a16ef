/*
 * Collects a tag token's element name and attributes as they are read one character at a time;
 * characters appended to a name go through CharHelper and are stored in lowercase. startAttribute
 * or addAttribute opens an attribute and makes it the current one, and the appendAttribute methods
 * then write into that current attribute. The element name is looked up from the collected text on
 * first request and cached. removeDuplicates then keeps the first attribute of each name, dropping
 * the rest and reporting each one to an optional filter.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeFilter2;
import com.belvovio.editor.internal.dom.HtmlElementName;
import com.belvovio.editor.internal.dom.NodeContext;
import com.belvovio.editor.internal.dom.NodeData;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.css.StringMatcher;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class AttributedElement extends Token {
    protected TextBuilder2 text = new TextBuilder2();
    private boolean selfClosing;
    private AttributeList attributes = new AttributeList();
    /**
     * Null until startAttribute or addAttribute runs, so the appendAttribute methods throw
     * NullPointerException if they are called first.
     */
    private Attribute currentAttribute;
    /**
     * Filled on the first getElementName call; setText and appendText leave it as it is, so text
     * changed after that lookup does not show in the cached name.
     */
    private HtmlElementName elementName;

    protected AttributedElement(int position) {
        super(position);
    }

    public final String getText() {
        return text.toString();
    }

    public final void setText(String value) {
        text.remove(0, text.getLength());
        text.append(value);
    }

    public final boolean isSelfClosing() {
        return selfClosing;
    }

    public final void setSelfClosing(boolean selfClosing) {
        this.selfClosing = selfClosing;
    }

    public final AttributeList getAttributes() {
        return attributes;
    }

    public final HtmlElementName getElementName() {
        if (elementName == null) {
            elementName = HtmlElementName.forName(getText());
        }
        return elementName;
    }

    public final void appendText(char c) {
        if (!CharHelper.isLower(c)) {
            c = CharHelper.toLower(c);
        }
        text.append(c);
    }

    public final void appendAttributeName(char c) {
        currentAttribute.appendName(c);
    }

    public final void appendAttributeValue(char c) {
        currentAttribute.appendValue(c);
    }

    public final void appendAttributeValue(char[] s) {
        currentAttribute.appendValue(s);
    }

    /**
     * The attribute is added to the list at once, while still empty, so it stays in the list even
     * if no name characters follow.
     */
    public final void startAttribute() {
        currentAttribute = new Attribute();
        attributes.addItem(currentAttribute);
    }

    /**
     * The name is stored as passed, without the lowercasing that appendAttributeName applies. The
     * new attribute becomes current, so later appendAttributeValue calls extend its value.
     */
    public final void addAttribute(String name, String value) {
        if (attributes == null) {
            attributes = new AttributeList();
        }

        currentAttribute = new Attribute(name, value);
        attributes.addItem(currentAttribute);
    }

    public final boolean isElement(HtmlElementName name) {
        return getElementName().equalsName(name);
    }

    /**
     * Keeps the first attribute of each name and removes later ones in place. A non-null filter
     * receives one NodeData per removal, with the name in its message; a null filter means
     * duplicates are removed silently. Example: names a, b, a, a end as a, b with two reports.
     */
    public final void removeDuplicates(NodeFilter2 filter) {
        List<String> existingNames = new List<String>();

        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get_Item(i);
            String name = attribute.getName();
            if (existingNames.containsItem(name)) {
                if (filter != null) {
                    NodeData data = new NodeData(
                            (byte) 2,
                            StringHelper.format("Duplicate attribute name '{0}'",
                                    new Object[]{name}), "", null, null,
                            new NodeContext(-1L, -1L, 0L, -1L, null, null));
                    filter.accept(data);
                }

                attributes.removeAt(i);
                // removeAt shifts the next attribute into slot i, so stepping back makes sure it
                // gets checked. Without this step, in a, a, a the third a would be skipped and
                // survive.
                i--;
            } else {
                existingNames.addItem(attribute.getName());
            }
        }
    }

    public static class Attribute {
        private TextBuilder2 name;
        private TextBuilder2 value;

        public Attribute() {
            name = new TextBuilder2();
            value = new TextBuilder2();
        }

        public Attribute(String name, String value) {
            this();
            this.name.append(name);
            this.value.append(value);
        }

        public final void appendName(char c) {
            if (!CharHelper.isLower(c)) {
                c = CharHelper.toLower(c);
            }
            name.append(c);
        }

        public final void appendValue(char c) {
            if (value == null) {
                value = new TextBuilder2();
            }
            value.append(c);
        }

        public final void appendValue(char[] s) {
            if (value == null) {
                value = new TextBuilder2();
            }

            value.append(s);
        }

        public final String getName() {
            return name.toString();
        }

        public final void setName(String value) {
            this.name.remove(0, this.name.getLength());
            this.name.append(value);
        }

        public final String getValue() {
            if (value == null) {
                return null;
            }
            return value.toString();
        }

    }

    public static class AttributeList extends List<Attribute> {
        /**
         * Linear scan using StringHelper.areEqual; an empty list gives false.
         */
        public final boolean containsName(String name) {
            for (Attribute attribute : this) {
                if (StringHelper.areEqual(attribute.getName(), name)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * True as soon as any attribute name starts with any prefix, as
         * StringMatcher.startsWithAny decides; false for an empty list.
         */
        public final boolean anyNameStartsWith(String... prefixes) {
            for (Attribute attribute : this) {
                if (StringMatcher.startsWithAny(attribute.getName(), prefixes)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * The first match wins, which after removeDuplicates is the attribute that was kept; null
         * when no name matches.
         */
        public final String getValue(String name) {
            for (Attribute attribute : this) {
                if (StringHelper.areEqual(attribute.getName(), name)) {
                    return attribute.getValue();
                }
            }

            return null;
        }
    }
}
