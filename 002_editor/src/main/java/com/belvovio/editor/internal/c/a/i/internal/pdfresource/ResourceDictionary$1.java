/*
 * Yields the key/value pairs of one category dictionary whose string keys match an anchored regex,
 * as built by ResourceDictionary.findEntries. Each call to iterator starts a fresh scan, and a
 * null dictionary yields nothing. hasNext does the filtering and caches the matching entry, while
 * next only returns that cached pair, so callers must alternate hasNext and next.
 */
package com.belvovio.editor.internal.c.a.i.internal.pdfresource;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.ps.PsDictionary;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.regex.Regex;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;
import java.util.Map;

class ResourceDictionary$1 implements Iterable<KeyValuePair<String, Object>> {
    final PsDictionary categoryDict;
    final Regex keyPattern;
    final ResourceDictionary $outerThis;

    ResourceDictionary$1(ResourceDictionary outer, PsDictionary dict, Regex pattern) {
        this.$outerThis = outer;
        this.categoryDict = dict;
        this.keyPattern = pattern;
    }

    public Iterator<KeyValuePair<String, Object>> iterator() {
        return new Iterator<KeyValuePair<String, Object>>() {
            // Created lazily on the first hasNext call, after the null check on the dictionary has
            // passed.
            private Iterator<Map.Entry<Object, Object>> entryIterator;
            private Map.Entry<Object, Object> currentEntry;
            private String currentKey;

            public boolean hasNext() {
                if (categoryDict == null) {
                    return false;
                }
                if (entryIterator == null) {
                    entryIterator = categoryDict.iterator();
                }
                while (entryIterator.hasNext()) {
                    currentEntry = entryIterator.next();
                    // Keys are compared by their toString form, so keys that are not strings can
                    // match too.
                    currentKey = currentEntry.getKey().toString();
                    if (keyPattern.isMatch(currentKey)) {
                        return true;
                    }
                }
                return false;
            }

            // Returns the pair cached by the last successful hasNext without advancing; calling
            // hasNext twice without next skips the first cached match.
            public KeyValuePair<String, Object> next() {
                return new KeyValuePair<String, Object>(currentKey, currentEntry.getValue());
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
