/*
 * Reads an attribute record in a fixed order: the three points from ExtendedEntity, then its own
 * text, flags, text settings, alignment point and style name. The readerState kept at construction
 * is passed to both text reads, and the alignment point is filled in place.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.geometry2.ReaderState;

/**
 * Reads an attribute text: three points, text, flags, text settings, alignment point and style.
 */
public class AttributeEntity extends ExtendedEntity
{
    private final ReaderState readerState;

    public AttributeEntity(byte[] data, ReaderState readerState)
    {
        super(data);
        this.readerState = readerState;
        // 38 equals EntityType.TEXT_UN.
        this.setCode(38);
        // Must exist before execute runs, because execute writes its coordinates through the
        // handles rather than replacing it; setting it to null would make execute throw.
        this.alignmentPoint = Vector3.create(10, 20, 30);

    }

    private int flags;

    public final int getFlags()
    {
        return flags;
    }

    public final void setFlags(int value)
    {
        flags = value;
    }

    private Vector3 alignmentPoint;

    public final Vector3 getAlignmentPoint()
    {
        return alignmentPoint;
    }

    public final void setAlignmentPoint(Vector3 value)
    {
        alignmentPoint = value;
    }

    @Override
    public void execute()
    {
        super.execute();
        this.setText(this.readUnicodeText(this.readerState));
        // An integer that is not kept
        this.readInt();
        this.setFlags(this.readInt());
        this.setHeight(this.readDouble());
        this.setRotation(this.readDouble());
        this.setWidthFactor(this.readDouble());
        this.getAlignmentPoint().getXHandle().setValue(this.readDouble());
        this.getAlignmentPoint().getYHandle().setValue(this.readDouble());
        this.getAlignmentPoint().getZSource().setValue(this.readDouble());

        // Read and discarded so that the style name read starts after it.
        this.readInt();
        this.setStyleName(this.readUnicodeText(this.readerState));
    }
}
