package com.belvovio.editor.internal.layout4;

/**
 * The source of the resolved formatting the layout reads while it builds its spans (ExportContext3
 * carries it): the layout formats of runs, paragraphs, rows, tables and sections of the document,
 * each resolved through styles and revisions.
 */
interface OutputSink
{
    /**
     * The run format of a node: of its text, or of the mark that ends a paragraph or a row.
     */
    RunFormat getFormat(Node node) throws Exception;

    /**
     * The run format of one segment of a run's text, from the run's resolved properties and the
     * segment's text style.
     */
    RunFormat getFormat(Inline inline, RunProperties properties, TextStyleKey key) throws Exception;

    CellFormat3 getFormat(Row row);

    CellFormat3 getFormat(Table table);

    SectionProperties getFormat(Section section);

    /**
     * The resolved run properties of a run.
     */
    RunProperties getProperties(Inline inline) throws Exception;

    /**
     * The layout paragraph format of the paragraph (or row) the node ends.
     */
    ContainerProperties getContainer(Node node) throws Exception;

    ParagraphProperties getParagraphFormat(Paragraph paragraph);

    /**
     * The shading of the cell the paragraph ends.
     */
    CellFormat2 getCellShading(Paragraph paragraph);

    /**
     * The paragraph's value of the in-paragraph flag of ExportContext3.
     */
    boolean resolveParagraph(Paragraph paragraph);

    void setFlag(boolean flag);
}
