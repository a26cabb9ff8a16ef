package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

public class EntityDefaults extends CadObject {

    public EntityDefaults() {
        setObjectType(88);
        // All eleven registrations share this one empty element name; only the group code differs
        // between the calls.
        String elemName = "";
        DxfValueFactory.register(90, this, elemName);
        DxfValueFactory.register(91, this, elemName);
        DxfValueFactory.register(92, this, elemName);
        DxfValueFactory.register(93, this, elemName);
        DxfValueFactory.register(300, this, elemName);
        DxfValueFactory.register(40, this, elemName);
        DxfValueFactory.register(140, this, elemName);
        DxfValueFactory.register(94, this, elemName);
        DxfValueFactory.register(62, this, elemName);
        DxfValueFactory.register(340, this, elemName);
        DxfValueFactory.register(144, this, elemName);
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // The call resolves to the visit overload that best matches EntityDefaults, so the visitor
        // can handle this type on its own.
        visitor.visit(this);
    }
}
