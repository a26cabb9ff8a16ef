/*
 * Extends EmfPaletteRecord with an EmfHeaderExtension that it creates itself. Equality and hashing
 * add that object to the inherited palette-record comparison.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfHeaderExtension;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class StateRecord extends EmfPaletteRecord {
    private EmfHeaderExtension state;

    public StateRecord(EmfPaletteRecord source) {
        super(source);
        // state is assigned only here and has no setter, so every instance owns its own extension,
        // reachable through getState.
        state = new EmfHeaderExtension();
        // The source palette is copied in explicitly after construction rather than relying on the
        // super call.
        setPalette(source.getPalette());
    }

    public final EmfHeaderExtension getState() {
        return state;
    }

    protected final boolean equalsState(StateRecord other) {
        // The inherited fields are checked first, then the extension objects.
        return super.matchesFields(other) && ObjectHelper.areEqual(state, other.state);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsState((StateRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ (state != null ? state.hashCode() : 0);
    }
}
