/*
 * Holds the keep-next and keep-lines paragraph flags. A setter acts only when the value differs:
 * it stores the value and asks the wrapped paragraph format to refresh its real object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class ParagraphFormatFlags extends ShapeBase2
{
	private boolean keepNext;
	public final boolean getKeepNext()
	{
		return this.keepNext;
	}
	public final void setKeepNext(boolean value)
	{
		if (!MiscUtils.equalsObject(this.keepNext, value))
		{
			this.keepNext = value;
			this.notifyFormatChanged();
		}
	}

	private boolean keepLines;
	final boolean getKeepLines()
	{
		return this.keepLines;
	}
	final void setKeepLines(boolean value)
	{
		if (!MiscUtils.equalsObject(this.keepLines, value))
		{
			this.keepLines = value;
			this.notifyFormatChanged();
		}
	}

	private IParagraphFormat paragraphFormat;

	public ParagraphFormatFlags(IParagraphFormat pf)
	{
		paragraphFormat = pf;
	}

	/**
	 * A format that is not a PVIObject is left untouched when a flag changes.
	 */
	private void notifyFormatChanged()
	{
		if (TypeHelper.<PVIObject>isInstance2(paragraphFormat, PVIObject.class))
		{
			((PVIObject)paragraphFormat).updateRealObject();
		}
	}
}
