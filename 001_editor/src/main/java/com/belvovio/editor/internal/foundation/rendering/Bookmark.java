package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.geom.Point2D;

@MarkerAttribute
public class Bookmark extends ApsNode {

    /**
     * The location of the bookmark.
     */
    private PointF2 location = PointF2.EMPTY.copy();
    /**
     * The name of the bookmark.
     */
    private final String name;

    /**
     * Create building a named bookmark at specified location.
     *
     * @param location the location of place where the bookmark points.
     * @param name     the name of bookmark.
     */
    public Bookmark(PointF2 location, String name)
    {
        // The field is a separate instance, so later changes to the caller's point do not move the
        // bookmark.
        location.copyTo(this.location);
        this.name = name;
    }

    /**
     * Create building a named bookmark at specified location.
     *
     * @param location the location of place where the bookmark points.
     * @param name     the name of bookmark.
     */
    public Bookmark(Point2D.Float location, String name) {
        this(PointF2.fromPoint(location), name);
    }


    /**
     * Accepts {@code visitor} and invoke appropriate {@code visitor.visitBookmark} method.
     *
     * @param visitor the visitor of APS base element.
     */
    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitBookmark(this);
    }

    /**
     * Returns the location of the bookmark.
     * @return The location of the bookmark.
     */
    public PointF2 getLocation() {
        // This returns the stored instance itself, not a copy, so changes made through it change
        // the bookmark's location.
        return location;
    }

    /**
     * Sets the location of the bookmark.
     * @param value the point which is copied into the location of the bookmark.
     */
    public void setLocation(PointF2 value) {
        value.copyTo(location);
    }

    /**
     * Returns the name of the bookmark.
     * @return String The name of the bookmark.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns whether the bookmark name starts with an underscore.
     */
    public boolean isHidden() {
        // Only the first character is checked; a name consisting only of "_" counts as hidden.
        return StringUtil.startsWith(name, "_");
    }
}
