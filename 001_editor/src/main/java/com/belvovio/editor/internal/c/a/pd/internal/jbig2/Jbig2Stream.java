/*
 * Exposes a decoded JBIG2 page as a byte source. The constructor fully decodes the image stream,
 * using an optional global stream as the parent reader for shared segments. The page bitmap bytes
 * are then wrapped in a memory stream that readByte and peekByte read inverted. When no page
 * information segment exists, memoryStream stays null and those reads cannot be used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Jbig2Stream implements Disposable
{
    private Jbig2Reader reader = null;
    private MemoryStream2 memoryStream;
    
    public Jbig2Stream(Stream stream, Stream globalStream)
    {
        Jbig2Reader global = null;
        if (globalStream != null)
            global = new Jbig2Reader(globalStream, null);
        reader = new Jbig2Reader(stream, global);
        if (reader.getEmbeddedData() != null)
            memoryStream = new MemoryStream2(reader.getEmbeddedData());
    }
    void writeLine(String line)
    {
        reader.getPageInfo().writeLine(line);
    }
    public static final int END_OF_STREAM = -1;
    public int readByte()
    {
        int data = memoryStream.readByte();
        // the byte is returned inverted; a byte read at the end of the data yields END_OF_STREAM
        int result = (data != END_OF_STREAM) && (!(memoryStream.getPosition() >= memoryStream.getLength())) ? ~data & 0xFF : END_OF_STREAM;
        return (result);
    }
    /**
     * Reads the next byte, then restores the saved position, so repeated calls return the same
     * value.
     */
    public int peekByte()
    {
        long savedPos = memoryStream.getPosition();
        int data = this.readByte();
        memoryStream.setPosition(savedPos);
        return data;
    }
    @Override
    public void dispose()
    {
        if (memoryStream != null)
            memoryStream.dispose();
        memoryStream = null;
    }
}
