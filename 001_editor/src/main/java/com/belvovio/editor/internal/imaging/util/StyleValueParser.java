/*
 * Moves a cursor across a slice of a string, from start to an exclusive end, to read style values:
 * colors, names, quoted or bare strings, plain numbers, lengths converted to points, percentages
 * and integers. Each reader first skips characters at or below the space character, then consumes
 * what it recognises and leaves the cursor after it, so one instance serves a chain of calls.
 * Color parsing decodes either a '#' hex form or a name found in the shared KEYWORDS table, then
 * reads an optional modifier, also looked up in that table, and applies it to the color. The
 * length readers call parseNumberOrDefault and then parseName for the unit.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IColorFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Helper class for parsing various aspects of style values.
 */
public final class StyleValueParser {
    /**
     * Text to parse.
     */
    private final String text;

    /**
     * Start position.
     */
    private final int start;

    /**
     * End position.
     */
    private final int end;

    /**
     * Current position.
     */
    private int position;

    /**
     * Gets the position of a parser as an index relative to the start of the string.
     *
     * @return The position relative to the start.
     */
    public final int getPosition() {
        // Subtracts the slice start, so with start 5 and the cursor at absolute index 8 this
        // returns 3.
        return position - start;
    }

    public final void setPosition(int value) {
        // The value is not range-checked; a value at or beyond the slice length makes every reader
        // see end of input, and remaining() goes to zero or below.
        position = start + value;
    }

    /**
     * Initializes the parser around a string from start to end.
     *
     * @param text Text to parse.
     */
    public StyleValueParser(String text) {
        // A null text gives length 0, so end equals start and every character loop finds no input.
        this(text, 0, (text != null ? text.length() : 0));
    }

    /**
     * Initializes the parser around a string from start to start + length.
     *
     * @param text   Text to parse.
     * @param start  Position to set internal cursor to.
     * @param length The parsing length.
     */
    public StyleValueParser(String text, int start, int length) {
        this.text = text;
        this.start = start;
        this.end = start + length;
        // End is exclusive, so start 2 with length 3 covers indices 2, 3 and 4.
        this.position = start;
    }

    /**
     * Parses a color specified either by RGB value or by name.
     *
     * @param color Color to write the result to.
     */
    public final void parseColor(IColorFormat color) {
        // With no fallback colors, the fill, fillback, line, lineback, lineorfill and fillthenline
        // names all resolve to preset color 7.
        parseColorWithFallbacks(color, null, null, null, null);
    }

    /**
     * Parses a color specified either by RGB value or by name.
     *
     * @param color     Color to write the result to.
     * @param fill      The fill color.
     * @param fillBack  The fill backcolor.
     * @param line      The line color.
     * @param lineBack  The line backcolor.
     */
    public final void parseColorWithFallbacks(IColorFormat color, IColorFormat fill, IColorFormat fillBack, IColorFormat line,
                                              IColorFormat lineBack) {
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        // If only whitespace remains, the color is left exactly as it was.
        if (this.position >= this.end) {
            return;
        }

        // After the '#', the code counts the run of hex digits, and that count rather than the
        // value picks the decoding.
        if (this.text.charAt(this.position) == '#') {
            color.setColorType(0);
            ++this.position;
            int position = this.position;
            while (this.position < this.end && (this.text.charAt(this.position) >= '0' && this.text.charAt(this.position) <= '9'
                    || this.text.charAt(this.position) >= 'a' && this.text.charAt(this.position) <= 'f'
                    || this.text.charAt(this.position) >= 'A' && this.text.charAt(this.position) <= 'F')) {
                ++this.position;
            }

            // One to three digits form a shorthand with each nibble doubled: "#f80" gives 0xf80,
            // so R = 15*16+15 = 0xff, G = 0x88 and B = 0x00. Shorter runs fill from the blue end,
            // so "#a" gives R 0, G 0, B 0xaa.
            if (this.position - position <= 3) {
                int value = HexParser.toInt32(StringHelper.substring(this.text, position, this.position - position),
                        16);
                int r = (value & 0xf00) >> 8;
                color.setR((byte)(r * 0x10 + r));
                int g = (value & 0xf0) >> 4;
                color.setG((byte)(g * 0x10 + g));
                int b = (value & 0xf);
                color.setB((byte)(b * 0x10 + b));
            } else if (this.position - position <= 6) {
                // Four to six digits are read as RRGGBB and ORed with 0xff000000 so the alpha byte
                // is opaque; "#336699" becomes 0xff336699.
                color.setColor(Color2.toColor(
                        Color2.fromArgb((int)(0xff000000 | HexParser.toUInt64(
                                StringHelper.substring(this.text, position, (int)(this.position - position)), 16)))));
            } else {
                // Seven or more hex digits are not decoded, and all three channels are set to
                // zero.
                color.setR((byte)0);
                color.setG((byte)0);
                color.setB((byte)0);
            }
        } else {
            // The name is normalized before lookup. A parenthesised argument list may follow it,
            // and parseArguments returns null when there is none.
            String colorName = StringHelper.normalize(this.parseName());
            String[] args = this.parseArguments();
            // KEYWORDS.indexOf gives the name's position in the keyword table, and each case label
            // is such a position, so inserting or reordering keywords changes what every case
            // matches; "black" (position 7) has no case and takes the default.
            switch (KEYWORDS.indexOf(colorName)) {
                case 0: // "rgb"
                    color.setColorType(0);
                    // Missing arguments become 0, and each present one is converted with
                    // XmlConvert.toByte: "rgb(10, 20)" sets R 10, G 20 and B 0.
                    color.setR((byte)((args.length >= 1) ? XmlConvert.toByte(args[0]) : 0));
                    color.setG((byte)((args.length >= 2) ? XmlConvert.toByte(args[1]) : 0));
                    color.setB((byte)((args.length >= 3) ? XmlConvert.toByte(args[2]) : 0));
                    break;
                case 1: // "fill"
                    // A fallback color is used only when it is non-null and its type is not -1;
                    // otherwise preset 7 is used, the same as for black and unknown names.
                    if (fill != null && fill.getColorType() != -1) {
                        color.copyFrom(fill);
                    } else {
                        color.setPresetColor(7);
                    }

                    break;
                case 2: // "fillback"
                    if (fillBack != null && fillBack.getColorType() != -1) {
                        color.copyFrom(fillBack);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case 3: // "line"
                    if (line != null && line.getColorType() != -1) {
                        color.copyFrom(line);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case 4: // "lineback"
                    if (lineBack != null && lineBack.getColorType() != -1) {
                        color.copyFrom(lineBack);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case 5: // "lineorfill"
                    // Tries line first, then fill, then preset 7; the fillthenline case below
                    // tries the same two in the opposite order.
                    if (line != null && line.getColorType() != -1) {
                        color.copyFrom(line);
                    } else if (fill != null && fill.getColorType() != -1) {
                        color.copyFrom(fill);
                    } else {
                        color.setPresetColor(7);
                    }

                    break;
                case 6: // "fillthenline"
                    if (fill != null && fill.getColorType() != -1) {
                        color.copyFrom(fill);
                    } else if (line != null && line.getColorType() != -1) {
                        color.copyFrom(line);
                    } else {
                        color.setPresetColor(7);
                    }

                    break;
                case 8: // "silver"
                    color.setPresetColor(0x7a);
                    break;
                case 9: // "gray"
                    color.setPresetColor(50);
                    break;
                case 10: // "white"
                    color.setPresetColor(0x88);
                    break;
                case 11: // "maroon"
                    color.setPresetColor(80);
                    break;
                case 12: // "red"
                    color.setPresetColor(0x71);
                    break;
                case 13: // "purple"
                    color.setPresetColor(0x70);
                    break;
                case 14: // "fuchsia"
                    color.setPresetColor(45);
                    break;
                case 15: // "green"
                    color.setPresetColor(0x33);
                    break;
                case 0x10: // "lime"
                    color.setPresetColor(0x4c);
                    break;
                case 0x11: // "olive"
                    color.setPresetColor(0x61);
                    break;
                case 0x12: // "yellow"
                    color.setPresetColor(0x8a);
                    break;
                case 0x13: // "navy"
                    color.setPresetColor(0x5f);
                    break;
                case 20: // "blue"
                    color.setPresetColor(9);
                    break;
                case 0x15: // "teal"
                    color.setPresetColor(130);
                    break;
                case 0x16: // "aqua"
                    color.setPresetColor(2);
                    break;
                default: // "black" and unknown names get preset color 7
                    color.setPresetColor(7);
                    break;
            }

            // Only named colors read a modifier; the '#' branch returns without looking for one.
            this.parseModifier(color);
        }
    }


    /**
     * Unquoted name. Whitespace is skipped. Cursor position is advanced to end of name.
     *
     * @return The parsed name.
     */
    public final String parseName() {
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        int position = this.position;
        // A name is a run of ASCII letters, digits and underscores. If the first non-space
        // character is anything else, the cursor stays on it and an empty string is returned.
        while (this.position < this.end
                && ((this.text.charAt(this.position) >= 'A') && (this.text.charAt(this.position) <= 'Z')
                || (this.text.charAt(this.position) >= 'a') && (this.text.charAt(this.position) <= 'z')
                || (this.text.charAt(this.position) >= '0') && (this.text.charAt(this.position) <= '9')
                || this.text.charAt(this.position) == '_')) {
            ++this.position;
        }

        return StringHelper.substring(this.text, position, this.position - position);
    }

    /**
     * Unquoted string or quoted string. Quoted strings allow backslash escapes (\' inside single quotes,
     * \" inside double quotes).
     * Whitespace is skipped. Cursor position is advanced to end of string.
     *
     * @return The parsed string.
     */
    public final String parseString() {
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        if (this.position < this.end) {
            // For a quoted string, the text between the quotes is returned with any backslashes
            // kept, and the loop stops with the cursor on the closing quote rather than after it.
            if ((this.text.charAt(this.position) == '\'') || (this.text.charAt(this.position) == '\"')) {
                char quote = this.text.charAt(this.position);
                ++this.position;
                int position = this.position;
                boolean escape = false;
                while (this.position < this.end && (this.text.charAt(this.position) != quote || escape)) {
                    // escape is true only right after an unescaped backslash, so a doubled
                    // backslash cancels itself and a quote that follows it still ends the string.
                    escape = !escape && (this.text.charAt(this.position) == '\\');
                    ++this.position;
                }

                return StringHelper.substring(this.text, position, this.position - position);
            } else {
                int position = this.position;
                // Unlike parseName, bare strings also accept '-', so "dash-dot" is read as one
                // string.
                while (this.position < this.end
                        && ((this.text.charAt(this.position) >= 'A') && (this.text.charAt(this.position) <= 'Z')
                        || (this.text.charAt(this.position) >= 'a') && (this.text.charAt(this.position) <= 'z')
                        || (this.text.charAt(this.position) >= '0') && (this.text.charAt(this.position) <= '9')
                        || this.text.charAt(this.position) == '_' || this.text.charAt(this.position) == '-')) {
                    ++this.position;
                }

                return StringHelper.substring(this.text, position, this.position - position);
            }
        }

        // Reached only when nothing but whitespace remains.
        return "";
    }

    /**
     * Simple positive floating point value, additionally supporting percentages. Whitespace is skipped.
     */
    public final float parseFloat() {
        while (this.position < this.end && this.text.charAt(this.position) <= ' ') {
            ++this.position;
        }

        // Digits before any 'f', '.' or '%' accumulate into an int; a leading sign is not
        // accepted.
        int startPosition = this.position;
        int intpart = 0;
        double value = 0;
        while (this.position < this.end && this.text.charAt(this.position) >= '0'
                && this.text.charAt(this.position) <= '9') {
            intpart = (intpart * 10) + this.text.charAt(this.position++) - '0';
        }

        if (this.position < this.end) {
            // Digits followed by 'f' are a 16.16 fixed-point value: "65536f" gives 1.0 and
            // "32768f" gives 0.5.
            if (startPosition < this.position
                    && (this.text.charAt(this.position) == 'f' || this.text.charAt(this.position) == 'F')) {
                ++this.position;
                return intpart / 65536.0f;
            }

            if (this.text.charAt(this.position) == '.') {
                ++this.position;
                // The first fraction digit is weighted by float 0.1 widened to double, and each
                // later digit by a tenth of the weight before it, so "2.75" gives 2 + 0.7 + 0.05.
                double log = 0.10000000149011612D;
                while (this.position < this.end && this.text.charAt(this.position) >= '0'
                        && this.text.charAt(this.position) <= '9') {
                    value += (this.text.charAt(this.position++) - '0') * log;
                    log /= 10;
                }
            }
        }

        // A '%' after consumed text divides the whole value by 100: "50%" gives 0.5 and "12.5%"
        // gives 0.125.
        if (startPosition < this.position && this.position < this.end && this.text.charAt(this.position) == '%') {
            ++this.position;
            return (float)((value + intpart) / 100.0D);
        }
        // NaN is returned only when nothing was consumed; ".5" reads as 0.5, and a lone "." gives
        // 0 because the dot already moved the cursor.
        if (this.position == startPosition) {
            return Float.NaN;
        }
        return (float)(value + intpart);
    }

    /**
     * Parses modifiers at current position and applies those.
     *
     * @param color Color to apply modified to.
     */
    private void parseModifier(IColorFormat color) {
        // Reads and discards an optional bracketed integer list such as "[1,2]" that may come
        // before the modifier name.
        this.parseIntArguments();
        if (this.position < this.end) {
            String modifierName = StringHelper.normalize(this.parseName());
            String[] args = this.parseArguments();
            if (modifierName.length() > 0) {
                // Only the first argument is passed on: "red darken(128)" calls applyModifier with
                // "darken" and "128". An empty name applies nothing.
                this.applyModifier(color, modifierName, (args != null && args.length > 0) ? args[0] : null);
            }
        }
    }

    /**
     * Parses arguments following the name of the object being parsed. Arguments are enclosed in
     * parentheses separated by commas.
     *
     * @return The arguments, or {@code null} if no opening parenthesis follows.
     */
    private String[] parseArguments() {
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        // Each pass steps over the '(' or the previous ',', skips leading whitespace and scans to
        // the next ',' or ')'. The loop ends with the cursor on the ')', which is not consumed, or
        // at end of input if the list is never closed.
        if (this.position < this.end && this.text.charAt(this.position) == '(') {
            List<String> args = new List<String>();
            while (this.position < this.end && this.text.charAt(this.position) != ')') {
                ++this.position;
                while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
                    ++this.position;
                }

                int start = this.position;
                while (this.position < this.end && this.text.charAt(this.position) != ','
                        && this.text.charAt(this.position) != ')') {
                    ++this.position;
                }

                // length is pulled back from the separator so that a substring of length - start +
                // 1 ends on the last character. In "(10, 20)" the first pass stops at the comma at
                // index 3, drops back to 2 and yields "10".
                int length = this.position;
                while (start < length && ((this.text.charAt(length - 1) < '0')
                        || this.text.charAt(length) == ',' || this.text.charAt(length) == ')')) {
                    --length;
                }

                args.addItem(StringHelper.substring(this.text, start, length - start + 1));
            }

            return args.toArray(new String[0]);
        } else {
            return null;
        }
    }

    /**
     * Parses arguments enclosed in square brackets separated by commas.
     *
     * @return The arguments.
     */
    private int[] parseIntArguments() {
        while (this.position < this.end && this.text.charAt(this.position) <= ' ') {
            ++this.position;
        }

        // Each entry is a run of decimal digits after optional whitespace; "[3,14]" yields {3,
        // 14}, and the cursor stops on ']' without consuming it.
        if (this.position < this.end && this.text.charAt(this.position) == '[') {
            List<Integer> args = new List<Integer>();
            while (this.position < this.end && this.text.charAt(this.position) != ']') {
                ++this.position;
                while (this.position < this.end && this.text.charAt(this.position) <= ' ') {
                    ++this.position;
                }

                int start = this.position;
                while (this.position < this.end && this.text.charAt(this.position) != ','
                        && this.text.charAt(this.position) >= '0' && this.text.charAt(this.position) <= '9'
                        && this.text.charAt(this.position) != ']') {
                    ++this.position;
                }

                int length = this.position;
                args.addItem(Int32.parseInt(StringHelper.substring(this.text, start, length - start)));
            }

            return MiscUtils.toIntArray(args);
        } else {
            return null;
        }
    }

    /**
     * Applies a color modifier by name.
     *
     * @param color    Color to apply the modifier to.
     * @param modifier The name of the modifier.
     * @param arg      The first argument to the modifier.
     */
    private void applyModifier(IColorFormat color, String modifier, String arg) {
        Color2 temp = new Color2();
        int threshold;
        float f;
        // Modifier names share the KEYWORDS table with colors, so "gray" works as a modifier as
        // well as a color name. A name that matches no case leaves the color unchanged.
        switch (StyleValueParser.KEYWORDS.indexOf(modifier)) {
            case 9: // "gray"
                color.getColorTransform().add(4);
                break;
            case 0x17: // "darken"
                // An optional argument is an integer from 0 to 255, scaled to the 0–1 range and
                // clamped: "64" gives about 0.251 and "300" gives 1. With no argument the factor
                // is 0.6.
                f = 0.6F;
                if (arg != null) {
                    f = MiscUtils.clampFloat((XmlConvert.toInt32(arg) / 255.0F), 0.0f, 1.0f);
                }
                color.getColorTransform().add(1, f);
                break;
            case 0x18: // "lighten"
                f = 0.6F;
                if (arg != null) {
                    f = MiscUtils.clampFloat((XmlConvert.toInt32(arg) / 255.0F), 0.0f, 1.0f);
                }
                color.getColorTransform().add(1, f);
                break;
            case 25: // "add"
                f = 0.6F;
                if (arg != null) {
                    f = MiscUtils.clampFloat((XmlConvert.toInt32(arg) / 255.0f), 0.0f, 1.0f);
                }
                color.getColorTransform().add(18, f);
                color.getColorTransform().add(21, f);
                color.getColorTransform().add(24, f);
                break;
            case 26: // "subtract"
                f = 0.6F;
                if (arg != null) {
                    f = MiscUtils.clampFloat((XmlConvert.toInt32(arg) / 255.0f), 0.0f, 1.0f);
                }
                color.getColorTransform().add(18, f);
                color.getColorTransform().add(21, f);
                color.getColorTransform().add(24, f);
                break;
            case 27: // "reversesubtract"
                // Each channel becomes threshold minus the channel, read as 0–255 through & 0xff;
                // with the default 255, R 200 becomes 55.
                threshold = 0xff;
                if (arg != null) {
                    threshold = MiscUtils.clampInt(XmlConvert.toInt32(arg), 0, 0xff);
                }
                // The current color is copied into temp so all three channels are read before the
                // color is replaced.
                Color2.fromColor(color.getColor()).copyTo(temp);
                color.setColor(Color2
                        .toColor(Color2.fromRgb(threshold - (temp.getR() & 0xff),
                                threshold - (temp.getG() & 0xff), threshold - (temp.getB() & 0xff))
                                .copy()));
                break;
            case 0x1c: // "blackwhite"
                // Channels below the threshold become 0 and the rest become 255; with the default
                // 128, R 127 becomes 0 and R 128 becomes 255.
                threshold = 128;
                if (arg != null) {
                    threshold = MiscUtils.clampInt(XmlConvert.toInt32(arg), 0, 0xff);
                }
                Color2.fromColor(color.getColor()).copyTo(temp);
                color.setColor(
                        Color2.toColor(Color2.fromRgb((((temp.getR() & 0xff) < threshold) ? 0 : 0xff),
                                (((temp.getG() & 0xff) < threshold) ? 0 : 0xff),
                                (((temp.getB() & 0xff) < threshold) ? 0 : 0xff)).copy()));
                break;
            case 0x1d: // "invert"
                color.getColorTransform().add(3);
                break;
            case 0x1e: // "invert128"
                // Shifts each channel by 128 modulo 256: 100 becomes 228 and 200 becomes 72.
                Color2.fromColor(color.getColor()).copyTo(temp);
                color.setColor(Color2
                        .toColor(Color2.fromRgb((((temp.getR() & 0xff) < 128) ? ((temp.getR() & 0xff) + 128)
                                        : ((temp.getR() & 0xff) - 128)),
                                (((temp.getG() & 0xff) < 128) ? ((temp.getG() & 0xff) + 128)
                                        : ((temp.getG() & 0xff) - 128)),
                                (((temp.getB() & 0xff) < 128) ? ((temp.getB() & 0xff) + 128)
                                        : ((temp.getB() & 0xff) - 128)))
                                .copy()));
                break;
        }
    }

    /**
     * Peeks the current character. If we are at end of string, the method returns
     * char.MaxValue. The cursor position is never advanced by this method.
     *
     * @return The current character or char.MaxValue if this is the end of string.
     */
    public final char peekChar() {
        // 0xffff marks end of input, so callers can test the returned character instead of calling
        // remaining().
        return (this.position < this.end) ? this.text.charAt(this.position) : 0xffff;
    }

    /**
     * Number of characters remaining until end of string.
     *
     * @return Number of character.
     */
    public final int remaining() {
        // Counts only to the slice end, not to the end of the whole string.
        return this.end - this.position;
    }

    /**
     * Reads the current character. If we are at end of string, the method returns
     * char.MaxValue. The cursor position is advanced by this method.
     *
     * @return The current character or char.MaxValue if this is the end of string.
     */
    public final char readChar() {
        // Returns the current character and then advances; at end of input it returns 0xffff and
        // leaves the cursor where it is.
        return (this.position < this.end) ? this.text.charAt(this.position++) : 0xffff;
    }

    /**
     * Skips whitespace, advancing cursor position.
     */
    public final void skipWhitespace() {
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }
    }

    /**
     * Gets the current character. If we are at end of string, the method returns
     * char.MaxValue.
     *
     * @return The current character or char.MaxValue if this is the end of string.
     */
    public final char currentChar() {
        return (this.position < this.end) ? this.text.charAt(this.position) : 0xffff;
    }

    /**
     * Throws InvalidOperationException when parseLength finds no number: only whitespace remains,
     * or the character after an optional sign is neither a digit nor '.'.
     */
    public final float parseCoordinate() {
        float result = this.parseLength(Float.NaN);
        if (SingleUtils.isNaN(result)) {
            throw new InvalidOperationException("Can't parse coordinate.");
        }
        return result;
    }

    /**
     * Reads an optional sign, which may be separated from the digits by whitespace, then digits
     * and an optional fraction, so "- 3.5" gives -3.5. Input that is empty after whitespace
     * returns NaN rather than the given default. The default is returned when a sign is followed
     * by nothing or when the next character is neither a digit nor '.'. Exponents are not read.
     */
    public final float parseNumberOrDefault(float value) {
        float result = 0.0f;
        int sign = 1;
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        if (this.position >= this.end) {
            return Float.NaN;
        }

        if (this.text.charAt(this.position) == '-') {
            ++this.position;
            sign = -1;
            while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
                ++this.position;
            }
        } else if (this.text.charAt(this.position) == '+') {
            ++this.position;
            while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
                ++this.position;
            }
        }

        if (this.position >= this.end) {
            return value;
        }

        if (this.text.charAt(this.position) >= '0' && this.text.charAt(this.position) <= '9'
                || this.text.charAt(this.position) == '.') {
            // Digits accumulate in float: "12.25" gives 12, then adds 0.2 with factor 0.1 and 0.05
            // with factor 0.01.
            while (this.position < this.end && this.text.charAt(this.position) >= '0'
                    && this.text.charAt(this.position) <= '9') {
                result = (result * 10) + this.text.charAt(this.position++) - '0';
            }

            if (this.position < this.end && this.text.charAt(this.position) == '.') {
                ++this.position;
                float factor = 0.1f;
                while (this.position < this.end && this.text.charAt(this.position) >= '0'
                        && this.text.charAt(this.position) <= '9') {
                    result += ((this.text.charAt(this.position++) - '0') * factor);
                    factor /= 10;
                }
            }

            return result * sign;
        } else {
            return value;
        }
    }

    public final float parseLength(float defval) {
        float value = this.parseNumberOrDefault(Float.NaN);
        if (SingleUtils.isNaN(value)) {
            return value;
        }

        // parseName skips whitespace, so "3 in" and "3in" both work. The value is converted to
        // points at 72 per inch: "96px" gives 72, "2cm" about 56.69, "10em" 8, "3pc" 36 and
        // "12700emu" 1. A missing or unrecognised unit leaves the number as points.
        String units = this.parseName();
        switch (KEYWORDS.indexOf(units)) {
            case 33: // "px"
                return (value * 72) / 96;
            case 34: // "in"
                return value * 72;
            case 35: // "cm"
                return (value * 72) / 2.54f;
            case 36: // "mm"
                return (value * 72) / 25.4f;
            case 37: // "em"
                return (value * 72) / 90;
            case 38: // "pc"
                return value * 12;
            case 39: // "emu"
                return value / 12700;
            default: // pt
                return value;
        }
    }


    public final float parseSignedLength(float defval) {
        float value = this.parseNumberOrDefault(Float.NaN);
        if (SingleUtils.isNaN(value)) {
            return value;
        }

        // Reads the number and unit as parseLength does, but the named length units return the
        // converted value negated, so "2in" gives -144; with no unit the number is returned
        // unchanged.
        String units = this.parseName();
        switch (KEYWORDS.indexOf(units)) {
            case 31: // "pt"
                return -value;
            case 33: // "px"
                return (-value * 72) / 96;
            case 34: // "in"
                return -value * 72;
            case 35: // "cm"
                return (-value * 72) / 2.54f;
            case 36: // "mm"
                return (-value * 72) / 25.4f;
            case 37: // "em"
                return (-value * 72) / 90;
            case 38: // "pc"
                return -value * 12;
            case 39: // "emu"
                return -value / 12700;
            case 40: // "%"
                return value / 100;
        }
        return value;
    }

    /**
     * Throws InvalidOperationException when parsePercentOrDefault returns NaN, which happens when
     * nothing but whitespace remains or when the text after the number is not exactly "%".
     */
    public final float parsePercentage() {
        float result = this.parsePercentOrDefault(Float.NaN);
        if (SingleUtils.isNaN(result)) {
            throw new InvalidOperationException("Can't parse percentage.");
        }
        return result;
    }

    /**
     * Reads a signed number as parseNumberOrDefault does, except that a missing number counts as
     * 0. It then requires everything left, with trailing whitespace trimmed, to be exactly "%".
     * "12.5%" gives 12.5, not 0.125 as parseFloat would; "12.5 %" or "50% x" give the default. The
     * '%' is checked but not consumed.
     */
    public final float parsePercentOrDefault(float value) {
        float result = 0.0f;
        int sign = 1;
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        if (this.position >= this.end) {
            return Float.NaN;
        }

        if (this.text.charAt(this.position) == '-') {
            ++this.position;
            sign = -1;
            while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
                ++this.position;
            }
        } else if (this.text.charAt(this.position) == '+') {
            ++this.position;
            while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
                ++this.position;
            }
        }

        if (this.position >= this.end) {
            return value;
        }

        while (this.position < this.end && this.text.charAt(this.position) >= '0'
                && this.text.charAt(this.position) <= '9') {
            result = (result * 10) + this.text.charAt(this.position++) - '0';
        }

        if (this.position < this.end && this.text.charAt(this.position) == '.') {
            ++this.position;
            float factor = 0.1f;
            while (this.position < this.end && this.text.charAt(this.position) >= '0'
                    && this.text.charAt(this.position) <= '9') {
                result += ((this.text.charAt(this.position++) - '0') * factor);
                factor /= 10;
            }
        }

        float number = result * sign;
        int end = this.end;
        while (end > this.position && this.text.charAt(end - 1) <= ' ') {
            --end;
        }

        // The unit text runs from the cursor to the trimmed end, so whitespace between the number
        // and '%' makes the comparison fail.
        String units = (this.position < this.end) ? StringHelper.substring(this.text, this.position, end - this.position) : "";

        if (!"%".equals(units)) {
            return value;
        } else {
            return number;
        }
    }


    /**
     * The default is returned only when nothing follows the whitespace or the sign. A non-digit in
     * that position gives 0, so "-x" yields 0 while "-42" yields -42.
     */
    public final int parseIntOrDefault(int value) {
        int result = 0;
        int sign = 1;
        while (this.position < this.end && (this.text.charAt(this.position) <= ' ')) {
            ++this.position;
        }

        if (this.position >= this.end) {
            return value;
        }

        if (this.text.charAt(this.position) == '-') {
            ++this.position;
            sign = -1;
            while (this.position < this.end && this.text.charAt(this.position) <= ' ') {
                ++this.position;
            }
        } else if (this.text.charAt(this.position) == '+') {
            ++this.position;
            while (this.position < this.end && this.text.charAt(this.position) <= ' ') {
                ++this.position;
            }
        }

        if (this.position >= this.end) {
            return value;
        }


        while (this.position < this.end && this.text.charAt(this.position) >= '0'
                && this.text.charAt(this.position) <= '9') {
            result = (result * 10) + this.text.charAt(this.position++) - '0';
        }
        return result * sign;
    }

    /**
     * List of names and aliases used in parser to differentiate between different attributes and other strings.
     */
    private static final NameIndex KEYWORDS = new NameIndex(
            "rgb",
            "fill",
            "fillback",
            "line",
            "lineback",
            "lineorfill",
            "fillthenline",
            "black",
            "silver",
            "gray",
            "white",
            "maroon",
            "red",
            "purple",
            "fuchsia",
            "green",
            "lime",
            "olive",
            "yellow",
            "navy",
            "blue",
            "teal",
            "aqua",
            "darken",
            "lighten",
            "add",
            "subtract",
            "reversesubtract",
            "blackwhite",
            "invert",
            "invert128",
            "pt",
            "",
            "px",
            "in",
            "cm",
            "mm",
            "em",
            "pc",
            "emu",
            "%");
}
