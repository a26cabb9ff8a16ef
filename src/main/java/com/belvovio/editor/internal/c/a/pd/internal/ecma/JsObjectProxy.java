/*
 * Abstract view of a script value. It covers reading, testing and deleting named properties,
 * indexed access with a length that can be read and set, tests for array and object, and
 * unwrapping to a plain Java object. Property and element reads return further proxies, so callers
 * can walk nested values step by step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@AbstractMarker
@ApiMember
@DocReference("T:Aspose.Html.Bindings.Ecma.JsObjectProxy")
public abstract class JsObjectProxy
{
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
	@AbstractMarker
	@ApiMember
	@DocReference("I:Aspose.Html.Bindings.Ecma.JsObjectProxy.Index")
	public abstract JsObjectProxy getIndex(long index);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.Delete(string,bool)")
	public abstract boolean delete(String name, boolean recursive);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.GetLength()")
	public abstract long getLength();

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.GetProperty(string)")
	public abstract JsObjectProxy getProperty(String name);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.HasProperty(string)")
	public abstract boolean hasProperty(String name);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.IsArray()")
	public abstract boolean isArray();

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.IsObject()")
	public abstract boolean isObject();

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.SetLength(uint)")
	public abstract void setLength(long value);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsObjectProxy.ToObject()")
	public abstract Object toObject();
}
