/*
 * Copies the pixel buffer described by a BitmapData into a Java byte array once, at construction.
 * It keeps the width, height and stride that describe that buffer. No field refers back to the
 * BitmapData afterwards, so the bytes remain usable on their own. getBytes hands out the stored
 * array itself, so changes a caller makes to it are visible through this object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;

@DocReference(value = "T:Aspose.Html.Common.Images.BitmapBytes")
@ApiType
class BitmapBytes {

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.BitmapBytes.Bytes")
    public final byte[] getBytes() {
        return this.bytes;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.BitmapBytes.Height")
    public final int getHeight() {
        return this.height;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.BitmapBytes.Stride")
    public final int getStride() {
        // Bytes per row as the source reports it, which can exceed the bytes a row's pixels need.
        // Rows must be indexed by stride, not by width.
        return this.stride;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.BitmapBytes.Width")
    public final int getWidth() {
        return this.width;
    }

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.BitmapBytes.mBytes")
    private final byte[] bytes;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.BitmapBytes.mHeight")
    private final int height;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.BitmapBytes.mStride")
    private final int stride;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.BitmapBytes.mWidth")
    private final int width;

    @DocReference(value = "M:Aspose.Html.Common.Images.BitmapBytes.#ctor(BitmapData)")
    @ApiMember
    public BitmapBytes(BitmapData bitmapData) {

        this.width = bitmapData.getWidth();
        this.height = bitmapData.getHeight();
        this.stride = bitmapData.getStride();


        // Size is stride times height, which covers every row including any padding at its end.
        // For example, a stride of 400 and a height of 300 copy 120000 bytes.
        int length = bitmapData.getStride() * bitmapData.getHeight();

        this.bytes = new byte[length];
        // Copies length bytes from the address returned by getScan0 into the array, starting at
        // index 0.
        Marshal.copy(bitmapData.getScan0(), bytes, 0, length);
    }
}
