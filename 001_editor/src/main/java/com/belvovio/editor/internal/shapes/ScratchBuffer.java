/*
 * Bundles a pivot page context with a sized int array and an ExternalFormula built from its
 * parentCache.
 */
package com.belvovio.editor.internal.shapes;

class ScratchBuffer {
   ScratchBuffer(PivotPageItems context, int size) {
      this.context = context;
      this.buffer = new ExternalFormula(context.parentCache);
      this.values = new int[size];
   }

   PivotPageItems context;
   int[] values;
   ExternalFormula buffer;
}
