package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Container record of type 2020 holding a header record and sound records.
 */
public class DrawingContainer extends ContainerRecord2
{
	/**
	 * List of the allowed record types
	 */
	private static final int[] recordTypes =
			{
			2021,
			Integer.MAX_VALUE,
			2022,
			Integer.MAX_VALUE
			};
	
	/**
	 * Initializes a new instance of the <see cref="DrawingContainer" /> class.
	 */
	public DrawingContainer()
	{
		getHeader().setRecordType(2020);
		getHeader().setVersion((byte)0x05);
		
		// Only this constructor adds the ValueRecord2 child; the int overload leaves the children
		// empty.
		getChildren().addItem(new ValueRecord2());
	}
	
	/**
	 * Initializes a new instance of the <see cref="DrawingContainer"/> class without
	 * data initialization.
	 */
	public DrawingContainer(int ignored)
	{
		getHeader().setRecordType(2020);
		getHeader().setVersion((byte)0x05);
	}
	
	/**
	 * Gets the header child record.
	 */
	public final ValueRecord2 getHeader5()
	{
		return (ValueRecord2)getChildByType(2021);
	}
	
	/**
	 * Finds the sound record with specified index.
	 * 
	 * @param index the sound index
	 */
	public final SoundProperties findByIndex(int index)
	{
		for (int j = 0; j < getChildren().size(); j++)
		{
			// Marks and returns the first sound whose numeric value equals index, or null when
			// none matches.
			if (TypeHelper.isInstance2(getChildren().get_Item(j), SoundProperties.class) && ((SoundProperties)getChildren().get_Item(j)).getNumericValue() == index)
				return (SoundProperties)getChildren().get_Item(j).mark();
		}
		
		return null;
	}

    public final SoundProperties[] getVisibleItems()
	{
		List<SoundProperties> resultList = new List<SoundProperties>();

		for (int i = 0; i < getChildren().size(); i++)
		{
			SoundProperties sound = TypeHelper.asType(getChildren().get_Item(i), SoundProperties.class);
			if (sound != null && !sound.isMarked())
				resultList.addItem(sound);
		}

		// Only unmarked sounds are returned, so a sound already fetched by findByIndex is left
		// out. Returns null rather than an empty array.
		return (resultList.size() == 0) ? null : resultList.toArray(new SoundProperties[0]);
	}
	
	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordTypes;
	}
	
}
