/*
 * Moves a cursor over a parsed document stored as parallel tables: element records, attribute
 * records, child node records, and string tables for names and values. All of these tables are
 * reached through one shared NavigatorData. The cursor is an element index plus two flags that
 * choose one of three positions: on the element itself, on one of its attributes, or on one of its
 * child nodes. While the cursor is on an attribute or node, the element index still names the
 * owning element. Links between records are int indices in which 0 means none, so the start
 * position is element 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

/**
 * Navigates the node tables of a parsed document.
 */
class ElementNavigator extends NavigatorBase implements XmlNavigator {
    /**
     * Shared tables, never reassigned after construction; copies, moveTo and the comparison
     * methods use reference identity of this object to decide whether two navigators walk the same
     * document.
     */
    private NavigatorData source;
    /**
     * True only while on the element itself; false together with atAttribute means the cursor is
     * on a child node.
     */
    private boolean atElement;
    /**
     * Set only by the attribute moves, which also clear atElement, so the two flags are never both
     * true.
     */
    private boolean atAttribute;
    /**
     * Keeps naming the owning element while on an attribute or node, which is why getName,
     * moveToNextNode and moveToChildNamed still work from those positions.
     */
    private int elementIndex;
    /**
     * Meaningful only while atAttribute is true.
     */
    private int attributeIndex;
    /**
     * Meaningful only while both flags are false.
     */
    private int nodeIndex;

    public ElementNavigator(NavigatorData source) {
        // reset touches only the cursor fields, so it can run before source is set; attributeIndex
        // and nodeIndex keep their default 0.
        this.reset();
        this.source = source;
    }

    /**
     * Copies the cursor but shares the same NavigatorData reference, so the copy stays comparable
     * with the original through comparePosition and isSameNode.
     */
    public ElementNavigator(ElementNavigator nav) {
        this.source = nav.source;
        this.atElement = nav.atElement;
        this.atAttribute = nav.atAttribute;
        this.elementIndex = nav.elementIndex;
        this.attributeIndex = nav.attributeIndex;
        this.nodeIndex = nav.nodeIndex;
    }

    private SourceDocument getSourceDocument() {
        return this.source.document;
    }

    private ElementRecord[] getElements() {
        return this.source.elements;
    }

    private AttributeRecord[] getAttributes() {
        return this.source.attributes;
    }

    private NodeState[] getChildren() {
        return this.source.nodes;
    }

    private String[] getNames() {
        return this.source.names;
    }

    private String[] getValues() {
        return this.source.values;
    }

    private LookupTable getLookup() {
        return this.source.lookup;
    }

    @Override
    public String getName() {
        // Reads the current element's name even when the cursor is on one of its attributes or
        // nodes, since elementIndex still holds the owner.
        return (getNames())[(getElements())[this.elementIndex].nameIndex];
    }

    @Override
    public boolean hasAttributes() {
        // A first-attribute link of 0 means none; any position other than the element answers
        // false.
        return this.atElement ? (getElements())[this.elementIndex].firstAttributeIndex != 0 : false;
    }

    @Override
    public boolean hasChildren() {
        return this.atElement ? (getElements())[this.elementIndex].firstChildIndex != 0 : false;
    }

    @Override
    public boolean isEmptyElement() {
        return this.atElement ? (getElements())[this.elementIndex].emptyElement : false;
    }

    @Override
    public int getLineNumber() {
        // Picks the record for the current position; for a child node, the children table's
        // lengthIndex field is what gets reported as the line.
        return this.atAttribute ? (getAttributes())[this.attributeIndex].lineNumber
                : this.atElement ? (getElements())[this.elementIndex].lineNumber : (getChildren())[this.nodeIndex].lengthIndex;
    }

    @Override
    public int getColumnNumber() {
        // For a child node the countIndex field is reported as the column.
        return this.atAttribute ? (getAttributes())[this.attributeIndex].columnNumber
                : this.atElement ? (getElements())[this.elementIndex].columnNumber : (getChildren())[this.nodeIndex].countIndex;
    }

    @Override
    public String getLocalName() {
        if (this.atElement) {
            return (getNames())[(getElements())[this.elementIndex].localNameIndex];
        } else if (this.atAttribute) {
            return (getNames())[(getAttributes())[this.attributeIndex].localNameIndex];
        } else {
            // For a child node the name is the names entry at the node's prefixIndex.
            return (getNames())[(getChildren())[this.nodeIndex].prefixIndex];
        }
    }

    @Override
    public String getQualifiedName() {
        String prefix;
        String localName;
        if (this.atElement) {
            prefix = (getNames())[(getElements())[this.elementIndex].prefixIndex];
            localName = (getNames())[(getElements())[this.elementIndex].localNameIndex];
        } else if (this.atAttribute) {
            prefix = (getNames())[(getAttributes())[this.attributeIndex].prefixIndex];
            localName = (getNames())[(getAttributes())[this.attributeIndex].localNameIndex];
        } else {
            // Child nodes return that name directly, with no prefix joining.
            return (getNames())[(getChildren())[this.nodeIndex].prefixIndex];
        }

        // Only a non-empty prefix is joined, so prefix "x" with local name "a" gives "x:a", while
        // an empty prefix gives just "a".
        if (!"".equals(prefix)) {
            return StringUtil.concat(new Object[]{prefix, Character.valueOf(':'), localName});
        }

        return localName;
    }

    @Override
    public String getNamespaceUri() {
        if (this.atElement) {
            return (getNames())[(getElements())[this.elementIndex].namespaceUriIndex];
        } else if (this.atAttribute) {
            return (getNames())[(getAttributes())[this.attributeIndex].namespaceUriIndex];
        } else {
            return StringUtil.EMPTY;
        }
    }

    @Override
    public SourceDocument getSource() {
        return this.getSourceDocument();
    }

    @Override
    public int getNodeType() {
        // Elements carry their own type code; attributes always report 2 and child nodes 3.
        if (this.atElement) {
            return (getElements())[this.elementIndex].nodeType;
        } else if (this.atAttribute) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public String getPrefix() {
        if (this.atElement) {
            return (getNames())[(getElements())[this.elementIndex].prefixIndex];
        } else if (this.atAttribute) {
            return (getNames())[(getAttributes())[this.attributeIndex].prefixIndex];
        } else {
            return StringUtil.EMPTY;
        }
    }

    @Override
    public String getValue() // node value
    {
        if (this.atAttribute) {
            return (getValues())[(getAttributes())[this.attributeIndex].valueIndex];
        }
        if (!this.atElement) {
            // A child node's value is the names entry at its suffixIndex, not an entry from the
            // values table.
            return (getNames())[(getChildren())[this.nodeIndex].suffixIndex];
        }
        // Types 4, 5, 6, 7 and 8 read the element's own values entry; every other type falls
        // through to text collection below.
        switch ((getElements())[this.elementIndex].nodeType) {
            case 5:
            case 6:
            case 4:
            case 8:
            case 7:
                // these node types keep their own value
                return (getValues())[(getElements())[this.elementIndex].valueIndex];
        }
        // other nodes take the concatenated text of the following nodes in their subtree
        int startIndex = (getElements())[this.elementIndex].firstChildIndex;
        // An element with no first child yields the empty string without scanning.
        if (startIndex == 0) {
            return StringUtil.EMPTY;
        }
        // The one-slot array lets collectText create the builder lazily and hand it back; a slot
        // still null afterwards means nothing was appended.
        ManagedStringBuilder[] builder = new ManagedStringBuilder[1];
        {
            collectText(startIndex, builder);
        }
        return builder[0] == null ? StringUtil.EMPTY : builder[0].toString();
    }

    /**
     * Appends the values of type 4, 5 or 6 elements whose indices lie from startIndex up to the
     * end of the current subtree. The subtree is taken as the contiguous index range ending where
     * the next sibling, or the nearest ancestor's next sibling, begins. Example: current element 3
     * with first child 4 and next sibling 7 scans indices 4, 5 and 6.
     */
    private void collectText(int startIndex, ManagedStringBuilder[] value) {
        int endIndex = (getElements())[this.elementIndex].nextSiblingIndex;
        if (endIndex == 0) {
            // Without a next sibling, climbs parents until one has a next sibling or index 0 is
            // reached; on that last step element 0's own link is read too.
            int index = this.elementIndex;
            do {
                index = (getElements())[index].parentIndex; // try walk up tree
                endIndex = (getElements())[index].nextSiblingIndex;
            } while ((endIndex == 0) && (index != 0));
            // Nothing follows the subtree anywhere up the tree, so the scan runs to the end of the
            // elements table.
            if (endIndex == 0) {
                endIndex = getElements().length;
            }
        }

        for (int i = startIndex; i < endIndex; i++) {
            switch ((getElements())[i].nodeType) {
                case 5:
                case 6:
                case 4:
                    if (value[0] == null) // first appended value
                    {
                        value[0] = new ManagedStringBuilder();
                    }
                    value[0].append((getValues())[(getElements())[i].valueIndex]);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getBaseUri() {
        // Like getName, reads the owning element's entry from any position.
        return (getNames())[(getElements())[this.elementIndex].baseUriIndex];
    }

    @Override
    public NavigatorBase copyNavigator() {
        return new ElementNavigator(this);
    }

    @Override
    public int comparePosition(NavigatorBase navBase) {
        ElementNavigator nav;
        // Anything other than an ElementNavigator is treated like a navigator over another
        // document.
        if (navBase instanceof ElementNavigator) {
            nav = (ElementNavigator) navBase;
        } else {
            nav = null;
        }
        // Result codes: 3 for different documents, 1 when this element index is larger, 0 when
        // smaller, 2 when the positions match.
        if (nav == null || nav.source != this.source) {
            // not belong to the same document
            return 3;
        }

        // Element indices decide first; attribute and node indices matter only when both
        // navigators share an element.
        if (this.elementIndex > nav.elementIndex) {
            return 1;
        }

        if (this.elementIndex < nav.elementIndex) {
            return 0;
        }

        // When the other is on an attribute and this one is not, the result is 0.
        if (nav.atAttribute) {
            if (this.atAttribute) {
                // both on attributes of the same element
                if (this.attributeIndex > nav.attributeIndex) {
                    return 1;
                }
                if (this.attributeIndex < nav.attributeIndex) {
                    return 0;
                }
                return 2;
            }
            return 0;
        }

        // Same pattern for child nodes: two nodes compare by nodeIndex, any other pairing gives 0.
        if (!nav.atElement) {
            if (!this.atElement) {
                // both on non-element nodes of the same element
                if (this.nodeIndex > nav.nodeIndex) {
                    return 1;
                }
                if (this.nodeIndex < nav.nodeIndex) {
                    return 0;
                }
                return 2;
            }
            return 0;
        }

        // Here the other navigator is on the element itself, so 2 is returned whatever this
        // navigator's position.
        return !nav.atElement ? 0 : 2;
    }

    /**
     * Searches only when the cursor is on an element of type 1, following the chain from
     * firstAttributeIndex through nextAttributeIndex to the 0 terminator. The first record whose
     * local name and namespace URI both match wins, and 0 doubles as not found.
     */
    private int findAttribute(String localName, String namespaceUri) {
        if (this.atElement) {
            // walk-through real attributes
            if ((getElements())[this.elementIndex].nodeType == 1) {
                for (int i = (getElements())[this.elementIndex].firstAttributeIndex; i != 0; i = (getAttributes())[i].nextAttributeIndex) {
                    if (StringUtil.areEqual((getNames())[(getAttributes())[i].localNameIndex], localName)
                            && StringUtil.areEqual((getNames())[(getAttributes())[i].namespaceUriIndex], namespaceUri)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public String getAttributeValue(String localName, String namespaceUri) {
        // A missing attribute gives the empty string, so callers cannot tell an absent attribute
        // from an empty one.
        int index = this.findAttribute(localName, namespaceUri);
        return index != 0 ? (getValues())[(getAttributes())[index].valueIndex] : StringUtil.EMPTY;
    }

    @Override
    public String getChildValue(String localName) {
        // Walks child nodes from firstNodeIndex using each node's endIndex as the next link and
        // compares the names entry at prefixIndex. The first match returns its suffixIndex entry;
        // no match, a non-element position or a type other than 1 gives the empty string.
        if (this.atElement && (getElements())[this.elementIndex].nodeType == 1) {
            for (int i = (getElements())[this.elementIndex].firstNodeIndex; i != 0; i = (getChildren())[i].endIndex) {
                if (StringUtil.areEqual((getNames())[(getChildren())[i].prefixIndex], localName)) {
                    return (getNames())[(getChildren())[i].suffixIndex];
                }
            }
        }
        return StringUtil.EMPTY;
    }

    @Override
    public boolean supportsNamespaces() {
        return true;
    }

    @Override
    public boolean isDescendantOf(NavigatorBase navBase) {
        ElementNavigator nav;
        if (navBase instanceof ElementNavigator) {
            nav = (ElementNavigator) navBase;
        } else {
            nav = null;
        }
        // A navigator over other tables or of another type is never counted.
        if (nav == null || nav.source != this.source) {
            return false;
        }
        if (nav.elementIndex == this.elementIndex) // same element
        {
            return !nav.atElement; // we can be logical child
        }
        // Starting from the other element's parent means an element is not its own descendant; a
        // parent index already below this element's index stops the search, which relies on
        // ancestors having smaller indices than descendants.
        int index = (getElements())[nav.elementIndex].parentIndex;
        if (index < this.elementIndex) // if nav.parent < this
        {
            return false; // cannot be descendant
        }

        // Example: this on element 2, other on element 5 whose parent is 4 and grandparent 2; the
        // walk visits 4 then 2 and returns true, while reaching index 0 ends with false.
        while (index != 0) {
            if (index == this.elementIndex) {
                return true;
            }
            index = (getElements())[index].parentIndex;
        }

        return false;
    }

    @Override
    public boolean isSameNode(NavigatorBase nav) {
        ElementNavigator that;
        if (nav instanceof ElementNavigator) {
            that = (ElementNavigator) nav;
        } else {
            that = null;
        }
        if (that == null || that.source != this.source) {
            return false;
        }

        // The flags must match too, so an element and one of its attributes never count as the
        // same node even though they share elementIndex.
        if ((this.elementIndex != that.elementIndex)
                || (this.atAttribute != that.atAttribute)
                || (this.atElement != that.atElement)) {
            return false; // not at the same element
        }

        if (this.atAttribute) {
            return this.attributeIndex == that.attributeIndex;
        }

        if (!this.atElement) {
            return this.nodeIndex == that.nodeIndex;
        }
        return true;
    }

    @Override
    public boolean moveTo(NavigatorBase nav) {
        ElementNavigator that;
        if (nav instanceof ElementNavigator) {
            that = (ElementNavigator) nav;
        } else {
            that = null;
        }
        // Copies the whole cursor, including indices the flags leave unused; a navigator of
        // another type or over other tables leaves this one unchanged.
        if (that != null && that.source == this.source) {
            this.elementIndex = that.elementIndex;
            this.attributeIndex = that.attributeIndex;
            this.nodeIndex = that.nodeIndex;

            this.atElement = that.atElement;
            this.atAttribute = that.atAttribute;

            return true;
        }
        return false;
    }

    @Override
    public boolean moveToAttribute(String localName, String namespaceURI) {
        // A failed search leaves the cursor where it was.
        int attributeIndex = this.findAttribute(localName, namespaceURI);
        if (attributeIndex == 0) {
            return false;
        }
        this.attributeIndex = attributeIndex; // move to
        this.atAttribute = true;
        this.atElement = false;
        return true;
    }

    @Override
    public boolean moveToParent() {
        if (this.atAttribute) {
            return false;
        }
        // Three hops through the element table: previousSiblingIndex, then that entry's
        // parentIndex, then that entry's firstChildIndex, which becomes the position. Only a 0 at
        // the first hop stops the move; from a child node the cursor returns to element mode.
        int parent = (getElements())[this.elementIndex].previousSiblingIndex;
        if (parent == 0) {
            return false;
        }
        parent = (getElements())[parent].parentIndex;
        this.elementIndex = (getElements())[parent].firstChildIndex;
        this.atElement = true;
        return true;
    }

    @Override
    public boolean moveToFirstAttribute() {
        if (!this.atElement) {
            return false;
        }
        int first = (getElements())[this.elementIndex].firstAttributeIndex;
        if (first == 0) {
            return false; // no attributes
        }
        // elementIndex stays on the owner, so moveToNextNode can come back to it.
        this.attributeIndex = first;
        this.atAttribute = true;
        this.atElement = false;
        return true;
    }

    @Override
    public boolean moveToNamespaceDeclaration() {
        if (!this.atElement) {
            return false;
        }
        // Moves to the first child while staying in element mode; a 0 link fails without moving.
        int index = (getElements())[this.elementIndex].firstChildIndex;
        if (index == 0) {
            return false; // is-empty
        }
        this.elementIndex = index;
        return true;
    }

    private boolean matchesKind(int index, int nodeType) {
        // Index 0 ends a node chain, so nothing is selected.
        if (index == 0) {
            return false;
        }
        if ((nodeType == 2) && (getChildren())[index].startIndex != this.elementIndex) {
            // for kind 2 the node must belong to the current element
            return false;
        }
        // Any kind other than 0 rejects a node whose suffixIndex equals 2.
        if ((nodeType != 0) && (getChildren())[index].suffixIndex == 2) {
            return false;
        }
        if (index != 0) {
            this.setNodeIndex(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToChildOfKind(int nodeType) {
        if (!this.atElement) {
            return false;
        }
        // Only the element's first node is tested; a mismatch fails without trying later nodes.
        int index = (getElements())[this.elementIndex].firstNodeIndex;
        return this.matchesKind(index, nodeType);
    }

    @Override
    public boolean moveToNamedElement(String localName) {
        // The lookup table maps a name to an element position; its stored value must be an
        // Integer, which is unboxed into elementIndex.
        if (this.getLookup().containsKey(localName)) {
            this.elementIndex = (Integer) this.getLookup().lookup(localName);
            this.atElement = true;
            this.atAttribute = false;
            return true;
        }

        return false;
    }

    /**
     * Leaves elementIndex alone, so the owning element stays reachable through moveToNextNode.
     */
    private void setNodeIndex(int index) {
        this.atAttribute = false;
        this.atElement = false;
        this.nodeIndex = index;
    }

    @Override
    public boolean moveToChildNamed(String name) {
        // Uses elementIndex without checking atElement, so from an attribute or node it searches
        // the owning element's nodes.
        int child = (getElements())[this.elementIndex].firstNodeIndex;
        if (child == 0) {
            return false;
        }
        // Same endIndex chain and prefixIndex name match as getChildValue; the first match wins.
        for (; child != 0; child = (getChildren())[child].endIndex) {
            if (StringUtil.areEqual((getNames())[(getChildren())[child].prefixIndex], name)) {
                this.setNodeIndex(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean moveToNextSibling() {
        if (this.atAttribute) {
            return false;
        }
        // From a child node this works too, since elementIndex holds the owner; the cursor then
        // lands on the owner's next sibling in element mode.
        int index = (getElements())[this.elementIndex].nextSiblingIndex;
        if (index == 0) {
            return false; // no more siblings
        }
        this.elementIndex = index;
        this.atElement = true;
        return true;
    }

    @Override
    public boolean moveToNextAttribute() {
        if (!this.atAttribute) // when on-element
        {
            return false; // not on attribute
        }
        // Follows the attribute chain; elementIndex is untouched, so the owner is still known.
        int index = (getAttributes())[this.attributeIndex].nextAttributeIndex;
        if (index == 0) {
            return false; // no more attributes
        }
        this.attributeIndex = index;
        return true;
    }

    @Override
    public boolean moveToSiblingOfKind(int nodeType) {
        if (!this.atAttribute && !this.atElement) {
            // A child node's endIndex links to the next node, which must pass the same kind test
            // as in moveToChildOfKind.
            return this.matchesKind((getChildren())[this.nodeIndex].endIndex, nodeType);
        }
        return false;
    }

    @Override
    public boolean moveToNextNode() {
        // From an attribute or node elementIndex still names the owner, so resetting the flags is
        // the whole move.
        if (!this.atElement) {
            this.atElement = true; // back on the owning element
            this.atAttribute = false;
            return true;
        }
        // From an element the move follows parentIndex; 0 means none and the cursor stays.
        int sibling = (getElements())[this.elementIndex].parentIndex;
        if (sibling == 0) {
            return false;
        }
        this.elementIndex = sibling;
        return true;
    }

    @Override
    public boolean moveToFirstChild() {
        if (this.atAttribute) {
            return false;
        }
        // Follows the element's previousSiblingIndex link; from a child node the cursor returns to
        // element mode at that target.
        int child = (getElements())[this.elementIndex].previousSiblingIndex;
        if (child == 0) {
            return false;
        }
        this.elementIndex = child;
        this.atElement = true;
        return true;
    }

    @Override
    public void reset() {
        // Element 1 is the start because 0 is the no-link value; attributeIndex and nodeIndex are
        // not cleared.
        this.elementIndex = 1;
        this.atElement = true;
        this.atAttribute = false;
    }

    @Override
    public Object deepClone() {
        // Same cursor over the same shared tables; the tables themselves are not duplicated.
        return this.copyNavigator();
    }
}
