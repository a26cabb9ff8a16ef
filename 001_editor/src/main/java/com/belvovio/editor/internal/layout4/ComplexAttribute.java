package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

class ComplexAttribute extends Revision2 implements ComplexAttribute2, Cloneable {

    private int type;

    ComplexAttribute(int type, String author, DateValue dateTime)
    {
        super(author, dateTime);
        this.type = type;
    }

    /**
     * Returns a shallow copy made by Object.clone, so fields inherited from Revision2 are copied
     * along with type.
     */
    final ComplexAttribute cloneAttr()
    {
        return ((ComplexAttribute) memberwiseClone());
    }

    final int getType()
    {
        return type;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isInheritedComplexAttr()
    {
        return false;
    }

    @Override
    public ComplexAttribute2 deepCloneComplexAttr()
    {
        ComplexAttribute cln = this;
        return ((ComplexAttribute) cln.memberwiseClone());
    }


    private Object memberwiseClone(){
        // The class implements Cloneable, so the CloneNotSupportedException branch should not be
        // reached; it is rethrown unchecked.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
