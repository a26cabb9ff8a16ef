/*
 * Presents one already-parsed CmxPage as its own vector image, so each page of a CmxImage can be
 * handled separately. It holds no stream, so it reports itself as cached, does nothing in
 * cacheData and reads its size straight from the wrapped page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

public class CmxImagePage extends VectorImage implements com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.ICmxImage {

    /**
     * The wrapped page. The constructor does not check it for null, but the size getters need a
     * non-null page.
     */
    private final CmxPage cmxPage;

    public CmxImagePage(CmxPage page) {
        this.cmxPage = page;
    }

    @Override
    public final CmxPage getCmxPage() {
        return cmxPage;
    }

    @Override
    public long getFileFormat() {
        // Returns the same format code as CmxImage, so a page reports the format of the image it
        // came from.
        return 1048576L;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotSupportedException();
    }

    @Override
    public boolean isCached() {
        // Always true, because all the data already lives in the wrapped CmxPage.
        return true;
    }

    @Override
    public float getWidthF() {
        // Width and height are the page's own float values, with no scaling or rounding applied.
        return cmxPage.getWidth();
    }

    @Override
    public float getHeightF() {
        return cmxPage.getHeight();
    }

    @Override
    public void cacheData() {
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(IColorPalette colorPalette, boolean updateColors) {
        throw new NotImplementedException();
    }

    @Override
    protected void lI(OutputStream outputStream) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }
}
