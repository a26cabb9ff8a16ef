/*
 * Describes the background-origin property, marked here as inherited, starting from padding-box.
 * It matches three box keywords through the inherited strict parser. The static keyword table is
 * filled once at class load and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BackgroundOriginProperty extends StrictNamedValueParser {
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static {
        keywords.set("border-box", CssValues.CssValueConstants.BORDER_BOX);
        keywords.set("padding-box", CssValues.CssValueConstants.PADDING_BOX);
        keywords.set("content-box", CssValues.CssValueConstants.CONTENT_BOX);
    }

    @Override
    public String getName() {
        return "background-origin";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.BACKGROUND_ORIGIN;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        // Differs from background-clip, which uses the same three keywords but starts from
        // border-box.
        return CssValues.CssValueConstants.PADDING_BOX;
    }

    @Override
    public StringCache<CSSValue> getKeywords() {
        return keywords;
    }
}
