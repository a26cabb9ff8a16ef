package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * A number in a unit, shared by SVGAngle and SVGLength: the value in its unit, the unit, and the
 * value in the base unit of the type (degrees for an angle, user units for a length). The subclass
 * gives its units: which are allowed, their size in the base unit and their suffix.
 */
abstract class SVGUnitValue extends SVGValueType {
    private final IBrowsingContext context;
    private float valueInSpecifiedUnits;
    private int unitType;

    SVGUnitValue(IBrowsingContext context, float valueInSpecifiedUnits, int unitType) {
        checkUnit(unitType);
        this.context = context;
        this.valueInSpecifiedUnits = valueInSpecifiedUnits;
        this.unitType = unitType;
    }

    /**
     * Throws NotSupportedError unless the unit is one this type can be set to.
     */
    abstract void checkUnit(int unitType);

    /**
     * Gets how many base units (degrees, user units) one of the given unit is.
     */
    abstract double baseUnitsPer(int unitType);

    /**
     * Gets the suffix SVG writes after a number in the given unit.
     */
    abstract String suffix(int unitType);

    public IBrowsingContext getContext() {
        return context;
    }

    @DOMNameAttribute(name = "unitType")
    public int getUnitType() {
        return unitType;
    }

    /**
     * Gets the value in the base unit (an angle in degrees).
     */
    @DOMNameAttribute(name = "value")
    public float getValue() {
        return (float) (valueInSpecifiedUnits * baseUnitsPer(unitType));
    }

    /**
     * Sets the value in the base unit (an angle in degrees); the value in the unit follows.
     */
    @DOMNameAttribute(name = "value")
    public void setValue(float value) {
        checkWritable();
        valueInSpecifiedUnits = (float) (value / baseUnitsPer(unitType));
        fireNotifyPropertyChanged("Value");
    }

    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    public float getValueInSpecifiedUnits() {
        return valueInSpecifiedUnits;
    }

    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    public void setValueInSpecifiedUnits(float value) {
        checkWritable();
        valueInSpecifiedUnits = value;
        fireNotifyPropertyChanged("ValueInSpecifiedUnits");
    }

    /**
     * Gets the value as SVG writes it: the number and the unit's suffix (none when unspecified).
     */
    @DOMNameAttribute(name = "valueAsString")
    public String getValueAsString() {
        float v = valueInSpecifiedUnits;
        String number = v == Math.rint(v) && !Float.isInfinite(v) ? Long.toString((long) v) : Float.toString(v);
        return number + suffix(unitType);
    }

    /**
     * Sets the value and unit at once.
     */
    @DOMNameAttribute(name = "newValueSpecifiedUnits")
    public void newValueSpecifiedUnits(int unitType, float valueInSpecifiedUnits) {
        checkWritable();
        checkUnit(unitType);
        this.unitType = unitType;
        this.valueInSpecifiedUnits = valueInSpecifiedUnits;
        fireNotifyPropertyChanged("Value");
    }

    /**
     * Keeps the value and expresses it in the other unit.
     */
    @DOMNameAttribute(name = "convertToSpecifiedUnits")
    public void convertToSpecifiedUnits(int unitType) {
        checkWritable();
        checkUnit(unitType);
        double base = valueInSpecifiedUnits * baseUnitsPer(this.unitType);
        this.unitType = unitType;
        this.valueInSpecifiedUnits = (float) (base / baseUnitsPer(unitType));
        fireNotifyPropertyChanged("Value");
    }

    @Override
    public String toString() {
        return getValueAsString();
    }
}
