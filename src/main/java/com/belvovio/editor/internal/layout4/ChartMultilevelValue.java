/*
 * Value for a multi-level chart category label with up to three text levels, set only by the
 * constructors, with unset levels left null. equals and hashCode both take all three levels into
 * account, so instances can serve as map or set keys.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class ChartMultilevelValue {
    private String level1;
    private String level2;
    private String level3;

    public ChartMultilevelValue(String level1, String level2, String level3) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
    }

    public ChartMultilevelValue(String level1, String level2) {
        this.level1 = level1;
        this.level2 = level2;
    }

    public ChartMultilevelValue(String level1) {
        this.level1 = level1;
    }

    @Override
    public int hashCode() {
        // Null levels are skipped rather than mixed in, e.g. ("a", "b") hashes to hash(a) * 31 +
        // hash(b); values with the same non-null levels in different positions can share a hash,
        // which equals still tells apart.
        int hash = 0;
        if (getLevel1() != null) {
            hash += getLevel1().hashCode();
        }

        if (getLevel2() != null) {
            hash = hash * 31 + getLevel2().hashCode();
        }

        if (getLevel3() != null) {
            hash = hash * 31 + getLevel3().hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(Object o) {
        // If the parameter is null return false.
        if (MapUtil.equalsRef(null, o)) {
            return false;
        }

        // If the parameter is a reference to this object, return true.
        if (MapUtil.equalsRef(this, o)) {
            return true;
        }

        // If the parameter's type is not the same type as this instance's type, return false.
        if (o.getClass() != this.getClass()) {
            return false;
        }

        ChartMultilevelValue v = (ChartMultilevelValue) o;
        return StringUtils.stringsEqual(v.getLevel1(), getLevel1()) &&
                StringUtils.stringsEqual(v.getLevel2(), getLevel2()) &&
                StringUtils.stringsEqual(v.getLevel3(), getLevel3());
    }

    public String getLevel1() {
        return level1;
    }

    public String getLevel2() {
        return level2;
    }

    public String getLevel3() {
        return level3;
    }
}
