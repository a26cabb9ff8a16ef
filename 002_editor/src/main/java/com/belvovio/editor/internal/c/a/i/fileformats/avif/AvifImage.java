package com.belvovio.editor.internal.c.a.i.fileformats.avif;

import com.belvovio.editor.internal.c.a.i.RasterCachedImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.J.e;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/// <summary>
/// Represents an AVIF image.
/// </summary>
public class AvifImage extends RasterCachedImage {
    /// <summary>
    /// Gets the file format.
    /// </summary>
    @Override
    public long getFileFormat() {
        return 1073741824L;
    }

    private int width;

    /// <summary>
    /// Width
    /// </summary>
    public void setWidth(int value) {
        width = value;
    }

    private int height;

    /// <summary>
    /// Height
    /// </summary>
    public void setHeight(int value) {
        height = value;
    }

    /// <summary>
    /// Gets the color channel bits count of a single pixel.
    /// </summary>
    @Override
    public int getBitsPerPixel() {
        // Fixed at 32, whatever the decoded data holds.
        return 32;
    }

    /// <summary>
    /// Gets the width.
    /// </summary>
    @Override
    public int getWidth() {
        // A frame from the decoded image, when present, takes precedence over setWidth. The stored
        // width applies only with no decoded image or no frame.
        if (getDecodedImage() != null) {
            e frame = getDecodedImage().b().a();
            if (frame != null) {
                return frame.b.w.d;
            }
        }
        return width;
    }

    /// <summary>
    /// Gets the height.
    /// </summary>
    @Override
    public int getHeight() {
        // Same precedence as getWidth; the stored height is only a fallback.
        if (getDecodedImage() != null) {
            e frame = getDecodedImage().b().a();
            if (frame != null) {
                return frame.b.w.c;
            }
        }
        return height;
    }

    private com.belvovio.editor.internal.c.a.i.internal.D.a decodedImage;

    public final com.belvovio.editor.internal.c.a.i.internal.D.a getDecodedImage() {
        return decodedImage;
    }

    public final void setDecodedImage(com.belvovio.editor.internal.c.a.i.internal.D.a value) {
        decodedImage = value;
    }

    public final int getFrameWidth(int frameIndex) {
        // Requires a decoded image and a valid frameIndex, with no fallback to the stored width.
        return getDecodedImage().a().a.get_Item(frameIndex).a().b.w.f;
    }


    public final int getFrameHeight(int frameIndex) {
        // Same preconditions as getFrameWidth.
        return getDecodedImage().a().a.get_Item(frameIndex).a().b.ae;
    }

    /// <summary>
    /// Saves the current image to the stream.
    /// </summary>
    /// <param name="stream">The stream to save image to.</param>
    @Override
    protected void saveData(OutputStream stream) {
        // Save not supported!
        throw new NotImplementedException();
    }

    /**
     Saves the current image to the stream.

     @param stream The stream to save image to.
     */
    @Override
    protected void saveData(Stream stream) {
        // Saving to stream is not supported!
        throw new NotImplementedException();
    }

    /**
     Updates the image width and height.

     @param newWidth  New width value.
     @param newHeight New height value.
     */
    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        // Resizing always throws, as do both saveData overloads, so this image can be read but not
        // changed or saved through this class.
        throw new NotImplementedException();
    }

}
