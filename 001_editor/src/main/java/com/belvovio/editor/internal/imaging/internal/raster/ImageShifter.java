package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;

/// <summary>
/// Shifts areas of an image by the given offsets and fills the vacated space.
/// </summary>
public class ImageShifter implements IPaintable {
    /// <summary>
    /// Source image.
    /// </summary>
    private final RasterImage image;

    /// <summary>
    /// Value used to fill shift.
    /// </summary>
    private final int fillValue;

    /// <summary>
    /// Vertical offset for shift.
    /// </summary>
    private final int offsetY;

    /// <summary>
    /// Horizontal offset for shift.
    /// </summary>
    private final int offsetX;

    /// <summary>
    /// Initializes a new instance of the <see cref="ImageShifter"/> class.
    /// </summary>
    /// <param name="image">Source image.</param>
    /// <param name="fillValue">Value used to fill shift.</param>
    /// <param name="offsetY">Vertical offset for shift.</param>
    /// <param name="offsetX">Horizontal offset for shift.</param>
    public ImageShifter(RasterImage image, int fillValue, int offsetY, int offsetX) {
        this.image = image;
        this.fillValue = fillValue;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    /// <summary>
    /// Shift given area of image by specified offset.
    /// </summary>
    /// <param name="source">Area of image to shift.</param>
    @Override
    public void paint(Rectangle source) {
        // A zero shift leaves nothing vacated, so nothing is copied or filled.
        if (offsetY == 0 && offsetX == 0) {
            return; // no need to shift zero offset.
        }

        // Positive offsets move content up and left. For example, an area at y=50 with offsetY 10
        // lands at 40.
        int shiftedTop = source.getY() - offsetY;
        int shiftedLeft = source.getX() - offsetX;

        Rectangle newPosition = new Rectangle(
                shiftedTop,
                shiftedLeft,
                source.getWidth(),
                source.getHeight());

        // The whole area is loaded before saving, so an overlapping destination cannot corrupt
        // pixels that have not been read yet.
        int[] argb32Pixels = image.loadArgb32Pixels(source.Clone());
        image.saveArgb32Pixels(newPosition.Clone(), argb32Pixels);
        fillVacatedStrips(source.Clone()); // fill space taken by shift.
    }

    // Fills the parts of the area that were left vacated by the shift with the fill value.
    // Here may be up to two regions: horizontal and vertical.
    private void fillVacatedStrips(Rectangle sourceArea) {
        Rectangle shiftedVertical = Rectangle.getEmpty();

        int heightToFill = sourceArea.getHeight();
        // Fill only offsetY rows when the offset is positive, the area is not at the top, and the
        // offset fits. A zero offset fills none, and any other case fills the whole height. For a
        // 100-row area at top 20 with offsetY 10, the bottom 10 rows are filled.
        if (this.offsetY > 0 && sourceArea.getTop() > 0 && this.offsetY <= sourceArea.getHeight()) {
            heightToFill = this.offsetY;
        } else if (this.offsetY == 0) {
            heightToFill = 0;
        }

        int widthToFill = sourceArea.getWidth();
        if (this.offsetX > 0 && sourceArea.getLeft() > 0 && this.offsetX <= sourceArea.getWidth()) {
            widthToFill = this.offsetX;
        } else if (this.offsetX == 0) {
            widthToFill = 0;
        }

        // line region
        SolidColorFiller filler = new SolidColorFiller(image, fillValue);
        if (heightToFill > 0) {
            Rectangle shiftedHorizontal = new Rectangle(
                    sourceArea.getX(),
                    sourceArea.getBottom() - heightToFill,
                    sourceArea.getWidth(),
                    heightToFill);

            RegionProcessor.processWithProgress(shiftedHorizontal, filler, image);

            shiftedVertical = shiftedHorizontal;
        }

        // column region
        if (widthToFill > 0) {
            Rectangle shiftedHorizontal = new Rectangle(
                    sourceArea.getRight() - widthToFill,
                    sourceArea.getY(),
                    widthToFill,
                    sourceArea.getHeight());

            // When both strips are filled, the column strip is shortened by heightToFill so the
            // corner is not filled twice. For a 100x100 area with offsets 10 and 5, the rows span
            // y 90..99 across the full width, and the column spans x 95..99 over 90 rows.
            if (!shiftedVertical.isEmpty() && !shiftedHorizontal.equals(shiftedVertical)) {
                shiftedHorizontal = new Rectangle(
                        sourceArea.getRight() - widthToFill,
                        sourceArea.getY(),
                        widthToFill,
                        sourceArea.getHeight() - heightToFill);
            }

            RegionProcessor.processWithProgress(shiftedHorizontal, filler, image);
        }
    }
}
