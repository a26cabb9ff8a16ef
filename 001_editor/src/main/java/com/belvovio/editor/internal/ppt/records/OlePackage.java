package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Guid;

/**
An OLE package stored in a compound file.
*/
public class OlePackage {
    private OleDirectoryEntry metafile;
    private byte[] clsid = {0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46};

    /**
    Creates a new OLE package.
    */
    public OlePackage() {
        setMetafile(new OleDirectoryEntry());
    }

    /**
    Initializes a new instance of the OlePackage class.

    @param data Data of the container file.
    */
    public OlePackage(byte[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        MemoryStream2 stream = new MemoryStream2(data);
        try {
            read(stream);
        } finally {
            stream.dispose();
        }
    }

    /**
    Gets OLE object representation of underlying metafile.
    */
    public final OleDirectoryEntry getMetafile() {
        return metafile;
    }

    public final void setMetafile(OleDirectoryEntry value) {
        metafile = value;
    }

    /**
    Read OLE object representation from CFB file.

    @param stream Stream of container file.
    */
    public final void read(SeekableStream stream) {
        CompoundFile cfbFile = new CompoundFile(stream);
        StreamEntry oleItem = (StreamEntry) cfbFile.getRootEntry().findEntry("\u0001Ole");

        if (oleItem != null) {
            MemoryStream2 stream2 = new MemoryStream2(oleItem.getData());
            try {
                BinaryReader2 reader = new BinaryReader2(stream2);
                try {
                    metafile = new OleDirectoryEntry(reader);
                } catch (EditorRecordException exception) {
                    metafile = null;
                    MiscUtils.ignoreException(exception);
                } finally {
                    reader.dispose();
                }
            } finally {
                stream2.dispose();
            }
        }
    }

    /**
    Writes OLE object representation to CFB file.

    @param stream Stream of container file.
    */
    public final void write(SeekableStream stream) {
        CompoundFile cfb = new CompoundFile();
        if (getMetafile() != null) {
            MemoryStream2 ms = new MemoryStream2();
            try {
                final BinaryWriter writer = new BinaryWriter(ms);
                try {
                    getMetafile().writeEntry(writer);
                } finally {
                    if (writer != null) writer.dispose();
                }
                ms.flush();
                StreamEntry oleItem = new StreamEntry("\u0001Ole");
                oleItem.write(ms.toArray());
                oleItem.setClsid(Guid.Empty.toByteArray());
                cfb.getRootEntry().addEntry(oleItem);
                cfb.getRootEntry().setClsid(clsid);
            } finally {
                ms.dispose();
            }
        }

        cfb.save(stream);
    }
}
