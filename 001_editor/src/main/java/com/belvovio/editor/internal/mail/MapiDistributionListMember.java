package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * 
 * Represents a member in a {@link MapiDistributionList}
 */
public final class MapiDistributionListMember {

	private int entryFlags;
	private byte[] data;
	private int addressType;
	private String displayName;
	private String address1;
	private String address2;

    MapiDistributionListMember(byte[] data, int addressType, int entryFlags) {
        this.entryFlags = entryFlags;
        this.data = data;
        this.addressType = addressType;
    }

    /** 
     Gets the displayname for the group member.
    */
    public final String getDisplayName() {
        return this.displayName;
    }

	public final void setDisplayName(String value) {
		if (StringHelper.isNullOrEmpty(value)) {
			throw new ArgumentException(StringDecoder.decode(new byte[]{}));
		}
		this.displayName = value;
	}

    /** 
     Gets the second address part of the group member.
    */
    public final String getAddress2() {
        return address2;
    }

    public final void setAddress2(String value) {
        this.address2 = value;
    }

    /** 
     Gets the first address part of the group member.
    */
    public final String getAddress1() {
        return address1;
    }

    public final void setAddress1(String value) {
        this.address1 = value;
    }

    /** 
     Gets the raw bytearray that defines the group member
    */
    public final byte[] getData() {
        return data;
    }

    /** 
     Gets the addressType for this group member
    */
    public final int getAddressType() {
        return addressType;
    }

    /** 
     Gets the flags that describe the group member
    */
    public final int getEntryFlags() {
        return entryFlags;
    }

    /** 
     Serializes the member together with its names to a byte array
     Returns byte[]
    */
    final byte[] serializeFull() {
		MemoryStream ms = new MemoryStream();
		try {
			BinaryWriter writer = new BinaryWriter(ms);
			writer.writeUInt16(0);
			writer.write(new byte[] {});
			writer.writeInt32(0);
			writer.writeInt32(0x8001);
	        //Name, Address, Address
			writer.write(TextEncoding.getUnicode().encode(StringHelper.concat(new Object[] {getDisplayName(), Character.valueOf('\0')})));
			writer.write(TextEncoding.getUnicode().encode(StringHelper.concat(new Object[] {getAddress1(), Character.valueOf('\0')})));
			writer.write(TextEncoding.getUnicode().encode(StringHelper.concat(new Object[] {getAddress2(), Character.valueOf('\0')})));

			writer.flush();
			return ms.toArray();
		} finally {
			if (ms != null) ms.dispose();
		}
	}

    /** 
     Serializes the member's flags, address type and raw data to a byte array
     Returns byte[]
    */
    final byte[] serializeCompact() {
		MemoryStream ms = new MemoryStream();
		try {
			BinaryWriter writer = new BinaryWriter(ms);
			writer.writeUInt16(0);
			writer.write(new byte[] {});
			writer.writeByte((byte) ((byte) 0x80 | ((byte) (getEntryFlags() & 0xff)<<4) | (byte) getAddressType()));
			writer.write(getData());
			writer.flush();
			return ms.toArray();
		} finally {
			if (ms != null) ms.dispose();
        }
    }

}
