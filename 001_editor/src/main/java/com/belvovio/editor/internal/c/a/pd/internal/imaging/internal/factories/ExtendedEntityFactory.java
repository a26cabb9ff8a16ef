/*
 * Maps a type code chosen at construction to a new underlay definition object on each create call.
 * The constructor does no checking, so an unsupported code surfaces only when create throws
 * ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.underlay.UnderlayDefinition;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.underlays.UnderlayDefinition40;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.underlays.UnderlayDefinition41;
import com.belvovio.editor.internal.shaded.engine.pd.internal.imaging.internal.underlays.UnderlayDefinition42;

public class ExtendedEntityFactory implements NodeFactory {
    private int typeCode;

    public ExtendedEntityFactory(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final CadObject create() {
        switch (typeCode) {
            case 0x28:
                return new UnderlayDefinition40();
            case 0x29:
                return new UnderlayDefinition41();
            case 0x2a:
                return new UnderlayDefinition42();
            // Unlike the three numbered cases, this one returns the base UnderlayDefinition type;
            // by comparison, a factory built with 0x29 yields an UnderlayDefinition41.
            case 0x4c:
                return new UnderlayDefinition();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
