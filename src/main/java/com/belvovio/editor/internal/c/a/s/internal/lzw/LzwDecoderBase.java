package com.belvovio.editor.internal.c.a.s.internal.lzw;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Descriptor;

/**
 * Decodes into a caller buffer, at most maxOutputSize bytes per call. A string that does not fit
 * is kept pending and written first on the next call. The result reports success in enabled, bytes
 * written in index and error text in label.
 */
public abstract class LzwDecoderBase extends LzwCodeTable {
	
	private boolean firstRead = true; // Indicates the first entrance to Decode method.
	private LzwEntry[] table;
	private int tableCount;
	private int firstCode2;

	private int prevCode;

	// Number of bytes still pending output from the last expanded string.
	// This controls how flushPending works.
	private int pendingCount;
	private int lastCode;

	protected LzwDecoderBase(int tableBitsSize, int earlyChange) {
		super(tableBitsSize, earlyChange);
	}

	public void onStart() {
	}
	
	// Creates and initializes strings table.
	private static LzwEntry[] createTable(int size) {
		LzwEntry[] tb = new LzwEntry[size];
		for (int i = 0; i < size; i++) {
			tb[i] = new LzwEntry();
		}
		return tb;
	}

	public Descriptor decode(byte[] values, int maxOutputSize) {
		boolean result = true;
		String errorMessage = null;
		
		int pos = 0;
		// The first call must begin with the clear code. An end code instead yields an empty,
		// successful result.
		if (firstRead) {
			Descriptor res = readCode().copy();
			if (res.enabled) {
				int key = res.index;

				if (key == getClearCode()) {
					// The first code is the clear code. Initialize the structures.
					this.resetCodeSize();
					// Only codes from the first table code up to 4095 need entries. For 8 bits
					// that is 4096 - 258 = 3838.
					this.table = LzwDecoderBase.createTable((1 << 12) - getFirstCode());
					this.tableCount = 0;
					this.prevCode = -1;
					// prevCode is either a literal below this value or this value plus a table
					// index, so prevCode - firstCode2 gives the index.
					this.firstCode2 = (1 << getCodeBits());
				} else {
					if (key == getEndCode()) {
						maxOutputSize = 0;
					} else {
						result = false;
						errorMessage = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
					}
				}
			} else {
				result = false;
				errorMessage = res.label;
			}
			firstRead = false;
		} else {
			int[] p0 = new int[] { 0 };
			flushPending(values, p0, maxOutputSize);
			pos = p0[0];
		}
		
		if (result) {
			while (pos < maxOutputSize) {
				if (tableCount >= this.getMaxCode()) {
					this.growCodeSize();
				}

				// Get the next code we are going to decode.
				Descriptor res = readBits().copy();
				if (res.enabled) {
					int code = res.index;
					if (code == getClearCode()) {
						this.resetCodeSize();
						prevCode = -1;
						tableCount = 0;
						continue;
					} else {
						if (code == getEndCode()) {
							break;
						}
					}

					// Special case for initial entries
					// (i.e., entries where code < ClearCode)
					if (code < getClearCode()) {
						values[pos++] = (byte) code;
						int[] ttlTableCount = new int[] { tableCount };
						addEntry((byte)code, table, ttlTableCount, prevCode, firstCode2);
						tableCount = ttlTableCount[0];

						// Next prevCode
						prevCode = code;

						continue;
					}

					// If we get here we are working with a code > clearcode.
					int idx = code - getFirstCode();
					byte firstByte;
					if (idx < tableCount) {
						int[] p = new int[] { pos };
						firstByte = outputString(idx, values, p, maxOutputSize);
						pos = p[0];

						int[] ttlTableCount = new int[] { tableCount };
						addEntry(firstByte, table, ttlTableCount, prevCode, firstCode2);
						tableCount = ttlTableCount[0];
					} else {
						int[] p1;

						// The special case of KwK, a previous code received.
						idx = tableCount;
						if (prevCode >= firstCode2) {
							LzwEntry tbl = table[prevCode - firstCode2].copy();
							int[] ttlTableCount = new int[] { tableCount };
							addEntry(tbl.firstByte, table, ttlTableCount, prevCode, firstCode2);
							tableCount = ttlTableCount[0];
						} else {
							// A table code right after a clear has no previous string to build on.
							if (prevCode < 0) {
								result = false;
								errorMessage = "The first compressed code is incorrect." +
										" String table is not created yet.";
								break;
							}
							
							int[] ttlTableCount = new int[] { tableCount };
							addEntry((byte)prevCode, table, ttlTableCount, prevCode, firstCode2);
							tableCount = ttlTableCount[0];
						}

						p1 = new int[] { pos };
						outputString(tableCount - 1, values, p1, maxOutputSize);
						pos = p1[0];
					}

					prevCode = firstCode2 + idx;
				} else {
					result = false;
					errorMessage = res.label;
					break;
				}
			}
		}
		Descriptor ret = new Descriptor();
		ret.enabled = result;
		ret.index = pos;
		ret.label = errorMessage;
		return ret;
	}

	protected Descriptor readCode() {
		return readBits().copy();
	}
	
	protected abstract Descriptor readBits();

	private static void addEntry(byte dt, LzwEntry[] tTable, int[] totalTableCount, int prevCode2, int firstCode22) {
		// A full table takes no new entries. A literal right after a clear adds none, because
		// prevCode is -1.
		if (totalTableCount[0] < tTable.length) {
			if (prevCode2 >= firstCode22) {
				int idx = prevCode2 - firstCode22;
				LzwEntry firstTable = tTable[idx].copy();
				LzwEntry tb = new LzwEntry();
				tb.valueByte = dt;
				tb.length = firstTable.length + 1;
				tb.prefixCode = totalTableCount[0] - idx;
				tb.firstByte = firstTable.firstByte;
				tb.copyTo(tTable[totalTableCount[0]++]);
			} else {
				// This is the LZW prefix to a single character.
				if (prevCode2 >= 0) {
					LzwEntry tbl = new LzwEntry();
					tbl.valueByte = dt;
					// This offset makes the backward walk land on -prevCode - 1, which ends every
					// walk. The prefix byte itself is kept in firstByte.
					tbl.prefixCode = totalTableCount[0] + prevCode2 + 1;
					tbl.length = 1;
					tbl.firstByte = (byte)prevCode2;
					tbl.copyTo(tTable[totalTableCount[0]++]);
				}
			}
		}
	}

	private void flushPending(byte[] values, int[] pos, int maxSize) {
		if (pendingCount > 0) {
			// The pending bytes are the tail of lastCode's string and go to the start of the
			// buffer. If more than maxSize remain, only the first maxSize are written and nbyte
			// stay pending.
			LzwEntry tbl = table[lastCode].copy();

			// Unroll the code. Get valid pending text.
			int cc = lastCode;
			int nbyte = 0;
			while (pendingCount > maxSize) {
				--pendingCount;
				cc -= tbl.prefixCode;
				++nbyte;

				if (cc < 0) {
					break;
				}

				table[cc].copyTo(tbl);
			}

			// Collapse and output.
			int idx = pendingCount - 1;
			while (idx >= 0) {
				values[idx--] = tbl.valueByte;
				cc -= tbl.prefixCode;
				if (cc < 0) {
					break;
				}

				table[cc].copyTo(tbl);
			}

			// Next output operation (whatever happened we filled up the buffer).
			pos[0] = pendingCount;

			// Next time just continue character spooling.
			pendingCount = nbyte;

			return;
		}
	}

	private byte outputString(int idx, byte[] values,int[] pos, int maxSize) {
		LzwEntry tbl = table[idx].copy();

		// Increment the current position by the length of the string.
		int nidx = pos[0] + tbl.length;
		// The string is written backwards from pos + length down to pos. Example: length 2 at pos
		// 10 fills 12, then 11, then 10 with firstByte, and pos becomes 13.
		int nc = tbl.length + 1;

		// nidx == maxSize means we filled the buffer.
		if (nidx >= maxSize) {
			// The output string is too long for the remaining space.
			pendingCount = nidx - maxSize + 1;

			// Only the part of the string that fits is output now.
			nc -= pendingCount;

			lastCode = idx;

			// Entries whose bytes fall past the buffer end are skipped. Example: maxSize 12, pos
			// 10, length 2 leaves one byte pending, fills 11 and 10, and pos becomes 12.
			while (nidx >= maxSize) {
				--nidx;
				idx = idx - tbl.prefixCode;
				if (idx < 0) {
					break;
				}

				table[idx].copyTo(tbl);
			}
		} else {
			pendingCount = 0;

			// Output the string.
			values[nidx--] = tbl.valueByte;
			idx = idx - tbl.prefixCode;
		}

		// Collapse the child substring and expand the parent table entry
		// into the output values. The out values is always the first byte
		// of the table entry that is expanded (kwk case).
		while (idx >= 0) {
			table[idx].copyTo(tbl);
			values[nidx--] = tbl.valueByte;
			idx = idx - tbl.prefixCode;
		}

		values[pos[0]] = tbl.firstByte;
		pos[0] += nc;

		return tbl.firstByte;
	}
	
}
