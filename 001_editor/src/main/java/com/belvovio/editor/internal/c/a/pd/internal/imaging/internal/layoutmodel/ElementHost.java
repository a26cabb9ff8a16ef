/*
 * Declares a contract with no shown implementation. It covers a Page2 container getter, node
 * insertion at an index, a RenderOptions-keyed lookup returning SizedLabel lists, removal, Point3D
 * creation from a page number and parent, and a visibility flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutmodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.options.RenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;

public interface ElementHost {
    Page2 getContainer();

    void addNode(ImageOptionsBase2 child, int index);

    ObjectList<SizedLabel> findItems(final RenderOptions maxDepth);

    void removeItem(final RenderOptions item);

    Point3D createChild(int page, ImageOptionsBase2 parent);

    boolean isVisible();

    /**
     * Pairs with isVisible as the setter of the same flag.
     */
    void setVisible(boolean value);
}
