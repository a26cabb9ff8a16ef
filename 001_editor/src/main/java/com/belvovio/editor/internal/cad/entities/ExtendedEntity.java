/*
 * Base for text-like readers that holds three 3D points plus text, height, rotation, width factor
 * and style name. The constructor creates the points, and execute fills their coordinates in
 * place, nine doubles in x, y, z order per point. Subclasses call super.execute first and then
 * read their own fields, while the text and style setters are left for them to call.
 */
package com.belvovio.editor.internal.cad.entities;

public class ExtendedEntity extends DxfReader
{
    public ExtendedEntity(byte[] data)
    {
        super(data);
        // The points must be non-null before execute runs, since it sets coordinates through their
        // handles instead of assigning new objects; replacing one with null through a setter makes
        // execute throw.
        this.setFirstPoint(Vector3.create(10, 20, 30));
        this.setSecondPoint(Vector3.create(10, 20, 30));
        this.setThirdPoint(Vector3.create(10, 20, 30));
    }

    private Vector3 firstPoint;

    public final Vector3 getFirstPoint()
    {
        return this.firstPoint;
    }

    public final void setFirstPoint(Vector3 value)
    {
        this.firstPoint = value;
    }

    private Vector3 secondPoint;

    public final Vector3 getSecondPoint()
    {
        return this.secondPoint;
    }

    public final void setSecondPoint(Vector3 value)
    {
        this.secondPoint = value;
    }

    private Vector3 thirdPoint;

    public final Vector3 getThirdPoint()
    {
        return this.thirdPoint;
    }

    public final void setThirdPoint(Vector3 value)
    {
        this.thirdPoint = value;
    }

    /**
     * Stays null until a subclass sets it; execute here reads only the points.
     */
    private String text;

    public final String getText()
    {
        return this.text;
    }

    public final void setText(String value)
    {
        this.text = value;
    }

    private double height;

    public final double getHeight()
    {
        return this.height;
    }

    public final void setHeight(double value)
    {
        this.height = value;
    }

    private double rotation;

    public final double getRotation()
    {
        return this.rotation;
    }

    public final void setRotation(double value)
    {
        this.rotation = value;
    }

    private double widthFactor;

    public final double getWidthFactor()
    {
        return this.widthFactor;
    }

    public final void setWidthFactor(double value)
    {
        this.widthFactor = value;
    }

    private String styleName;

    public final String getStyleName()
    {
        return this.styleName;
    }

    public final void setStyleName(String value)
    {
        this.styleName = value;
    }

    @Override
    public void execute()
    {
        // The order of the nine reads is the layout expected in the data: first point, then
        // second, then third, each as x, y, z.
        this.getFirstPoint().getXHandle().setValue(this.readDouble());
        this.getFirstPoint().getYHandle().setValue(this.readDouble());
        this.getFirstPoint().getZSource().setValue(this.readDouble());

        this.getSecondPoint().getXHandle().setValue(this.readDouble());
        this.getSecondPoint().getYHandle().setValue(this.readDouble());
        this.getSecondPoint().getZSource().setValue(this.readDouble());

        this.getThirdPoint().getXHandle().setValue(this.readDouble());
        this.getThirdPoint().getYHandle().setValue(this.readDouble());
        this.getThirdPoint().getZSource().setValue(this.readDouble());
    }
}
