/*
 * Chooses and drives a javax.imageio reader or writer for one image format, named by the fixed
 * Guid2 ids below. The static factories find a codec by sniffing a stream's first bytes, from an
 * ImageFormat2 or from an id, and fall back to providers installed with ImageIO. An instance then
 * keeps that reader or writer, one input object that serves as the reader's input and the writer's
 * output, the resolved format, a frame cursor and a sequence flag. Callers create a codec, call
 * setInput3, read frames or write single frames or sequences, and then call dispose. Two lazily
 * cached static maps describe every readable and writable format as DocumentInfo2 records.
 */
package com.belvovio.editor.internal.imageio;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.FrameCollection;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.imaging3.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.imagewriters.SequenceImageWriter;
import com.belvovio.editor.internal.c.a.s.internal.icon.ProgressCallback;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.LocaleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox;
import com.belvovio.editor.internal.drawing5.ArrayConverter;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio.JpegImageReader;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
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

/**
 * An instance holds a reader, a writer or both, plus the state for frame reads and sequence
 * writes; the protected constructor leaves every field empty until a factory fills it.
 */
public class ImageCodec2 implements IDisposable {
	private ImageReader imageReader = null;
	private ImageWriter imageWriter = null;
	/**
	 * This is the reader's input and also the writer's output; readFrameImage, readMetadata and
	 * writeImage all refuse to run while it is null.
	 */
	private Object input = null;
	/**
	 * The format is set by the factories or derived in setReader and setWriter; it drives the
	 * frame dimension, the default DPI and the format passed to each ImageFrame.
	 */
	private ImageFormat2 formatInfo = null;
	/**
	 * Zero-based index of the frame that readCurrentFrame reads; only nextFrame advances it.
	 */
	private int frameIndex = 0;
	/**
	 * While true, writeFrames starts a writer sequence and appendFrame adds frames to it;
	 * endSequence clears it.
	 */
	private boolean sequenceMode = false;

	/**
	 * Built-in codec details keyed by format id, filled in the static block; buildFormatInfo reads
	 * the descriptions, extensions, format names and flags from here.
	 */
	private static HashMap<Guid2, CodecDescriptor> codecDescriptors = new HashMap<Guid2, CodecDescriptor>(
			6);

	/**
	 * Cache built on the first getReaderFormats call and reused afterwards, so providers
	 * registered with ImageIO later are not picked up.
	 */
	private static HashMap readerFormats = null;

	private static HashMap writerFormats = null;

	/**
	 * Each of these ids names one format; the class compares them with equals and copies them
	 * before handing them to other code.
	 */
	static Guid2 bmpId = new Guid2("557cf400-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 jpegId = new Guid2("557cf401-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 gifId = new Guid2("557cf402-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 emfId = new Guid2("557cf403-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 wmfId = new Guid2("557cf404-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 tiffId = new Guid2("557cf405-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 pngId = new Guid2("557cf406-1a04-11d3-9a73-0000f81ef32e");

	static Guid2 iconId = new Guid2("557cf407-1a04-11d3-9a73-0000f81ef32e");

	private static final Guid2[] allFormatIds = new Guid2[] { bmpId, jpegId, gifId, emfId, wmfId,
			tiffId, pngId, iconId };

	/**
	 * Some keys list several MIME types in one comma-separated string; findFormatByNames matches a
	 * single provider MIME type with contains, so "image/x-bmp" finds the bmp entry. The wmf id
	 * sits under two keys.
	 */
	private static final Dictionary<String, Guid2> mimeToId = new Dictionary<String, Guid2>() {
		{
			this.addItem("image/bmp, image/x-bmp, image/x-windows-bmp", bmpId);
			this.addItem("image/png", pngId);
			this.addItem("image/gif", gifId);
			this.addItem("image/jpeg", jpegId);
			this.addItem("image/tiff", tiffId);
			this.addItem("image/x-emf", emfId);
			this.addItem("windows/metafile", wmfId);
			this.addItem("image/x-wmf", wmfId);
			this.addItem("image/vnd.microsoft.icon, image/x-icon", iconId);
		}
	};

	/**
	 * Default DPI by format name, used when neither the image nor the stream gives one; each value
	 * is dpi times scale, so Bmp yields 96 × 0.254 = 24.384.
	 */
	private static final Dictionary<String, Resolution2> resolutions = new Dictionary<String, Resolution2>() {
		{
			this.addItem("Bmp", new Resolution2(96, 96, 0.254f));
			this.addItem("Jpeg", new Resolution2(72, 72, 1.0f));
			this.addItem("Png", new Resolution2(96, 96, 1.0f));
			this.addItem("Tiff", new Resolution2(96, 96, 1.0f));
		}
	};

	/**
	 * Each format has a signature table and a filler table, aligned row by row; fillSignatures
	 * hands both to the DocumentInfo2 records built for that format.
	 */
	static byte[][] bmpMagic = new byte[][] { ArrayConverter.toByteArray(new int[] { 66, 77 }, null) };

	static byte[][] bmpMask = new byte[][] { ArrayConverter.toByteArray(new int[] { 255, 255 }, null) };

	static byte[][] jpegSoiMarkers = new byte[][] { ArrayConverter.toByteArray(new int[] { 255, 216 }, null) };

	static byte[][] jpegPrefixMarkers = new byte[][] { ArrayConverter.toByteArray(new int[] { 255, 255 }, null) };

	static byte[][] pngSignature = new byte[][] {
			ArrayConverter.toByteArray(new int[] { 137, 80, 78, 71, 13, 10, 26, 10 }, null) };

	static byte[][] pngFiller = new byte[][] {
			ArrayConverter.toByteArray(new int[] { 255, 255, 255, 255, 255, 255, 255, 255 }, null) };

	static byte[][] gifSignatures = new byte[][] {
			ArrayConverter.toByteArray(new int[] { 71, 73, 70, 56, 57, 97 }, null),
			ArrayConverter.toByteArray(new int[] { 71, 73, 70, 56, 55, 97 }, null) };

	static byte[][] gifFillers = new byte[][] {
			ArrayConverter.toByteArray(new int[] { 255, 255, 255, 255, 255, 255 }, null),
			ArrayConverter.toByteArray(new int[] { 255, 255, 255, 255, 255, 255 }, null) };

	static byte[][] iconSignature = new byte[][] { ArrayConverter.toByteArray(new int[] { 0, 0, 1, 0 }, null) };

	static byte[][] iconFiller = new byte[][] {
			ArrayConverter.toByteArray(new int[] { 255, 255, 255, 255 }, null) };

	static byte[][] tiffSignatures = new byte[][] { ArrayConverter.toByteArray(new int[] { 73, 73 }, null),
			ArrayConverter.toByteArray(new int[] { 77, 77 }, null) };

	static byte[][] tiffFiller = new byte[][] { ArrayConverter.toByteArray(new int[] { 255, 255 }, null),
			ArrayConverter.toByteArray(new int[] { 255, 255 }, null) };

	static byte[][] wmfSignature = new byte[][] { ArrayConverter.toByteArray(new int[] { 215, 205, 198, 154 }, null) };

	static byte[][] wmfFiller = new byte[][] {
			ArrayConverter.toByteArray(new int[] { 255, 255, 255, 255 }, null) };

	/**
	 * Both emf tables are 44 bytes long, and only their last four bytes are nonzero.
	 */
	static byte[][] emfSignature = new byte[][] {
			ArrayConverter.toByteArray(
					new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 69, 77, 70 },
					null) };

	static byte[][] emfFiller = new byte[][] {
			ArrayConverter.toByteArray(
					new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 255, 255, 255, 255 },
					null) };

	/**
	 * Chooses between two JPEG reader classes in newReaderFor; it is private and no code in the
	 * class assigns it.
	 */
	private static boolean useAlternateJpegReader = false;

	static {
		// Only six formats get descriptors here, not emf or wmf, but newReaderFor and newWriterFor
		// return null for those two ids, so buildFormatInfo returns before it looks up a
		// descriptor for them.
		codecDescriptors.put(bmpId,
				new CodecDescriptor(new String[] { "Aspose BMP image reader", "Aspose BMP image writer" }, 1,
						new String[] { "bmp" }, new String[] { "bmp", "BMP" }, new String[] { "image/bmp" }));
		codecDescriptors.put(pngId,
				new CodecDescriptor(new String[] { "Aspose PNG image reader", "Aspose PNG image writer" }, 1,
						new String[] { "png" }, new String[] { "png", "PNG" },
						new String[] { "image/png", "image/x-png" }));
		codecDescriptors.put(jpegId,
				new CodecDescriptor(new String[] { "Aspose JPEG image reader", "Aspose JPEG image writer" }, 1,
						new String[] { "jpg", "jpeg" }, new String[] { "JPEG", "jpeg", "JPG", "jpg" },
						new String[] { "image/jpeg", "image/jpg" }));
		codecDescriptors.put(gifId,
				new CodecDescriptor(new String[] { "Aspose GIF image reader", "Aspose GIF image writer" }, 1,
						new String[] { "gif" }, new String[] { "gif", "GIF" }, new String[] { "image/gif" }));
		codecDescriptors.put(tiffId,
				new CodecDescriptor(new String[] { "Aspose TIFF image reader", "Aspose TIFF image writer" }, 1,
						new String[] { "tif", "tiff" }, new String[] { "tif", "TIF", "tiff", "TIFF" },
						new String[] { "image/tiff" }));
		codecDescriptors.put(iconId,
				new CodecDescriptor(new String[] { "Aspose ICON image reader", "Aspose ICON image writer" }, 1,
						new String[] { "ico" }, new String[] { "ico", "ICO" },
						new String[] { "image/vnd.microsoft.icon, image/x-icon" }));
	}

	/**
	 * Instances come from the static factories, which attach a reader or writer and usually a
	 * format.
	 */
	protected ImageCodec2() {
	}

	public ImageReader getReader() {
		return this.imageReader;
	}

	/**
	 * If the reader has an originating provider, its MIME types are matched against
	 * getReaderFormats, which builds that cache on first use; with no provider, or a null reader,
	 * formatInfo keeps its old value.
	 */
	void setReader(ImageReader value) {
		this.imageReader = value;

		if (value == null) {
			return;
		}

		if (value.getOriginatingProvider() != null) {
			this.formatInfo = ImageCodec2.findFormatByNames(value.getOriginatingProvider().getMIMETypes());
		}
	}

	public ImageWriter getWriter() {
		return this.imageWriter;
	}

	/**
	 * Works like setReader but for the writer; whichever of the two is set last decides
	 * formatInfo.
	 */
	void setWriter(ImageWriter value) {
		this.imageWriter = value;

		if (value == null) {
			return;
		}

		if (value.getOriginatingProvider() != null) {
			this.formatInfo = ImageCodec2.findFormatByNames(value.getOriginatingProvider().getMIMETypes());
		}
	}

	Object getInput() {
		return this.input;
	}

	/**
	 * A null value clears the field but leaves the reader's input and the writer's output
	 * untouched; otherwise the same object becomes both.
	 */
	public void setInput3(Object value) {
		this.input = value;

		if (value == null) {
			return;
		}

		if (this.getReader() != null) {
			this.getReader().setInput(value);
		}

		if (this.getWriter() != null) {
			this.getWriter().setOutput(value);
		}
	}

	/**
	 * Content sniffing comes first; if no bytes match, the first reader ImageIO offers for the
	 * stream is used, and the result is null when there is none.
	 */
	public static ImageCodec2 createForStream(ImageInputStream imageStream) {
		ImageCodec2 decoder = ImageCodec2.detectFormat(imageStream);

		if (decoder == null) {
			decoder = ImageCodec2.firstReader(ImageIO.getImageReaders(imageStream));
		}

		return decoder;
	}

	// Recognizes the format by the leading bytes of the stream.
	private static ImageCodec2 detectFormat(ImageInputStream imageStream) {
		Guid2 formatId = null;

		try {
			// Eight bytes cover the longest prefix checked below; a stream shorter than that makes
			// readFully throw an EOFException, which ends in a null result.
			byte[] signature = new byte[8];
			// mark and reset return the stream to where it was, so the chosen reader starts at the
			// same position.
			imageStream.mark();
			imageStream.readFully(signature);
			imageStream.reset();

			// Java bytes are signed, so table values above 127 show up here as negatives: 137 −
			// 256 = −119, and 255 becomes −1.
			if (signature[0] == 66 && signature[1] == 77) {
				formatId = ImageCodec2.bmpId.copy();
			} else if (signature[0] == -119 && signature[1] == 80 && signature[2] == 78 && signature[3] == 71
					&& signature[4] == 13 && signature[5] == 10 && signature[6] == 26 && signature[7] == 10) {
				// This branch needs all eight bytes to match; for the jpeg branch two are enough.
				formatId = ImageCodec2.pngId.copy();
			} else if (signature[0] == -1 && signature[1] == -40) {
				formatId = ImageCodec2.jpegId.copy();
			} else if (signature[0] == 71 && signature[1] == 73 && signature[2] == 70 && signature[3] == 56
					&& (signature[4] == 55 || signature[4] == 57) && signature[5] == 97) {
				formatId = ImageCodec2.gifId.copy();
			} else if ((signature[0] == 73 && signature[1] == 73 && signature[2] == 42 && signature[3] == 0)
					|| (signature[0] == 77 && signature[1] == 77 && signature[2] == 0 && signature[3] == 42)) {
				formatId = ImageCodec2.tiffId.copy();
			} else if (signature[0] == 0 && signature[1] == 0 && signature[3] == 0
					&& (signature[2] == 1 || signature[2] == 2) && signature[4] > 0) {
				// For this branch, bytes 0, 1 and 3 must be zero, byte 2 must be 1 or 2, and byte
				// 4 must be positive as a signed byte, so a value of 0 or of 128 to 255 there
				// fails the test.
				formatId = ImageCodec2.iconId.copy();
			} else {
				// No branch here picks emf or wmf, so those formats never come from sniffing.
				return null;
			}
		} catch (IOException ex) {
			// A read failure counts as "not recognised" so that createForStream can still try the
			// ImageIO readers.
			return null;
		}

		return ImageCodec2.createReaderForId(formatId);
	}

	public static ImageCodec2 createForFormatInfo(ImageFormat2 formatInfo) {
		// A null or unrecognised format becomes Guid2.EMPTY. That finds no built-in reader
		// and ends in NotSupportedException, with the id's text as the format name.
		Guid2 formatId = ImageCodec2.idForFormatInfo(formatInfo).copy();
		// idForFormatInfo returns the shared static id, so the copy keeps the code below from
		// working on that instance.
		ImageCodec2 decoder = ImageCodec2.createReaderForId(formatId);

		if (decoder == null) {
			// Built-in readers exist only for six ids; emf, wmf and unknown ids go on to the
			// MIME-based lookup, which throws if that also finds nothing.
			decoder = ImageCodec2.createReaderOrThrow(formatId);
		}

		return decoder;
	}

	/**
	 * formatInfo is assigned after setReader, so the format named by the id replaces any format
	 * setReader took from the provider.
	 */
	private static ImageCodec2 createReaderForId(Guid2 formatId) {
		ImageReader imgReader = ImageCodec2.newReaderFor(formatId);

		if (imgReader != null) {
			ImageCodec2 codec = new ImageCodec2();
			codec.setReader(imgReader);
			codec.formatInfo = ImageCodec2.formatInfoForId(formatId);
			return codec;
		} else {
			return null;
		}
	}

	/**
	 * getReaderInfo throws NotSupportedException when the id has no entry; the catch swallows it,
	 * and the null decoder then leads to a NotSupportedException with the same wording.
	 */
	private static ImageCodec2 createReaderOrThrow(Guid2 formatId) {
		ImageCodec2 decoder = null;

		try {
			DocumentInfo2 ii = ImageCodec2.getReaderInfo(formatId.copy());
			// getVersion holds the MIME key stored by buildFormatInfo or buildInfo, so for a
			// combined key the lookup uses the whole comma-separated string.
			decoder = ImageCodec2.firstReader(ImageIO.getImageReadersByMIMEType(ii.getVersion()));
		} catch (Exception ex) {
		}

		if (decoder == null) {
			ImageFormat2 formatInfo = ImageCodec2.formatInfoForId(formatId.copy());
			String formatName = formatInfo != null ? formatInfo.toString() : formatId.toString();

			throw new NotSupportedException(StringHelper.format("The '{0}' format decoder is not installed.",
					new Object[] { formatName }));
		}

		return decoder;
	}

	/**
	 * Only the first reader is used. The codec's format comes solely from setReader's provider
	 * match and stays null if that fails.
	 */
	private static ImageCodec2 firstReader(Iterator readers) {
		if (!readers.hasNext()) {
			return null;
		}

		ImageCodec2 codec = new ImageCodec2();
		codec.setReader((ImageReader) readers.next());
		return codec;
	}

	/**
	 * Tries the built-in writer first, then the first ImageIO writer for the format's MIME text,
	 * and throws NotSupportedException if both fail.
	 */
	public static ImageCodec2 createWriter(Guid2 formatId) {
		ImageCodec2 encoder = ImageCodec2.createWriterForId(formatId);

		if (encoder == null) {
			try {
				// getWriterInfo falls back to the png entry for unknown ids, so an unknown id can
				// end up with a PNG writer; if even that entry is missing, the null dereference is
				// caught and the call throws below.
				DocumentInfo2 ii = ImageCodec2.getWriterInfo(formatId.copy());
				encoder = ImageCodec2.firstWriter(ImageIO.getImageWritersByMIMEType(ii.getVersion()));
			} catch (Exception ex) {
			}

			if (encoder == null) {
				ImageFormat2 formatInfo = ImageCodec2.formatInfoForId(formatId.copy());
				String formatName = formatInfo != null ? formatInfo.toString() : formatId.toString();

				throw new NotSupportedException(StringHelper.format("The '{0}' format encoder is not installed.",
						new Object[] { formatName }));
			}
		}

		return encoder;
	}

	/**
	 * As in createReaderForId, the id-based format is set after setWriter so that it wins.
	 */
	private static ImageCodec2 createWriterForId(Guid2 formatId) {
		ImageWriter imgWriter = ImageCodec2.newWriterFor(formatId);

		if (imgWriter != null) {
			ImageCodec2 codec = new ImageCodec2();
			codec.setWriter(imgWriter);
			codec.formatInfo = ImageCodec2.formatInfoForId(formatId);
			return codec;
		} else {
			return null;
		}
	}

	/**
	 * Only the first writer is used, and its format comes from setWriter alone.
	 */
	private static ImageCodec2 firstWriter(Iterator writers) {
		if (!writers.hasNext()) {
			return null;
		}

		ImageCodec2 codec = new ImageCodec2();
		codec.setWriter((ImageWriter) writers.next());
		return codec;
	}

	/**
	 * Entries from the built-in codecs come first; an entry needs a non-null extension list
	 * (getAuthor) to be kept.
	 */
	public static HashMap getReaderFormats() {
		if (ImageCodec2.readerFormats == null) {
			HashMap list = new HashMap(10);
			Iterator ir = ImageCodec2.mimeToId.iterator();

			while (ir.hasNext()) {
				KeyValuePair entry = (KeyValuePair) ir.next();
				Guid2 formatId = (Guid2) entry.getValue();
				DocumentInfo2 info = ImageCodec2.buildFormatInfo(formatId, (String) entry.getKey(), true);

				if (info != null && info.getAuthor() != null) {
					list.put(formatId.copy(), info);
				}
			}

			// Entries from installed ImageIO providers only fill ids that the built-in codecs did
			// not cover.
			HashMap spi = new ImageCodec2.ReaderSpiLookup().buildFormats();

			// Keys are cloned before the lookup and the insert, so the cached map never shares key
			// objects with the temporary map.
			for (Guid2 key : (Set<Guid2>) spi.keySet()) {
				if (!list.containsKey(key.Clone())) {
					list.put(key.Clone(), spi.get(key));
				}
			}

			// The map is stored only after it is complete, so later calls return the same
			// instance.
			ImageCodec2.readerFormats = list;
		}

		return ImageCodec2.readerFormats;
	}

	/**
	 * Built the same way as getReaderFormats but with writers, and cached in writerFormats.
	 */
	public static HashMap getWriterFormats() {
		if (ImageCodec2.writerFormats == null) {
			HashMap list = new HashMap(10);
			Iterator ir = ImageCodec2.mimeToId.iterator();

			while (ir.hasNext()) {
				KeyValuePair entry = (KeyValuePair) ir.next();
				Guid2 formatId = (Guid2) entry.getValue();
				DocumentInfo2 info = ImageCodec2.buildFormatInfo(formatId, (String) entry.getKey(), false);

				if (info != null && info.getAuthor() != null) {
					list.put(formatId.copy(), info);
				}
			}

			HashMap spiInfo = new ImageCodec2.WriterSpiLookup().buildFormats();

			for (Guid2 key : (Set<Guid2>) spiInfo.keySet()) {
				if (!list.containsKey(key.Clone())) {
					list.put(key.copy(), spiInfo.get(key));
				}
			}

			ImageCodec2.writerFormats = list;
		}

		return ImageCodec2.writerFormats;
	}

	/**
	 * Returns null when there is no built-in reader (or writer, when reader is false) for the id.
	 * Otherwise it fills in the origin id, the ImageFormat2 guid, the MIME key, a description, the
	 * extension patterns, the capability bits, the byte tables, the format names and the flags.
	 */
	private static DocumentInfo2 buildFormatInfo(Guid2 formatId, String mimeType, boolean reader) {
		DocumentInfo2 ii = new DocumentInfo2();
		ii.setOrigin(formatId.copy());
		ii.setCreated(ImageCodec2.formatInfoForId(formatId.copy()).getGuid().copy());
		ii.setVersion(mimeType);
		ImageReader imgReader = null;
		ImageWriter imgWriter = null;

		if (reader) {
			imgReader = ImageCodec2.newReaderFor(formatId.copy());
		} else {
			imgWriter = ImageCodec2.newWriterFor(formatId.copy());
		}

		if (imgReader == null && imgWriter == null) {
			return null;
		}

		// This lookup is never null here, because every id that gets past the null check above has
		// a descriptor.
		ImageCodec2.CodecDescriptor reg = ImageCodec2.codecDescriptors.get(formatId.copy());
		ii.setLabel(reader ? reg.descriptions[0] : reg.descriptions[1]);

		// Extensions become a ";" list of patterns; tiff's {"tif","tiff"} gives "*.tif;*.tiff".
		for (String extension : reg.extensions) {
			if (ii.getAuthor() != null) {
				ii.setAuthor(ii.getAuthor() + ";*." + extension);
			} else {
				ii.setAuthor("*." + extension);
			}
		}

		// This base value is shared with SpiLookupBase.buildInfo, and one capability bit is ORed
		// onto it below.
		ii.setPageCount(65540);

		if (imgReader != null) {
			// reader flag
			ii.setPageCount(ii.getPageCount() | 2);
		} else {
			// writer flag
			ii.setPageCount(ii.getPageCount() | 1);
		}

		ValueBox<byte[][]> signature = new ValueBox<byte[][]>(null);
		ValueBox<byte[][]> filler = new ValueBox<byte[][]>(null);
		// Both boxes start as null and are filled with the tables for the format.
		ImageCodec2.fillSignatures(ImageCodec2.formatInfoForId(formatId), signature, filler);
		ii.setThumbnailData(signature.value);
		ii.setPreviewData(filler.value);
		ii.setKeywords(StringHelper.join(";", reg.formatNames));
		ii.setFlags(reg.flags);
		return ii;
	}

	/**
	 * Unknown ids fall back to the png writer entry instead of failing; the result is null only if
	 * png has no entry either.
	 */
	public static DocumentInfo2 getWriterInfo(Guid2 formatId) {
		DocumentInfo2 fmt = (DocumentInfo2) ImageCodec2.getWriterFormats().get(formatId.copy());

		if (fmt == null) {
			fmt = (DocumentInfo2) ImageCodec2.getWriterFormats().get(ImageCodec2.pngId.copy());
		}

		return fmt;
	}

	/**
	 * Unlike getWriterInfo, this has no fallback and throws NotSupportedException for any id that
	 * is not in the reader formats.
	 */
	static DocumentInfo2 getReaderInfo(Guid2 formatId) {
		DocumentInfo2 di = (DocumentInfo2) ImageCodec2.getReaderFormats().get(formatId.copy());

		if (di == null) {
			ImageFormat2 formatInfo = ImageCodec2.formatInfoForId(formatId.copy());
			String formatName = formatInfo != null ? formatInfo.toString() : formatId.toString();

			throw new NotSupportedException(StringHelper.format("The '{0}' format decoder is not installed.",
					new Object[] { formatName }));
		}

		return di;
	}

	/**
	 * Returns the format of the first reader entry whose MIME key contains any of the given names;
	 * HashMap iteration order decides the winner when several entries match, and null means none
	 * matched.
	 */
	private static ImageFormat2 findFormatByNames(String[] mime) {
		for (DocumentInfo2 key : (Collection<DocumentInfo2>) ImageCodec2.getReaderFormats().values()) {
			for (String name : mime) {
				if (key.getVersion().contains(name)) {
					return ImageCodec2.formatInfoForId(key.getOrigin());
				}
			}
		}

		return null;
	}

	/**
	 * Maps the eight known ids to their ImageFormat2 and returns null for any other id, including
	 * Guid2.EMPTY.
	 */
	public static ImageFormat2 formatInfoForId(Guid2 formatId) {
		if (formatId.equals(ImageCodec2.bmpId.copy())) {
			return ImageFormat2.getBmp();
		} else if (formatId.equals(ImageCodec2.jpegId.copy())) {
			return ImageFormat2.getJpeg();
		} else if (formatId.equals(ImageCodec2.gifId.copy())) {
			return ImageFormat2.getGif();
		} else if (formatId.equals(ImageCodec2.emfId.copy())) {
			return ImageFormat2.getEmf();
		} else if (formatId.equals(ImageCodec2.wmfId.copy())) {
			return ImageFormat2.getWmf();
		} else if (formatId.equals(ImageCodec2.tiffId.copy())) {
			return ImageFormat2.getTiff();
		} else if (formatId.equals(ImageCodec2.pngId.copy())) {
			return ImageFormat2.getPng();
		} else if (formatId.equals(ImageCodec2.iconId.copy())) {
			return ImageFormat2.getIcon();
		} else {
			return null;
		}
	}

	/**
	 * Returns the shared static ids, not copies, so callers copy the result before changing it;
	 * null or unknown formats give Guid2.EMPTY.
	 */
	public static Guid2 idForFormatInfo(ImageFormat2 format) {
		if (format == null) {
			return Guid2.EMPTY;
		}

		if (format.getGuid().equals(ImageFormat2.getBmp().getGuid().copy())) {
			return ImageCodec2.bmpId;
		} else if (format.getGuid().equals(ImageFormat2.getJpeg().getGuid().copy())) {
			return ImageCodec2.jpegId;
		} else if (format.getGuid().equals(ImageFormat2.getGif().getGuid().copy())) {
			return ImageCodec2.gifId;
		} else if (format.getGuid().equals(ImageFormat2.getEmf().getGuid().copy())) {
			return ImageCodec2.emfId;
		} else if (format.getGuid().equals(ImageFormat2.getWmf().getGuid().copy())) {
			return ImageCodec2.wmfId;
		} else if (format.getGuid().equals(ImageFormat2.getTiff().getGuid().copy())) {
			return ImageCodec2.tiffId;
		} else if (format.getGuid().equals(ImageFormat2.getPng().getGuid().copy())) {
			return ImageCodec2.pngId;
		} else if (format.getGuid().equals(ImageFormat2.getIcon().getGuid().copy())) {
			return ImageCodec2.iconId;
		} else {
			return Guid2.EMPTY;
		}
	}

	/**
	 * With a null format, both boxes keep whatever they held before; a known format fills both
	 * with that format's tables, and an unknown one gets two empty arrays.
	 */
	public static void fillSignatures(ImageFormat2 format, ValueBox<byte[][]> signature, ValueBox<byte[][]> filler) {
		if (format == null) {
			return;
		}

		if (format.getGuid().equals(ImageFormat2.getBmp().getGuid().copy())) {
			signature.value = ImageCodec2.bmpMask;
			filler.value = ImageCodec2.bmpMagic;
		} else if (format.getGuid().equals(ImageFormat2.getJpeg().getGuid().copy())) {
			signature.value = ImageCodec2.jpegPrefixMarkers;
			filler.value = ImageCodec2.jpegSoiMarkers;
		} else if (format.getGuid().equals(ImageFormat2.getGif().getGuid().copy())) {
			signature.value = ImageCodec2.gifFillers;
			filler.value = ImageCodec2.gifSignatures;
		} else if (format.getGuid().equals(ImageFormat2.getEmf().getGuid().copy())) {
			signature.value = ImageCodec2.emfFiller;
			filler.value = ImageCodec2.emfSignature;
		} else if (format.getGuid().equals(ImageFormat2.getWmf().getGuid().copy())) {
			signature.value = ImageCodec2.wmfFiller;
			filler.value = ImageCodec2.wmfSignature;
		} else if (format.getGuid().equals(ImageFormat2.getTiff().getGuid().copy())) {
			signature.value = ImageCodec2.tiffFiller;
			filler.value = ImageCodec2.tiffSignatures;
		} else if (format.getGuid().equals(ImageFormat2.getPng().getGuid().copy())) {
			signature.value = ImageCodec2.pngFiller;
			filler.value = ImageCodec2.pngSignature;
		} else if (format.getGuid().equals(ImageFormat2.getIcon().getGuid().copy())) {
			signature.value = ImageCodec2.iconFiller;
			filler.value = ImageCodec2.iconSignature;
		} else {
			signature.value = new byte[0][];
			filler.value = new byte[0][];
		}
	}

	/**
	 * Chooses the frame dimension passed to each ImageFrame: time for gif, resolution for icon,
	 * and page for every other format, including a null one.
	 */
	private FrameDimension2 resolveCompression() {
		if (this.getFormatInfo() == null) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getBmp().getGuid().copy())) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getJpeg().getGuid().copy())) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getGif().getGuid().copy())) {
			return FrameDimension2.getTime();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getEmf().getGuid().copy())) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getWmf().getGuid().copy())) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getTiff().getGuid().copy())) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getPng().getGuid().copy())) {
			return FrameDimension2.getPage();
		} else if (this.getFormatInfo().getGuid().equals(ImageFormat2.getIcon().getGuid().copy())) {
			return FrameDimension2.getResolution();
		} else {
			return FrameDimension2.getPage();
		}
	}

	/**
	 * Returns null once frameIndex reaches the reader's image count; otherwise it builds an
	 * ImageFrame with the image, metadata, format, DPI and frame dimension.
	 */
	public ImageFrame readCurrentFrame() {
		Image image = this.readFrameImage(this.frameIndex);

		if (image == null) {
			return null;
		}

		// No thumbnails are read, so every frame is built with none.
		Image[] thumbs = null;
		IIOMetadata metadata = null;

		// Runtime failures while reading metadata are ignored, and the frame then carries null
		// metadata.
		try {
			metadata = this.readMetadata(this.frameIndex);
		} catch (RuntimeException ex) {
		}

		float[] dpis = null;
		// BufferedImage.getProperty returns Image.UndefinedProperty for a missing name, which is
		// how the fallback below is chosen.
		Object oXResolution = ((BufferedImage) image).getProperty("dpiX");

		if (!oXResolution.equals(Image.UndefinedProperty)) {
			float dpiX = ((Float) oXResolution);
			float dpiY = ((Float) ((BufferedImage) image).getProperty("dpiY"));
			dpis = new float[] { dpiX, dpiY };
		} else {
			// This path needs the input to be an ImageInputStream; when readDpi returns an empty
			// array, the per-format defaults are used.
			dpis = CodecRegistry.readDpi((ImageInputStream) this.getInput());

			if (dpis.length == 0) {
				dpis = this.getDefaultDpi();
			}
		}

		ImageFrame frame = new ImageFrame(image, thumbs, this.getFormatInfo(), dpis[0], dpis[1],
				this.resolveCompression());
		frame.setMetadata(metadata);
		// The pixelFormat property is set only for depths above 32: a depth of 48 gets one code,
		// and any other depth, such as 64, gets the other.
		Object oBitsPerPixel = ((BufferedImage) image).getProperty("bitspPixel");

		if (!oBitsPerPixel.equals(Image.UndefinedProperty)) {
			int bpp = ((Integer) oBitsPerPixel);

			if (bpp > 32) {
				// pixel format codes for 48 and higher bit depths
				frame.setProperty("pixelFormat", Integer.valueOf(bpp == 48 ? 2498570 : 3424269));
			}
		}

		return frame;
	}

	/**
	 * The format's toString text is the key into resolutions, so this needs formatInfo to be set;
	 * a format with no entry gets {0, 0}, and Jpeg gets {72, 72}.
	 */
	private float[] getDefaultDpi() {
		Resolution2[] holderDefault = new Resolution2[] { null };
		ImageCodec2.resolutions.tryGetValue(this.getFormatInfo().toString(), holderDefault);
		Resolution2 resolution = holderDefault[0];

		if (resolution == null) {
			return new float[] { 0, 0 };
		} else {
			float[] res = new float[2];
			res[0] = resolution.dpiX * resolution.scale;
			res[1] = resolution.dpiY * resolution.scale;
			return res;
		}
	}

	/**
	 * The index moves before the read, so the first call reads frame 1 and frame 0 must come from
	 * readCurrentFrame. The index keeps rising even after a null result.
	 */
	public ImageFrame nextFrame() {
		this.frameIndex++;
		return this.readCurrentFrame();
	}

	/**
	 * Checked IOExceptions are rethrown wrapped in the library's own IOException type, which
	 * carries the message and the cause.
	 */
	private Image readFrameImage(int index) {
		if (this.getInput() == null) {
			throw new java.lang.RuntimeException("Input stream not specified");
		}

		if (!this.hasFrame(index)) {
			return null;
		}

		try {
			Image iio = this.getReader().read(index);
			return iio;
		} catch (IOException ex) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	private boolean hasFrame(int index) {
		try {
			// getNumImages(true) allows the reader to scan the whole stream to count frames, which
			// multi-frame formats may need.
			return index < this.getReader().getNumImages(true);
		} catch (IOException ex) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * A null or empty collection writes nothing. In sequence mode only frame 0 is written here,
	 * and later frames go through appendFrame until endSequence.
	 */
	public void writeFrames(FrameCollection frames) {
		if (frames == null || frames.getCount() == 0) {
			return;
		}

		if (this.sequenceMode) {
			if (this.getWriter().canWriteSequence()) {
				try {
					this.getWriter().prepareWriteSequence(null);
					IIOImage img = this.toIioImage(frames.getFrame(0));
					this.getWriter().writeToSequence(img, null);
				} catch (IOException ex) {
					throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
				}
			} else {
				// A writer that cannot write sequences falls back to writing frame 0 as a single
				// image, with sequence mode switched off.
				this.setSequenceMode(false);
				this.writeFrame(frames.getFrame(0));
			}
		} else {
			// Outside sequence mode, only the frame at the collection's current index is written.
			this.writeFrame(frames.getFrame(frames.getCurrentIndex()));
		}
	}

	/**
	 * This only prepares the writer; sequenceMode must also be set through setSequenceMode(true)
	 * before appendFrame or endSequence will accept calls.
	 */
	public void startSequence() {
		try {
			this.getWriter().prepareWriteSequence(null);
		} catch (IOException ex) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * A null frame throws ArgumentNullException, and a call outside sequence mode throws
	 * InvalidOperationException.
	 */
	public void appendFrame(ImageFrame pic) {
		if (pic == null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("pic");
		}

		if (this.sequenceMode) {
			try {
				IIOImage img = this.toIioImage(pic);
				this.getWriter().writeToSequence(img, null);
			} catch (IOException ex) {
				throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
			}
		} else {
			throw new InvalidOperationException("Can't write to sequence");
		}
	}

	public void endSequence() {
		if (!this.sequenceMode) {
			throw new InvalidOperationException("Not started");
		}

		try {
			this.getWriter().endWriteSequence();
		} catch (IOException ex) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		} finally {
			// Sequence mode is cleared even when endWriteSequence fails, so a failed sequence
			// cannot be continued.
			this.sequenceMode = false;
		}
	}

	/**
	 * Writes one image with the writer's default parameters.
	 */
	public void writeFrame(ImageFrame pic) {
		try {
			IIOImage img = this.toIioImage(pic);
			this.writeImage(img, null);
		} catch (IOException ex) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * The input field is checked because setInput3 also made it the writer's output.
	 */
	private void writeImage(IIOImage image, ImageWriteParam parameter) throws IOException {
		if (this.getInput() == null) {
			throw new java.lang.RuntimeException("Output stream not specified");
		}

		if (parameter == null) {
			this.getWriter().write(image);
		} else {
			this.getWriter().write(image.getMetadata(), image, parameter);
		}
	}

	private IIOImage toIioImage(ImageFrame pic) {
		Image[] thumbs = pic.getFrameImages();
		Image img = pic.getImage2();

		// Frame properties can only be attached through the constructor, so a new BufferedImage
		// wraps the same raster and color model and shares their pixel data.
		if (pic.getProperties().size() > 0) {
			img = new BufferedImage(((BufferedImage) img).getColorModel(), ((BufferedImage) img).getRaster(),
					((BufferedImage) img).isAlphaPremultiplied(), pic.getProperties());
		}

		return this.buildIioImage(img, thumbs, pic.getMetadata());
	}

	/**
	 * Thumbnails are copied into a list, and a null array leaves that list null; any image other
	 * than a BufferedImage throws NotSupportedException.
	 */
	private IIOImage buildIioImage(Image image, Image[] thumbnails, IIOMetadata metadata) {
		java.util.ArrayList thumbs = null;

		if (thumbnails != null) {
			thumbs = new java.util.ArrayList(thumbnails.length);

			for (int i = 0; i < thumbnails.length; i++) {
				thumbs.add(thumbnails[i]);
			}
		}

		Object objImg = image;

		if (objImg instanceof BufferedImage) {
			IIOImage iioImage = new IIOImage((BufferedImage) objImg, thumbs, metadata);
			return iioImage;
		}

		throw new NotSupportedException("Only raster formats are supported");
	}

	/**
	 * Metadata is read for the same index as the image; checked IOExceptions are wrapped as
	 * elsewhere.
	 */
	private IIOMetadata readMetadata(int index) {
		if (this.getInput() == null) {
			throw new java.lang.RuntimeException("Input stream not specified");
		}

		try {
			IIOMetadata meta = this.getReader().getImageMetadata(index);
			return meta;
		} catch (IOException ex) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	public ImageFormat2 getFormatInfo() {
		return this.formatInfo;
	}

	/**
	 * Both reader and writer are disposed and cleared, so a second call does nothing.
	 * setReader(null) and setWriter(null) return early, so formatInfo keeps its value.
	 */
	@Override
	public void dispose() {
		if (this.getReader() != null) {
			this.getReader().dispose();
			this.setReader((ImageReader) null);
		}

		if (this.getWriter() != null) {
			this.getWriter().dispose();
			this.setWriter((ImageWriter) null);
		}
	}

	public void setSequenceMode(boolean value) {
		this.sequenceMode = value;
	}

	/**
	 * The bmp branch takes the first bmp reader ImageIO has registered and throws
	 * NoSuchElementException if there is none. The other known ids build a reader class directly,
	 * and emf, wmf and unknown ids give null.
	 */
	private static ImageReader newReaderFor(Guid2 formatId) {
		if (bmpId.equals(formatId)) {
			return ImageIO.getImageReadersByFormatName("bmp").next();
		} else if (pngId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.png.PngImageReader(null);
		} else if (jpegId.equals(formatId)) {
			if (ImageCodec2.useAlternateJpegReader) {
				return new com.belvovio.editor.internal.c.a.s.internal.jpegio.JpegImageReader2(null);
			} else {
				return new JpegImageReader(null);
			}
		} else if (gifId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.gif3.FrameImageReader(null);
		} else if (tiffId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.metadata.TiffImageReader(null);
		} else if (iconId.equals(formatId)) {
			return new ProgressCallback(null);
		} else {
			return null;
		}
	}

	/**
	 * This mirrors newReaderFor for writers, with the same bmp lookup through ImageIO and the same
	 * null results.
	 */
	private static ImageWriter newWriterFor(Guid2 formatId) {
		if (bmpId.equals(formatId)) {
			return ImageIO.getImageWritersByFormatName("bmp").next();
		} else if (pngId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.pngencoder.PngImageWriter(null);
		} else if (jpegId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.jpegio.JpegImageWriter(null);
		} else if (gifId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.gif3.GifImageWriter(null);
		} else if (tiffId.equals(formatId)) {
			return new com.belvovio.editor.internal.c.a.s.internal.metadata.TiffImageWriter(null);
		} else if (iconId.equals(formatId)) {
			return new SequenceImageWriter(null);
		} else {
			return null;
		}
	}

	/**
	 * Holds a default horizontal and vertical DPI and the factor that getDefaultDpi multiplies
	 * them by.
	 */
	private static class Resolution2 {
		public int dpiX;
		public int dpiY;
		public float scale;

		private Resolution2(int dpiX, int dpiY, float scale) {
			this.dpiX = dpiX;
			this.dpiY = dpiY;
			this.scale = scale;
		}
	}

	/**
	 * Builds format entries from the first reader ImageIO lists for each MIME key.
	 */
	private static class ReaderSpiLookup extends SpiLookupBase {
		@Override
		protected Iterator iteratorFor(String mime) {
			return ImageIO.getImageReadersByMIMEType(mime);
		}

		@Override
		protected ImageReaderWriterSpi providerFrom(Iterator objIterator) {
			Iterator readers = objIterator;
			ImageReader reader = (ImageReader) readers.next();
			return reader.getOriginatingProvider();
		}
	}

	private static class WriterSpiLookup extends SpiLookupBase {
		@Override
		protected Iterator iteratorFor(String mime) {
			return ImageIO.getImageWritersByMIMEType(mime);
		}

		@Override
		protected ImageReaderWriterSpi providerFrom(Iterator objIterator) {
			Iterator writers = objIterator;
			ImageWriter writer = (ImageWriter) writers.next();
			return writer.getOriginatingProvider();
		}
	}

	/**
	 * Subclasses supply the ImageIO lookup and the way a provider is taken from its result; this
	 * base turns each mimeToId entry into a DocumentInfo2.
	 */
	abstract static class SpiLookupBase {
		protected abstract Iterator iteratorFor(String mime);

		protected abstract ImageReaderWriterSpi providerFrom(Iterator iterator);

		/**
		 * A lookup that throws gives null. If the lookup finds no provider, the record comes back
		 * without extensions and is dropped by buildFormats, because getAuthor is still null.
		 */
		private DocumentInfo2 buildInfo(Guid2 formatId, Guid2 variantId, String mimeType) {
			DocumentInfo2 ii = new DocumentInfo2();
			formatId.copyTo(ii.getOrigin());
			variantId.copyTo(ii.getCreated());
			ii.setVersion(mimeType);
			Iterator irs = null;

			try {
				irs = this.iteratorFor(mimeType);
			} catch (RuntimeException ex) {
				return null;
			}

			if (irs.hasNext()) {
				ImageReaderWriterSpi irw = this.providerFrom(irs);
				// The description is read in the current locale, and the patterns and format names
				// come from the provider, not from CodecDescriptor.
				ii.setLabel(irw.getDescription(LocaleHelper.getCurrentLocale()));

				for (String extension : irw.getFileSuffixes()) {
					if (ii.getAuthor() != null) {
						ii.setAuthor(ii.getAuthor() + ";*." + extension);
					} else {
						ii.setAuthor("*." + extension);
					}
				}

				ii.setPageCount(65540);

				if (irw instanceof ImageReaderSpi) {
					// reader flag
					ii.setPageCount(ii.getPageCount() | 2);
				}

				if (irw instanceof ImageWriterSpi) {
					// writer flag
					ii.setPageCount(ii.getPageCount() | 1);
				}

				ValueBox<byte[][]> signature = new ValueBox<byte[][]>(null);
				ValueBox<byte[][]> filler = new ValueBox<byte[][]>(null);

				ImageCodec2.fillSignatures(ImageCodec2.formatInfoForId(formatId), signature, filler);
				ii.setThumbnailData(signature.value);
				ii.setPreviewData(filler.value);
				ii.setKeywords(StringHelper.join(";", irw.getFormatNames()));

				try {
					// The flags come from parsing the provider's version string; any runtime
					// failure in that parse sets them to 1.
					ii.setFlags((int) HexParser.toDouble(irw.getVersion()));
				} catch (RuntimeException ex2) {
					ii.setFlags(1);
				}
			}

			return ii;
		}

		/**
		 * If two MIME keys map to the same id, as the two wmf keys do, the one iterated later
		 * replaces the earlier entry.
		 */
		HashMap buildFormats() {
			HashMap list = new HashMap(10);
			Iterator ir = ImageCodec2.mimeToId.iterator();

			while (ir.hasNext()) {
				KeyValuePair entry = (KeyValuePair) ir.next();
				Guid2 formatId = (Guid2) entry.getValue();
				DocumentInfo2 info = this.buildInfo(formatId, ImageCodec2.formatInfoForId(formatId.copy()).getGuid(),
						(String) entry.getKey());

				if (info != null && info.getAuthor() != null) {
					list.put(formatId.copy(), info);
				}
			}

			return list;
		}
	}

	/**
	 * descriptions[0] labels the reader and descriptions[1] the writer. The extensions become "*."
	 * patterns, and the format names are joined with ";" into keywords.
	 */
	private static class CodecDescriptor {
		String[] descriptions;
		int flags;
		String[] extensions;
		String[] formatNames;
		String[] mimeTypes;

		private CodecDescriptor(String[] descriptions, int flags, String[] extensions, String[] formatNames,
				String[] mimeTypes) {
			this.descriptions = descriptions;
			this.flags = flags;
			this.extensions = extensions;
			this.formatNames = formatNames;
			this.mimeTypes = mimeTypes;
		}
	}
}
