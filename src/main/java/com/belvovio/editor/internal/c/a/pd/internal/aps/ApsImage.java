package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.images.ChromaKeyColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * APS image object
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsImage")
public interface ApsImage extends ApsElement {
    /**
     * Gets image bounding box
     *
     * @return image bounding box
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Bounds")
    RectangleF2 getBounds();

    /**
     * Gets chroma key for color of that separate foreground from background
     *
     * @return chroma key for color of that separate foreground from background
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.ChromaKey")
    ChromaKeyColor getChromaKey();

    /**
     * Sets chroma key for color of that separate foreground from background
     *
     * @param value chroma key for color of that separate foreground from background
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.ChromaKey")
    void setChromaKey(ChromaKeyColor value);

    /**
     * Gets hyperlink associated with the image
     *
     * @return hyperlink associated with the image
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Hyperlink")
    ApsHyperlink getHyperlink();

    /**
     * Sets hyperlink associated with the image
     *
     * @param value hyperlink associated with the image
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Hyperlink")
    void setHyperlink(ApsHyperlink value);

    /**
     * Gets image bytes
     *
     * @return image bytes
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.ImageBytes")
    byte[] getImageBytes();

    /**
     * Sets image bytes
     *
     * @param value image bytes
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.ImageBytes")
    void setImageBytes(byte[] value);

    /**
     * Gets image type
     *
     * @return image type
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.ImageType")
    int getImageType();

    /**
     * Gets image origin
     *
     * @return image origin
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Origin")
    PointF2 getOrigin();

    /**
     * Sets image origin
     *
     * @param value image origin
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Origin")
    void setOrigin(PointF2 value);

    /**
     * Gets image size
     *
     * @return image size
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Size")
    Size2 getSize();

    /**
     * Sets image size
     *
     * @param value image size
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsImage.Size")
    void setSize(Size2 value);

    /**
     * Creates new stencil mask image
     *
     * @param brush     brush to fill stencil mask
     * @param saveAlpha true to save image alpha component after stencil mask apply
     * @return new stencil mask image
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsImage.ApplyStencilMask(IDrBrush,bool)")
    ApsImage applyStencilMask(Brush2 brush, boolean saveAlpha);
}
