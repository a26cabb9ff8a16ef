/*
 * Builds a single byte image from blocks keyed by 32-bit integers. Callers add blocks with
 * addEntry or addBytesEntry and may adjust the TableDirectory from getHeader, then call toBytes.
 * toBytes stores the header's block under ObjectType.HEAD and sorts the keys. It then writes a
 * 12-byte big-endian header, one 16-byte directory entry per key in ascending key order, and each
 * block's bytes padded to a four-byte boundary in that same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objectstream;

import com.belvovio.editor.internal.c.a.pd.internal.font.ObjectType;
import com.belvovio.editor.internal.c.a.pd.internal.buffers.ByteBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 Writes a collection of variable length blobs, indexed by 32-bit keys.
 */
public class IndexedBlobWriter
{
	private static int versionValue = 0x00010000;
	/**
	 * The header is a 32-bit version followed by four 16-bit values.
	 */
	private static int headerSize = 12;

	/**
	 * Each directory entry is four 32-bit values: key, a zero checksum, offset and length.
	 */
	private static int entrySize = 16;
	private static int alignment = 4;

	private IGenericDictionary<Integer, ByteBlock> entries;

	private TableDirectory header;

	public IndexedBlobWriter()
	{
		this.entries = new Dictionary2<Integer, ByteBlock>();
		this.header = new TableDirectory();
	}

	/**
	 * Both helpers write big-endian, most significant byte first, and keep only the low 16 or 32
	 * bits of value.
	 */
	private static void putShort(byte[] bytes, int offset, int value)
	{
		bytes[offset] = (byte)(value >> 8);
		bytes[offset + 1] = (byte)(value);
	}

	private static void putInt(byte[] bytes, int offset, int value)
	{
		bytes[offset] = (byte)(value >> 24);
		bytes[offset + 1] = (byte)(value >> 16);
		bytes[offset + 2] = (byte)(value >> 8);
		bytes[offset + 3] = (byte)(value);
	}
	/**
	 * Smears the highest set bit into every lower position, then subtracts the value shifted right
	 * by one so only that bit remains; for 5 (binary 101) the smear gives 7 and 7 - 3 = 4, and 0
	 * gives 0.
	 */
	public static int highestOneBit(int i)
	{

		i |= (i >> 1);
		i |= (i >> 2);

		i |= (i >> 4);
		i |= (i >> 8);
		i |= (i >> 16);
		return i - (i >>> 1);
	}
	/**
	 * Narrows by binary search: each test checks whether the top 16, 8, 4 or 2 bits still in view
	 * are zero, counts them and shifts them out, then subtracts the final top bit; for 5 the first
	 * three tests add 16, 8 and 4 to n = 1 giving 29, the fourth fails and the top bit is 0, so
	 * 29.
	 */
	public static int numberOfLeadingZeros(int i)
	{
		if (i == 0)
		{
			return 32;
		}
		int n = 1;
		if (((i >> 16) & 0xffffffff) == 0)
		{
			n += 16;
			i <<= 16;
		}
		if (((i >> 24) & 0xffffffff) == 0)
		{
			n += 8;
			i <<= 8;
		}
		if (((i >> 28) & 0xffffffff) == 0)
		{
			n += 4;
			i <<= 4;
		}
		if (((i >> 30) & 0xffffffff) == 0)
		{
			n += 2;
			i <<= 2;
		}
		n -= (i >>> 31);
		return n;
	}
	private static int floorPowerOfTwo(int value)
	{
		return highestOneBit(value);
	}

	/**
	 * For a power of two this is its exponent: log2(4) = 31 - 29 = 2.
	 */
	private static int log2(int value)
	{
		return 31 - numberOfLeadingZeros(value);
	}

	public TableDirectory getHeader()
	{
		return header;
	}

	public void addEntry(int key, ByteBlock block)
	{
		entries.addItem(key, block);
	}

	public void addBytesEntry(int key, byte[] data)
	{
		addEntry(key, ByteBlock.wrap(data));
	}

	public byte[] toBytes()
	{
		// The header's block is taken now, so header changes made after this call do not reach the
		// output, and count below includes this entry.
		addEntry(ObjectType.HEAD, header.toBlock());

		// Keys are copied into a list so they can be sorted; directory entries and block data both
		// follow ascending key order.
		IGenericList entryKeys = new GenericList<Integer>();

		Iterator keyIterator = entries.getKeys().iterator();
		try
		{
			while (keyIterator.hasNext())
			{
				entryKeys.addItem(TypeHelper.castTo(keyIterator.next(), int.class).intValue());
			}
		}
		finally
		{
			// Each iterator is disposed in a finally block when it implements Disposable, even if
			// the loop throws.
			if (TypeHelper.isInstance(keyIterator, Disposable.class))
			{
				((Disposable)keyIterator).dispose();
			}
		}

		((GenericList)entryKeys).sort();

		int count = entries.size();

		// Size is header plus all directory entries plus every non-null block rounded up to a
		// multiple of four: adding 3 and masking with -4 clears the low two bits, so a 5-byte
		// block takes 8 and an 8-byte block stays 8.
		int minSize = headerSize + entrySize * count;
		Iterator entryIterator = entries.iterator();
		try
		{
			while (entryIterator.hasNext())
			{
				KeyValuePair2 entry = (KeyValuePair2)entryIterator.next();
				// A null block still gets a directory entry but takes no data space.
				if ((ByteBlock)entry.getValue() != null)
				{
					minSize += (((ByteBlock)entry.getValue()).getLength() + alignment - 1)
							& -alignment; // Make sure the length is 4-byte aligned.
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(entryIterator, Disposable.class))
			{
				((Disposable)entryIterator).dispose();
			}
		}

		// The new array is zero-filled, so padding bytes after each block stay zero.
		byte[] bytes = new byte[minSize];

		// Write header.
		putInt(bytes, 0, versionValue);
		putShort(bytes, 4, count);
		// For count 5: searchRange is 4, the field holds 64, entrySelector is 2 and the last field
		// is (5 - 4) * 16 = 16.
		int searchRange = floorPowerOfTwo(count);
		putShort(bytes, 6, searchRange * entrySize);
		int entrySelector = log2(searchRange);
		putShort(bytes, 8, entrySelector);
		putShort(bytes, 10, (count - searchRange) * entrySize);

		int entryPosition = headerSize; // Position of the first directory entry.
		int valuePosition = headerSize + entrySize * count; // Position of the first block entry.

		Iterator sortedKeyIterator = entryKeys.iterator();
		try
		{
			while (sortedKeyIterator.hasNext())
			{
				int key = TypeHelper.castTo(sortedKeyIterator.next(), int.class).intValue();
				// A missing or null block is written with offset and length zero.
				ByteBlock valueBlock = entries.containsKey(key) ? entries.get_Item(key) : null;

				putInt(bytes, entryPosition, key);
				putInt(bytes, entryPosition + 4, 0); // Checksum is unused.

				if (valueBlock == null)
				{
					putInt(bytes, entryPosition + 8, 0);
					putInt(bytes, entryPosition + 12, 0);
				}
				else
				{
					// The offset is absolute from the start of the array and the stored length is
					// unpadded, while valuePosition advances by the padded length so the next
					// block starts four-byte aligned.
					putInt(bytes, entryPosition + 8, valuePosition);
					int blockLength = valueBlock.getLength();
					putInt(bytes, entryPosition + 12, blockLength);
					valueBlock.copyTo(0, bytes, valuePosition, blockLength);
					valuePosition += (blockLength + alignment - 1)
							& -alignment; // Make sure the length is 4-byte aligned.
				}

				entryPosition += entrySize;
			}
		}
		finally
		{
			if (TypeHelper.isInstance(sortedKeyIterator, Disposable.class))
			{
				((Disposable)sortedKeyIterator).dispose();
			}
		}


		return bytes;
	}
}
