/*
 * Renders one text run onto a device context, with subclasses supplying the clipping, measuring,
 * transforming and drawing primitives. drawText captures a graphics state first, then applies the
 * run's option bits in a fixed order: clip, opaque background, glyph-index decoding, byte
 * narrowing, reversal and format flags. It then computes the start position, rotates for the log
 * font, picks a font mode from the quality, and draws either character by character using the
 * spacing buffer or as one string. The saved state goes to applyTextState last, and isChosen
 * returns false for every record.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.layout.TextBounds;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class TextRunOperator extends ChoiceHandler
{
    protected TextRunOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    protected final void drawText(long mode, ImagePlacement2 run, DeviceContext context)
    {
        // logFont is tested for null before its orientation, escapement and quality are read
        // below.
        LogFont logFont = TypeHelper.asType(context.getObjectTable().getObject(context.getPaletteHandle()), LogFont.class);
        EditorFont font = context.getFont();

        // A run already at code page 1200 keeps it; any other code page is replaced by the one
        // derived from the log font's character set.
        if (run.getCodePage() != 1200)
        {
            run.setCodePage(codePageOf(logFont.getCharSet()));
        }

        BitmapSurface textBrush = new BitmapSurface(context.getTextColor().toArgb());
        float x = run.getReference().getX();
        float y = run.getReference().getY();
        // When bit 1 of getPolyFillMode is set, the run's reference point is ignored and text
        // starts at the window origin. A point derived from that origin is stored through
        // setColorMap after drawing.
        if ((context.getPolyFillMode() & 1L & 0xFFFFFFFFL) == 1L)
        {
            x = context.getWindowOrigin().getX();
            y = context.getWindowOrigin().getY();
        }

        PointF2 origin = new PointF2(x, y);
        TextBounds bounds = run.getRectangle();
        String text = run.getString();
        long options = run.getOptions();
        // The state is captured before the clipping and rotation below are applied, and it is
        // passed to applyTextState as the final step.
        GraphicsState savedState = createTextState(context);

        // Option bit 4 clips to the run's rectangle; bit 2 fills that rectangle with the
        // background colour before any text is drawn.
        if ((options & 4L) == 4L)
        {
            this.clipTo(bounds.toRectangle().copy(), 1, context);
        }

        if ((options & 2L) == 2L)
        {
            this.drawGlyphRun(new BitmapSurface(context.getBackgroundColor().toArgb()), RectangleF2.fromBounds(bounds.toRectangle()).copyRect(), context);
        }

        int[] glyphIndices;
        if ((options & 16L) == 16L)
        {
            // The run holds 16-bit glyph indices; map them back to characters through the font
            FontFace fontFace = FontManager.getInstance().createFontForName(font.getFamily().getName(), context.getFont().getStyle(), null);
            glyphIndices = new int[run.getBytes().length / 2];
            char[] chars = new char[glyphIndices.length];

            for (int i = 0; i < glyphIndices.length; ++i)
            {
                // Two bytes form one index, low byte first: bytes 0x24, 0x01 give 0x0124. An odd
                // trailing byte is left out because the byte length is halved.
                glyphIndices[i] = (int)((long)((run.getBytes()[i * 2 + 1] & 255 & 255) << 8) | (long)(run.getBytes()[i * 2] & 255 & 255));
                chars[i] = (char)fontFace.getCmapTable().lookup(glyphIndices[i]).getCodePoint();
            }

            text = StringHelper.fromChars(chars);
        }

        byte[] unicodeBytes;
        int byteIndex;
        // Bit 512 keeps only the even-indexed bytes of the Unicode encoding and decodes them as
        // ANSI, so each character becomes one byte.
        if ((options & 512L) == 512L)
        {
            unicodeBytes = Encoding.getUnicode().encode(text);
            byte[] ansiBytes = new byte[unicodeBytes.length / 2];

            for (byteIndex = 0; byteIndex < ansiBytes.length; ++byteIndex)
            {
                ansiBytes[byteIndex] = unicodeBytes[byteIndex << 1];
            }

            text = Encoding.getAnsi().decode(ansiBytes);
        }

        long[] dx = run.getDxBuffer();
        // Bit 128 mirrors the text with its brackets swapped, and replaces dx with the result of
        // copyArray.
        if ((options & 128L) == 128L)
        {
            text = reverseBrackets(text);

            if (dx != null && dx.length > 0)
            {
                dx = copyArray(dx);
            }
        }

        StringFormat2 format = new StringFormat2(StringFormat2.getGenericTypographic());

        // Bits 1024 and 2048 each call setMargins with the current locale id and 1 or 2; if both
        // bits are set, the second call runs last.
        if ((options & 1024L) == 1024L)
        {
            format.setMargins(BindingContext.getInstance().getLocaleId(), 1);
        }

        if ((options & 2048L) == 2048L)
        {
            format.setMargins(BindingContext.getInstance().getLocaleId(), 2);
        }

        // advanceText gets the low 16 bits of getPolyFillMode as its alignment argument and a
        // scale of 1.
        PointF2 position = this.advanceText(origin.copy(), text, font, (int)(context.getPolyFillMode() & 65535L), 1.0F, context).copy();
        byte flipY;
        // flipY is chosen only for mode 1 when device matrix element 3 is negative and element 0
        // is positive. It later shifts the position and is passed to the string drawing calls.
        if (mode == 1L && context.getDeviceMatrix().getElements()[3] < 0.0F && context.getDeviceMatrix().getElements()[0] > 0.0F)
        {
            flipY = 1;
        }
        else
        {
            flipY = 0;
        }

        // Orientation takes precedence over escapement; the value is divided by 10 and negated, so
        // 900 rotates by -90 around the origin point.
        if (logFont != null && logFont.getOrientation() != 0)
        {
            Matrix2 rotation = new Matrix2();
            rotation.rotate(-logFont.getOrientation() / 10.0F, origin.copy());
            this.applyMatrix(rotation, context);
        }
        else if (logFont != null && logFont.getEscapement() != 0)
        {
            Matrix2 rotation = new Matrix2();
            rotation.rotate(-logFont.getEscapement() / 10.0F, origin.copy());
            this.applyMatrix(rotation, context);
        }

        if (flipY != 0)
        {
            // Under flipY, the y value becomes position.y minus twice origin.y: a position y of 30
            // with an origin y of 10 gives 10.
            position.setY(position.getY() - origin.getY() - origin.getY());
        }

        byte quality;
        if (logFont != null)
        {
            quality = logFont.getQuality();
        }
        else
        {
            // With no log font, quality 4 is assumed, which selects font mode 3 below.
            quality = 4;
        }

        // Qualities 1, 2 and 5 select font mode 5, and quality 3 selects mode 1 with render mode
        // 0. Quality 0, 6 and any other value leave the font mode unchanged.
        switch (quality)
        {
            case 0:
                break;

            case 1:
                this.setFontMode(5, context);
                break;

            case 2:
                this.setFontMode(5, context);
                break;

            case 3:
                this.setFontMode(1, context);
                this.applyRenderMode(0, context);
                break;

            case 4:
                this.setFontMode(3, context);
                break;

            case 5:
                this.setFontMode(5, context);
                break;

            case 6:
            default:
                break;
        }

        // offsetX accumulates the horizontal advance from dx as an unsigned 32-bit value; after
        // the per-character loop it also moves the stored window-based point.
        long offsetX = 0L;
        if (dx != null && dx.length > 0)
        {
            // A background box is filled only when getBkColorRef is 2 and bit 2 has not already
            // filled the run rectangle.
            if (context.getBkColorRef() == 2L && (options & 2L) != 2L)
            {
                float width = 0.0F;
                float height = 0.0F;
                int index = 0;
                SizeF2 textSize = this.measureString(text, font, position.copy(), format, context).copy();
                SizeF2 lastCharSize = this.measureString(CharHelper.charToString(text.charAt(text.length() - 1)), font, position.copy(), format, context).copy();

                // Width sums the advances of every character but the last, whose measured width is
                // added instead; with bit 8192 set, the entries alternate x and y. For "abc" with
                // dx 10, 12, 11, the width is 22 plus the width of "c".
                for (int i = 0; i < text.length() - 1; ++i)
                {
                    width += (float)(dx[index++] & 4294967295L);

                    if ((options & 8192L) == 8192L)
                    {
                        height += (float)(dx[index++] & 4294967295L);
                    }
                }

                float totalWidth = width + lastCharSize.getWidth();
                float totalHeight = height + textSize.getHeight();
                this.drawGlyphRun(new BitmapSurface(context.getBackgroundColor().toArgb()), new RectangleF2(position.copy(), new SizeF2(totalWidth, totalHeight)), context);
            }

            long offsetY = 0L;
            int index = 0;
            // A dx longer than the text means its entries are per encoded byte rather than per
            // character.
            int hasByteDx = dx.length > text.length() ? 1 : 0;

            for (int i = 0; i < text.length(); ++i)
            {
                PointF2 charPosition = new PointF2(position.getX() + (float)(offsetX & 4294967295L), position.getY() + (float)(offsetY & 4294967295L));
                String character = CharHelper.charToString(text.charAt(i));

                // A high surrogate is joined with the next char into one code point. The first
                // half's dx entry is added here, and the loop skips the low surrogate.
                if (CharHelper.isHighSurrogate(text.charAt(i)))
                {
                    character = CharHelper.codePointToString(CharHelper.toCodePoint(text.charAt(i), text.charAt(i + 1)));
                    offsetX = (offsetX & 4294967295L) + (dx[index++] & 4294967295L) & 4294967295L;
                    ++i;
                }

                // A character that encodes to 2 bytes skips 1 extra entry, so index lands on the
                // advance for its last byte.
                if (hasByteDx != 0)
                {
                    // The spacing array has one entry per byte of the encoded character
                    index += run.getEncoding().countBytes(character) - 1;
                }

                // Each character is drawn at its own point, then its dx entry advances offsetX;
                // with bit 8192 set, the following entry advances offsetY. For "ab" with dx 10, 0,
                // 12, 0 and bit 8192, "b" is drawn 10 units to the right of "a".
                this.drawStringAt(character, font, textBrush, charPosition.copy(), format, quality, mode, context, flipY != 0);
                offsetX = (offsetX & 4294967295L) + (dx[index++] & 4294967295L) & 4294967295L;

                if ((options & 8192L) == 8192L)
                {
                    offsetY = (offsetY & 4294967295L) + (dx[index++] & 4294967295L) & 4294967295L;
                }
            }
        }
        else
        {
            // Without spacing data, the background box uses the measured size of the whole string.
            if (context.getBkColorRef() == 2L && (options & 2L) != 2L)
            {
                SizeF2 textSize = this.measureString(text, font, position.copy(), format, context).copy();
                this.drawGlyphRun(new BitmapSurface(context.getBackgroundColor().toArgb()), new RectangleF2(position.copy(), textSize.copy()), context);
            }

            // Bit 256 draws the string at the computed point; otherwise it is laid out inside the
            // run rectangle.
            if ((options & 256L) == 256L)
            {
                this.drawStringAt(text, font, textBrush, position.copy(), format, quality, mode, context, flipY != 0);
            }
            else
            {
                this.drawString(text, font, textBrush, RectangleF2.fromBounds(bounds.toRectangle()).copyRect(), format, quality, mode, context, flipY != 0);
            }
        }

        // The window origin's x is advanced by offsetX, which stays 0 when the whole string was
        // drawn at once.
        if ((context.getPolyFillMode() & 1L & 0xFFFFFFFFL) == 1L)
        {
            context.setColorMap(new Vector2((int)(context.getWindowOrigin().getX() + (offsetX & 4294967295L) & 4294967295L), context.getWindowOrigin().getY()));
        }

        this.applyTextState(savedState, context);
    }

    protected abstract void clipTo(Rectangle2 rectangle, int mode, DeviceContext context);

    protected abstract PointF2 advanceText(PointF2 origin, String text, EditorFont font, int alignment, float scale, DeviceContext context);

    protected abstract void drawGlyphRun(BitmapSurface brush, RectangleF2 rectangle, DeviceContext context);

    protected abstract void applyMatrix(Matrix2 matrix, DeviceContext context);

    protected abstract GraphicsState createTextState(DeviceContext context);

    protected abstract void applyTextState(GraphicsState state, DeviceContext context);

    protected abstract void setFontMode(int fontMode, DeviceContext context);

    protected abstract void applyRenderMode(int renderMode, DeviceContext context);

    protected abstract SizeF2 measureString(String text, EditorFont font, PointF2 position, StringFormat2 format, DeviceContext context);

    protected abstract void drawString(String text, EditorFont font, TransformablePaint brush, RectangleF2 layout, StringFormat2 format, byte quality, long mode, DeviceContext context, boolean flipY);

    protected abstract void drawStringAt(String text, EditorFont font, TransformablePaint brush, PointF2 position, StringFormat2 format, byte quality, long mode, DeviceContext context, boolean flipY);

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context)
    {
        // Returns false for every record and context.
        return false;
    }

    // Reverses the string and swaps opening and closing brackets
    public static String reverseBrackets(String value)
    {
        // Characters are written from the end backwards, swapping each bracket for its partner, so
        // "a(b" becomes "b)a".
        char[] chars = StringHelper.toCharArray(value);
        char[] reversed = new char[chars.length];

        for (int i = 0; i < chars.length; ++i)
        {
            char ch = chars[i];
            switch (ch)
            {
                case '(':
                    ch = 41;
                    break;
                case ')':
                    ch = 40;
                    break;
                case '[':
                    ch = 93;
                    break;
                case ']':
                    ch = 91;
                    break;
                case '{':
                    ch = 125;
                    break;
                case '}':
                    ch = 123;
                    break;
            }
            reversed[chars.length - 1 - i] = ch;
        }

        return StringHelper.fromChars(reversed);
    }

    public static long[] copyArray(long[] values)
    {
        // The result comes from deep-cloning an object-array view of values and coercing it back
        // to long[]; release is then called on a view of the result before it is returned.
        long[] copy = TypeHelper.coerce(ArrayHelper2.toObjectArray(values).deepClone(), long[].class);
        ArrayHelper2.release(ArrayHelper2.toObjectArray(copy));
        return copy;
    }

    // Maps a font character set to a code page
    private int codePageOf(byte charSet) {
        switch (charSet) {
            case -128: return 932;
            case -127: return 1200;
            case -126: return 1361;
            case -122: return 936;
            case -120: return 950;
            case -95: return 737;
            case -94: return 857;
            case -93: return 1258;
            case -79: return 862;
            case -78: return 864;
            case -70: return 775;
            case -52: return 866;
            case -34: return 874;
            case -18: return 852;
            case -1: return 1;
            case 0: return 0;
            case 1: return 1200;
            case 2: return 858;
            case 77: return 2;
            // Character sets not listed here fall back to the code page of the Unicode encoding.
            default: return Encoding.getUnicode().getCodePage();
        }
    }
}
