/*
 * Text writer that appends all output to a TextBuilder2, either one passed in or a new one, and
 * reports Unicode as its encoding. After close or dispose runs, a closed flag makes each write
 * overload throw ObjectDisposedException. toString and getBuilder still expose the text gathered
 * so far.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class StringBuilderWriter extends BaseTextWriter {

    /**
     * The same object is returned by getBuilder, so text that callers append through it also shows
     * up in toString.
     */
    private final TextBuilder2 builder;
    /**
     * Set by dispose and close. It is checked first in every write overload.
     */
    private boolean closed;

    public StringBuilderWriter() {
        this(new TextBuilder2());
    }

    public StringBuilderWriter(FormatProvider formatProvider) {
        this(new TextBuilder2(), formatProvider);
    }

    public StringBuilderWriter(TextBuilder2 textBuilder) {
        this(textBuilder, null);
    }

    public StringBuilderWriter(TextBuilder2 textBuilder, FormatProvider formatProvider) {
        // A null builder is rejected. A null formatProvider is allowed and is stored as is in the
        // inherited internalFormatProvider field.
        if (textBuilder == null) {
            throw new ArgumentNullException("sb");
        }
        builder = textBuilder;
        internalFormatProvider = formatProvider;
    }

    @Override
    public TextEncoding getEncoding() {
        return TextEncoding.getUnicode();
    }

    @Override
    public void close() {
        // Going through dispose(true) lets the base class's disposal run before the flag is set.
        dispose(true);
        closed = true;
    }

    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
        closed = true;
    }

    public TextBuilder2 getBuilder() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    @Override
    public void write(char value) {
        if (this.closed) {
            throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");
        }
        builder.append(value);
    }

    @Override
    public void write(String value) {
        if (this.closed) {
            throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");
        }
        builder.append(value);
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        if (this.closed) {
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
        // Index and count are already known to be non-negative here, so buffer.length - count
        // cannot overflow the way index + count could. With a length of 10, an index of 8 and a
        // count of 5, 10 - 5 = 5 < 8, so the call throws.
        if (index > buffer.length - count) {
            throw new ArgumentException("index + count > buffer.Length");
        }
        builder.append(buffer, index, count);
    }
}
