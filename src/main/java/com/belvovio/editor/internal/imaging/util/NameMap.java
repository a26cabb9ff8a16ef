/*
 * Holds a prefixed name together with three growable lists: name/value entries, name/value
 * patterns and plain names. Each list is an array plus a separate count of used slots. Entries are
 * looked up by name with the earliest match winning. Patterns match a name and value, and a stored
 * null value accepts any value. Names are checked only for membership. toString renders
 * prefix:localName, or localName alone when the prefix is null or empty. A static block registers
 * a factory for the nested NameValue pair type with TypeHelper when the class is initialized.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NameMap {
    static {
        // The registered factory returns a new empty NameValue on each call.
        TypeHelper.registerFactory(NameValue.class, new ValueSource() {
            @Override
            public NameValue get() {
                return new NameValue();
            }
        });
    }

    private NameValue[] entries = new NameValue[8];
    private NameValue[] patterns = new NameValue[8];
    private String[] names = new String[8];

    private int entryCount = 0;
    private int patternCount = 0;
    private int nameCount = 0;

    public final int getNameCount() {
        return this.nameCount;
    }

    public boolean exported;
    public NodeEntry parent;
    public boolean nullable;
    public int level = 0;
    public final String prefix;
    public final String localName;
    public int minOccurs;
    public int maxOccurs;

    public NameMap(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }

    public final void addEntry(String a, String v) {
        if (this.entryCount >= this.entries.length) {
            // Grows to length + length/2 + 8 and copies the old slots, so capacity runs 8, 20, 38,
            // 65. The pattern and name lists use the same rule.
            NameValue[] tmp = new NameValue[this.entries.length + (this.entries.length / 2) + 8];
            for (int i = 0; i < this.entries.length; i++) {
                tmp[i] = this.entries[i];
            }
            this.entries = tmp;
        }
        // Duplicates are kept, but lookups stop at the earliest one, so a later value for the same
        // name is never returned by findValue or findIndex.
        this.entries[this.entryCount++] = new NameValue(a, v);
    }

    public final void addPattern(String a, String v) {
        if (this.patternCount >= this.patterns.length) {
            NameValue[] tmp = new NameValue[this.patterns.length + (this.patterns.length / 2) + 8];
            for (int i = 0; i < this.patterns.length; i++) {
                tmp[i] = this.patterns[i];
            }
            this.patterns = tmp;
        }
        // A value of "*" is stored as null, which matchesPattern treats as matching any value for
        // that name.
        if ("*".equals(v)) {
            v = null;
        }
        this.patterns[this.patternCount++] = new NameValue(a, v);
    }

    public final void addName(String name) {
        if (this.nameCount >= this.names.length) {
            String[] tmp = new String[this.names.length + (this.names.length / 2) + 8];
            for (int i = 0; i < this.names.length; i++) {
                tmp[i] = this.names[i];
            }
            this.names = tmp;
        }
        this.names[this.nameCount++] = name;
    }

    public final String findValue(String a) {
        for (int i = 0; i < this.entryCount; i++) {
            if (StringHelper.equals(this.entries[i].name, a)) {
                return this.entries[i].value;
            }
        }
        // Returning null on a miss looks the same as finding an entry stored with a null value;
        // findIndex tells the two apart.
        return null;
    }

    public final boolean findIndex(String name, /* out */ int[] index) {
        for (int i = 0; i < this.entryCount; i++) {
            if (StringHelper.equals(this.entries[i].name, name)) {
                index[0] = i;
                return true;
            }
        }
        // On a miss the out slot is set to Integer.MIN_VALUE, so passing it unchecked to getValue
        // throws an index exception.
        index[0] = Integer.MIN_VALUE;
        return false;
    }

    public final String getValue(int index) {
        // Expects an index from findIndex; slots at or past the entry count are null and would
        // throw here.
        return this.entries[index].value;
    }

    public final boolean containsName(String name) {
        for (int i = 0; i < this.nameCount; i++) {
            if (StringHelper.equals(name, this.names[i])) {
                return true;
            }
        }
        return false;
    }

    public final boolean matchesPattern(String a, String v) {
        for (int i = 0; i < this.patternCount; i++) {
            // Scans in insertion order and returns on the first pattern whose name matches and
            // whose value is null or equal to v.
            if (StringHelper.equals(a, this.patterns[i].name)
                    && (this.patterns[i].value == null
                        || StringHelper.equals(this.patterns[i].value, v))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return StringHelper.isNullOrEmpty(this.prefix)
                ? this.localName
                : StringHelper.format("{0}:{1}",
                    new Object[] {this.prefix, this.localName}
                );
    }

    /**
     * A mutable name/value pair whose equality and hash both use the two fields. Changing an
     * instance while it sits in a hash-based collection would break lookups.
     */
    private static class NameValue extends PropertyBase{
        public String name = null;
        public String value = null;

        public NameValue() {}

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Overwrites both fields of an existing target; copy, clone, Clone and CloneTo all route
         * through here.
         */
        public void copyTo(NameValue target) {
            target.name = this.name;
            target.value = this.value;
        }

        public NameValue copy() {
            NameValue task = new NameValue();
            this.copyTo(task);
            return task;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean equalsPair(NameValue other) {
            return ObjectHelper.areEqual(other.name, this.name)
                    && ObjectHelper.areEqual(other.value, this.value);
        }

        @Override
        public int hashCode() {
            return HashUtil.combine(this.name, this.value);
        }

        @Override
        public boolean equals(Object value) {
            // Null compares unequal, the same instance compares equal, and any other NameValue is
            // equal when both fields match under ObjectHelper.areEqual.
            if (ObjectHelper.areSame(null, value)) {
                return false;
            }

            if (ObjectHelper.areSame(this, value)) {
                return true;
            }

            if (!(value instanceof NameValue)) {
                return false;
            }
            return equalsPair((NameValue)value);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object objTarget) {
            this.copyTo((NameValue) objTarget);
        }
    }
}
