/*
 * Keeps configuration parameters in a dictionary keyed by name, accepting only names present in
 * its FeatureStore. Construction registers error-handler and format-pretty-print and sets the
 * latter to false. setParameter and getParameter both check the store first and throw DomException
 * for an unknown name, and iterating yields the stored name/value pairs.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DomConfiguration implements DomConfigurationParameters,
		IGenericEnumerable<KeyValuePair<String, Object>>
{
	public final static String errorHandlerParameter = "error-handler";
	public final static String formatPrettyPrintParameter = "format-pretty-print";

	private final FeatureStore parameterNames;
	private final Dictionary<String, Object> parameters;

	/**
	 * Supports the error-handler and format-pretty-print parameters;
	 * format-pretty-print is false by default.
	 */

	public DomConfiguration()
	{
		this.parameterNames = new FeatureStore();
		this.parameters = new Dictionary<String, Object>();

		// Names must be registered before the setParameter call below, because setParameter throws
		// for any name the store lacks.
		this.parameterNames.addName(errorHandlerParameter);
		this.parameterNames.addName(formatPrettyPrintParameter);
		this.setParameter(formatPrettyPrintParameter, false);
	}

	@Override
	public final void setParameter(String name, Object value)
	{
		// Unregistered names throw DomException with code 9; the value itself is never inspected,
		// since canSetParameter looks only at the name.
		if (!this.canSetParameter(name, value))
			throw new DomException(9);

		// Overwrite an existing entry instead of adding a second one under the same key.
		if (this.parameters.containsKey(name))
			this.parameters.set_Item(name, value);
		else
			this.parameters.addItem(name, value);
	}

	@Override
	public final Object getParameter(String name)
	{
		// Unknown names throw code 8 here, distinct from the 9 thrown by setParameter.
		if (!this.getParameterNames().containsName(name))
			throw new DomException(8);

		if (this.parameters.containsKey(name))
			return this.parameters.get_Item(name);

		// A registered name that was never set gives null; right after construction this holds for
		// error-handler, while format-pretty-print gives false.
		return null;
	}

	@Override
	public final boolean canSetParameter(String name, Object value)
	{
		return this.getParameterNames().containsName(name);
	}

	@Override
	public final IGenericEnumerator<KeyValuePair<String, Object>> iterator()
	{
		return this.parameters.iterator();
	}

	@Override
	public final FeatureSet getParameterNames()
	{
		return this.parameterNames;
	}

	static class FeatureStore implements FeatureSet
	{
		/**
		 * Created lazily by getNames, so every member reads it through that accessor rather than
		 * the field.
		 */
		private List<String> names;

		public final void addName(String name)
		{
			this.getNames().addItem(name);
		}

		@Override
		public final boolean containsName(String name)
		{
			return this.getNames().containsItem(name);
		}

		@Override
		public final IGenericEnumerator<String> iterator()
		{
			return this.getNames().iterator();
		}

		@Override
		public final int countNames()
		{
			return this.getNames().size();
		}

		private List<String> getNames()
		{
			if (this.names == null)
				this.names = new List<String>();
			return this.names;
		}

		@Override
		public final String getName(int index)
		{
			return this.getNames().get_Item(index);
		}
	}
}
