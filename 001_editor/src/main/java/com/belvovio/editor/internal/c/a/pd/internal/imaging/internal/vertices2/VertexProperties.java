/*
 * Common accessor contract for a vertex's location, widths, bulge, tangent direction, flags, four
 * vertex indexes and identifier, implemented here by both the property-backed VertexBase and the
 * field-backed VertexData, so callers can read and set a vertex without knowing how it stores its
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;

public interface VertexProperties extends DxfEntity {

    Vector3D getLocation();

    void setLocation(Vector3D value);

    double getTangentDirection();

    void setTangentDirection(double value);

    double getEndWidth();

    void setEndWidth(double value);

    short getFlags();

    void setFlags(short value);

    short getVertexIndex1();

    void setVertexIndex1(short value);

    short getVertexIndex2();

    void setVertexIndex2(short value);

    short getVertexIndex3();

    void setVertexIndex3(short value);

    short getVertexIndex4();

    void setVertexIndex4(short value);

    double getStartWidth();

    void setStartWidth(double value);

    int getVertexIdentifier();

    void setVertexIdentifier(int value);

    /**
     * Bulge is passed as a property object, not a number, in both implementations.
     */
    DoubleProperty getBulge();

    void setBulge(DoubleProperty value);
}
