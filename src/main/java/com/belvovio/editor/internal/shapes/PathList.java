/*
 * Holds a public, final, initially empty list of path items.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class PathList {
    public final ArrayList items;

    PathList() {
        items = new ArrayList();
    }
}
