package com.belvovio.editor.internal.support.internal;

/**
 * Base class for key parameters that hold domain parameters and a public point.
 */
public abstract class AbstractKeyParameters extends ParameterBase {

    /** The attached parameters for the key */
    protected CurveParameters2 domainParameters;
    /** public point of the key */
    protected KeyPoint publicPoint;
    
    /**
     * Returns the attached {@link CurveParameters2} parameters instance.
     */
    public CurveParameters2 getDomainParameters() {
        // Unlike getPublicPoint, this getter is not final, so subclasses may override it.
        return domainParameters;
    }

    /**
     * Returns the public point of the key.
     */
    public final KeyPoint getPublicPoint() {
        return publicPoint;
    }

    /**
     * Whether the key is in compressed form; false unless overridden.
     */
    public boolean isCompressed() {
        return false;
    }


    /**
     * Package-private with no accessor, so only code in this package can read or set it.
     */
    Object attachment;
    
}
