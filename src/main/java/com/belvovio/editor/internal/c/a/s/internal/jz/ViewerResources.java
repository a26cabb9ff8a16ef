/*
 * Loads three embedded resources lazily and caches each in a static array for the life of the
 * class. Each getter checks for null, takes its own lock and checks again, so a resource is read
 * at most once even when threads race, and the three caches never wait on one another. The viewer
 * data is also decoded and trimmed; the other two are returned exactly as read.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams.CompressionUtils;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceLoader;

/**
 * Embedded viewer helper resources.
 */
public class ViewerResources {

    /**
     * Stays null until the first successful getViewerSwf call; if loading throws, it stays null
     * and the next call tries again.
     */
    private static byte[] viewerSwfData;
    private static final Object viewerLock = new Object();
    private static byte[] pageAbcData;
    private static final Object pageAbcLock = new Object();
    private static byte[] documentDescriptorData;
    private static final Object documentDescriptorLock = new Object();

    /**
     * Gets the viewer SWF data.
     */
    public static byte[] getViewerSwf() {
        // The unlocked check lets every call after the first load return without taking the lock.
        if (viewerSwfData == null) {
            synchronized (viewerLock) {
                if (viewerSwfData == null) {
                    SeekableStream stream = ResourceLoader.loadResource("/Aspose/Foundation/Resources/Viewer.swf");
                    try {
                        MemoryStream2 target = new MemoryStream2();
                        try {
                            BinaryWriter writer = new BinaryWriter(target);
                            try {
                                int fileStart = 8;
                                int headerEnd = 38;
                                byte[] swfHeader = new byte[8];
                                // The first 8 bytes are copied as they are; everything after them
                                // is passed through CompressionUtils.decodeBytes and appended.
                                stream.read(swfHeader, 0, 8);
                                writer.writeBytes(swfHeader);
                                writer.writeBytes(CompressionUtils.decodeBytes(ArgumentGuard.readBytes(stream, (int)(stream.getLength() - 8)), 0, 1));
                                // The cached array is the decoded image from offset 38 up to 4
                                // bytes before its end; for a 1000-byte image that is 958 bytes
                                // covering offsets 38 to 995.
                                writer.getOutput().setPosition(38);
                                viewerSwfData = ArgumentGuard.readBytes(target, (int)(target.getLength() - 42));
                            } finally {
                                // The writer, the memory stream and the resource stream are
                                // disposed innermost first, whether or not decoding throws.
                                if (writer != null) {
                                    writer.dispose();
                                }
                            }
                        } finally {
                            if (target != null) {
                                target.dispose();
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

        return viewerSwfData;
    }

    /**
     * Gets the data for the page bytecode.
     */
    public static byte[] getPageAbcData() {
        if (pageAbcData == null) {
            synchronized (pageAbcLock) {
                if (pageAbcData == null) {
                    SeekableStream stream = ResourceLoader.loadResource("/Aspose/Foundation/Resources/PageAbcData.bin");
                    try {
                        // The whole resource is cached as read, with no header handling or
                        // decoding.
                        pageAbcData = ArgumentGuard.readToEnd(stream);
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

    /**
     * Gets the data for the document descriptor bytecode.
     */
    public static byte[] getDocumentDescriptorAbcData() {
        if (documentDescriptorData == null) {
            synchronized (documentDescriptorLock) {
                if (documentDescriptorData == null) {
                    SeekableStream stream = ResourceLoader.loadResource("/Aspose/Foundation/Resources/DocumentDescriptorAbcData.bin");
                    try {
                        // Same pattern as the page data, guarded by its own lock.
                        documentDescriptorData = ArgumentGuard.readToEnd(stream);
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }
        }

        return documentDescriptorData;
    }
}
