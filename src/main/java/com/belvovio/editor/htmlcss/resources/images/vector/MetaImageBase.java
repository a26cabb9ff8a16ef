/*
 * Tells WMF and EMF metafiles apart by their first four bytes, read either from a stream or from
 * base64 text, and is the base for metafile image resources. The stream checks peek at the current
 * position and restore it, so callers can probe a stream before handing it on. The base64
 * constructor decodes into an in-memory stream that the instance owns and keeps the original text
 * as its text content. The stream constructor only checks the signature and records where the
 * image starts, without storing the stream. Subclasses must add conversion to SVG.
 */
package com.belvovio.editor.htmlcss.resources.images.vector;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

/**
 * Base class for WMF/EMF images
 */
public abstract class MetaImageBase extends VectorImageResourceBase
{

	public static boolean isValidWmf(InputStream input)
	{ 
		return isValidWmfInternal(Stream.fromJava(input));
	}

	public static boolean isValidWmfInternal(Stream stream)
	{ 
		StreamChecker.check(stream, true);

		byte[] data = null;
		long streamPos = stream.getPosition();
		// Fewer than four bytes left returns false instead of peeking past the end; for example, a
		// length of 10 at position 8 leaves 2 bytes, so the result is false.
		if (stream.getLength() - streamPos < 4)
		{
			return false;
		}

		data = new LookaheadReader(stream, 4).peekBytes(4);
		// Restoring the saved position leaves the caller's stream where it was, whatever the
		// lookahead reader consumed.
		stream.setPosition(streamPos);

		return hasWmfSignature(data);
	}

	/**
	 * Identifies is the string contains valid specification of the WMF image in base64-text form (incorporated in a CSS "URL" expression)
	 * 
	 * @param base64Text
	 *            String with the WMF image in base64-text form (incorporated in a CSS "URL" expression)
	 * 
	 * @return True if string contains valid specification of a WMF image
	 */
	public static boolean isValidWmf(String base64Text)
	{ 
		// Blank text throws rather than returning false, unlike the stream check, which returns
		// false on short input.
		if (TextUtils.isBlank(base64Text))
		{
			throw new ArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}

		// The whole text is decoded, but only the first four bytes are compared.
		return hasWmfSignature(Convert2.fromBase64String(base64Text));
	}

	private static boolean hasWmfSignature(byte[] sig)
	{ 
		// Each byte is masked with 0xFF because Java bytes are signed; for example, the byte -41
		// becomes 215, which is 0xD7.
		return sig.length >= 4 &&
			(sig[0] & 0xFF) == 0xD7 &&
			(sig[1] & 0xFF) == 0xCD &&
			(sig[2] & 0xFF) == 0xC6 &&
			(sig[3] & 0xFF) == 0x9A;
	}

	public static boolean isValidEmf(InputStream input)
	{ 
		return isValidEmfInternal(Stream.fromJava(input));
	}

	public static boolean isValidEmfInternal(Stream stream)
	{ 
		StreamChecker.check(stream, true);

		byte[] data = null;
		long streamPos = stream.getPosition();
		if (stream.getLength() - streamPos < 4)
		{
			return false;
		}

		data = new LookaheadReader(stream, 4).peekBytes(4);

		stream.setPosition(streamPos);
		return hasEmfSignature(data);
	}

	public static boolean isValidEmf(String base64Text)
	{ 
		if (TextUtils.isBlank(base64Text))
		{
			throw new ArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}

		return hasEmfSignature(Convert2.fromBase64String(base64Text));
	}

	private static boolean hasEmfSignature(byte[] sig)
	{ 
		// The EMF test is only the 32-bit little-endian value 1 at the start.
		return sig.length >= 4 &&
			(sig[0] & 0xFF) == 0x01 &&
			(sig[1] & 0xFF) == 0x00 &&
			(sig[2] & 0xFF) == 0x00 &&
			(sig[3] & 0xFF) == 0x00;
	}

	public MetaImageBase(String name, String base64Text, boolean isWmf)
	{ 
		if (TextUtils.isBlank(name))
		{
			throw new ArgumentException("Name cannot be empty", "name");
		}
		if (TextUtils.isBlank(base64Text))
		{
			throw new ArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}

		// The stream is created here and owned by this instance, so its position starts at 0.
		contentStream = new MemoryStream();
		streamPosition = 0;

		Base64Streams.writeBase64(base64Text, contentStream, true);

		byte[] data = new LookaheadReader(contentStream, 4).peekBytes(4);

		if (isWmf)
		{
			if (!hasWmfSignature(data))
			{
				// The stream is disposed before throwing because the failed instance is its only
				// holder.
				contentStream.dispose();
				throw new InvalidImageFormatException(StringExtensions.concat(new String[]{"Image is not ", isWmf ? "WMF" : "EMF"}));
			}
		}
		else
		{
			if (!hasEmfSignature(data))
			{
				contentStream.dispose();
				throw new InvalidImageFormatException(StringExtensions.concat(new String[]{"Image is not ", isWmf ? "WMF" : "EMF"}));
			}
		}

		// Keeping the given base64 text lets text-content getters return it without encoding the
		// bytes again.
		textContent = base64Text;
		// Rewinding after the write and the peek makes later reads start at the first decoded
		// byte.
		contentStream.setPosition(0);
	}

	public MetaImageBase(String name, java.io.InputStream input, boolean isWmf)
	{ 
		this(name, Stream.fromJava(input), isWmf);
	}

	public MetaImageBase(String name, Stream stream, boolean isWmf)
	{ 
		if (TextUtils.isBlank(name))
		{
			throw new IllegalArgumentException("Name cannot be empty");
		}
		StreamChecker.check(stream, true);

		// The starting offset is kept so that later reads rewind to where the image begins, which
		// may not be offset 0.
		streamPosition = stream.getPosition();
		byte[] data = new LookaheadReader(stream, 4).peekBytes(4);
		stream.setPosition(streamPosition);

		if (isWmf)
		{
			if (!hasWmfSignature(data))
			{
				// Nothing is disposed here because the stream still belongs to the caller.
				throw new InvalidImageFormatException(StringExtensions.concat(new String[]{"Image is not ", isWmf ? "WMF" : "EMF"}));
			}
		}
		else
		{
			if (!hasEmfSignature(data))
			{
				throw new InvalidImageFormatException(StringExtensions.concat(new String[]{"Image is not ", isWmf ? "WMF" : "EMF"}));
			}
		}
	}

	/**
	 * Performs the conversion to SVG
	 */
	public abstract void saveToSvg(java.io.OutputStream stream) throws Exception ;
}
