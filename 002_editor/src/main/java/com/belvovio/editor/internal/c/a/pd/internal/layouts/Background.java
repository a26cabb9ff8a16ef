package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.RoundedRect;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 The entity defines a background.
*/
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.Background")
public class Background  {
    /**
     Clipped rounded boxes.
    */
    private Enumerable<RoundedRect> clippedBoxes;

    /**
     Gets the clipped rounded boxes.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.ClippedBoxes")
    public final Enumerable<RoundedRect> getClippedBoxes() {
        // Returns the Enumerable given to the constructor as it is. Unlike layers, it is not
        // gathered into a list.
        return this.clippedBoxes;
    }

    /**
     Sets the clipped rounded boxes.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.ClippedBoxes")
    private void setClippedBoxes(Enumerable<RoundedRect> value) {
        this.clippedBoxes = value;
    }

    /**
     Background color of layout.
    */
    private Color2 color;

    /**
     Gets the color of the background.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.Color")
    public final Color2 getColor() {
        // Color and painting area are returned through copy(), while layers and clipped boxes are
        // returned as the stored objects.
        return this.color.copy();
    }

    /**
     Sets the color of the background.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.Color")
    private void setColor(Color2 value) {
        this.color = value.copy();
    }

    /**
     Image rendering mode.
    */
    private byte imageRendering;

    /**
     Gets the image rendering mode.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.ImageRendering")
    public final byte getImageRendering() {
        return this.imageRendering;
    }

    /**
     Sets the image rendering mode.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.ImageRendering")
    private void setImageRendering(byte value) {
        this.imageRendering = value;
    }

    /**
     Background layers.
    */
    private List2<BackgroundLayer> layers;

    /**
     Gets the background layers.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.Layers")
    public final List2<BackgroundLayer> getLayers() {
        // Returns the stored list itself, so adding to or removing from the result changes this
        // background's layers. All setters are private, so this list is the only part open to
        // change after construction.
        return this.layers;
    }

    /**
     Sets the background layers.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.Layers")
    private void setLayers(List2<BackgroundLayer> value) {
        this.layers = value;
    }

    /**
     Painting area.
    */
    private RectangleF2 paintingArea;

    /**
     Gets the painting area.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.PaintingArea")
    public final RectangleF2 getPaintingArea() {
        return this.paintingArea.copy();
    }

    /**
     Sets the painting area.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.Background.PaintingArea")
    private void setPaintingArea(RectangleF2 value) {
        this.paintingArea = value.copy();
    }

    /**
     Initializes a new instance of the  {@link Background} class.

     @param color Background color.
     @param imageRendering Image rendering mode.
     @param layers Background layers.
     @param paintingArea Background painting area.
     @param clippedBoxes Clipped rounded boxes.
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.Background.#ctor(Color,ImageRendering,IEnumerable<BackgroundLayer>,RectangleF,IEnumerable<RoundedRect>)")
    public Background(Color2 color, byte imageRendering, Enumerable<BackgroundLayer> layers, RectangleF2 paintingArea, Enumerable<RoundedRect> clippedBoxes) {
        // A null color or null paintingArea throws NullPointerException at the copy() calls below.
        this.color = new Color2();
        this.paintingArea = new RectangleF2();
        this.setColor(color.copy());
        this.setImageRendering(imageRendering);
        // Gathers layers into a List2 once here, and that list is what getLayers returns.
        this.setLayers(Linq.toList(layers));
        this.setPaintingArea(paintingArea.copy());
        // Stored as passed, without the toList step used for layers.
        this.setClippedBoxes(clippedBoxes);
    }


}
