/*
 * Base of every element serializer in this package: subclasses name their XML element, say which
 * elements they accept, and supply content writing and reading, while this class handles the Id
 * and the transform's attribute dictionary around that content. writeElement opens the element but
 * never closes it, so the caller must write the end element after any children.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * Base class for document element serialization.
 */
public abstract class ElementSerializer
{

	protected abstract String getElementName();

	public abstract boolean accepts(VisualElement element);

	protected abstract void writeContent(VisualElement element, XmlExportContext context);

	protected abstract VisualElement readElement(ScopedPropertyReader reader);

	public void writeElement(VisualElement element, XmlExportContext context)
	{
		context.getWriter().writeStartElement(getElementName());

		// Id is written only for a non-null, non-empty name, so unnamed elements carry no Id
		// attribute.
		if (!StringHelper.isNullOrEmpty(element.getName()))
			context.getWriter().writeAttribute("Id", element.getName());

		writeContent(element,context);
		context.getWriter().writeAttributes(element.getTransform());
	}

	public boolean matchesName(String name)
	{
		return StringHelper.areEqual(name, getElementName());
	}

	public VisualElement read(ScopedPropertyReader reader)
	{
		VisualElement element = readElement(reader);

		// Subclasses return null when required data is missing; Id and Attributes are then skipped
		// and null is returned to the caller.
		if (element != null)
		{
            String[] id = new String[] { null };
            if (reader.tryGetString("Id", id) &&
                !StringHelper.isNullOrEmpty(id[0]))
                element.setName(id[0]);

            Dictionary[] attrs = new Dictionary[] { null };
            if (reader.tryGetStringDictionary("Attributes", attrs))
            {
                Iterator iterator = attrs[0].iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        KeyValuePair pair = (KeyValuePair) iterator.next();
                        element.getTransform().setAttribute((String) pair.getKey(), (String) pair.getValue());
                    }
                }
                finally
                {
                    // Iterators that implement IDisposable are disposed even if applying an
                    // attribute throws.
                    if (TypeHelper.isInstanceOf(iterator,IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
		}

		return element;
	}
}
