/*
 * Defines a CAD object with type code 87. Its constructor attaches eight DxfValueFactory values to
 * itself and starts an empty item list. Header and style start null until set, and visitors
 * dispatch to the object through visitDataElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

public class DataElement extends CadObject {
    private HeaderData header;
    private StyleData style;
    private List2<ItemData> items;

    public DataElement() {
        setTypeCode ( 87 );
        // All eight values get the same empty name; only their codes differ.
        String emptyName = "";
        // attach one value per group code to this element
        DxfValueFactory.create ( 90, this, emptyName );
        DxfValueFactory.create ( 170, this, emptyName );
        DxfValueFactory.create ( 91, this, emptyName );
        DxfValueFactory.create ( 92, this, emptyName );
        DxfValueFactory.create ( 62, this, emptyName );
        DxfValueFactory.create ( 93, this, emptyName );
        DxfValueFactory.create ( 171, this, emptyName );
        DxfValueFactory.create ( 94, this, emptyName );
        items = new List2<> ( );
    }

    public final HeaderData getHeader() {
        return header;
    }

    public final void setHeader( HeaderData value ) {
        header = value;
    }

    public final StyleData getStyle() {
        return style;
    }

    public final void setStyle( StyleData value ) {
        style = value;
    }

    /**
     * Returns the live list, so callers add items through it; setItems replaces it outright and
     * accepts null without a check.
     */
    public final List2<ItemData> getItems() {
        return items;
    }

    public final void setItems( List2<ItemData> value ) {
        items = value;
    }

    @Override
    public void accept( DxfEntityVisitor visitor ) {
        visitor.visitDataElement ( this );
    }
}
