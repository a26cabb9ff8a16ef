package com.belvovio.editor.internal.shapes;

/**
 * The integrand for the Romberg base class. It evaluates the Student t density at val, with
 * exponent as the second argument.
 */
class PowerFunction extends RombergIntegrator
{
    //#region Private Fields

    private double exponent;

    //#endregion

    //#region Public Constructors

    public PowerFunction(double exponent)
    {
        this.exponent = exponent;
    }

    //#endregion

    //#region Public Methods

    @Override
    public double evaluate(double val)
    {
        return StudentTMath.studentTDensity(val, exponent);
    }
    //#endregion
}
