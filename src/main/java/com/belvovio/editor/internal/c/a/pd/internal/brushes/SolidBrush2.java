/*
 * A brush with a single color that passes brush type 0 to DrBrush. setColor rejects null, and the
 * constructor uses setColor, so a constructed instance always has a non-null color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingSolidBrush;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

@DocReference(url = "T:Aspose.Web.Drawing.Brushes.DrSolidBrush")
public class SolidBrush2 extends DrBrush implements DrawingSolidBrush {
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrSolidBrush.mColor")
    private DrawingColor color;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrSolidBrush.Color")
    public final DrawingColor getColor() {
        return this.color;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrSolidBrush.Color")
    public final void setColor(DrawingColor value) {
        // On null the old color is kept, because the throw happens before the assignment.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.color = value;
    }

    @ApiMember
    @DocReference(url = "M:Aspose.Web.Drawing.Brushes.DrSolidBrush.#ctor(IDrColor)")
    public SolidBrush2(DrawingColor color) {
        // Routing through setColor applies the null check at construction, so a null argument
        // throws ArgumentNullException naming "value".
        super(0);
        this.setColor(color);
    }
}
