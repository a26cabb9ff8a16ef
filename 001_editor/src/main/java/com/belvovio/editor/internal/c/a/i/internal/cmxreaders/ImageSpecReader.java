/*
 * Parses an image record into a CmxImageSpec and adds it to the document. The image data links the
 * spec to raster images that were already collected in the shared objects, by a 16-bit set id. The
 * raster image sets therefore have to be loaded before an image spec that refers to them.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// Custom reader.
public class ImageSpecReader extends com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles.CmxStyleReader implements CmxReader<CmxImageSpec> {
    /// Reads image.
    @Override
    public final void read(CmxReaderContext context, CmxImageSpec spec) {
        // The flag value is consumed and ignored before the image fields.
        readFlagValue(context);
        readImageData(context, spec);
    }

    /// Reads image attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, CmxImageSpec spec, byte value, int uid) {
        if (value == 1) {
            readFlagValue(context);
        } else if (value == 2) {
            readImageData(context, spec);
        }
    }

    /// Writes image.
    @Override
    public final void write(CmxReaderContext context, CmxImageSpec spec, int uid) {
        context.getDocument().add(spec);
    }

    /**
     * Reads the bounding box, crop box, matrix and image type in that order. The id that follows
     * selects a list from the shared raster image sets.
     */
    private static void readImageData(CmxReaderContext context, CmxImageSpec spec) {
        CmxBinaryReader reader = context.getReader();
        spec.setBoundBox(reader.readRectangle());
        spec.setCropBox(reader.readRectangle());
        spec.setMatrix(reader.readMatrix());
        spec.setImageType(reader.readInt16());
        int id = reader.readInt16();
        List imageList = (List) context.getObjects().getRasterImageSets().get(id);
        // If no set is stored under this id, setImages is not called and the spec keeps whatever
        // images it already had.
        if (imageList != null) {
            // Passing a zero-length CmxRasterImage array makes toArray return a new array of that
            // element type, sized to the list.
            CmxRasterImage[] imageArray = (CmxRasterImage[]) imageList.toArray(new CmxRasterImage[0]);
            spec.setImages(imageArray);
        }
    }
}
