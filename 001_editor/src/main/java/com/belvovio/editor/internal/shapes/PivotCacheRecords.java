/*
 * Holds a pivot cache's rows as per-row object arrays, with per-field flags for whether a field is
 * stored as shared-item indexes and whether it is text. The constructors or initialize set up the
 * rows and flag arrays, and buildSharedItems needs the indexed flags to be created first.
 * buildSharedItems then swaps one field's row values for indexes into a deduplicated,
 * case-insensitive shared-item list stored on the field. writeRecords serialises each row as a
 * header record holding the indexed fields' indexes, followed by a buffer of the remaining raw
 * values. copyFrom takes the rows and duplicates the flag arrays of another instance.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import java.util.ArrayList;
import java.util.HashMap;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.helpers.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

/// Contains the cached pivot table records (rows)
class PivotCacheRecords
{
	/**
	 * Each element is an Object[] with one slot per cache field; once a field is indexed, its slot
	 * holds an Integer shared-item index instead of the value.
	 */
	ArrayList rows;
	boolean[] indexed; // determines whether a field is indexed by values in rows
	// Used to indicate numeric or text field. If field is of text type then text flag is set.
	boolean[] textFlags;
	CellFormat2 cacheDefinition;

	PivotCacheRecords(CellFormat2 cacheDefinition)
	{
		this.cacheDefinition = cacheDefinition;
	}

	/**
	 * Pre-fills the list with rows of empty arrays; textFlags stays null here.
	 */
	PivotCacheRecords(CellFormat2 cacheDefinition, int rows, int cols)
	{
		this.cacheDefinition = cacheDefinition;
		this.rows = new ArrayList(rows);
		indexed = new boolean[cols];
		for (int i = 0; i < rows; i++)
			com.belvovio.editor.internal.shapes.helpers.core.collections.ListUtil.add(this.rows, (Object)new Object[cols]);
	}

	/**
	 * Starts with an empty row list; flags of excluded fields, and of fields at or beyond cols,
	 * stay false.
	 */
	void initialize(int rows, int cols)
	{
		this.rows = new ArrayList(rows);
		indexed = new boolean[cols];
		textFlags = new boolean[cols];

		for (int fIdx = 0; fIdx < cacheDefinition.fields.size(); fIdx++)
		{
			PivotCacheField field = (PivotCacheField) cacheDefinition.fields.get(fIdx);
			if (field.isExcluded())
				continue;

			if (fIdx < indexed.length)
			{
				indexed[fIdx] = field.isIndexed();
				textFlags[fIdx] = field.hasTextFlags();
			}
		}
	}

	void buildSharedItems(PivotCacheField pivotCacheField) 
	{
		// build the shared items of the field and replace the row values by their indexes
		int[] indexes = new int[cacheDefinition.getFieldCount()];
		int fieldIdx = pivotCacheField.getIndex();

		// skip the field if it is already indexed
		if (indexed == null || indexed[fieldIdx])
			return;

		// construct collection of shared items
		ArrayList sharedItems = new ArrayList();
		HashMap refs = new HashMap();
		int nullRefIdx = -1;
		int nextRefIdx = 0;
		boolean isString = false;
		boolean isAutoTextFlag = false;

		// complete items and refs
		for (int rowIdx = 0; rowIdx < rows.size(); rowIdx++)
		{
			Object value = ((Object[])rows.get(rowIdx))[fieldIdx];
			// Every empty cell maps to a single null shared item, created the first time one is
			// met.
			if (value == null)
			{
				if (nullRefIdx == -1)
				{
					// save the empty cell ref
					nullRefIdx = nextRefIdx++;
					StateSnapshot item = new StateSnapshot();
					item.value = null;
					com.belvovio.editor.internal.shapes.helpers.core.collections.ListUtil.add(sharedItems, item);
				}
				if (rowIdx < indexes.length)
					indexes[rowIdx] = nullRefIdx;
				continue;
			}

			// One-element arrays let resolveValue switch the string and auto-text modes; the modes
			// carry over to later rows.
			boolean[] ref1 = new boolean[] { isString };
			boolean[] ref2 = new boolean[] { isAutoTextFlag };
			value = cacheDefinition.resolveValue(value, pivotCacheField, ref1, ref2);
			isString = ref1[0];
			isAutoTextFlag = ref2[0];
			// A value that resolves to null is handled like an empty cell.
			if (value == null)
			{
				if (nullRefIdx == -1)
				{
					// save the empty cell ref
					nullRefIdx = nextRefIdx++;
					StateSnapshot item = new StateSnapshot();
					item.value = null;
					com.belvovio.editor.internal.shapes.helpers.core.collections.ListUtil.add(sharedItems, item);
				}
				if (rowIdx < indexes.length)
					indexes[rowIdx] = nullRefIdx;
				continue;
			}

			// take either the upper-cased text or the value itself as key
			Object key = isString
				? (Object)((String) (value)).toUpperCase()	// make the classification case insensitive
				: isAutoTextFlag
				? (Object)HexParser.toText(value).toUpperCase()
				: value;

			// refs maps each key to the Integer position of its item in sharedItems.
			Object refIndex = refs.get(key);
			if (refIndex == null)
			{
				if (rowIdx < indexes.length)
					indexes[rowIdx] = nextRefIdx;
				// save key reference
				if (isString)
					refs.put(((String)(value)).toUpperCase(), nextRefIdx++);
				else if (isAutoTextFlag)
					refs.put(HexParser.toText(value).toUpperCase(), nextRefIdx++);
				else
					refs.put(value, nextRefIdx++);
				// add the shared item
				StateSnapshot item = new StateSnapshot();
				item.value = value;
				com.belvovio.editor.internal.shapes.helpers.core.collections.ListUtil.add(sharedItems, item);
			}
			else
			{
				if (rowIdx < indexes.length)
					indexes[rowIdx] = (Integer)refIndex;
			}
		}

		// flag 'overflow' flag if the shared items collection is too big to be represented by Excel
		if (sharedItems.size() < 32767)
		{
			pivotCacheField.sharedItems = sharedItems;
			pivotCacheField.setFlagged(true);
			// fix indexes
			if (indexes.length > 0)
			{
				indexed[fieldIdx] = true;
				for (int i = 0; i < rows.size(); i++)
					if (i < indexes.length)
						((Object[])rows.get(i))[fieldIdx] = indexes[i];
			}
		}
		else
		{
			pivotCacheField.setInvalid(true);
			pivotCacheField.sharedItems = null;
		}
	}

	int countIndexedFields()
	{
		int count = 0;
		for (int i = 0; i < indexed.length; i++)
			if (indexed[i])
				count++;
		return count;
	}

	void writeRecords(RecordWriter writer) throws Exception 
	{
		int i, fIdx, rowIdx, bytesNeeded;
		int count = countIndexedFields();

		// Calc this flag
		boolean longRec = (count >= 256);
		if (!longRec)
		{
			// check the items count for indexed fields
			for (fIdx = 0; fIdx < cacheDefinition.fields.size(); fIdx++)
			{
				PivotCacheField field = (PivotCacheField)(cacheDefinition.fields.get(fIdx));
				if (field.sharedItems != null && field.sharedItems.size() >= 256 && field.formula == null)
				{
					longRec = true;
					break;
				}
			}
		}

		// Write the rows
		byte[] rowBuff = (longRec ? (new byte[4 + count * 2]) : (new byte[4 + count]));
		if (longRec)
			System.arraycopy(ByteConverter2.toBytes(count * 2), 0, rowBuff, 2, 2);
		else
			rowBuff[2] = (byte)count;

		byte bType = (byte)0xC8;
		rowBuff[0] = (byte)bType;

		byte[] ssdBuff = null;
		for (rowIdx = 0; rowIdx < rows.size(); rowIdx++)
		{
			Object[] dataRow = (Object[])rows.get(rowIdx);

			// estimate the sequences size
			bytesNeeded = 0;
			// First pass writes indexes into rowBuff and sums the bytes the non-indexed values
			// will take: 4 for empty, 6 for Boolean, 12 for numbers and dates, 6 plus the encoded
			// size for strings.
			for (fIdx = 0, i = 0; fIdx < dataRow.length; fIdx++)
			{
				if (indexed[fIdx])
				{
					// write the field's index into the row record
					if (dataRow[fIdx] == null)
						continue;

					if (longRec)
					{
						Object actualIndex = dataRow[fIdx];
						if (actualIndex instanceof Double)
							System.arraycopy(ByteConverter2.toBytes((int)(double)((Double)(actualIndex))), 0, rowBuff, 4 + i * 2, 2);
						else
							System.arraycopy(ByteConverter2.toBytes((int)actualIndex), 0, rowBuff, 4 + i * 2, 2);
					}
					else
						rowBuff[4 + i] = (byte)AdjustValueConverter.toByte(dataRow[fIdx]);
					i++;
				}
				else
				{
					if (dataRow[fIdx] == null)
						bytesNeeded += 4;
					else
						switch (CellValueTypes.typeOf(dataRow[fIdx].getClass()))
						{
							case 3: // Boolean
								bytesNeeded += 6;
								break;
							case 9: // Integer
							case 14: // Double
							case 16: // DateTime
								bytesNeeded += 12;
								break;
							case 18: // String
								bytesNeeded += 6 + RecordUtils.sizeOf((String)(dataRow[fIdx]));
								break;
							default:
								break;
						}
				}
			}

			// write the main row rec
			writer.writeBytes(rowBuff);

			// write the sseq consequently
			if (ssdBuff == null || ssdBuff.length < bytesNeeded)
				ssdBuff = new byte[bytesNeeded];

			int offset = 0;
			// Second pass must handle the same type codes as the first so the written bytes match
			// bytesNeeded.
			for (fIdx = 0; fIdx < dataRow.length; fIdx++)
			{
				if (indexed[fIdx])
					continue;

				if (dataRow[fIdx] == null)
					offset += PivotCacheField.writeEmpty(ssdBuff, offset);
				else
					switch (CellValueTypes.typeOf((dataRow[fIdx]).getClass()))
					{
						case 3:
							offset += PivotCacheField.writeBoolean(ssdBuff, offset, (boolean)(dataRow[fIdx]));
							break;
						case 9:
							offset += PivotCacheField.writeInt(ssdBuff, offset, (int)(dataRow[fIdx]));
							break;
						case 14:
							offset += PivotCacheField.writeDouble(ssdBuff, offset, (double)(dataRow[fIdx]));
							break;
						case 16:
							offset += PivotCacheField.writeDate(ssdBuff, offset, (DateTime)(dataRow[fIdx]));
							break;
						case 18:
							offset += PivotCacheField.writeString(ssdBuff, offset, (String)(dataRow[fIdx]));
							break;
						default:
							break;
					}
			}

			writer.writeBytes(ssdBuff, bytesNeeded);
		}
	}

	void copyFrom(PivotCacheRecords source)
	{
		// Any source member that is null leaves this object's matching field unchanged.
		if (source.rows != null)
		{
			int len = source.rows.size();
			rows = new ArrayList(len);
			for (int rowIdx = 0; rowIdx < len; rowIdx++)
				if (source.rows.get(rowIdx) instanceof Object[])
					com.belvovio.editor.internal.shapes.helpers.core.collections.ListUtil.add(rows, (Object)(Object[])source.rows.get(rowIdx));
				else
					com.belvovio.editor.internal.shapes.helpers.core.collections.ListUtil.add(rows, source.rows.get(rowIdx));
		}
		if (null != source.indexed)
		{
			// The flag arrays are duplicated, so later changes to them do not reach the source.
			indexed = new boolean[source.indexed.length];
			System.arraycopy(source.indexed, 0, indexed, 0, indexed.length);
		}
		if (null != source.textFlags)
		{
			textFlags = new boolean[source.textFlags.length];
			System.arraycopy(source.textFlags, 0, textFlags, 0, textFlags.length);
		}
	}
}
