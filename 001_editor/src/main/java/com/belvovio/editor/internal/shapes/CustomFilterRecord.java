/*
 * Builds the body of record 0xAE for one custom filter condition: a type byte at 0, the operator
 * byte at 1 and a value area from offset 2, with string text appended after the fixed 10 bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CustomFilterRecord extends BaseRecord
{
	private static final StringIndexMap ERROR_STRINGS = new StringIndexMap(
		"#DIV/0!",
		"#N/A",
		"#NAME?",
		"#NULL!",
		"#NUM!",
		"#REF!",
		"#VALUE!"
	);

	CustomFilterRecord()
	{
		recordId = 0xAE;
	}

	/**
	 * Sets the custom filter.
	 */
	void setFilter(CustomFilter filter) throws Exception
	{
		int index = 2 * 5;
        byte op = EnumMapper.toOperatorByte(filter.getOperatorCode());

		Object criteria = filter.getCriteriaValue();
		// Without a criteria value the body is 10 zero bytes and the operator is not stored.
		if (criteria == null)
        {
            data = new byte[index];
        }
        else
        {
            switch (CellValueTypes.getTypeCode(criteria.getClass()))
            {
                case 3: // Boolean
                    data = new byte[index];
                    data[0] = 0x08;
                    if ((Boolean)criteria)
                    {
                        data[2] = 0x01;
                    }
                    break;

                // Both type codes are cast to Double, whose 8 bytes fill offsets 2 to 9.
                case 9:
                case 14:
                    data = new byte[index];
                    data[0] = 0x04;
                    System.arraycopy(ByteConverter2.getDoubleBytes((Double)criteria), 0, data, 2, 8);
                    break;

                case 18: // String
                    String str = (String)criteria;
                    // A string adds two bytes per character plus four, written from offset 10.
                    data = new byte[index + ((str.length() * 2) + 4)];
                    data[0] = 0x06;
                    BinaryRecordIO.writeString(data, 10, str);
                    break;

                default:
                    data = new byte[index];
                    break;
            }

            // Types that match no case still get the operator, with a zero type byte.
            data[1] = op;
        }
	}
}
