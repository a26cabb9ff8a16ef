package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.OleStorage;

/**
 * A record kept as one stream of an OLE storage ("\1Ole10Native", "\3OCXNAME", "\3ObjInfo"...):
 * each kind names its stream and writes its content.
 */
abstract class RecordBase2
{
    /**
     * Writes the record as the stream getName() of the storage.
     */
    final void writeTo(OleStorage storage) throws Exception
    {
        ByteStream2 stream = new ByteStream2();
        writeData(new BinaryWriter(stream));
        stream.setPosition(0);
        storage.addStream(getName(), stream);
    }

    /**
     * Writes the content of the record.
     */
    protected abstract void writeData(BinaryWriter writer) throws Exception;

    /**
     * The name of the record's stream.
     */
    protected abstract String getName();
}
