/*
 * Picks the image loader that recognises a seekable stream and, through findCodecInfo, turns that
 * loader into a decoder. findCodec first takes a registry-wide lock and then the stream's sync
 * root. It rewinds file-backed streams, wraps the stream in a StreamContainer2 and asks each
 * registered loader in turn whether it can decode, rewinding before every probe. Whether or not a
 * loader matches, the container is rewound and disposed afterwards, and its cached SafeStream is
 * released when reuseExisting is set and the container does not own the stream.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.loading.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.loading.ImageLoader;
import com.belvovio.editor.internal.c.a.s.internal.tiff.TiffLoader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ImageCodecRegistry {

    /**
     * The loaders that findCodec probes; the list is filled once in the static initializer and the
     * shown code never changes it, so it holds only the TIFF loader.
     */
    private static final List<ImageLoader> codecs;

    static {
        codecs = new List<ImageLoader>();
        codecs.add(new TiffLoader2());
    }

    /**
     * findCodec holds this for the whole lookup, before it takes the per-stream lock, so only one
     * lookup runs at a time in the process.
     */
    private static Object lock = new Object();

    public ImageCodecRegistry() {
    }

    /**
     * Finds the first suitable codec for the specified stream.
     *
     * @param sourceStream The stream.
     * @return Codec for the stream.
     */
    static ImageLoader findCodec(SeekableStream sourceStream, PageState pageState, boolean reuseExisting) {
        synchronized (lock) {
            synchronized (SafeStream.resolveSyncRoot(sourceStream, new Object())) {
                SafeStream[] outputSafeStream = new SafeStream[]{null};
                boolean ownerFound = SafeStream.findOwner(sourceStream, outputSafeStream);
                final SafeStream owner = outputSafeStream[0];

                // The stream is rewound only when its owner wraps a live FileStream2; other
                // streams keep their current position.
                if (ownerFound && TypeHelper.isInstance(owner.getBaseStream(), FileStream2.class) && !owner.isDisposed()) {
                    sourceStream.setPosition(0);
                }

                StreamContainer2 cs = new StreamContainer2(sourceStream);

                try {
                    // The walk goes from the last entry to the first, so a loader added later
                    // would be probed ahead of earlier ones.
                    for (int n = ImageCodecRegistry.codecs.size() - 1; n >= 0; n--) {
                        ImageLoader codec = ImageCodecRegistry.codecs.get_Item(n);
                        synchronized (cs.getSyncRoot()) {
                            // A canDecode call may advance the container, so rewinding gives each
                            // loader the data from its start.
                            cs.rewind();
                            if (codec.canDecode(cs, pageState)) {
                                return codec;
                            }
                        }
                    }
                } finally {
                    synchronized (cs.getSyncRoot()) {
                        // This runs on both the match and the no-match path, because a return
                        // inside try still enters finally; the cache release happens only for a
                        // non-owning container when reuse was requested.
                        if (!cs.getOwnsStream()) {
                            if (reuseExisting) {
                                SafeStream[] outputSafeStream2 = new SafeStream[]{null};
                                ownerFound = SafeStream.findOwner(cs, outputSafeStream2);
                                final SafeStream csOwner = outputSafeStream2[0];

                                if (ownerFound) {
                                    StreamCache.getInstance().release(csOwner);
                                }
                            }
                        }
                    }

                    cs.rewind();
                    cs.dispose();
                }
            }
            // Reached only when no loader accepts the stream.
            return null;
        }
    }

    /**
     * Finds the first suitable codec information for the specified stream.
     *
     * @param sourceStream The stream.
     * @return Codec information for the stream.
     */
    static FontParser findCodecInfo(SeekableStream sourceStream, PageState pageState, boolean reuseExisting) {
        // The result stays null when no loader matched; otherwise it is a decoder made by the
        // matched loader's createDecoder.
        FontParser codecInfo = null;
        ImageLoader codec = findCodec(sourceStream, pageState, reuseExisting);
        if (codec != null) {
            codecInfo = codec.createDecoder();
        }

        return codecInfo;
    }
}
