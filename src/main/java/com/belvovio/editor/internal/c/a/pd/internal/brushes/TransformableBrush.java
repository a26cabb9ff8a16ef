/*
 * Serves as the base for brushes that carry a DrawingMatrix transform and an int wrap mode; it
 * sits between DrBrush and GradientBrushBase. getTransform creates the transform on demand as a
 * NetMatrix, so callers always get a matrix back, and setting null returns the brush to that
 * on-demand state. The wrap mode starts at 0 and is stored without checks. Subclasses choose
 * between two constructors: brush type alone, or wrap mode plus brush type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingTransformableBrush;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.NetMatrix;

@AbstractMarker
@DocReference(url = "T:Aspose.Web.Drawing.Brushes.DrTransformableBrush")
public abstract class TransformableBrush extends DrBrush implements DrawingTransformableBrush {
    /**
     * The transform is null until the first getTransform or setTransform call. Because the field
     * is private it is read only through getTransform, and callers never see the null.
     */
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrTransformableBrush.mTransform")
    private DrawingMatrix transform;
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrTransformableBrush.mWrapMode")
    private int wrapMode = 0;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrTransformableBrush.Transform")
    public final DrawingMatrix getTransform() {
        // Created lazily on first access.
        if (this.transform == null) {
            // The new matrix is stored, so repeated calls return the same object and edits made to
            // it persist in the brush.
            this.transform = new NetMatrix();
        }
        return this.transform;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrTransformableBrush.Transform")
    public final void setTransform(DrawingMatrix value) {
        // A null value is stored as is. The next getTransform then builds a new NetMatrix, so
        // setTransform(null) followed by getTransform yields a fresh matrix, not the previous one.
        this.transform = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrTransformableBrush.WrapMode")
    public final int getWrapMode() {
        return this.wrapMode;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrTransformableBrush.WrapMode")
    public final void setWrapMode(int value) {
        this.wrapMode = value;
    }

    @ConstructorMarker
    @DocReference(url = "M:Aspose.Web.Drawing.Brushes.DrTransformableBrush.#ctor(DrBrushType)")
    protected TransformableBrush(int brushType) {
        super(brushType);
    }

    @ConstructorMarker
    @DocReference(url = "M:Aspose.Web.Drawing.Brushes.DrTransformableBrush.#ctor(WrapMode,DrBrushType)")
    protected TransformableBrush(int wrapMode, int brushType) {
        // Delegating to the one-argument constructor runs super(brushType) first. The wrap mode is
        // set afterwards and replaces the default 0; for example, arguments (2, t) give
        // getWrapMode() == 2.
        this(brushType);
        this.setWrapMode(wrapMode);
    }
}
