/*
 * Extends the two-coordinate point with a Z parameter and registers it after X and Y.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;

public class Cad3DPoint extends Cad2DPoint
{
    private CadDoubleParameter paramZ;
    private double valueZ;


    public static Cad3DPoint fromAttributes(int attrX, int attrY, int attrZ)
    {
        Cad3DPoint point = new Cad3DPoint();
        // Uses the setters because paramX and paramY are private to Cad2DPoint; a new
        // CadDoubleParameter's value field is still 0.0, so valueX and valueY start at 0.0.
        point.setParamX(new CadDoubleParameter(attrX));
        point.setParamY(new CadDoubleParameter(attrY));
        point.paramZ = new CadDoubleParameter(attrZ);
        point.valueZ = 0;
        return point;
    }

    @Override
    public void addParameters(String owner, CadBase entity)
    {
        // X and Y go to the entity first through the base method, then Z under the same owner.
        super.addParameters(owner, entity);
        entity.addParameter(owner, this.paramZ);
        this.valueZ = 0;
    }
}
