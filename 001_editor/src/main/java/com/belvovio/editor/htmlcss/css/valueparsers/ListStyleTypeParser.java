/*
 * Turns a list-style-type value into a ListStyleType by reading exactly one component from the
 * reader. A quoted string becomes a custom marker. An identifier is matched first against the
 * predefined styles and then against the none, inherit, initial and unset keywords. Any other
 * input yields null without recording an error. Only that one component is consumed, and anything
 * after it stays in the reader for the caller.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType.PredefinedListStyleType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ListStyleTypeParser {
    public static ListStyleType parseListStyleType(ComponentValueReader inputSource)
    {
        // next() returns null once the reader is exhausted, so an empty value gives null rather
        // than an exception.
        ComponentValue single = inputSource.next();
        if (single == null)
        {
            return null;
        }

        switch (single.getContentType())
        {
            // preserved token
            case 0:
                {
                    // Only quoted-string and identifier tokens are accepted; every other token
                    // type falls through to the break below and gives null.
                    CssToken token = single.getPreservedToken();
                    // quoted string token
                    if (token.getType() == 4)
                    {
                        return ListStyleType.ofCustom(((QuotedStringToken) token).getValue());
                    }
                    
                    // ident token
                    if (token.getType() == 0)
                    {
                        String value = ((IdentToken) token).getValue();
                        PredefinedListStyleType predefined = PredefinedListStyleType.parse(value).copy();

                        // Undefined is the sentinel parse yields for a name that is not a
                        // predefined style. Only then are the global keywords tried, so predefined
                        // names take precedence.
                        if (PredefinedListStyleType.isNotEqual(predefined,PredefinedListStyleType.Undefined))
                        {
                            return ListStyleType.ofPredefined(predefined.copy());
                        }
                        
                        if (StringExtensions.equals(value, "none", (short) 5))
                        {
                            return ListStyleType.None;
                        }
                        
                        if (StringExtensions.equals(value, "inherit", (short) 5))
                        {
                            return ListStyleType.Inherit;
                        }
                        
                        if (StringExtensions.equals(value, "initial", (short) 5))
                        {
                            return ListStyleType.Initial;
                        }
                        
                        if (StringExtensions.equals(value, "unset", (short) 5))
                        {
                            return ListStyleType.Unset;
                        }
                    }
                    // An identifier matching nothing above, such as "foo", ends up here and the
                    // method returns null.
                    break;
                }
            
            // simple block
            case 1:
                // Blocks are never accepted as a list style type and produce null.
                break;
            // function block
            case 2:
                break;
            default:
                // Reached only for a content type outside 0 to 2, which is treated as an internal
                // inconsistency rather than as bad CSS.
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the '{2}' enumeration in the '{3}'",
                    ComponentValue.ContentType.getNames().get(Byte.valueOf(single.getContentType())), Integer.valueOf(single.getContentType() & 0xFF), "ComponentValue.ContentType", "ListRecognizer.TryParseListStyleType"));
        }

        return null;
    }
}
