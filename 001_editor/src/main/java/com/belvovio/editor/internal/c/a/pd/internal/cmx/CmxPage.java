/*
 * Wraps one parsed model page as a raster image that draws itself on demand. The page model is
 * complete when the wrapper is built, so this class reports itself as always cached and cacheData
 * does nothing. Width and height come straight from the model page. createPage picks the CMX
 * rasterization options and hands the work to a PositionedRasterizer bound to this page. Geometry
 * edits and saving throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.PositionedRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.CmxRasterizationOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public class CmxPage extends RenderContext2 implements CmxPageSource {

    /**
     * Parsed page model that this wrapper renders. Note that it is the model2 Page2 type, not the
     * Page2 type that createPage returns.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.model2.Page2 page;

    public CmxPage(com.belvovio.editor.internal.c.a.pd.internal.model2.Page2 page) {
        this.page = page;
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.model2.Page2 getPage() {
        return page;
    }

    // CMX file format
    @Override
    public long getFileFormat() {
        return 1048576L;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotSupportedException();
    }

    @Override
    public boolean isCached() {
        return true;
    }

    @Override
    public float getWidthF() {
        return page.getWidth();
    }

    @Override
    public float getHeightF() {
        return page.getHeight();
    }

    @Override
    public Page2 createPage(ImageOptionsBase2 options, int pageNumber, Rectangle2 rectangle) {
        // Options are looked up in this order: first the nested vector rasterization options, then
        // the options object itself. If neither is a CmxRasterizationOptions2, the call fails with
        // ArgumentException.
        CmxRasterizationOptions2 cmxOptions = TypeHelper.tryCast(options.getVectorRasterizationOptions(), CmxRasterizationOptions2.class);

        if (cmxOptions == null) {
            cmxOptions = TypeHelper.tryCast(options, CmxRasterizationOptions2.class);

            if (cmxOptions == null) {
                throw new ArgumentException("options is not CmxRasterizationOptions");
            }
        }

        PositionedRasterizer rasterizer = new PositionedRasterizer(this, pageNumber);

        // The finally block closes the rasterizer whether createDrawing returns or throws.
        try {
            return rasterizer.createDrawing(cmxOptions, rectangle);
        } finally {
            rasterizer.close();
        }
    }

    @Override
    public void cacheData() {
    }

    @Override
    public void resize(int newWidth, int newHeight, int method) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(ColorPalette3 palette, boolean useFixedPalette) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(OutputStream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream2 stream) {
        throw new NotImplementedException();
    }
}
