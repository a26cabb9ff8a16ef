/*
 * Holds a parameter's name, value and suffix; each setter raises the dirty flag.
 */
package com.belvovio.editor.internal.shapes;

public class PowerQueryFormulaParameter {
    String name;
    String value;
    String suffix;
    boolean dirty;

    /**
     * Name of the parameter.
     */
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
        dirty = true;
    }

    /**
     * Value of the parameter.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        dirty = true;
    }


    public String getParameterDefinition() {
        String tempName = value;
        // If the suffix contains Type="Text", the value is wrapped in quotes, so abc becomes "abc"
        // followed by the suffix; a null suffix throws here.
        if (suffix.indexOf("Type=\"Text\"") != -1) {
            tempName = "\"" + tempName + "\"";
        }
        return tempName + suffix;
    }

}
