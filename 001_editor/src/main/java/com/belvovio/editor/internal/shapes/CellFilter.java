package com.belvovio.editor.internal.shapes;

/**
 * An entry whose firstChild type is 0 never matches, whatever the flag.
 */
class CellFilter implements CellPredicate {
   private final boolean skipEmptyText;

   public CellFilter(boolean skipEmptyText) {
      this.skipEmptyText = skipEmptyText;
   }

   @Override
   public boolean matches(AbstractTreeMap tree, int index) {
      if (this.skipEmptyText) {
         // A type 4 entry must hold a NamedToken, or the cast throws.
         int type = tree.firstChild(index);
         // an entry of kind 4 only counts when its text is not empty
         return 0 != type && (4 != type || ((NamedToken)tree.getObject(index)).text.length() > 0);
      } else {
         return 0 != tree.firstChild(index);
      }
   }
}
