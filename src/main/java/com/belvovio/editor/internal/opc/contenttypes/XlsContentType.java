package com.belvovio.editor.internal.opc.contenttypes;

/**
 * Represents XLS content type.
 */
public class XlsContentType extends OleObjectTypeBase {
    
    /**
     * [ro] The content type.
     * @return ContentType.
     */
    @Override
    public String getContentType() {
        // The binary spreadsheet MIME type. No schema or relationship type is overridden here.
        return "application/vnd.ms-excel";
    }
}
