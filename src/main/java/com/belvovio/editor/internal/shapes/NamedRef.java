/*
 * Plain holder for a sheet index, a name index and a name, with no behavior.
 */
package com.belvovio.editor.internal.shapes;

class NamedRef
{
    // Fields
    int sheetIndex;
    int nameIndex;
    String name;
}
