/*
 * Holds a shape's placement as double-precision x, y, width and height, with rounded int
 * accessors, four int insets, a type code, a locked flag and an optional style. copyFrom and
 * equalsFormat cover the same value fields, and the style is copied but not compared.
 */
package com.belvovio.editor.internal.shapes;

class ShapeFormat3
{
    static double DEFAULT_SCALE = 1024.0;
    static double HALF_SCALE = 256.0;

    private ShapeGroup owner;
    private int type;

    private CellMetrics style;

    int getStyleIndex( )
    {
        if ( this.getStyle() == null )
        {
            return 2;
        }
        return this.getStyle().firstRow;
    }

    CellMetrics getStyle( )
    {
        return style;
    }
    void setStyle( CellMetrics value )
    {
        style = value;
    }

    /**
     * New formats start with type 2; setBounds switches the type to 0.
     */
    ShapeFormat3( ShapeGroup shapeGroup )
    {
        owner = shapeGroup;
        type = 2;
    }

    /**
     * Copies every value field; the style is deep-copied into a fresh CellMetrics only when the
     * source has one, so a null source style leaves this object's current style in place.
     */
    void copyFrom( ShapeFormat3 source )
    {

        this.type = source.type;
        this.locked = source.locked;

        this.x = source.x;
        this.y = source.y;
        this.width = source.width;
        this.height = source.height;

        this.insetLeft = source.insetLeft;
        this.insetTop = source.insetTop;
        this.insetRight = source.insetRight;
        this.insetBottom = source.insetBottom;

        if ( source.getStyle() != null )
        {
            this.setStyle( new CellMetrics() );
            this.getStyle().copyFrom(source.getStyle());
        }
    }

    /**
     * Doubles are compared with ==, so 10.0 and 10.0000001 differ; the style is ignored, and a
     * null argument throws NullPointerException.
     */
    boolean equalsFormat( ShapeFormat3 info )
    {
        return	this.type == info.type
                && this.locked == info.locked
                && this.x == info.x
                && this.y == info.y
                && this.width == info.width
                && this.height == info.height
                && this.insetLeft == info.insetLeft
                && this.insetTop == info.insetTop
                && this.insetRight == info.insetRight
                && this.insetBottom == info.insetBottom;
    }

    boolean isLocked( ) { return locked; }
    void setLocked( boolean value )
    {
        locked = value;
    }


    /**
     * Returns 26, or 24 when the owner's shape is in a group; the owner set in the constructor
     * must not be null.
     */
    int getDefaultSize( )
    {
        int size = 26;
        if ( this.isInGroup2() )
        {
            size -= 2;
        }
        return size;
    }

    boolean isInGroup2()
    {
        return this.owner.getShape().isInGroup();
    }

    int getType( ) { return type; }
    void setType( int value )
    {
        if ( type == value )
        {
            return;
        }
        type = value;
    }

    private int insetRight;

    int getInsetRight( )
    {
        return insetRight;
    }
    void setInsetRight( int value )// int value
    {
        insetRight = value;
    }

    /**
     * Rounds half up by adding 0.5 and truncating toward zero: 3.5 gives 4, but -2.6 gives -2
     * because -2.1 truncates upward.
     */
    int getY( ) { return (int)(getPreciseY() + 0.5f); }
    void setY( int value ) { setPreciseY((double)value ); }

    double getPreciseY( ) { return y; }
    void setPreciseY( double value )
    {
        y = value;
    }

    private int insetLeft;

    int getInsetLeft( )
    {
        return insetLeft;
    }
    void setInsetLeft( int value )// int value
    {
        insetLeft = value;
    }

    int getX( ) { return (int)(getPreciseX() + 0.5f); }
    void setX( int value ) { setPreciseX(value ); }

    double getPreciseX( ) { return x; }
    void setPreciseX( double value )
    {
        x = value;
    }

    private int insetBottom;

    int getInsetBottom( )
    {
        return insetBottom;
    }
    void setInsetBottom( int value )// int value
    {
        insetBottom = value;
    }

    /**
     * Negative heights skip the +0.5 and just truncate, so -3.7 gives -3 while 3.5 gives 4.
     */
    int getHeight( ) { return getPreciseHeight() < 0 ? (int)getPreciseHeight() : (int)(getPreciseHeight() + 0.5f); }
    void setHeight( int value ) { setPreciseHeight((double)value ); }

    double getPreciseHeight( ) { return height; }
    void setPreciseHeight( double value )
    {
        height = value;
    }

    private int insetTop;

    int getInsetTop( )
    {
        return insetTop;
    }
    void setInsetTop( int value )// int value
    {
        insetTop = value;
    }

    int getWidth( ) { return getPreciseWidth() < 0 ? (int)getPreciseWidth() : (int)(getPreciseWidth() + 0.5f); }
    void setWidth( int value ) { setPreciseWidth((double)value ); }

    double getPreciseWidth( ) { return width; }
    void setPreciseWidth( double value )
    {
        width = value;
    }
    /**
     * Sets all four placement values at once and resets the type to 0; the insets, lock and style
     * stay unchanged.
     */
    void setBounds( double x, double y, double width, double height )
    {
        this.type = 0;
        this.y = y;
        this.x = x;
        this.width = width;
        this.height = height;
    }

    /**
     * Order is x, y, width, height, the same order setBounds takes.
     */
    double[] toArray( )
    {
        return new double[] { this.x, this.y, this.width, this.height };
    }

    /**
     * These are package-visible, so other classes in this package can write them without going
     * through the setters.
     */
    double x;
    double y;
    double height;

    double width;
    private boolean locked;
}
