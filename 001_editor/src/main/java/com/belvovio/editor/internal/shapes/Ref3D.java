/*
 * Holds a three-part reference and tests it against a WorksheetCollection. Only the low 16 bits of
 * each index are compared, and isRefError and isInvalid treat 0xFFFF and 0xFFFE as special values.
 */
package com.belvovio.editor.internal.shapes;

class Ref3D
{
    int SheetIndex;
    int FirstIndex;
    int LastIndex;

    Ref3D(int sheetIndex, int firstIndex, int lastIndex)
    {
        SheetIndex = sheetIndex;
        FirstIndex = firstIndex;
        LastIndex = lastIndex;
    }

    boolean isRefError()
    {
        return (FirstIndex == LastIndex) && ((LastIndex & 0xFFFF) == 0xFFFF);
    }

    boolean isInvalid(WorksheetCollection sheetCollection)
    {
        // If either index has low bits 0xFFFF, the reference is invalid at once.
        if (((FirstIndex & 0xFFFF) == 0xFFFF) || ((LastIndex & 0xFFFF) == 0xFFFF))
        {
            return true;
        }

        int currentIndex = SheetIndex & 0xFFFF;

        // An entry other than the collection's own index must exist. Unless its kind is 1 or the
        // last index is 0xFFFE, the last index must also fall inside that entry's values array.
        if (currentIndex != sheetCollection.getSelfIndex())
        {
            if (currentIndex >= sheetCollection.getSheets().getCount())
            {
                return true;
            }
            else
            {
                CellValue2 sheet = sheetCollection.getSheets().get(currentIndex);

                if ((sheetCollection.getSheets().get(currentIndex).getKind() != 1) &&
                    (((LastIndex & 0xFFFF) != 0xFFFE) && ((sheet.getValues() == null) || ((LastIndex & 0xFFFF) < 0) || ((LastIndex & 0xFFFF) >= sheet.getValues().length))))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isSameAs(Ref3D otherRef)
    {
        return (otherRef == this) || ((this.SheetIndex == otherRef.SheetIndex) && (this.FirstIndex == otherRef.FirstIndex) && (this.LastIndex == otherRef.LastIndex));
    }

    public boolean refersTo(Worksheet sheet)
    {
        // A reference into another entry that is not valid never matches. Otherwise the reference
        // must name exactly one sheet, and it must be the given one.
        if (((SheetIndex & 0xFFFF) != sheet.collection.getSelfIndex()) && !sheet.collection.getSheets().get(SheetIndex & 0xFFFF).isValid())
        {
            return false;
        }
        else
        {
            return ((FirstIndex == LastIndex) && ((FirstIndex & 0xFFFF) == sheet.getIndex()));
        }
    }
}
