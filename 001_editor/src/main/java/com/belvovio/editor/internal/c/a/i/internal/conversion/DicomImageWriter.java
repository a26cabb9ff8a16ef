/*
 * Writes a DICOM file to a stream in three phases that must be called in order. writeAll emits the
 * preamble, the header elements and the pixel data tag, writeFrame is then called once per frame
 * to append its pixels, and finish closes the pixel data and flushes. Header elements come from
 * DicomElementsBuilder, merged with any extra elements passed in, and are written after a computed
 * group length entry. For compressed output, writeAll reserves a zeroed offset table, each
 * writeFrame records its start position in offsets, and finish patches the table using
 * pixelDataOffset.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.collections.OffsetList;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.writers.AbstractDicomWriter;
import com.belvovio.editor.internal.c.a.i.internal.writers.DicomWriterFactory;
import com.belvovio.editor.internal.dicom.tags.DicomTag;
import com.belvovio.editor.internal.dicom.tags.DicomTagDictionary;
import com.belvovio.editor.internal.dicom.tags.VR;
import com.belvovio.editor.internal.c.a.i.internal.dicomutil.Alignment;
import com.belvovio.editor.internal.c.a.i.internal.dicomutil.DicomColorTypes;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;
import java.util.List;

/**
 * Provides API for DICOM image export.
 */
public class DicomImageWriter
{
	//region Fields

	private final Stream stream;
	private final BinaryWriter writer;
	/**
	 * The writer has its own instance for the processed area; the constructor fills it through
	 * CloneTo, and writeFrame hands a clone of it to RegionProcessor.
	 */
	private final Rectangle area = new Rectangle();

	private final MemoryManager dataSource;
	private final DicomOptions options;
	private final int frameCount;
	/**
	 * Optional extra elements; when null or empty, only the builder's elements are written.
	 */
	private final List<DicomElement> frames;

	private final ColorEncoding colorEncoding;
	/**
	 * Stream positions where each frame starts; writeFrame appends to this list and finish reads
	 * it through writeOffsets.
	 */
	private final OffsetList offsets;
	/**
	 * Position just after the offset table's length field, set by writeOffsetTable; writeOffsets
	 * seeks back here to overwrite the zero placeholders.
	 */
	private long pixelDataOffset;

	//endregion

	//region Constructors

	/**
	 * Initializes the writer.
	 *
	 * @param stream         The stream.
	 * @param areaToProcess  The area of the whole image to process.
	 * @param dataSource     The data source for the image.
	 * @param options        The options for the exported image.
	 * @param frameCount     The number of frames in the image.
	 */
	public DicomImageWriter(Stream stream, Rectangle areaToProcess, MemoryManager dataSource, DicomOptions options, int frameCount)
	{
		this(stream, areaToProcess, dataSource, options, frameCount, null);
	}

	/**
	 * Initializes the writer.
	 *
	 * @param stream         The stream.
	 * @param areaToProcess  The area of the whole image to process.
	 * @param dataSource     The data source for the image.
	 * @param options        The options for the exported image.
	 * @param frameCount     The number of frames in the image.
	 * @param frames		 Additional DICOM elements to write.
	 */
	public DicomImageWriter(Stream stream, Rectangle areaToProcess, MemoryManager dataSource, DicomOptions options, int frameCount, com.belvovio.editor.internal.presentation.Collections.Generic.List<DicomElement> frames)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		// A width or height of zero or less is rejected, since both feed the pixel data size and
		// the row and column elements.
		if (areaToProcess.getWidth() <= 0 || areaToProcess.getHeight() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess");
		}
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		this.stream = stream;
		this.writer = new BinaryWriter(this.stream);
		areaToProcess.CloneTo(this.area);
		this.dataSource = dataSource;
		this.options = options;
		this.frameCount = frameCount;
		this.frames = frames;

		// The color encoding is fixed at construction, so an unsupported color type fails here
		// rather than in writeAll.
		this.colorEncoding = ColorEncodingFactory.create(this.options);
		this.offsets = new OffsetList();
	}

	//endregion

	//region Public Methods

	/**
	 * Writes all elements of the DICOM file.
	 */
	public final void writeAll()
	{
		com.belvovio.editor.internal.presentation.Collections.Generic.List<DicomElement> elements = DicomElementsBuilder.create(this.options, this.area, this.colorEncoding, this.frameCount);
		this.writePreamble();

		// An extra element is merged only when its packed tag key is not already among the
		// builder's elements, so on a duplicate the builder's value is kept and the extra one is
		// dropped; the merged list is sorted again so the new entries fall into tag order.
		if (this.frames != null && !this.frames.isEmpty())
		{
			com.belvovio.editor.internal.presentation.Collections.Generic.List<DicomElement> additional = new com.belvovio.editor.internal.presentation.Collections.Generic.List<DicomElement>();
			for (DicomElement frame : this.frames)
			{
				boolean found = false;
				int key = frame.getTag().packedKey();
				Iterator<DicomElement> enumerator = elements.iterator();
				while (enumerator.hasNext())
				{
					DicomElement element = enumerator.next();
					if (element.getTag().packedKey() == key)
					{
						found = true;
						break;
					}
				}

				if (!found)
				{
					additional.addItem(frame);
				}
			}

			elements.addRange(additional);
			elements.sort(new ComparisonDelegate<DicomElement>()
			{
				@Override
				public int compare(DicomElement x, DicomElement y)
				{
					return x.getTag().compareKey(y.getTag());
				}
			});
		}

		// The group length element is written ahead of all other elements, and its value is
		// computed from this same list.
		this.writeFileMetaInfo(elements);
		this.writeElements(elements);
		this.writePixelDataTag();

		// Compression type 0 gets a fixed-length pixel data tag with no offset table; any other
		// type gets the table placeholder right after the tag.
		if (this.options.getCompression().getType() != 0)
		{
			this.writeOffsetTable();
		}
	}

	/**
	 * Writes the given frame.
	 *
	 * @param image The frame to write.
	 */
	public final void writeFrame(RasterImage image)
	{
		// The position is taken before the frame writer runs, so each recorded offset marks the
		// first byte of that frame's data.
		this.offsets.add(this.stream.getPosition());

		AbstractDicomWriter frameWriter = DicomWriterFactory.create(this.stream, image, this.options);
		DicomRasterFrameWriter internalWriter = new DicomRasterFrameWriter(
			this.stream, image, this.colorEncoding, this.dataSource, frameWriter);
		RegionProcessor.processWithProgress(this.area.Clone(), internalWriter, image);
	}

	/**
	 * Writes the end the pixel data.
	 */
	public final void finish()
	{
		if (this.options.getCompression().getType() != 0)
		{
			this.writeOffsets();

			this.writeTag(DicomTagDictionary.sequenceDelimitationItem);
			//32-bit zero
			this.writer.writeInt32(0);
		}

		// The writer is flushed before the stream, so anything the writer holds reaches the stream
		// before the stream itself flushes.
		this.writer.flush();
		this.stream.flush();
	}

	//endregion

	//region Private Methods

	//DICM stream format________________________________________________________________________________________________

	private void writePreamble()
	{
		// Write pseudo-128-byte preamble
		byte[] preamble = new byte[128];
		byte[] dicm = new byte[] {68, 73, 67, 77};
		this.writer.write(preamble, 0, preamble.length);
		// Write ASCII string "DICM"
		this.writer.write(dicm, 0, dicm.length);
	}

	private void writeFileMetaInfo(IGenericEnumerable<DicomElement> elements)
	{
		int length = DicomImageWriter.computeFileMetaLength(elements);
		// The computed length is widened to an unsigned 32-bit value before it becomes the
		// element's value.
		this.writeElement(DicomTagDictionary.fileMetaInformationGroupLength, length & 0xFFFFFFFFL);
	}

	private void writeElements(IGenericEnumerable<DicomElement> elements)
	{
		Iterator<DicomElement> enumerator = elements.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				DicomElement element = enumerator.next();
				this.writeElement(element.getTag(), element.getValue());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
	}

	//PixelData tag____________________________________________________________________________________________________

	private void writePixelDataTag()
	{
		DicomTag tag = DicomTagDictionary.pixelData;
		int uncompressedSize = this.getUncompressedSize();

		this.writeTag(tag);
		this.writeVr(tag.vr);
		// For compressed output the size is -1, which writeLength masks to 0xFFFFFFFF when the VR
		// is not multivalued.
		this.writeLength(tag.vr.multiValued,uncompressedSize);
	}

	private void writeOffsetTable()
	{
		this.writeTag(DicomTagDictionary.item);
		// Each offset is a 32-bit integer
		this.writer.writeInt32(this.frameCount * 4);
		// The table starts here, just after its length field; for 3 frames the length written is
		// 12, followed by three zero words.
		this.pixelDataOffset = this.stream.getPosition();
		for (int i = 0; i < this.frameCount; i++)
		{
			this.writer.writeInt32(0);
		}
	}

	private void writeOffsets()
	{
		// With a single frame the zero placeholder is left as it is; only two or more recorded
		// offsets cause the table to be rewritten.
		if (this.offsets.size() > 1)
		{
			long current = this.stream.getPosition();
			int uiTableSize = this.offsets.size() * 4;
			this.stream.setPosition(this.pixelDataOffset);
			OffsetList.OffsetCursor enumerator = this.offsets.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					// Offset must be in bytes relative to the first byte
					// following the Basic Offset Table.
					long offset = enumerator.next();
					// Example: with pixelDataOffset 1000 and two frames, the table takes 8 bytes,
					// so a frame recorded at position 1008 is written as 0 and one at 5008 as
					// 4000.
					this.writer.writeInt32((int)(offset - this.pixelDataOffset - uiTableSize));
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(enumerator, IDisposable.class))
				{
					((IDisposable)enumerator).dispose();
				}
			}
			// Restores the end position so that later writes append after the frame data.
			this.stream.setPosition(current);
		}
	}

	private int getUncompressedSize()
	{
		if (this.options.getCompression().getType() != 0)
		{
			//undefined length for compressed pixel data
			return -1;
		}

		int samplesPerPixel = DicomColorTypes.getSamplesPerPixel(this.options.getColorType());
		// Example: a 100 by 50 area with 2 frames and 3 samples per pixel gives 30000 bytes before
		// Alignment.align.
		return Alignment.align(this.area.getWidth() * this.area.getHeight() * this.frameCount * samplesPerPixel);
	}

	//DICOM elements______________________________________________________________________________________________

	private void writeElement(DicomTag tag, Object value)
	{
		this.writeTag(tag);
		this.writeVr(tag.vr);
		this.writeValue(tag.vr, value);
	}

	private void writeTag(DicomTag tag)
	{
		this.writer.writeUInt16(tag.group);
		this.writer.writeUInt16(tag.element);
	}

	private void writeVr(VR vr)
	{
		this.writer.writeByte((byte)vr.name.charAt(0));
		this.writer.writeByte((byte)vr.name.charAt(1));
	}

	//File meta length_____________________________________________________________________________________

	private static int computeFileMetaLength(IGenericEnumerable<DicomElement> elements)
	{
		int result = 0;
		Iterator<DicomElement> enumerator = elements.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				DicomElement element = enumerator.next();

				// Only group 2 elements count toward the group length, and each one adds its
				// aligned value size from ValueConverter.
				if (element.getTag().group == 2)
				{
					result += Alignment.align(ValueConverter.sizeOf(element.getValue()));
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
		return result;
	}

	//-----------------------------------------------------------------------------------------------------------------

	private void writeValue(VR vSR, Object val)
	{
		byte[] value = ValueConverter.toBytes(val);
		int valueLength = Alignment.align(value.length);
		// Without a VR, the short length form is chosen whenever the aligned length fits in 16
		// bits; for example, 65535 uses the short form and 65536 does not.
		boolean multivalued = vSR == null ? valueLength <= 65535 : vSR.multiValued;

		this.writeLength(multivalued, valueLength);

		this.writer.write(value);
		// Padding is written only when alignment made the length larger than the value: one byte,
		// a space for string value types and zero otherwise.
		if (value.length < valueLength && vSR != null)
		{
			this.writeStringFlag(vSR.valueType);
		}
	}

	private void writeStringFlag(ManagedType type)
	{
		int iSR = type == AttributeType.fromClass(String.class) ? (byte)32 : (byte)0;
		this.writer.writeByte((byte)iSR);
	}

	private void writeLength(boolean multivalued, int length)
	{
		if (multivalued)
		{
			// The short form writes a 2-byte length, so lengths above 65535 lose their high bits;
			// the long form writes two zero bytes and then a 4-byte length.
			this.writer.writeUInt16(length & 0xFFFF);
		}
		else
		{
			this.writer.writeUInt16(0);
			this.writer.writeUInt32(length & 0xFFFFFFFFL);
		}
	}

	//endregion
}
