package com.belvovio.editor.internal.xml.dom;

/// Represents a group of <see cref="PictureData"/> objects.
public class ChildNodeGroup extends NodeGroupBase {
    ChildNodeGroup() {
    }

    /// Initializes a new instance of the <see cref="T:ChildNodeGroup" /> class.
    /// <param name="nodes">The list of nodes in this group.</param>
    ChildNodeGroup(PictureData[] nodes) {
            // Unnamed group with a null namespace. It is writable and does not use defaults.
            this(/* localName: */  "", /* namespaceUri: */  null, /* readOnly: */  false, /* useDefault: */  false, nodes);
    }

    /// Initializes a new instance of the <see cref="T:ChildNodeGroup" /> class.
    /// <param name="localName">Local name of the group.</param>
    /// <param name="namespaceUri">Namespace of the group.</param>
    /// <param name="nodes">The list of nodes in this group.</param>
    ChildNodeGroup(String localName, String namespaceUri, PictureData[] nodes) {
            // Named groups built this way are always read-only.
            this(localName, namespaceUri, true, false, nodes);
    }

    ChildNodeGroup(String localName, String namespaceUri, boolean readOnly, boolean useDefault, PictureData[] nodes) {
        super(localName, namespaceUri);
        this.readOnly = readOnly;
        this.nodes = nodes;

        // The dictionary holds each entry's underlying node in array order. A null array or null
        // entry throws NullPointerException before initialize runs.
        IDictionary2  tmpDictionary = new IDictionary2 ();
        tmpDictionary.setUseDefault(useDefault);

        for (int i = 0; i < nodes.length; i++) {
            tmpDictionary.add(nodes[i].getNode());
        }

        initialize(tmpDictionary);
    }

    private PictureData[] nodes;

    public  int getNodeCount() {
        return nodes.length;
    }

    public PictureData getNode(int index) {
        // Index is not range-checked. Out-of-range values throw ArrayIndexOutOfBoundsException.
        return nodes[index];
    }

    private boolean readOnly;

    boolean isReadOnly() {
        return readOnly;
    }

    @NullableResult
    public String getDisplayName() {
        return null;
    }

    @NullableResult
    public String getDescription() {
        return null;
    }
}
