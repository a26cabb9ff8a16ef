/*
 * Creates a new entity on each create() call, choosing the class from the kind number fixed at
 * construction. Kind 43, 44 or 45 gives the matching Kind4xEntity. The constructor accepts any
 * number, so an unsupported kind fails only when create() runs.
 */
package com.belvovio.editor.internal.cad.engine.impl.internal.factories;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.engine.impl.internal.entities.Kind43Entity;
import com.belvovio.editor.internal.cad.engine.impl.internal.entities.Kind44Entity;
import com.belvovio.editor.internal.cad.engine.impl.internal.entities.Kind45Entity;

public class KindEntityFactory implements EntityFactory {
    private int kind;

    public KindEntityFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final DwgEntity create() {
        switch (this.kind) {
            case 43:
                return new Kind43Entity();
            case 44:
                return new Kind44Entity();
            case 45:
                return new Kind45Entity();
            // Any kind outside 43 to 45 throws here rather than returning null.
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
