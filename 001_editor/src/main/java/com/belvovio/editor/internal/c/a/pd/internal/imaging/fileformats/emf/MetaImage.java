/*
 * Forms the shared base for metafile images, keeping their record list and building on it the font
 * and cropping helpers that subclasses share. Subclasses report the fonts they use; getMissedFonts
 * checks each one against the font manager. The record list is created lazily, so getRecords never
 * returns null. Cropping by margins becomes a rectangle crop that subclasses supply.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterization.RasterizationResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontinfo.FontInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lang.ObjectTypes;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class that represents EMx metafile image.
 */
public abstract class MetaImage extends Image {

    private MetaObjectList records;

    /**
     * Gets the list of records.
     *
     * @return Records list.
     */
    public MetaObjectList getRecords() {
        // The list is created on first access, including after setRecords(null), so callers always
        // get a usable list.
        if (records == null) {
            records = new MetaObjectList();
        }

        return records;
    }

    /**
     * Sets the list of records.
     *
     * @param value Records list.
     */
    public void setRecords(MetaObjectList value) {
        records = value;
    }

    public abstract String[] getUsedFonts();

    /**
     * A used font is reported as missing only when the lookup returns a different name and that
     * name is the default font. A font swapped for some other, non-default font is not reported.
     */
    public final String[] getMissedFonts() {
        List<String> missedFonts = new ArrayList<String>();
        String defaultFont = FontManager.getInstance().getDefaultFontName();
        for (String usedFont : getUsedFonts()) {
            // Each lookup uses the fixed size 10 and style value 0 to check only which font would
            // be chosen.
            FontInfo fi = FontManager.getInstance().findFont(usedFont, 10.0F, 0);
            if (!StringUtils.areEqual(fi.getName(), usedFont) && StringUtils.areEqual(fi.getName(), defaultFont))
                missedFonts.add(usedFont);
        }

        return missedFonts.toArray(new String[0]);
    }

    /**
     * Margins become a rectangle. For example, a 100x80 image with left 10, right 5, top 0 and
     * bottom 20 gives Rectangle(10, 0, 85, 60).
     */
    public void crop(int left, int right, int top, int bottom) {
        Rectangle bnd = new Rectangle(left, top, getWidth() - left - right, getHeight() - top - bottom);
        crop(bnd);
    }

    /**
     * Throws unless a subclass overrides it, and the margin overload above ends up here too.
     */
    public void crop(Rectangle rectangle) {
        throw new NotImplementedException();
    }

    /**
     * Resizes the image's canvas
     *
     * @param area The area to resize canvas into.
     */
    public abstract void resizeCanvas(Rectangle area);

    /**
     * Rasterizes image to pixels data.
     *
     * @param options Vector rasterization options.
     * @return Rasterization result data.
     */
    public abstract RasterizationResult rasterize(MetafileRasterizationOptions options);

    public abstract void applyRasterization(RasterizationResult rasterizationData);

    @Override
    protected String getSaveErrorMessage(ImageOptionsBase rootImageOptions) {
        // Extends the base message with a sentence naming the runtime type of the given options
        // and the vector rasterization options type.
        return StringUtils.concat(new String[]{super.getSaveErrorMessage(rootImageOptions), " Please sure that ", ObjectTypes.getType(rootImageOptions).getName(), ".", Operators.typeOf(VectorRasterizationOptions.class).getName(), " is correct."});
    }
}
