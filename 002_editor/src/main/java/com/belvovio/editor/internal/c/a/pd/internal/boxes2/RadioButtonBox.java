/*
 * Draws a radio-button control as an outlined circle filled with the background colour. When the
 * box is checked, it adds a smaller dot in the secondary colour at the same centre. The
 * constructor only passes the style and checked flag to the superclass. draw moves the origin to
 * the middle of the x-by-y area, then sets the radius, brush and pen on the shared Draw and device
 * state before each paint call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.SolidBrushAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.palette.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.RadioButton")
@ApiType
public class RadioButtonBox extends DrawtoCommandReturn {
    /**
     * Pen width of the outer ring. It is also subtracted from the smaller side before halving, so
     * the stroked circle fits inside the area.
     */
    @ApiField
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.RadioButton.BorderWidth")
    private static final float borderWidth = 0.7f;
    /**
     * Fraction of the outer radius used for the checked dot. For example, an outer radius of 6.65
     * gives a dot radius of about 2.85.
     */
    @ApiField
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.RadioButton.RadiusRatio")
    private static final float radiusRatio = 0.428f;

    @ApiType
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.RadioButton.#ctor(RenderStyle,bool)")
    public RadioButtonBox(RenderStyle style, boolean checked) {
        super(style, checked);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.RadioButton.Draw(Draw,IDevice,float,float,ImageRendering)")
    public void draw(Draw draw, RenderingDevice device, float x, float y, byte rendering) {
        // Here x and y act as the area's width and height, not a position. Radius = (min(x, y) -
        // 0.7) / 2, so a 14 by 20 area gives (14 - 0.7) / 2 = 6.65.
        float radius = MathHelper.min(x, y) - borderWidth;
        radius /= 2;
        // Translating by half of each dimension centres the circle in the area. The transform is
        // not saved or restored in this method, so it stays on the graphic context after the call.
        device.getGraphicContext().transform(new Matrix2(1f, 0f, 0f, 1f, x / 2, y / 2));
        draw.setRadius(radius);
        device.getGraphicContext().setFillBrush(new SolidBrushAdapter(draw.getDrawingFactory(), draw.getDrawingFactory().createSolidBrush(Colors.Common.BACKGROUND)));
        draw.setPen(draw.getDrawingFactory().createPen(draw.toDrawingColor(Color2.getBlack().toDrawingColor()), borderWidth));
        // The outer circle is painted only after the radius, fill brush and pen are all set. The
        // checked branch below replaces only the brush and radius, so the pen set here stays in
        // place.
        device.strokeAndFill(0);
        // The checked dot shrinks the outer radius by radiusRatio and is filled with no outline.
        if (this.checked) {
            radius *= radiusRatio;
            device.getGraphicContext().setFillBrush(new SolidBrushAdapter(draw.getDrawingFactory(), draw.getDrawingFactory().createSolidBrush(Colors.Common.SECONDARY)));
            draw.setRadius(radius);
            device.fill(0);
        }
    }
}
