/*
 * Converts a stream of layout blocks into a zipped Open XML word-processing package.
 * beginDocument2 must run first: it creates the scratch source, the document context, the render
 * context and the XML writer, and opens the document and body elements. Rendering runs one block
 * behind. Each block passed to appendBlock is fed to the output record and the render context, and
 * it is turned into paragraphs and tables only when the next block arrives or build is called.
 * build then closes the body, writes the numbering, styles, fonts and package metadata parts, and
 * writes the zip to the output stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document2.BlockList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser;
import com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.RenderedElement;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.MlParagraphConverter;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.MlTableConverter;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.NamespacesManager;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.OpenXmlDocumentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wbody;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wdocument;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wfonts;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wnumbering;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wp;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.WpPr;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.WrPr;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.WsectPr;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wstyles;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.Wtbl;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.XmlWordElement;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.ElementSettings;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.LayoutWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlFinalizer;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.records2.IndexTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Stopwatch;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;

/**
 * Handles only layout blocks; every other visit overload ignores its element.
 */
public class OpenXmlExporter extends DocModelBuilder implements EventVisitor {

    private Stopwatch stopwatch = new Stopwatch();
    /**
     * Record fed every block and returned by build.
     */
    private FibData output = new FibData();
    /**
     * Package created once per exporter; the XML writer fills it and build writes it out.
     */
    private final OpenXmlPackage zipPackage;
    /**
     * Block held back for rendering until the next one arrives or build runs.
     */
    private LayoutBlock currentElement;
    private OpenXmlDocumentWriter xmlWriter;
    private RenderContext2 documentState;
    private int visitCount = 0;
    /**
     * End of the page range after the latest write; the conversion loop stops here.
     */
    private int endPosition;
    /**
     * Running offset into the converted content, kept across render calls and advanced only by the
     * converters.
     */
    private int position = 0;
    /**
     * Index into the tokenizer's section starts of the next boundary to emit; it starts at 1, so
     * the first start is never used as a boundary.
     */
    private int sectionIndex = 1;
    /**
     * Paragraph properties of the last paragraph written; reused when the writer holds no entries.
     */
    private IndexTable lastPapx;
    private DocumentContext document2;
    private DocumentSource stream3;

    public OpenXmlExporter(ElementSettings settings, Stream stream) {
        super(settings, stream);
        zipPackage = new OpenXmlPackage();
    }

    @Override
    public void beginDocument2() {
        stream3 = new DocumentSource();
        document2 = createDocumentContext(stream3);
        documentState = new RenderContext2(document2, stream3);
        xmlWriter = new OpenXmlDocumentWriter(zipPackage);
        // Must follow the writer's construction, since the package parts are bound to the document
        // stream here.
        xmlWriter.initDocumentWriter(getDocument().getDocumentStream());

        // Set on the shared singleton before startDocument, so every element written afterwards
        // uses this namespace type.
        NamespacesManager.getInstance().setType(1);
        xmlWriter.startDocument();
        xmlWriter.startElement(new XmlWordElement("document", new Wdocument()));
        xmlWriter.startElement(new XmlWordElement("body", new Wbody()));
    }

    @Override
    public FibData build() {
        // Renders the block still held back; with no appended blocks, currentElement is null.
        renderElement(null, true);

        // The two endElement calls close body and document, matching the two starts in
        // beginDocument2.
        xmlWriter.endElement();
        xmlWriter.endElement();
        Part mainDocument = xmlWriter.endDocument();
        // Runs after the last render, so the main record reflects all the converted content.
        document2.updateMainRecord(output);

        Wnumbering wnumbering = new Wnumbering();
        wnumbering.accept(document2);
        xmlWriter.writeNumbering(wnumbering);

        Wstyles wstyles = new Wstyles();
        wstyles.accept(document2);
        xmlWriter.writeStyles(wstyles);

        Wfonts wfonts = new Wfonts();
        wfonts.accept(document2, xmlWriter);
        xmlWriter.writeFontTable(wfonts);

        // Package metadata parts; writeApp reads the main record, so it must come before release.
        xmlWriter.writeSettings();
        xmlWriter.writeWebSettings();
        xmlWriter.writeCore();
        xmlWriter.writeApp(document2.getMainRecord());
        xmlWriter.writeContentTypes();

        // Released only after numbering, styles, fonts and app have read from the context.
        document2.release();

        if (getDocument().getDocumentStream() != null) {
            getDocument().getDocumentStream().setPosition(0);
            // Rewinds first, so the whole document stream is copied into the main document part,
            // not just the part after its current position.
            ConversionUtils2.copyStream(getDocument().getDocumentStream(), mainDocument.getStream());
        }

        OpenXmlFinalizer.complete(zipPackage, false);
        zipPackage.writeTo(getOutputStream());
        return output;
    }

    @Override
    public void appendBlock(LayoutBlock element) {
        element.accept(this);
    }

    public void visit(BlockList element) {
    }

    public void visit(LayoutBlock element) {
        // The first block has nothing before it to render, so it is only recorded.
        if ((visitCount == 0)) {
            element.accept(output);
            element.accept(documentState);

            currentElement = element;
            visitCount++;

            return;
        }

        // Renders the previous block, then makes this one current.
        renderElement(element, false);

        currentElement = element;
        visitCount++;
    }

    public void visit(DocSection element) {
    }

    public void visit(Paragraph2 element) {
    }

    public void visit(ElementList elementList) {
    }

    public void visit(TextSegment2 element) {
    }

    public void visit(TextPortion portion) {
    }

    public void visit(FontNameParser fontParser) {
    }

    public void visit(RenderedElement element) {
    }

    /**
     * Renders currentElement into XML. When finalRendering is true, element is ignored and the
     * closing section properties are written.
     */
    private void renderElement(LayoutBlock element, boolean finalRendering) {
        LayoutBlock next = finalRendering ? null : element;
        stopwatch.start();
        stopwatch.reset();

        // Detect (re)location of element
        boolean isRelocated = next != null &&
                (next.getLeft() != currentElement.getLeft() || next.getTop() != currentElement.getTop() ||
                        next.getWidth() != currentElement.getWidth() || next.getHeight() != currentElement.getHeight() ||
                        next.getDepth() != currentElement.getDepth() || next.getBaseline() != currentElement.getBaseline());

        // In the final pass next is null, so isRelocated is false and singleColumn is true.
        boolean singleColumn = !isRelocated;

        // Mode 1 suppresses the line break only in the final pass.
        if (!finalRendering || getDocument().getOptions().getMode() != 1) {
            LayoutWriter.writeLineBreak(documentState);
        }

        // In a non-final pass a page break is always written: before any table properties if the
        // block kept its geometry, after them if it moved.
        if (singleColumn && !finalRendering) {
            LayoutWriter.writePageBreak(documentState);
        }

        if (isRelocated || finalRendering) {
            LayoutWriter.writeTableProperties(currentElement, documentState);
        }

        if (!finalRendering && !singleColumn) {
            LayoutWriter.writePageBreak(documentState);
        }

        // Prepares the source only on the first render call, whether from a second block or from
        // build.
        if (visitCount == 1) {
            stream3.prepare();
        }
        document2.writeDocument(stream3, false);
        document2.flush();
        stream3.rewind();

        // The end is read after the write and flush, so it covers the content just written.
        endPosition = document2.getPage().getRange().end;

        // Readers wrap the writers' base streams, so the converters read back what writeDocument
        // just produced.
        stream3.setMainReader(new BinaryReader2(stream3.getMainWriter().getBaseStream()));
        stream3.setTableReader(new BinaryReader2(stream3.getTableWriter().getBaseStream()));
        stream3.setDataReader(new BinaryReader2(stream3.getDataWriter().getBaseStream()));

        // Feeds the new block only after the previous one was written.
        if (!finalRendering) {
            element.accept(output);
            element.accept(documentState);
        }

        MlParagraphConverter mlParagraphConverter = new MlParagraphConverter();
        mlParagraphConverter.setXmlDocumentWriter(xmlWriter);
        mlParagraphConverter.setDocument(document2);
        mlParagraphConverter.setLastPapx(this.lastPapx);

        MlTableConverter mlTableConverter = new MlTableConverter();
        mlTableConverter.setDocument(document2);
        mlTableConverter.setParagraphConverter(mlParagraphConverter);

        long nextSectionIndex = 0;

        // Picks the boundary at sectionIndex, or the stream length if no starts remain. For
        // example, starts [0, 120] with sectionIndex 1 give 120.
        if (sectionIndex < document2.getTokenizer().getSectionStarts().size()) {
            nextSectionIndex = document2.getTokenizer().getSectionStarts().get(sectionIndex);
        } else {
            nextSectionIndex = document2.getStream().getLength();
        }

        // A section start of 1 is treated as the end of the document
        if (nextSectionIndex == 1) {
            nextSectionIndex = document2.getStream().getLength();
        }

        while (position < endPosition) {
            // Emit a paragraph carrying the properties of the section that ends here
            if (position >= nextSectionIndex) {
                WsectPr wordSection = new WsectPr();
                SectionRecord secion = document2.getTokenizer().getSection(nextSectionIndex == 0 ? 0 : nextSectionIndex - 1);
                wordSection.accept(document2, secion);

                Wp emptyParagraph = new Wp();
                emptyParagraph.setPPr(new WpPr());
                emptyParagraph.getPPr().setRPr(new WrPr());
                emptyParagraph.getPPr().setSectPr(wordSection);
                xmlWriter.serializeElement(new XmlWordElement("p", emptyParagraph));

                sectionIndex++;
                // Pushes the boundary to the stream end, so each call emits at most one section
                // break.
                nextSectionIndex = document2.getStream().getLength();
            }

            // With an empty writer the previous paragraph's properties decide whether a table
            // follows.
            IndexTable papxDetails = document2.getWriter().getEntries().size() > 0 ?
                    document2.getWriter().getAt(position) : lastPapx;
            MlTableConverter.TableInfo tableInfo = new MlTableConverter.TableInfo(papxDetails);

            if (tableInfo.InTable) {
                Wtbl t = new Wtbl();
                // The table converter consumes every position the table spans and returns the next
                // start.
                position = mlTableConverter.addTable(t, position, 1);
                xmlWriter.serializeElement(new XmlWordElement("tbl", t));
            } else {
                Wp paragraph = new Wp();
                position = mlParagraphConverter.addParagraph(paragraph, position, false, endPosition);
                xmlWriter.serializeElement(new XmlWordElement("p", paragraph));

                // Updated only after paragraphs; table runs leave the remembered properties
                // unchanged.
                lastPapx = papxDetails;
            }
        }

        if (finalRendering) {
            WsectPr wordSection = new WsectPr();
            // Takes the second-to-last section start, so the list must hold at least two entries.
            nextSectionIndex = document2.getTokenizer().getSectionStarts().get(document2.getTokenizer().getSectionStarts().size() - 2);
            SectionRecord secion = document2.getTokenizer().getSection(nextSectionIndex);
            wordSection.accept(document2, secion);
            xmlWriter.serializeElement(new XmlWordElement("sectPr", wordSection));
        }

        // Disposes the block just rendered; the caller then replaces currentElement.
        currentElement.dispose();

        // Reverts the context and empties the scratch source, so the next block is written from a
        // clean state.
        document2.undo();
        stream3.clear();
        document2.flush();
        stream3.rewind();

        stopwatch.stop();
        TraceLog.log(DoubleHelper.toDouble(stopwatch.getElapsed().getMilliseconds()), this);


        // Reports completion only once, after the final pass.
        if ((getDocument() != null) && (getDocument().getProgressHandler() != null) && (finalRendering)) {
            getDocument().getProgressHandler().onProgress(new ProgressEvent(1, 0, 1));
        }
    }
}
