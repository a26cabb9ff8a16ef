/*
 * Loads a package byte array into a document. It opens the package, finds one part by type, uses
 * that part to locate a second part, and builds a resource loader over both that the theme reader
 * then processes. The readers handed to the loader live in static fields, built once in the static
 * initializer and shared by every load. In that graph, one run-properties reader and one section
 * handler are reused by the revision handlers, the numbering reader and the resource resolver.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.PackageReader;

final class DocumentLoader2 {
   private static BodyElementReader elementReader;
   private static ResourceResolver3 resourceResolver;
   private static NumberingReader2 numberingReader;
   /**
    * This is initialised at its declaration so that the static block below can already pass it on,
    * because static field initialisers run in textual order before that block.
    */
   private static SectionPropertiesHandler sectionHandler = new SectionPropertiesHandler();

   static void loadDocument(Document document, byte[] data) throws Exception {
      PackageReader reader;
      // The first lookup passes null as the source part, and the part it returns anchors the
      // second lookup.
      EmbeddedFontPart part = (reader = new PackageReader(new ByteStream2(data))).getPart(null, CorePropertiesWriter.getPartType(0, false));
      HtmlResourceLoader loader;
      ThemeReader.load(loader = createLoader(document, reader, reader.getPart(part, CorePropertiesWriter.getPartType(10, false))));
   }

   private static HtmlResourceLoader createLoader(Document document, PackageReader reader, EmbeddedFontPart part) throws Exception {
      return new HtmlResourceLoader(document, reader, part, resourceResolver, elementReader, numberingReader, sectionHandler);
   }

   static {
      // These instances are created once per class load, so any state they keep carries over from
      // one loadDocument call to the next.
      RunPropertiesReader listPictureReader = new RunPropertiesReader();
      HyperlinkReader2 hyperlinkReader = new HyperlinkReader2();
      SmartTagReader smartTagReader = new SmartTagReader();
      DocumentBodyReader documentBodyReader = new DocumentBodyReader(hyperlinkReader, smartTagReader);
      RevisionTrackingHandler revisionHandler = new RevisionTrackingHandler(listPictureReader, sectionHandler);
      RevisionWriter revisionWriter = new RevisionWriter(listPictureReader, revisionHandler);
      // The field reader is set after construction because the markup handler needs the body
      // reader itself, which makes the link circular.
      documentBodyReader.setFieldReader(new RevisionMarkupHandler(revisionWriter, documentBodyReader, sectionHandler));
      ParagraphParser2 paragraphParser = new ParagraphParser2(revisionHandler, documentBodyReader);
      elementReader = new BodyElementReader(paragraphParser);
      VmlShapeReader2 shapeReader = new VmlShapeReader2();
      resourceResolver = new ResourceResolver3(revisionHandler, listPictureReader);
      numberingReader = new NumberingReader2(revisionHandler, listPictureReader, shapeReader);
   }
}
