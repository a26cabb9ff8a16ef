// Stand-in for the presentation engine's rows of a table, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IRowCollection
{
    int size();

    IRow get_Item(int index);
}
