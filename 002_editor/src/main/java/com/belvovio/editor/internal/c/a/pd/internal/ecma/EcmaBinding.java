/*
 * Pairs a type definition with a script-side object that is created lazily and then cached. The
 * first getEcmaObject call builds the object through the engine's factory from the namespace and
 * the definition's full name, and later calls return the cached object. setEcmaObject can preset,
 * replace or clear that object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

@DocReference("T:Aspose.Html.Bindings.Ecma.EcmaBinding")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class EcmaBinding
{
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@DocReference("F:Aspose.Html.Bindings.Ecma.EcmaBinding.definition")
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	private final TypeDefinition definition;
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@DocReference("F:Aspose.Html.Bindings.Ecma.EcmaBinding.ecmaObject")
	private Object ecmaObject;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Bindings.Ecma.EcmaBinding.Definition")
	public final TypeDefinition getDefinition()
	{
		return definition;
	}

	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.EcmaBinding.#ctor(TypeDefinition)")
	public EcmaBinding(TypeDefinition definition)
	{
		this.definition = definition;
	}

	@ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed
	@DocReference("M:Aspose.Html.Bindings.Ecma.EcmaBinding.GetEcmaObject(JsEngineProxy,object)")
	public Object getEcmaObject(JsEngineProxy engine, Object ns)
	{
		Object tempVar = ecmaObject;
		// The factory is reached only when the cache is null, so a null engine is accepted once an
		// object is cached, and a different engine or namespace is then ignored. The assignment
		// stores the result either way. After setEcmaObject(null), the next call creates a new
		// object.
		return (ecmaObject = (tempVar != null) ? tempVar : engine.getFactory().createObject(ns, definition.getFullName()));
	}

	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.EcmaBinding.SetEcmaObject(object)")
	public final void setEcmaObject(Object ecmaObject)
	{
		this.ecmaObject = ecmaObject;
	}
}
