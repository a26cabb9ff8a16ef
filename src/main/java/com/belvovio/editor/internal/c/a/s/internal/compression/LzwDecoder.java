/*
 * Rebuilds bytes from LZW codes that a subclass supplies through readCode, filling the caller's
 * buffer up to a limit and resuming on the next call. Each table entry holds its string's first
 * and last byte, its depth and a backward distance to its parent, so a string is written from its
 * end toward its start. A string that crosses the limit is cut, and its tail is carried as a
 * pending count into the next decode. The first code read must be the clear code, which allocates
 * the table.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.pixels3.TextAttributes;

abstract class LzwDecoder extends LzwCodeTable 
{
	/**
	 * Number of bytes at the end of the string for lastCode that are still to be written; zero
	 * when nothing is carried.
	 */
	private int pending;
	private int lastCode;
	private LzwEntry[] table;
	private int tableCount;
	private int firstFreeCode;
	/**
	 * Previous code in an internal numbering: -1 for none, a value below firstFreeCode for a
	 * literal byte, or firstFreeCode plus a table slot.
	 */
	private int prevCode;
	private boolean firstRead = true;

	static
	{
		TypeHelper.registerFactory(LzwEntry.class, new ValueSource()
		{
			public LzwEntry create()
			{
				return new LzwEntry();
			}

			@Override
			public Object get()
			{
				return this.create();
			}
		});
	}

	protected LzwDecoder(int codeBits, int codeTableFlag)
	{
		super(codeBits, codeTableFlag);
	}

	public void reset()
	{
	}

	/// Decodes a sequence of LZW codes into the byte buffer.
	/// <para>
	/// The output buffer to place the decoded data into.
	/// </para>
	/// <para>
	/// The buffer offset at which decoding stops.
	/// </para>
	/// <returns>
	/// Whether decoding succeeded, the number of bytes written and the error text.
	/// </returns>
	public final TextAttributes decode(byte buffer[], int offset)
	{
		String errorText = null;
		boolean success = true;
		int currentOffset;
		currentOffset = 0;

		int code;
		if(this.firstRead)
		{
			TextAttributes firstCode = this.readCode().copy();
			if(!firstCode.enabled)
			{
				success = false;
				errorText = firstCode.label;
			}
			else
			{
				code = firstCode.index;
				if(code == this.getClearCode())
				{
					this.resetCodeBits();
					// Code c maps to slot c - firstCode, so the slots cover codes from firstCode
					// up to 4095.
					this.table = createTable(4096 - this.getFirstCode());
					this.tableCount = 0;
					this.prevCode = -1;
					// For example, 8 table bits give 256, so prevCode values 0 to 255 stand for
					// literal bytes.
					this.firstFreeCode = 1 << this.getTableBits();
				}
				else
				{
					if(code == this.getEndCode())
					{
						// An end code as the very first code sets the limit to zero, so the loop
						// does not run and zero bytes are reported.
						offset = 0;
					}
					else
					{
						success = false;
						errorText = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
					}
				}
			}

			// This is cleared even on failure, so later calls go straight to draining and then
			// fail if the table was never built.
			this.firstRead = false;
		}
		else
		{
			int[] offsetHolder = { 0 };
			// Finishes the string that was cut off last time; the new output starts after it, and
			// when the carried bytes alone fill the buffer that start equals the limit.
			this.drainPending(buffer, offsetHolder, offset);
			currentOffset = offsetHolder[0];
		}

		if(success)
		{
			while(currentOffset < offset)
			{
				if(this.tableCount >= this.getResetThreshold())
				{
					this.growCodeBits();
				}

				TextAttributes nextCode = this.readCode().copy();
				if(!nextCode.enabled)
				{
					success = false;
					errorText = nextCode.label;
					break;
				}

				code = nextCode.index;
				if(code == this.getClearCode())
				{
					// A later clear code reuses the existing table and resets only the count, the
					// width and the previous code.
					this.resetCodeBits();
					this.prevCode = -1;
					this.tableCount = 0;
					continue;
				}

				if(code == this.getEndCode())
				{
					break;
				}

				if(this.table == null)
				{
					success = false;
					errorText = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
					break;
				}

				// A literal byte is written as is and is also joined to the previous string as a
				// new entry.
				if(code < this.getClearCode())
				{
					byte codeByte = (byte)code;
					buffer[currentOffset++] = codeByte;
					int[] countHolder = { this.tableCount };
					addEntry(codeByte, this.table, countHolder, this.prevCode, this.firstFreeCode);
					this.tableCount = countHolder[0];
					this.prevCode = code;
					continue;
				}

				int tableIndex = code - this.getFirstCode();
				if(tableIndex < 0)
				{
					success = false;
					errorText = "The compressed code is incorrect.";
					break;
				}

				byte prefix;
				if(tableIndex < this.tableCount)
				{
					int[] offsetRef = { currentOffset };
					// emitEntry returns the string's first byte, which completes the new entry
					// made of the previous string plus that byte.
					prefix = this.emitEntry(tableIndex, buffer, offsetRef, offset);
					currentOffset = offsetRef[0];
					int[] countRef = { this.tableCount };
					addEntry(prefix, this.table, countRef, this.prevCode, this.firstFreeCode);
					this.tableCount = countRef[0];
				}
				else
				{
					// The code names the entry that is about to be made: the previous string plus
					// its own first byte, which comes from the parent's stored first byte or, for
					// a literal, from the literal itself.
					tableIndex = this.tableCount;
					if(this.prevCode >= this.firstFreeCode)
					{
						LzwEntry prevEntry = this.table[this.prevCode - this.firstFreeCode].copy();
						int[] countRef = { this.tableCount };
						addEntry(prevEntry.prefix, this.table, countRef, this.prevCode, this.firstFreeCode);
						this.tableCount = countRef[0];
					}
					else
					{
						if(this.prevCode < 0)
						{
							success = false;
							errorText = "The first compressed code is incorrect. String table is not created yet.";
							break;
						}

						int[] countRef = { this.tableCount };
						addEntry((byte)this.prevCode, this.table, countRef, this.prevCode, this.firstFreeCode);
						this.tableCount = countRef[0];
					}

					int[] offsetRef = { currentOffset };
					this.emitEntry(this.tableCount - 1, buffer, offsetRef, offset);
					currentOffset = offsetRef[0];
				}

				this.prevCode = this.firstFreeCode + tableIndex;
			}
		}

		TextAttributes result = new TextAttributes();
		result.enabled = success;
		result.index = currentOffset;
		result.label = errorText;
		return result;
	}

	private static LzwEntry[] createTable(int count)
	{
		LzwEntry[] entries = new LzwEntry[count];
		for(int i = 0; i < count; i++)
		{
			entries[i] = new LzwEntry();
		}

		return entries;
	}
	
	protected abstract TextAttributes readCode();

	/**
	 * Adds nothing when the table is full or prevCommand is negative. For example, at count 0 with
	 * previous literal 65 and suffix 66, the entry gets depth 1, first byte 65 and distance 66; a
	 * later entry built on slot 0 at count 1 gets depth 2 and distance 1.
	 */
	private static void addEntry(byte suffix, LzwEntry[] table, int[] countBox, int prevCommand, int firstFreeCode)
	{
		if(countBox[0] < table.length)
		{
			if(prevCommand >= firstFreeCode)
			{
				int parentIndex = prevCommand - firstFreeCode;
				LzwEntry parent = table[parentIndex].copy();
				LzwEntry entry = new LzwEntry();
				entry.suffix = suffix;
				entry.depth = parent.depth + 1;
				entry.length = countBox[0] - parentIndex;
				entry.prefix = parent.prefix;
				entry.copyTo(table[countBox[0]++]);
				return;
			}

			if(prevCommand >= 0)
			{
				LzwEntry entry = new LzwEntry();
				entry.suffix = suffix;
				// The distance makes the slot minus the distance equal -prevCommand-1, which is
				// always negative, so every backward walk stops at this entry.
				entry.length = countBox[0] + prevCommand + 1;
				entry.depth = 1;
				entry.prefix = (byte)prevCommand;
				entry.copyTo(table[countBox[0]++]);
			}
		}
	}

	// Writes the bytes of the entry that did not fit into the buffer on the previous call.
	private void drainPending(byte[] buffer, int[] offsetBox, int limit)
	{
		if(this.pending > 0)
		{
			LzwEntry[] tableCopy = this.table;
			LzwEntry entry = tableCopy[this.lastCode].copy();
			int skipped = 0;
			int code = this.lastCode;
			// While the carried tail is longer than the new limit, its last bytes are skipped and
			// counted so they can be carried again.
			while(this.pending > limit)
			{
				this.pending--;
				code -= entry.length;
				skipped++;
				if(code < 0)
				{
					break;
				}

				tableCopy[code].copyTo(entry);
			}

			// Carried bytes go to the start of the buffer, written from position pending-1 down to
			// 0.
			offsetBox[0] = this.pending - 1;
			while(offsetBox[0] >= 0)
			{
				buffer[offsetBox[0]--] = entry.suffix;
				code -= entry.length;
				if(code < 0)
				{
					break;
				}

				tableCopy[code].copyTo(entry);
			}

			offsetBox[0] = this.pending;
			// lastCode is kept, so the next drain walks from the same end and writes only the
			// final skipped bytes.
			this.pending = skipped;
		}
	}

	// Writes the entry's bytes backwards from its end; bytes past the limit are left pending.
	private byte emitEntry(int code, byte[] buffer, int[] offsetBox, int limit)
	{
		LzwEntry[] tableCopy = this.table;
		LzwEntry entry = tableCopy[code].copy();
		// The string's last byte lands at index, and a string of depth d takes d+1 bytes.
		int index = offsetBox[0] + entry.depth;
		int count = entry.depth + 1;

		// For example, with start 10, limit 12 and depth 3: index is 13, pending 2 and count 2;
		// the walk drops the last two bytes, then writes byte 11 and the first byte at 10.
		if(index >= limit)
		{
			this.pending = index - limit + 1;
			count -= this.pending;
			this.lastCode = code;
			while(index >= limit)
			{
				--index;
				code -= entry.length;
				if(code < 0)
				{
					break;
				}

				tableCopy[code].copyTo(entry);
			}
		}
		else
		{
			this.pending = 0;
			buffer[index--] = entry.suffix;
			code -= entry.length;
		}

		while(code >= 0)
		{
			tableCopy[code].copyTo(entry);
			buffer[index--] = entry.suffix;
			code -= entry.length;

		}

		// Every entry carries its string's first byte, so it is written here once the walk ends.
		buffer[offsetBox[0]] = entry.prefix;
		offsetBox[0] += count;
		return entry.prefix;
	}
}
