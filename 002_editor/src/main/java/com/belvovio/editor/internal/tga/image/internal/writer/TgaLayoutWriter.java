/*
 * Works out where each segment of a TGA file will start by walking the segments in file order and
 * adding each one's byte size to a running offset. The offset starts just past the 18-byte header
 * and is kept within unsigned 32 bits. Along the way each segment's sizes are checked against the
 * header, and any mismatch throws FormatException. Results are written back into the image: the id
 * length, per-tag offsets, and the footer and extension block offsets. The private static helpers
 * repeat single steps of that walk, passing the running offset in and out through a one-element
 * long array, so they must be called in segment order.
 */
package com.belvovio.editor.internal.tga.image.internal.writer;

import com.belvovio.editor.internal.tga.image.core.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.tga.image.core.internal.extension.PostageStampImage;
import com.belvovio.editor.internal.tga.image.core.internal.extension.TgaExtensionArea;
import com.belvovio.editor.internal.tga.image.core.internal.bitdepth.TgaImageSpec;
import com.belvovio.editor.internal.tga.image.core.internal.bitdepth.TgaHeader;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.tga.image.core.internal.runtime.FloatMath;
import com.belvovio.editor.internal.tga.image.core.internal.runtime.NumberComparer;
import com.belvovio.editor.internal.tga.image.core.internal.developer.DeveloperArea;
import com.belvovio.editor.internal.tga.image.core.internal.developer.DeveloperTag;
import com.belvovio.editor.internal.c.a.i.internal.imagedata.ImageData;
import com.belvovio.editor.internal.tga.image.core.internal.conversion.TypeHelper;

import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps no fields; every result is written into the TgaImage passed to ComputeOffsets, so one
 * instance can serve any number of images.
 */
public class TgaLayoutWriter
{
	// Compute offsets of all segments
	public final void ComputeOffsets(TgaImage image)
	{
		// Header
		if (image.getHeader() == null)
		{
			// Every later step reads the header, so a missing one fails before anything in the
			// image has been changed.
			throw new FormatException("Header is null.");
		}

		// Image and color map data
		if (image.getImageOrColorMapData() == null)
		{
			throw new FormatException("Image or Color Map Data is null.");
		}

		// offsets are unsigned 32-bit values; the header takes the first 18 bytes
		long offset = 18L;

		// Image id
		int length = 255;
		// The id is capped at 255 characters, or 254 when it is null-terminated so the terminator
		// still fits within the byte-sized id length; a 300-character terminated id gives an id
		// length of 254.
		ImageData _imageData = image.getImageOrColorMapData();
		String str = _imageData.getImageId();
		if (str != null)
		{
			if (_imageData.isImageIdNullTerminated())
			{
				length--;
			}

			TgaHeader _header = image.getHeader();
			_header.setIdLength((byte) FloatMath.min(str.length(), length));
			// The id length is held in a signed byte, so masking with 255 reads it back as 0 to
			// 255 before adding; the 0xffffffffL mask used here and in each later step wraps the
			// running offset within unsigned 32 bits.
			offset = (offset + (_header.getIdLength() & 255)) & 0xffffffffL;
		}
		else
		{
			// With no id the header's id length is reset to 0 and the offset stays at 18.
			image.getHeader().setIdLength((byte) 0);
		}

		// Color map data
		if (image.getHeader().hasColorMap())
		{
			if (image.getHeader().getColorMapSpecification() == null)
			{
				throw new FormatException("Header.ColorMapSpecification is null");
			}
			if (image.getHeader().getColorMapSpecification().getColorMapLength() == 0)
			{
				throw new FormatException("Header.ColorMapSpecification.ColorMapLength is 0");
			}
			if (image.getImageOrColorMapData().getColorMapData() == null)
			{
				throw new FormatException("ImageOrColorMapData.ColorMapData is null");
			}

			// Entry size is in bits and is rounded up to whole bytes: 24 bits give 3 and 15 bits
			// give 2, so 256 entries of 24 bits need exactly 768 bytes of color map data.
			int n = TypeHelper.toInt32(FloatMath.ceiling((image.getHeader().getColorMapSpecification().getEntrySize() & 255) / 8.0));
			// The color map length is masked so it reads as an unsigned 16-bit entry count.
			if ((image.getHeader().getColorMapSpecification().getColorMapLength() & 65535) * n != image.getImageOrColorMapData().getColorMapData().length)
			{
				throw new FormatException("ImageOrColorMapData.ColorMapData.Length has wrong size!");
			}
			// The color map is placed straight after the image id, so its start is the offset
			// reached so far.
			offset = (offset + image.getImageOrColorMapData().getColorMapData().length) & 0xffffffffL;
		}
		else
		{
			// no color map in use
		}

		// Image data
		int bytesPerPixel = 0;
		// Type code 0 means the image carries no pixel data; bytesPerPixel then stays 0, and the
		// postage stamp check further down depends on that.
		byte it = image.getImageTypeCode();
		if (it != 0)
		{
			TgaImageSpec is = image.getHeader().getImageSpecification();
			if (is == null)
			{
				throw new FormatException("Header.ImageSpec is null.");
			}
			if (is.getImageWidth() == 0 || is.getImageHeight() == 0)
			{
				throw new FormatException("Header.ImageSpec.ImageWidth or Header.ImageSpec.ImageHeight is 0.");
			}
			byte[] data = image.getImageOrColorMapData().getImageData();
			if (data == null)
			{
				throw new FormatException("ImageOrColorMapData.ImageData is null.");
			}
			// Pixel depth is rounded up to whole bytes the same way as color map entries: a 32-bit
			// depth gives 4 bytes, so a 4 by 2 image needs 32 bytes of raw data.
			bytesPerPixel = TypeHelper.toInt32(FloatMath.ceiling((is.getPixelDepth() & 255) / 8.0));
			// The raw data must hold exactly width times height pixels, whether or not it will be
			// stored compressed.
			if (image.getWidth() * image.getHeight() * bytesPerPixel != data.length)
			{
				throw new FormatException("ImageOrColorMapData.ImageData.Length has wrong size.");
			}
			// For type codes 9 to 11 the stored segment is the compressed form, so the data is
			// compressed here just to learn its size; a null result is treated as a compression
			// failure.
			if (it >= 9 && it <= 11)
			{
				// dealing with RLE-compressed data
				byte[] compressed = RleCompressor.compress(data, image.getWidth(), image.getHeight());
				if (compressed == null)
				{
					throw new FormatException("RLE Compression error. Check Image Data size.");
				}
				offset = (offset + compressed.length) & 0xffffffffL;
			}
			else
			{
				// Uncompressed types occupy exactly their raw length.
				offset = (offset + data.length) & 0xffffffffL;
			}
		}
		else
		{
			// no image data
		}

		// Developer area
		if (image.getFooter() != null)
		{
			// Everything after the image data is laid out only when a footer exists; without one
			// the walk ends here and no developer or extension offsets are touched.
			DeveloperArea _developerArea = image.getDeveloperArea();

			if (_developerArea != null)
			{
				// clean-up tags collection
				for (int i = 0, i2 = _developerArea.getTagCount(); i < i2; i++)
				{
					// Removing at index i shifts the next tag down into i, so the loop shrinks its
					// bound i2 and steps i back to examine the same index again; null tags and
					// tags of size zero or less are dropped this way.
					DeveloperTag tag = _developerArea.getTag(i);

					// remove empty records
					if ((tag == null) || (tag.getSize() <= 0))
					{
						_developerArea.getTags().remove(i);
						i2--;
						i--;
					}
				}

				if (_developerArea.getTagCount() <= 0)
				{
					// set Developer Area not in use
					image.getFooter().setDeveloperAreaOffset(0L);
				}

				// if more than 2 tags, sort them by tag id
				if (_developerArea.getTagCount() > 2)
				{
					// Sorting puts equal ids side by side, so comparing each tag with its
					// neighbour finds any duplicate; with two or fewer tags neither the sort nor
					// this check runs.
					Collections.sort(_developerArea.getTags(), new TagIdComparator());

					for (int i = 0; i < _developerArea.getTagCount() - 1; i++)
					{
						// must not have two tags with same id
						if (_developerArea.getTag(i).getTagId() == _developerArea.getTag(i + 1).getTagId())
						{
							throw new FormatException("DeveloperArea has duplicate entry tags.");
						}
					}
				}

				// set offset for Tags
				for (int i = 0; i < _developerArea.getTagCount(); i++)
				{
					DeveloperTag tag = _developerArea.getTag(i);

					// Tag data blocks are placed back to back in list order: sizes 100 and 20
					// starting at 1000 give offsets 1000 and 1100, and the offset ends at 1120.
					tag.setOffset(offset);
					offset = (offset + tag.getSize()) & 0xffffffffL;
				}

				// set offset for DeveloperArea
				image.getFooter().setDeveloperAreaOffset(offset);
				// The tag directory follows the tag data and takes 2 bytes for the count plus 10
				// bytes per tag, so three tags take 32 bytes.
				offset = (offset + (_developerArea.getTagCount() * 10L + 2L)) & 0xffffffffL;
			}
			else
			{
				// set Developer Area not in use
				image.getFooter().setDeveloperAreaOffset(0L);
			}

			// Extension area
			TgaExtensionArea _extensionArea = image.getExtensionArea();
			if (_extensionArea != null)
			{
				// The size is reset to the fixed 495 bytes on every call before extra data is
				// added, so repeated calls do not pile up; 10 bytes of extra data give 505, and
				// the sum wraps at 16 bits.
				_extensionArea.setExtensionSize(495);
				// calculate size of extension area
				byte[] buf = _extensionArea.getExtraData();
				if (buf != null)
				{
					_extensionArea.setExtensionSize(((int)(_extensionArea.getExtensionSize() & 65535) + (int)(buf.length & 65535)) & 65535);
				}

				if (!_extensionArea.getDateTimeStamp().hasValue())
				{
					// A missing time stamp is filled with the current time, so computing offsets
					// also changes the image's content.
					_extensionArea.setDateTimeStamp(new Nullable<DateTime>(DateTime.now()));
				}

				image.getFooter().setExtensionAreaOffset(offset);
				offset = (offset + (_extensionArea.getExtensionSize() & 65535)) & 0xffffffffL;
			}
			else
			{
				// set Extension Area not in use
				image.getFooter().setExtensionAreaOffset(0L);
			}

			// Scan Line Table in Extension Area
			_extensionArea = image.getExtensionArea();
			if (_extensionArea != null)
			{
				// The scan line table needs one 4-byte entry per image row, so a 100-row image
				// reserves 400 bytes.
				long[] arr = _extensionArea.getScanLineTable();
				if (arr == null)
				{
					// set not in use
					_extensionArea.setScanLineTableOffset(0L);
				}
				else
				{
					// arr.Length must be equal to Height
					if (arr.length != image.getHeight())
					{
						throw new FormatException("ExtensionArea.ScanLineTable.Length does not equals Height.");
					}

					// Each optional block gets the current offset as its start, or 0 when absent,
					// and only blocks that are present move the offset on.
					_extensionArea.setScanLineTableOffset(offset);
					offset = (offset + arr.length * 4L) & 0xffffffffL;
				}
			}

			// Post Image in Extension Area
			_extensionArea = image.getExtensionArea();
			if (_extensionArea != null)
			{
				PostageStampImage _stampImage = _extensionArea.getPostageStampImage();
				if (_stampImage == null)
				{
					// set not in use
					_extensionArea.setPostageStampOffset(0L);
				}
				else
				{
					if (_stampImage.getWidth() == 0 || _stampImage.getHeight() == 0)
					{
						throw new FormatException("ExtensionArea.PostageStampImage Width or Height is equal 0.");
					}
					byte[] arr2 = _stampImage.getData();
					if (arr2 == null)
					{
						throw new FormatException("ExtensionArea.PostageStampImage.Data is null.");
					}
					// Stamp width and height are read as unsigned bytes and multiplied by the main
					// image's bytes per pixel: a 64 by 64 stamp at 3 bytes per pixel needs 12288
					// bytes. When the type code is 0, bytesPerPixel is 0, so the length check is
					// skipped and the data is placed at whatever length it has.
					int size = (_stampImage.getWidth() & 255) * (_stampImage.getHeight() & 255) * bytesPerPixel;
					if (image.getImageTypeCode() != 0 && arr2.length != size)
					{
						throw new FormatException("ExtensionArea.PostageStampImage.Data.Length is wrong.");
					}

					_extensionArea.setPostageStampOffset(offset);
					offset = (offset + arr2.length) & 0xffffffffL;
				}
			}

			// Color Correction Table in Extension Area
			_extensionArea = image.getExtensionArea();
			if (_extensionArea != null)
			{
				if (_extensionArea.getColorCorrectionTable() == null)
				{
					// set not in use
					_extensionArea.setColorCorrectionOffset(0L);
				}
				else
				{
					// The table must hold exactly 1024 elements; the offset then advances by twice
					// that length, 2048.
					if (_extensionArea.getColorCorrectionTable().length != 1024)
					{
						throw new FormatException("ExtensionArea.ColorCorrectionTable.Length should be 256 * 4 (bytes).");
					}

					_extensionArea.setColorCorrectionOffset(offset);
					offset = (offset + _extensionArea.getColorCorrectionTable().length * 2L) & 0xffffffffL;
				}
			}

			// Footer
			if (image.getFooter().getBytes().length != 26)
			{
				throw new FormatException("Footer.Length is wrong.");
			}
			// The footer closes the layout, so the offset after it marks the end of the file.
			offset = (offset + 26L) & 0xffffffffL;
		}
	}

	/**
	 * Repeats the color correction step for a running offset held in offset[0]; it reads the
	 * extension area without a null check, so the caller must supply an image that has one. Like
	 * every helper here, it copies offset[0] to a local, advances it and writes it back before
	 * returning.
	 */
	private static void setColorCorrectionOffset(TgaImage tga, final long[] offset)
	{
		long tempRef_offset = offset[0];
		TgaExtensionArea _extensionArea = tga.getExtensionArea();
		if (_extensionArea.getColorCorrectionTable() == null)
		{
			// set not in use
			_extensionArea.setColorCorrectionOffset(0L);
		}
		else
		{
			if (_extensionArea.getColorCorrectionTable().length != 1024)
			{
				throw new FormatException("ExtensionArea.ColorCorrectionTable.Length should be 256 * 4 (bytes).");
			}

			_extensionArea.setColorCorrectionOffset(tempRef_offset);
			tempRef_offset = offset[0] = (tempRef_offset + _extensionArea.getColorCorrectionTable().length * 2L) & 0xffffffffL;
		}
		offset[0] = tempRef_offset;
	}

	/** 
	 Sets the color map offset.
	 
	 @param tga The TGA.
	 @param offset The offset.
	 @exception FormatException .
	*/
	private static void setColorMapOffset(TgaImage tga, final long[] offset)
	{
		// Leaves offset[0] unchanged when the header reports no color map; otherwise it advances
		// it by the validated color map size, exactly as the color map step in ComputeOffsets
		// does.
		long tempRef_offset = offset[0];

		if (tga.getHeader().hasColorMap())
		{
			if (tga.getHeader().getColorMapSpecification() == null)
			{
				throw new FormatException("Header.ColorMapSpecification is null");
			}
			if (tga.getHeader().getColorMapSpecification().getColorMapLength() == 0)
			{
				throw new FormatException("Header.ColorMapSpecification.ColorMapLength is 0");
			}
			if (tga.getImageOrColorMapData().getColorMapData() == null)
			{
				throw new FormatException("ImageOrColorMapData.ColorMapData is null");
			}

			int n = TypeHelper.toInt32(FloatMath.ceiling((tga.getHeader().getColorMapSpecification().getEntrySize() & 255) / 8.0));
			if ((tga.getHeader().getColorMapSpecification().getColorMapLength() & 65535) * n != tga.getImageOrColorMapData().getColorMapData().length)
			{
				throw new FormatException("ImageOrColorMapData.ColorMapData.Length has wrong size!");
			}

			offset[0] = tempRef_offset = (tempRef_offset + tga.getImageOrColorMapData().getColorMapData().length) & 0xffffffffL;
		}
		else
		{
			// no color map in use
		}
		offset[0] = tempRef_offset;
	}

	/**
	 * Both branches write the footer's developer area offset, so the image must have a footer; the
	 * tag list is also cleaned of empty tags and sorted in place, as in ComputeOffsets.
	 */
	private static void setDeveloperAreaOffset(TgaImage tga, final long[] offset)
	{
		long tempRef_offset3 = offset[0];
		DeveloperArea _developerArea = tga.getDeveloperArea();

		if (_developerArea != null)
		{
			// clean-up tags collection
			for (int i = 0, i2 = _developerArea.getTagCount(); i < i2; i++)
			{
				DeveloperTag tag = _developerArea.getTag(i);

				// remove empty records
				if ((tag == null) || (tag.getSize() <= 0))
				{
					_developerArea.getTags().remove(i);
					i2--;
					i--;
				}
			}

			if (_developerArea.getTagCount() <= 0)
			{
				// set Developer Area not in use
				tga.getFooter().setDeveloperAreaOffset(0L);
			}

			// if more than 2 tags, sort them by tag id
			if (_developerArea.getTagCount() > 2)
			{
				Collections.sort(_developerArea.getTags(), new TagIdComparator());

				for (int i = 0; i < _developerArea.getTagCount() - 1; i++)
				{
					// must not have two tags with same id
					if (_developerArea.getTag(i).getTagId() == _developerArea.getTag(i + 1).getTagId())
					{
						throw new FormatException("DeveloperArea has duplicate entry tags.");
					}
				}
			}

			// set offset for Tags
			for (int i = 0; i < _developerArea.getTagCount(); i++)
			{
				DeveloperTag tag = _developerArea.getTag(i);

				tag.setOffset(tempRef_offset3);
				offset[0] = tempRef_offset3 = (tempRef_offset3 + tag.getSize()) & 0xffffffffL;
			}

			// set offset for DeveloperArea
			tga.getFooter().setDeveloperAreaOffset(tempRef_offset3);
			offset[0] = tempRef_offset3 = (tempRef_offset3 + (_developerArea.getTagCount() * 10L + 2L)) & 0xffffffffL;
		}
		else
		{
			// set Developer Area not in use
			tga.getFooter().setDeveloperAreaOffset(0L);
		}
		offset[0] = tempRef_offset3;
	}

	/** 
	 Sets offset from the extension area.
	 
	 @param tga The TGA.
	 @param offset The offset.
	 @param bytesPerPixel Size of the bytes per pixel.
	*/
	private static void setExtensionAreaOffset(TgaImage tga, final long[] offset, int bytesPerPixel)
	{
		// Handles the extension block and the three blocks placed after it (scan line table,
		// postage stamp, color correction table) in that order. It writes offset[0] after each, so
		// the holder always shows the end of the last block placed; bytesPerPixel is expected to
		// be the value setImageDataOffset produced.
		long tempRef_offset3 = offset[0];
		TgaExtensionArea _extensionArea = tga.getExtensionArea();
		if (_extensionArea != null)
		{
			_extensionArea.setExtensionSize(495);
			// calculate size of extension area
			byte[] buf = _extensionArea.getExtraData();
			if (buf != null)
			{
				_extensionArea.setExtensionSize(((int)(_extensionArea.getExtensionSize() & 65535) + (int)(buf.length & 65535)) & 65535);
			}

			if (!_extensionArea.getDateTimeStamp().hasValue())
			{
				_extensionArea.setDateTimeStamp(new Nullable<DateTime>(DateTime.now()));
			}

			tga.getFooter().setExtensionAreaOffset(tempRef_offset3);
			offset[0] = tempRef_offset3 = (tempRef_offset3 + (_extensionArea.getExtensionSize() & 65535)) & 0xffffffffL;
		}
		else
		{
			// set Extension Area not in use
			tga.getFooter().setExtensionAreaOffset(0L);
		}
		offset[0] = tempRef_offset3;

		// Scan Line Table in Extension Area
		_extensionArea = tga.getExtensionArea();
		if (_extensionArea != null)
		{
			long[] arr = _extensionArea.getScanLineTable();
			if (arr == null)
			{
				// set not in use
				_extensionArea.setScanLineTableOffset(0L);
			}
			else
			{
				// arr.Length must be equal to Height
				if (arr.length != tga.getHeight())
				{
					throw new FormatException("ExtensionArea.ScanLineTable.Length does not equals Height.");
				}

				_extensionArea.setScanLineTableOffset(tempRef_offset3);
				offset[0] = tempRef_offset3 = (tempRef_offset3 + arr.length * 4L) & 0xffffffffL;
			}
		}
		offset[0] = tempRef_offset3;

		// Post Image in Extension Area
		_extensionArea = tga.getExtensionArea();
		if (_extensionArea != null)
		{
			PostageStampImage _stampImage = _extensionArea.getPostageStampImage();
			if (_stampImage == null)
			{
				// set not in use
				_extensionArea.setPostageStampOffset(0L);
			}
			else
			{
				if (_stampImage.getWidth() == 0 || _stampImage.getHeight() == 0)
				{
					throw new FormatException("ExtensionArea.PostageStampImage Width or Height is equal 0.");
				}
				byte[] arr2 = _stampImage.getData();
				if (arr2 == null)
				{
					throw new FormatException("ExtensionArea.PostageStampImage.Data is null.");
				}
				int size = (_stampImage.getWidth() & 255) * (_stampImage.getHeight() & 255) * bytesPerPixel;
				if (tga.getImageTypeCode() != 0 && arr2.length != size)
				{
					throw new FormatException("ExtensionArea.PostageStampImage.Data.Length is wrong.");
				}

				_extensionArea.setPostageStampOffset(tempRef_offset3);
				offset[0] = tempRef_offset3 = (tempRef_offset3 + arr2.length) & 0xffffffffL;
			}
		}
		offset[0] = tempRef_offset3;

		// Color Correction Table in Extension Area
		_extensionArea = tga.getExtensionArea();
		if (_extensionArea != null)
		{
			if (_extensionArea.getColorCorrectionTable() == null)
			{
				// set not in use
				_extensionArea.setColorCorrectionOffset(0L);
			}
			else
			{
				if (_extensionArea.getColorCorrectionTable().length != 1024)
				{
					throw new FormatException("ExtensionArea.ColorCorrectionTable.Length should be 256 * 4 (bytes).");
				}

				_extensionArea.setColorCorrectionOffset(tempRef_offset3);
				offset[0] = tempRef_offset3 = (tempRef_offset3 + _extensionArea.getColorCorrectionTable().length * 2L) & 0xffffffffL;
			}
		}
		offset[0] = tempRef_offset3;
	}

	/** 
	 Sets the footer offset.
	 
	 @param tga The TGA.
	 @param offset The offset.
	 @exception FormatException
	*/
	private static void setFooterOffset(TgaImage tga, final long[] offset)
	{
		// The footer's byte form must be exactly 26 bytes; this step only advances the offset and
		// sets no field.
		if (tga.getFooter().getBytes().length != 26)
		{
			throw new FormatException("Footer.Length is wrong.");
		}
		offset[0] = (offset[0] + 26L) & 0xffffffffL;
	}

	/** 
	 Sets the image identifier offset.
	 
	 @param tga The TGA.
	 @param offset The offset.
	*/
	private static void setImageIdOffset(TgaImage tga, final long[] offset)
	{
		// Reads the image data holder without a null check, so getImageOrColorMapData must return
		// an object; with no id, offset[0] is left as it came in.
		long tempRef_offset = offset[0];
		int length = 255;
		ImageData _imageData = tga.getImageOrColorMapData();
		String str = _imageData.getImageId();
		if (str != null)
		{
			if (_imageData.isImageIdNullTerminated())
			{
				length--;
			}

			TgaHeader _header = tga.getHeader();
			_header.setIdLength((byte) FloatMath.min(str.length(), length));
			offset[0] = tempRef_offset = (tempRef_offset + (_header.getIdLength() & 255)) & 0xffffffffL;
		}
		else
		{
			tga.getHeader().setIdLength((byte) 0);
		}
		offset[0] = tempRef_offset;
	}

	/** 
	 Sets the image data offset.
	 
	 @param tga The TGA.
	 @param offset The offset.
	 @param bytesPerPixel Size of the bytes per pixel.
	 @exception FormatException
	*/
	private static void setImageDataOffset(TgaImage tga, final long[] offset, final int[] bytesPerPixel)
	{
		// bytesPerPixel is a one-element out parameter as well: it is written only for a nonzero
		// type code and otherwise keeps the caller's value, where ComputeOffsets would have 0.
		long tempRef_offset = offset[0];

		byte it = tga.getImageTypeCode();
		if (it != 0)
		{
			TgaImageSpec is = tga.getHeader().getImageSpecification();
			if (is == null)
			{
				throw new FormatException("Header.ImageSpec is null.");
			}
			if (is.getImageWidth() == 0 || is.getImageHeight() == 0)
			{
				throw new FormatException("Header.ImageSpec.ImageWidth or Header.ImageSpec.ImageHeight is 0.");
			}
			byte[] data = tga.getImageOrColorMapData().getImageData();
			if (data == null)
			{
				throw new FormatException("ImageOrColorMapData.ImageData is null.");
			}
			bytesPerPixel[0] = TypeHelper.toInt32(FloatMath.ceiling((is.getPixelDepth() & 255) / 8.0));
			if (tga.getWidth() * tga.getHeight() * bytesPerPixel[0] != data.length)
			{
				throw new FormatException("ImageOrColorMapData.ImageData.Length has wrong size.");
			}
			if (it >= 9 && it <= 11)
			{
				// dealing with RLE-compressed data
				byte[] compressed = RleCompressor.compress(data, tga.getWidth(), tga.getHeight());
				if (compressed == null)
				{
					throw new FormatException("RLE Compression error. Check Image Data size.");
				}
				offset[0] = tempRef_offset = (tempRef_offset + compressed.length) & 0xffffffffL;
			}
			else
			{
				offset[0] = tempRef_offset = (tempRef_offset + data.length) & 0xffffffffL;
			}

		}
		else
		{
			// no image data
		}
		offset[0] = tempRef_offset;
	}

	/** 
	 Sets offset from the postage stamp.
	 
	 @param tga The TGA.
	 @param offset The offset.
	 @param bytesPerPixel Size of the bytes per pixel.
	*/
	private static void setPostageStampOffset(TgaImage tga, final long[] offset, int bytesPerPixel)
	{
		// Expects an image with an extension area; the stamp length check uses whatever
		// bytesPerPixel the caller passes, and is skipped for type code 0 as in ComputeOffsets.
		long tempRef_offset3 = offset[0];
		// Post Image in Extension Area
		TgaExtensionArea _extensionArea = tga.getExtensionArea();
		PostageStampImage _stampImage = _extensionArea.getPostageStampImage();
		if (_stampImage == null)
		{
			// set not in use
			_extensionArea.setPostageStampOffset(0L);
		}
		else
		{
			if (_stampImage.getWidth() == 0 || _stampImage.getHeight() == 0)
			{
				throw new FormatException("ExtensionArea.PostageStampImage Width or Height is equal 0.");
			}
			byte[] arr = _stampImage.getData();
			if (arr == null)
			{
				throw new FormatException("ExtensionArea.PostageStampImage.Data is null.");
			}
			int size = (_stampImage.getWidth() & 255) * (_stampImage.getHeight() & 255) * bytesPerPixel;
			if (tga.getImageTypeCode() != 0 && arr.length != size)
			{
				throw new FormatException("ExtensionArea.PostageStampImage.Data.Length is wrong.");
			}

			_extensionArea.setPostageStampOffset(tempRef_offset3);
			offset[0] = tempRef_offset3 = (tempRef_offset3 + arr.length) & 0xffffffffL;
		}
		offset[0] = tempRef_offset3;
	}

	/**
	 * Expects an image with an extension area; unlike setExtensionAreaOffset it places only the
	 * scan line table, 4 bytes per row.
	 */
	private static void setScanLineTableOffset(TgaImage tga, final long[] offset)
	{
		long tempRef_offset = offset[0];
		TgaExtensionArea _extensionArea = tga.getExtensionArea();
		long[] arr = _extensionArea.getScanLineTable();
		if (arr == null)
		{
			// set not in use
			_extensionArea.setScanLineTableOffset(0L);
		}
		else
		{
			// arr.Length must be equal to Height
			if (arr.length != tga.getHeight())
			{
				throw new FormatException("ExtensionArea.ScanLineTable.Length does not equals Height.");
			}

			_extensionArea.setScanLineTableOffset(tempRef_offset);
			offset[0] = tempRef_offset = (tempRef_offset + arr.length * 4L) & 0xffffffffL;
		}
		offset[0] = tempRef_offset;
	}

	// Orders developer tags by their tag id
	private static final class TagIdComparator implements Comparator<DeveloperTag>
	{
		@Override
		public int compare(DeveloperTag tag1, DeveloperTag tag2)
		{
			// Both tag sorts use this before their duplicate check, which relies on equal ids
			// ending up next to each other.
			return NumberComparer.compare(tag1.getTagId(), tag2.getTagId());
		}
	}
}
