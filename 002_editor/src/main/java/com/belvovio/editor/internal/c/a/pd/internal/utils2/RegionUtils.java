/*
 * Reads a clip region from a binary stream. The stream holds four unsigned 32-bit header values,
 * then one rectangle, then a list of rectangles, each stored as four single-precision floats.
 * Every rectangle in the list is added as a subpath of one GraphicsPath2, which is wrapped in a
 * ClipRegion. Each read advances the reader, so the fields must be consumed in exactly this order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;

@ApiStatic
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Utils.RegionUtils")
public class RegionUtils {
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.RegionUtils.CreateRegion(BinaryReader)")
    public static ClipRegion createRegion(BinaryReader reader) {
        // These first two header values are read only to move the stream past them.
        reader.readUInt32();
        reader.readUInt32();
        // The third header value is the number of rectangles read by the loop below.
        long regionSize = reader.readUInt32();
        long regionType = reader.readUInt32();

        // This rectangle has to be read here so that the stream is positioned at the start of the
        // rectangle list.
        final RectangleF2 infiniteRect = readRectangleLTRB(reader);

        final GraphicsPath2 clipGP = new GraphicsPath2();

        // The mask keeps the 32-bit value unsigned in the long comparison. A count of zero returns
        // a region whose path has no subpaths.
        for (int n = 0; n < (regionSize & 0xFFFFFFFFL); n++)
            clipGP.addPath(readRectangleLTRB(reader).toGraphicsPath());

        return new ClipRegion(clipGP);
    }

    @FieldMarker
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Utils.RegionUtils.ReadRectangleLTRB(BinaryReader)")
    private static RectangleF2 readRectangleLTRB(BinaryReader reader) {
        // Java evaluates arguments left to right, so the four floats are taken in stream order as
        // left, top, right and bottom.
        return RectangleF2.fromLTRB(reader.readSingle(),
                reader.readSingle(),
                reader.readSingle(),
                reader.readSingle());
    }
}
