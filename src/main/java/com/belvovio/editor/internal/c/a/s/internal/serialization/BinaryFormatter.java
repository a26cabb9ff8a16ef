/*
 * Reads and writes object graphs in a binary stream format. serialize writes a fixed header and
 * hands the graph to an ObjectWriter. deserialize checks the stream, reads the same header, then
 * reads one block-type byte and passes it with the reader to an ObjectReader, which returns the
 * root object. Both ObjectReader and ObjectWriter are built with this formatter, whose getters
 * expose the binder, the surrogate selector and the object map.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.serialization3.ISurrogateSelector;
import com.belvovio.editor.internal.c.a.s.internal.serialization3.ImagePlacement2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;

final public class BinaryFormatter {
    private int majorVersion;
    private ImagePlacement2 binder;
    private int objectCount;
    private ISurrogateSelector context;
    private StreamingContext2 objectMap;
    private int minorVersion;
    /**
     * Each new formatter copies this static selector into its context field at construction.
     */
    private static ISurrogateSelector defaultContext;
    public BinaryFormatter()
    {
        this.objectCount = 0;
        this.objectMap = new StreamingContext2();
        this.majorVersion = 1;
        this.minorVersion = 3;
        this.context = getDefaultContext();
        this.objectMap = new StreamingContext2(255);
    }
    static ISurrogateSelector getDefaultContext()
    {
        return defaultContext;
    }
    public int getObjectCount()
    {
        return this.objectCount;
    }
    public ImagePlacement2 getBinder()
    {
        return this.binder;
    }
    public StreamingContext2 getObjectMap()
    {
        return this.objectMap;
    }
    public ISurrogateSelector getContext()
    {
        return this.context;
    }
    public int getMajorVersion()
    {
        return this.majorVersion;
    }
    public Object deserialize(SeekableStream serializationStream)
    {
        return readObject(serializationStream, null);
    }
    private Object readObject(SeekableStream serializationStream, Object graph)
    {
        if (serializationStream == null)
            throw new ArgumentNullException("serializationStream");

        // Only a seekable stream can report an empty length up front; any other stream goes on to
        // the header read.
        if (serializationStream.canSeek() && (serializationStream.getLength() == 0L))
            throw new SerializationException("serializationStream supports seeking, but its length is 0");

        BinaryReader2 reader = new BinaryReader2(serializationStream);
        // The one-element array lets readHeader hand back a flag, which is true when the header's
        // second integer is 2.
        boolean[] hasHeader = new boolean[] { false };
        readHeader(reader, hasHeader);
        boolean skipUntilEndOfObject = hasHeader[0];

        Object retVal = null;

        // The byte after the header selects how the body starts; codes 21 and 22 are rejected with
        // NotImplementedException before any body is read.
        byte blockType = (((byte)reader.readByte()));

        if (blockType == 21)
        {

            throw new NotImplementedException();

        }
        else
        {
            if (blockType == 22)
            {

                throw new NotImplementedException();

            }
        }
        ObjectReader objRead = new ObjectReader(this);
        {
            // read returns the root through tempVar and a reference array through tempVar2, and
            // only the root is kept.
            final Object[] tempVar = new Object[] { retVal };
            final Object[][] tempVar2 = new Object[][] { null };
            objRead.read(blockType, reader, skipUntilEndOfObject, tempVar, tempVar2);
            retVal = tempVar[0];
            Object[] refObjects = tempVar2[0];
        }
        // A non-null graph is rejected after reading; deserialize always passes null.
        if (graph != null)
        {

            throw new NotImplementedException();

        }
        return retVal;
    }
    public void serialize(SeekableStream serializationStream, Object graph)
    {
        this.serializeWithOptions(serializationStream, graph, null);
    }
    public void serializeWithOptions(SeekableStream serializationStream, Object graph, Object[] options)
    {
        if (serializationStream == null)
            throw new ArgumentNullException("serializationStream");

        BinaryWriter writer = new BinaryWriter(serializationStream);
        // The header's flag records whether options were given, and readHeader later turns it into
        // skipUntilEndOfObject.
        writeHeader(writer, options != null);

        ObjectWriter objectWriter = new ObjectWriter(this);
        objectWriter.writeGraph(writer, graph, options);
        // Flushing pushes buffered bytes to the stream before returning.
        writer.flush();
    }
    /**
     * Writes one zero byte and four integers: 1, then 2 or -1 depending on hasHeader, then 1 and
     * 0; readHeader must read the same sizes in the same order.
     */
    private void writeHeader(BinaryWriter writer, boolean hasHeader)
    {
        writer.writeByte((byte) 0);

        writer.writeInt(1);
        if (hasHeader)
            writer.writeInt(2);
        else
            writer.writeInt(-1);
        writer.writeInt(1);
        writer.writeInt(0);
    }
    private void readHeader(BinaryReader2 reader, boolean[] hasHeader)
    {
        // Only the second integer is inspected; the byte and the other integers are read just to
        // advance the stream.
        reader.readByte();
        reader.readInt();
        hasHeader[0] = reader.readInt() == 2;
        reader.readInt();
        reader.readInt();
    }
}
