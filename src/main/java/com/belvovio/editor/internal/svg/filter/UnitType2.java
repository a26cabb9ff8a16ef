package com.belvovio.editor.internal.svg.filter;

/**
 Specifies where the unit type should be used in.
 */
public enum UnitType2 {
    /**
     The corresponding dimension is measured in absolute type.
     */
    Point,
    /**
     The corresponding dimension is measured in percent type.
     */
    Percent
}
