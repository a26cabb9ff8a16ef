/*
 * Decodes a tagged binary message by reading tags in a loop and dispatching on field number: most
 * fields become single MarkerRecords, field 1 opens a nested block holding a timestamp and extra
 * records, and field 3 opens a group of index-value entries stored in a sorted list. Each nested
 * parser pushes a reader limit before its own loop, and every loop stops at field number 0;
 * unknown fields are skipped by wire type.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class DecodedMessage
{
	/**
	 * Keyed by the index read inside each group entry under field 3.
	 */
	com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList<Integer, MarkerRecord> indexedValues;
	MarkerRecord firstValue;
	MarkerRecord secondValue;
	MarkerRecord thirdValue;
	MarkerRecord fourthValue;
	MarkerRecord fifthValue;
	MarkerRecord sixthValue;
	MarkerRecord seventhValue;
	MarkerRecord eighthValue;
	MarkerRecord ninthValue;
	MarkerRecord tenthValue;
	MarkerRecord eleventhValue;
	MarkerRecord twelfthValue;
	MarkerRecord thirteenthValue;
	MarkerRecord fourteenthValue;
	long timestamp;
	/**
	 * Raw list of MarkerRecords from field 2 of the extras block, in read order.
	 */
	ArrayList extras;

	DecodedMessage()
	{
		extras = new ArrayList();
		indexedValues = new com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList<Integer, MarkerRecord>();
	}

	static DecodedMessage parseFrom(CodedReader reader)
	{
		DecodedMessage message = new DecodedMessage();
		reader.pushLimit();
		while (true)
		{
			BinaryToken token = reader.readTag();
			// Field numbers do not follow the names' order: 11 fills seventhValue, 12 fifthValue,
			// 16 eighthValue, 22 sixthValue; a repeated tag overwrites the earlier record.
			switch (token.fieldNumber)
			{
				case 1:
					parseExtras(message, reader);
					break;
				case 2:
					message.firstValue = MarkerRecord.read(reader);
					break;
				case 3:
					parseGroup(message, reader);
					break;
				case 4:
					message.secondValue = MarkerRecord.read(reader);
					break;
				case 5:
					message.thirdValue = MarkerRecord.read(reader);
					break;
				case 6:
					message.fourthValue = MarkerRecord.read(reader);
					break;
				case 11:
					message.seventhValue = MarkerRecord.read(reader);
					break;
				case 12:
					message.fifthValue = MarkerRecord.read(reader);
					break;
				case 13:
					message.ninthValue = MarkerRecord.read(reader);
					break;
				case 15:
					message.tenthValue = MarkerRecord.read(reader);
					break;
				case 16:
					message.eighthValue = MarkerRecord.read(reader);
					break;
				case 17:
					message.eleventhValue = MarkerRecord.read(reader);
					break;
				case 18:
					message.twelfthValue = MarkerRecord.read(reader);
					break;
				case 19:
					message.thirteenthValue = MarkerRecord.read(reader);
					break;
				case 20:
					message.fourteenthValue = MarkerRecord.read(reader);
					break;
				case 22:
					message.sixthValue = MarkerRecord.read(reader);
					break;
				case 0:
					return message;
				default:
					reader.skipField(token.wireType);
			}
		}
	}

	private static void parseExtras(DecodedMessage message, CodedReader reader)
	{
		reader.pushLimit();
		while (true)
		{
			BinaryToken token = reader.readTag();
			switch (token.fieldNumber)
			{
				case 1:
					// An unsigned 64-bit value stored in a signed long, so values above
					// Long.MAX_VALUE read as negative.
					message.timestamp = reader.readUInt64();
					break;
				case 2:
					message.extras.add(MarkerRecord.read(reader));
					break;
				case 0:
					return;
				default:
					reader.skipField(token.wireType);
			}
		}
	}

	private static void parseGroup(DecodedMessage message, CodedReader reader)
	{
		reader.pushLimit();
		while (true)
		{
			BinaryToken token = reader.readTag();
			switch (token.fieldNumber)
			{
				case 1:
					parseIndexedEntry(message, reader);
					break;
				case 0:
					return;
				default:
					reader.skipField(token.wireType);
			}
		}
	}

	private static void parseIndexedEntry(DecodedMessage message, CodedReader reader)
	{
		reader.pushLimit();
		// The index defaults to 0 and holds the last field 1 seen, so a value read before any
		// index is keyed 0 and field order inside an entry matters.
		int index = 0;
		while (true)
		{
			BinaryToken token = reader.readTag();
			switch (token.fieldNumber)
			{
				case 1:
					index = reader.readInt32();
					break;
				case 2:
					message.indexedValues.addItem(index, MarkerRecord.read(reader));
					break;
				case 0:
					return;
				default:
					reader.skipField(token.wireType);
			}
		}
	}
}
