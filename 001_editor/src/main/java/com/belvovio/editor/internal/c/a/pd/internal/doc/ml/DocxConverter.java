package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlFinalizer;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocumentSource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;

/**
 * Converts documents to .docx format.
 */
public class DocxConverter {
    /**
     * This will read data from the specified stream into the DocumentContext and convert it to .docx format and write it into another specified stream.
     */
    public static void convert(Stream inputStream, Stream outputStream) {
        DocumentSource source = new DocumentSource();
        source.open(inputStream);

        DocumentContext context = new DocumentContext();
        context.load(source);

        convert(context, outputStream);
    }

    /**
     * This will convert the specified DocumentContext to .docx format and write it into the specified stream.
     */
    public static void convert(DocumentContext context, Stream outputStream) {
        NamespacesManager manager = NamespacesManager.getInstance();
        manager.setType(1);

        OpenXmlPackage docxPackage = new OpenXmlPackage();

        OpenXmlDocumentWriter writer = new OpenXmlDocumentWriter(docxPackage);

        Wdocument document = new Wdocument();
        document.getBody().setHideWxSect(true);

        writer.writeDocument(context);

        Wnumbering numbers = new Wnumbering();
        numbers.accept(context);
        writer.writeNumbering(numbers);

        Wstyles styles = new Wstyles();
        styles.accept(context);
        writer.writeStyles(styles);

        Wfonts fonts = new Wfonts();
        fonts.accept(context, writer);
        writer.writeFontTable(fonts);

        writer.writeSettings();
        writer.writeWebSettings();

        writer.writeCore();
        writer.writeApp(context.getMainRecord());
        writer.writeContentTypes();

        context.release();

        OpenXmlFinalizer.finalizePackage(docxPackage, false);
        docxPackage.writeTo(outputStream);
    }
}
