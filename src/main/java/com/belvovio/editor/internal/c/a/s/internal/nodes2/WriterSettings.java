/*
 * Stores writer options under a fixed whitelist of names. The constructor registers
 * "error-handler" and "format-pretty-print" and defaults pretty-printing to false. setOption and
 * getItem throw XmlException2 for any name outside the whitelist; otherwise they write to or read
 * from the option dictionary. Enumeration yields only the options that were actually stored.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class WriterSettings implements IGenericEnumerable<KeyValuePair<String, Object>>, KeyedValueProvider
{
    /**
     * Filled only in the constructor, and NameList is private, so these two names are the only
     * ones ever accepted.
     */
    private NameList validNames;
    private Dictionary<String, Object> options;
    
    public WriterSettings() {
        validNames = new NameList();
        options = new Dictionary<String, Object>();
        validNames.addName("error-handler");
        validNames.addName("format-pretty-print");
        // Only pretty-printing gets a default; "error-handler" has none, so getItem returns null
        // for it until it is set.
        setOption("format-pretty-print", false);
    }
    
    public final void setOption(String name, Object value) {
        // Rejected names throw error code 9; the value itself is never checked.
        if (!isValidOption(name, value)) {
            throw new XmlException2((byte)9);
        }
        // Replaces an existing entry in place and adds a new key otherwise, so each name appears
        // once.
        if (options.containsKey(name)) {
            options.set_Item(name, value);
        }
        else {
            options.addItem(name, value);
        }
    }
    
    @Override
    public final Object getItem(String name) {
        if (!getValidNames().contains(name)) {
            // An unknown name throws error code 8, while a valid but unset name returns null.
            throw new XmlException2((byte)8);
        }
        return options.containsKey(name) ? options.get_Item(name) : null;
    }
    
    public final boolean isValidOption(String name, Object value) {
        return getValidNames().contains(name);
    }
    
    public final NameSet getValidNames() {
        return validNames;
    }
    
    @Override
    public final IGenericEnumerator<KeyValuePair<String, Object>> iterator() {
        // Yields stored option pairs only, not every valid name.
        return options.iterator();
    }
    
    private static class NameList implements NameSet
    {
        private List<String> names;
        
        public NameList() {
            super();
        }
        
        public final void addName(String name) {
            getNames().addItem(name);
        }
        
        @Override
        public final boolean contains(String name) {
            return getNames().containsItem(name);
        }
        
        private List<String> getNames() {
            // Creates the list on first use, so contains and iterator work on a fresh NameList.
            return (names != null) ? names : (names = new List<String>());
        }
        
        @Override
        public final IGenericEnumerator<String> iterator() {
            return getNames().iterator();
        }
    }
}
