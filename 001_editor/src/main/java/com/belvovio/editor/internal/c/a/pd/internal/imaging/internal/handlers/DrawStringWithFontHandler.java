/*
 * Draws a text string for one record, read as a StringBlock, using objects stored earlier in the
 * renderer's table: an optional TextStyle, a TextItem that becomes the font, and possibly a brush
 * object. When the style is present it is converted to a StringFormat2 first, because its flags
 * decide whether the font is built for vertical text. The layout rectangle then goes through
 * applyOffsets, which may move it in place. Only after that is the string drawn, with the format
 * when one exists and without it otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.MeasureUnit;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.StringBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.CommonConverter;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Locale;

public class DrawStringWithFontHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        StringBlock convertRecord = (StringBlock)baseRecord;
        // The text offset value is used as a table slot here; the lookup may yield null, which the
        // next check allows for.
        TextStyle stringFormat = (TextStyle)renderer.getObject(convertRecord.getTextOffset());
        StringFormat2 fmt = null;

        if (stringFormat != null)
        {
            fmt = CommonConverter.convertDrawingState(stringFormat);
        }

        // Only the bit of value 2 in the format flags counts: flags 3 give 3 & 2 = 2, so the text
        // is vertical, while flags 1 give 0. A missing format means horizontal text.
        boolean verticalText = fmt != null && (fmt.getFormatFlags() & 2) != 0;

        // The font slot is the flag byte masked with 0xff, so a byte of -128 reads as slot 128.
        FontDescriptor font = CommonConverter.convertPen(
        (TextItem)renderer.getObject(convertRecord.getFlagByte() & 0xff), verticalText);


        Brush2 brush;
        // When the record is active, the kind value is an ARGB colour; otherwise it is the slot of
        // a stored brush object.
        if (convertRecord.isActive())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getKind()));
        }
        else
        {
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getKind()));
        }
        RectangleF2 sg = CurveConverter.toSegment(convertRecord.getExtent());
        final String text = convertRecord.getText();

        // This must run before drawString, because it may change sg in place and both draw calls
        // read that same rectangle object.
        applyOffsets(renderer.getGraphics(), font, verticalText, stringFormat, fmt, sg);

        // The two drawString overloads differ only in whether the converted format is passed.
        if (fmt != null)
        {
            renderer.getDevice().drawString(text, font, brush, sg, fmt);
        }
        else
        {
            renderer.getDevice().drawString(text, font, brush, sg);
        }
    }

    private static int debugCounter = 0;

    private void logDrawString(MetafileRenderer g, FontDescriptor stringFormat, String str, RectangleF2 sg)
    {
        debugCounter++;

        System.err.println("//====================================================================");
        System.err.println(String.format("private void drawString_%d(Graphics g) {", debugCounter));
        System.err.println(String.format(Locale.ENGLISH, "//Graphics.dpiX = %ff, dpiY = %ff",
                g.getDevice().getDpiX(),
                g.getDevice().getDpiY()));

        Matrix2 m = g.getDevice().getTransformMatrix();
        System.err.println(String.format(Locale.ENGLISH,
                "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));",
                m.getTransform().getScaleX(),
                m.getTransform().getShearY(),
                m.getTransform().getShearX(),
                m.getTransform().getScaleY(),
                m.getTransform().getTranslateX(),
                m.getTransform().getTranslateY()));

        System.err.println(String.format(Locale.ENGLISH,
                "Font msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.%s);",
                stringFormat.getFamily().getName(),
                stringFormat.getSize(),
                EnumBase.getName(MeasureUnit.class, stringFormat.getUnit())));

        System.err.println(String.format(Locale.ENGLISH,
                "RectangleF msLayoutRect = new RectangleF(%ff, %ff, %ff, %ff);",
                sg.getX(),
                sg.getY(),
                sg.getWidth(),
                sg.getHeight()));

        System.err.println(String.format("g.drawString(\"%s\", msFont, new SolidBrush(Color.getBlack()), msLayoutRect);",
                str));
        System.err.println("}");
    }

    private void applyOffsets(GraphicsContext2 g, FontDescriptor font, boolean verticalText, TextStyle stringFormat, StringFormat2 fmt, RectangleF2 rect)
    {
        float leading = 0.0f;

        // the computed offset is not applied; leading stays 0
        if (stringFormat != null)
        {
            // A null fmt counts as not typographic, so the default leading is subtracted in that
            // case.
            computeLeadingOffset(
                    g,
                    font,
                    stringFormat.getLeading(),
                    fmt != null && fmt.isTypographic());
        }
        else
        {
            // Without a style there is no leading of its own, so 0 is passed and only the default
            // leading is subtracted.
            computeLeadingOffset(g, font, 0f, false);
        }

        // Vertical text is shifted along Y and horizontal text along X.
        if (verticalText)
        {
            rect.setY(rect.getY() + leading);
        }
        else
        {
            rect.setX(rect.getX() + leading);
        }
    }

    /**
     * Subtracts a default leading from offs (about one sixth for non-typographic formats, none for
     * typographic ones). The remainder is multiplied by the scale FontAvailability derives from
     * the font size, unit and graphics context. Example: offs 0.5, not typographic, scale 2 gives
     * (0.5 - 0.16666667) * 2, about 0.6667.
     */
    protected float computeLeadingOffset(GraphicsContext2 g, FontDescriptor font, float offs, boolean isTypographic)
    {
        final float defaultLeading = isTypographic ? 0f : 0.16666667f;
        offs -= defaultLeading;

        // The exact float comparison returns early only when offs equalled the default: 0 with a
        // typographic format, or 0.16666667 without one. Offs 0 with a non-typographic format
        // still yields about -0.1667 times the scale.
        if (offs == 0f)
        {
            return 0;
        }

        float scale = FontAvailability.computeScale(font.getSize(), font.getUnit(), g);
        return offs * scale;
    }
}
