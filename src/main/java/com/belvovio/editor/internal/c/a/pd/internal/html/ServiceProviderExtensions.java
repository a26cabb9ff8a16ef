/*
 * Static helpers that open service scopes from an IServiceProvider and look up services in it.
 * Both createScope methods cast the provider to ServiceScopeFactory, so a provider that does not
 * implement it fails with ClassCastException. The second method first fills a fresh
 * ServiceCollection through the caller's configure action, then passes that collection to the
 * factory. getService chooses between a scope's resolve method and the provider's own getService.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.IServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceScope;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceScopeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.e.system.Action;

@ApiMember
@ApiStatic
@DocReference(reference = "T:Aspose.Html.ServiceProviderExtensions")
public class ServiceProviderExtensions {
	@ApiMember
	@ApiStatic
	@DocReference(reference = "M:Aspose.Html.ServiceProviderExtensions.CreateScope(IServiceProvider)")
	public static ServiceScope createScope(IServiceProvider provider) {
		return ((ServiceScopeFactory) provider).createScope();
	}

	@ApiMember
	@ApiStatic
	@DocReference(reference = "M:Aspose.Html.ServiceProviderExtensions.CreateScope(IServiceProvider,Action<IServiceCollection>)")
	public static ServiceScope createScope(IServiceProvider provider, Action<IServiceCollection> configure) {
		final ServiceCollection services = new ServiceCollection();
		// configure runs before the scope exists, so everything it registers is in place when
		// createScope(services) builds the scope. A null configure throws NullPointerException
		// here.
		configure.invoke(services);

		return ((ServiceScopeFactory) provider).createScope(services);
	}

	@ApiMember
	@ApiStatic
	@DocReference(reference = "M:Aspose.Html.ServiceProviderExtensions.GetService(IServiceProvider)")
	public static <T> T getService(Class<T> type, IServiceProvider provider) {
		// IServiceProvider.getService takes IService types only; a container resolves any type.
		return provider instanceof ServiceScope ? (T) ((ServiceScope) provider).resolve(type) : (T) provider.getService((Class) type);
	}
}
