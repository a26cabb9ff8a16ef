/*
 * Serves ARGB32 pixels of a raw image to an ImageProcessor region by region, and reaches the
 * RawImage only through a weak reference. loadPartialArgb32Pixels locks the image's data stream
 * container and hands Argb32Loader a new PartialLoader, whose handleRegion does the per-region
 * work. Each region is clipped and padded by a six-pixel margin. It is then decoded, loading and
 * decoding the raw image first when isCached3 is false, converted to ARGB32, cropped back and
 * passed to the processor. The image's loaded flag and the owner's savedFlags tie regions
 * together: the first non-empty region after a loader is built records the document flags, and
 * later regions restore them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawBlockSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.TileLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.ImageContext;
import com.belvovio.editor.internal.c.a.pd.internal.raw.RawImage;
import com.belvovio.editor.internal.textstyle.IntSetting;

import java.lang.ref.WeakReference;

public class PageCache implements RawDataProvider {
    /**
     * The reference is weak, so this cache does not keep the image alive, and once the image is
     * collected, get() returns null.
     */
    private WeakReference<RawImage> image;
    /**
     * Holds the document flags recorded by the first region of a load and restored on later
     * regions, because region processing can overwrite the flags with packed samples.
     */
    private long savedFlags;
    /**
     * The value is only stored and returned; nothing in this class reads it.
     */
    private IntSetting context;

    public PageCache(RawImage image) {
        initImage(image);
        // Starting with the loaded flag set means the first region processed records the document
        // flags into savedFlags.
        image.setLoaded(true);
    }

    public RawImage getImage() {
        return image.get();
    }

    public void setImage(RawImage value) {
        image = new WeakReference<>(value);
    }

    public IntSetting getContext() {
        return context;
    }

    public void setContext(IntSetting value) {
        context = value;
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        throw new NotImplementedException();
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle2 clipRect, ImageProcessor processor) {
        // Holding the container's sync root serializes region loads that share this data stream
        // and the decode state stored on the image.
        synchronized (image.get().getDataStreamContainer().getSyncRoot()) {
            // Each call builds a fresh PartialLoader, whose constructor sets the loaded flag
            // again, so the first region of each call records the flags anew.
            Argb32Loader.loadRegion(clipRect, new PartialLoader(this, clipRect, processor), image.get());
        }
    }

    @Override
    public void loadRawData(Rectangle2 clipRect, RawDataSettings2 options, RegionProcessor processor) {
        throw new NotImplementedException();
    }

    private void initImage(RawImage value) {
        image = new WeakReference<>(value);
    }

    /**
     * A RegionHandler that turns each region handed to it into cropped ARGB32 pixels for one
     * ImageProcessor, measured against the clip captured at construction.
     */
    public static class PartialLoader implements RegionHandler {
        private final ImageProcessor callback;
        private final Rectangle2 clip = new Rectangle2();
        private final PageCache owner;
        private final RawImage image;

        PartialLoader(PageCache page, Rectangle2 clipRect, ImageProcessor processor) {
            owner = page;
            // The weak reference is dereferenced once here, and the loader then holds a strong
            // reference to the image for its own lifetime.
            image = owner.image.get();
            clipRect.CloneTo(clip);
            callback = processor;
            image.setLoaded(true);
            // Marks the image loaded and not cached before any region runs.
            image.setCached(false);
        }

        @Override
        public void handleRegion(Rectangle2 rect) {
            // The whole region is tried first. If decoding runs out of memory, a region of 512
            // rows or fewer rethrows, and a taller one is retried as strips of at most 512 rows;
            // for example, top 100 and bottom 1400 become rows 100-612, 612-1124 and 1124-1400.
            try {
                processRegion(rect.Clone());
            } catch (OutOfMemoryError e) {
                if (rect.getHeight() <= 512) {
                    throw e;
                }

                // Retry the region in horizontal strips of at most 512 rows
                int top = rect.getTop();
                for (int bottom = rect.getBottom(), height; top < bottom; top += height) {
                    height = top + 512 < bottom ? 512 : bottom - top;
                    processRegion(new Rectangle2(rect.getX(), top, rect.getWidth(), height).Clone());
                }
            }
        }

        private void processRegion(Rectangle2 baseRect) {
            // This margin in pixels is added on every side before decoding, and the crop below
            // removes it again.
            int overlap = 6;
            // Only the part of the region inside the loader's clip is decoded and delivered.
            Rectangle2 intersect = Rectangle2.intersect(clip, baseRect);
            // Expand the area by a margin on each side, clamped to the image bounds
            int left = intersect.getLeft() - overlap;
            int origWidth = intersect.getWidth();
            int width = origWidth + overlap * 2;
            int top = intersect.getTop() - overlap;
            int origHeight = intersect.getHeight();
            int height = origHeight + overlap * 2;
            // Example: intersect (10,0,100,50) in a 640x480 image gives left 4, top -6 clamped to
            // 0, width 112 and height 62, so rect becomes (4,0,112,62).
            left = Math.max(left, 0);
            width = Math.min(width, image.getWidth());
            top = Math.max(top, 0);
            height = Math.min(height, image.getHeight());
            Rectangle2 rect = new Rectangle2(left, top, width, height);
            // An empty rect decodes nothing, calls no callback and leaves the loaded flag as it
            // was.
            if (!rect.isEmpty()) {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawImage directory;
                ImageContext imageInfo;
                RawBlockSet imageData;

                // When isCached3 is false, the raw data is read from the stream container, stored
                // on the image and decoded, and the image is marked cached. Otherwise the stored
                // directory, info and data are reused.
                if (!image.isCached3()) {
                    directory = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawImage();
                    imageInfo = new ImageContext();
                    imageData = new RawBlockSet();
                    // One-element arrays act as out parameters, and each value is read back after
                    // the call because the callee may replace it.
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawImage[] refParam = {directory};
                    ImageContext[] arrayOfRefParam = {imageInfo};
                    RawBlockSet[] refParam2 = {imageData};
                    RawImage.loadRaw(image.getDataStreamContainer(), null, refParam, arrayOfRefParam, refParam2);
                    directory = refParam[0];
                    imageInfo = arrayOfRefParam[0];
                    imageData = refParam2[0];
                    image.setDirectory(directory);
                    image.setImageInfo(imageInfo);
                    image.setImageData(imageData);

                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawImage[] refParam3 = {directory};
                    ImageContext[] arrayOfRefParam2 = {imageInfo};
                    RawBlockSet[] refParam4 = {imageData};
                    RawImage.decodeRawImage(refParam3, arrayOfRefParam2, refParam4);

                    directory = refParam3[0];
                    imageInfo = arrayOfRefParam2[0];
                    imageData = refParam4[0];
                    image.setCached(true);
                } else {
                    directory = image.getDirectory();
                    imageInfo = image.getImageInfo();
                    imageData = image.getImageData();
                }

                DocumentInfo2 doc = imageInfo.getDocumentInfo();
                // A loaded image records its flags into the owner. Otherwise the recorded value is
                // put back, which undoes any packing an earlier region did.
                if (image.isLoaded()) {
                    owner.savedFlags = doc.getFlags();
                } else {
                    doc.setFlags(owner.savedFlags);
                }

                // True when the low 32 bits of the flags are non-zero or the document version is
                // 1.
                boolean isSrvRaw = (doc.getFlags() & 0xffffffffL) > 0 || doc.getVersion() == 1;
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawImage[] refParam5 = {directory};
                ImageContext[] arrayOfRefParam3 = {imageInfo};
                RawBlockSet[] refParam6 = {imageData};
                TileLoader.copyrightNotice(refParam5, arrayOfRefParam3, refParam6, isSrvRaw, rect, image.isLoaded());
                directory = refParam5[0];
                imageInfo = arrayOfRefParam3[0];
                imageData = refParam6[0];

                int flags = 0;
                RawHeader rawHeader = imageInfo.getRawHeader();
                // When the low 32 bits are 1000 or more, 16 samples are read from an 8-by-2 block
                // at the header's right and bottom (low 16 bits each), using x offset i>>1 and y
                // offset i&1. Each sample is ORed in at bit 2*i; for example, i=5 reads (right+2,
                // bottom+1) into bit 10. The packed int then replaces the flags as an unsigned
                // value.
                if ((doc.getFlags() & 0xffffffffL) >= 1000) {
                    for (int i = 0; i < 16; i++) {
                        int smpl = RawSampleReader.readSample((i >> 1) + (rawHeader.getRight() & 0xFFFF), (i & 1) + (rawHeader.getBottom() & 0xFFFF), imageInfo);
                        flags |= (smpl << (i * 2));
                    }
                    doc.setFlags(flags & 0xffffffffL);
                }

                refParam5[0] = directory;
                arrayOfRefParam3[0] = imageInfo;
                refParam6[0] = imageData;

                image.processRaw(refParam5, arrayOfRefParam3, refParam6, rect);
                int[][] argb32Pixels = {null};
                // The crop below treats the returned buffer as rows of rect.getWidth() pixels,
                // starting at rect's top-left corner.
                RawImage.toArgbPixels(refParam5, arrayOfRefParam3, rect, argb32Pixels);
                imageInfo = arrayOfRefParam3[0];
                int[] extractedPixels = argb32Pixels[0];

                // Crop the padded pixels back to the requested area
                int xo = intersect.getLeft() - rect.getLeft();
                int yo = intersect.getTop() - rect.getTop();
                int stride = rect.getWidth();
                // Copies only when some margin survived clamping. With rect (4,0,112,62) and
                // intersect (10,0,100,50), xo is 6, yo is 0 and stride is 112, so 50 rows of 100
                // pixels are copied from offsets 6, 118, 230 and onward.
                if (xo > 0 || yo > 0 || origWidth != stride || intersect.getHeight() != rect.getHeight()) {
                    int[] savedPixels = new int[origWidth * intersect.getHeight()];
                    int ptr = 0;
                    for (int i = yo, bottom = i + intersect.getHeight(); i < bottom; i++) {
                        System.arraycopy(extractedPixels, i * stride + xo, savedPixels, ptr, origWidth);
                        ptr += origWidth;
                    }

                    extractedPixels = savedPixels;
                }

                // The processor receives the clipped area, its pixels, and its top-left and
                // bottom-right corners.
                callback.process(intersect, extractedPixels, intersect.getLocation(), new Point2(intersect.getRight(), intersect.getBottom()));
                // Writes the info's top and left values back into the raw header, masked to 16
                // bits.
                rawHeader.setTop(imageInfo.getTop() & 0xFFFF);
                rawHeader.setLeft(imageInfo.getLeft() & 0xFFFF);
                // Clearing the flag makes every later region of this loader restore savedFlags
                // instead of recording them.
                image.setLoaded(false);
            }
        }
    }
}
