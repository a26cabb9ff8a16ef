/*
 * Math element reader that declines every child by returning false; its static helpers create a
 * context for a builder and pass it to renderHelper's start or end.
 */
package com.belvovio.editor.internal.layout4;

final class NoopHandler extends MathElementReader {
   NoopHandler(DocumentBuilderBase source, ContentWriter sink, ElementParser reader) {
      super(source, sink, reader);
   }

   @Override
   protected final boolean readChild(String prefix, ElementReadContext node) {
      return false;
   }

   static void renderStart(DocumentBuilderBase root) throws Exception {
      NoopHandler dummy = ServiceRegistry.createContext(root);
      renderHelper.start(dummy);
   }

   static void renderEnd(DocumentBuilderBase root) throws Exception {
      NoopHandler dummy = ServiceRegistry.createContext(root);
      renderHelper.end(dummy);
   }
}
