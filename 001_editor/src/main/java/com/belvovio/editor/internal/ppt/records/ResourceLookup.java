/*
 * Finds shape property entries in an EscherContainer's property table, taken from the Dg child
 * when containerType is 1 and from the E8 child otherwise. getEntry builds on getTable, and the
 * typed getters build on getEntry. The value getters read the table directly and return a
 * caller-supplied default when neither the primary container nor the fallback has the id.
 */
package com.belvovio.editor.internal.ppt.records;

public class ResourceLookup {
    /**
     * Uses containerType 1, so the table always comes from the Dg child.
     */
    public static RecordCollection getTable(EscherContainer container) {
        return getTable(container, 1);
    }

    /**
     * Returns null when the container is null, the chosen child is null, or that child has no
     * table.
     */
    public static RecordCollection getTable(EscherContainer container, int containerType) {
        RecordCollection table = null;
        if (container != null) {
            if (containerType == 1) {
                if (container.getDgChild() != null) {
                    table = container.getDgChild().getPropertyTable();
                }
            } else {
                if (container.getE8Child() != null) {
                    table = container.getE8Child().getPropertyTable();
                }
            }

            if (table != null) {

                return table;
            }
        }
        return null;
    }

    /**
     * The id goes straight to the table's get; a missing table or an item that is not a RecordItem
     * both give null.
     */
    public static RecordItem getEntry(EscherContainer container, int blipId) {
        RecordCollection table = ResourceLookup.getTable(container);
        if (table != null) {
            Object entry = table.get(blipId);
            return (entry instanceof RecordItem) ? (RecordItem) entry : null;
        }
        return null;
    }

    public static ShapeOption getTypedEntry(EscherContainer container, int propNo) {
        RecordItem prop = getEntry(container, propNo);
        return (prop instanceof ShapeOption) ? (ShapeOption) prop : null;
    }

    /**
     * The fallback is tried only when the primary gives no RecordItem; if the primary holds a
     * RecordItem that is not a ShapeOption, the result is null and the fallback is never read.
     */
    public static ShapeOption getFallbackTypedEntry(EscherContainer container, EscherContainer fallback,
                                                    int propNo) {
        RecordItem prop = ResourceLookup.getEntry(container, propNo);
        if (prop == null) {
            if (fallback != null) {
                RecordItem fallbackProp = getEntry(fallback, propNo);
                return (fallbackProp instanceof ShapeOption) ? (ShapeOption) fallbackProp : null;
            }
        }
        return (prop instanceof ShapeOption) ? (ShapeOption) prop : null;
    }

    /**
     * As with getFallbackTypedEntry, the fallback is read only when the primary has no RecordItem
     * under the id; otherwise the primary entry is looked up again and returned only if it is a
     * ByteDataRecord.
     */
    public static ByteDataRecord getFallbackEntry(EscherContainer cont, EscherContainer fallback,
                                                  int blipId) {
        RecordItem prop = getEntry(cont, blipId);
        if (prop == null) {
            if (fallback != null) {
                prop = getEntry(fallback, blipId);
                return (prop instanceof ByteDataRecord) ? (ByteDataRecord) prop : null;
            }
        }

        prop = getEntry(cont, blipId);
        return (prop instanceof ByteDataRecord) ? (ByteDataRecord) prop : null;
    }

    /**
     * Returns the property value cut to 32 bits and cast to int, so a value whose low 32 bits are
     * all set comes back as -1.
     */
    public static int getIntValue(EscherContainer favc, EscherContainer fallback,
                                  int propId, int defaultValue) {
        RecordCollection c = ResourceLookup.getTable(favc);

        Object item = null;
        if (c != null) {
            item = c.get(propId);
        }

        if (item == null) {
            if (fallback != null) {
                c = getTable(fallback);

                if (c != null) {
                    item = c.get(propId);
                }
            }
        }

        // Any item found is assumed to be a ShapeOption; another type makes this cast throw
        // ClassCastException.
        return item != null ? (int) (((ShapeOption) item).getValue() &
                0xFFFFFFFFl) : defaultValue;
    }

    /**
     * Same lookup as getIntValue, but keeps the unsigned 32-bit value in a long; the default is
     * masked too, so a default of -1 returns 4294967295.
     */
    public static long getLongValue(EscherContainer favc, EscherContainer fallback,
                                    int propId, long defaultValue) {
        RecordCollection c = ResourceLookup.getTable(favc);

        Object item = null;
        if (c != null) {
            item = c.get(propId);
        }

        if (item == null) {
            if (fallback != null) {
                c = getTable(fallback);
                if (c != null) {
                    item = c.get(propId);
                }
            }
        }

        return item != null ? ((ShapeOption) item).getValue() & 0xFFFFFFFFl : defaultValue & 0xFFFFFFFFl;
    }
}
