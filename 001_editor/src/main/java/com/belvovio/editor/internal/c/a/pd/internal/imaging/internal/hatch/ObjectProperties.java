/*
 * Declares the property contract for a hatch-style entity, extending EntityBase with read and
 * write accessors only. It groups three typed ObjectLists of boundary records, nodes and gradient
 * values, a Point2D2 point list, an extent given as separate min and max X, Y and Z doubles beside
 * a Vector3D, and short, int and String attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;

public interface ObjectProperties extends EntityBase {
    ObjectList<HatchBoundaryAccess> getRecords();

    void setRecords(ObjectList<HatchBoundaryAccess> value);

    ObjectList<HatchValueReader> getNodes();

    void setNodes(ObjectList<HatchValueReader> value);

    short getStatus();

    void setStatus(short value);

    Vector3D getBounds();

    void setBounds(Vector3D value);

    /**
     * Each axis bound is set on its own, and nothing in this contract keeps MinX at or below MaxX,
     * so callers that need ordered extents must keep that rule themselves.
     */
    double getMinX();

    void setMinX(double value);

    int getColorIndex6();

    void setColorIndex2(int value);

    double getMaxX();

    void setMaxX(double value);

    double getMinY();

    void setMinY(double value);

    int getLineWeight4();

    void setLineWeight(int value);

    double getMaxY();

    void setMaxY(double value);

    short getLayer2();

    void setLayer(short value);

    short getStyle();

    void setStyle(short value);

    double getMinZ();

    void setMinZ(double value);

    short getFlags41();

    void setFlags(short value);

    int getVersion();

    void setVersion(int value);

    short getType();

    void setType(short value);

    int getCount();

    void setCount(int value);

    String getName();

    void setName(String value);

    ObjectList<Point2D2> getPoints();

    void setPoints(ObjectList<Point2D2> value);

    short getPriority2();

    void setPriority(short value);

    int getOffset();

    void setOffset(int value);

    double getMaxZ();

    void setMaxZ(double value);

    /**
     * Entries use the HatchGradientAccess shape, which TypedValue in this package implements.
     */
    ObjectList<HatchGradientAccess> getValues();

    void setValues(ObjectList<HatchGradientAccess> value);

    String getDescription();

    void setDescription(String value);
}
