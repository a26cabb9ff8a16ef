package com.belvovio.editor.internal.shapes;

/**
 * One named guide of a DrawingML geometry ("gd" of avLst or gdLst): its name, its formula text
 * (for example "val 50000") and the value it was last resolved to.
 */
public class ShapeGuide {
    private String name;
    private String formula;
    private double value;

    ShapeGuide(String name, String formula) {
        this.name = name;
        this.formula = formula;
    }

    public String getName() {
        return name;
    }

    public String getFormula() {
        return formula;
    }

    /**
     * The value set by the last resolve; 0 until then.
     */
    public double getValue() {
        return value;
    }

    void setValue(double value) {
        this.value = value;
    }
}
