/*
 * Wraps an HTML element in a page component and renders that element's direct children into a
 * string builder. Before a container child is serialized, stylesheet rules are merged into an
 * inline style on each of its child nodes. Stylesheets and the document are not held here; they
 * are taken from the parent component, so a parent must be set before rendering. writeTo checks a
 * validation node and then calls renderChildren, which runs applyStyles on the grandchildren and
 * serializes each child. applyStyles gathers rules matched by class, type plus class, list-item
 * child selectors and id, and feeds them through applyLineHeight, which rescales percentage line
 * heights. findAll and findFirst search only the direct child elements.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.Combinator;
import com.belvovio.editor.htmlcss.css.selectors.ComplexSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.html.tree.LabeledNode;
import com.belvovio.editor.html.tree.LevelNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;

import java.util.Iterator;

public abstract class BaseComponent<T extends HtmlElement> implements PageComponent
{
	private Class<T> componentClass;
	/**
	 * The wrapped element. Rendering and searching walk its direct children, and only when it is a
	 * ContainerElement.
	 */
	protected T component;
	/**
	 * Source of stylesheets and document. The getters and setDocument dereference it directly, so
	 * it must be set before they are called.
	 */
	protected PageComponent parent;
	/**
	 * Child components. It is created by the constructors that take an existing element, and
	 * SectionComponent adds end-notes components here.
	 */
	protected List<PageComponent> children;
	
	/**
	 * Builds a fresh element through the class's no-argument constructor. Reflection failures are
	 * rethrown wrapped in BelvoVioException.
	 */
	protected BaseComponent(Class<T> componentClass)
	{
		try
		{
			this.componentClass = componentClass;
			this.component = componentClass.newInstance();
		}
		catch (IllegalAccessException | InstantiationException ex)
		{
			throw new BelvoVioException(ex);
		}
	}
	
	/**
	 * The new element passes through parent.withParent, and whatever that returns is kept as the
	 * component. Any exception, including one from the parent, is wrapped in BelvoVioException.
	 */
	protected BaseComponent(Class<T> componentClass, PageComponent parent)
	{
		try
		{
			this.componentClass = componentClass;
			this.parent = parent;
			// Hands the new element to the parent's withParent. When the parent wraps a
			// ContainerElement, the result is whatever its prependElement returns; otherwise it is
			// the new element itself.
			this.component = (T)parent.withParent(componentClass.newInstance());
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}
	
	protected BaseComponent(Class<T> componentClass, T component)
	{
		this.componentClass = componentClass;
		this.component = component;
		this.children = new List<>();
	}
	
	protected BaseComponent(Class<T> componentClass, T component, PageComponent parent)
	{
		this(componentClass, component);
		this.parent = parent;
		this.children = new List<>();
	}
	
	/**
	 * The class name a component is validated against. It is empty here and overridden by
	 * EndNotesComponent and SectionComponent.
	 */
	String getClassName()
	{
		return StringExtensions.Empty;
	}
	
	/**
	 * Resolved through the parent chain, so a component uses the stylesheets of the first ancestor
	 * that answers without delegating.
	 */
	@Override
	public CssStylesheetCollection getStyleSheets()
	{
		return this.parent.getStyleSheets();
	}
	
	@Override
	public Document getDocument()
	{
		return this.parent.getDocument();
	}

	@Override
	public void setDocument(Document document)
	{
		this.parent.setDocument(document);
	}
	
	/**
	 * writeTo consults this node, so overriding it changes when rendering is skipped.
	 */
	public LevelNode resolveStyle(byte renderingCase)
	{
		return LabeledNode.of(this.component, renderingCase);
	}
	
	@Override
	public void writeTo(msStringBuilder result, byte renderingCase)
	{
		// Nothing is written unless the validation node reports a level of at least the requested
		// rendering case.
		LevelNode validation = this.resolveStyle(renderingCase);
		if (!validation.hasLevelAtLeast(renderingCase))
			return;
		this.renderChildren(result);
	}
	
	/**
	 * No-op by default; subclasses may override it.
	 */
	@Override
	public void process(byte renderingCase)
	{
		
	}
	
	/**
	 * Copies every declaration of source into target and changes only line-height values that are
	 * percentages. Non-percentage line heights and all other properties go in unchanged. A
	 * percentage value is divided by 1.1666666666666667 and stored as a new length, so 70 becomes
	 * 60 and 140 becomes 120. A null target throws; a null source adds nothing.
	 */
	private static void applyLineHeight(CssDeclarationBlock source, StyleAttribute target)
	{
		if (target == null)
		{
			throw new NullPointerException("Internal error - Attribute cannot be NULL");
		}
		if (source == null)
		{
			return;
		}
		Iterator<CssDeclaration> enumerator = source.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				CssDeclaration value = enumerator.next();
				if (!StringExtensions.equals(value.getName(), "line-height"))
				{
					target.getDeclarations().setDeclaration(value);
					continue;
				}
				// The copy is used only to test and measure the value; in the non-percentage case
				// the original declaration is the one stored.
				com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight lineHeight = ((com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight)value).copy();
				if (!lineHeight.isPercentage())
				{
					target.getDeclarations().setDeclaration(value);
					continue;
				}
				// percentage line heights are rescaled by a fixed factor
				double lineHeightValue = lineHeight.getLength().getFloatValue();
				double normalValue = 1.1666666666666667;
				com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight newLineHeight = com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight.fromLength(com.belvovio.editor.htmlcss.css.datatypes.Length.fromValueWithUnit(lineHeightValue / normalValue, (byte)15));
				target.getDeclarations().setDeclaration(newLineHeight);
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable; plain Java iterators are
			// left alone.
			if (Operators.is(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
	}
	
	/**
	 * Writes the serializer's markup into sb through a StringWriter over it. It uses double and
	 * single quote codes, no indentation and rendering case 0. A null serializer leaves sb
	 * unchanged, and the writer is disposed even when serialization throws.
	 */
	static void serializeTo(msStringBuilder sb, com.belvovio.editor.htmlcss.serialization.TextSerializer serializer)
	{
		if (serializer == null)
		{
			return;
		}
		com.belvovio.editor.htmlcss.serialization.SerializationOptions2 options = new com.belvovio.editor.htmlcss.serialization.SerializationOptions2();
		options.setDoubleQuoteCode(com.belvovio.editor.htmlcss.serialization.QuoteType.DoubleQuote.getCode());
		options.setSingleQuoteCode(com.belvovio.editor.htmlcss.serialization.QuoteType.SingleQuote.getCode());
		options.setIndentMarkup(false);
		options.setRenderingCase((byte)0);
		
		StringWriter writer = new StringWriter(sb);
		try
		{
			serializer.serializeTo(options, writer);
		}
		finally
		{
			if (writer != null)
				writer.dispose();
		}
	}
	
	/**
	 * Merges every matching rule into one new style attribute and puts it on the element. Nodes
	 * that are not HtmlElements, and elements without attributes, are left alone. For each
	 * stylesheet in collection order, each class is looked up as .class and type.class. For an li
	 * whose parent is ol or ul, each parent class also gives parent.pclass > li.class. The id is
	 * then looked up. For example, an li with class a under a ul with class b queries .a, li.a and
	 * ul.b > li.a.
	 */
	private static void applyStyles(com.belvovio.editor.htmlcss.dom.ElementNode nodeToApply, CssStylesheetCollection sheets)
	{
		com.belvovio.editor.htmlcss.dom.HtmlElement e = Operators.as(nodeToApply, com.belvovio.editor.htmlcss.dom.HtmlElement.class);
		if (e == null || !e.getAttributes().hasAttributes())
			return;
		
		ClassAttribute classAttributes = e.getAttributes().getClassList().getClassAttribute();
		
		StyleAttribute styleAttributes = new StyleAttribute();
		
		for (Iterator<CssStylesheet> enumerator = sheets.iterator(); enumerator.hasNext();)
		{
			CssStylesheet stylesheet = enumerator.next();
			// Elements without a class attribute go straight to the id lookup for this stylesheet.
			if (classAttributes != null)
			{
				Iterator<String> classNameEnumerator = classAttributes.iterator();
				try
				{
					while (classNameEnumerator.hasNext())
					{
						String className = classNameEnumerator.next();
						Ruleset rs = stylesheet.getRuleSetFor(new ClassSelector(className), false);
					    if (rs != null)
					    {
					    	applyLineHeight(rs.getDeclarations(), styleAttributes);
					    }
					    rs = stylesheet.getRuleSetFor(SelectorList.ofCompoundSelector(new CompoundSelector(new TypeSelector(e.getElementName()), new ClassSelector(className), null, null)), false);
					    if (rs != null)
					    {
					    	applyLineHeight(rs.getDeclarations(), styleAttributes);
					    }

					    // Only list items get the extra lookups qualified by the parent.
					    if (!"li".equals(e.getElementName()))
					    {
					    	continue;
					    }

					    com.belvovio.editor.htmlcss.dom.HtmlElement parent = e.getParentContainer();
					    if (!"ol".equals(parent.getElementName()) && !"ul".equals(parent.getElementName()))
					    {
					    	continue;
					    }

					    ClassAttribute parentClassAttr = parent.getAttributes().getClassList().getClassAttribute();
					    if (parentClassAttr == null)
					    {
					    	continue;
					    }
					    Iterator<String> parentClassNameEnumerator = parentClassAttr.iterator();
					    try
					    {
						    while (parentClassNameEnumerator.hasNext())
							{
								String parentClassName = parentClassNameEnumerator.next();
						    	ComplexSelector csp = new ComplexSelector(new CompoundSelector(new TypeSelector(parent.getElementName()), new ClassSelector(parentClassName), null, null));
						    	csp.append(Combinator.CHILD.copy(), new CompoundSelector(new TypeSelector(e.getElementName()), new ClassSelector(className)));
						    	rs = stylesheet.getRuleSetFor(csp, false);
						    	if (rs != null)
						    	{
						    		applyLineHeight(rs.getDeclarations(), styleAttributes);
						    	}
						    }
					    }
					    finally
					    {
					    	if (Operators.is(parentClassNameEnumerator, IDisposable.class))
					    	{
					    		((IDisposable)parentClassNameEnumerator).dispose();
					    	}
					    }
					}
				}
				finally
				{
					if (Operators.is(classNameEnumerator, IDisposable.class))
					{
						((IDisposable)classNameEnumerator).dispose();
					}
				}
			}
			// A missing or empty id ends this stylesheet's pass. If no id rule is found, a type
			// selector with the id string used as a class is tried instead.
			String name = e.getAttributes().getId(false);
			if (StringExtensions.isNullOrEmpty(name))
			{
				continue;
			}
			Ruleset rs2 = stylesheet.getRuleSetFor(new com.belvovio.editor.htmlcss.css.selectors.IdSelector(name), false);
			if (rs2 == null)
			{
				rs2 = stylesheet.getRuleSetFor(SelectorList.ofCompoundSelector(new CompoundSelector(new TypeSelector(e.getElementName()), new ClassSelector(name), null, null)), false);
				if (rs2 == null)
				{
					continue;
				}
			}
			applyLineHeight(rs2.getDeclarations(), styleAttributes);
		}
		// The element's own style is applied after all stylesheet rules and then removed, so that
		// addOrReplace installs the merged attribute in its place.
		if (e.getAttributes().containsKey("style"))
		{
			StyleAttribute existingStyleAttribute = Operators.as(e.getAttributes().get_Item("style"), StyleAttribute.class);
			if (existingStyleAttribute != null)
			{
				applyLineHeight(existingStyleAttribute.getDeclarations(), styleAttributes);
				e.getAttributes().removeItem(existingStyleAttribute);
			}
		}
		e.getAttributes().addOrReplace(styleAttributes);
	}
	
	/**
	 * Offers an element to this component as a child. If the wrapped element is a container, the
	 * argument goes to prependElement and that result is returned; otherwise the argument comes
	 * back unchanged. The second constructor relies on this to attach new elements.
	 */
	@Override
	public final HtmlElement withParent(HtmlElement parent)
	{
		ContainerElement parentPrependContainer = Operators.as(this.component, ContainerElement.class);
		if (parentPrependContainer != null)
		{
			return parentPrependContainer.prependElement(parent);
		}
		return parent;
	}
	
	/**
	 * Leaf children are serialized as they are. For container children, styles are first applied
	 * to each direct child node, never to the child itself or deeper levels. Any exception becomes
	 * a BelvoVioException carrying only the message.
	 */
	final void renderChildren(msStringBuilder result)
	{
		// A component whose element is not a container renders nothing.
		ContainerElement containerElement = Operators.as(this.component, ContainerElement.class);
		if (containerElement == null)
			return;
		if (result == null)
		{
			result = new msStringBuilder();
		}
		try
		{
			for (Iterator<HtmlElement> enumerator = containerElement.getChildElements().iterator(); enumerator.hasNext();)
			{
				com.belvovio.editor.htmlcss.dom.HtmlElement child = enumerator.next();
				com.belvovio.editor.htmlcss.dom.ContainerElement element = Operators.as(child, ContainerElement.class);
				if (element == null)
				{
					serializeTo(result, child);
					continue;
				}
				
				// Styles are put on the container's child nodes before it is serialized, so the
				// merged inline styles appear in the output.
				Iterator<com.belvovio.editor.htmlcss.dom.ElementNode> e2 = element.getChildNodeList().iterator();
				try
				{
					while (e2.hasNext())
					{
						com.belvovio.editor.htmlcss.dom.ElementNode node2 = e2.next();
						applyStyles(node2, this.getStyleSheets());
					}
				}
				finally
				{
					if (Operators.is(e2, IDisposable.class))
					{
						((IDisposable)e2).dispose();
					}
				}
				serializeTo(result, child);
			}
		}
		catch (Exception e)
		{
			throw new BelvoVioException(e.getMessage());
		}
	}
	
	/**
	 * Renders direct children the same way as renderChildren, except that a child is skipped when
	 * the predicate returns true. The predicate receives the child cast to TElement, or null when
	 * the child is not of that type, so it must handle null. SectionComponent's predicate returns
	 * true for any Aside and so leaves asides out. Exceptions propagate unwrapped. Returns the
	 * builder's whole text, including anything it held before the call.
	 */
	final <TElement extends ElementNode> String renderMatching(Class<TElement> componentClass, msStringBuilder result, Predicate<TElement> predicate)
	{
		ContainerElement elementWithChildren = Operators.as(this.component, ContainerElement.class);
		if (elementWithChildren == null)
		{
			return StringExtensions.Empty;
		}
		for (Iterator<HtmlElement> enumerator = elementWithChildren.getChildElements().iterator(); enumerator.hasNext();)
		{
			com.belvovio.editor.htmlcss.dom.HtmlElement currentChild = enumerator.next();
			TElement item = Operators.as(currentChild, componentClass);
			if (predicate.invoke(item))
			{
				continue;
			}
			com.belvovio.editor.htmlcss.dom.ContainerElement elementWithChildren2 = Operators.as(currentChild, ContainerElement.class);
			if (elementWithChildren2 == null)
			{
				serializeTo(result, currentChild);
				continue;
			}
			Iterator<com.belvovio.editor.htmlcss.dom.ElementNode> e2 = elementWithChildren2.getChildNodeList().iterator();
			try
			{
				while (e2.hasNext())
				{
					com.belvovio.editor.htmlcss.dom.ElementNode node2 = e2.next();
					applyStyles(node2, this.getStyleSheets());
				}
			}
			finally
			{
				if (Operators.is(e2, IDisposable.class))
				{
					((IDisposable)e2).dispose();
				}
			}
			serializeTo(result, currentChild);
		}
		return result.toString();
	}
	
	/**
	 * Collects the direct child elements of the given type that satisfy the predicate, in child
	 * order. The predicate never sees null here. A non-container element yields an empty list.
	 */
	public final <TElement extends ElementNode> List<TElement> findAll(Class<TElement> componentClass, Predicate<TElement> predicate)
	{
		List<TElement> result = new List<>();
		TElement current;
		ContainerElement t = Operators.as(this.component, ContainerElement.class);
		if (t == null)
			return result;
		for (Iterator<HtmlElement> enumerator = t.getChildElements().iterator(); enumerator.hasNext();)
		{
			com.belvovio.editor.htmlcss.dom.HtmlElement currentChild = enumerator.next();
			if ((current = Operators.as(currentChild, componentClass)) == null)
			{
				continue;
			}
			if (predicate.invoke(current))
			{
				result.addItem(current);
			}
		}
		return result;
	}
	
	/**
	 * Same search as findAll, but it stops at the first match. Returns null when the element is
	 * not a container or nothing matches.
	 */
	public final <TElement extends ElementNode> TElement findFirst(Class<TElement> componentClass, Predicate<TElement> predicate)
	{
		TElement current;
		ContainerElement t = Operators.as(this.component, ContainerElement.class);
		if (t == null)
		{
			return null;
		}
		for (Iterator<HtmlElement> enumerator = t.getChildElements().iterator(); enumerator.hasNext();)
		{
			com.belvovio.editor.htmlcss.dom.HtmlElement currentChild = enumerator.next();
			if (((current = Operators.as(currentChild, componentClass)) != null) && predicate.invoke(current))
			{
				return current;
			}
		}
		return null;
	}
	
	
}
