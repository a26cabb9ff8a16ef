package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class XPathDocumentBuilder
{

    private ElementReader reader;

    private ValidatingReader typedReader;

    private XmlNavigator lineInfo;

    /**
     * Holds the options argument; only the value 2 keeps whitespace nodes (reader type 13), any
     * other value drops them.
     */
    private int depth;

    private SourceDocument nameTable;

    private int nodeCapacity;

    private int attributeCapacity;

    private int namespaceCapacity;

    private NodeRecord[] nodes;

    private AttributeRecord[] attributes;

    private NamespaceEntry[] namespaces;

    /**
     * Filled by addAttribute with attribute values whose schema datatype has tokenized type 1,
     * each mapped to the node index of the owning element.
     */
    private Hashtable2 prefixMap;

    private int nodeCount;

    private int attributeCount;

    private int namespaceCount;

    private boolean hasAttributes;

    private boolean namespaceDirty;

    private int savedAttributeCount;

    private int savedNamespaceCount;

    private int currentNamespace;

    /**
     * Set when the text-merging loop in readNext has already read one node ahead, so the next
     * readNext works on the reader's current node instead of reading again.
     */
    private boolean pending = false;

    /**
     * Node indices of the open elements, innermost at stackTop; stack[0] is node 1, which load()
     * sets up, and linkNode doubles the array when it fills.
     */
    private int[] stack = new int[10];

    private int stackTop = 0;

    public XPathDocumentBuilder(String source)
    {
        this(source, 0, 200);
    }

    public XPathDocumentBuilder(String source, int options)
    {
        this(source, options, 200);
    }

    /**
     * The reader made here is read to its end by load() inside initialize and closed in the
     * finally block; the constructors that take an ElementReader leave closing it to the caller.
     */
    public XPathDocumentBuilder(String source, int options, int nodeCount)
    {
        ElementReader r = null;
        try
        {
            r = new TextElementReader(source);

            initialize(r, options, nodeCount);
        }
        finally
        {
            if (r != null)
            {
                r.close();
            }
        }
    }

    public XPathDocumentBuilder(ElementReader reader)
    {
        this(reader, 0, 200);
    }

    public XPathDocumentBuilder(ElementReader reader, int options)
    {
        this(reader, options, 200);
    }

    public XPathDocumentBuilder(ElementReader reader, int options, int nodeCount)
    {
        initialize(reader, options, nodeCount);
    }

    private void initialize(ElementReader reader, int options, int nodeCount)
    {
        this.reader = reader;
        this.typedReader = (reader instanceof ValidatingReader) ? (ValidatingReader) reader : null;
        this.lineInfo = (reader instanceof XmlNavigator) ? (XmlNavigator) reader : null;
        this.depth = options;
        this.nameTable = reader.getNameTable();
        this.nodeCapacity = nodeCount;
        this.attributeCapacity = this.nodeCapacity;
        this.namespaceCapacity = 10;
        this.prefixMap = new Hashtable2();

        this.nodes = ArrayFactory.create(NodeRecord.class, this.nodeCapacity);
        this.attributes = ArrayFactory.create(AttributeRecord.class, this.attributeCapacity);
        this.namespaces = ArrayFactory.create(NamespaceEntry.class, this.namespaceCapacity);

        load();
    }

    public DocumentTables toDocument()
    {
        return new DocumentTables(nameTable, nodes, attributes, namespaces, prefixMap);
    }

    //#region Load methods
    //////////////////////////////////////////////////////////////////////
    // Load methods
    //////////////////////////////////////////////////////////////////////
    public void load()
    {
        // Slot 0 of each array is a fixed entry: node 0 gets type 9, attribute 0 is blank and
        // namespace 0 holds nulls; namespace 1 then binds "xml" to the XML namespace URI.
        setNodeFields(0, 0, 0, 9, "", false, "", "", "", "", "", 0, 0, 0);

        nodeCount = nodeCount + 1;

        setAttributeFields(0, null, null, null, null, 0, 0);

        setNamespaceFields(0, null, null, 0);

        namespaceCount = namespaceCount + 1;

        setNamespaceFields(1, "xml", "http://www.w3.org/XML/1998/namespace", 0);

        // Node 1, named after the reader's current name, is the parent of all top-level nodes; its
        // nextAttribute points at namespace 1, where currentNamespace also starts.
        setNodeFields(0, 0, 0, 0, reader.getName(), false, "", "", "", "", "", 1, 0, 0);

        nodeCount = 1;

        currentNamespace = 1;
        stack[0] = nodeCount;

        while (!reader.isEOF())
        {
            readNext();
        }

        // Resizes each array to its used count plus one; since the grow methods copy only min(new,
        // old) entries, this trims the spare room left by fourfold growth.
        growNodes(nodeCount + 1);
        growAttributes(attributeCount + 1);
        growNamespaces(namespaceCount + 1);

        reader = null;
    }

    public void readNext()
    {
        if (!pending && !reader.read())
        {
            return;
        }

        pending = false;

        // curNode is the open parent; prevNode starts at the newest node and becomes the new
        // node's previous sibling, or 0 if there is none.
        int curNode = stack[stackTop];
        int prevNode = nodeCount;

        switch (reader.getNodeType())
        {
            case 1: // element
            case 3: // text
            case 4: // CDATA
            case 7: // processing instruction
            case 8: // comment
            case 13: // whitespace
            case 14: // significant whitespace
            {
                if ((reader.getNodeType() == 13) && (depth != 2))
                {
                    return;
                }
                if (curNode == nodeCount)
                {
                    prevNode = 0;
                }
                else
                {
                    // Each record's nextSibling field holds its parent's index (see the
                    // setNodeFields calls), so this climbs from the newest node through its
                    // ancestors to the last direct child of curNode. Example: parent 4 has child
                    // 5, which has child 6; a new child of 4 climbs from 6 to 5 and links after 5.
                    while (nodes[prevNode].nextSibling != curNode)
                    {
                        prevNode = nodes[prevNode].nextSibling;
                    }
                }

                nodeCount = nodeCount + 1;
                if (prevNode != 0)
                {
                    // On the earlier sibling the previousSibling field receives the new node's
                    // index, so siblings form a forward chain through that field.
                    nodes[prevNode].previousSibling = nodeCount;
                }
                // True only when the parent was the newest node before this one, so firstChild
                // records just the first child.
                if (stack[stackTop] == (nodeCount - 1))
                {
                    nodes[curNode].firstChild = nodeCount;
                }
                break;
            }
            case 15: // end element
                // End tags only pop the parent; namespace scope is unwound later by resetState
                // when the next element starts.
                stackTop = stackTop - 1;
                return;
            default:
                return;
        }

        String value = null;
        int nodeType = 4;
        switch (reader.getNodeType())
        {
            case 1:
                addElement(curNode, prevNode);
                return;
            case 3:
            case 4:
            case 7:
            case 8:
            case 13:
            case 14:
                break;
            default:
                return;
        }

        // fill with basic data
        if (reader.getNodeType() == 14)
        {
            nodeType = 5;
        }
        else if (reader.getNodeType() == 13)
        {
            nodeType = 6;
        }
        else if (reader.getNodeType() == 8)
        {
            value = reader.getValue();
            nodeType = 8;
        }
        else if (reader.getNodeType() == 7)
        {
            value = reader.getValue();
            nodeType = 7;
        }

        // Same argument layout as addElementNode: curNode lands in nextSibling and prevNode in
        // parent; comments and processing instructions keep their value, while the text kinds get
        // null so the merge below runs.
        setNodeFields(curNode, 0, prevNode, nodeType, reader.getName(), reader.isEmptyElement(), reader.getLocalName(), reader.getNamespaceURI(),
                reader.getPrefix(), value, reader.getBaseURI(), namespaceCount,
                (lineInfo != null) ? lineInfo.getLineNumber() : 0, (lineInfo != null) ? lineInfo.getLinePosition() : 0);

        // handle all other subtypes
        if (value == null)
        {
            // textType starts at 6, becomes 5 if significant whitespace comes before any text, and
            // 4 once text or CDATA is seen, never going back. Example with options other than 2:
            // text "a", whitespace " ", CDATA "b" give value "ab" and type 4.
            boolean more = true;
            String data = StringUtil.EMPTY;
            int textType = 6;

            // adjacent text nodes are merged into one
            do
            {
                switch (reader.getNodeType())
                {
                    case 3:
                    case 4:
                    case 13:
                    case 14:
                        if ((reader.getNodeType() == 3) || (reader.getNodeType() == 4))
                        {
                            textType = 4;
                        }
                        else if ((reader.getNodeType() == 14) && (textType == 6))
                        {
                            textType = 5;
                        }
                        if ((reader.getNodeType() != 13) || (depth == 2))
                        {
                            data = StringUtil.concat(data, reader.getValue());
                        }
                        // Reading ahead leaves the reader on the first non-text node or at the
                        // end; pending makes the next readNext start from that node.
                        more = reader.read();
                        pending = true;
                        break;
                    default:
                        more = false;
                        break;
                }
            }
            while (more);

            nodes[nodeCount].value = data;
            nodes[nodeCount].nodeType = textType;
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Helper methods
    //////////////////////////////////////////////////////////////////////
    private void addElement(int curNode, int prevNode)
    {
        addElementNode(curNode, prevNode);
        if (reader.moveToFirstAttribute())
        {
            do
            {
                String localName = reader.getPrefix();
                String ns = reader.getNamespaceURI();
                // For an xmlns declaration, a null or empty reader prefix marks the default
                // namespace, stored with prefix "", otherwise the declared prefix is the local
                // name, so xmlns:p gives "p". Other attributes go to addAttribute with the
                // reader's prefix as the first argument.
                if ("http://www.w3.org/2000/xmlns/".equals(ns))
                {
                    addNamespace(((localName == null) || StringUtil.equals(localName, StringUtil.EMPTY)) ? "" : reader.getLocalName(),
                            reader.getValue());
                }
                else
                {

                    addAttribute(localName, reader.getLocalName(), ns, reader.getValue());
                }
            }
            while (reader.moveToNextAttribute());

            // Returns the reader from the last attribute to the element, which linkNode needs for
            // isEmptyElement.
            reader.moveToElement();
        }
        linkNode();
    }

    /**
     * Called with prevNode: clears the per-element flags, records the counters before this
     * element's attributes and declarations, then follows depth links past namespace entries whose
     * index equals prevNode, the ones declared on the preceding sibling, so they are out of scope
     * here.
     */
    private void resetState(int lineNumber)
    {
        hasAttributes = false;
        namespaceDirty = false;
        savedAttributeCount = attributeCount;
        savedNamespaceCount = namespaceCount;
        while (namespaces[currentNamespace].index == lineNumber)
        {
            currentNamespace = namespaces[currentNamespace].depth;
        }
    }

    private void addElementNode(int curNode, int prevNode)
    {
        resetState(prevNode);
        setNodeFields(curNode, 0, prevNode, 1, reader.getName(), reader.isEmptyElement(),
                reader.getLocalName(), reader.getNamespaceURI(), reader.getPrefix(), "", reader.getBaseURI(),
                currentNamespace, (lineInfo != null) ? lineInfo.getLineNumber() : 0,
                (lineInfo != null) ? lineInfo.getLinePosition() : 0);
    }

    /**
     * Runs after all attributes: points the element at its first new attribute and its newest
     * namespace entry, makes that entry the scope for the children of a non-empty element, and
     * pushes a non-empty element on the stack.
     */
    private void linkNode()
    {
        if (savedAttributeCount != attributeCount)
        {
            nodes[nodeCount].firstAttribute = savedAttributeCount + 1;
        }
        if (savedNamespaceCount != namespaceCount)
        {
            nodes[nodeCount].nextAttribute = namespaceCount;
            if (!reader.isEmptyElement())
            {
                currentNamespace = namespaceCount;
            }
        }
        if (!nodes[nodeCount].emptyElement)
        {
            stackTop = stackTop + 1;
            if (stack.length == stackTop)
            {
                // Doubles when the push reaches the end: a full stack of 10 becomes 20, with the
                // 10 existing entries copied before stack[10] is set.
                int[] newStack = new int[(stackTop * 2)];
                Array2.copyElements(Array2.wrap(stack),
                        0, Array2.wrap(newStack), 0, stackTop);
                stack = newStack;
            }
            stack[stackTop] = nodeCount;
        }
    }

    /**
     * The first declaration on an element links to the inherited scope that addElementNode stored
     * in its nextAttribute; later ones link to the entry added just before. Example: element 5 in
     * scope 1 declaring p then q gives entry 2 {index 5, depth 1} and entry 3 {index 5, depth 2}.
     */
    private void addNamespace(String prefix, String ns)
    {
        int index = namespaceDirty ? namespaceCount : nodes[nodeCount].nextAttribute;

        namespaceCount = namespaceCount + 1;

        setNamespaceFields(nodeCount, prefix, ns, index);

        namespaceDirty = true;
    }

    private void addAttribute(String localName, String prefix, String ns, String value)
    {
        attributeCount = attributeCount + 1;

        setAttributeFields(nodeCount, prefix, ns, (localName != null) ? localName : StringUtil.EMPTY,
                value, (lineInfo != null) ? lineInfo.getLineNumber() : 0,
                (lineInfo != null) ? lineInfo.getLinePosition() : 0);

        // Attributes of one element form a chain through nextAttribute; hasAttributes, cleared in
        // resetState, tells whether an earlier attribute of the same element exists to link from.
        if (hasAttributes)
        {
            attributes[attributeCount - 1].nextAttribute = attributeCount;
        }
        else
        {
            hasAttributes = true;
        }

        // Add ID type information to document
        if (typedReader != null)
        {
            Object info = typedReader.getSchemaType();

            if (info instanceof SchemaDatatype)
            {
                SchemaDatatype itm = (SchemaDatatype) info;

                if (itm != null)
                {
                    if (itm.getTokenizedType() == 1)
                    {
                        prefixMap.add(value, nodeCount);
                    }
                }
            }
            else if (info instanceof SchemaType)
            {
                SchemaDatatype itm = ((SchemaType) (info)).getDatatype();

                if ((itm != null) && (itm.getTokenizedType() == 1))
                {
                    prefixMap.add(value, nodeCount);
                }
            }
        }
    }

    private void growNodes(int newCapacity)
    {
        NodeRecord[] newBuffer = ArrayFactory.create(NodeRecord.class, newCapacity);
        Array2.copyElements(Array2.wrap((Object) nodes),
                0, Array2.wrap((Object) newBuffer), 0, Math.min(newCapacity, nodes.length));
        nodes = newBuffer;
    }

    private void growAttributes(int newCapacity)
    {
        AttributeRecord[] newBuffer = ArrayFactory.create(AttributeRecord.class, newCapacity);
        Array2.copyElements(Array2.wrap((Object) attributes),
                0, Array2.wrap((Object) newBuffer), 0, Math.min(newCapacity, attributes.length));
        attributes = newBuffer;
    }

    private void growNamespaces(int newCapacity)
    {
        NamespaceEntry[] newBuffer = ArrayFactory.create(NamespaceEntry.class, newCapacity);
        Array2.copyElements(Array2.wrap((Object) namespaces),
                0, Array2.wrap((Object) newBuffer), 0, Math.min(newCapacity, namespaces.length));
        namespaces = newBuffer;
    }
    //#endregion

    //#region Field setters
    //////////////////////////////////////////////////////////////////////
    // Field setters
    //////////////////////////////////////////////////////////////////////
    public void setNodeFields(int nextSibling, int firstAttribute, int previousSibling,
                              int nodeType, String name, boolean isEmptyElement,
                              String localName, String namespace, String prefix,
                              String value, String baseUri, int nextAttributeRef,
                              int lineNumber, int linePosition)
    {
        // Makes sure slot nodeCount exists, growing fourfold from the current capacity, e.g. 200
        // to 800, when it does not.
        if (this.nodes.length < (nodeCount + 1))
        {
            nodeCapacity = nodeCapacity * 4;

            growNodes(nodeCapacity);
        }

        // Writes the slot at nodeCount, so callers bump nodeCount first; firstChild and
        // previousSibling start at 0 and readNext fills them when a child or later sibling
        // arrives.
        this.nodes[nodeCount].firstChild = 0; // Will be set in next Load call

        this.nodes[nodeCount].nextSibling = nextSibling;

        this.nodes[nodeCount].firstAttribute = firstAttribute;

        this.nodes[nodeCount].parent = previousSibling;

        this.nodes[nodeCount].previousSibling = 0; // Will be set in next Load call

        this.nodes[nodeCount].nodeType = nodeType;

        this.nodes[nodeCount].name = name;

        this.nodes[nodeCount].emptyElement = isEmptyElement;

        this.nodes[nodeCount].localName = localName;

        this.nodes[nodeCount].namespaceUri = namespace;

        this.nodes[nodeCount].prefix = prefix;

        this.nodes[nodeCount].value = value;

        this.nodes[nodeCount].baseUri = baseUri;

        this.nodes[nodeCount].nextAttribute = nextAttributeRef;

        this.nodes[nodeCount].lineNumber = lineNumber;

        this.nodes[nodeCount].columnNumber = linePosition;
    }

    public void setAttributeFields(int nodeRef, String prefix, String namespace,
                                   String localName, String value, int lineNumber, int linePosition)
    {
        if (attributes.length < (attributeCount + 1))
        {
            attributeCapacity = attributeCapacity * 4;

            growAttributes(attributeCapacity);
        }

        // Same slot rule as setNodeFields: writes attributes[attributeCount], growing fourfold
        // when that slot is missing.
        attributes[attributeCount].ownerNode = nodeRef;

        attributes[attributeCount].prefix = prefix;

        attributes[attributeCount].namespaceUri = namespace;

        attributes[attributeCount].localName = localName;

        attributes[attributeCount].value = value;

        attributes[attributeCount].lineNumber = lineNumber;

        attributes[attributeCount].linePosition = linePosition;
    }

    public void setNamespaceFields(int nextAttribute, String prefix, String namespace, int depth)
    {
        if (namespaces.length < (namespaceCount + 1))
        {
            namespaceCapacity = namespaceCapacity * 4;

            growNamespaces(namespaceCapacity);
        }

        // Writes namespaces[namespaceCount]; the builder passes the owning element's node index as
        // nextAttribute and the chained earlier entry as depth.
        namespaces[namespaceCount].index = nextAttribute;

        namespaces[namespaceCount].prefix = prefix;

        namespaces[namespaceCount].namespaceUri = namespace;

        namespaces[namespaceCount].depth = depth;
    }
}
