/*
 * Represents a drawable element with position, size, rotation and presence attributes, and
 * measures and paints itself through a ShapeLayout it owns. Bounds requests go to that layout,
 * which uses a style sheet when one is found and otherwise calls back into computeBounds.
 * computeBounds turns the element's text, font and paragraph children into runs for a TextLayout.
 * When there is no style sheet, drawing also goes through the layout, which calls render to paint
 * that same TextLayout. Text changes through setText notify every element registered with
 * addDependent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.GraphicsContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.notification.Notifier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

public class DrawingShape extends GroupElement implements TextResource, Binding, LayoutTarget {
    static final String TYPE_NAME = "draw";
    /**
     * Holds the cached sizes for this element; each instance, clones included, gets its own.
     */
    private ShapeLayout layout;
    /**
     * Text layout engine shared by computeBounds, which lays text out, and render, which paints
     * it.
     */
    private TextLayout renderer = new TextLayout();
    /**
     * Elements notified by setText; addDependent keeps the entries unique.
     */
    private List2<GroupElement> dependents = new List2<GroupElement>();

    DrawingShape() {
        // Zero w and h mean no explicit size, so the layout falls back to the measured content,
        // bounded below by minW and minH, which also default to zero.
        Attributes.set(this, "anchorType", TypeHelper.box(PdfEnumParser.DisplayState.DEFAULT));
        Attributes.set(this, "colSpan", 1);
        Attributes.set(this, "h", 0.0F);
        Attributes.set(this, "locale", Strings.EMPTY);
        Attributes.set(this, "maxH", 0.0F);
        Attributes.set(this, "maxW", 0.0F);
        Attributes.set(this, "minH", 0.0F);
        Attributes.set(this, "minW", 0.0F);
        Attributes.set(this, "presence", TypeHelper.box(PdfEnumParser.ValueFormat.VISIBLE));
        Attributes.set(this, "relevant", Strings.EMPTY);
        Attributes.set(this, "rotate", 0.0F);
        Attributes.set(this, "w", 0.0F);
        Attributes.set(this, "x", 0.0F);
        Attributes.set(this, "y", 0.0F);
        this.layout = new ShapeLayout(this);
    }

    @Override
    public Object clone() {
        // The clone gets a fresh ShapeLayout whose owner is the clone; keeping the copied
        // reference would make the clone measure and draw the original element and share its
        // cache.
        DrawingShape cloned = (DrawingShape)super.clone();
        cloned.layout = new ShapeLayout(cloned);
        return cloned;
    }

    @Override
    public SvgElement createCopy() {
        // Returns a new element holding only the constructor defaults; nothing is copied from this
        // one.
        DrawingShape drawingShape = new DrawingShape();
        return drawingShape;
    }

    @Override
    public String getTagName() {
        return TYPE_NAME;
    }

    @Override
    public String[] allowedChildNames() {
        return new String[]{MarkupElement.defaultName(), BorderElement.defaultName(), Caption.tagName(), DescriptionElement.elementName(), Extras.getElementName(), FontStyle.getFontName(), KeepNode.getElementName(), CharStyle.defaultName(), ParagraphNode.getElementName(), ParaElement.defaultName(), UiContainer.getUiName(), Text2.tagName(), RecognizerSharedState.defaultName()};
    }

    @Override
    public CharStyle getAppearance() {
        // When there is no CharStyle child, a new default CharStyle is returned that is never
        // added to this element, so changes made to it are not kept.
        CharStyle style = TypeHelper.cast(this.getChild(CharStyle.defaultName()), CharStyle.class);
        if(style == null) {
            style = new CharStyle();
        }

        return style;
    }

    @Override
    public PdfEnumParser.DisplayState getAnchorType() {
        return (PdfEnumParser.DisplayState)this.getAttribute("anchorType").getValue();
    }

    public PdfEnumParser.ValueFormat getPresence() {
        return (PdfEnumParser.ValueFormat)this.getAttribute("presence").getValue();
    }

    @Override
    public float getX() {
        // Each size getter converts the stored attribute value on every call, so the attribute may
        // hold any value TypeHelper.convert accepts.
        return TypeHelper.convert(this.getAttribute("x").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getY() {
        return TypeHelper.convert(this.getAttribute("y").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getHeight() {
        return TypeHelper.convert(this.getAttribute("h").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getWidth() {
        return TypeHelper.convert(this.getAttribute("w").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getMinHeight() {
        return TypeHelper.convert(this.getAttribute("minH").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getMaxHeight() {
        return TypeHelper.convert(this.getAttribute("maxH").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getMinWidth() {
        return TypeHelper.convert(this.getAttribute("minW").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public float getMaxWidth() {
        return TypeHelper.convert(this.getAttribute("maxW").getValue(), Float.TYPE).floatValue();
    }

    @Override
    public int getColSpan() {
        return TypeHelper.convert(this.getAttribute("colSpan").getValue(), Integer.TYPE).intValue();
    }

    String getText() {
        // The text lives in the "value" attribute; when that attribute is missing or is not a
        // Text2, the result is the empty string.
        Text2 text = (Text2)TypeHelper.cast(this.getAttributes().getAttribute("value"), Text2.class);
        return text == null?Strings.EMPTY:text.getContent();
    }

    void setText(String value) {
        // Without a Text2 in "value" the call does nothing and no dependent is notified.
        Text2 text = (Text2)TypeHelper.cast(this.getAttributes().getAttribute("value"), Text2.class);
        if(text != null) {
            text.setContent(value);
            Notifier.notifyDependents(this.dependents);
        }

    }

    @Override
    public void addDependent(GroupElement element) {
        // Duplicate registrations are ignored, so each dependent is notified once per setText.
        if(!this.dependents.containsItem(element)) {
            this.dependents.addItem(element);
        }

    }

    @Override
    public String getValue() {
        return this.getText();
    }

    @Override
    public Size2 getBounds() {
        // A HIDDEN element reports an empty size without measuring; any other presence uses the
        // layout's cached or freshly measured size.
        if(this.getPresence().equals(PdfEnumParser.ValueFormat.HIDDEN)) {
            return Size2.EMPTY;
        } else {
            return this.layout.getBounds();
        }
    }

    public Size2 getLayoutBounds() {
        // Invalidating first forces the layout to measure the content again instead of reusing the
        // cached sizes.
        this.layout.invalidate();
        return this.layout.getBounds();
    }

    @Override
    public void setBounds(Size2 value) {
        // Writing w and h makes them explicit, so a value of 100 by 40 makes the layout return 100
        // by 40 whatever the content; a width of 0 hands width back to content measurement.
        this.getAttribute("w").setValue(TypeHelper.box(Float.valueOf(value.getWidth())));
        this.getAttribute("h").setValue(TypeHelper.box(Float.valueOf(value.getHeight())));
        // Invalidate and measure at once so the cache matches the new size; the returned value is
        // not needed.
        this.layout.invalidate();
        this.getBounds();
    }

    @Override
    public void draw(GraphicsContext context, PointF2 location, Size2 size) {
        // NO_VIEW skips painting; the copies keep the layout from altering the caller's point and
        // size.
        if(!this.getPresence().equals(PdfEnumParser.ValueFormat.NO_VIEW)) {
            this.layout.draw(context, location.copy(), size.copy());
        }
    }

    @Override
    public boolean isPositioned() {
        return true;
    }

    @Override
    public boolean transformPoints(PointF2[] points, Size2[] sizes) {
        // The rotation attribute feeds the static overload; a rotation of zero means there is
        // nothing to transform.
        float rotation = TypeHelper.convert(this.getAttribute("rotate").getValue(), Float.TYPE).floatValue();
        return transformPoints(points, sizes, rotation);
    }

    // Returns false when there is no rotation; otherwise works on the rotated bounding box of the first point and size.
    public static boolean transformPoints(PointF2[] points, Size2[] sizes, float rotation) {
        if(Single.nearlyEquals(rotation, 0.0F)) {
            return false;
        } else {
            // The matrix starts as a pure translation to the first point and is then rotated by
            // the negated angle, so the origin and the far corner of the first size are both
            // mapped into rotated space.
            Matrix2 matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, points[0].getX(), points[0].getY());
            matrix.rotate(-rotation);
            PointF2 p0 = matrix.transform(new PointF2()).copy();
            PointF2 p1 = matrix.transform(new PointF2(sizes[0].getWidth(), sizes[0].getHeight())).copy();
            // The box spans the minimum and maximum of the two mapped corners; for corners (10,
            // 20) and (-5, 40) it runs from x -5 to 10 and from y 20 to 40.
            RectangleF2 r = RectangleF2.fromEdges(MathHelper.min(p0.getX(), p1.getX()), MathHelper.min(p0.getY(), p1.getY()), MathHelper.max(p0.getX(), p1.getX()), MathHelper.max(p0.getY(), p1.getY())).copy();
            r.getLocation().set(points[0]);
            r.getSize().set(sizes[0]);
            return true;
        }
    }

    /**
     * Called by ShapeLayout when no style sheet is found. Returns an empty size when the element
     * has no Text2 child; otherwise it lays out the text with a paragraph style built from the
     * element's CharStyle, ParagraphNode and FontStyle children.
     */
    Size2 computeBounds(GroupElement element) {
        Text2 ats = (Text2)TypeHelper.cast(element.getChild(Text2.tagName()), Text2.class);
        if(ats == null) {
            return Size2.EMPTY;
        } else {
            ParagraphStyle ps = new ParagraphStyle(element);
            ps.setCharStyle((CharStyle)TypeHelper.cast(element.getChild(CharStyle.defaultName()), CharStyle.class));
            ps.setFont((ParagraphNode)TypeHelper.cast(element.getChild(ParagraphNode.getElementName()), ParagraphNode.class));
            FontStyle style = (FontStyle)TypeHelper.cast(element.getChild(FontStyle.getFontName()), FontStyle.class);
            ElementAttributes textAttrs = new ElementAttributes(style);
            if(ps.getFont() != null) {
                // The paragraph node's vertical alignment is carried into the text attributes only
                // when a ParagraphNode child exists.
                textAttrs.set(18, PropertyValue.ofText(ps.getFont().getVAlign()));
            }

            // A color found under the font fill path replaces the paragraph color; without one the
            // style keeps its own.
            ElementLock elk = (ElementLock)TypeHelper.cast(element.selectNode("#font.#fill.#color"), ElementLock.class);
            if(elk != null) {
                ps.setColor(elk.getColor());
            }

            ps.setSpaceBefore((Dimensions)TypeHelper.cast(element, Dimensions.class));
            // Keep-together and widow control are switched off for this measurement.
            ps.setKeepTogether(false);
            ps.setWidowControl(false);
            // Runs are collected with trimming on, so plain text is normalized before layout.
            List2 runs = this.collectRuns(textAttrs, ats, true);
            return this.renderer.layoutText(runs, ps).copy();
        }
    }

    /**
     * HTML rich text in exData is converted into possibly several runs. Any other content becomes
     * a single run that is the passed style object itself with its text property set, so the
     * caller's attributes change as well.
     */
    private List2<ElementAttributes> collectRuns(ElementAttributes style, Text2 ats, boolean trim) {
        List2 runs = new List2();
        ExData exData = (ExData)TypeHelper.cast(ats.getAttributes().getAttribute("exData"), ExData.class);
        if(exData != null && "text/html".equals(exData.getContentType())) {
            HtmlConverter.convert(exData.getText(), style, runs);
        } else {
            TextField textField = (TextField)TypeHelper.cast(ats.getAttributes().getAttribute("text"), TextField.class);
            // A TextField in the "text" attribute takes precedence over the Text2 content; a null
            // result becomes the empty string.
            String text = textField != null?textField.getValue():ats.getContent();
            if(text == null) {
                text = "";
            }

            // Normalizing is skipped when the text is already normalized, and entirely when trim
            // is false.
            if(trim && !Strings.isNormalized(text)) {
                text = Strings.normalize(text);
            }

            style.set(16, PropertyValue.ofText(text));
            runs.addItem(style);
        }

        return runs;
    }

    /**
     * Paints through the same TextLayout that computeBounds feeds, into a new canvas that the
     * caller adds to its own output.
     */
    Canvas render(RectangleF2 bounds, float rotate) {
        Canvas canvas = new Canvas();
        this.renderer.draw(canvas, bounds.getLocation().copy(), bounds.getSize().copy(), rotate);
        return canvas;
    }

    // True when there are at least two items and both an ExtentInfo and a TextRunInfo are among them.
    final boolean hasMarkedChildren() {
        if(this.getItems() != null && this.getItems().length >= 2) {
            boolean hasInfo = false;
            boolean hasText = false;

            for(int i = 0; i < this.getItems().length; ++i) {
                Annotation2 a = this.getItems()[i];
                if(TypeHelper.isInstance(a, ExtentInfo.class)) {
                    hasInfo = true;
                }

                if(TypeHelper.isInstance(a, TextRunInfo.class)) {
                    hasText = true;
                }
            }

            return hasInfo && hasText;
        } else {
            return false;
        }
    }
}
