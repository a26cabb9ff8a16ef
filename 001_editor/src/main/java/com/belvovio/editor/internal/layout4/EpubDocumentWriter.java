/*
 * Writes one XML part of an EPUB package on top of OpenXmlElementWriter. The constructor creates a
 * PackagePart for the given part name and passes its stream to the base writer, which indents
 * output when the save options ask for pretty formatting. Subclasses write metadata with the
 * element helpers and read the document, save options and base name through the accessors. The
 * static path builders derive the OPF, HTML and NCX names from one base name, so parts can refer
 * to each other.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

abstract class EpubDocumentWriter extends OpenXmlElementWriter {
   private PackagePart archive;
   private String baseName;
   private SaveContext exportContext;
   /**
    * Static, so every writer instance shares this one options object.
    */
   private static CodePage writerSettings = new XmlWriterOptions(false);

   protected EpubDocumentWriter(String partName, String baseName, SaveContext exportContext) throws Exception {
      this(new PackagePart(partName), baseName, exportContext);
   }

   /**
    * The part must exist before super() runs, because its stream is the writer's target and Java
    * requires the super call first; the protected constructor builds the part and delegates here.
    */
   private EpubDocumentWriter(PackagePart archive, String baseName, SaveContext exportContext) throws Exception {
      // exportContext is dereferenced before it is stored, so a null context fails here with a
      // NullPointerException.
      super(archive.getStream(), writerSettings, exportContext.saveOptions.getPrettyFormat(), true);
      this.archive = archive;
      this.baseName = baseName;
      this.exportContext = exportContext;
   }

   protected final void writeElementIfValid(String elementName, String attributeName, String attributeValue, String text) {
      // When StringUtils.hasText rejects the text, nothing is written, not even the attribute, so
      // empty values leave no empty element.
      if (StringUtils.hasText(text)) {
         this.writeStartElement(elementName);
         this.writeAttribute(attributeName, attributeValue);
         this.writeString(text);
         this.writeEndElement();
      }

   }

   protected final void writeMeta(String name, String content) {
      this.writeStartElement("meta");
      this.writeAttribute("name", name);
      this.writeAttribute("content", content);
      this.writeEndElement();
   }

   /**
    * A title rejected by StringUtils.hasText, such as null or "", becomes "Untitled".
    */
   protected static String titleOrDefault(String title) {
      return StringUtils.hasText(title) ? title : "Untitled";
   }

   protected final String getLanguageCode() {
      String languageCode = "en-US";
      Style defaultStyle;
      String cultureName;
      // Uses the first style in the document's style collection; its font locale id is mapped
      // through CultureMapper, and "en-US" is kept when that style is null or the mapping gives no
      // text.
      if ((defaultStyle = this.exportContext.document.getStyles().get(0)) != null && StringUtils.hasText(cultureName = CultureMapper.cultureNameForLcid(defaultStyle.getFont().getLocaleId()))) {
         languageCode = cultureName;
      }

      return languageCode;
   }

   final PackagePart getArchive() {
      return this.archive;
   }

   final String getBaseName() {
      return this.baseName;
   }

   final HtmlSaveOptions getSaveOptions() {
      // The cast throws ClassCastException if the context holds save options of another type.
      return (HtmlSaveOptions)this.exportContext.saveOptions;
   }

   final Document getDocument() {
      return this.exportContext.document;
   }

   final String getOpfPath() {
      return buildOpfPath(this.baseName);
   }

   static String buildOpfPath(String baseName) {
      // For base name "book" this gives "OEBPS/book.opf".
      return StringFormatter.format("OEBPS/{0}.opf", baseName);
   }

   static String buildHtmlPath(String baseName, boolean relative) {
      String pattern = "{0}.html";
      // For base name "book" this gives "book.html".
      return StringFormatter.format(pattern, baseName);
   }

   static String buildNcxPath(String baseName, boolean relative) {
      // For "book", relative gives "book.ncx"; otherwise it gives "OEBPS/book.ncx".
      return StringFormatter.format(relative ? "{0}.ncx" : "OEBPS/{0}.ncx", baseName);
   }
}
