package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lexers.UnitLexer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Arrays;

/**
 * Abstract base tokenizer
 */
public abstract class AbstractTokenizer implements Disposable
{
	private StringReader2 reader;
	private final String input;
	/**
	 * Every character read stays in this buffer for the life of the tokenizer, so token offsets
	 * are absolute. It starts at 128 chars and doubles when full: 128, 256, 512.
	 */
	private char[] buffer = new char[128];
	private int bufferLength;
	protected int tokenType;
	private int tokenStart;
	private int tokenEnd;
	protected int currentChar;
	private final boolean skipWhitespace;

	/**
	 * Constructs new tokenizer for specified input.
	 * 
	 * @param input         Input text
	 * @param skipWhitespace Skip whitespace
	 */
	protected AbstractTokenizer(String input, boolean skipWhitespace)
	{
		this.input = input;
		this.skipWhitespace = skipWhitespace;
		reader = new StringReader2(this.input);
		// The first character is read ahead here, so currentChar already holds it when scanToken
		// first runs.
		currentChar = readChar();
	}

	/**
	 * Constructs new tokenizer for specified input.
	 * 
	 * @param input        Input token
	 */
	protected AbstractTokenizer(TreeNode input)
	{
		// Tokenizers built from a tree node never skip spaces.
		this(input.getText(), false);
	}

	public String getInput()
	{
		return input;
	}

	public static AbstractTokenizer create(TreeNode input)
	{
		return new UnitLexer(input);
	}


	public char[] getBuffer()
	{
		return buffer;
	}

	protected static final int EOF = -1;

	/**
	 * Gets the current token text.
	 * 
	 * @return Current token text
	 */
	public String getTokenText()
	{
		return StringUtils.fromChars(buffer, tokenStart, tokenEnd - tokenStart);
	}

	/**
	 * Gets next token.
	 * 
	 * @return The next token.
	 */
	public int nextToken()
	{
		// The current character is already buffered and starts the new token, hence the minus one.
		// Right after construction bufferLength is 1, so tokenStart is 0.
		tokenStart = bufferLength - 1;

		scanToken();

		// Characters read ahead past the token are left out by subtracting getLookahead(). With
		// the default of 0, the token runs to the last buffered char.
		tokenEnd = bufferLength - getLookahead();

		return tokenType;
	}

	/**
	 * Scans the next token.
	 */
	protected abstract void scanToken();

	/**
	 * Dispose the resources used by the tokenizer.
	 */
	@Override
	public void dispose()
	{
		if (reader != null)
		{
			reader.dispose();
			reader = null;
		}
	}


	/**
	 * Gets input advance.
	 * 
	 * @return Input advance.
	 */
	protected int getLookahead()
	{
		return 0;
	}

	/**
	 * Reads the next character from stream.
	 * 
	 * @return Next character.
	 */
	protected int readChar()
	{
		currentChar = reader.read();
		// Only the space character is skipped, never tabs or newlines. Skipped spaces never reach
		// the buffer.
		if (skipWhitespace && currentChar == ' ')
		{
			do
			{
				currentChar = reader.read();
			} while (currentChar == ' ');
		}

		// EOF is not stored, so bufferLength stops growing once the input is exhausted.
		if (currentChar == AbstractTokenizer.EOF)
		{
			return currentChar;
		}

		if (bufferLength == buffer.length)
		{
			buffer = Arrays.copyOf(buffer, buffer.length + buffer.length);
		}

		buffer[bufferLength++] = (char) currentChar;
		return currentChar;
	}

	/**
	 * Reads to EOF, buffering everything that is left.
	 */
	protected void skipRemaining()
	{
		do
		{
			readChar();
		}
		while (currentChar != AbstractTokenizer.EOF);
	}
}
