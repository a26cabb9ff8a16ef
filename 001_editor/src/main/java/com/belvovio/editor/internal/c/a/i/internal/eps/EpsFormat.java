/*
 * Base class for EPS readers. Subclasses supply a byte signature and readImage; load rewinds the
 * stream, checks the signature and dispatches only on a match. Shared static helpers parse the
 * "%"-prefixed header comment lines into an EpsImage and write a Photoshop thumbnail back out as a
 * hex-encoded comment block.
 */
package com.belvovio.editor.internal.c.a.i.internal.eps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsBinaryImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.photoshop.ThumbnailResource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

public abstract class EpsFormat
{
	public abstract byte [] getSignature();

    public TextEncodings getLoadOptions()
	{
		return TextEncodings.getTextEncoding();
	}

	/**
	 * Type 0 selects the binary reader, type 1 the preview handler, and any other value returns
	 * null.
	 */
	public static EpsFormat createForType(short type)
	{
		switch (type)
		{
			case 0:
				return new EpsBinaryFormat();
			case 1:
				return new EpsPreviewHandler();
		}
		return null;
	}

	/**
	 * Leaves the stream position where it was in every case, so callers can test several formats
	 * on the same stream.
	 */
	public final boolean matchesSignature(Stream stream)
	{
		final long initPosition = stream.getPosition();
		byte[] eps = getSignature();

		// A stream too short for the signature fails before any byte is read, so no rewind is
		// needed.
		if (stream.getPosition() + eps.length > stream.getLength())
		{
			return false;
		}

		for (byte b : eps)
		{
			// & 0xff turns the signed Java byte into 0..255 so it compares with readByte's
			// unsigned value.
			if ((b & 0xff) != stream.readByte())
			{
				stream.setPosition(initPosition);
				return false;
			}
		}
		stream.setPosition(initPosition);
		return true;
	}

	/**
	 * Always starts from position 0 and returns null when the signature does not match.
	 */
	public final EpsImage load(Stream stream)
	{
		stream.setPosition(0);
		EpsImage epsImage = null;
		if (matchesSignature(stream))
		{
			epsImage = readImage(stream);
		}

		return epsImage;
	}

	protected abstract EpsImage readImage(Stream stream);

	/**
	 * Returns an empty string when the image has no Photoshop thumbnail. Otherwise it writes
	 * "%BeginPhotoshop: N", where N is the serialized block length in bytes, then each byte as two
	 * uppercase hex digits, and finally "%EndPhotoshop".
	 */
	public static String buildPhotoshopThumbnailComment(EpsImage image)
	{
		TextBuilder2 textBuilder = new TextBuilder2();
		if (image.getPhotoshopThumbnail() != null)
		{
			ThumbnailResource thumbnailResource =
				new ThumbnailResource(image.getPhotoshopThumbnail());
			// 1036 is the Photoshop thumbnail resource id
			byte[] blocks = com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlockCodec.serializeBlocks(
				new ImageResourceBlock(
					(short)1036, thumbnailResource
					.toBytes()));

			int blocksLength = blocks.length;
			textBuilder.append(StringExtensions.concat(new String[] {
				"%BeginPhotoshop:", " ",
				GroupCodes.intToString(blocksLength)}));
			for (int i = 0; i < blocksLength; i++)
			{
				String hexValue = ByteHelper2.formatByte(blocks[i], "X2");
				// Every 32nd byte starts a new "% " group. With 40 bytes, that gives one group of
				// 32 hex pairs followed by one group of 8.
				if (i % 32 == 0)
				{
					textBuilder.append(StringExtensions.concat(new String[] {"% ", hexValue}));
				}
				else
				{
					textBuilder.append(hexValue);
				}
			}

			textBuilder.append("%EndPhotoshop");
		}

		return textBuilder.toString();
	}

	/**
	 * "%%BoundingBox: 10 20 110 220" becomes Rectangle(10, 20, 100, 200): the second point is the
	 * opposite corner, and width and height are the coordinate differences. An "(atend)" value
	 * throws here instead of being skipped.
	 */
	private static void parseBoundingBox(String line, EpsImage image)
	{
		String arguments = StringExtensions.trim(StringExtensions.replace(line, "%%BoundingBox:", StringExtensions.EMPTY));
		if (isAtEnd(arguments))
		{
			throw new ArgumentException(StringExtensions.concat(new String[] {
				"BoundingBox arguments are not valid. BoundingBox line: ",
				line}));
		}

		String[] boundingBoxPoints = StringExtensions.split(arguments, new char[]
			{
				' '
			}, (short)1);
		// Any count of values other than exactly four throws.
		if (boundingBoxPoints.length != 4)
		{
			throw new ArgumentException(StringExtensions.concat(new String[] {
				"BoundingBox arguments are not valid. BoundingBox line: ",
				line}));
		}

		Point lowerLeftCorner =
			new Point(
				GroupCodes.parseInt(boundingBoxPoints[0]),
				GroupCodes.parseInt(boundingBoxPoints[1]));
		Point increasedHeight =
			new Point(
				GroupCodes.parseInt(boundingBoxPoints[2]),
				GroupCodes.parseInt(boundingBoxPoints[3]));

		image.setBounds(new Rectangle(
			lowerLeftCorner.getX(),
			lowerLeftCorner.getY(),
			increasedHeight.getX() - lowerLeftCorner.getX(),
			increasedHeight.getY() - lowerLeftCorner.getY()));
	}

	/**
	 * Matches only the exact trimmed text "(atend)", which marks a value deferred to the end of
	 * the file.
	 */
	private static boolean isAtEnd(String arguments)
	{
		return "(atend)".equals(arguments);
	}

	/**
	 * Scans every line. Lines that do not start with "%" are ignored, and each recognized comment
	 * fills one field of image. The preview, Photoshop and defaults handlers consume further lines
	 * from the same reader, so their blocks are not rescanned. Throws if no PostScript version was
	 * found, so a returned image always has one.
	 */
	public static EpsImage readHeaders(Stream stream, EpsImage image)
	{
		// Binary images are read with the binary encoding and all others with the text encoding.
		TextEncodings encoding =
			TypeHelper.isInstanceOf(image, EpsBinaryImage.class)
				? TextEncodings.getBinaryEncoding()
				: TextEncodings.getTextEncoding();
		StreamReader streamReader = new StreamReader(stream, encoding);
		String line;

		while ((line = streamReader.readLine()) != null)
		{
			if (!StringExtensions.startsWith(line, "%"))
			{
				continue;
			}

			// Tested before the "%%" keys. Since replace removes every "%!", the remainder after
			// trimming is stored as the version.
			if (StringExtensions.startsWith(line, "%!"))
			{
				String arguments =
					StringExtensions.trim(StringExtensions.replace(
						line,
						"%!",
						StringExtensions.EMPTY));
				if (!isAtEnd(arguments))
				{
					image.setPostScriptVersion(arguments);
				}
			}
			else if (StringExtensions.startsWith(line, "%%BeginPreview:"))
			{
				EpsPreviewHandler.readPreviewComment(line, streamReader, image);
			}
			else if (StringExtensions.startsWith(line, "%BeginPhotoshop:"))
			{
				PhotoshopCommentReader.readPhotoshopComment(line, streamReader, image);
			}
			else if (StringExtensions.startsWith(line, "%%CreationDate:"))
			{
				String arguments =
					StringExtensions.trim(StringExtensions.replace(
						line,
						"%%CreationDate:",
						StringExtensions.EMPTY));
				if (!isAtEnd(arguments))
				{
					// Parentheses around the date are removed before parsing with the invariant
					// culture.
					String creationDate = StringExtensions.replace(
						StringExtensions.replace(arguments, "(", StringExtensions.EMPTY),
						")",
						StringExtensions.EMPTY);
					try
					{
						image.setCreationDate(com.belvovio.editor.internal.c.a.i.internal.core.DateTimeValue.parse(creationDate, CultureInfo2.getInvariantCulture()));
					}
					catch (RuntimeException rtEx)
					{
						// an unparsable creation date is ignored
					}
				}
			}
			else if (StringExtensions.startsWith(line, "%%Title:"))
			{
				String arguments =
					StringExtensions.trim(StringExtensions.replace(
						line,
						"%%Title:",
						StringExtensions.EMPTY));
				if (!isAtEnd(arguments))
				{
					image.setTitle(arguments);
				}
			}
			else if (StringExtensions.startsWith(line, "%%Creator:"))
			{
				String arguments =
					StringExtensions.trim(StringExtensions.replace(
						line,
						"%%Creator:",
						StringExtensions.EMPTY));
				if (!isAtEnd(arguments))
				{
					image.setCreator(arguments);
				}
			}
			else if (image.getPagesCount() == null &&
					 StringExtensions.startsWith(line, "%%Pages:"))
			{
				// The pages branch runs only while no count is set, so the first "%%Pages:" line
				// wins.
				String arguments =
					StringExtensions.trim(StringExtensions.replace(
						line,
						"%%Pages:",
						StringExtensions.EMPTY));
				if (!isAtEnd(arguments))
				{
					image.setPagesCount(GroupCodes.parseInt(arguments));
				}
			}
			else if (StringExtensions.startsWith(line, "%%BoundingBox:")
					 && image.getBounds().isEmpty())
			{
				// Only taken while the bounds are still empty, so later BoundingBox lines are
				// ignored.
				parseBoundingBox(line, image);
			}
			else if (StringExtensions.startsWith(line, "%BeginDefaults:"))
			{
				// Reads lines up to "%EndDefaults" and records whether any of them mentions
				// ViewingOrientation.
				boolean describeAllSheets = false;
				String defaultsLine;
				while (!"%EndDefaults".equals(
					(defaultsLine = streamReader.readLine())))
				{
					if (StringExtensions.contains(defaultsLine, "ViewingOrientation"))
					{
						describeAllSheets = true;
					}
				}

				image.setHasViewingOrientation(describeAllSheets);
			}
		}
		// Also throws when every "%!" line held "(atend)", since those never set the version.
		if (StringExtensions.isNullOrEmpty(image.getPostScriptVersion()))
		{
			throw new ArgumentException("PostScript version");
		}
		return image;
	}
}
