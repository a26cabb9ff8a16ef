/*
 * Turns a CSS-like "style" attribute on the last of a list of entries into a case-insensitive
 * property chain. resolveStyle reads that attribute and passes it to parseStyle, which splits it
 * on semicolons and then on the first colon of each part. StyleChain searches its dictionaries in
 * order and the first match wins.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class StyleResolver {
    /**
     * Shared zero-length array, so an entry without a style gives a chain whose lookup returns
     * null and whose hasKey returns false.
     */
    private static final Dictionary[] emptyDictionaries = new Dictionary[0];
    
    /**
     * Named element with its attribute dictionary
     */
    static class StyleEntry {
        String name;
        IGenericDictionary<String, String> properties;
        
        public StyleEntry(String name, IGenericDictionary<String, String> properties) {
            this.name = name;
            this.properties = properties;
        }
    }
    
    /**
     * Chain of property dictionaries, searched in order
     */
    static class StyleChain {
        private final IGenericDictionary<String, String>[] dictionaries;
        
        public StyleChain(IGenericDictionary<String, String>[] dictionaries) {
            this.dictionaries = dictionaries;
        }
        
        /**
         * Returns the value from the first dictionary that holds the key, even if that value is
         * null; null therefore means either no match or a stored null.
         */
        public String lookup(String key)  {
            for (int index = 0;index < dictionaries.length;index++) {
                String[] refParam_Value = {null};
                boolean valueRes = dictionaries[index].tryGetValue(key, refParam_Value);
                String value = refParam_Value[0];
                if (valueRes)
                    return value;
            }
            
            return null;
        }
        
        boolean hasKey(String key) {
            for (int index = 0;index < dictionaries.length;index++) {
                if (dictionaries[index].containsKey(key))
                    return true;
            }
            
            return false;
        }
    }
    
    /**
     * Resolve style properties from the "style" attribute of the last entry
     */
    public StyleChain resolveStyle(List<StyleEntry> styles, List<List<StyleEntry>> availableStyles) {
        // Requires a non-empty styles list; with an empty list the index is -1.
        StyleEntry styleEntry = styles.get_Item(styles.size() - 1);
        String[] refParam_Value = {null};
        styleEntry.properties.tryGetValue("style", refParam_Value);
        String styleDefinition = refParam_Value[0];
        if (styleDefinition != null)
            return new StyleChain(new Dictionary[] { parseStyle(styleDefinition) });
        
        return new StyleChain(emptyDictionaries);
    }
    
    private static Dictionary<String, String> parseStyle(String style) {
        // Keys are compared case-insensitively, so "Color" and "color" name the same property.
        Dictionary<String, String> properties = new Dictionary<String, String>(StringComparer2.getCultureIgnoreCase());
        String[] tokens = StringHelper.split(style, ';');
        for (String token : tokens) {
            String s = StringHelper.trim(token);
            if (!StringHelper.isNullOrEmpty(s)) {
                int colonIndex = StringHelper.indexOf(s, ':');
                // A colon index above zero skips parts that start with a colon or have none. Only
                // the first colon splits, so "a:b:c" gives key "a" and value "b:c"; "x:" stores
                // "", and in "x:1;x:2" the later pair wins, giving "2".
                if (colonIndex > 0) {
                    String key = StringHelper.trim(StringHelper.substring(s, 0, colonIndex));
                    if (key.length() > 0) {
                        String value = StringHelper.trim(StringHelper.substringFrom(s, colonIndex + 1));
                        properties.set_Item(key, value);
                    }
                }
            }
        }
        return properties;
    }
}
