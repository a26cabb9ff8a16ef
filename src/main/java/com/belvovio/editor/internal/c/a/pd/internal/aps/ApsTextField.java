/*
 * Declares a text-input form field on top of ApsFormField. It carries a default font and colour,
 * multiline and rich-text flags, a line height, a maximum length and a size. Its content has three
 * views: a plain-text string, a value string and an array of positioned lines. Every property has
 * both a getter and a setter. Nothing here ties the three content views together, so an
 * implementation decides whether setting one updates the others.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsTextField")
public interface ApsTextField extends ApsFormField
{
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.DefaultFont")
    DrFont getDefaultFont();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.DefaultFont")
    void setDefaultFont(DrFont value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.FontColor")
    DrawingColor getFontColor();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.FontColor")
    void setFontColor(DrawingColor value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.IsMultiline")
    boolean isMultiline();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.IsMultiline")
    void setMultiline(boolean value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.IsRichText")
    boolean isRichText();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.IsRichText")
    void setRichText(boolean value);

    /**
     * LineHeight is a float set separately from DefaultFont, and this interface does not tie one
     * to the other.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.LineHeight")
    float getLineHeight();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.LineHeight")
    void setLineHeight(float value);

    /**
     * MaxLength is a plain int with no declared range, so the meaning of zero or negative values
     * is left to implementations.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.MaxLength")
    int getMaxLength();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.MaxLength")
    void setMaxLength(int value);

    /**
     * PlainText and Value are separate String properties, and writing one is not declared to
     * change the other.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.PlainText")
    String getPlainText();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.PlainText")
    void setPlainText(String value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.Size")
    Size2 getSize();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.Size")
    void setSize(Size2 value);

    /**
     * Each element pairs a PointF2 position with a String. Java cannot create an array of a
     * parameterised type directly, so an implementation that builds this array needs an unchecked
     * conversion from a raw Tuple2 array.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.TextLines")
    Tuple2<PointF2, String>[] getTextLines();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.TextLines")
    void setTextLines(Tuple2<PointF2, String>[] value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.Value")
    String getValue();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsTextField.Value")
    void setValue(String value);
}
