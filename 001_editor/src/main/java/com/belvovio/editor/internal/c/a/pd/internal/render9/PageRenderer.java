package com.belvovio.editor.internal.c.a.pd.internal.render9;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PagePageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization3.MetafileSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf.WmfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf.WmfRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageLayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;

/**
 * A page renderer for the WMF image format.
 */
public final class PageRenderer extends MarkupRule {
    /**
     * Set on the first getResult call and never cleared, so each instance yields its result only
     * once.
     */
    private boolean finished = false;

    /**
     * The level starts at 1; fromPage overwrites it afterwards with the source level.
     */
    public PageRenderer(Rectangle2 bounds, int dpiX) {
        initialize(new WmfRenderer(bounds, dpiX), new WmfObjectFactory());
        setLevel(1);
    }

    @Override
    public Size2 getSize() {
        return ((WmfRenderer) getRenderer()).computeMapping();
    }

    /**
     * Gets or sets a Windows Metafile (WMF) format specific level.
     */
    @Override
    public final int getLevel() {
        // Narrowed to short, so stored values outside -32768..32767 wrap, e.g. 40000 reads back as
        // -25536.
        return ((short) super.getLevel());
    }

    @Override
    public final void setLevel(int value) {
        super.setLevel(value);
    }

    /**
     * Gets the instance of the image created by the current renderer.
     */
    public final WmfImage2 getImage() {
        // Goes through getResult, so this also ends the instance; a second call to either method
        // throws.
        return ((WmfImage2) getResult());
    }

    /**
     * Gets the instance of the image created by the current renderer.
     */
    @Override
    public VectorImage2 getResult() {
        // A second call throws even if the first call failed after this check.
        if (finished) {
            throw new InvalidOperationException("The current instance was ended.");
        }

        WmfRenderer renderer = ((WmfRenderer) getRenderer());
        // The mapping is applied before the writer is created so the image reflects the final
        // mapping.
        renderer.applyMapping();

        finished = true;

        WmfImage2 result = renderer.createRecordWriter();
        result.attach(getOptions());
        return result;
    }

    /**
     * Creates a renderer holding an equivalent image of the given source.
     */
    public static PageRenderer fromPage(WmfImage2 source) {
        // Render the source object as a page description.
        PageLayoutOptions options = new PageLayoutOptions();
        options.setBackgroundColor(source.getBackgroundColor());
        options.setPageSize(Size2.to_SizeF(source.getSize()));

        // The empty rectangle is passed as the area argument; the options carry the page size and
        // background.
        Page2 page = new PagePageRenderer(source, 1).createDrawing(options, Rectangle2.getEmpty());

        // Specify the resolution scaling factor for the target format.
        float factor = (96F / 72F);

        // Prepare an element that holds the entire content, and transform it to the target space.
        CanvasElement drawing = new CanvasElement();
        // Scales by 96/72 (about 1.333), so a 72-unit length in page space becomes 96 units in the
        // target.
        drawing.setMatrix(new Matrix2(factor, 0F, 0F, factor, 0F, 0F));

        int count = page.getChildCount();
        for (int i = 0; i < count; i++) {
            // Children are added in page order, which keeps their drawing order.
            drawing.addChild(page.getChild(i));
        }

        MetafileHeader header = new MetafileHeader();
        header.setWidth(source.getWidth());
        header.setHeight(source.getHeight());
        MetafileGraphics graphics = new MetafileGraphics(header);
        graphics.drawRoot(drawing);

        PageRenderer image = new PageRenderer(source.getBounds(),
                TypeHelper.toPixels((float) 96));
        // Must follow construction, because the constructor sets the level to 1.
        image.setLevel(source.getLevel());

        MetafileSerializer serializer = new MetafileSerializer(graphics, image);
        // The returned renderer is not yet finished, so the caller can still call getResult once.
        serializer.write();
        return image;
    }
}
