/*
 * Mutable key made of a flag, an index and a name, with value equality over all three fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

public class CacheKey {
    private boolean flag;
    private int index;
    private String name;

    public CacheKey() {
    }

    @Override
    public int hashCode() {
        // The flag occupies the sign bit, so flag true with index 5 hashes to -2147483643. The
        // name is left out of the hash, which still agrees with equals.
        int flagBit = this.flag ? -2147483648 : 0;
        return flagBit | this.index;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private boolean fieldsEqual(CacheKey other) {
        // Names are compared through ReferenceHelper.areEqual rather than directly.
        return other.flag == this.flag && other.index == this.index && ReferenceHelper.areEqual(other.name, this.name);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            return !(obj instanceof CacheKey) ? false : this.fieldsEqual((CacheKey)obj);
        }
    }
}
