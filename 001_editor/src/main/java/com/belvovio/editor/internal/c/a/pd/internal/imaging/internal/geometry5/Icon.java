package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.FlagAttribute;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.iohelpers.StreamConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Represents a Windows icon, which is a small bitmap image that is used to represent an object.
 * 
 */
@Attribute2
public final class Icon implements DeepCloneable, Disposable {

    private Bitmap2 imageData;

    /**
     * Leaves the chosen frame active on the bitmap. With no frames, index 0 is still selected at
     * the end.
     */
    private void selectFrame(int width, int height) {
        int count = imageData.getFrameCount(FrameDimension2.getTime());
        boolean isFounded = false;
        for (int i = 0; i < count; i++) {
            imageData.selectFrame(FrameDimension2.getTime(), i);
            if (isFounded == false && imageData.getWidth() == height && imageData.getHeight() == width) {
                isFounded = true;
                break;
            }
        }
        // With no exact match, two candidates are tracked. One is the frame with the largest short
        // side that is no longer than the requested width or height. The other is the frame whose
        // average side is closest to the requested average, with ties going to the larger short
        // side. Averages use integer division.
        if (isFounded == false) {
            int averageDesiredBitmapSize = (width + height) / 2;
            int selectedAverageBitmapSize = Integer.MAX_VALUE; //start with max possible.
            int selectedSize = 0;

            int bestFittingIndex = 0;
            int bestFittingSize = 0;

            int bestIndex = 0;

            for (int i = 0; i < count; i++) {
                imageData.selectFrame(FrameDimension2.getTime(), i);
                int averageBitmapSize = (imageData.getWidth() + imageData.getHeight()) / 2;
                int bitmapSize = Math.min(imageData.getHeight(), imageData.getWidth());

                if (bitmapSize > bestFittingSize) {
                    if (width >= bitmapSize || height >= bitmapSize) {
                        bestFittingIndex = i;
                        bestFittingSize = bitmapSize;
                    }
                }
                if (Math.abs(averageDesiredBitmapSize - averageBitmapSize) < Math.abs(averageDesiredBitmapSize - selectedAverageBitmapSize) ||
                        (selectedSize < bitmapSize && Math.abs(averageDesiredBitmapSize - averageBitmapSize) == Math.abs(averageDesiredBitmapSize - selectedAverageBitmapSize))) {
                    bestIndex = i;
                    selectedAverageBitmapSize = averageBitmapSize;
                    selectedSize = bitmapSize;
                }
            }

            // The closest-average frame wins only if its short side is larger than the best
            // fitting one. Example: a 28x28 request against 16, 32 and 48 square frames fits 16
            // but is closest to 32 (distance 4), and 32 > 16, so 32 is chosen.
            bestIndex = selectedSize > bestFittingSize ? bestIndex : bestFittingIndex;
            imageData.selectFrame(FrameDimension2.getTime(), bestIndex);
        }
    }


    private static String checkFileName(String fileName) {
        if (fileName == null) {
            throw new ArgumentException("Value of 'fileName' cannot be null");
        }
        return fileName;
    }

    private Icon() {
    }

    Icon(Bitmap2 imageData) {
        this.imageData = imageData;
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(Icon originalImage, int width, int height) {
        // Shares the bitmap with the original rather than copying it. Selecting a frame here also
        // changes the active frame seen through the original Icon.
        this.imageData = originalImage.imageData;
        selectFrame(width, height);
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(Icon originalImage, Size2 size) {
        this(originalImage, size.getWidth(), size.getHeight());
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(Stream2 inputStream) {
        // A size of 0 by 0 goes to the fallback search. For frames of positive size, that picks
        // the frame with the smallest average side.
        this(inputStream, 0, 0);
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(Stream2 inputStream, int width, int height) {
        this.imageData = new Bitmap2(inputStream, false, ImageFormat2.getIcon());
        selectFrame(width, height);
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(String fileName, int width, int height) {
        // The null check runs inside the argument because this(...) must be the first statement.
        // This way it fails before any FileStream2 is created.
        this(new FileStream2(checkFileName(fileName), false, false), width, height);
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(String fileName) {
        this(fileName, 0, 0);
    }

    /**
     * Initializes a new instance of the {@link Icon} class.
     */
    public Icon(TypeInfo2 type, String resource) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }
        // type is checked first because getNativeClass is called on it here.
        MemoryStream2 stream = StreamConverter.toMemoryStream(type.getNativeClass().getResourceAsStream(resource));

        if (stream == null) {
            throw new FileNotFoundException("Resource name was not found: `" + resource + "'");
        }

        // No selectFrame call is made, so the active frame is whatever Bitmap2 selects on load.
        this.imageData = new Bitmap2(stream, false, ImageFormat2.getIcon());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deepClone() {
        Icon copy = new Icon();
        // Unlike the size-taking constructor, this copies the bitmap, so frame selection on the
        // copy leaves this Icon untouched.
        copy.imageData = (Bitmap2) imageData.deepClone();
        return copy;
    }

    /**
     * Load image with Icon codec.
     */
    public void load(Stream2 stream) {
        // Loads into the existing bitmap, which Icons built from this one share.
        imageData.loadFrom(stream, ImageFormat2.getIcon());
    }

    public Bitmap2 getImageData() {
        return this.imageData;
    }

    /**
     * Returns a string that represents the {@link Icon}.
     */
    @Override
    public String toString() {
        return "(Icon)";
    }

    /**
     * Gets the width of the {@link Icon}.
     */
    @FlagAttribute(enabled = false)
    public int getWidth() {
        return imageData.getWidth();
    }

    /**
     * Gets the width and height of the {@link Icon}.
     */
    public Size2 getSize() {
        return imageData.getSize();
    }

    /**
     * Gets the height of the {@link Icon}.
     */
    @FlagAttribute(enabled = false)
    public int getHeight() {
        return imageData.getHeight();
    }


}
