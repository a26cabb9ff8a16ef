/*
 * Declares the properties of a vertex: a location, start and end widths, a tangent, a flags value,
 * four short indices, an integer identifier and a bulge held as a tag. Flags are read through
 * getFlags7 and set through setFlags. Vertex implements every member with plain fields and writes
 * them through writeVertexFields.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.cad.entities.Vector3;

public interface IVertex extends IEntityProperties {
    Vector3 getLocation();

    void setLocation(Vector3 value);

    double getTangent();

    void setTangent(double value);

    double getEndWidth();

    void setEndWidth(double value);

    short getFlags7();

    void setFlags(short value);

    short getIndex1();

    void setIndex1(short value);

    short getIndex2();

    void setIndex2(short value);

    short getIndex3();

    void setIndex3(short value);

    short getIndex4();

    void setIndex4(short value);

    double getStartWidth();

    void setStartWidth(double value);

    int getIdentifier();

    void setIdentifier(int value);

    /**
     * Unlike the other numeric properties, the bulge is exchanged as a tag object, so callers
     * share the instance rather than a copy of the number.
     */
    DoubleTag getBulge();

    void setBulge(DoubleTag value);
}
