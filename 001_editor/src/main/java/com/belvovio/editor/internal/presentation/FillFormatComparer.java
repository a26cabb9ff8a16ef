package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class FillFormatComparer extends HashComparerBase<IFillFormat, FillFormatComparer> {
    public static final FillFormatComparer instance = new FillFormatComparer();

    /** 
     Checks if two fill formats are equal.
     
     @param x The first fill format.
     @param y The second fill format.
     @return true if the fill formats are equal; otherwise false.
    */
    @Override
    protected boolean equalsValues(IFillFormat x, IFillFormat y) {
        // Six properties are compared. hashValue combines the same six, so formats that are equal
        // here also hash equal. Any property added to one method must be added to the other.
        return x.getFillType() == y.getFillType() && x.getRotateWithShape() == y.getRotateWithShape() && ColorFormatComparer.INSTANCE.equals(x.getSolidFillColor(), y.getSolidFillColor()) && GradientFormatComparer.INSTANCE.equals(x.getGradientFormat(), y.getGradientFormat()) && PatternFormatComparer.INSTANCE.equals(x.getPatternFormat(), y.getPatternFormat()) && PictureFillFormatComparer.instance.equals(x.getPictureFillFormat(), y.getPictureFillFormat());
    }

    /** 
     Gets the hash code of the fill format.
     
     @param obj The fill format.
     @return Hash code
    */
    @Override
    protected int hashValue(IFillFormat obj) {
        // The seed and multiplier fold in each part in turn. int overflow wraps silently in Java,
        // which is harmless for a hash.
        int hash = -324743029 + EnumFormatter.hashOf(obj.getFillType());
        hash = hash * 486187739 + ColorFormatComparer.INSTANCE.getHashCode(obj.getSolidFillColor());
        hash = hash * 486187739 + GradientFormatComparer.INSTANCE.getHashCode(obj.getGradientFormat());
        hash = hash * 486187739 + PatternFormatComparer.INSTANCE.getHashCode(obj.getPatternFormat());
        hash = hash * 486187739 + PictureFillFormatComparer.instance.getHashCode(obj.getPictureFillFormat());
        hash = hash * 486187739 + EnumFormatter.hashOf(obj.getRotateWithShape());
        return hash;
    }
}
