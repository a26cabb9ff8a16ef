/*
 * Builds vector appearances for form-field shapes as a fresh CanvasShape filled with child paths
 * and text fragments. Each public create method takes a layout shape and adds children in a fixed
 * order: a filled rectangle (addBorder), the field's text or marker, a stroked outline
 * (addBackground), and in most cases a plain frame rectangle. addBorder and addBackground both
 * read the shared settings and add nothing when form options are disabled, leaving only text,
 * markers and frame. addFrame grows the rectangle it is given, so any step that reads bounds must
 * come before it.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.netport.graphics.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.vendor.netport.graphics.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ArcShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextShape2;

/**
 * Generates appearance streams for form field annotations.
 */
public class AnnotationAppearanceBuilder
{

    /**
     * The settings object must be non-null, because every call to addBorder or addBackground, and
     * createRadioAppearance, reads its form options.
     */
    public AnnotationAppearanceBuilder(ViewSettings settings)
    {
        this.settings = settings;
    }

    private static final Color2 primaryColor = Color2.formFill;

    private static final Color2 secondaryColor = Color2.comboFill;

    private static final Color2 borderColor = Color2.formBorder;

    private static final Color2 accentColor = Color2.formText;

    private ViewSettings settings;

    /**
     * Returns a path holding one closed rectangle figure with no pen or brush; each caller chooses
     * whether it is stroked or filled.
     */
    private static Path2 newAppearance(RectangleF2 bounds)
    {
        Path2 path = new Path2();
        PathFigure figure = new PathFigure();
        figure.addRect(bounds);
        figure.setClosed(true);
        path.addFigure(figure);

        return path;
    }

    /**
     * Strokes the rectangle outline with a borderColor pen. The rectangle is copied so the path
     * never shares the caller's instance, which addFrame later inflates.
     */
    private void addBackground(CanvasShape canvas, RectangleF2 bounds)
    {
        if (!settings.getFormOptions().isEnabled())
        {
            return;
        }

        Path2 path = newAppearance(bounds.copy());
        path.setPen(new Pen2(borderColor));
        canvas.addChild(path);
    }

    /**
     * Fills the rectangle with a solid brush of the given color and no pen; this is the field's
     * fill, not its outline.
     */
    private void addBorder(CanvasShape canvas, RectangleF2 bounds, Color2 color)
    {
        if (!settings.getFormOptions().isEnabled())
        {
            return;
        }

        Path2 path = newAppearance(bounds.copy());
        path.setBrush(new SolidBrush2(color));
        canvas.addChild(path);
    }

    /**
     * Draws a small closed triangle, filled and stroked in accentColor, that fits in a 4x4 box;
     * translating by point minus 2 centers it on point. For point (50, 10) the vertices become
     * (48, 8), (52, 8) and (50, 12). Unlike the fill and outline helpers it ignores the form
     * options setting.
     */
    private static void addCheckMark(CanvasShape canvas, PointF2 point)
    {
        Path2 path = new Path2(new Pen2(accentColor));
        path.setBrush(new SolidBrush2(accentColor));
        PathFigure figure = new PathFigure();
        figure.addPolyline(new PointF2[]{new PointF2(0, 0), new PointF2(4, 0), new PointF2(2, 4)});
        figure.setClosed(true);
        path.addFigure(figure);
        path.applyMatrix(new Matrix2(1, 0, 0, 1, point.getX() - 2, point.getY() - 2));
        canvas.addChild(path);
    }

    /**
     * Draws an open three-point polyline stroked in accentColor with no brush, translated so its
     * local origin sits at point. For point (10, 20) the vertices become (13, 25), (14, 28) and
     * (19, 21).
     */
    private static void addCross(CanvasShape canvas, PointF2 point)
    {
        Path2 path = new Path2(new Pen2(accentColor));
        PathFigure figure = new PathFigure();
        figure.addPolyline(new PointF2[]{new PointF2(3, 5), new PointF2(4, 8), new PointF2(9, 1)});
        path.addFigure(figure);
        path.applyMatrix(new Matrix2(1, 0, 0, 1, point.getX(), point.getY()));
        canvas.addChild(path);
    }

    /**
     * Builds a circle of the given radius around the local origin from four cubic Bezier quarter
     * arcs, moves it to (x, y), strokes it with a 0.7-wide border pen and fills it with brush.
     * kappa is the usual control-point ratio for a Bezier circle: with radius 3.5 the first arc
     * runs from (0, 3.5) to (3.5, 0) with control points near (1.933, 3.5) and (3.5, 1.933).
     */
    private static void addCircle(float x, float y, float radius, CanvasShape canvas, Brush2 brush)
    {
        Path2 path = new Path2(new Pen2(borderColor, .7f));
        path.applyMatrix(new Matrix2(1, 0, 0, 1, x, y));
        PathFigure figure = new PathFigure();
        figure.setClosed(true);
        path.addFigure(figure);
        // Four cubic Bezier quarter arcs approximate the circle
        float x0 = 0f;
        float y0 = 0f + radius;
        float x1 = 0f + radius;
        float y1 = 0f;
        float kappa = .55228f;
        figure.addSegment(new BezierSegment2(new PointF2(x0, y0), new PointF2(x0 + radius * kappa, 0f + radius), new PointF2(x1, y1 + radius * kappa), new PointF2(x1, y1)));
        x0 = x1;
        y0 = y1;
        x1 = 0f;
        y1 = 0f - radius;
        figure.addSegment(new BezierSegment2(new PointF2(x0, y0), new PointF2(x0, y0 - radius * kappa), new PointF2(x1 + radius * kappa, y1), new PointF2(x1, y1)));
        x0 = x1;
        y0 = y1;
        x1 = 0f - radius;
        y1 = 0f;
        figure.addSegment(new BezierSegment2(new PointF2(x0, y0), new PointF2(x0 - radius * kappa, y0), new PointF2(x1, y1 - radius * kappa), new PointF2(x1, y1)));
        x0 = x1;
        y0 = y1;
        x1 = 0f;
        y1 = 0f + radius;
        figure.addSegment(new BezierSegment2(new PointF2(x0, y0), new PointF2(x0, y0 + radius * kappa), new PointF2(x1 - radius * kappa, y1), new PointF2(x1, y1)));
        path.setBrush(brush);
        canvas.addChild(path);
    }

    /**
     * Inflates the caller's own rectangle by (1, 1), not a copy, so the caller sees the grown
     * bounds afterwards; the added path has neither pen nor brush.
     */
    private static void addFrame(CanvasShape canvas, RectangleF2 bounds)
    {
        bounds.inflate(1, 1);
        canvas.addChild(newAppearance(bounds.copy()));
    }

    /**
     * Generates appearance for text annotation.
     */
    public CanvasShape createTextAppearance(EllipseShape2 textBox)
    {
        // The shape's bounds are copied first, so inflating them for the appearance leaves the
        // text box's own bounds unchanged.
        CanvasShape canvas = new CanvasShape();
        RectangleF2 bounds = textBox.getBounds().copy();
        bounds.inflate(0, 2);
        addBorder(canvas, bounds.copy(), primaryColor);
        if (!StringHelper.isNullOrEmpty(textBox.getText()))
        {
            if (textBox.isMultiline())
            {
                String[] lines = StringHelper.split(textBox.getText(), '\r', '\n', '\u2029');
                // Line height is ascent plus descent; it is only the fallback spacing when the box
                // gives no positive line spacing.
                float lineHeight = textBox.getFont().getAscent() + textBox.getFont().getDescent();
                float lineSpacing = textBox.getLineSpacing() > 0 ? textBox.getLineSpacing() : (lineHeight + 1);
                int lineIndex = 0;
                for (String line : lines)
                {
                    TextFragment2 fragment = new TextFragment2(textBox.getFont(), accentColor, accentColor, new PointF2(0, 0), line, bounds.getTextStyle(), 0f);
                    // The baseline of line n (counting from 1 through the pre-increment) is top +
                    // spacing * n - descent. With top 0, spacing 12 and descent 2, the lines sit
                    // at 10, 22 and 34. The x offset of 1 keeps the text just inside the left
                    // edge.
                    fragment.setMatrix(new Matrix2(1, 0, 0, 1, bounds.getLocation().getX() + 1, bounds.getLocation().getY() + lineSpacing * ++lineIndex - textBox.getFont().getDescent()));
                    canvas.addChild(fragment);
                }
            }
            else
            {
                float lineHeight = textBox.getFont().getAscent() + textBox.getFont().getDescent();
                TextFragment2 fragment = new TextFragment2(textBox.getFont(), accentColor, accentColor, new PointF2(0, 0), textBox.getText(), bounds.getTextStyle(), 0f);
                // Single-line text is placed at top + textHeight / 2 + lineHeight / 2; with top 5,
                // text height 16 and line height 12 the baseline is at 19.
                fragment.setMatrix(new Matrix2(1, 0, 0, 1, bounds.getLocation().getX() + 1, bounds.getLocation().getY() + textBox.getTextSize().getHeight() / 2 + lineHeight / 2));
                canvas.addChild(fragment);
            }
        }

        // The outline is added after the text, and addFrame comes last because it inflates bounds
        // in place.
        addBackground(canvas, bounds);
        addFrame(canvas, bounds);

        return canvas;
    }

    /**
     * Generate appearance for a check box field.
     */
    public CanvasShape createCheckBoxAppearance(MarkerShape checkBox)
    {
        CanvasShape canvas = new CanvasShape();
        // The check box is drawn with a fixed 10x10 size.
        RectangleF2 bounds = new RectangleF2(checkBox.getLocation(), new SizeF2(10, 10));
        // Fill and outline both use the fixed 10x10 box, while the cross below is placed at the
        // marker's own bounds.
        addBorder(canvas, bounds, primaryColor);
        addBackground(canvas, bounds);
        if (checkBox.isFilled())
        {
            RectangleF2 markerBounds = checkBox.getBounds();
            // The cross is drawn only for a filled marker, anchored at the top-left of the
            // marker's bounds rather than of the 10x10 box.
            addCross(canvas, new PointF2(markerBounds.getLeft(), markerBounds.getTop()));
        }

        return canvas;
    }

    /**
     * Generates field appearance for a list field with a drop-down mark.
     */
    public CanvasShape createListBoxAppearance(LabelListShape listBox)
    {
        CanvasShape canvas = new CanvasShape();
        RectangleF2 bounds = listBox.getBounds().copy();
        bounds.inflate(0, 2);
        addBorder(canvas, bounds, primaryColor);
        // Column count is used as the index of the item to show. Text appears only when it lies in
        // 0 to size - 1; with three items, a value of -1 or 3 leaves the field without text.
        if (listBox.getColumnCount() >= 0 && listBox.getColumnCount() < listBox.getItems().size())
        {
            TextFragment2 fragment = new TextFragment2(listBox.getFont(), accentColor, accentColor, new PointF2(0, 0), listBox.getItems().get_Item(listBox.getColumnCount()), bounds.getTextStyle(), 0f);
            // Vertical placement uses the same half-height plus half-line-height rule as
            // single-line text, based on the list's measured size.
            fragment.setMatrix(new Matrix2(1, 0, 0, 1, bounds.getLocation().getX() + 1, bounds.getLocation().getY() + listBox.getMeasuredSize().getHeight() / 2 + (listBox.getFont().getAscent() + listBox.getFont().getDescent()) / 2));
            canvas.addChild(fragment);
        }

        addBackground(canvas, bounds);
        // The drop-down mark is centered 8 units left of the right edge and halfway down. It has
        // to be added before addFrame, which would otherwise have grown the rectangle it is
        // computed from.
        addCheckMark(canvas, new PointF2(bounds.getRight() - 8, bounds.getTop() + bounds.getHeight() / 2));
        addFrame(canvas, bounds);

        return canvas;
    }

    /**
     * Generates default field appearance for a radio button.
     */
    public CanvasShape createRadioAppearance(ArcShape2 arc)
    {
        CanvasShape canvas = new CanvasShape();
        // The outer disc, radius 3.5 in primaryColor, is drawn only when form options are enabled.
        // Both circles are centered 5 units right of and below the arc's center; center (20, 30)
        // puts them at (25, 35).
        if (settings.getFormOptions().isEnabled())
        {
            addCircle(arc.getCenter().getX() + 5, arc.getCenter().getY() + 5, 3.5f, canvas, new SolidBrush2(primaryColor));
        }

        if (arc.isFilled())
        {
            // A filled arc adds an inner dot of radius 1.5 in accentColor, whatever the form
            // options setting is.
            addCircle(arc.getCenter().getX() + 5, arc.getCenter().getY() + 5, 1.5f, canvas, new SolidBrush2(accentColor));
        }

        return canvas;
    }

    /**
     * Generates appearance for a combo box field.
     */
    public CanvasShape createComboBoxAppearance(TextShape2 text)
    {
        CanvasShape canvas = new CanvasShape();

        // Write a combo box selected item and border
        RectangleF2 bounds = text.getBounds().copy();
        // Combo boxes are filled with secondaryColor rather than the primaryColor used by the
        // other fields.
        addBorder(canvas, bounds, secondaryColor);
        if (!StringHelper.isNullOrEmpty(text.getText()))
        {
            TextFragment2 fragment = new TextFragment2(text.getFont(), accentColor, accentColor, new PointF2(0, 0), text.getText(), bounds.getTextStyle(), 0f);
            SizeF2 textSize = text.getFont().measure(text.getText());
            PointF2 textCenter = new PointF2(textSize.getWidth() / 2, textSize.getHeight() / 2);
            PointF2 boxCenter = new PointF2(text.getSize().getWidth() / 2, text.getSize().getHeight() / 2);
            // Text is centered horizontally and its baseline sits half a text height below the
            // middle of the box. A 100x20 box with text measuring 40x10 gives an offset of (30,
            // 15). These offsets come from the shape's size, not from the bounds location.
            fragment.setMatrix(new Matrix2(1, 0, 0, 1, boxCenter.getX() - textCenter.getX(), boxCenter.getY() + textCenter.getY()));
            canvas.addChild(fragment);
        }

        addBackground(canvas, bounds);
        addFrame(canvas, bounds);

        return canvas;
    }
}
