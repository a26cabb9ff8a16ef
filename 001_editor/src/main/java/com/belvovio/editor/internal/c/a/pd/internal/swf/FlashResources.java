/*
 * Loads three embedded binary resources and caches each one in a static field for the life of the
 * class. Each getter checks its field, takes that resource's own lock, and checks again, so a
 * caller that waited on the lock does not load the resource a second time. The viewer file is
 * rebuilt before caching: its first 8 bytes are kept, the rest is decompressed and appended, and a
 * fixed slice of the joined buffer is stored. The other two resources are cached exactly as read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.format.StreamCompressor;

public class FlashResources {
    /**
     * There is one lock per resource, so the first load of one resource never blocks callers of
     * another.
     */
    private final static Object viewerLock = new Object();
    private final static Object pageAbcLock = new Object();
    private final static Object descriptorAbcLock = new Object();

    /**
     * This stays null until a load finishes. An exception while loading leaves it null, so the
     * next call tries again.
     */
    private static byte[] viewerSwf;
    private static byte[] pageAbcData;
    private static byte[] descriptorAbcData;

    private FlashResources() {
    }

    public static byte[] getViewerSwf() {
        if (viewerSwf == null) {
            synchronized (viewerLock) {
                // This is checked again inside the lock because another caller may have finished
                // the load while this one waited.
                if (viewerSwf == null) {
                    Stream stream = EmbeddedResourceLoader.openResource("/com/belvovio/editor/internal/c/a/pd/internal/foundation/Viewer.swf");
                    try {
                        MemoryStream2 ms = new MemoryStream2();
                        try {
                            BinaryWriter writer = new BinaryWriter(ms);
                            try {
                                byte[] header = new byte[8];
                                // The first 8 bytes are copied unchanged, ahead of the
                                // decompressed part.
                                stream.read(header, 0, header.length);
                                writer.write(header);

                                // This reads everything after the 8 copied bytes; for a 500-byte
                                // resource that is 492 bytes.
                                byte[] body = ConversionUtils2.readBytes(stream, (int) (stream.getLength() - 8));
                                writer.write(StreamCompressor.decompressRange(body, 0, 1));
                                // skip the 8-byte header and the next 30 bytes, and leave out the last 4 bytes
                                writer.getBaseStream().setPosition(8 + 30);

                                // This reads from position 38 up to 4 bytes before the end of the
                                // joined buffer. For example, if decompression yields 1000 bytes,
                                // the buffer holds 1008 and 1008 - 42 = 966 bytes are cached. The
                                // field is assigned only once the slice is complete.
                                viewerSwf = ConversionUtils2.readBytes(ms, (int) (ms.getLength() - (8 + 30 + 4)));
                            } finally {
                                // The writer, the memory stream and the source stream are each
                                // disposed in their own finally block, innermost first, so an
                                // exception while building still reaches all three.
                                if (writer != null) {
                                    writer.dispose();
                                }
                            }
                        } finally {
                            if (ms != null) {
                                ms.dispose();
                            }
                        }
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }
        }
        return viewerSwf;
    }

    public static byte[] getPageAbcData() {
        if (pageAbcData == null) {
            synchronized (pageAbcLock) {
                if (pageAbcData == null) {
                    Stream stream = EmbeddedResourceLoader.openResource("/com/belvovio/editor/internal/c/a/pd/internal/foundation/PageAbcData.bin");
                    try {
                        // The bytes are cached exactly as read, with no header handling.
                        pageAbcData = ConversionUtils2.readBytes(stream);
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }
        }
        return pageAbcData;
    }

    public static byte[] getDescriptorAbcData() {
        if (descriptorAbcData == null) {
            synchronized (descriptorAbcLock) {
                if (descriptorAbcData == null) {
                    Stream stream = EmbeddedResourceLoader.openResource("/com/belvovio/editor/internal/c/a/pd/internal/foundation/DocumentDescriptorAbcData.bin");
                    try {
                        descriptorAbcData = ConversionUtils2.readBytes(stream);
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }
        }
        return descriptorAbcData;
    }
}
