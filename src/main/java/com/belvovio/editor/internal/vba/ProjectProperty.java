/*
 * Base for key=value text properties: subclasses supply the key, the constructor argument is the
 * value, and write emits key, "=", value and a CRLF line end.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.StringWriter2;

abstract class ProjectProperty {
    /**
     * Holds the property's value, which getValue returns; the key comes from getKey.
     */
    private String key;

    public ProjectProperty(String key) {
        this.key = key;
    }

    public abstract String getKey();

    public String getValue(){
        return key;
    }

    public void write(StringWriter2 writer){
        writer.write(getKey());
        writer.write("=");
        writer.write(getValue());
        writer.write("\r\n");
    }
}
