/*
 * Represents one named VBA module whose source text lives in a ProjectProtection store, not in a
 * field of its own, so reads and writes go straight through getHash and setHash. Modules are
 * compared by name and source text. copy builds a new store from the old store's key and seed,
 * then writes the source text into it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vba.ProjectProtection;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class VbaModule implements IVbaModule {
    private final String name;
    private final ProjectProtection sourceStore;

    VbaModule(String name, ProjectProtection sourceStore) {
        this.name = name;
        this.sourceStore = sourceStore;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSourceCode() {
        return this.sourceStore.getHash();
    }

    @Override
    public void setSourceCode(String value) {
        this.sourceStore.setHash(value);
    }

    /**
     * Throws ArgumentNullException for a null module; otherwise both the name and the source text
     * must match under StringHelper.areEqual.
     */
    boolean isSameAs(VbaModule module) {
        if (module == null) {
            throw new ArgumentNullException("module");
        }

        if (!StringHelper.areEqual(this.getName(), module.getName())) {
            return false;
        }

        if (!StringHelper.areEqual(this.getSourceCode(), module.getSourceCode())) {
            return false;
        }

        return true;
    }

    VbaModule copy() {
        VbaModule result = new VbaModule(this.getName(), new ProjectProtection(this.sourceStore.getKey(), this.sourceStore.getSeed()));
        result.setSourceCode(this.getSourceCode());
        return result;
    }
}
