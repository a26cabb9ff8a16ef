/*
 * Keeps one instance of each chunk loader descriptor in a fixed order and finds the first one
 * whose canLoad accepts the stream. Probing uses a separate PngStream built on the same underlying
 * stream. That wrapper is rewound before each probe and once more at the end, and it is disposed
 * in a finally block.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;

public class PngChunkRegistry {
    /**
     * Shared by all callers and filled once by the static block. The list order is the priority
     * when more than one descriptor would accept the same data.
     */
    private static final List<PngChunkLoaderDescriptor> chunkLoaderDescriptors = new List<PngChunkLoaderDescriptor>();

    static {
        chunkLoaderDescriptors.addItem(new BackgroundColorLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new CompressedTextLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new DataLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new EndMarkerLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new GammaLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new HeaderLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new HromaticlesLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new HistogrammLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new PaletteLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new PhysicalPixelDimensionLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new SignificantBitsLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new TextLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new TimestampLoaderDescriptor());
        chunkLoaderDescriptors.addItem(new TransparentColorLoaderDescriptor());
    }

    /**
     * Returns null when no descriptor accepts the stream.
     */
    public static PngChunkLoaderDescriptor getFirstSupportedDescriptor(PngStream pngStream) {
        PngChunkLoaderDescriptor result = null;
        PngStream substituteStream = new PngStream(pngStream.getStream());
        try {
            for (int i = 0; i < chunkLoaderDescriptors.size(); i++) {
                // Each canLoad call reads from the wrapper, so rewinding makes every descriptor
                // start from the same position instead of where the previous probe stopped.
                substituteStream.seekBegin();
                PngChunkLoaderDescriptor descriptor = chunkLoaderDescriptors.get_Item(i);
                if (descriptor.canLoad(substituteStream)) {
                    result = descriptor;
                    break;
                }
            }

            // Undoes the movement caused by the last probe before returning, including when
            // nothing matched.
            substituteStream.seekBegin();
            return result;
        } finally {
            if (substituteStream != null) {
                // Runs even if a canLoad call throws, so the wrapper created above is always
                // disposed.
                substituteStream.dispose();
            }
        }
    }
}
