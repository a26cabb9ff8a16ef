/*
 * A PDF dictionary mapping CosName keys to PdfNull values, with typed getters and several ways to
 * add entries. For writing, put goes straight to the map. putIfAbsent and its wrappers putObject
 * and putName never overwrite and treat a null value as removal, and mergeFrom and copyFrom also
 * keep keys already present. For reading, get and getRaw return stored values, while resolve
 * follows one reference and maps the null object to Java null. Every typed getter rests on resolve
 * and returns null or a caller default when the value is missing or of another type.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PdfDictionary extends PdfNull {
    /**
     * Keyed by CosName; the string-keyed methods convert through CosName.fromName first.
     */
    private final Dictionary<CosName, PdfNull> entries;

    public final IGenericEnumerable<CosName> getKeys() {
        return this.entries.getKeys();
    }

    public PdfDictionary() {
        this.entries = new Dictionary();
    }

    public PdfDictionary(PdfDictionary other) {
        // A separate map is built from other's entries; this constructor does not clone the value
        // objects.
        this.entries = new Dictionary(other.entries);
    }

    public static <TValue extends PdfSelf> PdfDictionary fromDictionary(IGenericDictionary<String, TValue> source) {
        PdfDictionary target = new PdfDictionary();

        Iterator iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair item1 = (KeyValuePair) iterator.next();
                // Through putIfAbsent, a null self() removes that name. When two source keys give
                // the same name, the first one seen is kept.
                target.putIfAbsent(CosName.fromName((String) item1.getKey()), ((PdfSelf) item1.getValue()).self());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return target;
    }

    public final boolean containsKey(CosName key) {
        return this.entries.containsKey(key);
    }

    public final boolean containsKey(String key) {
        CosName name = CosName.fromName(key);
        return this.entries.containsKey(name);
    }

    public final void put(CosName key, PdfNull value) {
        // Unlike putIfAbsent, this has no presence check and no null handling.
        this.entries.addItem(key, value);
    }

    public final void put(String key, PdfNull value) {
        CosName name = CosName.fromName(key);
        this.entries.addItem(name, value);
    }

    public final void mergeFrom(PdfDictionary other) {
        // A null other is a no-op.
        if (other == null) {
            return;
        }

        Iterator iterator = other.entries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<CosName, PdfNull> item = (KeyValuePair) iterator.next();
                // Existing keys win. Null values from other are passed to addItem unchanged rather
                // than removing anything.
                if (!this.entries.containsKey(item.getKey())) {
                    this.entries.addItem(item.getKey(), item.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    // Copies the entries of the source, keeping an existing /Type entry.
    public final void copyFrom(PdfDictionary source) {
        Iterator iterator = source.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<CosName, PdfNull> item = (KeyValuePair) iterator.next();
                // Because putIfAbsent never overwrites, this check only matters when the source's
                // /Type value is null, which would otherwise remove this dictionary's /Type. Other
                // null source values still remove the matching key here.
                if (!CosName.TYPE.equals(item.getKey()) || !this.entries.containsKey(CosName.TYPE)) {
                    this.putIfAbsent((CosName) item.getKey(), (PdfNull) item.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    public final Dictionary<CosName, PdfNull> getEntries() {
        // Returns the live map, so changes made through it affect this dictionary.
        return this.entries;
    }

    // A null value removes the key; an existing key is not overwritten.
    public final void putIfAbsent(CosName key, PdfNull value) {
        // putName and putObject rely on this branch to turn a null argument into removal.
        if (value == null) {
            this.remove(key);
        } else {
            if (!this.entries.containsKey(key)) {
                this.entries.addItem(key, value);
            }

        }
    }

    public final void putObject(CosName key, PdfSelf value) {
        PdfNull obj = null;
        if (value != null) {
            obj = value.self();
        }

        this.putIfAbsent(key, obj);
    }

    public final void putName(CosName key, String value) {
        CosName name = null;
        if (value != null) {
            name = CosName.fromName(value);
        }

        this.putIfAbsent(key, name);
    }

    public final void remove(CosName key) {
        this.entries.removeItemByKey(key);
    }

    public final PdfNull get(CosName key) {
        // Returns the stored value as is, without following references.
        return this.containsKey(key) ? this.entries.get_Item(key) : null;
    }

    public final PdfNull get(String key) {
        if (this.containsKey(key)) {
            CosName name = CosName.fromName(key);
            return this.entries.get_Item(name);
        } else {
            return null;
        }
    }

    public final String getString(CosName key) {
        String value = null;
        PdfNull b = this.resolve(key);
        if (b != null) {
            if (TypeHelper.isInstanceOf(b, CosName.class)) {
                // A name gives its text and a string its PdfDocEncoding decoding; a number or any
                // other type gives null.
                value = ((CosName) b).stream();
            } else if (TypeHelper.isInstanceOf(b, PdfString.class)) {
                value = ((PdfString) b).getString();
            }
        }

        return value;
    }

    public final CosName getName(CosName key) {
        CosName name = null;
        PdfNull b = this.resolve(key);
        if (b != null && TypeHelper.isInstanceOf(b, CosName.class)) {
            name = TypeHelper.asType(b, CosName.class);
        }

        return name;
    }

    public final boolean getBoolean(CosName key, boolean _default) {
        return this.getBoolean(key, null, _default);
    }

    public final boolean getBoolean(CosName altKey, CosName key2, boolean _default) {
        boolean value = _default;
        // key2 is tried only when altKey resolves to null. A value of another type under altKey
        // yields _default without key2 being consulted.
        PdfNull b = this.resolve(altKey, key2);
        if (b != null && TypeHelper.isInstanceOf(b, PdfBoolean.class)) {
            value = ((PdfBoolean) b).getValue();
        }

        return value;
    }

    // Follows a reference and maps the null object to null.
    public PdfNull resolve(CosName key) {
        PdfNull b = null;
        if (this.entries.containsKey(key)) {
            b = (PdfNull) this.entries.get_Item(key);
            // Only one reference is followed, so a reference pointing at another reference comes
            // back as that reference.
            if (TypeHelper.isInstanceOf(b, PdfReference.class)) {
                b = ((PdfReference) b).getTarget();
            }

            if (b == PdfNull.getInstance()) {
                b = null;
            }
        }

        return (PdfNull) b;
    }

    public final PdfNull resolve(CosName altKey, CosName key2) {
        PdfNull result = this.resolve(altKey);
        // Example: if altKey holds the null object, it resolves to null and key2 is then tried as
        // well.
        if (result == null && key2 != null) {
            result = this.resolve(key2);
        }

        return result;
    }

    public final PdfDictionary getDictionary(CosName name) {
        PdfNull obj = this.resolve(name);
        // A value of another type gives null rather than a cast error.
        return TypeHelper.isInstanceOf(obj, PdfDictionary.class) ? (PdfDictionary) obj : null;
    }

    public final PdfArray2 getArray(CosName name) {
        PdfNull obj = this.resolve(name);
        return TypeHelper.isInstanceOf(obj, PdfArray2.class) ? (PdfArray2) obj : null;
    }

    public final PdfNumber getNumber(CosName name) {
        PdfNumber num = null;
        PdfNull b = this.resolve(name);
        if (b != null && TypeHelper.isInstanceOf(b, PdfNumber.class)) {
            num = (PdfNumber) b;
        }

        return num;
    }

    public final int getIntDefault(CosName name) {
        // -1 stands for missing or not a number, so a stored -1 can't be told apart from these
        // cases.
        return this.getInt(name, -1);
    }

    public final int getInt(CosName altKey, int defaultValue) {
        return this.getInt(altKey, null, defaultValue);
    }

    public final int getInt(CosName altKey, CosName key2, int _default) {
        int result = _default;
        PdfNull b = this.resolve(altKey, key2);
        if (b != null && TypeHelper.isInstanceOf(b, PdfNumber.class)) {
            // A float value is rounded by PdfNumber.getInt; for example, 2.6 gives 3.
            result = ((PdfNumber) b).getInt();
        }

        return result;
    }

    public final float getFloatDefault(CosName altKey) {
        // Uses the same -1 convention as getIntDefault, looked up only under altKey.
        return this.getFloat(altKey, -1.0F);
    }

    public final float getFloat(CosName altKey, float _default) {
        float result = _default;
        PdfNull b = this.resolve(altKey);
        if (TypeHelper.isInstanceOf(b, PdfNumber.class)) {
            result = ((PdfNumber) b).getFloat();
        }

        return result;
    }

    public PdfNull getRaw(CosName key) {
        PdfNull[] values = {null};
        // tryGetValue reports presence and fills the one-element array as an out parameter. The
        // stored value is returned unresolved.
        boolean containsKey = this.entries.tryGetValue(key, values);
        PdfNull b = values[0];
        return containsKey ? b : null;
    }

    @Override
    public String toString() {
        TextBuilder stringBuilder = new TextBuilder();

        Iterator iterator = this.entries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<CosName, PdfNull> item = (KeyValuePair) iterator.next();
                // Example: one entry K to V prints as "<< K V >>", since each pair is followed by
                // a space; an empty dictionary prints "<< >>".
                stringBuilder.append(StringHelper.format("{0} {1} ", new Object[]{item.getKey(), item.getValue()}));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Object[] args = new Object[]{stringBuilder};
        return StringHelper.format("<< {0}>>", args);
    }
}
