/*
 * Lays out styled text fragments into lines that fit a fixed box and draws them through a page
 * renderer. layoutText, called directly or through addSegments, turns each fragment into a style
 * and wrapped runs, and appends them to the TextLine entries held in this list. It carries the
 * filled width of the current line into the wrapping of the next fragment. drawText then walks the
 * lines from top to bottom and places each run by its line's alignment, while drawAligned wraps
 * drawText to shift the whole block vertically inside the box height. Layout must run before
 * drawing, and an empty block draws nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.textlayout;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathNode;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.ShapeObject;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.SpanMetrics;
import com.belvovio.editor.internal.c.a.i.internal.path.TextFragment;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.TextFragmentList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TextBlock extends List<TextLine> {
    /**
     * Box size fixed at construction: its width drives wrapping and horizontal centring, and its
     * height drives vertical alignment in drawAligned.
     */
    private final SizeF bounds = new SizeF();
    /**
     * Colour used for the solid fallback fill when a style has no fill colour of its own.
     */
    private final int rgbColor;
    private final String defaultFontName;
    private final float defaultFontSize;
    /**
     * Compared with 1600 in createStyle to decide whether style font sizes need converting to
     * pixels.
     */
    private final int version;

    public TextBlock(String defaultFontName, float defaultFontSize, int rgbColor, SizeF bounds, int version) {
        this.defaultFontName = defaultFontName;
        this.defaultFontSize = defaultFontSize;
        this.rgbColor = rgbColor;
        bounds.CloneTo(this.bounds);
        this.version = version;
    }

    /**
     * Lays out each segment of the node in order, passing its shape as the fragments, its styles,
     * its getFill() value as the style map and its children as the span metrics; every segment
     * starts a new line.
     */
    public final void addSegments(PathNode entry) {
        Iterator iterator = entry.getSegments().iterator();
        try {
            while (iterator.hasNext()) {
                ShapeObject item = (ShapeObject) iterator.next();
                layoutText(item.getShape(), item.getStyles(), item.getFill(), item.getChildren());
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if layout throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Draws every line starting at position and returns the point below the last line, with x back
     * at position's x; setTransform decides whether the renderer's current transform is passed to
     * drawString.
     */
    public final PointF drawText(CdrPageRenderer renderer, boolean setTransform, PointF position) {
        // With no lines the input point comes back unchanged.
        if (size() == 0) {
            return position;
        }

        float x = position.getX();
        float y = position.getY();

        for (TextLine line : this) {
            // Alignment 2 centres the line in the box width, so a box of 100 and a line of 60 give
            // x + 20; alignment 3 starts the line its own width left of x, so it ends at x; other
            // values leave x as it is.
            switch (line.getAlignment()) {
                case 2: {
                    x += (bounds.getWidth() - line.getWidth()) / 2;
                    break;
                }

                case 3: {
                    x -= line.getWidth();
                    break;
                }

            }

            Iterator<TextRun> runs = line.getRuns().iterator();
            try {
                while (runs.hasNext()) {
                    TextRun run = runs.next();
                    SizeF runSize = run.getSize();
                    // This local rectangle shadows the bounds field for the rest of the run loop;
                    // the field is used only for the centring above.
                    RectangleF bounds = new RectangleF(new PointF(x, y), new SizeF(runSize.getWidth(), runSize.getHeight()));
                    TextStyle style = run.getStyle();
                    // Pen, brush and font are set for each run because runs on one line can carry
                    // different styles.
                    Pen2 pen = DrawingConverter.createPen(style.getOutline(), new Matrix2(), 0.75F);
                    renderer.getRenderer().setPen(pen);
                    FontInfo2 font = style.getFont();
                    // The brush is built over a square one font height wide at the run's origin,
                    // not over the run rectangle.
                    renderer.getRenderer().setBrush(DrawingConverter.createBrush(style.getFill(), new RectangleF(bounds.getX(), bounds.getY(),
                                    font.getHeight(),
                                    font.getHeight()), new Matrix2(), renderer.getPageData()));
                    renderer.getRenderer().setFont(font);
                    // The transform is read from the renderer state, or is null when there is no
                    // state.
                    Matrix2 transform = renderer.getRenderer().getState() == null ? null : renderer.getRenderer().getState().getTransform();
                    // Only for document version 1700 and alignment 0, the transform's X offset is
                    // clamped to at most the renderer origin X and the other components are kept;
                    // for example an offset of 120 with origin 100 becomes 100, while 80 stays 80.
                    if (renderer.getDocument().getVersion() == 1700 && line.getAlignment() == 0) {
                        if (transform != null) {
                            float transformX = transform.getOffsetX();
                            float transformY = transform.getOffsetY();
                            if (transformX > renderer.getOriginX()) {
                                transformX = renderer.getOriginX();
                            }

                            transform = new Matrix2(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transformX, transformY);
                        }

                    }

                    // Runs with span metrics draw that content instead of text: the current
                    // transform is set, the rectangle is moved up by its own height, and the
                    // renderer is flushed.
                    if (run.getSource() != null) {
                        renderer.getRenderer().setTransform(transform);
                        bounds.setY(bounds.getY() - bounds.getHeight());
                        renderer.getRenderer().drawContent(bounds, run.getSource().getContent());
                        renderer.getRenderer().flush();
                    } else {
                        // Plain runs draw their text, with the transform only when setTransform is
                        // true.
                        renderer.getRenderer().drawString(run.getText(), bounds, setTransform ? transform : null, true);
                    }

                    // Runs sit side by side, each one advancing x by its width.
                    x += runSize.getWidth();
                }
            } finally {
                if (TypeHelper.isInstanceOf(runs, IDisposable.class)) {
                    ((IDisposable) runs).dispose();
                }
            }

            // Each line restarts at position's x and moves down by the height of its tallest run.
            x = position.getX();
            y += line.getHeight();
        }

        return new PointF(x, y);
    }

    /**
     * Draws the lines with the first line pushed down by its own height, then translates the
     * renderer vertically. Alignment 1 centres the text in the box height, alignment 2 moves it to
     * the bottom, and other values give no shift. The drawn height is measured from the renderer's
     * origin Y, not from position.
     */
    public final void drawAligned(CdrPageRenderer renderer, boolean setTransform, PointF position, int alignment) {
        if (size() == 0) {
            return;
        }

        float firstRowHeight = get_Item(0).getHeight();
        PointF from = new PointF(position.getX(), position.getY() + firstRowHeight);
        renderer.getRenderer().setTransform((Matrix2) null);
        PointF to = drawText(renderer, setTransform, from.Clone());
        // For example, origin Y 0, position Y 0 and lines of 12, 14 and 14 give from Y 12 and a
        // returned Y of 52, so linesHeight is 40.
        float linesHeight = to.getY() - (renderer.getOriginY() + firstRowHeight);
        float shiftY = 0;
        // With box height 100 and a rounded linesHeight of 40, the shift is 30 for alignment 1 and
        // 60 for alignment 2.
        switch (alignment) {
            case 1: {
                shiftY = (bounds.getHeight() - MathUtils.round(linesHeight)) / 2;
                break;
            }

            case 2: {
                shiftY = (bounds.getHeight() - MathUtils.round(linesHeight));
                break;
            }
        }

        // The shift is a pure translation, applied after drawing and followed by a flush.
        Matrix2 matrix = new Matrix2(1, 0, 0, 1, 0, shiftY);
        renderer.getRenderer().applyTransform(matrix);
        renderer.getRenderer().flush();
    }

    /**
     * Appends a new line and lays each fragment into it, wrapping at the box width. The last
     * wrapped piece of a fragment stays on the current line, so the next fragment continues after
     * it. A fragment whose index appears in stylesMap takes its size and content from the first
     * span metrics entry instead of from measuring its text.
     */
    public final void layoutText(TextFragmentList textFragments, CdrStyle[] styles, IntList stylesMap,
                                 java.util.List<SpanMetrics> mappings) {
        TextLine textLine = new TextLine();
        this.addItem(textLine);
        int fragmentIndex = 0;
        float fillX = 0;
        for (TextFragment textFragment : textFragments) {
            // A first fragment that is exactly CRLF is blanked in place, which also changes the
            // caller's fragment object.
            if (fragmentIndex == 0 && "\r\n".equals(textFragment.getText())) {
                textFragment.setText("");
            }

            TextStyle style = createStyle(textFragment, styles);
            // Carriage returns and tabs are stripped, but newlines stay and become hard breaks in
            // wrapText.
            String wrappedText = textFragment.getText().replaceAll("[\r\t]", "");
            FontInfo2 fontMetrics = style.getFont();
            // fillX is the width already used on the current line, so only the first wrapped piece
            // is fitted into the space that remains.
            List<String> lines = wrapText(wrappedText, fontMetrics, bounds.Clone(), fillX);
            int idx = 0;
            Iterator<String> lineIterator = lines.iterator();
            try {
                while (lineIterator.hasNext()) {
                    String line = lineIterator.next();
                    TextRun run = new TextRun();
                    run.setStyle(style);
                    run.setText(line);
                    // Span metrics take over only when both lists are present, mappings is
                    // non-empty and this fragment's index is listed in stylesMap; entry 0 of
                    // mappings is always the one used.
                    if (mappings != null && stylesMap != null && mappings.size() > 0 && stylesMap.indexOf(fragmentIndex) > -1) {
                        SpanMetrics item = mappings.get(0);
                        // The run height is the font size times 0.75, and the width is the metrics
                        // width scaled by the ratio of the heights; for example size 16 gives 12,
                        // and metrics of 60 by 24 give k = 2 and a run of 30 by 12.
                        float fontSize = style.getFont().getSize() * 0.75F;
                        float k = item.getHeight() / fontSize;
                        float scaledWidth = item.getWidth() / k;
                        run.setSize(new SizeF(scaledWidth, fontSize));
                        run.setSource(item);
                    } else {
                        run.setSize(GeometryConverter.toSizeF(fontMetrics.measureString(line)));
                    }

                    textLine.addRun(run);
                    // A new line is opened after every wrapped piece except the last.
                    if (idx < lines.size() - 1) {
                        textLine = new TextLine();
                        this.addItem(textLine);
                    }

                    // After a break this is 0, because the new line is still empty.
                    fillX = textLine.getWidth();
                    idx = idx + 1;
                }
            } finally {
                if (TypeHelper.isInstanceOf(lineIterator, IDisposable.class)) {
                    ((IDisposable) lineIterator).dispose();
                }
            }

            fragmentIndex = fragmentIndex + 1;
        }
    }

    /**
     * Picks the fragment's style entry and builds font, fill, outline and alignment from it,
     * falling back to the block defaults. The index is offset minus one, clamped into the array:
     * offset 0 or 1 picks entry 0, and offset 5 with three entries picks entry 2. An empty array
     * yields index -1 and throws.
     */
    private TextStyle createStyle(TextFragment style, CdrStyle[] settingsSet) {
        TextStyle result = new TextStyle();
        int styleOffset = style.getOffset() - 1;
        CdrStyle settings = null;
        if (settingsSet != null) {
            settings = settingsSet[MathUtils.minInt(settingsSet.length - 1, MathUtils.maxInt(0, styleOffset))];
        }

        if (settings != null) {
            String fontName = settings.getFontName();
            float fontSize = (float) settings.getFontSize();
            // Sizes from versions below 1600 go through the pixel conversion; later versions use
            // the size as stored.
            if (version < 1600) {
                fontSize = DrawingConverter.toPixels(fontSize);
            }

            // Weights above 600 select font style 1, and any other weight selects 0.
            int fontStyle = settings.getFontWeight() > 600 ? 1 : 0;
            // A fill counts only if it has a first colour; otherwise a fill of type 1 is built in
            // the block's RGB colour.
            if (settings.getFill() != null && settings.getFill().getColor1() != null) {
                result.setFill(settings.getFill());
            } else {
                CdrFill fill = new CdrFill();
                CdrColor color = new CdrColor();
                color.setRgbColorValue(rgbColor);
                fill.setColor1(color);
                fill.setFillType((short) 1);
                result.setFill(fill);
            }

            // A missing name and a zero size each fall back to the block defaults on their own;
            // the zero check comes after any pixel conversion.
            if (fontName == null) {
                fontName = defaultFontName;
            }

            if (fontSize == 0) {
                fontSize = defaultFontSize;
            }

            result.setAlign(settings.getAlign());
            result.setFont(SystemFontProvider2.getInstance().createFont(fontName, fontSize, GeometryConverter.identity(fontStyle)));
            result.setOutline(settings.getOutLine());
        } else {
            // A null style entry, or no array at all, gives alignment 0, the default font, an
            // empty fill and no outline.
            result.setAlign(0);
            result.setFont(SystemFontProvider2.getInstance().createFont(defaultFontName, defaultFontSize, GeometryConverter.identity(0)));
            result.setFill(new CdrFill());
        }

        return result;
    }

    /**
     * Splits one hard line into pieces that fit pageWidth, where x is the width already used
     * before the first piece. Text that fits whole, meaning strictly less than pageWidth, comes
     * back as one piece. Otherwise words are added one at a time. A word that would overflow
     * closes the current piece and starts the next one, and a piece that reaches pageWidth exactly
     * is closed together with that word. x drops to 0 after the first break.
     */
    private static List<String> wrapLine(String text, FontInfo2 fontMetrics, float pageWidth, float x) {
        List<String> lines = new List<String>();
        if (x + GeometryConverter.toSizeF(fontMetrics.measureString(text)).getWidth() < pageWidth) {
            lines.addItem(text);
            return lines;
        }

        String currentLine = StringHelper.EMPTY;
        for (String word : StringHelper.split(text, ' ')) {
            // Because currentLine starts empty, the first word of each piece is prefixed by a
            // space, and that space is measured too.
            String testLine = StringHelper.concat(new Object[]{currentLine, Character.valueOf(' '), word});
            SizeF testSize = GeometryConverter.toSizeF(fontMetrics.measureString(testLine));
            if (x + testSize.getWidth() > pageWidth) {
                // If the first word already overflows, the empty currentLine is added as a piece.
                lines.addItem(currentLine);
                currentLine = word;
                x = 0;
            } else if (x + testSize.getWidth() == pageWidth) {
                lines.addItem(testLine);
                currentLine = StringHelper.EMPTY;
                x = 0;
            } else {
                currentLine = testLine;
            }
        }

        if (!StringHelper.isNullOrEmpty(currentLine)) {
            lines.addItem(currentLine);
        }

        return lines;
    }

    /**
     * Splits the text on newlines and wraps each piece to the rounded box width; only the first
     * piece starts at startFilling, and later ones start at 0. When the width is zero or negative,
     * the pieces come back unwrapped.
     */
    private static List<String> wrapText(String text, FontInfo2 fontMetrics, SizeF pageSize,
                                         float startFilling) {
        String[] textLines = StringHelper.split(text, '\n');
        List<String> wrappedLines = new List<String>();
        if (pageSize.getWidth() > 0) {
            float offset = startFilling;
            for (String textLine : textLines) {
                List<String> tmpLines =
                        wrapLine(textLine, fontMetrics, MathUtils.round(pageSize.getWidth()), offset);
                wrappedLines.addRange(tmpLines);
                offset = 0;
            }
        } else {
            wrappedLines.addRange(textLines);
        }

        return wrappedLines;
    }
}
