/*
 * Record 0xA9 stores an icon filter as two 32-bit values: the icon-set code at offset 0 and the
 * icon id at offset 4.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Icon filter
 */
class IconFilterRecord extends BaseRecord
{
	IconFilterRecord()
	{
		recordId = 0xA9;
	}

	/**
	 * Sets icon filter.
	 */
	void setFilter(IconFilter filter)
	{
		data = new byte[8];
        System.arraycopy(ByteConverter2.getInt32Bytes(EnumMapper.toIconSetCode(filter.getIconSetType())), 0, data, 0, 4);
        System.arraycopy(ByteConverter2.getInt32Bytes(filter.getIconId()), 0, data, 4, 4);
	}
}
