/*
 * Per-document state holder: the lists, fonts, colors and styles tables are created empty with the
 * object, the document is wrapped in a FieldLayoutAligner once in the constructor, and a current
 * index is tracked alongside a flag.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentContext3 {
   private IndexedListMap lists = new IndexedListMap();
   private ValueSourceList fonts = new ValueSourceList();
   private HiddenInlineCache colors = new HiddenInlineCache();
   private NameCache styles = new NameCache();
   private FieldLayoutAligner documentWrapper;
   private ContextSettings settings;
   private int currentIndex;
   /**
    * Lets callers tell an index that was never assigned from one set to 0; setCurrentIndex turns
    * it on and nothing here turns it off.
    */
   private boolean indexSet;

   DocumentContext3(Document document) {
      this.documentWrapper = new FieldLayoutAligner(document);
      this.settings = new ContextSettings();
      this.indexSet = false;
   }

   final IndexedListMap getLists() {
      return this.lists;
   }

   final ValueSourceList getFonts() {
      return this.fonts;
   }

   final HiddenInlineCache getColors() {
      return this.colors;
   }

   final NameCache getStyles() {
      return this.styles;
   }

   final FieldLayoutAligner getDocumentWrapper() {
      return this.documentWrapper;
   }

   final ContextSettings getSettings() {
      return this.settings;
   }

   final int getCurrentIndex() {
      return this.currentIndex;
   }

   final void setCurrentIndex(int currentIndex) {
      this.currentIndex = currentIndex;
      this.indexSet = true;
   }

   final boolean isIndexSet() {
      return this.indexSet;
   }
}
