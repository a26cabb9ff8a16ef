/*
 * Builds vector Canvas appearances for form widgets (text boxes, check boxes, combo and list
 * boxes, radio buttons and push buttons) out of PathObject shapes and GlyphRun text. Each public
 * create method starts a fresh Canvas, places shapes at the widget's descriptor coordinates and
 * returns it. The private draw helpers append children to that Canvas in call order, which is also
 * its child order. The only shared state is the RenderSettings passed in, whose enabled option
 * decides whether frames, filled frames and the radio background are drawn at all. Combo boxes
 * either get a look built from their item list or reuse and patch the graphics of their existing
 * option items.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormFieldButton;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ListOptionItem;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.RadioButtonField;
import com.belvovio.editor.internal.foundation.rendering.TextBoxField;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Keeps no per-call data in fields; the combo box path may still change the graphics objects of
 * the field it is given.
 */
public class WidgetAppearanceBuilder {

    /**
     * White fill placed behind text field and combo box content.
     */
    private static final Color2 borderColor = Color2.White;
    /**
     * Light fill for the scroll bar track, the check box square and the radio button background.
     */
    private static final Color2 backgroundColor = Color2.WhiteSmoke;
    /**
     * Colour for outlines and marks: frames, circle outlines, the scroll bar thumb, inactive
     * arrows and the option highlight.
     */
    private static final Color2 accentColor = Color2.DarkGray;
    /**
     * Colour of text, check marks, active arrows and the checked radio dot.
     */
    private static final Color2 textColor = Color2.Black;
    /**
     * Stroke width of frames; also the amount by which combo frames grow and scroll bar tracks are
     * inset.
     */
    private static final float lineWidth = 1;

    /**
     * Read on every draw call, so a change to its enabled option affects later appearances built
     * by the same instance.
     */
    private RenderSettings context;

    public WidgetAppearanceBuilder(RenderSettings context) {
        this.context = context;
    }

    /**
     * Wraps one closed rectangular figure in a PathObject with no pen or brush; callers set those
     * afterwards.
     */
    private PathObject createRectShape(Rectangle2 rect) {
        PathObject content = new PathObject();
        PathFigure shape = new PathFigure();
        shape.setRectangle(rect.toRectangle());
        shape.setClosed(true);
        content.addChild(shape);

        return content;
    }

    /**
     * Outlines rect with a one-unit accent pen; does nothing when the rendering options are
     * disabled.
     */
    private void drawFrame(Canvas content, Rectangle2 rect) {
        if (!context.getOptions().isEnabled())
            return;

        PathObject shape = createRectShape(rect.toRectangle());
        shape.setPen(new Pen2(accentColor, lineWidth));

        content.addChild(shape);
    }

    /**
     * Fills rect with a solid colour and no outline; like drawFrame, it is skipped when options
     * are disabled.
     */
    private void drawColoredFrame(Canvas content, Rectangle2 rect, Color2 color) {
        if (!context.getOptions().isEnabled())
            return;

        PathObject shape = createRectShape(rect.toRectangle());
        shape.setBrush(new SolidBrush2(color));

        content.addChild(shape);
    }

    /**
     * Local points (-1,-1), (5,-1), (2,3) are shifted by (x-2, y-2), so position (10,10) gives
     * (7,7), (13,7), (10,11). When upward is false the y scale is -1 and the shift grows by 4,
     * giving (7,13), (13,13), (10,9), with the apex on the other side. A null fill draws in text
     * colour with a pen; otherwise the pen argument is null and only the brush is given.
     */
    private void drawArrowMark(Canvas content, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 position, boolean upward, Color2 fill) {
        PathObject glyph = new PathObject(fill != null ? null : new Pen2(textColor));
        glyph.setBrush(new SolidBrush2(fill != null ? fill : textColor));

        PathFigure data = new PathFigure();
        data.setPoints(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] {
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(-1, -1), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(5, -1), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(2, 3)
        });
        data.setClosed(true);
        glyph.addChild(data);

        float flipScale = 1;
        float flipShift = position.getY() - 2;

        if (!upward) {
            flipScale = -1;
            flipShift += 4;
        }

        glyph.setTransform(new Matrix2(1, 0, 0, flipScale, position.getX() - 2, flipShift));
        content.addChild(glyph);
    }

    /**
     * Draws an open three-point stroke scaled by size, with pen width size*0.2. For size 10 the
     * points are (2,5), (4,8), (8,2) relative to position; the figure is not closed, so only two
     * segments are stroked.
     */
    private void drawTriangleMark(Canvas content, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 position, float size) {
        PathObject glyph = new PathObject(new Pen2(textColor, size * 0.2f));

        PathFigure data = new PathFigure();
        data.setPoints(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] {
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(size * 0.2f, size * 0.5f), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(size * 0.4f, size * 0.8f), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(size * 0.8f, size * 0.2f)
        });
        glyph.addChild(data);

        glyph.setTransform(new Matrix2(1, 0, 0, 1, position.getX(), position.getY()));
        content.addChild(glyph);
    }

    /**
     * Adds a rectangle with no pen or brush as the last child; scale(1,1) is applied to bounds
     * first.
     */
    private void addBoundingBox(Canvas content, Rectangle2 bounds) {
        bounds.scale(1, 1);
        content.addChild(createRectShape(bounds.toRectangle()));
    }

    // Approximates a circle around the origin with four cubic Bezier arcs, then moves it to the center
    private static void drawCircleIcon(float centerX, float centerY, float radius, Canvas canvas, Brush2 fill) {
        // Standard cubic Bezier factor for quarter circles: with radius 10 the first arc runs from
        // (0,10) through control points (5.52,10) and (10,5.52) to (10,0).
        float controlOffset = 0.55228f;

        PathObject shape = new PathObject(new Pen2(accentColor, 0.7f));
        // The arcs are built around (0,0) and this translation alone places the circle, so the
        // same figure code serves any centre.
        shape.setTransform(new Matrix2(1, 0, 0, 1, centerX, centerY));

        PathFigure figure = new PathFigure();
        figure.setClosed(true);
        shape.addChild(figure);

        figure.addSegment(new BezierSegment3(
                new PointF2(0, 0 + radius),
                new PointF2(0 + radius * controlOffset, radius),
                new PointF2(0 + radius, 0 + radius * controlOffset),
                new PointF2(0 + radius, 0)
        ));

        figure.addSegment(new BezierSegment3(
                new PointF2(0 + radius, 0),
                new PointF2(0 + radius, 0 - radius * controlOffset),
                new PointF2(0 + radius * controlOffset, 0 - radius),
                new PointF2(0, 0 - radius)
        ));

        figure.addSegment(new BezierSegment3(
                new PointF2(0, 0 - radius),
                new PointF2(0 - radius * controlOffset, 0 - radius),
                new PointF2(0 - radius, 0 - radius * controlOffset),
                new PointF2(0 - radius, 0)
        ));

        figure.addSegment(new BezierSegment3(
                new PointF2(0 - radius, 0),
                new PointF2(0 - radius, 0 + radius * controlOffset),
                new PointF2(0 - radius * controlOffset, 0 + radius),
                new PointF2(0, 0 + radius)
        ));

        // The caller's fill is applied alongside the 0.7 accent outline given to the constructor.
        shape.setBrush(fill);
        canvas.addChild(shape);
    }

    /**
     * Draws a 12-unit track inside the right edge of rect, then arrows and an optional thumb.
     * Fewer than two visible items gives one text-coloured arrow at mid height. Otherwise a down
     * arrow is drawn near one end, and a thumb only when not every action is visible. Example:
     * height 100 with 5 of 20 actions visible gives ratio 0.25 and thumb height (100 - 24) * 0.25
     * = 19; a result under 9 is raised to 9.
     */
    private void drawScrollBar(Canvas content, Rectangle2 rect, FormComboBox field, int itemsVisible) {
        final float barWidth = 12;
        // The track spans rect's height minus one line width at top and bottom, and ends one line
        // width before the right edge.
        drawColoredFrame(content,
                new Rectangle2(rect.getRight() - barWidth - lineWidth, rect.getY() + lineWidth, barWidth, rect.getHeight() - 2 * lineWidth)
                        .toRectangle(), backgroundColor);

        if (itemsVisible < 2) {
            drawArrowMark(content, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight() - 6.5f, rect.getY() + rect.getHeight() / 2), true, textColor);
        } else {
            drawArrowMark(content, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight() - 6.5f, rect.getBottom() + 5), false, accentColor);

            // When every action is visible no thumb is drawn, and the up arrow takes the accent
            // colour instead of the text colour.
            if (itemsVisible != field.getActions().size()) {
                float ratio = (float) itemsVisible / field.getActions().size();
                float scrollBarThumbWidth = barWidth - 3;
                float scrollBarThumbHeight = (rect.getHeight() - 2 * 12) * ratio;

                if (scrollBarThumbHeight < scrollBarThumbWidth)
                    scrollBarThumbHeight = scrollBarThumbWidth;

                drawColoredFrame(content,
                        new Rectangle2(rect.getRight() - 10.7f, rect.getBottom() + barWidth, scrollBarThumbWidth, scrollBarThumbHeight).toRectangle(),
                        accentColor);

                drawArrowMark(content, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight() - 6.5f, rect.getTop() - 5), true, textColor);
            } else {
                // draw gray arrow
                drawArrowMark(content, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight() - 6.5f, rect.getTop() - 5), true, accentColor);
            }
        }
    }

    // finds a Canvas that contains GlyphRuns for option value
    private Canvas findTextContainer(Canvas optionContent) {
        // Searches depth-first in child order: a nested Canvas is searched before later siblings,
        // and the current Canvas is returned at its first direct GlyphRun child. A null from
        // TypeHelper.cast marks a child that is not of the requested type. Returns null when no
        // GlyphRun exists anywhere below.
        Canvas result = null;
        for (int i = 0; i < optionContent.getChildCount(); i++) {
            Canvas container = (Canvas) TypeHelper.cast(optionContent.getChild(i), Canvas.class);
            if (container != null) {
                // recursive container search
                result = findTextContainer(container);
                if (result != null)
                    return result;
            } else {
                // a GlyphRun child means this Canvas holds the text
                GlyphRun line = (GlyphRun) TypeHelper.cast(optionContent.getChild(i), GlyphRun.class);
                if (line != null)
                    return optionContent;
            }
        }
        return result;
    }

    // merge text lines into a single GlyphRun
    private GlyphRun mergeTextLines(Canvas optionContent) {
        // Expects child 0 to be a GlyphRun; that run is changed and returned, so the merged text
        // lives in the caller's existing object.
        GlyphRun firstRun = (GlyphRun) TypeHelper.cast(optionContent.getChild(0), GlyphRun.class);
        float spaceWidth = firstRun.getFont().getCharWidth(' ');
        GlyphRun result = firstRun;

        float lineSpace;
        float x = 0;

        // Each later GlyphRun is appended with spaces that mimic its horizontal gap; children of
        // other types are skipped.
        for (int i = 1; i < optionContent.getChildCount(); i++) {
            GlyphRun nextLine = (GlyphRun) TypeHelper.cast(optionContent.getChild(i), GlyphRun.class);
            if (nextLine != null) {

                // estimate number of spaces between two lines
                int spaces = TypeHelper.clamp(Math
                        .round((nextLine.getPosition().getX() - (result.getPosition().getX() + result.getSize().getWidth()))
                                / spaceWidth), 14);

                // Example: result at x 0 with width 40, next run at x 52, space width 4: the gap
                // of 12 rounds to 3 spaces, so three spaces plus the next text are appended.
                StringBuilder builder = new StringBuilder();

                // indent next text
                lineSpace = spaceWidth * spaces;

                for (int j = 0; j < spaces; ++j)
                    builder.append(' ');

                builder.append(nextLine.getText());
                // The advance passed with the appended text covers both the inserted spaces and
                // the next run's own width.
                x = nextLine.getSize().getWidth() + lineSpace;
                result.appendText(builder.toString(), x);
            }
        }
        return result;
    }

    /**
     * Draws a white box, the text as one or more GlyphRuns at absolute descriptor coordinates,
     * then a frame and bounding box on rect after scale(0.5, 0.5).
     */
    public Canvas createTextFieldAppearance(TextBoxField field) {

        Canvas content = new Canvas();

        Rectangle2 rect = field.getDescriptor().toRectangle();
        // Moving x right by 1.75 and cutting 3.5 from the width keeps the right edge 1.75 in from
        // the original as well.
        rect.setX(rect.getX() + 1.75f);
        rect.setWidth(rect.getWidth() - 3.5f);

        drawColoredFrame(content,
                rect.toRectangle(),
                borderColor);

        if (!StringUtil.isNullOrEmpty(field.getText())) {
            if (field.isMultiline()) {
                // Each piece from the split becomes its own GlyphRun on its own line.
                String[] lines = StringUtil.split(field.getText(), '\r', '\n', TypeHelper.toCharSet(0x2029, 9));
                float lineHeight = field.getFont().getAscent() + field.getFont().getDescent();
                // The field's line spacing wins when positive; otherwise the font height plus one
                // unit is used.
                float lineSpacing = field.getLineSpacing() > 0 ? field.getLineSpacing() : lineHeight + 1;
                int offset = 0;

                for (String line : lines) {
                    GlyphRun text = new GlyphRun(field.getFont(),
                            textColor,
                            textColor,
                            new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(0, 0), line,
                            rect.getSize().getSizeValue(),
                            0);

                    // The pre-increment puts the first baseline one full line below the top: with
                    // spacing 12 and descent 3, lines sit at y+9, y+21, y+33.
                    text.setTransform(new Matrix2(1, 0, 0, 1,
                            rect.getLocation().getX() + 1,
                            rect.getLocation().getY() + lineSpacing * ++offset - field.getFont().getDescent())
                    );

                    content.addChild(text);
                }
            } else {
                GlyphRun text = new GlyphRun(field.getFont(),
                        textColor,
                        textColor,
                        new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(0, 0), field.getText(),
                        rect.getSize().getSizeValue(),
                        0);

                // The single line is centred vertically at y + height/2 + (ascent - descent)/2;
                // height 20, ascent 9 and descent 3 give y + 13.
                text.setTransform(new Matrix2(1, 0, 0, 1,
                        rect.getLocation().getX() + 1,
                        rect.getLocation().getY() + field.getSize().getHeight() / 2 + (field.getFont().getAscent() - field.getFont().getDescent()) / 2)
                );

                content.addChild(text);
            }
        }

        // Frame and bounding box use the scaled rect and are added after the text, so they follow
        // it in child order.
        rect.scale(0.5f, 0.5f);
        drawFrame(content, rect.toRectangle());
        addBoundingBox(content, rect.toRectangle());

        return content;
    }

    /**
     * Fills and then outlines a square of side getSize at the position descriptor. When checked,
     * the mark is placed from the field's own descriptor origin.
     */
    public Canvas createCheckBoxAppearance(CheckBoxField field) {

        Canvas canvas = new Canvas();

        Rectangle2 rect = new Rectangle2(field.getPosition().getDescriptor(),
                new SizeF2(field.getSize(), field.getSize()));

        drawColoredFrame(canvas, rect.toRectangle(), backgroundColor);
        drawFrame(canvas, rect.toRectangle());

        if (field.isChecked()) {
            Rectangle2 descriptor = field.getDescriptor().toRectangle();
            drawTriangleMark(canvas,
                    new PointF2(descriptor.getX(), descriptor.getY()),
                    field.getSize());
        }

        return canvas;
    }

    public Canvas createComboBoxAppearance(FormComboBox field) {

        // render base on calculated values
        if (field.getItems() != null && field.getItems().size() > 0) {

            Canvas content = new Canvas();

            Rectangle2 rect = field.getDescriptor().toRectangle();
            // rect is scaled (0, 2) before any drawing, so every shape in this path uses the
            // scaled rectangle.
            rect.scale(0, 2);

            drawColoredFrame(content, rect, borderColor);

            // An out-of-range selected index, including -1, draws no text, but the rest of the box
            // is still drawn.
            if (field.getSelectedIndex() >= 0 && field.getSelectedIndex() < field.getItems().size()) {
                GlyphRun text = new GlyphRun(field.getFont(),
                        textColor,
                        textColor,
                        new PointF2(0, 0), (String) field.getItems().get_Item(field.getSelectedIndex()),
                        rect.getSize().getSizeValue(),
                        0);

                // Baseline at y + margin height/2 + (ascent + descent)/2; margin 10, ascent 9 and
                // descent 3 give y + 11.
                text.setTransform(new Matrix2(1, 0, 0, 1,
                        rect.getLocation().getX() + 1,
                        rect.getLocation().getY() + field.getMargin().getHeight() / 2 + (field.getFont().getAscent() + field.getFont().getDescent()) / 2)
                );
                content.addChild(text);
            }

            drawFrame(content, rect.toRectangle());


            // A null fill selects the text-colour pen and brush in drawArrowMark.
            drawArrowMark(content, new PointF2(rect.getRight() - 8,
                    rect.getY() + rect.getHeight() / 2), true, null);

            addBoundingBox(content, rect.toRectangle());

            return content;
        }

        // render base on existing appearance
        Canvas formContent = new Canvas();

        Rectangle2 rect = field.getDescriptor().toRectangle();
        // The frame grows by lineWidth on every side; with lineWidth 1 a 100x20 field gives a
        // 102x22 frame starting one unit up and left.
        Rectangle2 frame = new Rectangle2(rect.getX() - lineWidth,
                rect.getY() - lineWidth,
                rect.getWidth() + 2 * lineWidth,
                rect.getHeight() + 2 * lineWidth);

        if (field.hasAppearance()) {
            // The identity transform keeps the existing appearance at its own coordinates.
            formContent.setTransform(new Matrix2(1, 0, 0, 1, 0, 0));
            formContent.addChild(field.getAppearance());
        }

        if (field.getActions() != null) {

            // Collapsed rendering runs when topIndex is negative, or when it is 0 or 1 and the
            // field is not editable; every other case shows the full list, e.g. topIndex 1 with
            // editable true.
            if (field.getTopIndex() <= 1 && (field.getTopIndex() != 0 || !field.isEditable()) &&
                    (field.getTopIndex() != 1 || !field.isEditable())) {

                // render selected option
                int selectedOption = field.getSelectedIndex() == -1 ? 0 : field.getSelectedIndex();

                // Selected text is searched under child 0 of the option graphics, while the first
                // option is searched from its graphics root.
                Canvas selectedValueContent = findTextContainer((Canvas) ((ListOptionItem) field.getActions().get_Item(selectedOption))
                        .getGraphics().getChild(0));

                GlyphRun selectedOptionRun = (GlyphRun) TypeHelper.cast(selectedValueContent.getChild(0), GlyphRun.class);

                // actual text position shift depending on selected item index
                // always add vertical padding and margin of appearance

                float dx, dy;

                Canvas firstValueText = findTextContainer(((ListOptionItem) field.getActions().get_Item(0)).getGraphics());
                GlyphRun getFirstOption = (GlyphRun) TypeHelper.cast(firstValueText.getChild(0), GlyphRun.class);

                // When either run is missing, the first option's graphics are added unchanged.
                if (selectedOptionRun != null && getFirstOption != null) {

                    if (selectedValueContent.getChildCount() > 1)
                        // selected text is by lines - merge into one
                        selectedOptionRun = mergeTextLines(selectedValueContent);

                    // Empties the first option's text container and gives it the selected run, so
                    // that option's stored graphics now show the selected text.
                    firstValueText.clear();
                    firstValueText.addChild(selectedOptionRun);

                    // Offsets come from the first option's run bounds, half the margin height less
                    // half the selected option's height, and the first option's distance below the
                    // field's top.
                    dx = getFirstOption.getBounds().getBottom();
                    dy = field.getMargin().getHeight() / 2 - ((ListOptionItem) field.getActions().get_Item(selectedOption)).getSize().getHeight() / 2
                            + getFirstOption.getBounds().getWidth() - (((ListOptionItem) field.getActions().get_Item(0)).getPosition().getY() - field.getPosition().getY());

                    selectedOptionRun.setTransform(new Matrix2(1, 0, 0, 1, dx, dy));
                }

                // Only the first option's graphics are shown; passing 1 makes the scroll bar draw
                // its single mid-height arrow.
                formContent.addChild(((ListOptionItem) field.getActions().get_Item(0)).getGraphics());
                drawScrollBar(formContent, frame.toRectangle(), field, 1);
            } else {
                // Counts actions whose descriptor intersects the frame; this count, not isVisible,
                // drives the thumb size.
                int itemsVisible = 0;

                // render full list
                for (int i = 0; i < field.getActions().size(); ++i) {
                    ListOptionItem action = (ListOptionItem) field.getActions().get_Item(i);

                    if (frame.intersects(action.getDescriptor().toRectangle()))
                        ++itemsVisible;

                    if (action.isVisible()) {
                        // Highlights a selected option when the field is editable or i equals the
                        // selected index, so a non-editable field highlights at most the option at
                        // getSelectedIndex.
                        if (action.isSelected() && (field.isEditable() || !field.isEditable() &&
                                i == field.getSelectedIndex())) {
                            // render option highlight
                            Canvas content = findTextContainer(action.getGraphics());
                            GlyphRun text = (GlyphRun) TypeHelper.cast(content.getChild(0), GlyphRun.class);

                            if (text != null) {
                                // calculate position
                                float x = text.getBounds().getBottom() + field.getDescriptor().getX() - 1.5f;
                                float y = text.getBounds().getWidth() - text.getFont().getHeight() + field.getDescriptor().getY();
                                float width = action.getSize().getWidth();
                                if (i + 1 < field.getActions().size() && action.getPosition().getY() !=
                                        ((ListOptionItem) field.getActions().get_Item(i + 1)).getPosition().getY())
                                    // the next option is on another line:
                                    // stretch the highlight to the right edge of the field
                                    width = field.getDescriptor().getWidth() - x;

                                float height = action.getSize().getHeight();

                                // draw
                                PathObject highlight = new PathObject();
                                highlight.setBrush(new SolidBrush2(accentColor));

                                PathFigure figure = new PathFigure();
                                figure.setRectangle(new Rectangle2(x, y, width, height));
                                highlight.addChild(figure);

                                // Inserted at index 0 so the highlight comes before the text in
                                // the container's child list; the action's graphics are changed in
                                // place.
                                content.insertChild(0, highlight);
                            }
                        }
                        formContent.addChild(action.getGraphics());
                    }
                }

                // An editable field with topIndex 1 reaches the list branch but still gets the
                // single-arrow scroll bar.
                if (field.getTopIndex() == 1 && field.isEditable())
                    drawScrollBar(formContent, frame.toRectangle(), field, 1);
                else
                    drawScrollBar(formContent, frame.toRectangle(), field, itemsVisible);
            }
        }

        // Frame and bounding box are added after the appearance and options; the bounding box is
        // one lineWidth shorter than the frame.
        drawFrame(formContent, frame.toRectangle());
        addBoundingBox(formContent, new Rectangle2(frame.getX(),
                frame.getY(),
                frame.getWidth(),
                frame.getHeight() - lineWidth));

        return formContent;
    }

    /**
     * Draws an optional background disc and, when checked, a smaller solid dot, both centred at
     * position plus radius. Example: size 14 gives radius 7, centre offset (7,7) and dot radius
     * 7*0.428 = 3.0.
     */
    public Canvas createRadioButtonAppearance(RadioButtonField radioButton) {

        final float circleChangeRatio = 0.428f;

        Canvas formContent = new Canvas();

        float radius = radioButton.getSize() / 2;

        // Only the outer disc depends on the enabled option; the checked dot is drawn regardless.
        if (context.getOptions().isEnabled()) {
            drawCircleIcon(radioButton.getPosition().getX() + radius, radioButton.getPosition().getY() + radius, radius,
                    formContent, new SolidBrush2(backgroundColor));
        }

        if (radioButton.isChecked()) {
            drawCircleIcon(radioButton.getPosition().getX() + radius, radioButton.getPosition().getY() + radius, radius * circleChangeRatio,
                    formContent, new SolidBrush2(textColor));
        }

        return formContent;
    }

    /**
     * The frame and bounding box are drawn at the origin at half scale, while any existing
     * appearance is moved to the descriptor through the canvas transform.
     */
    public Canvas createButtonAppearance(FormFieldButton field) {

        Canvas formContent = new Canvas();

        Rectangle2 rect = field.getDescriptor().toRectangle();
        // Zeroing x and y places the frame in the canvas's local space; the translation is only
        // set when the field has an appearance.
        rect.setX(0);
        rect.setY(0);

        if (field.hasAppearance()) {
            formContent.setTransform(new Matrix2(1, 0, 0, 1, field.getDescriptor().getX(),
                    field.getDescriptor().getY()));
            formContent.addChild(field.getAppearance());
        }

        rect.scale(0.5f, 0.5f);
        drawFrame(formContent, rect.toRectangle());
        addBoundingBox(formContent, rect.toRectangle());
        return formContent;
    }
}
