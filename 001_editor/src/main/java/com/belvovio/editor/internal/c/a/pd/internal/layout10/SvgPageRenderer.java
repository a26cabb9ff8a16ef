/*
 * Renders one page: it outlines the page size, shifts the content by the non-auto top and left
 * margins, and renders the inherited content. It then runs a function resolved by name from
 * NamedObjectRegistry with the document and device, and disposes what that function returns.
 * Element renderers added through addRenderer are kept in a map keyed by their element, and
 * getChildRenderer falls back to this page renderer when the element is null or not registered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class SvgPageRenderer extends SvgRenderBase {
    /**
     * Filled only by addRenderer and keyed by each renderer's element.
     */
    private final Dictionary2<Element, SvgRenderBase> elementRenderers;
    private Size size;
    private Margin margin;

    public SvgPageRenderer(Size size) {
        setSize(size);
        elementRenderers = new Dictionary2<>();
    }

    public SvgPageRenderer(Page page) {
        this(page.getSize());
        setMargin(page.getMargin());
    }

    public Size getSize() {
        return size;
    }

    private void setSize(Size value) {
        size = value;
    }

    public Margin getMargin() {
        return margin;
    }

    private void setMargin(Margin value) {
        margin = value;
    }

    public SvgRenderBase getChildRenderer(Element element) {
        return element != null && elementRenderers.containsKey(element) ? elementRenderers.get_Item(element) : this;
    }

    @Override
    public void render(RenderContext2 renderContext) {
        // drawShape gets the page size in points before save, so it is outside the margin
        // translation.
        renderContext.getDevice().drawShape(new SizeF2((float) getSize().getWidth().getValue(UnitType.PT),
                (float) getSize().getHeight().getValue(UnitType.PT)));
        renderContext.getDevice().save();
        // Translates only when at least one margin is not auto. An auto side adds 0, so top auto
        // and left 36pt give dx 36 and dy 0.
        if (getMargin() != null && (!getMargin().getLeft().isAuto() || !getMargin().getTop().isAuto())) {
            float dy = 0F;
            float dx = 0F;
            if (!getMargin().getTop().isAuto()) {
                dy = (float) getMargin().getTop().getLength().getValue(UnitType.PT);
            }

            if (!getMargin().getLeft().isAuto()) {
                dx = (float) getMargin().getLeft().getLength().getValue(UnitType.PT);
            }

            renderContext.getDevice().getGraphics().transform(new Matrix2(1F, 0F, 0F, 1F, dx, dy));
        }

        super.render(renderContext);
        // Invoked after the content is drawn, while the margin translation still applies; a null
        // result is not disposed.
        Disposable resource = (Disposable) ((AsyncFunc2) NamedObjectRegistry.resolve(
                "Func3<com.aspose.html.dom.Document, IDevice, IDisposable>")).invoke(renderContext.getDocument(), renderContext.getDevice());
        if (resource != null) {
            resource.dispose();
        }

        // Restore removes the margin translation, and beginPath then starts a new path on the
        // device.
        renderContext.getDevice().restore();
        renderContext.getDevice().beginPath();
    }

    public void addRenderer(SvgElementRenderer renderer) {
        elementRenderers.addItem(renderer.getElement(), renderer);
    }
}
