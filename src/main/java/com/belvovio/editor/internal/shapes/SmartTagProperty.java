/*
 * One name and value pair of a smart tag; both are set at construction and can be changed later,
 * and SmartTagPropertyCollection matches entries by name.
 */
package com.belvovio.editor.internal.shapes;

public class SmartTagProperty {
    private String name;
    private String value;


    SmartTagProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }
}
