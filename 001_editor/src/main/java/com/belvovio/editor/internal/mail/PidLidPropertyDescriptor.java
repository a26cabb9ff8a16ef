package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PidLidPropertyDescriptor extends PropertyDescriptor {

	/** 
	 Field that stores the named ID for the descriptor. 
	*/
	private final long lid;

	/** 
	 Gets the named ID for the descriptor. 
	 
	*/
	public final  long getLid() {
		return lid;
	}

	/** 
	 Field that stores the guid for the descriptor. 
	*/
	private final Guid2 guid = new Guid2();

	/** 
	 Gets the guid for the descriptor. 
	*/
	Guid2 getGuid() {
		return this.guid;
	}

	private final String displayName;

	private final int hash;

	/** 
	 Initializes a new instance of the class given a named ID,
	 data type and guid. 
	 
	 @param pidLid The named ID value.
	 @param type   The property storage type.
	 @param guid   The guid for the descriptor.
	*/
	PidLidPropertyDescriptor(long pidLid, int type, Guid2 guid) {
		this(StringHelper.EMPTY, pidLid, type, guid.copy());

	}

	/** 
	 Initializes a new instance of the class given a name, named ID,
	 data type and guid. 
	 
	 @param name   The name of the descriptor.
	 @param pidLid The named ID value.
	 @param type   The property storage type.
	 @param guid   The guid for the descriptor.
	*/
	PidLidPropertyDescriptor(String name, long pidLid, int type, Guid2 guid) {

		this(name, null, pidLid, type, guid.copy());

	}

	/** 
	 Initializes a new instance of the class given a name
	 and named ID. 
	 
	 @param name   The name of the descriptor.
	 @param groupName   The group name of the descriptor.
	 @param pidLid The named ID value.
	 @param type   The property storage type.
	 @param guid   The guid for the descriptor
	*/
	PidLidPropertyDescriptor(String name, String groupName, long pidLid, int type, Guid2 guid) {

		super(name, groupName, type);
		this.lid = pidLid;
		guid.copyTo(this.guid);
		this.hash = StringHelper.format(StringDecoder.decode(new byte[] {}),
				LongUtils.format(this.getLid(), ""), TypeHelper.boxInt(this.getDataType()),
				TypeHelper.boxGuid(this.getGuid())).hashCode();
		this.displayName = StringHelper.format(StringDecoder.decode(new byte[] {}),
				this.getCanonicalName(), LongUtils.format(this.getLid(), ""), TypeHelper.boxInt(this.getDataType()),
				TypeHelper.boxGuid(this.getGuid()));

	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(TypeHelper.isInstance(obj, PidLidPropertyDescriptor.class))) {
			return false;
		} else {
			return this.matchesDescriptor((PropertyDescriptor) obj);
		}
	}

	public boolean matchesDescriptor(PropertyDescriptor other) {
		if (other == null || !(TypeHelper.isInstance(other, PidLidPropertyDescriptor.class))) {
			return false;
		} else {

			if (this.isTypeLenient()) {
				// types 30/31 and 4126/4127 count as the same type
				switch (other.getDataType()) {
				case 30:
				case 31:
					if ((this.getDataType() != 31) && this.getDataType() != 30) {
						return false;
					}
					break;

				case 4126:
				case 4127:
					if ((this.getDataType() != 4127) && (this.getDataType() != 4126)) {
						return false;
					}
					break;

				default:
					if (other.getDataType() != this.getDataType()) {
						return false;
					}
					break;
				}

			} else if (other.getDataType() != this.getDataType()) {
				return false;
			}

			PidLidPropertyDescriptor pidLidPropertyDescriptor = (PidLidPropertyDescriptor) other;
			return (this.getLid() == pidLidPropertyDescriptor.getLid())
					&& Guid2.areEqual(this.getGuid(), pidLidPropertyDescriptor.getGuid());

		}
	}

	@Override
	public int hashCode() {
		return hash;
	}

	@Override
	public String toString() {
		return this.displayName;

	}
}
