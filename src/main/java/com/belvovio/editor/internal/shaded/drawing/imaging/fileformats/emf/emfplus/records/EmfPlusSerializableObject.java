package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.dtyp.commondatastructures.GuidPacketRepresentation;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusImageEffectsIdentifiers;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageEffectsObjectType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public final class EmfPlusSerializableObject extends EmfPlusObjectRecordType {
    /**
     * Final and created in the constructor, so it is never null. setObjectGuid passes new values
     * to CloneTo with this instance as the target.
     */
    private final GuidPacketRepresentation objectGuid;
    private int bufferSize;
    private byte[] buffer;

    private EmfPlusImageEffectsObjectType imageEffect;

    public EmfPlusSerializableObject(EmfPlusRecord baseRecord) {
        super(baseRecord);
        objectGuid = new GuidPacketRepresentation();

    }

    /**
     * Flags - SHOULD NOT be used. Ignored when processing.
     */
    @Override
    public short getFlags() {
        return super.getFlags();
    }

    /**
     * Flags - SHOULD NOT be used. Ignored when processing.
     */
    @Override
    public void setFlags(short value) {
        // Only 0 is accepted; any other value throws ArgumentOutOfRangeException. setFlag in the
        // base record writes the field directly and skips this check.
        if(value != 0)
            throw new ArgumentOutOfRangeException("value");

        super.setFlags(value);
    }

    /**
     * ObjectGuid - the GUID of the image effect object.
     */
    public GuidPacketRepresentation getObjectGuid() {
        return objectGuid;
    }

    /**
     * ObjectGuid:  (32 bytes):  An Identifier object defined in section 2.1.1.16.
     * This field specifies the GUID for the object that is identified as an image effect object.
     */
    public void setObjectGuid(GuidPacketRepresentation value) {
        // The string form must be listed by EmfPlusImageEffectsIdentifiers, or
        // ArgumentOutOfRangeException is thrown before objectGuid changes. A null value throws
        // NullPointerException.
        if (!EmfPlusImageEffectsIdentifiers.contain(value.toString()))
            throw new ArgumentOutOfRangeException("value");

        value.CloneTo(objectGuid);
    }

    /**
     * BufferSize (2 bytes):  An unsigned integer that specifies the size, in bytes, of Buffer.
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * BufferSize (2 bytes):  An unsigned integer that specifies the size, in bytes, of Buffer.
     */
    public void setBufferSize(int value) {
        // Not tied to buffer.length; set the two to agree. A 2-byte unsigned size (0 to 65535)
        // fits an int without sign issues.
        this.bufferSize = value;
    }

    /**
     * Buffer (variable):  A buffer that contains the object data.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Buffer (variable):  A buffer that contains the object data.
     */
    public void setBuffer(byte[] value) {
        // Kept by reference with no copy or null check.
        buffer = value;
    }

    public EmfPlusImageEffectsObjectType getImageEffect() {
        return imageEffect;
    }

    public void setImageEffect(EmfPlusImageEffectsObjectType imageEffect) {
        this.imageEffect = imageEffect;
    }
}
