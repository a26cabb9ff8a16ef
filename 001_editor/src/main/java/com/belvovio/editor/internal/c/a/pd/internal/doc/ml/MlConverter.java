/*
 * Reads a document through DocumentSource and turns it into one of three outputs: an XML Word
 * file, an XSL-FO file, or a list of rendered pages. Each method starts the same way. It opens the
 * source, loads it into a DocumentContext, and gives a WwordDocument its lists, styles, fonts and
 * body, each filled by an accept call on that context. The methods differ only in what an
 * XmlWordSerializer writes over an XmlWriter: the Word element itself, or the document's XSL-FO
 * form. The last method renders that XSL-FO from memory instead of saving it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class MlConverter {
    /**
     * Writes the WwordDocument as an XML Word file at outputPath. The stream opened there is
     * disposed in the finally block even if serialization throws.
     */
    public static void convert(String inputPath, String outputPath) {
        DocumentSource source = new DocumentSource();
        source.open(inputPath);

        DocumentContext context = new DocumentContext();
        context.load(source);

        WwordDocument document = new WwordDocument();
        document.setLists(new Wlists());
        document.getLists().accept(context);

        document.setStyles(new Wstyles());
        document.getStyles().accept(context);

        document.setFonts(new Wfonts());
        document.getFonts().accept(context);

        document.setBody(new Wbody());
        document.getBody().accept(context, null);

        Stream outputStream = FileAccess.open(outputPath, 2);
        try {
            XmlWordSerializer serializer = new XmlWordSerializer();
            serializer.setXmlBuilder(new XmlWriter(outputStream, false));

            serializer.getXmlBuilder().getWriter().setIndent(true);
            serializer.getXmlBuilder().getWriter().setWriteDeclaration(true);

            // StringUtil.format fills {0}, so the attribute value becomes progid="Word.Document".
            // It is written after the declaration setting and before the root element is
            // serialized.
            serializer.getXmlBuilder().getWriter().writeAttribute("mso-application", StringUtil.format("progid=\"{0}\"", new Object[]{"Word.Document"}));

            serializer.serializeElement(new XmlWordElement("wordDocument", document));

            // Ending the document and flushing both happen before the finally block disposes the
            // stream, so buffered XML is pushed out before the stream is released.
            serializer.getXmlBuilder().getWriter().writeEndDocument();
            serializer.getXmlBuilder().getWriter().flush();
        }
        finally {
            if (outputStream != null) {
                outputStream.dispose();
            }
        }
    }

    /**
     * Same steps as convert, except that the serializer gets setToFo(true) and the XmlWriter gets
     * true as its second argument. No mso-application attribute is written, and the root passed to
     * serializeElement is the XSL-FO element built from document.convertToXslFo.
     */
    public static void convertToFo(String inputPath, String outputPath) {
        DocumentSource source = new DocumentSource();
        source.open(inputPath);

        DocumentContext context = new DocumentContext();
        context.load(source);

        WwordDocument document = new WwordDocument();
        document.setLists(new Wlists());
        document.getLists().accept(context);

        document.setStyles(new Wstyles());
        document.getStyles().accept(context);

        document.setFonts(new Wfonts());
        document.getFonts().accept(context);

        document.setBody(new Wbody());
        document.getBody().accept(context, null);

        Stream outputStream = FileAccess.open(outputPath, 2);
        try {
            XmlWordSerializer serializer = new XmlWordSerializer();
            serializer.setToFo(true);
            serializer.setXmlBuilder(new XmlWriter(outputStream, true));

            serializer.getXmlBuilder().getWriter().setIndent(true);
            serializer.getXmlBuilder().getWriter().setWriteDeclaration(true);

            serializer.serializeElement(XslFoProperties.to_XslFoElement(document.convertToXslFo()));

            serializer.getXmlBuilder().getWriter().writeEndDocument();
            serializer.getXmlBuilder().getWriter().flush();
        }
        finally {
            if (outputStream != null) {
                outputStream.dispose();
            }
        }
    }

    /**
     * Instead of a file, the XSL-FO goes into a MemoryStream2, which Renderer.render turns into a
     * list of Page2 objects using a default RenderSettings.
     */
    public static GenericList<Page2> convertToAps(Stream inputStream) {
        DocumentSource source = new DocumentSource();
        source.open(inputStream);

        DocumentContext context = new DocumentContext();
        context.load(source);

        WwordDocument document = new WwordDocument();
        document.setLists(new Wlists());
        document.getLists().accept(context);

        document.setStyles(new Wstyles());
        document.getStyles().accept(context);

        document.setFonts(new Wfonts());
        document.getFonts().accept(context);

        document.setBody(new Wbody());
        document.getBody().accept(context, null);

        MemoryStream2 memoryStream = new MemoryStream2();

        try {
            XmlWordSerializer serializer = new XmlWordSerializer();
            serializer.setToFo(true);
            serializer.setXmlBuilder(new XmlWriter(memoryStream, false));

            serializer.getXmlBuilder().getWriter().setIndent(true);
            serializer.getXmlBuilder().getWriter().setWriteDeclaration(true);

            serializer.serializeElement(XslFoProperties.to_XslFoElement(document.convertToXslFo()));

            serializer.getXmlBuilder().getWriter().writeEndDocument();
            serializer.getXmlBuilder().getWriter().flush();

            // Writing leaves the position at the end of the stream, and rewinding to 0 lets the
            // renderer read the XSL-FO from its first byte.
            memoryStream.setPosition(0L);

            return Renderer.render(memoryStream, new RenderSettings());
        }
        finally {
            // This runs after render has returned, so the memory stream is already disposed when
            // the caller receives the page list.
            if (memoryStream != null)
                memoryStream.dispose();
        }
    }
}
