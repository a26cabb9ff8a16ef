/*
 * Stores mail header values under header names. Names are kept in first-added order in a list, and
 * each name's values are kept in a case-insensitive sorted map of lists; the null name has its own
 * list. Public methods such as add, set, get, getValues and remove check their arguments and hand
 * off to private helpers. findValues turns a name into its list, addEntry registers new names, and
 * setValue and removeEntry replace or drop names. Values are stored as objects built by
 * MailHeaderValues, turned back into text on read, joined with commas when there are several, and
 * may then be rewritten by normalizeValue.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.StringComparerBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class HeaderCollection implements ICollection2<String> {
    /**
     * Used when no comparer is given; assigned in the static block from
     * LocaleHelper.getEncoding().
     */
    private static final StringComparerBase DEFAULT_COMPARER;
    private static final HeaderMapping HEADER_MAPPING;
    private final boolean readOnly = false;
    /**
     * Only used to match names in the names list during removal; map lookups ignore it and always
     * compare case-insensitively.
     */
    private final IGenericEqualityComparer<String> comparer;
    /**
     * Maps each header name to its value objects, ordered and matched by
     * String.CASE_INSENSITIVE_ORDER, so differently cased names share one list. A name mapped to
     * an empty list still counts as present.
     */
    private Map<String, List<Object>> entries;
    /**
     * Unmodifiable view over names, recreated by initialize; a view obtained before clear() keeps
     * showing the old list.
     */
    private java.util.List<String> readOnlyNames;
    /**
     * Header names in first-added order; size, index access and enumeration all read this list,
     * and it can hold null for the null-named entry.
     */
    private java.util.List<String> names;
    // Values stored under the null header name; the map does not accept null keys.
    private List<Object> nullKeyValues;
    /**
     * Change counter bumped by initialize, addEntry and removeEntry, and by setValue when it
     * replaces the list of a non-null name.
     */
    private int version;

    /**
     * Takes the source's comparer and then deep-copies its values through mergeFrom; a null source
     * falls back to the default comparer, after which mergeFrom throws ArgumentNullException.
     */
    public HeaderCollection(HeaderCollection value) {
        this((value) != null ? value.comparer : null);
        this.mergeFrom(value);
    }

    public HeaderCollection() {
        this(DEFAULT_COMPARER);
    }

    /**
     * initialize must run here before any other member touches names or entries.
     */
    HeaderCollection(IGenericEqualityComparer<String> comparer) {
        this.comparer = (comparer) == null ? DEFAULT_COMPARER : comparer;
        this.initialize();
    }

    /**
     * Fresh array of names in insertion order, including null if the null name is present.
     */
    public String[] getAllKeys() {
        return this.names.toArray(new String[0]);
    }

    /**
     * Live read-only view: later additions appear in it, and any attempt to modify through it
     * throws UnsupportedOperationException.
     */
    public java.util.List<String> getKeys() {
        return this.readOnlyNames;
    }

    /**
     * Unlike get(String), this does not reject a null name; null reads the null-keyed values.
     */
    public final String get_Item(String name) {
        return this.getJoinedValue(name);
    }

    /**
     * Goes straight to setValue, skipping the name and value checks that set() performs.
     */
    public final void set_Item(String name, String value) {
        this.setValue(name, value);
    }

    public String getKey(int index) {
        return this.names.get(index);
    }

    /**
     * A null name stored at this index is passed to get(String), which throws
     * ArgumentNullException.
     */
    public String get(int index) {
        return this.get(this.getKey(index));
    }

    public final String get(String name) {
        if (name == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isEqual(name, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        } else {
            // Several stored values come back as one comma-joined string, and normalizeValue then
            // runs on the whole string.
            return this.getJoinedValue(name);
        }
    }

    /**
     * Writes one formatted entry per name, in names order. The single name matched at the top of
     * the loop gets one entry per stored value; every other name gets one entry holding its
     * comma-joined value.
     */
    final String formatHeaders() {
        TextBuilder2 builder = new TextBuilder2();
        Iterator<String> iterator = this.getKeys().iterator();

        while (iterator.hasNext()) {
            String name = iterator.next();
            if (StringDecoder.decode(new byte[]{}).equals(name)) {
                String[] values = this.getValues(name);
                // A name registered with no values yields null here and produces no entry.
                if (values == null) {
                    continue;
                }

                int count = values.length;

                for (int index = 0; index < count; ++index) {
                    String value = values[index];
                    builder.appendFormat(StringDecoder.decode(new byte[]{}), name, value);
                }
            } else {
                builder.appendFormat(StringDecoder.decode(new byte[]{}), name, this.get(name));
            }
        }

        return builder.toString();
    }

    public final String[] getValues(String name) {
        if (name == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isEqual(name, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        } else {
            List<Object> list = this.findValues(name);
            // Each stored value becomes text on its own; a missing name or an empty list gives
            // null, which is returned as is.
            String[] values = toStringArray(list);
            if (values != null) {
                for (int index = 0; index < values.length; ++index) {
                    // Normalization runs per value here, whereas get normalizes the already joined
                    // string.
                    values[index] = normalizeValue(name, values[index]);
                }
            }

            return values;
        }
    }

    public void appendValue(String name, String value) {
        this.appendValue(name, value, false);
    }

    /**
     * Adds value after the existing values, or before them when insert is true. A null value for a
     * new name registers the name with an empty list; for an existing name, a null value changes
     * nothing.
     */
    private void appendValue(String name, String value, boolean insert) {
        Object headerValue;
        // Null or empty names bypass MailHeaderValues and keep the raw string.
        if (StringHelper.isNullOrEmpty(name)) {
            headerValue = value;
        } else {
            Object created = MailHeaderValues.createValue(name, value);
            // If MailHeaderValues cannot build a typed value, the raw string is stored instead.
            headerValue = (created == null) ? (Object) value : created;
        }

        List<Object> list = this.findValues(name);
        if (list == null) {
            list = new List<Object>(1);
            if (value != null) {
                list.addItem(headerValue);
            }

            this.addEntry(name, list);
        } else if (value != null) {
            if (insert) {
                list.insertItem(0, headerValue);
            } else {
                list.addItem(headerValue);
            }
        }

    }

    /**
     * Copies every name of headers in the source's order, appending deep copies of its values
     * after any values already held under the same name here.
     */
    public final void mergeFrom(HeaderCollection headers) {
        if (headers == null) {
            throw new ArgumentNullException("");
        } else {
            Iterator<String> iterator = headers.names.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    List<Object> source = headers.findValues(name);
                    List<Object> current = this.findValues(name);
                    // copyValues appends into the existing list in place, so merged is the same
                    // object as current whenever current is non-null.
                    List<Object> merged = this.copyValues(source, current);
                    // Null only when neither collection has a list for the name; appendValue then
                    // registers the name with an empty list.
                    if (merged == null) {
                        this.appendValue(name, (String) null);
                    } else if (name == null) {
                        if (!this.names.contains(null)) {
                            this.names.add(null);
                        }

                        this.nullKeyValues = merged;
                    } else if (this.entries.containsKey(name)) {
                        // The key matched case-insensitively, so only the map is updated and names
                        // gains nothing.
                        this.entries.put(name, merged);
                    } else {
                        this.names.add(name);
                        this.entries.put(name, merged);
                    }
                }

                return;
            }
        }
    }

    /**
     * Appends copies of value's items to curList, creating a list when curList is null, and
     * returns that list. When value is null, it returns curList untouched, which may itself be
     * null.
     */
    private List<Object> copyValues(List<Object> value, List<Object> curList) {
        List<Object> result = curList;
        if (value != null) {
            if (result == null) {
                result = new List<Object>();
            }

            Iterator<Object> iterator = value.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // The listed header types are copied so the two collections do not share those
                    // objects; any other item, such as a plain string, is added as the same
                    // reference.
                    LiteralValue literal = Operators.as(item, LiteralValue.class);
                    if (literal != null) {
                        result.addItem(literal.copy());
                    } else if (Operators.is(item, ContentType.class)) {
                        result.addItem(((ContentType) item).deepCopy());
                    } else if (Operators.is(item, ContentDisposition.class)) {
                        result.addItem(((ContentDisposition) item).deepCopy());
                    } else if (Operators.is(item, MailAddressCollection.class)) {
                        result.addItem(((MailAddressCollection) item).deepCopy());
                    } else if (Operators.is(item, MailAddress.class)) {
                        result.addItem(((MailAddress) item).copy());
                    } else {
                        result.addItem(item);
                    }
                }

                return result;
            }
        } else {
            return result;
        }
    }

    public final void add(String name, String value) {
        this.addHeader(name, value, false);
    }

    private void addHeader(String name, String value, boolean insert) {
        if (name == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isEqual(name, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        } else {
            DateTimeStringifier.validateName(name);
            // A value that fails the character check is encoded instead of rejected.
            // LocaleHelper.remapLcid picks an encoding from the value's length, and the encoding's
            // web name plus the Base64 of the value's bytes in that encoding are put into a
            // decoded format string.
            if (!CodePageConverter.isValidValue(value, false)) {
                TextAccumulator accumulator = new TextAccumulator();
                accumulator.append(value);
                TextEncoding encoding = LocaleHelper.remapLcid(accumulator.getLength());
                accumulator.reset();
                value = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{encoding.getWebName(), Base64Codec.encode(encoding.encode(value))});
            }

            name = BitConstants.normalizeName(name);
            // For names where isSpecialName holds, add replaces all existing values instead of
            // appending, so those names keep one value.
            if (BitConstants.isSpecialName(name)) {
                this.setValue(name, value);
            } else if (insert) {
                this.appendValue(name, value, true);
            } else {
                this.appendValue(name, value);
            }

        }
    }

    /**
     * Stricter than add: an empty value or an invalid character in the name or value throws
     * instead of being encoded, and all existing values of the name are replaced by this one.
     */
    public final void set(String name, String value) {
        if (name == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isEqual(name, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isEqual(value, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        } else if (!CodePageConverter.isValidName(name, false)) {
            throw new FormatException("An invalid character was found in header name.");
        } else if (!CodePageConverter.isValidValue(value, false)) {
            throw new FormatException("An invalid character was found in header value.");
        } else {
            this.setValue(BitConstants.normalizeName(name), value);
        }
    }

    /**
     * Stores a parsed entry without bumping version. A name missing from the map gets a new list
     * and is appended to names. A name already mapped either has its first value overwritten or
     * gains the new value.
     */
    final void setEntry(RtfEntry entry, TextEncoding encoding) {
        if (entry == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isNullOrEmpty(entry.getName())) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        } else {
            Object parsed = MailHeaderValues.parseValue(entry, encoding);
            // A value that does not parse is kept as an empty string, so the name still appears.
            Object value = parsed == null ? StringHelper.EMPTY : parsed;
            List<Object> list = null;
            if (!this.entries.containsKey(entry.getName())) {
                list = new List<Object>();
                this.entries.put(entry.getName(), list);
                this.names.add(entry.getName());
                list.addItem(value);
            } else {
                list = this.entries.get(entry.getName());
                // names.contains uses exact, case-sensitive equality, while the map matched
                // case-insensitively. A name listed under a different casing, or a special name,
                // therefore has its first value overwritten rather than appended to.
                if (!this.names.contains(entry.getName()) || BitConstants.isSpecialName(entry.getName())) {
                    list.set_Item(0, value);
                    return;
                }

                MailAddressCollection existing = (list.size() > 0) ? Operators.as(list.get_Item(0), MailAddressCollection.class) : null;
                MailAddressCollection added = Operators.as(value, MailAddressCollection.class);
                // Example: if the first value of an existing name is a MailAddressCollection and
                // the new entry also parses to one, the new addresses are added into the existing
                // collection, and the list still holds one item.
                if (existing != null && added != null) {
                    existing.addAll(added);
                } else {
                    list.addItem(value);
                }

            }
        }
    }

    /**
     * Drops the map entry and every matching name, then bumps version even when nothing was
     * present.
     */
    final void removeEntry(String header) {
        if (header != null) {
            this.entries.remove(header);
            // Walks backwards so a removal does not shift indexes still to be visited; names are
            // matched with comparer, while the map removal above is case-insensitive.
            for (int index = this.names.size() - 1; index >= 0; index--) {
                if (this.comparer.equals(header, this.getKey(index))) {
                    this.names.remove(index);
                }
            }
        } else {
            this.nullKeyValues = null;
            for (int index = this.names.size() - 1; index >= 0; index--) {
                if (this.getKey(index) == null) {
                    this.names.remove(index);
                }
            }
        }

        ++this.version;
    }

    /**
     * Replaces all values of name with one value. For a null or empty name that value is the raw
     * string; otherwise it is built by MailHeaderValues.
     */
    final void setValue(String name, String value) {
        Object headerValue = StringHelper.isNullOrEmpty(name) ? (Object) value : MailHeaderValues.createValue(name, value);
        // A null result removes the header entirely; this always happens for a null value under a
        // null or empty name.
        if (headerValue == null) {
            this.removeEntry(name);
        } else {
            List<Object> list = new List<Object>(1);
            list.addItem(headerValue);
            List<Object> existing = this.findValues(name);
            if (existing != null) {
                // The null name's list is swapped without a version bump; any other name gets its
                // new list and a bump.
                if (name == null) {
                    this.nullKeyValues = list;
                } else {
                    this.entries.put(name, list);
                    ++this.version;
                }
            } else {
                this.addEntry(name, list);
            }

        }
    }

    /**
     * Returns the first stored object, not its text, or null when the name is absent or has no
     * values; getValueList rejects a null or empty header.
     */
    final Object getFirstValue(String header) {
        List<Object> list = this.getValueList(header);
        return list != null && list.size() >= 1 ? list.get_Item(0) : null;
    }

    /**
     * Returns the live stored list, so changes to it change the collection; null and empty names
     * throw, so the null-keyed values cannot be reached here.
     */
    final List<Object> getValueList(String header) {
        if (!StringHelper.isNullOrEmpty(header)) {
            List<Object> list = null;
            if (this.entries.containsKey(header)) {
                list = this.entries.get(header);
            }

            return list;
        } else {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
    }

    final void replaceValue(String header, Object newValue) {
        if (!StringHelper.isNullOrEmpty(header)) {
            List<Object> list = this.findValues(header);
            if (list == null) {
                List<Object> created = new List<Object>(1);
                created.addItem(newValue);
                this.addEntry(header, created);
            } else {
                // The list is cleared and refilled in place, so anyone already holding it through
                // getValueList sees the single new value.
                list.clear();
                list.addItem(newValue);
            }

        } else {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Like appendValue, but stores value as given with no conversion through MailHeaderValues; a
     * null value for a new name registers the name with an empty list.
     */
    final void appendObject(String name, Object value) {
        List<Object> list = this.findValues(name);
        if (list == null) {
            list = new List<Object>(1);
            if (value != null) {
                list.addItem(value);
            }

            this.addEntry(name, list);
        } else if (value != null) {
            list.addItem(value);
        }

    }

    /**
     * Example: two values whose text is a and b give a,b with no space; one value gives its text
     * alone, and a null or empty list gives null.
     */
    private static String joinValues(List<Object> value) {
        if (value != null && value.size() >= 1) {
            if (value.size() == 1) {
                return MailHeaderValues.toText(value.get_Item(0));
            } else {
                TextBuilder2 builder = new TextBuilder2(MailHeaderValues.toText(value.get_Item(0)));

                for (int index = 1; index < value.size(); ++index) {
                    builder.appendChar(',');
                    builder.appendString(MailHeaderValues.toText(value.get_Item(index)));
                }

                return builder.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * One text entry per stored value; returns null rather than an empty array for a missing or
     * empty list.
     */
    private static String[] toStringArray(List<Object> value) {
        if (value != null && value.size() >= 1) {
            String[] result = new String[value.size()];

            for (int index = 0; index < value.size(); ++index) {
                result[index] = MailHeaderValues.toText(value.get_Item(index));
            }

            return result;
        } else {
            return null;
        }
    }

    // Applies the replacements selected by the header name to the value.
    private static String normalizeValue(String name, String value) {
        if (name == null) {
            return value;
        } else {
            // The name goes through StringHelper.needsQuoting before HEADER_MAPPING maps it to an
            // index. Index 0 applies two replacements in turn, index 1 applies one, and any other
            // index leaves the value unchanged.
            switch (HEADER_MAPPING.toIndex(StringHelper.needsQuoting(name))) {
                case 0:
                    value = StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    value = StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    break;
                case 1:
                    value = StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    break;
            }

            return value;
        }
    }

    private String getJoinedValue(String header) {
        return normalizeValue(header, joinValues(this.findValues(header)));
    }

    /**
     * Non-null names use the case-insensitive map lookup.
     */
    private List<Object> findValues(String header) {
        return (header != null) ? this.entries.get(header) : this.nullKeyValues;
    }

    /**
     * Builds new containers instead of clearing the old ones, so key views taken earlier keep the
     * old names. The map sorts with CASE_INSENSITIVE_ORDER regardless of comparer.
     */
    private void initialize() {
        this.names = new ArrayList<>();
        this.readOnlyNames = Collections.unmodifiableList(this.names);
        this.entries = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);
        this.nullKeyValues = null;
        ++this.version;
    }

    /**
     * Never replaces a list already stored; in that case the given list is dropped. The names
     * check below uses exact equality, unlike the case-insensitive map lookup.
     */
    private void addEntry(String header, List<Object> value) {
        if (header != null) {
            if (!this.entries.containsKey(header)) {
                this.entries.put(header, value);
            }
        } else if (this.nullKeyValues == null) {
            this.nullKeyValues = value;
        }

        if (!this.names.contains(header)) {
            this.names.add(header);
        }

        ++this.version;
    }

    /**
     * Counts names, including names that hold no values and the null name.
     */
    @Override
    public int size() {
        return this.names.size();
    }

    public void clear() {
        this.initialize();
    }

    /**
     * A name with an empty value list still counts as present; the null name counts only while
     * nullKeyValues is set.
     */
    public final boolean contains(String header) {
        return header != null && this.entries.containsKey(header) || header == null && this.nullKeyValues != null;
    }

    /**
     * Writes joined values, not names, starting at arrayIndex.
     */
    public final void copyTo(String[] array, int arrayIndex) {
        if (array == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (Array.wrap(array).getRank() != 1) {
            throw new ArgumentException("Rank should be 1.");
        } else if (arrayIndex < 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringHelper.format("Index out of range: {0}", new Object[]{IntUtils.toStringWithProvider(arrayIndex, CultureInfo2.getCurrent())}));
        } else if (array.length - arrayIndex < this.size()) {
            throw new ArgumentException("array.Length - index < _entriesArray.Count");
        } else {
            for (int index = 0; index < this.size(); ++index) {
                array[index + arrayIndex] = this.get(index);
            }

        }
    }

    public final boolean remove(String header) {
        if (header == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (header.length() == 0) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        } else {
            // Presence is read before removal so the result tells whether anything was there.
            boolean contained = this.contains(header);
            this.removeEntry(header);
            return contained;
        }
    }

    /**
     * Enumerates header names, not their values.
     */
    public final IGenericEnumerator<String> getKeyEnumerator() {
        return List.fromJava(this.getKeys()).getGenericEnumerator();
    }

    @Override
    public void copyTo2(Array array, int index) {
        this.copyTo((String[]) Array.unwrap(array), index);
    }

    @Override
    public Object getSyncRoot() {
        return null;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public IEnumerator2 getEnumerator() {
        return this.getKeyEnumerator();
    }

    static {
        DEFAULT_COMPARER = LocaleHelper.getEncoding();
        // HEADER_MAPPING supplies the index that normalizeValue switches on for each name.
        HEADER_MAPPING = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }

    /**
     * Iterates names, the same as getEnumerator.
     */
    @Override
    public IEnumerator2 iterator() {
        return this.getKeyEnumerator();
    }
}
