/*
 * Describes a run of glyphs that is both an ApsElement and an ApsObject. It carries geometry
 * (bounds, edges, location, origin, size), paint (brush, colour, outline pen, outline colour and
 * width), a font with character spacing, an optional hyperlink, an opaque tag and its text. Many
 * of these are read-only here, and the text-related mutators are only addText and clearText.
 * Implementers must keep any values derived from the text consistent after those calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Because this type extends two interfaces, an implementation must satisfy both contracts, and a
 * single method serves any member that both declare with the same signature.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs")
public interface ApsGlyphs extends ApsElement, ApsObject
{
    /**
     * Bottom, Left and Top have no setter in this interface, and neither do Bounds, Location,
     * CharSpace, Color, Font, OutlineColor, OutlineWidth or Text, so callers can only read them.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Bottom")
    float getBottom();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Bounds")
    RectangleF2 getBounds();

    /**
     * Brush and Color are distinct members, and only Brush has a setter. The interface does not
     * state whether setBrush affects what getColor reports.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Brush")
    Brush2 getBrush();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Brush")
    void setBrush(Brush2 value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.CharSpace")
    float getCharSpace();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Color")
    DrawingColor getColor();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Font")
    DrFont getFont();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Hyperlink")
    ApsHyperlink getHyperlink();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Hyperlink")
    void setHyperlink(ApsHyperlink value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Left")
    float getLeft();

    /**
     * Location is read-only while Origin is settable. They are separate PointF2 properties, and
     * the interface does not define how one relates to the other.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Location")
    PointF2 getLocation();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Origin")
    PointF2 getOrigin();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Origin")
    void setOrigin(PointF2 value);

    /**
     * Outline is a settable pen, while OutlineColor and OutlineWidth have no setters. Outline
     * appearance can be written here only through setOutline.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Outline")
    DrawingPen getOutline();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Outline")
    void setOutline(DrawingPen value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.OutlineColor")
    DrawingColor getOutlineColor();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.OutlineWidth")
    float getOutlineWidth();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Size")
    Size2 getSize();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Size")
    void setSize(Size2 value);

    /**
     * Tag is an untyped Object slot, so a caller that stores data here must cast it back to the
     * expected type when reading it.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Tag")
    Object getTag();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Tag")
    void setTag(Object value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Text")
    String getText();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.Top")
    float getTop();

    /**
     * Each call supplies one string and one horizontal coordinate. There is no y parameter, so
     * vertical placement is not given per call.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.AddText(string,float)")
    void addText(String text, float x);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsGlyphs.ClearText()")
    void clearText();
}
