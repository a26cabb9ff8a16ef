package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/// <summary>
/// Builds the record data for a conditional formatting value.
/// </summary>
class ConditionalFormattingRecord extends BaseRecord
{
	/// <summary>
	/// Creates an instance of <b>ConditionalFormattingRecord</b>.
	/// </summary>
	/// <param name="cfv">Conditional formatting settings.</param>
	/// <param name="is12Version">Selects the extended record layout.</param>
	ConditionalFormattingRecord(ConditionalFormattingValue cfv, boolean is12Version) throws Exception
	{
		byte[] fml = null;

		this.recordId = is12Version ? 1050 : 471;
		if (cfv.isText())
		{
			fml = cfv.getFormulaBytes();
		}
		// The fixed block is 24 bytes: type code at 0, the 8-byte number at 4, GTE flags at 12 and
		// 16, and formula length at 20.
		int dataSize = 24;
		int readPosition = 0;
		if (is12Version)
		{
			// The writer's output comes first; the value fields follow at the returned position
			ConditionalFormattingWriter cfw = new ConditionalFormattingWriter(cfv);
			data = new byte[dataSize + cfw.size()];
			// The writer's bytes come first, and the fixed block is placed at the offset it
			// returns. The formula length is still set at 20, but formula bytes are copied only in
			// the legacy layout.
			readPosition = cfw.write(data, 0);
		}
		else
		{
			if (fml != null)
			{
				dataSize += fml.length;
			}
			data = new byte[dataSize];
		}
		System.arraycopy(ByteConverter2.toBytes(EnumMapper.toCode(cfv.getType())), 0, data, readPosition + 0, 4);
		System.arraycopy(ByteConverter2.toBytes(cfv.getNumber()), 0, data, readPosition + 4, 8);
		if (cfv.isGTE())
		{
			data[readPosition + 12] = 1;
			data[readPosition + 16] = 1;
		}
		if (fml != null)
		{
			System.arraycopy(ByteConverter2.toBytes(fml.length), 0, data, readPosition + 20, 4);
			if (!is12Version)
			{
				// In the legacy layout the formula follows the fixed block. A 10-byte formula
				// gives 34 bytes of data.
				System.arraycopy(fml, 0, data, 24, fml.length);
			}
		}
	}
}
