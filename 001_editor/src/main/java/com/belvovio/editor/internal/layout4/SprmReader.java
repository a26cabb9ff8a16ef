package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Walks a packed SPRM byte sequence, passing each opcode and its operands to the handler and
 * checking that it consumed exactly the operand bytes.
 */
final class SprmReader
{

	/* <summary>
			SPRM operand sizes, indexed by spra.
			</summary>
			<remarks>
			0 - variable length, read from the stream.
			</remarks>*/
	private static byte[] sprmSizeCodes = new byte[] {1, 1, 2, 4, 2, 2, 0, 3};
	private static boolean unused = false;

	/* <summary>
			Initializes a new instance of the <see cref="SprmReader"/> class.
			</summary>
			<param name="handler">The handler.</param>
			<param name="document">The document.</param>
			<param name="nfib">The word version.</param>*/
	SprmReader(NodeMatcher handler, BinaryReader2 document, int nfib) throws Exception
	{
		// One buffer is reused by every parse call and overwritten from position 0 each time.
		ByteStream2 buffer = new ByteStream2();
		buffer.setCapacity(1024L);
		this.stream = new BinaryReader2(buffer);
		this.handler = handler;
		this.document = document;
		this.wordVersion = nfib;
	}

	/* <summary>
			Parses the SPRMs.
			</summary>
			<param name="bytes">The bytes.</param>
			<returns>true, if all the handlers returned true; otherwise, false.</returns>*/
	final boolean parse(byte[] bytes) throws Exception
	{
		if (bytes == null || bytes.length == 0)
			return true;

		DataStream ds = this.stream.getBaseStream();
		ds.setPosition(0);
		ds.write(bytes, 0, bytes.length);
		ds.setPosition(0);
		boolean handleResult = true;

		int sprmIndex = 0;
		// Bounded by bytes.length rather than the stream length, so bytes left over from a longer
		// earlier call are never read.
		while (ds.getPosition() < bytes.length)
		{
			// Word 6.0 opcodes are one byte and mapped through CharTable; other versions use
			// two-byte opcodes.
			int opSize = DocVersionUtils.isWord60(this.wordVersion) ? 1 : 2;

			// A truncated trailing opcode ends parsing with false.
			if (!MapUtil.canRead(this.stream, opSize))
				return false;

			// offset
			ds.getPosition();

			int opType;
			int opCode;
			if (DocVersionUtils.isWord60(this.wordVersion))
			{
				opCode = this.stream.readByte() & 0xFF;
				opType = CharTable.classify(opCode);
				opCode = CharTable.lookup(opCode);
			}
			else
			{
				opCode = (this.stream.readShort() & 0xFFFF);
				// The type is bits 10-12; e.g. 0x6646 & 0x1C00 = 0x0400, giving 1.
				opType = (opCode & 0x1C00) >> 10;
			}

			int opOrigSize = readOperand(this.stream, opCode);

			// The marker's operand is a four-byte position, and a negative one skips the nested
			// read. A non-empty nested block that parses true skips the rest of the outer bytes;
			// otherwise parsing resumes after the position. The nested result never changes
			// handleResult.
			if (isNestedMarker(opCode, sprmIndex))
			{
				int position;
				if ((position = this.stream.readInt()) >= 0)
				{
					ByteArrayKey arrayKey = ChartRecord.readAt(this.document, position);
					// The nested reader is created once, reused, and takes the current top-level
					// flag.
					if (this.nestedReader == null)
						this.nestedReader = new SprmReader(this.handler, this.document, this.wordVersion);

					this.nestedReader.topLevel = this.topLevel;
					// Recurse into nested SPRMs.
					if (arrayKey.getData().length != 0 && this.nestedReader.parse(arrayKey.getData()))
					{
						// Seek to the end of the SPRM data.
						ds.setPosition(bytes.length);
					}
				}
			}
			else
			{
				int startOfOperands;
				// Taken after readOperand, so a length prefix read there is not counted in
				// opOrigSize.
				startOfOperands = (int)ds.getPosition();
				int endOfOperands = startOfOperands + opOrigSize;
				if (!(this.handler.matches(opCode, opType, opOrigSize, this.stream)))
					handleResult = false;

				// The handler must consume exactly opOrigSize bytes. Reading none jumps ahead;
				// reading a different nonzero count throws, except for the four tolerated opcodes.
				if (ds.getPosition() != endOfOperands)
				{
					if (ds.getPosition() == startOfOperands)
					{
						// a handler bug - it did not read any data for a field
						// -- just jump to the end of operands
						ds.setPosition(endOfOperands);
					}
					else
					{
						// for some sprms, the operands verification fails; these are tolerated
						if (opCode != 54802 &&
							opCode != 54896 &&
							opCode != 50701 &&
							opCode != 51825)
						{
							throw new IllegalStateException(
								StringFormatter.format("Incorrectly read SPRM:{0:X}. Expected {1}, but read {2} bytes.",
									opCode, opOrigSize, ds.getPosition() - startOfOperands));
						}
					}
				}
			}

			sprmIndex++;
		}

		return handleResult;
	}

	private SprmReader nestedReader;
	private BinaryReader2 stream;
	private boolean topLevel = true;
	private NodeMatcher handler;
	private BinaryReader2 document;
	private int wordVersion;

	/* <summary>
			Indicates whether the SPRM marks nested SPRMs.
			</summary>
			<param name="opCode">The SPRM code.</param>
			<param name="sprmIndex">Index of the SPRM.</param>
			<returns>true, if the SPRM marks nested SPRMs; otherwise, false.</returns>*/
	private boolean isNestedMarker(int opCode, int sprmIndex)
	{
		// 0x6646 is a marker only as the first SPRM of the sequence, and 0x646B only while
		// topLevel is set.
		if ((opCode == 0x6646 && sprmIndex == 0) || (opCode == 0x646B && (this.topLevel)))
			return true;

		return false;
	}

	/* <summary>
			Determines the SPRM operand size.
			</summary>*/
	private static int sprmOperandSize(int sprm)
	{
		// The top three bits index the size table; e.g. 0x6646 gives index 3 and 4 bytes, matching
		// the readInt in parse.
		return sprmSizeCodes[(sprm & 0xE000) >> 13] & 0xFF;
	}

	private static int word60OperandSize(int sprm)
	{
		switch (sprm)
		{
			case 0x26: 
			case 0x27: 
			case 0x28: 
			case 0x29: 
			case 0x2A: 
			case 0x2B: 
			case 0x5D: 
			case 0x6E: 
				return 2;

			case 0x40: 
			case 0x44: 
			case 0x4A: 
			case 0x4F: 
			case 0x71: 
			case 0x74: 
			case 0x85: 
			case 0xB3: 
			case 0xBF: 
				return 0;

			case 0x49: 
				return 3;

			case 0x6F: 
				return 1;

			case 0xC1: 
				return 5;

			case 0xC5: 
				return 12;
		}
		// Any Word 6.0 low-range opcode not listed above throws.
		throw new IllegalStateException(StringFormatter.format("Unexpected Word60 sprm {0}.", sprm));
	}

	private int readOperand(BinaryReader2 stream, int sprm) throws Exception
	{
		// Opcode 0 takes a one-byte operand, except in Word 6.0 where it has none.
		if (sprm == 0)
			return !DocVersionUtils.isWord60(this.wordVersion) ? 1 : 0;

		int operandSize;
		if (DocVersionUtils.isWord60(this.wordVersion) && CharTable.isLowRange(sprm))
			operandSize = word60OperandSize(sprm);
		else
			operandSize = sprmOperandSize(sprm);

		// Size 0 means the length is read from the stream here, right after the opcode.
		if (operandSize == 0)
		{
			switch (sprm)
			{
				case 0xD606: 
				case 0xD608: 
					// These two opcodes carry an unsigned 16-bit length reduced by one; e.g. a
					// stored 5 gives 4 operand bytes.
					operandSize = (int)(stream.readShort() & 0xFFFF) - 1;
					break;

				default: 
					operandSize = stream.readByte() & 0xFF;
					break;

				case 0xC615: 
				{
					int tolerance;
					// A length byte of 0xFF throws instead of being read as 255.
					if ((tolerance = stream.readByte() & 0xFF) == 0xFF)
						throw new IllegalStateException("Complex custom tab stops with tolerance encountered.");
					operandSize = tolerance;
				}
				break;
			}
		}

		return operandSize;
	}

	/* <summary>
			Sets the flag indicating that following Sprms are below doc level.
			</summary>
			<value>
			<c>true</c> - set the flag indicating that following Sprms are below doc level; otherwise, <c>false</c>.
			</value>*/
	final void setTopLevel(boolean value)
	{
		this.topLevel = value;
	}
}
