package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutContext;
import com.belvovio.editor.internal.css.internal.values.Comparer2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssMatch;
import com.belvovio.editor.internal.css.internal.values.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.internal.css.ImagePlacement2;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.dom.AttributeNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.dom.TextNode;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Element with style properties support.
/// </summary>
public class StyledNode extends CommonAttributesElement implements ContainerAccess
{
	public String elementName = null;

	/**
	 * True selects the visitDocument/visitBody pair in accept; false selects visit/leave.
	 */
	private boolean preOrder;
	private LayoutContext styleEngine;
	private Comparer2 styleCache;
	private ImagePlacement2 beforeStyle;
	private ImagePlacement2 styleValue;
	private Dictionary<String, StyleDeclarations> namedValues = new Dictionary<String, StyleDeclarations>();
	private String defaultStyleName = "DEFAULT_STYLE";
	private CssMatch styleMap;
	private StyleProperties computedStyle = null;

	/// <summary>
	/// Initializes a new instance of the <see cref="StyledNode"/> class.
	/// </summary>
	/// <param name="name">The qualified name.</param>
	/// <param name="ownerDocument">Document in which this element is created.</param>
	public StyledNode(QualifiedName name, DomDocument ownerDocument)
	{
		// The two-argument constructor always yields preOrder true.
		this(name, ownerDocument, true);
		preOrder = true;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="StyledNode"/> class.
	/// </summary>
	/// <param name="name">The qualified name.</param>
	/// <param name="ownerDocument">Document in which this element is created.</param>
	/// <param name="preOrder">if set to <c>true</c> [pre order].</param>
	public StyledNode(QualifiedName name, DomDocument ownerDocument, boolean preOrder)
	{
		super(name, ownerDocument);
		this.preOrder = preOrder;
	}

	/**
	 * Calls the opening callback, then the children, then the closing callback. A node with no
	 * computed style or with overflow kind 21 is skipped together with its whole subtree.
	 */
	public void accept(NodeVisitor visitor)
	{
		if (this.getComputedStyle() == null)
		{
			return;
		}

		if (this.getComputedStyle().getOverflowValue().getKeywordIndex() == 21)
		{
			return;
		}

		if (preOrder)
		{
			visitor.visitDocument(this);
		}
		else
		{
			visitor.visit(this);
		}

		acceptChildren(visitor);

		if (preOrder)
		{
			visitor.visitBody(this);
		}
		else
		{
			visitor.leave(this);
		}
	}

	/// <summary>
	/// Accept all children of the given element.
	/// </summary>
	/// <param name="visitor">The visitor.</param>
	public final void acceptChildren(NodeVisitor visitor)
	{
		// Children are skipped when this node has kind 6 or 7 and its owner node has a kind from 8
		// to 15. The owner node must be a StyledNode, or the cast throws.
		if ((this.getComputedStyle().getOverflowValue().getKeywordIndex() == 6 || this.getComputedStyle().getOverflowValue().getKeywordIndex() == 7) && this.getOwnerNode() != null)
		{
			switch (((StyledNode) this.getOwnerNode()).getComputedStyle().getOverflowValue().getKeywordIndex())
			{
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					return;
			}
		}

		// Child elements recurse through accept and text nodes go to visitor.visit. Any other
		// child type is skipped.
		for (XmlNode2 child = this.getFirstChild(); child != null; child = child.getNextSibling())
		{
			StyledNode element = TypeHelper.asType(child, StyledNode.class);
			if (element != null)
			{
				element.accept(visitor);
			}
			else
			{
				TextNode textNode = TypeHelper.asType(child, TextNode.class);
				if (textNode != null)
				{
					visitor.visit(textNode);
				}
			}
		}
	}

	/**
	 * Created on first use and cached. Nothing here resets it, so later attribute changes are not
	 * reflected.
	 */
	public final StyleProperties getComputedStyle()
	{
		if (computedStyle == null)
		{
			return computedStyle = StyleProperties.create(this);
		}
		else
		{
			return computedStyle;
		}
	}

	public final StyledNode getParentElement()
	{
		return TypeHelper.asType(this.getParentNode(), StyledNode.class);
	}

	/**
	 * Starts at the parent, not at this node, and returns the nearest match. The walk ends at the
	 * first parent that is not a StyledNode.
	 */
	public final <T> T findAncestorOfType(Class<T> type)
	{
		for (StyledNode element = this.getParentElement(); element != null; element = element.getParentElement())
		{
			T result = (T) TypeHelper.asType(element, type);
			if (result != null)
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Starts at the owner node and moves through that node's following element siblings, returning
	 * the first one of the given type.
	 */
	public final <T> T findNodeOfType(Class<T> type)
	{
		for (Element2 el = this.getOwnerNode(); el != null; el = el.getNextElementSibling())
		{
			T result = (T) TypeHelper.asType(el, type);
			if (result != null)
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Zero-based position of this node in enumerable. For [a, this, b] it returns 1. It returns -1
	 * if the node is absent or if a null entry comes before it.
	 */
	protected final int indexIn(IGenericEnumerable<ValueNode2> enumerable)
	{
		int i = -1;
		IGenericEnumerator<ValueNode2> iter = enumerable.iterator();
		while (iter.hasNext())
		{
			ValueNode2 node = iter.next();
			if (node == null)
			{
				return -1;
			}

			i++;
			if (node.equals(this))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Adds or removes an attribute named name only when its presence differs from value, so
	 * repeated calls neither duplicate nor fail.
	 */
	protected final boolean isPseudoClass(String name)
	{
		return this.hasAttribute(name);
	}

	protected final void setPseudoClass(String name, boolean value)
	{
		if (value && !this.getAttributeMap().containsAttribute(name))
		{
			this.getAttributeMap().add(TypeHelper.asType(this.getOwnerDocument().createTextNode(name), AttributeNode.class));
		}
		else if (!value && this.getAttributeMap().containsAttribute(name))
		{
			this.getAttributeMap().findById(name);
		}
	}

	public final LayoutContext getStyleEngine()
	{
		if (styleEngine == null)
		{
			// The owner document must be a PropertyContainer. The context is created once per
			// node.
			styleEngine = ((PropertyContainer) this.getOwnerDocument()).getLayoutContext();
		}
		return styleEngine;
	}

	/// <summary>
	/// Gets the inline style of the element.
	/// </summary>
	@Override
	public final ImagePlacement2 resolve()
	{
		// Parsed once and cached, so a later change to the style attribute does not update it. A
		// missing attribute parses as an empty style.
		if (styleValue == null)
		{
			if (!this.hasAttribute("style"))
			{
				styleValue = this.getStyleEngine().parseStyle(StringExtensions.EMPTY, this);
			}
			else
			{
				String styleAttrValue = this.getAttribute("style");
				if (styleAttrValue == null)
				{
					styleAttrValue = StringExtensions.EMPTY;
				}
				String attr = styleAttrValue;
				// Only &quot; is unescaped. The check skips the replace call when there is no
				// ampersand at all.
				if (StringExtensions.indexOf(attr, '&') != -1)
				{
					attr = StringExtensions.replace(attr, "&quot;", "\"");
				}
				styleValue = this.getStyleEngine().parseStyle(attr, this);
			}
		}

		return styleValue;
	}

	/// <summary>
	/// Gets the data associated with a name.
	/// </summary>
	/// <param name="name">The name which identifies a node.</param>
	/// <returns>User provided data if any is specified for the given name or an <c>null</c> otherwise.</returns>
	@Override
	public final StyleDeclarations getNamedValue(String name)
	{
		// A null or empty name maps to the default key. Other names are lower-cased, so "Hover"
		// and "hover" share one entry.
		String key;
		if (StringExtensions.isNullOrEmpty(name))
		{
			key = defaultStyleName;
		}
		else
		{
			key = StringExtensions.toLowerInvariant(name);
		}

		if (namedValues.containsKey(key))
		{
			return namedValues.get_Item(key);
		}

		return null;
	}

	/// <summary>
	/// Sets the data associated with a name.
	/// </summary>
	/// <param name="name">The name which identifies a node.</param>
	/// <param name="data">User provided data.</param>
	@Override
	public final void setNamedValue(String name, StyleDeclarations data)
	{
		String key;
		if (StringExtensions.isNullOrEmpty(name))
		{
			key = defaultStyleName;
		}
		else
		{
			key = StringExtensions.toLowerInvariant(name);
		}

		// An existing entry is replaced, so each key holds at most one value.
		if (namedValues.containsKey(key))
		{
			namedValues.set_Item(key, data);
		}
		else
		{
			namedValues.addItem(key, data);
		}
	}

	/// <summary>
	/// Gets the before style.
	/// </summary>
	@Override
	public final ImagePlacement2 getBeforeStyle()
	{
		if (beforeStyle == null)
		{
			beforeStyle = this.getStyleEngine().createBeforeStyle((ContainerAccess) this);
		}

		return beforeStyle;
	}

	/// <summary>
	/// Gets the style comparer.
	/// </summary>
	@Override
	public final Comparer2 getStyleCache()
	{
		if (styleCache == null)
		{
			styleCache = this.getStyleEngine().createStyleDeclarations(this);
		}

		return styleCache;
	}

	public final DocumentProperties getStyleMap()
	{
		if (styleMap == null)
		{
			// Built from getBeforeStyle, so it also creates the before style and style engine if
			// they do not exist yet.
			styleMap = new CssMatch(getBeforeStyle());
		}
		return styleMap;
	}
}
