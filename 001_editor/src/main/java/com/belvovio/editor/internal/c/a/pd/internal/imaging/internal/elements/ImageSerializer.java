/*
 * Serializes BitmapShape objects as "Image" entries. The pixel data goes into the shared resource
 * table and the entry stores only its id, alongside origin, size, an optional hyperlink, crop and
 * chroma key, and a raster operation flag value. Reading needs Origin, Size and ResourceId,
 * otherwise it returns null. It fetches the bytes by that id, builds the shape with whatever crop
 * and chroma key were found, then applies the hyperlink and raster operation only when present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

class ImageSerializer extends ObjectSerializer {
    @Override
    protected String getElementName() {
        return "Image";
    }

    @Override
    public boolean accepts(Shape2 item) {
        return (TypeHelper.is(item, BitmapShape.class));
    }

    @Override
    protected void writeContent(Shape2 item, SerializationContext output) {
        final var image = TypeHelper.as(item, BitmapShape.class);
        final var resourceId = output.getResources().getOrAddId(image.getPixelData());

        output.getDictionary().putInt("ResourceId", resourceId);
        // Origin is taken from getMatrix and Size from getClip; reading passes these two values
        // back to the BitmapShape constructor.
        output.getDictionary().writePoint("Origin", image.getMatrix());
        output.getDictionary().writeSize("Size", image.getClip());

        if (image.getOwner() != null)
            output.getDictionary().writeAction("Hyperlink", image.getOwner());

        if (image.getPalette() != null)
            output.getDictionary().writeCrop("Crop", image.getPalette());

        if (image.getMask() != null)
            output.getDictionary().writeColorRange("ChromaKey", image.getMask());

        // The flags are written as an int, but reading takes them as a name string and parses it.
        output.getDictionary().writeInt("TernaryRasterOperation", image.getFlags());
    }

    @Override
    protected Shape2 readContent(ShapeStateReader state) {
        final var origin = new PointF2();
        final var size = new SizeF2();
        int resourceId = 0;

        boolean ok;
        final var origin_ = new PointF2[]{origin};
        final var size_ = new SizeF2[]{size};
        final var resourceId_ = new int[]{resourceId};
        ok = (state.readPointValue("Origin", origin_) && state.readSizeValue("Size", size_) &&
                state.readInt("ResourceId", resourceId_));
        origin_[0].copyFrom(origin);
        size_[0].copyFrom(size);
        resourceId = resourceId_[0];
        if (ok) {
            final var crop = new MarginInsets[]{null};
            // The found flags of these two reads are ignored; a missing key leaves the holder
            // null, so the constructor receives null for that part.
            state.readCropRect("Crop", crop);
            final var crop_ = crop[0];

            final var chromaKey = new ColorRange[]{null};
            state.readColorPair("ChromaKey", chromaKey);
            final var chromaKey_ = chromaKey[0];
            // The id must match one registered while writing, since the bytes are looked up by it
            // in the reader's resource table.
            final var bitmapData = state.getResources().getResource(resourceId);
            final var image = new BitmapShape(origin, size, bitmapData, crop_, chromaKey_);

            {
                final var owner = new StyleKey[]{null};
                ok = state.readLinkValue("Hyperlink", owner);
                final var owner_ = owner[0];
                if (ok)
                    image.setOwner(owner_);

                final var readPath = new String[]{null};
                ok = state.readName("TernaryRasterOperation", readPath);

                if (ok) {
                    final var path = new int[]{0};
                    // If the text does not parse as an int, the flags keep the value the
                    // constructor gave them.
                    ok = IntUtils.tryParseInt(readPath[0], path);
                    if (ok)
                        image.setFlags(path[0]);
                }
            }
            return image;
        }

        return null;
    }

}
