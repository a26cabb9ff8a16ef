/*
 * Holds printer job settings such as copies, page range, collation and duplex, and supports
 * copying and a debug string. deepClone relies on Object.clone, so the copy is field by field.
 * Every field is a primitive or a String, so the copy shares no mutable state with the original.
 */
package com.belvovio.editor.internal.c.a.s.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

@Attribute2
public class PrinterSettings2 implements DeepCloneable, Cloneable {

    private String name;
    private short copies;
    private int fromPage;
    private int toPage;
    private boolean collate;
    private int maximumCopies;
    private boolean duplex;
    private int landscapeAngle;


    public String getName() {

        return this.name;
    }

    @Override
    public Object deepClone() {
        try {
            // Because the class implements Cloneable, Object.clone succeeds here; the catch only
            // turns the checked exception into an unchecked one.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Builds a single line by concatenating labels and field values in a fixed order.
        return StringHelper.concat(new Object[]{
                "Printer [PrinterSettings ", name, " Copies=", copies, " Collate=", collate, " Duplex=",
                duplex, " FromPage=", fromPage, " LandscapeAngle=", landscapeAngle, " MaximumCopies=",
                maximumCopies, " OutputPort=", " ToPage=", toPage, "]"
        });
    }

}
