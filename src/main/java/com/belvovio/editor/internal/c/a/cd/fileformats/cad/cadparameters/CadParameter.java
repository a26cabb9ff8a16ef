package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

/**
 * Base class for cad parameter implementations.
 */
public abstract class CadParameter
{
    /**
     * Initializes a new instance of the {@link CadParameter} class.
     */
    public CadParameter(int attribute, int optional)
    {
        this.type = attribute;
        this.optional = optional;
    }

    /**
     * Initializes a new instance of the {@link CadParameter} class.
     */
    public CadParameter(int attribute, int optional, Object defaultValue)
    {
        this.type = attribute;
        this.optional = optional;
        this.defaultValue = defaultValue;
    }

    /**
     * Initializes a new instance of the {@link CadParameter} class.
     */
    public CadParameter() {
        // The no-argument form leaves type at zero and defaultValue null.
        this.optional = 0;
    }

    /**
     * Sets the integral type of the cad parameter.
     */
    public void setIntegralParameterType(int value)
    {
        // Subclasses use these integral type codes: 1 bool, 2 double, 3 int, 4 short, 5 string, 6
        // long, 7 binary.
        integralType = value;
    }

    public void setOptional(int v) {
        this.optional = v;
    }

    /**
     * Callers in these files pass 0 or 1.
     */
    private int optional;

    /**
     * This field is package-private. Subclass constructors that skip the two- and three-argument
     * super forms assign it directly.
     */
    int type;

    /**
     * Gets a value indicating whether this parameter was set (true) or not (false).
     */
    private boolean set;

    /**
     * Gets or sets the default value of the parameter if not set.
     */
    private Object defaultValue;

    /**
     * Gets or sets the integral type.
     */
    private int integralType;

    private String subClassName;

    /**
     * Gets a value indicating whether this parameter was set (true) or not (false).
     */
    public boolean isSet() {
        return this.set;
    }
    public void setSet(boolean v) {
        this.set = v;
    }
    /**
     * Sets the name of the sub class.
     */
    public void setSubClassName(String value) {
        this.subClassName = value;
    }

    /**
     * Gets associated to the parameter attribute type.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Sets the attribute type and initializes container with data of the Cad code value object.
     */
    public void init(int key, CadCodeValue value) {
        // Changing the type here does not move a parameter already added to an entity. CadBase
        // keyed it by the old code at add time.
        this.type = key;
        this.init(value);
    }

    /**
     * Initializes container with data of the Cad code value object.
     */
    public abstract void init(CadCodeValue value);
}
