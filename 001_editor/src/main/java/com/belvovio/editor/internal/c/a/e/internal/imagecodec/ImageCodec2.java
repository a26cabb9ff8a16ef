/*
 * Wraps one javax.imageio ImageReader or ImageWriter together with its image format, its input or
 * output object and a current frame index. The static factories build these wrappers from a
 * stream's leading bytes, from an ImageFormat2 or from a format id. They try the built-in reader
 * and writer classes chosen by id first, and fall back to ImageIO service providers looked up by
 * MIME type. Decoder and encoder description tables are built lazily on first use and cached in
 * static fields; built-in entries take precedence over ImageIO ones. setInput2 must be called
 * before reading or writing, because readPicture, readMetadata and writeImage throw when no input
 * is set. Writing goes through writeFrames or writeFrame, or through beginWriteSequence and
 * appendFrame; sequenceMode chooses between these paths.
 */
package com.belvovio.editor.internal.c.a.e.internal.imagecodec;

import com.belvovio.editor.internal.c.a.e.internal.bmpcodec.reader.BmpImageReader;
import com.belvovio.editor.internal.c.a.e.internal.bmpcodec.BmpFileWriter;
import com.belvovio.editor.internal.c.a.s.internal.gif3.FrameImageReader;
import com.belvovio.editor.internal.c.a.e.internal.bmpcodec.reader.GifWriter;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.s.internal.icon.ProgressCallback;
import com.belvovio.editor.internal.c.a.e.internal.iconcodec.IconImageWriter;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameCollection;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionKind;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrame;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageHeaderInfo;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio.JpegImageReader;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio.JpegImageWriter;
import com.belvovio.editor.internal.engine.port.runtime.internal.pngreader.PngImageReader;
import com.belvovio.editor.internal.png.writer.PngImageWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.ArraysHelper;
import com.belvovio.editor.internal.c.a.s.internal.metadata.TiffImageReader;
import com.belvovio.editor.internal.tiff.TiffImageWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageInputStream;

public class ImageCodec2 implements IDisposable
{
	/**
	 * Null for a writer-only codec and after dispose; setReader also refreshes format from the
	 * reader's provider.
	 */
	private ImageReader reader = null;
	private ImageWriter writer = null;
	/**
	 * The same object serves as the reader's input and the writer's output; readPicture casts it
	 * to ImageInputStream when the decoded image carries no dpi properties.
	 */
	private Object input = null;
	private ImageFormat2 format = null;
	/**
	 * Index of the frame readPicture reads; it starts at 0 and only nextPicture advances it.
	 */
	private int frameIndex = 0;
	/**
	 * Selects the single-frame-then-append path in writeFrames and is required by appendFrame.
	 */
	private boolean sequenceMode = false;

	protected ImageCodec2()
	{
	}

	public ImageReader getReader()
	{
		return reader;
	}

	/**
	 * Passing null only clears the reader and keeps the current format, which dispose relies on.
	 * With no originating provider the format is also left unchanged. Otherwise the provider's
	 * MIME types are matched against the decoder table, which is built on first use.
	 */
	void setReader(ImageReader value)
	{
		reader = value;
		if (value == null)
		{
			return;
		}
		if (value.getOriginatingProvider() != null)
		{
			format = formatForMimeTypes(value.getOriginatingProvider().getMIMETypes());
		}
	}

	public ImageWriter getWriter()
	{
		return writer;
	}

	void setWriter(ImageWriter value)
	{
		writer = value;
		if (value == null)
		{
			return;
		}
		if (value.getOriginatingProvider() != null)
		{
			format = formatForMimeTypes(value.getOriginatingProvider().getMIMETypes());
		}
	}

	Object getInput()
	{
		return input;
	}

	/**
	 * Forwards a non-null value to whichever of reader and writer exist, so the reader or writer
	 * must be set before this call. A null value is stored but not forwarded, so the reader keeps
	 * its previous input.
	 */
	public void setInput2(Object value)
	{
		input = value;
		if (value == null)
		{
			return;
		}
		if (getReader() != null)
		{
			getReader().setInput(value);
		}
		if (getWriter() != null)
		{
			getWriter().setOutput(value);
		}
	}

	/**
	 * Byte-signature detection runs first; only when no signature matches is the first reader
	 * ImageIO offers for the stream used, and null is returned if it offers none.
	 */
	public static ImageCodec2 createReader(ImageInputStream stream)
	{
		ImageCodec2 reader = detectReader(stream);
		if (reader == null)
		{
			reader = firstReader(ImageIO.getImageReaders(stream));
		}
		return reader;
	}

	/**
	 * Peeks at the first 8 bytes between mark and reset so the caller's stream position is
	 * unchanged. A stream shorter than 8 bytes makes readFully throw, which yields null. Example:
	 * bytes starting 'G','I','F','8','9','a' choose the GIF id. In the icon test buf[4] is a
	 * signed byte, so only values 1 to 127 pass. EMF and WMF are never detected here.
	 */
	private static ImageCodec2 detectReader(ImageInputStream stream)
	{
		Guid2 guid;

		try
		{
			byte[] buf = new byte[8];

			stream.mark();
			stream.readFully(buf);
			stream.reset();

			if (buf[0] == 'B' && buf[1] == 'M')
			{
				guid = bmpId.copy();
			}
			else if (buf[0] == (byte) 0x89 && buf[1] == 'P' && buf[2] == 'N' && buf[3] == 'G' && buf[4] == 0x0d
					&& buf[5] == 0x0a && buf[6] == 0x1a && buf[7] == 0x0a)
			{
				guid = pngId.copy();
			}
			else if (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xD8)
			{
				guid = jpegId.copy();
			}
			else if (buf[0] == 'G' && buf[1] == 'I' && buf[2] == 'F' && buf[3] == '8'
					&& (buf[4] == '7' || buf[4] == '9') && buf[5] == 'a')
			{
				guid = gifId.copy();
			}
			else if ((buf[0] == 'I' && buf[1] == 'I' && buf[2] == 42 && buf[3] == 0)
					|| (buf[0] == 'M' && buf[1] == 'M' && buf[2] == 0 && buf[3] == 42))
			{
				guid = tiffId.copy();
			}
			else if (buf[0] == 0 && buf[1] == 0 && buf[3] == 0 && (buf[2] == 1 || buf[2] == 2) && buf[4] > 0)
			{
				guid = iconId.copy();
			}
			else
			{
				return null;
			}
		}
		catch (IOException ex)
		{
			return null;
		}

		// Every id chosen above has a built-in reader, so this returns a wrapper for any matched
		// signature.
		return createReaderById(guid);
	}

	/**
	 * An unknown or null format maps to Guid2.empty. No built-in reader exists for that id, so
	 * createReaderOrThrow ends in NotSupportedException.
	 */
	public static ImageCodec2 createReaderFor(ImageFormat2 format)
	{
		Guid2 guid = idOf(format).copy();

		ImageCodec2 reader = createReaderById(guid);
		if (reader == null)
		{
			reader = createReaderOrThrow(guid);
		}

		return reader;
	}

	/**
	 * Sets the format from the id after setReader, overriding any format derived from the
	 * provider's MIME types.
	 */
	private static ImageCodec2 createReaderById(Guid2 guid)
	{
		ImageReader reader = newReader(guid);
		if (reader != null)
		{
			ImageCodec2 codec = new ImageCodec2();
			codec.setReader(reader);
			codec.format = formatOf(guid);
			return codec;
		}
		return null;
	}

	/**
	 * getDecoderInfo throws for ids missing from the decoder table; that exception is swallowed
	 * like any other, and the same NotSupportedException is then raised here with the format name
	 * or the raw id.
	 */
	private static ImageCodec2 createReaderOrThrow(Guid2 guid)
	{
		ImageCodec2 codec = null;
		try
		{
			final Iterator iterator = ImageIO.getImageReadersByMIMEType(getDecoderInfo(guid.copy()).getLabel());
			codec = firstReader(iterator);
		}
		catch (Exception ex)
		{
			// any failure leaves the codec null and is reported below
		}

		if (codec == null)
		{
			ImageFormat2 format = formatOf(guid.copy());
			final String name = format != null ? format.toString() : guid.toString();
			throw new NotSupportedException(StringHelper.format("The '{0}' format decoder is not installed.", new Object[]{name}));
		}

		return codec;
	}

	/**
	 * Takes only the first reader the iterator yields; an empty iterator gives null.
	 */
	private static ImageCodec2 firstReader(Iterator iterator)
	{
		if (!iterator.hasNext())
		{
			return null;
		}
		ImageCodec2 imageReaderWrap = new ImageCodec2();
		imageReaderWrap.setReader((ImageReader) iterator.next());
		return imageReaderWrap;
	}

	/**
	 * Unlike the decoder path, an id with no built-in writer goes through getEncoderInfo, which
	 * falls back to the PNG entry. Example: Guid2.empty has no entry, so the label "image/png" is
	 * used and an ImageIO PNG writer is returned if one is registered. Its format is then derived
	 * from that writer's MIME types.
	 */
	public static ImageCodec2 createWriter(Guid2 guid)
	{
		ImageCodec2 codec = createWriterById(guid);
		if (codec == null)
		{
			try
			{
				final Iterator iterator = ImageIO.getImageWritersByMIMEType(getEncoderInfo(guid.copy()).getLabel());
				codec = firstWriter(iterator);
			}
			catch (Exception ex)
			{
				// any failure leaves the codec null and is reported below
			}

			if (codec == null)
			{
				ImageFormat2 format = formatOf(guid.copy());
				final String name = format != null ? format.toString() : guid.toString();
				throw new NotSupportedException(StringHelper.format("The '{0}' format encoder is not installed.", new Object[]{name}));
			}
		}

		return codec;
	}

	/**
	 * The format comes from the id rather than from the writer's provider, mirroring
	 * createReaderById.
	 */
	private static ImageCodec2 createWriterById(Guid2 guid)
	{
		ImageWriter writer = newWriter(guid);
		if (writer != null)
		{
			ImageCodec2 codec = new ImageCodec2();
			codec.setWriter(writer);
			codec.format = formatOf(guid);
			return codec;
		}
		return null;
	}

	private static ImageCodec2 firstWriter(Iterator iterator)
	{
		if (!iterator.hasNext())
		{
			return null;
		}
		ImageCodec2 imageWriterWrap = new ImageCodec2();
		imageWriterWrap.setWriter((ImageWriter) iterator.next());
		return imageWriterWrap;
	}

	/**
	 * Built once and then returned from the static cache. Built-in entries come first: one per
	 * MIME key whose id has a built-in reader. ImageIO reader entries are then added only for ids
	 * still absent, which is how EMF and WMF can appear. Entries without an extension pattern are
	 * dropped on both paths.
	 */
	public static HashMap getDecoderInfos()
	{
		if (decoderInfos == null)
		{
			HashMap map = new HashMap(10);
			for (Iterator iterator = mimeTypeIds.iterator(); iterator.hasNext(); )
			{
				com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair kvp = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair) iterator.next();
				Guid2 formatId = (Guid2) kvp.getValue();
				ImageHeaderInfo headerInfo = buildFormatInfo(formatId, (String) kvp.getKey(), true);
				if (headerInfo != null && headerInfo.getExtension() != null)
				{
					map.put(formatId.copy(), headerInfo);
				}
			}
			HashMap map2 = new ImageCodec2.ReaderLookup().buildInfos();
			for (Guid2 guid : (Set<Guid2>) (map2.keySet()))
			{
				if (!map.containsKey(guid.copy()))
				{
					map.put(guid.copy(), map2.get(guid));
				}
			}

			decoderInfos = map;
		}

		return decoderInfos;
	}

	/**
	 * Same construction as getDecoderInfos but with the built-in writers and ImageIO writer
	 * providers, cached separately.
	 */
	public static HashMap getEncoderInfos()
	{
		if (encoderInfos == null)
		{
			HashMap temp = new HashMap(10);
			for (Iterator iterator = mimeTypeIds.iterator(); iterator.hasNext(); )
			{
				com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair kvp = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair) iterator.next();
				Guid2 key = (Guid2) kvp.getValue();
				ImageHeaderInfo info = buildFormatInfo(key, (String) kvp.getKey(), false);
				if (info != null && info.getExtension() != null)
				{
					temp.put(key.copy(), info);
				}
			}
			HashMap info2s = new ImageCodec2.WriterLookup().buildInfos();
			for (Guid2 key : (Set<Guid2>) (info2s.keySet()))
			{
				if (!temp.containsKey(key.copy()))
				{
					temp.put(key.copy(), info2s.get(key));
				}
			}

			encoderInfos = temp;
		}
		return encoderInfos;
	}

	/**
	 * Returns null when the id has no built-in reader (decoder true) or writer (decoder false), so
	 * only the six ids in codecInfoCache produce entries. The description is index 0 for a decoder
	 * and 1 for an encoder. Extensions are joined into a filter, for example "*.jpg;*.jpeg" for
	 * JPEG. Example flags: a decoder gets 65540 | 2 = 65542. Format names are joined with ";",
	 * e.g. "bmp;BMP", and the count is the version, 1 for every entry.
	 */
	private static ImageHeaderInfo buildFormatInfo(Guid2 guid, String mimeType, boolean decoder)
	{
		ImageHeaderInfo info = new ImageHeaderInfo();
		info.setPageGuid(guid.copy());
		info.setResolutionGuid(formatOf(guid.copy()).getGuid().copy());
		info.setLabel(mimeType);

		ImageReader tempReader = null;
		ImageWriter tempWriter = null;

		if (decoder)
		{
			tempReader = newReader(guid.copy());
		}
		else
		{
			tempWriter = newWriter(guid.copy());
		}

		if (tempReader == null && tempWriter == null)
		{
			return null;
		}

		CodecInfo codecInfo = codecInfoCache.get(guid.copy());
		info.setDescription(decoder ? codecInfo.descriptions[0] : codecInfo.descriptions[1]);

		for (String s1 : codecInfo.extensions)
		{
			if (info.getExtension() != null)
			{
				info.setExtension(info.getExtension() + ";*." + s1);
			}
			else
			{
				info.setExtension("*." + s1);
			}
		}
		info.setRows(65540);

		// flag 2 marks a decoder, flag 1 an encoder
		if (tempReader != null)
		{
			info.setRows(info.getRows() | 2);
		}
		else
		{
			info.setRows(info.getRows() | 1);
		}

		ArrayHolder<byte[][]> ah1 = new ArrayHolder<>(null);
		ArrayHolder<byte[][]> ah2 = new ArrayHolder<>(null);
		fillSignatures(formatOf(guid), ah1, ah2);
		info.setDataA(ah1.value);
		info.setDataB(ah2.value);
		info.setName(StringHelper.join(";", codecInfo.formatNames));
		info.setCount(codecInfo.version);
		return info;
	}

	/**
	 * Unknown ids get the PNG encoder entry instead; null is returned only if no PNG entry exists
	 * either.
	 */
	public static ImageHeaderInfo getEncoderInfo(Guid2 guid)
	{
		ImageHeaderInfo info = (ImageHeaderInfo) getEncoderInfos().get(guid.copy());
		if (info == null)
		{
			info = (ImageHeaderInfo) getEncoderInfos().get(pngId.copy());
		}
		return info;
	}

	/**
	 * Unlike getEncoderInfo there is no fallback: a missing entry raises NotSupportedException
	 * naming the format, or the raw id when formatOf gives null.
	 */
	static ImageHeaderInfo getDecoderInfo(Guid2 guid)
	{
		ImageHeaderInfo info = (ImageHeaderInfo) getDecoderInfos().get(guid.copy());
		if (info == null)
		{
			final ImageFormat2 format = formatOf(guid.copy());
			final String name = format != null ? format.toString() : guid.toString();
			throw new NotSupportedException(StringHelper.format("The '{0}' format decoder is not installed.", new Object[]{name}));
		}
		return info;
	}

	/**
	 * Uses substring matching because some labels list several types separated by ", "; for
	 * example "image/x-bmp" matches the BMP label. The first table entry, in HashMap iteration
	 * order, whose label contains any of the given types wins; null if none does.
	 */
	private static ImageFormat2 formatForMimeTypes(String[] mimeTypes)
	{
		for (Iterator iterator = getDecoderInfos().values().iterator(); iterator.hasNext(); )
		{
			ImageHeaderInfo info = (ImageHeaderInfo) iterator.next();
			for (String ext : mimeTypes)
			{
				if (info.getLabel().contains(ext))
				{
					return formatOf(info.getPageGuid());
				}
			}
		}
		return null;
	}

	/**
	 * Compares against copies of the static ids; any id outside the eight known ones gives null.
	 */
	public static ImageFormat2 formatOf(Guid2 guid)
	{
		if (guid.equals(bmpId.copy()))
		{
			return ImageFormat2.getBmp();
		}
		if (guid.equals(jpegId.copy()))
		{
			return ImageFormat2.getJpeg();
		}
		if (guid.equals(gifId.copy()))
		{
			return ImageFormat2.getGif();
		}
		if (guid.equals(emfId.copy()))
		{
			return ImageFormat2.getEmf();
		}
		if (guid.equals(wmfId.copy()))
		{
			return ImageFormat2.getWmf();
		}
		if (guid.equals(tiffId.copy()))
		{
			return ImageFormat2.getTiff();
		}
		if (guid.equals(pngId.copy()))
		{
			return ImageFormat2.getPng();
		}
		if (guid.equals(iconId.copy()))
		{
			return ImageFormat2.getIcon();
		}
		return null;
	}

	/**
	 * Returns the shared static id instances rather than copies, so callers that keep or pass them
	 * on copy them first, as createReaderFor does. A null or unrecognised format gives
	 * Guid2.empty.
	 */
	public static Guid2 idOf(ImageFormat2 format)
	{
		if (format == null)
		{
			return Guid2.empty;
		}
		if (format.getGuid().equals(ImageFormat2.getBmp().getGuid().copy()))
		{
			return bmpId;
		}
		if (format.getGuid().equals(ImageFormat2.getJpeg().getGuid().copy()))
		{
			return jpegId;
		}
		if (format.getGuid().equals(ImageFormat2.getGif().getGuid().copy()))
		{
			return gifId;
		}
		if (format.getGuid().equals(ImageFormat2.getEmf().getGuid().copy()))
		{
			return emfId;
		}
		if (format.getGuid().equals(ImageFormat2.getWmf().getGuid().copy()))
		{
			return wmfId;
		}
		if (format.getGuid().equals(ImageFormat2.getTiff().getGuid().copy()))
		{
			return tiffId;
		}
		if (format.getGuid().equals(ImageFormat2.getPng().getGuid().copy()))
		{
			return pngId;
		}
		if (format.getGuid().equals(ImageFormat2.getIcon().getGuid().copy()))
		{
			return iconId;
		}
		return Guid2.empty;
	}

	/**
	 * Results go out through the two holders: a receives the masks and b the magic bytes, row for
	 * row. A null format leaves both holders untouched, so they keep whatever they held, null in
	 * every caller here. Unknown formats get empty arrays.
	 */
	public static void fillSignatures(ImageFormat2 format, ArrayHolder<byte[][]> a, ArrayHolder<byte[][]> b)
	{
		if (format == null)
		{
			return;
		}

		if (format.getGuid().equals(ImageFormat2.getBmp().getGuid().copy()))
		{
			a.value = bmpMask;
			b.value = bmpMagic;
		}
		else if (format.getGuid().equals(ImageFormat2.getJpeg().getGuid().copy()))
		{
			a.value = jpegMask;
			b.value = jpegMagic;
		}
		else if (format.getGuid().equals(ImageFormat2.getGif().getGuid().copy()))
		{
			a.value = gifMask;
			b.value = gifMagic;
		}
		else if (format.getGuid().equals(ImageFormat2.getEmf().getGuid().copy()))
		{
			a.value = emfMask;
			b.value = emfSignature;
		}
		else if (format.getGuid().equals(ImageFormat2.getWmf().getGuid().copy()))
		{
			a.value = wmfMask;
			b.value = wmfMagic;
		}
		else if (format.getGuid().equals(ImageFormat2.getTiff().getGuid().copy()))
		{
			a.value = tiffMask;
			b.value = tiffMagic;
		}
		else if (format.getGuid().equals(ImageFormat2.getPng().getGuid().copy()))
		{
			a.value = pngMask;
			b.value = pngMagic;
		}
		else if (format.getGuid().equals(ImageFormat2.getIcon().getGuid().copy()))
		{
			a.value = iconMask;
			b.value = iconMagic;
		}
		else
		{
			a.value = new byte[0][];
			b.value = new byte[0][];
		}
	}

	/**
	 * GIF frames are indexed over time, icon frames over resolution, and every other or unknown
	 * format, including a null format, over pages.
	 */
	private FrameDimensionKind getFormatVariant()
	{
		if (getFormat() == null)
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getBmp().getGuid().copy()))
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getJpeg().getGuid().copy()))
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getGif().getGuid().copy()))
		{
			return FrameDimensionKind.getTime();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getEmf().getGuid().copy()))
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getWmf().getGuid().copy()))
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getTiff().getGuid().copy()))
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getPng().getGuid().copy()))
		{
			return FrameDimensionKind.getPage();
		}
		if (getFormat().getGuid().equals(ImageFormat2.getIcon().getGuid().copy()))
		{
			return FrameDimensionKind.getResolution();
		}

		return FrameDimensionKind.getPage();
	}

	/**
	 * Returns null once frameIndex is past the last frame. DPI comes from the image's "dpiX" and
	 * "dpiY" properties when present. Otherwise it is read from the input stream, and when that
	 * yields nothing the per-format defaults are used. Thumbnails are never read, so the frame
	 * gets null. For images with more than 32 bits per pixel, 48 bits maps to one pixelFormat code
	 * and any other depth, such as 64, to the other.
	 */
	public ImageFrame readPicture()
	{
		Image bufferedImage = readBufferedImage(frameIndex);

		if (bufferedImage == null)
		{
			return null;
		}

		Image[] thumbnails = null;

		IIOMetadata imageMetadata = null;

		try {
			imageMetadata = readMetadata(frameIndex);
		}
		catch (RuntimeException e){
			// metadata is optional; the frame is read without it
		}

		float[] resolution = null;
		Object property = ((BufferedImage) bufferedImage).getProperty("dpiX");
		// BufferedImage.getProperty returns Image.UndefinedProperty rather than null for an absent
		// name, so equals is safe to call on the result.
		if (!property.equals(Image.UndefinedProperty)) {
			float x = (float) property;
			float y = (float) ((BufferedImage) bufferedImage).getProperty("dpiY");
			resolution = new float[] { x, y };
		}
		else
		{
			resolution = CodecRegistry.readDpi((ImageInputStream) getInput());
			if (resolution.length == 0)
			{
				resolution = defaultDpi();
			}
		}

		ImageFrame imagePicture = new ImageFrame(bufferedImage, thumbnails, getFormat(), resolution[0], resolution[1], getFormatVariant());
		imagePicture.setMetadata(imageMetadata);
		property = ((BufferedImage) bufferedImage).getProperty("bitspPixel");
		if (!property.equals(Image.UndefinedProperty)) {
			int bits = (int) property;
			if (bits > 32)
			{
				imagePicture.setProperty("pixelFormat", Integer.valueOf(bits == 48 ? 2498570 : 3424269));
			}
		}
		return imagePicture;
	}

	/**
	 * Looks up the format's toString name, so only Bmp, Jpeg, Png and Tiff have defaults. Example:
	 * Jpeg gives 72 * 1.0 = 72 on both axes, and Bmp gives 96 * 0.254 = 24.384. A format missing
	 * from the table, such as Gif, gets 0 and 0.
	 */
	private float[] defaultDpi()
	{
		Resolution2[] r = new Resolution2[]{null};
		resolutionsByName.tryGetValue(getFormat().toString(), r);

		if (r[0] == null)
		{
			return new float[]{0, 0};
		}
		else
		{
			float[] result = new float[2];
			result[0] = r[0].width * r[0].scale;
			result[1] = r[0].height * r[0].scale;
			return result;
		}
	}

	/**
	 * The index grows even when no frame follows, so repeated calls past the end keep returning
	 * null.
	 */
	public ImageFrame nextPicture()
	{
		frameIndex++;
		return readPicture();
	}

	/**
	 * getNumImages(true) lets the reader scan the stream to count frames. Checked IOExceptions are
	 * rethrown as the unchecked IOException type so this method needs no throws clause.
	 */
	private Image readBufferedImage(int index)
	{
		if (getInput() == null)
		{
			throw new RuntimeException("Input stream not specified");
		}
		if (!hasImage(index))
		{
			return null;
		}
		try
		{
			return getReader().read(index);
		}
		catch (IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	private boolean hasImage(int index)
	{
		try
		{
			return index < getReader().getNumImages(true);
		}
		catch (IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * A null or empty collection writes nothing. In sequence mode only frame 0 is written and the
	 * sequence is left open for appendFrame; it is not ended here. If the writer cannot write
	 * sequences, sequence mode is switched off and frame 0 is written alone, so a later
	 * appendFrame throws InvalidOperationException.
	 */
	public void writeFrames(FrameCollection frames)
	{
		if ((frames == null) || (frames.getCount() == 0))
		{
			return;
		}
		if (sequenceMode)
		{
			if (getWriter().canWriteSequence())
			{
				try
				{
					getWriter().prepareWriteSequence(null);
					IIOImage image = toIIOImage(frames.getFrameAt(0));
					getWriter().writeToSequence(image, null);
				}
				catch (IOException ex)
				{
					throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
				}
			}
			else
			{
				setSequenceMode(false);
				writeFrame(frames.getFrameAt(0));
			}
		}
		else
		{
			writeAllFrames(frames);
		}
	}

	/**
	 * Only opens the writer's sequence; sequenceMode must still be set through setSequenceMode for
	 * appendFrame to accept frames.
	 */
	public void beginWriteSequence()
	{
		try
		{
			getWriter().prepareWriteSequence(null);
		}
		catch (IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * Requires sequence mode and an open sequence, from writeFrames or beginWriteSequence; each
	 * call writes one more frame.
	 */
	public void appendFrame(ImageFrame pic)
	{
		if (pic == null)
		{
			throw new ArgumentNullException("pic");
		}
		if (sequenceMode)
		{
			try
			{
				IIOImage image = toIIOImage(pic);
				getWriter().writeToSequence(image, null);
			}
			catch (IOException ex)
			{
				throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
			}
		}
		else
		{
			throw new InvalidOperationException("Can't write to sequence");
		}

	}

	/**
	 * With sequence support, every frame is written and the sequence is closed. Without it, only
	 * frame 0 is written and the remaining frames are not.
	 */
	private void writeAllFrames(FrameCollection frames)
	{
		try
		{
			if (getWriter().canWriteSequence())
			{
				getWriter().prepareWriteSequence(null);
				for (int i = 0; i < frames.getCount(); i++)
				{
					IIOImage image = toIIOImage(frames.getFrameAt(i));
					getWriter().writeToSequence(image, null);
				}
				getWriter().endWriteSequence();
			}
			else
			{
				writeFrame(frames.getFrameAt(0));
			}
		}
		catch (IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * Passes no write parameters, so the writer's default settings apply.
	 */
	public void writeFrame(ImageFrame imagePic)
	{
		try
		{
			writeImage(toIIOImage(imagePic), null);
		}
		catch (IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * Checks input because setInput2 forwards the same object as the writer's output. Every caller
	 * in this class passes a null param, so only the plain write call runs from here.
	 */
	private void writeImage(IIOImage image, ImageWriteParam param) throws IOException
	{
		if (getInput() == null)
		{
			throw new RuntimeException("Output stream not specified");
		}
		if (param == null)
		{
			getWriter().write(image);
		}
		else
		{
			getWriter().write(image.getMetadata(), image, param);
		}
	}

	/**
	 * When the frame carries properties, a new BufferedImage is built around the same raster and
	 * color model so that those properties, such as the pixelFormat set by readPicture, travel
	 * with the image. This cast requires the frame's image to be a BufferedImage.
	 */
	private IIOImage toIIOImage(ImageFrame imagePic)
	{
		Image[] thumbnails = imagePic.getThumbnails();
		Image currentImage = imagePic.getImage();
		if (imagePic.getProperties().size() > 0)
		{
			currentImage = new BufferedImage(((BufferedImage) currentImage).getColorModel(), ((BufferedImage) currentImage).getRaster(), ((BufferedImage) currentImage).isAlphaPremultiplied(), imagePic.getProperties());
		}

		return createIIOImage(currentImage, thumbnails, imagePic.getMetadata());
	}

	/**
	 * Thumbnails are copied into the list IIOImage expects; a null array stays null. Any image
	 * that is not a BufferedImage is rejected.
	 */
	private IIOImage createIIOImage(Image bufferedImage, Image[] thumbnails, IIOMetadata metadata)
	{
		ArrayList list = null;
		if (thumbnails != null)
		{
			list = new ArrayList(thumbnails.length);
			for (int i = 0; i < thumbnails.length; i++)
			{
				list.add(thumbnails[i]);
			}
		}

		if (bufferedImage instanceof BufferedImage)
		{
			return new IIOImage((BufferedImage) bufferedImage, list, metadata);
		}
		else
		{
			throw new NotSupportedException("Only raster formats are supported");
		}
	}

	/**
	 * Checked read failures are rethrown unchecked; readPicture then catches them and carries on
	 * without metadata.
	 */
	private IIOMetadata readMetadata(int index)
	{
		if (getInput() == null)
		{
			throw new RuntimeException("Input stream not specified");
		}
		try
		{
			return getReader().getImageMetadata(index);
		}
		catch (IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	public ImageFormat2 getFormat()
	{
		return format;
	}

	/**
	 * Disposes and clears reader and writer. The format and the input object are kept, because the
	 * setters return early on null.
	 */
	@Override
	public void dispose()
	{
		if (getReader() != null)
		{
			getReader().dispose();
			setReader(null);
		}
		if (getWriter() != null)
		{
			getWriter().dispose();
			setWriter(null);
		}
	}

	public void setSequenceMode(boolean value)
	{
		sequenceMode = value;
	}

	/**
	 * Maps each id with a built-in reader to its class; EMF, WMF and unknown ids give null, which
	 * sends callers to the ImageIO fallback.
	 */
	private static ImageReader newReader(Guid2 guid)
	{
		if (bmpId.equals(guid))
		{
			return new BmpImageReader(null);
		}
		else if (pngId.equals(guid))
		{
			return new PngImageReader(null);
		}
		else if (jpegId.equals(guid))
		{
			return new JpegImageReader(null);
		}
		else if (gifId.equals(guid))
		{
			return new FrameImageReader(null);
		}
		else if (tiffId.equals(guid))
		{
			return new TiffImageReader(null);
		}
		else if (iconId.equals(guid))
		{
			return new ProgressCallback(null);
		}

		return null;
	}

	/**
	 * Writer counterpart of newReader, with the same ids and the same null result for the rest.
	 */
	private static ImageWriter newWriter(Guid2 guid)
	{
		if (bmpId.equals(guid))
		{
			return new BmpFileWriter(null);
		}
		else if (pngId.equals(guid))
		{
			return new PngImageWriter(null);
		}
		else if (jpegId.equals(guid))
		{
			return new JpegImageWriter(null);
		}
		else if (gifId.equals(guid))
		{
			return new GifWriter(null);
		}
		else if (tiffId.equals(guid))
		{
			return new TiffImageWriter(null);
		}
		else if (iconId.equals(guid))
		{
			return new IconImageWriter(null);
		}

		return null;
	}

	/**
	 * Keyed by the shared static ids and filled by the static block below; buildFormatInfo reads
	 * it with a copy of the id.
	 */
	private static HashMap<Guid2, CodecInfo> codecInfoCache = new HashMap<Guid2, CodecInfo>(6);

	/**
	 * descriptions holds the reader text at index 0 and the writer text at index 1. extensions
	 * becomes the "*.ext" filter, formatNames is joined with ";", and version becomes the entry
	 * count.
	 */
	private static class CodecInfo
	{
		String[] descriptions;
		int version;
		String[] extensions;
		String[] formatNames;
		String[] mimeTypes;

		private CodecInfo(final String[] descriptions, final int version, final String[] extensions, final String[] formatNames, final String[] mimeTypes)
		{
			this.descriptions = descriptions;
			this.version = version;
			this.extensions = extensions;
			this.formatNames = formatNames;
			this.mimeTypes = mimeTypes;
		}
	}

	/**
	 * One id per format; formatOf and idOf translate between these ids and ImageFormat2, and
	 * newReader and newWriter choose classes by them.
	 */
	static Guid2 bmpId = new Guid2("557cf400-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 jpegId = new Guid2("557cf401-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 gifId = new Guid2("557cf402-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 emfId = new Guid2("557cf403-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 wmfId = new Guid2("557cf404-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 tiffId = new Guid2("557cf405-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 pngId = new Guid2("557cf406-1a04-11d3-9a73-0000f81ef32e");
	static Guid2 iconId = new Guid2("557cf407-1a04-11d3-9a73-0000f81ef32e");

	static
	{
		codecInfoCache.put(bmpId, new CodecInfo(
				new String[]{"Aspose BMP image reader", "Aspose BMP image writer"},
				1,
				new String[]{"bmp"},
				new String[]{"bmp", "BMP"},
				new String[]{"image/bmp"}
		));
		codecInfoCache.put(pngId, new CodecInfo(
				new String[]{"Aspose PNG image reader", "Aspose PNG image writer"},
				1,
				new String[]{"png"},
				new String[]{"png", "PNG"},
				new String[]{"image/png", "image/x-png"}
		));
		codecInfoCache.put(jpegId, new CodecInfo(
				new String[]{"Aspose JPEG image reader", "Aspose JPEG image writer"},
				1,
				new String[]{"jpg", "jpeg"},
				new String[]{"JPEG", "jpeg", "JPG", "jpg"},
				new String[]{"image/jpeg", "image/jpg"}
		));
		codecInfoCache.put(gifId, new CodecInfo(
				new String[]{"Aspose GIF image reader", "Aspose GIF image writer"}, 1,
				new String[]{"gif"},
				new String[]{"gif", "GIF"},
				new String[]{"image/gif"}
		));
		codecInfoCache.put(tiffId, new CodecInfo(
				new String[]{"Aspose TIFF image reader", "Aspose TIFF image writer"}, 1,
				new String[]{"tif", "tiff"},
				new String[]{"tif", "TIF", "tiff", "TIFF"},
				new String[]{"image/tiff"}
		));
		codecInfoCache.put(iconId, new CodecInfo(
				new String[]{"Aspose ICON image reader", "Aspose ICON image writer"}, 1,
				new String[]{"ico"},
				new String[]{"ico", "ICO"},
				new String[]{"image/vnd.microsoft.icon, image/x-icon"}
		));
	}

	private static final Guid2[] formatIds = new Guid2[]{
			bmpId, jpegId, gifId, emfId, wmfId, tiffId, pngId, iconId
	};

	/**
	 * Each key becomes the label of a table entry, and several keys list more than one type joined
	 * by ", ". WMF is registered under two keys, so in ProviderLookup.buildInfos the later key's
	 * entry replaces the earlier one.
	 */
	private static final Dictionary<String, Guid2> mimeTypeIds = new Dictionary<String, Guid2>()
	{
		{
			addItem("image/bmp, image/x-bmp, image/x-windows-bmp", bmpId);
			addItem("image/png", pngId);
			addItem("image/gif", gifId);
			addItem("image/jpeg", jpegId);
			addItem("image/tiff", tiffId);
			addItem("image/x-emf",emfId);
			addItem("windows/metafile", wmfId);
			addItem("image/x-wmf", wmfId);
			addItem("image/vnd.microsoft.icon, image/x-icon", iconId);
		}
	};

	/**
	 * The default dpi on each axis is the width or height multiplied by scale.
	 */
	private static class Resolution2
	{
		public int width;
		public int height;
		public float scale;

		private Resolution2(final int w, final int h, final float s)
		{
			width = w;
			height = h;
			scale = s;
		}
	}

	/**
	 * Keyed by ImageFormat2.toString names, which defaultDpi relies on.
	 */
	private static final Dictionary<String, Resolution2> resolutionsByName = new Dictionary<String, Resolution2>()
	{
		{
			addItem("Bmp", new Resolution2(96, 96, 0.254f));
			addItem("Jpeg", new Resolution2(72, 72, 1.0f));
			addItem("Png", new Resolution2(96, 96, 1.0f));
			addItem("Tiff", new Resolution2(96, 96, 1.0f));
		}
	};

	/**
	 * Null until the first call to getDecoderInfos or getEncoderInfos fills it.
	 */
	private static HashMap decoderInfos = null;
	private static HashMap encoderInfos = null;

	/**
	 * Subclasses supply how providers are listed for a MIME type and how one provider is taken
	 * from the iterator; buildProviderInfo then describes that provider in the same form
	 * buildFormatInfo uses for the built-in codecs.
	 */
	static abstract class ProviderLookup
	{
		protected abstract Iterator listProviders(String mt);

		protected abstract ImageReaderWriterSpi providerOf(Iterator iterator);

		/**
		 * Returns null only when listing the providers throws. When no provider exists, an entry
		 * without an extension is returned, and buildInfos drops it. The ids are copied into the
		 * entry's own guid objects. A version that cannot be parsed gives a count of 1.
		 */
		private ImageHeaderInfo buildProviderInfo(Guid2 guid, Guid2 resolution, String mimeType)
		{
			ImageHeaderInfo info = new ImageHeaderInfo();
			guid.copyTo(info.getPageGuid());
			resolution.copyTo(info.getResolutionGuid());
			info.setLabel(mimeType);

			Iterator iterator = null;

			try
			{
				iterator = listProviders(mimeType);
			}
			catch (RuntimeException e)
			{
				return null;
			}

			if (iterator.hasNext())
			{
				ImageReaderWriterSpi spi = providerOf(iterator);
				info.setDescription(spi.getDescription(Locale.getDefault()));
				for (String str : spi.getFileSuffixes())
				{
					if (info.getExtension() != null)
					{
						info.setExtension(info.getExtension() + ";*." + str);
					}
					else
					{
						info.setExtension("*." + str);
					}
				}
				info.setRows(65540);

				// A provider is either a reader or a writer SPI, so only one of the two flags is
				// set, matching the lookup subclass in use.
				if (spi instanceof ImageReaderSpi)
				{
					info.setRows(info.getRows() | 2);
				}

				if (spi instanceof ImageWriterSpi)
				{
					info.setRows(info.getRows() | 1);
				}

				ArrayHolder<byte[][]> ah1 = new ArrayHolder<>(null);
				ArrayHolder<byte[][]> ah2 = new ArrayHolder<>(null);
				fillSignatures(formatOf(guid), ah1, ah2);
				info.setDataA(ah1.value);
				info.setDataB(ah2.value);
				info.setName(StringHelper.join(";", spi.getFormatNames()));

				try
				{
					info.setCount((int) Base64Codec.parseVersion(spi.getVersion()));
				}
				catch (RuntimeException e)
				{
					info.setCount(1);
				}
			}
			return info;
		}

		/**
		 * formatOf is non-null here because every id in mimeTypeIds is one of the eight known
		 * formats.
		 */
		HashMap buildInfos()
		{
			HashMap hashMap = new HashMap(10);
			for (KeyValuePair<String, Guid2> kvp : (Dictionary<String, Guid2>) ImageCodec2.mimeTypeIds)
			{
				Guid2 pageGuid = kvp.getValue();
				ImageHeaderInfo info = buildProviderInfo(pageGuid, ImageCodec2.formatOf(pageGuid.copy()).getGuid(), kvp.getKey());
				if (info != null && info.getExtension() != null)
				{

					hashMap.put(pageGuid.copy(), info);
				}
			}
			return hashMap;
		}
	}

	private static class ReaderLookup extends ProviderLookup
	{
		@Override
		protected Iterator listProviders(String mt)
		{
			return ImageIO.getImageReadersByMIMEType(mt);
		}

		@Override
		protected ImageReaderWriterSpi providerOf(Iterator iterator)
		{
			// Consumes the first reader from the iterator; buildProviderInfo checks hasNext before
			// calling this.
			return ((ImageReader) iterator.next()).getOriginatingProvider();
		}
	}

	private static class WriterLookup extends ProviderLookup
	{
		@Override
		protected Iterator listProviders(String mt)
		{
			return ImageIO.getImageWritersByMIMEType(mt);
		}

		@Override
		protected ImageReaderWriterSpi providerOf(Iterator iterator)
		{
			// Consumes the first writer from the iterator, under the same hasNext precondition as
			// the reader lookup.
			return ((ImageWriter) iterator.next()).getOriginatingProvider();
		}
	}

	// format signatures: magic bytes and the masks applied to them

	static byte[][] bmpMagic = new byte[][]{
		ArraysHelper.intToByte(new int[] {
			'B', 'M' 
		}, null)
	};
	
	/**
	 * A mask row is ANDed position by position with the input before comparison with the magic row
	 * of the same index; 0xff keeps a byte significant.
	 */
	static byte[][] bmpMask = new byte[][]{
		ArraysHelper.intToByte(new int[] {0xff, 0xff}, null)
	};
	
	static byte[][] jpegMagic = new byte[][] {
		ArraysHelper.intToByte(new int[] { 0xff, 0xd8 }, null)
	};
	
	static byte[][] jpegMask = new byte[][]
	{
		ArraysHelper.intToByte(new int[] {
			0xff, 0xff
		}, null)
	};
	
	static byte[][] pngMagic = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a
		}, null)
	};
	
	static byte[][] pngMask =
		new byte[][]
		{
			ArraysHelper.intToByte(new int[] {0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff}, null)
		};
	
	/**
	 * Two rows accept either GIF header version; each pairs with the row of the same index in
	 * gifMask.
	 */
	static byte[][] gifMagic = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			'G', 'I', 'F', '8', '9', 'a'
		}, null),
		ArraysHelper.intToByte(new int[]
		{
			'G', 'I', 'F', '8', '7', 'a'
		}, null)
	};

	static byte[][] gifMask = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			255, 255, 255, 255, 255, 255
		}, null),
		ArraysHelper.intToByte(new int[]
		{
			255, 255, 255, 255, 255, 255
		}, null)
	};

	static byte[][] iconMagic = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			0, 0, 1, 0
		}, null)
	};

	static byte[][] iconMask = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			255, 255, 255, 255
		}, null)
	};

	/**
	 * Two rows cover both byte orders, each paired with a full two-byte mask row.
	 */
	static byte[][] tiffMagic = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			'I', 'I'
		}, null),
		ArraysHelper.intToByte(new int[]
		{
			'M', 'M'
		}, null)
	};

	static byte[][] tiffMask = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			255, 255
		},null),
		ArraysHelper.intToByte(new int[]
		{
			255, 255
		}, null)
	};

	static byte[][] wmfMagic = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			215, 205, 198, 154
		}, null)
	};

	static byte[][] wmfMask = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			255, 255, 255, 255
		}, null)
	};

	/**
	 * Only the last four of its 44 bytes count, because emfMask zeroes the first 40 positions.
	 */
	static byte[][] emfSignature = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			32, 69, 77, 70
		}, null)
	};

	static byte[][] emfMask = new byte[][]
	{
		ArraysHelper.intToByte(new int[]
		{
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0xff, 0xff, 0xff, 0xff
		}, null)
	};
}
