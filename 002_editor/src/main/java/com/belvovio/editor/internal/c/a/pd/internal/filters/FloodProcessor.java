package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;

/// <summary>
/// Implements the SVGFEFlood filter
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEFloodProcessor")
public class FloodProcessor extends FilterProcessor {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEFloodProcessor._color")
    private Color2 color = new Color2();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEFloodProcessor._opacity")
    private float opacity;


    /// <summary>
    ///   <br />
    /// Creates the processor object for SVGFEFlood filter
    ///   <br />
    ///   </summary>
    /// <param name="out">The ouput name</param>
    /// <param name="color">The fill color</param>
    /// <param name="opacity">The fill opacity</param>
    /// <param name="clipToRegion">
    ///         <br />
    ///     Flag indicating whether clipping need be done
    ///   <br />
    ///     </param>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEFloodProcessor.#ctor(string,Color,float,bool)")
    public FloodProcessor(String out, Color2 color, float opacity, boolean clipToRegion) {
        super(out, false);
        // The colour is copied into this processor's own Color2, so later changes to the caller's
        // object do not affect the flood.
        color.copyTo(this.color);
        this.opacity = opacity;
    }

    /// <summary>
    ///   <br />
    /// Apploes the filter
    ///   <br />
    /// </summary>
    /// <param name="context">
    ///         <br />
    ///       The filter context
    ///   <br />
    ///     </param>
    /// <param name="region">
    ///         <br />
    ///       Filter region
    ///   <br />
    ///     </param>
    /// <param name="pixels">
    ///         <br />
    ///       Pixel map
    ///   <br />
    ///   </param>
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEFloodProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect region, PixelsMap pixels) {
        // The mask keeps each channel in 0..255 even if it comes back signed. For example, -1
        // becomes 255, which gives 1.0.
        float R = (float) (this.color.getRed() & 255) / 255.0f;
        float G = (float) (this.color.getGreen() & 255) / 255.0f;
        float B = (float) (this.color.getBlue() & 255) / 255.0f;
        // Opacity becomes the alpha as is, and the colour channels are not multiplied by it.
        float dif = this.opacity;
        // Every pixel of the region gets the same value, and no input is read. An empty region
        // writes nothing.
        for (int x = region.getLeft(); x < region.getRight(); x++) {
            for (int y = region.getTop(); y < region.getBottom(); y++) {
                pixels.setPixel(x, y, R, G, B, dif);
            }
        }
    }
}
