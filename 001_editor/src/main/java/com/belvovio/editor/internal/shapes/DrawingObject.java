/*
 * Holds the formatting parts of a drawing element owned by a ChartModel: a fill, a line, a text
 * style and a text box. They are created in the constructor, and each is exposed twice, once
 * through a package-typed getter and once through an override typed with the inherited interface.
 * It also keeps position, size, rotation, bounds and the ShapeList it belongs to. Disposal follows
 * the dispose/finalize pattern: a disposed flag makes the release happen at most once, and only
 * dispose touches the parts.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

class DrawingObject extends DrawingOptions
{
    private ShapeList shape;
    private ChartModel owner;
    private BrushStyle fill;
    private ShapeContext line;
    private PageStyle text;
    private DataLabelState textBox;
    private double width;
    private double height;
    float zOrder = 0f;

    private RectF bounds = RectF.empty();

    private float left;
    private float top;
    private float rotation;
    ArrayList children = new ArrayList();
    ArrayList links = new ArrayList();
    ArrayList bindings = new ArrayList();
    boolean locked2 = false;

    /**
     * All four parts receive the owner. The text style and the text box also receive this object,
     * and the text box is given 12.
     */
    DrawingObject(ChartModel owner)
    {
        this.owner = owner;
        fill = new BrushStyle(owner);
        line = new ShapeContext(owner);
        text = new PageStyle(owner, this);
        textBox = new DataLabelState(owner, this, 12);
    }

    /**
     * Acts only when a shape with a worksheet of kind 60 is attached. There, line styles 0 and 1
     * are kept and every other style becomes 0.
     */
    void resetLine()
    {
        if (shape != null && shape.getWorksheet() != null)
        {
            if (shape.getWorksheet().getKind() == 60)
            {
                if (line.getStyle() != 1)
                {
                    line.setStyle(0);
                }
            }
        }
    }

    /**
     * weight is not declared here; it is an inherited field.
     */
    DrawingObject(ChartModel owner, double weight)
    {
        this(owner);
        this.weight = weight;
    }

    ShapeList getShape()
    {
        return shape;
    }

    void setShape(ShapeList shape)
    {
        this.shape = shape;
    }

    /**
     * Returns the owning ShapeList, which is null until setShape has been called.
     */
    @Override
    public ItemCollection6 getEffects()
    {
        return shape;
    }

    ChartModel getOwner()
    {
        return owner;
    }

    BrushStyle getFill3()
    {
        return fill;
    }

    @Override
    public ChartElementFormat getFill()
    {
        return fill;
    }

    ShapeContext getLine2()
    {
        return line;
    }

    @Override
    public FillSettings getLine()
    {
        return line;
    }

    PageStyle getText()
    {
        return text;
    }

    @Override
    public ShadowFormat getShadow()
    {
        return text;
    }

    DataLabelState getTextBox()
    {
        return textBox;
    }

    @Override
    public ShapeFormatProperties getGeometry()
    {
        return textBox;
    }

    void setWidth(double width)
    {
        this.width = width;
    }

    double getHeight()
    {
        return this.height;
    }

    void setHeight(double value)
    {
        this.height = value;
    }

    /**
     * Looks this object up in the shape's inner list. It throws NullPointerException when no shape
     * has been set.
     */
    int getIndex()
    {
        return this.getShape().getInnerList().indexOf(this);
    }

    boolean isEmptyText()
    {
        // All three conditions must hold. A null data value short-circuits before HexParser is
        // called.
        if (this.isReadOnly() && this.getData() != null && "".equals(HexParser.asString(this.getData())))
        {
            return true;
        }

        return false;
    }

    RectF getBounds()
    {
        return bounds;
    }

    void setBounds(RectF Bounds)
    {
        bounds = Bounds;
    }

    float getLeft()
    {
        return left;
    }

    void setLeft(float left)
    {
        this.left = left;
    }

    float getTop()
    {
        return top;
    }

    void setTop(float top)
    {
        this.top = top;
    }

    float getRotation()
    {
        return rotation;
    }

    void setRotation(float value)
    {
        this.rotation = value;
    }

    /**
     * Refreshes the fill, resets the line and releases the text box's resources, in that order.
     */
    void refresh() throws Exception
    {
        this.getFill3().applyFormat();
        this.getLine2().reset();
        this.getTextBox().releaseResources();
    }

    private boolean disposed = false;

    /**
     * Passes false, so a finalizer run only sets the flag and never calls into the parts.
     */
    @Override
    protected void finalize() throws Exception
    {
        disposeParts(false);
    }

    @Override
    public void dispose()
    {
        disposeParts(true);
        super.dispose();
    }

    /**
     * When managedDisposing is true, it disposes the text box, the fill and the text style, each
     * skipped when null. A second call does nothing, because disposed is already true.
     */
    protected void disposeParts(boolean managedDisposing)
    {
        if (!disposed)
        {
            if (managedDisposing)
            {

                if (textBox != null)
                {
                    textBox.dispose();
                }

                if (fill != null)
                {
                    fill.dispose();
                }

                if (text != null)
                {
                    text.dispose();
                }
            }

            disposed = true;
        }
    }
}
