package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class GlyphTextUtil
{
    public static String glyphsToText(StyledText glyphs)
    {
        if (glyphs == null)
        {
            throw new ArgumentNullException("glyphs");
        }
        // Both removals run before escaping, so line breaks never turn into escapes.
        String text = StringUtils.replace(StringUtils.replace(glyphs.getText(), "\r", StringUtils.EMPTY), "\n", StringUtils.EMPTY);
        if ("symbol".equals(StringUtils.toLowerInvariant(glyphs.getFont().getName
                ())))
        {
            return toUnicodeEscapes(text);
        }
        return text;
    }


    public static boolean hasFillPaint(StyledText glyphs)
    {
        if (glyphs == null)
        {
            throw new ArgumentNullException("glyphs");
        }
        // Kind 1 or 3 with a start cap counts as filled; kind 2 alone never does.
        return EnumCodeMapper.hasBitZero(glyphs.getKind()) && glyphs.getStartCap() != null;
    }


    public static boolean hasStrokePaint(StyledText glyphs)
    {
        if (glyphs == null)
        {
            throw new ArgumentNullException("glyphs");
        }
        // A stroke also needs an end cap of positive width, so a zero-width cap yields false even
        // for kind 2 or 3.
        return EnumCodeMapper.hasBitOne(glyphs.getKind()) && glyphs.getEndCap() != null && glyphs.getEndCap().getWidth() > 0;
    }


    private static String toUnicodeEscapes(String text)
    {
        TextBuilder2 result = new TextBuilder2();
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            byte[] bytes = encodeCharToBytes(ch);
            // BitConverter2 writes the bytes as hexadecimal, the hyphens are removed, and the
            // result is appended after a literal backslash-u in byte order.
            result.append(StringUtils.concat(new String[]{"\\u", StringUtils.replace(BitConverter2.toString(bytes), "-", StringUtils.EMPTY)}));
        }
        return result.toString();
    }


    private static byte[] encodeCharToBytes(char ch)
    {
        byte[] bytes = TextEncoding.getUnicode().getBytes(Char2.toString(ch));
        // Only the first byte is checked; when it is zero it is replaced, and the other bytes stay
        // as encoded.
        if ((bytes[0] & 0xFF) == 0)
        {
            bytes[0] = (byte) 0xf0;
        }
        return bytes;
    }


    private GlyphTextUtil()
    {
    }
}
