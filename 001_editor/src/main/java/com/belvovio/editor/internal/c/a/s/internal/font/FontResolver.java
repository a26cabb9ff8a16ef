/*
 * Indexes fonts from a set of sources by family and full name and resolves a requested name, an
 * int value and a flag to a FontFace. The constructor loads every source's table entries and files
 * each under both its names in a sorted list compared case-insensitively by collation. getFont
 * turns a name into a candidate set through createFamily, caches it under a lock and asks it for a
 * match. findFont adds fixed substitute families and platform lookups when a name does not
 * resolve, findDefaultFont and findAnyFont try fixed or arbitrary names, and clearCache empties
 * the candidate cache so later lookups rebuild from the index.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.binding.StringHasher;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SortedKeyCollection;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SortedStringList;
import com.belvovio.editor.internal.c.a.s.internal.convert.DictionaryFactory;
import com.belvovio.editor.internal.c.a.s.internal.convert.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.text.Collator;
import java.util.Iterator;

public class FontResolver {
    /**
     * Keys are both family names and full names, compared by CollatorComparer ignoring case; each
     * key's list holds every entry carrying that name.
     */
    private final SortedStringList<List<FontTableEntry>> sourcesByFamily;
    /**
     * Name-to-candidate-set cache, read and written only while holding lockObject.
     */
    private final Dictionary<String, FontCandidateSet> familyCache;
    private final Object lockObject = new Object();
    /**
     * Lowercase weight words that stripWeightKeywords removes from a name.
     */
    private static final List<String> weightKeywords;
    /**
     * Names whose position in this index picks a fixed substitute family in findFont.
     */
    private static final NameIndex fallbackFamilies;

    /**
     * Sources that fail to load are skipped by collectEntries, so the index can end up empty
     * without an error here.
     */
    public FontResolver(FontSource2[] sources) {
        this.familyCache = DictionaryFactory.create();
        this.sourcesByFamily = new SortedStringList<>(new CollatorComparer(BindingContext.getCurrent(), true));
        final Iterator iterator = collectEntries(sources).iterator();
        try {
            while (iterator.hasNext()) {
                final FontTableEntry fontTableEntry = (FontTableEntry)iterator.next();
                try {
                    Object[] array = {null};
                    // tryGetValue fills array[0]; a missing key starts a new list holding this
                    // entry, while an existing key's list gets the entry appended.
                    boolean b = !this.sourcesByFamily.tryGetValue(fontTableEntry.getFamilyName(), array);
                    List<FontTableEntry> list = (List<FontTableEntry>)array[0];
                    if (b) {
                        List<FontTableEntry> newList = new List<FontTableEntry>();
                        newList.addItem(fontTableEntry);
                        this.sourcesByFamily.addItem(fontTableEntry.getFamilyName(), newList);
                    }
                    if (list != null) {
                        list.addItem(fontTableEntry);
                    }
                }
                catch (KeyNotFoundException ex) {}
                // The same entry is filed again under its full name, so a face is reachable by
                // either name.
                try {
                    Object[] array2 = {null};
                    boolean b2 = !this.sourcesByFamily.tryGetValue(fontTableEntry.getFullName(), array2);
                    List<FontTableEntry> list2 = (List<FontTableEntry>)array2[0];
                    if (b2) {
                        List<FontTableEntry> newList2 = new List<FontTableEntry>();
                        newList2.addItem(fontTableEntry);
                        this.sourcesByFamily.addItem(fontTableEntry.getFullName(), newList2);
                    }
                    if (list2 != null) {
                        list2.addItem(fontTableEntry);
                    }
                }
                catch (KeyNotFoundException ex2) {}
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Loads table entries from each source with one FontLoader into a collection ordered by
     * ordinal case-insensitive comparison; a source whose load throws a RuntimeException or
     * returns null adds nothing, and the rest continue.
     */
    private static SortedKeyCollection collectEntries(final FontSource2[] array) {
        final SortedKeyCollection sortedKeyCollection = new SortedKeyCollection(StringComparer2.getOrdinalIgnoreCase());
        final FontLoader fontLoader = new FontLoader();
        final FontSource2[] array2 = array;
        for (int length = array2.length, i = 0; i < length; ++i) {
            final FontSource2 fontSource2 = array2[i];
            try {
                final FontTableEntry[] array3 = fontLoader.loadEntries(fontSource2);
                if (array3 != null) {
                    final FontTableEntry[] array4 = array3;
                    for (int length2 = array4.length, j = 0; j < length2; ++j) {
                        sortedKeyCollection.add(array4[j]);
                    }
                }
            }
            catch (RuntimeException ex) {}
        }
        return sortedKeyCollection;
    }

    /**
     * Tries the name as given; on failure, a name at positions 0 to 6 of fallbackFamilies maps to
     * a fixed family, any other name goes through the platform font family, and the substitute is
     * tried with b true. Example: findFont("Helvetica", 3, false) first makes getFont pass true to
     * findMatch; if that fails, getFont("Arial", 3, true) passes false.
     */
    public final FontFace findFont(final String s, final int n, final boolean b) {
        FontFace font = this.getFont(s, n, b);
        if (font == null) {
            // Substitute family for names that did not resolve directly
            String s2 = null;
            switch (FontResolver.fallbackFamilies.indexOf(s)) {
                case 0:
                case 1: {
                    s2 = "Arial";
                    break;
                }
                case 2: {
                    s2 = "Khmer UI";
                    break;
                }
                case 3: {
                    s2 = "Lao UI";
                    break;
                }
                case 4: {
                    s2 = "Meiryo UI";
                    break;
                }
                case 5: {
                    s2 = "Segoe UI";
                    break;
                }
                case 6: {
                    s2 = "Calibri";
                    break;
                }
                default: {
                    String[] familyName = {null};
                    tryGetFamilyName(s, familyName);
                    s2 = familyName[0];
                    break;
                }
            }
            // A null or empty substitute, as when the platform lookup fails, leaves the result
            // null.
            if (ArgumentGuard.isNotNullOrEmpty(s2)) {
                font = this.getFont(s2, n, true);
            }
        }
        return font;
    }

    /**
     * Asks the platform for the family of s; if construction throws ArgumentException, it retries
     * once with weight words removed, but only when some were removed. Any runtime failure,
     * including the rethrown exception, leaves array[0] null and returns false; findFont ignores
     * the return value and reads array[0].
     */
    private static boolean tryGetFamilyName(final String s, final String[] array) {
        try {
            PlatformFontFamily platformFontFamily;
            try {
                platformFontFamily = new PlatformFontFamily(s);
            }
            catch (ArgumentException ex) {
                String[] strippedName = {null};
                if (!FontResolver.stripWeightKeywords(s, strippedName)) {
                    throw ex;
                }
                platformFontFamily = new PlatformFontFamily(strippedName[0]);
            }
            array[0] = platformFontFamily.getFamilyName();
            return true;
        }
        catch (RuntimeException ex2) {
            array[0] = null;
            return false;
        }
    }

    /**
     * Times New Roman first, then the platform default family, both with b false.
     */
    public final FontFace findDefaultFont(final int n) {
        FontFace font = this.getFont("Times New Roman", n, false);
        if (font == null) {
            font = this.getFont(getDefaultFamily(), n, false);
        }
        return font;
    }

    /**
     * Walks the index in sorted key order and returns the first face that resolves by an entry's
     * family name with value 0 and b false; each try goes through getFont, so every candidate set
     * built along the way is cached. Null when nothing resolves.
     */
    public final FontFace findAnyFont() {
        final Iterator iterator = this.sourcesByFamily.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                final Iterator<FontTableEntry> iterator2 = (Iterator<FontTableEntry>)((List)iterator.next()).iterator();
                try {
                    while (iterator2.hasNext()) {
                        final FontFace font = this.getFont(iterator2.next().getFamilyName(), 0, false);
                        if (font != null) {
                            return font;
                        }
                    }
                }
                finally {
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable)iterator2).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return null;
    }

    /**
     * Builds and caches the candidate set on the first request for a name; a RuntimeException
     * while building returns null and caches nothing, so the next call retries. The match itself
     * runs outside the lock on the cached set.
     */
    public final FontFace getFont(final String s, final int n, final boolean b) {
        final FontCandidateSet set;
        final int n2;
        synchronized (this.lockObject) {
            FontCandidateSet[] cached = {null};
            boolean b2 = !this.familyCache.tryGetValue(s, cached);
            FontCandidateSet candidateSet = cached[0];
            if (b2) {
                try {
                    candidateSet = this.createFamily(s);
                    this.familyCache.set_Item(s, candidateSet);
                }
                catch (RuntimeException ex) {
                    return null;
                }
            }
            set = candidateSet;
            // Example: n = 3 with b false passes true to findMatch; any other n, or b true, passes
            // false.
            n2 = ((n == 3 && !b) ? 1 : 0);
        }
        return set.findMatch(n, n2 != 0);
    }

    /**
     * One FontEntry per indexed occurrence, so an entry whose family and full names fall under
     * different keys is listed twice; data is the entry's font bytes, or null when it has no font
     * data.
     */
    public final FontEntry[] getFontEntries() {
        final List<FontEntry> list = new List<FontEntry>(this.sourcesByFamily.size());
        final Iterator iterator = this.sourcesByFamily.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                final Iterator<FontTableEntry> iterator2 = (Iterator<FontTableEntry>)((List)iterator.next()).iterator();
                try {
                    while (iterator2.hasNext()) {
                        final FontTableEntry fontTableEntry = iterator2.next();
                        list.addItem(new FontEntry(fontTableEntry.getFamilyName(), (fontTableEntry.getFontData() != null) ? fontTableEntry.getFontData().bytes : null));
                    }
                }
                finally {
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable)iterator2).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return (FontEntry[])list.toArray(new FontEntry[0]);
    }

    /**
     * Only the candidate cache is cleared; the name index built by the constructor stays as it
     * was.
     */
    public final void clearCache() {
        synchronized (this.lockObject) {
            this.familyCache.clear();
        }
    }

    /**
     * Builds candidates for one indexed name: entries under that key are loaded as faces,
     * full-name matches last, and each face joins set or set2 depending on hasLanguageName with
     * false or true. set is returned when it has any face, otherwise set2, which is empty when the
     * name is not indexed.
     */
    private FontCandidateSet createFamily(final String s) {
        final FontCandidateSet set = new FontCandidateSet(s);
        final FontCandidateSet set2 = new FontCandidateSet(s);
        final List[] array = {null};
        final boolean found = this.sourcesByFamily.tryGetValue(s, array);
        final List list = array[0];
        if (found) {
            // Serves as a set of sources already loaded; the stored 0 is never read.
            final Dictionary dictionary = new Dictionary();
            final List<FontTableEntry> list2 = new List<FontTableEntry>();
            final List<FontTableEntry> list3 = new List<FontTableEntry>();
            final Iterator iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    final FontTableEntry fontTableEntry = (FontTableEntry)iterator.next();
                    if (StringUtil.equalsIgnoreCase(s, fontTableEntry.getFullName())) {
                        list2.addItem(fontTableEntry);
                    }
                    else {
                        list3.addItem(fontTableEntry);
                    }
                }
            }
            finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
            // Entries whose full name matches the requested name come last
            final List<FontTableEntry> ordered = new List<FontTableEntry>(list3);
            ordered.addRange(list2);
            final Iterator<FontTableEntry> iterator2 = (Iterator<FontTableEntry>)ordered.iterator();
            try {
                while (iterator2.hasNext()) {
                    final FontTableEntry fontTableEntry2 = iterator2.next();
                    final boolean containsKey = dictionary.containsKey(fontTableEntry2.getSource());
                    // A source is loaded once, except that entries inside a collection are loaded
                    // every time, each with its own full name.
                    if (!containsKey || fontTableEntry2.isInCollection()) {
                        final FontFace face = new FontLoader().loadFace(fontTableEntry2.getSource(), fontTableEntry2.getFullName());
                        if (face.hasLanguageName(s, false)) {
                            set.add(face);
                        }
                        if (face.hasLanguageName(s, true)) {
                            set2.add(face);
                        }
                        // Only the first sighting records the source, so the same key is never
                        // added twice.
                        if (!containsKey) {
                            dictionary.addItem(fontTableEntry2.getSource(), 0);
                        }
                    }
                }
            }
            finally {
                if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                    ((IDisposable)iterator2).dispose();
                }
            }
        }
        return (set.size() != 0) ? set : set2;
    }

    // Removes weight words from a family name; returns whether any were found.
    private static boolean stripWeightKeywords(final String s, final String[] array) {
        boolean b = false;
        array[0] = null;
        final TextBuilder2 builder = new TextBuilder2(s.length());
        // Splits on single spaces and compares each word lowercased; for example "Segoe UI Light"
        // yields "Segoe UI" and true, while "ExtraBold" is kept because only light, extralight and
        // bold are listed.
        final String[] parts = StringHelper.split(s, ' ');
        for (int i = 0; i < parts.length; ++i) {
            final String s2 = parts[i];
            if (FontResolver.weightKeywords.containsItem(StringHelper.toLower(s2))) {
                b = true;
            }
            else {
                builder.append(s2).append(' ');
            }
        }
        array[0] = builder.toString();
        array[0] = StringHelper.trim(array[0], new char[0]);
        return b;
    }

    public static String getDefaultFamily() {
        return PlatformFontFamily.getDefault().getFamilyName();
    }

    static {
        (weightKeywords = new List<String>()).addItem("light");
        weightKeywords.addItem("extralight");
        weightKeywords.addItem("bold");
        fallbackFamilies = new NameIndex("Helvetica Neue", "Helvetica", "Khmer", "Lao", "Meiryo", "Segoe", "Humnst777CnBT,Bold");
    }

    /**
     * Compares strings with a default-locale Collator using canonical decomposition; ignoreCase
     * selects secondary strength, which ignores case but keeps accent differences, and otherwise
     * tertiary strength. Hashes come from the binding context's hasher, not from the collator.
     */
    final class CollatorComparer extends StringComparer2
    {
        private StringHasher hasher;
        private boolean ignoreCase;

        public CollatorComparer(final BindingContext bindingContext, final boolean ignoreCase) {
            this.hasher = bindingContext.getHasher();
            this.ignoreCase = ignoreCase;
        }

        @Override
        public int compareStrings(final String s, final String s2) {
            // Each comparison configures its own instance, so strength settings never carry over
            // between calls.
            final Collator instance = Collator.getInstance();
            // 1 is Collator.CANONICAL_DECOMPOSITION.
            instance.setDecomposition(1);
            if (this.ignoreCase) {
                // 1 is Collator.SECONDARY, under which "a" and "A" compare equal.
                instance.setStrength(1);
            }
            else {
                // 2 is Collator.TERTIARY, under which case differences count.
                instance.setStrength(2);
            }
            return instance.compare(s, s2);
        }

        @Override
        public boolean equalsStrings(final String s, final String s2) {
            return this.compareStrings(s, s2) == 0;
        }

        @Override
        public int hashString(final String s) {
            // A null name throws instead of being hashed.
            if (s == null) {
                throw new ArgumentNullException("s");
            }
            return this.hasher.computeKey(s, 0L).hashCode();
        }

        @Override
        public int hashCodeT(final Object o) {
            return this.hashString((String)o);
        }

        @Override
        public boolean equalsT(final Object o, final Object o2) {
            return this.equalsStrings((String)o, (String)o2);
        }

        @Override
        public int compare(final Object o, final Object o2) {
            return this.compareStrings((String)o, (String)o2);
        }
    }
}
