package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

/**
 * What binding modules see of the script type registry: they add named type definitions, each
 * built later by its builder.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.IEcmaTypeRegistry")
public interface IEcmaTypeRegistry {
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.IEcmaTypeRegistry.Register(string,Action<TypeDefinition.Builder>)")
    void add(String typeName, Action1<TypeDefinition.TypeBuilder> typeDefinition);
}
