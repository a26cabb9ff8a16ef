/*
 * Wraps one Bitmap2 decoded in icon format and treats its currently selected frame as the icon, so
 * width and height report that frame. The stream and file constructors decode the data and then
 * call selectBestMatch, which steps through the frames with selectFrame and leaves the best fit
 * selected. The resource constructor decodes without choosing a frame. The frame choice lives
 * inside the Bitmap2, so an icon built from another IconFile shares it with the source, while
 * deepClone copies the bitmap and gives the clone its own selection.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.delegates.PropertyMarker;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

@SerializableAttribute
public final class IconFile implements DeepCloneable, IDisposable {

    /**
     * Sole state of the icon; which frame it currently has selected decides what getWidth and
     * getHeight return.
     */
    private Bitmap2 data;

    /**
     * Used only by deepClone, which fills data right after construction.
     */
    private IconFile() {
    }

    /**
     * Wraps an existing bitmap as is, without choosing a frame.
     */
    IconFile(Bitmap2 data) {
        this.data = data;
    }

    /**
     * Selects the frame with exactly the requested size. Without an exact match, it picks either the frame
     * with the largest minimum side not exceeding the requested width or height, or the frame whose average
     * side is closest to the requested average, whichever has the larger minimum side.
     */
    private void selectBestMatch(int width, int height) {
        boolean isMatchFound = false;
        // Frame count on the page dimension; every selectFrame below indexes within 0..pages-1.
        int pages = this.data.getFrameCount(FrameDimension2.getPage());
        for (int pageIndex = 0; pageIndex < pages; pageIndex++) {
            this.data.selectFrame(FrameDimension2.getPage(), pageIndex);
            if (isMatchFound == false && this.data.getHeight7() == height && this.data.getWidth11() == width) {
                isMatchFound = true;
                // Leaving the loop here keeps the exact-size frame selected, so no final
                // selectFrame is needed on this path.
                break;
            }
        }

        if (isMatchFound == false) {
            // Integer average of the requested sides, e.g. a 20x40 request gives 30.
            int averageOfSides = (width + height) / 2;
            int bestMatchPageIndex_small = 0;
            int bestMatchPageIndex_big = 0, differenceInAverage_big = Integer.MAX_VALUE;
            int minimumSideLength_small = 0, minimumSideLength_big = 0;
            for (int pageIndex = 0; pageIndex < pages; pageIndex++) {
                this.data.selectFrame(FrameDimension2.getPage(), pageIndex);
                int pageAverage = (this.data.getHeight7() + this.data.getWidth11()) / 2;
                int minimumSideLength = Math.min(this.data.getWidth11(), this.data.getHeight7());

                // The strict greater-than keeps the earlier page on ties. Example for 20x40: a
                // 32x32 frame (min 32) qualifies because 40 >= 32, but a 48x48 frame does not.
                if (minimumSideLength > minimumSideLength_small
                    && (width >= minimumSideLength || height >= minimumSideLength)) {
                    bestMatchPageIndex_small = pageIndex;
                    minimumSideLength_small = minimumSideLength;
                }

                // Keeps the page whose average is nearest the requested average, with ties going
                // to the larger minimum side. differenceInAverage_big holds the kept page's
                // average; its MAX_VALUE start lets the first page win for a non-negative request.
                if (Math.abs(averageOfSides - pageAverage) < Math.abs(averageOfSides - differenceInAverage_big)
                    || (minimumSideLength_big < minimumSideLength
                    && Math.abs(averageOfSides - pageAverage) == Math.abs(averageOfSides - differenceInAverage_big))) {
                    bestMatchPageIndex_big = pageIndex;
                    differenceInAverage_big = pageAverage;
                    minimumSideLength_big = minimumSideLength;
                }
            }

            // Ties go to the small candidate. Trace for 20x40 with frames 16, 32 and 48 square:
            // both candidates end at 32x32, so that frame wins. For a 0x0 request no page
            // qualifies as small, so the frame with the smallest average is chosen.
            int bestPageIndex = (minimumSideLength_big > minimumSideLength_small)
                    ? bestMatchPageIndex_big
                    : bestMatchPageIndex_small;
            this.data.selectFrame(FrameDimension2.getPage(), bestPageIndex);
        }
    }

    /**
     * Written as an expression so the null check can run inside the this(...) call, where a
     * constructor cannot run statements first. A null name raises ArgumentException.
     */
    private static String checkFileName(String fileName) {
        if (fileName == null)
            throw new ArgumentException("Value of 'fileName' cannot be null");
        else
            return fileName;
    }

    /**
     * Loads an icon from a file and selects the frame that best matches the requested size.
     *
     * @param fileName path of the icon file
     * @param width    width of icon requested
     * @param height   height of icon requested
     */
    public IconFile(String fileName, int width, int height) {
        this(new FileStream(checkFileName(fileName), false, false), width, height);
    }

    public IconFile(String fileName) {
        // A 0x0 request has no exact match, so selectBestMatch falls back to the frame with the
        // smallest average side.
        this(fileName, 0, 0);
    }

    public IconFile(IconFile icon, int width, int height) {
        // Shares the source's bitmap, so the frame selected next is also the one the source icon
        // reports.
        data = icon.data;
        selectBestMatch(width, height);
    }

    public IconFile(IconFile icon, Extent2D dimensions) {
        this(icon, dimensions.getWidth(), dimensions.getHeight());
    }

    public IconFile(Stream stream) {
        this(stream, 0, 0);
    }

    public IconFile(Stream stream, int width, int height) {
        // Decodes the stream as an icon before any frame is chosen, since selectBestMatch needs
        // the frame list.
        this.data = new Bitmap2(stream, false, ImageFormat2.getIcon());
        this.selectBestMatch(width, height);
    }

    public IconFile(ManagedType type, String resource) {
        if (type == null)
            throw new ArgumentNullException("type");
        MemoryStream s = StreamConverter.toMemoryStream(type.getNativeClass().getResourceAsStream(resource));
        // A null result from the conversion is treated as a missing resource.
        if (s == null) {
            throw new FileNotFoundException("Resource name was not found: `" + resource + "'");
        }
        // No selectBestMatch here, so the bitmap keeps the frame it starts with.
        this.data = new Bitmap2(s, false, ImageFormat2.getIcon());
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object deepClone() {
        IconFile clone = new IconFile();
        // Copies the bitmap, so selecting frames on the clone leaves this icon unchanged.
        clone.data = (Bitmap2) this.data.deepClone();
        return clone;
    }

    public void save(Stream outputStream) {
        this.data.save(outputStream, ImageFormat2.getIcon());
    }

    /**
     * Returns the bitmap itself; calling selectFrame on it changes what this icon reports.
     */
    public Bitmap2 getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return "(Icon)";
    }

    @PropertyMarker(isProperty = false)
    public int getHeight() {
        return this.data.getHeight7();
    }

    public Extent2D getSize() {
        return this.data.getSizeF();
    }

    @PropertyMarker(isProperty = false)
    public int getWidth() {
        return this.data.getWidth11();
    }
}
