/*
 * Keeps the query as an ordered list of name/value pairs, built from a dictionary, from a list of
 * two-item lists, or from a query string read by FormUrlParser. Lookups scan that list in order
 * and match names by exact string equality. Each mutating call edits the list and then calls
 * updateUrl, which re-encodes every pair with FormUrlEncoder into the linked Url's record query
 * when url is set. toString uses the same encoder, so it returns the text written back to the URL.
 */
package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.form.FormUrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.form.FormUrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.html.IUrlSearchParams;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.specialized.OrderedDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class UrlSearchParams extends DOMObject implements IUrlSearchParams {
    /**
     * Insertion order is kept and a name may appear many times; the string constructor replaces
     * this initial list with the parser's own list.
     */
    public GenericList<Pair<String, String>> entries = new GenericList<Pair<String,
            String>>();
    /**
     * When null, mutations change only entries; when set, every append, delete, set or sort
     * overwrites url.UrlRecord.query.
     */
    public Url url;

    /**
     * Copies each dictionary entry as a string pair in the dictionary's iteration order, then
     * disposes the iterator if it is Disposable.
     */
    public UrlSearchParams(OrderedDictionary dictionary) {
        Iterator iterator =
                dictionary.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryEntry2 parm = (DictionaryEntry2) iterator.next();

                entries.addItem(new Pair<String, String>((String) parm.getKey(), (String) parm.getValue()));
            }

        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Each inner list must hold exactly two items, name then value: ["a","1"] becomes the pair (a,
     * 1), while a list of one or three items throws a TypeError.
     */
    public UrlSearchParams(GenericList<GenericList<String>> listOfTuples) {
        Iterator<GenericList<String>> iterator =
                listOfTuples.iterator();
        try {
            while (iterator.hasNext()) {
                GenericList<String> parm = iterator.next();

                if (parm.size() != 2) {
                    throw DOMExceptionFactory.createTypeError("Failed to create URLSearchParams.");
                }

                entries.addItem(new Pair<String, String>(parm.get_Item(0), parm.get_Item(1)));
            }

        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public UrlSearchParams() {
        this(StringUtil.EMPTY);
    }

    /**
     * Removes one leading '?', so "?a=1&b=2" is parsed as "a=1&b=2"; the null-or-empty check keeps
     * charAt(0) from running on an empty string.
     */
    public UrlSearchParams(String init) {
        if (!StringUtil.isNullOrEmpty(init)) {
            if (init.charAt(0) == '?') {
                init = StringUtil.substring(init, 1);
            }
        }


        this.entries = new FormUrlParser().parse(init);
    }

    @Override
    public void append(String name, String value) {
        this.entries.addItem(new Pair<String, String>(name, value));
        this.updateUrl();
    }

    @Override
    public void delete(String name) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (StringUtil.stringEquals(this.entries.get_Item(i).getFirst(), name)) {
                this.entries.removeAt(i);
                // Stepping back after removeAt makes the loop test the element that shifted into
                // slot i; deleting a from [a, a, b] removes both a pairs and keeps b.
                i--;
            }
        }
        this.updateUrl();
    }

    @Override
    public String get(String name) {
        // Returns the value of the first pair with this name, or null when no pair matches.
        Iterator<Pair<String, String>> iterator =
                this.entries.iterator();
        try {
            while (iterator.hasNext()) {
                Pair<String, String> entry = iterator.next();

                if (StringUtil.stringEquals(entry.getFirst(), name)) {
                    return entry.getSecond();
                }

            }

        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;

    }

    @Override
    public GenericList<String> getAll(String name) {
        // Collects the values of all matching pairs in list order; the result is an empty list
        // when none match.
        GenericList<String> values = new GenericList<String>();
        Iterator<Pair<String, String>> iterator =
                this.entries.iterator();
        try {
            while (iterator.hasNext()) {
                Pair<String, String> entry = iterator.next();

                if (StringUtil.stringEquals(entry.getFirst(), name)) {
                    values.addItem(entry.getSecond());
                }

            }

        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return values;

    }

    @Override
    public boolean has(String name) {
        Iterator<Pair<String, String>> iterator =
                this.entries.iterator();
        try {
            while (iterator.hasNext()) {
                Pair<String, String> entry = iterator.next();

                if (StringUtil.stringEquals(entry.getFirst(), name)) {
                    return true;
                }

            }

        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;

    }

    @Override
    public void set(String name, String value) {
        // The first matching pair keeps its position and name but takes the new value, later
        // matches are removed, and with no match a new pair goes to the end. For example, [a=1,
        // b=2, a=3] with set("a", "9") becomes [a=9, b=2].
        boolean found = false;
        for (int i = 0; i < this.entries.size(); i++) {
            if (StringUtil.stringEquals(this.entries.get_Item(i).getFirst(), name)) {
                if (found) {
                    this.entries.removeAt(i);
                    i--;
                } else {
                    this.entries.set_Item(i, new Pair<String, String>(this.entries.get_Item(i).getFirst(),
                            value));
                    found = true;
                }
            }
        }
        if (!found) {
            this.entries.addItem(new Pair<String, String>(name, value));
        }
        this.updateUrl();
    }

    @Override
    public void sort() {
        this.entries.sort();
        this.updateUrl();
    }

    @Override
    public Enumerator<String[]> iterator() {
        return new SchemeEnumerator(this);
    }

    @Override
    public String toString() {
        return new FormUrlEncoder().encodePairs(this.entries);
    }

    private void updateUrl() {
        if (this.url != null) {
            // Rebuilds the whole query from all pairs rather than patching the old text, so the
            // URL always mirrors the current list.
            this.url.UrlRecord.query = new FormUrlEncoder().encodePairs(this.entries);
        }
    }

}
