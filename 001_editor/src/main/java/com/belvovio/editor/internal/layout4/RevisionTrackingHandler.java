/*
 * Adds three revision elements to paragraph reading. pPrChange is passed, with the builder, format
 * and run properties, to the handler given through setHandler, so setHandler must run before such
 * an element is read. ins and numberingChange are read by static calls, and any other name makes
 * each method return false.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class RevisionTrackingHandler extends ParagraphReader {
   private RevisionMarkupHandler handler;
   private static final KeywordTable tagNames = new KeywordTable("pPrChange", "ins", "numberingChange");

   RevisionTrackingHandler(RunPropertiesReader reader, SectionPropertiesHandler sectionHandler) {
      super(reader, sectionHandler);
   }

   @Override
   protected final boolean handleElement(String name, DocumentBuilderBase builder, ParagraphFormat3 format, RunProperties runProperties) throws Exception {
      switch(tagNames.indexOf(name)) {
      case 0:
         this.handler.readPropertyChange(builder, format, runProperties);
         return true;
      default:
         return false;
      }
   }

   @Override
   protected final boolean handleChildElement(String name, OoxmlReader reader, ParagraphFormat3 format) {
      // Only the last two table entries are handled here; pPrChange returns false, just as ins and
      // numberingChange do in handleElement.
      switch(tagNames.indexOf(name)) {
      case 1:
         RevisionMarkupHandler.readInsertion(reader, format);
         return true;
      case 2:
         RevisionMarkupHandler.readNumberingChange(reader, format);
         return true;
      default:
         return false;
      }
   }

   final void setHandler(RevisionMarkupHandler handler) {
      this.handler = handler;
   }
}
