package com.belvovio.editor.internal.ppt.records;

/**
 * Container record of type 4112 holding a first entry and a default text entry.
 */

public class FontCollectionContainer extends ContainerRecord2
{
	// constants
	
	/**
	 * List of the allowed record types
	 */
	private static final int[] recordTypes =
		{
			4100,
			Integer.MAX_VALUE,
			4026,
			0
		};

	public FontCollectionContainer()
	{
		getHeader().setRecordType(4112);
		// The default constructor adds a first entry and a default text entry with key 0; the int
		// overload leaves the children empty.
		getChildren().addItem(new PropertyRecord());
		getChildren().addItem(new TextRecord2("", (short)0));
	}

	public FontCollectionContainer(int argCtorFlag)
	{
		getHeader().setRecordType(4112);
	}
	
	// properties
	
	/**
	 * Gets the first font entry
	 */
	public final PropertyRecord getFirstEntry()
	{
		return (PropertyRecord)getChildByType(4100);
	}

	/**
	 * Gets the default font entry
	 */
	public final TextRecord2 getDefaultEntry()
	{
		// Finds the text record with key 0, the one the default constructor adds.
		return findTextRecord((short)0);
	}
	
	// methods
	
	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordTypes;
	}

}
