/*
 * Builds per-document script scopes. createServiceContext assembles a Scope from DOM name
 * extensions, the value factories registered with the creator's script service and the bound
 * window object. It wraps that scope in a private ServiceContext and registers it on the creator
 * as its ServiceLocator. resolve and the ServiceContext lookups then go through that locator, so
 * createServiceContext must run for a context before names are resolved in it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.evaluator.DOMNameExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.evaluator.DomItemEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.collections.IDOMCollectionIndexer;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DomTypeNameMap;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ObjectNameProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ScriptContextService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceLocator;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CollectionEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.Scope;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.Identifier;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ValueFactoryBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Default script context service.
 */
public class DefaultScriptContextService extends BrowserServicesBase implements ScriptContextService
{
	/**
	 * Factories added to this list are copied into each scope built for a context whose
	 * ScriptContextService is this instance; callers add to it through getEntries.
	 */
	private GenericList<ValueFactoryBase> entries;

	/**
	 * Name map exposed to callers; it plays no part in building the scopes here.
	 */
	private ObjectNameProvider environment;

	/**
	 * Constructor.
	 */
	public DefaultScriptContextService()
	{
		setEntries(new GenericList<ValueFactoryBase>());
		setEnvironment(new DomTypeNameMap());
	}

	@Override
	public GenericList<ValueFactoryBase> getEntries()
	{
		return this.entries;
	}

	private void setEntries(GenericList<ValueFactoryBase> value)
	{
		this.entries = value;
	}

	/**
	 * Creates a new execution context.
	 * 
	 * @param creator The browsing context.
	 */
	@Override
	public ServiceLocator createServiceContext(DocumentBrowsingContext creator)
	{
		// Items are added in this order: DOM name extensions first, then the registered factories
		// in list order, then the window binding last.
		Scope scope = new Scope();
		scope.add(new DOMNameExtensions(creator));
		// The entries are read from the ScriptContextService that the creator resolves, which need
		// not be this instance.
		Iterator iterator = creator.getService(ScriptContextService.class).getEntries().iterator();
		try
		{
			while (iterator.hasNext())
				scope.add((ValueFactoryBase) iterator.next());
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		// The context is registered on the creator before the window binding is resolved. Because
		// getOrBind receives the creator, the new ServiceLocator is already reachable through it
		// during that call.
		ServiceLocator context = new ServiceContext(scope, creator);
		creator.addService(context, ServiceLocator.class);
		// The binding goes into the same scope object the new context holds, so it is visible
		// through the returned locator even though it is added after construction.
		scope.add(RuntimeBinding.getOrBind((DOMObject) creator.getWindow(), creator).resolve());
		return context;
	}

	/**
	 * Resolves the given name.
	 * 
	 * @param context The current browsing context.
	 * @param name The name to resolve.
	 * @return The parsed name.
	 */
	@Override
	public Identifier resolve(IBrowsingContext context, String name)
	{
		// This needs a ServiceLocator already registered on the context, as createServiceContext
		// does. The parsing uses the static Scope.parseName, so the result does not depend on the
		// scope's contents.
		return context.<ServiceLocator>getService(ServiceLocator.class).parseName(name);
	}

	@Override
	public ObjectNameProvider getEnvironment()
	{
		return this.environment;
	}

	private void setEnvironment(ObjectNameProvider value)
	{
		this.environment = value;
	}

	/**
	 * The script service context.
	 */
	private static class ServiceContext extends BrowserServicesBase implements ServiceLocator
	{
		/**
		 * Shared with the creating service, which adds the window binding after construction;
		 * cleared on dispose.
		 */
		private Scope scope;

		private DocumentBrowsingContext context;

		/**
		 * Creates a new execution context.
		 * 
		 * @param scope The associated scope.
		 * @param context The associated browsing context.
		 */
		public ServiceContext(Scope scope, DocumentBrowsingContext context)
		{
			this.scope = scope;
			this.context = context;
		}

		@Override
		public Object getScope()
		{
			return this.scope;
		}

		@Override
		public CssValue lookup(DOMObject parentObject, String name)
		{
			return scope.lookup(parentObject, name);
		}

		@Override
		public <T extends IDOMCollectionIndexer<TR>, TR> CollectionEvaluator createCollection()
		{
			// Each call makes a new evaluator bound to this context; the type parameter T is not
			// used.
			return new DomItemEvaluator<TR>(this.context);
		}

		/**
		 * Parses the given name.
		 * 
		 * @param name The name to resolve.
		 * @return The parsed name.
		 */
		@Override
		public Identifier parseName(String name)
		{
			return Scope.parseName(name);
		}

		@Override
		public void add(CssValue item, CssValue... more)
		{
			scope.add(item, more);
		}

		@Override
		public Object getValue(Identifier key)
		{
			final CssValue value = scope.find(key);
			// A missing key and a key whose value is null both return null.
			return (value != null) ? value.getValue() : null;
		}

		@Override
		public Object getValueByName(String name)
		{
			final CssValue prop = scope.findByName(name);
			return (prop != null) ? prop.getValue() : null;
		}

		@Override
		protected void dispose(boolean disposing)
		{
			// References are dropped only when disposing is true. After that, the lookup and value
			// calls throw NullPointerException on the cleared scope.
			if (disposing)
			{
				this.context = null;
				this.scope = null;
			}

			super.dispose(disposing);
		}
	}
}
