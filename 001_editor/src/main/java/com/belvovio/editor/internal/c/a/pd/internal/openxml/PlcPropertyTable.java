package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.records2.HeaderPlc;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PictureRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmCode;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SttbfAssocRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectorChain;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlcPropertyTable implements PieceTableDependent
{
    private final List<Long> charPositions;
    private final List<Integer> runIndexes;
    private final List<com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup> propertyList;
    private final PieceTable owner;
    private FontCache sprmContext = new FontCache();
    private SttbfAssocRecord fileState = new SttbfAssocRecord();
    private boolean first = true;
    private int pendingCount = 0;
    private int removedCount = 0;
    
    public PlcPropertyTable(PieceTable table) {
        this.charPositions = new ArrayList<Long>();
        this.runIndexes = new ArrayList<Integer>();
        this.propertyList = new ArrayList<com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup>();
        this.owner = table;
        this.owner.getDependents().add(this);
    }
    
    public void markPendingRemoval() {
        this.pendingCount = this.charPositions.size() - 1;
    }
    
    public void discardPending() {
        this.removedCount += this.pendingCount;
        this.charPositions.subList(0, this.pendingCount).clear();
        this.runIndexes.subList(0, this.pendingCount).clear();
        this.propertyList.subList(0, this.pendingCount).clear();
    }
    
    public List<Long> getPositions() {
        return this.charPositions;
    }
    
    public List<Integer> getRunIndexes() {
        return this.runIndexes;
    }
    
    public List<com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup> getProperties() {
        return this.propertyList;
    }
    
    public FontCache getSprmContext() {
        return this.sprmContext;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup findPropertiesAt(final int index) {
        int i = Collections.binarySearch(this.charPositions, Long.valueOf(index));
        if (i < 0) {
            i = ~i - 1;
        }
        return this.propertyList.get(this.runIndexes.get(i) - this.removedCount);
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup[] getPropertiesInRange(final long startIndex, final long endIndex) {
        long start = Collections.binarySearch(this.charPositions, Long.valueOf(startIndex));
        if (start < 0L) {
            start = ~start - 1L;
        }
        long end = Collections.binarySearch(this.charPositions, Long.valueOf(endIndex));
        if (end < 0L) {
            end = ~end;
        }
        final List<com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup> properties = new ArrayList<com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup>();
        for (long i = start; i < end; i += 1L) {
            properties.add(this.propertyList.get(this.runIndexes.get((int)i) - this.removedCount));
        }
        return (com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup[])properties.toArray(new com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup[0]);
    }
    
    public long getLastPosition() {
        return (this.charPositions.size() == 0) ? 0L : this.charPositions.get(this.charPositions.size() - 1);
    }
    
    public long[] getPositionsInRange(final long startIndex, final long endIndex) {
        long start = Collections.binarySearch(this.charPositions, Long.valueOf(startIndex));
        if (start < 0L) {
            start = ~start - 1L;
        }
        long end = Collections.binarySearch(this.charPositions, Long.valueOf(endIndex));
        if (end < 0L) {
            end = ~end;
        }
        final List<Long> pr = new ArrayList<Long>();
        for (long i = start; i <= end; i += 1L) {
            pr.add(this.charPositions.get((int)i));
        }
        final long[] ret = new long[pr.size()];
        for (int k = 0; k < pr.size(); ++k) {
            ret[k] = pr.get(k);
        }
        return ret;
    }
    
    private void clearAll() {
        this.charPositions.clear();
        this.runIndexes.clear();
        this.propertyList.clear();
    }
    
    public List<Long> listPositions() {
        return this.charPositions;
    }
    
    @Override
    public boolean equals(final Object obj) {
        final PlcPropertyTable other = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(obj, PlcPropertyTable.class);
        if (other == null) {
            return false;
        }
        int i = 0;
        while (i < this.charPositions.size()) {
            if (!this.charPositions.get(i).equals(other.charPositions.get(i))) {
                return false;
            }
            ++i;
        }
        i = 0;
        while (i < this.propertyList.size()) {
            if (!this.propertyList.get(i).equals(other.propertyList.get(i))) {
                return false;
            }
            ++i;
        }
        i = 0;
        while (i < this.runIndexes.size()) {
            if (!this.runIndexes.get(i).equals(other.runIndexes.get(i))) {
                return false;
            }
            ++i;
        }
        return true;
    }
    
    public static short sprmSize(final ChildRecord prop) {
        return (short)(prop.getOperand().length + 2);
    }
    
    public static short propertiesSize(final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup props) {
        short size = 1;
        for (final ChildRecord prop : props.getSprms()) {
            size += sprmSize(prop);
        }
        return size;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup getLastProperties() {
        return this.propertyList.get(this.propertyList.size() - 1);
    }
    
    private int addOrFindProperties(final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup properties) {
        int i = this.indexOfProperties(properties);
        if (i == -1) {
            i = this.propertyList.size();
            this.propertyList.add(properties);
        }
        return i;
    }
    
    public void insertRun(final long position, final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup properties) {
        int i = Collections.binarySearch(this.charPositions, Long.valueOf(position));
        if (i < 0) {
            i = ~i - 1;
            this.charPositions.add(i, position);
            this.runIndexes.add(i, this.addOrFindProperties(properties));
        }
        else {
            this.runIndexes.set(i, this.addOrFindProperties(properties));
        }
    }
    
    public void setLastPosition(final long pos) {
        this.charPositions.set(this.charPositions.size() - 1, pos);
    }
    
    public short addNamedStyle(final String newstyleName, final String existingStyleName) {
        return (short)this.sprmContext.addFont(newstyleName, existingStyleName);
    }
    
    public short resolveFont(final com.belvovio.editor.internal.c.a.pd.internal.fonts.FontDictionary fontDict, final boolean isBold, final int[] w, final String fontName, final float[] sz, final float szAscii) {
        return (short)this.sprmContext.resolveFont(fontDict, isBold, w, fontName, sz, szAscii);
    }
    
    public void appendRun(final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup properties, final long endPos) {
        this.appendRunMerging(properties, endPos, false);
    }
    
    public void appendRunMerging(final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup properties, final long endPos, final boolean forceAppend) {
        if (this.first) {
            this.propertyList.set(0, properties);
            this.charPositions.set(1, endPos);
            this.first = false;
            return;
        }
        int propertyIndex = forceAppend ? -1 : this.indexOfProperties(properties);
        if (propertyIndex == -1) {
            propertyIndex = this.propertyList.size();
            this.propertyList.add(properties);
        }
        this.runIndexes.add(propertyIndex + this.removedCount);
        this.charPositions.add(endPos);
    }
    
    public void writeFormattedPages(final DocumentSource sink) {
        sink.setAssociations(this.fileState);
        final HeaderPlc header = new HeaderPlc(0L);
        Map<Integer, Long> streamPositions = new HashMap<Integer, Long>();
        List<Integer> offsetPrls = new ArrayList<Integer>();
        short usedBytes = 0;
        MemoryStream2 dataStream = new MemoryStream2();
        SectorChain pageStructure = new SectorChain();
        int p = 0;
        while (p < this.runIndexes.size()) {
            final short newPropSize = streamPositions.containsKey(this.runIndexes.get(p)) ? 0 : propertiesSize(this.propertyList.get(this.runIndexes.get(p) - this.removedCount));
            short sizeRequired = 17;
            if (newPropSize != 0) {
                sizeRequired += newPropSize;
            }
            // the run no longer fits: flush the current page and retry the run on a new one
            if (usedBytes + sizeRequired + 5 > 511) {
                pageStructure.getLongs().add(this.owner.toStreamPosition(this.charPositions.get(p)));
                writePage(sink.getWriter(), header, streamPositions, offsetPrls, dataStream, pageStructure);
                offsetPrls.clear();
                streamPositions.clear();
                usedBytes = 0;
                dataStream = new MemoryStream2();
                pageStructure = new SectorChain();
                --p;
            }
            else {
                if (newPropSize != 0) {
                    final BinaryWriter srmWriter = new BinaryWriter(dataStream);
                    if (dataStream.getPosition() % 2L != 0L) {
                        BinaryUtil.writeByte(srmWriter, (short)0);
                    }
                    final long sprmStart = dataStream.getPosition();
                    this.propertyList.get(this.runIndexes.get(p) - this.removedCount).write(srmWriter);
                    streamPositions.put(this.runIndexes.get(p), sprmStart);
                }
                pageStructure.getLongs().add(this.owner.toStreamPosition(this.charPositions.get(p)));
                offsetPrls.add(this.runIndexes.get(p));
                usedBytes = (short)(offsetPrls.size() * 17 + dataStream.getLength() + 1L);
            }
            ++p;
        }
        if (usedBytes < 511) {
            pageStructure.getLongs().add(this.owner.toStreamPosition(this.charPositions.get(this.charPositions.size() - 1)));
            writePage(sink.getWriter(), header, streamPositions, offsetPrls, dataStream, pageStructure);
        }
        sink.setHeaderPlc(header);
    }
    
    private static void writePage(final BinaryWriter targetWriter, final HeaderPlc header, final Map<Integer, Long> streamPositions, final List<Integer> offsetPrls, final MemoryStream2 dataStream, final SectorChain pageStructure) {
        final long sectorEnd = targetWriter.getBaseStream().getPosition();
        pageStructure.setCount((short)offsetPrls.size());
        int arrSizeCache = offsetPrls.size() * 17 + 4;
        if (arrSizeCache % 2 != 0) {
            ++arrSizeCache;
        }
        // property offsets are stored in 2-byte units from the start of the page
        for (int i = 0; i < offsetPrls.size(); ++i) {
            final long sprmPos = streamPositions.get(offsetPrls.get(i));
            pageStructure.getShorts().add((short)((sprmPos + arrSizeCache) / 2L));
        }
        pageStructure.write(targetWriter);
        targetWriter.getBaseStream().setPosition(sectorEnd + arrSizeCache);
        targetWriter.write(dataStream.toArray());
        targetWriter.getBaseStream().setPosition(sectorEnd + 512L);
        final PictureRecord pn = new PictureRecord();
        pn.setPageNumber((int)(sectorEnd >> 9));
        header.getChildren().add(pn);
        if (header.getValues().size() == 0) {
            header.getValues().add(pageStructure.getLongs().get(0));
        }
        header.getValues().add(pageStructure.getLongs().get(pageStructure.getLongs().size() - 1));
    }
    
    public void dumpRuns(final DocumentSource source) {
        for (int i = 0; i < this.runIndexes.size(); ++i) {
            String str = this.owner.substring((int)(long)this.charPositions.get(i), (int)(this.charPositions.get(i + 1) - this.charPositions.get(i)));
            str = StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(str, "\r", "\\r"), "\u0007", "\\a"), "\t", "\\t"), "\u0001", "\\u0001");
            DebugLog.writeLine(StringUtil.format("text: {0}, range {1} - {2}", new Object[] { str, this.charPositions.get(i), this.charPositions.get(i + 1) }));
            final List<ChildRecord> sprm = this.propertyList.get(this.runIndexes.get(i)).getSprms();
            dumpSprmList(sprm, source, StringUtil.contains(str, "\\u0001"));
        }
    }
    
    static void dumpSprmList(final List<ChildRecord> sprm, final DocumentSource source, final boolean isFieldBoundary) {
        DebugLog.writeLine(StringUtil.concat(new String[] { "len: ", Int32Helper.toText(sprm.size()) }));
        for (final ChildRecord opt : sprm) {
            DebugLog.writeLine(StringUtil.concat(new String[] { "SPRM: ", EnumBase.getName(SprmCode.class, opt.getSprm().getCode()) }));
            DebugLog.writeLine(StringUtil.concat(new String[] { "Operand: ", BitConverter2.bytesToString(opt.getOperand()) }));
        }
    }
    
    public int getRunCount() {
        return this.runIndexes.size();
    }
    
    public void getRunAt(final int i, final long[] end, final String[] str, final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup[] props) {
        end[0] = this.charPositions.get(i + 1);
        str[0] = this.owner.substring((int)(long)this.charPositions.get(i), (int)(this.charPositions.get(i + 1) - this.charPositions.get(i)));
        props[0] = this.propertyList.get(this.runIndexes.get(i));
    }
    
    public static void dumpSprm(final ChildRecord sprm) {
        DebugLog.writeLine(StringUtil.concat(new String[] { "SPRM: ", EnumBase.getName(SprmCode.class, sprm.getSprm().getCode()) }));
        DebugLog.writeLine(StringUtil.concat(new String[] { "Operand: ", BitConverter2.bytesToString(sprm.getOperand()) }));
    }
    
    private int indexOfProperties(final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup props) {
        for (int i = 0; i < this.propertyList.size(); ++i) {
            if (this.propertyList.get(i).equals(props)) {
                return i;
            }
        }
        return -1;
    }
    
    public void writeTableHeader(final DocumentSource sink) {
        sink.getTableReader().getBaseStream().seek(sink.getFib().headerOffset, 0);
        final FibRecord fib = new FibRecord();
        fib.read(sink.getTableReader());
    }
    
    public void readFrom(final DocumentSource source) {
        source.getTableReader().getBaseStream().setPosition(source.getFib().assocOffset);
        this.fileState.read(source.getTableReader());
        this.sprmContext.read(source);
        this.clearAll();
        source.getTableReader().getBaseStream().seek(source.getFib().bteOffset, 0);
        final HeaderPlc header = new HeaderPlc(source.getFib().bteLength);
        header.read(source.getTableReader());
        long lastStreamPos = 0L;
        for (final BaseXmlWriter item : header.getChildren()) {
            final PictureRecord pn = (PictureRecord)item;
            // page numbers count 512-byte pages
            final long sectorStart = pn.getPageNumber() * 512;
            source.getMainReader().getBaseStream().setPosition(sectorStart);
            SectorChain pageStructure = new SectorChain();
            pageStructure.read(source.getMainReader());
            Map<Long, Integer> propOffsets = new HashMap<Long, Integer>();
            for (int i = 0; i < pageStructure.getLongs().size() - 1; ++i) {
                try {
                    this.charPositions.add(this.owner.toCharPosition((long)pageStructure.getLongs().get(i)));
                }
                catch (ArgumentException ex) {
                    continue;
                }
                final long sprmPos = sectorStart + (short)pageStructure.getShorts().get(i) * 2;
                if (!propOffsets.containsKey(sprmPos)) {
                    source.getMainReader().getBaseStream().setPosition(sprmPos);
                    final com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup props = new com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup();
                    props.read(source.getMainReader());
                    int index = this.indexOfProperties(props);
                    if (index == -1) {
                        index = this.propertyList.size();
                        this.propertyList.add(props);
                    }
                    propOffsets.put(sprmPos, index);
                    this.runIndexes.add(index);
                }
                else {
                    this.runIndexes.add(propOffsets.get(sprmPos));
                }
            }
            lastStreamPos = (long)pageStructure.getLongs().get(pageStructure.getLongs().size() - 1);
        }
        this.charPositions.add(this.owner.toCharPosition(lastStreamPos));
    }
}
