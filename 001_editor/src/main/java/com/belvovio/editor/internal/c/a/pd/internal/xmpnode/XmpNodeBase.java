/*
 * Shared base for XMP tree nodes. Each node holds a field, a namespace provider that resolves
 * prefixes, an optional document used to create XML, a list of qualifiers and a lock object.
 * Subclasses supply the conversion to and from XML, while this class handles qualifiers in both
 * directions. processXmlNode reads them from a Description wrapper or an xml:lang attribute, and
 * appendQualifiers writes them back in the same shapes. The two static factories pick the subclass
 * from a kind code, which is either resolved from XML or taken from a field type; subclasses call
 * these factories for their children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpnode;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XmpField;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

abstract class XmpNodeBase implements XmpChild {
    /**
     * Null unless passed in; getDocument throws when it is needed and missing.
     */
    private XmpVisitor document = null;
    private XmpNodeKind namespaceProvider;
    /**
     * Changed only under syncRoot in addQualifier and removeQualifier, but read without the lock
     * by getQualifiers and hasQualifiers.
     */
    private GenericList<XmpField> qualifiers = new GenericList<XmpField>();
    /**
     * Also handed to subclasses through getSyncRoot, so their locked sections and the qualifier
     * updates exclude each other.
     */
    private final Object syncRoot = new Object();
    /**
     * Starts as the empty field when a node is built without one.
     */
    private XmpField field;

    @Override
    public String toString() {
        // Calls the overridable getField, so an array node shows its rebuilt value.
        return StringUtil.concat(new String[] { this.getField().getName(), " ", this.getField().getValue().toString() });
    }

    protected Object getSyncRoot() {
        return this.syncRoot;
    }

    protected XmpNodeBase(final XmpField field, final XmpNodeKind namespaceProvider, final XmpVisitor document, final boolean allowNullProvider) {
        this(namespaceProvider, document, allowNullProvider);
        // Registers the field's prefix with the provider when the provider has no URI for it yet,
        // so later lookups by that prefix, such as when splitting prefix:name keys, can resolve.
        // An existing mapping is kept.
        if (namespaceProvider.getNamespaceUri(field.getPrefix()) == null) {
            namespaceProvider.addNamespace(field.getPrefix(), field.getNamespaceUri());
        }
        this.field = field;
    }

    protected XmpNodeBase(final XmpField field, final XmpNodeKind namespaceProvider, final XmpVisitor document) {
        this(field, namespaceProvider, document, false);
    }

    // Without a provider (only when allowed) the node acts as its own namespace provider.
    protected XmpNodeBase(final XmpNodeKind namespaceProvider, final XmpVisitor document, final boolean allowNullProvider) {
        // A null provider is rejected unless the caller allows it.
        if (namespaceProvider == null && !allowNullProvider) {
            throw new ArgumentNullException2("namespaceProvider");
        }
        this.field = XmpField.getEmpty();
        if (namespaceProvider != null) {
            this.namespaceProvider = namespaceProvider;
        } else {
            this.namespaceProvider = (XmpNodeKind) this;
        }
        this.document = document;
    }

    protected XmpNodeBase(final XmpNodeKind xmpNodeKind, final XmpVisitor xmpVisitor) {
        this(xmpNodeKind, xmpVisitor, false);
    }

    /**
     * fromXmlNode runs during construction, before the subclass's field initializers. Any subclass
     * state set there must therefore be declared without initializers; XmpArrayNode relies on
     * this.
     */
    protected XmpNodeBase(final XmlNode node, final XmpNodeKind xmpNodeKind, final XmpVisitor xmpVisitor, final boolean allowNullProvider) {
        this(xmpNodeKind, xmpVisitor, allowNullProvider);
        this.fromXmlNode(node);
    }

    protected XmpNodeBase(final XmlNode node, final XmpNodeKind xmpNodeKind, final XmpVisitor xmpVisitor) {
        this(node, xmpNodeKind, xmpVisitor, false);
    }

    @Override
    public abstract XmlNode toXmlNode();

    @Override
    public abstract void fromXmlNode(final XmlNode p0);

    @Override
    public abstract boolean accepts(final XmlNode p0);

    @Override
    public XmpNodeKind getNamespaceProvider() {
        return this.namespaceProvider;
    }

    @Override
    public abstract int getKind();

    @Override
    public XmpField getField() {
        return this.field;
    }

    protected void setField(final XmpField field) {
        this.field = field;
    }

    @Override
    public XmpField[] getQualifiers() {
        return this.qualifiers.toArray(new XmpField[0]);
    }

    @Override
    public boolean hasQualifiers() {
        return this.qualifiers.size() > 0;
    }

    @Override
    public void addQualifier(final XmpField item) {
        // Checks run in this order under the lock: the subclass hook, emptiness, duplicates, then
        // the xml:lang rules. xml:lang may only be added as the first qualifier, and while it is
        // the sole qualifier nothing else may be added. For example, with only xml:lang present,
        // adding any other field throws InvalidOperationException2.
        synchronized (this.syncRoot) {
            if (!this.isQualifierAllowed(item)) {
                throw new InvalidOperationException2("Qualifier couldn't be added due to some restrictions");
            }
            if (item.isEmpty()) {
                throw new ArgumentException2("qualifier is empty");
            }
            if (this.qualifiers.indexOf(item) >= 0) {
                throw new ArgumentException2("Qualifier already exists");
            }
            if (XmpField.op_Equality(item, XmpField.getLang()) && this.qualifiers.size() > 0) {
                throw new ArgumentException2("Can't add such qualifier.");
            }
            if (this.qualifiers.size() == 1 && XmpField.op_Equality(this.qualifiers.get_Item(0), XmpField.getLang())) {
                throw new InvalidOperationException2("You can't add qualifier when xml:lang already exists. Remove xml:lang and try again.");
            }
            if (this.qualifiers.containsItem(item)) {
                throw new ArgumentException2("Such qualifier already exists");
            }
            this.qualifiers.addItem(item);
        }
    }

    @Override
    public void removeQualifier(final String s) {
        synchronized (this.syncRoot) {
            // Iterates a snapshot array, so removing from the list inside the loop does not
            // disturb the iteration. Only the first name match is removed, and when nothing
            // matches the list is left unchanged.
            for (final XmpField item : this.getQualifiers()) {
                if (StringUtil.isEqual(item.getName(), s)) {
                    this.qualifiers.removeItem(item);
                    break;
                }
            }
        }
    }

    // Qualified form: a description child holding a value child, or parseType "Resource" with a direct value child.
    protected boolean isValidArrayXmlNode(final XmlNode node) {
        if (node != null && node.hasChildNodes() && findChildByName(node, this.getNamespaceProvider().getDescriptionName()) != null && findChildByName(findChildByName(node, this.getNamespaceProvider().getDescriptionName()), this.getNamespaceProvider().getValueName()) != null) {
            return true;
        }
        return node != null && node.getAttributes() != null && node.getAttributes().getNamedItem(this.getNamespaceProvider().getParseTypeName()) != null && "Resource".equals(node.getAttributes().getNamedItem(this.getNamespaceProvider().getParseTypeName()).getValue()) && findChildByName(node, this.getNamespaceProvider().getValueName()) != null;
    }

    protected XmpVisitor getDocument() {
        if (this.document != null) {
            return this.document;
        }
        throw new ArgumentException2("_document");
    }

    // Reads the qualifiers of the node and returns the node that carries the value itself.
    protected XmlNode processXmlNode(final XmlNode node) {
        XmlNode valueNode = node;
        // In the qualified form, the Description's attributes and its children other than value
        // become qualifiers, and the value child is returned.
        if (this.isValidArrayXmlNode(node)) {
            final XmlNode descriptionNode = findChildByName(node, this.getNamespaceProvider().getDescriptionName());
            for (final XmlAttribute attribute : (Iterable<XmlAttribute>) descriptionNode.getAttributes()) {
                // Attributes with the xmlns prefix are namespace declarations, not qualifiers.
                if (!"xmlns".equals(attribute.getPrefix())) {
                    this.addQualifier(
                            InternalHelper.createField(
                                    attribute.getPrefix(),
                                    attribute.getLocalName(),
                                    attribute.getNamespaceURI(),
                                    XmpValue.to_XmpValue(attribute.getValue())));
                }
            }
            for (final XmlNode child : (Iterable<XmlNode>) descriptionNode.getChildNodes()) {
                // If there are several value children, the last one wins.
                if (child.getNodeType() == 1 && StringUtil.isEqual(child.getName(), this.getNamespaceProvider().getValueName())) {
                    valueNode = child;
                }
                else {
                    final XmpChild qualifierNode = createNodeFromXml(child, this.getNamespaceProvider(), this.getDocument());
                    if (qualifierNode == null) {
                        continue;
                    }
                    this.addQualifier(qualifierNode.getField());
                }
            }
            // A wrapper with no value child carries no content and is rejected.
            if (valueNode == node) {
                throw new ArgumentException2("Wrong format of XmlNode");
            }
        }
        else {
            // In the plain form, only an xml:lang attribute is read, and the node itself is
            // returned.
            final XmlAttribute langAttribute = node.getAttributes().getNamedItem(XmpField.getLang().getName());
            if (langAttribute != null) {
                this.addQualifier(InternalHelper.withValue(XmpField.getLang(), new XmpValue(langAttribute.getValue())));
            }
        }
        return valueNode;
    }

    /**
     * Hook for subclasses; the base accepts every qualifier.
     */
    protected boolean isQualifierAllowed(final XmpField xmpField) {
        return true;
    }

    protected static String valueToString(final XmpValue xmpValue) {
        if (xmpValue == null) {
            throw new ArgumentNullException2("value");
        }
        // Strings are returned unchanged. Integers, doubles and dates are formatted with the
        // invariant culture, so the text does not depend on the machine's locale. Other types fall
        // back to toString.
        if (xmpValue.isString()) {
            return xmpValue.toString();
        }
        if (xmpValue.isInteger()) {
            return Int32Helper.toText(xmpValue.toInteger(), CultureInfo2.getInvariantCulture());
        }
        if (xmpValue.isDouble()) {
            return DoubleHelper.formatDouble(xmpValue.toDouble(), CultureInfo2.getInvariantCulture());
        }
        if (xmpValue.isDateTime()) {
            return InternalHelper.toDateTime(xmpValue).format("yyyy-MM-ddTHH:mm:ss.fK");
        }
        return xmpValue.toString();
    }

    public static XmpChild createNodeFromXml(final XmlNode node, final XmpNodeKind xmpNodeKind, final XmpVisitor xmpVisitor) {
        // The provider's kind resolver chooses the subclass: 0 gives simple, 4 leaf, 1 array and 2
        // struct. Any other code throws.
        switch (xmpNodeKind.getKindResolver().resolveKind(node)) {
            case 0: {
                return new XmpSimpleNode(node, xmpNodeKind, xmpVisitor);
            }
            case 4: {
                return new XmpLeafNode(node, xmpNodeKind, xmpVisitor, false);
            }
            case 1: {
                return new XmpArrayNode(node, xmpNodeKind, xmpVisitor);
            }
            case 2: {
                return new XmpStructNode(node, xmpNodeKind, xmpVisitor);
            }
            default: {
                throw new ArgumentOutOfRangeException2("Unknown/unsupported node type");
            }
        }
    }

    public static XmpChild createNodeFromField(final XmpField xmpField, final XmpNodeKind xmpNodeKind, final XmpVisitor xmpVisitor) {
        // Field type 4 yields null, so callers get no node for such fields. Types 0, 1 and 2 map
        // to simple, array and struct nodes, and any other type throws.
        switch (xmpField.getFieldType()) {
            case 4: {
                return null;
            }
            case 0: {
                return new XmpSimpleNode(xmpField, xmpNodeKind, xmpVisitor);
            }
            case 1: {
                return new XmpArrayNode(xmpField, xmpNodeKind, xmpVisitor);
            }
            case 2: {
                return new XmpStructNode(xmpField, xmpNodeKind, xmpVisitor);
            }
            default: {
                throw new ArgumentOutOfRangeException2("field");
            }
        }
    }

    protected XmlElement appendQualifiers(final XmlElement element) {
        XmlElement target = element;
        // Without qualifiers, the element itself is where the content goes.
        if (!this.hasQualifiers()) {
            return target;
        }
        // A lone xml:lang qualifier is written as an attribute on the element.
        if (this.getQualifiers().length == 1 && XmpField.op_Equality(this.getQualifiers()[0], XmpField.getLang())) {
            final XmpField field = this.getQualifiers()[0];
            final XmlAttribute attribute = this.getDocument().createAttribute(field.getPrefix(), field.getLocalName(), field.getNamespaceUri());
            attribute.setValue(field.getValue().toString());
            target.getAttributes().setNamedItem(attribute);
        }
        else {
            // Otherwise, the qualifiers go into a Description child, followed by an empty value
            // element. That value element is returned so the caller writes the content there; this
            // is the first form that isValidArrayXmlNode recognizes.
            final XmlElement description = this.getDocument().createElement(this.getNamespaceProvider().getPrefix(), "Description", this.getNamespaceProvider().getNamespaceUri());
            for (final XmpField xmpField : this.getQualifiers()) {
                description.appendChild(createNodeFromField(xmpField, this.getNamespaceProvider(), this.getDocument()).toXmlNode());
            }
            target.appendChild((XmlNode) description);
            final XmlElement valueElement = this.getDocument().createElement(this.getNamespaceProvider().getPrefix(), "value", this.getNamespaceProvider().getNamespaceUri());
            description.appendChild((XmlNode) valueElement);
            target = valueElement;
        }
        return target;
    }

    protected static XmlNode findChildByName(final XmlNode node, final String name) {
        // Searches direct children only, compares the qualified name, and returns the first match
        // or null. The node itself must not be null.
        if (node.hasChildNodes()) {
            for (final XmlNode child : (Iterable<XmlNode>) node.getChildNodes()) {
                if (StringUtil.isEqual(child.getName(), name)) {
                    return child;
                }
            }
        }
        return null;
    }
}
