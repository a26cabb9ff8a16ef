/*
 * Gives named records a sort order and a path. Sorting a list of them by compareTo puts lower
 * getOrder values first, and every record uses 50 unless a subclass overrides getOrder. getPath
 * and getNormalizedName both derive from name, which must be set before either is called.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.support.internal.UriHelper;

abstract class OrderedRecord implements Comparable
{
    /*package*/ String name;

    abstract void write(ZipOutputStream z4c) throws Exception;

    @Override
    public int compareTo(Object a0r)
    {
        // Casts the argument, so comparing with anything other than an OrderedRecord throws
        // ClassCastException.
        return getOrder() - ((OrderedRecord)a0r).getOrder();
    }

    int getOrder()
    {
        return 50;
    }

    String getPath()
    {
        return "/" + name;
    }

    String getNormalizedName()
    {
        return UriHelper.normalize(name);
    }
}
