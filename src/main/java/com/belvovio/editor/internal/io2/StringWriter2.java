/*
 * Collects written characters in a TextBuilder2, either a fresh one or one supplied by the caller,
 * who keeps sharing it. Each write method throws once close or release has set the closed flag.
 * toString returns the builder's current contents at any time, including after closing, and the
 * reported encoding is always the default from TextEncodings.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class StringWriter2 extends TextWriter2 {
	/**
	 * Set by both close and release; each write method checks it before touching the builder.
	 */
	private boolean closed;
	private TextBuilder2 builder;

	public StringWriter2() {
		this(new TextBuilder2());
	}

	public StringWriter2(FormatProvider formatProvider1) {
		this(new TextBuilder2(), formatProvider1);
	}

	public StringWriter2(TextBuilder2 textBuilder1) {
		this(textBuilder1, null);
	}

	/**
	 * A null builder is rejected, but a null format provider is allowed and is what the
	 * single-builder constructor passes.
	 */
	public StringWriter2(TextBuilder2 sb, FormatProvider formatProvider1) {
		if (sb == null) {
			throw new ArgumentNullException("sb");
		}
		this.builder = sb;
		this.formatProvider = formatProvider1;
	}

	@Override
	public TextEncodings getEncoding() {
		return TextEncodings.getDefault();
	}

	@Override
	public void close() {
		// release(true) already sets closed, so the following assignment leaves the state
		// unchanged.
		release(true);
		closed = true;
	}

	@Override
	protected void release(boolean disp) {
		super.release(disp);
		closed = true;
	}

	@Override
	public String toString() {
		// Not guarded by closed, so the accumulated text stays readable after close.
		return builder.toString();
	}

	@Override
	public void writeChar(char ch) {
		if (closed) {
			throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");
		}
		builder.append(ch);
	}

	@Override
	public void writeString(String str) {
		if (closed) {
			throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");
		}
		builder.append(str);
	}

	@Override
	public void writeChars(char[] buffer, int index, int count) {
		if (closed) {
			throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");
		}
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		}
		if (index < 0) {
			throw new ArgumentOutOfRangeException("index", "< 0");
		}
		if (count < 0) {
			throw new ArgumentOutOfRangeException("count", "< 0");
		}
		// Checked as index > length - count so the sum cannot overflow: length 5, index 3, count 3
		// gives 3 > 2 and throws.
		if (index > buffer.length - count) {
			throw new ArgumentException("index + count > buffer.Length");
		}
		builder.appendChars(buffer, index, count);
	}
}
