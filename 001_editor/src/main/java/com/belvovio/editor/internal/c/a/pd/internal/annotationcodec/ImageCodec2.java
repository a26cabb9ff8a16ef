/*
 * Converts ImageAnnotation nodes to Image elements. The image bytes go into the context's resource
 * table, and only the id returned for them is written, with the origin, the size and any
 * hyperlink, crop or chroma key. Import needs Origin, Size and ResourceId. It fetches the bytes
 * for that id from the reader's resource table and rebuilds the annotation; if any of the three is
 * missing it returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ImageAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ChromaKeyRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.CropRect;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageCodec2 extends ElementConverter {
    @Override
    protected String getTypeName() {
        return "Image";
    }

    @Override
    public boolean canConvert(DocumentNode element) {
        return TypeHelper.isInstance(element, ImageAnnotation.class);
    }

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        ImageAnnotation image = TypeHelper.<ImageAnnotation>cast(node, ImageAnnotation.class);
        // The element stores only the table id, not the image bytes. Import must therefore use a
        // resource table that holds the same ids.
        int resourceId = context.getResourceTable().add(image.getImageData());
        context.getResourceWriter().writeValue("ResourceId", resourceId);

        context.getResourceWriter().writeAttribute("Origin", image.getOrigin().copy());
        context.getResourceWriter().writeAttribute("Size", image.getSize().copy());
        // The optional attributes are written only when non-null. On import they are then absent,
        // and the crop and chroma key stay null.
        if (image.getHyperlink() != null) {
            context.getResourceWriter().writeAttribute("Hyperlink", image.getHyperlink());
        }
        if (image.getCrop() != null) {
            context.getResourceWriter().writeAttribute("Crop", image.getCrop());
        }
        if (image.getChromaKey() != null) {
            context.getResourceWriter().writeAttribute("ChromaKey", image.getChromaKey());
        }

    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        PointF2 origin = new PointF2();
        SizeF2 size = new SizeF2();
        int resourceId = 0;
        int[] resourceId_ptr = new int[]{0};


        PointF2[] origin_ptr = new PointF2[]{origin};
        SizeF2[] size_ptr = new SizeF2[]{size};
        // Evaluation stops at the first missing attribute. If Origin is absent, for example, Size
        // and ResourceId are never read.
        boolean hasRequiredAttributes = reader.tryGetPoint("Origin", origin_ptr) &&
                reader.tryGetSize("Size", size_ptr) &&
                reader.tryGetInt("ResourceId", resourceId_ptr);
        origin_ptr[0].copyFrom(origin);
        size_ptr[0].copyFrom(size);
        resourceId = resourceId_ptr[0];
        if (hasRequiredAttributes) {
            CropRect crop = null;
            ChromaKeyRange chromaKey = null;
            CropRect[] crop_ptr = new CropRect[]{crop};
            // The try results for Crop and ChromaKey are ignored. A missing one simply leaves null
            // in its slot, and that null is passed to the constructor.
            reader.tryGetCropRect("Crop", crop_ptr);
            crop = crop_ptr[0];
            ChromaKeyRange[] chromaKey_ptr = new ChromaKeyRange[]{chromaKey};
            reader.tryGetColorRange("ChromaKey", chromaKey_ptr);
            chromaKey = chromaKey_ptr[0];

            // The id read from ResourceId picks the bytes out of the reader's resource table.
            byte[] imageData = reader.getResourceTable().get(resourceId);
            ImageAnnotation image = new ImageAnnotation(origin.copy(), size.copy(), imageData, crop, chromaKey);
            Border2[] hyperlink_ptr = new Border2[]{null};
            // The hyperlink is not a constructor argument. It is set afterwards, and only when the
            // reader finds it.
            boolean isHyperlinkExist = reader.tryGetDestination("Hyperlink", hyperlink_ptr);
            Border2 hyperlink = hyperlink_ptr[0];
            if (isHyperlinkExist) {
                image.setHyperlink(hyperlink);
            }

            return image;
        } else {
            return null;
        }
    }
}
