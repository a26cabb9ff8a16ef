package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A record whose concrete child class is chosen from the type in the next record header. The child
 * then reads that whole record.
 */
public abstract class WrappedRecord extends BaseXmlWriter {

    // Inner child of given type
    private BaseXmlWriter child;

    /**
     * inner child of any type.
     *
     * @return the com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter
     */
    public BaseXmlWriter getChild() {
        return child;
    }

    /**
     * Sets the child.
     *
     * @param value
     *        the new child(.)
     */
    public void setChild(BaseXmlWriter value) {
        child = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int type = peekRecordType(reader);
        initChildByType(type);
        // initChildByType must have set a child; otherwise getChild() returns null here.
        getChild().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // If no child was ever set, nothing is written.
        if (getChild() != null) {
            getChild().writeValue(writer);
        }
    }

    /**
     * Inits the child by type.
     *
     * @param type
     *        the type
     */
    protected abstract void initChildByType(int type);

    /**
     * Reads the 8-byte header to get the type, then rewinds by 8. This leaves the stream position
     * unchanged and requires a seekable stream.
     */
    private static int peekRecordType(BinaryReader2 reader) {
        // Read record header
        RecordHeader header = new RecordHeader();
        header.writeValue(reader);

        // Move backward to include header again in data
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 8);

        return header.getType();
    }
}
