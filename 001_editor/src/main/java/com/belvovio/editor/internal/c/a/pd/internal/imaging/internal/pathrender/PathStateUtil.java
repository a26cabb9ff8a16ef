/*
 * Assigns, finds and rewrites the object indices of indexed records in a record list.
 * assignIndices runs through the records in order and carries an IndexState from one to the next.
 * A freeing record returns its index to a pool, and the next indexed record takes the lowest
 * pooled index before any new one is issued. getNextIndex and getNextIndexOfArray find the first
 * index above those in use. remapIndices rewrites the indices of selected record types through a
 * lookup table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.emf.RecordList;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCreateBrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfSelectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShadingResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextShape2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emfrecords.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.IndexTable;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfIntRefRecord;
import com.belvovio.editor.internal.c.a.pd.internal.emfrecords.IndexRefRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.IndexedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.FreeIndexRecord;

import java.util.List;

/**
 * All members are static, and the private constructor prevents instances.
 */
public final class PathStateUtil {

    /**
     * Carries the pool of freed indices and the next never-used index from one applyState call to
     * the next; a new instance starts with an empty pool at 0.
     */
    public static class IndexState {
        IntSet indexStore = new IntSet();
        int nextIndex = 0;
    }

    private PathStateUtil() {
    }

    public static void applyState(BaseRecord record, IndexState state) {
        // The cast requires every record passed in to be an ImageRecord; any other type throws
        // ClassCastException.
        state.nextIndex = assignIndex((ImageRecord) record, state.nextIndex, state.indexStore);
    }

    /**
     * Each call starts a new state, so indices are numbered from 0 again for every list.
     */
    public static void assignIndices(List<?> objects) {
        IndexState state = new IndexState();
        for (Object object : objects) {
            applyState((BaseRecord) object, state);
        }
    }

    /**
     * Returns one more than the largest index among IndexedRecord elements. The floor is 0, so an
     * empty list, or one whose indices are all 0 or below, gives 1; indices 3 and 5 give 6.
     */
    public static int getNextIndex(List objects) {
        int maxIndex = 0;
        for (Object object : objects) {
            IndexedRecord record = TypeHelper.tryCast(object, IndexedRecord.class);
            if (record != null && record.getIndex() > maxIndex) {
                maxIndex = record.getIndex();
            }
        }
        return maxIndex + 1;
    }

    /**
     * Same result as getNextIndex, but for an array; elements that are not IndexedRecord are
     * ignored.
     */
    public static <T> int getNextIndexOfArray(T[] objects) {
        int maxIndex = 0;
        for (Object object : objects) {
            if (object instanceof IndexedRecord) {
                IndexedRecord element = (IndexedRecord) object;
                if (element.getIndex() > maxIndex) {
                    maxIndex = element.getIndex();
                }

            }
        }
        return maxIndex + 1;
    }

    // Indices outside the table are kept as they are.
    private static int remapIndex(int[] pattern, int index) {
        // Negative and too-large indices pass through unchanged; for example, with a three-entry
        // table, 5 stays 5.
        if (index < 0 || index >= pattern.length) {
            return index;
        }
        // In range, the table value plus one is used: with pattern {2,0,1}, index 0 becomes 3 and
        // index 1 becomes 1.
        return pattern[index] + 1;
    }

    // Rewrites the object indices of the records by record type through the given table.
    public static void remapIndices(RecordList records, int[] pattern) {
        for (ObjectBase record : (Iterable<ObjectBase>) records) {
            // The object type code decides which record class is cast to before its index is
            // rewritten. Codes not listed fall to default and keep their index.
            switch (record.getObjectType()) {
                case 37:
                    SelectObjectRecord escSo = TypeHelper.tryCast(record, SelectObjectRecord.class);
                    escSo.setIndex(remapIndex(pattern, escSo.getIndex()));
                    break;
                case 38:
                    EmfIntRefRecord escRo = TypeHelper.tryCast(record, EmfIntRefRecord.class);
                    escRo.setIndex(remapIndex(pattern, escRo.getIndex()));
                    break;
                case 39:
                    EmfCreateBrushRecord escBr = TypeHelper.tryCast(record, EmfCreateBrushRecord.class);
                    escBr.setIndex(remapIndex(pattern, escBr.getIndex()));
                    break;
                case 40:
                    EmfSelectRecord escSp = TypeHelper.tryCast(record, EmfSelectRecord.class);
                    escSp.setIndex(remapIndex(pattern, escSp.getIndex()));
                    break;
                case 49:
                    ShadingResource escPe = TypeHelper.tryCast(record, ShadingResource.class);
                    escPe.setIndex(remapIndex(pattern, escPe.getIndex()));
                    break;
                case 50:
                    IndexTable escIt = TypeHelper.tryCast(record, IndexTable.class);
                    escIt.setIndex(remapIndex(pattern, escIt.getIndex()));
                    break;
                case 71:
                    PatternResource escLs = TypeHelper.tryCast(record, PatternResource.class);
                    escLs.setIndex(remapIndex(pattern, escLs.getIndex()));
                    break;
                case 82:
                    FontResource escBb = TypeHelper.tryCast(record, FontResource.class);
                    escBb.setIndex(remapIndex(pattern, escBb.getIndex()));
                    break;
                case 94:
                    TextShape2 escFb = TypeHelper.tryCast(record, TextShape2.class);
                    escFb.setIndex(remapIndex(pattern, escFb.getIndex()));
                    break;
                case 95:
                    IndexRefRecord escCs = TypeHelper.tryCast(record, IndexRefRecord.class);
                    escCs.setIndex(remapIndex(pattern, escCs.getIndex()));
                    break;
                default:
                    break;
            }
        }
    }

    // Gives indexed records the lowest freed index, or else the next new one; freeing records return their index.
    private static int assignIndex(ImageRecord record, int nextIndex, IntSet indexStore) {
        IndexedRecord indexedRecord = TypeHelper.tryCast(record, IndexedRecord.class);
        if (indexedRecord != null) {
            // A one-element array holds the smallest pooled index; -1 means the pool is empty.
            int[] nextFreeIndex = {-1};

            int len = indexStore.size();
            for (int i = 0; i < len; i++) {
                int currentIndex = indexStore.get(i);
                if (currentIndex < nextFreeIndex[0] || nextFreeIndex[0] == -1) {
                    nextFreeIndex[0] = currentIndex;
                }
            }

            // The chosen free index is taken out of the pool so no later record reuses it.
            indexStore.remove(nextFreeIndex[0]);

            // With pool {4,2} and nextIndex 7, the record gets 2, the pool becomes {4}, and 7 is
            // returned. With an empty pool, the record gets 7 and 8 is returned.
            nextFreeIndex[0] = nextFreeIndex[0] == -1 ? nextIndex++ : nextFreeIndex[0];
            indexedRecord.setIndex(nextFreeIndex[0]);
        } else {
            FreeIndexRecord freeIndexRecord = TypeHelper.tryCast(record, FreeIndexRecord.class);
            if (freeIndexRecord != null) {
                // A freeing record does not change nextIndex; it only makes its index available to
                // the next indexed record.
                indexStore.add(freeIndexRecord.getIndex());
            }
        }
        return nextIndex;
    }
}
