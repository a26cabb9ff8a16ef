/*
 * Creates script engine proxies bound to a browsing context. The no-argument createEngine builds a
 * context with a default Configuration and starts its task dispatcher. It then hands that context
 * to the BrowsingContext overload. That overload makes a Context whose type registrar callback
 * registers the platform handlers and the network object, with the context's window, and passes it
 * to the inherited createEngine. createProxy wraps an engine object in a JIntEngineProxy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.NetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineProxy;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TypeRegistrar;
import com.belvovio.editor.internal.c.a.e.system.Action;

@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.JIntEngineFactory")
@ApiType
public class JIntEngineFactory extends JsEngineFactory {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineFactory.CreateEngine()")
	public JsEngineProxy createEngine() {
		final BrowsingContext browsingContext = new BrowsingContext(new Configuration());
		// Only this overload starts the dispatcher; the BrowsingContext overload uses the context
		// exactly as the caller supplies it.
		browsingContext.getTaskDispatcher().start();
		return createEngine(browsingContext);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineFactory.CreateEngine(BrowsingContext)")
	public JsEngineProxy createEngine(final BrowsingContext browsingContext) {
		return createEngine(new Context(new Action<TypeRegistrar>() {
			@Override
			public void invoke(TypeRegistrar registrar) {
				// Registrations are chained because register returns the registrar. The
				// NetworkService lookup runs inside invoke, so it happens whenever the Context
				// calls this action.
				registrar.register(new PlatformExceptionHandler()).register(new PlatformObjectConverter())
						.register(browsingContext.<NetworkService>getService(NetworkService.class).getNetwork().getNetworkInternal());
			}
		}, browsingContext.getWindow()));
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineFactory.CreateProxy(object)")
	public JsEngineProxy createProxy(Object engine) {
		// The argument must be a Context; any other type throws ClassCastException here.
		return new JIntEngineProxy((Context) engine);
	}
}
