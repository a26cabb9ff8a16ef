package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsGlyphs;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsHyperlink;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * A text run placed by a baseline origin. Its fill and outline colors have no setters and are
 * derived from the brush and the pen.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsGlyphs")
public class Glyphs extends DomNode implements ApsGlyphs {

    /**
     * Default outline width, used by the constructors that take no outlineWidth argument.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.OutlineStrokeWidth")
    private static final float outlineStrokeWidth = 0.5f;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mBrush")
    private Brush2 brush;
    /**
     * Set once by the constructor, like font.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mCharSpace")
    private final float charSpace;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mClip")
    private ApsPath clip;
    /**
     * Written only by setBrush, so it always reflects the last brush assigned.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mColor")
    private DrawingColor color;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mFont")
    private final DrFont font;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mHyperlink")
    private ApsHyperlink hyperlink;
    /**
     * This field is never reassigned. setOrigin writes into this instance, so a reference from
     * getOrigin sees later changes.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mOrigin")
    private PointF2 origin = PointF2.EMPTY.copy();
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mOutline")
    private DrawingPen outline;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mOutlineColor")
    private DrawingColor outlineColor;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mOutlineWidth")
    private float outlineWidth;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mRenderTransform")
    private DrawingMatrix renderTransform;
    /**
     * setSize and clearText write into this instance, but addText replaces it with a new Size2.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mSize")
    private Size2 size = Size2.EMPTY.copy();
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mTag")
    private Object tag;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.mText")
    private String text;

    /**
     * Получает значение координаты Y нижней границы прямоугольника, содержащего текст в документе.
     *
     * @return The y-coordinate of the bottom edge of the textual element's bounding rectangle.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Bottom")
    public final float getBottom() {
        // The origin lies on the baseline, so the bottom is the baseline plus the font height. For
        // example, origin Y 100 with height 12 gives 112.
        return getOrigin().getY() + getFont().getHeight();
    }

    /**
     * Gets the bounds of the glyph element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Bounds")
    public final RectangleF2 getBounds() {
        // The height comes from size, not from font metrics. With top 92 and a size height of 10,
        // the rectangle ends at 102 while getBottom may report 112.
        return new RectangleF2(getLeft(), getTop(), getSize().getWidth(), getSize().getHeight());
    }

    /**
     * Gets a brush used to write the text.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Brush")
    public final Brush2 getBrush() {
        return brush;
    }

    /**
     * Sets a brush used to write the text.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Brush")
    public final void setBrush(Brush2 value) {
        brush = value;

        // A null brush and a non-solid brush both leave color EMPTY. A type-0 brush is cast to
        // SolidBrush.
        if (brush != null) {
            // brush type 0 is a solid brush
            color = (brush.getType() == 0) ? ((SolidBrush) brush).getColor() : Colors.DEFAULT.EMPTY;
        } else {
            color = Colors.DEFAULT.EMPTY;
        }
    }

    /**
     * Gets a character spacing.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.CharSpace")
    public final float getCharSpace() {
        return charSpace;
    }

    /**
     * Gets a clip path.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Clip")
    public final ApsPath getClip() {
        return clip;
    }

    /**
     * Sets a clip path.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Clip")
    public final void setClip(ApsPath value) {
        clip = value;
    }

    /**
     * Gets a filling color.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Color")
    public final DrawingColor getColor() {
        return color;
    }

    /**
     * Gets a used font.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Font")
    public final DrFont getFont() {
        return font;
    }

    /**
     * Gets a hyperlink associated with the element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Hyperlink")
    public final ApsHyperlink getHyperlink() {
        return hyperlink;
    }

    /**
     * Sets a hyperlink associated with the element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Hyperlink")
    public final void setHyperlink(ApsHyperlink value) {
        hyperlink = value;
    }

    /**
     * Gets offset value from left side.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Left")
    public final float getLeft() {
        return getOrigin().getX();
    }

    /**
     * Gets location in document.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Location")
    public final PointF2 getLocation() {
        return new PointF2(getLeft(), getTop());
    }

    /**
     * Gets an origin point in the local base-line coordinate system.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Origin")
    public final PointF2 getOrigin() {
        return origin;
    }

    /**
     * Sets an origin point in the local base-line coordinate system.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Origin")
    public final void setOrigin(PointF2 value) {
        // value must be non-null. It is copied into the existing origin instance, never kept by
        // reference.
        value.copyTo(origin);
    }

    /**
     * Gets the drawing pen for drawing the border lines of the object's borders.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Outline")
    public final DrawingPen getOutline() {
        return outline;
    }

    /**
     * Sets the drawing pen for drawing the border lines of the object's borders.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Outline")
    public final void setOutline(DrawingPen value) {
        outline = value;

        // A null pen resets outlineColor to EMPTY and returns early.
        if (outline == null) {
            outlineColor = Colors.DEFAULT.EMPTY;
            return;
        }

        // A pen without a brush leaves outlineColor unchanged from its previous value.
        if (outline.getBrush() != null) {
            outlineColor = (outline.getBrush().getType() == 0) ? ((SolidBrush)outline.getBrush()).getColor() : Colors.DEFAULT.EMPTY;
        }
    }

    /**
     * Gets an outline color.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.OutlineColor")
    public final DrawingColor getOutlineColor() {
        return outlineColor;
    }

    /**
     * Gets width of the outline of the text in document coordinates.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.OutlineWidth")
    public final float getOutlineWidth() {
        return outlineWidth;
    }

    /**
     * Gets a matrix that will be used for transformation of points before
     * drawing the glyphs.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.RenderTransform")
    public final DrawingMatrix getRenderTransform() {
        return renderTransform;
    }

    /**
     * Sets a matrix that will be used for transformation of points before
     * drawing the glyphs.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.RenderTransform")
    public final void setRenderTransform(DrawingMatrix value) {
        renderTransform = value;
    }

    /**
     * Gets a size of the block in the document coordinates.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Size")
    public final Size2 getSize() {
        return size;
    }

    /**
     * Sets a size of the block in the document coordinates.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Size")
    public final void setSize(Size2 value) {
        // value must be non-null. Earlier references from getSize see the new dimensions.
        value.copyTo(size);
    }

    /**
     * Gets an object associated with the element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Tag")
    public final Object getTag() {
        return tag;
    }

    /**
     * Sets an object associated with the element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Tag")
    public final void setTag(Object value) {
        tag = value;
    }

    /**
     * Gets a text block content.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Text")
    public String getText() {
        return text;
    }

    /**
     * Получает значение координаты Y верхней границы прямоугольника, содержащего текст в документе.
     *
     * @return The y-coordinate of the top edge of the textual element's bounding rectangle.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Top")
    public final float getTop() {
        // The top lies one ascent above the baseline. For example, origin Y 100 with ascent 8
        // gives 92.
        return getOrigin().getY() - getFont().getAscent();
    }

    /**
     * Creates a new instance of the Glyphs class.
     *
     * @param font      The current font.
     * @param brush     A brush to draw the string.
     * @param pen       A pen to draw the outline. Can be null.
     * @param origin    An origin point in a base-line coordinate system.
     * @param text      A text to draw.
     * @param size      A size of the string in the document coordinates.
     * @param charSpace A character spacing.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.#ctor(IDrFont,IDrBrush,IDrPen,PointF,string,SizeF,float)")
    public Glyphs(DrFont font, Brush2 brush, DrawingPen pen, PointF2 origin, String text, Size2 size, float charSpace) {
        // Delegates with the 0.5 default outline width.
        this(font, brush, pen, outlineStrokeWidth, origin.copy(), text, size.copy(), charSpace);
    }

    /**
     * Creates a new instance of the Glyphs class.
     *
     * @param font         The current font.
     * @param brush        A brush to draw the string.
     * @param pen          A pen to draw the outline. Can be null.
     * @param outlineWidth A width of the outline in the document coordinates.
     * @param origin       An origin point in a base-line coordinate system.
     * @param text         A text to draw.
     * @param size         A size of the string in the document coordinates.
     * @param charSpace    A character spacing.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.#ctor(IDrFont,IDrBrush,IDrPen,float,PointF,string,SizeF,float)")
    public Glyphs(DrFont font, Brush2 brush, DrawingPen pen, float outlineWidth, PointF2 origin, String text, Size2 size, float charSpace) {
        // Only font and text are checked. brush and pen may be null, but a null origin or size
        // fails later when it is dereferenced.
        if (font == null) {
            throw new ArgumentNullException("font");
        }

        if (text == null) {
            throw new ArgumentNullException("text");
        }

        this.font = font;

        // The setters are used here, not the fields, so that color and outlineColor are derived
        // from the brush and the pen.
        setBrush(brush);
        setOutline(pen);

        this.outlineWidth = outlineWidth;

        origin.copyTo(this.origin);

        this.text = text;
        size.copyTo(this.size);

        this.charSpace = charSpace;
    }

    /**
     * Creates a new instance of the Glyphs class.
     *
     * @param font           The current font.
     * @param color          A filling color.
     * @param outlineColor   An outline color.
     * @param origin         An origin point in a base-line coordinate system.
     * @param text           A text to draw.
     * @param size           A size of the string in the document coordinates.
     * @param charSpace      A character spacing.
     * @param drawingFactory A factory that creates the brush and the pen.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.#ctor(IDrFont,IDrColor,IDrColor,PointF,string,SizeF,float,IDrawingFactory)")
    public Glyphs(DrFont font, DrawingColor color, DrawingColor outlineColor, PointF2 origin, String text, Size2 size, float charSpace, DrawingFactory drawingFactory) {
        this(font, color, outlineColor, outlineStrokeWidth, origin.copy(), text, size.copy(), charSpace, drawingFactory);
    }

    /**
     * Creates a new instance of the Glyphs class.
     *
     * @param font           The current font.
     * @param color          A filling color.
     * @param outlineColor   An outline color.
     * @param outlineWidth   A width of the outline in the document coordinates.
     * @param origin         An origin point in a base-line coordinate system.
     * @param text           A text to draw.
     * @param size           A size of the string in the document coordinates.
     * @param charSpace      A character spacing.
     * @param drawingFactory A factory that creates the brush and the pen.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.#ctor(IDrFont,IDrColor,IDrColor,float,PointF,string,SizeF,float,IDrawingFactory)")
    public Glyphs(DrFont font, DrawingColor color, DrawingColor outlineColor, float outlineWidth, PointF2 origin, String text, Size2 size, float charSpace, DrawingFactory drawingFactory) {
        // drawingFactory is dereferenced while the arguments are built, before the font and text
        // checks. A null factory therefore fails with a NullPointerException instead of
        // ArgumentNullException.
        this(font, drawingFactory.createSolidBrush(color), drawingFactory.createPen(outlineColor), outlineWidth, origin.copy(), text, size.copy(), charSpace);
    }

    /**
     * Accepts the composite document visitor.
     *
     * @param visitor The composite document visitor.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        visitor.visitGlyphs(this);
    }

    /**
     * Добавляет текст блока контента и увеличивает размер по горизонтали.
     *
     * @param str       A string to add.
     * @param incrWidth A string width in doc coordinates.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.AddText(string,float)")
    public final void addText(String str, float incrWidth) {
        // Appends the string and grows only the width by incrWidth. For example, width 40 plus 15
        // gives 55, and the height is kept.
        text = Strings.concat(text, str);
        // A new Size2 is assigned here, so a Size2 obtained earlier from getSize keeps the old
        // width.
        size = new Size2(size.getWidth() + incrWidth, size.getHeight());
    }

    /**
     * Очищает текст блока контента.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGlyphs.ClearText()")
    public final void clearText() {
        // Resets the text to empty and writes an empty size into the existing instance.
        text = Strings.EMPTY;
        Size2.EMPTY.copyTo(size);
    }
}
