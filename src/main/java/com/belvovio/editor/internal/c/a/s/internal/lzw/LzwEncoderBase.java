package com.belvovio.editor.internal.c.a.s.internal.lzw;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IntHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * The hash table is split into rows of eofIndex cells. Row r keeps its code in cell 0. Cell 1 + c
 * holds the offset from that cell to the row of r extended by byte c, or 0 if that string is not
 * known yet.
 */
public abstract class LzwEncoderBase extends LzwCodeTable {

	// The code table
	private int[] hashTable;

	// State information
	private boolean started;
	private int nextFreeSlot;
	private int entryCount = -1;
	private int currentPrefix;
	private int alphabetSize;		// Characters are between 0 and alphabetSize - 1

	private int eofIndex;

	private final IntHandler bufferProcessor;

	/**
	 * Initializes a new instance of the {@link LzwEncoderBase} class.
	 *
	 * @param bufferWriter The buffer processor that receives the encoded data.
	 * @param tableBitsSize Size of the codes' table to be used for encoding. Must be >= 1 and &lt;= 8.
	 * @param earlyChange The early change value.
	 */
	protected LzwEncoderBase(IntHandler bufferWriter, int tableBitsSize, int earlyChange) {
		super(tableBitsSize, earlyChange);

		if (bufferWriter == null) {
			throw new ArgumentNullException("bufferProcessor");
		}

		this.bufferProcessor = bufferWriter;
	}

	/**
	 * Gets the buffer processor owned by the current instance.
	 *
	 * @return the buffer processor.
	 */
	protected IntHandler getProcessor() {
		return this.bufferProcessor;
	}

	public void reset() {
		// Set to the smallest bit size.
		this.setCurrentBits(this.getCodeBits() + 1); //For instance, for 8 bits images, this is 9.

		// Set the alphabet
		this.alphabetSize = (1 << this.getCodeBits());
		this.eofIndex = this.alphabetSize + 1; // Equal to the end code for any alphabet.

		// Initialize the table and extensions/used.
		this.initTable();
		
		this.updateMaxCode();

		// Initialize state information
		this.started = false;
	}

	/**
	 * Emits the code of the string left pending by encode.
	 */
	public void flushCode(int suffix) {
		this.emitCode(this.hashTable[this.currentPrefix]);
	}

	protected abstract void emitCode(int code);

	public void encode(byte[] values, int len) {
		if (values == null) {
			throw new ArgumentNullException("values");
		}

		// The Start method must be called first.
		if (this.entryCount == -1) {
			throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");
		}

		if (len > 0) {
			// If the compression routine did not start, we need to emit a
			// Clear code and init the prefix with the first character.
			int index = 0;
			
			if (!this.started) {
				this.emitCode(this.getClearCode());
				// The first byte becomes the pending string without emitting anything. Its row
				// starts at byte * eofIndex.
				this.currentPrefix = (((int) values[index] & 0xFF) * this.eofIndex);
				++index;

				this.started = true;
			}

			while (index < len) {
				int c = (int)values[index] & 0xFF;  // an int between 0 and alphabetSize - 1
				int idx = this.currentPrefix + c + 1; // Check if there is a root for the string in the table

				if (this.hashTable[idx] != 0) // There is a root
				{
					this.currentPrefix = idx + this.hashTable[idx];  // Get next entry
				} else {
					// Here the root is not found
					this.hashTable[idx] = (this.nextFreeSlot - idx); // Point to it in the slot cell.
					this.hashTable[this.nextFreeSlot] = this.getFirstCode() + this.entryCount++;
					// New strings take consecutive rows after the alphabetSize single-byte rows.
					this.nextFreeSlot = (this.alphabetSize + this.entryCount) * this.eofIndex;

					// Emit the code of the current root (before the new root is introduced into the table).
					this.emitCode(this.hashTable[this.currentPrefix]);

					// Ensure the most optimal value for code size
					if (this.entryCount > this.getMaxCode()) {
						this.growCodeSize();
					}

					// For 8-bit codes, maxCode at 12 bits is 4096 - 258 = 3838, so the clear code
					// is sent once that many entries exist.
					if (this.getCurrentBits() == 12 && this.entryCount == this.getMaxCode()) {
						// We are at the 12 bit target so we must clear the table
						this.emitCode(this.getClearCode());

						// Clear the table and reset the code size.
						this.resetCodeSize();

						// Init hash table with unique keys.
						this.initTable();
					}
					
					// The unmatched byte starts the next pending string.
					this.currentPrefix = c * this.eofIndex;
				}

				// next iteration
				++index;
			}
		}
	}

	private void initTable() {
		if (this.hashTable == null) {
			this.hashTable = new int[4095 * this.eofIndex];
		} else {
			ArrayHelper2.clear(ArrayHelper2.wrap(this.hashTable), 0, this.hashTable.length);
		}

		// Insert all the entries of a single-byte values into the table.
		for (int i = 0; i < this.alphabetSize; ++i) {
			this.hashTable[i * this.eofIndex] = i;
		}

		this.entryCount = 0;
		this.nextFreeSlot = this.alphabetSize * this.eofIndex;
	}
	
}
