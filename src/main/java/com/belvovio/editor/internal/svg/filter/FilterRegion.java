package com.belvovio.editor.internal.svg.filter;

/**
 Provides the interface for defining the region that describes the area to which filter is applied.
 */
public interface FilterRegion {

    /**
     X location of effect region.
     */
    float getX();

    /**
     * Read together with getXUnitType. Point means an absolute value and Percent a relative one.
     */
    void setX(float value);

    /**
     Y location of effect region
     */
    float getY();

    void setY(float value);

    /**
     Width of effect region.
     */
    float getWidth();

    void setWidth(float value);

    /**
     Height of effect region.
     */
    float getHeight();

    void setHeight(float value);

    /**
     X location unit type of effect region.
     */
    UnitType2 getXUnitType();

    /**
     * Each unit type applies only to the dimension of the same name.
     */
    void setXUnitType(UnitType2 value);

    /**
     Y location unit type of effect region.
     */
    UnitType2 getYUnitType();

    void setYUnitType(UnitType2 value);

    /**
     Width unit type of effect region.
     */
    UnitType2 getWidthUnitType();

    void setWidthUnitType(UnitType2 value);

    /**
     Height unit type of effect region.
     */
    UnitType2 getHeightUnitType();

    void setHeightUnitType(UnitType2 value);
}
