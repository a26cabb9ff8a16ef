package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ResolveRequest;

import java.util.Arrays;
import java.util.Map;

/**
 * Reads and writes the document variables table: a 0xFFFF marker, a name count, a second 16-bit
 * value, every name, then one value per name in the same order.
 */
class VariablesBlock
{
	/**
	 Read the document variables storage.

	 @param storage The source storage.
	 @param reader The reader.
	 @param document The document.

	 @return The VBA project signature.
	*/
	static byte[] readVariables(DocVersionUtils storage, BinaryReader2 reader, Document document) throws Exception
	{
		byte[] signature = null;
		// A zero-length storage means no variables, and null is returned rather than an empty
		// signature.
		if (storage.header.variables.length == 0)
		{
			return signature;
		}

		reader.getStream().seek(storage.header.variables.offset);
		// The value is masked to unsigned so that comparing it with 0xFFFF can succeed.
		int header = reader.readUInt16() & 0xffff;
		if (header != 0xFFFF)
		{
			throw new IllegalStateException("Wrong signature of the document variables storage.");
		}

		int count = reader.readInt16();
		// The second value is not used.
		reader.readInt16();
		String[] names = new String[count];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = ChunkReader.readString(reader, true, false);
			// One extra byte follows each name, matching the 0 byte that writeVariables writes
			// after each name.
			reader.readByte();
		}

		// Read values (we need to remember VBA signature, it is a special reserved variable).
		for (int i = 0; i < count; i++)
		{
			// Values come in name order. The "Sign" entry holds raw bytes rather than a string and
			// is kept out of the document variables.
			if (!"Sign".equals(names[i]))
			{
				String value = ChunkReader.readString(reader, true, false);
				document.getVariables().add(names[i], value);
			}
			else
			{
				// The stored length counts 16-bit units, so a stored 3 reads 6 bytes.
				int length = (reader.readUInt16() & 0xffff) * 2;
				signature = reader.readBytes(length);
			}
		}

		return signature;
	}

	/**
	 Writes the document variables storage.

	 @param document The source document.
	 @param writer The writer.

	 @return The number of written bytes.
	*/
	static int writeVariables(Document document, BinaryWriter writer) throws Exception
	{
		int start = (int)writer.getStream().getPosition();

		// Special VBA signature variable.
		final String VBA_SIGNATURE = "Sign";
		final boolean noNulls = true;
		final boolean noSplit = false;

		String[] names = sortedVariableNames(document);
		// With no variables and no signature, nothing is written and 0 is returned.
		if (names.length == 0)
		{
			return 0;
		}

		// Write a Variable String Table:
		writer.writeInt16((short)-1);
		writer.writeShort((short)names.length);
		// readVariables reads this value and ignores it.
		writer.writeShort((short)4);

		// Write names.
		for (String name : names)
		{
			ChunkReader.writeString(name, writer);
			writer.writeByte(0);
		}

		// Write values.
		for (String name : names)
		{
			if (!VBA_SIGNATURE.equals(name))
			{
				String value = document.getVariables().get(name);
				ChunkReader.writeString(value, writer);
			}
			else
			{
				byte[] signature = null;
				if (document.getVbaProject() != null)
				{
					signature = document.getVbaProject().getSignature();
				}

				if (signature != null)
				{
					// Write signature length.
					writer.writeInt16((short)(signature.length / 2));
					writer.writeBytes(signature);
				}
			}
		}

		return (int)writer.getStream().getPosition() - start;
	}

	//
	// Returns the sorted array of variable names, including VBA signature variable (if exists).
	//
	private static String[] sortedVariableNames(Document document)
	{
		int count = document.getVariables().getCount();
		boolean includeVBaSign = document.getVbaProject() != null && document.getVbaProject().getSignature() != null;
		if (includeVBaSign)
		{
			// The extra slot for "Sign" is filled last and then sorted into place with the other
			// names.
			count++;
		}

		String[] names = new String[count];
		int i = 0;
		for (Map.Entry<String, String> pair: document.getVariables())
		{
			names[i++] = pair.getKey();
		}

		// Special VBA signature variable.
		final String VBA_SIGNATURE = "Sign";
		if (includeVBaSign)
		{
			names[names.length - 1] = VBA_SIGNATURE;
		}

		// The variable names table should be sorted.
		Arrays.sort(names, SymbolSortComparator.INSTANCE);
		return names;
	}

	VariablesBlock(int startIndex, int endIndex, int offset, int length)
	{
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.offset = offset;
		this.length = length;
	}

	// Copies this block's bytes out of the source array.
	byte[] transform(byte[] source)
	{
		// Copies length bytes of source, starting at getOffset().
		byte[] result = new byte[this.length];
		ArrayUtil2.copy(source, this.getOffset(), result, 0, result.length);
		return result;
	}

	void copyInto(ResolveRequest writer, byte[] destination, BlockDescriptor newBlock)
	{
		int length = this.length;
		int writeFrom = newBlock.getOffset() - this.getOffset();
		int writeTo = this.getOffset() + length;
		int startIndex = writeFrom;
		newBlock.writeTo(writer, destination, startIndex, writeTo);
	}

	String readString(ResolveRequest reader, FieldResultResolver2 decoder)
	{
		return decoder.resolve(reader, this.getStartIndex());
	}

	int getStartIndex()
	{
	int startIndex1 = this.startIndex;
		return startIndex1;
	}

	private int startIndex;

	int getEndIndex()
	{
	int endIndex1 = this.endIndex;
		return endIndex1;
	}

	private int endIndex;

	int getOffset()
	{
	int offset1 = this.offset;
		return offset1;
	}

	private int offset;
	private int length;
}
