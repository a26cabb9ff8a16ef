/*
 * Holds the settings for filling a shape with an image and turns them into a brush sized to a
 * path's bounding box. Numeric setters clamp their input to fixed ranges. createBrush uses the
 * cached image if one is set, otherwise it decodes the stored bytes. It then picks a branch:
 * clip-to-bounds, mode 0 (cropped stretch), mode 1 (aspect-preserving tiles) or any other mode
 * (tiles derived from tileSize and zoom). isSameAs compares only the fields that the active branch
 * uses, and release clears the byte array once when disposing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.runtime.GcUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.shapes.platform.runtime.drawing.Image2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.runtime.io.ByteArrayOutput;
import com.belvovio.editor.internal.pdf.content.TextureFill;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.c.Color;

class ImageRenderSettings implements ImageFillSettings
{
    /**
     * Encoded image bytes read by loadImage, createBrush and reloadImage, and set to null by
     * release(true).
     */
    private byte[] data;
    /**
     * Cached decoded image, null until loadImage or reloadImage fills it; while it is null,
     * createBrush decodes data again on every call.
     */
    private Image2 image = null;
    private int frameIndex;
    private boolean clipToBounds;
    private double offsetX, offsetY;
    private double scaleX, scaleY;
    private int hAlign, vAlign;
    private int mode;

    /**
     * Crop percentages in the range -100..100, used only in mode 0 as a fraction of the bitmap
     * side, so cropLeft 10 on a 200-pixel-wide bitmap moves the left edge to 20.
     */
    private double cropLeft, cropRight;
    private double cropTop, cropBottom;

    /**
     * Divides tileSize in modes other than 0 and 1, so a larger zoom gives larger tiles.
     */
    private double zoom;

    /**
     * Size of each tile for tiling mode.
     */
	private double tileSize = 1;

    /**
     * Whether tiles are laid out along the x axis rather than the y axis.
     */
    private boolean tileHorizontal = false;

    /**
     * Scales, offsets and crops keep their field defaults of zero.
     */
    public ImageRenderSettings()
    {
        frameIndex = 0;
        clipToBounds = false;
        hAlign = 7;
        vAlign = 0;
        mode = 0;
        zoom = 1.0;
    }

    @Override
    public byte[] getData()
    {
        return data;
    }

    @Override
    public void setData(byte[] value)
    {
        data = value;
    }

    /**
     * Decodes once and caches; later calls return the cached size without reading data again, so a
     * later setData does not change the cached image.
     */
    public Size2 loadImage() throws Exception {
        if (image == null) {
            image = MathUtils.loadImage(this.getData(), new SizeF2(0, 0));
        }
        return image.getSize();
    }

    public int getFrameIndex()
    {
        return frameIndex;
    }

    @Override
    public void setFrameIndex(int value)
    {
        frameIndex = value;
    }

    public boolean isClipToBounds()
    {
        return clipToBounds;
    }

    @Override
    public void setClipToBounds(boolean value)
    {
        clipToBounds = value;
    }

    public double getOffsetX()
    {
        return offsetX;
    }

    @Override
    public void setOffsetX(double value)
    {
        // Offsets are kept within plus or minus 2112 (66 × 32).
        offsetX = clamp(value, -66 * 32.0, +66 * 32.0);
    }

    public double getOffsetY()
    {
        return offsetY;
    }

    @Override
    public void setOffsetY(double value)
    {
        offsetY = clamp(value, -66 * 32.0, +66 * 32.0);
    }

    public double getScaleX()
    {
        return scaleX;
    }

    @Override
    public void setScaleX(double value)
    {
        // Scale is kept within 0..100 and passed as a float to TextureFill when clipToBounds is
        // set.
        scaleX = clamp(value, 0.0, 100.0);
    }

    public double getScaleY()
    {
        return scaleY;
    }

    @Override
    public void setScaleY(double value)
    {
        scaleY = clamp(value, 0.0, 100.0);
    }

    public int getHAlign()
    {
        return hAlign;
    }

    @Override
    public void setHAlign(int value)
    {
        hAlign = value;
    }

    public int getVAlign()
    {
        return vAlign;
    }

    @Override
    public void setVAlign(int value)
    {
        vAlign = value;
    }

    public int getMode()
    {
        return mode;
    }

    @Override
    public void setMode(int value)
    {
        mode = value;
    }

    public double getCropLeft()
    {
        return cropLeft;
    }

    @Override
    public void setCropLeft(double value)
    {
        cropLeft = clamp(value, -100.0, 100.0);
    }

    public double getCropRight()
    {
        return cropRight;
    }

    @Override
    public void setCropRight(double value)
    {
        cropRight = clamp(value, -100.0, 100.0);
    }

    public double getCropTop()
    {
        return cropTop;
    }

    @Override
    public void setCropTop(double value)
    {
        cropTop = clamp(value, -100.0, 100.0);
    }

    public double getCropBottom()
    {
        return cropBottom;
    }

    @Override
    public void setCropBottom(double value)
    {
        cropBottom = clamp(value, -100.0, 100.0);
    }

    /**
     * Returns the nearer bound when val lies outside it; NaN fails both comparisons and is
     * returned unchanged.
     */
    private double clamp(double val, double min, double max)
    {
        if (val < min)
            return min;
        if (val > max)
            return max;
        return val;
    }

    public double getZoom()
    {
        return zoom;
    }

    @Override
    public void setZoom(double value)
    {
        // Negative values become 0 and values above one billion are capped; NaN falls through to
        // the last branch.
        if (value < 0)
        {
            zoom = 0;
        }
        else if (value > 1000000000)
        {
            zoom = 1000000000;
        }
        else
        {
            zoom = value;
        }
    }

    /**
     * Checks data, frame and clip flag first. With clipping it compares offsets, scales and
     * alignment; otherwise it compares mode plus the crops for mode 0 or the zoom for mode 2.
     * tileSize and tileHorizontal are not compared.
     */
    public boolean isSameAs(ImageRenderSettings other)
    {
        if (other == null)
            return false;

        // Byte contents are compared only when both arrays exist, so a null array on either side
        // matches any data.
        if (this.data != null && other.data != null)
        {
            if (!MathUtils.bytesEqual(this.data, other.data))
                return false;
        }

        if (this.frameIndex != other.getFrameIndex())
            return false;

        if (this.clipToBounds != other.isClipToBounds())
            return false;

        if (this.clipToBounds)
        {
            if (this.offsetX != other.getOffsetX() || this.scaleX != other.getScaleX())
                return false;
            if (this.offsetY != other.getOffsetY() || this.scaleY != other.getScaleY())
                return false;
            if (this.getHAlign() != other.getHAlign() || this.getVAlign() != other.getVAlign())
                return false;
        }
        else
        {
            if (this.getMode() != other.getMode())
                return false;

            if (this.getMode() == 0)
            {
                if (this.getCropLeft() != other.getCropLeft() || this.cropRight != other.cropRight ||
                        this.getCropTop() != other.getCropTop() || this.getCropBottom() != other.getCropBottom())
                    return false;
            }
            else if (this.getMode() == 2)
            {
                if (this.getZoom() != other.getZoom())
                    return false;
            }
        }

        return true;
    }

    Brush2 createBrush(GeometryPath path, float scaleCorrection) throws Exception {
        RectF bounds = PathBounds.getBounds(path);
        // Zero or negative bounds yield a solid brush of the empty colour and no image is decoded.
        if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
            return new SolidBrush2(Color.getEmpty());

        // Sub-pixel sizes are raised to 1 so the bitmaps below have at least one pixel; a width of
        // 0.4 becomes 1.
        if (bounds.getWidth() < 1) {
            bounds.setWidth(1.0F);
        }

        if (bounds.getHeight() < 1) {
            bounds.setHeight(1.0F);
        }
        Image2 image = null;
        if (this.image == null)
        {
            // With no cached image, the image is decoded using the bounds size.
            image = MathUtils.loadImage(this.getData(), bounds.getSize());
        }
        else
        {
            image = this.image;
        }
        // Clip-to-bounds takes precedence over mode and hands the image, the bounds and the two
        // scales directly to TextureFill.
        if (clipToBounds == true) {
            return new TextureFill(image, 0, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (float) scaleX, (float) scaleY);
        }
        // Mode 0 stretches the whole image into a rectangle inside a bounds-sized bitmap, shrunk
        // by the crop percentages.
        if (mode == 0) {
            Bitmap2 bitmap = new Bitmap2((int) bounds.getWidth(), (int) bounds.getHeight());
            GraphicsContext2 graphics = GraphicsContext2.fromImage(bitmap);
            PathBounds.configure(graphics);

            // For a 200×100 bitmap with crops left 10, top 10, right 20 and bottom 20, this gives
            // left 20, top 10, right 160 and bottom 80, so the destination is (20,10,140,70);
            // negative crops push edges outside the bitmap.
            float left = (float) (bitmap.getWidth() * getCropLeft() / 100);
            float top = (float) (bitmap.getHeight() * getCropTop() / 100);
            float right = (float) bitmap.getWidth() - (float) (bitmap.getWidth() * getCropRight() / 100);
            float bottom = (float) bitmap.getHeight() - (float) (bitmap.getHeight() * getCropBottom() / 100);

            RectF dstRect = new RectF(left, top, right - left, bottom - top);

            RectF srcRect = new RectF(0, 0, image.getWidth(), image.getHeight());

            graphics.drawImage(image, dstRect, srcRect, 2);
            Bitmap2 clippedImage = null;
            // When the destination equals the image's full rectangle, for example zero crops with
            // an image the same size as the bitmap, the image itself is used and the drawn bitmap
            // is not.
            if (dstRect.getX() == srcRect.getX() && dstRect.getY() == srcRect.getY()
                    && dstRect.getWidth() == srcRect.getWidth() && dstRect.getHeight() == srcRect.getHeight())
                return new TextureFill(image, bounds);
            else
                return new TextureFill(bitmap, bounds);
        } else if (mode == 1) {
            // Mode 1 repeats the image along one axis and scales each copy to fill the other axis
            // while keeping its aspect ratio.
            Bitmap2 bitmap = new Bitmap2(MathUtils.toInt(bounds.getWidth()), MathUtils.toInt(bounds.getHeight()));

            if (isTileHorizontal()) {
                // A 50×100 image in 300×200 bounds gives a step of 50×200/100 = 100 and a count of
                // 300/100+1 = 4 tiles, at x = 0, 100, 200 and 300; the last one falls outside the
                // bitmap.
                int stepSize = (int) (image.getWidth() * bounds.getHeight() / image.getHeight());

                GraphicsContext2 graphics = GraphicsContext2.fromImage(bitmap);
                PathBounds.configure(graphics);

                int instCount = (int) bounds.getWidth() / stepSize + 1;
                float loc = 0;
                for (int i = 0; i < instCount; i++)
                {
                    graphics.drawImage(image, new RectF(loc, 0, loc + stepSize - loc, bitmap.getHeight() - 0), new RectF(0, 0, image.getWidth() - 1, image.getHeight()), 2);

                    loc += stepSize;
                }
            } else {
                int stepSize = (int) (image.getHeight() * bounds.getWidth() / image.getWidth());

                GraphicsContext2 graphics = GraphicsContext2.fromImage(bitmap);
                PathBounds.configure(graphics);

                int instCount = (int) bounds.getHeight() / stepSize + 1;
                // Vertical tiles start at the bottom edge and move upward; with height 200 and
                // step 80 the tiles cover 120..200, 40..120 and -40..40.
                float loc = bounds.getHeight();
                for (int i = 0; i < instCount; i++)
                {
                    graphics.drawImage(image, new RectF(0, loc - stepSize, bitmap.getWidth() - 0, loc - (loc - stepSize)), new RectF(0, 0, image.getWidth(), image.getHeight() - 1), 2);

                    loc -= stepSize;
                }
            }

            return new TextureFill(bitmap, bounds);
        } else {
            // Other modes fit bitmap side / (tileSize / zoom) pixels per tile; tileSize 1 and zoom
            // 0.25 give tile 4.
            double tile = getTileSize() / zoom;

            Bitmap2 bitmap = new Bitmap2(MathUtils.toInt(bounds.getWidth()), MathUtils.toInt(bounds.getHeight()));

            if (isTileHorizontal()) {
                // With width 300 and tile 4, the step is 75 and the count is 300/75+1 = 5 tiles
                // laid left to right.
                int stepSize = MathUtils.toInt(bitmap.getWidth() / tile);

                GraphicsContext2 graphics = GraphicsContext2.fromImage(bitmap);
                PathBounds.configure(graphics);

                int instCount = (int) bounds.getWidth() / stepSize + 1;
                for (int i = 0; i < instCount; i++)
                {
                    graphics.drawImage(image, new RectF(i * stepSize, 0, i * stepSize + stepSize - i * stepSize, bounds.getHeight() - 0), new RectF(0, 0, image.getWidth() - 1, image.getHeight()), 2);
                }
            } else {
                int stepSize = MathUtils.toInt(bitmap.getHeight() / tile);

                GraphicsContext2 graphics = GraphicsContext2.fromImage(bitmap);
                PathBounds.configure(graphics);

                int instCount = (int) bounds.getHeight() / stepSize + 1;
                for (int i = 0; i < instCount; i++)
                {
                    // Tile i occupies the band from height - step × (i+1) with the height of one
                    // step, so tiles stack upward from the bottom.
                    graphics.drawImage(image, new RectF(0, bounds.getHeight() - stepSize * (i + 1), bitmap.getWidth() - 0, bounds.getHeight() - stepSize * (i + 1) + stepSize - (bounds.getHeight() - stepSize * (i + 1))), new RectF(0, 0, image.getWidth(), image.getHeight() - 1), 2);
                }
            }

            return new TextureFill(bitmap, bounds);
        }
    }

    public double getTileSize() {
        return tileSize;
    }

    public void setTileSize(double tileSize) {
        this.tileSize = tileSize;
    }

    public boolean isTileHorizontal() {
        return tileHorizontal;
    }

    public void setTileHorizontal(boolean tileHorizontal) {
        this.tileHorizontal = tileHorizontal;
    }

    /**
     * Decodes from data when nothing is cached, otherwise starts from the cached image; in both
     * cases the cache is replaced by a same-size copy. With no cache and no data, nothing changes.
     */
    void reloadImage() throws Exception {
        Image2 sourceImg = null;
        if (image == null && getData() != null)
        {
            sourceImg = Image2.fromStream(new ByteArrayOutput(getData()));
        }
        else
        {
            sourceImg = image;
        }

        if (sourceImg != null)
        {
            image = MathUtils.copyImage(sourceImg, sourceImg.getWidth(), sourceImg.getHeight());
        }
    }

    @Override
    protected void finalize() throws Exception {
        // Only marks the object disposed; the byte array is left in place.
        release(false);
    }

    /**
     * Releases all resources used by this object.
     */
    @Override
    public void dispose() {
        release(true);
        // Follows release so the finalizer does not run release a second time.
        GcUtils.suppressFinalize(this);
    }

    /**
     * Takes effect only on the first call; when disposing is true it drops the byte array, and the
     * cached image is not touched.
     */
    protected void release(boolean disposing) {
        if (disposed == false) {
            if (disposing) {
                if (data != null) {
                    data = null;
                }
            }
            disposed = true;
        }
    }

    private boolean disposed = false;
}
