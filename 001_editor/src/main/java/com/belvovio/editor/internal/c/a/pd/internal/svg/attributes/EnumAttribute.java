package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeUtil;

import java.util.Iterator;

/**
 * Attribute whose text is a keyword from getKeywordMap, held as the integer mapped to that
 * keyword.
 */
public abstract class EnumAttribute extends CachedAttribute {
    /**
     Initializes a new instance of the EnumAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected EnumAttribute(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    /**
     * Must contain the default value as a key, because null and unknown names are resolved through
     * it.
     */
    protected abstract Dictionary<String, Integer> getKeywordMap();

    /**
     Looks up the value of a keyword, falling back to the default keyword when it is unknown.
     */
    public Integer lookupValue(String name) {
        // A null name is looked up as the default keyword.
        if (name == null) {
            name = getDefaultValue();
        }
        return this.getKeywordMap().containsKey(name) ? (Integer) this.getKeywordMap().get_Item(name) : (Integer) this.getKeywordMap().get_Item(this.getDefaultValue());
    }

    // Writes the keyword mapped to the current value, if there is one.
    @Override
    protected String serializeValue(StyleOptions options) {
        // Linear scan by value. If two keywords share a value, the one enumerated first is
        // written.
        Iterator iterator = this.getKeywordMap().iterator();
        search:
        {
            try {
                KeyValuePair pair;
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }
                    pair = (KeyValuePair) iterator.next();
                } while (!((Integer) pair.getValue()).equals(this.getValue()));
                return (String) pair.getKey();
            }
            finally {
                // Runs on both paths, after a match returns and after the scan runs out.
                if (TypeUtil.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // No keyword maps to the current value, so generic formatting through the service
        // container is used.
        return super.serializeValue(options.copy());
    }

    @Override
    public Object parseValue(String value) {
        return this.lookupValue(value);
    }
}
