/*
 * Exposes an ImageData2 drawing buffer as a RenderContext2, answering width and height from the
 * buffer and turning its collected paths into a Page2 through createPage. The buffer is made in
 * the constructor, either blank at a given size or seeded from an existing page. It stays the same
 * object for the image's life, so drawing done through getImageData goes into the same renderer
 * whose paths createPage reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectorimage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class RasterImage2 extends RenderContext2
{
    private final ImageData2 imageData;

    public RasterImage2(int width, int height)
    {
        this.imageData = new ImageData2(width, height);
    }

    public RasterImage2(Page2 page)
    {
        this.imageData = new ImageData2(page);
    }

    /**
     * Returns the live buffer held in the field, not a copy, so callers draw into it directly.
     */
    public ImageData2 getImageData()
    {
        return this.imageData;
    }

    @Override
    public boolean isCached()
    {
        throw new NotImplementedException();
    }

    @Override
    public int getBitsPerPixel()
    {
        throw new NotImplementedException();
    }

    @Override
    public int getWidth()
    {
        return imageData.getWidth();
    }

    @Override
    public int getHeight()
    {
        return imageData.getHeight();
    }

    @Override
    public void cacheData()
    {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType)
    {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions)
    {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType)
    {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(ColorPalette3 palette, boolean updateColors)
    {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream2 stream)
    {
        throw new NotImplementedException();
    }

    /**
     * The options, page number and rectangle are not read. Each call builds a new Page2 sized by
     * getWidthF and getHeightF and sets its canvas to the buffer's getPaths result.
     */
    @Override
    public Page2 createPage(ImageOptionsBase2 imageOptions, int pageNumber, Rectangle2 rectangle)

    {
        Page2 page = new Page2(getWidthF(), getHeightF());
        page.setCanvas(this.imageData.getPaths());
        return page;
    }
}
