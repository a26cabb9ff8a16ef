package com.belvovio.editor.internal.c.a.s.internal.rendering2;

import com.belvovio.editor.internal.dom.HtmlConstants;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.io2.MemoryDataSource;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderContext2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Render context whose input is a stream or a path; the reader is rebuilt whenever the path or the
 * encoding changes.
 */
public class TextStyle implements RenderContext2 {
    private SeekableStream stream;
    private String path;
    private TextReader2 reader;
    private String encodingName;

    /**
     * Gets the reader.
     *
     * @return The text reader.
     */
    @Override
    public final TextReader2 getReader() {
        return this.reader;
    }

    /**
     * Gets the stream.
     *
     * @return The input stream.
     */
    @Override
    public final SeekableStream getStream() {
        return this.stream;
    }

    /**
     * Gets the path.
     *
     * @return The rendering path.
     */
    @Override
    public final String getPath() {
        return this.path;
    }

    /**
     * Sets the path.
     *
     * @param value The rendering path.
     */
    @Override
    public final void setPath(String value) {
        // Setting the path always replaces the reader with a string reader, even when a stream is
        // held.
        this.path = value;
        this.reader = new MemoryDataSource(value);
    }

    /**
     * Sets the encoding name.
     *
     * @param value The character encoding name.
     */
    @Override
    public final void setEncoding(String value) {
        this.encodingName = value;
        // A stream takes precedence over the path; a null or empty encoding name falls back to the
        // default HTML encoding.
        if (this.stream != null) {
            TextEncodings encoding = StringHelper.isNullOrEmpty(this.encodingName) ? HtmlConstants.DEFAULT_ENCODING : ObjectFactory.createFromString(this.encodingName);
            this.reader = new LineReader(this.stream, encoding);
        } else if (this.path != null) {
            this.reader = new MemoryDataSource(this.path);
        }
    }

    /**
     * Disposes objects used by the instance of the
     * <see cref="TextStyle" />
     * class.
     */
    @Override
    public final void dispose() {
        // Only the reader is disposed; the stream is just dereferenced. Calling dispose twice is
        // harmless because the reader is cleared.
        this.stream = null;
        if (this.reader != null) {
            this.reader.dispose();
            this.reader = null;
        }
    }
}
