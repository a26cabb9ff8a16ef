package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Arrays;

/** 
 Represents a reader of parsed {@code ComponentValue} objects. Works similarly to {@code StringCursor}, but operating on specified {@code ComponentValue} sequence
 instead of a String.
 
*/
public final class ComponentValueReader
{
	/** 
	 EoF indicator value for {@code ComponentValue}
	*/
	private static final ComponentValue EOF_VALUE = null;
	/** 
	 {@code ComponentValue} source, that is read by current {@code ComponentValueReader}. It is a top-level list of data, i.e. list of root {@code ComponentValue} of a document
	*/
	private final List<ComponentValue> values;
	/** 
	 Current position in the {@code ComponentValueReader#values}
	*/
	private int position;

	/** 
	 Initializes a new instance of the {@code ComponentValueReader} class
	 
	 @param data A list of root {@code ComponentValue} to be read by this instance
	*/
	public ComponentValueReader(List<ComponentValue> data)
	{
		// Non-empty input is required because getSpan reads the first and last items without
		// further checks.
		if (CollectionUtils.isEmpty(data))
		{
			throw new ArgumentException("Input list cannot be NULL or empty", "data");
		}

		// The list is held by reference, so the reader walks the caller's list and later changes
		// to it show through.
		this.values = data;
	}

	/** 
	 Initializes a new instance of the {@code ComponentValueReader} class, using a parsed {@code SimpleBlock#getValues} collection as a data source for this instance
	 
	 @param source {@code SimpleBlock} with non-empty {@code SimpleBlock#getValues} collection
	*/
	public ComponentValueReader(SimpleBlock source)
	{
		if (source == null)
		{
			throw new NullPointerException("source");
		}
		if (CollectionUtils.isEmpty(source.getValues()))
		{
			throw new ArgumentException("Internal error - a collection of ComponentValue items inside the specified SimpleBlock should not be NULL or empty", "source");
		}

		this.values = source.getValues();
	}

	/** 
	 Gets the text span of the current data element
	*/
	public final TextSpan getSpan()
	{
		// Covers the whole list regardless of the cursor position.
		return TextSpan.fromRange(this.values.get_Item(0).getLocation().getBaseString(), this.values.get_Item(0).getLocation().getStartIndex(), this.values.get_Item(this.values.size() - 1).getLocation().getEndIndex());
	}

	/** 
	 A boolean value indicating of the current cursor position is at the beginning
	 of {@code ComponentValue} collection, it means that no tokens were consumed yet
	*/
	public final boolean isAtStart()
	{
		return this.position == 0;
	}

	/** 
	 A boolean value indicating of the current cursor position is at
	 the end of a {@code ComponentValue} collection
	*/
	public final boolean isEof()
	{
		// position runs from 0 to values.size() and counts consumed items; the current item sits
		// at position - 1.
		return this.position == this.values.size();
	}

	/** 
	 Gets 0-based position of the current cursor position inside the data values range
	*/
	public final int getCurrentPosition()
	{
		return isAtStart() ? -1 : this.position - 1;
	}

	/** 
	 Gets 0-based position of the current cursor 1+ position, i.e. the number of meaningful components was read by the current cursor
	*/
	public final int getPosition()
	{
		return this.position;
	}

	/** 
	 Advances on step forward and returns the next available {@code ComponentValue}
	 
	 @return The next available {@code ComponentValue} inside the values collection, or 
	 {@code null} if the end of the data collection is reached.
	*/
	public final ComponentValue next()
	{
		if (isEof())
		{
			// EOF_VALUE is null, so callers test for null to detect the end.
			return ComponentValueReader.EOF_VALUE;
		}

		final ComponentValue result = this.values.get_Item(this.position);
		this.position++;

		return result;
	}

	/** 
	 Advances the specified number of steps over the data collection, stopping at the end of the collection
	 
	 @param count Number of elements to be moved over
	 @return Always {@code false}.
	*/
	public final boolean advance(int count)
	{
		if (count < 0)
		{
			throw new IllegalArgumentException("count");
		}

		if (isEof())
		{
			return false;
		}

		// Overshooting clamps to the end: with 3 items at position 1, advance(5) leaves position
		// at 3.
		if (this.position + count >= this.values.size())
		{
			this.position = this.values.size();
			return false;
		}

		this.position += count;
		return false;
	}

	/** 
	 Returns a current data element without advancing on step forward over the data collection
	 
	 @return Current element of {@code ComponentValue} collection, or 
	 {@code null} references if the cursor is at the beginning of the data collection
	*/
	public final ComponentValue current()
	{
		return isAtStart() ? null : this.values.get_Item(this.position - 1);
	}

	/** 
	 Returns the next element of {@code ComponentValue} collection without advancing on step forward over the data collection
	 
	 @return The next available data element, or
	 {@code null}, if none of elements are available
	*/
	public final ComponentValue peekNext()
	{
		return isEof() ? ComponentValueReader.EOF_VALUE : this.values.get_Item(this.position);
	}

	/** 
	 Returns the data element at the specified offset from the current position (number of steps to be advanced over the collection)
	 This method does not change the state of the current {@code ComponentValueReader} instance
	 
	 @param offset Number of data elements from the current one. A negative defined value denotes a previous element, whereas a positive value denotes a next element
	 @return Returns  {@code ComponentValue} instance at the specified distance from the current element data position;
	 or returns a 'null' reference, if no element has been found at the specified distance from the current position.
	*/
	public final ComponentValue peekAt(int offset)
	{
		if (offset == 0)
		{
			return current();
		}

		if (offset < 0)
		{
			// Offsets count from the current (last consumed) item. At position 3 the current index
			// is 2, so peekAt(-2) gives index 0 and peekAt(-3) gives null.
			if (isAtStart() || (getPosition() + offset < 1))
			{
				return null;
			}

			return this.values.get_Item(this.getCurrentPosition() + offset);
		}

		// Before any read getCurrentPosition is -1, so peekAt(1) returns the first item, the same
		// as peekNext.
		if (isEof() || (this.getCurrentPosition() + offset >= this.values.size()))
		{
			return ComponentValueReader.EOF_VALUE;
		}

		return this.values.get_Item(this.getCurrentPosition() + offset);
	}

	/** 
	 Moves the cursor back by the specified number of steps, not further than the beginning of the data collection.
	 
	 @param steps Number of steps to be moved back. Must be a non-negative value
	 @return The number of steps the cursor has actually moved back related to the original position of the cursor.
	*/
	public final int rewind(int steps)
	{
		if (steps < 0)
		{
			throw new IllegalArgumentException("stepsNumber");
		}

		if ((steps == 0) || isAtStart())
		{
			return 0;
		}

		final int oldPosition = this.position;
		int newPosition = oldPosition - steps;
		// Clamped at 0; the return value tells how far the cursor really moved.
		newPosition = newPosition >= 0 ? newPosition : 0;
		this.position = newPosition;
		return oldPosition - newPosition;
	}

	/** 
	 Seeks over the data collection to a position of the specified token type, from the current cursor position
	 
	 @param targetTokenType Type of token to seek for
	 @param consume {@code true} to seek with consume, i.e. if a defined token type is found, the cursor position will
	 move to the next after the found token element; {@code false}, then the cursor will stop at a found element (not advancing to the next one)
	 @return A boolean value indicating of successful seek. {@code true}, if the specified token type was found after the current position; otherwise - {@code false}
	*/
	public final boolean seekToType(int targetTokenType, boolean consume)
	{
		if (isEof())
		{
			return false;
		}

		final int position1 = this.values.findIndex(this.position, new Predicate<ComponentValue>()
		{
			public boolean invoke(ComponentValue arg0)
			{
				// Only components of content type 0 are asked for a preserved token; all others
				// never match.
				return (arg0.getContentType() == 0) && (arg0.getPreservedToken().getType() == targetTokenType);
			}
		});

		// not found
		if (position1 == -1)
		{
			// A failed seek leaves the reader at the end, not where it started.
			this.position = this.values.size();
			return false;
		}

		// With consume the match becomes current(); without it, the match is what peekNext and
		// next return.
		this.position = consume ? position1 + 1 : position1;
		return true;
	}

	/** 
	 Seeks to a position of one of specified token type, from the current position of the cursor
	 
	 @param consume A boolean value indicating of the move should be done with consume.
	 If used, then a cursor position will be moved to the next value, after the found token. Otherwise, the cursor
	 position will be equal to the first element of specified set of target token types, or will move to EoF.
	 @param targetTokenTypes Set of acceptable token types to find after the current cursor position
	 @return Type of the found token, or 31 (the EoF token type) if EoF has been reached while seeking
	*/
	public final int seekToAnyType(boolean consume, int... targetTokenTypes)
	{
		if (CollectionUtils.isEmpty(Arrays.asList(new int[][]{targetTokenTypes})))
		{
			throw new ArgumentException("Collection of target token types cannot be NULL or empty", "targetTypes");
		}

		// A one-element array lets the anonymous predicate record the matched type, since Java
		// inner classes capture only effectively final locals.
		int[] found = new int[] { 31 };

		if (isEof())
		{
			return found[0];
		}

		final int position1 = this.values.findIndex(this.position, new Predicate<ComponentValue>()
		{
			public boolean invoke(ComponentValue arg0)
			{
				if (arg0.getContentType() != 0)
				{
					return false;
				}

				final int tokenType = arg0.getPreservedToken().getType();

				for (int targetType : targetTokenTypes)
				{
					if (targetType == tokenType)
					{
						// Each item has one type, so the order of targetTokenTypes does not change
						// which item is found.
						found[0] = targetType;
						return true;
					}
				}

				return false;
			}
		});

		// not found
		if (position1 == -1)
		{
			this.position = this.values.size();
			return found[0];
		}

		this.position = consume ? position1 + 1 : position1;

		// If 31 is passed as a target, a match on it looks like end-of-data and throws here.
		if (found[0] == 31)
		{
			throw new InvalidOperationException("Internal error - 'found' variable cannot be EOF-token type");
		}

		return found[0];
	}

	/** 
	 Consumes whitespace tokens, starting from the current cursor position
	 
	 @return A number of whitespace tokens has been consumed, while processing whitespace from the
	 current cursor position.
	*/
	public final byte consumeWhitespace()
	{
		byte result = 0;

		if (isEof())
		{
			return result;
		}

		while (!isEof())
		{
			final ComponentValue node = this.next();

			// EoF
			if (node == null)
			{
				break;
			}

			// Type 19 is what this method counts as whitespace.
			if ((node.getContentType() == 0) && (node.getPreservedToken().getType() == 19))
			{
				result++;
			}
			else
			{
				// The first non-whitespace item is put back so the next read returns it.
				this.rewind(1);
				break;
			}
		}

		return result;
	}

	/** 
	 Returns a boolean value indicating of the only thing that left to process in this {@code ComponentValueReader} is whitespace
	 
	 @return {@code True}, if only whitespace presents in the remaining declaration; otherwise, {@code false}
	*/
	public final boolean onlyWhitespaceRemaining()
	{
		if (this.isEof())
		{
			// An exhausted reader counts as having only whitespace left.
			return true;
		}

		for (int idx = this.position; idx < this.values.size(); idx++)
		{
			final ComponentValue value = this.values.get_Item(idx);

			// a non-token component is not whitespace
			if (value.getContentType() != 0)
			{
				return false;
			}

			// a token other than whitespace
			if (value.getPreservedToken().getType() != 19)
			{
				return false;
			}
		}

		return true;
	}

	/** 
	 Returns a boolean value indicating of the current position is the end of the current Declaration
	 
	 @return {@code True}, if the position is at the declaration end, i.e. the next token is semicolon, or the end of source;
	 otherwise, {@code false}
	*/
	public final boolean isAtDeclarationEnd()
	{
		// peekAt(1) is the next unconsumed item. Null means the list is exhausted, which also ends
		// the declaration.
		final ComponentValue cv = this.peekAt(1);

		return (cv == null) || ((cv.getContentType() == 0) && (cv.getPreservedToken().getType() == 23));
	}

	/** 
	 Returns a boolean value indicating of the current position is the end of the current Declaration,
	 with optional '!important' tokens between the cursor position and this end.
	 
	 @return {@code True}, if the position is at the declaration end, i.e. the next token is semicolon, or the end of source;
	 otherwise, {@code false}
	*/
	public final boolean isAtDeclarationEndOrImportant()
	{
		final ComponentValue cv1 = this.peekAt(1);

		if (cv1 == null)
		{
			return true;
		}

		if ((cv1.getContentType() == 0) && (cv1.getPreservedToken().getType() == 23))
		{
			return true;
		}

		if (cv1.getContentType() != 0)
		{
			return false;
		}
		if (cv1.getPreservedToken().getType() != 8)
		{
			return false;
		}
		// Only a '!' delimiter can start the important flag; other type 8 tokens fail.
		if (((DelimToken)cv1.getPreservedToken()).getChar() != '!')
		{
			return false;
		}

		final ComponentValue cv2 = this.peekAt(2);

		if (cv2 == null)
		{
			return false;
		}

		if (cv2.getContentType() != 0)
		{
			return false;
		}

		// At most one type 19 token may sit between '!' and the identifier, so "!important" and "!
		// important" both match.
		if (cv2.getPreservedToken().getType() == 19)
		{
			final ComponentValue cv3 = this.peekAt(3);

			if (cv3 == null)
			{
				return false;
			}
			if (cv3.getContentType() != 0)
			{
				return false;
			}
			if (cv3.getPreservedToken().getType() != 0)
			{
				return false;
			}

			// Nothing after the identifier is checked, so values following "!important" do not
			// change the result.
			return StringExtensions.equals("important", ((IdentToken)cv3.getPreservedToken()).getValue(), (short)4);
		}

		if (cv2.getPreservedToken().getType() == 0)
		{
			return StringExtensions.equals("important", ((IdentToken)cv2.getPreservedToken()).getValue(), (short)4);
		}

		return false;
	}
}
