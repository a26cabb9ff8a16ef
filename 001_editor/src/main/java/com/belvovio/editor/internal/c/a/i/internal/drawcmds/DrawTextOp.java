/*
 * Draws a text record, cast to TableFormat, by resolving a font from the low flag byte, a brush
 * from an inline ARGB value or a stored object, and a list of glyph positions. Bits of the column
 * count steer the work: 0x02 makes the font vertical, 0x01 picks canvas string drawing with a
 * baseline shift, and otherwise each glyph outline is filled as a path. In either path 0x04 puts
 * the whole string at the first position instead of one glyph per position. An optional header
 * applies an extra format to the canvas during the call, and that format is undone afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.drawing6.GraphicsCanvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.TableFormat;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.primitives.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.emf.plus.converters.StyleConverter;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.layout.model.TextRunRecord;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.util.Locale;

/**
 * Draw Text Operation class
 */
public class DrawTextOp extends DrawTextHandler {
    /**
     * Handle Text record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // Text format object
        TableFormat op = (TableFormat) command;

        // Text orientation
        boolean vertical = (op.getColumnCount() & 0x02) != 0;

        // Font record object
        TextRunRecord fontObj = (TextRunRecord) context.hasLeadingFlag(op.getFlags() & 0xFF);

        // Font object
        Font2 font = StyleConverter.convertImageInfo(fontObj, vertical);

        // Brush object
        Brush2 brush = resolveBrush(context, op);

        // Stays null unless a header is present, so the finally block restores only a state it
        // saved.
        GraphicsState state = null;

        try {
            if (op.getHeader() != null) {
                state = context.getCanvas().getDevice().save();

                // The save happens before the format is applied so that the restore in the finally
                // block undoes it even when drawing throws.
                context.getCanvas().applyFormat(StyleConverter.convertFormat(op.getHeader()));
            }

            // All cells are converted with both flags false; later loops read only the first depth
            // entries, so depth must not exceed this count.
            PointRecord[] glyphPositionsRaw = op.getCells();
            PointF2[] glyphPositions = PointConverter.toPointsRange(glyphPositionsRaw, 0,
                    glyphPositionsRaw.length, false, false);

            // Input string
            String inputString = op.getLabel();

            // Text drawing mode : Draw by characters;
            if ((op.getColumnCount() & 0x01) != 0) {
                drawPositionedText(context, op, brush, font, vertical, inputString,
                        glyphPositions);
            }
            // Text drawing mode : Draw by measuring glyph outlines
            else {
                drawGlyphOutlines(context, op, brush, font, inputString,
                        glyphPositions);
            }
        } finally {
            if (state != null) {
                context.getCanvas().restore(state);
            }
        }
    }

    /**
     * Resolve Brush object
     * @param context EmfRecorder object
     * @param op Text Format object
     * @return Brush2
     */
    private Brush2 resolveBrush(EmfRecorder context, TableFormat op) {
        Brush2 brush;

        // With bit 15 set the row count is itself the ARGB color, e.g. 0xFF0000FF gives opaque
        // blue; otherwise it is the key of a stored brush object.
        if (op.isBit15()) { // Brush type is SolidColor
            Color2 solidColor = Color2.fromArgb(op.getRowCount());
            brush = new SolidBrush2(solidColor);
        } else // Retrieve brush definition
        {
            Binding brushObj = (Binding) context.hasLeadingFlag(op.getRowCount());
            brush = BrushConverter.convertBrush(brushObj);
        }

        return brush;
    }

    /**
     * Prints the device transform, the font family and size, and every glyph position to standard
     * error as source-like lines, using an English locale for the numeric formats so decimals use
     * a dot.
     */
    private void debugDumpText(RenderContext2 context,
                               Font2 font,
                               String inputString,
                               PointF2[] glyphPositions) {
        AffineTransform matrix = context.getCanvas().getDevice().getTransform();
        System.err.println(String.format(Locale.ENGLISH,
                "g.setTransform(new Matrix(" + "%ff, %ff, %ff, %ff, %ff, %ff));",
                matrix.getScaleX(), matrix.getShearY(), matrix.getShearX(), matrix.getScaleY(), matrix.getTranslateX(), matrix.getTranslateY()));
        // Font object
        System.err.println(String.format(Locale.ENGLISH,
                "msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.World);",
                font.getFamily().getName(), font.getSize()));

        // PointF
        System.err.println(String.format("drawStringUsingPositions(\"%s\", new PointF[]{", inputString));

        {
            for (PointF2 sample : glyphPositions) {
                System.err.print(String.format(Locale.ENGLISH,
                        "new PointF(%ff, %ff), ", sample.getX(), sample.getY()));
            }
        }

        System.err.println("}, g, msFont, msBrush);");
        System.err.println();
    }

    /**
     * Fills glyph outlines as paths instead of drawing text, treating each position as a baseline
     * origin, since AWT outlines are relative to a baseline at y 0. The int array overload of
     * createGlyphVector takes the values from toCharCodes as font glyph codes, not as characters,
     * so no character-to-glyph mapping happens.
     */
    private void drawGlyphOutlines(RenderContext2 context,
                                   TableFormat op,
                                   Brush2 brush,
                                   Font2 font,
                                   String inputString,
                                   PointF2[] glyphPositions) {
        int[] codePoints = toCharCodes(inputString);
        Font javaFont = Font2.toAwtFont(font);

        GlyphVector gv = javaFont.createGlyphVector(context.getGraphics().getFontRenderContext(), codePoints);

        GraphicsCanvas canvas = context.getCanvas();

        // Text drawing mode : Draw the whole string at once at the first position
        if ((op.getColumnCount() & 0x04) != 0) {
            // Each outline already carries its own advance from the glyph vector, so translating
            // all of them by one origin lays out the whole string from the first position.
            PointF2 origin = new PointF2(glyphPositions[0].getX(), glyphPositions[0].getY());

            // Depth counts the glyphs drawn; it must not exceed the string length or
            // getGlyphOutline throws.
            for (int i = 0; i < op.getDepth(); ++i) {
                Shape outline = gv.getGlyphOutline(i);
                AffineTransform matrix = AffineTransform.getTranslateInstance(origin.getX(), origin.getY());
                Shape transformed = matrix.createTransformedShape(outline);

                GraphicsPath2 path = GraphicsPath2.fromShape(transformed);

                canvas.fillPath(brush, path);
            }
        }
        // Text drawing mode : Draw by characters at every position
        else {
            // Current character position
            for (int i = 0; i < op.getDepth(); ++i) {
                // Requires at least depth positions, one per glyph.
                PointF2 cursor = new PointF2(glyphPositions[i].getX(), glyphPositions[i].getY());

                Shape outline = gv.getGlyphOutline(i);
                AffineTransform matrix = AffineTransform.getTranslateInstance(cursor.getX(), cursor.getY());
                Shape transformed = matrix.createTransformedShape(outline);

                GraphicsPath2 path = GraphicsPath2.fromShape(transformed);

                canvas.fillPath(brush, path);
            }
        }
    }

    /**
     * Builds one code per char of s from the byte at the same index of s.getBytes(), which uses
     * the platform default charset; masking with 0xFF maps each signed byte to 0..255, e.g. byte
     * -23 becomes 233.
     */
    private int[] toCharCodes(String s) {
        byte[] bytes = s.getBytes();

        int n = s.length();
        int[] codePoints = new int[n];
        for (int pos = 0; pos < n; ++pos) {
            byte b = bytes[pos];
            codePoints[pos] = b & 0xFF;
        }

        return codePoints;
    }

    private float computeBaselineOffset(Font2 font) {
        FontFamily fontFamily = font.getFamily();

        int style = font.getStyle();

        // Scales the ascent from font design units to the font size; e.g. ascent 1854, em size
        // 2048 and size 12 give about 10.86.
        return fontFamily.getCellAscent(style) * font.getSize() / fontFamily.getUnitsPerEm(style);
    }

    private void drawPositionedText(RenderContext2 context,
                                    TableFormat op,
                                    Brush2 brush,
                                    Font2 font,
                                    boolean vertical,
                                    String inputString,
                                    PointF2[] glyphPositions) {
        // Computing the relative vertical shift between the origin
        // and the first glyph baseline
        float baselineOffset = computeBaselineOffset(font);

        if ((op.getColumnCount() & 0x04) != 0) // Text drawing mode : Draw the whole string at
        // once
        {
            // Initial drawing position, moved to the baseline
            PointF2 origin = new PointF2(glyphPositions[0].getX(), glyphPositions[0].getY());
            // Moves the point up by the ascent; e.g. y 100 with offset 10.86 becomes 89.14.
            origin.setY(origin.getY() - baselineOffset);

            context.getCanvas().drawString(inputString, font, brush, origin);
        } else // Text drawing mode : Draw by characters at every position
        {
            // Line spacing calculation
            GraphicsCanvas canvas = context.getCanvas();

            // One spacing value from computeLineOffset, called with zero and false, is computed
            // once and added to every character, along y when vertical and along x otherwise.
            float spacing = computeLineOffset(canvas, font, 0.0f, false);

            // Count is the record depth, not the string length; substring(i, i + 1) needs at least
            // count chars, and the loop needs count positions.
            int count = op.getDepth();

            // For each character
            for (int i = 0; i < count; ++i) {
                // Current character position, moved to the baseline
                PointF2 cursor = new PointF2(glyphPositions[i].getX(), glyphPositions[i].getY() - baselineOffset);

                // Update character position
                if (vertical) {
                    // For vertical text, position (5, 100) with offset 10 and spacing 3 becomes
                    // (5, 93).
                    cursor.setY(cursor.getY() + spacing);
                } else {
                    cursor.setX(cursor.getX() + spacing);
                }

                // Draw character
                canvas.drawString(inputString.substring(i, i + 1), font, brush, cursor);
            }
        }
    }
}
