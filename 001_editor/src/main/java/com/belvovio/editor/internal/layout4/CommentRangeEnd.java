package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents a comment range end node.
/// </summary>
public final class CommentRangeEnd extends Node implements IdentifiedElement, CustomXmlDisplaceable
{
    /// <summary>
    /// Initializes a new instance of the <see cref="CommentRangeEnd"/> class.
    /// </summary>
    public CommentRangeEnd(DocumentBase doc, int id) {
        super(doc);
        // The ID links this marker to its comment; Comment creates both range markers with the
        // reply's ID.
        this.id = id;
    }

    private int id;
    /**
     * Every new range end starts at 2; the value is stored and returned as given, with no range
     * check.
     */
    private int customXmlDisplacement = 2;

    /// <summary>
    /// Gets and sets ID of this comment range end.
    /// </summary>
    public final int getId() {
        return id;
    }

    /// <summary>
    /// Gets and sets ID of this comment range end.
    /// </summary>
    public final void setId(int value) {
        id = value;
    }

    /// <summary>
    /// Sets how this range end is displaced by custom XML.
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
        // Unlike Comment, changing this ID raises no document notification, so the matching
        // comment and range start keep their IDs.
        id = value;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getParentIdInternal() {
        // Range markers never take part in a reply thread, so this is always -1 and the setter
        // below ignores its argument.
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
        // comment range end node
        return 34;
    }

    /// <summary>
    /// Accepts a visitor.
    /// </summary>
    @Override
    public final boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitCommentRangeEnd(this));
    }
}
