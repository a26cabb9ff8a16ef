package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

/**
 * Represents quantization table for q-value dequatization
 */
public class QuantizationTable2 {
    private short values[];
    private boolean defined;

    /**
     * Initializes a new instance of the {@see QuantizationTable2} class.
     */
    public QuantizationTable2() {
        this.values = new short[8];
        this.setDefined(true);
    }
    
    /**
     * Gets a value indicating whether this table is defined.
     * @return True if this table is defined.
     */
    public boolean isDefined() {
        return defined;
    }

    /**
     * Sets the {@see defined} a value indicating whether this table is defined.
     * @param defined The value to set.
     */
    public void setDefined(boolean defined) {
        this.defined = defined;
    }
    
    /**
     * Gets the values.
     * @return The {@see values}
     */
    public short[] getValues() {
        return values;
    }

    /**
     * Sets the {@see values} the values.
     * @param values The values to set.
     */
    public void setValues(short[] values) {
        this.values = values;
    }

    /**
     * Gets the value from table.
     * @param index  The index to get value from.
     * @return The value.
     */
    public short getValue(int index) {
        return values[index];
    }

    /**
     * Sets the value in table.
     * @param index  The index to set value to.
     * @param value The value to set.
     */
    public void setValue(int index, short value) {
        this.values[index] = value;
    }
}
