package com.belvovio.editor.internal.layout4;

/**
 * Represents a range start in an editable range.
 */
public final class EditableRangeStart extends Node implements IdentifiedElement, CustomXmlDisplaceable {
    /**
     * Specifies the id of the start node of an editable range.
     */
    private int id;
    private int columns;
    private String singleUser = "";
    private int editorGroup;

    EditableRangeStart(DocumentBase doc) {
        // Takes a new id from the document. An end node pairs with this start only if it is given
        // the same id.
        this(doc, doc.nextId());
    }

    private EditableRangeStart(DocumentBase doc, int id) {
        super(doc);
        this.id = id;
    }

    // Constructs a new start node.
    EditableRangeStart(DocumentBase doc, int id, String singleUser, int group) {
        // Passes no column flags, so isColumn stays false until a column setter runs.
        this(doc, id, singleUser, group, 0);
    }

    // Constructs a new start node.
    EditableRangeStart(DocumentBase doc, int id, String singleUser, int group, int columnFlags) {
        super(doc);
        this.id = id;
        this.singleUser = singleUser;
        this.editorGroup = group;
        this.columns = columnFlags;
    }

    /**
     * Called when a visitor visits this node.
     */

    @Override
    public final boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitEditableRangeStart(this));
    }

    /**
     * Specifies the id of the start node of an editable range.
     */

    public final int getId() {
        return id;
    }

    /**
     * Specifies the id of the start node of an editable range.
     */

    public final void setId(int value) {
        id = value;
    }

    public final EditableRange getEditableRange() {
        // Returns a new wrapper on each call, so the end that one wrapper caches is not shared
        // with others.
        return new EditableRange(this);
    }

    /**
     * Gets the type of this node.
     */

    @Override
    public final int getNodeType() {
        return 11;
    }

    /**
     * Indicates whether the element has been logically relocated or deleted
     * through the custom XML markup.
     */
    private int displacedByCustomXml = 2;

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

    final int getColumnFlags() {
        return columns;
    }

    final String getSingleUser() {
        return singleUser;
    }

    final void setSingleUser(String singleUser) {
        this.singleUser = singleUser;
    }

    final int getEditorGroup() {
        return this.editorGroup;
    }

    final void setEditorGroup(int editorGroup) {
        this.editorGroup = editorGroup;
    }

    final boolean isColumn() {
        if ((columns & (1 << 15)) == (1 << 15)) {
            return true;
        } else {
            return false;
        }
    }

    final int getFirstColumn() {
        // Bits 0-6 hold the first column, so the value ranges from 0 to 127.
        return columns & 0x7F;
    }

    final void setFirstColumn(int firstColumn) {
        // Only the low 7 bits are kept, so 130 is stored as 2. The call also sets bit 15, which
        // makes isColumn true.
        columns = (columns & ~0x7F) | (firstColumn & 0x7F);
        columns |= 1 << 15;
    }

    // Bits 8-14 hold the last column plus one; bit 15 marks a column range.
    final int getLastColumn() {
        // Example: after setFirstColumn(3) and setLastColumn(5), columns is 0x8603 and this
        // returns 6 - 1 = 5. With no last column set, it returns -1.
        return ((columns & 0x7F00) >> 8) - 1;
    }

    final void setLastColumn(int lastColumn) {
        // Stored incremented by one, so that zero means no last column.
        columns = (columns & ~0x7F00) | (((lastColumn + 1) & 0x7F) << 8);
        // Because lastColumn + 1 is masked to 7 bits, 127 wraps to 0 and reads back as -1. The
        // values that round-trip are 0 to 126.
        columns |= 1 << 15;
    }
}
