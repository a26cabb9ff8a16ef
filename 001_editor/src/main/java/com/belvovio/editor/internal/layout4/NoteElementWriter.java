/*
 * Writes footnote or endnote separators as OpenXML note elements and names numbering formats
 * through EnumNameMaps.
 */
package com.belvovio.editor.internal.layout4;

final class NoteElementWriter extends NoteProperties {
   private ExportContext documentWriter;

   NoteElementWriter(int noteType, ExportContext documentWriter) {
      // Note type 1 takes the footnote separator from the settings; any other type takes the
      // endnote one.
      super(noteType, noteType == 1 ? documentWriter.getSettings().footnoteSeparator : documentWriter.getSettings().endnoteSeparator, documentWriter);
      this.documentWriter = documentWriter;
   }

   @Override
   protected final void writeSeparator(DocumentChild separator) throws Exception {
      // A null separator writes nothing.
      if (separator != null) {
         OpenXmlElementWriter writer = this.documentWriter.getElementWriter();
         writer.writeStartElement(this.isEndnote() ? "w:endnote" : "w:footnote");
         // w:type is left out when the mapped name equals normal.
         writer.writeAttributeUnlessEqual("w:type", EnumNameMaps.noteSeparatorTypeName(separator.getSeparatorType(), this.isEndnote()), "normal");
         separator.accept(this.documentWriter);
         writer.writeEndElement();
      }
   }

   @Override
   protected final String formatNumFmt(int numberingFormat) {
      return EnumNameMaps.numberingFormatName(numberingFormat);
   }
}
