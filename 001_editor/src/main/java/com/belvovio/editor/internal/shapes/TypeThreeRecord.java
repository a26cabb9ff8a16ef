package com.belvovio.editor.internal.shapes;

class TypeThreeRecord extends ElementReader
{
    private ObjectRecordHandler handler = null;

    @Override
    void skipRecordWithStyles(RecordReader reader, RecordHeader header, ParseContext parseContext, StyleContext styleContext)
    {
        // A new handler replaces any earlier one, so only the last record read is registered.
        handler = new ObjectRecordHandler(styleContext, parseContext);
        handler.deserialize(reader, styleContext.encoder);
    }

    @Override
    void finish(ParseContext context, StyleContext styleContext)
    {
        // Registers the handler under the inherited name only if a record was read.
        if (handler != null)
            styleContext.bytesById.put(name, handler);
    }
}
