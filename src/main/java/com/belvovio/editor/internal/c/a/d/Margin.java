package com.belvovio.editor.internal.c.a.d;

/**
 * Represents the margin of the text in the shape.
 * 
 */
public class Margin
{
    private int unit;
    private double value;

    /**
     * Initializes a new instance of the Margin class.
     * 
     * @param value
     *            The returns a part value of the margin.
     * @param unit
     *            The returns a Unit value of the margin.
     */
    public Margin(double value, int unit){
            // Value and unit are stored without any range check.
            this.value = value;
            this.unit = unit;
    }

    /**
     * @return The returns a Unit value of the margin.
     */
    public int getUnit() {
        return unit;
    }
    /**
     * @param value The Unit value of the margin.
     */
    public void setUnit(int value) {
        this.unit = value;
    }
    
	/**
	 * @return Gets the value of the margin.
	 */
    public double getValue() {
        return value;
    }
    /**
     * @param value The part value of the margin.
     */
    public void setValue(double value) {
        this.value = value;
    }
	
	@Override
	public boolean equals(Object obj) {
        boolean eq = false;
        if (obj instanceof Margin) {
            final Margin other = (Margin) obj;
            // Values are compared with ==, so results that differ only by rounding are unequal,
            // and NaN never equals itself.
            eq = value == other.getValue() && unit == other.getUnit();
        }
        return eq;
	}
	
    @Override
    public int hashCode() {
            return super.hashCode();
    }
}
