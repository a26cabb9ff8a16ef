package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.logging.DebugLogger;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records2.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PositionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.RangeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RangeTable implements PieceTableDependent {
    private List<Long> offsets = new ArrayList<Long>();
    private List<RangeEntry> entries = new ArrayList<RangeEntry>();
    private boolean merged;
    private PieceTable owner;

    public List<RangeEntry> getEntries() {
        return this.entries;
    }

    public List<Long> getOffsets() {
        return this.offsets;
    }

    @Override
    public boolean equals(Object obj) {
        RangeTable rt = (RangeTable) TypeHelper.cast(obj, RangeTable.class);
        if (rt == null) {
            return false;
        }

        if (this.offsets.size() != rt.offsets.size() || this.entries.size() != rt.entries.size()) {
            return false;
        }

        for (int i = 0; i < this.offsets.size(); i++) {
            if (!(this.offsets.get(i)).equals(rt.offsets.get(i))) {
                return false;
            }
        }

        for (int i = 0; i < this.entries.size(); i++) {
            if (!this.entries.get(i).equals(rt.entries.get(i))) {
                return false;
            }
        }

        return true;
    }

    private void clearAll() {
        this.offsets.clear();
        this.entries.clear();
    }

    public RangeTable(PieceTable owner) {
        owner.getDependents().add(this);
        this.owner = owner;
    }

    public List<Long> offsetsView() {
        return this.offsets;
    }

    public RangeEntry entryAt(long globalWordOffset) {
        long ind = Collections.binarySearch(this.offsets, globalWordOffset);
        if (ind < 0) {
            ind = ~ind - 1;
        }
        return this.entries.get((int) ind);
    }

    public void setLastOffset(long cp) {
        this.offsets.set(this.offsets.size() - 1, cp);
    }

    public void addEntry(RangeEntry entry, long initialOffset) {
        this.entries.add(entry);
        if (!this.merged && this.offsets.size() == 2 && this.offsets.get(1) == (long) 1) {
            this.offsets.remove(1);
            this.entries.remove(0);
            this.merged = true;
        }
        this.offsets.add(initialOffset);
    }

    public void dump() {
        int ind = 0;
        for (RangeEntry e : this.entries) {
            long offset = this.offsets.get(ind);
            long len = this.offsets.get(ind + 1) - offset;
            String txt = this.owner.substring((int) offset, (int) len);
            txt = StringUtil.replace(txt, "\r", "\\r");
            txt = StringUtil.replace(txt, "\u0007", "\\a");
            txt = StringUtil.replace(txt, "\u0001", "\\u0001");
            DebugLogger
                    .debug(StringUtil.format("text: {0}, range {1} - {2}", txt, this.offsets.get(ind), this.offsets.get(ind + 1)));
            ind++;
        }
    }

    public void write(DocumentSource source) {
        OffsetTable plc = new OffsetTable(0);
        for (int i = 0; i < this.entries.size(); i++) {
            plc.getEntries().add(this.offsets.get(i));
            long pos = source.getStream().getBaseStream().getPosition();
            this.entries.get(i).write(source.getStream());
            PositionRecord pr = new PositionRecord();
            pr.setCode((int) pos);
            plc.getPositions().add(pr);
        }
        plc.getEntries().add(this.offsets.get(this.offsets.size() - 1));
        source.write(plc);
    }

    public void read(DocumentSource source) {
        clearAll();
        source.getReader().getBaseStream().seek(source.getHeader().tableOffset, 0);
        OffsetTable plc = new OffsetTable(source.getHeader().tableLength);
        plc.read(source.getReader());
        for (int i = 0; i < plc.getEntries().size() - 1; i++) {
            source.getDataReader().getBaseStream().setPosition(((PositionRecord) plc.getPositions().get(i)).getCode());
            RangeEntry entry = new RangeEntry();
            entry.read(source.getDataReader());
            this.entries.add(entry);
            this.offsets.add(plc.getEntries().get(i));
        }
        this.offsets.add(plc.getEntries().get(plc.getEntries().size() - 1));
    }
}
