/*
 * Builds an XMP rdf:Alt fragment for language alternatives. Values are XML-encoded on entry and
 * kept in a dictionary keyed by language tag. serialize then emits one rdf:li element with an
 * xml:lang attribute per stored key. The one-argument constructor files its value under the
 * default tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.XmlTextUtil;

import java.util.Iterator;

/** 
 Represents XMP language alternative array property.

*/
 
public class XmpLangAlt implements XmpSerializable {
    private static final String DEFAULT_LANG = "x-default";
    private final static boolean ALLOW_EMPTY = false;
    protected Dictionary2<String, String> items = new Dictionary2<String, String>();

    public XmpLangAlt(String defaultValue) {
        this();
        setValue(DEFAULT_LANG, defaultValue);
    }

    public XmpLangAlt() {
    }

    public void setValue(String lang, String value) {
        // Only the value is encoded here; formatItem inserts it unchanged and writes the language
        // tag raw.
        putValue(lang, XmlTextUtil.encodeXmlString(value, ALLOW_EMPTY));
    }

    @Override
    public String toString() {
        return serialize();
    }

    @Override
    public String serialize() {
        TextBuilder2 builder = new TextBuilder2();
        builder.append("<rdf:Alt>");
        Iterator iterator = items.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                builder.append(formatItem((String) iterator.next()));
            }
        } finally {
            // Releases the key iterator even if formatting throws, when it is disposable.
            if (TypeHelper.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        builder.appendFormat("</{0}>", new Object[]{"rdf:Alt"});
        return builder.toString();
    }
    private String getValue(String lang)
    {
        // The one-element array acts as an out parameter and stays null when the tag is absent.
        String[] result = {null};
        items.tryGetValue( lang, result);
        return result[0];
    }

    private void putValue(String lang,String value)
    {
        items.set_Item(lang, value);
    }
    private String formatItem(String lang)
    {
        // For example, tag x-default and value Title give <rdf:li
        // xml:lang="x-default">Title</rdf:li>.
        return StringUtils.format("<{0} xml:lang=\"{1}\">{2}</{0}>", new Object[]{"rdf:li", lang, getValue(lang)});
    }
}
