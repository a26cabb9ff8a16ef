/*
 * Maps an XMP array property between a field value and an XML tree. When built from a field, the
 * constructor turns each entry of the field's value into a child node. When built from XML, the
 * base constructor runs fromXmlNode, which reads the qualifiers, finds the Bag, Seq or Alt element
 * and adds one child per item. toXmlNode reverses this: it writes the qualifiers through
 * appendQualifiers, then an array element named for the type code, then one li per child. getField
 * rebuilds the field value from the current children on every call, so getValues and toXmlNode see
 * later additions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpnode;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XmpField;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public class XmpArrayNode extends XmpContainerNode implements XmpArrayAccess {
    /**
     * fromXmlNode looks up an element's local name in this table. The table lists Bag first, so
     * its positions are remapped to the type codes below and are not used as codes directly.
     */
    private static final KeywordTable ARRAY_TYPES = new KeywordTable("Bag", "Seq", "Alt");
    // 0 = Seq, 1 = Bag, 2 = Alt
    private int arrayType;
    /**
     * Records that a type was set explicitly. The XmlNode constructor runs fromXmlNode inside
     * super(), and that call sets the type. These fields have no initializers, so those values
     * survive, and the constructors check this flag so they do not overwrite them with the Bag
     * default.
     */
    private boolean arrayTypeSet;

    public XmpArrayNode(final XmpField field, final XmpNodeKind provider, final XmpVisitor visitor) {
        super(field, provider, visitor);
        // The default is Bag (1) unless the base constructor already set a type.
        if (!this.arrayTypeSet) {
            this.arrayType = 1;
        }
        // Only field types 0 and 1 are accepted; any other type falls through to the exception at
        // the end. The value is then read in three shapes, in order: a plain value array, a field
        // array, then named values. Only the first shape that is non-null is used.
        if (field.getFieldType() == 1 || field.getFieldType() == 0) {
            final XmpValue[] values = field.getValue().toArray();
            final XmpField[] fields = InternalHelper.toFieldArray(field.getValue());
            final KeyValuePair2[] namedValues = field.getValue().toNamedValuesInternal();
            if (values != null) {
                for (final XmpValue item : values) {
                    // Each entry becomes one child. A field becomes its own node, a named value
                    // becomes a field named by its key, a dictionary becomes one li struct, and
                    // anything else is added as a text li.
                    if (item.isField()) {
                        final XmpField itemField = InternalHelper.toField(item);
                        this.add(createNodeFromField(itemField, provider, visitor));
                    }
                    else if (item.isNamedValue()) {
                        final KeyValuePair2 keyValuePair = item.toNamedValueInternal().copy();
                        // The key is expected in prefix:name form. For example, dc:title gives
                        // prefix dc and local name title, and the namespace URI is looked up by
                        // that prefix in the provider.
                        final String[] nameParts = StringUtil.split((String) keyValuePair.getKey(), ':');
                        this.add(
                                createNodeFromField(
                                        InternalHelper.createField(
                                                nameParts[0],
                                                nameParts[1],
                                                getNamespaceProvider().getNamespaceUri(nameParts[0]),
                                                (XmpValue) keyValuePair.getValue()
                                        ),
                                        getNamespaceProvider(),
                                        visitor)
                        );
                    }
                    else if (item.isNamedValues()) {
                        // The dictionary entries fill this array in iteration order, and together
                        // they become the members of one li item in the RDF namespace.
                        final XmpField[] itemFields = new XmpField[item.toDictionary().size()];
                        int n = 0;
                        final Iterator iterator = item.toDictionary().iterator();
                        while (iterator.hasNext()) {
                            final KeyValuePair2 entry = (KeyValuePair2) iterator.next();
                            final String[] nameParts = StringUtil.split(((String) entry.getKey()).toString(), ':');
                            itemFields[n++] = InternalHelper.createField(nameParts[0], nameParts[1],
                                    this.getNamespaceProvider().getNamespaceUri(nameParts[0]),
                                    (XmpValue) entry.getValue());
                        }
                        this.add(
                                createNodeFromField(
                                        InternalHelper.createField("rdf", "li", "http://www.w3.org/1999/02/22-rdf-syntax-ns#", itemFields),
                                        getNamespaceProvider(),
                                        getDocument()
                                )
                        );
                    }
                    else {
                        // Scalars go through valueToString, so numbers and dates are written in
                        // invariant form, then added as a prefix:li text item.
                        this.addItem4(valueToString(item));
                    }
                }
            }
            else if (fields != null) {
                for (final XmpField itemField : fields) {
                    this.add(createNodeFromField(itemField, provider, visitor));
                }
            }
            else if (namedValues != null) {
                for (final KeyValuePair2 namedValue : namedValues) {
                    final KeyValuePair2 copy = namedValue.copy();
                    final String[] nameParts = StringUtil.split((String) copy.getKey(), ':');
                    this.add(
                            createNodeFromField(
                                    InternalHelper.createField(
                                            nameParts[0],
                                            nameParts[1],
                                            this.getNamespaceProvider().getNamespaceUri(nameParts[0]),
                                            TypeHelper.toXmpValue(copy.getValue())
                                    ),
                                    getNamespaceProvider(),
                                    visitor
                            )
                    );
                }
            }
            // Returning here skips the exception below. A type 0 or 1 field whose value has none
            // of the three shapes yields an array with no children.
            return;
        }
        throw new ArgumentException2("field should be array");
    }

    /**
     * Builds from the field first, which defaults the type to Bag, then applies the requested type
     * code.
     */
    public XmpArrayNode(final XmpField field, final XmpNodeKind provider, final int arrayType, final XmpVisitor visitor) {
        this(field, provider, visitor);
        this.setArrayType(arrayType);
    }

    /**
     * Creates an empty array with no field set. It stays a Bag until setArrayType or fromXmlNode
     * changes it.
     */
    public XmpArrayNode(final XmpNodeKind provider, final XmpVisitor visitor) {
        super(provider, visitor);
        if (!this.arrayTypeSet) {
            this.arrayType = 1;
        }
    }

    /**
     * Parsing happens inside super(), through fromXmlNode, which throws if the XML is not in an
     * array form.
     */
    public XmpArrayNode(final XmlNode node, final XmpNodeKind provider, final XmpVisitor visitor) {
        super(node, provider, visitor);
        if (!this.arrayTypeSet) {
            this.arrayType = 1;
        }
    }

    /**
     * Counts every attribute whose local name is not lang. fromXmlNode uses the result to drop
     * empty items that carry no attribute other than lang.
     */
    private boolean hasNonLangQualifiers(final XmlNode node) {
        int n = 0;
        if (node.getAttributes() != null) {
            final Iterator iterator = node.getAttributes().iterator();
            while (iterator.hasNext()) {
                if (!"lang".equals(((XmlAttribute)iterator.next()).getLocalName())) {
                    ++n;
                }
            }
        }
        return n > 0;
    }

    @Override
    public XmlNode toXmlNode() {
        // getField is the overridden version, so the value is rebuilt from the children before the
        // emptiness check.
        final XmpField field = this.getField();
        if (XmpField.op_Equality(field, XmpField.getEmpty())) {
            throw new InvalidOperationException2("Element is not initialized.");
        }
        final XmlElement element = this.getDocument().createElement(field.getPrefix(), field.getLocalName(), field.getNamespaceUri());
        // With qualifiers, this is the value element nested in a Description; without them, it is
        // the property element itself. The array element goes into whichever is returned, but the
        // method returns the outer element.
        final XmlElement container = this.appendQualifiers(element);
        XmlElement arrayElement = null;
        // Example: type code 0 yields a Seq element under the provider's prefix and namespace. Any
        // code other than 0, 1 or 2 throws.
        switch (this.getItems()) {
            case 0: {
                arrayElement = this.getDocument().createElement(this.getNamespaceProvider().getPrefix(), "Seq", this.getNamespaceProvider().getNamespaceUri());
                break;
            }
            case 1: {
                arrayElement = this.getDocument().createElement(this.getNamespaceProvider().getPrefix(), "Bag", this.getNamespaceProvider().getNamespaceUri());
                break;
            }
            case 2: {
                arrayElement = this.getDocument().createElement(this.getNamespaceProvider().getPrefix(), "Alt", this.getNamespaceProvider().getNamespaceUri());
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException2();
            }
        }
        // Struct children already named prefix:li are appended unchanged. Other children with a
        // non-empty field are converted and wrapped in a new li unless their XML is already an li.
        // Children with an empty field are left out.
        for (final XmpChild xmpChild : this.toArray4()) {
            final XmpField itemField = xmpChild.getField();
            if (xmpChild.getKind() == 2 && StringUtil.isEqual(itemField.getName(), StringUtil.concat(new String[] { this.getNamespaceProvider().getPrefix(), ":li" }))) {
                arrayElement.appendChild(xmpChild.toXmlNode());
            }
            else if (XmpField.op_Inequality(itemField, XmpField.getEmpty())) {
                final XmlNode itemNode = xmpChild.toXmlNode();
                if ("li".equals(itemNode.getLocalName())) {
                    arrayElement.appendChild(itemNode);
                }
                else {
                    final XmlElement liElement = this.getDocument().createElement(this.getNamespaceProvider().getPrefix(), "li", this.getNamespaceProvider().getNamespaceUri());
                    liElement.appendChild(xmpChild.toXmlNode());
                    arrayElement.appendChild((XmlNode) liElement);
                }
            }
        }
        container.appendChild((XmlNode) arrayElement);
        return element;
    }

    @Override
    public void fromXmlNode(final XmlNode node) {
        // The node must be an array in either the qualified or the plain form; otherwise the
        // method throws at its end.
        if (this.accepts(node)) {
            // Qualifiers are read first, and the node holding the content comes back. Its first
            // element child is taken as the Bag, Seq or Alt container. If it has no element child,
            // its parent stays selected and must itself carry one of those names to pass the type
            // lookup.
            final XmlNode contentNode = this.processXmlNode(node);
            XmlNode parentNode = contentNode.getParentNode();
            final Iterator<XmlNode> iterator = contentNode.getChildNodes().iterator();
            while (iterator.hasNext()) {
                final XmlNode child = iterator.next();
                if (child.getNodeType() == 1) {
                    parentNode = child;
                    break;
                }
            }
            final Iterator<XmlNode> items = parentNode.getChildNodes().iterator();
            while (items.hasNext()) {
                final XmlNode itemNode = items.next();
                // Node type 3 is a text node in DOM terms. Its text becomes the value of a struct
                // item named after the node, and any lang attribute is kept as a qualifier.
                if (itemNode.getNodeType() == 3) {
                    final XmpField field = InternalHelper.createField(
                            itemNode.getPrefix(),
                            itemNode.getLocalName(),
                            itemNode.getNamespaceURI(),
                            XmpValue.to_XmpValue(itemNode.getValue()));

                    XmpStructNode structNode = new XmpStructNode(
                            field,
                            this.getNamespaceProvider(),
                            this.getDocument()
                    );

                    XmlAttribute langAttribute = itemNode.getAttributes().getNamedItem(XmpField.getLang().getName());

                    if (langAttribute != null) {
                        structNode.addQualifier(InternalHelper.withValue(XmpField.getLang(), new XmpValue(langAttribute.getValue())));
                    }

                    this.add(structNode);
                }
                else if (itemNode.getNodeType() == 1) {
                    if (itemNode.getParentNode() != null && itemNode.getParentNode().getNodeType() == 3) {
                        final XmpField field = InternalHelper.createField(
                                itemNode.getPrefix(),
                                itemNode.getLocalName(),
                                itemNode.getNamespaceURI(),
                                XmpValue.to_XmpValue(itemNode.getValue()));

                        XmpStructNode structNode = new XmpStructNode(
                                field,
                                this.getNamespaceProvider(),
                                this.getDocument()
                        );

                        XmlAttribute langAttribute = itemNode.getAttributes().getNamedItem(XmpField.getLang().getName());

                        if (langAttribute != null) {
                            structNode.addQualifier(InternalHelper.withValue(XmpField.getLang(), new XmpValue(langAttribute.getValue())));
                        }

                        this.add(structNode);
                    }
                    else if (itemNode.getChildNodes().getCount() == 1 && !"Description".equals(itemNode.getParentNode().getLocalName())) {
                        this.add(createNodeFromXml(itemNode.getParentNode(), this.getNamespaceProvider(), this.getDocument()));
                    }
                    else {
                        // Items with no children and no attribute other than lang are skipped. All
                        // others are parsed by kind through createNodeFromXml.
                        if (itemNode.getChildNodes().getCount() <= 0 && !this.hasNonLangQualifiers(itemNode)) {
                            continue;
                        }
                        this.add(createNodeFromXml(itemNode, this.getNamespaceProvider(), this.getDocument()));
                    }
                }
            }
            // Maps the table position to the type code: Bag to 1, Seq to 0 and Alt to 2. Any other
            // container name throws.
            switch (XmpArrayNode.ARRAY_TYPES.indexOf(parentNode.getLocalName())) {
                case 0: {
                    this.setArrayType(1);
                    break;
                }
                case 1: {
                    this.setArrayType(0);
                    break;
                }
                case 2: {
                    this.setArrayType(2);
                    break;
                }
                default: {
                    throw new ArgumentException2("Wrong format of XML");
                }
            }
            // The stored field gets the node's name and an empty array value. getField fills in
            // the value from the children when it is read.
            this.setField(InternalHelper.createField(node.getPrefix(), node.getLocalName(), node.getNamespaceURI(), new XmpValue(new XmpValue[0])));
            return;
        }
        throw new ArgumentException2("Wrong format of array");
    }

    @Override
    public boolean accepts(final XmlNode node) {
        if (node == null) {
            return false;
        }
        // In the qualified form, the decision passes to the prefix:value child of the node's
        // parent, which is checked by this same method.
        if (this.isValidArrayXmlNode(node)) {
            return this.accepts(
                    findChildByName(node.getParentNode(), StringUtil.concat(new String[] { getNamespaceProvider().getPrefix(), ":value" }))
            );
        }
        // A plain array is an element with a direct child named as the provider's Bag, Seq or Alt
        // name.
        return node.getNodeType() == 1 && (findChildByName(node, this.getNamespaceProvider().getBagName()) != null || findChildByName(node, this.getNamespaceProvider().getSeqName()) != null || findChildByName(node, this.getNamespaceProvider().getAltName()) != null);
    }

    @Override
    public int getKind() {
        // Kind 1 is the code that createNodeFromXml and createNodeFromField map to this class.
        return 1;
    }

    @Override
    public XmpField getField() {
        // Runs under the lock shared with the qualifier methods, so reading the children and
        // writing the stored field happen as one step.
        synchronized (super.getSyncRoot()) {
            final XmpValue[] values = new XmpValue[this.count()];
            int n = 0;
            final Iterator iterator = this.iterator();
            while (iterator.hasNext()) {
                final XmpField field = ((XmpChild) iterator.next()).getField();
                // Children named as the lang, Alt or Description names contribute their raw value.
                // Every other child contributes a name-to-value pair; for example, a child
                // dc:title with value x gives the pair (dc:title, x).
                if (StringUtil.isEqual(field.getName(), this.getNamespaceProvider().getLangName()) || StringUtil.isEqual(field.getName(), this.getNamespaceProvider().getAltName()) || StringUtil.isEqual(field.getName(), this.getNamespaceProvider().getDescriptionName())) {
                    values[n++] = field.getValue();
                }
                else {
                    values[n++] = new XmpValue(new KeyValuePair2(field.getName(), field.getValue()));
                }
            }
            super.setField(InternalHelper.withValue(super.getField(), new XmpValue(values)));
            return super.getField();
        }
    }

    @Override
    public int getItems() {
        // Returns the array type code that toXmlNode switches on, not a count of items.
        return this.arrayType;
    }

    @Override
    public void setArrayType(final int arrayType) {
        // Setting the flag stops the constructors from resetting the type to the Bag default.
        this.arrayType = arrayType;
        this.arrayTypeSet = true;
    }

    @Override
    public void addItem4(final String title) {
        // The item is a prefix:li field in the provider's namespace, with the given text as its
        // value, wrapped in a struct node.
        final XmpField field = createItemField(this.getNamespaceProvider(), title);
        this.add(new XmpStructNode(field, this.getNamespaceProvider(), this.getDocument()));
    }

    @Override
    public XmpValue[] getValues() {
        // Reads through getField, so the array is rebuilt from the current children.
        return this.getField().getValue().toArray();
    }

    private static XmpField createItemField(final XmpNodeKind xmpNodeKind, String name) {
        return InternalHelper.createField(xmpNodeKind.getPrefix(), "li", xmpNodeKind.getNamespaceUri(), new XmpValue(name));
    }
}
