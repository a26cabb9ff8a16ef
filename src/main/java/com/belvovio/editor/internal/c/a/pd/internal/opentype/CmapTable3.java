package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.ArrayList;
import java.util.List;

/**
 * The font's cmap table, as its subtables use it: whether their code-to-glyph maps have been
 * built (then lookups read the built map), and the hook that takes a subtable written in another
 * format in place of the one being serialized.
 */
public class CmapTable3 {
    private boolean mapBuilt;
    private final List<CmapSubtable> subtables = new ArrayList<CmapSubtable>();

    /**
     * Adds a subtable (in the order of the table's encoding records).
     */
    public void addSubtable(CmapSubtable subtable) {
        subtables.add(subtable);
    }

    /**
     * The subtables with the given platform and encoding IDs, in table order.
     */
    public CmapSubtable[] getSubtables(int platformId, int encodingId) {
        List<CmapSubtable> found = new ArrayList<CmapSubtable>();
        for (CmapSubtable subtable : subtables) {
            if (subtable.getPlatformId() == platformId && subtable.getEncodingId() == encodingId) {
                found.add(subtable);
            }
        }
        return found.toArray(new CmapSubtable[0]);
    }

    /**
     * The subtable that maps Unicode: Windows full repertoire (3, 10), then Windows BMP (3, 1),
     * then any Unicode platform (0) subtable; null when none does.
     */
    public CmapSubtable getUnicodeSubtable() {
        CmapSubtable[] found = getSubtables(3, 10);
        if (found.length == 0) {
            found = getSubtables(3, 1);
        }
        if (found.length != 0) {
            return found[0];
        }
        for (CmapSubtable subtable : subtables) {
            if (subtable.getPlatformId() == 0) {
                return subtable;
            }
        }
        return null;
    }

    /**
     * The platform/encoding pairs of the subtables that map Unicode (platform 0, and Windows
     * encodings 1 and 10), in table order.
     */
    public CmapRange[] getRanges() {
        List<CmapRange> ranges = new ArrayList<CmapRange>();
        for (CmapSubtable subtable : subtables) {
            int pid = subtable.getPlatformId();
            int eid = subtable.getEncodingId();
            if (pid == 0 || (pid == 3 && (eid == 1 || eid == 10))) {
                ranges.add(new CmapRange(pid, eid));
            }
        }
        return ranges.toArray(new CmapRange[0]);
    }

    boolean isMapBuilt() {
        return mapBuilt;
    }

    void setMapBuilt(boolean mapBuilt) {
        this.mapBuilt = mapBuilt;
    }

    /**
     * Receives the subtable that replaces the serialized one (a format 4 subtable too large for
     * its format hands over its format 12 copy).
     */
    public interface CmapCallback {
        void invoke(CmapSubtable subtable);
    }

    /**
     * A platform/encoding pair of a subtable of the table.
     */
    public static class CmapRange {
        private final int platformId;
        private final int encodingId;

        public CmapRange(int platformId, int encodingId) {
            this.platformId = platformId;
            this.encodingId = encodingId;
        }

        public int getPlatformId() {
            return platformId;
        }

        public int getEncodingId() {
            return encodingId;
        }
    }
}
