/*
 * Pairs two double parameters for the X and Y codes of a point with cached double values. A point
 * is created from its two codes and then attaches both parameters to an entity under a given
 * owner.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;

public class Cad2DPoint
{
    private CadDoubleParameter paramX;
    private CadDoubleParameter paramY;

    private double valueX;
    private double valueY;

    public static Cad2DPoint fromAttributes(int attrX, int attrY)
    {
        Cad2DPoint point = new Cad2DPoint();
        point.paramX = new CadDoubleParameter(attrX);
        point.valueX = 0;

        point.paramY = new CadDoubleParameter(attrY);
        point.valueY = 0;
        return point;
    }

    /**
     * Package-private so Cad3DPoint, which cannot reach the private fields, can install
     * parameters; the cached value is copied from the parameter at the time of the call.
     */
    void setParamX(CadDoubleParameter paramX) {
        this.paramX = paramX;
        this.valueX = this.paramX.getValue();
    }

    void setParamY(CadDoubleParameter paramY) {
        this.paramY = paramY;
        this.valueY = this.paramY.getValue();
    }

    public void addParameters(String owner, CadBase entity)
    {
        entity.addParameter(owner, this.paramX);
        entity.addParameter(owner, this.paramY);
        // The cached values are reset to 0 after registration, whatever the parameters hold.
        this.valueX = 0;
        this.valueY = 0;
    }
}
