package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Reads the Mark-To-Base subtable of a font and fills an AnchorCache. Every offset it reads is
 * relative to tableOffset plus the first lookup offset.
 */
public class MarkToBaseTable {
    private Dictionary<Long, Dictionary<Integer, Vector2>> markAnchors = new Dictionary<>();
    private Dictionary<Long, Dictionary<Integer, Vector2>> baseAnchors = new Dictionary<>();
    private List<Long> lookupOffsets;
    private long tableOffset;
    private BinaryReader2 reader;
    private long startPosition;
    private AnchorCache anchorCache;

    public final AnchorCache getAnchorMap() {
        return this.anchorCache;
    }

    public final void setAnchorMap(AnchorCache value) {
        this.anchorCache = value;
    }

    /**
     * Only the given lookup offset is stored, and all reads use that first entry. Nothing is
     * parsed until readTables is called.
     */
    public MarkToBaseTable(BinaryReader2 reader, long offset, long lookupOffset) {
        this.reader = reader;
        this.startPosition = this.reader.getStream().getPosition();
        this.tableOffset = offset;
        List<Long> offsets = new List<Long>();
        offsets.addItem(lookupOffset);
        this.lookupOffsets = offsets;
        this.setAnchorMap(new AnchorCache());
    }

    /**
     * Leaves the stream where parsing stops and does not restore the caller's position. Each
     * header field is masked to 16 bits, so values fall in 0..65535. For example, a read of
     * 0x0001FFFF gives 0xFFFF.
     */
    public final void readTables() {
        // Seek to an appropriate position
        this.reader.getStream().setPosition(this.tableOffset + this.lookupOffsets.get_Item(0));

        // Skip format
        this.reader.readShort();

        // Get mark coverage
        long markCoverageOffset = ((long) this.reader.readUInt()) & 65535;

        // Get base coverage
        long baseCoverageOffset = ((long) this.reader.readUInt()) & 65535;

        // Get number of mark classes
        int nMarkClasses = (int) (this.reader.readUInt() & 65535);

        // Get mark array offset
        long markArrayOffset = ((long) this.reader.readUInt()) & 65535;

        // Get base array offset
        long baseArrayOffset = ((long) this.reader.readUInt()) & 65535;

        // Get mark coverage table
        CmapSubtable markCoverage = new CmapSubtable(this.reader, this.tableOffset + this.lookupOffsets.get_Item(0) + markCoverageOffset);
        // Both coverage tables must be loaded before the records are read, because record i is
        // keyed by the glyph at coverage index i.
        markCoverage.load();

        // Get base coverage table
        CmapSubtable baseCoverage = new CmapSubtable(this.reader, this.tableOffset + this.lookupOffsets.get_Item(0) + baseCoverageOffset);
        baseCoverage.load();

        // Get mark records table
        readMarkRecords(markArrayOffset, markCoverage);

        // Get base records table
        readBaseRecords(baseArrayOffset, baseCoverage, nMarkClasses);

        // Populate anchor maps 
        // Mark attaches to base
        getAnchorMap().setMarkAnchors(this.markAnchors);
        // This replaces the cache's maps rather than merging into them, and the cache then shares
        // these dictionaries with this table.
        getAnchorMap().setBaseAnchors(this.baseAnchors);
    }

    /**
     * Anchor offsets in each mark record are relative to the mark array, hence offset plus
     * offsetAnchorTable. The caller's stream position is restored on return.
     */
    private void readMarkRecords(long offset, CmapSubtable markCoverage) {
        // Save and locate stream position
        long posSaved = this.reader.getStream().getPosition();
        this.reader.getStream().setPosition(this.tableOffset + this.lookupOffsets.get_Item(0) + offset);

        // Get the number of marks
        int markCount = (int) (this.reader.readUInt() & 65535);
        int iMark = 0;
        while (iMark < markCount) {
            // Get mark class this mark refers to
            int markClass = (int) (this.reader.readUInt() & 65535);

            // Store offset pointing to anchor table for this mark
            long offsetAnchorTable = ((long) this.reader.readUInt()) & 65535;

            // Advance and store
            Dictionary<Integer, Vector2> markRecord = new Dictionary<Integer, Vector2>();
            // An X of Integer.MIN_VALUE marks an anchor table of unknown format.
            Vector2 anchor = readAnchor(offset + offsetAnchorTable).copy();

            // A mark with an unreadable anchor gets no entry at all, so its glyph is missing from
            // markAnchors.
            if (anchor.getX() != Integer.MIN_VALUE) {
                // Index of the map is a class this mark refers to
                markRecord.addItem(markClass, anchor.copy());

                // Each mark record holds exactly one class and its anchor.
                this.markAnchors.addItem(markCoverage.getGlyphMap().get_Item(Long.valueOf((long) iMark & 0xFFFFFFFFL)), markRecord);
            }

            ++iMark;
        }

        // Restore stream position
        this.reader.getStream().setPosition(posSaved);
    }

    /**
     * Each base record has markClasscount anchor offsets in class order, relative to the base
     * array. An unreadable anchor only drops that class. The record is still stored even if it
     * ends up empty.
     */
    private void readBaseRecords(long offset, CmapSubtable baseCoverage, int markClasscount) {
        // Save and locate stream position
        long posSaved = this.reader.getStream().getPosition();
        this.reader.getStream().setPosition(this.tableOffset + this.lookupOffsets.get_Item(0) + offset);

        // Get the number of baseRecords
        int baseRecordCount = (int) (this.reader.readUInt() & 65535);
        int iBR = 0;
        while (iBR < baseRecordCount) {
            // Create new base record. It is a collection of anchors
            Dictionary<Integer, Vector2> baseRecord = new Dictionary<Integer, Vector2>();
            int markClass = 0;
            while (markClass < markClasscount) {
                // Store offset pointing to anchor table for this base record
                long offsetAnchorTable = ((long) this.reader.readUInt()) & 65535;
                Vector2 anchor = readAnchor(offset + offsetAnchorTable).copy();

                if (anchor.getX() != Integer.MIN_VALUE) {
                    // Build base record consisting of "mark anchor points"
                    baseRecord.addItem(markClass, anchor.copy());
                }

                ++markClass;
            }

            this.baseAnchors.addItem(baseCoverage.getGlyphMap().get_Item(Long.valueOf((long) iBR & 0xFFFFFFFFL)), baseRecord);

            ++iBR;
        }

        // Restore stream position
        this.reader.getStream().setPosition(posSaved);
    }

    /**
     * Formats 2 and 3 carry extra fields after x and y. These are read to consume them, but only x
     * and y are returned. Any other format yields (Integer.MIN_VALUE, Integer.MIN_VALUE).
     */
    private Vector2 readAnchor(long offset) {
        long posSaved = this.reader.getStream().getPosition();
        this.reader.getStream().setPosition(this.tableOffset + this.lookupOffsets.get_Item(0) + offset);

        long point;
        short xValue;
        short yValue;
        int format = (int) (this.reader.readUInt() & 65535);
        if (format == 1) {
            xValue = this.reader.readShort();
            yValue = this.reader.readShort();
        } else if (format == 2) {
            xValue = this.reader.readShort();
            yValue = this.reader.readShort();
            this.reader.readShort();
        } else if (format == 3) {
            xValue = this.reader.readShort();
            yValue = this.reader.readShort();
            point = ((long) this.reader.readUInt()) & 65535;
            point = ((long) this.reader.readUInt()) & 65535;
        } else {
            Debug2.writeVerbose("Ancor table in Mark-To-Base lookup has wrobg format!!!");
            return new Vector2(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        Vector2 retAnchor = new Vector2(xValue, yValue);

        this.reader.getStream().setPosition(posSaved);
        return retAnchor;
    }
}
