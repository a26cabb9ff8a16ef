/*
 * Reads a web extension part from XML into a WebExtension object. readExtension opens the part,
 * takes the id and frozen flag from the root attributes, and then walks the child elements. Each
 * child goes to a helper for its reference, alternate references, properties or bindings, and the
 * snapshot is read from the reader. The helpers dispatch on the position of an element or
 * attribute name in one shared keyword table. readExtension releases the part with popReader after
 * the loop.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class WebExtensionParser
{
	/**
	 * Case labels throughout the class are positions in this array: for example, "reference" is 2
	 * and "store" is 7. Reordering or inserting names changes which branch each name reaches.
	 */
	private static final KeywordTable elementNames = new KeywordTable(new String[]
	{
		"id", "frozen", "reference", "alternateReferences", "properties", "bindings",
		"snapshot", "store", "version", "storeType", "property",
		"name", "value", "binding", "appref", "type"
	});

	static void readExtension(String astPartName, DocumentReader reader, WebExtension extension) throws Exception
    {
        CssDocumentLoader crawler = reader.openPart(astPartName);
        // Attributes whose names are not handled here fall through without effect.
        while (crawler.moveToNextAttribute())
        {
            switch (elementNames.indexOf(crawler.getLocalName()))
            {
                case 0:
                    extension.setId(crawler.getValue());
                    break;
                case 1:
                    extension.isFrozen(crawler.readBoolean());
                    break;
            }
        }
        while (crawler.readNextChild("webextension"))
        {
            switch (elementNames.indexOf(crawler.getLocalName()))
            {
                case 2:
                    readReference(crawler, extension.getReference());
                    break;
                case 3:
                    readReferences(crawler, extension.getAlternateReferences());
                    break;
                case 4:
                    readProperties(crawler, extension.getProperties());
                    break;
                case 5:
                    readBindings(crawler, extension.getBindings());
                    break;
                case 6:
                    extension.setSnapshot(FillParser.parseBlip(reader));
                    break;
                // Unrecognized child elements are skipped so that reading continues at the next
                // sibling.
                default:
                    crawler.skip();
                    break;
            }
        }
        // This pops the reader opened by openPart at the start, so the two calls must stay paired.
        reader.popReader();
    }

    private static void readReference(CssDocumentLoader crawler, WebExtensionReference webReference)
	{
		while (crawler.moveToNextAttribute())
        {
			switch (elementNames.indexOf(crawler.getLocalName()))
			{
				case 0:
					webReference.setId(crawler.getValue());
					break;
				case 7:
					webReference.setStore(crawler.getValue());
					break;
				case 8:
					webReference.setVersion(crawler.getValue());
					break;
				case 9:
					// The value is lowercased before lookup, so differences in case in the XML
					// still map to the same store type.
					webReference.setStoreType(WebExtensionStoreType.fromXmlName(crawler.getValue().toLowerCase()));
					break;
			}
		}
    }

    private static void readReferences(CssDocumentLoader crawler, WebExtensionReferenceCollection webReferences)
	{
        while (crawler.readNextChild("alternateReferences"))
        {
			switch (elementNames.indexOf(crawler.getLocalName()))
			{
				case 2:
                {
                    // The reference is added to the collection first and then filled from the
                    // attributes of the current element.
                    WebExtensionReference webReference = new WebExtensionReference();
					webReferences.add(webReference);
                    readReference(crawler, webReference);
					break;
                }
				default:
					crawler.skip();
					break;
			}
		}
	}

    private static void readProperties(CssDocumentLoader crawler, WebExtensionPropertyCollection webProperties)
	{
        while (crawler.readNextChild("properties"))
        {
			switch (elementNames.indexOf(crawler.getLocalName()))
			{
				// Only "property" children produce entries; any other child is skipped.
				case 10:
					webProperties.add(readProperty(crawler));
					break;
				default:
					crawler.skip();
					break;
			}
		}
    }

    private static WebExtensionProperty readProperty(CssDocumentLoader crawler)
	{
		// A property missing its name or value attribute keeps whatever the new object starts
		// with.
		WebExtensionProperty webProperty = new WebExtensionProperty();
		while (crawler.moveToNextAttribute())
        {
			switch (elementNames.indexOf(crawler.getLocalName()))
			{
				case 11:
					webProperty.setName(crawler.getValue());
					break;
				case 12:
					webProperty.setValue(crawler.getValue());
					break;
			}
		}
		return webProperty;
    }

    private static void readBindings(CssDocumentLoader crawler, WebExtensionBindingCollection webBindings)
	{
        while (crawler.readNextChild("bindings"))
        {
			switch (elementNames.indexOf(crawler.getLocalName()))
			{
				case 13:
					webBindings.add(readBinding(crawler));
					break;
				default:
					crawler.skip();
					break;
			}
		}
	}

	private static WebExtensionBinding readBinding(CssDocumentLoader crawler)
	{
        WebExtensionBinding webBinding = new WebExtensionBinding();
		while (crawler.moveToNextAttribute())
        {
			switch (elementNames.indexOf(crawler.getLocalName()))
			{
				case 0:
					webBinding.setId(crawler.getValue());
					break;
				case 14:
					webBinding.setAppRef(crawler.getValue());
					break;
				case 15:
					// As with the store type, the binding type is lowercased before it is looked
					// up.
					webBinding.setBindingType(WebExtensionBindingType.fromXmlName(crawler.getValue().toLowerCase()));
					break;
			}
		}
		return webBinding;
    }
}
