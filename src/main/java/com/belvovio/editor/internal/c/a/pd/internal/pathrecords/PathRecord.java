package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/** 
 <summary>
 Represents an abstract record of a path. This class must be inherited.
 </summary>
*/
public abstract class PathRecord
{
	/** 
	 <summary>
	 Byte record data.
	 </summary>
	*/
	public byte[] rawData;

	/** 
	 <summary>
	 Gets type of the current record.
	 </summary>
	*/
	public abstract short getType();

	/** 
	 <summary>
	 Gets size of the record.
	 </summary>
	 <returns>An instance of the <see cref="T:System.Int32" /></returns>
	*/
	public static int getRecordSize()
	{
		// Every path record is 26 bytes. Subclasses allocate this size and place all of their
		// fields within it.
		return 26;
	}

	/** 
	 <summary>
	 Converts the current record to byte array.
	 </summary>
	 <returns>Byte array.</returns>
	*/
	public byte[] toBytes()
	{
		// Returns rawData as it stands, which is null for records built without byte data. All
		// shown subclasses override this.
		return this.rawData;
	}

	/** 
	 <summary>
	 Writes raw data to the specified stream.
	 </summary>
	 <param name="container">Stream container.</param>
	*/
	public final void writeTo(StreamContainer2 container)
	{
		// Calls the overridden toBytes, so each subclass's own layout is what gets written.
		container.write(toBytes());
	}
}
