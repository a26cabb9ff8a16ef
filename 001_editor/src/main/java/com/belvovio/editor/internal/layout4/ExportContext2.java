package com.belvovio.editor.internal.layout4;

/**
 * Context carried through an export. It gives access to the document, resource table, compliance
 * level and page count, collects warnings, writes nodes and attaches child contexts with run
 * properties. Most calls can throw checked exceptions that callers must handle or propagate.
 */
interface ExportContext2 {
    /**
     * Gets the document.
     *
     * @return The document.
     */
    DocumentBase getDocument();

    /**
     * Gets formatted value for enum.
     *
     * @param fieldType Enum value to format.
     * @return Formatted enum value.
     */
    String formatValue(int fieldType);

    /**
     * @return The resource table.
     */
    OpenXmlElementWriter getResourceTable();

    /**
     * @return True if content can be exported.
     */
    boolean isExportable();

    /**
     * Gets level of compliance.
     *
     * @return The compliance value.
     */
    int getCompliance();

    /**
     * Adds a warning.
     *
     * @param code   Warning code.
     * @param source Warning text.
     * @throws Exception If an error occurs
     */
    void addWarning(int code, String source) throws Exception;

    /**
     * Gets the number of pages.
     *
     * @return The number of pages.
     */
    int getPageCount();

    /**
     * Sets the header footer.
     *
     * @param value The header footer.
     * @throws Exception If an error occurs
     */
    void setHeaderFooter(HeaderFooter value) throws Exception;

    /**
     * Writes the node.
     *
     * @param node The node.
     * @throws Exception If an error occurs
     */
    void writeNode(AttributeSet2 node, boolean justContent) throws Exception;

    /**
     * Attaches the child.
     *
     * @param child The child.
     * @param props Properties.
     * @throws Exception If an error occurs
     */
    void attachChild(ExportContext2 child, RunProperties props) throws Exception;

    /**
     * Gets the base URI.
     *
     * @return The base URI.
     */
    String getBaseUri();

    /**
     * Gets the name of the source.
     *
     * @return The name of the source.
     */
    String getSourceName();
}
