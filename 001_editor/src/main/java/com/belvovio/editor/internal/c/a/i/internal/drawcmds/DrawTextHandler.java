/*
 * Renders a text string from a NamedFormat record. The handler resolves stored objects through the
 * recorder by index: a Header that becomes the string format, a TextRunRecord that becomes the
 * font, and, when bit 15 is clear, a Binding for the brush. It then builds the layout rectangle,
 * passes it through advanceLayout, which may move it along the text direction, and draws the
 * string with or without a string format. computeLineOffset scales the header ratio, minus a sixth
 * unless generic typographic layout applies, by the font size in render-context units.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.emf.plus.converters.StyleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.GraphicsUnit;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontUtils;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.layout.model.Header;
import com.belvovio.editor.internal.layout.model.TextRunRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.NamedFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.graphics.rendering.internal.recording.GraphicsRecorder;
import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.util.Locale;

public class DrawTextHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to NamedFormat
        NamedFormat namedFormat = (NamedFormat) propertyRecord;

        // Look up the header object by its index
        Header header = (Header) emfRecorder.hasLeadingFlag(namedFormat.getWidth());

        // Convert Header to StringFormat2
        StringFormat2 stringFormat = (header != null) ? StyleConverter.convertFont(header) : null;

        // Check if text is vertical (format flag 2)
        boolean isVerticalText = stringFormat != null ? ((stringFormat.getFormatFlags() & 2) != 0) : false;

        // Convert TextRunRecord to Font2
        Font2 font = StyleConverter.convertImageInfo((TextRunRecord) emfRecorder.hasLeadingFlag(namedFormat.getLowByte() & 0xFF), isVerticalText);

        // Create Brush2 from color
        Brush2 text_brush = null;
        // Bit 15 set means getKind is an ARGB color; otherwise getKind indexes a stored Binding.
        if (namedFormat.isBit15()) {
            text_brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(namedFormat.getKind()));
        } else {
            text_brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(namedFormat.getKind()));
        }

        // Create the layout rectangle
        RectangleF2 layoutRect = RectangleConverter.toRectangleF(namedFormat.getExtraSpec());

        String text = namedFormat.getName();

        // Update the layout rectangle position along the text direction
        advanceLayout(emfRecorder.getRenderContext(), font, isVerticalText, header, stringFormat, layoutRect);

        // Draw text into the RenderContext
        if (stringFormat != null) {
            // The five-argument overload is used only when a Header was found and converted;
            // otherwise the four-argument overload is called.
            emfRecorder.getRenderContext().drawString(text, font, text_brush, layoutRect, stringFormat);
        } else {
            emfRecorder.getRenderContext().drawString(text, font, text_brush, layoutRect);
        }
    }

    /**
     * Picks the factor for computeLineOffset: 0 with no header, otherwise the header's ratio
     * together with whether the string format is generic typographic. Vertical text moves the
     * rectangle's Y, and horizontal text moves its X.
     */
    private void advanceLayout(Rasterizer renderContext2, Font2 font, boolean isVerticalText, Header header,
                               StringFormat2 stringFormat, RectangleF2 layoutRect) {
        float offset = 0.0f;

        // The computed line offset is not applied; the rectangle is moved by the zero offset
        if (header == null) {
            computeLineOffset(renderContext2, font, 0, false);
        } else {
            computeLineOffset(renderContext2, font, header.getRatio(), (stringFormat != null) && stringFormat.isGenericTypographic());
        }

        if (isVerticalText) {
            layoutRect.setY(layoutRect.getY() + offset);
        } else {
            layoutRect.setX(layoutRect.getX() + offset);
        }
    }

    /**
     * Returns the factor minus 1/6 (minus 0 for generic typographic layout), multiplied by the
     * font size converted to render-context units by FontUtils. For example, factor 0.5 without
     * typographic layout gives 0.5 - 0.1667 = 0.3333, and a converted size of 12 then yields 4. A
     * null header gives factor 0, so the correction is -1/6 and the result is negative.
     */
    protected float computeLineOffset(Rasterizer renderContext2, Font2 font, float factor, boolean isGenericTypographic) {
        // Subtract 1/6 em unless generic typographic layout is used
        float correction = factor - (isGenericTypographic ? 0.0f : (1 / 6.0f));

        // Nothing to scale
        if (correction == 0) {
            return 0;
        }

        return (FontUtils.convertUnits(font.getSize(),
                font.getUnit(), renderContext2)) * correction;
    }

    private static int drawStringCount = 0;

    /**
     * Dump the incoming commands in a separate format
     *
     * @param graphicsRecorder a GraphicsRecorder instance
     * @param font             a Font2 instance
     * @param text             a text
     * @param layoutRect       a RectangleF2 bounds
     */
    private void dumpDrawString(GraphicsRecorder graphicsRecorder, Font2 font, String text, RectangleF2 layoutRect) {
        drawStringCount++;

        System.err.println("//====================================================================");

        System.err.println(String.format("private void drawString_%d(Graphics g) {", drawStringCount));

        System.err.println(String.format(Locale.ENGLISH, "//Graphics.dpiX = %ff, dpiY = %ff", graphicsRecorder.getCanvas().getDpiX(), graphicsRecorder.getCanvas().getDpiY()));

        Matrix2 transform = graphicsRecorder.getCanvas().getTransform();
        System.err.println(String.format(Locale.ENGLISH, "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));", transform.getTransform().getScaleX(), transform.getTransform().getShearY(), transform.getTransform().getShearX(), transform.getTransform().getScaleY(), transform.getTransform().getTranslateX(), transform.getTransform().getTranslateY()));

        System.err.println(String.format(Locale.ENGLISH, "Font msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.%s);", font.getFontFamily().getName(), font.getSize(), Enum.getName(GraphicsUnit.class, font.getUnit())));

        System.err.println(String.format(Locale.ENGLISH, "RectangleF msLayoutRect = new RectangleF(%ff, %ff, %ff, %ff);", layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight()));

        System.err.println(String.format("g.drawString(\"%s\", msFont, new SolidBrush(Color.getBlack()), msLayoutRect);", text));

        System.err.println("}");
    }

}
