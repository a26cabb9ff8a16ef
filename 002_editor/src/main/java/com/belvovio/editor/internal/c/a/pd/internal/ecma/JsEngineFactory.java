/*
 * Abstract source of script engine proxies, exposed as one shared static instance that is a
 * JIntEngineFactory. Subclasses create a new engine, with or without a browsing context, or wrap
 * an engine object that already exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.engine.JIntEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;

@AbstractMarker
@ApiMember
@DocReference("T:Aspose.Html.Bindings.Ecma.JsEngineFactory")
public abstract class JsEngineFactory
{
	@ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("F:Aspose.Html.Bindings.Ecma.JsEngineFactory.Instance")
	public final static JsEngineFactory instance = new JIntEngineFactory();

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineFactory.CreateEngine()")
	public abstract JsEngineProxy createEngine();

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineFactory.CreateEngine(BrowsingContext)")
	public abstract JsEngineProxy createEngine(BrowsingContext context);

	@AbstractMarker
	@ApiMember
	@DocReference("M:Aspose.Html.Bindings.Ecma.JsEngineFactory.CreateProxy(object)")
	public abstract JsEngineProxy createProxy(Object ecmaEngine);
}
