/*
 * A CSS :lang() selector that compares an element's local name with a language, either as an exact
 * match or as the language followed by a hyphen, ignoring case.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class LangSelector extends VersionedBase
{
    private String language;

    LangSelector(String language)
    {
        StringUtils.checkNotNull(language);

        this.language = language;
    }

    @Override
    final boolean matches(XmlNode2 element, int offset)
    {
        String elementLanguage = element.getLocalName();
        if (StringUtils.equalsIgnoreCase(elementLanguage, language))
        {
            return true;
        }
        // Prefix rule: with language "en", "EN-us" matches because its first three characters
        // equal "en-" ignoring case. "english" does not match, since a hyphen must follow.
        String match = language + '-';
        if (elementLanguage.length() < match.length())
        {
            return false;
        }
        String lang = elementLanguage.substring(0, 0 + match.length());
        return StringUtils.equalsIgnoreCase(lang, match);
    }

    @Override
    final String toCssString()
    {
        // The language is escaped for CSS output, while getKey uses it raw.
        return new StringBuilder(":lang(").append(MapUtil.escapeIdentifier(language)).append(")").toString();
    }

    @Override
    protected final String getKey()
    {
        return new StringBuilder("lang(").append(language).append(")").toString();
    }
}
