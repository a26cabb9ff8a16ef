/*
 * Holds a copied location and a fixed name, reports itself to a visitor through visitTable, and
 * treats names that begin with an underscore as hidden.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class NamedElement extends DocumentNode {
    
    private PointF2 location = PointF2.getEmpty();
    private final String name;
    
    public NamedElement(PointF2 location, String name) {
        // Copies into the field's own point, so the caller's point is not shared; getLocation,
        // however, returns that internal point itself.
        location.copyTo(this.location);
        this.name = name;
    }

    @Override 
    public void accept(final ElementVisitor visitor) {
        visitor.visitTable(this);
    }

    public PointF2 getLocation() {
        return location;
    }

    public void setLocation(final PointF2 value) {
        value.copyTo(this.location);
    }

    public String getName() {
        return this.name;
    }

    public boolean isHidden() {
        return StringUtil.startsWith(this.name, "_");
    }
    
}
