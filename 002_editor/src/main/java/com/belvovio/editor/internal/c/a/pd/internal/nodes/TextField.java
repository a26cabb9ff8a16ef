/*
 * A text form field node that stores its size, default font, font colour, line height, maximum
 * length, multiline and rich-text flags, the value, and precomputed text lines. Its position comes
 * from the FormField2 base. Plain text depends on the rich-text flag: with the flag set, it lives
 * in its own field; without it, plain text and value are the same string. accept makes one visitor
 * call and does not descend further.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextField;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsTextField")
public class TextField extends FormField2 implements ApsTextField
{
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField._isMultiline")
    private boolean isMultiline = false;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField._lineHeight")
    private float lineHeight = 0f;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.UnlimitedLength")
    private static final int unlimitedLength = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mDefFont")
    private DrFont defaultFont;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mFontColor")
    private DrawingColor fontColor = Colors.Named.BLACK;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mIsRichText")
    private boolean isRichText;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mMaxLength")
    private int maxLength = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mPlainText")
    private String plainText = Strings.EMPTY;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mSize")
    private Size2 size = Size2.EMPTY.toSize();

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsTextField.mValue")
    private String value = Strings.EMPTY;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.BoundingBox")
    public RectangleF2 getBoundingBox()
    {
        // A new rectangle is built on each call from the base-class origin and the current size,
        // so it reflects later moves or resizes.
        return new RectangleF2(getOrigin().toPoint(), getSize().toSize());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.DefaultFont")
    public final DrFont getDefaultFont()
    {
        return defaultFont;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.DefaultFont")
    public final void setDefaultFont(DrFont value)
    {
        defaultFont = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.FontColor")
    public final DrawingColor getFontColor()
    {
        return fontColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.FontColor")
    public final void setFontColor(DrawingColor value)
    {
        fontColor = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.IsMultiline")
    public final boolean isMultiline()
    {
        return isMultiline;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.IsMultiline")
    public final void setMultiline(boolean multiline)
    {
        isMultiline = multiline;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.IsRichText")
    public final boolean isRichText()
    {
        return isRichText;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.IsRichText")
    public final void setRichText(boolean richText)
    {
        isRichText = richText;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.LineHeight")
    public final float getLineHeight()
    {
        return lineHeight;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.LineHeight")
    public final void setLineHeight(float lineHeight)
    {
        this.lineHeight = lineHeight;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.MaxLength")
    public final int getMaxLength()
    {
        return maxLength;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.MaxLength")
    public final void setMaxLength(int value)
    {
        maxLength = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.PlainText")
    public final String getPlainText()
    {
        // With rich text, the plain text is kept apart from the value. Otherwise the value itself
        // is the plain text, e.g. after setValue("x") on a non-rich field, this returns "x".
        if (isRichText)
        {
            return plainText;
        }
        return this.value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.PlainText")
    public final void setPlainText(String value)
    {
        // On a non-rich field this overwrites value, so getValue then returns the same string.
        if (isRichText)
        {
            plainText = value;
        }
        else
        {
            this.value = value;
        }
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.Size")
    public final Size2 getSize()
    {
        return size;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.Size")
    public final void setSize(Size2 value)
    {
        // Like Page2, this copies into the existing size object and does not reassign the field. A
        // null value throws NullPointerException.
        value.copyTo(size);
    }

    /**
     * Pairs of a point and a string, stored as supplied. The field is null until setTextLines is
     * called.
     */
    private Tuple2<PointF2, String>[] textLines;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.TextLines")
    public final Tuple2<PointF2, String>[] getTextLines()
    {
        return textLines;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.TextLines")
    public final void setTextLines(Tuple2<PointF2, String>[] value)
    {
        // The array reference itself is stored, so later changes the caller makes to its elements
        // are visible through getTextLines.
        textLines = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.Value")
    public final String getValue()
    {
        return value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsTextField.Value")
    public final void setValue(String value)
    {
        // On a non-rich field this also changes what getPlainText returns.
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsTextField.#ctor()")
    public TextField()
    {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsTextField.#ctor(PointF,string,SizeF,bool)")
    public TextField(PointF2 point, String name, Size2 size, boolean richText)
    {
        // New point and size objects are built from the passed coordinates and dimensions, so
        // neither the base class nor this field holds the caller's objects. Unlike setSize, this
        // assignment replaces the size field outright.
        super(new PointF2(point.getX(), point.getY()), name);
        this.size = new Size2(size.getWidth(), size.getHeight());
        isRichText = richText;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsTextField.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor)
    {
        // Only visitFormFieldText is called. There is no base-class accept and no start or end
        // callback, so the field is visited as a single leaf.
        visitor.visitFormFieldText(this);
    }
}
