/*
 * Abstract factory for values handed to a script runtime. It wraps Java callbacks that take one or
 * two arguments, creates objects from a namespace and a full class name, and creates scripts
 * within a namespace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

@AbstractMarker
@ApiMember
@DocReference("T:Aspose.Html.Bindings.Ecma.JsEngineRuntimeFactory")
public abstract class JsEngineRuntimeFactory
{
	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineRuntimeFactory.CreateAction(Action<T1, T2>)")
	public abstract <T1, T2> Object createAction(Action2<T1, T2> action);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineRuntimeFactory.CreateAction(Action<T>)")
	public abstract <T> Object createAction(Action1<T> action);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineRuntimeFactory.CreateObject(object,string)")
	public abstract Object createObject(Object ns, String fullClassName);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineRuntimeFactory.CreateScript(object)")
	public abstract JsScript createScript(Object ns);
}
