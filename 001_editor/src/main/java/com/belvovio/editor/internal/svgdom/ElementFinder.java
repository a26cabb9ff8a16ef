/*
 * Searches the children of the node in parent for the first one that is an SvgRoot and returns it,
 * or null when none matches. parent must be set before findElement is called, and the other public
 * fields are only given starting values here.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ElementFinder {
    public static float unsetValue = -1.0F;
    public static float unsetFloat = -1.0F;
    public String styleName = StringHelper.EMPTY;
    public String textValue = StringHelper.EMPTY;
    public String titleValue = StringHelper.EMPTY;
    public SvgNode parent;

    // Returns the first child of the parent that is an SvgRoot, or null.
    public final SvgRoot findElement() {
        // A null parent makes this throw NullPointerException before the search starts.
        Iterator iterator = this.parent.getChildren().iterator();

        try {
            KeyValuePair child;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                child = (KeyValuePair)iterator.next();
            } while (!TypeHelper.isInstanceOf(child.getValue(), SvgRoot.class));

            SvgRoot svgRoot = (SvgRoot)child.getValue();
            return svgRoot;
        } finally {
            // Runs on both return paths, so the iterator is disposed whether a match was found or
            // the children ran out.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
}
