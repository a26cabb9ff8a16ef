package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Utility routines that provide processing of the <see cref="Stream"/> instances.
/// </summary>
public class StreamUtils 
{
	/// <summary>
	/// Creates a new instance of the <see cref="Byte"/> array from the specified stream content.
	/// </summary>
	/// <param name="sourceStream">The stream to get the bytes from.</param>
	/// <param name="seekToStart">If set to <c>true</c> the instance will seek to 0 bytes from
	/// the start of the stream; otherwise the position in the stream will remain unchanged.
	/// The stream is expected to be readable in both cases, and if <paramref name="seekToStart"/> is set
	/// to <c>true</c> the stream is also expected to be seekable,
	/// otherwise the <see cref="ArgumentException"/> will be thrown by input argument validator.</param>
	/// <returns>New instance of the <see cref="Byte"/> array with all contents copied from the specified input stream.</returns>
	/// <exception cref="NullPointerException">Input stream is NULL.</exception>
	/// <exception cref="ArgumentException">InputStreams should be readable and seekable - if <paramref name="seekToStart"/> is set to <c>true</c>.</exception>
	public static byte[] toByteArray(Stream sourceStream, boolean seekToStart) {
		// input stream validation
		if (sourceStream == null) {
			// Without seekToStart, only the bytes from the current position onward are copied. The
			// source is left positioned at its end.
			throw new NullPointerException("sourceStream");
		}
		if (!sourceStream.canRead()) {
			throw new ArgumentException("Input stream should be readable", "sourceStream");
		}
		if (seekToStart) {
			if (!sourceStream.canSeek()) {
				throw new ArgumentException("Input stream should be seekable", "sourceStream");
			}
			// 0: seek from the beginning of the stream
			sourceStream.seek(0L, 0);
		}
		// transferring the content of the input stream to a memory stream
		final int SIZE = 32 * 1024;
		byte buffer[] = new byte[SIZE];
		MemoryStream tempStream = new MemoryStream();
		try {
			do {
				int read = sourceStream.read(buffer, 0, buffer.length);
				// A read of 0 or less marks the end of the source.
				if (read <= 0) {
					break;
				}
				tempStream.write(buffer, 0, read);
			} while (true);
			// The array is produced before the finally block disposes the memory stream.
			return tempStream.toArray();
		} finally {
			if (tempStream != null) {
				tempStream.dispose();
			}
		}
	}

	/// <summary>
	/// Copies the contents of the source stream to the destination one.
	/// </summary>
	/// <param name="sourceStream">The stream to read the bytes from.</param>
	/// <param name="destinationStream">The stream to write the bytes to.</param>
	/// <param name="reposition">If set to <c>true</c> the position of the source stream will be set to zero
	/// before and after the copy; the destination stream is always rewound to zero.</param>
	public static void copyStream(Stream sourceStream, Stream destinationStream, boolean reposition) {
		// The destination is rewound before and after the copy. No length is set, so destination
		// bytes beyond the copied range stay in place.
		if (reposition) {
			sourceStream.setPosition(0);
		}
		destinationStream.setPosition(0);
		final int SIZE = 8 * 1024;
		byte[] buffer = new byte[SIZE];
		int read = sourceStream.read(buffer, 0, buffer.length);
		while (read > 0) {
			destinationStream.write(buffer, 0, read);
			read = sourceStream.read(buffer, 0, buffer.length);
		}
		if (reposition) {
			sourceStream.setPosition(0);
		}
		destinationStream.setPosition(0);
	}

	/**
	 * Same reference gives true; one null or different lengths give false. Readability and
	 * seekability are checked only after these, so such cases return without throwing. Comparison
	 * always starts at position 0, whatever the current positions are.
	 */
	public static boolean streamsEqual(Stream first, Stream second, boolean restorePositions) {
		boolean return_ = false;
		if (ObjectExtensions.referenceEquals(first, second)) {
			return true;
		}
		else if (ObjectExtensions.referenceEquals(first, null)) {
			return false;
		}
		else if (ObjectExtensions.referenceEquals(null, second)) {
			return false;
		}
		else if (first.getLength() != second.getLength()) {
			return false;
		}
		else {
			// Both streams are not-null here
			// Checking the input streams
			if (!first.canRead()) {
				throw new ArgumentException("First stream should be readable", "first");
			}
			if (!second.canRead()) {
				throw new ArgumentException("Second stream should be readable", "second");
			}
			if (!first.canSeek()) {
				throw new ArgumentException("First stream should be seekable", "first");
			}
			if (!second.canSeek()) {
				throw new ArgumentException("Second stream should be seekable", "second");
			}
			// Storing the current positions in the streams
			long pos1 = first.getPosition();
			long pos2 = second.getPosition();
			first.setPosition(0);
			second.setPosition(0);
			final int SIZE = 4 * 1024;
			byte buffer1[] = new byte[SIZE];
			byte buffer2[] = new byte[SIZE];
			do {
				int x1 = first.read(buffer1, 0, buffer1.length);
				int x2 = second.read(buffer2, 0, buffer2.length);
				// Any difference in read counts is reported as unequal, even though the lengths
				// matched.
				if (x1 != x2) {
					return_ = false;
					break;
				} else if (x1 == 0 && x2 == 0) {
					// End of the streams - return success
					return_ = true;
					break;
				}
				// Comparing! x1 = x2 and x1 <> 0
				final int WORD_LENGTH = 8;
				// Rounds up to whole 8-byte words: 4096 bytes give 512 words and 10 bytes give 2.
				// Bytes past x1 in the last word are zeros or left from an earlier chunk that
				// matched, so they are identical in both buffers.
				int wordsToCheck = Operators.castToInt32(msMath.ceiling(x1 / (double) WORD_LENGTH), 14);
				boolean equal = true;
				for (int currWordIdx = 0; currWordIdx < wordsToCheck; currWordIdx++) {
					long currWord1 = BitConverter.toInt64(buffer1, currWordIdx * WORD_LENGTH);
					long currWord2 = BitConverter.toInt64(buffer2, currWordIdx * WORD_LENGTH);
					if (currWord1 != currWord2) {
						equal = false;
						break;
					}
				}
				if (!equal) {
					return_ = false;
					break;
				}
			} while (true);
			// Without restorePositions, both streams stay where reading stopped.
			if (restorePositions) {
				first.setPosition(pos1);
				second.setPosition(pos2);
			}
		}
		return return_;
	}

	public static void validateInputDocument(Stream inputDoc, boolean seekabilityRequired) {
		// Null-check
		if (inputDoc == null || ObjectExtensions.referenceEquals(inputDoc, Stream.Null)) {
			throw new NullPointerException("Input document stream should not be NULL");
		}
		// The length is read before canRead is checked, so the stream must report a length first.
		if (inputDoc.getLength() < 1) {
			throw new ArgumentException("Input document stream has a zero length", "inputDocument");
		}
		// At least two unread bytes must remain, so a one-byte stream always fails here.
		if (inputDoc.getPosition() >= (inputDoc.getLength() - 1)) {
			throw new ArgumentException("Position in the input document stream points to the last byte", "inputDocument");
		}
		if (!inputDoc.canRead()) {
			throw new ArgumentException("Input document stream should be readable", "inputDocument");
		}
		if (seekabilityRequired && !inputDoc.canSeek()) {
			throw new ArgumentException("Input document stream should be seekable", "inputDocument");
		}
	}
}
