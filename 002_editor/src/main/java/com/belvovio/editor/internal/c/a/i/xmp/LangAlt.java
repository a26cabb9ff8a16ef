/*
 * Builds an XMP language alternative: a map from language qualifier to escaped text, written as an
 * rdf:Alt element with one rdf:li per entry carrying its xml:lang attribute. The one-argument
 * constructor files its text under x-default, addLanguage stores further entries through set_Item,
 * and getXmlValue, which toString also returns, writes them in the dictionary's key order.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.imaging.internal.xml.XmlEscaper;
import com.belvovio.editor.internal.common.api.imaging.internal.text.CharBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

public class LangAlt implements IXmlValue
{
    private static final String DEFAULT_LANGUAGE = "x-default";
    private static final boolean DEFAULT_FLAG = false;

    protected Dictionary<String, String> languages;

    public LangAlt(String languageText)
    {
        this();
        // A single-item text alternative uses the default language qualifier.
        this.addLanguage(DEFAULT_LANGUAGE, languageText);
    }

    public LangAlt()
    {
        languages = new Dictionary<String, String>();
    }

    public void addLanguage(String language, String languageText)
    {
        // Text is escaped here on the way in, and getXmlValue formats the stored value without
        // escaping it again, so callers pass raw text.
        String newValue = XmlEscaper.escape(languageText);
        languages.set_Item(language, newValue);
    }

    public String toString()
    {
        return this.getXmlValue();
    }

    public String getXmlValue()
    {
        CharBuffer buffer = new CharBuffer();
        // Example: with only "Hi" under x-default the result is <rdf:Alt><rdf:li
        // xml:lang="x-default">Hi</rdf:li></rdf:Alt>; an empty map gives <rdf:Alt></rdf:Alt>.
        buffer.appendFormat("<{0}>", new Object[] { "rdf:Alt" });

        // Write each language as an rdf:li item.
        Iterator<String> iterator = languages.getKeys().iterator();
        try
        {
            while (iterator.hasNext())
            {
                String language = iterator.next();
                String[] value = { null };
                // The one-element array is the out slot for tryGetValue, and the key always comes
                // from the map's own key set.
                this.languages.tryGetValue(language, value);
                buffer.append(StringFormatter.format("<{0} xml:lang=\"{1}\">{2}</{0}>", new Object[] { "rdf:li", language, value[0] }));
            }
        }
        finally
        {
            // Dispose sits in finally so it also runs when formatting an item throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        buffer.appendFormat("</{0}>", new Object[] { "rdf:Alt" });
        return buffer.toString();
    }

    private String getLanguage(String language)
    {
        String[] strGetLanguage = { null };
        this.languages.tryGetValue(language, strGetLanguage);
        // Returns whatever tryGetValue left in the holder, which starts as null.
        return strGetLanguage[0];
    }

    private void setLanguage(String language, String languageText)
    {
        // Stores the text as given, without the escaping that addLanguage applies.
        this.languages.set_Item(language, languageText);
    }

    private String formatItem(String language)
    {
        String[] value = { null };
        this.languages.tryGetValue(language, value);
        return StringFormatter.format("<{0} xml:lang=\"{1}\">{2}</{0}>", new Object[] { "rdf:li", language, value[0] });
    }
}
