/*
 * Holds a brush's integer type code, fixed once by the protected constructor and exposed read-only
 * through getBrushType for the DrawingBrush interface.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingBrush;

@DocReference("T:Aspose.Web.Drawing.Brushes.DrBrush")
public class DrBrush implements DrawingBrush {
    /**
     * Final, so the code supplied at construction cannot change afterwards; this class attaches no
     * meaning to particular values.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrBrush.mBrushType")
    private final int mBrushType;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrBrush.BrushType")
    public final int getBrushType() {
        return mBrushType;
    }

    @ConstructorMarker
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrBrush.#ctor(DrBrushType)")
    protected DrBrush(int brushType) {
        this.mBrushType = brushType;
    }
}
