/*
 * Creates a new underlay definition on each create() call, choosing the class from the kind number
 * fixed at construction. Kind 40 gives the DGN definition, 41 the DWF one, 42 the PDF one, and 76
 * the plain UnderlayDefinition. The constructor does not check the kind, so an unsupported number
 * surfaces only as an exception from create().
 */
package com.belvovio.editor.internal.cad.engine.impl.internal.factories;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.DgnUnderlayDefinition;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.DwfUnderlayDefinition;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.PdfUnderlayDefinition;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.UnderlayDefinition;

public class KindVertexEntityFactory implements VertexEntityFactory {
    private int kind;

    /**
     * The kind is stored without a check, for example 43 is accepted here but rejected later by
     * create().
     */
    public KindVertexEntityFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final DwgVertexEntity create() {
        switch (this.kind) {
            case 40:
                return new DgnUnderlayDefinition();
            case 41:
                return new DwfUnderlayDefinition();
            case 42:
                return new PdfUnderlayDefinition();
            case 76:
                return new UnderlayDefinition();
            // Any kind other than 40, 41, 42 or 76 throws instead of returning null.
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
