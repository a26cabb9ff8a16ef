package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a {@link GraphicsPath}.
 */
@SerializableAttribute()
public final class GraphicsPathSnapshot extends StateBase {
    /**
     * Graphics path.
     */
    private final GraphicsPath path;

    /**
     * Starts with an empty path, so this constructor never leaves the value null.
     */
    public GraphicsPathSnapshot() {
        this.path = new GraphicsPath();
    }

    /**
     * Initializes a new instance of the {@link GraphicsPathSnapshot} class.
     *
     * @param path The path.
     */
    public GraphicsPathSnapshot(GraphicsPath path) {
        // Keeps the given path object, not a copy, so later changes to it show in getValue and
        // equals. Null is accepted.
        this.path = path;
    }

    /**
     * Gets the value.
     *
     * @return Value
     */
    @Override
    public Object getValue() {
        return path;
    }

    /**
     * Gets the type code.
     *
     * @return Type code
     */
    @Override
    public int getTypeCode() {
        // Type code 14, distinct from the other state classes here.
        return 14;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Only another GraphicsPathSnapshot can be equal, even when the same path is held.
        if (!(obj instanceof GraphicsPathSnapshot))
            return false;

        GraphicsPathSnapshot sst = (GraphicsPathSnapshot) obj;

        return ReferenceHelper.areEqual(path, sst.path);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance.
     */
    @Override
    public int hashCode() {
        // Null check needed because the path constructor accepts null.
        return ((path != null) ? path.hashCode() : 0);
    }
}
