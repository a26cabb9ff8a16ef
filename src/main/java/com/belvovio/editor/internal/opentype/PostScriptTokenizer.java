package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Represents tokenizer for PostScript data stream.
 */
public class PostScriptTokenizer extends LookupNode {
	/**
	 * Cursor to current token.
	 */
	private String token;

	public final String getCursor() {
		return token;
	}

	// accumulator of token data
	private TextBuilder2 buffer;

	/**
	 * Creates a new instance.
	 *
	 * @param root
	 *            Context parser below this node.
	 * @param buffer
	 *            Buffer containing PostScript data.
	 */
	public PostScriptTokenizer(LookupNode root, byte[] buffer) {
		super(root, buffer);
		inputPatterns = new byte[0][];
		// The delimiters are space, '{', '[', CR and LF.
		patterns = new byte[][] {
				TextEncodings.getDefault().getBytes(" "),
				TextEncodings.getDefault().getBytes("{"),
				TextEncodings.getDefault().getBytes("["),
				TextEncodings.getDefault().getBytes("\r"), TextEncodings.getDefault().getBytes("\n") };
		this.buffer = new TextBuilder2();

	}

	/**
	 * Tokenizer reset.
	 */
	@Override
	public void reset() {
		// Starts a fresh buffer so the next token carries no earlier bytes.
		token = null;
		buffer = new TextBuilder2();

		super.reset();
	}

	/**
	 * Always allow consuming any amount of character for tokens.
	 */
	@Override
	protected boolean matchPattern(int index, byte[][] pattern, int[] resume) {
		// An empty pattern with resume at the same index means no bytes are skipped before a
		// match.
		resume[0] = index;
		pattern[0] = new byte[0];

		return true;
	}

	/**
	 * Match any un-matched tokens.
	 */
	@Override
	protected byte[] matchAt(int index, int[] newIndex) {
		byte[] result = super.matchAt(index, newIndex);

		// consume ONLY remaining bytes (e.g. token isn't followed by
		// delimiter)
		if (result != null
				&& (data[newIndex[0]] & 0xff) != (TextEncodings.getDefault().getBytes(" ")[0] & 0xff)
				&& (data[newIndex[0]] & 0xff) != (TextEncodings.getDefault().getBytes("\r")[0] & 0xff)
				&& (data[newIndex[0]] & 0xff) != (TextEncodings.getDefault().getBytes("\n")[0] & 0xff)) {
			// ignore matched token
			newIndex[0] = index - 1; // -1, otherwise used by advance
		}

		return result;
	}

	/**
	 * Hook method called for each character. Appends the token, excluding
	 * delimiters.
	 */
	@Override
	protected void advance(int index) {
		// Only spaces (32) are dropped, so CR and LF reach the buffer.
		if ((data[index] & 0xff) != 32) {
			buffer.append(
					TextEncodings.getDefault().getString(new byte[] { data[index] }));
		}

		super.advance(index);
	}

	/**
	 * Hook method called at the end of data. Collects remaining token chars.
	 */
	@Override
	protected void finish() {
		// Keeps whatever is buffered as the token, even an empty string, and stops further
		// searching.
		token = buffer.toString();

		// no more searches
		this.setEnabled(false);

		super.finish();
	}
}
