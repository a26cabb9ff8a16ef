/*
 * Holds static data for namespace handling, built once at class initialization. w9 wraps a list of
 * thirteen wm entries, each made from a namespace URI, in an hk. Two character arrays are computed
 * ahead of time so later code can reuse them without rebuilding strings.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

public class jt
{
    /**
     * Assigned once at the end of the static block, after all thirteen wm entries are in the list.
     */
    public static final hk w9;
    public static final char[] ky = sz.eb("http://schemas.microsoft.com/office/powerpoint/2010/main");

    /**
     * Built once from a template with a {0} placeholder filled by the XML namespace URI, then
     * turned into a char array by sz.eb for reuse.
     */
    static final char[] ut = sz.eb(sz.w9(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", new Object[] { "http://www.w3.org/XML/1998/namespace" }));

    static
    {
        List knownNameSpacesList = new List();
        knownNameSpacesList.addItem(new wm("http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
        knownNameSpacesList.addItem(new wm("http://schemas.openxmlformats.org/presentationml/2006/main"));
        knownNameSpacesList.addItem(new wm("http://schemas.openxmlformats.org/drawingml/2006/main"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/drawing/2007/8/2/chart"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/powerpoint/2016/slidezoom"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/2006/activeX"));
        // This is the only entry built with an extra string array, here holding "transition" and
        // "contentPart". All other entries pass just the URI.
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/powerpoint/2010/main", new String[] { "transition", "contentPart"}));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/powerpoint/2012/main"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/powerpoint/2015/09/main"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/drawing/2015/10/21/chartex"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/drawing/2016/5/10/chartex"));
        knownNameSpacesList.addItem(new wm("http://schemas.microsoft.com/office/drawing/2010/main"));
        w9 = new hk(knownNameSpacesList);

    }
}
