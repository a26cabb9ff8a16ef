package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPackage;
import com.belvovio.editor.internal.ppt.records.DggContainer;
import com.belvovio.editor.internal.ppt.records.DrawingIdCluster;
import com.belvovio.editor.internal.ppt.records.HeaderRecord;
import com.belvovio.editor.internal.ppt.records.ObjectContainer;
import com.belvovio.editor.internal.ppt.records.PptDocument;
import com.belvovio.editor.internal.ppt.records.StorageRecord;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;
import com.belvovio.editor.internal.ppt.records.TimeRangeAtom;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Save context that tracks slide records, drawing id allocation and geometry matching while a
 * presentation is written. Id counters are kept as unsigned 32-bit values by masking with
 * 0xFFFFFFFF after each arithmetic step.
 */
final class AlphabeticalIndexMarkEndElement extends RenderContext2
{
	/**
	 Reference for binary writer.

	*/
	private PptxMediaContext binaryWriter;

	public final PptxMediaContext getBinaryWriter()
	{
		return this.binaryWriter;
	}

	private long recordOffset = 0;
	/**
	 Record counter.

	*/
	private long counter = 0;

	/**
	 Slide map.

	*/
	private final Dictionary<BaseSlide, LayoutContext> slideMap = new Dictionary<BaseSlide, LayoutContext>();

	public final Dictionary<BaseSlide, LayoutContext> getSlideMap()
	{
		return slideMap;
	}

	/**
	 Id of slide.

	*/
	private final Dictionary<ILayoutSlide, Long> layoutSlideIds = new Dictionary<ILayoutSlide, Long>();

	public final Dictionary<ILayoutSlide, Long> getLayoutSlideIds()
	{
		return layoutSlideIds;
	}

	private ISaveOptions saveOptions;

	public final ISaveOptions getSaveOptions()
	{
		return saveOptions;
	}
	public final void setSaveOptions(ISaveOptions value)
	{
		saveOptions = value;
	}

	private long instanceId = 1;
	private long blockOffset = 0;
	private int shapeCounter = 0;
	private int idCounter = 0;

	/**
	 * Pre-increment, so the first call returns 1; nextShapeCounter works the same way.
	 */
	public final int nextId()
	{
		return ++idCounter;
	}

	public final int nextShapeCounter()
	{
		return ++shapeCounter;
	}

	private TextMasterStyleAtom[] shapeTypes = null;
	public final TextMasterStyleAtom[] getShapeTypes()
	{
		return shapeTypes;
	}
	public final void setShapeTypes(TextMasterStyleAtom[] value)
	{
		shapeTypes = value;
	}

	/**
	 Drawing container.

	*/
	private TimeRangeAtom drawingContainer;
	public final TimeRangeAtom getDrawingContainer()
	{
		return drawingContainer;
	}
	public final void setDrawingContainer(TimeRangeAtom value)
	{
		drawingContainer = value;
	}

	/**
	 Flag of readiness.

	*/
	private boolean ready = false;
	public final boolean isReady()
	{
		return ready;
	}
	public final void setReady(boolean value)
	{
		ready = value;
	}

	/**
	 Document record.

	*/
	public final DggContainer getDocumentRecord()
	{
		return getSourceFormat().getImageCache().getSource();
	}

	private StorageRecord blipStore;
	public final StorageRecord getBlipStore()
	{
		return blipStore;
	}
	public final void setBlipStore(StorageRecord value)
	{
		blipStore = value;
	}

	/**
	 List of slides.

	*/
	private final Dictionary<ObjectContainer, ISlide> keyedSlides = new Dictionary<ObjectContainer, ISlide>();
	public final Dictionary<ObjectContainer, ISlide> getKeyedSlides()
	{
		return keyedSlides;
	}

	/**
	 Masterslide record.

	*/
	private LayoutContext masterSlideRecord = null;
	public final LayoutContext getMasterRecord()
	{
		return masterSlideRecord;
	}

	/**
	 Notesslide record.

	*/
	private LayoutContext notesSlideRecord = null;
	public final LayoutContext getNotesRecord()
	{
		return notesSlideRecord;
	}

	/**
	 List of masterslide-records.

	*/
	private List<LayoutContext> masterSlides = new List<LayoutContext>();
	public final List<LayoutContext> getMasterSlideList()
	{
		return masterSlides;
	}

	/**
	 List of layoutslide-records.

	*/
	private List<LayoutContext> layoutSlides = new List<LayoutContext>();
	public final List<LayoutContext> getLayoutSlideList()
	{
		return layoutSlides;
	}

	/**
	 List of notesslide-records.

	*/
	private List<LayoutContext> notesSlides = new List<LayoutContext>();
	public final List<LayoutContext> getNotesSlideList()
	{
		return notesSlides;
	}

	/**
	 * Built once per instance from GEOM_DATA; see buildGeometryTable for its layout.
	 */
	private long[] geomTable;
	// Geometry table, packed flat.
	// Each block is [shape type, count byte] followed by as many flag-bit numbers
	// as the low nibble of the count byte gives; bit 4 of the count byte marks the path variant.
	private static final byte[] GEOM_DATA = new byte[]
	{
	00,0x02,0x0F,0x10,
	00,0x02,0x0D,0x0E,
	01,0x15,0x01,0x02,0x07,0x09,0x08,
	01,0x02,0x0D,0x13,
	01,0x02,0x0D,0x0E,
	01,0x02,0x0D,0x15,
	01,0x02,0x0D,0x17,
	01,0x02,0x0D,0x14,
	01,0x02,0x0D,0x12,
	02,0x15,0x03,0x04,0x07,0x09,0x08,
	02,0x12,0x03,0x04,0x07,
	01,0x0D,0x08,
	03,0x0D,0x0E,0x0E,0x08,
	03,0x0D,0x0E,0x14,0x08,
	03,0x0D,0x14,0x0E,0x08,
	03,0x0D,0x0E,0x16,0x08,
	03,0x0D,0x16,0x0E,0x08,
	03,0x0D,0x0E,0x13,0x08,
	03,0x0D,0x13,0x0E,0x08,
	03,0x0D,0x0E,0x18,0x08,
	03,0x0D,0x18,0x0E,0x08,
	03,0x0D,0x16,0x12,0x08,
	03,0x0D,0x13,0x13,0x09,
	03,0x0D,0x0E,0x13,0x09,
	03,0x0D,0x13,0x0E,0x0A,
	04,0x0D,0x0E,0x13,0x13,0x0A,
	04,0x0D,0x13,0x13,0x13,0x0B,
	04,0x0D,0x13,0x13,0x13,0x0B,
	04,0x0D,0x13,0x13,0x0E,0x0D,
	04,0x0D,0x13,0x13,0x0E,0x0E,
	05,0x0D,0x13,0x13,0x13,0x13,0x0F,
	01,0x13,0x10,
	02,0x0D,0x0E,0x10,
	05,0x0D,0x0E,0x13,0x0E,0x13,0x10,
	03,0x0D,0x13,0x0E,0x11,
	02,0x11,0x12,0x12,
	03,0x11,0x12,0x14,
	};

	/**
	 Maps a 1-based flag-bit number to its bit mask.

	 @return The bit mask, or 0 for bit number 0.
	*/
	private static long toBitMask(int value)
	{
			// Bit numbers are 1-based: 1 maps to 0x1, 3 to 0x4 and 32 to 0x80000000. Zero means no
			// flag and adds nothing when masks are ORed together.
			if (0 == value)
			{
				return 0;
			}

			int tmp = (value & 0xFF);
			if (0 < --tmp)
			{
					return (1 << tmp) & 0xFFFFFFFFL;
			}
			else
			{
					return 1;
			}
	}

	 AlphabeticalIndexMarkEndElement(PptDocument record, Presentation presentation, int[] shapeIndexes, InterruptionToken token)
	{
		 super(record, presentation, token);
		// Checked after super has stored the presentation; a null one stops construction before
		// the writer is built.
		if (getPresentation() == null)
		{
				throw new ArgumentNullException();
		}
		PresentationPackage ppx = new PresentationPackage();

		binaryWriter = new PptxMediaContext(ppx, getPresentation(), shapeIndexes, new PptxOptions(), token);
		binaryWriter.setDirty(true);

		geomTable = buildGeometryTable();
		this.shapeIndexes = shapeIndexes;
	}

	/**
	 Emits list of {flags: ShapeType} pairs aggregated from GEOM_DATA.

	 @return LongArray of geom flags within type.
	*/
	private static long[] buildGeometryTable()
	{
		// Output holds two longs per GEOM_DATA block, in block order: the flag mask, then the
		// shape type with the block index in bits 16 and up. A block of type 1 at index 3 gives
		// 0x00030001 as its second entry.
		List<Long> table = new List<Long>();
		int i = 0;

		for (int stIndex = 0; stIndex < GEOM_DATA.length; )
		{
			// Bit 4 (16) of the count byte shifted left by 27 lands on bit 31, 0x80000000, the
			// same bit assignGeometry sets for a shape path.
			long flags = (long)(GEOM_DATA[stIndex + 1] & 0xFF & 16) << 27 & 0xFFFFFFFFL;
			int cnt = GEOM_DATA[stIndex + 1] & 0xFF & 15;
			for (int idx = 0; idx < cnt; idx++)
			{
				flags|= (toBitMask((GEOM_DATA[stIndex + 2 + idx] & 0xFF)) & 0xFFFFFFFFL);
				flags&= 0xFFFFFFFFL;
			}
			table.addItem(flags);
			table.addItem((long)((GEOM_DATA[stIndex] & 0xFF) + (i << 16)) & 0xFFFFFFFFL);
			// Step over the type byte, the count byte and cnt flag numbers to reach the next
			// block.
			stIndex += 2 + cnt;
			i++;
		}

		return MiscUtils.toLongArray(table);
	}

	/**
	 Combines the flag-bit numbers of the header into one mask.

	 @param header Pointer to SlideAtom.
	 @return The combined flag mask.
	*/
	private long packFlags(HeaderRecord header)
	{
		// All 8 header bytes are read; zero bytes contribute nothing to the mask.
		long tmp = 0;
		for (int idx = 0; idx < 8; idx++)
		{
			tmp|= (toBitMask(header.getHeaderBytes()[idx])
				   & 0xFFFFFFFFL);

			tmp&= 0xFFFFFFFFL;
		}
		return tmp;
	}

	/**
	 Copies the flag-bit numbers of the block at the given index into the header.

	 @param header Pointer to ShapeType.
	 @param stIndex Start index of the block in GEOM_DATA.
	*/
	private void loadGeometryAt(HeaderRecord header, int stIndex)
	{
		// Only the first cnt bytes are written; header bytes after them keep their old values.
		int cnt = GEOM_DATA[stIndex + 1] & 0xFF & 15;
		for (int idx = 0; idx < cnt; idx++)
		{
			header.getHeaderBytes()[idx] = (GEOM_DATA[stIndex + 2 + idx] & 0xFF);
		}
	}

	/**
	 Checks if flags are not zero.

	 @param header Pointer to SlideAtom.
	 @return The <c>true</c> if flags were set. The <c>false</c> otherwise.
	*/
	final boolean hasNonZeroFlags(HeaderRecord header)
	{
		for (int idx = 0; idx < 8; idx++)
		{
			if (0 != header.getHeaderBytes()[idx])
			{
					return true;
			}
		}
		return false;
	}

	/**
	 Fills in the geometry flags or the shape type of the header from the geometry table.

	 @param header Pointer to SlideAtom.
	 @param hasShapePath The <c>true</c> if shape has path.
	*/
	final void assignGeometry(HeaderRecord header, boolean hasShapePath)
	{
		// Works in two directions. With no flag bytes set, the flag numbers are copied from the
		// first block whose type and path bit match. With flags set, the shape type is chosen from
		// the table instead.
		boolean hasFlags = hasNonZeroFlags(header);

		// Type 0x10 with no flags is left as is; this is also the state set below when no
		// candidate can be picked.
		if (!hasFlags && header.getFlags() == 0x10)
		{
			return;
		}
		if (!hasFlags)
		{
			int stIndex;
			final int end = GEOM_DATA.length;
			for (stIndex = 0; stIndex < end; stIndex += 2 + (GEOM_DATA[stIndex + 1] & 0xFF) & 15)
			{
				if ((GEOM_DATA[stIndex] & 0xFF) == header.getFlags() && hasShapePath == (((GEOM_DATA[stIndex + 1] & 0xFF & 16) != 0)))
				{
					this.loadGeometryAt(header, stIndex);
					break;
				}
			}
			if (stIndex >= end)
			{
					// Reaching the end means no block has this type together with this path bit.
					throw new NotImplementedException("Have no matched Geom type for SlideAtom!");
			}
			return;
		}
		// The path request sits in bit 31, matching the bit buildGeometryTable derives from bit 4
		// of the count byte.
		long ulmask = (long)packFlags(header) | (hasShapePath ? 0x80000000L : 0L) & 0xFFFFFFFFL;

		// geomTable holds pairs: flag mask, then shape type with the block index in the upper 16 bits.
		final int len = geomTable.length >> 1;
		List<Long> v = new List<Long>();
		// bitCount of a 32-bit value is at most 32, so the first matching entry always passes.
		// Only candidates with the fewest extra flags beyond the requested ones are kept; a
		// smaller difference discards earlier ties.
		long maxdiff = 32;
		for (int idx = 0; idx < len; idx++)
		{
			long stored = geomTable[idx * 2];

			// every requested flag must be present in the stored mask
			if (((stored ^ 0xFFFFFFFFL) & ulmask & 0xFFFFFFFFL) == 0)
			{
				long xbits = (ulmask ^ stored) & 0xFFFFFFFFL;
				long diff = MiscUtils.bitCount(xbits);
				if (maxdiff > diff)
				{
					v = new List<Long>();
					maxdiff = diff;
				}
				if (diff <= maxdiff)
				{
					v.addItem(geomTable[idx * 2 + 1]);
				}
			}
		}

		// 0xFFFF means no block was chosen. With no candidates at all the header is left
		// unchanged.
		long tmp = 0xFFFFL;
		if (v.size() == 1)
		{
			// A single candidate sets both the shape type and the block to load.
			tmp = ((v.get_Item(0) & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFFFFL & 0xFFFFFFFFL;
			header.setFlags((int)(v.get_Item(0) & 0xFFFFFFFFL & 0xFFFFL));
		}
		if (v.size() > 1)
		{
			// With ties, the candidate whose type equals the header's current type wins.
			for (int idx = 0; idx < v.size(); idx++)
			{
				if ((v.get_Item(idx) & 0xFFFFFFFFL & 0xFFFFL & 0xFFFFFFFFL) == ((long)header.getFlags() & 0xFFFFFFFFL))
				{
					tmp = (v.get_Item(idx) & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL & 0xFFFFL & 0xFFFFFFFFL;
					break;
				}
			}
			// no matched
			if ((tmp & 0xFFFFFFFFL) == 0xFFFFL)
			{
				// Ambiguous with no type match: reset to type 0x10 with all flag bytes cleared.
				header.setFlags(0x10);
				for (int idx = 0; idx < 8; idx++)
				{
					header.getHeaderBytes()[idx] = 0;
				}
				return;
			}
		}
		if ((tmp & 0xFFFFFFFFL) < 0xFFFFL)
		{
			// Walk to the block with index tmp.
			int stIndex = 0;
			while ((tmp & 0xFFFFFFFFL) > 0)
			{
				stIndex += 2 + (GEOM_DATA[stIndex + 1] & 0xFF) & 15;
				tmp-= 1;
			}
			this.loadGeometryAt(header, stIndex);
		}
	}

	/**
	 Gets and updates the main store counters.

	 @param isEnv Whether the shape counts are incremented too.
	 @return The allocated id.
	*/
	final long updateCounters(boolean isEnv)
	{
		// The id is the block offset plus the instance counter before its increment: with
		// blockOffset 1024 and instanceId 1 it is 1025, and instanceId becomes 2. The drawing
		// container and document record must be set before this is called.
		long newId = (instanceId & 0xFFFFFFFFL) + (blockOffset & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		instanceId += 1;

		if (isEnv)
		{
			getDrawingContainer().setStartTime(getDrawingContainer().getStartTime() + 1);
			getDocumentRecord().getIdClusters().setCurrentShapeId(getDocumentRecord().getIdClusters().getSize() + 1);
		}

		getDrawingContainer().setEndTime(newId);
		getDocumentRecord().getIdClusters().setDrawingGroupId(newId + 1 & 0xFFFFFFFFL);
		// Throws ArgumentException if no cluster exists for the container's drawing id, taken from
		// the low 16 bits of its index.
		DrawingIdCluster idcl = findDrawingRecord((long)(getDrawingContainer().getIndex() & 0xFFFF));
		idcl.setCurrentShapeId(instanceId);

		return newId;
	}

	/**
	 Searches the OfficeArtIdcl part for specified Drawing ID.

	*/
	public final DrawingIdCluster findDrawingRecord(long drawingID)
	{
		DrawingIdCluster draw = null;
		Iterator iterator = getDocumentRecord().getIdClusters().getClusters().iterator();
		try
		{
			while (iterator.hasNext())
			{
				DrawingIdCluster idcl = (DrawingIdCluster)iterator.next();
				if (idcl.getDrawingGroupId() == drawingID)
				{
					draw = idcl;
					break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		if (draw == null)
		{
				throw new ArgumentException("There is no OfficeArtIDCL record for specified drawing ID.");
		}
		return draw;
	}

	/**
	 Resets the instance id counter and moves the block offset in steps of 1024
	 past the last used id.

	*/
	final void advanceBlock()
	{
		// Example: blockOffset 0 and instanceId 1500 give oldOid 1500; the offset moves to 1024,
		// then 2048, and stops. The do-while always moves at least one step, so the new offset
		// lies above every id handed out so far. With instanceId 0, the next id equals the offset.
		long oldOid = (blockOffset & 0xFFFFFFFFL) + (instanceId & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		instanceId = 0;
		do
		{
			blockOffset = (blockOffset & 0xFFFFFFFFL) + 1024L & 0xFFFFFFFFL;
		}
		while ((blockOffset & 0xFFFFFFFFL) <= (oldOid & 0xFFFFFFFFL));
	}

	/**
	 Adds a new drawing id cluster and returns its id.

	*/
	final long addRecord()
	{
		// The new id is the cluster count plus one, so with three clusters the new one gets 4. The
		// drawing group count is raised in the same step.
		long styleId = (long)(getDocumentRecord().getIdClusters().getClusters().size() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;

		getDocumentRecord().getIdClusters().setDrawingGroupCount(getDocumentRecord().getIdClusters().getDrawingGroupCount() + 1);

		DrawingIdCluster idcl = new DrawingIdCluster(styleId, 0L);
		getDocumentRecord().getIdClusters().getClusters().addItem(idcl);

		return styleId;
	}

	/**
	 Increments and returns the counter.

	 @return The new counter value.
	*/
	final long nextCounter()
	{
		counter+= 1;
		return counter;
	}

	/**
	 Gets file type version information.

	 @return The <c>int</c>.
	*/
	final int getVersion()
	{
		return 1;
	}

	/**
	 Sends a warning.

	*/
	final void sendWarning2(String message, int mask)
	{
		// Without save options or a warning callback the warning is dropped.
		if (getSaveOptions() != null && getSaveOptions().getWarningCallback() != null)
		{
			new NotImplementedWarning(message, mask).sendWarning(getSaveOptions().getWarningCallback());
		}
	}

	private IThemeEffectiveData themeEffective;

	/**
	 Stores the effective theme data of the slide.

	*/
	final void setThemeFrom(BaseSlide slide)
	{
		// Must run before resolveFontName, which otherwise returns its input unchanged.
		themeEffective = slide.createThemeEffective();
	}

	private int paragraphCounter = 0;

	/**
	 Internal font name resolver.

	*/
	final IFontData resolveFontName(IFontData fontData, String value)
	{
		// No theme effective data.
		if (themeEffective == null)
		{
				// Without theme data even a null fontData is returned as is.
				return fontData;
		}

		if (fontData == null)
		{
				return null;
		}

		FontData resolvedFont = null;
		// Theme font names start with "+mn" (minor) or "+mj" (major).
		if (!StringHelper.isNullOrEmpty(value) && StringHelper.startsWith(fontData.getFontName(),"+"))
		{
			String newFontName = null;
			if (StringHelper.startsWith(fontData.getFontName(),"+mn"))
			{
				newFontName = ((EffectiveFontsData)themeEffective.getFontScheme().getMinor()).lookupFontName(value);
			}
			if (StringHelper.startsWith(fontData.getFontName(),"+mj"))
			{
				newFontName = ((EffectiveFontsData)themeEffective.getFontScheme().getMajor()).lookupFontName(value);
			}
			if (newFontName != null)
			{
				resolvedFont = new FontData(newFontName);
			}
		}

		// Not resolved by the font scheme: let the font data apply the theme.
		if (resolvedFont == null)
		{
			// fontData must be a FontData here; other implementations fail the cast.
			resolvedFont = ((FontData)fontData).applyTheme(themeEffective);
		}

		if (resolvedFont == null)
		{
				return fontData;
		}
		else
		{
				return resolvedFont;
		}
	}

	final int nextParagraphId()
	{
		paragraphCounter++;
		return paragraphCounter;
	}

	final boolean hasVisibleDateTime()
	{
		if (getMasterSlide() != null)
		{
			return getMasterSlide().getSlideSettings().getHeaderFooterFlags().hasDateTime() &&
				   getMasterSlide().getHeaderFooterManager().isDateTimeVisible();
		}
		return false;
	}

	final boolean hasVisibleSlideNumber()
	{
		if (getMasterSlide() != null)
		{
			return getMasterSlide().getHeaderFooterTexts().showSlideNumber();
		}
		return false;
	}

	final boolean hasVisibleFooter()
	{
		if (getMasterSlide() != null)
		{
			return getMasterSlide().getSlideSettings().getHeaderFooterFlags().hasFooter() &&
				   getMasterSlide().getHeaderFooterManager().isFooterVisible();
		}
		return false;
	}

	final boolean hasVisibleSlideNumberField()
	{
		if (getMasterSlide() != null)
		{
			return getMasterSlide().getSlideSettings().getHeaderFooterFlags().hasSlideNumber() &&
				   getMasterSlide().getHeaderFooterManager().isSlideNumberVisible();
		}
		return false;
	}

	final String getDateTimeText()
	{
		if (getMasterSlide() != null)
		{
			return getMasterSlide().getHeaderFooterTexts().getDateTimeText();
		}
		return StringHelper.Empty;
	}

	final String getFooterText()
	{
		if (getMasterSlide() != null)
		{
			return getMasterSlide().getHeaderFooterTexts().getFooterText();
		}
		return StringHelper.Empty;
	}

	private MasterSlide getMasterSlide()
	{
		// Only the first master record counts, and only when its slide is a MasterSlide; the
		// header and footer queries return false or an empty string otherwise.
		if (getMasterSlideList().size() > 0 && TypeHelper.isInstance2(getMasterSlideList().get_Item(0).getSlide(),MasterSlide.class))
		{
			return (MasterSlide)getMasterSlideList().get_Item(0).getSlide();
		}

		return null;
	}

	/**
	 Adds slide record.

	*/
	final void addSlide(LayoutContext slideRecord)
	{
		// Every record goes into the slide map. Types 0, 4 and 6 are also appended to their lists,
		// and types 5 and 7 replace the single master or notes record, so the last one wins. Other
		// types stay only in the map.
		getSlideMap().addItem(slideRecord.getSlide(), slideRecord);
		switch (slideRecord.getSlideType())
		{
			case 0:
				getMasterSlideList().addItem(slideRecord);
				break;
			case 4:
				getLayoutSlideList().addItem(slideRecord);
				break;
			case 5:
				masterSlideRecord = slideRecord;
				break;
			case 6:
				getNotesSlideList().addItem(slideRecord);
				break;
			case 7:
				notesSlideRecord = slideRecord;
				break;
			default:
				break;
		}
	}

	private IGenericList<IFontData> fontList;

	final boolean supportsRendering()
	{
		return true;
	}

	/**
	 Font list which will be written to font parts.
	<p>The last font list is saved; if the number of fonts differs,
	the list is queried again.</p>

	*/
	final IGenericList<IFontData> getFontList()
	{
		FontCache2 cache = getPresentation().getFontStore().getCache();
		int textcnt = cache.getUsedIndexCount();

		// The cached list is refreshed only when the used font count differs from its size.
		if (fontList == null)
		{
			fontList = cache.getUsedFonts();
		}
		else
		{
			if (textcnt != fontList.size())
			{
				fontList = cache.getUsedFonts();
			}
		}
		return fontList;
	}

	private byte[] binaryData;
	public final byte[] getBinaryData()
	{
		return binaryData;
	}
	public final void setBinaryData(byte[] value)
	{
		binaryData = value;
	}

	int[] shapeIndexes;
	private final Dictionary<Long, Integer> shapeIndexMap = new Dictionary<Long, Integer>();
	public final Dictionary<Long, Integer> getShapeIndexes()
	{
		return shapeIndexMap;
	}

	private final Dictionary<Long, AnimatedShapeElement> drawingRecords = new Dictionary<Long, AnimatedShapeElement>();
	public final Dictionary<Long, AnimatedShapeElement> getDrawingRecords()
	{
		return drawingRecords;
	}

}
