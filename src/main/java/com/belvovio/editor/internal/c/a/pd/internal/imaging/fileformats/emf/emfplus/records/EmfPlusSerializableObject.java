package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.dtyp.commondatastructures.GuidPacketRepresentation;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusImageEffectsIdentifiers;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageEffectsObjectType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Defines the object whose GUID is the same as the
 * ObjectGuid field of the EmfPlusSerializableObject
 * 
 */
public final class EmfPlusSerializableObject extends EmfPlusObjectRecordType {

	// An array of bytes. The size is specified by
	// BufferSize field.
	// n bytes
    private byte[] Buffer;

	/**
     * Specifies a Guid Object.
     */
    // 16 bytes
    private GuidPacketRepresentation ObjectGuid=new GuidPacketRepresentation();

	/**
     * Size of the buffer, in bytes
     */
    // 4 bytes
    private int BufferSize;

	private EmfPlusImageEffectsObjectType ImageEffect;

    public EmfPlusSerializableObject(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    @Override
    public short getFlags() {    	
    	return super.getFlags();
    }

    @Override
    public void setFlags(short value) 
    {
    	// Flags must be exactly 0 for this record. Any other value throws
    	// ArgumentOutOfRangeException and leaves Flags unchanged.
    	if (value != 0)
           throw new ArgumentOutOfRangeException("value");
       super.setFlags(value);
    }

	public GuidPacketRepresentation getObjectGuid() {
		return this.ObjectGuid;
	}

	public void setObjectGuid(GuidPacketRepresentation value) 
	{
        // Only GUIDs listed in EmfPlusImageEffectsIdentifiers are accepted, compared by their
        // string form. A null value throws NullPointerException here.
        if (!EmfPlusImageEffectsIdentifiers.contain(value.toString()))
            throw new ArgumentOutOfRangeException("value");
        // The existing ObjectGuid instance is filled from value rather than replaced.
        value.CloneTo(this.ObjectGuid);
	}
	public int getBufferSize() {
		return this.BufferSize;
	}

	public void setBufferSize(int value) {
		// BufferSize and Buffer are set independently, and neither setter checks the other.
		this.BufferSize=value;
	
	}
	

	public byte[] getBuffer() {
		return this.Buffer;
	}

	public void setBuffer(byte[] value) {
		this.Buffer=value;
	
	}

	public EmfPlusImageEffectsObjectType getImageEffect() {
		return this.ImageEffect;
	}

	public void setImageEffect(EmfPlusImageEffectsObjectType value) {
		this.ImageEffect=value;
	
	}


}
