package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.loading.Context;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The XFA bind element.
 */
public class Bind extends GroupElement
{
	/**
	 * Creates a new bind element.
	 */
	public Bind()
	{
		Attributes.set(this, "ref", Strings.EMPTY);
		Attributes.set(this, "match", TypeHelper.box(PdfEnumParser.LineCap.DEFAULT));
	}
	
	/**
	 * Returns the copy of this element.
	 *
	 * @return the copy
	 */
	@Override
	public SvgElement createCopy()
	{
		return new Bind();
	}
	
	/**
	 * Returns the element name.
	 *
	 * @return the name
	 */
	public static String tagName()
	{
		return "bind";
	}
	
	/**
	 * Returns the match attribute.
	 *
	 * @return the match
	 */
	public PdfEnumParser.LineCap getMatch()
	{
		return (PdfEnumParser.LineCap)getAttribute("match").getValue();
	}
	
	/**
	 * Returns the ref attribute.
	 *
	 * @return the ref
	 */
	public String getRef()
	{
		return (String)getAttribute("ref").getValue();
	}
	
	/**
	 * Returns the element's tag name.
	 *
	 * @return the name
	 */
	@Override
	public String getTagName()
	{
		return tagName();
	}
	
	static Bind findBind(DomNode node)
	{
		if (TypeHelper.isOfType(node.getParent(), Bind.class) || node.getParent() == null)
		{
			return TypeHelper.cast(node.getParent(), Bind.class);
		}
		
		return findBind(node.getParent());
	}
	
	/**
	 * Loads the attributes.
	 *
	 * @param dataSource The data source.
	 * @param context The context.
	 */
	@Override
	public void loadAttributes(DataSource dataSource, Context context)
	{
		super.loadAttributes(dataSource, context);
		
		// a data reference starting with "$" is expanded into a chain of noderef nodes
		if (getMatch().equals(PdfEnumParser.LineCap.DATA_REF) && !Strings.isEmpty(getRef()) &&
				Strings.startsWith(getRef(), "$"))
		{
			DomNode current = this;
			String[] segments = Strings.split(Strings.trim(getRef(), new char[] {}), new char[] {},
					(short)1);
			
			// iterate over all segments of the path
			for (String name : segments)
			{
				final NoderefBind node = new NoderefBind();
				node.setName(name);
				((ParentedNode)node).setParent(current);
				current.getChildren().add(node);
				current = node;
			}
		}
	}
	
	/**
	 * Returns the allowed child names.
	 *
	 * @return the names
	 */
	@Override
	public String[] allowedChildNames()
	{
		return new String[] {ValueElement.elementName()};
	}

	/**
	 * Returns a value indicating whether the element is dynamic.
	 *
	 * @return {@code true} if the element is dynamic; otherwise, {@code false}.
	 */
	@Override
	public boolean isDynamic()
	{
		return true;
	}

	static class NoderefBind extends DomNode
	{
		public NoderefBind()
		{
			setTagName("noderef");
		}
		
		@Override
		public DomNode cloneNode()
		{
			return new NoderefBind();
		}
		
		@Override
		public boolean isDynamic()
		{
			return true;
		}
	}
}
