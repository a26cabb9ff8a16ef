package com.belvovio.editor.internal.shapes;

/**
 * Represents a set of sheets included in a calculation.
 *
 */
public class SheetSet
{
    // CHECKSTYLE.OFF: MemberName
    //constants for creating set
    private static SheetSet active = new SheetSet(1);
    /**
     * Type codes used by resolve: 0 is an explicit index list, 1 the active sheet, 2 visible
     * sheets, 3 all sheets. The shared instances carry no index list.
     */
    private static SheetSet visible = new SheetSet(2);
    private static SheetSet all = new SheetSet(3);
    private CategoryLayout sheetIndices;
    private int type;
    // CHECKSTYLE.ON: MemberName

    private SheetSet(int t)
    {
        this.type = t;
    }

    /**
     * Initializes a new instance of the SheetSet class. This creates the set of
     * sheets with the specific indices for calculation.
     *
     * @param sheetIndices The indices of the sheets to include in the
     * calculation.
     */
    public SheetSet(int[] sheetIndices)
    {
        // Type 0 marks the explicit list; resolve hands back this same CategoryLayout object
        // rather than a new one.
        this(0);
        this.sheetIndices = new CategoryLayout(sheetIndices);
    }

    /**
     * Contains all sheets.
     *
     * @return All sheets.
     */
    public static SheetSet getAll()
    {
        return all;
    }

    /**
     * Contains the single active sheet.
     *
     * @return The single active sheet.
     */
    public static SheetSet getActive()
    {
        return active;
    }    

    /**
     * Contains all visible sheets.
     *
     * @return All visible sheets.
     */
    public static SheetSet getVisible()
    {
        return visible;
    }

    /**
     * Performs expansion of the sheet set
     *
     * @param w the worksheets to resolve the set against
     * @return the indices of the sheets in the set
     */
    CategoryLayout resolve(WorksheetCollection w)
    {
        CategoryLayout result;

        switch (this.type)
        {
            case 0:
                // The stored list is returned itself, so changes made to the result also change
                // this set.
                result = this.sheetIndices;
                break;
            case 1:
                result = new CategoryLayout();
                result.add(w.getActiveSheetIndex());
                break;
            case 2:
            case 3:
                result = new CategoryLayout();

                // Types 2 and 3 share this loop, and only type 2 filters by visibility. An empty
                // collection yields an empty result.
                for (int i = 0; i < w.getCount(); i++)
                {
                    //if type is not Visible or the sheet is visible then add to result
                    if (this.type != 2 || w.get(i).isVisible())
                    {
                        result.add(i);
                    }
                }

                break;
            default:
                // The constructors only ever set codes 0 to 3, so this branch is not reached by
                // instances built here.
                throw new IllegalArgumentException("Invalid type: " + this.type);
        }

        return result;
    }
}
