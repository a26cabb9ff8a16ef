/*
 * Every call returns a new NullTextSink as the ResourceTracker.
 */
package com.belvovio.editor.internal.opentype;

class DefaultFactory implements TrackerFactory {
   @Override
   public final ResourceTracker create() {
      return new NullTextSink();
   }
}
