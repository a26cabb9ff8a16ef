/*
 * Renders a text record. Bits of getStartIndex steer it: bit 2 requests vertical layout from the
 * font converter, bit 1 picks per-character drawString over filled glyph outlines, and bit 4 picks
 * one anchor point over one point per character. The brush is either a solid colour or a brush
 * object looked up by id, chosen by isClosed. An optional matrix from the record is multiplied
 * into the device transform for the drawing. The previous transform is restored in a finally
 * block, so the device transform is left as it was even when drawing throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.CommonConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;

import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.util.Locale;

public class DrawStringHandler extends DrawStringWithFontHandler {
    @Override
    public void handle(BaseRecord record, MetafileRenderer renderer, Metafile image)  throws ImageFormatException {
        Record pathRecord = (Record)record;
        boolean vertical = (pathRecord.getStartIndex()&2) != 0;
        FontDescriptor fontDescriptor = CommonConverter.convertPen((TextItem) renderer.getObject(pathRecord.getFlagByte()&0xFF), vertical);
        // The brush is built before the transform is changed, so brush creation does not depend on
        // the record's matrix.
        Brush2 brush = createTextShape(renderer, pathRecord);

        Matrix2 oldTransform = null;
        try
        {
            // The old transform is saved only when a matrix is present. Otherwise oldTransform
            // stays null and the finally block leaves the device alone.
            if (pathRecord.getBrush() != null) {
                oldTransform = renderer.getDevice().getTransform();
                // multiplyTransform composes the record's matrix with the current transform
                // instead of replacing it.
                renderer.getDevice().multiplyTransform(CommonConverter.convertBitmapFormat(pathRecord.getBrush()));
            }
            // All points of the record are converted, from index 0 to its length.
            PointF2[] targetPoints = PointConverter.getSubFloatPoints(pathRecord.getPoints(), 0, pathRecord.getPoints().length, false, false);
            String text = pathRecord.getLabel();
            if ((pathRecord.getStartIndex()&1) != 0)
            {
                drawCharacters(renderer, pathRecord, brush, fontDescriptor, vertical, text, targetPoints);
            }
            else {
                drawGlyphs(renderer, pathRecord, brush, fontDescriptor, text, targetPoints);
            }
        }
        finally
        {
            if (oldTransform != null)
                renderer.getDevice().setTransform(oldTransform);
        }
	}

    /**
     * With isClosed set, getPathType is read as an ARGB colour for a SolidBrush2. Otherwise the
     * same value is an object id whose object must be a BrushObject.
     */
    private Brush2 createTextShape(MetafileRenderer renderer, Record pathRecord)
    {
        if (pathRecord.isClosed()) {
            return new SolidBrush2(Color2.fromArgb(pathRecord.getPathType()));
        }
        return BrushConverter.convertBrush((BrushObject) renderer.getObject(pathRecord.getPathType()));
    }

    /**
     * Each record point is moved up by the font's ascent from getScaleFactor before drawString is
     * called. This lifts the drawString position one ascent above the record point.
     */
    private void drawCharacters(MetafileRenderer g, Record pathRecord, Brush2 brush, FontDescriptor fontDescriptor,
                                boolean vertical, String text, PointF2[] targetPoints) {
        float scale = getScaleFactor(fontDescriptor);
        // With bit 4, the whole string is drawn once at the first point and the other points are
        // ignored.
        if ((pathRecord.getStartIndex()&4) != 0)
        {
            PointF2 topLeft = new PointF2(targetPoints[0].getX(), targetPoints[0].getY());
            topLeft.setY(topLeft.getY() - scale);
            g.getDevice().drawString(text, fontDescriptor, brush, topLeft);
        }
        else {
            final GraphicsContext2 device = g.getDevice();
            // The step is computed once, with arguments 0 and false, so every character is shifted
            // by the same amount: along y when vertical, otherwise along x.
            float step = computeLeadingOffset(device, fontDescriptor, 0, false);
            // The loop runs getEndIndex times and indexes both targetPoints and text. Both must
            // have at least that many entries, or an index exception is thrown.
            for (int i = 0; i < pathRecord.getEndIndex(); i++)
            {
                PointF2 topLeft = new PointF2(targetPoints[i].getX(), targetPoints[i].getY() - scale);

                if (vertical)
                {
                    topLeft.setY(topLeft.getY() + step);
                }
                else {
                    topLeft.setX(topLeft.getX() + step);
                }
                device.drawString(text.substring(i, i+1), fontDescriptor, brush, topLeft);
            }
        }
    }

    /**
     * The text is turned into integer codes that createGlyphVector treats as glyph codes of the
     * AWT font, using the graphics' font render context. Each glyph outline is then translated and
     * filled with the brush as a GraphicsPath2.
     */
    private void drawGlyphs(MetafileRenderer g, Record pathRecord, Brush2 brush, FontDescriptor fontDescriptor,
                            String text, PointF2[] targetPoints) {
		int[] codes = toCharCodes(text);
        final GlyphVector glyphVector = FontDescriptor.toAwtFont(fontDescriptor).createGlyphVector(g.getGraphics().getFontRenderContext(), codes);
        final GraphicsContext2 device = g.getDevice();
        // With bit 4, every outline is translated by the same first point. The glyph vector's own
        // glyph positions spread the glyphs out from that anchor.
        if ((pathRecord.getStartIndex()&4) != 0)
        {
            PointF2 topLeft = new PointF2(targetPoints[0].getX(), targetPoints[0].getY());
            // getEndIndex must not exceed the number of glyphs in the vector, since
            // getGlyphOutline is called for each index.
            for (int i = 0; i < pathRecord.getEndIndex(); i++) {
                Shape glyph = glyphVector.getGlyphOutline(i);

                AffineTransform transform = AffineTransform.getTranslateInstance(topLeft.getX(), topLeft.getY());
                device.fillPath(brush, GraphicsPath2.fromShape(transform.createTransformedShape(glyph)));
            }
        }
        else
        {
            // Without bit 4, each glyph i is translated by its own point i, so targetPoints needs
            // at least getEndIndex entries.
            for (int i = 0; i < pathRecord.getEndIndex(); i++) {
                PointF2 topLeft = new PointF2(targetPoints[i].getX(), targetPoints[i].getY());
                Shape glyph = glyphVector.getGlyphOutline(i);
                AffineTransform transform = AffineTransform.getTranslateInstance(topLeft.getX(), topLeft.getY());
                device.fillPath(brush, GraphicsPath2.fromShape(transform.createTransformedShape(glyph)));
            }
        }
    }

    /**
     * Each code is the unsigned byte at the same index of the text encoded with the platform
     * default charset. For example, "AB" under an ASCII-compatible default gives the bytes 0x41
     * and 0x42, so the codes are {65, 66}.
     */
    private int[] toCharCodes(String text) {
        byte[] textBytes = text.getBytes();
        int length = text.length();
        int[] charCodes = new int[length];
        for (int i = 0; i < length; i++) {
            charCodes[i] = (int) (textBytes[i] & 0xFF);
        }
        return charCodes;
    }

    /**
     * Scales the family's cell ascent from font design units to the font size. For example, an
     * ascent of 1600 with an em height of 2048 at size 16 gives 1600 * 16 / 2048 = 12.5.
     */
    private float getScaleFactor(FontDescriptor fontDescriptor) {
        FontFamily family = fontDescriptor.getFamily();
        int style = fontDescriptor.getStyle();
        return family.getCellAscent(style) * fontDescriptor.getSize() / family.getEmHeight(style);
    }

    private void printDebugInfo(MetafileRenderer g, FontDescriptor fontDescriptor, String text, PointF2[] targetPoints) {
        AffineTransform transform = g.getDevice().getTransform().getTransform();
        System.err.println(
                String.format(Locale.ENGLISH,
                        "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));",
                        transform.getScaleX(), transform.getShearY(),
                        transform.getShearX(), transform.getScaleY(),
                        transform.getTranslateX(), transform.getTranslateY()));
        System.err.println(
                String.format(Locale.ENGLISH,
                        "msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.World);",
                        fontDescriptor.getFamily().getName(), fontDescriptor.getSize()));
        System.err.println(String.format("drawStringUsingPositions(\"%s\", new PointF[]{", text));
        for (PointF2 point : targetPoints) {
            System.err.print(String.format(Locale.ENGLISH, "new PointF(%ff, %ff), ", point.getX(), point.getY()));
        }
        System.err.println("}, g, msFont, msBrush);");
        System.err.println();
    }

}
