package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.core.api.engine.internal.rendering.Colors;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Comparator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Converts between strings and Color2 values. A string may be a color name, '#' or 0x hex, or
 * integers joined by the culture's list separator.
 */
public class ColorConverter2
{
    // Methods

    public boolean canConvertFromString(RuntimeType sourceType)
    {
        // Only String sources are accepted.
        return sourceType.isSameType(TypeHelper.toRuntimeType(String.class));
    }

    public boolean acceptsColorType(RuntimeType destinationType)
    {
        return destinationType.isSameType(TypeHelper.toRuntimeType(Color2.class));
    }

    /**
     * A null culture falls back to the current culture. Its list separator decides whether hex
     * parsing is tried at all.
     */
    static Color2 parseColor(String s, CultureInfo2 culture)
    {
        if (culture == null)
        {
            culture = CultureInfo2.getCurrent();
        }
        s = StringUtil.trim(s);
        if (s.length() == 0)
        {
            return Color2.getEmpty().copy();
        }
        // A leading letter means a case-insensitive KnownColor name. A failed parse is rethrown
        // with the input text in the message.
        if (Character.isLetter(s.charAt(0)))
        {
            int idx;
            try
            {
                idx = (int)Enum.parse(Colors.class, s, true);
            }
            catch (RuntimeException e)
            {
                String msg = StringUtil.format("Invalid color name '{0}'.", new Object[]{s});
                throw new RuntimeException(msg, new FormatException2(msg, e));
            }
            return KnownColorTable.fromKnownValue(idx);
        }
        String listSep = culture.getTextInfo().getCharString();
        Color2 c = Color2.getEmpty().copy();
        boolean isHexColor = false;
        // Hex is attempted only when no list separator appears.
        if (s.indexOf(listSep) == -1)
        {
            isHexColor = s.charAt(0) == '#';
            int start = isHexColor ? 1 : 0;
            // trim 0x or 0X
            boolean trim0x = false;
            if ((s.length() > start + 1) && (s.charAt(start) == '0'))
            {
                trim0x = (s.charAt(start + 1) == 'x') || (s.charAt(start + 1) == 'X');
                if (trim0x)
                {
                    start += 2;
                }
            }
            if (isHexColor || trim0x)
            {
                s = s.substring(start);
                // Short 0x values are left-padded to five digits. "0x1" becomes "00001" and takes
                // the default parse, so no alpha is forced.
                if (!isHexColor && trim0x && (s.length() < 5))
                {
                    s = StringUtil.padLeft(s, 5, '0');
                }
                int argb = 0;
                try
                {
                    switch (s.length())
                    {
                        case 1:
                        case 2:
                            argb = Int32Helper.parse(s, 0x203 /*NumberStyles.AllowLeadingWhite | NumberStyles.AllowTrailingWhite | NumberStyles.AllowHexSpecifier*/);
                            break;
                        // Three digits are shorthand: "abc" expands to AABBCC with alpha 255.
                        case 3:
                            String r = CharHelper.charToString(s.charAt(0));
                            String g = CharHelper.charToString(s.charAt(1));
                            String b = CharHelper.charToString(s.charAt(2));
                            argb = (Int32Helper.parse(r + r, 0x203 /*NumberStyles.AllowLeadingWhite | NumberStyles.AllowTrailingWhite | NumberStyles.AllowHexSpecifier*/) << 16) + (Int32Helper.parse(g + g, 0x203 /*NumberStyles.AllowLeadingWhite | NumberStyles.AllowTrailingWhite | NumberStyles.AllowHexSpecifier*/) << 8) + (Int32Helper.parse(b + b, 0x203 /*NumberStyles.AllowLeadingWhite | NumberStyles.AllowTrailingWhite | NumberStyles.AllowHexSpecifier*/));
                            argb |= 255 << 24;
                            break;
                        default:
                            argb = Int32Helper.parse(s, 0x203 /*NumberStyles.AllowLeadingWhite | NumberStyles.AllowTrailingWhite | NumberStyles.AllowHexSpecifier*/);
                            break;
                    }
                }
                catch (RuntimeException e)
                {
                    String msg = StringUtil.format("Invalid Int32 value '{0}'.", new Object[]{s});
                    throw new RuntimeException(msg, e);
                }
                // Six digits without an alpha byte get alpha 255, so "#FF0000" is opaque red
                // (0xFFFF0000). Eight digits keep their own alpha. One or two digits, and "#0x"
                // followed by six digits, are masked to 24 bits and end with alpha 0.
                if ((s.length() >= 3) && ((s.length() != 6) || !isHexColor || !trim0x))
                {
                    if ((s.length() == 6) && (argb >> 24 == 0))
                    {
                        argb |= 255 << 24;
                    }
                }
                else
                {
                    argb &= 16777215;
                }
                Color2.fromArgb(argb).copyTo(c);
            }
        }
        // Reached when there is no hex prefix or a separator is present. One value is a raw ARGB
        // int, three are R,G,B and four are A,R,G,B. Any other count throws.
        if (c.isEmpty())
        {
            String[] tmp = StringUtil.split(s, listSep.toCharArray());
            int[] vals = new int[tmp.length];
            for (int i = 0; i < vals.length; i++)
            {
                vals[i] = Int32Helper.parse(tmp[i], culture);
            }
            switch (tmp.length)
            {
                case 1:
                    Color2.fromArgb(vals[0]).copyTo(c);
                    break;
                case 3:
                    Color2.fromRgb(vals[0], vals[1], vals[2]).copyTo(c);
                    break;
                case 4:
                    Color2.fromArgb(vals[0], vals[1], vals[2], vals[3]).copyTo(c);
                    break;
                default:
                    throw new ArgumentException2(s + " is not a valid color value.");
            }
        }
        // Results not written with '#' are replaced by a matching known color when one exists. '#'
        // input always keeps its literal value.
        if (!c.isEmpty() && (!isHexColor))
        {
            Color2 named = KnownColorTable.resolveKnown(c.copy()).copy();
            if (!named.isEmpty())
            {
                return named;
            }
        }
        return c;
    }

    public Object convertFrom(CultureInfo2 culture, Object obj)
    {
        // Non-string input is passed on as null.
        String text = (obj instanceof String) ? (String)obj : null;
        return ColorConverter2.parseColor(text, culture);
    }

    /**
     * Only Color2 to String is supported; everything else throws NotSupportedException3.
     */
    public Object convertTo(CultureInfo2 culture, Object value, RuntimeType destinationType)
    {
        if (value instanceof Color2)
        {
            Color2 c = ((Color2)value).copy();
            if (destinationType.isSameType(TypeHelper.toRuntimeType(String.class)))
            {
                if (Color2.op_Equality(c, Color2.getEmpty()))
                {
                    return "";
                }

                if (c.isSystemColor() || c.isNamedColor())
                {
                    return c.getName();
                }

                // Unnamed colors are written as numbers using the culture's separator plus a
                // space. Alpha is omitted when it is 255, so opaque red gives "255, 0, 0".
                String listSep = culture.getTextInfo().getCharString();
                StringBuilder sb = new StringBuilder();
                if ((c.getAlpha() & 255) != 255)
                {
                    sb.append(c.getAlpha() & 255);
                    sb.append(listSep);
                    sb.append(" ");
                }
                sb.append(c.getR() & 255);
                sb.append(listSep);
                sb.append(" ");

                sb.append(c.getG() & 255);
                sb.append(listSep);
                sb.append(" ");

                sb.append(c.getB() & 255);
                return sb.toString();
            }
        }
        throw new NotSupportedException3();
    }

    /**
     * Orders colors by their names.
     */
    static final class ColorNameComparer implements Comparator
    {
        @Override
        public int compare(Object x, Object y)
        {
            return StringUtil.compare(((Color2)x).getName(), ((Color2)y).getName());
        }
    }


}
