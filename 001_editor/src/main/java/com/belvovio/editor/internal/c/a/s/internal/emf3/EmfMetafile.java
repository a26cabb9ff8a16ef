package com.belvovio.editor.internal.c.a.s.internal.emf3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfHeader;
import com.belvovio.editor.internal.c.a.s.internal.recordstore.PageResources;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusHeader2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ReservedShortRecord;
import com.belvovio.editor.internal.render.metafile.EmfRenderer;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfHeaderRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EofRecord;
import com.belvovio.editor.internal.metafile.convert2.MetafileGraphics;
import com.belvovio.editor.internal.metafile3.EmfWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

// 
// United representation of metafiles
// 
public class EmfMetafile extends Metafile {
    private EmfHeaderRecord header;
    private PageResources drawingState;

	/**
	 * Initializes a new instance for the <see cref="EmfMetafile"/> class.
	 *
	 * @param width The width (px).
	 * @param height The height  (px).
	 */
	public EmfMetafile(int width, int height)
	{
		// This builds four records: header 88 bytes, two comments of 44 and 28, and poly data of
		// 20. Offsets end as 0, 88, 132 and 160, with 4 records and 180 bytes in total.
		super(width, height);
		
		// Add header item
		this.header = new EmfHeaderRecord(this);
		{
			/**
			 * The RecordType Enumeration object that identifies this record type.
			 */
			this.header.setType(0x00000001L);

			/**
			 * An unsigned integer that specifies the number of bytes in this record.
			 */
			this.header.setSize(88);

			/**
			 * The EmfHeader object with basic information about the enhanced metafile.
			 */
			this.header.setHeader(new EmfHeader());
			{
				/**
				 * Bounds and record signature of the header.
				 */
				this.header.getHeader().setBounds(new com.belvovio.editor.internal.bmp2.Rectangle2());
				// Fixed signature value that every EMF header carries.
				this.header.getHeader().setRecordSignature(0x464D4520);

				/**
				 * The enhanced metafile format version.
				 */
				this.header.getHeader().setVersion(0x00010000);

				/**
				 * The total number of bytes in the enhanced metafile
				 */
				this.header.getHeader().setBytes(88);

				/**
				 * The total number of records in the enhanced metafile.
				 */
				this.header.getHeader().setRecords(1L);

				/**
				 * The number of graphics objects in the enhanced metafile.
				 */
				this.header.getHeader().setHandles(1);

				this.header.getHeader().setReserved(0);

				/**
				 * The number of characters in the array that contains the description
				 */
				this.header.getHeader().setNDescription(0L);

				/**
				 * The offset of the description.
				 */
				this.header.getHeader().setOffDescription(0L);

				/**
				 * Specifies the number of entries in the enhanced metafile palette
				 */
				this.header.getHeader().setNPalEntries(0L);

				/**
				 * Specifies the resolution device, in pixels, of the device that the enhanced metafile was originally intended for.
				 */
				this.header.getHeader().setDevice(new LongSize(1600L, 900L));

				/**
				 * Specifies the resolution device, in millimeters, of the device that the enhanced metafile was originally intended for.
				 */
				this.header.getHeader().setMillimeters(DrawingUtils.pointsToMillimetres(this.header.getHeader().getDevice()));

				/**
				 * The dimensions (in .01 millimeter units) of a rectangle that surrounds the picture stored in the enhanced metafile.
				 */
				this.header.getHeader().setFrame(new com.belvovio.editor.internal.bmp2.Rectangle2(
					0, 
					0, 
					TypeHelper.toInt32(Double.valueOf(MathHelper.round(100.0F * (this.header.getHeader().getMillimeters().getWidth() & 0xFFFFFFFFL) * width / (this.header.getHeader().getDevice().getWidth() & 0xFFFFFFFFL) - 35.0F)), 14), 
					TypeHelper.toInt32(Double.valueOf(MathHelper.round(100.0F * (this.header.getHeader().getMillimeters().getHeight() & 0xFFFFFFFFL) * height / (this.header.getHeader().getDevice().getHeight() & 0xFFFFFFFFL))), 14) - 35));
			}
		}

		// Offsets are refreshed after each add so the header's record count and byte total track
		// the index.
		this.getIndex().append(this.header);

		// Update record offsets
		updateRecordOffsets();

		// Add CommentRecord
		CommentRecord commentRecord = new CommentRecord();
		{
			/**
			 * An unsigned integer that specifies the number of bytes in this record.
			 */
			commentRecord.setSize(44);

			/**
			 * An unsigned integer that specifies the number of bytes in the CommentIdentifier and EMF+ records of this metafile record.
			 */
			commentRecord.setDataSize(32);

			/**
			 * A signature for the CommentIdentifier field.
			 */
			commentRecord.setCommentIdentifier(726027589L);

			EmfPlusHeader2 emfPlusRecord = new EmfPlusHeader2();
			emfPlusRecord.setFlags((short) 0);
			// Size 28 is 12 bytes of record fields plus dataSize 16.
			emfPlusRecord.setSize(28);
			emfPlusRecord.setDataSize(16);
			emfPlusRecord.setDualMode(false);
			emfPlusRecord.setVideoDisplay(true);
			emfPlusRecord.setEmfPlusFlags(1);
			emfPlusRecord.setLogicalDpiX(96);
			emfPlusRecord.setLogicalDpiY(96);
			emfPlusRecord.setVersion(new GraphicsVersion());

			commentRecord.setEmfPlusRecords(new EmfPlusRecord2[]
			{
				emfPlusRecord
			});
		}

		this.getIndex().append(commentRecord);

		// Update record offsets
		updateRecordOffsets();

		// Add CommentRecord
		CommentRecord commentRecord2 = new CommentRecord();
		{
			/**
			 * An unsigned integer that specifies the number of bytes in this record.
			 */
			commentRecord2.setSize(28);

			/**
			 * An unsigned integer that specifies the number of bytes in the CommentIdentifier and EMF+ records of this metafile record.
			 */
			commentRecord2.setDataSize(16);

			/**
			 * A signature for the CommentIdentifier field.
			 */
			commentRecord2.setCommentIdentifier(726027589L);

			ReservedShortRecord emfPlusRecord2 = new ReservedShortRecord();
			emfPlusRecord2.setFlags((short) 0);
			emfPlusRecord2.setSize(12);

			commentRecord2.setEmfPlusRecords(new EmfPlusRecord2[]
			{
				emfPlusRecord2
			});
		}

		this.getIndex().append(commentRecord2);

		// Update record offsets
		updateRecordOffsets();

		// Add PolyDataRecord
		EofRecord polyDataRecord = new EofRecord(this);
		{
			/**
			 * The RecordType Enumeration object that identifies this record type.
			 */
			polyDataRecord.setType(0x0000000EL);

			/**
			 * An unsigned integer that specifies the number of bytes in this record.
			 */
			polyDataRecord.setSize(20);

			polyDataRecord.setNPalEntries(0L);
			polyDataRecord.setOffPalEntries(0L);
			// sizeLast repeats this record's size of 20.
			polyDataRecord.setSizeLast(20L);
		}

		this.getIndex().append(polyDataRecord);

		// Update record offsets
		updateRecordOffsets();
	}

	/**
	 * Initializes a new instance for the <see cref="EmfMetafile"/> class.
	 */
	public EmfMetafile()
	{
	}

	/**
	 * Gets a Graphics object that can be used to create a new metafile.
	 *
	 * @return The graphics.
	 */
	@Override
	public ShapeRenderer2 getGraphics()
	{
		// Only the four records from the sized constructor are allowed. Once drawing adds more,
		// this throws.
		if (this.getIndex().size() > 4)
		{
			// Check whether metafile is empty
			throw new ArgumentException("Unable to create graphics from a not empty metafile");
		}

		// Create graphics for metafile
		return new MetafileGraphics(this);
	}

	/**
	 * Gets the bounding box of the metafile header.
	 *
	 * @return The bounding box.
	 */
	@Override
	public Rectangle2 getRenderable()
	{
		return this.header.getHeader().getBounds().toRectangle();
	}

	/**
	 * Gets the width of the metafile.
	 *
	 * @return The width.
	 */
	@Override
	public int getNaturalWidth()
	{
		// Integer.MIN_VALUE marks a missing header, as left by the no-argument constructor, so
		// callers must check for it. The same applies to the other size getters.
		int naturalWidth = Integer.MIN_VALUE;

		if (getHeader() != null && getHeader().getHeader() != null)
		{
			naturalWidth = getHeader().getHeader().computeFrameBounds().getWidth();
		}

		return naturalWidth;
	}

	/**
	 * Gets the height of the metafile.
	 *
	 * @return The height.
	 */
	@Override
	public int getNaturalHeight()
	{
		int naturalHeight = Integer.MIN_VALUE;

		if (getHeader() != null && getHeader().getHeader() != null)
		{
			naturalHeight = getHeader().getHeader().computeFrameBounds().getHeight();
		}

		return naturalHeight;
	}

	/**
	 * Gets the width of the metafile.
	 *
	 * @return The width.
	 */
	@Override
	public int getWidth()
	{
		int naturalWidth = Integer.MIN_VALUE;

		if (getHeader() != null && getHeader().getHeader() != null)
		{
			naturalWidth = getHeader().getHeader().computeFrameBounds().getWidth();
		}

		return naturalWidth;
	}

	/**
	 * Gets the height of the metafile.
	 *
	 * @return The height.
	 */
	@Override
	public int getHeight()
	{
		int naturalHeight = Integer.MIN_VALUE;

		if (getHeader() != null && getHeader().getHeader() != null)
		{
			naturalHeight = getHeader().getHeader().computeFrameBounds().getHeight();
		}

		return naturalHeight;
	}

	/**
	 * Gets the horizontal resolution of the metafile.
	 *
	 * @return The horizontal resolution.
	 */
	@Override
	public float getHorizontalResolution()
	{
		// Resolution DPI = (25.4 mm in 1 inch * Device Width) / (Millimetres Width)
		return (25.4f * (header.getHeader().getDevice().getWidth() & 0xFFFFFFFFL) / (header.getHeader().getMillimeters().getWidth() & 0xFFFFFFFFL));
	}

	/**
	 * Gets the vertical resolution of the metafile.
	 *
	 * @return The vertical resolution.
	 */
	@Override
	public float getVerticalResolution()
	{
		// Resolution DPI = (25.4 mm in 1 inch * Device Height) / (Millimetres Height)
		return (25.4f * (header.getHeader().getDevice().getHeight() & 0xFFFFFFFFL) / (header.getHeader().getMillimeters().getHeight() & 0xFFFFFFFFL));
	}

	/**
	 * Returns 5 or 4 depending on the first page of the drawing state, 3 when there is no drawing state.
	 *
	 * @return The state value.
	 */
	@Override
	public int getValue()
	{
		if (this.getDrawingState() != null && this.getDrawingState().getFirstPage() != null)
		{
			if (this.getDrawingState().getFirstPage().isDualMode())
			{
				return 5;
			}

			return 4;
		}

		return 3;
	}

	/**
	 * Gets the EMF Header.
	 *
	 * @return The EmfHeaderRecord.
	 */
	public final EmfHeaderRecord getHeader()
	{
		return header;
	}

	/**
	 * Sets the EMF Header.
	 *
	 * @param value The EmfHeaderRecord.
	 */
	public final void setHeader(EmfHeaderRecord value)
	{
		header = value;
	}

	/**
	 * Gets the drawing state of the metafile.
	 *
	 * @return The drawing state.
	 */
	public final PageResources getDrawingState()
	{
		return drawingState;
	}

	/**
	 * Sets the drawing state of the metafile.
	 *
	 * @param value The drawing state.
	 */
	public final void setDrawingState(PageResources value)
	{
		drawingState = value;
	}

	/**
	 * Writes the metafile to the specified stream.
	 *
	 * @param stream Output stream.
	 */
	@Override
	public void setPropertyItems(SeekableStream stream)
	{
		// Update record offsets
		updateRecordOffsets();

		// Create enhanced metafile writer
		EmfWriter writer = new EmfWriter(stream);

		// Write the metafile
		writer.write(this);
	}

	/**
	 * Updates all records offsets inside the file.
	 */
	public final void updateRecordOffsets()
	{
		// Every index entry must be an EmfRecord2 or the cast throws. Each offset is the running
		// sum of earlier sizes.
		int offset = 0;

		// Calculate header records count
		this.getHeader().getHeader().setRecords(this.getIndex().size() & 0xFFFFFFFFL);

		// Iterate through all file records
		for (int i = 0; i < this.getIndex().size(); i++)
		{
			EmfRecord2 record = (EmfRecord2) this.getIndex().get_Item(i);

			// Set record offset
			record.setOffset(offset);

			// Increment offset
			offset += record.getSize();
		}

		// Calculate header records bytes size
		this.getHeader().getHeader().setBytes(offset & 0xFFFFFFFFL);
	}

	/**
	 * Renders the metafile.
	 *
	 * @return The rendered result.
	 */
	@Override
	public RasterBitmap getPixelFormat()
	{
		// Uses the shared RenderSettings instance, so rendering follows whatever that instance
		// holds.
		return new EmfRenderer(this, RenderSettings.getInstance()).getDefaultSize();
	}

	/**
	 * Returns all metafile records as text.
	 *
	 * @return The text lines for all metafile records.
	 */
	@Override
	public String toString()
	{
		// Record texts are joined without separators.
		TextBuilder2 builder = new TextBuilder2();

		Iterator iterator = this.getIndex().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Add the text of each record
				builder.append(((EmfRecord2) iterator.next()).toString());
			}
		}
		finally
		{
			// Runs even when a record's toString throws, so a disposable iterator is always
			// released.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return builder.toString();
	}


}
