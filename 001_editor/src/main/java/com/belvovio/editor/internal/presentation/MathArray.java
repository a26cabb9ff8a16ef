/*
 * Math array element that holds a collection of child elements and one layout-properties object.
 * That object backs the public justification, distribution and row-spacing getters and setters.
 * One constructor wraps a single non-container element; the others copy an element sequence and
 * can seed the properties from a Metrics value. getChildren returns a copy of the arguments.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Represents math array.
 
 
 
 */

public final class MathArray extends MathElementBase implements IMathArray {
    /**
     * Set only by the constructors through setArguments, so the public getter returns the same
     * collection for the element's lifetime.
     */
    private IMathElementCollection arguments;
    public final IMathElementCollection getArguments() { return arguments; }

    private void setArguments(IMathElementCollection value) { arguments = value; }

    /**
     * Each property pair below reads one member of this object and writes another.
     */
    private ChartElementProperties layoutProperties;
    
    public final int getBaseJustification() {
        return layoutProperties.getIndex();
    }

    public final void setBaseJustification(int value) {
        layoutProperties.setPosition(value);
    }

    public final boolean getMaximumDistribution() {
        return layoutProperties.isEnabled();
    }

    public final void setMaximumDistribution(boolean value) {
        layoutProperties.setVisible(value);
    }

    /**
     * Reads isVisible and writes setEnabled, the reverse of the pairing that maximum distribution
     * uses above.
     */
    public final boolean getObjectDistribution() {
        return layoutProperties.isVisible();
    }
    public final void setObjectDistribution(boolean value) {
        layoutProperties.setEnabled(value);
    }

    public final int getRowSpacingRule() {
        return layoutProperties.getLevel();
    }

    public final void setRowSpacingRule(int value) {
        layoutProperties.setWidth(value);
    }

    public final long getRowSpacing() {
        return layoutProperties.getSize();
    }

    public final void setRowSpacing(long value) {
        layoutProperties.setKey(value);
    }

    final PortionFormatHolder getOperatorProperties() {
        return layoutProperties.getData();
    }

    public MathArray(IMathElement item) {
        // A null item passes this check and is added to the list as is. A container element is
        // refused with InvalidOperationException.
        if (item != null && ((MathElementBase)item).isContainer()) {
            throw new InvalidOperationException("You should use the constructor with an argument for containers (IEnumerable<IMathElement>)");
        }

        MathElementList list = new MathElementList();
        setArguments(list);
        getArguments().add(item);

        // set default properties
        this.layoutProperties = new ChartElementProperties();
    }

    public MathArray(IGenericEnumerable<IMathElement> elements) {
        this(elements, null);
    }

    /**
     * A null elements argument throws ArgumentNullException. A null props value gives default
     * properties instead of copied ones.
     */
    MathArray(IGenericEnumerable<IMathElement> elements, Metrics props) {
        if (elements == null) {
            throw new ArgumentNullException("elements");
        }

        setArguments(new MathElementList(elements));

        // set properties
        this.layoutProperties = (props != null)
                ? new ChartElementProperties(props)
                : new ChartElementProperties();
    }

    @Override public final IMathElement[] getChildren() {
        // An empty collection returns the shared EMPTY_CHILDREN array. Otherwise a new array is
        // filled by copyTo, so changes to the result do not reach the arguments.
        if (getArguments().getCount() == 0) return EMPTY_CHILDREN;
        IMathElement[] buffer = new IMathElement[getArguments().getCount()];
        getArguments().copyTo(buffer, 0);
        return buffer;
    }

    /**
     * The result comes straight from the layout properties' isDefault flag.
     */
    final boolean isCustomRow() {
        return this.layoutProperties.isDefault();
    }
}
