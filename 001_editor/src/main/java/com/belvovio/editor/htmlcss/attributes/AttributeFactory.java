/*
 * Builds the typed attribute object for a key/value pair read as an HTML attribute. The key is
 * trimmed and lowercased only to pick a type: target, id, lang, dir, class and style get their own
 * types, and any other key becomes a plain key/value attribute. A value that a typed parser
 * rejects is reported as an ArgumentException naming the key and value.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.component.StylesheetParser;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class AttributeFactory
{
    public static HtmlAttribute create(String key, String value)
    {
        if (TextUtils.isBlank(key))
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Attribute key"), "key");
        if (value == null)
            throw new NullPointerException(StringExtensions.format("Cannot create an attribute '{0}' with NULL-value", key));

        // Matching ignores case and surrounding space, so " Dir " selects the dir branch, while
        // the default branch still stores the key exactly as given.
        switch (StringExtensions.toLowerInvariant(StringExtensions.trim(key)))
        {
            case "target":
                {
                    TargetAttribute targetAttr = TargetAttribute.parse(value);
                    if (targetAttr == null)
                        throw new ArgumentException(StringExtensions.format(
                            "Cannot create a '{0}' attribute from recognized key '{1}' and invalid value '{2}'", "target", key, value));
                    return targetAttr;
                }

            case "id":
                return new IdAttribute(value);

            case "lang":
                // A parse that throws and one that returns null both end in the same
                // ArgumentException below, so callers see one failure type.
                try
                {
                    LangAttribute langAttribute = LangAttribute.parse(value);
                    if (langAttribute != null)
                        return langAttribute;
                }
                catch (RuntimeException ignored)
                {
                }
                throw new ArgumentException(StringExtensions.format(
                    "Cannot create a '{0}' attribute from recognized key '{1}' and invalid value '{2}'", "lang", key, value));

            case "dir":
                {
                    TextDirection textDir = TextDirection.parse(value);
                    if (textDir == null)
                        throw new ArgumentException(StringExtensions.format(
                            "Cannot create a '{0}' attribute from recognized key '{1}' and invalid value '{2}'", "dir", key, value));
                    return textDir;
                }

            case "class":
                // Invalid names are not skipped here, because the ClassAttribute constructor
                // throws for them, and a blank value such as "" throws too.
                return new ClassAttribute(value, false);
            case "style":
                {
                    CssDeclarationBlock declarations = StylesheetParser.parseDeclarations(value, null);
                    return new StyleAttribute(declarations);
                }
            default:
                return new KeyValueAttribute(key, value);
        }
    }
}
