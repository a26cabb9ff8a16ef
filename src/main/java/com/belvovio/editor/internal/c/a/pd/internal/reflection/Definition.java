package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Base of every script-visible definition: a name and the kind of definition (0 method, 1 field,
 * 2 property, 3 event, 4 constructor, 5 type). Each definition is filled by a builder derived from
 * BuilderBase, which writes straight into the definition it was given.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.Definition")
public abstract class Definition {
    private final int kind;

    private String name;

    protected Definition(int kind) {
        this.kind = kind;
    }

    /**
     * The kind of this definition, fixed by the constructor of the derived class.
     */
    public final int getMemberType() {
        return kind;
    }

    public final String getName() {
        return name;
    }

    protected final void setName(String name) {
        this.name = name;
    }

    /**
     * Common base of the definition builders: holds the definition being built.
     */
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Reflection.Definition.BuilderBase")
    public abstract static class BuilderBase<T extends Definition> {
        protected final T definition;

        protected BuilderBase(T definition) {
            this.definition = definition;
        }
    }
}
