/*
 * Decompresses and compresses bytes with either a Deflate stream (method 0) or a zlib stream
 * (method 1), chosen in createCodecStream; any other method throws. The decode methods wrap the
 * compressed source in a decoder and copy all of its output into a memory buffer. copyStream and
 * writeBytes wrap the target in an encoder and return how far the target's position advanced.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CompressionUtils {
	public static byte[] decodeBytes(byte[] source, int outputHint, int compressionMethod) {
		MemoryStream2 rawStream = new MemoryStream2(source);
		try  {
			return decodeStream(rawStream, outputHint, compressionMethod);
		} finally {
			if (rawStream != null) rawStream.dispose();
		}
	}
	
	public static byte[] decodeStream(SeekableStream zipStream, int outputHint, int compressionMethod) {
		
		// A zero hint uses the compressed stream's length as the starting size of the output
		// buffer.
		if (outputHint == 0)
			outputHint = (int) zipStream.getLength();
		
		MemoryStream2 result = new MemoryStream2(outputHint);
		// Mode 1 is passed when reading compressed input, while copyStream and writeBytes pass 0
		// to write compressed output.
		Stream filter = createCodecStream(compressionMethod, zipStream, 1);
		try {
			filter.copyTo(result);
		} finally {
			if (filter != null) filter.dispose();
		}
		return result.toArray();		
	}
	
	public static byte[] decodeBytesWithMethod(byte[] source, int compressionMethod) {
		MemoryStream2 rawStream = new MemoryStream2(source);
		try {
			return decodeStreamWithMethod(rawStream, compressionMethod);
		} finally {
			if(rawStream != null) rawStream.dispose();
		}
	}
	
	public static byte[] decodeStreamWithMethod(SeekableStream zipStream, int compressionMethod) {
		MemoryStream2 result = new MemoryStream2();
		try {
			copyStream(zipStream, result, compressionMethod);
			return result.toArray();
		}
		finally {
			if(result != null) result.dispose();
		}
	}
	
	public static int copyStream(SeekableStream source, SeekableStream target, int compressionMethod) {
		// The second position is read only after the encoder is disposed, so any output written on
		// disposal is counted; for example, a start at 100 and an end at 160 returns 60. Both
		// positions are cast to int.
		int startPosition = (int) target.getPosition();
		Stream zipStream = createCodecStream(compressionMethod, target, 0);
		try {
			source.copyTo(zipStream);
		} finally { 
			if(zipStream != null) zipStream.dispose();
		}
		int newPosition = (int) target.getPosition();
		return newPosition - startPosition;
	}
	
	public static int writeBytes(byte[] bytes, int offset, int length, SeekableStream target, int compressionMethod) {
		int startPosition = (int) target.getPosition();
		Stream encoded = createCodecStream(compressionMethod, target, 0);
		try {
			encoded.write(bytes, offset, length);
		} finally {
			if(encoded != null) encoded.dispose();
		}
		int newPosition = (int) target.getPosition();
		return newPosition - startPosition;
	}
	
	private static Stream createCodecStream(int compressionMethod, SeekableStream inputStream, int compressionMode) {
		switch(compressionMethod) {
		case 0: return new DeflateStream(inputStream, compressionMode, true);
		case 1: return new ZlibStream(inputStream, compressionMode, true);
		default: throw new InvalidOperationException("Unknown compression method specified.");
		}
	}
}
