/*
 * Lays out, measures and draws spreadsheet shape text, and builds the stroke objects used to
 * outline shapes. createStroke turns a ChartStyle into a Canvas by choosing a color or brush
 * source, then a dash pattern, a compound line, caps, end markers and a line join. The text entry
 * points save the DrawingCanvas graphics state and restore it at the end. Between those calls each
 * picks one of three paths: a hand-built vertical layout, a single rotated string, or a TextBlock
 * built from the shape's runs. The measuring and drawing methods use the same branch tests and
 * angle rules, so a change to one usually needs the same change in the other.
 */
package com.belvovio.editor.internal.office.spreadsheet.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.office.spreadsheet.shapes.platform.system.Str;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.office.spreadsheet.shapes.platform.system.drawing.geometry.ArrowCap;
import com.belvovio.editor.internal.office.spreadsheet.shapes.platform.system.drawing.geometry.CustomCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.office.spreadsheet.shapes.platform.system.drawing.geometry.GraphicsState;
import com.belvovio.editor.internal.regex.match.MatchCollection;
import com.belvovio.editor.internal.regex.match.Pattern2;
import com.belvovio.editor.internal.office.spreadsheet.shapes.rendering.pens.Canvas;
import com.belvovio.editor.internal.pdf.content.ShapePair;

final class ImageFactory
{
    static Border2 defaultFont = new Border2("Arial", 8f);
    static String maxWidthKey = "MAXWIDTH";
    static String endLineKey = "ENDLINE";

    public ImageFactory()
    {
    }

    static Canvas createStroke(ChartStyle style)
    {
        // Delegates with a null path, so a style in mode 3 falls back to the plain color because
        // no brush can be built without a path.
        return ImageFactory.createStroke(style, null);
    }

    /**
     * Instance helper; the static createStroke reaches it through a throwaway ImageFactory.
     */
    private ColorTransform createHolder(boolean transparent)
    {
        return new ColorTransform(transparent);
    }

    /**
     * The order of steps matters: an opaque style returns an empty-color Canvas at once, skipping
     * every dash, compound, cap and join setting below. A non-zero line style keeps a plain
     * colored pen and never enters the dash switch. The offsetY and offsetX switches and
     * applyLineEnds then run for both kinds of pen.
     */
    static Canvas createStroke(ChartStyle style, GeometryPath path)
    {
        if (style.isOpaque())
            return new Canvas(Color.getEmpty());

        Color color = style.getColor();

        // When enabled, the color passes through a ColorTransform built with false before any pen
        // is made, so every later branch uses the transformed color.
        if (style.enabled)
            color = new ImageFactory().createHolder(false).apply(color);

        Canvas canvas;
        if (style.getLineStyle() != 0)
        {
            canvas = new Canvas(color, style.getScale());
        }
        else
        {
            // Mode 3 uses a brush from the style's extra data sized to the given path, and
            // transformFill is applied when the style is enabled. Without a path it uses the
            // color.
            if (style.getMode() == 3 && path != null)
            {
                Brush2 brush = style.getExtraData().createBrush(path, null, false, 1f);
                if (style.enabled)
                    brush = transformFill(brush, false);
                canvas = new Canvas(brush, style.getScale());
            }
            else
            {
                canvas = new Canvas(color, style.getScale());
            }
            // dash pattern
            switch (style.getWeight())
            {
                case 0:
                    canvas.setDashStyle(5);
                    canvas.setDashPattern(new float[]{4, 3});
                    break;

                case 1:
                    canvas.setDashStyle(5);
                    canvas.setDashPattern(new float[]{4, 3, 1, 3});
                    break;

                case 2:
                    canvas.setDashStyle(5);
                    canvas.setDashPattern(new float[]{8, 3});
                    break;

                case 3:
                    canvas.setDashStyle(5);
                    canvas.setDashPattern(new float[]{8, 3, 1, 3});
                    break;

                case 4:
                    canvas.setDashStyle(5);
                    canvas.setDashPattern(new float[]{8, 3, 1, 3, 1, 3});
                    break;

                case 5:
                    canvas.setDashStyle(2);
                    canvas.setDashCap(2);
                    break;

                case 6:
                    canvas.setDashStyle(0);
                    break;

                case 7:
                    canvas.setDashStyle(5);
                    canvas.setDashPattern(new float[]{3, 1});
                    break;

                default:
                    break;
            }
        }

        // offsetY 1 sets dash cap 2 here. applyLineEnds also uses it to set start and end cap 2 on
        // any end that has no marker.
        switch (style.getOffsetY())
        {
            case 1:
                canvas.setDashCap(2);
                break;
            default:
                break;
        }

        // compound line
        switch (style.getOffsetX())
        {
            case 1:
                canvas.setCompoundArray(new float[]{0, 1 / 6f, 2 / 6f, 4 / 6f, 5 / 6f, 1});
                break;
            case 2:
                canvas.setCompoundArray(new float[]{0, 0.2f, 0.4f, 1});
                break;
            case 3:
                canvas.setCompoundArray(new float[]{0, 0.6f, 0.8f, 1});
                break;
            case 4:
                canvas.setCompoundArray(new float[]{0, 1 / 3f, 2 / 3f, 1});
                break;
            default:
                break;
        }
        applyLineEnds(canvas, style);
        return canvas;
    }

    /**
     * A non-zero angle means a start marker, sized from the left and top margins. A non-zero right
     * margin means an end marker, sized from the bottom margin and the indent. An extent outside 0
     * to 2 leaves the line join unchanged.
     */
    private static void applyLineEnds(Canvas pen, ChartStyle style)
    {
        if (style.getAngle() != 0)
            applyMarker(pen, style.getAngle(), style.getMarginLeft(), style.getMarginTop(), true, style);
        else if (style.getOffsetY() == 1)
            pen.setStartCap(2);

        if (style.getMarginRight() != 0)
            applyMarker(pen, style.getMarginRight(), style.getMarginBottom(), style.getIndent(), false, style);
        else if (style.getOffsetY() == 1)
            pen.setEndCap(2);

        switch (style.getExtent())
        {
            case 0:
                pen.setLineJoin(2);
                break;

            case 1:
                pen.setLineJoin(1);
                break;

            case 2:
                pen.setLineJoin(0);
                break;

            default:
                break;
        }
    }

    /**
     * markerSize returns length as width and width as height, which is why the two locals are read
     * crosswise. Marker types outside 1 to 5 set no cap. A type of 0 never gets here because
     * applyLineEnds only calls this for non-zero types.
     */
    private static void applyMarker(Canvas pen, int markerType, int markerWidth, int markerLength, boolean begin, ChartStyle style)
    {
        SizeF2 markerSize = markerSize(markerType, markerWidth, markerLength, style);
        float markerLengthInPoints = markerSize.getWidth();
        float markerWidthInPoints = markerSize.getHeight();
        switch (markerType)
        {
            case 1: {
                ArrowCap markerCap = new ArrowCap(markerLengthInPoints, markerWidthInPoints);
                if (begin)
                    pen.setCustomStartCap(markerCap);
                else
                    pen.setCustomEndCap(markerCap);
                break;
            }
            case 2: {
                ArrowCap markerCap = new ArrowCap(markerLengthInPoints, markerWidthInPoints);
                // Type 2 differs from type 1 only by this 0.9 middle inset on the same arrow cap.
                markerCap.setMiddleInset(0.9f);
                if (begin)
                    pen.setCustomStartCap(markerCap);
                else
                    pen.setCustomEndCap(markerCap);
                break;
            }
            case 3: {
                // diamond
                GeometryPath path = new GeometryPath();
                // The four vertices sit on the axes around the origin. A length of 6 and width of
                // 4 gives (-3,0), (0,-2), (3,0) and (0,2).
                PointF2[] pointFConstructor = new PointF2[4];
                pointFConstructor[0] = new PointF2(-markerLengthInPoints / 2, 0);
                pointFConstructor[1] = new PointF2(0, -markerWidthInPoints / 2);
                pointFConstructor[2] = new PointF2(markerLengthInPoints / 2, 0);
                pointFConstructor[3] = new PointF2(0, markerWidthInPoints / 2);
                path.addPolygon(pointFConstructor);
                ShapePair markerCap = new ShapePair(path, null);
                if (begin)
                    pen.setCustomStartCap(markerCap);
                else
                    pen.setCustomEndCap(markerCap);
                break;
            }
            case 4: {
                GeometryPath path = new GeometryPath();
                // The bounding box is centered on the origin: a 6 by 4 marker spans x from -3 to 3
                // and y from -2 to 2.
                path.addEllipse(new RectF(-markerLengthInPoints / 2, -markerWidthInPoints / 2, markerLengthInPoints, markerWidthInPoints));
                ShapePair markerCap = new ShapePair(path, null);
                if (begin)
                    pen.setCustomStartCap(markerCap);
                else
                    pen.setCustomEndCap(markerCap);
                break;
            }
            case 5: {
                // open arrow head drawn as two strokes
                float x = markerLengthInPoints - 1, y = markerWidthInPoints - 1;

                GeometryPath path = new GeometryPath();
                path.addLine(new PointF2(x / 2, -y), new PointF2(0, 0));
                path.addLine(new PointF2(0, 0), new PointF2(-x / 2, -y));

                // The path goes in the second ShapePair slot, where the diamond and ellipse use
                // the first, and both stroke caps are set to 2.
                CustomCap markerCap = new ShapePair(null, path);
                markerCap.setBaseCap(0);
                markerCap.setStrokeCaps(2, 2);

                if (begin)
                    pen.setCustomStartCap(markerCap);
                else
                    pen.setCustomEndCap(markerCap);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the size that drawTextRotated would occupy, using the same three branches. When the
     * string branch gets null, empty or a lone newline, the result stays SizeF2.empty().
     * textWrappingStyle is not read here.
     */
    static SizeF2 measureRotatedTextLayout(DrawingCanvas canvas, ShapeStyle shape, RectF client, String text, int verticalOverflow, Border2 font, Color brush, int alignment, int lineAlignment, int textWrappingStyle) throws Exception
    {
        GraphicsState state = canvas.save();
        SizeF2 size = SizeF2.empty();
        // Overflow mode 3 measures stacked vertical text against the client size, taking
        // right-to-left from the shape.
        if (verticalOverflow == 3)
        {
            Size2 sizeVertical = measureVerticalText(canvas, shape.isRightToLeft(), text, font, new SizeF2(client.getWidth(), client.getHeight()));
            size.setWidth(sizeVertical.getWidth());
            size.setHeight(sizeVertical.getHeight());
        }
        else if (shape.getRuns().size() <= 0 && alignment != 3 && alignment != 6)
        {
            if (!Str.isNullOrEmpty(text) && !text.equals("\n"))
            {
                int angle = 0;
                // Overflow 0 rotates by -90, 1 by 90, and any other value by 0.
                switch (verticalOverflow)
                {
                    case 0:
                        angle = -90;
                        break;
                    case 1:
                        angle = 90;
                        break;
                    case 2:
                        angle = 0;
                        break;
                    default:
                        angle = 0;
                        break;
                }
                // The user rotation is truncated and subtracted. With overflow 1 and a rotation of
                // 30.7, the angle is 90 - 30 = 60.
                angle -= (int) shape.getTextRotation();//rotate more if there is other text rotation set by user

                Size2 sizeSingle = measureRotatedText(canvas, shape, new SizeF2(client.getWidth(), client.getHeight()), text, angle, font, brush, alignment, lineAlignment);
                size.setWidth(sizeSingle.getWidth());
                size.setHeight(sizeSingle.getHeight());
            }
        }
        else
        {
            size = measureTextBody(canvas, shape, client);
        }
        canvas.restore(state);
        return size;
    }

    /**
     * Returns before saving any state when both owner overflows are 0 and the client is at most 1
     * wide or at most 0 high. No restore is needed on that path.
     */
    static void drawTextRotated(DrawingCanvas canvas, ShapeStyle shape, RectF client, String text, int verticalOverflow, Border2 font, Color brush, int alignment, int lineAlignment, int textWrappingStyle) throws Exception
    {
        if ((shape.owner.getTextVerticalOverflow() == 0 && shape.owner.getTextHorizontalOverflow() == 0) &&
                (client.getWidth() <= 1 || client.getHeight() <= 0))
        {
            return;
        }
        GraphicsState state = canvas.save();
        canvas.setTextRenderingHint(4, true);
        if (verticalOverflow == 3)
        {
            // The last three arguments fill layoutText's verticalOverflow, alignment and
            // lineAlignment parameters in that order.
            layoutText(canvas, shape, client, alignment, lineAlignment, textWrappingStyle);
        }
        else if (shape.getRuns().size() <= 0 && alignment != 3 && alignment != 6)
        {
            if (!Str.isNullOrEmpty(text) && !text.equals("\n"))
            {
                // Only this drawing path normalizes the string before the angle is picked and the
                // text is drawn.
                text = Str.normalize(text);
                int angle = 0;
                switch (verticalOverflow)
                {
                    case 0:
                        angle = -90;
                        break;
                    case 1:
                        angle = 90;
                        break;
                    case 2:
                        angle = 0;
                        break;
                    default:
                        angle = 0;
                        break;
                }
                angle -= (int) shape.getTextRotation();//rotate more if there is other text rotation set by user
                drawRotatedText(canvas, shape, client, text, angle, font, brush, alignment, lineAlignment);
            }
        }
        else
        {
            drawTextBody(canvas, shape, client);
        }
        canvas.restore(state);
    }

    /**
     * Builds a TextBlock from the shape's runs in a rectangle rotated for vertical orientation,
     * then draws it. Because the temporary run below is added to the shape's own list, that list
     * is changed for the length of this call.
     */
    private static void drawTextBody(DrawingCanvas canvas, ShapeStyle shape, RectF rectangle) throws Exception
    {
        PageLayout layout = new PageLayout();
        layout.setRowNumber(shape.getRowNumber());
        layout.setPageNumber(toCapStyle(shape.getTextDirection()));
        layout.setZoom(shape.getOrientation());
        layout.setVerticalAlignment(toCapStyle(shape.getVerticalAlignment()));
        layout.setVertical(shape.getTextDirection() == 3);
        layout.setVerticalFlipped(shape.getTextDirection() == 6);

        // A shape with no runs but text direction 3 or 6 gets a single run built from its plain
        // text, font, colors, fill and direction. This lets the direction reach the layout. The
        // run is removed again after drawing.
        boolean bExtraListItem = (shape.getRuns().size() == 0 &&
                (shape.getTextDirection() == 3 || shape.getTextDirection() == 6));
        if (bExtraListItem)//add a temporary run so that the text direction is applied
        {
            RunProperties extra = new RunProperties(shape.getText(), shape.getFont(), shape.getTextColor(), shape.getTextFill(), 2, shape.getTextDirection());
            extra.shading = shape.shading;
            shape.getRuns().clear();
            ListUtil.add(shape.getRuns(), extra);
        }

        int addAngle = 0;
        // Orientation 0 gives -90, 1 gives 90, and anything else gives 0. The rectangle is rotated
        // by the opposite amount, so orientation 0 lays the text out in a rectangle turned by 90.
        switch (shape.getOrientation())
        {
            case 0:
                addAngle = -90;
                break;
            case 1:
                addAngle = 90;
                break;
            default:
                addAngle = 0;
                break;
        }
        RectF rotateRectangle = ShapeRenderer5.rotateRectangle(rectangle, -addAngle);//rotate rect for Vertical text

        TextBlock layoutBrush = new TextBlock(canvas, shape.isRightToLeft(), rotateRectangle, layout, shape.getRuns(), shape.getFont(), shape.getTextFormat(), shape.wordWrap, shape.getAnchor());
        layoutBrush.setVerticalOverflow(shape.owner.getTextVerticalOverflow());
        layoutBrush.setHorizontalOverflow(shape.owner.getTextHorizontalOverflow());
        layoutBrush.setFitToCell(shape.fitToCell);

        // Rotated-text mode turns on only when the owner's direction type equals 1802.
        layoutBrush.setRotatedText(shape.owner.getTextOptions().getDirectionType() == 1802);
        layoutBrush.setTextVerticalType(shape.owner.getTextOptions().getTextVerticalType());

        // Only for shrink-to-fit is a zoom computed from the worksheet and cell. When that zoom is
        // not 1 and fitToCell is set, the block is rebuilt with the same settings. Each run's font
        // size is then divided by the zoom, so an 11 point font at zoom 1.1 becomes 10 points.
        // Family, style and unit are kept.
        if (layoutBrush.isShrinkToFit())
        {
            float zoom = ZoomCalculator.calculate(shape.owner.getWorksheet(), shape.getCell());
            if (zoom != 1 && shape.fitToCell)//we have fit to cell
            {
                layoutBrush = new TextBlock(canvas, shape.isRightToLeft(), rotateRectangle, layout, shape.getRuns(), shape.getFont(), shape.getTextFormat(), shape.wordWrap, shape.getAnchor());
                layoutBrush.setVerticalOverflow(shape.owner.getTextVerticalOverflow());
                layoutBrush.setHorizontalOverflow(shape.owner.getTextHorizontalOverflow());
                layoutBrush.setFitToCell(shape.fitToCell);

                layoutBrush.setRotatedText(shape.owner.getTextOptions().getDirectionType() == 1802);
                layoutBrush.setTextVerticalType(shape.owner.getTextOptions().getTextVerticalType());
                // undo the zoom on the font sizes
                for (int i = 0; i < layoutBrush.getRuns().size(); i++)
                {
                    RunProperties r = (RunProperties) layoutBrush.getRuns().get(i);
                    float sizeF = r.getFont().getSize() / zoom;
                    r.setFont(new Border2(r.getFont().getFamily(), sizeF, r.getFont().getStyle(), r.getFont().getUnit()));
                }
            }
        }

        // The draw angle is the negated orientation angle plus the truncated user rotation.
        // Orientation 0 with no rotation draws at 90, and orientation 1 with rotation 15 draws at
        // -75.
        layoutBrush.draw(-(addAngle - (int) shape.getTextRotation()), shape.owner.getTextShapeType());
        if (bExtraListItem)
        {
            shape.getRuns().clear();//remove the temporary run
        }
    }

    /**
     * Sets up the same layout, temporary run and rotated rectangle as drawTextBody. It does not
     * set rotated-text or vertical-type options and skips the shrink-to-fit zoom step. It returns
     * only the size of the bounds measured at the same angle.
     */
    private static SizeF2 measureTextBody(DrawingCanvas canvas, ShapeStyle shape, RectF rectangle) throws Exception
    {
        PageLayout layout = new PageLayout();
        layout.setRowNumber(shape.getRowNumber());
        layout.setPageNumber(toCapStyle(shape.getTextDirection()));
        layout.setZoom(shape.getOrientation());
        layout.setVerticalAlignment(toCapStyle(shape.getVerticalAlignment()));
        layout.setVertical(shape.getTextDirection() == 3);
        layout.setVerticalFlipped(shape.getTextDirection() == 6);

        boolean bExtraListItem = (shape.getRuns().size() == 0 &&
                (shape.getTextDirection() == 3 || shape.getTextDirection() == 6));
        if (bExtraListItem)//add a temporary run so that the text direction is applied
        {
            RunProperties extra = new RunProperties(shape.getText(), shape.getFont(), shape.getTextColor(), shape.getTextFill(), 2, shape.getTextDirection());
            extra.shading = shape.shading;
            shape.getRuns().clear();
            ListUtil.add(shape.getRuns(), extra);
        }

        int addAngle = 0;
        switch (shape.getOrientation())
        {
            case 0:
                addAngle = -90;
                break;
            case 1:
                addAngle = 90;
                break;
            default:
                addAngle = 0;
                break;
        }
        RectF rotateRectangle = ShapeRenderer5.rotateRectangle(rectangle, -addAngle);//rotate rect for Vertical text

        TextBlock layoutBrush = new TextBlock(canvas, shape.isRightToLeft(), rotateRectangle, layout, shape.getRuns(), shape.getFont(), shape.getTextFormat(), shape.wordWrap, shape.getAnchor());
        layoutBrush.setVerticalOverflow(shape.owner.getTextVerticalOverflow());
        layoutBrush.setHorizontalOverflow(shape.owner.getTextHorizontalOverflow());
        layoutBrush.setFitToCell(shape.fitToCell);

        RectF bounds = layoutBrush.measure((float) -(addAngle - (int) shape.getTextRotation()));

        // The temporary run is cleared before returning so the shape's run list is empty again, as
        // it was on entry.
        if (bExtraListItem)
        {
            shape.getRuns().clear();//remove the temporary run
        }
        return bounds.getSize();
    }

    /**
     * Lays text out by hand line by line, splitting it into paragraphs at each run of one or more
     * newlines. measures starts as the current y and x, and its last two slots are later compared
     * against the client width and height. After alignLines, those two slots give the horizontal
     * and vertical offsets passed to drawItems.
     */
    public static void layoutText(DrawingCanvas canvas, ShapeStyle shape, RectF client, int verticalOverflow, int alignment, int lineAlignment) throws Exception
    {
        boolean rtl = shape.isRightToLeft();
        Border2 currentFont = shape.getFont();
        // The size of "H", floored to whole units, is the character cell handed to every wrapping
        // and drawing helper.
        SizeF2 textCellSize = canvas.measureString("H", currentFont);
        textCellSize.setWidth(floorToInt(textCellSize.getWidth()));
        textCellSize.setHeight(floorToInt(textCellSize.getHeight()));

        String text = Str.normalize(shape.getText());
        float left = client.getX();
        float top = client.getY();
        float width = client.getWidth();
        float height = client.getHeight();

        float positionX = left;

        // lineAlignment 2 starts at the right edge and, as the offsets below show, mirrors the
        // horizontal alignment maths.
        if (lineAlignment == 2)
        {
            positionX = left + width;//start from right
        }
        float positionY = top;

        float[] measures = new float[]{positionY, positionX, 0, 0};//used on alignment

        ArrayList<LineItem> lines = new ArrayList<LineItem>();//help table, used for alignment
        TextParagraphCollection textParagraphs = shape.owner.getTextBody().getTextParagraphs();
        Pattern2 regEx = new Pattern2("(\\n){1,}");

        MatchCollection matchParagraph = regEx.matches(text);
        TextParagraph currentTextParagraph = shape.owner.getTextBody().getDefaultParagraph();
        // The first paragraph is prepared even when the text has no breaks, so the paragraph
        // collection must hold at least one entry.
        textParagraphs.get(0).prepare();
        if (matchParagraph.getCount() > 0)
        {
            // Match m selects paragraph m while one exists. Later matches keep the last paragraph
            // found. For "ab\n\ncd" there is one match at index 2 of length 2, so "ab" is wrapped,
            // the break is appended, and "cd" is wrapped from index 4.
            for (int m = 0; m < matchParagraph.getCount(); m++)
            {
                if (m < textParagraphs.getCount())
                {
                    currentTextParagraph = textParagraphs.get(m);
                    currentTextParagraph.prepare();
                }
                if (m == 0)
                {
                    // A break at index 0 has no text before it, so only the break itself is
                    // appended.
                    if (matchParagraph.get(m).getIndex() != 0)//text before the first line break
                    {
                        wrapSegments(canvas, text, 0, matchParagraph.get(m).getIndex(), rtl, height, textCellSize, lineAlignment, top, lines, shape.owner.getTextBody(),
                                currentTextParagraph, measures, shape.owner.isTextWrapped());
                    }
                }
                else//text between two line breaks
                {
                    wrapSegments(canvas, text, matchParagraph.get(m - 1).getIndex() + matchParagraph.get(m - 1).getLength(),
                            matchParagraph.get(m).getIndex() - (matchParagraph.get(m - 1).getIndex() + matchParagraph.get(m - 1).getLength()), rtl, height, textCellSize, lineAlignment, top, lines, shape.owner.getTextBody(), currentTextParagraph, measures, shape.owner.isTextWrapped());
                }

                // The newline run is appended as line items of its own, after the segment that
                // comes before it.
                appendCharacters(canvas, matchParagraph.get(m), shape.owner.getTextBody(), lineAlignment, top, lines, measures);
            }
            // text after the last line break
            wrapSegments(canvas, text, matchParagraph.get(matchParagraph.getCount() - 1).getIndex() + matchParagraph.get(matchParagraph.getCount() - 1).getLength(),
                    text.length() - (matchParagraph.get(matchParagraph.getCount() - 1).getIndex() + matchParagraph.get(matchParagraph.getCount() - 1).getLength()), rtl, height, textCellSize, lineAlignment, top, lines, shape.owner.getTextBody(), currentTextParagraph, measures, shape.owner.isTextWrapped());
        }
        else
        {
            wrapSegments(canvas, text, 0, text.length(), rtl, height, textCellSize, lineAlignment, top, lines, shape.owner.getTextBody(), currentTextParagraph, measures, shape.owner.isTextWrapped());
        }
        // Alignment uses the paragraph current after the loop, which is the last one selected.
        alignLines(lines, lineAlignment, currentTextParagraph.getAlignmentType(), height, top, measures);
        float startX = 0, startY = 0;
        // With a width of 100 and a laid-out width of 60, alignment 0 gives startX 40, or -40 when
        // lineAlignment is 2. Alignment 1 halves these to 20 and -20. Other alignments keep 0.
        if (lineAlignment == 2)
        {
            if (alignment == 0)
                startX = measures[2] - width;
            else if (alignment == 1)
                startX = (measures[2] - width) / 2;
        }
        else
        {
            if (alignment == 0)
                startX = width - measures[2];
            else if (alignment == 1)
                startX = (width - measures[2]) / 2;
        }
        // Mode 8 pushes the block to the bottom: a height of 100 and a laid-out height of 30 gives
        // startY 70. Centering in mode 1 happens only for paragraph alignment type 257 and would
        // give 35. Text taller than the client keeps 0.
        if (verticalOverflow == 8)
        {
            if (height > measures[3])
                startY = height - measures[3];
        }
        else if (verticalOverflow == 1 && currentTextParagraph.getAlignmentType() == 257)//center
        {
            if (height > measures[3])
                startY = (height - measures[3]) / 2;
        }
        else if (verticalOverflow == 3)//distribute the lines over the height
        {
            // A line whose y does not exceed the previous line's y starts a new group. n is
            // stepped back for that pass and forward again afterwards, and spaceAreaSince records
            // the first line of the latest group.
            boolean atWrappingPoint = false;
            int spaceAreaSince = 0;
            LineItem prevDraw = null;
            for (int n = 0; n < lines.size(); n++)
            {
                LineItem draw = lines.get(n);
                if (n > 0 && (draw.y <= prevDraw.y))
                {
                    atWrappingPoint = true;
                    n--;
                }
                prevDraw = draw;
                if (n == lines.size() - 1)
                {
                    float height1 = 0;
                    LineItem cell = lines.get(n);
                    cell.y = top + height - cell.height;
                    for (int k = spaceAreaSince + 1; k < n; k++)
                    {
                        height1 += lines.get(k).height;
                    }
                    float intervalY = (height - height1 - lines.get(0).height - lines.get(spaceAreaSince).height) / Math.max(2, (n - spaceAreaSince - 1));
                    float prevY = top;
                    for (int k = spaceAreaSince; k < n; k++)
                    {
                        LineItem height2 = lines.get(k);
                        height2.y = prevY;
                        prevY = height2.y + height2.height + intervalY;
                    }
                }
                if (atWrappingPoint)
                {
                    atWrappingPoint = false;
                    n++;
                    spaceAreaSince = n;
                }
            }
        }
        // Strikethrough is decided only by whether the owner font's strike type is 1.
        drawItems(canvas, currentFont, null, textCellSize, lines, startX, startY, shape.owner.getFont().getStrikeType() == 1);
    }
}
