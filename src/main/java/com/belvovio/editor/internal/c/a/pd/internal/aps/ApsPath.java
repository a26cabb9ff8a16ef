/*
 * Declares a drawable path that is both an ApsObject and an ApsCompositeNode. It carries a fill
 * brush, an int fill mode, a stroke pen and an optional hyperlink, and it reports whether its last
 * figure is closed. The path can be copied with clone and changed in place with transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPen;

@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsPath")
public interface ApsPath extends ApsObject, ApsCompositeNode
{
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.Brush")
    Brush2 getBrush();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.Brush")
    void setBrush(Brush2 value);

    /**
     * FillMode is a raw int rather than a typed value, so this interface does not restrict which
     * numbers a caller may set.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.FillMode")
    int getFillMode();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.FillMode")
    void setFillMode(int value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.Hyperlink")
    ApsHyperlink getHyperlink();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.Hyperlink")
    void setHyperlink(ApsHyperlink value);

    /**
     * This member is read-only here; nothing in this interface sets the closure state it reports.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.IsLastFigureClosed")
    boolean isLastFigureClosed();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.Pen")
    DrawingPen getPen();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPath.Pen")
    void setPen(DrawingPen value);

    /**
     * Interface methods are public, so an implementing class must declare clone as public, which
     * overrides the protected Object.clone. Since no checked exception is declared, it cannot
     * throw CloneNotSupportedException. The narrowed return type spares callers a cast.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPath.Clone()")
    ApsPath clone();

    /**
     * transform returns nothing, so the path itself is changed; call clone first to keep an
     * untransformed copy.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPath.Transform(IDrMatrix)")
    void transform(DrawingMatrix matrix);
}
