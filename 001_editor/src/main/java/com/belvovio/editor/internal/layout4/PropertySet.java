/*
 * Holds four optional property bundles, each created on first access by its getter, so getters
 * never return null even after a setter stores null. The resolve methods go through these getters
 * and can create a bundle as a side effect. isEmpty treats a missing bundle and an empty one
 * alike, and deepCopy uses it to return a fresh instance.
 */
package com.belvovio.editor.internal.layout4;

final class PropertySet implements Cloneable {
    private EffectStyleReference charProps;
    private BackgroundFillRef paraProps;
    private Numbered tableProps;
    private ThemeLineStyleRef sectionProps;

    final LineFormat2 resolveSectionProp(DrawingState context) throws Exception {
        return getSectionProps().resolveLineStyle(context);
    }

    final ShapeElement2 resolveParaProp(DrawingState context) throws Exception {
        return getParaProps().resolveFill(context);
    }

    final PropertyBundle resolveCharProp(ThemeStyleProvider info) {
        return getCharProps().getEffect(info);
    }

    final PropertySet deepCopy() {
        // When every bundle is missing or empty, the copy gets no bundles at all, not even empty
        // ones.
        if (this.isEmpty()) {
            return new PropertySet();
        }

        // The shallow clone still shares all four bundles with this instance; each non-null one is
        // replaced by its own copy below.
        PropertySet clone = (PropertySet) memberwiseClone();

        if (charProps != null) {
            PropertySet charTarget = clone;
            EffectStyleReference charCopy = (EffectStyleReference) charProps.copy();
            charTarget.charProps = charCopy;
        }

        if (paraProps != null) {
            PropertySet paraTarget = clone;
            BackgroundFillRef paraCopy = (BackgroundFillRef) paraProps.copy();
            paraTarget.paraProps = paraCopy;
        }

        if (tableProps != null) {
            clone.tableProps = (Numbered) tableProps.copy();
        }

        if (sectionProps != null) {
            PropertySet sectionTarget = clone;
            ThemeLineStyleRef sectionCopy = (ThemeLineStyleRef) sectionProps.copy();
            sectionTarget.sectionProps = sectionCopy;
        }

        return clone;
    }

    final EffectStyleReference getCharProps() {
        // Creates a new bundle on the first call so callers can write into it without a null
        // check.
        if (charProps == null) {
            this.charProps = new EffectStyleReference();
        }

        return charProps;
    }

    final void setCharProps(EffectStyleReference propertyBundle) {
        this.charProps = propertyBundle;
    }

    final BackgroundFillRef getParaProps() {
        if (paraProps == null) {
            this.paraProps = new BackgroundFillRef();
        }

        return paraProps;
    }

    final void setParaProps(BackgroundFillRef propertyBundle) {
        this.paraProps = propertyBundle;
    }

    final Numbered getTableProps() {
        if (tableProps == null) {
            this.tableProps = new Numbered();
        }

        return tableProps;
    }

    final void setTableProps(Numbered value) {
        this.tableProps = value;
    }

    final ThemeLineStyleRef getSectionProps() {
        if (sectionProps == null) {
            this.sectionProps = new ThemeLineStyleRef();
        }

        return sectionProps;
    }

    final void setSectionProps(ThemeLineStyleRef propertyBundle) {
        this.sectionProps = propertyBundle;
    }

    final boolean isEmpty() {
        // True when each of the four bundles is either null or reports itself empty.
        return !(charProps != null && !charProps.isEmpty()) && !(paraProps != null && !paraProps.isEmpty()) && !(tableProps != null && !tableProps.isEmpty()) && !(sectionProps != null && !sectionProps.isEmpty());
    }

    private Object memberwiseClone() {
        try {
            // Cannot throw here because the class implements Cloneable; the catch only satisfies
            // the checked exception.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
