/*
 * Record type 0x49 takes all its loading and rendering behaviour from RectFrameRecord unchanged.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.RectFrameRecord;

public final class ShapeRecord73 extends RectFrameRecord
{
	@Override
	public int getRecordType()
	{
		return 0x49;
	}
}
