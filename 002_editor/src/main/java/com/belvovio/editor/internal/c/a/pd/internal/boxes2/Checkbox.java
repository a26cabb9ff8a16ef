/*
 * Draws a square checkbox into a rectangular area on a rendering device. The box is sized from the
 * smaller of the two extents, centred by a translation on the graphic context, then stroked and
 * filled; a second stroke is laid over it only when the inherited checked flag is set. Drawing
 * state is split between the Draw canvas, which holds the pen and line width, and the device,
 * which holds the path, transform and fill brush, so each pen has to be set on the canvas before
 * the device call that uses it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.SolidBrushAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Checkbox")
@ApiType
public class Checkbox extends DrawtoCommandReturn {
    /**
     * Scale for the black outline pen; the same value is also subtracted from the smaller extent
     * when the box size is computed.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Checkbox.BorderWidth")
    private static final float borderWidth = 1;

    /**
     * Fraction of the box size used to scale the white pen for the check mark, so a 10-unit box
     * gets a pen scaled by 2.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Checkbox.CheckRatio")
    private static final float checkRatio = 0.2F;

    @ApiType
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Checkbox.#ctor(RenderStyle,bool)")
    public Checkbox(RenderStyle style, boolean checked) {
        super(style, checked);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Checkbox.Draw(Draw,IDevice,float,float,ImageRendering)")
    public void draw(Draw canvas, RenderingDevice device, float x, float y, byte imageRendering) {
        // x and y act as the available width and height. For x=20 and y=14 the size is 14-1=13,
        // and the translation below is ((20-13)/2, (14-13)/2) = (3.5, 0.5).
        float size = MathHelper.min(x, y) - borderWidth;
        // Centre the square box within the available area
        device.getGraphicContext().transform(
                new Matrix2(1, 0, 0, 1, (x - size) / 2, (y - size) / 2));
        // The rectangle starts at the origin because the translation above has already moved the
        // drawing origin to the box's corner.
        device.addRect(new RectangleF2(0, 0, size, size));
        device.getGraphicContext().setFillBrush(new SolidBrushAdapter(canvas.getFactory(), canvas.getFactory().createBrush(Colors.Standard.Black)));
        canvas.setPen(canvas.getFactory().scale(
                canvas.getPen(Color2.getBlack().toArgb()), borderWidth));
        device.strokeAndFill(0);
        // The white stroke reuses the path added above, so it is drawn over the same square as the
        // outline.
        if (checked) {
            canvas.setLineWidth(size);
            canvas.setPen(canvas.getFactory().scale(
                    canvas.getPen(Color2.getWhite().toArgb()), size * checkRatio));
            device.stroke();
        }
    }
}
