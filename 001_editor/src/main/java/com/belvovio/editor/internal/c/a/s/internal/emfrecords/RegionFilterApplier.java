/*
 * Rebuilds the record in record[0] as a RegionRecord2 from a 32-bit data size and a region mode
 * taken as unsigned. When the size, read as unsigned, is not zero, the region data is parsed by
 * ChunkReader.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.emf.records3.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionRecord2;

public class RegionFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        BinaryReader2 reader = new BinaryReader2(stream);
        RegionRecord2 r = new RegionRecord2(record[0]);
        r.setRgnDataSize(reader.readInt32());
        r.setRegionMode(reader.readInt32() & 0xFFFFFFFFL);
        if ((r.getRgnDataSize() & 0xFFFFFFFFL) > 0) {
            // The start position lets the check below compare the bytes actually consumed with the
            // declared size; with size 32 at position 100, parsing must stop at 132 or
            // InvalidDataException is thrown.
            long pos = reader.getBaseStream().getPosition();
            r.setRgnData((EmfRegion)new ChunkReader().read(reader));
            // the region data must take exactly the declared number of bytes
            if ((int)(reader.getBaseStream().getPosition() - pos) != (r.getRgnDataSize() & 0xFFFFFFFFL)) throw new InvalidDataException();
        }
        record[0] = r;      
        return true;
    }
}
