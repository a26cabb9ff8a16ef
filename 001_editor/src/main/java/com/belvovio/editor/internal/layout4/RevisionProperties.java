/*
 * Revision that carries a collection of word attributes in addition to the author and date passed
 * to its base class. Construction rejects a null attribute collection or a null author.
 * deepCloneComplexAttr copies the object through clone() and then gives the copy its own deep
 * clone of the attribute collection. The copy's attributes are therefore separate from the
 * original's.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

class RevisionProperties extends Revision2 implements ComplexAttribute2, Cloneable {

    private WordAttrCollection attributes;

    /**
     * Initializes an instance of the RevisionProperties class with specified properties.
     */
    RevisionProperties(WordAttrCollection revPr, String author, DateValue date) {
        super(author, date);

        // These checks run after super has already received author and date; date itself is not
        // checked here.
        if (revPr == null)
            throw new NullPointerException("Value cannot be null.\r\n" + "Parameter name: revPr");
        if (author == null)
            throw new NullPointerException("Value cannot be null.\r\n" + "Parameter name: author");

        attributes = revPr;
    }

    /**
     * Makes a deep clone of the RevisionProperties object.
     */
    @Override
    public ComplexAttribute2 deepCloneComplexAttr() {
        RevisionProperties clone = (RevisionProperties) memberwiseClone();

        // The attributes are cloned from this object's collection, so they must be non-null at
        // this point; the constructor ensures that.
        clone.attributes = (WordAttrCollection) attributes.deepClone();

        return clone;
    }

    /**
     * Gets a value indicating whether the complex attribute has to be inherited.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return false;
    }

    final WordAttrCollection getAttributes() {
        return attributes;
    }

    final void setAttributes(WordAttrCollection value) {
        attributes = value;
    }

    /**
     * Turns the checked CloneNotSupportedException into an IllegalStateException, so
     * deepCloneComplexAttr need not declare it.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
