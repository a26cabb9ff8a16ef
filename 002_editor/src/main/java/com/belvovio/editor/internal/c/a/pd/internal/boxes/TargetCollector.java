/*
 * Tracks cross-reference targets named by anchor, and the counter lookups that wait on them,
 * across two phases: a collecting phase and a later page-counter phase. While the collecting flag
 * is on, the class records anchors, targeted anchor names and counter lookups that have missing
 * counters. lookupTarget hands out per-anchor items and registers re-parse callbacks for pending
 * ones, and storeTarget marks an item up-to-date with its box and counters. checkPendingTargets
 * runs those callbacks and turns collecting off, which is what lets cacheTargetPageCounters act.
 * That method caches page counter values on up-to-date targets and flags pages for remake when a
 * waiting lookup can now be satisfied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PageCursor;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

import java.util.Iterator;

@ApiType

@DocReference("T:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector") public class TargetCollector {
    /**
     * True from construction until checkPendingTargets runs. collectMissingCounters only records
     * while it is true, and cacheTargetPageCounters only works while it is false.
     */
    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.Collecting") public final boolean getCollecting(

    ) {
        return collecting;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.Collecting") public final void setCollecting(
            boolean value_) {
        this.collecting = value_;
    }

    /**
     * Returns the live map itself, keyed by the (box, property value) pair given to
     * collectMissingCounters. Its setter is private, so the map instance is only assigned in the
     * constructor.
     */
    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CounterLookupItems") public final Dictionary2<
            Tuple2<IBox, CSSValue>, CounterLookupItem> getCounterLookupItems(

    ) {
        return counterLookupItems;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CounterLookupItems") private void setCounterLookupItems(
            Dictionary2<Tuple2<IBox, CSSValue>, CounterLookupItem> value_) {
        this.counterLookupItems = value_;
    }

    /**
     * Anchor names in first-seen order, with no empty names or duplicates, as kept by
     * collectAnchor. lookupTarget checks this list to decide whether a pending target can still
     * resolve.
     */
    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.ExistingAnchors") public final List2<String> getExistingAnchors(

    ) {
        return existingAnchors;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.ExistingAnchors") private void setExistingAnchors(
            List2<String> value_) {
        this.existingAnchors = value_;
    }

    /**
     * Set by lookupTarget when it registers a callback on a pending target, and cleared by
     * checkPendingTargets after it has run those callbacks.
     */
    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.HadPendingTargets") public final boolean getHadPendingTargets(

    ) {
        return hadPendingTargets;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.HadPendingTargets") public final void setHadPendingTargets(
            boolean value_) {
        this.hadPendingTargets = value_;
    }

    /**
     * Live map from anchor name, without its leading #, to that anchor's lookup item.
     */
    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.TargetLookupItems") public final Dictionary2<
            String, TargetLookupItem> getTargetLookupItems(

    ) {
        return targetLookupItems;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.TargetLookupItems") private void setTargetLookupItems(
            Dictionary2<String, TargetLookupItem> value_) {
        this.targetLookupItems = value_;
    }

    private Dictionary2<String, TargetLookupItem> targetLookupItems;
    private Dictionary2<Tuple2<IBox, CSSValue>, CounterLookupItem> counterLookupItems;

    private List2<String> existingAnchors;

    private boolean collecting;

    private boolean hadPendingTargets;

    /**
     Initializes a new instance of the {@link TargetCollector} class.
     */
    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.#ctor()") public TargetCollector() {
        // Both maps and the anchor list start empty and collecting starts true, so a new collector
        // is in its collecting phase until checkPendingTargets is called.
        setTargetLookupItems(new Dictionary2<String, TargetLookupItem>());
        setCounterLookupItems(new Dictionary2<Tuple2<IBox, CSSValue>, CounterLookupItem>());
        setCollecting(true);
        setHadPendingTargets(false);
        setExistingAnchors(new List2<String>());
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.AnchorNameFromToken(CSSValue)") public final
    String anchorNameFromToken(CSSValue token) {
        // Accepts either a string value whose CSS text starts with # or a URI value whose string
        // value starts with #, and strips that one character; for a URI value of #ch2 the result
        // is ch2. Any other token, or one without the leading #, gives null.
        StringValue sv = TypeHelper.tryCast(token, StringValue.class);
        if (sv != null && Strings.startsWith(sv.getCSSText(), "#")) {
            return Strings.substring(sv.getCSSText(), 1);
        } else {
            URIValue uv = TypeHelper.tryCast(token, URIValue.class);
            if (uv != null && Strings.startsWith(uv.getStringValue(), "#")) {
                return Strings.substring(uv.getStringValue(), 1);
            }
        }

        return null;
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CacheTargetPageCounters(string,Dictionary<string, List<int>>,int?,List<PageMake>)") public final
    void cacheTargetPageCounters(String anchorName, Dictionary2<String, List2<Integer>> counters,
            DefaultHolder<Integer> pageMakerIndex, List2<PageCursor> pages) {
        // Does nothing during the collecting phase; it only applies once checkPendingTargets has
        // switched collecting off.
        if (getCollecting()) {
            return;
        }

        TargetLookupItem[] staticVarValue = new TargetLookupItem[1];
        // Unknown anchors, and anchors mapped to null, are ignored.
        if (!getTargetLookupItems().tryGetValue(anchorName, staticVarValue) || (staticVarValue)[0] == null) {
            return;
        }

        TargetLookupItem tlu = (staticVarValue)[0];


        // Only targets that storeTarget has marked up-to-date take page counters.
        if (!"up-to-date".equals(tlu.getState())) {
            return;
        }

        tlu.setPageMakerIndex(pageMakerIndex.copy());

        // The test is by reference: passing the same dictionary instance that is already cached
        // skips both the copy and the invalidation pass below.
        if (tlu.getCachedPageCounterValues() != counters) {


            // The cache is rebuilt with the same size and key comparer as the incoming counters,
            // and each value list is passed into a new List2 rather than stored directly.
            tlu.setCachedPageCounterValues(new Dictionary2<String, List2<Integer>>(counters.size(), counters.getComparer()));


            Iterator counterIterator = counters.iterator();
            try {
                while (counterIterator.hasNext()) {
                    KeyValuePair2<String, List2<Integer>> cn = (KeyValuePair2<String, List2<Integer>>) counterIterator.next();
                    tlu.getCachedPageCounterValues().addItem(cn.getKey(), new List2<Integer>((Enumerable<Integer>) cn.getValue()));
                }
            } finally {
                // The iterator is disposed when it supports it, even if the loop throws; the same
                // pattern follows each loop in this class.
                if (TypeHelper.isInstanceOf(counterIterator, Disposable.class)) {
                    ((Disposable) counterIterator).dispose();
                }
            }

            // Invalidate counter lookups that miss counters of this target:
            Iterator lookupIterator = getCounterLookupItems().iterator();
            try {
                while (lookupIterator.hasNext()) {
                    KeyValuePair2<Tuple2<IBox, CSSValue>, CounterLookupItem> i =
                            (KeyValuePair2<Tuple2<IBox, CSSValue>, CounterLookupItem>) lookupIterator.next();

                    CSSValue propertyValue = i.getKey().getItem2();
                    CounterLookupItem clu = i.getValue();

                    // Only lookups whose property value equals the page counter keyword value are
                    // considered; all others are skipped.
                    if (CSSValue.op_Inequality(propertyValue, CssKeywords.pageCounterValue)) {
                        continue;
                    }

                    List2<String>[] staticVarValue1 = new List2[1];
                    // A lookup that misses no counters of this anchor, or that records a null list
                    // for it, is left alone.
                    if (!clu.getMissingTargetCounters().tryGetValue(anchorName, staticVarValue1)) {
                        continue;
                    }

                    List2<String> missing = (staticVarValue1)[0];

                    if (missing == null) {
                        continue;
                    }

                    boolean pageNormal = false, refersNextPage = false;

                    // With no page index, or with an index at or past the end of pages, the lookup
                    // cannot yet be checked against a built page, so it is marked pending instead.
                    // With three pages, an index of 3 takes this path while an index of 1 does
                    // not.
                    if (!clu.getPageMakerIndex().hasValue()) {
                        pageNormal = true;
                    } else if (clu.getPageMakerIndex().hasValue() &&
                                       clu.getPageMakerIndex().getValueOrDefault(int.class) >= pages.size()) {
                        refersNextPage = true;
                    }

                    if (pageNormal || refersNextPage) {
                        clu.setPending(true);
                        continue;
                    }

                    Iterator missingIterator = missing.iterator();
                    try {
                        // As soon as one missing counter name exists in the new counters, the page
                        // at the lookup's index is flagged for remake and the lookup's parse-again
                        // callback receives the lookup's own cached values. The break stops this
                        // from happening more than once per lookup.
                        while (missingIterator.hasNext()) {
                            String missCounter = (String) missingIterator.next();
                            List2<Integer>[] foundCounter = new List2[1];
                            counters.tryGetValue(missCounter, foundCounter);
                            if (foundCounter[0] != null) {
                                pages.get_Item(clu.getPageMakerIndex().getValue()).getRemakeState().setRemakeNeeded(true);

                                clu.getParseAgain().invoke(clu.getCachedPageCounterValues());

                                break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(missingIterator, Disposable.class)) {
                            ((Disposable) missingIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(lookupIterator, Disposable.class)) {
                    ((Disposable) lookupIterator).dispose();
                }
            }
        }
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CheckPendingTargets()") public final void checkPendingTargets(

    ) {
        // Every re-parse callback of every target is invoked with null, then the flag is cleared
        // so that a second call does not repeat them.
        if (getHadPendingTargets()) {
            Iterator targetIterator = getTargetLookupItems().getValues().iterator();
            try {
                while (targetIterator.hasNext()) {
                    TargetLookupItem tl = (TargetLookupItem) targetIterator.next();
                    Iterator waiterIterator = tl.parseAgainFunctions.getValues().iterator();
                    try {
                        while (waiterIterator.hasNext()) {
                            ((Action) waiterIterator.next()).invoke(null);
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(waiterIterator, Disposable.class)) {
                            ((Disposable) waiterIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(targetIterator, Disposable.class)) {
                    ((Disposable) targetIterator).dispose();
                }
            }

            setHadPendingTargets(false);
        }

        // Collecting ends on every call, whether or not there were pending targets.
        setCollecting(false);
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CollectAnchor(string)") public final void collectAnchor(
            String anchorName) {
        // Null or empty names and names already present are skipped, so the list keeps first-seen
        // order without duplicates.
        if (!Strings.isNullOrEmpty(anchorName) && !getExistingAnchors().containsItem(anchorName)) {
            getExistingAnchors().addItem(anchorName);
        }
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CollectComputedTarget(CSSValue)") public final
    void collectComputedTarget(CSSValue tokenValue) {
        String anchorName = anchorNameFromToken(tokenValue);
        if (!Strings.isNullOrEmpty(anchorName)) {
            // set_Item replaces any item already stored for the anchor, so naming the same target
            // again resets it to a fresh item.
            getTargetLookupItems().set_Item(anchorName, new TargetLookupItem());
        }
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.CollectMissingCounters(IBox,CSSValue,Action<Dictionary<string, List<int>>>,List<string>,Dictionary<string, List<string>>)") public final
    void collectMissingCounters(IBox box, CSSValue propertyValue, Action<Dictionary2<String, List2<Integer>>> callback,
            List2<String> missingCounters, Dictionary2<String, List2<String>> missingTargetCounters) {
        // Ignored once collecting is off.
        if (!getCollecting()) {
            return;
        }

        // Nothing is stored when both the missing counter list and the per-target missing map are
        // empty.
        if (missingCounters.size() != 0 || missingTargetCounters.size() != 0) {

            // A box with no owner is made its own owner before it is used in the key.
            if (box.getOwner() == null) {
                box.setOwner(box);
            }

            CounterLookupItem item =
                    new CounterLookupItem(callback, missingCounters, missingTargetCounters);

            // A later call for the same box and property value overwrites the earlier item.
            getCounterLookupItems().set_Item(Tuple.of(box, propertyValue), item);
        }
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.LookupTarget(CSSValue,IBox,CSSValue,Action)") public final
    TargetLookupItem lookupTarget(CSSValue tokenValue, IBox box, CSSValue propertyValue, Action callback) {
        String anchorName = anchorNameFromToken(tokenValue);

        TargetLookupItem[] staticVarValue2 = new TargetLookupItem[1];
        // An anchor never registered by collectComputedTarget gets a new undefined item that is
        // returned but not stored, so each such lookup builds its own item.
        boolean throwNeeded = !getTargetLookupItems().tryGetValue(anchorName, staticVarValue2);

        TargetLookupItem tlu = (staticVarValue2)[0];

        if (throwNeeded) {
            tlu = new TargetLookupItem("undefined");
        }

        if ("pending".equals(tlu.getState())) {
            // A pending target whose anchor was collected keeps the callback for
            // checkPendingTargets to run, keyed by box and property value so that a repeat call
            // replaces it. If the anchor was never collected, the stored item is switched to
            // undefined for good.
            if (getExistingAnchors().containsItem(anchorName)) {
                setHadPendingTargets(true);

                tlu.parseAgainFunctions.set_Item(Tuple.of(box, propertyValue), callback);
            } else {
                tlu.setState("undefined");
            }
        }

        if ("undefined".equals(tlu.getState())) {

        }

        return tlu;
    }

    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetCollector.StoreTarget(string,Dictionary<string, List<int>>,IBox)") public final
    void storeTarget(String anchorName, Dictionary2<String, List2<Integer>> counters, IBox box) {

        TargetLookupItem[] staticVarValue3 = new TargetLookupItem[1];
        // Only a registered, non-null item that is still pending is changed, so the first store
        // for an anchor wins and later stores are ignored.
        if (getTargetLookupItems().tryGetValue(anchorName, staticVarValue3)) {
            TargetLookupItem tlu = (staticVarValue3)[0];

            if (tlu != null && "pending".equals(tlu.getState())) {
                tlu.setState("up-to-date");

                tlu.setTargetBox(box);

                // The box's target counters are filled only when it has none yet, by copying the
                // given counters with their size and comparer.
                if (box.getTargetCounters() == null) {
                    box.setTargetCounters(new Dictionary2<String, List2<Integer>>(counters.size(), counters.getComparer
                            ()));


                    Iterator counterIterator = counters.iterator();
                    try {
                        while (counterIterator.hasNext()) {
                            KeyValuePair2<String, List2<Integer>> cn = (KeyValuePair2<String, List2<Integer>>) counterIterator.next();
                            box.getTargetCounters().addItem(cn.getKey(), new List2<Integer>((Enumerable<Integer>) cn.getValue()));
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(counterIterator, Disposable.class)) {
                            ((Disposable) counterIterator).dispose();
                        }
                    }
                }
            }
        }
    }
}
