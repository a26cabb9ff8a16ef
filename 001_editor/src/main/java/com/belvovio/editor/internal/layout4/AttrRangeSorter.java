/*
 * Turns attribute values into ranges and hands each range to a SprmWriter, sorting first when a
 * comparator is given. buildPositions groups a WordAttrCollection's values by value, OR-ing the
 * flag bits whose writer-derived keys hold that value. writeList does this for every list item,
 * then scans the items once per mask and cuts runs of equal consecutive values through
 * collectRuns. writeSorted is the single exit: it writes start, end, depth and value for each
 * entry.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class AttrRangeSorter {
    /**
     * Used by the overloads that take no comparator; set once in the static block.
     */
    private static Comparator<IndexedValue3> defaultComparator;

    static {
        defaultComparator = new TripleKeyComparator();
    }

    /* package */ static void writeAttrRange(ComplexAttributeList attrList, int attrKey, int targetKey,
                                             SprmWriter writer)
            throws Exception {
        // Passes a null comparator, so runs are written in the order collectRuns found them, from
        // first item to last.
        writeSorted(collectRanges(attrList, attrKey), targetKey, writer, null);
    }

    /* package */ static void writeCollection(WordAttrCollection collection, int attrKey,
                                              SprmWriter writer)
            throws Exception {
        // Delegates with the fixed key 54836 and the default comparator; that key, not the attrKey
        // argument, reaches buildPositions and the writer.
        writeCollection(collection, 54836, writer, defaultComparator);
    }

    /* package */ static void writeCollection(WordAttrCollection collection,
                                              int attrKey, SprmWriter writer,
                                              Comparator<IndexedValue3> comparator)
            throws Exception {
        var positions = buildPositions(collection, attrKey, writer);
        ArrayList<IndexedValue3> ranges = new ArrayList<IndexedValue3>();
        var it = positions.getEnumerator();

        while (it.moveNext()) {
            // Each distinct value becomes one entry with start and end 0; the OR-ed flag mask and
            // the value are the last two constructor arguments.
            ListUtil.add(
                    ranges, new IndexedValue3(0, 0, it.getValue(), it.getKey()));
        }

        writeSorted(ranges, attrKey, writer, comparator);
    }

    /* package */ static void writeList(ComplexAttributeList attrList, int attrKey, SprmWriter writer)
            throws Exception {
        writeList(attrList, 54834, writer, defaultComparator);
    }

    /* package */ static void writeList(ComplexAttributeList attrList,
                                        int attrKey, SprmWriter writer,
                                        Comparator<IndexedValue3> comparator)
            throws Exception {
        ArrayList<RunProperties> allRuns = new ArrayList<RunProperties>();
        // OR of every mask seen across all items; it bounds the mask scan below.
        int combinedMask = 0;

        for (int i = 0; i < attrList.getCount(); ++i) {
            var positions = buildPositions(attrList.getItem(i), attrKey, writer);
            var runs = new RunProperties();
            var it = positions.getEnumerator();

            while (it.moveNext()) {
                // Keyed by flag mask, so collectRuns can later ask each item for the value stored
                // under one mask.
                runs.set(it.getValue(), it.getKey());
                combinedMask |= it.getValue();
            }

            ListUtil.add(allRuns, runs);
        }

        ArrayList<IndexedValue3> ranges = new ArrayList<IndexedValue3>();

        // Every integer from 0 through combinedMask is scanned, not only single bits: masks 2 and
        // 8 give combinedMask 10 and eleven passes, each appending the runs of equal values found
        // under that mask.
        for (int flag = 0; flag <= combinedMask; ++flag) {
            collectRuns(ranges, allRuns, flag);
        }

        writeSorted(ranges, attrKey, writer, comparator);
    }

    private static void writeSorted(ArrayList<IndexedValue3> ranges, int targetKey,
                                    SprmWriter writer, Comparator<IndexedValue3> comparator)
            throws Exception {
        if (comparator != null) {
            Collections.sort(ranges, comparator);
        }

        for (var rr : ranges) {
            writer.write(targetKey, rr.getStart(), rr.getEnd(), rr.getDepth(), rr.getValue());
        }
    }

    private static ArrayList<IndexedValue3> collectRanges(ComplexAttributeList source,
                                                          int attrKey) {
        ArrayList<IndexedValue3> list = new ArrayList<IndexedValue3>();
        collectRuns(list, source, attrKey);
        return list;
    }

    private static <T extends AttrSource> void collectRuns(ArrayList<IndexedValue3> target,
                                                           Iterable<T> sources,
                                                           int attrKey) {
        // Needs at least one source, because roots.get(0) throws on an empty list.
        ArrayList<T> roots = ListUtil.toList(sources);
        // Example with values A, A, null, B: (0,2,A) is added at i=2, the null run starting at 2
        // is dropped at i=3, and (3,4,B) is added after the loop; end indexes are exclusive.
        Object lastValue = roots.get(0).get(attrKey);
        int runStart = 0;

        for (int i = 1; i < roots.size(); ++i) {
            Object current = roots.get(i).get(attrKey);

            if (!MapUtil.areEqual(lastValue, current)) {
                if (lastValue != null) {
                    target.add(new IndexedValue3(runStart, i, attrKey, lastValue));
                }

                runStart = i;
                lastValue = current;
            }
        }

        if (lastValue != null) {
            target.add(new IndexedValue3(runStart, roots.size(), attrKey, lastValue));
        }
    }

    private static PositionMap<Object> buildPositions(WordAttrCollection source,
                                                      int attrKey,
                                                      SprmWriter writer) {
        var positions = new PositionMap<Object>();
        // Each of the six flags maps to its own key through writer.getAttrKey, and flags whose
        // keys hold the same value share one entry: if flags 2 and 8 both yield V, V maps to 10.
        addFlag(positions, source, attrKey, 2, writer);
        addFlag(positions, source, attrKey, 8, writer);
        addFlag(positions, source, attrKey, 1, writer);
        addFlag(positions, source, attrKey, 4, writer);
        addFlag(positions, source, attrKey, 32, writer);
        addFlag(positions, source, attrKey, 16, writer);
        return positions;
    }

    private static void addFlag(PositionMap<Object> target,
                                WordAttrCollection source,
                                int attrKey, int flag,
                                SprmWriter writer) {
        int key = writer.getAttrKey(attrKey, flag);
        var value = source.getAttr(key);

        if (value == null) {
            return;
        }

        // An absent entry is detected with PositionMap.isMissing and treated as no flags yet.
        int flags = target.get(value);
        if (PositionMap.isMissing(flags)) {
            flags = 0;
        }

        target.set(value, flags | flag);
    }
}
