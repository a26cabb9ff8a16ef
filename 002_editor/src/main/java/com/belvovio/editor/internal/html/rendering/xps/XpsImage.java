/*
 * Immutable holder for one image resource that XpsContext.addImage creates: its href, its detected
 * size and its converted bytes, with the same object handed back for every repeat of that image.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSize;

@ApiType
@DocReference(reference = "T:Aspose.Html.Rendering.Xps.XpsImage")
public class XpsImage {

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsImage.mImageBytes")
    @ApiField
    @FieldMarker
    private final byte[] imageBytes;

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsImage.mSize")
    @ApiField
    @FieldMarker
    private final ImageSize size;

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsImage.mUri")
    @ApiField
    @FieldMarker
    private final String uri;

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsImage.ImageBytes")
    @ApiType
    @ApiOverride
    public final byte[] getImageBytes() {
        return imageBytes;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsImage.Size")
    @ApiType
    @ApiOverride
    public final ImageSize getSize() {
        return size;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsImage.Uri")
    @ApiType
    @ApiOverride
    public final String getUri() {
        return uri;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsImage.#ctor(string,ImageSizeCore,byte[])")
    @ApiType
    public XpsImage(String imageUri, ImageSize imageSize, byte[] imageBytes) {
        uri = imageUri;
        size = imageSize;
        this.imageBytes = imageBytes;
    }
}
