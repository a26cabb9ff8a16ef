/*
 * Holds a list of CSS values, and isSingleValue tells whether the list is exactly the single
 * keyword none.
 */
package com.belvovio.editor.internal.layout4;

class SingleCountSelector extends ItemSet {
   /**
    * The shared instance holds only NONE, so isSingleValue returns true for it.
    */
   static SingleCountSelector INSTANCE = new SingleCountSelector(CssValue.NONE);

   SingleCountSelector(CssValue value) {
      super(value);
   }

   SingleCountSelector(CssSource values) {
      super(values);
   }

   final boolean isSingleValue() {
      return getCount() == 1 && first().isEqualTo(CssValue.NONE);
   }
}
