/*
 * Moves chart series point data between a ChartDataPointCollection and cached chart elements, one
 * value slot (index) at a time. The read method records the element on the collection, works out
 * which cache the element carries, grows the collection to fit, and stores each cached entry into
 * the matching point's slot. The write method picks a numeric cache (the "numRef" child) or a
 * string cache (the "strRef" child) and fills it from the same slots. getPointValue is the single
 * mapping from a slot index to a point's value holder and is used in both directions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Reads and writes chart series point data.
 */
class ChartSeriesConverter3 extends rm {
    @Override
    void w9(IChartSeries series, com.belvovio.editor.internal.c.a.s.internal.hf.wm element, int index, vzx context, boolean seriesInitialized) {
        // The switch stores element.ky() on the collection through a different setter for each
        // index 0–7; any other index stores nothing, but the rest of the method still runs.
        ky(series, element, index);
        ChartDataPointCollection collection = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(series.getDataPoints(), ChartDataPointCollection.class);
        switch (index) {
            case 0:
                collection.w9(element.ky());
                break;
            case 1:
                collection.ky(element.ky());
                break;
            case 2:
                collection.dz(element.ky());
                break;
            case 3:
                collection.ut(element.ky());
                break;
            case 4:
                collection.v6(element.ky());
                break;
            case 5:
                collection.po(element.ky());
                break;
            case 6:
                collection.eb(element.ky());
                break;
            case 7:
                collection.xb(element.ky());
                break;
        }
        com.belvovio.editor.internal.c.a.s.internal.hf.da reference;
        // An en element always yields a da reference. An hi element may carry da, u9 or zz, and
        // the u9 and zz cases return early. Any other element type returns here after only the
        // bookkeeping above.
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element, com.belvovio.editor.internal.c.a.s.internal.hf.en.class)) {
            com.belvovio.editor.internal.c.a.s.internal.hf.en cds = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(element, com.belvovio.editor.internal.c.a.s.internal.hf.en.class);
            reference = (com.belvovio.editor.internal.c.a.s.internal.hf.da) cds.v6().ky();
        } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element, com.belvovio.editor.internal.c.a.s.internal.hf.hi.class)) {
            com.belvovio.editor.internal.c.a.s.internal.hf.hi ads = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(element, com.belvovio.editor.internal.c.a.s.internal.hf.hi.class);
            if (!com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(ads.v6().ky(), com.belvovio.editor.internal.c.a.s.internal.hf.da.class)) {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(ads.v6().ky(), com.belvovio.editor.internal.c.a.s.internal.hf.u9.class)) {
                    com.belvovio.editor.internal.c.a.s.internal.hf.u9 cr = (com.belvovio.editor.internal.c.a.s.internal.hf.u9) ads.v6().ky();
                    // The declared count is truncated to int, and points are appended until the
                    // collection reaches it; the collection is never shrunk. Only the first group
                    // in cr.ut().dz() is read, so at least one group is expected.
                    int pointCount = (int) cr.ut().ut().w9();
                    for (int i = series.getDataPoints().size(); i < pointCount; i++) {
                        ((ChartDataPointCollection) series.getDataPoints()).w9();
                    }
                    for (com.belvovio.editor.internal.c.a.s.internal.hf.yq st : cr.ut().dz()[0].ky()) {
                        long pointIndex = st.w9();
                        // Entries whose index is negative or at or beyond the current size are
                        // skipped rather than growing the collection further.
                        if (pointIndex < 0 || pointIndex >= series.getDataPoints().size()) continue;
                        getPointValue((ChartDataPoint) series.getDataPoints().get_Item(((int) pointIndex)), index).w9((Object) st.ky());
                    }
                    return;
                }
                com.belvovio.editor.internal.c.a.s.internal.hf.zz ctf = (com.belvovio.editor.internal.c.a.s.internal.hf.zz) ads.v6().ky();
                // Ensure the collection has enough points for the cached values.
                long ptCount = (((getLastPointIndex(element) & 0xffffffffL) + 1)) & 0xffffffffL;
                long cacheLength = (ctf.ut().ut().w9());
                // The result of ge.dz on the declared cache length and ptCount is masked to 32
                // bits and cast to int to give the target size for growing the collection.
                int length = (int) ((com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(cacheLength, ptCount) & 0xffffffffL));
                for (int i = series.getDataPoints().size(); i < length; i++) {
                    ((ChartDataPointCollection) series.getDataPoints()).w9();
                }
                for (com.belvovio.editor.internal.c.a.s.internal.hf.yq st : ctf.ut().dz()) {
                    long pointIndex = st.w9();
                    if (pointIndex < 0 || pointIndex >= series.getDataPoints().size()) continue;
                    getPointValue((ChartDataPoint) series.getDataPoints().get_Item(((int) pointIndex)), index).w9((Object) st.ky());
                }
                return;
            }
            reference = (com.belvovio.editor.internal.c.a.s.internal.hf.da) ads.v6().ky();
        } else {
            return;
        }
        // For slot 0, collection.w9(true) is set once the reference has a ut() value, even if the
        // check below then returns because it has no entries.
        if (reference.ut() == null) return;
        if (index == 0) {
            com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(series.getDataPoints(), ChartDataPointCollection.class).w9(true);
        }
        if (reference.ut().v6() == null) return;
        // The declared count is used as the default target size and is also passed to the
        // collection; the following branches may replace the target.
        long realPtCount = reference.ut().dz().w9();
        com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(series.getDataPoints(), ChartDataPointCollection.class).w9((reference
                .ut().dz().w9()));
        // For slots 1 and 2, the target comes from ge.dz on the declared count and the last cached
        // index + 1; for example, with last index 9 the second argument is 10.
        if ((index == 1) || (index == 2)) {
            realPtCount = ((com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(reference.ut().dz().w9(), (((getLastPointIndex(element)
                    & 0xffffffffL) + 1)) & 0xffffffffL)) & 0xffffffffL);
        }
        // For slots 4–7 the target equals the current size, so these slots never add points.
        if ((index == 4) || (index == 5) || (index == 6) || (index == 7)) {
            realPtCount = series.getDataPoints().size() & 0xffffffffL;
        }
        // When the series is already initialized, this overrides every earlier choice with the
        // last cached index + 1; with no cached entries that wraps to 0 and nothing is appended.
        if (seriesInitialized) {
            realPtCount = ((((getLastPointIndex(element)) & 0xffffffffL) + 1) & 0xffffffffL);
        }
        long currentPtCount = (series.getDataPoints().size() & 0xffffffffL);
        // Both sides are compared as unsigned 32-bit values, and points are only ever appended
        // here.
        while ((currentPtCount & 0xffffffffL) < (realPtCount & 0xffffffffL)) {
            ((ChartDataPointCollection) series.getDataPoints()).w9();
            currentPtCount += 1;
        }
        // Each cached entry is applied to the point at its own index, so entries may be sparse or
        // out of order; indexes outside the collection are ignored.
        for (com.belvovio.editor.internal.c.a.s.internal.hf.sw np : reference.ut().v6()) {
            long pointIndex = np.w9();
            if (pointIndex >= 0 && pointIndex < collection.size()) {
                int index0 = (int) pointIndex;
                bj value = getPointValue((ChartDataPoint) series.getDataPoints().get_Item(index0), index);
                double dv = 0.0d;
                String format = np.ky();
                // The literal "#N/A" is kept as text together with its format and is not parsed.
                if ("#N/A".equals(np.ut())) {
                    value.w9((Object) np.ut());
                    value.w9(format);
                } else {
                    double[] outRef2 = new double[1];
                    // When w9 accepts the text, the double it leaves in outRef2[0] is stored as a
                    // Double with the format; otherwise the text itself is stored with its format,
                    // but only when sz.w9 is false for it, and in that case the point's slot is
                    // left as it was.
                    boolean nullRef2 = !w9(np.ut(), outRef2);
                    dv = outRef2[0];
                    if (nullRef2) {
                        if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(np.ut())) {
                            value.w9((Object) np.ut());
                            value.w9(format);
                        }
                    } else {
                        value.w9((Double.valueOf(dv)));
                        value.w9(format);
                    }
                }
            }
        }
        // A reference with no entries and a target of exactly 1 leaves slots 0 and 1 of the single
        // point holding NaN instead of no value.
        if ((reference.ut().v6().length == 0) && ((realPtCount & 0xffffffffL) == 1)) {
            if (index < 2) {
                getPointValue((ChartDataPoint) series.getDataPoints().get_Item(0), index).w9((Double.valueOf(Double.NaN)));
            }
        }
    }

    /**
     * Returns the index of the last cached point, or 0xFFFFFFFF when there is none.
     */
    private long getLastPointIndex(com.belvovio.editor.internal.c.a.s.internal.hf.wm element) {
        // Reads the index of the last array entry, not the largest index, taken from ut().v6() for
        // da references and from ut().dz() for zz. A u9 reference, an empty array or any other
        // element type gives the 0xFFFFFFFF sentinel.
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element, com.belvovio.editor.internal.c.a.s.internal.hf.en.class)) {
            com.belvovio.editor.internal.c.a.s.internal.hf.en cds = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(element, com.belvovio.editor.internal.c.a.s.internal.hf.en.class);
            com.belvovio.editor.internal.c.a.s.internal.hf.da csr = (com.belvovio.editor.internal.c.a.s.internal.hf.da) cds.v6().ky();
            if (csr.ut().v6().length > 0) {
                return (csr.ut().v6()[csr.ut().v6().length - 1].w9());
            }
        } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element, com.belvovio.editor.internal.c.a.s.internal.hf.hi.class)) {
            com.belvovio.editor.internal.c.a.s.internal.hf.hi ads = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(element, com.belvovio.editor.internal.c.a.s.internal.hf.hi.class);
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(ads.v6().ky(), com.belvovio.editor.internal.c.a.s.internal.hf.da.class)) {
                com.belvovio.editor.internal.c.a.s.internal.hf.da csr = (com.belvovio.editor.internal.c.a.s.internal.hf.da) ads.v6().ky();
                if (csr.ut().v6().length > 0) {
                    return (csr.ut().v6()[csr.ut()
                            .v6().length - 1].w9());
                }
            } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(ads.v6().ky(), com.belvovio.editor.internal.c.a.s.internal.hf.zz.class)) {
                com.belvovio.editor.internal.c.a.s.internal.hf.zz ctf = (com.belvovio.editor.internal.c.a.s.internal.hf.zz) ads.v6().ky();
                if (ctf.ut().dz().length > 0) {
                    return (ctf.ut().dz()[ctf.ut().dz().length - 1].w9());
                }
            }
        }
        return 0xFFFFFFFFL;
    }

    @Override
    void w9(IChartSeries series, com.belvovio.editor.internal.c.a.s.internal.hf.zy chartElement) {
        // Returns without writing anything when sz.w9 holds for q0(). Otherwise the "strRef"
        // child, cast to zz, gets b4() and a cache with one entry per item of oleSeries.w9, each
        // entry keyed by its position i.
        ChartSeries oleSeries = (ChartSeries) series;
        if (com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(oleSeries.q0())) return;
        com.belvovio.editor.internal.c.a.s.internal.hf.zz formula = (com.belvovio.editor.internal.c.a.s.internal.hf.zz) chartElement.xb().w9("strRef").ky();
        formula.w9(oleSeries.b4());
        com.belvovio.editor.internal.c.a.s.internal.hf.as cache = formula.w9();
        cache.w9().w9((oleSeries.w9.size() & 0xffffffffL));
        for (int i = 0; i < oleSeries.w9.size(); i++) {
            com.belvovio.editor.internal.c.a.s.internal.hf.yq point = cache.ky();
            point.w9((i & 0xffffffffL));
            point.w9(com.belvovio.editor.internal.c.a.s.ms.System.me.ix(oleSeries.w9.get_Item(i), com.belvovio.editor.internal.c.a.s.internal.xj.ky
                    .ut()));
        }
    }

    @Override
    void w9(IChartSeries series, com.belvovio.editor.internal.c.a.s.internal.hf.wm element, int valueIndex) {
        // An en element is always written as a numeric cache. For an hi element, a single slot
        // value that fails number parsing switches the whole slot to the string cache.
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element, com.belvovio.editor.internal.c.a.s.internal.hf.en.class)) {
            writeNumericCache((ChartSeries) series, (com.belvovio.editor.internal.c.a.s.internal.hf.da) ((com.belvovio.editor.internal.c.a.s.internal.hf.en) element).w9("numRef").ky(), valueIndex);
        } else {
            if (allPointsNumeric(series, valueIndex)) {
                writeNumericCache((ChartSeries) series, (com.belvovio.editor.internal.c.a.s.internal.hf.da) ((com.belvovio.editor.internal.c.a.s.internal.hf.hi) element).w9("numRef").ky(), valueIndex);
            } else {
                writeStringCache((ChartSeries) series, (com.belvovio.editor.internal.c.a.s.internal.hf.zz) ((com.belvovio.editor.internal.c.a.s.internal.hf.hi) element).w9("strRef").ky(), valueIndex);
            }
        }
    }

    @Override
    boolean w9(IChartSeries series, int index) {
        ChartDataPointCollection collection = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(series.getDataPoints(), ChartDataPointCollection.class);
        switch (index) {
            default:
                return false;
            case 0:
                return collection.b4() != null;
            case 1:
                return collection.ng() != null;
            case 2:
                return collection.mp() != null;
            case 3:
                return collection.it() != null;
            case 4:
                return collection.ix() != null;
            case 5:
                return collection.kq() != null;
            case 6:
                return collection.kx() != null;
            case 7:
                return collection.x6() != null;
        }
    }

    /**
     * Fills the cache for one slot, copying the series number format into the cache only for slots
     * 0–3 and only when it is not "" after sz.ky. Slots 4–7 set no format.
     */
    private void writeNumericCache(ChartSeries source, com.belvovio.editor.internal.c.a.s.internal.hf.da refs, int index) {
        com.belvovio.editor.internal.c.a.s.internal.hf.ad cache = refs.w9();
        ChartDataPointCollection collection = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(source.getDataPoints(), ChartDataPointCollection.class);
        cache.w9();
        switch (index) {
            case 0:
                if (!("").equals(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(source.getNumberFormatOfXValues())))
                    cache.w9(source.getNumberFormatOfXValues());
                refs.w9(collection.b4());
                break;
            case 1:
                if (!("").equals(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(source.getNumberFormatOfYValues())))
                    cache.w9(source.getNumberFormatOfYValues());
                refs.w9(collection.ng());
                break;
            case 2:
                if (!("").equals(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(source.getNumberFormatOfBubbleSizes())))
                    cache.w9(source.getNumberFormatOfBubbleSizes());
                refs.w9(collection.mp());
                break;
            case 3:
                if (!("").equals(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(source.getNumberFormatOfValues())))
                    cache.w9(source.getNumberFormatOfValues());
                refs.w9(collection.it());
                break;
            case 4:
                refs.w9(collection.ix());
                break;
            case 5:
                refs.w9(collection.kq());
                break;
            case 6:
                refs.w9(collection.kx());
                break;
            case 7:
                refs.w9(collection.x6());
                break;
        }
        // The count starts as the collection's n9() value before any entries are written.
        cache.dz().w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(source.getDataPoints(), ChartDataPointCollection.class).n9());
        for (int i = 0; i < source.getDataPoints().size(); i++) {
            ChartDataPoint point = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(source.getDataPoints().get_Item(i), ChartDataPoint.class);
            bj yv = getPointValue(point, index);
            Object yo = yv.w9();
            String format = yv.ky();
            if (yo == null) {
                // If the last point is null and no entry has been written yet, the count is reset
                // to 0; so a series whose points are all null in this slot, say 3 of 3, ends with
                // count 0.
                if ((i == (source.getDataPoints().size() - 1)) && (cache.v6().length == 0)) {
                    cache.dz().w9(0L);
                }
            } else {
                // NaN values are written as #N/A.
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(yo, Double.class) && com.belvovio.editor.internal.c.a.s.ms.System.vt.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(yo,
                        double.class).doubleValue())) yo = "#N/A";
                com.belvovio.editor.internal.c.a.s.internal.hf.sw np = cache.ky();
                // The point's position is written as an unsigned 32-bit index, so the cache keeps
                // the gaps left by null values.
                np.w9((i & 0xffffffffL));
                np.ky(com.belvovio.editor.internal.c.a.s.ms.System.me.kq(yo, com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
                // A per-point format is attached only when sz.w9 is false for it.
                if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(format)) {
                    np.w9(format);
                }
            }
        }
    }

    private void writeStringCache(ChartSeries source, com.belvovio.editor.internal.c.a.s.internal.hf.zz refs, int index) {
        ChartDataPointCollection collection = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(source.getDataPoints(), ChartDataPointCollection.class);
        switch (index) {
            case 0:
                refs.w9(collection.b4());
                break;
            case 1:
                refs.w9(collection.ng());
                break;
            case 2:
                refs.w9(collection.mp());
                break;
            case 3:
                refs.w9(collection.it());
                break;
            case 4:
                refs.w9(collection.ix());
                break;
            case 5:
                refs.w9(collection.kq());
                break;
            case 6:
                refs.w9(collection.kx());
                break;
            case 7:
                refs.w9(collection.x6());
                break;
        }
        com.belvovio.editor.internal.c.a.s.internal.hf.as cache = refs.w9();
        long ptCount = 0;
        // A point is written only when its getValue() is non-null, whatever slot index selects,
        // and its text comes from the slot's holder.
        for (int i = 0; i < collection.size(); i++) {
            bj yv = getPointValue((ChartDataPoint) collection.get_Item(i), index);
            if (collection.get_Item(i).getValue() != null) {
                com.belvovio.editor.internal.c.a.s.internal.hf.yq point = cache.ky();
                point.w9((i & 0xffffffffL));
                point.w9(com.belvovio.editor.internal.c.a.s.ms.System.me.kq(yv.w9(), com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
                // ptCount keeps the highest written index + 1; for written indexes 0 and 3 it ends
                // at 4, and it stays 0 when nothing is written.
                if ((((point.w9() & 0xffffffffL) + 1) & 0xffffffffL) > (ptCount & 0xffffffffL)) {
                    ptCount = (((point.w9() & 0xffffffffL) + 1) & 0xffffffffL);
                }
            }
        }
        cache.w9().w9((ptCount));
    }

    private boolean allPointsNumeric(IChartSeries series, int index) {
        // Null holders and null values are skipped; the first value whose text w9 rejects returns
        // false. An empty collection returns true, so it is written as a numeric cache.
        for (int i = 0; i < series.getDataPoints().size(); i++) {
            ChartDataPoint pt = (ChartDataPoint) series.getDataPoints().get_Item(i);
            bj yv = getPointValue(pt, index);
            if (yv != null) {
                if (yv.w9() != null) {
                    double dv = 0.0d;
                    double[] outRef2 = new double[1];
                    boolean nullRef2 = !w9(com.belvovio.editor.internal.c.a.s.ms.System.me.kq(yv.w9(), com.belvovio.editor.internal.c.a.s.internal.xj
                            .ky.ut()), outRef2);
                    dv = outRef2[0];
                    if (nullRef2) return false;
                }
            }
        }
        return true;
    }

    /**
     * Slots 8 and 9 are valid here even though the collection switches above handle only 0–7; any
     * other index throws ArgumentOutOfRangeException.
     */
    static bj getPointValue(final ChartDataPoint pt, final int index) {
        switch (index) {
            case 0:
                return pt.b4();
            case 1:
                return pt.ng();
            case 2:
                return pt.it();
            case 3:
                return pt.q0();
            case 4:
                return pt.mp();
            case 5:
                return pt.ix();
            case 6:
                return pt.kq();
            case 7:
                return pt.kx();
            case 8:
                return pt.x6();
            case 9:
                return pt.p6();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
