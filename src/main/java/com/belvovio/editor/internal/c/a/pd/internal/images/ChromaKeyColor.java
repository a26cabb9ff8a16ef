/*
 * Describes a box of colors bounded on each channel by a low and a high color, and tests whether a
 * color falls inside it. The bounds come either from two given colors or from a center color
 * widened by a tolerance on red, green and blue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiMember
@DocReference(id = "T:Aspose.Html.Common.Images.ChromaKeyRegion")
public class ChromaKeyColor
{
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Common.Images.ChromaKeyRegion.mHighColor")
    private final DrawingColor highColor;

    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Common.Images.ChromaKeyRegion.mLowColor")
    private final DrawingColor lowColor;

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Common.Images.ChromaKeyRegion.HighColor")
    public final DrawingColor getHighColor()
    {
        return this.highColor;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Common.Images.ChromaKeyRegion.LowColor")
    public final DrawingColor getLowColor()
    {
        return this.lowColor;
    }

    /**
     * Null colors and colors whose isEmpty returns true are both rejected with
     * ArgumentNullException. No order between the bounds is checked; if any low channel exceeds
     * its high channel, isInsideRegion returns false for every color.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.ChromaKeyRegion.#ctor(IDrColor,IDrColor)")
    public ChromaKeyColor(DrawingColor lowColor, DrawingColor highColor)
    {
        if ((lowColor == null) || (lowColor.isEmpty()))
            throw new ArgumentNullException("lowColor");
        if ((highColor == null) || (highColor.isEmpty()))
            throw new ArgumentNullException("highColor");
        this.lowColor = lowColor;
        this.highColor = highColor;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.ChromaKeyRegion.#ctor(IDrawingFactory,IDrColor,int)")
    public ChromaKeyColor(DrawingFactory drawingFactory, DrawingColor centerColor, int tolerance)
    {
        if ((centerColor == null) || (centerColor.isEmpty()))
        {
            throw new ArgumentNullException("center");
        }
        // region bounds are clamped to the 0..255 channel range
        this.lowColor = drawingFactory.createColor(MathHelper.max(centerColor.getR() - tolerance, 0), MathHelper.max(centerColor.getG() - tolerance, 0), MathHelper.max(centerColor.getB() - tolerance, 0));
        // For center (250, 10, 128) and tolerance 20, lowColor is (230, 0, 108) and highColor is
        // (255, 30, 148).
        this.highColor = drawingFactory.createColor(MathHelper.min(centerColor.getR() + tolerance, 255), MathHelper.min(centerColor.getG() + tolerance, 255), MathHelper.min(centerColor.getB() + tolerance, 255));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.ChromaKeyRegion.GetHashCode()")
    public int hashCode()
    {
        // Multiplication binds tighter than XOR, so this is (low hash * 397) XOR high hash, and
        // swapped bounds hash differently.
        return this.lowColor.hashCode() * 397 ^ this.highColor.hashCode();
    }

    /**
     * Bounds are inclusive, all three channels must pass, and color must not be null. With bounds
     * (230, 0, 108) to (255, 30, 148), the color (255, 30, 108) is inside but (229, 15, 120) is
     * not.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.ChromaKeyRegion.IsInsideRegion(IDrColor)")
    public final boolean isInsideRegion(DrawingColor color)
    {
        return (color.getR() >= getLowColor().getR()) && (color.getR() <= getHighColor().getR()) && (color.getG() >= getLowColor().getG()) && (color.getG() <= getHighColor().getG()) && (color.getB() >= getLowColor().getB()) && (color.getB() <= getHighColor().getB());
    }
}
