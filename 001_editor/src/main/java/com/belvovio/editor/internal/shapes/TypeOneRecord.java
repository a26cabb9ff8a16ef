/*
 * On finish, turns U+2028 line separators in the name into newlines, looks that name up among the
 * worksheets, and stores the result in formatsById under version.
 */
package com.belvovio.editor.internal.shapes;

class TypeOneRecord extends ElementReader
{
    @Override
    void finish(WorkbookLoader2 ctx, SheetReader state)
    {
        if (name != null)
        {
            name = name.replace('\u2028', '\n');
        }
        NamedToken name = ctx.workbook.getWorksheets().sheets.getByName(this.name);
        state.formatsById.put(version, name);
    }
}
