package com.belvovio.editor.internal.presentation;

/**
 * Represents a math radical element.
 */
public final class MathRadical extends MathElementBase implements IMathRadical, ControlCharacterPropertiesProvider {
    /**
     * Starts false, so the degree is not hidden until setHideDegree(true) is called.
     */
    private boolean hideDegree;

    /**
     * Gets the property holder used to format the control character of the Radical
     */
    final PortionFormatHolder controlCharacterProperties;

    private final IMathElement base;
    private MathArgument degree;
    
    @Override
    public final IMathElement getBase() {
        return base;
    }

    @Override
    public final IMathElement getDegree() {
        return degree.getElement();
    }

    @Override
    public final boolean getHideDegree() {
        return hideDegree;
    }

    @Override
    public final void setHideDegree(boolean value) {
        hideDegree = value;
    }

    /**
     * Gets a value indicating whether the degree is shown. 
     *
     * <returns>true if the degree is shown; otherwise, false.</returns>
     */
    final boolean isDegreeShown() {
        // Both conditions must hold: the degree is not hidden and the control character has no
        // portion format set.
        return !getHideDegree() && controlCharacterProperties.isPortionFormatNull();
    }
    
    @Override
    public final PortionFormatHolder getControlCharacterProperties() {
        return controlCharacterProperties;
    }

    /**
     * Initializes a new instance of the MathRadical class.
     *
     * @param base The radical base argument.
     * @param degree The degree of the radical.
     */
    public MathRadical(IMathElement base, IMathElement degree) {
        this.base = base;
        // Neither base nor degree is checked for null. The degree is wrapped as a fixed argument,
        // while the base is kept as given.
        this.degree = MathArgument.createFixed(degree, (byte) -2);
        // Each radical gets its own holder, so formatting one radical's control character never
        // affects another.
        controlCharacterProperties = new PortionFormatHolder();
    }

    @Override
    public final IMathElement[] getChildren() {
        // Children are listed in the order base, then degree.
        return super.getChildren(getBase(), getDegree());
    }
}
