/*
 * Keeps one static map from a name string to a list of fonts, shared by every caller. register
 * files a font under a name. find returns a font matched either by map key or by the font's own
 * name. stripSubsetPrefix removes a six-digit-and-hyphen prefix from a name, and clear empties the
 * map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.IoFont;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class FontNameCache {
    /**
     * Entries persist across documents until clear is called. Each list keeps fonts in
     * registration order, and find returns element 0 of a list.
     */
    private static Dictionary2<String, GenericList<IoFont>> fontsByName = new Dictionary2<String, GenericList<IoFont>>();

    public static void register(String str, IoFont font) {
        // For a known key, the font is appended when the scan of that key's list meets an entry
        // that is not the same instance, and the scan stops right after, so one call adds it at
        // most once. An unknown key gets a new single-element list.
        if (fontsByName.containsKey(str)) {
            Iterator iterator = fontsByName.iterator();
            while (iterator.hasNext()) {
                KeyValuePair2 next = (KeyValuePair2) iterator.next();
                if (StringExtensions.equals((String) next.getKey(), str)) {
                    Iterator fontIterator = ((GenericList) next.getValue()).iterator();
                    while (fontIterator.hasNext()) {
                        if ((IoFont) fontIterator.next() != font) {
                            ((GenericList) next.getValue()).addItem(font);
                            break;
                        }
                    }
                }
            }
        } else {
            GenericList<IoFont> list = new GenericList<>();
            list.addItem(font);
            fontsByName.addItem(str, list);
        }
    }

    public static IoFont find(String str) {
        Iterator iterator = fontsByName.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 next = (KeyValuePair2) iterator.next();
                // An empty search name matches the first key the iterator yields and returns that
                // key's first-registered font.
                if (StringExtensions.isEmpty(str)) {
                    return fontsByName.get_Item((String) next.getKey()).get_Item(0);
                }
                if (StringExtensions.equals((String) next.getKey(), str)) {
                    return fontsByName.get_Item(str).get_Item(0);
                }
                // When the key does not match, the fonts under it are compared by their own name
                // before moving on to the next key.
                Iterator fontIterator = ((GenericList) next.getValue()).iterator();
                try {
                    while (fontIterator.hasNext()) {
                        IoFont candidate = (IoFont) fontIterator.next();
                        if (StringExtensions.equals(candidate.getName(), str)) {
                            return candidate;
                        }
                    }
                } finally {
                    // Iterators that implement Disposable are disposed in finally blocks, so this
                    // also happens on an early return.
                    if (TypeHelper.isInstance(fontIterator, Disposable.class)) {
                        ((Disposable) fontIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public static void stripSubsetPrefix(String str, String[] strArr) {
        strArr[0] = str;
        // The prefix is stripped only when characters 0 to 5 are digits and character 6 is '-'.
        // Otherwise strArr[0] keeps str, and so does any string of six or fewer characters. For
        // example, "123456-Arial" (12 characters) reaches i=6 on '-', giving start 7 and count
        // 12-6-1=5, which yields "Arial".
        if (str.length() > 6) {
            for (int i = 0; i <= 6; i++) {
                if (i == 6 && str.charAt(i) == '-') {
                    strArr[0] = StringExtensions.substring(str, i + 1, (str.length() - i) - 1);
                    return;
                } else if (!CharHelper.isDigit(str.charAt(i))) {
                    return;
                }
            }
        }
    }

    public static void clear() {
        fontsByName.clear();
    }
}
