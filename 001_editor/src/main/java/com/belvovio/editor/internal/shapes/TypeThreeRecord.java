/*
 * Reads one object record into an ObjectRecordHandler and, in finish, registers that handler under
 * the element's name in the sheet reader's bytesById map. If no record was read, nothing is
 * stored.
 */
package com.belvovio.editor.internal.shapes;

class TypeThreeRecord extends ElementReader
{
    private ObjectRecordHandler handler = null;

    @Override
    void skipRecordWithStyles(CodedReader reader, BinaryToken header, WorkbookLoader2 parseContext, SheetReader styleContext)
    {
        handler = new ObjectRecordHandler(styleContext, parseContext);
        handler.deserialize(reader, styleContext.encoder);
    }

    @Override
    void finish(WorkbookLoader2 context, SheetReader styleContext)
    {
        if (handler != null)
            styleContext.bytesById.put(name, handler);
    }
}
