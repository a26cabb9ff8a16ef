/*
 * Creates one of three entity classes from a type code fixed at construction, and each create call
 * returns a new instance. The constructor accepts any code; an unsupported one fails only when
 * create throws ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.entities.Entity43;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.entities.Entity44;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.entities.Entity45;

public class EntityFactory implements ElementFactory {
    private int typeCode;

    public EntityFactory(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final CadEntity create() {
        switch (typeCode) {
            // For example, new EntityFactory(0x2c).create() returns a new Entity44.
            case 0x2b:
                return new Entity43();
            case 0x2c:
                return new Entity44();
            case 0x2d:
                return new Entity45();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
