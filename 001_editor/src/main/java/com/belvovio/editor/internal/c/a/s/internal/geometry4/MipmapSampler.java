/*
 * Samples RGBA bytes from a texture at one of several mipmap levels, with clamp, mirror or repeat
 * wrapping. The constructor adds the original bitmap as level 0 and may add levels halved from it.
 * beginRender copies each level's pixels into a byte array, getPixel reads nearest texels from the
 * current level's array, and endRender releases the arrays, so getPixel only works between those
 * two calls. updateCurrentLevel chooses the level from a level-of-detail value compared with each
 * level's size threshold.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public final class MipmapSampler implements PixelSource {
    /**
     * Index 0 holds the original. Later entries get smaller, so their thresholds decrease.
     */
    private List<MipmapLevel> levels = new List<MipmapLevel>();
    private MipmapLevel currentLevel;
    /**
     * 2 clamps, 1 mirrors, and any other value repeats.
     */
    private int wrapMode;

    public MipmapSampler(RasterBitmap texture, int wrapMode) {
        this(texture, wrapMode, 32);
    }

    /**
     * Only the sign of levelsCount matters: any positive value builds every halved level, while
     * zero or a negative value keeps only the original.
     */
    public MipmapSampler(RasterBitmap texture, int wrapMode, int levelsCount) {
        if (texture == null) {
            throw new ArgumentNullException("texture");
        }
        this.wrapMode = wrapMode;
        MipmapLevel mipmapLevel = new MipmapLevel(texture);
        levels.addItem(mipmapLevel);
        currentLevel = mipmapLevel;
        if (levelsCount > 0) {
            buildMipmaps();
        }
    }

    @Override
    public final void beginRender() {
        if (null == levels || levels.size() == 0) {
            throw new NullReferenceException("texture");
        }
        Iterator<MipmapLevel> mipmapLevelIterator = levels.iterator();
        try {
            while (mipmapLevelIterator.hasNext()) {
                // Fills every level's byte array; getPixel reads from these arrays, so this must
                // run first.
                mipmapLevelIterator.next().fillPixels();
            }
        } finally {
            if (TypeHelper.isDisposableIterator(mipmapLevelIterator, IDisposable.class)) {
                ((IDisposable) mipmapLevelIterator).dispose();
            }
        }
    }

    @Override
    public final void endRender() {
        if (null == levels || levels.size() == 0) {
            throw new NullReferenceException("texture");
        }
        Iterator<MipmapLevel> mipmapLevelIterator = levels.iterator();
        try {
            while (mipmapLevelIterator.hasNext()) {
                // Releases every array; getPixel after this call reaches a null array.
                mipmapLevelIterator.next().setPixels((byte[]) null);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(mipmapLevelIterator, IDisposable.class)) {
                ((IDisposable) mipmapLevelIterator).dispose();
            }
        }
    }

    /**
     * Wraps u and v into 0..1, picks the nearest texel in the current level, and writes a single
     * ElementEntry into result[0].
     */
    @Override
    public final void getPixel(float u, float v, ElementEntry[] result) {
        int textureWidth = currentLevel.getBitmap().getWidth();
        int textureHeight = currentLevel.getBitmap().getHeight();
        float wrappedU;
        float wrappedV;
        switch (wrapMode) {
            // Example: u = 1.3 becomes 1.0 and u = -0.2 becomes 0.0.
            case 2:
                // clamp to edge
                wrappedU = u < 0.0f ? 0.0f : (u > 1.0f ? 1.0f : u);
                wrappedV = v < 0.0f ? 0.0f : (v > 1.0f ? 1.0f : v);
                break;
            // The parity of the converted integer part decides whether the fraction runs forward
            // or reversed, so neighbouring tiles are mirror images.
            case 1:
                // mirror
                wrappedU = u < 0.0f ?
                        (TypeHelper.toInt(u, 13) % 2 == 0 ? -u % 1.0f : 1.0f + u % 1.0f) :
                        (TypeHelper.toInt(u, 13) % 2 == 0 ? u % 1.0f : 1.0f - u % 1.0f);
                wrappedV = v < 0.0f ?
                        (TypeHelper.toInt(v, 13) % 2 == 0 ? -v % 1.0f : 1.0f + v % 1.0f) :
                        (TypeHelper.toInt(v, 13) % 2 == 0 ? v % 1.0f : 1.0f - v % 1.0f);
                break;
            // Java's % keeps the sign of the dividend, so negative coordinates need +1. Example: u
            // = -0.25 gives -0.25 + 1 = 0.75, and u = 1.25 gives 0.25.
            default:
                // repeat
                wrappedU = u < 0.0f ? (u % 1.0f + 1.0f) : u % 1.0f;
                wrappedV = v < 0.0f ? (v % 1.0f + 1.0f) : v % 1.0f;
                break;
        }

        // Scaling by size - 1 sends 1.0 to the last texel. Example: width 256 and u = 0.25 give
        // 63.75, which rounds to 64.
        int pixelX = TypeHelper.toInt(MathHelper.round(wrappedU * (textureWidth - 1)), 14);
        int pixelY = TypeHelper.toInt(MathHelper.round(wrappedV * (textureHeight - 1)), 14);
        // Four bytes per texel and width*4 bytes per row. Example: texel (3, 2) at width 256 gives
        // 4 * (3 + 512) = 2060.
        int index = 4 * (pixelX + pixelY * textureWidth);
        // Masking with 255 reads each byte as unsigned 0..255, and dividing by 255 maps it to
        // 0..1. Components keep the order of the locked bytes.
        result[0] = new ElementEntry(
                ((float) (currentLevel.getPixels()[index] & 255)) / 255.0f,
                ((float) (currentLevel.getPixels()[index + 1] & 255)) / 255.0f,
                ((float) (currentLevel.getPixels()[index + 2] & 255)) / 255.0f,
                ((float) (currentLevel.getPixels()[index + 3] & 255)) / 255.0f
        );
    }

    private void buildMipmaps() {
        if (levels == null || levels.size() == 0) {
            throw new NullReferenceException("texture");
        }
        MipmapLevel currentMipmapLevel = levels.get_Item(0);
        // every level is scaled down from the original texture
        RasterBitmap currentBitmap = currentMipmapLevel.getBitmap();
        // The loop stops once either side is 64 or less. Example: 512x300 adds 256x150, 128x75 and
        // 64x37, then stops because 64 is not greater than 64.
        int resolutionThreshold = 64;
        while (currentMipmapLevel.getBitmap().getWidth() > resolutionThreshold &&
                currentMipmapLevel.getBitmap().getHeight() > resolutionThreshold) {
            int newWidth = currentMipmapLevel.getBitmap().getWidth() / 2;
            int newHeight = currentMipmapLevel.getBitmap().getHeight() / 2;
            RasterBitmap scaledBitmap = new RasterBitmap(newWidth, newHeight, 2498570);
            RenderContext2 scaledBitmapRenderContext2 = RenderContext2.forImage(scaledBitmap);
            // The context is disposed in finally, so it is released even if drawing throws.
            try {
                scaledBitmapRenderContext2.setHeight(2);
                scaledBitmapRenderContext2.setFlags(7);
                scaledBitmapRenderContext2.setOriginY(4);
                scaledBitmapRenderContext2.setWidth(1);
                // Stretches the whole source bitmap into the new, smaller size.
                scaledBitmapRenderContext2.drawImageOnCanvas(currentBitmap, new Rectangle2(0, 0, newWidth, newHeight));
            } finally {
                if (scaledBitmapRenderContext2 != null) {
                    scaledBitmapRenderContext2.dispose();
                }
            }
            currentMipmapLevel = new MipmapLevel(scaledBitmap);
            levels.addItem(currentMipmapLevel);
        }
    }

    @Override
    public final void updateCurrentLevel(float lod) {
        // Level 0 always exists, so the loop always reassigns this before returning.
        currentLevel = null;
        Iterator<MipmapLevel> mipmapLevelIterator = levels.iterator();
        try {
            MipmapLevel t;
            do {
                if (!mipmapLevelIterator.hasNext()) {
                    return;
                }
                t = mipmapLevelIterator.next();
                currentLevel = t;
            } while (!(lod >= t.getThreshold()));
        } finally {
            if (TypeHelper.isDisposableIterator(mipmapLevelIterator, IDisposable.class)) {
                ((IDisposable) mipmapLevelIterator).dispose();
            }
        }
    }

    private static class MipmapLevel {
        private RasterBitmap bitmap;
        private byte[] pixels;
        /**
         * For a square of side s the diagonal divided by sqrt(2) equals s. Otherwise it is the
         * root mean square of the two sides; for example, 512x300 gives about 419.6.
         */
        private float threshold;

        public MipmapLevel(RasterBitmap texture) {
            if (texture == null) {
                throw new ArgumentNullException("texture");
            }
            setBitmap(texture);

            // threshold for this level: diagonal length divided by sqrt(2)
            setThreshold(new Vector2(
                    texture.getWidth(), texture.getHeight()).length()
                    / (float) MathHelper.sqrt(2.0));
        }

        public final void fillPixels() {
            Rectangle2 section = new Rectangle2(0, 0, getBitmap().getWidth(), getBitmap().getHeight());
            RawBitmap rawBitmap = getBitmap().lockRegion(section.copy(), 1, 2498570);
            // The absolute stride times the height gives a positive byte count even when the
            // stride is negative.
            int rawSize = MathHelper.abs(rawBitmap.getStride()) * getBitmap().getHeight();
            setPixels(new byte[rawSize]);
            // Copies the locked data into the level's own array before unlocking, so getPixel does
            // not depend on the lock.
            BufferCopy.copyBytesFrom(rawBitmap.getPixelData(), getPixels(), 0, rawSize);
            getBitmap().unlockRegion(rawBitmap);
        }

        public final RasterBitmap getBitmap() {
            return bitmap;
        }

        public final void setBitmap(RasterBitmap value) {
            bitmap = value;
        }

        public final byte[] getPixels() {
            return pixels;
        }

        public final void setPixels(byte[] value) {
            pixels = value;
        }

        public final float getThreshold() {
            return threshold;
        }

        public final void setThreshold(float value) {
            threshold = value;
        }
    }
}
