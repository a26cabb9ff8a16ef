/*
 * Base for entities defined by two 3D points; it sets the entity type and creates both points with
 * their group codes when constructed.
 */
package com.belvovio.editor.internal.cad.entities;

/**
 * Two points entity
 */
public abstract class DwgTwoPointEntity extends DwgEntity {
    protected Vector3 firstPoint;
    protected Vector3 secondPoint;

    /**
     * setSpace stores the type and its enum name first. Then the points get codes 10/20/30 and
     * 11/21/31, and each is handed the given type string and this entity through writeHandles.
     */
    protected DwgTwoPointEntity(int space, String twoPointEntityType) {
        this.setSpace(space);

        String etype = twoPointEntityType;
        // first point
        this.firstPoint = Vector3.create(10, 20, 30);
        // second point
        this.secondPoint = Vector3.create(11, 21, 31);

        this.firstPoint.writeHandles(etype, this);
        this.secondPoint.writeHandles(etype, this);
    }

    /**
     * First vertex
     */
    public final Vector3 getFirstPoint() {
        return firstPoint;
    }

    public final void setFirstPoint(Vector3 value) {
        firstPoint = value;
    }

    /**
     * Second vertex
     */
    public final Vector3 getSecondPoint() {
        return secondPoint;
    }

    public final void setSecondPoint(Vector3 value) {
        secondPoint = value;
    }
}
