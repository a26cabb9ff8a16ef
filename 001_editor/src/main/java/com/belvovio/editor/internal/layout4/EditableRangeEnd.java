package com.belvovio.editor.internal.layout4;

/**
 * Represents a range end in an editable range.
 */
public final class EditableRangeEnd extends Node implements IdentifiedElement, CustomXmlDisplaceable {
    /**
     * Initializes a new instance of the {@link EditableRangeEnd} class.
     *
     * @param doc The owner document.
     */
    EditableRangeEnd(DocumentBase doc) {
        // Leaves the id at 0 until setId is called. EditableRangeStart, by contrast, takes a fresh
        // id from the document.
        super(doc);
    }

    /**
     * Initializes a new instance of the {@link EditableRangeEnd} class.
     *
     * @param doc The owner document.
     * @param id  Matching id to match up this editable range end with its start node.
     * The same id should be given to the start node belonging to the same editable range.
     */
    EditableRangeEnd(DocumentBase doc, int id) {
        // The id must equal the start node's id, since lookups between the two nodes match on it
        // alone.
        super(doc);
        this.id = id;
    }

    /**
     * Returns the start node with the same id.
     */

    public final EditableRangeStart getEditableRangeStart() throws Exception {
        // Searches the document on every call; nothing is cached.
        return com.belvovio.editor.internal.layout4.EditableRangeFinder.findStartById(getDocument(), this.getId());
    }

    /**
     * Called when a visitor visits this node.
     */

    @Override
    public final boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitEditableRangeEnd(this));
    }

    /**
     * Specifies the editable range matching id.
     */
    private int id;

    /**
     * Specifies the editable range matching id.
     */

    public final int getId() {
        return this.id;
    }

    /**
     * Specifies the editable range matching id.
     */

    public final void setId(int value) {
        this.id = value;
    }

    /**
     * Gets the type of this node.
     */

    @Override
    public final int getNodeType() {
        return 12;
    }

    /**
     * Indicates whether the element has been logically relocated or deleted
     * through the custom XML markup.
     */
    private int displacedByCustomXml = 2;

    /**
     * Writes the same field as setDisplacedByCustomXml, which starts at 2.
     */
    final void setDisplacedState(int value) {
        this.displacedByCustomXml = value;
    }

    /**
     * Indicates whether the element has been logically relocated or deleted
     * through the custom XML markup.
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getDisplacedByCustomXml() {
        return this.displacedByCustomXml;
    }

    /**
     * Indicates whether the element has been logically relocated or deleted
     * through the custom XML markup.
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setDisplacedByCustomXml(int value) {
        this.displacedByCustomXml = value;
    }

    /**
     * Reserved for internal use. Returns integer id assigned to the element.
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getIdInternal() {
        return this.getId();
    }

    /**
     * Reserved for internal use. Sets id to the element.
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setIdInternal(int value) {
        this.setId(value);
    }

    /**
     * Reserved for internal use. Always returns -1.
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getParentIdInternal() {
        // End nodes carry no parent id: this always returns -1, and the setter ignores its
        // argument.
        return -1;
    }

    /**
     * Reserved for internal use. Does nothing.
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setParentIdInternal(int value) {
    }
}
