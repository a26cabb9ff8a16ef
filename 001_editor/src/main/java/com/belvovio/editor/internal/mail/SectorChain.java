package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 Utility for operating on the chains of sectors in the CompoundFile
*/
class SectorChain
{
	/** 
	 Reads the DIFAT entries stored in the header and in the DIFAT sector
	 chain into a LongList.
	 
	 @param baseStream The base stream to read the chain from.
	 @param header The file header.
	 @return The collected entries.
	*/
	static LongList readStreamChain(Stream baseStream, FileHeader header)
	{
		MemoryStream res = new MemoryStream();

		byte[] sec = new byte[header.getSectorSizes().getSectorSize()];

		// The DIFAT entries in the header start at offset 76
		baseStream.setPosition(76L);

		int read;
		read = MathHelper.min(header.fatCount, 109) * 4;

		baseStream.read(sec, 0, read);
		res.write(sec, 0, read);

		long dIdx = header.difatStart;
		for (int idx = 0; idx < header.difatCount; ++idx)
		{
			baseStream.setPosition(header.getSectorSizes().sectorOffset(dIdx, true));
			baseStream.read(sec, 0, header.getSectorSizes().getSectorSize());

			read = header.getSectorSizes().getMaxIndex() * 4;
			res.write(sec, 0, read);

			// Index of the next DIFAT sector, little-endian, right after the entries
			dIdx = (sec[read] & 0xff | (sec[read + 1] & 0xff) << 8 | (sec[read + 2] & 0xff) << 16 | (sec[read + 3] & 0xff) << 24) & 0xFFFFFFFFL;
			if (dIdx == 4294967294L)
			{
				break;
			}
		}

		return new LongList(res);
	}

	/** 
	 Writes the DIFAT for a run of consecutive sectors. The first 109 entries
	 go into the header, the rest into DIFAT sectors written at the current
	 stream position.
	 
	 @param baseStream The base stream to write to.
	 @param chainStart The starting index of the FAT chain to write to.
	 @param chainLength The length of the chain of sectors to write to.
	 @param header The file header.
	*/
	static void writeChain(Stream baseStream, long chainStart, int chainLength, FileHeader header)
	{
		long sector = chainStart;

		BinaryWriter writer = new BinaryWriter(baseStream, TextEncoding.getUnicode());

		long basePosition = baseStream.getPosition();
		// The DIFAT entries in the header start at offset 76
		baseStream.setPosition(76L);
		// Write out the first chunk to the header
		int firstChunkLen = MathHelper.min(chainLength, 109);
		for (int index = 0; index < firstChunkLen; ++index)
		{
			writer.writeUInt32(sector);
			sector++;
		}
		header.getSectorSizes().padToSector(writer);
		baseStream.setPosition(basePosition);

		chainLength -= firstChunkLen;
		if (chainLength > 0)
		{
			header.difatStart = header.getSectorSizes().sectorIndex(baseStream.getPosition(), true);
			header.difatCount = 0;

			do
			{
				int sectorCount = MathHelper.min(chainLength, header.getSectorSizes().getMaxIndex());

				// Write out this array of FAT references
				for (int index = 0; index < sectorCount; ++index)
				{
					writer.writeUInt32(sector);
					sector++;
				}

				header.getSectorSizes().padToSector(writer);

				chainLength -= sectorCount;
				header.difatCount++;
				// Step back over the last entry so that it holds the link
				baseStream.setPosition(baseStream.getPosition() - 4);
				// Link chain to DIFAT sector or terminate with 0xFFFFFFFE
				if (chainLength > 0)
				{
					long nextIndex = (header.getSectorSizes().sectorIndex(baseStream.getPosition(), true) & 0xFFFFFFFFL);
					nextIndex++;
					writer.writeUInt32((nextIndex) & 0xFFFFFFFFL);
				}
				else
				{
					writer.writeUInt32(4294967294L);
				}
			}
			while (chainLength != 0);
		}
		else
		{
			header.difatStart = 4294967294L;
			header.difatCount = 0;
		}
	}
}
