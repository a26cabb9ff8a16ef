/*
 * Scans an in-memory PDF byte buffer for object start tokens, object end tokens and indirect
 * references. findNextObjectInMemory finds the three-byte token matched by indexOfObjInMemory and
 * reads the object number and generation to its left. findNextEndobjectInMemory first parses the
 * following dictionary with parseFilterAndLength. It then either jumps over the stream data by the
 * declared length or scans for the closing marker, and finally calls indexOfEndobjInMemory. A
 * length given as a reference is resolved through the shared objectIndex and read by
 * tryReadIntegerAt. Results come back through one-element arrays.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.groupprocessor.internal.PdfDocElementsInBytes;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class PdfByteScanner
{
	/**
	 * Keyed by (object key, generation) pairs; the stored ByteRange ends are shifted by baseOffset
	 * in tryReadIntegerAt before indexing bytes. The constructor stores the caller's map
	 * reference.
	 */
	protected final Dictionary2<IntPair, ByteRange> objectIndex;

	protected byte[] bytes;

	/**
	 * Upper bound for the forward token scans; findNextObjectInMemory and parts of
	 * findNextEndobjectInMemory bound by bytes.length instead.
	 */
	protected int size;

	/**
	 * Subtracted from ByteRange start and end to turn them into indices into bytes; the public
	 * constructor leaves it at 0.
	 */
	protected long baseOffset;

	/**
	 * Upper bound for indices converted in tryReadIntegerAt; the public constructor leaves it at
	 * 0.
	 */
	protected long limit;

	/**
	 * Leaves bytes, size, baseOffset and limit at their defaults, so they must be set before any
	 * scan method runs.
	 */
	protected PdfByteScanner(Dictionary2<IntPair, ByteRange> objectIndex)
	{
		this.objectIndex = objectIndex;
	}

	/**
	 * Stores the given array itself and sets size and length to its full length.
	 */
	public PdfByteScanner(byte[] bytes, Dictionary2<IntPair, ByteRange> objectIndex)
	{
		this(objectIndex);
		this.bytes = bytes;
		this.size = bytes.length;
		length = bytes.length;
	}

	protected long length;

	public byte get_Item(int pos)
	{
		return this.bytes[pos];
	}

	/**
	 * Converts value into a byte pattern with toByteArray, tests the first byte and then the rest.
	 * Because endPosExclusive is reduced by the pattern length, a match must start before end
	 * minus length; with end 100 and a 6-byte pattern, the last start tried is 93. Returns -1 when
	 * nothing matches.
	 */
	public int indexOfInMemory(int pos, int endPosExclusive, byte value)
	{
		byte[] s = PdfDocElementsInBytes.toByteArray(value);
		byte firstCharS = s[0];
		endPosExclusive -= s.length;
		for (int i = pos; i < endPosExclusive; i++)
		{
			byte currentByte = this.bytes[i];
			if (TypeHelper.toInt(Byte.valueOf(currentByte), 6) == TypeHelper.toInt(Byte.valueOf(firstCharS), 6))
			{
				boolean found = true;
				for (int j = 1; j < s.length && found; j++)
				{
					found = !(TypeHelper.toInt(Byte.valueOf(this.bytes[i + j]), 6) != TypeHelper.toInt(Byte.valueOf(s[j]), 6));
				}
				if (found)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Walks backwards and returns the highest matching start; with size 50 and a 4-byte pattern,
	 * the first candidate is index 45.
	 */
	public int lastIndexOfInMemory(byte value)
	{
		byte[] s = PdfDocElementsInBytes.toByteArray(value);
		for (int i = this.size - 1 - s.length; i > -1; i--)
		{
			boolean found = true;
			for (int j = 0; j < s.length && found; j++)
			{
				found = !(TypeHelper.toInt(Byte.valueOf(this.bytes[i + j]), 6) != TypeHelper.toInt(Byte.valueOf(s[j]), 6));
			}
			if (found)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Treats i as the last of three bytes, starting at pos+2, and requires a delimiter on both
	 * sides. The i-3 and i+1 guards keep those neighbour reads inside the array. A token at 10..12
	 * with delimiters at 9 and 13 returns 10.
	 */
	public int indexOfObjInMemory(int pos)
	{
		for (int i = pos + 2; i < size; i++)
		{
			if (
				i - 3 > -1 &&
					i + 1 < size &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i]), 6) == 0x6A &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 1]), 6) == 0x62 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 2]), 6) == 0x6F &&
					PdfTextUtils.isDelimiter(this.bytes[i + 1]) &&
					PdfTextUtils.isDelimiter(this.bytes[i - 3])
			)
			{
				return i - 2;
			}
		}
		return -1;
	}

	/**
	 * Same scheme for a six-byte token: i is its last byte and the returned index is i-5, the
	 * first byte.
	 */
	public int indexOfEndobjInMemory(int pos)
	{
		for (int i = pos + 5; i < size; i++)
		{
			if (
				i - 6 > -1 &&
					i + 1 < size &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i]), 6) == 0x6A &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 1]), 6) == 0x62 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 3]), 6) == 0x64 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 4]), 6) == 0x6E &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 2]), 6) == 0x6F &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i - 5]), 6) == 0x65 &&
					PdfTextUtils.isDelimiter(this.bytes[i + 1]) &&
					PdfTextUtils.isDelimiter(this.bytes[i - 6])
			)
			{
				return i - 5;
			}
		}
		return -1;
	}

	/**
	 * Returns false in this class, so every comment-skipping branch below runs only when a
	 * subclass overrides it.
	 */
	public boolean checkIfThisIsCommentsInMemory(int pos) { return false; }

	/**
	 * Strict backward parse: skips spaces, reads the generation digits, then requires exactly one
	 * space and reads the object number. For "12 0" with pos on the '0', this gives generation 0
	 * and key 12. On a layout mismatch it copies EMPTY into the existing outPair[0] and returns
	 * false.
	 */
	public boolean tryToExtractObjectKeyOnTheLeftSideInMemory(int pos, IntPair[] outPair)
	{
		while (TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) == 32)
		{
			pos--;
		}
		if (!PdfTextUtils.isDigit(this.bytes[pos]))
		{
			IntPair.EMPTY.copyTo(outPair[0]);
			return false;
		}
		int generation = 0;
		int i = 1;
		while (PdfTextUtils.isDigit(this.bytes[pos]))
		{

			// Digits are read right to left with a growing place value: for "345" this is 5, then
			// 4*10, then 3*100, giving 345.
			generation += (TypeHelper.toInt(bytes[pos], 6) - 48) * i;
			i *= 10;
			pos--;
		}



		if (TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) != 32)
		{
			IntPair.EMPTY.copyTo(outPair[0]);
			return false;
		}
		pos--;


		if (!PdfTextUtils.isDigit(this.bytes[pos]))
		{
			IntPair.EMPTY.copyTo(outPair[0]);
			return false;
		}
		int objectKey = 0;

		i = 1;
		while (pos > -1 && PdfTextUtils.isDigit(this.bytes[pos]))
		{

			objectKey += (TypeHelper.toInt(bytes[pos], 6) - 48) * i;
			i *= 10;
			pos--;
		}

		// Still returns true when the comment check blanks the pair; callers detect that case by
		// comparing against EMPTY.
		if (checkIfThisIsCommentsInMemory(pos))
		{
			IntPair.EMPTY.copyTo(outPair[0]);
		}
		else
		{
			new IntPair(objectKey, generation).copyTo(outPair[0]);
		}
		return true;
	}

	/**
	 * Fallback when the strict parse fails: accepts any whitespace between the numbers and steps
	 * over comment lines via findCommentStart. On success it assigns a new IntPair into outPair[0]
	 * instead of copying into the existing one.
	 */
	public void extractObjectKeyOnTheLeftSideInMemory(int pos, IntPair[] outPair)
	{
		if (!tryToExtractObjectKeyOnTheLeftSideInMemory(pos, outPair))
		{
			while (PdfTextUtils.isWhitespace(this.bytes[pos]))
			{
				pos--;
			}

			while (checkIfThisIsCommentsInMemory(pos))
			{
				pos = findCommentStart(pos);
				// findCommentStart must land on byte 37 before pos steps left past it.
				Assert.isTrue(TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) == 37);
				pos--;
				while (PdfTextUtils.isWhitespace(this.bytes[pos]))
				{
					pos--;
				}
			}

			if (!PdfTextUtils.isDigit(this.bytes[pos]))
			{
				IntPair.EMPTY.copyTo(outPair[0]);
				return;
			}


			int generation = 0;
			int i = 1;
			while (PdfTextUtils.isDigit(this.bytes[pos]))
			{

				generation += (TypeHelper.toInt(bytes[pos], 6) - 48) * i;
				i *= 10;
				pos--;
			}


			while (PdfTextUtils.isWhitespace(this.bytes[pos]))
			{
				pos--;
			}

			while (checkIfThisIsCommentsInMemory(pos))
			{
				pos = findCommentStart(pos);
				Assert.isTrue(TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) == 37);
				pos--;
				while (PdfTextUtils.isWhitespace(this.bytes[pos]))
				{
					pos--;


				}
			}


			if (!PdfTextUtils.isDigit(this.bytes[pos]))
			{
				IntPair.EMPTY.copyTo(outPair[0]);
				return;
			}


			int objectKey = 0;

			i = 1;
			while (pos > -1 && PdfTextUtils.isDigit(this.bytes[pos]))
			{

				objectKey += (TypeHelper.toInt(bytes[pos], 6) - 48) * i;
				i *= 10;
				pos--;

			}

			outPair[0] = new IntPair(objectKey, generation);

		}
	}

	/**
	 * Decodes bytes in [start, end) with the default TextEncoding; start equal to end yields an
	 * empty string.
	 */
	public String subStringInMemory(int start, int end)
	{
		int length = end - start;
		byte[] part = new byte[length];
		int j = start;
		for (int i = 0; i < length; i++)
		{
			part[i] = this.bytes[j];
			j++;
		}
		return TextEncoding.getDefault().getString(part);
	}

	/**
	 * Skips leading whitespace, then advances until a delimiter. The pre-increment means the
	 * token's first byte is never tested, so a single-byte token is always taken whole.
	 */
	public String extractParameterInMemory(int pos)
	{
		while (PdfTextUtils.isWhitespace(this.bytes[pos]))
		{
			pos++;
		}
		int posStart = pos;
		while (!PdfTextUtils.isDelimiter(this.bytes[++pos])) ;
		return subStringInMemory(posStart, pos);
	}

	/**
	 * Repeats the token search until a position with a readable key to its left is found. It
	 * returns that position with pair filled, or -1 with pair set to EMPTY.
	 */
	public int findNextObjectInMemory(int pos, IntPair[] pair)
	{
		int length = this.bytes.length;
		while (true)
		{
			if (pos < length)
			{


				pos = indexOfObjInMemory(pos);
				if (pos == -1)
				{
					IntPair.EMPTY.copyTo(pair[0]);
					return -1;
				}
				else if (!PdfTextUtils.isWhitespace(this.bytes[pos - 1]))
				{
					// The object number sequence must end in whitespace right before the token;
					// otherwise the search resumes past this match.
					pos += PdfDocElementsInBytes.ObjLength;
					continue;
				}
			}

			extractObjectKeyOnTheLeftSideInMemory(pos - 1, pair);

			// Fields are compared because the result may have been copied into the caller's
			// existing IntPair.
			if (pair[0].x == IntPair.EMPTY.x && pair[0].y == IntPair.EMPTY.y)
			{
				if (pos + PdfDocElementsInBytes.ObjLength >= length)
				{
					IntPair.EMPTY.copyTo(pair[0]);

					return -1;
				}
				else
				{
					pos += PdfDocElementsInBytes.ObjLength;
				}
			}
			else
			{
				break;
			}
		}



		// On a comment, skips to the next byte 10 and restarts the whole search from there.
		if (checkIfThisIsCommentsInMemory(pos))
		{
			do
			{
				pos++;
			}
			while (TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) != 10);

			pos = findNextObjectInMemory(pos, pair);
			if (pos == -1)
			{
				IntPair.EMPTY.copyTo(pair[0]);
			}
		}
		return pos;
	}

	/**
	 * Forward parse of a reference: first digits, then the object number accumulated as
	 * value*10+digit, then whitespace and the generation, then a required marker byte. outPos is
	 * set to where parsing stopped, whether or not it succeeded.
	 */
	public boolean tryToExtractObjectKeyOnTheRightSideInMemory(int pos, IntPair[] outPair, int[] outPos)
	{
		// Precondition: pos must be on a digit or whitespace.
		Assert.isTrue(PdfTextUtils.isDigit(get_Item(pos)) || PdfTextUtils.isWhitespace(get_Item(pos)));
		while (!PdfTextUtils.isDigit(this.bytes[pos]))
		{
			pos++;
		}
		int objectKey = 0;
		while (PdfTextUtils.isDigit(this.bytes[pos]))
		{
			objectKey = objectKey * 10 + (TypeHelper.toInt(this.bytes[pos], 6) - 48);
			pos++;
		}


		while (PdfTextUtils.isWhitespace(this.bytes[pos]))
		{
			pos++;
		}
		if (!PdfTextUtils.isDigit(this.bytes[pos]))
		{
			IntPair.EMPTY.copyTo(outPair[0]);
			outPos[0] = pos;
			return false;
		}
		int generation = 0;
		while (PdfTextUtils.isDigit(this.bytes[pos]))
		{
			generation = generation * 10 + (TypeHelper.toInt(this.bytes[pos], 6) - 48);
			pos++;
		}

		while (PdfTextUtils.isWhitespace(this.bytes[pos]))
		{
			pos++;
		}
		if (TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) != 0x52)
		{
			IntPair.EMPTY.copyTo(outPair[0]);
			outPos[0] = pos;
			return false;
		}
		outPair[0] = new IntPair(objectKey, generation);
		outPos[0] = pos;
		return true;
	}

	/**
	 * Returns the index of the end token for the object whose header ends near pos, or -1 if none
	 * is found.
	 */
	public int findNextEndobjectInMemory(int pos)
	{
		int[] outPos = new int[] { pos };
		String[] filter = new String[] { null };
		int[] length = new int[] { 0 };
		boolean hasFilterAndLength = parseFilterAndLength(outPos, filter, length);
		pos = outPos[0];
		if (hasFilterAndLength)
		{
			// Looks for the pattern PdfDocElementsInBytes produces for 7; the stream data is taken
			// to begin there.
			int streamPosition = indexOfInMemory(pos, this.bytes.length, (byte)7);
			if (streamPosition < 0)
			{
				return -1;
			}
			// The sum is widened to long so a large declared length cannot overflow int. For
			// example, start 200 and length 1000 in an 1100-byte buffer gives 1200, which returns
			// -1.
			if (length[0] < 0 || (long) streamPosition + length[0] > this.bytes.length)
			{
				return -1;
			}
			return indexOfEndobjInMemory(streamPosition + length[0]);
		}
		// Without a filter, skips whitespace and checks for the six-byte keyword. If it is
		// present, the data is scanned for the nine-byte closing keyword; otherwise the end token
		// is searched directly.
		while (PdfTextUtils.isWhitespace(this.bytes[pos]))
		{
			pos++;
		}

		if (
			TypeHelper.toInt(Byte.valueOf(this.bytes[pos]), 6) == 0x73 &&
			TypeHelper.toInt(Byte.valueOf(this.bytes[pos + 1]), 6) == 0x74 &&
			TypeHelper.toInt(Byte.valueOf(this.bytes[pos + 2]), 6) == 0x72 &&
			TypeHelper.toInt(Byte.valueOf(this.bytes[pos + 3]), 6) == 0x65 &&
			TypeHelper.toInt(Byte.valueOf(this.bytes[pos + 4]), 6) == 0x61 &&
			TypeHelper.toInt(Byte.valueOf(this.bytes[pos + 5]), 6) == 0x6D
		)
		{
			pos += PdfDocElementsInBytes.StreamLength;
			for (int i = pos; i < this.bytes.length; i++)
			{
				// The i + 8 guard keeps all nine byte reads inside the array.
				if (
					i + 8 < this.bytes.length &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i]), 6) == 0x65 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 1]), 6) == 0x6E &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 2]), 6) == 0x64 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 3]), 6) == 0x73 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 4]), 6) == 0x74 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 5]), 6) == 0x72 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 6]), 6) == 0x65 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 7]), 6) == 0x61 &&
					TypeHelper.toInt(Byte.valueOf(this.bytes[i + 8]), 6) == 0x6D
				)
				{
					return indexOfEndobjInMemory(i + PdfDocElementsInBytes.EndStreamLength);
				}

				// skip a literal string so that brackets inside it are not taken for stream content
				if (TypeHelper.toInt(Byte.valueOf(this.bytes[i]), 6) == '(' && TypeHelper.toInt(Byte.valueOf(this.bytes[i - 1]), 6) != '\\')
				{
					// Unescaped opening brackets raise the count and closing ones lower it. The
					// inner loop stops on the balancing close, and the outer loop's i++ then moves
					// past it.
					int openStringsBracketCount = 1;
					for (i++; i < size; i++)
					{
						if (TypeHelper.toInt(Byte.valueOf(this.bytes[i]), 6) == '(' && TypeHelper.toInt(Byte.valueOf(this.bytes[i - 1]), 6) != '\\')
						{
							openStringsBracketCount++;
						}
						else if (TypeHelper.toInt(Byte.valueOf(this.bytes[i]), 6) == ')' && TypeHelper.toInt(Byte.valueOf(this.bytes[i - 1]), 6) != '\\')
						{
							openStringsBracketCount--;
							if (openStringsBracketCount == 0)
							{
								break;
							}
						}
					}

					continue;
				}
			}
			return -1;
		}

		int index = indexOfEndobjInMemory(pos);
		if (index == -1)
		{
			return -1;
		}



		// A match inside a comment line is skipped by moving to the next byte 10 and searching
		// once more.
		if (checkIfThisIsCommentsInMemory(index))
		{
			do
			{
				index++;
			}
			while (TypeHelper.toInt(Byte.valueOf(this.bytes[index]), 6) != 10);


			index = indexOfEndobjInMemory(index);
			if (index == -1)
			{
				return -1;
			}
		}
		return index;
	}

	/**
	 * Moves back to the previous byte 10, then forward to the first byte 37 on that line, stopping
	 * at the original position. The assert requires that one was found before reaching it.
	 */
	private int findCommentStart(int pos)
	{
		int i = pos;
		while (TypeHelper.toInt(Byte.valueOf(this.bytes[--pos]), 6) != 10)
		{
		}
		while (TypeHelper.toInt(Byte.valueOf(this.bytes[++pos]), 6) != 37 && pos < i)
		{
		}
		Assert.isTrue(pos != i);
		return pos;
	}

	/**
	 * Starts one byte past outPos, skips whitespace, and walks a double-angle dictionary while
	 * tracking nesting. It fills outFilter and outLength from the two six-byte name keys. It
	 * returns true only when outFilter is non-empty, so a length alone yields false. An unresolved
	 * or unreadable length reference also returns false early.
	 */
	private boolean parseFilterAndLength(int[] outPos, String[] outFilter, int[] outLength)
	{
		outFilter[0] = StringExtensions.EMPTY;
		outLength[0] = 0;
		do
		{
			outPos[0]++;

		}
		while (PdfTextUtils.isWhitespace(this.bytes[outPos[0]]));

		if (TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0]]), 6) == '<' && TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 1]), 6) == '<')
		{
			int nestedCount = 1;
			for (outPos[0] += 2; outPos[0] < this.bytes.length; outPos[0]++)
			{
				if (TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0]]), 6) == '<' && TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 1]), 6) == '<')
				{
					nestedCount++;
					// The extra increment skips the second bracket of the pair.
					outPos[0]++;
				}
				else if (TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0]]), 6) == '>' && TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 1]), 6) == '>')
				{
					nestedCount--;
					if (nestedCount == 0)
					{
						outPos[0] += 2;
						break;
					}
					outPos[0]++;

				}
				else if (TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0]]), 6) == '/')
				{
					if (
						TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 1]), 6) == 0x46 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 2]), 6) == 0x69 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 3]), 6) == 0x6C &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 4]), 6) == 0x74 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 5]), 6) == 0x65 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 6]), 6) == 0x72
					)
					{
						// Skips the slash plus the six name bytes.
						outPos[0] += 7;
						outFilter[0] = extractParameterInMemory(outPos[0]);
					}
					else if (
						TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 1]), 6) == 0x4C &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 2]), 6) == 0x65 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 3]), 6) == 0x6E &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 4]), 6) == 0x67 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 5]), 6) == 0x74 &&
							TypeHelper.toInt(Byte.valueOf(this.bytes[outPos[0] + 6]), 6) == 0x68
					)
					{
						outPos[0] += 7;

						IntPair lengthKey = new IntPair();
						int lengthPos = 0;
						IntPair[] lengthKey_ref = new IntPair[] { lengthKey };
						int[] lengthPos_ref = new int[] { lengthPos };
						boolean flag = tryToExtractObjectKeyOnTheRightSideInMemory(outPos[0], lengthKey_ref, lengthPos_ref);
						lengthKey_ref[0].copyTo(lengthKey);
						lengthPos = lengthPos_ref[0];
						// A reference is resolved through objectIndex; otherwise the next token is
						// parsed as a direct number.
						if (flag)
						{
							if (!objectIndex.containsKey(lengthKey.copy()))
								return false;
							if (!tryReadIntegerAt(objectIndex.get_Item(lengthKey.copy()), outLength))
								return false;

						}
						else
						{
							outLength[0] = Convert2.toInt32(extractParameterInMemory(outPos[0]));

						}
					}
				}
			}
		}
		if (StringExtensions.isNullOrEmpty(outFilter[0]))
		{
			return false;
		}
		return true;
	}

	/**
	 * Shifts the range by baseOffset and rejects it when the shifted values fall outside the
	 * checked bounds. It then skips leading whitespace, requires a digit, and converts the digit
	 * run with Convert2. With baseOffset 1000, the range 1040..1050 becomes 40..50. On failure
	 * value is set to 0.
	 */
	protected boolean tryReadIntegerAt(ByteRange br, int[] value)
	{
		int start = (int) (br.start - this.baseOffset);
		int end = (int) (br.end - this.baseOffset);

		if (start < this.baseOffset || start >= this.limit || end > this.limit) {
			value[0] = 0;
			return false;
		}

		byte[] objectByteArray = PdfTextUtils.copyRange(this.bytes, start, end);

		int i = 0;
		while (PdfTextUtils.isWhitespace(objectByteArray[i])) {
			i++;
		}
		if (!PdfTextUtils.isDigit(objectByteArray[i])) {
			value[0] = 0;
			return false;
		}

		int startDigits = i;
		do {
			i++;
		}
		while (PdfTextUtils.isDigit(objectByteArray[i]));
		String str = PdfTextUtils.bytesToString(objectByteArray, startDigits, i);
		int int32 = Convert2.toInt32(str);

		value[0] = int32;
		return true;
	}
}
