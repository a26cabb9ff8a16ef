package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.util.UriHelper;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a layout target.
 */
public class LayoutItem {
    private final RectangleF2 bounds = RectangleF2.empty.copyRect();
    private final boolean prefixed;
    private String name;
    private final int kind;
    private final int shapeIndex;
    private final int level;
    private final String label;

    protected final boolean isEquivalentTo(LayoutItem other) {
        new LayoutItem(new RectangleF2(0, 0, 20, 20), "test", "test");

        return bounds.equals(other.bounds.copyRect()) && BooleanHelper.areEqual(this.prefixed, other.prefixed) &&
                StringHelper.areEqual(this.name, other.name) && this.kind == other.kind &&
                this.shapeIndex == other.shapeIndex && this.level == other.level &&
                StringHelper.areEqual(this.label, other.label);
    }

    /**
     * The runtime types must match exactly, so an instance of a subclass never equals a base
     * instance.
     */
    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return isEquivalentTo((LayoutItem) value);
    }

    /**
     * This combines the same fields that isEquivalentTo compares. A field added to one must be
     * added to the other, or equal items could hash differently.
     */
    @Override
    public int hashCode() {
        int hashCode = bounds.hashCode();
        hashCode = (hashCode * 397) ^ BooleanHelper.toInt(this.prefixed);
        hashCode = (hashCode * 397) ^ (name != null ? name.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (label != null ? label.hashCode() : 0);
        hashCode = (hashCode * 397) ^ kind;
        hashCode = (hashCode * 397) ^ shapeIndex;
        hashCode = (hashCode * 397) ^ level;

        return hashCode;
    }

    /**
     * Initializes a new instance of the {@link LayoutItem} class.
     *
     * @param bounds The bounds.
     * @param name   The name of the target.
     * @param label  The label.
     */
    public LayoutItem(RectangleF2 bounds, String name, String label) {
        // The bounds are copied in. getBounds returns this live instance, so changing it alters
        // equality and the hash.
        bounds.copyTo(this.bounds);
        this.label = label;
        // A name that UriHelper reports as a fragment loses its first character and marks the item
        // prefixed.
        if (UriHelper.isFragment(name)) {
            prefixed = true;
            this.name = StringHelper.substring(name, 1);
        } else {
            prefixed = false;
            this.name = name;
        }

        // Level -1 means no level. Only the level constructor sets one.
        kind = 0;
        shapeIndex = 0;
        level = -1;
    }

    /**
     * Initializes a new instance of the {@link LayoutItem} class for shapes.
     *
     * @param shapeIndex The shape index.
     * @param bounds     The bounds.
     * @param name       The name of the shape.
     */
    public LayoutItem(int shapeIndex, RectangleF2 bounds, String name) {
        // The shape name goes to label, and name stays null.
        this.label = name;
        kind = 1;
        this.shapeIndex = shapeIndex;

        bounds.copyTo(this.bounds);

        prefixed = true;
        level = -1;
    }

    /**
     * Initializes a new instance of the {@link LayoutItem} class with a level.
     *
     * @param bounds The bounds.
     * @param level  The level.
     * @param label  The label.
     */
    public LayoutItem(RectangleF2 bounds, int level, String label) {
        this.label = label;

        // This form always uses shapeIndex 7, and its name is null.
        kind = 1;
        shapeIndex = 7;
        bounds.copyTo(this.bounds);

        prefixed = true;
        this.level = level;
    }

    /**
     * Gets the bounds.
     *
     * @return The bounds.
     */
    public final RectangleF2 getBounds() {
        return bounds;
    }

    /**
     * Gets a value indicating whether this target is prefixed.
     *
     * @return {@code true} if prefixed; otherwise, {@code false}.
     */
    public final boolean isPrefixed() {
        return prefixed;
    }

    /**
     * Gets the name of the target.
     *
     * @return The name of the target.
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the kind of the layout item.
     *
     * @return The kind.
     */
    public final int getKind() {
        return kind;
    }

    /**
     * Gets the index of the shape.
     *
     * @return The index of the shape.
     */
    public final int getShapeIndex() {
        return shapeIndex;
    }

    /**
     * Gets the level.
     *
     * @return The level.
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Gets the label.
     *
     * @return The label.
     */
    public final String getLabel() {
        return label;
    }
}
