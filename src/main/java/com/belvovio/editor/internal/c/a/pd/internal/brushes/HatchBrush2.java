/*
 * Describes a hatch-pattern brush by three values: an int hatch style, a foreground color and a
 * background color. Both color setters reject null with ArgumentNullException, and the constructor
 * goes through those setters, so every instance that is successfully constructed holds two
 * non-null colors. The hatch style is stored without any check. The fixed value 1 is passed to
 * DrBrush as the brush type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingHatchBrush;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

@DocReference(url = "T:Aspose.Web.Drawing.Brushes.DrHatchBrush")
public class HatchBrush2 extends DrBrush implements DrawingHatchBrush {
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrHatchBrush.mBackColor")
    private DrawingColor backColor;
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrHatchBrush.mForeColor")
    private DrawingColor foreColor;
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrHatchBrush.mHatchStyle")
    private int hatchStyle;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrHatchBrush.BackgroundColor")
    public final DrawingColor getBackgroundColor() {
        return this.backColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrHatchBrush.BackgroundColor")
    public final void setBackgroundColor(DrawingColor value) {
        // The throw comes before the assignment, so on null the previous background color stays in
        // place. The exception names "value", the setter's parameter, even when the null came from
        // the constructor's backgroundColor argument.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.backColor = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrHatchBrush.ForegroundColor")
    public final DrawingColor getForegroundColor() {
        return this.foreColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrHatchBrush.ForegroundColor")
    public final void setForegroundColor(DrawingColor value) {
        // The same null rule applies as in the background setter, and on failure the old
        // foreground color is kept.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.foreColor = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrHatchBrush.HatchStyle")
    public final int getHatchStyle() {
        return this.hatchStyle;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrHatchBrush.HatchStyle")
    public final void setHatchStyle(int value) {
        // Any int is accepted, and the value is not checked against a range of known styles.
        this.hatchStyle = value;
    }

    @ApiMember
    @DocReference(url = "M:Aspose.Web.Drawing.Brushes.DrHatchBrush.#ctor(HatchStyle,IDrColor,IDrColor)")
    public HatchBrush2(int value, DrawingColor foregroundColor, DrawingColor backgroundColor) {
        // The fixed brush type 1 goes to DrBrush before any field of this class is set.
        super(1);
        // The order decides which failure is seen. The style is set first, then the foreground,
        // then the background, so a null foreground throws before the background argument is
        // examined.
        this.setHatchStyle(value);
        this.setForegroundColor(foregroundColor);
        this.setBackgroundColor(backgroundColor);
    }
}
