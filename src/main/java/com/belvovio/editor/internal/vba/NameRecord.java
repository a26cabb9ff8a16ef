/*
 * Project property whose key is always Name; its value is set at construction.
 */
package com.belvovio.editor.internal.vba;

class NameRecord extends ProjectProperty {
    public NameRecord(String value) {
        super(value);
    }

    @Override
    public String getKey() {
        return "Name";
    }
}
