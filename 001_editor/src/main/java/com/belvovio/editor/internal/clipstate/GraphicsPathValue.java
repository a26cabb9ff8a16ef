package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a {@link GraphicsPath}.
 */
@SerializableAttribute()
public final class GraphicsPathValue extends StateBase {
    /**
     * Graphics path.
     */
    private final GraphicsPath path;

    /**
     * Starts with an empty path, so this constructor never leaves the value null.
     */
    public GraphicsPathValue() {
        this.path = new GraphicsPath();
    }

    /**
     * Initializes a new instance of the {@link GraphicsPathValue} class.
     *
     * @param path The path.
     */
    public GraphicsPathValue(GraphicsPath path) {
        // Keeps the caller's path object itself, not a copy, so later changes to it show here. A
        // null path is accepted.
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
        // Each state class in this package returns its own constant, and this one is 0.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof GraphicsPathValue))
            return false;

        GraphicsPathValue sst = (GraphicsPathValue) obj;

        // Only another GraphicsPathValue can be equal, and the held paths decide it.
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
