/*
 * Builds one statically wired graph of reader and handler objects when the class is first
 * initialised, then passes those same instances to every reader made by its factory methods and
 * exposes some of them through getters. The static block links objects that depend on each other
 * in two phases: it constructs them first, then injects back-references through setHandler,
 * setFieldReader and setElementHandler. Every DocumentReader and GlossaryReader built here
 * receives the same documentWriter, pageCache, sectionReader and defaultOptions objects, so these
 * instances are shared by all readers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StyleRegistry;

final class DocumentServices {

    /**
     * Each field is assigned once in the static initializer below and never reassigned in this
     * class.
     */
    private static RunPropertiesReader documentContext;

    private static RevisionMarkupHandler readerContext;
    private static RevisionTrackingHandler fontTable;
    private static RevisionWriter fileInfoReader;

    private static com.belvovio.editor.internal.layout4.BodyElementReader pageCache;

    private static com.belvovio.editor.internal.layout4.ChunkRevisionParser documentLoader;
    private static ResourceResolver3 documentWriter;

    private static com.belvovio.editor.internal.layout4.NumberingReader2 sectionReader;
    private static LayoutNode2 fieldReader;
    private static TableCellRevisionHandler styleCache;
    private static ImageReader2 listTable;
    private static com.belvovio.editor.internal.layout4.DocumentBodyReader stateTable;
    private static SectionPropertiesHandler defaultOptions;

    static {
        defaultOptions = new SectionPropertiesHandler();

        documentContext = new RunPropertiesReader();
        listTable = new ImageReader2();

        FormFieldProcessor idHelper = new FormFieldProcessor();
        HyperlinkReader2 shdHelper = new HyperlinkReader2();

        SmartTagReader smartTagProcessor = new SmartTagReader();

        // stateTable needs shdHelper and smartTagProcessor when it is constructed, and both of
        // them need stateTable, so they are created first and given their handler on the next two
        // lines.
        stateTable = new com.belvovio.editor.internal.layout4.DocumentBodyReader(shdHelper, smartTagProcessor);
        shdHelper.setHandler(stateTable);
        smartTagProcessor.setHandler(stateTable);

        com.belvovio.editor.internal.layout4.FieldWriter4 fieldProcessor = new com.belvovio.editor.internal.layout4.FieldWriter4(stateTable);

        // These three must be built in this order because each takes the one before it;
        // readerContext also needs stateTable and defaultOptions, which exist by this point.
        fontTable = new RevisionTrackingHandler(documentContext, defaultOptions);
        fileInfoReader = new RevisionWriter(documentContext, fontTable);
        readerContext = new RevisionMarkupHandler(fileInfoReader, stateTable, defaultOptions);

        // readerContext is injected back into four objects that were created before it, which
        // closes the cycle; objects constructed after this point take readerContext directly.
        stateTable.setFieldReader(readerContext);

        fontTable.setHandler(readerContext);

        documentContext.setHandler(readerContext);
        defaultOptions.setElementHandler(readerContext);

        // styleCache, pageCache and documentLoader all receive this same headerFooterReader
        // instance.
        ParagraphParser2 headerFooterReader = new ParagraphParser2(fontTable, stateTable);
        styleCache = new TableCellRevisionHandler(headerFooterReader);
        pageCache = new com.belvovio.editor.internal.layout4.BodyElementReader(headerFooterReader);

        VmlShapeReader2 vmlShapeReader2 = new VmlShapeReader2();

        documentLoader = new ChunkRevisionParser(pageCache, documentContext, headerFooterReader, idHelper,
                fieldProcessor, shdHelper, readerContext, vmlShapeReader2);
        documentWriter = new ResourceResolver3(fontTable, documentContext);
        sectionReader = new com.belvovio.editor.internal.layout4.NumberingReader2(fontTable, documentContext, vmlShapeReader2);
        fieldReader = new LayoutNode2(pageCache, fontTable, styleCache);
    }

    static DocumentReader createDocumentReader(StyleRegistry styleCollection, com.belvovio.editor.internal.support.internal.EmbeddedFontPart embeddedFontStream,
                                                      Document doc, LoadOptions loadOptions, ComplianceSettings compliance) throws Exception {
        // The reader gets the shared documentWriter, pageCache, sectionReader and defaultOptions
        // instances, not new ones.
        return new DocumentReader(styleCollection, embeddedFontStream, doc, loadOptions, compliance, documentWriter, pageCache, sectionReader, defaultOptions);
    }

    static DocumentReader createEmptyReader(com.belvovio.editor.internal.support.internal.EmbeddedFontPart embeddedFontStream) throws Exception {
        // Uses a new PackageReader as the style registry and default LoadOptions and
        // ComplianceSettings, so the embedded font part is the only argument the caller supplies.
        return new DocumentReader(new com.belvovio.editor.internal.support.internal.PackageReader(), embeddedFontStream,
                new Document(1), new LoadOptions(), new ComplianceSettings(),
                documentWriter, pageCache, sectionReader, defaultOptions);
    }

    /**
     * The four RelationshipReader factories differ only in the integer passed with stateTable, 1
     * to 4, and the last two also pass skipTables on; the DrawingReader3 factories below follow
     * the same pattern.
     */
    static RelationshipReader createFieldBeginRun() {
        return new RelationshipReader(stateTable, 1);
    }

    static RelationshipReader createFieldSeparatorRun() {
        return new RelationshipReader(stateTable, 2);
    }

    static RelationshipReader createFieldCodeRun(TableProperties skipTables) {
        return new RelationshipReader(stateTable, 3, skipTables);
    }

    static RelationshipReader createFieldResultRun(TableProperties skipTables) {
        return new RelationshipReader(stateTable, 4, skipTables);
    }

    static DrawingReader3 createFieldBeginNode() {
        return new DrawingReader3(stateTable, 1);
    }

    static DrawingReader3 createFieldSeparatorNode() {
        return new DrawingReader3(stateTable, 2);
    }

    static DrawingReader3 createFieldCodeNode(TableProperties skipTables) {
        DrawingReader3 res;
        return res = new DrawingReader3(stateTable, 3, skipTables);
    }

    static DrawingReader3 createFieldResultNode(TableProperties skipTables) {
        DrawingReader3 res;
        return res = new DrawingReader3(stateTable, 4, skipTables);
    }

    /**
     * Pairs the caller's WordDecoder with three shared instances, so parsers made here differ only
     * in their decoder.
     */
    static ControlReader createFieldParser(WordDecoder wordDecoder) {
        return new ControlReader(wordDecoder, documentContext, stateTable, readerContext);
    }

    static GlossaryReader createGlossaryReader(StyleRegistry styleCollection, com.belvovio.editor.internal.support.internal.EmbeddedFontPart embeddedFontStream,
                                                      GlossaryDocument glossaryDoc, LoadOptions loadOptions, ComplianceSettings compliance) throws Exception {
        return new GlossaryReader(styleCollection, embeddedFontStream, glossaryDoc, loadOptions, compliance, documentWriter, pageCache, sectionReader, defaultOptions);
    }

    /**
     * The getters return the shared instances themselves. readerContext, documentWriter,
     * sectionReader and defaultOptions have no getter and reach other code only through the
     * factory methods above.
     */
    static RunPropertiesReader getDocumentContext() {
        return documentContext;
    }

    static RevisionTrackingHandler getFontTable() {
        return fontTable;
    }

    static com.belvovio.editor.internal.layout4.BodyElementReader getPageCache() {
        return pageCache;
    }

    static com.belvovio.editor.internal.layout4.ChunkRevisionParser getDocumentLoader() {
        return documentLoader;
    }

    static LayoutNode2 getFieldReader() {
        return fieldReader;
    }

    static TableCellRevisionHandler getStyleCache() {
        return styleCache;
    }

    static ImageReader2 getListTable() {
        return listTable;
    }

}
