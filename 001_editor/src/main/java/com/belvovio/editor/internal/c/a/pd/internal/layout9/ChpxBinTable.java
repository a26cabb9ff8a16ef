package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Log;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BinaryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DependentTable;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PieceTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.IndexTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FontNameTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FieldPlc;
import com.belvovio.editor.internal.c.a.pd.internal.records2.CompressedPieceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FieldData;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ShortPadded;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmCode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 Bin table of character property runs (CHPX).
 */
public class ChpxBinTable implements DependentTable
{
    ///this class is used to store runs of character properties in memory
    ///for each run, a key to its Chpx sprm set is stored

    private final List<Long> positions;
    private final List<Integer> propertyIndexes;
    private final List<IndexTable> propertySets;
    private final PieceTable document;
    private boolean empty = true;
    private int trimCount = 0;
    private int removedRuns = 0;

    public ChpxBinTable(PieceTable document)
    {
        this.positions = new ArrayList<Long>();
        this.propertyIndexes = new ArrayList<Integer>();
        this.propertySets = new ArrayList<IndexTable>();
        this.document = document;
        document.getDependents().add(this);
    }

    public void markTrimPoint()
    {
        trimCount = positions.size() - 1;
    }

    public void trimToMark()
    {
        removedRuns += trimCount;
        positions.subList(0, trimCount).clear();
        propertyIndexes.subList(0, trimCount).clear();
        propertySets.subList(0, trimCount).clear();
    }

    public List<Long> getPositions()
    {
        return positions;
    }

    public List<Integer> getPropertyIndexes()
    {
        return propertyIndexes;
    }

    List<IndexTable> getPropertySets()
    {
        return propertySets;
    }

    @Override
    public boolean equals(Object obj)
    {
        final ChpxBinTable other = TypeHelper.cast(obj, ChpxBinTable.class);

        if (other == null)
            return false;

        if (positions.size() != other.positions.size()
                || propertySets.size() != other.propertySets.size()
                || propertyIndexes.size() != other.propertyIndexes.size())
            return false;

        for (int i = 0; i < positions.size(); i++)
        {
            if (!positions.get(i).equals(other.positions.get(i)))
                return false;
        }

        for (int i = 0; i < propertySets.size(); i++)
        {
            if (!propertySets.get(i).equals(other.propertySets.get(i)))
                return false;
        }

        for (int i = 0; i < propertyIndexes.size(); i++)
        {
            if (!propertyIndexes.get(i).equals(other.propertyIndexes.get(i)))
                return false;
        }

        return true;
    }

    private void clearAll()
    {
        positions.clear();
        propertyIndexes.clear();
        propertySets.clear();
    }

    public List<Long> getPositionList()
    {
        return positions;

    }

    ///Get size of a data element having sprm slot
    ///@param sets property set
    ///@return the size of the element
    public static short sizeOf(IndexTable sets)
    {
        short size = 2; //cb
        for (ChildRecord sprm : sets.getEntries())
            size += sprm.getSize();
        return size;
    }

    private int findOrAddSet(IndexTable propSet)
    {
        int idx = -1;
        for (int i = 0; i < propertySets.size(); i++)
        {
            if (propSet.equals(propertySets.get(i)))
                idx = i;
        }

        if (idx == -1)
        {
            idx = propertySets.size();
            propertySets.add(propSet);
        }

        return idx;
    }

    ///add property set at position
    ///@param position the character position of the new set
    ///@param propSet the property set to insert
    public void put(long position, IndexTable propSet)
    {
        int idx = Collections.binarySearch(positions, position);
        if (idx >= 0)
        {
            //just replace
            propertyIndexes.set(idx, findOrAddSet(propSet));
            return;
        }
        //else, need to copy previous state
        idx = ~idx - 1;
        positions.add(idx, position);
        propertyIndexes.add(idx, findOrAddSet(propSet));
    }

    ///read property set for character at some position
    ///@param position the position to read
    public IndexTable getPropertySet(long position)
    {
        return propertySets.get(getPropertyIndex(position));
    }

    ///read property set index for character at some position
    ///@param position the position to read
    public int getPropertyIndex(long position)
    {
        return propertyIndexes.get(findRun(position)) - removedRuns;
    }

    ///find the last run starting before position
    ///@param position the character position
    public int findRun(long position)
    {
        long idx = Collections.binarySearch(positions, position);
        if (idx < 0) //no entry exactly at that position, return previous valid run
            idx = ~idx - 1;
        if (propertyIndexes.size() == idx && idx != 0) //last position
            idx--;
        return TypeHelper.clamp(idx, 11);
    }

    ///save into a CHPX bin table with FKPs
    ///@param doc DocumentSource to save to
    public void flush(DocumentSource doc)
    {
        FieldPlc chpx = new FieldPlc(0);
        Map<Integer, Long> sprmSeek = new HashMap<Integer, Long>();
        List<Integer> currentIndexes = new ArrayList<Integer>();
        short currentSize = 0;
        MemoryStream2 sprmStream = new MemoryStream2();
        FontNameTable crun = new FontNameTable();

        for (int i = 0; i < propertyIndexes.size(); i++)
        {
            short sprmCount;
            if (sprmSeek.containsKey(propertyIndexes.get(i)))
                sprmCount = 0;
            else
                sprmCount = sizeOf(propertySets.get(propertyIndexes.get(i) - removedRuns));

            ///If a grpprl is too large to fit on a single FKP, write it out and store a single sprm referencing its offset instead.
            if (sprmCount > 450)
            {
                int spliceOffset = (int) doc.getDataWriter().getBaseStream().getPosition();
                IndexTable sprmSource = propertySets.get(propertyIndexes.get(i) - removedRuns);

                //assumes the PropertySet was already in the table
                doc.getDataWriter().write((short) (sprmCount - 2)); //subtract cbGrpprl location
                sprmSource.external = true;
                sprmSource.write(doc.getDataWriter());

                IndexTable newSprmSource = new IndexTable();
                newSprmSource.setCount(0);
                newSprmSource.getEntries().add(SprmOperand.createWithInt(26182, spliceOffset));

                propertySets.set(propertyIndexes.get(i) - removedRuns, newSprmSource);
                sprmCount = sizeOf(newSprmSource);
            }
            short newSize = 17;
            if (sprmCount != 0)
            {
                ///add space for grpprl size
                newSize += sprmCount;
                ///add padding if needed to get an even offset
                if (sprmCount % 2 == 0)
                {
                    ///that might seem weird, but the size is cb, I don't divide by 2 until I write the FKP
                    newSize++;
                }
                else
                {
                    //add an extra byte to guarantee space if needed
                    newSize += 2;
                }
            }
            if (currentSize + newSize + 5 > 0x1ff && newSize + 5 <= 0x1ff)
                //data exceeds the page, flush the sector and reset after
            {
                ///the start of this run closes the current page
                crun.getOffsets().add(document.toStreamPosition(positions.get(i)));
                flushSector(doc.getWriter(), chpx, sprmSeek, currentIndexes, sprmStream, crun);
                currentIndexes.clear();
                sprmSeek.clear();
                currentSize = 0;
                sprmStream = new MemoryStream2();
                crun = new FontNameTable();
                i--; //reset offset to start on this item
            }
            else
            {
                if (sprmCount != 0)
                {
                    BinaryWriter writer = new BinaryWriter(sprmStream);

                    if (sprmStream.getPosition() % 2 != 0)
                    {
                        BinaryHelper.writeByte(writer, (short) 0);
                        //pad here
                    }
                    long seek = sprmStream.getPosition();
                    if (sprmCount % 2 == 0)
                    {
                        short paddedSize = (short) (sprmCount >> 1);
                        BinaryHelper.writeByte(writer, (short) 0);
                        BinaryHelper.writeByte(writer, paddedSize);
                    }
                    else
                    {
                        BinaryHelper.writeByte(writer, (short) ((sprmCount >> 1) + 1));
                    }
                    propertySets.get(propertyIndexes.get(i) - removedRuns).write(writer);
                    sprmSeek.put(propertyIndexes.get(i), seek);
                }
                crun.getOffsets().add(document.toStreamPosition(positions.get(i)));
                currentIndexes.add(propertyIndexes.get(i));
                currentSize = (short)(sprmStream.getLength() + 1 + (currentIndexes.size() * 17));
            }
        }
        if (currentSize < 0x1ff)
        {
            crun.getOffsets().add(document.toStreamPosition(positions.get(positions.size() - 1))); //fc
            flushSector(doc.getWriter(), chpx, sprmSeek, currentIndexes, sprmStream, crun);
        }
        doc.write(chpx);
    }

    private static void flushSector(BinaryWriter writer, FieldPlc chpx, Map<Integer, Long> sprmSeek, List<Integer> runIndexes, MemoryStream2 sprms, FontNameTable crun)
    {
        long seek = writer.getBaseStream().getPosition();
        crun.setCount((short) runIndexes.size()); //crun
        //write FC values
        //write rgb array of offsets, pre-adjusted for words
        int sprmSeek0 = runIndexes.size() * 17 + 4; //offset for the beginning of the sprm data
        //word align it
        if (sprmSeek0 % 2 != 0)
            sprmSeek0++;
        for (int i = 0; i < runIndexes.size(); i++)
        {
            ShortPadded entry = new ShortPadded();
            entry.setValue((short) ((sprmSeek.get(runIndexes.get(i)) + sprmSeek0) / 2));
            crun.getEntries().add(entry);
        }

        //write the FKP header
        crun.write(writer);
        ///write the sprm data after the header
        writer.getBaseStream().setPosition(seek + sprmSeek0);
        writer.write(sprms.toArray());
        writer.getBaseStream().setPosition(seek + 512);

        FieldData last = new FieldData();
        last.setStart((int)(seek >> 9));
        chpx.getChildren().add(last);

        // the first page also records the starting boundary
        if (chpx.getValues().size() == 0)
            chpx.getValues().add(crun.getOffsets().get(0));

        chpx.getValues().add(crun.getOffsets().get(crun.getOffsets().size() - 1));
    }

    private int indexOfSet(IndexTable propSet)
    {
        for (int i = 0; i < propertySets.size(); i++)
        {
            if (propertySets.get(i).equals(propSet))
                return i;
        }
        return -1;
    }

    /// Log all runs.

    public void logRuns()
    {
        for (int i = 0; i < propertyIndexes.size(); i++)
        {
            String text = document.substring(positions.get(i).intValue(), (int) (positions.get(i + 1) - positions.get(i)));

            text = StringUtil.replace(text, "\r", "\\r");
            text = StringUtil.replace(text, "\u0007", "\\a");
            text = StringUtil.replace(text, "\t", "\\t");
            text = StringUtil.replace(text, "\u0001", "\\u0001");
            Log.writeLine(StringUtil.format("text: {0}, range {1} - {2}", new Object[]{text, positions.get(i), positions.get(i + 1)}));
            logSet(propertySets.get(propertyIndexes.get(i)));
        }
    }

    private static void logSet(IndexTable propertySet)
    {
        Log.writeLine(StringUtil.concat(new String[]{"len: ", Int32Helper.toText(propertySet.getEntries().size())}));
        Log.writeLine(StringUtil.concat(new String[]{"Istd: ", Int32Helper.toText(propertySet.getCount())}));
        for (ChildRecord chars : propertySet.getEntries())
        {
            Log.writeLine(StringUtil.concat(new String[]{"SPRM: ", EnumBase.getName(SprmCode.class, chars.getOperation().encode())}));
            Log.writeLine(StringUtil.concat(new String[]{"Operand: ", BitConverter2.bytesToHexString(chars.getData())}));
        }
    }

    public ChildRecord[] findSprmsByCode(int xaId)
    {
        List<ChildRecord> sprms = new ArrayList<ChildRecord>();

        for (IndexTable sprmSource : propertySets)
        {
            for (ChildRecord sprm : sprmSource.getEntries())
            {
                if (xaId == sprm.getOperation().encode())
                    sprms.add(sprm);
            }
        }
        return sprms.toArray(new ChildRecord[0]);
    }

    public int getRunCount()
    {
        return propertyIndexes.size();
    }

    public void getRun(int index, long[] afterTo, String[] text, IndexTable[] props)
    {
        afterTo[0] = positions.get(index + 1);
        text[0] = document.substring(positions.get(index).intValue(), (int) (positions.get(index + 1) - positions.get(index)));
        props[0] = propertySets.get(propertyIndexes.get(index));
    }

    public void addRun(IndexTable set, long afterTo)
    {
        addRun(set, afterTo, false);
    }

    public void addRun(IndexTable set, long afterTo, boolean noSearch)
    {
        if (empty)
        {
            propertySets.set(0, set);
            positions.set(1, afterTo);
            empty = false;
        }
        else
        {
            int setIndex = noSearch ? -1 : indexOfSet(set);
            if (setIndex == -1)
            {
                setIndex = propertySets.size();
                propertySets.add(set);
            }
            propertyIndexes.add(setIndex + removedRuns);
            positions.add(afterTo);
        }
    }

    public IndexTable getLastSet()
    {
        return propertySets.get(propertySets.size() - 1);
    }

    public void setEnd(long afterTo)
    {
        positions.set(positions.size() - 1, afterTo);
    }

    public void replaceLastRun(IndexTable newEnd)
    {
        replaceLast(newEnd, false);
    }

    public void replaceLast(IndexTable newEnd, boolean replaceAll)
    {
        for (ChildRecord sprm : propertySets.get(propertyIndexes.get(propertyIndexes.size() - 1) - removedRuns).getEntries())
        {
            newEnd.getEntries().add(sprm);
        }

        int setIndex = replaceAll ? -1 : indexOfSet(newEnd);
        if (setIndex == -1)
        {
            setIndex = propertySets.size() + removedRuns;
            propertySets.add(newEnd);
        }

        propertyIndexes.set(propertyIndexes.size() - 1, setIndex);
    }

    ///read CHPX bin tables
    ///@param doc DocumentSource to read from
    public void load(DocumentSource doc)
    {
        clearAll();
        doc.getTableReader().getBaseStream().seek(doc.getFibInfo().chpxTableOffset, 0);
        FieldPlc entries = new FieldPlc(doc.getFibInfo().chpxTableSize);
        entries.read(doc.getTableReader());
        long lastEnd = 0;

        for (BaseXmlWriter child : entries.getChildren())
        {
            FieldData sector = (FieldData)child;
            long offset = sector.getStart() * 512;
            doc.getWordReader().getBaseStream().setPosition(offset);
            FontNameTable info = new FontNameTable();
            info.read(doc.getWordReader());

            Map<Long, Integer> offsetMap = new HashMap<Long, Integer>();
            for (int i = 0; i < info.getOffsets().size() - 1; i++)
            {
                //read the sprms, if they have never been used before
                positions.add(document.toCharPosition(info.getOffsets().get(i)));
                long realOffset = offset + info.getEntries().get(i).getValue() * 2;
                ///cached position
                if (offsetMap.containsKey(realOffset))
                    propertyIndexes.add(offsetMap.get(realOffset));
                else
                {
                    doc.getWordReader().getBaseStream().setPosition(realOffset);
                    //read in a SPRM set
                    CompressedPieceRecord data = new CompressedPieceRecord();
                    data.read(doc.getWordReader());
                    int index = indexOfSet(data.pieceInfo);
                    if (index == -1)
                    {
                        index = propertySets.size();
                        propertySets.add(data.pieceInfo);
                    }
                    offsetMap.put(realOffset, index);
                    propertyIndexes.add(index);
                }
            }
            lastEnd = info.getOffsets().get(info.getOffsets().size() - 1);
        }
        positions.add(document.toCharPosition(lastEnd));
    }

}
