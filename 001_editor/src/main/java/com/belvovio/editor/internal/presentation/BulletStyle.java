package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class BulletStyle extends MetricsBase
{
	private IBulletFormat bulletFormat;
	/**
	 * Starts at -1 while bulletText starts empty; setBulletChar changes both, but setBulletText
	 * changes only the text.
	 */
	private short bulletChar = -1;
	private String bulletText = StringHelper.EMPTY;


	/** 
	 Initialzies new instance of the BulletStyle class.
	 
	 @param bulletFormat The Bullet style information.
	*/
	public BulletStyle(IBulletFormat bulletFormat)
	{
		this.bulletFormat = bulletFormat;
	}


	/** 
	 Character code for bullet
	 
	*/
	public final short getBulletChar()
	{
		return bulletChar;
	}
	public final void setBulletChar(short value)
	{
		// A short is exactly representable as a float, so this is an exact equality test.
		if (!MiscUtils.floatsEqual((float) bulletChar, (float) value))
		{
			bulletChar = value;
			bulletText = StringHelper.fromChars(new char[] {(char) bulletChar});
			// Change notification happens only when the value actually differs.
			notifyFormatChanged();
		}
	}

	/** 
	 Bullet as Text
	 
	*/
	public final String getBulletText()
	{
		return bulletText;
	}
	public final void setBulletText(String value)
	{
		if (!MiscUtils.stringsEqual(bulletText, value))
		{
			bulletText = value;
			notifyFormatChanged();
		}
	}


	/** 
	 Updates the changes on bullteFormat reference to propogate the changes back to actual object.
	 
	*/
	private void notifyFormatChanged()
	{
		// Only formats backed by a PVIObject are pushed back to the underlying object; others
		// change locally.
		if (TypeHelper.isInstance2(bulletFormat, PVIObject.class))
		{
			((PVIObject) bulletFormat).updateRealObject();
		}
	}
}
