// Stand-in for the presentation engine's portions of a paragraph, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPortionCollection extends Iterable<IPortion>
{
    int getCount();

    IPortion get_Item(int index);

    /** Adds the portion at the end (a new Portion is moved here). */
    void add(IPortion portion);

    void clear();
}
