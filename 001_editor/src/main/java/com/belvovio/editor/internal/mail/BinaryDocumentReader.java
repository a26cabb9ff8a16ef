/*
 * Reads a binary document from a stream. The constructor decodes a version from a ChecksumEntry,
 * wraps the stream in a BinaryReader2 and builds a DocumentIndex, which calls back into
 * readHeader, readIdLists, readIdMap and readEntries in that order. Stored ids become byte
 * addresses by multiplying by 256 within 32 bits, and the reader seeks there before parsing each
 * table. The reader owns the wrapped stream and closes it on dispose.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class BinaryDocumentReader implements IDisposable
{
    private BinaryReader2 stream;
    private DocumentIndex index;
    /**
     * Set by readIdMap and read by DocumentIndex to find the data blocks; it holds the entries of
     * the last name table that loaded without an exception.
     */
    List<IndexEntry> blockEntries;
    private int depth;
    private int version;
    private Object key = new ChecksumEntry();

    BinaryDocumentReader(Stream storage, ChecksumEntry id)
    {
        if (storage == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        // One-slot array used as an out parameter, so decodeChecked can hand back key bytes
        // alongside the version it returns.
        byte[][] keyRef = new byte[][]{ null };
        version = ChecksumEntry.decodeChecked(id, keyRef);
        byte[] keyBytes = keyRef[0];
        key = id;
        // Must come last: open builds the index, which reads from the stream at once.
        open(storage);
    }

    final DocumentIndex getIndex()
    {
        return index;
    }

    final PropertyMaps readHeader()
    {
        byte[] tmp = stream.read(6);
        HeaderRecord rec = new HeaderRecord(tmp, 0);
        byte[] data;
        // Lengths under 100000 are read as given, e.g. 512 reads 512 bytes; larger values fall
        // back to a count equal to the whole base stream's length.
        if (rec.getValue() < 100000)
        {
            data = stream.read(rec.getValue());
        }
        else
        {
             long baseLength = stream.getBaseStream().getLength();
            data = stream.read((int)baseLength);
        }
        return new PropertyMaps(data);
    }

    final List<List<Long>> readIdLists(IGenericEnumerable<Long> ids)
    {
        List<List<Long>> docList = new List<List<Long>>(2);
        docList.addItem(new List<Long>());
        docList.addItem(new List<Long>());
        for (long pos : ids)
        {
             // Keeps the low 32 bits and shifts left 8, so id 3 seeks to byte 768; bits shifted
             // past 32 are dropped.
             long address = ((pos & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL);
            try
            {
                stream.getBaseStream().seek(address, 0);
                new IdListReader(stream).read(stream, docList.get_Item(0), docList.get_Item(1));
            }
            catch (RuntimeException ex)
            {
                DebugLog.logDebug(ex.getMessage());
            }
        }
        return docList;
    }

    final Dictionary<Integer, PropertyKey> readIdMap(IGenericEnumerable<Long> ids)
    {
        Dictionary<Integer, PropertyKey> map = new Dictionary<Integer, PropertyKey>();
        for (long pos : ids)
        {
             long address = ((pos & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL);
            try
            {
                stream.getBaseStream().seek(address, 0);
                NameTableReader reader = new NameTableReader(stream);
                reader.loadNames(stream, map);
                blockEntries = reader.entries;
            }
            catch (RuntimeException ex)
            {
                DebugLog.logDebug(ex.getMessage());
            }
        }
        return map;
    }

    final void readEntries( long rawOffset,
                                   List<ByteBlockBase> blocks)
    {
         // Odd offsets are rounded down to even before scaling, e.g. 7 becomes 6 and seeks to
         // 1536.
         long align = ((rawOffset & 0xFFFFFFFFL) % 2L & 0xFFFFFFFFL) == 0L
                 ? rawOffset : (rawOffset & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL;
        stream.getBaseStream().seek(((align & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL), 0);
        BlockReader reader = new BlockReader(stream);
        for (ByteBlockBase b : reader.blocks)
        {
            blocks.addItem(b);
        }
    }

    private void open(Stream stream)
    {
        // The field must be set before DocumentIndex is created, since its constructor reads
        // through this reader.
        this.stream = new BinaryReader2(stream);
        this.index = new DocumentIndex(this);
        depth = 0;
    }

    @Override
    public final void dispose()
    {
        close(true);
    }

    protected final void close(boolean disposing)
    {
        // The stream is closed only when disposing, but the field is cleared either way, so a
        // second call closes nothing.
        if (disposing)
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        stream = null;
    }
}
