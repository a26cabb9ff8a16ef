/*
 * Holds a type library reference's name, which is set at construction and can be replaced later
 * through setName.
 */
package com.belvovio.editor.internal.presentation;

class TypeLibReference implements IVbaReferenceOleTwiddledTypeLib
{
    private String name;

    TypeLibReference(final String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void setName(final String name) {
        this.name = name;
    }
}
