/*
 * Turns a glyph name into a character code by recognising numeric naming forms: uXXXX and uniXXXX
 * hexadecimal, a letter followed by two hexadecimal digits, bare hexadecimal or decimal numbers,
 * and decimals behind one- or two-character prefixes. When built with an encoding, the choice for
 * ambiguous names is fixed once by scanning that encoding's names. Names matching no form, or
 * whose digits fail to parse, yield character zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.charmap;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.EncodingBase;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

import java.util.logging.Level;

public class GlyphNameParser implements CharMapper
{
    private static final java.util.logging.Logger LOGGER = DebugUtil.createLogger(GlyphNameParser.class.getName());
	
	/**
	 * Null means no scheme was detected, so parseChar guesses for each name on its own.
	 */
	private Boolean preferNames = null;

	public GlyphNameParser()
	{
	}

	public GlyphNameParser(EncodingBase encoding)
	{
		this.preferNames = detectNamingScheme(encoding);
	}

	@Override
	public char parseChar(String name)
    {
        int charCode = 0;

        try
        {
            // For example, u0041 gives 0x41, which is 65, and uni0041 below gives the same.
            if (name.length() == 5 && name.charAt(0) == 'u')
            {
                charCode = Convert2.toInt32(StringUtil.substring(name, 1), 16);
            }
            else if (name.length() == 7 && (StringUtil.startsWith(name, "uni")))
            {
                charCode = Convert2.toInt32(StringUtil.substring((name), 3), 16);
            }
            else
            {
                // Without a detected scheme, G41 counts as hexadecimal but C41 does not, so C41
                // later reaches the prefixed decimal branch and gives 41 rather than 65.
                boolean perfer = (this.preferNames != null) ? this.preferNames : (name.length() == 3 && NumberFormatter.isLetter(StringUtil.substring(name, 0, 1)) && 
                    NumberFormatter.isHexNumber(StringUtil.substring(name, 1, 2)) && StringUtil.toUpper(name).charAt(0) != 'C');
                //  Two-character hexadecimal names always use hexadecimal notation
                perfer = perfer || (name.length() == 2 && NumberFormatter.isHexNumber(name));
                if (perfer && (name.length() == 3 && NumberFormatter.isLetter(StringUtil.substring(name, 0, 1)) && 
                    NumberFormatter.isHexNumber(StringUtil.substring(name, 1, 2))))
                {
                    charCode = Convert2.toInt32(StringUtil.substring(name, 1, 2), 16);
                }
                else if (perfer && (name.length() == 2 && NumberFormatter.isHexNumber(StringUtil.substring(name, 0, 1)) && 
                    NumberFormatter.isHexNumber(StringUtil.substring(name, 1, 1))))
                {
                    // Two-digit names such as 41 always land here as hexadecimal 65, because they
                    // force the preference above.
                    charCode = Convert2.toInt32(name, 16);

                }
                else if (!perfer && (name.length() >= 2 && name.length() <= 4 && NumberFormatter.isNumber(StringUtil.substring(name, 0, 1)) && 
                    NumberFormatter.isNumber(StringUtil.substring(name, 1, 1))))
                {
                    // Only the first two characters are checked, so a name like 12x throws here
                    // and is logged, leaving zero, while 123 gives 123.
                    charCode = Integer.parseInt(name);
                }
                else if (name.length() >= 3 && name.length() <= 5 && name.charAt(0) != 'g' && 
                    NumberFormatter.isNumber(StringUtil.substring(name, 1, name.length() - 1)))
                {
                    // Reads everything after one prefix character as decimal, so x123 gives 123.
                    // Names starting with g skip this and are tried with a two-character prefix
                    // below.
                    charCode = Integer.parseInt(StringUtil.substring(name, 1, name.length() - 1));
                }
                else if (name.length() >= 4 && name.length() <= 6 && NumberFormatter.isNumber(StringUtil.substring(name, 2, 2)))
                {
                    // For example, gl65 gives 65, because its first two characters are dropped and
                    // the rest is read as decimal.
                    charCode = Integer.parseInt(StringUtil.substring(name, 2));
                }
            }
        }
        catch (FormatException2 ex)
        {
			LOGGER.log(Level.INFO, "Exception occur", ex);
        }
        catch (java.lang.NumberFormatException ex)
        {
			LOGGER.log(Level.INFO, "Exception occur", ex);
        }
		
        return (char)charCode;
    }

    private boolean detectNamingScheme(EncodingBase encoding)
    {
        String[] list = encoding.getFontEncoding().getNames();

        boolean hexScheme = false;
        boolean decScheme = false;
        boolean nameScheme = false;

        for (String name : list)
        {
            if (name.length() >= 3 && name.length() <= 5 && NumberFormatter.isLetter(StringUtil.substring(name, 0, 1)))
            {
                // A letter plus two hexadecimal digits that are not both decimal, such as GFF, can
                // only be hexadecimal.
                if (name.length() == 3 && NumberFormatter.isHexNumber(StringUtil.substring(name, 1, 2)) && 
                    !NumberFormatter.isNumber(StringUtil.substring(name, 1, 2)))
                {
                    hexScheme = true;
                }

                if (name.length() > 3 && NumberFormatter.isNumber(StringUtil.substring(name, 1, name.length() - 1)))
                {
                    decScheme = true;
                }

                // When the digits are decimal, the name counts as hexadecimal if the encoding
                // stores it at that hex position, as with G41 at code 65. The flag check stops
                // further lookups once one is found.
                if (name.length() == 3 && NumberFormatter.isNumber(StringUtil.substring(name, 1, 2)) && !nameScheme)
                {
                    int id = Convert2.toInt32(StringUtil.substring(name, 1, 2), 16);
                    if (StringUtil.areEqual((name), encoding.getFontEncoding().getName(id)))
                    {
                        nameScheme = true;
                    }
                }
            }
        }

        // A decimal-style name anywhere outweighs any hexadecimal evidence.
        if (decScheme)
        {
            return false;
        }

        if (hexScheme || nameScheme)
        {
            return true;
        }

        return false;
    }
}
