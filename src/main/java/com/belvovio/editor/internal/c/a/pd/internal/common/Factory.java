package com.belvovio.editor.internal.c.a.pd.internal.common;

/**
 * The factory.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Common.Factory`1")
public class Factory {
	
	/**
	 * The registry is static, so each type name maps to one Factory for as long as this class is
	 * loaded.
	 */
	private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Factory> registry = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Factory>();

	/**
	 * Gets the instance.
	 *
	 * @param typeName Name of the type.
	 * @return An instance of the collection storing items of the specific type.
	 */
	public static Factory getInstance(String typeName) {
		// The first call for a name creates and stores a Factory; later calls return that same
		// instance.
		if (registry.containsKey(typeName)) {
			return registry.get_Item(typeName);
		} else {
			Factory factory = new Factory();
			registry.addItem(typeName, factory);

			return factory;
		}
	}

	/**
	 * The dictionary.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.Factory`1._dict")
	private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Object> entries = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Object>();

	/**
	 * Gets the service by type name.
	 *
	 * @param <TValue> The type or value.
	 * @return The service instance.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.Factory`1.Get()")
	public <TValue> TValue get(String typeName) {
		// The cast is unchecked; a TValue that does not match the stored service fails only where
		// the caller uses it.
		return (TValue) entries.get_Item(typeName);
	}

	/**
	 * Registers the specified type name.
	 *
	 * @param typeName Name of the type.
	 * @param service  The service.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.Factory`1.Register(T)")
	public void register(String typeName, Object service) {
		// Entries belong to this Factory instance; a service registered here is not visible
		// through a Factory of another type name.
		entries.addItem(typeName, service);
	}
}
