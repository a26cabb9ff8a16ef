/*
 * Reads a hyperlink from a child record and, when finishing, stores it in the sheet's comment map
 * under version, but only if one was read.
 */
package com.belvovio.editor.internal.shapes;

class  TypeElevenRecord extends ElementReader {

    @Override
    void skipChildRecord(CodedReader r, BinaryToken h) {
        hyperlink = new HyperlinkInfo2();
        hyperlink.readRecord(r);
    }

    @Override
    void finish(WorkbookLoader2 parseContext, SheetReader sheet) {
        if (hyperlink != null) {
            sheet.commentsById.put(version, hyperlink);
        }
    }

    private HyperlinkInfo2 hyperlink = null;
}
