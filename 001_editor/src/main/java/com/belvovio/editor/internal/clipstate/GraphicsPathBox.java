package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a {@link GraphicsPath}.
 */
@SerializableAttribute()
public final class GraphicsPathBox extends StateBase {
    /**
     * Graphics path.
     */
    private final GraphicsPath path;

    /**
     * Starts with an empty path, so this constructor never leaves the value null.
     */
    public GraphicsPathBox() {
        this.path = new GraphicsPath();
    }

    /**
     * Initializes a new instance of the {@link GraphicsPathBox} class.
     *
     * @param path The path.
     */
    public GraphicsPathBox(GraphicsPath path) {
        // Stores the given path object as it is, not a copy. Later changes to it show here, and
        // null is accepted.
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
        // Type code 17, distinct from the other state classes here.
        return 17;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Only another GraphicsPathBox can be equal, and the held paths decide it.
        if (!(obj instanceof GraphicsPathBox))
            return false;

        GraphicsPathBox sst = (GraphicsPathBox) obj;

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
