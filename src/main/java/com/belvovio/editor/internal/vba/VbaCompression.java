/*
 * Converts between raw bytes and a compressed container of chunks. decompress parses bytes into a
 * VbaStorageContainer and then joins the output of every chunk: the tokens of compressed chunks
 * write themselves, and uncompressed chunks copy their data. compress splits the input into
 * 4096-byte chunks and turns each one into a single ModuleRecord of flag groups, built by a greedy
 * longest-match search. It then writes the container with version 1. The low 12 bits of a chunk
 * header carry the compressed size minus one, as counted by compressChunk.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class VbaCompression {
    public static byte[] decompress(byte[] compressed) {
        // Null is rejected here; checks on the content are left to parsing and serialize.
        if (compressed == null)
            throw new ArgumentNullException();

        VbaStorageContainer container = parseContainer(compressed);
        return serialize(container);
    }

    public static byte[] compress(byte[] data) {
        // Empty input is rejected with the same exception as null, so compress never builds a
        // container with zero chunks.
        if (data == null || data.length == 0)
            throw new ArgumentNullException();

        VbaStorageContainer container = new VbaStorageContainer();
        container.setVersion((byte) 1);

        List<ByteArrayHolder> chunks = splitChunks(data);
        Iterator<ByteArrayHolder> iterator = chunks.iterator();
        try {
            while (iterator.hasNext()) {
                // Chunks are compressed independently, so a match never reaches back into an
                // earlier chunk.
                ModuleRecord record = compressChunk(iterator.next());
                container.getRecords().addItem(record);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        MemoryStream2 memory = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(memory);
            try {
                container.writeTo(writer);
                // The array is taken before the finally blocks dispose the writer and the stream.
                return memory.toArray();
            } finally {
                if (writer != null)
                    writer.dispose();
            }
        } finally {
            if (memory != null)
                memory.dispose();
        }
    }

    private static ModuleRecord compressChunk(ByteArrayHolder chunk) {
        List<FlagListRecord> flagItems = new List<FlagListRecord>();
        // index counts the output bytes of this chunk: one flag byte per group, one per token, and
        // one more for each copy token.
        int index = 0;
        int offset = 0;
        // Each outer pass builds one flag group of at most eight tokens.
        while (offset < chunk.getBytes().length) {
            FlagListRecord block = new FlagListRecord();
            index++; // for flag byte

            for (int i = 0; i < 8 && offset < chunk.getBytes().length; i++) {
                // Getting the next token
                int[] refOffset2 = new int[]{offset};
                CompressedToken token = nextToken(chunk.getBytes(), refOffset2);
                offset = refOffset2[0];
                index++; // for single token

                if (TypeHelper.isInstance2(token, Decompressor.class)) {
                    // Bit i of the flag byte marks the token at position i as a copy token, and
                    // literals leave their bit clear; a group of literal, copy, literal, for
                    // example, has flags 0x02.
                    block.setFlags((byte) (TypeHelper.toInt(Byte.valueOf(block.getFlags()), 6)
                            | TypeHelper.toInt(Byte.valueOf((byte) (1 << i)), 6)));
                    index++; // copy token takes two bytes
                }

                block.getItems().addItem(token);
            }

            flagItems.addItem(block);
        }

        ModuleRecord result = new ModuleRecord();
        BitFieldRecord header = new BitFieldRecord();
        result.setHeader(header);

        // High byte 1 marks the chunk as compressed; serialize and ModuleRecord.readFrom both test
        // for this value.
        header.setHigh((byte) 1);
        header.setFlags((byte) 3);
        // Stored as the counted size minus one; a chunk of three distinct bytes gives index 1 + 3
        // = 4, so low12 is 3.
        header.setLow12(TypeHelper.toUnsignedLong(Integer.valueOf(index - 1), 9));

        // The body is created with the compressed flag set and takes the flag groups directly
        // instead of reading them.
        VbaDirStream body = new VbaDirStream(header.getLow12(),true);
        result.setBody(body);
        body.setRecords(flagItems);

        return result;
    }

    private static CompressedToken nextToken(byte[] buffer, int[] refIndex) {
        int foundLength = 0;
        int foundOffset = 0;

        // Every earlier position in the chunk is tried as a match start, nearest first.
        for (int off = refIndex[0] - 1; off >= 0; off--) {
            int pos = refIndex[0];
            int length = 0;
            int index = off;
            // A match may run on into the bytes it is comparing against, which allows overlapping
            // runs; it stops at the end of the buffer.
            while (pos < buffer.length
                    && TypeHelper.toInt(Byte.valueOf(buffer[pos]), 6) == TypeHelper.toInt(Byte.valueOf(buffer[index]), 6)) {
                pos++;
                index++;
                length++;
            }

            // Strict greater-than keeps the nearest start among matches of equal length.
            if (length > foundLength) {
                foundOffset = off;
                foundLength = length;
            }
        }

        // For example, in "abcabc" at position 3 only start 0 matches, with length 3, so a copy
        // token with distance 3 is made.
        if (foundLength >= 3) // found match and length>=3
        {
            Decompressor result = new Decompressor();
            // encodeMatch receives the length, the distance back and the current position, and its
            // return value is used as the number of input bytes consumed.
            int matchLength = result.encodeMatch(foundLength, refIndex[0] - foundOffset, refIndex[0]);
            refIndex[0] += matchLength;
            return result;
        } else {
            FlagRecord literal = new FlagRecord();
            // Matches shorter than three bytes give one literal byte, and the position advances by
            // one.
            literal.setFlag(buffer[refIndex[0]]);
            refIndex[0]++;
            return literal;
        }
    }

    private static List<ByteArrayHolder> splitChunks(byte[] data) {
        List<ByteArrayHolder> chunks = new List<ByteArrayHolder>();
        for (int offset = 0; offset < data.length; ) {
            int chunkSize;
            // For example, 10000 bytes split into chunks of 4096, 4096 and 1808; the last chunk
            // takes whatever remains.
            if (offset + 4096 >= data.length)
                chunkSize = data.length - offset;
            else
                chunkSize = 4096;

            byte[] bytes = new byte[chunkSize];
            BufferCopy.copyChecked(ArrayHelper2.wrap(data), offset, ArrayHelper2.wrap(bytes), 0, chunkSize);
            chunks.addItem(new ByteArrayHolder(bytes));
            offset += chunkSize;
        }

        return chunks;
    }

    private static byte[] serialize(VbaStorageContainer version) {
        // A container with no chunks cannot be serialized and throws.
        if (version.getRecords().size() == 0)
            throw new InvalidOperationException();

        MemoryStream2 memory = new MemoryStream2();
        try {
            Iterator<ModuleRecord> iterator = version.getRecords().iterator();
            try {
                while (iterator.hasNext()) {
                    ModuleRecord record = iterator.next();
                    MemoryStream2 rawMemory = new MemoryStream2();
                    try {
                        BinaryWriter rawWriter = new BinaryWriter(rawMemory);
                        try {
                            // Compressed chunks are expanded by writing their tokens; any other
                            // chunk copies its body data as is.
                            if (TypeHelper.toInt(Byte.valueOf(record.getHeader().getHigh()), 6) == 0x01) // compressed
                            {
                                // A compressed chunk must contain at least one flag group.
                                if (record.getBody().getRecords().size() == 0)
                                    throw new InvalidOperationException();

                                Iterator<FlagListRecord> itemIterator = record.getBody().getRecords().iterator();
                                try {
                                    while (itemIterator.hasNext()) {
                                        Iterator<CompressedToken> tokenIterator = itemIterator.next().getItems().iterator();
                                        try {
                                            while (tokenIterator.hasNext()) {
                                                tokenIterator.next().write(rawWriter);
                                            }
                                        } finally {
                                            if (TypeHelper.isInstance(tokenIterator, IDisposable.class))
                                                ((IDisposable) tokenIterator).dispose();
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isInstance(itemIterator, IDisposable.class))
                                        ((IDisposable) itemIterator).dispose();
                                }
                            } else {
                                rawWriter.writeBytes(record.getBody().getData());
                            }
                        } finally {
                            if (rawWriter != null)
                                rawWriter.dispose();
                        }
                        // Each chunk's output is buffered on its own and then appended to the
                        // shared stream in chunk order.
                        byte[] buffer = rawMemory.getBuffer();
                        memory.write(buffer, 0, buffer.length);
                    } finally {
                        if (rawMemory != null)
                            rawMemory.dispose();
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }

            return memory.getBuffer();
        } finally {
            if (memory != null)
                memory.dispose();
        }
    }

    private static VbaStorageContainer parseContainer(byte[] data) {
        {
            MemoryStream2 memoryStream = new MemoryStream2(data);
            try {
                {
                    BinaryReader2 binaryReader = new BinaryReader2(memoryStream);
                    try {
                        VbaStorageContainer vbaStorageContainer = new VbaStorageContainer();
                        // Reading the container reads its version byte and then chunks until the
                        // data ends.
                        vbaStorageContainer.readFrom(binaryReader);
                        return vbaStorageContainer;
                    } finally {
                        if (binaryReader != null)
                            binaryReader.dispose();
                    }
                }
            } finally {
                if (memoryStream != null)
                    memoryStream.dispose();
            }
        }
    }
}
