/*
 * Holds one formula-backed reference: an index, flags, a priority, the formula text and its
 * encoded token bytes, kept mostly in the shared ParseContext `data`. Text enters through
 * parseFormula and token streams through readFormulaShared. Both end either in writeReference,
 * which lays out one reference or area token behind a 2- or 4-byte header, or in data.setError
 * when the input is not a single usable reference on the owner sheet. readFormulaFrom decodes
 * those bytes back into a cell value, and copyFrom re-lays the header when two blocks use
 * different widths.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class BinaryBlock
{
	/**
	 * Sheet that owns this block; it supplies the default sheet prefix in parseFormula, and
	 * references are accepted only when they resolve back to it.
	 */
	private RecordContext owner;

	RecordContext getOwner()
	{
		return owner;
	}

	// region Parsed object properties

	private int index;

	/**
	 * Shared parse state holding flags, formula text, priority, the encoded bytes and the decoded
	 * ref; most accessors below read or write it directly.
	 */
	ParseContext data;

	int flags = 0;

	// endregion

	// Copies the index and formula data of another block.
	void copyFrom(BinaryBlock r6z1, CopyOptions options)
	{
		index = r6z1.index;

		data.flags = r6z1.data.flags;

		data.formula = r6z1.data.formula;

		data.priority = r6z1.data.priority;

		// A null source leaves this block's existing bytes in place; only index, flags, formula
		// and priority have been copied by then.
		byte[] bytes = r6z1.data.bytes;

		if (bytes == null)
		{
			return;
		}

		// The two sides use different header widths, so the bytes are re-laid out rather than
		// copied.
		if (options.k() != options.l())
		{
			if (options.k() == 1)
			{
				// Narrowing: the size read at offset 0 plus 2 gives the new length, bytes 0–1 are
				// kept and source bytes 2–3 are skipped. Example: a size of 9 gives 11 bytes, with
				// the payload taken from offset 4.
				int len = ByteConverter2.readLength(bytes, 0) + 2;

				byte[] bts = new byte[len];

				bts[0] = bytes[0];

				bts[1] = bytes[1];

				System.arraycopy(bytes, 4, bts, 2, bts.length - 2);

				data.bytes = bts;
				return;
			}

			// Widening: the 16-bit size at offset 0 plus 4 gives the length, bytes 2–3 of the copy
			// stay zero, and the payload moves from offset 2 to 4. Example: a size of 9 gives 13
			// bytes.
			int len = (ByteConverter2.readInt16(bytes, 0) & 0xffff) + 4;

			byte[] _bts = new byte[len];

			_bts[0] = bytes[0];

			_bts[1] = bytes[1];

			System.arraycopy(bytes, 2, _bts, 4, _bts.length - 4);

			data.bytes = _bts;
		}
		else
		{
			// Same layout: a plain array copy, so the two blocks never share one byte array.
			byte[] bts = new byte[bytes.length];

			System.arraycopy(bytes, 0, bts, 0, bytes.length);

			data.bytes = bts;
		}
	}

	// endregion

	// region Constructor

	BinaryBlock(RecordContext context)
	{
		this.owner = context;
		this.data = new ParseContext(true);
	}

	// endregion

	// region Structure properties

	int getIndex()
	{
		return index;
	}

	void setIndex(int value)
	{
		index = value;
	}

	/**
	 * Reads and writes the same field as getIndex and setIndex.
	 */
	int getIndexValue()
	{
		return index;
	}

	void setIndexValue(int value)
	{
		index = value;
	}

	/**
	 * Priority
	 */
	int getPriority()
	{
		return data.priority;
	}

	void setPriority(int value)
	{
		data.priority = value;
	}

	/**
	 * Formula
	 */
	String getFormula()
	{
		return data.formula;
	}

	void setFormula(String value)
	{
		data.formula = value;
	}

	// endregion

	// region Formula parsing methods

	void parseFormula(FormulaContext context, String formula)
	{
		// skip leading '='
		if (StringHelper.isEmpty(formula))
		{
			// Empty text clears the encoded bytes instead of setting an error.
			data.bytes = null;
			return;
		}

		if (formula.charAt(0) == '=')
		{
			formula = formula.substring(1);
			if (StringHelper.isEmpty(formula))
			{
				data.bytes = null;
				return;
			}
		}

		// Text that equals the #REF! string, in localized or plain form, is stored as error 23
		// without parsing.
		if (context.localized)
		{
			if (StringHelper.areEqual(formula,
				context.workbook.getSettings().getGlobalizationSettings().getErrorValueString("#REF!")))
			{
				data.setError((byte) 23, context.isBiff8);
				return;
			}
		}
		else
		{
			if (StringHelper.areEqual(formula, "#REF!"))
			{
				data.setError((byte) 23, context.isBiff8);
				return;
			}
		}

		char[] chars;

		// add sheet name
		if (formula.charAt(0) == '[' || (formula.charAt(0) == '\'' && formula.charAt(1) == '['))
		{
			// Text already starting with a bracketed prefix, quoted or not, is parsed as given.
			chars = formula.toCharArray();
		}
		else
		{
			// Otherwise '[sheet]' is put in front, plus '!' when the text has none. Example: 'A1'
			// on sheet 'S1' becomes '[S1]!A1', and "'x'!A1" on sheet 'S' becomes "'[S]x'!A1", with
			// the quote kept in front.
			boolean singleUnquoted = formula.charAt(0) != '\'';
			boolean autoRef = formula.indexOf('!') < 0;

			String sheet;

			// workbook scope: use the sheet's index in the book when it is found
			if (context.scope == 1)
			{
				// With workbook scope, the prefix is the owner's position in the book written as
				// digits; when the owner is not found, its name is used instead.
				int index = owner.indexOf(context.book.getSheets());
				if (index > -1)
				{
					sheet = NumberFormatter.format(index);
				}
				else
				{
					sheet = owner.getSheetName();
				}
			}
			else
			{
				sheet = owner.getSheetName();
			}

			// The length is the text plus the sheet plus two brackets, with one more for an added
			// '!'. Example: 'A1' with 'S1' gives 2+3+2 = 7.
			chars = new char[formula.length() +
				(autoRef ? 3 : 2) +
				sheet.length()];

			// The text goes after the prefix; a quoted text has its quote already at chars[0], so
			// copying starts at its second char, one slot further on.
			if (singleUnquoted)
			{
				formula.getChars(0, 0 + formula.length(), chars, sheet.length() + (autoRef ? 3 : 2));
			}
			else
			{
				chars[0] = '\'';
				formula.getChars(1, 1 + (formula.length() - 1), chars, sheet.length() + (autoRef ? 4 : 3));
			}

			int iTarget = singleUnquoted ? 0 : 1;
			chars[iTarget++] = '[';

			sheet.getChars(0, 0 + sheet.length(), chars, iTarget);
			iTarget += sheet.length();

			chars[iTarget++] = ']';

			if (autoRef)
			{
				chars[iTarget++] = '!';
			}
		}

		// parse the formula text
		FormulaNode formulaTree = context.parseChars(chars, 0, chars.length);

		// not parsable, then #REF!
		if (formulaTree == null)
		{
			data.setError((byte) 23, context.isBiff8);
			return;
		}

		// A failed parse and a missing operand both end as error 23.
		FormulaNode node = formulaTree.parseOperand(chars, context);

		// operand is null, then not processible formula
		if (node == null)
		{
			data.setError((byte) 23, context.isBiff8);
			return;
		}

		// analysis an operand
		switch (node.kind())
		{
			// Reference operands must resolve to a 3-D ref on the owner sheet and yield a part;
			// any miss gives error 23.
			case -5:
			case -6:
				{

					ReferenceNode nt = ReferenceUtil.find(node);

					if (nt == null)
					{
						data.setError((byte) 23, context.isBiff8);
						return;
					}

					Ref3D refRange = nt.resolve(context).toRef((FormulaResult) context);
					// The sheet at the resolved index must be this very owner object, compared by
					// identity.
					if (refRange == null || context.book.getSheets().getAt(refRange.sheetIndex & 0xffff) != owner)
					{
						data.setError((byte) 23, context.isBiff8);
						return;
					}

					FormulaPart2 range = ReferenceUtil.findPart(node, context);
					if (range == null)
					{
						data.setError((byte) 23, context.isBiff8);
						return;
					}

					// set the link reference
					writeReference(range, refRange, context.isBiff8, context.inArray);
					return;
				}
			case 28:
				// An error literal keeps its own code instead of 23.
				data.setError(((ErrorValue) node).getCode(), context.isBiff8);
				return;
			// Any other operand kind is stored as error 23.
			default:
				// not a reference at all
				data.setError((byte) 23, context.isBiff8);
				break;
		}
	}

	/**
	 * Accepts a token stream holding exactly one reference or area token, maps its sheet indices
	 * from the book to the owner's list by name, and stores it with index0 as the link; every
	 * other case ends as error 23.
	 */
	void readFormulaShared(int index0, TokenReader order, FormulaResult context)
	{
		// nothing to read, then bad formula
		if (!order.hasMore())
		{
			data.setError((byte) 23, context.isBiff8());
			return;
		}

		// can read any

		FormulaPart2 range = null;
		// Token class flags from the reader are passed on and ORed into the written token byte.
		int options = order.getFlags();


		switch (order.peekToken())
		{
			// reference tokens
			case 58:
			case 90:
			case 122:
				range = order.readRef(context);
				break;
			// area tokens
			case 59:
			case 91:
			case 123:
				range = order.readArea(context);
				break;
			default:
				data.setError((byte) 23, context.isBiff8());
				return;
		}

		// hope that one and only next no more
		if (order.hasMore())
		{
			data.setError((byte) 23, context.isBiff8());
			return;
		}

		// correspond with links of workbook
		Ref3D rng = range.locate(context);

		// The reference may point at a sheet other than the current one only if that sheet's kind
		// is 1.
		if ((rng.sheetIndex & 0xffff) != context.getBook().getCurrentIndex() &&
			context.getBook().getSheets().getAt(rng.sheetIndex & 0xffff).getKind() != 1)
		{
			data.setError((byte) 23, context.isBiff8());
			return;
		}

		int first = rng.firstIndex & 0xffff;

		// A first index of 0xffff is rejected before it is used to look up a sheet.
		if (first == 0xffff)
		{
			data.setError((byte) 23, context.isBiff8());
			return;
		}

		// The book sheet is matched by name, so the stored indices are positions in the owner's
		// list, not in the book.
		int sheetIndex = owner.indexOfName(context.getBook().get(first).getName());

		if (sheetIndex < 0)
		{
			data.setError((byte) 23, context.isBiff8());
			return;
		}

		// Equal raw first and last indices give a single-sheet ref, with both ends set to
		// sheetIndex.
		if (rng.firstIndex == rng.lastIndex)
		{
			writeReference(range,
				new Ref3D(index0, sheetIndex, sheetIndex), context.isBiff8(), options);
			return;

		}

		int last = rng.lastIndex & 0xffff;

		if (last == 0xffff)
		{
			data.setError((byte) 23, context.isBiff8());
			return;
		}

		// For a sheet span, the last sheet is mapped the same way; if it is not found, control
		// falls through to error 23.
		int last1 = owner.indexOfName(context.getBook().get(last).getName());

		if (last1 >= 0)
		{
			writeReference(range,
				new Ref3D(index0, sheetIndex, last1), context.isBiff8(), options);
			return;
		}

		data.setError((byte) 23, context.isBiff8());
	}

	/**
	 * Encodes one token after a zeroed header of 2 bytes (biff8) or 4, whose first byte holds the
	 * payload size: 9 for a single cell and 13 for an area. Rows and columns are stored as 16-bit
	 * values.
	 */
	private void writeReference(FormulaPart2 range, Ref3D link, boolean biff8, int options)
	{
		if (range.isSingle())
		{
			// Rows above 0xffff do not fit the 16-bit field.
			if (range.getFirstRow() > 0xffff)
			{
				data.setError((byte) 23, biff8);
				return;
			}

			int leading = biff8 ? 2 : 4;

			// size fixed to 9
			byte[] chunk = new byte[leading + 9];

			data.bytes = chunk;
			chunk[0] = 9;

			// token with its class bits
			chunk[leading] = (byte) (0x1a | options);

			// write first and last sheet index
			ShortWriter.write(chunk, leading + 1, (short) (link.firstIndex & 0xffff));
			// Layout after the header: the token at +0, first and last sheet at +1 and +3, the row
			// at +5 and the column at +7.
			ShortWriter.write(chunk, leading + 3, (short) (link.lastIndex & 0xffff));

			// write reference
			ShortWriter.write(chunk, leading + 5, (short) range.getFirstRow());
			ShortWriter.write(chunk, leading + 7, (short) range.getFirstColumn());
		}
		else
		{
			// rows out of range, then write #REF!
			if (range.getFirstRow() > 0xffff || (
					range.getLastRow() > 0xffff &&
					 (range.getLastRow() != 0xfffff || range.getFirstRow() != 0)))
			{
				// Reached when the first row is above 0xffff, or the last row is above 0xffff and
				// is not exactly 0xfffff with first row 0. Example: rows 0..0xfffff pass, while
				// rows 5..0xfffff are an error.
				data.setError((byte) 0x17, biff8);
				return;
			}

			int leading = biff8 ? 2 : 4;

			byte[] chunk = new byte[leading + 13];

			data.bytes = chunk;
			chunk[0] = 13;

			// token with its class bits
			chunk[leading] = (byte) (0x1b | options);

			ShortWriter.write(chunk, leading + 1, (short) (link.firstIndex & 0xffff));
			ShortWriter.write(chunk, leading + 3, (short) (link.lastIndex & 0xffff));

			// write reference
			ShortWriter.write(chunk, leading + 5, (short) range.getFirstRow());
			// Rows go at +5 and +7 and columns at +9 and +11; the short cast stores a last row of
			// 0xfffff as 0xffff.
			ShortWriter.write(chunk, leading + 7, (short) range.getLastRow());
			ShortWriter.write(chunk, leading + 9, (short) range.getFirstColumn());
			ShortWriter.write(chunk, leading + 11, (short) range.getLastColumn());
		}

		// The bytes are already written; an error part only clears the decoded ref.
		if (range.isRefError())
		{
			data.ref = null;
			return;
		}

		// The decoded ref combines the token flags with the range bound to the link.
		data.ref = new ByteStream(options, range.withRef(link));
	}

	// endregion

	// region Formula Reading Methods

	/**
	 Reads the stored reference of this instance as a cell value.
	 */
	CellValue readFormula(FormulaResult walker)
	{
		// Finds the owner's position in the book's sheets to get the sheet index used when
		// resolving links.
		return readFormulaFrom(data.bytes, walker, owner.indexOf(walker.getBook().getSheets()));
	}

	CellValue readFormulaAt(FormulaResult walker, int sheetIndex)
	{
		return readFormulaFrom(data.bytes, walker, sheetIndex);
	}

	/**
	 * Reverse of writeReference: reads the token at offset head (2 for biff8, else 4) and rebuilds
	 * a linked reference or an error value.
	 */
	static CellValue readFormulaFrom(byte[] data, FormulaResult walker, int sheetIndex)
	{
		int head = walker.isBiff8() ? 2 : 4;
		// Null bytes, or nothing past the header, give UNKNOWN.
		if (data != null && data.length > head)
		{
			switch (data[head])
			{
				// reference tokens
				case 58:
				case 90:
				case 122:
					{
						Biff8TokenReader reader = new Biff8TokenReader();
						reader.load(data, 4 + head, 5 + 4 + head);

						FormulaPart2 range = reader.parseRef(walker.baseRow, walker.baseCol);

						// Sheet indices are read at +1 and +3 after the token, matching the write
						// layout.
						int link0 = ByteConverter2.readInt16(data, 1 + head) & 0xffff;
						int link1 = ByteConverter2.readInt16(data, 1 + 2 + head) & 0xffff;

						// A known link yields a link index, turned into a sheet index when the
						// walker kind is 3; otherwise a raw Ref3D of sheetIndex and the two
						// indices is used.
						int index0 = walker.getBook().getReferences().findIndex(sheetIndex, link0, link1, false);
						if (index0 > -1)
						{
							if (walker.getKind() != 3)
							{
								return new ByteStream(ChunkFactory.create(data[head]),
									range.withRef(index0));
							}

							return new ByteStream(ChunkFactory.create(data[head]),
								range.withRef(walker.getBook().getReferences().toSheetIndex(index0)));
						}

						return new ByteStream(ChunkFactory.create(data[head]),
							range.withRef(new Ref3D(sheetIndex, link0, link1)));
					}
				// area tokens
				case 59:
				case 91:
				case 123:
					{
						Biff8TokenReader reader = new Biff8TokenReader();
						// The reader span here is 8 bytes, against 5 for a single reference.
						reader.load(data, 4 + head, 5 + 8 + head);

						FormulaPart2 range = reader.parseArea(walker.baseRow, walker.baseCol).toPart();

						int link0 = ByteConverter2.readInt16(data, 1 + head) & 0xffff;
						int link1 = ByteConverter2.readInt16(data, 1 + 2 + head) & 0xffff;

						int index0 = walker.getBook().getReferences().findIndex(sheetIndex, link0, link1, false);
						if (index0 > -1)
						{
							if (walker.getKind() != 3)
							{
								return new ByteStream(ChunkFactory.create(data[head]),
									range.withRef(index0));
							}

							return new ByteStream(ChunkFactory.create(data[head]),
								range.withRef(walker.getBook().getReferences().toSheetIndex(index0)));
						}

						return new ByteStream(ChunkFactory.create(data[head]),
							range.withRef(new Ref3D(sheetIndex, link0, link1)));
					}
				// These token values are recognized but decode to UNSUPPORTED.
				case 60:
				case 61:
				case 92:
				case 93:
				case 124:
				case 125:
					return ErrorValue.UNSUPPORTED;
				// For the error token, the code is the byte right after it; setFormulaWithFlag
				// writes this form.
				case 28:
					// error constant present
					return ErrorValue.forCode(data[head + 1]);
				default:
					return ErrorValue.UNKNOWN;
			}
		}

		return ErrorValue.UNKNOWN;
	}

	// endregion

	// region Methods

	int getOptions()
	{
		return data.flags;
	}

	void setOptions(int value)
	{
		data.flags = value;
	}

	byte[] getData()
	{
		return data.bytes;
	}

	void setData(byte[] chars)
	{
		data.bytes = chars;
	}

	// region Internal Methods

	boolean isShared()
	{
		// Bits of data.flags are tested over the low 16: 0x1 shared, 0x2 always-calc, 0x4
		// clear-on-open, 0x8 start-of-range and 0x10 in isFlagSet.
		return ((data.flags & 0xffff) & 0x1) != 0;
	}

	boolean isStartOfRange()
	{
		return ((data.flags & 0xffff) & 0x8) != 0;
	}

	void setStartOfRange(boolean value)
	{
		if (value)
		{
			data.flags |= 0x8;
		}
		else
		{
			// The 0xfff7 mask also clears every bit above the low 16, unlike the ~0x2 and ~0x4
			// masks below.
			data.flags &= 0xfff7;
		}
	}

	boolean isFlagSet()
	{
		return ((data.flags & 0xffff) & 0x10) != 0;
	}

	boolean isAlwaysCalc()
	{
		return ((data.flags & 0xffff) & 0x2) != 0;
	}

	void setAlwaysCalc(boolean value)
	{
		if (value)
		{
			data.flags |= 0x2;
		}
		else
		{
			data.flags &= ~0x2;
		}
	}

	boolean isClearOnOpen()
	{
		return ((data.flags & 0xffff) & 0x4) != 0;
	}

	void setClearOnOpen(boolean value)
	{
		if (value)
		{
			data.flags |= 0x4;
		}
		else
		{
			data.flags &= ~0x4;
		}
	}

	/**
	 * Stores the text with fixed bytes: a size-2 header, then 0x1C (28, the error token
	 * readFormulaFrom handles) and code 0x1D. The four-byte form widens the header to match head 4
	 * in readFormulaFrom.
	 */
	void setFormulaWithFlag(String formula, boolean fourByteLength)
	{
		data.formula = formula;

		if (fourByteLength)
		{
			data.bytes = new byte[]{0x2, 0x0, 0x0, 0x0, 0x1C, 0x1D};
		}
		else
		{
			data.bytes = new byte[]{0x2, 0x0, 0x1C, 0x1D};
		}
	}

	// endregion

	// endregion
}
