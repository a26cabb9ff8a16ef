package com.belvovio.editor.internal.presentation;

/**
 * Represents a math n-ary operator.
 */
public final class MathNaryOperator extends MathElementBase implements IMathNaryOperator, ControlCharacterPropertiesProvider {
    private IMathElement base;
    private NaryOperatorImpl properties;
    private MathArgument subscript;
    private MathArgument superscript;

    @Override
    public final IMathElement getBase() {
        return base;
    }

    private void setBase(IMathElement value){
        base = value;
    }

    @Override
    public final IMathElement getSubscript() {
        // The constructor always creates the subscript wrapper, so this call never starts from a
        // null field.
        return subscript.getElement();
    }

    @Override
    public final IMathElement getSuperscript() {
        return superscript.getElement();
    }

    @Override
    public final char getOperator() {
        return properties.getOperator();
    }

    @Override
    public final void setOperator(char value) {
        properties.setOperator(value);
    }

    @Override
    public final int getLimitLocation() {
        return properties.getLimitLocation();
    }

    @Override
    public final void setLimitLocation(int value) {
        properties.setLimitLocation(value);
    }

    @Override
    public final boolean getGrowToMatchOperandHeight() {
        return properties.getGrowToMatchOperandHeight();
    }

    @Override
    public final void setGrowToMatchOperandHeight(boolean value) {
        properties.setGrowToMatchOperandHeight(value);
    }

    @Override
    public final boolean getHideSubscript() {
        return properties.getHideSubscript();
    }

    @Override
    public final void setHideSubscript(boolean value) {
        properties.setHideSubscript(value);
    }

    @Override
    public final boolean getHideSuperscript() {
        return properties.getHideSuperscript();
    }

    @Override
    public final void setHideSuperscript(boolean value) {
        properties.setHideSuperscript(value);
    }
    
    @Override
    public final IMathElement[] getChildren() {
        // Children are listed in the order base, subscript, superscript.
        return super.getChildren(getBase(), getSubscript(), getSuperscript());
    }

    @Override
    public final PortionFormatHolder getControlCharacterProperties() {
        // Control character formatting is held in the properties extension, so it follows the
        // operator properties object.
        return properties.getExtension();
    }

    /**
     * Shared by the public constructors. Both limits are wrapped as fixed arguments, and null
     * properties give default operator properties.
     */
    MathNaryOperator(IMathElement base, IMathElement subscript, IMathElement superscript, IMathNaryOperatorProperties nullableProperties) {
        this.setBase(base);
        this.subscript = MathArgument.createFixed(subscript, (byte) -1);
        this.superscript = MathArgument.createFixed(superscript, (byte) -1);

        // A new NaryOperatorImpl is always built here, so properties is never null once
        // construction finishes.
        this.properties = (nullableProperties != null) ? new NaryOperatorImpl(nullableProperties) : new NaryOperatorImpl();
    }

    /**
     * Initializes a new instance of the MathNaryOperator class.
     *
     * @param operator The n-ary operator character. 
     * @param base The base argument of the n-ary operator. 
     * @param subscript The lower limit of the n-ary operator. 
     * @param superscript The upper limit of the n-ary operator. 
     */
    public MathNaryOperator(char operator, IMathElement base, IMathElement subscript, IMathElement superscript) {
        // The hide flags follow the limits: a null subscript hides the lower limit and a null
        // superscript hides the upper one.
        this(base, subscript, superscript, new NaryOperatorImpl(operator, subscript == null, superscript == null));
    }

    /**
     * Initializes a new instance of the MathNaryOperator class.
     *
     * @param operator The n-ary operator character. 
     * @param base The base argument of the n-ary operator. 
     * @param subscript The lower limit of the n-ary operator. 
     */
    public MathNaryOperator(char operator, IMathElement base, IMathElement subscript) {
        // No upper limit is given, so the hide-superscript flag is always set.
        this(operator, base, subscript, null);
    }

    /**
     * Initializes a new instance of the MathNaryOperator class.
     *
     * @param operator The n-ary operator character. 
     * @param base The base argument of the n-ary operator. 
     */
    public MathNaryOperator(char operator, IMathElement base) {
        // Both limits are null here, so both hide flags are set.
        this(operator, base, null, null);
    }

    final boolean hasCustomSpacing() {
        return properties.isDefault();
    }
}
