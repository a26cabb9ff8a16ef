/*
 * Turns resource blocks into one contiguous byte array and back. Each block is written as
 * signature, identifier, name and data through ResourceBlockIO, whose writers pad name and data to
 * an even stream position. Reading performs the same four steps in the same order, so writeBlock
 * and readBlock must stay in step. All blocks share one stream, so padding depends on each block's
 * position in the whole array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;

/**
 * Provides methods for reading and writing of {@link ResourceBlock} objects.
 */
public final class ResourceBlockSerializer {
    private ResourceBlockSerializer() {
    }

    /**
     * Serializes the <see cref="ResourceBlock"/> objects into a byte array.
     * 
     * @param blocks The resource blocks to serialize.
     * @return A byte array of serialized data.
     */
    public static byte[] serialize(Iterable<ResourceBlock> blocks) {
        if (blocks == null) {
            throw new ArgumentNullException("blocks");
        }

        MemoryStream2 ms = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(ms);
            try {
                Iterator<ResourceBlock> iterator = blocks.iterator();
                try {
                    while (iterator.hasNext()) {
                        ResourceBlock block = iterator.next();
                        writeBlock(writer, block);
                    }
                } finally {
                    if (TypeHelper.isType(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // The array is taken inside the try, before the finally blocks dispose the writer
                // and then the stream.
                return ms.toArray();
            } finally {
                writer.dispose();
            }
        } finally {
            ms.dispose();
        }
    }

    /**
     * Serializes the resource block into a byte array.
     * 
     * @param block The resource block to serialize.
     * @return A byte array of a serialized data.
     */
    public static byte[] serialize(ResourceBlock block) {
        if (block == null) {
            throw new ArgumentNullException("block");
        }

        // Wrapping the block in a one-element array gives output identical to serializing a list
        // holding only that block.
        return serialize(ArrayUtils.asIterable(new ResourceBlock[]{block}));
    }

    /**
     * Deserializes the bytes and returns the resource blocks.
     * 
     * @param bytes The bytes.
     * @return The deserialized resource blocks.
     */
    public static ObjectList<ResourceBlock> deserialize(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        MemoryStream2 ms = new MemoryStream2(bytes);
        try {
            BinaryReader2 reader = new BinaryReader2(ms);
            try {
                // Disposal runs whether readBlocks returns or throws, the reader first and then
                // the stream.
                return readBlocks(reader);
            } finally {
                reader.dispose();
            }
        } finally {
            ms.dispose();
        }
    }

    private static void writeBlock(BinaryWriter writer, ResourceBlock block) {
        // This order is the layout readBlock expects; changing it alone makes deserialize misread
        // the bytes.
        ResourceBlockIO.writeSignature(writer);
        ResourceBlockIO.writeBlockId(writer, block.getBlockId());
        ResourceBlockIO.writeName(writer, block.getName());
        ResourceBlockIO.writeData(writer, block.getData());
    }

    private static ObjectList<ResourceBlock> readBlocks(BinaryReader2 reader) {
        ObjectList<ResourceBlock> blocks = new ObjectList<ResourceBlock>();
        // Reading stops only at the stream's end, so an empty array gives an empty list, and
        // leftover bytes that do not start with the signature make readSignature throw.
        while (reader.getStream().getPosition() < reader.getStream().getLength()) {
            blocks.addItem(readBlock(reader));
        }

        return blocks;
    }

    private static ResourceBlock readBlock(BinaryReader2 reader) {
        ResourceBlockIO.readSignature(reader);
        // Java evaluates arguments left to right, so identifier, name and data are read in stream
        // order. The constructor then rejects identifiers below 1000 or above 10000, which makes
        // deserialize throw.
        return new ResourceBlock(ResourceBlockIO.readBlockId(reader), ResourceBlockIO.readName(reader), ResourceBlockIO.readData(reader));
    }
}
