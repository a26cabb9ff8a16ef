/*
 * Holds character formatting as values in integer-keyed slots of a PropertyCollection4 chained to
 * a parent node, plus a separate layoutData list. Typed getters and setters map each property to a
 * fixed slot through getItem and setItem, while findItem and hasItem look only at values set on
 * this collection itself. The parent starts as the shared defaults and is reset by setStyleSource
 * or shareProperties. copy builds an independent instance: it clones the object, copies the
 * collection, then stores fresh copies of the mutable slot values.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class FormattingProperties extends ExtensionHolder implements CountedSource, Cloneable {
    /**
     * Shared by every instance as the initial parent; built once over the DefaultPropertyValues
     * singleton.
     */
    private static StyleNode defaultFactory = new DocumentNodeCopy(DefaultPropertyValues.getInstance());
    private PropertyCollection4 properties;
    /**
     * Kept outside the keyed collection, so remove, clear, getCount and isEmpty ignore it;
     * copyPropertiesTo copies it on its own.
     */
    private ItemList2 layoutData;

    FormattingProperties() {
        this.properties = new ChainedPropertyMap();
        this.properties.setParent(defaultFactory);
    }

    /**
     * Object.clone gives a shallow copy that still shares properties, layoutData and extensions
     * with this instance; copyPropertiesTo then gives the copy its own collection and values.
     * Extensions in slot 34 are not copied there, so they are replaced here with copyExtensions()
     * when present.
     */
    final FormattingProperties copy() {
        FormattingProperties props = (FormattingProperties) this.memberwiseClone();
        this.copyPropertiesTo(props);
        if (this.hasExtensions()) {
            props.setExtensions(copyExtensions());
        }

        return props;
    }

    /**
     * Must replace props.properties before any setItem call on props: after a memberwise clone
     * both objects share one collection, and writing into it first would also change this
     * instance. Each object found locally in slots 8, 15, 17, 19, 20, 21, 22 to 25, 26, 27, 29 and
     * 31 is then stored again as its own copy, so edits to one instance's fill, outline, fonts and
     * similar objects don't reach the other. When layoutData is null, props keeps its current
     * layoutData, which after a clone is also null.
     */
    final void copyPropertiesTo(FormattingProperties props) {
        props.properties = this.properties.copy();
        if (this.layoutData != null) {
            props.layoutData = this.layoutData.copy();
        }

        Hundredths shadow;
        if ((shadow = (Hundredths) this.findItem(8)) != null) {
            props.setItem(8, shadow.copy());
        }

        Hundredths v2;
        if ((v2 = (Hundredths) this.findItem(15)) != null) {
            props.setItem(15, v2.copy());
        }

        if ((v2 = (Hundredths) this.findItem(17)) != null) {
            props.setItem(17, v2.copy());
        }

        ShapeElement2 shapeElement;
        if ((shapeElement = (ShapeElement2) this.findItem(19)) != null) {
            props.setItem(19, shapeElement.copy());
        }

        LineFormat2 lineFormat2_1;
        if ((lineFormat2_1 = (LineFormat2) this.findItem(20)) != null) {
            props.setItem(20, lineFormat2_1.clonePropertiesTo());
        }

        ColorValue colorValue;
        if ((colorValue = (ColorValue) this.findItem(21)) != null) {
            props.setItem(21, colorValue.copy());
        }

        RunProperties3 runProperties;
        if ((runProperties = (RunProperties3) this.findItem(22)) != null) {
            props.setItem(22, runProperties.copy());
        }

        if ((runProperties = (RunProperties3) this.findItem(23)) != null) {
            props.setItem(23, runProperties.copy());
        }

        if ((runProperties = (RunProperties3) this.findItem(24)) != null) {
            props.setItem(24, runProperties.copy());
        }

        if ((runProperties = (RunProperties3) this.findItem(25)) != null) {
            props.setItem(25, runProperties.copy());
        }

        DataBindingInfo dataBindingInfo;
        if ((dataBindingInfo = (DataBindingInfo) this.findItem(26)) != null) {
            props.setItem(26, dataBindingInfo.copy());
        }

        if ((dataBindingInfo = (DataBindingInfo) this.findItem(27)) != null) {
            props.setItem(27, dataBindingInfo.copy());
        }

        if ((shapeElement = (ShapeElement2) this.findItem(29)) != null) {
            props.setItem(29, shapeElement.copy());
        }

        LineFormat2 txLine;
        if ((txLine = (LineFormat2) this.findItem(31)) != null) {
            props.setItem(31, txLine.clonePropertiesTo());
        }

    }

    /**
     * Sets this collection's parent to a DocumentNodeCopy over source's collection; the
     * constructor and setStyleSource set the same parent, so whichever of these runs last decides
     * it.
     */
    final void shareProperties(FormattingProperties source) {
        this.properties.setParent(new DocumentNodeCopy(source.properties));
    }

    /**
     * Returns the first local font found in the slot order 22, 23, 25, 24 (ASCII, high ANSI,
     * complex, East Asian). If none is set locally, it falls back to getAsciiFont, which reads
     * slot 22 through getItem instead of local values only.
     */
    final RunProperties3 getFontOrDefault() {
        RunProperties3 font;
        if ((font = (RunProperties3) this.findItem(22)) != null) {
            return font;
        } else if ((font = (RunProperties3) this.findItem(23)) != null) {
            return font;
        } else if ((font = (RunProperties3) this.findItem(25)) != null) {
            return font;
        } else {
            return (font = (RunProperties3) this.findItem(24)) != null ? font : this.getAsciiFont();
        }
    }

    /**
     * Packs bold as 1, italic as 2, underline as 4 and emphasis as 8; underline and emphasis count
     * when their value is nonzero. Example: bold with underline value 3 and nothing else gives 1 |
     * 4 = 5.
     */
    final int getStyleFlags() {
        int flags = 0;
        if (this.getBold()) {
            flags = 1;
        }

        if (this.getUnderline() != 0) {
            flags |= 4;
        }

        if (this.getItalic()) {
            flags |= 2;
        }

        if (this.getEmphasis() != 0) {
            flags |= 8;
        }

        return flags;
    }

    /**
     * Makes a StyleSourceLink built from the sequence and style sheet the parent of this
     * collection.
     */
    final void setStyleSource(ElementSequence sequence, StyleSheet styleSheet) {
        this.properties.setParent(new StyleSourceLink(sequence, styleSheet));
    }

    private void setItem(int key, Object value) {
        this.properties.setValue(key, value);
    }

    private Object getItem(int key) {
        return this.properties.getValue(key);
    }

    /**
     * Unlike getItem, reads only values set on this collection itself and gives null for a slot
     * that is unset there; copyPropertiesTo and getFontOrDefault depend on that null check.
     */
    final Object findItem(int key) {
        return this.properties.getLocalValue(key);
    }

    final void remove(int key) {
        this.properties.remove(key);
    }

    final void clear() {
        this.properties.clear();
    }

    final boolean hasItem(int key) {
        return this.properties.hasLocalValue(key);
    }

    final boolean clearKeys(int[] keys) {
        return this.properties.differsFrom(keys, null);
    }

    @Override
    public final boolean hasContent() {
        return true;
    }

    @Override
    public final ExtensionList<ShapeProperties5> getExtensions() {
        // Extensions live in slot 34 of the keyed collection; the cast to the generic list is
        // unchecked.
        return (ExtensionList) this.getItem(34);
    }

    @Override
    public final void setExtensions(ExtensionList<ShapeProperties5> value) {
        this.setItem(34, value);
    }

    /**
     * Getters like this one cast and unbox the resolved slot value. The slot must therefore
     * resolve to a non-null value of the expected wrapper type, or a NullPointerException or
     * ClassCastException is thrown.
     */
    final int getStyleId() {
        return (Integer) this.getItem(0);
    }

    final void setStyleId(int value) {
        this.setItem(0, value);
    }

    final boolean getBold() {
        return (Boolean) this.getItem(1);
    }

    final void setBold(boolean value) {
        this.setItem(1, value);
    }

    final double getFontSize() {
        return (Double) this.getItem(2);
    }

    final void setFontSize(double value) {
        this.setItem(2, value);
    }

    final void setFontName(String value) {
        this.setItem(3, value);
    }

    final int getSpacing() {
        return (Integer) this.getItem(4);
    }

    final void setSpacing(int value) {
        this.setItem(4, value);
    }

    final void isDirty(boolean value) {
        this.setItem(5, value);
    }

    final void setAllCaps(boolean value) {
        this.setItem(6, value);
    }

    final boolean getItalic() {
        return (Boolean) this.getItem(7);
    }

    final void setItalic(boolean value) {
        this.setItem(7, value);
    }

    final Hundredths getShadow() {
        return (Hundredths) this.getItem(8);
    }

    final void setShadow(Hundredths value) {
        this.setItem(8, value);
    }

    final void setHidden(boolean value) {
        this.setItem(9, value);
    }

    final int getKerning() {
        return (Integer) this.getItem(10);
    }

    final void setKerning(int value) {
        this.setItem(10, value);
    }

    final void setNoProofing(boolean value) {
        this.setItem(11, value);
    }

    final void setRightToLeft(boolean value) {
        this.setItem(12, value);
    }

    final void setBidi(boolean value) {
        this.setItem(13, value);
    }

    final void setScale(int value) {
        this.setItem(14, value);
    }

    final Hundredths getGlow() {
        return (Hundredths) this.getItem(15);
    }

    final void setGlow(Hundredths value) {
        this.setItem(15, value);
    }

    final int getEmphasis() {
        return (Integer) this.getItem(16);
    }

    final void setEmphasis(int value) {
        this.setItem(16, value);
    }

    final Hundredths getReflection() {
        return (Hundredths) this.getItem(17);
    }

    final void setReflection(Hundredths value) {
        this.setItem(17, value);
    }

    final int getUnderline() {
        return (Integer) this.getItem(18);
    }

    final void setUnderline(int value) {
        this.setItem(18, value);
    }

    final ShapeElement2 getFill() {
        return (ShapeElement2) this.getItem(19);
    }

    final void setFill(ShapeElement2 value) {
        this.setItem(19, value);
    }

    final LineFormat2 getOutline() {
        return (LineFormat2) this.getItem(20);
    }

    final void setOutline(LineFormat2 value) {
        this.setItem(20, value);
    }

    final ColorValue getEffects() {
        return (ColorValue) this.getItem(21);
    }

    final void setEffects(ColorValue value) {
        this.setItem(21, value);
    }

    final RunProperties3 getAsciiFont() {
        return (RunProperties3) this.getItem(22);
    }

    final void setAsciiFont(RunProperties3 value) {
        this.setItem(22, value);
    }

    final RunProperties3 getHAnsiFont() {
        return (RunProperties3) this.getItem(23);
    }

    final void setHAnsiFont(RunProperties3 value) {
        this.setItem(23, value);
    }

    final RunProperties3 getEastAsiaFont() {
        return (RunProperties3) this.getItem(24);
    }

    final void setEastAsiaFont(RunProperties3 value) {
        this.setItem(24, value);
    }

    final RunProperties3 getComplexFont() {
        return (RunProperties3) this.getItem(25);
    }

    final void setComplexFont(RunProperties3 value) {
        this.setItem(25, value);
    }

    final ItemList2 getLayoutData() {
        return this.layoutData;
    }

    final void setLayoutData(ItemList2 value) {
        this.layoutData = value;
    }

    final void setLeftBorder(DataBindingInfo value) {
        this.setItem(26, value);
    }

    final void setRightBorder(DataBindingInfo value) {
        this.setItem(27, value);
    }

    final void setHighlight(ShapeElement2 value) {
        this.setItem(29, value);
    }

    final void setLocked(boolean value) {
        this.setItem(30, Boolean.TRUE);
    }

    final void setTextOutline(LineFormat2 value) {
        this.setItem(31, value);
    }

    final void setPinned(boolean value) {
        this.setItem(32, Boolean.TRUE);
    }

    final void setSealed(boolean value) {
        this.setItem(33, Boolean.TRUE);
    }

    /**
     * Counts only keyed slots, so an instance with just layoutData set still reports empty.
     */
    final boolean isEmpty() {
        return this.properties.getCount() == 0;
    }

    @Override
    public final int getCount() {
        return this.properties.getCount();
    }

    /**
     * Shallow Object.clone. The class implements Cloneable, so the checked exception is not
     * expected here and is wrapped as IllegalStateException rather than declared.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parent node exposing the properties collection of the style sheet entry selected by a
     * sequence's character-property level.
     */
    static final class StyleSourceLink implements StyleNode, Cloneable {
        private PropertyCollection4 store;

        public StyleSourceLink(ElementSequence sequence, StyleSheet styleSheet) {
            // Looks up the style sheet entry at the sequence's character-property level and keeps
            // its tab list's properties collection by reference, so later edits to that collection
            // show through getStyle.
            this.store = styleSheet.get(sequence.getCharProps().getLevel()).getTabList().properties;
        }

        @Override
        public final PropertyCollection4 getStyle() {
            return this.store;
        }

        /**
         * Returns a new link rather than the stored parent: a shallow clone whose store is
         * replaced by a copy of the collection, which leaves this link untouched; a null store
         * stays null.
         */
        @Override
        public final StyleNode getParent() {
            StyleSourceLink copy = (StyleSourceLink) this.memberwiseClone();
            if (this.store != null) {
                copy.store = this.store.copy();
            }

            return copy;
        }

        private Object memberwiseClone() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
