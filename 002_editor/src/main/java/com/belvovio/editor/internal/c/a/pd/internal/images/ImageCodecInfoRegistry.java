/*
 * Builds a table from format id to codec info once, when the class loads, and answers encoder
 * lookups by an image format's id. The table is filled only in the static initializer from the
 * list that ImageCodecInfo.getCodecs returns. The only shown use after that is the read in
 * getEncoderInfo, so callers need no setup step before a lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageCodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FormatId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Lookup;

@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.Images.ImageCodecInfoRegistry")
@ApiType
public class ImageCodecInfoRegistry {

    /**
     * Keyed by the format id taken from each codec's own format info, and holds at most one codec
     * per id.
     */
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageCodecInfoRegistry.gImageCodecInfos")
    @ApiField
    @ApiStatic
    private static final Lookup<FormatId, ImageCodecInfo> codecInfos;

    static {
        codecInfos = new Dictionary2<FormatId, ImageCodecInfo>();
        // Later codecs with the same format replace earlier ones
        for (ImageCodecInfo codec : ImageCodecInfo.getCodecs()) {
            if (codecInfos.containsKey(codec.getFormatInfo().getFormatId())) {
                codecInfos.set_Item(codec.getFormatInfo().getFormatId(), codec);
            } else {
                codecInfos.addItem(codec.getFormatInfo().getFormatId(), codec);
            }
        }
    }


    /**
     * Returns null rather than throwing when no codec was registered under the format's id, so
     * callers must check the result before using it. The key is read from the format's format
     * info, which is the same way the table's keys were built. A format and a codec therefore
     * match exactly when they report equal format ids.
     */
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageCodecInfoRegistry.GetEncoderInfo(ImageFormat)")
    @ApiMember
    @ApiStatic
    public static ImageCodecInfo getEncoderInfo(ImageFormat imageFormat) {
        return codecInfos.containsKey(imageFormat.getFormatInfo().getFormatId())
            ? codecInfos.get_Item(imageFormat.getFormatInfo().getFormatId())
            : null;
    }
}
