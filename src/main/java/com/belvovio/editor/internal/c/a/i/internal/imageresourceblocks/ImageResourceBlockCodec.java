/*
 * Serializes image resource blocks to one byte array and parses them back. Writing runs every
 * block through writeBlock, which emits the signature, id, padded name and padded data in that
 * order via ImageResourceIo. Reading repeats readBlock, which consumes the same fields in the same
 * order, until the stream is used up. Both directions use an in-memory stream whose absolute
 * position drives the padding, so a block's bytes depend on where it starts.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

public final class ImageResourceBlockCodec {

    private ImageResourceBlockCodec() {
    }

    public static byte[] serializeBlocks(IGenericEnumerable<ImageResourceBlock> blocks) {
        if (blocks == null) {
            throw new ArgumentNullException("blocks");
        }

        MemoryStream memoryStream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            try {
                Iterator<ImageResourceBlock> iterator = blocks.iterator();
                try {
                    while (iterator.hasNext()) {
                        writeBlock(writer, iterator.next());
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                // The array is taken inside the try block. The return value is evaluated before
                // the finally blocks dispose the writer and the stream, so it is captured while
                // both are still open.
                return memoryStream.toArray();
            } finally {
                writer.dispose();
            }
        } finally {
            memoryStream.dispose();
        }
    }

    public static byte[] serializeBlock(ImageResourceBlock block) {
        if (block == null) {
            throw new ArgumentNullException("block");
        }

        // A single block goes through the same path as a list, so its bytes match that block when
        // it is written first in a longer sequence.
        return serializeBlocks(ArrayHelper2.toEnumerable(new ImageResourceBlock[]{block}));
    }

    public static List<ImageResourceBlock> parseBlocks(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            BinaryReader2 reader = new BinaryReader2(memoryStream);
            try {
                return readBlocks(reader);
            } finally {
                reader.dispose();
            }
        } finally {
            memoryStream.dispose();
        }
    }

    private static void writeBlock(BinaryWriter writer, ImageResourceBlock block) {
        ImageResourceIo.writeSignature(writer);
        ImageResourceIo.writeId(writer, block.getId());
        ImageResourceIo.writeName(writer, block.getName());
        ImageResourceIo.writeData(writer, block.getData());
    }

    private static List<ImageResourceBlock> readBlocks(BinaryReader2 reader) {
        List<ImageResourceBlock> blocks = new List<ImageResourceBlock>();
        // Reading stops once the position reaches the length, so empty input gives an empty list,
        // and blocks come back in the order they were written.
        while (reader.getStream().getPosition() < reader.getStream().getLength()) {
            blocks.addItem(readBlock(reader));
        }

        return blocks;
    }

    private static ImageResourceBlock readBlock(BinaryReader2 reader) {
        // Fields are read in the same order writeBlock writes them, so a change to one side needs
        // the same change on the other.
        ImageResourceIo.checkSignature(reader);

        short id = ImageResourceIo.readId(reader);
        String name = ImageResourceIo.readName(reader);
        byte[] data = ImageResourceIo.readData(reader);

        return new ImageResourceBlock(id, name, data);
    }
}
