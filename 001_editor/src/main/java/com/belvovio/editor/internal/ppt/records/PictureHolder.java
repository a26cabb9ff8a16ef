/*
 * Container whose picture is its child under the converted type 11009 or, when that is missing,
 * the child under 11003; if neither exists the result is null.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Container record holding a blip child record.
 */
public class PictureHolder extends ContainerRecord2
{
	// constructors
	
	public PictureHolder()
	{
		getHeader().setRecordType(TypeHelper.toUnsignedInt(Integer.valueOf(61756), 9));
	}
	
	
	// methods
		
	public BlipRecord getPicture() 
	{
		// Each lookup is cast to a specific subclass first, so a child of another class under that
		// type throws ClassCastException.
		BlipRecord result = (SlideNumberAtom)(getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(11009), 9)));
		if (result == null)
		{
			result = (TextRangeRecord)(getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(11003), 9)));
		}
		return result;
	}
}
