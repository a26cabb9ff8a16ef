/*
 * Static helpers that copy bytes between streams and scan decoded text from a stream. copyTo and
 * copyStream move raw bytes through a fixed buffer. readUntil, readUntilAny and hasDataAfterWords
 * pull text through ChunkIterator, where hasNext reads one block into a shared buffer and next
 * decodes that block, so each next must follow exactly one hasNext. The search methods then set
 * the stream position from where the scan started, using the length of the text kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.util.Iterator;

public final class StreamHelper2 {
	private static final String ENCODING_NAME = "Windows-1250";
	private static final int NO_MATCH = -1;

	public static void copyTo(final Stream2 srcStream, final StreamContainer2 streamContainer)
	{
		if (srcStream == null)
			throw new ArgumentNullException("srcStream");
		if (streamContainer == null)
			throw new ArgumentNullException("streamContainer");

		long bytesCount = srcStream.getLength();
		// At most 1 MiB is read per pass, so a stream of 2,500,000 bytes is copied as 1,048,576,
		// 1,048,576 and 402,848 bytes.
		byte[] buffer = new byte[1048576];

		long bytesLeft = bytesCount;
		int position = 0;

		srcStream.setPosition(0);
		while (bytesLeft > 0)
		{
			int bytesToReadNow = (int)ExtendedMath.min(bytesLeft, 1048576L);
			// The source is repositioned before every read, so the copy follows the tracked offset
			// rather than wherever the source was left.
			srcStream.setPosition(position);
			int bytesRead = srcStream.read(buffer, 0, bytesToReadNow);
			// A short read is not retried: it throws, so the source must deliver every block in
			// full.
			if (bytesRead != bytesToReadNow)
			{
				throw new StreamReadException(StringUtils.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[] { bytesToReadNow, bytesRead }));
			}
			streamContainer.write(buffer, 0, bytesRead);

			bytesLeft -= bytesRead;
			position += bytesRead;
		}
	}

	public static Iterator<String> chunks(final StreamContainer2 stream, final int chunkSize, final TextEncoding decoder)
	{
		return new ChunkIterator(stream, chunkSize, decoder);
	}

	public static String readUntil(final StreamContainer2 stream, final String delimiter, final boolean includeDelimiter, final TextEncoding decoder)
	{
		final StringBuilder sb = new StringBuilder();
		// Each block is at least 64 characters, or as long as the delimiter if that is longer.
		int block_size = ExtendedMath.max(64, delimiter.length());
		long startPosition = stream.getPosition();

		final Iterator<String> sequence = StreamHelper2.chunks(stream, block_size, decoder);
		while (sequence.hasNext())
		{
			String chunk = sequence.next();
			sb.append(chunk);

			int safe_block_size = ExtendedMath.min(chunk.length(), block_size);
			// Only the last two blocks are searched, so a delimiter split across a chunk boundary
			// is still found. For example, with 200 characters read and 64-character chunks, the
			// window starts at 72 and covers 128 characters.
			int startIndex = ExtendedMath.max(0, sb.length() - (safe_block_size * 2));
			int index;
			// search only the tail of the text read so far
			if ((index = StringUtils.indexOf(sb.substring(startIndex, startIndex + ExtendedMath.min(sb.length(), safe_block_size * 2)), delimiter, (short) 2)) >= 0)
			{
				if (!includeDelimiter)
				{
					sb.delete(startIndex + index, sb.length());
				}
				else
				{
					sb.delete(startIndex + index + delimiter.length(), sb.length());
				}
				// The stream is moved to the start plus the kept text, leaving it just before or
				// just after the delimiter.
				stream.setPosition(startPosition + sb.length());
				return sb.toString();
			}
		}
		// If no delimiter is found, all text read up to the point where the source returns no
		// bytes is returned.
		return sb.toString();
	}

	public static String readUntilDefault(final StreamContainer2 stream, final String delimiter, final boolean includeDelimiter)
	{
		return readUntil(stream, delimiter, includeDelimiter, TextEncoding.getEncoding(ENCODING_NAME));
	}

	public static String readUntilAny(final StreamContainer2 stream, final String[] words, final boolean includeDelimiter, final TextEncoding decoder)
	{
		int maxWordLength = maxWordLength(words);
		boolean found = false;
		final StringBuilder sb = new StringBuilder();
		// The block size is capped by the bytes remaining and by the longest word.
		int block_size = (int)ExtendedMath.min(stream.getLength() - stream.getPosition(), maxWordLength);
		long startPosition = stream.getPosition();

		final Iterator<String> sequence = StreamHelper2.chunks(stream, block_size, decoder);

		while (sequence.hasNext())
		{
			String chunk = sequence.next();
			sb.append(chunk);

			String s = sb.toString();
			for (String word : words)
			{
				int index;
				// After a match, s is cut to the truncated text, so later words can only match
				// earlier positions. The loop therefore keeps the earliest occurrence among all
				// the words.
				if ((index = StringUtils.indexOf(s, word, (short) 2)) < 0)
				{
					continue;
				}

				found = true;

				if (!includeDelimiter)
				{
					sb.delete(index, sb.length());
					// Even when the word is left out of the result, the stream is moved past it.
					stream.setPosition(startPosition + index + word.length());
				}
				else
				{
					sb.delete(index + word.length(), sb.length());
					stream.setPosition(startPosition + sb.length());
				}

				// A match at index 0 cannot be beaten by an earlier one, so the remaining words
				// are skipped.
				if (index == 0)
				{
					break;
				}

				s = sb.toString();
			}

			if (found)
			{
				break;
			}
		}
		return sb.toString();
	}

	private static int maxWordLength(final String[] words)
	{
		if (words.length == 0)
		{
			throw new ArgumentException("Words must be specified");
		}

		int maxWordLength = NO_MATCH;
		for (String word : words)
		{
			// An empty word is rejected.
			if (word.length() == 0)
			{
				throw new ArgumentException();
			}
			if (word.length() > maxWordLength)
			{
				maxWordLength = word.length();
			}
		}
		return maxWordLength;
	}

	public static boolean hasDataAfterWords(final StreamContainer2 stream, final String[] words, final TextEncoding decoder)
	{
		long currentPosition = stream.getPosition();
		// the stream position is restored after the look-ahead
		try {
            readUntilAny(stream, words, false, decoder);
            // If no word is found, the reads run until the source returns no bytes, so this is
            // true only when bytes remain after the first word.
            return stream.getPosition() != stream.getLength();
        } finally {
            stream.setPosition(currentPosition);
        }
	}

	public static void copyStream(final StreamContainer2 srcStream, final StreamContainer2 dstStream)
	{
		if (srcStream == null)
		{
			throw new ArgumentNullException("srcStream");
		}

		if (dstStream == null)
		{
			throw new ArgumentNullException("dstStream");
		}

		final byte[] buffer = new byte[4096];
		int bytesRead;
		// Copying starts at the source's current position and stops at the first read that returns
		// no bytes.
		while ((bytesRead = srcStream.read(buffer, 0, buffer.length)) > 0)
		{
			dstStream.write(buffer, 0, bytesRead);
		}
	}

	public static String readUntilAnyDefault(final StreamContainer2 stream, final String[] words, final boolean includeDelimiter)
	{
		return readUntilAny(stream, words, includeDelimiter, TextEncoding.getEncoding(ENCODING_NAME));
	}

	private StreamHelper2()
	{
	}

	private static final class ChunkIterator implements Iterator
	{
		private final StreamContainer2 source;
		private final int chunkSize;
		private final TextEncoding decoder;
		private final byte[] buffer;
		/**
		 * Holds the byte count from the last hasNext. next decodes only that many bytes of the
		 * buffer.
		 */
		private int count;

		ChunkIterator(final StreamContainer2 source, final int chunkSize, final TextEncoding decoder)
		{
			this.source = source;
			this.chunkSize = chunkSize;
			this.decoder = decoder;
			this.buffer = new byte[chunkSize];
			this.count = 0;
		}

		@Override
		public boolean hasNext()
		{
			// The read happens here, so calling hasNext twice without next drops a chunk.
			return (this.count = this.source.read(this.buffer, 0, this.chunkSize)) > 0;
		}

		public String nextChunk()
		{
			return this.decoder.decode(this.buffer, 0, this.count);
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next()
		{
			return this.nextChunk();
		}
	}
}
