/*
 * Parses a GIF stream into a multi-frame container. It reads the screen descriptor and the
 * optional global palette, then loops over blocks until the data ends or an unrecognised block
 * appears. Frames are decoded by loaders found in a registry, extension blocks are kept as raw
 * bytes, and a final 0x3B byte marks the trailer. The collected items, palette, trailer flag and
 * first frame build the container; load-option data is then applied and, under an evaluation
 * licence, smaller frames are enlarged to the first page's size.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.shaded.core.pd.internal.gif.GifExtension;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageLoaderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.BlockDecoderFactory;
import com.belvovio.editor.internal.shaded.core.pd.internal.imaging.internal.gifcodec.GifScreenDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;

/**
 * Gif image loader.
 */
public class GifImageLoader extends ChannelDecoderBase implements ImageLoader {
    /**
     * Loads {@link RasterImage2} from the provided source {@link StreamContainer2}.
     *
     * @param streamContainer The stream container.
     * @param loadOptions     Load options.
     * @return The loaded image.
     */
    @Override
    public RasterImage2 load(StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        GifScreenDescriptor gifScreen = GifScreenDescriptor.read(streamContainer, false);
        ColorPalette3 globalColorTable = null;
        if (gifScreen.hasGlobalColorTable()) {
            globalColorTable = StreamBytesHelper.readPalette(streamContainer, gifScreen.getColorTableSize());
        }
        ObjectList images = new ObjectList();
        boolean trailerFound = false;
        GifFrame mainFrame = null;
        while (streamContainer.getPosition() < (streamContainer.getLength())) {
            // With exactly one byte left, that byte is read as the trailer; afterwards the
            // position equals the length and the loop ends.
            if (streamContainer.getPosition() == streamContainer.getLength() - 1) {
                byte dataByte = (byte) (streamContainer.readByte());
                trailerFound = dataByte == 0x3B;
                continue;
            }

            // A registered loader recognised from the stream reads the whole block itself and
            // receives the global palette, which is null when the screen has none.
            com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageLoader imageLoader = ImageLoaderRegistry.findLoader(streamContainer.getStream());
            if (imageLoader != null) {
                ImageSaver currentImage = imageLoader.load(streamContainer, globalColorTable);
                // Only the first frame becomes the main frame; later frames are just appended in
                // stream order alongside extensions.
                if (TypeHelper.isOfType(currentImage, GifFrame.class) && mainFrame == null) {
                    mainFrame = TypeHelper.cast(currentImage, GifFrame.class);
                }
                images.addItem(currentImage);
                continue;
            }
            byte[] buf = new byte[2];
            int read = streamContainer.read(buf);
            if (read == buf.length) {
                // 0x21 introduces an extension: the second byte is kept as its label, and the
                // following sub-blocks are read into one byte array.
                if ((buf[0] & 0xFF) == 0x21) {
                    byte[] blocks = BlockDecoderFactory.create(0).toBytes(streamContainer);
                    images.addItem(new GifExtension(buf[1], blocks));
                } else {
                    // Any other two-byte start stops parsing; the remaining bytes are skipped and
                    // the trailer flag stays false.
                    break;
                }
            } else {
                // Fewer than two bytes read also stops parsing.
                break;
            }
        }

        FrameContainer image =
                FrameContainer.create(gifScreen, (ImageSaver[]) images.toArray(new ImageSaver[0]),
                        globalColorTable, trailerFound, mainFrame);
        // The flag stays true if applying data or resizing throws, so the finally block closes the
        // container rather than dropping it open; on success the caller owns it.
        boolean exceptionInMethod = true;
        try {
            if (loadOptions != null && loadOptions.getData() != null) {
                image.setData(loadOptions.getData());
            }
            if (License2.getLicenseType() == LicenseType.Evaluation) {
                normalizePageSizes(image.getPages());
            }
            exceptionInMethod = false;
        } finally {
            if (exceptionInMethod) {
                image.close();
            }
        }

        return image;
    }

    // Enlarges the pages that are smaller than the first page to its size.
    private static void normalizePageSizes(RasterImage2[] pages) {
        // Zero or one page leaves nothing to compare against the first page.
        if (pages.length <= 1) {
            return;
        }

        Size2 pageSize = pages[0].getSize();

        for (int i = 1; i < pages.length; i++) {
            GifFrame frame = (GifFrame) pages[i];
            // A frame narrower or shorter than the first page is fitted. For example, with a
            // 100x80 first page a 100x60 frame is enlarged, while a 120x80 one is left alone.
            if (frame.getWidth() < pageSize.getWidth() || frame.getHeight() < pageSize.getHeight()) {
                fitFrameToSize(frame, pageSize);
            }
        }
    }

    private static void fitFrameToSize(GifFrame frame, Size2 size) {
        // The frame is first resized to its full extent including its offset (left 10 with width
        // 50 gives 60), then to the target size, and finally moved to the origin so it covers the
        // page.
        frame.resize(frame.getFrameLeft() + frame.getWidth(), frame.getFrameTop() + frame.getHeight(), 3);

        frame.resize(size.getWidth(), size.getHeight(), 1);
        frame.setFrameLeft(0);
        frame.setFrameTop(0);
    }
}
