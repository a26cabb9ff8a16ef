/*
 * Serializes raster images as Image elements whose bytes live in the shared resource cache rather
 * than inline. Writing stores the stream's bytes in the cache and records the returned id; reading
 * needs Origin, Size and ResourceId, looks the bytes up by that id and wraps them in a stream
 * chosen by their length. Crop, ChromaKey, Hyperlink and the raster operation are optional.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ImageSerializer extends ElementSerializer
{
    /**
     * Byte count at which image data goes to a temporary file stream instead of memory: 64 * 1024
     * * 1024 = 67,108,864, computed in int and widened to long.
     */
    private static final long LARGE_STREAM_THRESHOLD = 64 * 1024 * 1024; // 64 MB

    @Override
    protected String getElementName()
    {
        return "Image";
    }

    @Override
    public boolean accepts(VisualElement element)
    {
        return TypeHelper.is(element, RasterImage2.class);
    }

    @Override
    protected void writeContent(VisualElement element, XmlExportContext context)
    {
        RasterImage2 raster = TypeHelper.as(element, RasterImage2.class);

        // The returned id is the only link between this element and its bytes; on read the same id
        // is looked up in reader.getResourceCache().
        int resourceId = context.getResourceCache().add(FormatDetector.readBytes(raster.getStream()));

        XmlElementWriter writer = context.getWriter();
        writer.writeAttribute("ResourceId", resourceId);
        writer.writeProperty("Origin", raster.getContext());
        writer.writeProperty("Size", raster.getColorState());

        if (raster.getTag() != null)
            writer.writeProperty("Hyperlink", raster.getTag());

        if (raster.getOwner() != null)
            writer.writeProperty("Crop", raster.getOwner());

        if (raster.getRegion() != null)
            writer.writeProperty("ChromaKey", raster.getRegion());

        context.getWriter().writeProperty("TernaryRasterOperation", raster.getMagic());
    }

    @Override
    protected VisualElement readElement(ScopedPropertyReader reader)
    {
        PointF2 point = new PointF2();
        SizeF2 size = new SizeF2();
        int resourceId = 0;

        PointF2[] originPoint = new PointF2[] { point };
        SizeF2[] sizeF2 = new SizeF2[] { size };
        int[] resourceIdNew = new int[] { resourceId };
        // Evaluation stops at the first missing value, so Size and ResourceId are read only when
        // Origin was found, and no image is built unless all three exist.
        boolean hasRequiredData = reader.tryGetPoint("Origin", originPoint) &&
            reader.tryGetSize("Size", sizeF2) &&
            reader.tryGetInt("ResourceId", resourceIdNew);

        originPoint[0].copyTo(point);
        sizeF2[0].copyTo(size);
        resourceIdNew = new int[] { resourceIdNew[0] };

        if (hasRequiredData)
        {
            CropInsets[] cropBox = new CropInsets[] { null };
            // Crop and ChromaKey are optional; their arrays start as null and whatever they hold
            // afterwards is passed straight to the constructor.
            reader.tryGetCropBox("Crop", cropBox);

            ColorRange[] chromaKey = new ColorRange[] { null };
            reader.tryGetGradientColors("ChromaKey", chromaKey);

            byte[] data = reader.getResourceCache().get(resourceIdNew[0]);

            RasterImage2 image = new RasterImage2(point, size, createStream(data), cropBox[0], chromaKey[0]);

            TextStyleKey[] hyperlink = new TextStyleKey[] { null };
            if (reader.tryGetLinkTarget("Hyperlink", hyperlink))
            {
                image.setTag(hyperlink[0]);
            }

            String[] tag = new String[] { null };
            // The raster operation is stored as a string and parsed with GroupCodes.tryParse; if
            // parsing fails, the image keeps its default value.
            if (reader.tryGetStringOrDefault("TernaryRasterOperation", tag))
            {
				int[] magic1 =new int[] { 0 };
                if (GroupCodes.tryParse(tag[0],magic1))
                    image.setMagic(magic1[0]);
            }

            return image;
        }
        else
            return null;
    }

    /**
     * Chooses the backing stream by size: 70,000,000 bytes goes to a TempFileStream while
     * 1,048,576 bytes stays in a MemoryStream, and exactly 67,108,864 bytes already counts as
     * large.
     */
    private static Stream createStream(byte[] data)
    {
        if (data.length >= LARGE_STREAM_THRESHOLD)
            return new TempFileStream(data);
        else
            return new MemoryStream(data);
    }
}
