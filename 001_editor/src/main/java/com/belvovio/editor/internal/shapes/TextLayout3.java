/*
 * Measures the box that text needs inside a frame at a given rotation, and draws text as stacked
 * one-character cells. measureRotated and measureRotatedWithMargin branch on the absolute
 * rotation. At 0 the text wraps in the frame. At 90 the frame's axes are swapped for measuring and
 * the result is swapped back. At 255 the text is laid out in columns of cells sized by "H". Any
 * other angle measures unwrapped text and shrinks its rotated bounding box into the frame with
 * fitRotatedBox; measureRotatedBounds takes the same route with typographic hints. measureWrapped
 * draws text onto a scratch bitmap to find its last inked column, and measureOverhang compares
 * that against a plain measurement.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

final class TextLayout3 {

    /**
     * Same as measureRotatedWithMargin with no margins, so no inset is added to any height.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureRotated(DrawingCanvas canvas, String text,
                                                                              int rotation, com.belvovio.editor.internal.graphics.Border2 font,
                                                                              com.belvovio.editor.internal.graphics.SizeF2 frameSize, int textAlignment,
                                                                              int anchoring, boolean measure) throws Exception {
        return measureRotatedWithMargin(canvas, text, rotation, font, frameSize, textAlignment, anchoring, null,
                measure);
    }


    /**
     * When margins are given, twice the inset is added to the height in the 0, 90 and default
     * branches; the 255 branch ignores margins.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureRotatedWithMargin(DrawingCanvas canvas,
                                                                                        String text,
                                                                                        int rotation,
                                                                                        com.belvovio.editor.internal.graphics.Border2 font,
                                                                                        com.belvovio.editor.internal.graphics.SizeF2 frameSize,
                                                                                        int textAlignment,
                                                                                        int anchoring,
                                                                                        Margins2 margins,
                                                                                        boolean measure)
            throws Exception {
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 result;

        // Taking the absolute value makes -90 follow the 90 branch; any other negative angle is
        // also handled as its positive value.
        switch (Math.abs(rotation)) {
            case 0:
                result = measureFitted(canvas, text, font, frameSize, textAlignment, anchoring, measure);
                if (margins != null) {
                    // Twice the inset covers the top and the bottom edge.
                    result.setHeight(result.getHeight() + 2 * margins.getInset());
                }
                return result;

            case 255: {
                // Each character gets a cell the size of a measured "H", and the whole layout is a
                // grid of these cells.
                result = measureText(canvas, "H", font);

                // A frame smaller than one cell in either direction holds no cell, so the result
                // is 0 by 0.
                if (frameSize.getWidth() < result.getWidth() || frameSize.getHeight() < result.getHeight()) {
                    return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(0, 0);
                }

                int lineLength = 0;
                int columnLength = 0;
                int lineLengthInPixels = 0;
                int columnLengthInPixels = 0;

                // lineLength is the number of cells in one column (frame height over cell height);
                // columnLength is the number of columns that fit across the frame.
                lineLength = (int) (frameSize.getHeight() / result.getHeight());
                columnLength = (int) (frameSize.getWidth() / result.getWidth());
                // numAsInt is the number of columns the text needs. Example: 10 characters, cell
                // 10x20, frame 100x50 give lineLength 2, columnLength 10 and numAsInt 5, so the
                // result is 50 wide and 40 high.
                float num = (float) text.length() / (float) lineLength;
                int numAsInt = (int) Math.ceil(num);

                // When the text fits in one column, the height is one cell per character and the
                // width is a single cell.
                if (lineLength >= text.length()) {
                    lineLengthInPixels = text.length() * result.getHeight();
                    columnLengthInPixels = result.getWidth();
                } else {
                    // The number of columns is capped at what fits across the frame, and the
                    // height is then always a full column.
                    if (numAsInt <= columnLength) {
                        columnLengthInPixels = result.getWidth() * numAsInt;
                    } else {
                        columnLengthInPixels = result.getWidth() * columnLength;
                    }
                    lineLengthInPixels = result.getHeight() * lineLength;
                }

                return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(columnLengthInPixels, lineLengthInPixels);
            }
            case 90: {
                // The frame is passed with width and height swapped (each truncated to int), so
                // the text wraps along the rotated axis.
                result = measureFitted(canvas, text, font,
                        new com.belvovio.editor.internal.graphics.SizeF2((int) frameSize.getHeight(),
                                (int) frameSize.getWidth()), textAlignment, anchoring, measure);
                if (margins != null) {
                    // The inset is added before the swap, so in the returned size it widens the
                    // width.
                    result.setHeight(result.getHeight() + 2 * margins.getInset());
                }
                // Swapping back turns the size measured for the swapped frame into frame
                // orientation.
                return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(result.getHeight(), result.getWidth());
            }
            default: {
                com.belvovio.editor.internal.graphics.SizeF2 sizef;
                // Null or empty text measures as an empty size; otherwise the text is measured on
                // one line with generic typographic hints before the rotated box is fitted.
                if (com.belvovio.editor.internal.sheets.core.shapes.port.system.StringHelper.isNullOrEmpty(text)) {
                    sizef = com.belvovio.editor.internal.graphics.SizeF2.empty();
                } else {
                    com.belvovio.editor.internal.graphics.RenderHints renderHints = new com.belvovio.editor.internal.graphics.RenderHints(com.belvovio.editor.internal.graphics.RenderHints.genericTypographic());
                    sizef = MathUtils.measureString(canvas, measure, text, font, renderHints);
                }
                if (margins != null) {
                    sizef.setHeight(sizef.getHeight() + 2 * margins.getInset());
                }
                return fitRotatedBox(sizef, frameSize, Math.abs(rotation));
            }
        }
    }

    /**
     * Null or empty text gives Size2.empty(). Otherwise the text is measured inside frameSize
     * using default hints, with the alignment and anchoring mapped by toQuadrant and flag 0x800
     * added. Both sides are rounded to ints.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureFitted(DrawingCanvas canvas, String text,
                                                                              com.belvovio.editor.internal.graphics.Border2 font,
                                                                              com.belvovio.editor.internal.graphics.SizeF2 frameSize, int textAlignment, int anchoring,
                                                                              boolean measure) {
        if (com.belvovio.editor.internal.sheets.core.shapes.port.system.StringHelper.isNullOrEmpty(text)) {
            return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.empty();
        }

        com.belvovio.editor.internal.graphics.RenderHints renderHints =
                new com.belvovio.editor.internal.graphics.RenderHints();
        renderHints.setAlignment(toQuadrant(textAlignment));
        renderHints.setLineAlignment(toQuadrant(anchoring));
        renderHints.setFormatFlags(renderHints.getFormatFlags() | 0x800);
        com.belvovio.editor.internal.graphics.SizeF2 sizef =
                canvas.measureStringInArea(text, font, frameSize, renderHints);

        int resultWidth = MathUtils.roundToInt((double) sizef.getWidth());
        int resultHeight = MathUtils.roundToInt((double) sizef.getHeight());

        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(resultWidth, resultHeight);
    }

    private static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 fitRotatedBox(com.belvovio.editor.internal.graphics.SizeF2 bounds,
                                                                              com.belvovio.editor.internal.graphics.SizeF2 frameSize, int angle) {
        // Only the angle modulo 90 is used, converted from degrees to radians, so 120 is handled
        // as 30.
        double theta = (double) Math.abs(angle % 90) / 180.0d * Math.PI;
        // w and h form the axis-aligned bounding box of the rotated rectangle. Example: 100x20 at
        // 30 degrees gives w = 86.6 + 10 = 96.6 and h = 50 + 17.3 = 67.3.
        double w = bounds.getWidth() * Math.cos(theta) + bounds.getHeight() * Math.sin(theta);
        double h = bounds.getWidth() * Math.sin(theta) + bounds.getHeight() * Math.cos(theta);

        // Each clamp scales the other side by the same factor, so the aspect ratio is kept.
        // Example: with a frame 80 wide, 96.6x67.3 becomes 80x55.7, which rounds to 80x56.
        if (w > frameSize.getWidth()) {
            h = (frameSize.getWidth() * h) / w;
            w = frameSize.getWidth();
        }
        // The height is checked after the width clamp, so a box too large in both directions ends
        // up within both limits.
        if (h > frameSize.getHeight()) {
            w = (frameSize.getHeight() * w) / h;
            h = frameSize.getHeight();
        }

        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(MathUtils.roundToInt(w), MathUtils.roundToInt(h));
    }

    /**
     * Single-line measurement with no frame or hints, rounded to whole units. It is also used for
     * the "H" cell in the column layouts.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureText(DrawingCanvas canvas, String text,
                                                                    com.belvovio.editor.internal.graphics.Border2 font) {
        com.belvovio.editor.internal.graphics.SizeF2 size =
                canvas.measureString(text, font);

        int resultWidth = MathUtils.roundToInt((double) size.getWidth());
        int resultHeight = MathUtils.roundToInt((double) size.getHeight());

        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(resultWidth, resultHeight);
    }

    /**
     * Dispatches like measureRotatedWithMargin but has no margins and no 255 case, so 255 goes to
     * default and is fitted as 75 degrees. The 0 and 90 branches use typographic hints through
     * measureRotatedInner.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureRotatedBounds(DrawingCanvas canvas, String text,
                                                                                    int rotation, com.belvovio.editor.internal.graphics.Border2 font,
                                                                                    com.belvovio.editor.internal.graphics.SizeF2 frameSize, int textAlignment, int anchoring,
                                                                                    boolean measure)
            throws Exception {
        switch (Math.abs(rotation)) {
            case 0:
                return measureRotatedInner(canvas, text, font, frameSize, textAlignment, anchoring, measure);
            case 90:
                // The frame is swapped as in measureRotatedWithMargin, and the fitted size is
                // swapped back when it is returned.
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 fitted = measureFittedBySize(canvas, text, font,
                        new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2((int) frameSize.getHeight(),
                                (int) frameSize.getWidth()), textAlignment, anchoring, measure);
                return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(fitted.getHeight(), fitted.getWidth());
            default:
                com.belvovio.editor.internal.graphics.SizeF2 size = com.belvovio.editor.internal.sheets.core.shapes.port.system.StringHelper.isNullOrEmpty(text)
                        ? com.belvovio.editor.internal.graphics.SizeF2.empty()
                        : MathUtils.measureString(canvas, measure, text, font,
                        new com.belvovio.editor.internal.graphics.RenderHints(com.belvovio.editor.internal.graphics.RenderHints.genericTypographic()));
                return fitRotatedBox(size, frameSize, Math.abs(rotation));
        }
    }

    /**
     * Typographic hints with flag 0x800 and mapped alignments. The text is measured inside the
     * frame through MathUtils with the measure flag passed on, and the size is rounded; null or
     * empty text measures as empty.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureRotatedInner(DrawingCanvas canvas,
                                                                                    String text,
                                                                                    com.belvovio.editor.internal.graphics.Border2 font,
                                                                                    com.belvovio.editor.internal.graphics.SizeF2 frameSize,
                                                                                    int textAlignment,
                                                                                    int anchoring,
                                                                                    boolean measure)
            throws Exception {
        com.belvovio.editor.internal.graphics.RenderHints renderHints = new com.belvovio.editor.internal.graphics.RenderHints(
                com.belvovio.editor.internal.graphics.RenderHints.genericTypographic());
        renderHints.setFormatFlags(renderHints.getFormatFlags() | 0x800);
        renderHints.setAlignment(toQuadrant(textAlignment));
        renderHints.setLineAlignment(toQuadrant(anchoring));

        com.belvovio.editor.internal.graphics.SizeF2 sizef;
        if (com.belvovio.editor.internal.sheets.core.shapes.port.system.StringHelper.isNullOrEmpty(text)) {
            sizef = com.belvovio.editor.internal.graphics.SizeF2.empty();
        } else {
            sizef = MathUtils.measureStringInArea(canvas, measure, text, font, frameSize, renderHints);
        }

        int resultWidth = MathUtils.roundToInt((double) sizef.getWidth());
        int resultHeight = MathUtils.roundToInt((double) sizef.getHeight());

        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(resultWidth, resultHeight);
    }

    /**
     * Integer.MAX_VALUE as the layout width keeps lines from wrapping. The size is rounded to
     * whole numbers but still returned as SizeF2.
     */
    public static com.belvovio.editor.internal.graphics.SizeF2 measureTextBounds(DrawingCanvas canvas, String text,
                                                                                  com.belvovio.editor.internal.graphics.Border2 font) {
        com.belvovio.editor.internal.graphics.RenderHints renderHints =
                new com.belvovio.editor.internal.graphics.RenderHints(com.belvovio.editor.internal.graphics.RenderHints.genericTypographic());
        com.belvovio.editor.internal.graphics.SizeF2 sizef =
                canvas.measureStringWithWidth(text, font, Integer.MAX_VALUE, renderHints);

        int width = MathUtils.roundToInt((double) sizef.getWidth());
        int height = MathUtils.roundToInt((double) sizef.getHeight());

        return new com.belvovio.editor.internal.graphics.SizeF2(width, height);
    }

    private static com.belvovio.editor.internal.graphics.SizeF2 measureWithSize(DrawingCanvas canvas, String text,
                                                                                 com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 frameSize) {
        // Only converts the integer frame to SizeF2 for measureWrapped.
        return measureWrapped(canvas, text, font,
                new com.belvovio.editor.internal.graphics.SizeF2(frameSize.getWidth(),
                        frameSize.getHeight()));
    }

    /**
     * Works on a copy of the frame, so widening it below never changes the caller's frameSize.
     * Null or empty text gives zero width and one rounded font height.
     */
    private static com.belvovio.editor.internal.graphics.SizeF2 measureWrapped(DrawingCanvas canvas, String str,
                                                                                com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.SizeF2 frameSize) {
        com.belvovio.editor.internal.graphics.SizeF2 sizeFrame = new com.belvovio.editor.internal.graphics.SizeF2(frameSize.getWidth(),
                frameSize.getHeight());

        int textHeightInPoints = MathUtils.roundToInt((double) canvas.getGraphics().getFontHeight(font));
        if (str == null || str.length() == 0) {
            return new com.belvovio.editor.internal.graphics.SizeF2(0f, textHeightInPoints);
        }

        final com.belvovio.editor.internal.regex.match.Pattern2 ptrn = new com.belvovio.editor.internal.regex.match.Pattern2("\\n");
        final com.belvovio.editor.internal.regex.match.Pattern2 regex = new com.belvovio.editor.internal.regex.match.Pattern2("^\\s{1,}$");
        // regex matches text made only of whitespace. For text that is not all whitespace but ends
        // in whitespace, a pipe is appended so the trailing whitespace sits before a visible
        // character during measuring and the bitmap scan.
        if (!regex.isMatch(str) && regex.isMatch(str.substring(str.length() - 1))) {
            str += "|";
        }
        // Text made only of whitespace with no newline cannot be found by scanning for ink, so it
        // takes this separate path. The hint value 2048 is the same flag value as the 0x800 used
        // elsewhere.
        if (!ptrn.isMatch(str) && regex.isMatch(str)) {
            // Whitespace-only text: measure it between padding characters
            com.belvovio.editor.internal.graphics.RenderHints rh =
                    new com.belvovio.editor.internal.graphics.RenderHints(2048);
            com.belvovio.editor.internal.graphics.SizeF2 sz =
                    canvas.measureStringAtPoint(str, font, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(0F, 0F), rh);
            // A height above 1.5 font heights is returned as measured, without the padding step.
            if (sz.getHeight() > textHeightInPoints * 1.5f) {
                return sz;
            }
            // The width of the whitespace is the padded width minus twice the width of the padding
            // alone. Example: 62 with padding against 25 alone gives 12. The recursive calls end
            // because the padded strings are not whitespace-only.
            str = "aaaaaaaaaa" + str + "aaaaaaaaaa";
            com.belvovio.editor.internal.graphics.SizeF2 leftPadding = new com.belvovio.editor.internal.graphics.SizeF2(2147483647F, 2147483647F);
            com.belvovio.editor.internal.graphics.SizeF2 szPadding = measureWrapped(canvas, "aaaaaaaaaa", font, leftPadding);
            com.belvovio.editor.internal.graphics.SizeF2 szWithPaddings = measureWrapped(canvas, str, font, leftPadding);
            // If the difference is not positive, a fifth of the font height is used as the width.
            float calculatedSize = szWithPaddings.getWidth() - 2 * szPadding.getWidth() > 0
                    ? szWithPaddings.getWidth() - 2 * szPadding.getWidth()
                    : textHeightInPoints / 5.0F;
            return new com.belvovio.editor.internal.graphics.SizeF2(calculatedSize, sz.getHeight());
        }

        com.belvovio.editor.internal.graphics.RenderHints rh = new com.belvovio.editor.internal.graphics.RenderHints(com.belvovio.editor.internal.graphics.RenderHints.genericTypographic());
        rh.setFormatFlags(rh.getFormatFlags() | 0x800);
        // The measured height decides below whether the text is a single line.
        com.belvovio.editor.internal.graphics.SizeF2 sz =
                canvas.measureStringInArea(str, font, sizeFrame, rh);
        int pipeAppended = 0;
        // A result shorter than 1.5 font heights is taken as one line. A pipe is appended as a
        // right-edge marker, and the frame is widened by one font height so the pipe can fit on
        // the same line. pipeAppended selects the row-scan branch.
        if (sz.getHeight() < textHeightInPoints * 1.5f) {
            str += "|";
            sizeFrame.setWidth(sizeFrame.getWidth() + textHeightInPoints);
            sz = canvas.measureStringInArea(str, font, sizeFrame, rh);
            pipeAppended = 1;
        }
        int measuredTextHeight = MathUtils.roundToInt((double) sz.getHeight());
        // A zero-size measurement is returned as is, since no bitmap can be made from it.
        if ((measuredTextHeight < 1) || (sz.getWidth() < 1)) {
            return sz;
        }

        // The bitmap covers only the right end of the text: 10% of the measured width, at least 10
        // columns. Example: a width of 240 gives a bitmap 24 wide.
        int bitmapWidth = (int) (sz.getWidth() * 0.1);
        bitmapWidth = (bitmapWidth < 10) ? 10 : bitmapWidth;
        com.belvovio.editor.internal.sheets.core.shapes.port.system.graphics.Bitmap2 tmpBitmap =
                new com.belvovio.editor.internal.sheets.core.shapes.port.system.graphics.Bitmap2(bitmapWidth, measuredTextHeight);
        com.belvovio.editor.internal.graphics.GraphicsContext2 tmpCanvas =
                com.belvovio.editor.internal.graphics.GraphicsContext2.fromImage(tmpBitmap);
        // x starts at the rounded measured width and loses one for each column scanned from the
        // right.
        float x = MathUtils.roundToInt((double) sz.getWidth());
        // Draw the text right-aligned to the bitmap edge and scan columns from the right for the last inked one
        if (pipeAppended == 0) {
            tmpCanvas.clear(Color.getWhite());
            // The text is drawn starting at bitmapWidth - x, so its right end lines up with the
            // bitmap's right edge and the rest falls off the left side.
            tmpCanvas.drawString(str, font, com.belvovio.editor.internal.graphics.Alignment.brush(),
                    new com.belvovio.editor.internal.graphics.RectF(bitmapWidth - x, 0.0F, x,
                            measuredTextHeight), rh);

            // Every row of each column is checked, right to left, for a non-white red channel. x++
            // undoes the decrement for the first inked column. Example: width 240 with 3 blank
            // columns at the right gives 237.
            screening:
            for (int i = bitmapWidth - 1; i >= 0; i--) {
                x--;
                for (int j = 0; j < measuredTextHeight; j++) {
                    if ((tmpBitmap
                            .getPixel(i, j)
                            .getR() & 255) != 255) {
                        x++;
                        break screening;
                    }
                }
            }
        } else {
            tmpCanvas.clear(Color.getWhite());
            tmpCanvas.drawStringAt(str, font,
                    com.belvovio.editor.internal.graphics.Alignment.brush(), bitmapWidth - x, 0.0F,
                    rh);
            // Only the middle row is scanned, which crosses the appended pipe. The loop breaks
            // after the decrement, so x also drops one for the inked column: 2 blank columns on
            // 240 give 237.
            int y = textHeightInPoints / 2;

            for (int i = bitmapWidth - 1; i >= 0; i--) {
                x--;
                if ((tmpBitmap
                        .getPixel(i, y)
                        .getR() & 255) != 255) {
                    break;
                }
            }
        }
        // Both the scratch bitmap and its graphics context are disposed before returning.
        if (tmpBitmap != null) {
            tmpBitmap.dispose();
        }
        if (tmpCanvas != null) {
            tmpCanvas.dispose();
        }
        // x can drop below zero only when more columns were scanned than the rounded width, as the
        // 10-column minimum allows for narrow text. The measured width is used instead.
        if (x < 0)
            x = sz.getWidth();
        // The width comes from the scan and the height is the rounded measured height.
        return new com.belvovio.editor.internal.graphics.SizeF2(x, measuredTextHeight);
    }

    /**
     * Maps alignment codes to 0, 1 or 2: 7 and 9 give 0, 0 and 8 give 2, and 1 and any other value
     * give 1.
     */
    public static int toQuadrant(int align) {
        switch (align) {
            case 1:
                return 1;
            case 7:
            case 9:
                return 0;
            case 0:
            case 8:
                return 2;
            default:
                return 1;
        }
    }

    public static float maxLineWidth(DrawingCanvas canvas, String text,
                                     com.belvovio.editor.internal.graphics.Border2 font) {
        // The split is on runs of whitespace, so each piece is a word and not a line. The result
        // is the widest single-line measurement among them.
        String[] lines = new com.belvovio.editor.internal.regex.match.Pattern2("\\s+").split(text);
        float maxWidth = 0F;
        for (int i = 0; i < lines.length; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 lineSize = measureText(canvas, lines[i], font);
            if (lineSize.getWidth() > maxWidth) {
                maxWidth = lineSize.getWidth();
            }
        }
        return maxWidth;
    }

    /**
     * Returns plain measureText minus the bitmap-trimmed measureWrapped size. A positive width
     * means the plain measurement runs past the last inked column.
     */
    public static com.belvovio.editor.internal.graphics.SizeF2 measureOverhang(DrawingCanvas canvas, String text,
                                                                                com.belvovio.editor.internal.graphics.Border2 font) {
        // A large frame so the wrapped measurement won't depend on any wrapping
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 bigFrameSize =
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(Integer.MAX_VALUE, Integer.MAX_VALUE);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 exactSize = measureText(canvas, text, font);

        // Get the size measured within the large frame
        com.belvovio.editor.internal.graphics.SizeF2 realSize = measureWithSize(canvas, text, font,
                bigFrameSize);

        // Return the difference in width and height
        return new com.belvovio.editor.internal.graphics.SizeF2(exactSize.getWidth() - realSize.getWidth(),
                exactSize.getHeight() - realSize.getHeight());
    }

    /**
     * Converts the integer frame to SizeF2 and takes the measureRotated path, so there are no
     * margins.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureRotatedBySize(DrawingCanvas canvas, String text,
                                                                                    int rotation, com.belvovio.editor.internal.graphics.Border2 font,
                                                                                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 frameSize, int textAlignment,
                                                                                    int anchoring, boolean measure)
            throws Exception {
        return measureRotated(canvas, text, rotation, font,
                new com.belvovio.editor.internal.graphics.SizeF2(frameSize.getWidth(), frameSize.getHeight()),
                textAlignment, anchoring, measure);
    }


    /**
     * Converts the integer frame to SizeF2 for measureRotatedBounds.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureRotatedBoundsBySize(DrawingCanvas canvas,
                                                                                          String text, int rotation,
                                                                                          com.belvovio.editor.internal.graphics.Border2 font,
                                                                                          com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 frameSize,
                                                                                          int textAlignment, int anchoring,
                                                                                          boolean measure)
            throws Exception {
        return measureRotatedBounds(canvas, text, rotation, font,
                new com.belvovio.editor.internal.graphics.SizeF2(frameSize.getWidth(), frameSize.getHeight()),
                textAlignment, anchoring, measure);
    }

    /**
     * Goes through measureRotatedInner with typographic hints, not through measureFitted.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 measureFittedBySize(DrawingCanvas canvas, String text,
                                                                                   com.belvovio.editor.internal.graphics.Border2 font,
                                                                                   com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 frameSize,
                                                                                   int textAlignment, int anchoring, boolean measure)
            throws Exception {
        com.belvovio.editor.internal.graphics.SizeF2 sizef =
                new com.belvovio.editor.internal.graphics.SizeF2(frameSize.getWidth(), frameSize.getHeight());
        return measureRotatedInner(canvas, text, font, sizef, textAlignment, anchoring, measure);
    }

    public static void drawText(DrawingCanvas canvas, String text, com.belvovio.editor.internal.graphics.Border2 txtOpts, Color Color,
                                float x1, float y1, float width, float rectHeight, int textAlignment) {
        // As in the 255 layout, each character gets an "H"-sized cell: hhh cells fit in a column
        // and lll columns fit across, both truncated.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 sz = measureText(canvas, "H", txtOpts);
        int hhh = (int) (rectHeight / sz.getHeight());
        int lll = (int) (width / sz.getWidth());

        com.belvovio.editor.internal.sheets.core.shapes.port.system.graphics.Brush2 brush =
                new com.belvovio.editor.internal.graphics.SolidBrush2(Color);
        try {
            float x = x1;
            // With textAlignment 2, the first column starts at the right edge and later columns
            // move left.
            if (textAlignment == 2) {
                x += width - sz.getWidth();
            }

            for (int iii = 0; iii < lll; iii++) {
                float y = y1;
                // Only column lll - 1 is shifted, and only when it is not the sole column. It
                // moves down by half the empty cells. Example: 5 characters with hhh 2 leave 1
                // empty cell, so the shift is half a cell height.
                if (iii == lll - 1 && iii != 0) {
                    int textDeltaHeight = text.length() % hhh;
                    if (textDeltaHeight != 0) {
                        y += (hhh - textDeltaHeight) * sz.getHeight() / 2;
                    }
                }
                for (int jjj = 0; jjj < hhh; jjj++) {
                    // Characters fill each column from the top, then move to the next column; the
                    // loop stops at the end of the text.
                    int index = iii * hhh + jjj;
                    if (index >= text.length()) {
                        break;
                    }
                    String str = text.substring(index, index + 1);
                    com.belvovio.editor.internal.graphics.SizeF2 measuredSize =
                            canvas.measureString(str, txtOpts);
                    // Punctuation is turned 90 degrees about the cell centre. save and restore
                    // keep the transform from affecting later characters.
                    if (CharacterClassifier.isPunctuation(str.charAt(0))) {
                        com.belvovio.editor.internal.sheets.core.shapes.port.system.graphics.drawing2d.GraphicsState state = canvas.save();
                        canvas.translateTransform(x + sz.getWidth() / 2F, y + sz.getHeight() / 2F);
                        canvas.rotateTransform(90.0F);
                        canvas.drawString(str, txtOpts, brush,
                                -((float) sz.getWidth() / 2F), -((float) sz.getHeight() / 2F));
                        canvas.restore(state);
                    } else {
                        // Other characters are centred across the cell by half the difference
                        // between their width and the width of "H".
                        canvas.drawString(str, txtOpts, brush, x - ((measuredSize.getWidth() - sz.getWidth()) / 2F), y);
                    }
                    y += sz.getHeight();
                }
                if (textAlignment == 2) {
                    x -= sz.getWidth();
                } else {
                    x += sz.getWidth();
                }
            }
        } finally {
            // The brush is disposed even if drawing throws.
            if (brush != null) {
                brush.dispose();
            }
        }
    }
}
