/*
 * Writes a TGA image to a writable, seekable stream in a fixed order: header, then metadata
 * content, color map and pixel data taken from the image's MetadataBlock. Only when the image has
 * a footer does it go on to the developer area, the extension area and finally the footer bytes.
 * Pixel data for image types 9 to 11 passes through RleEncoder, and other types are written as
 * stored.
 */
package com.belvovio.editor.internal.tgawriter;

import com.belvovio.editor.internal.shared.lib.imaging.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.tga.writer.RleEncoder;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.shared.lib.imaging.internal.developerarea.DeveloperArea;
import com.belvovio.editor.internal.shared.lib.imaging.internal.developerarea.DeveloperAreaEntry;
import com.belvovio.editor.internal.shared.lib.imaging.internal.extensionarea.ExtensionArea;
import com.belvovio.editor.internal.shared.lib.imaging.internal.extensionarea.PostageStampImage;
import com.belvovio.editor.internal.imagedata.MetadataBlock;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Writes TGA image to a stream.
 */
public final class TgaWriter
{
	public static void write(TgaImage image, Stream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// Both capabilities are checked before anything is written, so a rejected stream receives
		// no bytes.
		if (!stream.canWrite() || !stream.canSeek())
		{
			throw new NotSupportedException("Stream writing or seeking is not available.");
		}

		// The header is refreshed from the image first, so the bytes written next reflect its
		// current state.
		image.updateHeader();

		// Writing header to stream.

		byte[] headerBytes = image.getHeader().toBytes();
		stream.write(headerBytes, 0, headerBytes.length);

		// Writing image data.

		writeImageData(image, stream);

		if (image.getFooter() != null)
		{
			// Writing index entries.

			writeIndexEntries(image, stream);

			// Writing extension area and footer.

			writeTagEntries(image, stream);

			byte[] bytes = image.getFooter().toBytes();
			stream.write(bytes, 0, bytes.length);
		}
	}

	private static void writeImageData(TgaImage image, Stream stream)
	{
		// Writing the metadata.

		MetadataBlock metadataBlock = image.getMetadataBlock();
		// Content is written in its byte form only when it exists; the color map comes from the
		// first payload and only when the image reports one.
		if (metadataBlock.getContentString() != null)
		{
			byte[] bytes = metadataBlock.getContentBytes();
			stream.write(bytes, 0, bytes.length);
		}

		if (image.hasColorMap())
		{
			byte[] bytes = metadataBlock.getFirstPayload();
			stream.write(bytes, 0, bytes.length);
		}

		byte imageType = image.getImageType();
		// Image type 0 writes no pixel data at all; every other type writes the second payload.
		if (imageType != 0)
		{
			// Image types 9 to 11 are written run-length encoded.
			boolean v = imageType >= 9 && imageType <= 11;
			if (v)
			{
				// RleEncoder receives the image width and height along with the raw pixel bytes.
				byte[] bytes = RleEncoder.encode(metadataBlock.getSecondPayload(), image.getWidth(), image.getHeight());
				stream.write(bytes, 0, bytes.length);
			}
			else
			{
				byte[] bytes = metadataBlock.getSecondPayload();
				stream.write(bytes, 0, bytes.length);
			}
		}
	}

	private static void writeIndexEntries(TgaImage image, Stream stream)
	{
		DeveloperArea developerArea = image.getDeveloperArea();
		if (developerArea != null)
		{
			int count = developerArea.getCount();
			// All entry data blocks come first, then a 16-bit field count, then an 8-byte record
			// per entry: 16-bit tag, 16-bit field length and 32-bit field offset.
			for (int i = 0; i < count; i++)
			{
				byte[] bytes = developerArea.getEntry(i).getData();
				stream.write(bytes, 0, bytes.length);
			}

			// Number of the fields.
			byte[] numOfFields = ByteConverter2.getBytesFromUInt16(count & 0xFFFF);
			// The count is masked to 16 bits before writing, so 65,537 entries would be recorded
			// as 1.
			stream.write(numOfFields, 0, numOfFields.length);

			// Entries.
	    	for (int i = 0; i < count; i++)
	    	{
				DeveloperAreaEntry entry = developerArea.getEntry(i);
	    		byte[] tagBytes = ByteConverter2.getBytesFromUInt16(entry.getTag());
	    		stream.write(tagBytes, 0, tagBytes.length);

	    		byte[] fieldLengthBytes = ByteConverter2.getBytesFromUInt16(entry.getFieldLength());
	    		stream.write(fieldLengthBytes, 0, fieldLengthBytes.length);

	    		byte[] fieldOffsetBytes = ByteConverter2.getBytesFromInt32(entry.getFieldOffset());
	    		stream.write(fieldOffsetBytes, 0, fieldOffsetBytes.length);
	    	}
		}
	}

	private static void writeTagEntries(TgaImage image, Stream stream)
	{
		ExtensionArea extensionArea = image.getExtensionArea();
		if (extensionArea != null)
		{
			byte[] bytes = extensionArea.toBytes();
			stream.write(bytes, 0, bytes.length);

			// Offsets.
			long[] offsets = extensionArea.getOffsets();
			// Each offset is written as an unsigned 32-bit value; null parts of the extension area
			// are skipped rather than padded.
			if (offsets != null)
			{
				for (long offset : offsets)
				{
					byte[] offsetBytes = ByteConverter2.getBytesFromUInt32(offset);
					stream.write(offsetBytes, 0, offsetBytes.length);
				}
			}

			// Postage stamp.
			PostageStampImage postageStamp = extensionArea.getPostageStamp();
			if (postageStamp != null)
			{
				byte[] postageStampBytes = postageStamp.toBytes();
				stream.write(postageStampBytes, 0, postageStampBytes.length);
			}

			// ScanLineOffsets.
			int[] scanLineOffsets = extensionArea.getScanLineOffsets();
			if (scanLineOffsets != null)
			{
				for (int offset : scanLineOffsets)
				{
					// Scan-line offsets go through getBytesFromUInt16, unlike the 32-bit offsets
					// above.
					byte[] offsetBytes = ByteConverter2.getBytesFromUInt16(offset);
					stream.write(offsetBytes, 0, offsetBytes.length);
				}
			}
		}
	}

	/**
	 * The private constructor keeps this static-only class from being instantiated.
	 */
	private TgaWriter()
	{
	}
}
