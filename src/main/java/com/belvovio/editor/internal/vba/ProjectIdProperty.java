/*
 * Property with key ID, written as an "ID=value" line by ProjectProperty.
 */
package com.belvovio.editor.internal.vba;

class ProjectIdProperty extends ProjectProperty {

    public ProjectIdProperty(String value) {
        super(value);
    }

    @Override
    public String getKey() {
        return "ID";
    }

}
