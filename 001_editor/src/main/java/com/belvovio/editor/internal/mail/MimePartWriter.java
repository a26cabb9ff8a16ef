/*
 * Writes a MIME multipart body to a base stream one part at a time. Headers and boundary lines
 * build up in an in-memory ByteWriter and reach the base stream only through flushBuffer.
 * beginContent flushes them and returns a possibly encoding stream whose close callback resets the
 * state for the next part. Per part the calls go addHeader or setHeaders, then beginContent,
 * writes, and closing the returned stream; finish comes last, writing the closing delimiter and
 * closing the base stream.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class MimePartWriter extends ResponseBase
{

	final static byte[] dashes = new byte[] { 45, 45 };
	final private EventHandler closeHandler;
	final private Stream baseStream;
	// Used to buffer a single MIME part.
	final private ByteWriter buffer;
	final private int maxLineLength;
	private Logger logger;
	/**
	 * Line terminator, CR LF by default, used in every boundary and header line; writeBytes
	 * replaces it and getContent returns it.
	 */
	private byte[] newline = new byte[] { 13, 10 };
	private byte[] boundary;
	private boolean boundaryPending = true;
	private boolean inContent;
	private Stream contentStream;
	private String pendingLine;

	MimePartWriter(Stream stream, String boundary, Logger logger)
	{
		this(stream, boundary, null, 78);
		this.logger = logger;
	}

	/**
	 * Rejects a null base stream and a maximum line length below 40; a null boundary is replaced
	 * by a newly generated one before its ASCII bytes are stored.
	 */
	MimePartWriter(Stream baseStream, String boundary, String pendingLine, int maxLineLength)
	{
		this.buffer = new ByteWriter();
		if (baseStream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		this.baseStream = baseStream;
		if (boundary == null)
			boundary = MimeMultipart.createBoundary(true);
		if (maxLineLength < 40)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}), Integer.valueOf(maxLineLength), "Maximum line length too small.");
		}

		this.maxLineLength = maxLineLength;
		this.closeHandler = new EventHandler()
		{
			@Override
			public void invoke(Object sender, EventArgs e)
			{
				onContentClosed(sender, e);
			}
		};
		this.boundary = TextEncoding.getAscii().getBytes(boundary);
		this.pendingLine = pendingLine;
	}

	@Override
	void finish()
	{

		buffer.writeBytes(newline);
		buffer.writeBytes(dashes);
		buffer.writeBytes(boundary);
		buffer.writeBytes(dashes);
		buffer.writeBytes(newline);
		flushBuffer();

		baseStream.close();
	}

	/**
	 * Encoding 2 selects seven-bit, 0 quoted-printable and 1 base64 output, the last two wrapped
	 * at maxLineLength; any other value, such as the 3 from openStream, writes straight to the
	 * base stream.
	 */
	final Stream beginContent(int contentEncoding)
	{
		// Can't write header information while processing content.
		if (inContent)
		{
			throw new InvalidOperationException("This operation cannot be performed while in content.");
		}
		inContent = true;
		startPart();
		// Always one blank line between the headers and the content.
		buffer.writeBytes(newline);
		flushBuffer();
		// Closing the returned stream allows a new part to be written.
		Stream stream = baseStream;
		if (contentEncoding == 2)
		{
			stream = new SevenBitStream(stream);
		}
		else if (contentEncoding == 0)
		{
			stream = new QuotedPrintableStream(stream, maxLineLength);
		}
		else if (contentEncoding == 1)
		{
			stream = new Base64Stream(stream, maxLineLength);
		}

		NotifyingStream result = new NotifyingStream(stream, closeHandler);

		contentStream = result;
		return result;
	}

	@Override
	Stream openStream()
	{
		return beginContent(3);
	}

	/**
	 * Headers are only buffered here; they reach the base stream when beginContent or finish
	 * flushes.
	 */
	@Override
	void addHeader(String header, String value, boolean raw)
	{
		ContractAssert.assertTrue(header != null);
		if (value == null)
			value = "";

		// Can't write header information while processing content.
		if (inContent)
		{
			throw new InvalidOperationException("This operation cannot be performed while in content.");
		}

		startPart();

		buffer.writeString(header);
		buffer.writeString(": ");

		// The offset is the header name length plus the terminator length, so with the default 78
		// and a seven-character name the first segment may reach 69 characters before it is cut.
		writeWrapped(value, header.length() + newline.length);

		buffer.writeBytes(newline);
	}

	@Override
	void setHeaders(HeaderCollection headerCollection)
	{
		ContractAssert.assertTrue(headerCollection != null);

		for (String name : headerCollection)
		{
			String value = headerCollection.get_Item(name);
			addHeader(name, value, true);
		}
	}

	@Override
	byte[] getContent()
	{
		return newline;
	}

	@Override
	void writeBytes(byte[] value)
	{
		this.newline = value;
	}

	/**
	 * Close events from any stream other than the current content stream are ignored, so a stale
	 * stream cannot reset the writer.
	 */
	private void onContentClosed(Object sender, EventArgs em)
	{
		if (contentStream != sender)
		{
			return;
		}

		contentStream.flush();
		contentStream = null;
		boundaryPending = true;
		inContent = false;
	}

	private void startPart()
	{
		if (pendingLine != null)
		{
			buffer.writeString(pendingLine);
			pendingLine = null;
		}

		if (boundaryPending)
		{
			buffer.writeBytes(newline);
			buffer.writeBytes(dashes);
			buffer.writeBytes(boundary);
			buffer.writeBytes(newline);
			boundaryPending = false;
		}
	}

	@Override
	Logger getLogger()
	{
		return logger;
	}

	/**
	 * With a logger set, the buffered bytes are also decoded as UTF-8 and logged before being
	 * written; an empty buffer does nothing.
	 */
	final void flushBuffer()
	{
		if (buffer.getPosition() > 0)
		{
			if (logger != null)
			{
				String text = TextEncoding.getUtf8().getString(buffer.getBuffer(), 0, buffer.getPosition());
				logger.write(text);
			}

			baseStream.write(buffer.getBuffer(), 0, buffer.getPosition());
			buffer.reset();
		}
	}

	private void writeWrapped(String value, int offset)
	{
		int currentPosition = 0, segmentStart = 0, lastBreakPosition = 0;
		boolean isAscii = true;

		while (true)
		{
			if (currentPosition < value.length() && value.charAt(currentPosition) > 127)
			{
				isAscii = false;
			}

			// End of value
			if (currentPosition == value.length())
			{
				if (currentPosition - segmentStart > 0)
				{
					if (isAscii)
					{
						buffer.writeStringRange(value, segmentStart, currentPosition - segmentStart);
					}
					else
					{
						// Once any character above 127 has been seen, the final segment goes
						// through the writer's encoding instead of as a plain range.
						buffer.writeStringEncoded(value, segmentStart, getEncoding());
					}
				}

				break;
			}

			// Whitespace
			if (value.charAt(currentPosition) == ' ' || value.charAt(currentPosition) == '\t')
			{
				// Over the wrapping point.
				if (currentPosition - segmentStart >= maxLineLength - offset)
				{
					// Offset should only apply once.
					offset = 0;

					// Hit a word that wrapped.
					if (lastBreakPosition == segmentStart)
					{
						lastBreakPosition = currentPosition;
					}

					// At a space or tab past the limit the segment ends at the previous
					// whitespace, moving the current word to the next segment; with no earlier
					// whitespace in the segment it ends here. Zeroing the offset means only the
					// first segment is shortened by the header name.
					buffer.writeStringRange(value, segmentStart, lastBreakPosition - segmentStart);
					segmentStart = lastBreakPosition;
				}

				lastBreakPosition = currentPosition;
			}

			currentPosition++;
		}
	}
}
