/*
 * Holds an XML declaration string, by default a version 1.0 UTF-8 declaration unless one is passed
 * in, and pushes it into a record or an output buffer before handing the same target to each child
 * in order.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Iterator;

class XmlDeclaration2 extends ElementBase
{
    String declaration;
    
    XmlDeclaration2(final String declaration) {
        // The default is overwritten at once by the argument, so passing null leaves the
        // declaration null.
        this.declaration = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        this.declaration = declaration;
    }
    
    XmlDeclaration2() {
        this.declaration = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    }
    
    @Override
    void load(final RecordBase recordBase) throws Exception {
        recordBase.declaration = this.declaration;
        final Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((ElementBase) iterator.next()).load(recordBase);
        }
    }
    
    @Override
    void applyValues(final String[] array) {
        // The declaration is appended to array[0] before any child appends, so it precedes the
        // children's text; the array needs at least one slot.
        array[0] = array[0] + this.declaration;
        final Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((ElementBase) iterator.next()).applyValues(array);
        }
    }
}
