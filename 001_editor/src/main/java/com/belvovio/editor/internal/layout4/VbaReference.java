package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

/** 
 Specifies an entry in the REFERENCES record.
*/
public abstract class VbaReference implements Cloneable 
{
	private String name;
	
	VbaReference(String name)
	{
		this.name = name;
	} 
	
	/**
	 * This is a shallow copy, so any object fields in subclasses are shared with the original.
	 */
	final VbaReference copy()
	{
		return (VbaReference)memberwiseClone();
	} 
	
	/**
	 * Reads the name record (ids 22 and 0x3E) and then a 16-bit type. The mask keeps ids above
	 * 0x7FFF positive: a short of -1 becomes 65535, which create() then rejects.
	 */
	static VbaReference read(DataStreamReader reader) throws Exception
	{
		String name = reader.readStringOrDefault(22, 0x3E);
		int type = reader.readWord() & 0xFFFF;

		VbaReference reference = create(type, name);
		reference.readBody(reader);
		return reference;
	} 
	abstract void write(BinaryRecordWriter writer) throws Exception;
	
	abstract void readBody(DataStreamReader reader) throws Exception;
						
	/**
	 * Any type that is not one of the four VbaReferenceType values throws, with the type number in
	 * the message.
	 */
	private static VbaReference create(int type, String name) 
	{
		switch (type) 
		{
			case VbaReferenceType.REGISTERED:
				return new VbaLibraryReference(name);
			case VbaReferenceType.PROJECT:
				return new RegisteredVbaReference(name);
			case VbaReferenceType.CONTROL:
				return new ExternalVbaReference(name);
			case VbaReferenceType.ORIGINAL:
				return new ActiveXControl(name);
		} 
		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + StringFormatter.format("Unexpected VBA reference type: {0}", Integer.valueOf(type)));
	} 
	
	/** 
	 Gets the type of the VBA reference.
	*/
	public abstract int getType();
	/** 
	 Gets the LibId of the reference.
	*/
	public abstract String getLibId();
	/** 
	 Gets the name of the reference.
	*/
	final String getName()
	{
		return name;
	}

	/** 
	 Creates a shallow clone of the current object.
	 
	 @return The cloned object.
	*/
	protected Object memberwiseClone() 
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	} 

}
