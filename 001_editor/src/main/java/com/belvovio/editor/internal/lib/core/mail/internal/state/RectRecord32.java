/*
 * Record type 0x20 loads the same four ints via RectParamsBase, without rendering.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

public final class RectRecord32 extends RectParamsBase
{
	@Override
	public int getRecordType()
	{
		return 0x20;
	}

}
