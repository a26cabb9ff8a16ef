package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

/**
 * META_DIBCREATEPATTERNBRUSH (0x0142): brush style and colour usage (the two 16-bit fields of
 * BitmapRecord) followed by a DIB; when played, a pattern brush of that bitmap is added to the
 * object table.
 */
public final class FontOp extends BitmapRecord
{
	@Override
	public int getRecordType()
	{
		return 322;
	}
}
