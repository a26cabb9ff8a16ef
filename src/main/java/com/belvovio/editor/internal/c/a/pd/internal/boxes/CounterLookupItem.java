/*
 * Holds the state of one counter lookup: the names of counters and target counters still missing,
 * a callback to run again with a dictionary of values, a cache of counter values, a pending flag
 * and a page index holder. The constructor stores the callback and both missing collections
 * through private setters, so those references cannot be replaced from outside afterwards. The
 * cache, pending flag and page index start fresh and can be replaced through public setters. A
 * static counter is bumped on every construction and read back through getId.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem")
public class CounterLookupItem {
   /**
    * Shared by all instances and incremented only by the constructor, so getId on any instance
    * returns how many items have been created so far, e.g. 3 after three constructions.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem._id")
   private static int nextId = 0;
   private List2<String> missingCounters;
   /**
    * Maps a counter name to a list of integers; starts as an empty dictionary from the constructor
    * and is replaced as a whole, not merged, by setCachedPageCounterValues.
    */
   private Dictionary2<String, List2<Integer>> cachedPageCounterValues;
   /**
    * Takes the same dictionary shape as cachedPageCounterValues; this class only stores it, and
    * invoking it is left to callers through getParseAgain.
    */
   private Action<Dictionary2<String, List2<Integer>>> parseAgain;
   private Dictionary2<String, List2<String>> missingTargetCounters;
   private boolean pending;
   /**
    * Assigned here and again in the constructor; the field initializer runs first, so the holder
    * set by the constructor is the one the instance keeps.
    */
   private DefaultHolder<Integer> pageMakerIndex = new DefaultHolder<>(Integer.class);

   // Returns the shared counter, which grows with every created item.
   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.Id")
   public final int getId() {
      return nextId;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.cached_page_counter_values")
   public final Dictionary2<String, List2<Integer>> getCachedPageCounterValues() {
      return this.cachedPageCounterValues;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.cached_page_counter_values")
   public final void setCachedPageCounterValues(Dictionary2<String, List2<Integer>> cachedValues) {
      this.cachedPageCounterValues = cachedValues;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.missing_counters")
   public final List2<String> getMissingCounters() {
      return this.missingCounters;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.missing_counters")
   private void setMissingCounters(List2<String> missingNames) {
      this.missingCounters = missingNames;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.missing_target_counters")
   public final Dictionary2<String, List2<String>> getMissingTargetCounters() {
      return this.missingTargetCounters;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.missing_target_counters")
   private void setMissingTargetCounters(Dictionary2<String, List2<String>> missingTargets) {
      this.missingTargetCounters = missingTargets;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.page_maker_index")
   public final DefaultHolder<Integer> getPageMakerIndex() {
      // Returns copy() of the holder instead of the field reference, and setPageMakerIndex
      // likewise stores copy() of its argument, so the field is read and written only through
      // copy().
      return this.pageMakerIndex.copy();
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.page_maker_index")
   public final void setPageMakerIndex(DefaultHolder<Integer> index) {
      // A null index throws NullPointerException here because copy() is called on it.
      this.pageMakerIndex = index.copy();
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.parse_again")
   public final Action<Dictionary2<String, List2<Integer>>> getParseAgain() {
      return this.parseAgain;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.parse_again")
   private void setParseAgain(Action<Dictionary2<String, List2<Integer>>> parseAgain) {
      this.parseAgain = parseAgain;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.pending")
   public final boolean getPending() {
      return this.pending;
   }

   @ApiOverride
   @ApiMember
   @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.pending")
   public final void setPending(boolean pending) {
      this.pending = pending;
   }

   @ApiMember
   @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.CounterLookupItem.#ctor(Action<Dictionary<string, List<int>>>,List<string>,Dictionary<string, List<string>>)")
   public CounterLookupItem(Action<Dictionary2<String, List2<Integer>>> parseAgain, List2<String> missingCounters, Dictionary2<String, List2<String>> missingTargetCounters) {
      // Increments the shared counter before any field is set, so getId on the new item already
      // counts it; the first item built sees 1.
      ++nextId;
      this.setParseAgain(parseAgain);
      this.setMissingCounters(missingCounters);
      this.setMissingTargetCounters(missingTargetCounters);
      // Replaces the holder from the field initializer with a new one, which the setter passes
      // through copy() before storing.
      this.setPageMakerIndex(new DefaultHolder<Integer>(Integer.class));
      // Every item starts not pending; only setPending changes it.
      this.setPending(false);
      // Starts with an empty dictionary rather than null, so getCachedPageCounterValues returns a
      // dictionary until a caller sets something else.
      this.setCachedPageCounterValues(new Dictionary2<String, List2<Integer>>());
   }
}
