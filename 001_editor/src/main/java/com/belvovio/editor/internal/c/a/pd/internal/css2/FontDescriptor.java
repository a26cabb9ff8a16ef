/*
 * Describes a font by seven values read from a glyph table, and picks a character the font can
 * display. fromDictionary reads the entries, builds a descriptor and returns whatever the
 * class-wide pool's intern gives back for it, judged by equals and hashCode below. mapChar asks
 * the font metrics about the character held by widths and falls back in a fixed order. mapCode
 * turns that choice into a code through the same metrics. The hash is computed once and cached in
 * a field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.text.GlyphTable;

public class FontDescriptor
{
    private static ValuePool CACHE = new ValuePool();

    /**
     * Cached hash code; 0 means not yet computed, so a descriptor whose combined hash happens to
     * be 0 recomputes it on every call.
     */
    private int hash = 0;
    public Name baseFont;
    public Name family;
    public Name style;
    public NameToken encoding;
    public CharValue widths;
    public IndexedValue fontFile;
    public IndexedValue toUnicode;

    private FontDescriptor(Name baseFont, Name family, Name style, NameToken encoding, CharValue widths, IndexedValue fontFile, IndexedValue toUnicode)
    {
        this.baseFont = baseFont;
        this.family = family;
        this.style = style;
        this.encoding = encoding;
        this.widths = widths;
        this.fontFile = fontFile;
        this.toUnicode = toUnicode;
    }

    public static FontDescriptor fromDictionary(GlyphTable table)
    {
        // Each cast requires the entry to have the expected type, or a ClassCastException is
        // thrown; a null entry passes the cast and leaves the field null, which equals and
        // hashCode both accept.
        Name baseFont = (Name)table.get(134);
        Name family = (Name)table.get(81);
        Name style = (Name)table.get(218);
        NameToken encoding = (NameToken)table.get(116);
        CharValue widths = (CharValue)table.get(117);
        IndexedValue fontFile = (IndexedValue)table.get(120);
        IndexedValue toUnicode = (IndexedValue)table.get(121);
        FontDescriptor descriptor = new FontDescriptor(baseFont, family, style, encoding, widths, fontFile, toUnicode);
        return (FontDescriptor)CACHE.intern(descriptor);
    }

    /**
     * Character code 45 is the ASCII hyphen-minus.
     */
    private static char HYPHEN = 45;
    private static char MINUS_SIGN = '\u2212';

    // Picks a character the font can show: the wanted one, else a hyphen, a minus sign or a space.
    public char mapChar(FontMetrics2 fonts)
    {
        // widths must be non-null here, because the wanted character is taken from it.
        char mappedCh = widths.getCharacter();
        int remapped = 0;
        // The checks run in a fixed order. Example: a font lacking the wanted character but having
        // code 45 gets the hyphen, and the minus sign and space are never checked.
        if (fonts.hasChar(mappedCh))
        {
            return mappedCh;
        }
        else if (fonts.hasChar(HYPHEN))
        {
            mappedCh = HYPHEN;
            remapped = 1;
        }
        else if (fonts.hasChar(MINUS_SIGN))
        {
            mappedCh = MINUS_SIGN;
            CharEncoding enc0 = fonts.getEncoding();
            CharConstants enc1x = TypeHelper.cast(enc0, CharConstants.class);
            if (enc1x != null && !StringUtil.equals("SymbolEncoding", enc1x.getName()))
            {
                remapped = 1;
            }
        }
        else
        {
            // Space is the last resort and is returned even when the font itself cannot show it.
            mappedCh = ' ';
            CharEncoding enc0 = fonts.getEncoding();
            if (enc0 instanceof CharConstants && !StringUtil.equals("ZapfDingbatsEncoding", ((CharConstants)enc0).getName()))
            {
                remapped = 1;
            }
        }

        return mappedCh;
    }

    /**
     * Runs the same fallback as mapChar, then asks the metrics for the code of the chosen
     * character.
     */
    public int mapCode(FontMetrics2 fonts)
    {
        return fonts.codeOf(this.mapChar(fonts));
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
            return true;

        FontDescriptor descriptor = TypeHelper.cast(o, FontDescriptor.class);
        if (descriptor != null)
        {
            // Fields are compared by reference, not with equals, so distinct but equal Name or
            // value objects make two descriptors unequal.
            return descriptor.baseFont == this.baseFont
                    && descriptor.family == this.family
                    && descriptor.style == this.style
                    && descriptor.encoding == this.encoding
                    && descriptor.widths == this.widths
                    && descriptor.fontFile == this.fontFile
                    && descriptor.toUnicode == this.toUnicode;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        if (hash == 0)
        {
            // Combines the seven field hashes as 37 * running + field, starting from 17, with null
            // adding 0. Example: a null baseFont gives 37 * 17 + 0 = 629 after the first step. The
            // order is fixed, so swapping family and style changes the result. Overflow simply
            // wraps in int arithmetic.
            int code = 17;
            code = 37 * code + (baseFont == null ? 0 : baseFont.hashCode());
            code = 37 * code + (style == null ? 0 : style.hashCode());
            code = 37 * code + (family == null ? 0 : family.hashCode());
            code = 37 * code + (encoding == null ? 0 : encoding.hashCode());
            code = 37 * code + (widths == null ? 0 : widths.hashCode());
            code = 37 * code + (fontFile == null ? 0 : fontFile.hashCode());
            code = 37 * code + (toUnicode == null ? 0 : toUnicode.hashCode());
            hash = code;
        }

        return this.hash;
    }
}
