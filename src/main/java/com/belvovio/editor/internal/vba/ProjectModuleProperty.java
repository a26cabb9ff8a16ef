/*
 * Property with key Module, written as a "Module=value" line by ProjectProperty.
 */
package com.belvovio.editor.internal.vba;

class ProjectModuleProperty extends ProjectProperty {

    public ProjectModuleProperty(String value) {
        super(value);
    }

    @Override
    public String getKey() {
        return "Module";
    }

}
