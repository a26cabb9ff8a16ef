/*
 * Writes a visual element tree inside an "Aps" attribute. Each element goes to the serializer the
 * context picks for it, and composite elements then recurse through their children by index. The
 * context's resource cache is flushed once, after the whole tree has been written.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ApsSerializer
{
    private XmlExportContext context;
    static final String apsKey = "Aps";

	public ApsSerializer(XmlExportContext context)
	{
		this.context = context;
	}

	public void write(VisualElement element)
	{
        context.getWriter().writeStartAttribute(apsKey);

        writeContent(element);

        // Runs after the traversal, so resources added while writing any element in the tree are
        // covered.
        context.getResourceCache().flush();

        context.getWriter().writeEndAttribute();
	}

	public void writeContent(VisualElement element)
	{
		context.findSerializer(element).writeTo(element, context);

        final CompositeNode2 composite = TypeHelper.castTo(element, CompositeNode2.class);

        if (composite != null)
			writeChildren(composite);

		// Comes after the children, so their output nests inside the current element.
		context.getWriter().writeEndElement();
	}

	private void writeChildren(CompositeNode2 node)
	{
		for (int i = 0; i < node.getChildCount(); i++)
			writeContent(node.getChild(i));
	}
}
