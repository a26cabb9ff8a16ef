package com.belvovio.editor.internal.layout4;

/**
 * A floating element of the layout (a floater), anchored at a character of a given type: 25604 (0x6404) a
 * shape anchor, 21595 a {@link LineNode}, 21537 a paragraph ({@link ContainerNode5}),
 * 21514 a line item ({@link ControlItemList}). {@link ElementCollection} keeps them keyed by their source object,
 * compared by reference; the same object is the element's reference and payload. Kind-specific floaters derive
 * from this class.
 */
abstract class CellElement {
    private final Object key;
    private final int type;
    private boolean detached;
    private boolean dirty;
    private boolean selected;

    protected CellElement(final Object key, final int type) {
        this.key = key;
        this.type = type;
    }

    /**
     * The source object this element was made for; {@link ElementCollection#findByKey} compares it by reference.
     */
    final Object getKey() {
        return this.key;
    }

    /**
     * The keyed object, removed through by {@link SelectionTracker#removeItem}.
     */
    final Object getPayload() {
        return this.key;
    }

    /**
     * The keyed object, read by {@link DocumentNodeComparator} as the type {@link #getReferenceType()} names.
     */
    final Object getReference() {
        return this.key;
    }

    /**
     * The anchor character type (25604, 21595, 21537, 21514). Callers read it under several names.
     */
    final int getKind() {
        return this.type;
    }

    final int getType() {
        return this.type;
    }

    final int getTypeCode() {
        return this.type;
    }

    final int getRecordType() {
        return this.type;
    }

    final int getElementType() {
        return this.type;
    }

    final int getReferenceType() {
        return this.type;
    }

    /**
     * The floater properties of the reference object (a shape's, or the frame of the anchoring paragraph).
     */
    final FloatingShapeProperties2 getFloatingProperties() {
        return FloatingShapeProperties2.getFloatingProperties(this.key);
    }

    final FloatingShapeProperties2 getShapeProperties() {
        return this.getFloatingProperties();
    }

    /**
     * True when the floater's wrap type is set (nonzero).
     */
    final boolean hasWrapping() {
        return this.getFloatingProperties().hasWrap();
    }

    /**
     * Marks the element as taken out of its layout (SelectionTracker stops at the first detached one).
     */
    final void detach() {
        this.detached = true;
    }

    final boolean isDetached() {
        return this.detached;
    }

    /**
     * Marks the element's layout as out of date.
     */
    final void invalidate() {
        this.dirty = true;
    }

    final boolean isDirty() {
        return this.dirty;
    }

    final void setSelected(final boolean value) {
        this.selected = value;
    }
}
