package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class PropertyContainer extends CadEntity {
    private final Dictionary2<String, Object> entries;
    private Dictionary2<String, Object> extras = new Dictionary2<String, Object>();

    /**
     * Creates a new instance.
     *
     * @param entries The entries.
     */
    protected PropertyContainer(Dictionary2<String, Object> entries) {
        // Stored as given and may be null; getEntryCount handles that case.
        this.entries = entries;
    }

    protected PropertyContainer() {
        this.entries = new Dictionary2<String, Object>();
    }

    /**
     * Gets the number of Entries.
     *
     * @return The number of entries.
     */
    public final int getEntryCount() {
        // A null dictionary counts as 0 entries rather than throwing.
        if (entries == null) {
            return 0;
        }

        return entries.size();
    }

    /**
     * Gets the extras.
     *
     * @return The extras.
     */
    public final Dictionary2<String, Object> getExtras() {
        return extras;
    }

    /**
     * Sets the extras.
     *
     * @param value The extras.
     */
    public final void setExtras(Dictionary2<String, Object> value) {
        // Keeps extras non-null, which getProperty relies on.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        extras = value;
    }

    /**
     * Serializes this instance.
     *
     * @param baseIndentation The base indentation.
     * @return The serialized data.
     */
    public byte[] serialize(int baseIndentation) {
        // Only entries are written; extras never appear in the output.
        return CadObject.serializeObject(entries, baseIndentation);
    }

    /**
     * Gets the stored entries themselves; subclasses write their defaults into them.
     *
     * @return The entries.
     */
    public final Dictionary2<String, Object> getDictionary() {
        return entries;
    }

    /**
     * Gets the entries as a dictionary. Containers built over child containers override this to
     * build it from the children.
     *
     * @return The entries.
     */
    public Dictionary2<String, Object> toDictionary() {
        return entries;
    }

    /**
     * Entries win over extras for the same key. A missing key yields the type's default value. A
     * stored non-Double is converted only when Double is requested; any other mismatch fails at
     * the caller's use of the unchecked cast.
     */
    public final <T> T getProperty(Class<T> lt, String key) {
        Object orig;
        if (entries.containsKey(key)) {
            orig = entries.get_Item(key);
        } else if (extras.containsKey(key)) {
            orig = extras.get_Item(key);
        } else {
            return TypeHelper.createDefault(lt);
        }

        if (TypeHelper.getTypeInfo(lt) == CadObject.doubleType && !TypeHelper.isOfType(orig, Double.class)) {
            orig = CadObject.toDouble(orig);
        }

        return (T) orig;
    }

    /**
     * Always notifies, even when the value is unchanged.
     */
    protected final void setProperty(String key, Object value) {
        if (entries.containsKey(key)) {
            entries.set_Item(key, value);
        } else {
            entries.addItem(key, value);
        }

        notifyChanged();
    }
}
