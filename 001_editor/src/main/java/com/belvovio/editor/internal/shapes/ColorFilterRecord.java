package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Record writer for ColorFilter.
 */
class ColorFilterRecord extends BaseRecord
{

	/**
	 * Default constructor.
	 */
	ColorFilterRecord()
	{
		super();
		this.recordId = 168;
	}

	/**
	 * Sets color filter options.
	 * 
	 * @param option Color filter to write.
	 */
	void setColorFilter(ColorFilter option)
	{
		// Colour value goes in bytes 0-3 and the fill-colour flag in byte 4. Bytes 5-7 stay zero.
		data = new byte[8];
		System.arraycopy(ByteConverter2.getBytes(option.getColorValue()), 0, data, 0, 4);

		if (option.getFilterByFillColor())
		{
			// Otherwise byte 4 stays 0.
			data[4] = 0x01;
		}
	}

}
