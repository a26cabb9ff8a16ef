package com.belvovio.editor.internal.cad.entities;

/**
 * Dxf base reader
 */
public class DxfBaseReader extends DxfReader
{
    /**
     * Initializes a new instance of the class.
     *
     * @param buffer buffer for read
     */
    public DxfBaseReader(byte[] buffer)
    {
        super(buffer);
        // Overrides the default state of 0 set by the base class.
        this.setCode(2);
        // Both points are created with the same arguments 10, 20, 30.
        this.startPoint = Vector3.create(10, 20, 30);
        this.endPoint = Vector3.create(10, 20, 30);
    }

    private Vector3 startPoint;
    /**
     * Gets the start point.
     *
     * @return The start point.
     */
    public final Vector3 getStartPoint()
    {
        return this.startPoint;
    }


    /**
     * Sets the start point.
     *
     * @param value The start point.
     */
    public final void setStartPoint(Vector3 value)

    {
        this.startPoint = value;
    }


    private double thickness;
    /**
     * Gets the thickness.
     *
     * @return The thickness.
     */
    public final double getThickness()
    {
        return this.thickness;
    }


    /**
     * Sets the thickness.
     *
     * @param value The thickness.
     */
    public final void setThickness(double value)

    {
        this.thickness = value;
    }


    private Vector3 endPoint;
    /**
     * Gets the end point.
     *
     * @return The end point.
     */
    public final Vector3 getEndPoint()
    {
        return this.endPoint;
    }


    /**
     * Sets the end point.
     *
     * @param value The end point.
     */
    public final void setEndPoint(Vector3 value)

    {
        this.endPoint = value;
    }


    /**
     * Reads data
     */
    @Override
    public void execute()
    {
        // The fixed layout is start X, Y, Z, then thickness, then end X, Y, Z: seven doubles, 56
        // bytes. Reordering these lines assigns every value to the wrong field.
        this.startPoint.getXSource().setValue(this.readDouble());
        this.startPoint.getYSource().setValue(this.readDouble());
        this.startPoint.getZSource().setValue(this.readDouble());
        this.thickness = this.readDouble();
        this.endPoint.getXSource().setValue(this.readDouble());
        this.endPoint.getYSource().setValue(this.readDouble());
        this.endPoint.getZSource().setValue(this.readDouble());
    }
}
