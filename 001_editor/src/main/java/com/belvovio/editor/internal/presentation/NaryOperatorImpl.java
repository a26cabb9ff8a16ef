/*
 * Mutable holder for an n-ary math operator's properties: the operator character, the limit
 * location, the grow and hide flags, and a portion format extension. Constructors set subsets of
 * the fields, and isDefault tests that every one of them is at its zero value. equals and hashCode
 * compare the fields one by one, so two instances with the same settings are treated as the same
 * value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

class NaryOperatorImpl implements IMathNaryOperatorProperties,
                                     IEquatable<NaryOperatorImpl> {
    private char operator;
    private int limitLocation;
    private boolean growToMatchOperandHeight;
    private boolean hideSubscript;
    private boolean hideSuperscript;
    /**
     * Created by each constructor except the copy constructor, which takes the source's holder.
     */
    private final PortionFormatHolder extension;

    @Override
    public final char getOperator() {
        return operator;
    }

    @Override
    public final void setOperator(char value) {
        operator = value;
    }

    @Override
    public final int getLimitLocation() {
        return limitLocation;
    }

    @Override
    public final void setLimitLocation(int value) {
        limitLocation = value;
    }

    @Override
    public final boolean getGrowToMatchOperandHeight() {
        return growToMatchOperandHeight;
    }

    @Override
    public final void setGrowToMatchOperandHeight(boolean value) {
        growToMatchOperandHeight = value;
    }

    @Override
    public final boolean getHideSubscript() {
        return hideSubscript;
    }

    @Override
    public final void setHideSubscript(boolean value) {
        hideSubscript = value;
    }

    @Override
    public final boolean getHideSuperscript() {
        return hideSuperscript;
    }

    @Override
    public final void setHideSuperscript(boolean value) {
        hideSuperscript = value;
    }

    /**
     * True only when the operator is '\0', the limit location is 0, all three flags are false and
     * the extension holds no portion format; the no-argument constructor leaves the first five at
     * exactly these values.
     */
    public final boolean isDefault() {
        return getOperator() == '\0'
                && getLimitLocation() == 0
                && !getGrowToMatchOperandHeight()
                && !getHideSubscript()
                && !getHideSuperscript()
                && getExtension().isPortionFormatNull();
    }

    final PortionFormatHolder getExtension() {
        return extension;
    }

    public NaryOperatorImpl() {
        extension = new PortionFormatHolder();
    }

    /**
     * Limit location and the three flags keep their field defaults of 0 and false.
     */
    public NaryOperatorImpl(char operator) {
        setOperator(operator);
        extension = new PortionFormatHolder();
    }

    public NaryOperatorImpl(char operator, boolean hideSubscript, boolean hideSuperscript) {
        this(operator);
        setHideSubscript(hideSubscript);
        setHideSuperscript(hideSuperscript);
    }

    /**
     * Copies the five plain fields through the interface getters, then casts to NaryOperatorImpl
     * to take its extension, so the argument must be that class. A null argument raises
     * ArgumentNullException before anything is copied.
     */
    public NaryOperatorImpl(IMathNaryOperatorProperties properties) {
        if (properties == null)
            throw new ArgumentNullException("properties");
        setOperator(properties.getOperator());
        setLimitLocation(properties.getLimitLocation());
        setGrowToMatchOperandHeight(properties.getGrowToMatchOperandHeight());
        setHideSubscript(properties.getHideSubscript());
        setHideSuperscript(properties.getHideSuperscript());

        // Both instances then refer to the same holder object.
        extension = ((NaryOperatorImpl) properties).getExtension();
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(operator, limitLocation, growToMatchOperandHeight, hideSubscript, hideSuperscript, extension);
    }

    /**
     * Compares the five plain fields directly and delegates the extension to isPortionFormatEqual;
     * null and any object that is not a NaryOperatorImpl are unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;

        if (!(obj instanceof NaryOperatorImpl)) return false;
        NaryOperatorImpl other = (NaryOperatorImpl) obj;

        return getOperator() == other.getOperator()
                && getLimitLocation() == other.getLimitLocation()
                && getGrowToMatchOperandHeight() == other.getGrowToMatchOperandHeight()
                && getHideSubscript() == other.getHideSubscript()
                && getHideSuperscript() == other.getHideSuperscript()
                && getExtension().isPortionFormatEqual(other.getExtension());
    }
}
