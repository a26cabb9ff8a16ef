/*
 * Collects named values for one object's serialization and hands them back, converting them on
 * demand. Every add goes through addEntry, which rejects duplicate names and stores separate
 * copies in a name lookup and in an insertion-ordered list. getEntryValue reads from the lookup,
 * while the enumerator walks the list. A value whose type does not match the requested one is
 * passed through the converter given at construction.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class SerializationInfo2 {
    private Dictionary<String, SerializationEntry> entries = new Dictionary<String, SerializationEntry>();
    private List<SerializationEntry> order = new List<SerializationEntry>();
    private String typeName;
    private String assemblyName;
    private ObjectConverter converter;

    public SerializationInfo2(RuntimeType type, ObjectConverter converter) {
        if (type == null) {
            throw new ArgumentNullException("type", "Null argument");
        } else if (converter == null) {
            throw new ArgumentNullException("converter", "Null argument");
        } else {
            this.converter = converter;
            this.typeName = type.getAssembly().getRuntimeName();
            this.assemblyName = type.getFullName();
        }
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getAssemblyName() {
        return this.assemblyName;
    }

    /**
     * Counts distinct names, which equals the number of entries added, since duplicates are
     * rejected.
     */
    public int getMemberCount() {
        return this.entries.size();
    }

    /**
     * A null value is allowed, but a null name or type is not. A second add with the same name
     * throws and leaves both collections unchanged.
     */
    public void addEntry(String name, Object value, RuntimeType type) {
        if (name == null) {
            throw new ArgumentNullException("name is null");
        } else if (type == null) {
            throw new ArgumentNullException("type is null");
        } else if (this.entries.containsKey(name)) {
            throw new SerializationException("Value has been serialized already.");
        } else {
            SerializationEntry entry = new SerializationEntry(name, type, value);
            // Separate copies go to the lookup and to the ordered list, so the two collections
            // never share an entry instance.
            this.entries.addItem(name, entry.copy());
            this.order.addItem(entry.copy());
        }
    }

    /**
     * Returns the stored value unchanged when it is null or already an instance of the requested
     * type, and otherwise returns the converter's result. Example: a stored Integer requested as a
     * String type is not an instance of it, so converter.convert produces the result.
     */
    public Object getEntryValue(String name, RuntimeType type) {
        if (name == null) {
            throw new ArgumentNullException("name is null.");
        } else if (type == null) {
            throw new ArgumentNullException("type");
        } else if (!this.entries.containsKey(name)) {
            throw new SerializationException(StringHelper.concat(new String[]{"No element named ", name, " could be found."}));
        } else {
            // Only the entry is copied, so the returned value object is the stored one itself.
            SerializationEntry entry = ((SerializationEntry)this.entries.get_Item(name)).copy();
            if (entry.getValue() != null && !type.isInstanceOfType(entry.getValue())) {
                return this.converter.convert(entry.getValue(), type);
            } else {
                return entry.getValue();
            }
        }
    }

    /**
     * Enumerates in insertion order, over the list rather than the lookup.
     */
    public SerializationInfoEnumerator getEnumerator() {
        return new SerializationInfoEnumerator(this.order);
    }

    public void addInt32(String name, int value) {
        this.addEntry(name, value, TypeHelper.getTypeInfo(int.class));
    }

    public void addBoolean(String name, boolean value) {
        this.addEntry(name, value, TypeHelper.getTypeInfo(boolean.class));
    }

    public void addSingle(String name, float value) {
        this.addEntry(name, value, TypeHelper.getTypeInfo(float.class));
    }

    public void addInt64(String name, long value) {
        this.addEntry(name, value, TypeHelper.getTypeInfo(long.class));
    }

    /**
     * A null value has no runtime type to read, so it is recorded with the Object type; otherwise
     * the value's runtime type is used.
     */
    public void addObject(String name, Object value) {
        if (value == null) {
            this.addEntry(name, (Object)null, TypeHelper.getTypeInfo(Object.class));
        } else {
            this.addEntry(name, value, ObjectHelper.getType(value));
        }

    }

    public void addValue(String name, Object value, RuntimeType type) {
        this.addEntry(name, value, type);
    }

    public void addValue(String name, int value) {
        this.addInt32(name, value);
    }

    public void addValue(String name, float value) {
        this.addSingle(name, value);
    }

    public Object getValue(String name, RuntimeType type) {
        return this.getEntryValue(name, type);
    }

    public int getInt32(String name) {
        // Reads through int's type info, so a stored value of another type is converted first, and
        // then toInt32 produces the primitive.
        Object value = this.getEntryValue(name, TypeHelper.getTypeInfo(int.class));
        return this.converter.toInt32(value);
    }

    /**
     * Follows the same two-step path as getInt32, ending in toSingle.
     */
    public float getSingle(String name) {
        Object value = this.getEntryValue(name, TypeHelper.getTypeInfo(float.class));
        return this.converter.toSingle(value);
    }
}
