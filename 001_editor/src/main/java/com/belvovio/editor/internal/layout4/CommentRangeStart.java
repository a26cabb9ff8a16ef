package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents a comment range start node.
/// </summary>
public final class CommentRangeStart extends Node implements IdentifiedElement, CustomXmlDisplaceable {
    /// <summary>
    /// Creates a new CommentRangeStart
    /// </summary>
    public CommentRangeStart(DocumentBase doc, int id) {
        super(doc);
        // Comment inserts a reply's start after the consecutive range starts whose IDs belong to
        // its replies, so this ID must match a reply's ID.
        this.id = id;
    }

    private int id;
    /**
     * Starts at 2, as in CommentRangeEnd; setDisplacement and setDisplacedByCustomXml both write
     * this field unchecked.
     */
    private int customXmlDisplacement = 2;

    /// <summary>
    /// Gets and sets ID of this comment range start.
    /// </summary>
    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }

    /// <summary>
    /// Sets how this range start is displaced by custom XML.
    /// </summary>
    final void setDisplacement(int value) {
        customXmlDisplacement = value;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getDisplacedByCustomXml() {
        return customXmlDisplacement;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setDisplacedByCustomXml(int value) {
        customXmlDisplacement = value;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getIdInternal() {
        return getId();
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setIdInternal(int value) {
        // Writes the same field as setId; no document notification follows, so the paired range
        // end and comment are not updated.
        id = value;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getParentIdInternal() {
        // Always -1 because markers carry no thread link; setParentIdInternal below discards its
        // value.
        return -1;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setParentIdInternal(int value) {
    }

    /// <summary>
    /// Gets the node type.
    /// </summary>
    @Override
    public final int getNodeType() {
        // comment range start node
        return 33;
    }

    /// <summary>
    /// Accepts a visitor.
    /// </summary>
    @Override
    public final boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitCommentRangeStart(this));
    }
}
