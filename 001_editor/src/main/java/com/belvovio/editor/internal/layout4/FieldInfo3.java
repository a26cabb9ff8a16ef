/*
 * Contract for a field in the document: its paragraph, level, page and sequence numbers, outline
 * title and label range, plus bookmark insertion; most methods may throw.
 */
package com.belvovio.editor.internal.layout4;

interface FieldInfo3
{
    DocumentRange insertBookmark(String name) throws Exception;
    int getLevel();
    boolean getOmitPageNumber() throws Exception;
    Paragraph getParagraph() throws Exception;
    String getDocumentOutlineTitle() throws Exception;
    DocumentRange getLabelRange() throws Exception;
    boolean isInFieldCode() throws Exception;
    boolean hasBookmark();
    int getSequenceValue(String sequenceName) throws Exception;
    int getPageNumber() throws Exception;
}
