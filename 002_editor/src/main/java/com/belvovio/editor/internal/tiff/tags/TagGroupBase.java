package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.pixels3.ItemFilter;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * @brief Base implementation for tag groups which provide a predefined set of tags.
 */
public class TagGroupBase
{
	/** The options. */
	private TiffOptions2 options;

	/** The image to load pixels from. */
	private RasterImage2 image;

	/** The state. */
	private Rectangle2 state = new Rectangle2();

	/**
	 * Gets the options.
	 * @return The options.
	 */
	public final TiffOptions2 getOptions()
	{
		return options;
	}

	/**
	 * Gets the state information.
	 * @return The state information.
	 */
	public final Rectangle2 getState()
	{
		return state;
	}

	/** The tag items to write. */
	private List<TiffDataType2> items;

	/**
	 * Gets the collection of tag items of this tag group.
	 * @return A list of tag items.
	 */
	public List<TiffDataType2> getItems()
	{
		// Returns the live list, not a copy; the write hooks append straight to it and
		// collectItems reads it.
		return items;
	}

	/**
	 * Initializes a new instance of the <see cref="TagGroupBase"/> class.
	 * @param imageToLoadPixelsFrom The image to load pixels from.
	 * @param options The options used by the group.
	 * @param states The states for tracking serialization progress.
	 * @throws ArgumentNullException When the image or the options are null.
	 */
	protected TagGroupBase(RasterImage2 imageToLoadPixelsFrom,
			TiffOptions2
			options, Rectangle2 states)
	{
		if (imageToLoadPixelsFrom == null)
		{
			throw new ArgumentNullException("imageToLoadPixelsFrom");
		}

		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		this.image = imageToLoadPixelsFrom;
		this.options = options;

		// Order matters: the passed state is copied first, and only when it is active is the
		// image's state copied over it. states itself is not null-checked.
		states.CloneTo(this.state);
		this.items = new List<TiffDataType2>();

		if (this.state.isEmpty())
		{
			imageToLoadPixelsFrom.getBounds().CloneTo(this.state);
		}
	}

	/**
	 * @brief Gets the collection of tags which are ready to get written to the TIFF stream.
	 * @param includeOptionsTags whether the items of this group take precedence over option tags with the same id.
	 * @return The collection of tag items.
	 */
	public List<TiffDataType2> collectItems(boolean includeOptionsTags)
	{
		List<TiffDataType2> list = new List<TiffDataType2>();
		TiffDataType2[] optionsTags = this.options.getTags();

		// With false, option tags come first, then the items whose id the options don't define, so
		// options win. For options {262, 256} and items {256, 257}, the result is opt262, opt256,
		// item257.
		if (!includeOptionsTags)
		{
			for (TiffDataType2 tag : optionsTags)
			{
				list.addItem(tag);
			}

			Iterator<TiffDataType2> iterator = this.items.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TiffDataType2 tag = iterator.next();
					if (!this.options.containsTag(tag.getTag()))
					{
						list.addItem(tag);
					}
				}
			}
			finally
			{
				// The iterator is disposed only if it implements IDisposable, and this runs even
				// if adding throws.
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		else
		{
			// With true, items come first, then the option tags whose id no item has, so items
			// win. The same example gives item256, item257, opt262. Duplicate ids within items are
			// all kept.
			Iterator<TiffDataType2> iterator = this.items.iterator();
			try
			{
				while (iterator.hasNext())
				{
					list.addItem(iterator.next());
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			// Option tags are added only when no item has the same tag id.
			for (TiffDataType2 tag : optionsTags)
			{
				// The id is held in a single-element final array so the anonymous predicate can
				// capture it.
				final int[] tagId =
				{
					tag.getTag()
				};

				// Every item is scanned for each option tag, so the cost grows as options × items.
				TiffDataType2[] searchTagResults = EnumerableHelper
						.filter(TiffDataType2.class, this.items, new ItemFilter<TiffDataType2>() {
					        @Override
							public boolean accept(TiffDataType2 value) {
						        return value.getTag() == tagId[0];
					        }
				        });

				// A null result and an empty result both mean no item has this id.
				if (searchTagResults == null || searchTagResults.length == 0)
				{
					list.addItem(tag);
				}
			}
		}

		return list;
	}

	// Tag writing hooks; subclasses override the ones they write.

	public void writeNewSubfileType()
	{
	}

	public void writeSubfileType()
	{
	}

	public void writeImageWidth()
	{
	}

	public void writeImageLength()
	{
	}

	public void writeBitsPerSample()
	{
	}

	public void writeCompression()
	{
	}

	public void writePhotometric()
	{
	}

	public void writeThresholding()
	{
	}

	public void writeCellWidth()
	{
	}

	public void writeCellLength()
	{
	}

	public void writeFillOrder()
	{
	}

	public void writeDocumentName()
	{
	}

	public void writeImageDescription()
	{
	}

	public void writeMake()
	{
	}

	public void writeModel()
	{
	}

	public void writeStripOffsets()
	{
	}

	public void writeOrientation()
	{
	}

	public void writeSamplesPerPixel()
	{
	}

	public void writeRowsPerStrip()
	{
	}

	public void writeStripByteCounts()
	{
	}

	public void writeMinSampleValue()
	{
	}

	public void writeMaxSampleValue()
	{
	}

	public void writeXResolution()
	{
	}

	public void writeYResolution()
	{
	}

	public void writePlanarConfiguration()
	{
	}

	public void writePageName()
	{
	}

	public void writeXPosition()
	{
	}

	public void writeYPosition()
	{
	}

	public void writeFreeOffsets()
	{
	}

	public void writeFreeByteCounts()
	{
	}

	public void writeGrayResponseUnit()
	{
	}

	public void writeGrayResponseCurve()
	{
	}

	public void writeT4Options()
	{
	}

	public void writeT6Options()
	{
	}

	public void writeResolutionUnit()
	{
	}

	public void writePageNumber()
	{
	}

	public void writeColorResponseUnit()
	{
	}

	public void writeTransferFunction()
	{
	}

	public void writeSoftware()
	{
	}

	public void writeDateTime()
	{
	}

	public void writeArtist()
	{
	}

	public void writeHostComputer()
	{
	}

	public void writePredictor()
	{
	}

	public void writeWhitePoint()
	{
	}

	public void writePrimaryChromaticities()
	{
	}

	public void writeColorMap()
	{
	}

	public void writeHalftoneHints()
	{
	}

	public void writeTileWidth()
	{
	}

	public void writeTileLength()
	{
	}

	public void writeTileOffsets()
	{
	}

	public void writeTileByteCounts()
	{
	}

	public void writeBadFaxLines()
	{
	}

	public void writeCleanFaxData()
	{
	}

	public void writeConsecutiveBadFaxLines()
	{
	}

	public void writeSubIfds()
	{
	}

	public void writeInkSet()
	{
	}

	public void writeInkNames()
	{
	}

	public void writeNumberOfInks()
	{
	}

	public void writeDotRange()
	{
	}

	public void writeTargetPrinter()
	{
	}

	public void writeExtraSamples()
	{
	}

	public void writeSampleFormat()
	{
	}

	public void writeSMinSampleValue()
	{
	}

	public void writeSMaxSampleValue()
	{
	}

	public void writeTransferRange()
	{
	}

	public void writeClipPath()
	{
	}

	public void writeXClipPathUnits()
	{
	}

	public void writeYClipPathUnits()
	{
	}

	public void writeIndexed()
	{
	}

	public void writeJpegTables()
	{
	}

	public void writeOpiProxy()
	{
	}

	public void writeJpegProc()
	{
	}

	public void writeJpegInterchangeFormat()
	{
	}

	public void writeJpegInterchangeFormatLength()
	{
	}

	public void writeJpegRestartInterval()
	{
	}

	public void writeJpegLosslessPredictors()
	{
	}

	public void writeJpegPointTransforms()
	{
	}

	public void writeJpegQTables()
	{
	}

	public void writeJpegDcTables()
	{
	}

	public void writeJpegAcTables()
	{
	}

	public void writeYCbCrCoefficients()
	{
	}

	public void writeYCbCrSubSampling()
	{
	}

	public void writeYCbCrPositioning()
	{
	}

	public void writeReferenceBlackWhite()
	{
	}

	public void writeXmpData()
	{
	}

	public void writeImageId()
	{
	}

	public void writeCopyright()
	{
	}

	public void writeIptcData()
	{
	}

	public void writePhotoshopData()
	{
	}

	public void writeExifIfd()
	{
	}
}
