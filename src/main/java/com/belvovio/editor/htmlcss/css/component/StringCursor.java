package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/** 
 * Represents a cursor as an input string that allows step over a sequence of characters and read them one by one with an ability to rewind back on
 * an arbitrary number of steps.
 * 
*/
public final class StringCursor
{
	/** 
	 Source String
	*/
	private final String source;
	/** 
	 Preserved start position of this {@code StringCursor}
	*/
	private final int startPosition;
	/** 
	 Current position of this {@code StringCursor}
	*/
	private int position;

	/** 
	 * Initializes a new instance of the {@code StringCursor} class
	 * 
	 * @param source               
	 *             Input source string
	 * @param initialPosition 
	 *             0-based start position inside the source string
	*/
	public StringCursor(String source, int initialPosition)
	{
		if (StringExtensions.isNullOrEmpty(source))
		{
			throw new ArgumentException("Source string cannot be NULL or empty", "source");
		}
		if (initialPosition < 0)
		{
			throw new IllegalArgumentException("Initial position is 0-based and cannot be negative");
		}
		// So a fresh cursor is never at EoF and always has at least one character to read.
		if (initialPosition >= source.length())
		{
			throw new IllegalArgumentException("Initial position cannot exceed the length of the input source string");
		}

		this.source = source;
		// startPosition bounds rewind, isAtStart and negative peeks.
		this.startPosition = initialPosition;
		this.position = initialPosition;
	}
	
	/** 
	 * Initializes a new instance of the {@code StringCursor} class starting at the beginning of the source string
	 * 
	 * @param source Input source string
	*/
	public StringCursor(String source)
	{
		this(source, 0);
	}

	/** 
	 Gets a source string holding the input for the current {@code StringCursor} 
	*/
	public final String getSource()
	{
		return this.source;
	}

	/** 
	 Gets a boolean value indicating of the current cursor position is at the beginning, just before a first character
	 of the source input. Means that no char was consumed yet.
	*/
	public final boolean isAtStart()
	{
		return this.position == this.startPosition;
	}

	/** 
	 Gets a boolean value indicating of the current cursor position has reached the end of the input source
	*/
	public final boolean isEof()
	{
		return this.position == this.source.length();
	}

	/** 
	 Gets 0-based position of the current cursor position inside the source string, or -1
	 if no char has been read yet.
	*/
	public final int getCurrentPosition()
	{
		// Returns -1 until something is read, even when the cursor starts mid-string; after that,
		// the index of the last consumed character.
		return isAtStart() ? -1 : this.position - 1;
	}

	/** 
	 Gets the number of characters read by the current cursor since its start position
	*/
	public final int getPosition()
	{
		if (isAtStart())
		{
			return 0;
		}

		if (isEof())
		{
			return this.source.length() - this.startPosition;
		}

		return this.position - this.startPosition;
	}

	/** 
	 Reads the next(!) char from the input source and advances the cursor
	 
	 @return The first not read char, or {@code Character.MAX_VALUE} at EoF
	*/
	public final char readChar()
	{
		if (isEof())
		{
			return Character.MAX_VALUE;
		}

		final char result = this.source.charAt(this.position);
		this.position++;

		return result;
	}

	/** 
	 Advances the specified number of positions in the source without reading the passed
	 char range
	 
	 @param count Number of positions to advance
	 @return {@code true}, if the cursor has not reached EoF after advancing; otherwise, {@code false}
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

		// Not clamped, so count must not exceed the characters left; readNumber only advances over
		// characters it has just peeked.
		this.position += count;
		return !isEof();
	}

	/** 
	 Returns a current(!) char, at cursor current position, without
	 moving the current cursor on step forward
	 
	 @return Current char, or {@code Character.MAX_VALUE} at EoF
	*/
	public final char peekChar()
	{
		if (isEof())
		{
			return Character.MAX_VALUE;
		}

		return this.source.charAt(this.position);
	}

	/** 
	 Returns a char at specified offset from the current position. The current cursor state does not change.
	 
	 @param offset Number of chars from the current one. A negative defined value denotes to a previous char, whereas a positive value denotes to a next char
	 @return Returns the char at the specified distance from the current char position;
	 or returns 0, if no previous char has been found at the specified distance from the current position.
	 {@code Character.MAX_VALUE} is returned when no next char is available at the specified positive offset.
	*/
	public final char peek(int offset)
	{
		if (offset == 0)
		{
			// Offset 0 is the last consumed character, not the next one; peek(1) returns what
			// peekChar returns.
			return previousChar();
		}

		if (offset < 0)
		{
			// After reading "ab" from the start, peek(-1) is 'a' and peek(-2) returns 0.
			if (isAtStart() || (getPosition() + offset < 1))
			{
				return (char)0;
			}

			return this.source.charAt(this.getCurrentPosition() + offset);
		}

		// Before any read the base is startPosition - 1, so peek(1) is the first character: for
		// "abc" from 0, peek(1) is 'a' and peek(2) is 'b'.
		final int currentPosition = isAtStart() ? this.startPosition - 1 : this.getCurrentPosition();

		if (isEof() || (currentPosition + offset >= this.source.length()))
		{
			return Character.MAX_VALUE;
		}

		return this.source.charAt(currentPosition + offset);
	}

	/** 
	 Returns a previous(!) char, at the previous cursor position.
	 This method does not change the current cursor position.
	 
	 @return Previous char at {@code StringCursor#getCurrentPosition}, or 0 if no char has been read yet
	*/
	public final char previousChar()
	{
		if (isAtStart())
		{
			return (char)0;
		}

		return this.source.charAt(this.position - 1);
	}

	/** 
	 Moves the cursor back by the specified number of steps, not further than the start position
	 
	 @param stepsNumber Number of steps to be moved back. Should be a non-negative value
	 @return The number of steps the cursor has actually moved back related to the original position of the cursor.
	*/
	public final int rewind(int stepsNumber)
	{
		if (stepsNumber < 0)
		{
			throw new IllegalArgumentException("stepsNumber");
		}

		if ((stepsNumber == 0) || isAtStart())
		{
			return 0;
		}

		final int oldPosition = this.position;
		int newPosition = oldPosition - stepsNumber;
		// Clamped at startPosition: with start 2 and position 4, rewind(5) moves back 2 and
		// returns 2.
		newPosition = newPosition >= this.startPosition ? newPosition : this.startPosition;
		this.position = newPosition;
		return oldPosition - newPosition;
	}

	/** 
	 Tries to seek the specified token sequence starting from the current position. If the token sequence is not found, the cursor moves to EoF
	 
	 @param consume {@code true} to move the cursor after the found token; {@code false} to stop at its beginning
	 @param token Token to search for
	 @return A boolean value indicating of the specified token was found. {@code true} is returned, if a token has been successfully found;
	 {@code false}, if a specified token sequence cannot be found
	*/
	public final boolean seekTo(String token, boolean consume)
	{
		if (StringExtensions.isNullOrEmpty(token))
		{
			throw new ArgumentException("Specified token cannot be NULL or empty", "token");
		}

		if (this.isEof())
		{
			return false;
		}

		final int index = StringExtensions.indexOf(this.source, token, this.position, (short)4);

		// not found
		if (index == -1)
		{
			// A failed seek leaves the cursor at EoF, not where it started.
			this.position = this.source.length();
			return false;
		}

		this.position = consume ? index + token.length() : index;
		return true;
	}
}
