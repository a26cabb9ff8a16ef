package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.shapes.dotnet.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * Collects FAT entries as unsigned 32-bit values. They are read from the existing FAT and later
 * written back at the end of the stream.
 */
class CompoundStreamWriter extends LongArrayList
{
	private final InputStreamSource stream;
	private final CompoundFileHeader header;

	CompoundStreamWriter(InputStreamSource stream,
						 CompoundFileHeader header
	)
	{
		this.stream = stream;
		this.header = header;
	}

	/**
	 * Reads every FAT sector named by the DIFAT chain, 512 bytes each, and appends its entries.
	 * Any inconsistency sets abortFlag and stops, keeping the entries added so far.
	 */
	void copyBlocks(AbortFlag abortFlag) throws Exception {
		LongArrayList difatSectors = SectorWriter.buildSectorList(this.stream, this.header.numFatSectors,
																  this.header.firstDifatSector,
																  this.header.numDifatSectors, abortFlag);

		byte[] sectorBuffer = new byte[512];
		BinaryReader binaryReader = new BinaryReader(new ByteArrayOutput(sectorBuffer), Encoding.getUnicode());
		// The mask treats the index as unsigned 32-bit, to match numFatSectors.
		for (long sectorIndex = 0; (sectorIndex & 0xffffffffL) < this.header.numFatSectors; sectorIndex++) {
			if ((sectorIndex & 0xffffffffL) >= difatSectors.size()) {
				// sectors list too small => something went wrong
				abortFlag.aborted = true;
				break;
			}

			long streamOffset = StreamAlignment.blockToOffset(difatSectors.getValue(sectorIndex), true);
			// Both conditions must hold to abort. An offset above the int range that is still
			// within the limit is used.
			if (streamOffset > 2147483647L
					&& streamOffset > this.stream.getLimit())
					{
				// offset does not make sense => exit
				abortFlag.aborted = true;
				break;
			}

			this.stream.seek(streamOffset);
			if (this.stream.read(sectorBuffer, 0, 512) <= 0) {
				// hit end of stream => exit
				abortFlag.aborted = true;
				break;
			}

			// copy block content
			binaryReader.getBaseStream().seek(0L);
			// 512 / 4 = 128 four-byte entries per sector.
			for (int i = 0; i < 512 / 4; i++) {
				this.add(binaryReader.readUInt());
			}
		}
	}

	/// <summary>
	/// Writes the FAT sectors.
	/// </summary>
	void writeDirectory() throws Exception
	{
		// write FAT blocks
		ByteArrayOutput output = super.toBytes();
		BinaryWriter writer = new BinaryWriter(this.stream, Encoding.getUnicode());


		// end of modified stream
		long firstBlock = StreamAlignment.offsetToBlock(this.stream.getLength(), true);

		// calculate the FAT sectors that we need to write and also
		// account for the FAT sectors themselves
		int blockCount = super.size();
		int maxChunkSize = 512 / 4;
		int requiredFatSectors = AlignmentUtil.align(blockCount + AlignmentUtil.align(blockCount, maxChunkSize),
														 maxChunkSize);

		this.stream.write(output.getBuffer(), 0, (int)output.size());

		for (int sectorIndex = 0; sectorIndex < requiredFatSectors; sectorIndex++)
		{
			writer.writeUInt(0xfffffffdL);
		}

		int numDifatSectors = 0;
		// number of FAT sectors covering all blocks
		numDifatSectors += AlignmentUtil.align(blockCount + requiredFatSectors, maxChunkSize);
		// align only, if we actually need DIFAT
		if (numDifatSectors > 109)
		{
			// reduce 109 to account for the DIFAT block, align to nearest DIFAT block
			numDifatSectors = AlignmentUtil.align(numDifatSectors - 109, 127);
		}
		else
		{
			numDifatSectors = 0;
		}

		for (int sectorIndex = 0; sectorIndex < numDifatSectors; sectorIndex++)
		{
			writer.writeUInt(0xfffffffdL);
		}
		for (int sectorIndex = 0; sectorIndex < numDifatSectors; sectorIndex++)
		{
			writer.writeUInt(0xfffffffcL);
		}

		// recalculate the FAT sector count including the DIFAT sectors
		requiredFatSectors = AlignmentUtil.align(blockCount + requiredFatSectors + numDifatSectors, maxChunkSize);

		// Must be set before writeFat, which receives the header with the new count.
		this.header.numFatSectors = requiredFatSectors;

		StreamAlignment.alignToBlock(writer);

		SectorWriter.writeFat(this.stream, firstBlock, requiredFatSectors, this.header);

	}
}
