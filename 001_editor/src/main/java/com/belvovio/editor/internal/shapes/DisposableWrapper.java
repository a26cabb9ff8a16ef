/*
 * Owns a BufferedStream built from the given bounds and size; dispose only drops the reference to
 * it and calls nothing on the stream.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;

class DisposableWrapper implements com.belvovio.editor.internal.c.a.e.system.IDisposable {
   BufferedStream stream;
   private int size;

   DisposableWrapper(Bounds bounds, int size) {
      this.size = size;
      this.stream = new BufferedStream(bounds, size);
   }

   @Override
   public void dispose() {
      this.stream = null;
   }
}
