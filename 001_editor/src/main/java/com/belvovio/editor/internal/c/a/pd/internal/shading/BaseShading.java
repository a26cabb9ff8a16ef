/*
 * Provides the common dictionary handling for stream-based shadings, implementing Shading2 on top
 * of ObjectListener. One constructor wraps an existing content stream. The other checks and writes
 * ColorSpace and an optional Background for a new shading, and leaves ShadingType to subclasses
 * such as LatticeShading. The accessors resolve colour space, background and bounding box on first
 * call and keep them in fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfResources;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Base class for Pdf shading
 */
abstract class BaseShading extends ObjectListener implements Shading2 {
    /**
     * Caches filled by the getters on first use. A new shading built by the constructor still
     * resolves them from its dictionary entries.
     */
    private BitReader colorSpace;
    private ColorSpace2 background;
    private BoundingBox bbox;

    protected BaseShading(ContentStream stream) {
        super(stream);
    }

    protected BaseShading(DocumentContext context, BitReader colorSpace, ColorSpace2 background) {
        super(context);

        if (colorSpace == null) {
            throw new ArgumentNullException2("colorSpace");
        }
        // A background needs one value per colour-space component: a space reporting 3 components
        // with a 4-component background throws. A null background skips this check and writes no
        // Background entry.
        if (background != null && colorSpace.getComponentCount() != background.getNumComponents()) {
            throw new ArgumentException2("Invalid background");
        }

        put("ColorSpace", colorSpace.getSpace());
        if (background != null) {
            put("Background", PdfObjectFactory.createColorArray(context, background.getComponents()));
        }
    }

    /**
     * @return Specifies the shading type
     */
    @Override
    public int getShadingType() {
        // Depends on a subclass or the parsed stream having stored ShadingType, since this class
        // never writes it.
        return get("ShadingType").asNumber().intValue();
    }

    /**
     * @return Specifies the color space in which color values are expressed
     */
    @Override
    public BitReader getColorSpace() {
        // A name entry is resolved through the name overload. Any other entry is treated as an
        // array and resolved with no resources.
        if (this.colorSpace == null) {
            PdfObject color = get("ColorSpace");
            if (color.isName()) {
                this.colorSpace = PdfObjectFactory.createColorSpace(color.asName());
            } else {
                this.colorSpace = PdfObjectFactory.createColorSpace(color.asArray(), (PdfResources) null);
            }
        }
        return this.colorSpace;
    }

    /**
     * @return array of color components appropriates to the color space, specifying a single background
     * color value
     */
    @Override
    public ColorSpace2 getBackground() {
        // The background is decoded against getColorSpace, so the colour space is resolved first.
        // With no Background entry, null is returned on every call.
        if (this.background == null && containsKey("Background")) {
            this.background = PdfObjectFactory.createBackgroundColor(get("Background").asArray(), getColorSpace());
        }
        return this.background;
    }

    /**
     * @return the bounding box
     */
    @Override
    public BoundingBox getBBox() {
        if (this.bbox == null && containsKey("BBox")) {
            this.bbox = PdfObjectFactory.createBoundingBox(get("BBox").asArray());
        }
        return this.bbox;
    }

    /**
     * @return a flag indicating whether to filter the shading function to prevent aliasing artifacts
     */
    @Override
    public PdfBoolean getAntiAlias() {
        // When the entry is absent, each call returns a new false value; nothing is cached or
        // written.
        if (containsKey("AntiAlias")) {
            return get("AntiAlias").getBoolean();
        } else {
            return PdfObjectFactory.createBoolean(false);
        }
    }
}
