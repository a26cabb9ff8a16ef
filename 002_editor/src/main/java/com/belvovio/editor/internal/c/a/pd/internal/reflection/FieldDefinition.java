/*
 * Describes a field-like member whose name, return type, value and read-only flag are filled in by
 * a caller-supplied callback at construction time. The constructor passes that callback a
 * FieldBuilder bound to the new instance. Each builder method writes straight into the instance
 * and returns the builder, so calls can be chained.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.FieldDefinition")
public class FieldDefinition extends MemberDefinition {
    /**
     * Starts false; asReadOnly in the builder is the only shown path that changes it, and it only
     * ever sets it to true.
     */
    private boolean readOnly;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.FieldDefinition.ReadOnly")
    public final boolean isReadOnly() {
        return readOnly;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.FieldDefinition.ReadOnly")
    private void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Holds whatever the builder's value call stored; nothing here converts or checks it against
     * the return type.
     */
    private Object value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.FieldDefinition.Value")
    public final Object getValue() {
        return value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.FieldDefinition.Value")
    private void setValue(Object value) {
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.#ctor(Action<Builder>)")
    public FieldDefinition(Action1<FieldBuilder> content) {
        // The callback runs inside the constructor, so every setting it makes is already in place
        // when the constructor returns.
        super(1);
        content.invoke(new FieldDefinition.FieldBuilder(this));
    }

    @ApiMember
    @DocReference(value = "T:Aspose.Html.Reflection.FieldDefinition.Builder")
    public static class FieldBuilder extends Definition.BuilderBase<FieldDefinition> {
        @ApiType
        @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.Builder.#ctor(FieldDefinition)")
        FieldBuilder(FieldDefinition definition) {
            super(definition);
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.Builder.Name(string)")
        public final FieldDefinition.FieldBuilder name(String name) {
            definition.setName(name);
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.Builder.ReadOnly()")
        public final FieldDefinition.FieldBuilder asReadOnly() {
            definition.setReadOnly(true);
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.Builder.ReturnType(TypeDefinition)")
        public final FieldDefinition.FieldBuilder returnType(TypeDefinition type) {
            definition.setReturnType(type);
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.Builder.ReturnType(byte)")
        public final <T> FieldDefinition.FieldBuilder returnTypeOfType(Class<T> type, byte flags) {
            // Resolves a TypeDefinition for the class and flags through the registry obtained from
            // BrowsingContext, then stores it through returnType, so it replaces any earlier
            // return type just as returnType does.
            return returnType(BrowsingContext.getEcmaTypeRegistry().getOrCreateWithState(type, flags));
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.FieldDefinition.Builder.Value(object)")
        public final FieldDefinition.FieldBuilder value(Object value) {
            // Each call overwrites the previous value, so the last call made in the callback wins.
            definition.setValue(value);
            return this;
        }


    }
}
