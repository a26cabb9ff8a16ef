package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

/**
 * Represents used handle information.
 */
public class PinnedHandleInfo {
    /**
     * Type of target.
     */
    TypeInfo2 targetType;
    /**
     * Pinned handle
     */
    boolean pinned;
    /**
     * Index of targetType among all method's arguments
     */
    int index;

    /**
     * Package-private: code in this package fills the package-private fields directly.
     */
    PinnedHandleInfo() {
    }

    /**
     * Return value indicates that corresponding method parameter is pinned.
     * @return Pinned.
     */
    public boolean isPinned() {
        return this.pinned;
    }

    /**
     * Return index of targetType parameter among all method's parameters.
     * @return Index of useHandle.
     */
    public int getIndex() {
        // Only the low 16 bits of the stored index are returned, folding any value into 0..65535.
        // For example, 65537 gives 1 and -1 gives 65535.
        return index & 0xffff;
    }

    /**
     * Return Type of targetType.
     */
    public TypeInfo2 getTargetType() {
        return targetType;
    }

    @Override
    public String toString() {
        if (pinned) {
            // Prints the raw index field, not getIndex(), so the two differ for indexes outside
            // 0..65535.
            return StringUtils.format("{0} ({1}) (pinned)", new Object[]{targetType, Integer.valueOf(index)});
        }
        return StringUtils.format("{0} ({1})", new Object[]{targetType, Integer.valueOf(index)});
    }
}
