/*
 * Models the multi-toggle element. The first instance created reports itself to the writer. Child
 * elements are checked by namespace before being passed to writeChild. Style groups are ignored
 * because applyGroup is empty.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.xml.SourceLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides minimal support for the multi-toggle formatting object.
 */
public class MultiToggle extends FoElement {
    /**
     * Static, so it is shared by every instance. Once it is set it stays true, and later instances
     * report nothing.
     */
    private static boolean registered = false;

    public MultiToggle(FoNode length) {
        super(length);
        // The element is reported to the writer only once.
        if (!registered) {
            getWriter().reportElement(this, getQualifiedName(), getQualifiedName(), getLocation());
            registered = true;
        }
    }

    @Override
    public void processChild(SourceLocation location, String length, String c) {
        // Only children in the XSL-FO namespace that isAllowedChild rejects reach writeChild.
        // Children in any other namespace are dropped here without any call.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", length) && !isAllowedChild(length, c)) {
            writeChild(location, length, c);
        }
    }

    @Override
    public String getLocalName() {
        return "multi-toggle";
    }

    @Override
    public int getOrder() {
        return 49;
    }

    @Override
    public void applyGroup(StyledNode group) {

    }
}
