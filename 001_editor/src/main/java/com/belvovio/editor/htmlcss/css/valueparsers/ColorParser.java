/*
 * Turns CSS component values into colors for color-related declarations. The public entry points
 * read the next component from a `ComponentValueReader`. Some first settle keywords such as
 * inherit, initial, unset or currentColor. The rest go to `parseArgbColor`, which dispatches by
 * content type: preserved tokens go to `parseTokenColor` (hash or named colors), and function
 * blocks go to `parseFunctionColor` (rgb()/rgba()). Failures are mostly reported by adding a
 * `CssError` to the shared `ErrorList` and returning null, so callers only check for null. A few
 * states throw instead: an unknown content type, an unknown numeric token subclass, a null
 * function block, or hsl()/hsla().
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.FunctionNode;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.HashToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

// Parser for CSS color values

public class ColorParser {

    /**
     * Static lookup from a single hex digit character to the byte used for one channel of the
     * short #RGB and #RGBA forms. Upper- and lower-case letters are both entered, so the short
     * forms accept either case. It is filled once in the static block below and only read
     * afterwards.
     */
    private static final Dictionary<Character, Byte> hexDigitBytes = new Dictionary<Character, Byte>(16);

    static {
        // Sixteen digit values are covered by 22 entries, because each of a–f appears in both
        // cases.
        hexDigitBytes.addItem('0', (byte) 0x0);
        hexDigitBytes.addItem('1', (byte) 0x11);
        hexDigitBytes.addItem('2', (byte) 0x22);
        hexDigitBytes.addItem('3', (byte) 0x33);
        hexDigitBytes.addItem('4', (byte) 0x44);
        hexDigitBytes.addItem('5', (byte) 0x55);
        hexDigitBytes.addItem('6', (byte) 0x66);
        hexDigitBytes.addItem('7', (byte) 0x77);
        hexDigitBytes.addItem('8', (byte) 0x88);
        hexDigitBytes.addItem('9', (byte) 0x99);
        hexDigitBytes.addItem('a', (byte) 0xAA);
        hexDigitBytes.addItem('A', (byte) 0xAA);
        hexDigitBytes.addItem('b', (byte) 0xBB);
        hexDigitBytes.addItem('B', (byte) 0xBB);
        hexDigitBytes.addItem('c', (byte) 0xCC);
        hexDigitBytes.addItem('C', (byte) 0xCC);
        hexDigitBytes.addItem('d', (byte) 0xDD);
        hexDigitBytes.addItem('D', (byte) 0xDD);
        hexDigitBytes.addItem('e', (byte) 0xEE);
        hexDigitBytes.addItem('E', (byte) 0xEE);
        hexDigitBytes.addItem('f', (byte) 0xFF);
        hexDigitBytes.addItem('F', (byte) 0xFF);
    }

    /**
     * Reads one component and yields either the shared currentColor marker or a wrapped ARGB
     * color. Null means failure, and an error has already been recorded by this method or by
     * `parseArgbColor`.
     */
    public static BorderColor parseColorWrapper(ComponentValueReader components, ErrorList errors) {
        ComponentValue nextComponent = components.next();
        // Running out of input is reported at the reader's current component, since there is no
        // next component to give a location.
        if (nextComponent == null) {
            errors.addError(
                    new CssError(
                            components.current().getLocation(),
                            "Cannot consume a color wrapper, because input source is depleted"
                    )
            );
            return null;
        }

        // content type 0 = preserved token, token type 0 = ident
        if (nextComponent.getContentType() == 0
                && nextComponent.getPreservedToken().getType() == 0
                && StringExtensions.equals(
                "currentColor",
                ((IdentToken) nextComponent.getPreservedToken()).getValue(),
                (short) 5
        )
                ) {
            // <Color> ::= <CurrentColor> | ...
            // <CurrentColor> ::= 'currentcolor'
            return BorderColor.CURRENT_COLOR;
        }

        // Anything that is not the currentColor keyword is handed to the general color parser
        // as-is, including other identifiers, which are then tried as named colors.
        ArgbColor color = parseArgbColor(nextComponent, errors);
        if (color == null) {
            // errors already returned in the parseArgbColor() method
            return null;
        }
        // Wrapping happens only after a non-null color, so `ofColor` never receives null from this
        // path.
        return BorderColor.ofColor(color);
    }

    /**
     * Same reading step as `parseColorWrapper` but without the currentColor shortcut. A
     * "currentColor" identifier here goes to the named-color lookup instead.
     */
    public static ArgbColor parseColorValue(ComponentValueReader components, ErrorList errors) {
        ComponentValue nextComponent = components.next();
        if (nextComponent == null) {
            errors.addError(
                    new CssError(
                            components.current().getLocation(),
                            "Cannot consume a color value, because input source is depleted"
                    )
            );
            return null;
        }

        // <Color> ::= <HexColor> | <CssColor>
        return parseArgbColor(nextComponent, errors);
    }

    /**
     * Dispatches on the component's content type. Only preserved tokens and function blocks can
     * produce a color. A simple block always fails with an error and null.
     */
    public static ArgbColor parseArgbColor(ComponentValue colorValue, ErrorList errors) {
        // The numeric cases are the ComponentValue content-type values; the existing comments name
        // each one.
        switch (colorValue.getContentType()) {
            case 0:
                // Preserved token: named color or #-color: #RGB, #RGBA, #RRGGBB, #RRGGBBAA
                return parseTokenColor(colorValue.getPreservedToken(), errors);

            // A bracketed block such as (…) or […] cannot denote a color, so its text is echoed
            // into the error and null is returned.
            case 1:
                // Simple block
                errors.addError(
                        new CssError(
                                colorValue.getLocation(),
                                StringExtensions.format(
                                        "Cannot parse a color value, that is represented as a simple block '{0}'"
                                                + ", but not as a function block or preserved token",
                                        colorValue.getSimpleBlock().toString()
                                )
                        )
                );
                return null;

            case 2:
                // Function color, e.g. rgb(0,128,255)
                // Only the rgb()/rgba() function format is supported
                return parseFunctionColor(colorValue.getFunctionBlock(), errors);

            // Any other content-type value throws instead of returning null. The message carries
            // the enumeration name and the numeric value (masked to 0–255) for diagnosis.
            default:
                throw new InvalidOperationException(
                        StringExtensions.format(
                                "Internal error - Unknown value '{0}' ('{1}') of the '{2}' enumeration in the '{3}'",
                                ComponentValue.ContentType.getNames().get(colorValue.getContentType()),
                                colorValue.getContentType() & 0xFF,
                                "ComponentValue.ContentType",
                                "ColorRecognizer.TryParseArgbColor"
                        )
                );
        }
    }

    // Parses rgb()/rgba() function colors; hsl()/hsla() are not supported
    private static ArgbColor parseFunctionColor(FunctionNode funcBlock, ErrorList errors) {
        // A null block is both logged with no location and rethrown as a NullPointerException, so
        // callers see an exception rather than null here.
        if (funcBlock == null) {
            errors.addError(
                    new CssError(
                            null,
                            "Error - Input function block is NULL"
                    )
            );
            throw new NullPointerException("funcBlock");
        }

        // The function name decides the branch: rgb and rgba share one parser; hsl and hsla throw;
        // any other name gives an error and null.
        String firstToken = funcBlock.getFunctionToken().getValue();
        if (StringExtensions.equals(firstToken, "rgb", (short) 5)
                || StringExtensions.equals(firstToken, "rgba", (short) 5)) {
            // <Rgb> ::= [rgb(]{0-9}{3}')'
            // <Rgba> ::= [rgba(]{0-9}{3} ',' {0-9}{1} ')'

            Stack<Short> rgb = new Stack<>(3);
            // Alpha stays 255 unless a fourth numeric value is parsed. For example, rgb(10, 20,
            // 30) yields a = 255.
            int a = 255;// full opacity by default
            // Fixed by the first (R) value and checked for G and B, so all three channels must use
            // the same unit. For example, rgb(100%, 50, 0) fails at the G value.
            boolean isPercentSpecified = false;

            // Walks every argument component in order. Numeric tokens fill R, G, B and then alpha
            // according to how many channels are already on the stack. Non-numeric tokens must be
            // separators or '/', or the parse fails.
            for (int j = 0; j < funcBlock.getComponents().size(); j++) {
                ComponentValue component = funcBlock.getComponents().get_Item(j);
                // Nested blocks or functions inside rgb() return null without adding an error.
                if (component.getContentType() != 0) {
                    // Non-preserved-token component found => Fail
                    return null;
                }

                CssToken token = component.getPreservedToken();

                NumericTokenBase t;
                // Only numeric tokens carry channel values. The stack size tells which slot this
                // token fills: 0 → R, 1–2 → G/B, 3 → alpha.
                if ((t = Operators.as(token, NumericTokenBase.class)) != null) {
                    // The R branch is the only one that reports detailed errors. The G, B and
                    // alpha branches below return null silently on the same kinds of problems.
                    if (rgb.size() == 0) {
                        // No numeric values consumed yet => First number expected (R)

                        PercentageToken pt;
                        // A percentage R switches the whole color into percent mode, and G and B
                        // must then also be percentages.
                        if ((pt = Operators.as(t, PercentageToken.class)) != null) {
                            // Percent values are expected for the remaining components too
                            isPercentSpecified = true;

                            // Percent channels must be integers from 0 to 100. They are scaled by
                            // 2.55 and rounded, so 100% gives 255 and 20% gives 51.
                            CssNumericValue value = pt.getNumber();

                            // number type 1 = float
                            if (value.getType() == 1) {
                                errors.addError(
                                        new CssError(
                                                pt.getOrigin(),
                                                StringExtensions.format(
                                                        "First percent value is R component '{0}' and is float, but should be integer",
                                                        value.toString()
                                                )
                                        )
                                );
                                return null;
                            } else if (value.getInteger() < 0 || value.getInteger() > 100) {
                                // Rejects values below 0 or above 100, so both 0% and 100% are
                                // accepted.
                                errors.addError(
                                        new CssError(
                                                pt.getOrigin(),
                                                StringExtensions.format(
                                                        "Percent value of R component '{0}' is integer, but is out of range, it should be [1..100]",
                                                        value.getInteger()
                                                )
                                        )
                                );
                                return null;
                            } else {
                                // The rounded double is cast to int and then to short before being
                                // pushed as R. Example: 40% → 40 × 2.55 = 102 → pushed 102.
                                rgb.push((short) (int) msMath.round(value.getInteger() * 2.55, 0, (short) 1));
                            }
                        }
                        else
                        {
                            DimensionToken dt;
                            NumberToken nt;
                            // A number with a unit, such as 10px, can never be a channel value.
                            if ((dt = Operators.as(t, DimensionToken.class)) != null) {
                                // Dimension token => Fail
                                errors.addError(
                                        new CssError(
                                                dt.getOrigin(),
                                                StringExtensions.format(
                                                        "DimensionToken '{0}' is not allowed in the rgb[a]() function",
                                                        dt.toString()
                                                )
                                        )
                                );
                                return null;

                            } else if ((nt = Operators.as(t, NumberToken.class)) != null) {
                                // Plain numbers put the color into number mode, so later G and B
                                // must also be plain numbers.
                                isPercentSpecified = false;

                                CssNumericValue value = nt.getNumber();

                                // Only integer numbers are accepted for R; 12.5 fails here with an
                                // error.
                                if (value.getType() == 1) {
                                    errors.addError(
                                            new CssError(
                                                    nt.getOrigin(),
                                                    StringExtensions.format(
                                                            "First number is R component '{0}' and is float, but should be integer",
                                                            value.toString()
                                                    )
                                            )
                                    );
                                    return null;
                                } else if (value.getInteger() < 0 || value.getInteger() > 255) {
                                    // Number channels must lie in 0..255 inclusive; 255 passes and
                                    // 256 fails.
                                    errors.addError(
                                            new CssError(
                                                    nt.getOrigin(),
                                                    StringExtensions.format(
                                                            "Percent value '{0}' is integer, but is out of range, it should be [1..100]",
                                                            value.getInteger()
                                                    )
                                            )
                                    );
                                    return null;
                                } else {
                                    // In number mode the value is pushed unscaled, so rgb(255, …)
                                    // stores R = 255.
                                    rgb.push((short) value.getInteger());
                                }
                            }
                            else
                            {
                                // Reached only for a numeric token that is neither a percentage, a
                                // dimension nor a plain number. This case is logged and then
                                // thrown, not returned as null.
                                String msg = StringExtensions.format(
                                        "Internal error - Unexpected unknown inheritor '{0}' of the NumericTokenBase abstract class with number '{1}'",
                                        ObjectExtensions.getType(t).getFullName(),
                                        t.getNumber()
                                );
                                errors.addError(
                                        new CssError(
                                                t.getOrigin(),
                                                msg
                                        )
                                );
                                throw new InvalidOperationException(msg);
                            }
                        }
                    } else if (rgb.size() < 3) {
                        // Components G or B expected

                        PercentageToken pt;
                        // G and B are handled like R, but every rejection returns null without
                        // recording an error.
                        if ((pt = Operators.as(token, PercentageToken.class)) != null) {
                            // A percentage after a number-mode R fails. Example: rgb(10, 50%, 0)
                            // returns null at the G value.
                            if (isPercentSpecified == false) {
                                // Mixing percent and number values is not allowed
                                return null;
                            }

                            CssNumericValue value = pt.getNumber();

                            // Float or out-of-range percentages for G or B fail silently. The
                            // accepted range is 0–100 as for R.
                            if (value.getType() == 1) {
                                return null;
                            } else if (value.getInteger() < 0 || value.getInteger() > 100) {
                                return null;
                            } else {
                                // Same scaling as for R, so rgb(0%, 50%, 100%) pushes 0, a rounded
                                // 127.5, and 255.
                                rgb.push((short) (int) msMath.round(value.getInteger() * 2.55, 0, (short) 1));
                            }
                        }
                        else
                        {
                            DimensionToken dt;
                            NumberToken nt;
                            // Dimensions are rejected for G and B as well, silently this time.
                            if ((dt = Operators.as(token, DimensionToken.class)) != null) {
                                // Dimension token => Fail

                                return null;
                            } else if ((nt = Operators.as(token, NumberToken.class)) != null) {
                                // A number after a percentage-mode R fails, which keeps all three
                                // channels in one unit.
                                if (isPercentSpecified == true) {
                                    // Mixing percent and number values is not allowed
                                    return null;
                                }

                                CssNumericValue value = nt.getNumber();

                                if (value.getType() == 1) {
                                    return null;
                                } else if (value.getInteger() < 0 || value.getInteger() > 255) {
                                    return null;
                                } else {
                                    rgb.push((short) value.getInteger());
                                }
                            }
                            else
                            {
                                throw new InvalidOperationException("Internal error - Unknown inheritor of the NumericTokenBase abstract class");
                            }
                        }
                    } else if (rgb.size() == 3) {
                        // Component A is expected

                        PercentageToken pt;
                        // Alpha accepts a percentage or a number regardless of the unit chosen for
                        // R, G and B. Example: rgb(255 0 0 / 50%) is allowed.
                        if ((pt = Operators.as(token, PercentageToken.class)) != null) {
                            CssNumericValue value = pt.getNumber();

                            if (value.getType() == 1) {
                                return null;
                            } else if (value.getInteger() < 0 || value.getInteger() > 100) {
                                return null;
                            } else {
                                // A percentage alpha uses the same ×2.55 scaling and rounding as
                                // the channels. For example, 100% gives 255 before the byte
                                // conversion.
                                a = Operators.castToByte(msMath.round(value.getInteger() * 2.55, 0, (short) 1), 14);
                            }
                        }
                        else
                        {
                            DimensionToken dt;
                            NumberToken nt;
                            // Dimensions are not valid alpha values.
                            if ((dt = Operators.as(token, DimensionToken.class)) != null) {
                                // Dimension specification - fail

                                return null;
                            } else if ((nt = Operators.as(token, NumberToken.class)) != null) {
                                CssNumericValue value = nt.getNumber();

                                // number type 0 = integer
                                if (value.getType() == 0) {
                                    // Integer alpha only maps 0 to transparent and 1 to opaque;
                                    // any other integer, such as 2, fails.
                                    if (value.getInteger() == 0) {
                                        a = 0; // transparent
                                    } else if (value.getInteger() == 1) {
                                        a = 255; // opaque
                                    } else {
                                        // A = <alpha> = number | percentage
                                        // number values are allowed only of 0 or 1
                                        return null;
                                    }
                                } else {
                                    // Float alpha must lie in [0, 1]; 1.5 or −0.1 fail silently.
                                    if (value.getFloat() < 0.0F || value.getFloat() > 1.0F) {
                                        // A = <alpha> = number | percentage
                                        // float values are allowed only in range of [0..1]
                                        return null;
                                    } else {
                                        // The scaled alpha is truncated, not rounded. Example: 0.5
                                        // × 255 = 127.5 → a = 127.
                                        a = (int) (value.getFloat() * 255.0F);
                                    }
                                }
                            }
                            else
                            {
                                throw new InvalidOperationException("Internal error - Unknown inheritor of the NumericTokenBase abstract class");
                            }
                        }
                    } else {
                        // There are more than 3 numeric values specified => Fail
                        return null;
                    }
                } else {
                    // Only separator tokens (types 19 and 24) and the '/' delimiter (type 8) are skipped
                    if (token.getType() != 19
                            && token.getType() != 24
                            && (token.getType() != 8
                            || ((DelimToken) token).getChar() != '/')) {
                        // Non-delimiter token is found => Fail

                        return null;
                    }
                }
            }

            // Fewer than three channels fail silently. For example, rgb(10, 20) returns null.
            if (rgb.size() < 3) {
                return null;
            } else if (rgb.size() > 3) {
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Stack with RGB values contains '{0}' items instead of 3",
                        rgb.size()
                ));
            }

            // The stack returns values in reverse push order: B was pushed last, so it pops first,
            // and R pops last.
            short b = rgb.pop();
            short g = rgb.pop();
            short r = rgb.pop();

            // The channels come from the stack and the alpha from the default or the fourth value.
            // Example: rgba(255, 0, 0, 0) gives R = 255, G = 0, B = 0, A = 0.
            return ArgbColor.fromRgba(r,g,b,a);
        } else if (StringExtensions.equals(firstToken, "hsl", (short) 5)
                || StringExtensions.equals(firstToken, "hsla", (short) 5)) {
            // HSL forms throw rather than recording an error, so callers must be ready for this
            // exception.
            throw new NotSupportedException("HSL[A] specification and representation currently is not supported");
        } else {
            // Unknown function names, such as lab(), are reported at the function's source span.
            errors.addError(
                    new CssError(
                            funcBlock.getSourceSpan(),
                            StringExtensions.format(
                                    "Cannot process function with unknown name '{0}'",
                                    funcBlock.getFunctionToken().getValue()
                            )
                    )
            );
            return null;
        }
    }

    /**
     * Handles single-token colors: hash tokens by their digit count, identifiers by named-color
     * lookup, and any other token as an error.
     */
    private static ArgbColor parseTokenColor(CssToken colorToken, ErrorList errors) {
        // A null token is reported with no location and gives null rather than throwing.
        if (colorToken == null) {
            errors.addError(
                    new CssError(
                            null,
                            "Input token is NULL"
                    )
            );
            return null;
        }

        // Shared message template; the four arguments are the ordinal, the channel letter, the
        // offending text and the format name.
        String errorFormat = "Cannot parse {0} component {1} ('{2}') of color in #{3} format";

        HashToken hashToken;
        // The hash value is the text after '#', so its length picks the format.
        if ((hashToken = Operators.as(colorToken, HashToken.class)) != null) {
            // #RGB, #RRGGBB, #RGBA, #RRGGBBAA
            String tokenValue = hashToken.getValue();
            // Only lengths 3, 4, 6 and 8 are accepted; any other length falls to the default
            // error.
            switch (tokenValue.length()) {
                case 3:
                    // #RGB
                    char r = tokenValue.charAt(0);
                    char g = tokenValue.charAt(1);
                    char b = tokenValue.charAt(2);
                    // Each short digit is looked up in the table and masked with 0xFF so that a
                    // negative byte becomes an int from 0 to 255.
                    return ArgbColor.fromRgb(hexDigitBytes.get_Item(r) & 0xFF, hexDigitBytes.get_Item(g) & 0xFF, hexDigitBytes.get_Item(b) & 0xFF);
                case 4:
                    // #RGBA
                    r = tokenValue.charAt(0);
                    g = tokenValue.charAt(1);
                    b = tokenValue.charAt(2);
                    char a = tokenValue.charAt(3);
                    // Same as #RGB with a fourth table lookup used as alpha.
                    return ArgbColor.fromRgba(hexDigitBytes.get_Item(r) & 0xFF, hexDigitBytes.get_Item(g) & 0xFF, hexDigitBytes.get_Item(b) & 0xFF, hexDigitBytes.get_Item(a) & 0xFF);
                case 6:
                    // #RRGGBB
                    // 512 = hex number style
                    String rs = StringExtensions.substring(tokenValue, 0, 2);
                    // Each channel is a two-character slice starting at offsets 0, 2 and 4. A
                    // one-element array receives the parsed byte. Example: "FF8000" → "FF", "80",
                    // "00".
                    byte[] rb = {0};
                    // A parse failure is reported with the channel's ordinal and letter, and
                    // parsing stops at the first bad pair.
                    if (!ByteExtensions.tryParse(rs, 512, CultureInfo.getInvariantCulture(), rb)) {
                        // Error - Failed to parse 1st (R) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "1st",
                                                "R",
                                                rs,
                                                "RRGGBB"
                                        )
                                )
                        );
                        return null;
                    }

                    // The G slice begins at offset 2.
                    String gs = StringExtensions.substring(tokenValue, 2, 2);
                    byte[] gb = {0};
                    if (!ByteExtensions.tryParse(gs, 512, CultureInfo.getInvariantCulture(), gb)) {
                        // Error - Failed to parse 2nd (G) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "2nd",
                                                "G",
                                                gs,
                                                "RRGGBB"
                                        )
                                )
                        );
                        return null;
                    }

                    // The B slice begins at offset 4.
                    String bs = StringExtensions.substring(tokenValue, 4, 2);
                    byte[] bb = {0};
                    if (!ByteExtensions.tryParse(bs, 512, CultureInfo.getInvariantCulture(), bb)) {
                        // Error - Failed to parse 3rd (B) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "3rd",
                                                "B",
                                                bs,
                                                "RRGGBB"
                                        )
                                )
                        );
                        return null;
                    }

                    // The bytes are masked with 0xFF before use, so FF becomes 255, not −1.
                    return ArgbColor.fromRgb(rb[0] & 0xFF, gb[0] & 0xFF, bb[0] & 0xFF);
                case 8:
                    // #RRGGBBAA

                    rs = StringExtensions.substring(tokenValue, 0, 2);
                    // The arrays from the six-digit case are replaced with fresh ones for the
                    // eight-digit parse.
                    rb = new byte[] {0};
                    if (!ByteExtensions.tryParse(rs, 512, CultureInfo.getInvariantCulture(), rb)) {
                        // Error - Failed to parse 1st (R) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "1st",
                                                "R",
                                                rs,
                                                "RRGGBBAA"
                                        )
                                )
                        );
                        return null;
                    }

                    gs = StringExtensions.substring(tokenValue, 2, 2);
                    gb = new byte[] {0};
                    if (!ByteExtensions.tryParse(gs, 512, CultureInfo.getInvariantCulture(), gb)) {
                        // Error - Failed to parse 2nd (G) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "2nd",
                                                "G",
                                                gs,
                                                "RRGGBBAA"
                                        )
                                )
                        );
                        return null;
                    }

                    bs = StringExtensions.substring(tokenValue, 4, 2);
                    bb = new byte[] {0};
                    if (!ByteExtensions.tryParse(bs, 512, CultureInfo.getInvariantCulture(), bb)) {
                        // Error - Failed to parse 3rd (B) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "3rd",
                                                "B",
                                                bs,
                                                "RRGGBBAA"
                                        )
                                )
                        );
                        return null;
                    }

                    // The alpha slice starts at offset 6, after the three color pairs. Example:
                    // "FF000080" → alpha text "80".
                    String as = StringExtensions.substring(tokenValue, 6, 2);
                    byte[] ab = {0};
                    if (!ByteExtensions.tryParse(as, 512, CultureInfo.getInvariantCulture(), ab)) {
                        // Error - Failed to parse 4th (A) component of color value
                        errors.addError(
                                new CssError(
                                        hashToken.getOrigin(),
                                        StringExtensions.format(
                                                errorFormat,
                                                "4th",
                                                "A",
                                                as,
                                                "RRGGBBAA"
                                        )
                                )
                        );
                        return null;
                    }

                    // All four parsed pairs are masked to 0–255 and passed as R, G, B, A in that
                    // order.
                    return ArgbColor.fromRgba(rb[0] & 0xFF, gb[0] & 0xFF, bb[0] & 0xFF, ab[0] & 0xFF);

                // Lengths 1, 2, 5, 7 or over 8, for example, end here with the value and its
                // length in the message.
                default:
                    errors.addError(
                            new CssError(
                                    hashToken.getOrigin(),
                                    StringExtensions.format(
                                            "Cannot process invalid value '{0}' of hash-token, that has length of {1} chars, while only 3, 4, 6, and"
                                                    +8 +" are permitted",
                                            tokenValue,
                                            tokenValue.length()
                                    )
                            )
                    );
                    return null;
            }
        } else {
            IdentToken identToken;
            // Identifiers are looked up as named colors, and the result is written into the
            // one-element array.
            if ((identToken = Operators.as(colorToken, IdentToken.class)) != null) {
                // Named color
                ArgbColor c = new ArgbColor();
                ArgbColor[] colors = {c};
                // The lookup result is not checked; success is judged afterwards by whether the
                // stored color is empty.
                ArgbColor.KnownColors.tryFind(identToken.getValue(), colors);

                // An empty result means the keyword is unknown, except for "empty" and
                // "transparent". For those two, the empty color is returned as their value.
                if (colors[0].isEmpty() && !StringExtensions.equals(identToken.getValue(), "empty", (short) 5) && !StringExtensions.equals(identToken.getValue(), "transparent", (short) 5)) {
                    // Color, associated with the keyword is not found
                    errors.addError(
                            new CssError(
                                    identToken.getOrigin(),
                                    StringExtensions.format(
                                            "Cannot find a color, associated with keyword '{0}' of ident-token",
                                            identToken.getValue()
                                    )
                            )
                    );
                    return null;
                }

                // Returns the looked-up color, which may be the empty color for the two keywords
                // excused above.
                return colors[0];
            } else {
                // Any other token kind, such as a number or a string, is reported with its text
                // and type name.
                errors.addError(
                        new CssError(
                                colorToken.getOrigin(),
                                StringExtensions.format(
                                        "Cannot parse unexpected token '{0}' of type '{1}' as valid color",
                                        colorToken.toString(),
                                        (Object)TokenType.getTypeNames().get(colorToken.getType())
                                )
                        )
                );
                return null;
            }
        }
    }

    /**
     * Parses the value of the color declaration. Null is returned after an error is recorded,
     * either here or by the color parsers.
     */
    public static ColorProperty parseFontColorDeclaration(ComponentValueReader components, ErrorList errors) {
        // An empty value, or one holding only !important, is an error. It is located at the next
        // component when there is one, or given no location otherwise.
        if (components.isAtDeclarationEnd()) {
            // CSS Font color is empty => Fail
            errors.addError(
                    new CssError(
                            components.peekAt(+1) == null ? null : components.peekAt(+1).getLocation(),
                            "Value of color CSS declaration is truncated, empty or invalid !important flag is present without a value"
                    )
            );
            return null;
        }

        // font-color = inherit / initial / unset / currentColor / <color>

        ComponentValue c = components.next();
        // Only an identifier token can be one of the four keywords. Other identifiers continue as
        // possible named colors.
        if (c.getContentType() == 0
                && c.getPreservedToken().getType() == 0) {
            String ident = ((IdentToken) c.getPreservedToken()).getValue();

            if (StringExtensions.equals("inherit", ident, (short) 5)) {
                return ColorProperty.Inherit;
            }
            if (StringExtensions.equals("initial", ident, (short) 5)) {
                return ColorProperty.Initial;
            }
            if (StringExtensions.equals("unset", ident, (short) 5)) {
                return ColorProperty.Unset;
            }
            if (StringExtensions.equals("currentColor", ident, (short) 5)) {
                return ColorProperty.CurrentColor;
            }
        }

        // `next()` above consumed the component, so it is stepped back. Without this,
        // `parseColorValue` would read the component after the value.
        components.rewind(1);

        // The same component is now parsed as a hash, named or rgb() color.
        ArgbColor color = parseColorValue(components, errors);
        if (color == null) {
            // Errors have been returned by the parseArgbColor() method
            return null;
        }
        return new ColorProperty(color);
    }

    /**
     * Background counterpart of `parseFontColorDeclaration`, with the same keyword check, step
     * back and color parsing.
     */
    public static BackgroundColorProperty parseColorDeclaration(ComponentValueReader components, ErrorList errors)
    {
        // An empty value, or one holding only !important, returns null without recording an error,
        // unlike the font color parser.
        if (components.isAtDeclarationEndOrImportant())
            return null;

        // The component is read once to test for the keywords, and is given back below if it is
        // not one of them.
        ComponentValue c = components.next();
        if (c.getContentType() == 0
                && c.getPreservedToken().getType() == 0) {
            String ident = ((IdentToken) c.getPreservedToken()).getValue();

            if (StringExtensions.equals("inherit", ident, (short) 5)) {
                return BackgroundColorProperty.INHERIT;
            }
            if (StringExtensions.equals("initial", ident, (short) 5)) {
                return BackgroundColorProperty.INITIAL;
            }
            if (StringExtensions.equals("unset", ident, (short) 5)) {
                return BackgroundColorProperty.UNSET;
            }
            if (StringExtensions.equals("currentColor", ident, (short) 5)) {
                return BackgroundColorProperty.COLOR;
            }
        }

        // The step back lets `parseColorValue`'s own `next()` read the same component again.
        components.rewind(1);

        ArgbColor color = parseColorValue(components, errors);
        if (color == null) {
            // Errors have been returned by the parseArgbColor() method
            return null;
        }
        // A parsed color is wrapped only after the null check, so `fromColor` receives only real
        // colors.
        return BackgroundColorProperty.fromColor(color);
    }
}
