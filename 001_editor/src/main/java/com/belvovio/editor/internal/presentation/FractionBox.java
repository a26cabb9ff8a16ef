package com.belvovio.editor.internal.presentation;

abstract class FractionBox extends MathNode {
    /** 
     Initializes a new fraction box.
     
     @param element Element.
     @param source Source provider.
     @param state Style
    */
    protected FractionBox(MathFraction element, SourceProvider source, StyleState state) {
        // The caller's state has its span raised before copying, so the change is visible after
        // construction.
        super(element, source);
        state.span++;
        state.copyTo(metrics);
        // Numerator and denominator each get their own copy, so changes in one child never reach
        // the other.
        numeratorBox = this.createElement(element.getNumerator(), state.copy());
        denominatorBox = this.createElement(element.getDenominator(), state.copy());
        // Gap and bar thickness both derive from the same scale.
        gap = state.scale;
        fractionBar = this.getMeasure().toPoints(state.scale);
    }
    
    /** 
     Original style.
    */
    StyleState metrics = new StyleState();
    
    protected final float gap;
    
    /** 
     Numerator box.
    */
    protected final MathNode numeratorBox;
    
    /** 
     Denominator box.
    */
    protected final MathNode denominatorBox;
    
    /** 
     Fraction bar.
    */
    protected final PointMeasure fractionBar;
    
    public final MathFraction getFraction() {
        return (MathFraction)element;
    }
}
