/*
 * Base for attributes with a fixed name that is checked through StringUtils.checkName at
 * construction. write pairs that name with the value each subclass supplies through getValue.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class NamedAttribute {
    
    private String name;

    protected NamedAttribute(String name) {
        
        StringUtils.checkName(name);
        this.name = name;
    }

    // Writes the attribute name with the value supplied by the subclass
    void write(HtmlDocumentWriter writer) {
        
        // getValue is called on every write, so a subclass can return a different value each time.
        String value = this.getValue();
        writer.writeAttribute(this.name, value);
    }

    final String getName() {
        
        return this.name;
    }

    abstract String getValue();
}
