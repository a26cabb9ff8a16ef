package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Base for processors that rewrite a CID font width array. The array holds two entry forms: "c [w1
 * w2 ...]", which gives widths for consecutive codes from c, and "cfirst clast w", which gives one
 * width for a whole code range.
 */
abstract class HorizontalMetricsWriter extends FontProgramProcessor
{

    protected HorizontalMetricsWriter(MappingContext context, String tableTag)
    {
        super(context,tableTag);
    }

    /**
     * Zero means the expected width is not loaded yet. validateGlyphWidth fills it from the
     * descriptor's default width on first use. If that default is itself 0, it is read again on
     * every call.
     */
    protected int expectedWidth = 0;

    /**
     * Largest CID value a CID-keyed font can address.
     */
    private static final long MAX_CID = 0xFFFFL;

    /**
     * Writes the collected glyph metrics back into the width array and assigns the array to the CID font.
     *
     * @param dstWidth  The glyphs read from array entries.
     * @param cidWidths The range glyphs grouped by code.
     * @param newWidths The widths to write as single entries.
     * @param dstArray  The width array.
     * @param cidFont The cid font.
     */

    protected final void writeHorizontalMetrics(GenericList<GlyphEntry> dstWidth, Dictionary2<Long, GenericList<RangeGlyph>> cidWidths, Dictionary2<Long, Double> newWidths, PdfArray2 dstArray, CidFont cidFont)
    {
        //Write direct glyphs metrics
        for (GlyphEntry glyph : dstWidth)
        {
            // Only entries read from an array form have state 0. Range glyphs have state 1 and are
            // rewritten below through cidWidths.
            if (glyph.getState() == 0)
            {
                // arrayIndex points into the array as it was read. This loop must run before any
                // range is removed, or the indices would point at shifted entries.
                PdfArray2 metricArray = TypeHelper.tryCast(dstArray.getItem(glyph.arrayIndex), PdfArray2.class);
                if (metricArray == null)
                {
                    // The entry at that index is not an array, so there is nothing to update in
                    // place.
                    continue;
                }

                metricArray.setItem(glyph.itemIndex, PdfObjectFactory.createReal(glyph.getMetric()));
            }
        }

        //Write grouped metrics
        GenericList<Integer> removeArray = new GenericList<Integer>();

        for (long group : cidWidths.getKeys())
        {
            // writeSegments appends its new entries at the end of the array. The original range
            // therefore stays at its recorded index until the removal step below.
            removeArray.addItem(writeSegments(cidWidths.get_Item(group), dstArray));
        }

        // Ranges are removed from the highest index down. Removing a later range then never shifts
        // the index of an earlier one.
        removeArray.sort();

        for (int i = removeArray.size() - 1; i > -1; i--)
        {
            //Each original range takes three entries (first, last, width) starting at its index. Remove them.
            dstArray.removeAt(removeArray.get_Item(i) + 2);
            dstArray.removeAt(removeArray.get_Item(i) + 1);
            dstArray.removeAt(removeArray.get_Item(i));
        }
        //Write rest as non-group metrics
        for (long ncid : newWidths.getKeys())
        {
            // Codes that had no grouped range are appended as "c [w]" entries after all range
            // segments.
            writeSingleMetric(dstArray, ncid, newWidths.get_Item(ncid));
        }
        cidFont.setFontFileRef(dstArray);

    }

    /**
     * Writes the range of the given glyphs split around them, each glyph as a single entry.
     *
     * @param cidGlyphs The glyphs of one range.
     * @param array The array.
     *
     * @return Index of the original range entry in the array.
     */
    protected final int writeSegments(GenericList<RangeGlyph> cidGlyphs, PdfArray2 array)
    {
        // Precondition: the list is non-empty and all glyphs belong to the same range. Taking the
        // range before sorting is fine because every element shares it.
        GlyphRange group = cidGlyphs.get_Item(0).range;

        // Sorting by code lets each gap between consecutive edited glyphs become one range entry.
        // Example: range 10..20 width 500, edited glyphs 12 and 15. The output is "10 11 500", "12
        // [w]", "13 14 500", "15 [w]", "16 20 500".
        cidGlyphs.sort(new SegmentComparator());

        //If the first element is not first element of the group
        //then add the previous elements as a range
        writeRangeEntry(array, group.first, (cidGlyphs.get_Item(0).getCode() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL, group);
        //Next, segment the rest of elements
        for (int i = 0; i < cidGlyphs.size(); i++)
        {
            RangeGlyph segment = cidGlyphs.get_Item(i);
            
            writeSingleMetric(array, segment.getCode(), segment.getMetric());

            //Handle range if exists
            long first = (segment.getCode() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;
            // After the last edited glyph, the remaining codes run up to the range's own last
            // code.
            long last = i < cidGlyphs.size() - 1 ? (cidGlyphs.get_Item(i + 1).getCode() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL : group.last;
            writeRangeEntry(array, first, last, group);
        }
        //add to delete array
        return group.index;
    }

    /**
     * Appends the single-code form "c [w]", where the width sits in a one-element array.
     */
    protected final void writeSingleMetric(PdfArray2 array, long code, double metric)
    {
        // The code is masked to its unsigned 32-bit value before it is stored as a number.
        array.add(PdfObjectFactory.createReal(code&0xFFFFFFFFL));

        GenericList<Double> metricsList = new GenericList<Double>();
        metricsList.addItem(metric);
        array.add(PdfObjectFactory.createReals(array, metricsList.toArray(new Double[] { })));
    }

    /**
     * Appends the range form as three separate numbers, which is why removal takes three entries
     * per range.
     */
    protected final void writeRangeMetric(PdfArray2 array, long from, long last, double metric)
    {
        //Add range in format: first last metric
        array.add(PdfObjectFactory.createReal(from&0xFFFFFFFFL));
        array.add(PdfObjectFactory.createReal(last&0xFFFFFFFFL));
        array.add(PdfObjectFactory.createReal(metric));
    }

    /**
     * If first is greater than last, the gap is empty and nothing is written. This happens for
     * adjacent edited glyphs such as 12 and 13. If first equals last, the code is written in
     * single-code form, as for glyphs 12 and 14 leaving only 13.
     */
    protected final void writeRangeEntry(PdfArray2 array, long first, long last, GlyphRange group)
    {
        if ((first & 0xFFFFFFFFL) < (last & 0xFFFFFFFFL))
        {
            writeRangeMetric(array, first, last, group.width);
        }
        else if (first == last)
        {
            writeSingleMetric(array, first, group.width);
        }
        
    }

    /**
     * Collects list of glyph widths
     *
     * @param array The array.
     *
     * @return Glyph entries by code.
     */
    protected final Dictionary2<Long, GlyphEntry> collectGlyphs(PdfArray2 array)
    {
        // Maps each code to its entry. Every code of one range maps to the same shared RangeGlyph
        // object.
        Dictionary2<Long, GlyphEntry> result = new Dictionary2<Long, GlyphEntry>();
        //  Entries are either ranges (first last width) or a first code followed by an array of widths.


        int arraySize = array.size();

        //Codes of the range being read
        long firstCid = 0;
        // A value of zero means the slot has not been filled yet. The first number fills firstCid,
        // the second fills lastCid, and the third completes a range.
        long lastCid = 0;
        double width = 0;
        for (int i = 0; i < array.size(); i++)
        {
            if (array.getItem(i).isNumber())
            {
                if ((firstCid & 0xFFFFFFFFL) == 0)
                {
                    firstCid = array.getItem(i).getNumber().getLong();
                }
                else if ((lastCid & 0xFFFFFFFFL) == 0)
                {
                    lastCid = array.getItem(i).getNumber().getLong();
                }
                else
                {
                    //Reached end segment
                    width = array.getItem(i).getNumber().getDouble();
                    // i - 2 is the position of the range's first code. writeHorizontalMetrics uses
                    // it to remove the three entries.
                    GlyphRange range = new GlyphRange(i - 2, firstCid, lastCid, width);
                    RangeGlyph rangeGlyph = new RangeGlyph(range);
                    //Point all entries in range to glyph
                    long rangeStart = firstCid & 0xFFFFFFFFL;
                    // The upper bound is capped at MAX_CID. A large last code such as 0x7FFFFFFF
                    // then iterates only up to 0xFFFF.
                    long rangeEnd = Math.min(lastCid & 0xFFFFFFFFL, MAX_CID);
                    for (long j = rangeStart; j <= rangeEnd; j++)
                    {
                        // A code listed again later in the array overwrites the earlier entry.
                        result.set_Item(j, rangeGlyph);
                    }
                    lastCid = 0;
                    firstCid = 0;
                }
            }
            //for array only
            else if (array.getItem(i).isArray())
            {
                // Array form: item j holds the width of code firstCid + j, stored with its array
                // position i and item position j.
                final GenericList<PdfObject> entry = array.getItem(i).getArray().getItems();

                for (int j = 0; j < entry.size(); j++)
                {
                    PdfObject obj = entry.get_Item(j);
                    result.set_Item((firstCid & 0xFFFFFFFFL) + (j & 0xFFFFFFFFL) & 0xFFFFFFFFL, new GlyphEntry(obj.getNumber().getWidth(), i, j));
                }
                // lastCid is not touched here, because it is only set after a second plain number.
                firstCid = 0; //reset possible range
            }

        }
        return result;
    }

    /**
     * Compares the embedded font's width of a glyph with the expected width and records the computed width on mismatch.
     *
     * @param dstFont The glyph code.
     * @param glyphWidths The widths to write.
     * @param fontDescriptor The font descriptor.
     * @param fontProgram The embedded font program.
     * @param dstFont0 The font.
     */
    protected final void validateGlyphWidth(long dstFont, Dictionary2<Long, Double> glyphWidths, FontDescriptor fontDescriptor, FontProgram fontProgram, Type0Font dstFont0)
    {
        //check registered glyph width in embedded font
        int glyphIndex = fontDescriptor.getCidMap() == null || fontDescriptor.getCidMap().isIdentity() ? (int)dstFont : fontDescriptor.getCidMap().mapCode((int)dstFont);

        //skip '.notdef'
        LongValue oglyphIndex = new LongValue(glyphIndex);
        // Glyph 0 is '.notdef', and its width is never checked.
        if (LongValue.areEqual(oglyphIndex, LongValue.getZero()))
        {
            return;
        }
        double editedGlyphWidth = FontUtils.getGlyphWidth(TypeHelper.tryCast(fontProgram, EditableFont.class), oglyphIndex);

        //If per - glyph information is unavailable then skip
        if (DoubleUtil.approxEquals(editedGlyphWidth, -1.0, 0.1))
        {
            // getGlyphWidth returns -1 for font program types it cannot read. The check uses a
            // tolerance of 0.1.
            return;
        }

        // The width is converted from font units to thousandths of a text-space unit, so it can be
        // compared with PDF widths.
        editedGlyphWidth = FontUtils.toThousandths(editedGlyphWidth, fontProgram);
        //If glyph width is still unavailable
        if (DoubleUtil.approxEquals(editedGlyphWidth, 0.0, 0.1))
        {
            return;
        }
        
        //Use the descriptor's default width as expected width
        if (expectedWidth == 0)
        {
            expectedWidth = fontDescriptor.getDefaultWidthObject().getValue();
        }

        // The comparison is exact and has no tolerance.
        if (editedGlyphWidth == expectedWidth)
        {
            return;
        }
        //Write mismatch info
        ProcessingContext.getLog().log("Error", tableTag, dstFont0.getName(), ProcessingContext.getDocument(), StringUtil.format("Width information for glyphs is inconsistent in embedded font '{0}'", new Object[]{fontDescriptor.getFontName()}), true);

        // Logging the error can abort processing. In that case no width is recorded.
        if (ProcessingContext.getResult().isAborted())
        {
            return;
        }

        // Recorded widths are later written as single entries by writeHorizontalMetrics.
        glyphWidths.set_Item(dstFont, editedGlyphWidth);

    }

    /**
     * One "cfirst clast w" entry. index is the array position of cfirst.
     */
    protected static class GlyphRange
    {
        /// <summary>
        /// First code of the range.
        /// </summary>
        
        long first;
        /// <summary>
        /// Last code of the range.
        /// </summary>
        
        long last;
        /// <summary>
        /// Gets or sets the width.
        /// </summary>
        
        double width;
        /// <summary>
        /// Index of the range's first entry in the width array.
        /// </summary>
        int index;
        /// <summary>
        /// Initializes a new instance of the <see cref="GlyphRange"/> class.
        /// </summary>
        /// <param name="index">Index of the range's first entry in the width array</param>
        /// <param name="width">The width.</param>
        /// <param name="first">The first.</param>
        /// <param name="last">The last.</param>
        public GlyphRange(int index, long first, long last, double width)
        {
            this.index = index;
            this.first = first;
            this.last = last;
            this.width = width;
        }

    }

    /// <summary>
    /// Defines glyph description
    /// </summary>
    protected static class GlyphEntry
    {
        /// <summary>
        /// Gets or sets the width.
        /// </summary>
        
        protected double width;
        /// <summary>
        /// Gets or sets the index of the array entry that holds the glyph
        /// </summary>
        
        protected int arrayIndex;
        /// <summary>
        /// Gets or sets index of glyph inside that array entry
        /// </summary>
        
        protected int itemIndex;
        /// <summary>
        /// Gets or sets the glyph code.
        /// </summary>
        
        protected long code;
        /// <summary>
        /// Gets or sets the metric to write.
        /// </summary>
        
        protected double metric;
        /// <summary>
        /// 0 for glyphs read from an array, 1 for glyphs of a range
        /// </summary>
        
        protected byte state;

        /**
         * Gets the glyph code.
         */

        public final long getCode()
        {
            return code;
        }

        /**
         * Gets the width
         */

        public double getWidth()
        {
            return width;
        }

        /**
         * Gets the metric to write.
         */
        public final double getMetric()
        {
            return metric;
        }

        public final void setCode(long value)
        {
            code = value;
        }

        public final void setMetric(double value)
        {
            metric = value;
        }

        public final byte getState()
        {
            return state;
        }

        /**
         * Clears the code and metric and sets state 0, which marks a glyph read from an array
         * entry.
         */
        protected final void reset()
        {
            code = 0;
            metric = 0;
            state = 0;
        }

        /**
         * Initializes a new instance of the GlyphEntry class.
         */
        public GlyphEntry(double width, int i, int j)
        {
            this.width = width;
            this.arrayIndex = i;
            this.itemIndex = j;
            reset();
        }

        /// <summary>
        /// To support inheritance of range
        /// </summary>
        protected GlyphEntry()
        {
        }
    }

    /**
     * Shared by every code of one range, with state 1. Its width is always the range width.
     */
    protected static class RangeGlyph extends GlyphEntry
    {

        GlyphRange range;

        public RangeGlyph(GlyphRange range)
        {
            this.range = range;
            code = 0;
            metric = 0;
            state = 1;
        }

        @Override
        public double getWidth()
        {
            return range.width;
        }
    }

    /// <summary>
    /// Orders range glyphs by code.
    /// </summary>
    protected static class SegmentComparator implements Comparator
    {
        /// <summary>
        /// Compares two glyphs by code.
        /// </summary>
        /// <param name="segment1">The segment 1.</param>
        /// <param name="segment2">The segment 2.</param>
        /// <returns>System.Int32.</returns>
        
        public final int compareCodes(RangeGlyph segment1, RangeGlyph segment2)
        {
            return LongFormatter.compare(segment1.getCode(), segment2.getCode());
        }

		/**
		 * The comparator is untyped. Anything other than RangeGlyph fails the cast.
		 */
		@Override
		public int compare(Object x, Object y) {
			return compareCodes((RangeGlyph)x,(RangeGlyph)y);
		}
    }

    /**
     * The values match GlyphEntry state: 0 for array entries and 1 for range entries.
     */
    protected static final class SegmentKind extends EnumBase
    {
        /**
         * An array field.
         */
        public static final byte ARRAY = 0;
        /**
         * A range field.
         */
        public static final byte RANGE = 1;

        private SegmentKind()
        {
            super();
        }

        static
        {
            register(new EnumRegistration(SegmentKind.class, Byte.class)
            {
                {
                    addValue("Array", ARRAY);
                    addValue("Range", RANGE);
                }
            });
        }
    }
}
