/*
 * Record type 0x1f reads four rectangle ints through RectParamsBase and renders nothing here.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

public final class RectRecord31 extends RectParamsBase
{
	@Override
	public int getRecordType()
	{
		return 0x1f;
	}
}
