/*
 * Finishes a page rendered by ImageRenderer as a single bitmap file. Once drawPage has painted the
 * frame, beginRender writes it to the device's output stream in the configured format and then
 * frees the canvas and frame, so drawPage must run again before the next page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;

public class BitmapRenderer extends ImageRenderer {
    public BitmapRenderer(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingDevice image) {
        super(image);
    }

    @Override
    public AbstractRenderer.RenderState createOutputType() {
        AbstractRenderer.RenderState renderState = new AbstractRenderer.RenderState();
        renderState.setState(1);
        return renderState;
    }

    @Override
    public void beginRender() {
        if ((UnitType.op_Equality(this.getImage().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnitType(), UnitType.PX)) ||
                (UnitType.op_Equality(this.getImage().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnitType(), UnitType.PX))) {
            // drawPage sets the frame to 96 DPI when a page dimension is in pixels; here the
            // configured resolutions are written in as metadata instead, without changing the
            // pixel size.
            this.getImageFrame().setResolution((float) this.getImage().getOptions().getHorizontalResolution().getValue(UnitType.DPI),
                    (float) this.getImage().getOptions().getVerticalResolution().getValue(UnitType.DPI));
        }
        // getFormatType throws NotSupportedException2 for a format code it has no mapping for, so
        // nothing is written in that case.
        this.getImageFrame().save(this.getImage().getStream5(), getFormatType(this.getImage().getOptions().getFormat()));
        this.getGraphics().dispose();
        this.getImageFrame().dispose();
    }
}
