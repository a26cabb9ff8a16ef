package com.belvovio.editor.internal.c.a.c;

/**
 * Represents sheet set action to be taken.
 */
public class SheetSet
{
    private int type;
    private int[] indices;
    private String[] names;
    private boolean predefined = false;
    /**
     * Shared predefined sets: type 1 is active, 2 visible and 3 all, while 0 marks an explicit
     * index or name list.
     */
    private static SheetSet ACTIVE = new SheetSet(1, true);
    private static SheetSet VISIBLE = new SheetSet(2, true);
    private static SheetSet ALL = new SheetSet(3, true);

    private SheetSet(int type, boolean predefined)
    {
        this.type = type;
        this.predefined = predefined;
    }

    /**
     * A set of sheets defined by the indices.
     *
     * @param indices The array of the sheet indices.
     */
    public SheetSet(int... indices)
    {
        // The array is stored without copying, so changes the caller makes before resolve are
        // seen.
        this.indices = indices;
        this.type = 0;
    }

    /**
     * A set of sheets defined by the names.
     *
     * @param names The array of the sheet names.
     */
    public SheetSet(String... names)
    {
        this.names = names;
        this.type = 0;
    }

    /**
     * The set of active sheets.
     *
     * @return SheetSet
     */
    public static SheetSet getActive()
    {
        return ACTIVE;
    }

    /**
     * The set of the visible sheets.
     *
     * @return SheetSet
     */
    public static SheetSet getVisible()
    {
        return VISIBLE;
    }

    /**
     * The set of all the sheet (workbook belongs to).
     *
     * @return SheetSet
     */
    public static SheetSet getAll()
    {
        return ALL;
    }

    SheetIndexList resolve(WorksheetCollection sheets)
    {
        SheetIndexList list;
        switch (type)
        {
            case 0:
                // Indices take precedence over names; with neither set, the result is an empty
                // list.
                if (indices != null) list = new SheetIndexList(indices);
                else if (names != null)
                {
                    list = new SheetIndexList();
                    for (String name : names)
                    {
                        // Names are looked up in the collection at call time, in the order given.
                        list.add(sheets.get(name).getIndex());
                    }
                }
                else list = new SheetIndexList();
                break;
            case 3:
            // All and visible share one loop; only type 2 skips hidden sheets, and indices stay in
            // workbook order.
            case 2:
                list = new SheetIndexList();
                for (int i = 0; i < sheets.getCount(); i++)
                {
                    if (type == 2 && !sheets.get(i).isVisible()) continue;
                    list.add(i);
                }
                break;
            case 1:
                list = new SheetIndexList();
                list.add(sheets.getActiveSheetIndex());
                break;
            default:
                throw new IllegalArgumentException("Invalid type: " + type);
        }
        return list;
    }
}
