package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

class MoveRevision extends Revision2 implements ComplexAttribute2, Cloneable {

    private int type;

    MoveRevision(int type, String author, DateValue dateTime)
    {
        super(author, dateTime);
        this.type = type;
    }

    /**
     * Returns a shallow copy made by Object.clone, so fields inherited from Revision2 are copied
     * along with type.
     */
    final MoveRevision cloneAttr()
    {
        return ((MoveRevision) memberwiseClone());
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
        MoveRevision cln = this;
        return ((MoveRevision) cln.memberwiseClone());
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
