/*
 * Holds a path record and a separately stored length for a region node, with equality, hash, size
 * and text over both.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RegionNodePath extends RecordBase {
    private PathData path;
    private int length;

    public final PathData getPath() {
        return path;
    }

    public final void setPath(PathData value) {
        path = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    protected final boolean isEqualTo(RegionNodePath obj) {
        // length is compared as stored; nothing here checks it against the path's size.
        return ObjectHelper.areEqual(path, obj.path) && length == obj.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The exact runtime class must match, so subclass instances never equal plain ones.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return isEqualTo((RegionNodePath) obj);
    }

    @Override
    public int hashCode() {
        return ((path != null ? path.hashCode() : 0) * 397) ^ length;
    }

    @Override
    public int size() {
        // Four bytes for the length plus the path's size, so the path must be set.
        return 4 + path.size();
    }

    @Override
    public String toString() {
        return StringHelper.format("RegionNodePathLength: {0}, RegionNodePath: [{1}]", new Object[]{length, path});
    }
}
