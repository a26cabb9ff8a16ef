/*
 * Inserts copies of the worksheet at index d into the workbook, each placed after the previous
 * copy. c starts at d and is incremented before every insert, so the first copy goes to d + 1 and
 * the second to d + 2.
 */
package com.belvovio.editor.internal.c.a.c;

class b69
{    
    Workbook a;
    l2 b;
    int c;
    int d;

    b69(Workbook workbook, int sourceIndex)
    {
        this.a = workbook;
        this.d = sourceIndex;
        this.c = sourceIndex;
    }

    String a(int count, String insertedSheetName) throws Exception
    {
        Worksheet sheet = null;
        c++;
        int i = 2;
        String name;
        if (insertedSheetName == null)
        {
            sheet = a.getWorksheets().insert(c, 1);
        }
        else if (a.getWorksheets().get(insertedSheetName) == null)
        {
            sheet = a.getWorksheets().insert(c, 1, insertedSheetName);
        }
        else
        {
            // If "Sales" is taken, tries "Sales ( 2 )", then "Sales ( 3 )" and so on until no
            // worksheet has that name.
            name = insertedSheetName + " ( " + 2 + " )";
            while (a.getWorksheets().get(name) != null)
            {
                i++;
                name = insertedSheetName + " ( " + i + " )";
            }
            sheet = a.getWorksheets().insert(c, 1, name);
        }
        sheet.copy(a.getWorksheets().get(d));
        return sheet.getName();
    }
}
