/*
 * Converts an XMP array property between a list of child items and RDF container markup, meaning
 * an rdf:Bag, rdf:Seq or rdf:Alt element holding rdf:li items. Items come in through the
 * constructor from a qualified name's value, or from XML through parseNode. toNode writes them
 * back out as XML. getQualifiedName folds the current children into an array value and stores it.
 * The shared arrayType field uses 0 for Seq, 1 for Bag and 2 for Alt, and defaults to Bag. The
 * parsing name table lists Bag first, so parseNode maps table indexes to types rather than using
 * them directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.AbstractMap;
import java.util.Map;

/// <summary type="internal">
/// XMP array section.
/// </summary>
class XmpArray2 extends XmpContainer implements XmpArrayContainer {
    // 0 = Seq, 1 = Bag, 2 = Alt
    private int arrayType;
    /**
     * Records whether setArrayType has run. Neither field has an initializer, so a type set while
     * the superclass constructor runs survives, and the constructors apply the Bag default only
     * when no type was set.
     */
    private boolean arrayTypeSet;

    /**
     * Index order here is Bag=0, Seq=1, Alt=2, which differs from arrayType's numbering.
     * parseNode's switch translates between the two.
     */
    private static final KeywordTable ARRAY_TYPE_NAMES = new KeywordTable("Bag", "Seq", "Alt");

    /**
     * Initializes a new instance of the <see cref="T:XmpArray2"/> class.
     * 
     * @param field The field used for initialization.
     * @param namespaces The namespaces used for initialization.
     * @param options The options used for initialization.
     */
    public XmpArray2(XmpQualifiedName field, XmpNamespaces namespaces, XmpOptions options) {
        super(field, namespaces, options);
        if (!arrayTypeSet) {
            arrayType = 1;
        }

        // Only value types 0 and 1 are accepted as array sources. Any other type fails before any
        // item is added.
        if (field.getValueType() != 1 && field.getValueType() != 0) {
            throw new ArgumentException2("field should be array");
        }
        // Only the first non-null source among array, names and entries is used. The other two are
        // ignored even when they are also set.
        XmpValue2[] array = field.getValue().getArray();
        XmpQualifiedName[] names = field.getValue().getQualifiedNames();
        Map.Entry[] values = field.getValue().getEntries();

        if (array != null) {
            for (XmpValue2 item : array) {
                if (item.isQualifiedName()) {
                    addItem2(createChild(item.getQualifiedName(), namespaces, options));
                } else if (item.isEntry()) {
                    Map.Entry entry = new AbstractMap.SimpleEntry<String, XmpValue2>(item.getEntry().getKey(), item.getEntry().getValue());
                    // Keys must have the form "prefix:name". For example, "dc:title" splits into
                    // prefix dc and name title, and the namespace URI is looked up from the
                    // prefix.
                    String[] pair = StringUtil.split((String)entry.getKey(), ':');
                    addItem2(createChild(new XmpQualifiedName(pair[0], pair[1], getNamespaces().getNamespaceUri(pair[0]),
                        (XmpValue2)entry.getValue()), getNamespaces(), options));
                } else if (item.isMap()) {
                    // A map item becomes a single rdf:li child whose value is the map's entries
                    // turned into qualified names, one per key.
                    XmpQualifiedName[] qualifiedNames = new XmpQualifiedName[item.getMapField().size()];
                    int i = 0;
                    for (Map.Entry mapEntry : item.getMapField().entrySet()) {
                        String[] pair = StringUtil.split(((String) mapEntry.getKey()).toString(), ':');
                        XmpQualifiedName mapValue = new XmpQualifiedName(pair[0], pair[1], getNamespaces().getNamespaceUri(pair[0]),
                            (XmpValue2)mapEntry.getValue());
                        qualifiedNames[i++] = mapValue;
                    }

                    addItem2(createChild(new XmpQualifiedName("rdf", "li", "http://www.w3.org/1999/02/22-rdf-syntax-ns#", qualifiedNames), getNamespaces(), getDocument()));
                } else {
                    addItem2(createChild(item));
                }
            }
        } else if (names != null) {
            for (XmpQualifiedName name : names) {
                addItem2(createChild(name, namespaces, options));
            }
        } else if (values != null) {
            for (Map.Entry entry : values) {
                Map.Entry entry1 = new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue());
                String[] pair = StringUtil.split((String)entry1.getKey(), ':');

                addItem2(createChild(new XmpQualifiedName(pair[0], pair[1], getNamespaces().getNamespaceUri(pair[0]),
                    TypeHelper.toValue(entry1.getValue())), getNamespaces(), options));
            }
        }
    }

    /**
     * Initializes a new instance of the <see cref="T:XmpArray2"/> class.
	 *
     * 
     * @param field The field used for initialization.
     * @param namespaces The namespaces used for initialization.
     * @param arrayType Type of the array.
     * @param options The options used for initialization.
     */
    public XmpArray2(XmpQualifiedName field, XmpNamespaces namespaces, int arrayType, XmpOptions options) {
        this(field, namespaces, options);
        setArrayType(arrayType);
    }

	/**
     * Initializes a new instance of the <see cref="T:XmpArray2"/> class.
	 *
     * 
     * @param namespaces The namespaces used for initialization.
     * @param options The options used for initialization.
     */
    public XmpArray2(XmpNamespaces namespaces, XmpOptions options) {
        super(namespaces, options);
        if (!arrayTypeSet) {
            arrayType = 1;
        }
    }

	/**
     * Initializes a new instance of the <see cref="T:XmpArray2"/> class.
	 *
     * 
     * @param node The node used for initialization.
     * @param namespaces The namespaces used for initialization.
     * @param options The options used for initialization.
     */
    public XmpArray2(XmlNode node, XmpNamespaces namespaces, XmpOptions options) {
        super(node, namespaces, options);
        if (!arrayTypeSet) {
            arrayType = 1;
        }
    }

    /**
     * Checks whether the node has attributes other than lang.
     * 
     * @param node The node to check.
     * @return True if such an attribute exists.
     */
    private boolean hasQualifiers(XmlNode node) {
        // Counts attributes whose name is not "lang". Any such attribute means an li must be kept
        // even when it has no child nodes.
        int count = 0;
        if (node.getAttributes() != null) {
            for (XmlAttribute attr : (Iterable<XmlAttribute>) node.getAttributes()) {
                if (!"lang".equals(attr.getName())) {
                    count++;
                }
            }
        }

        return (count > 0);
    }
	
	/**
     * Converts this instance of a <see cref="T:XmpArray2"/> to XmlNode object.
	 *
     * 
     * @return Returns XmlNode object.
     */
    @Override
    public XmlNode toNode() {
        XmpQualifiedName field = getQualifiedName();
        if (field.equals(XmpQualifiedName.empty())) {
            throw new InvalidOperationException2("Element is not initialized.");
        }

        // The outer element carries the field's own prefix, name and namespace. The container is
        // appended to the element returned by addRdfValue rather than directly to result.
        XmlElement result = getDocument().createElement(field.getPrefix(), field.getName(), field.getNamespace());
        XmlElement valueNode = addRdfValue(result);

        XmlElement seq;
        switch (getArrayType()) {
        case 0:
            seq = getDocument().createElement(getNamespaces().getRdfPrefix(), "Seq", getNamespaces().getRdfNamespace());
            break;
        case 1:
            seq = getDocument().createElement(getNamespaces().getRdfPrefix(), "Bag", getNamespaces().getRdfNamespace());
            break;
        case 2:
            seq = getDocument().createElement(getNamespaces().getRdfPrefix(), "Alt", getNamespaces().getRdfNamespace());
            break;
        // setArrayType does no range check, so an out-of-range type is only caught here, at write
        // time.
        default:
            throw new ArgumentOutOfRangeException2();
        }

        for (XmpChildNode child : toArray3()) {
            XmpQualifiedName name = child.getQualifiedName();
            // A child with value type 2 that is already named rdf:li is appended unwrapped. This
            // avoids nesting an li inside another li.
            if (child.getValueType() == 2 && (StringUtil
                .equalsString(name.getQualifiedString(), StringUtil.concat(new String[] { getNamespaces().getRdfPrefix(), ":li" })))) {
                seq.appendChild(child.toNode());
            } else if (name.equals(XmpQualifiedName.empty())) {
                // do nothing
            } else {
                XmlNode node = child.toNode();
                if ("li".equals(node.getName())) {
                    seq.appendChild(node);
                } else {
                    XmlElement li = getDocument().createElement(getNamespaces().getRdfPrefix(), "li", getNamespaces().getRdfNamespace());
                    li.appendChild(child.toNode());
                    seq.appendChild(li);
                }
            }
        }

        valueNode.appendChild(seq);
        return result;
    }

    /**
     * Reads the items and the array type from the node.
     * 
     * @param node The node to read.
     */
    @Override
    public void parseNode(XmlNode  node) {
        if (!isArrayNode(node)) {
            throw new ArgumentException2("Wrong format of array");
        }

        // arrayTypeNode defaults to the first child but is replaced by the first element child
        // (node type 1). This skips leading whitespace or text before the Bag, Seq or Alt element.
        XmlNode  arrayNode = findArrayNode(node);
        XmlNode arrayTypeNode = arrayNode.getFirstChild();

        for (XmlNode child : (Iterable<XmlNode>) arrayNode.getChildNodes()) {
            if (child.getNodeType() == 1) {
                arrayTypeNode = child;
                break;
            }
        }

        for (XmlNode child : (Iterable<XmlNode>) arrayTypeNode.getChildNodes()) {
            // A bare text child (node type 3) becomes one resource property holding the text. An
            // xml:lang attribute on it, if present, is kept as a qualifier.
            if (child.getNodeType() == 3) {
                XmpQualifiedName q = new XmpQualifiedName(child.getPrefix(), child.getName(), child.getNamespaceURI(),
                    XmpValue2.fromString(child.getValue()));

                XmpResourceProperty lii = new XmpResourceProperty(q, getNamespaces(), getDocument());
                XmlAttribute lang = child.getAttributes().getAttribute(XmpQualifiedName.xmlLang().getQualifiedString());
                if (lang != null) {
                    lii.addQualifier(new XmpQualifiedName(XmpQualifiedName.xmlLang(), new XmpValue2(lang.toNode())));
                }

                addItem2(lii);                
            } else if (child.getNodeType() == 1) {
                // An li whose first child is text is read as a simple value, again keeping an
                // xml:lang attribute as a qualifier.
                if (child.getFirstChild() != null && (child.getFirstChild().getNodeType() == 3)) {
                    XmpQualifiedName q = new XmpQualifiedName(child.getPrefix(), child.getName(), child.getNamespaceURI(),
                        XmpValue2.fromString(child.getValue()));
                    XmpResourceProperty lii = new XmpResourceProperty(q, getNamespaces(), getDocument());

                    XmlAttribute lang = child.getAttributes().getAttribute(XmpQualifiedName.xmlLang().getQualifiedString());
                    if (lang != null) {
                        lii.addQualifier(new XmpQualifiedName(XmpQualifiedName.xmlLang(), new XmpValue2(lang.toNode())));
                    }

                    addItem2(lii);
                } else {
                    // If an li has exactly one child that is not an rdf:Description, that child is
                    // parsed in the li's place. Otherwise the li itself is parsed when it has
                    // children or non-lang attributes. An empty li without qualifiers is dropped.
                    if ((child.getChildNodes().getCount() == 1) && !("Description".equals(child.getFirstChild().getName()))) {
                        addItem2(createChildFromNode(child.getFirstChild(), getNamespaces(), getDocument()));
                    } else if (child.getChildNodes().getCount() > 0 || hasQualifiers(child)) {
                        addItem2(createChildFromNode(child, getNamespaces(), getDocument()));
                    }
                }
            }
        }

        // This switch maps table indexes to arrayType values. For example, "Seq" is found at index
        // 1 and becomes type 0, and "Bag" at index 0 becomes type 1. Items are already added
        // before an unknown container name throws.
        switch (ARRAY_TYPE_NAMES.indexOf(arrayTypeNode.getName())) {
        case 0:
            setArrayType(1);
            break;
        case 1:
            setArrayType(0);
            break;
        case 2:
            setArrayType(2);
            break;
        default:
            throw new ArgumentException2("Wrong format of XML");
        }

        // The stored name gets an empty array value. Calling getQualifiedName rebuilds the array
        // from the children.
        setQualifiedName(new XmpQualifiedName(node.getPrefix(), node.getName(), node.getNamespaceURI(),
            new XmpValue2(new XmpValue2[0])));
    }
	
	/**
     * Check if the node is XmpArray2.
	 *
     * 
     * @param node The node to check.
     * @return True if the node is XmpArray2.
     */
    @Override
    public boolean isArrayNode(XmlNode  node) {
        if (node == null) {
            return false;
        }

        // When the node is an rdf:value wrapper, the check recurses into the rdf:value child found
        // from its first child. Otherwise the node must be an element with a child matching one of
        // the namespace's container names.
        if (isValueNode(node)) {
            return isArrayNode(findChild(node.getFirstChild(), StringUtil.concat(new String[] { getNamespaces().getRdfPrefix(), ":value" })));
        } else {
            return node.getNodeType() == 1
                && (findChild(node, getNamespaces().getBagNodeName()) != null
                    || findChild(node, getNamespaces().getSeqNodeName()) != null
                    || findChild(node, getNamespaces().getSeqName()) != null);
        }
    }

    @Override
    public int getValueType() {
        return 1;
    }

    @Override
    public XmpQualifiedName getQualifiedName() {
        // Reads the children and rewrites the stored qualified name under the container lock, so
        // concurrent calls do not interleave the two steps.
        synchronized (super.getLock()) {
            // The array is sized by size8() before iterating. This assumes the child count does
            // not change during the loop, which the lock is meant to cover.
            XmpValue2[] array = new XmpValue2[size8()];
            int i = 0;
            for (XmpChildNode item : this) {
                XmpQualifiedName q = item.getQualifiedName();
                // Children named as containers contribute their bare value. Every other child
                // becomes a single-entry value keyed by its qualified string, such as "rdf:li"
                // mapped to its value.
                if (StringUtil.equalsString(q.getQualifiedString(), getNamespaces().getBagName())
                    || StringUtil.equalsString(q.getQualifiedString(), getNamespaces().getSeqName())
                    || StringUtil.equalsString(q.getQualifiedString(), getNamespaces().getAltName())) {
                    array[i++] = q.getValue();
                } else {
                    array[i++] = new XmpValue2(new AbstractMap.SimpleEntry<String, XmpValue2>(q.getQualifiedString(), q.getValue()));
                }
            }

            // Each call replaces the stored name, so getItems also refreshes it as a side effect.
            setQualifiedName(new XmpQualifiedName(super.getQualifiedName(), new XmpValue2(array)));

            return super.getQualifiedName();
        }
    }

    @Override
    public int getArrayType() {
        return arrayType;
    }

    @Override
    public void setArrayType(int value) {
        // Setting the flag stops the constructors' Bag default from overwriting this value.
        arrayType = value;
        arrayTypeSet = true;
    }

    @Override
    public void addItem(String field) {
        // The string is stored as an rdf:li resource property. Its value is parsed by the
        // XmpValue2 string constructor, which also tries to read it as an integer, a double and a
        // date.
        XmpQualifiedName item = createItemName(getNamespaces(), field);
        addItem2(new XmpResourceProperty(item, getNamespaces(), getDocument()));
    }

    @Override
    public XmpValue2[] getItems() {
        // Returns a freshly built array of values from the current children, not a view that
        // tracks later changes.
        return getQualifiedName().getValue().getArray();
    }

    /**
     * Creates an rdf:li name holding the given value.
     * 
     * @param namespaces The namespaces to take the rdf prefix and namespace from.
     * @param value The item value.
     * @return The created name.
     */
    private static XmpQualifiedName createItemName(XmpNamespaces namespaces, String value) {                
        // Uses the namespaces' rdf prefix and URI, so the item name follows the document's own
        // prefix mapping.
        return new XmpQualifiedName(namespaces.getRdfPrefix(), "li", namespaces.getRdfNamespace(), new XmpValue2(value));
    }
}
