/*
 * Keeps one shared CssProperty per name. getProperty returns cached entries and builds missing
 * ones through the factory. updateFrom writes a CounterStyleRule's fields into the entry under the
 * rule's lowercased name, and creates that entry if it is absent. Every property this cache stores
 * gets the cache as its provider, so CssProperty.resolveStyle looks names up back through here.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class CssPropertyCache implements CssPropertyProvider {

    private CssPropertyFactory factory;
    /**
     * getProperty looks up by the lowercased request name but stores factory results under
     * getKey(). A factory key that differs from the lookup name is therefore never found by the
     * first check, and the factory runs again on the next request.
     */
    private Dictionary2<String, CssProperty> cache;

    public CssPropertyCache(CssPropertyFactory factory) {
        this.cache = new Dictionary2<>();
        this.factory = factory;
    }

    @Override
    public CssProperty getProperty(String name) {
        // Null or empty names fall back to "decimal", so a call with "" returns the same entry as
        // a call with "decimal".
        if (StringUtils.isNullOrEmpty(name)) {
            name = "decimal";
        }

        name = StringUtils.toLower(name);

        if (cache.containsKey(name)) {
            return cache.get_Item(name);
        }

        CssProperty newProperty = factory.createProperty(name);
        // If the factory's key is already cached, the cached object wins and the new one is
        // dropped without a provider.
        if (cache.containsKey(newProperty.getKey())) {
            return cache.get_Item(newProperty.getKey());
        } else {
            newProperty.setProvider((CssPropertyProvider) this);
            cache.addItem(newProperty.getKey(), newProperty);
            return newProperty;
        }
    }

    public void updateFrom(CounterStyleRule rule) {
        String key = StringUtils.toLower(rule.getName());
        // An existing entry is changed in place, so objects handed out earlier see the new values.
        // Clearing the families first makes the rule's glyph list replace them rather than extend
        // them.
        if (cache.containsKey(key)) {
            CssProperty p = cache.get_Item(key);
            p.setUnit(HandlerRegistry.parseValue(rule.getType(), CssProperty.Unit2.class));
            p.setFontName(rule.getPrefix());
            p.setText(rule.getSuffix());
            p.setValue(rule.getFallback());
            p.getFontFamilies().clear();
            p.getFontFamilies().addRange(rule.getGlyphList());
        } else {
            CssProperty p = new CssProperty(rule.getName());
            p.setUnit(HandlerRegistry.parseValue(rule.getType(), CssProperty.Unit2.class));
            p.setFontName(rule.getPrefix());
            p.setText(rule.getSuffix());
            p.setValue(rule.getFallback());
            p.getFontFamilies().addRange(rule.getGlyphList());
            p.setProvider((CssPropertyProvider) this);
            cache.addItem(key, p);
        }
    }
}
