/*
 * Renders into an image while refusing to begin the element it belongs to, and can also reapply a
 * fixed transform and shift gradients. Construction forwards to the base image renderer and then
 * records the owner element. The owner is given directly or taken from another instance, so nested
 * renderers share one owner. Each beginElement passes through assertNotOwnerElement, which throws
 * RecursiveElementException on a match, so drawing an element into its own image stops instead of
 * recursing. Brush conversion can translate linear gradients out of negative coordinates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Func4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ElementImageRenderer extends ImageRenderer {
    private Matrix2 transform;
    private Element ownerElement;
    private boolean shiftGradients;

    public ElementImageRenderer(ImageRenderingOptions options, Stream stream, ElementImageRenderer imageRenderer) {
        // A null source renderer gives this instance no owner element.
        this(options, stream, imageRenderer != null ? imageRenderer.ownerElement : null);
    }
    
    public ElementImageRenderer(ImageRenderingOptions options, Stream stream, Element element) {
        super(options, stream);
        transform = null;
        shiftGradients = false;
        // Creates an object through the registered factory for this stream and disposes it right away.
        IDisposable disposable = (IDisposable) ((Func4) NamedObjectRegistry.Get("Func4<Boolean, Boolean, Stream, IDisposable>"))
                .invoke(Boolean.valueOf(true), Boolean.valueOf(false), stream);
        if (disposable != null) {
            disposable.dispose();
        }
        ownerElement = element;
    }
    
    public boolean isShiftGradients() {
        return this.shiftGradients;
    }
    
    public void setShiftGradients(boolean value) {
        this.shiftGradients = value;
    }
    
    public Matrix2 getTransform() {
        return this.transform;
    }
    
    public void setTransform(Matrix2 value) {
        this.transform = value;
    }
    
    public boolean hasOwnerElement() {
        return this.ownerElement != null;
    }
    
    @Override
    public void drawShape(SizeF2 size) {
        super.drawShape(size.copy());
        // The base drawShape sets up the page first, so the stored transform is applied after that
        // setup and governs drawing on the new page. A null transform leaves the matrix as the
        // base left it.
        if (this.transform != null) {
            this.getGraphics().setTransformationMatrix(this.transform);
        }
    }
    
    @Override
    public boolean beginElement(Element element, Rectangle2 rect) {
        this.assertNotOwnerElement(element);
        return super.beginElement(element, rect.copy());
    }
    
    public void assertNotOwnerElement(Element element) {
        if (element.equals(ownerElement)) {
            throw new RecursiveElementException();
        }
    }
    
    public BitmapImage getBitmap() {
        return this.getBackend().getImageFrame();
    }
    
    @Override
    public void endPage2() {
        super.endPage2();
    }
    
    @Override
    public BasePaint toNativeBrush(IBrush brush) {
        BasePaint nativeBrush = super.toNativeBrush(brush);
        if (this.shiftGradients) {
            LinearGradientBrush2 gradientBrush = TypeHelper.tryCast(nativeBrush, LinearGradientBrush2.class);
            // Only gradients whose rectangle starts left of or above the origin are moved, and
            // each negative coordinate is offset by its magnitude. For example, a rectangle at
            // (-10, 5) gets a translation of (10, 0).
            if (gradientBrush != null && (gradientBrush.getRectangle().getX() < 0.0f || gradientBrush.getRectangle().getY() < 0.0f)) {
                float conservativeAdjustmentX = gradientBrush.getRectangle().getX() < 0.0f ? -gradientBrush.getRectangle().getX() : 0.0f;
                float conservativeAdjustmentY = gradientBrush.getRectangle().getY() < 0.0f ? -gradientBrush.getRectangle().getY() : 0.0f;
                Matrix2 matrix = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, conservativeAdjustmentX, conservativeAdjustmentY);
                // An existing brush transform is combined by multiplying the translation matrix by
                // it, so the brush keeps its own transform plus the shift.
                if (gradientBrush.getTransform8() != null) {
                    matrix.multiply(gradientBrush.getTransform8());
                }
                gradientBrush.setTransform8(matrix);
            }
        }
        return nativeBrush;
    }
}
