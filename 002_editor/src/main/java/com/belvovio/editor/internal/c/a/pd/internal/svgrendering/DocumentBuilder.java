package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ShadowRoot;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSymbolElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTSpanElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGUseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Viewport;
import com.belvovio.editor.internal.html.rendering.PageSetup;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.EmptyGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ElementLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph3;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Layout;
import com.belvovio.editor.internal.c.a.pd.internal.layout.TextElementLayout;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgutil.SVGVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

import java.util.Iterator;

/**
 Builds layouts for SVG elements. Implements the SVG visitor pattern.
*/
@DocReference(value="T:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder")
public class DocumentBuilder extends SVGVisitor
{
	@ApiField
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.FormattingContext")
	private FormattingContext formattingContext;
	@ApiField
	@FieldMarker
	@ApiStatic
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.GlyphFactory")
	private static final GlyphFactory glyphFactory;
	/**
	 The basic document structure. Store basic document layout
	*/
	@ApiField
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.document")
	private Document2 document;
	/**
	 Drawing factory.
	*/
	@ApiField
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.drFactory")
	private DrawingFactory drawingFactory;
	/**
	 Current element context.
	*/
	@ApiField
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.elementContext")
	private IPropertyResolvingContext elementContext;
	/**
	 Store dependencies \"Model->Layout\" for find exists layout by element model while bulding the document and quick access to this model from layout side.
	*/
	@FieldMarker
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.layouts")
	private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Element, Layout> layouts;
	static 
	{
		// A single glyph factory is shared by all builder instances.
		glyphFactory = new GlyphFactory();
	}
	
	/**
	 DocumentBuilder constructor.
	 @param formattingContext The formatting context.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.#ctor(FormattingContext)")
	public DocumentBuilder(FormattingContext formattingContext)
	{
		this.layouts = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Element, Layout>();
		this.formattingContext = formattingContext;
		// Resolved once per builder. It is used by viewport-based contexts and by page layout.
		this.drawingFactory = formattingContext.getDocument().getContext().getService(DrawingFactory.class);
	}
	
	/**
	 Store the element glyph in the layout hierarchy, creating a layout for its element first.
	 @param glyph Layout element.
	*/
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.AddElementGlyph(Glyph<T>)")
	private <T extends SVGElement> void addElementGlyph(Glyph3<T> glyph)
	{
		// for \"glyph-containers\"
		addLayout(glyph.getElement2());
		// The layout was registered by the previous line, so getLayout returns it. Each glyph
		// element owns a layout holding exactly its glyph.
		addElementGlyph(glyph, (Element)glyph.getElement2());
	}
	
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.AddElementGlyph(Glyph,T)")
	private <T extends Element> void addElementGlyph(Glyph2 glyph, T element)
	{
		// Flags come from the current context's element, not from the element parameter. For a
		// text node this is the enclosing element, because text nodes get no context of their own.
		Node.lf flags = Node.lt.lf(elementContext.getElement());
		Glyph2 targetGlyph;
		if (com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue.op_Equality(elementContext.getStyle().l1u(), com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l41h)
				&& (flags.lf(Node.lf.lk) || flags.lf(Node.lf.lc)))
		{
			// The layout still gets one entry, but an EmptyGlyph takes the place of the real
			// glyph.
			targetGlyph = new EmptyGlyph();
		}
		else
		{
			targetGlyph = glyph;
		}
		
		// An element without a registered layout sends the glyph to the document.
		getLayout((Element)element).addGlyph(targetGlyph);
	}
	
	/**
	 Creates a new layout for the element, adds it to the parent layout and registers it.
	 @param element The element; its parent layout is looked up through the parent element or the shadow host.
	*/
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.AddLayout(SVGElement)")
	private void addLayout(SVGElement element)
	{
		Element parentElement;
		// Type 11 is the DOM document-fragment node type. A fragment parent is assumed to be a
		// ShadowRoot, and the layout attaches to its host. The element must have a parent node, or
		// this line throws.
		if (element.getParentNode().getNodeType() == 11)
		{
			parentElement = ((ShadowRoot)element.getParentNode()).getHost();
		}
		else
		{
			parentElement = element.getParentElement();
		}
		// A null parent element, or one with no registered layout, falls back to the document.
		// Top-level layouts therefore attach to the document itself.
		Layout parentLayout = getLayout(parentElement);
		ElementLayout layout;
		if (TypeHelper.isInstance(element, SVGTextElement.class))
		{
			layout = new TextElementLayout(element, elementContext);
		}
		else
		{
			layout = new ElementLayout(element, elementContext);
		}
		// The layout must be registered before children are visited. Child glyphs and layouts find
		// it only through getLayout on this element.
		parentLayout.addLayout(layout);
		register(layout);
	}
	
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.AddNodeGlyph(Glyph<T>)")
	private <T extends Node> void addNodeGlyph(Glyph3<T> glyph)
	{
		// A text node's glyph goes to the layout of its parent element. This is normally a text,
		// tspan or textPath layout; otherwise it goes to the document.
		addElementGlyph(glyph, (Element)glyph.getElement2().getParentElement());
	}
	
	/**
	 Enter into SVGAElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGAElement(SVGAElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGAElement(SVGAElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGCircleElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGCircleElement(SVGCircleElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGCircleElement(SVGCircleElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGClipPathElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGClipPathElement(SVGClipPathElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGClipPathElement(SVGClipPathElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGEllipseElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGEllipseElement(SVGEllipseElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGEllipseElement(SVGEllipseElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGForeignObjectElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGForeignObjectElement(SVGForeignObjectElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGForeignObjectElement(SVGForeignObjectElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into G element: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGGElement(SVGGElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGGElement(SVGGElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGImageElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGImageElement(SVGImageElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGImageElement(SVGImageElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGLineElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGLineElement(SVGLineElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGLineElement(SVGLineElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGMarkerElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGMarkerElement(SVGMarkerElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGMarkerElement(SVGMarkerElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGPathElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGPathElement(SVGPathElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGPathElement(SVGPathElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGPatternElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGPatternElement(SVGPatternElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGPatternElement(SVGPatternElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGPolygonElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGPolygonElement(SVGPolygonElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGPolygonElement(SVGPolygonElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGPolylineElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGPolylineElement(SVGPolylineElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGPolylineElement(SVGPolylineElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGRectElement: adds a new glyph.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGRectElement(SVGRectElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGRectElement(SVGRectElement element)
	{
		addElementGlyph(glyphFactory.createGlyph(element, elementContext));
		return true;
	}
	
	/**
	 Enter into SVGSVGElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGSVGElement(SVGSVGElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGSVGElement(SVGSVGElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGSymbolElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGSymbolElement(SVGSymbolElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGSymbolElement(SVGSymbolElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGTSpanElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGTSpanElement(SVGTSpanElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGTSpanElement(SVGTSpanElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGTextElement: marks the context as inside a text element and adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGTextElement(SVGTextElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGTextElement(SVGTextElement element)
	{
		// Set before the layout and children are built. visit(Text) emits glyphs only while this
		// flag is set on the current context.
		elementContext.setInTextElement(true);
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGTextPathElement: adds a new layout.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGTextPathElement(SVGTextPathElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGTextPathElement(SVGTextPathElement element)
	{
		addLayout((SVGElement)element);
		return true;
	}
	
	/**
	 Enter into SVGUseElement: adds a new layout and visits the referenced element instead of the children.
	*/
	@Override
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.BeginVisitSVGUseElement(SVGUseElement)")
	@ApiMethod
	@ConstructorMarker
	protected boolean beginVisitSVGUseElement(SVGUseElement element)
	{
		addLayout((SVGElement)element);
		SVGElement referencedElement = SVGUseElement.lI.lI(element);
		if (referencedElement != null)
		{
			// This goes through this.visit, so the referenced element gets its own context chained
			// to the use element's context. Its layout nests under the use layout only when its
			// parent is a shadow root hosted by that use element.
			visit(referencedElement);
		}
		// Returning false keeps the visitor out of the use element's own children. Only the
		// referenced element, if any, is visited. A null reference leaves just the empty use
		// layout.
		return false;
	}
	
	/**
	 Create new context for current svg element.
	 @param svgElement The SVG element that need as parent for children operations.
	 @param baseCtx Base IPropertyResolvingContext for inherit some props value.
	 @return The context.
	*/
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateContext(SVGElement,IPropertyResolvingContext)")
	private ElementLayoutContext createContext(SVGElement svgElement, IPropertyResolvingContext baseCtx)
	{
		return initContext(new ElementLayoutContext(baseCtx, svgElement));
	}
	
	/**
	 Create new context for current svg element.
	 @param svgElement The SVG element that based this properties
	 @param baseVp Viewport for current element.
	 @return ElementLayoutContext.
	*/
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateContext(SVGElement,Viewport)")
	private ElementLayoutContext createContext(SVGElement svgElement, Viewport baseVp)
	{
		return initContext(new ElementLayoutContext(drawingFactory, baseVp, svgElement));
	}
	
	/**
	 Create Document layout structure for list of SVG elements.
	 @param svgElements SVG result document elements graph.
	 @param baseViewport Base document viewport properties. Viewport based on document width and heigth properties.
	 @param canvasSize Document client area.
	 @return Document.
	*/
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateDocument(List<SVGElement>,Viewport,Size)")
	@ApiMember
	public final Document2 createDocument(l0t<SVGElement> svgElements, Viewport baseViewport, Size canvasSize)
	{
		// Every createDocument overload starts a new Document2. The returned value is the one
		// built by this call.
		document = new Document2();
		Iterator iterator = svgElements.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SVGElement svgElem = (SVGElement)iterator.next();
				// Each top-level element gets a fresh context from the same base viewport.
				// Contexts never chain from a previously visited element.
				elementContext = createContext(svgElem, baseViewport);
				visit(svgElem);
			}
		}
		finally
		{
			// Runs even when a visit throws, so the iterator is disposed on every path.
			if (TypeHelper.isInstance(iterator, l5f.class))
			{
				((l5f)iterator).dispose();
			}
		}
		return document;
	}
	
	/**
	 Create Document layout structure for SVG element.
	 @param svgElement The original root of SVG document.
	 @param ctx The base context that build from base svg element width and height.
	 @return Document.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateDocument(SVGElement,ElementLayoutContext)")
	public final Document2 createDocument(SVGElement svgElement, ElementLayoutContext ctx)
	{
		document = new Document2();
		elementContext = ctx;
		// super.visit skips this.visit. There is no flag or style check, no new context, and no
		// restore: ctx itself is the root element's context.
		super.visit(svgElement);
		return document;
	}
	
	/**
	 Create Document layout structure for SVG element.
	 @param element The original root of SVG document.
	 @param context The base context that build from base svg element width and height.
	 @param canvasSize Document client area.
	 @param onlyCurrentElement If true, the element is passed to the base visitor directly instead of through {@link #visit(SVGElement)}.
	 @return Document.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateDocument(SVGElement,IPropertyResolvingContext,Size,bool)")
	public final Document2 createDocument(SVGElement element, IPropertyResolvingContext context, Size canvasSize, boolean onlyCurrentElement)
	{
		document = new Document2();
		elementContext = createContext(element, context);
		// The new context starts outside a text element whatever context was passed in.
		elementContext.setInTextElement(false);
		if (onlyCurrentElement)
		{
			// With onlyCurrentElement, the context from the line above serves as the element's
			// own, and the flag and style checks are bypassed.
			super.visit(element);
		}
		else
		{
			visit(element);
		}
		return document;
	}
	
	/**
	 Create Document layout structure for SVG element.
	 @param element The original root of SVG document.
	 @param baseViewport Base document viewport properties. Viewport based on document width and heigth properties.
	 @return Document.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateDocument(SVGElement,Viewport)")
	public final Document2 createDocument(SVGElement element, Viewport baseViewport)
	{
		// The canvas size is derived from the viewport itself. The full visit with flag and style
		// checks is used.
		return createDocument(element, baseViewport, new Size(baseViewport.lf(), baseViewport.lI()), false);
	}
	
	/**
	 Create Document layout structure for SVG element.
	 @param svgOffset The original root of SVG document.
	 @param baseViewport Base document viewport properties. Viewport based on document width and heigth properties.
	 @param canvasSize Document client area.
	 @param onlyCurrentElement If true, the element is passed to the base visitor directly instead of through {@link #visit(SVGElement)}.
	 @return Document.
	*/
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateDocument(SVGElement,Viewport,Size,bool)")
	private Document2 createDocument(SVGElement svgOffset, Viewport baseViewport, Size canvasSize, boolean onlyCurrentElement)
	{
		document = new Document2();
		elementContext = createContext(svgOffset, baseViewport);
		if (onlyCurrentElement)
		{
			// Same bypass as above: the viewport-based context becomes the element's own context.
			super.visit(svgOffset);
		}
		else
		{
			visit(svgOffset);
		}
		return document;
	}
	
	/**
	 Create Document layout structure for SVG element.
	 @param svgOffset The original root of SVG document.
	 @return Document.
	*/
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateDocument(SVGSVGElement)")
	@ApiMember
	public final Document2 createDocument(SVGSVGElement svgOffset)
	{
		document = new Document2();
		// elementContext is not set here. visit builds on whatever context is current, or on the
		// page setup viewport when none exists.
		visit((SVGElement)svgOffset);
		// This overload returns the page layout built from the document, not the raw document.
		return new PageLayoutBuilder(formattingContext.getOptions()).build(drawingFactory, document, PageSetup.lI.lI(formattingContext.getOptions().getPageSetup()));
	}
	
	/**
	 Creates a glyph for the SVG element.
	 @param svgElem The SVG element.
	 @param baseViewport The base property resolving context.
	 @return Glyph.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.CreateGlyph(SVGElement,IPropertyResolvingContext)")
	public final Glyph2 createGlyph(SVGElement svgElem, IPropertyResolvingContext baseViewport)
	{
		document = new Document2();
		elementContext = createContext(svgElem, baseViewport);
		// Bypasses the checks in this.visit. Only the document's first glyph is returned; any
		// further glyphs are discarded.
		super.visit(svgElem);
		return document.getGlyph(0);
	}
	
	/**
	 Document layout structure internal mechanism for bind model and layout elements layout information about SVG element per \"Model->Layout\" relation only!
	 @param element The model.
	 @return Layout.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.GetLayout(Element)")
	public final Layout getLayout(Element element)
	{
		// A null or unregistered element returns the document, which acts as the root layout.
		if (element != null && layouts.containsKey(element))
		{
			return this.layouts.get_Item(element);
		}
		return document;
	}
	
	/**
	 Internal helper. Return viewbox or viewport from the page.
	 @param pageSetup The page context.
	 @return The viewport/viewbox.
	*/
	@ApiType
	@ApiStatic
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.GetViewportFromPageSetup(PageSetup)")
	public static Viewport getViewportFromPageSetup(PageSetup pageSetup)
	{
		Viewport result;
		// Page priority is first page, then left page, then any page.
		if (pageSetup.getFirstPage() != null)
		{
			result = Viewport.lI(pageSetup.getFirstPage());
		}
		else if (pageSetup.getLeftPage() != null)
		{
			result = Viewport.lI(pageSetup.getLeftPage());
		}
		else
		{
			result = Viewport.lI(pageSetup.getAnyPage());
		}
		return result;
	}
	
	/**
	 Initialize context before him using in layouts builder.
	 @param nModelCtx Current SVG element context.
	 @return Element context.
	*/
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.InitContext(ElementLayoutContext)")
	private ElementLayoutContext initContext(ElementLayoutContext nModelCtx)
	{
		// Every context, whether viewport-based or derived, receives the formatting options.
		nModelCtx.setOptions(formattingContext.getOptions());
		return nModelCtx;
	}
	
	/**
	 Register new layout as Model->Layout binding in internal Document DOM for correct access to each element (model) associated layout.
	 @param ml The new layout.
	*/
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.Register(ElementLayout)")
	public final void register(ElementLayout ml)
	{
		// Each layout is keyed by its element. getLayout depends on this for parent lookup.
		layouts.addItem(ml.getElement(), ml);
	}
	
	/**
	 Visits the element in a new element context; the element and its children are skipped when its node flags or style exclude it.
	 @param element The current element
	*/
	@Override
	@ApiMethod
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.Visit(SVGElement)")
	@ApiMember
	public void visit(SVGElement element)
	{
		// A flagged element returns before any context is created, so neither it nor its subtree
		// is visited and elementContext is left exactly as the caller had it.
		if (Node.lt.lf(element).lf(Node.lf.ly))
		{
			return;
		}
		
		if (elementContext == null)
		{
			// no context yet: base it on the viewport of the page setup
			Viewport vp = getViewportFromPageSetup(formattingContext.getOptions().getPageSetup());
			elementContext = createContext(element, vp);
		}
		else
		{
			// The new context is current while super.visit dispatches to the beginVisit methods.
			// Layouts and glyphs for this element are therefore built with its own context, not
			// the parent's.
			elementContext = createContext(element, elementContext);
		}
		
		// When this style value matches, the element's layout, glyphs and children are all
		// skipped.
		if (com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue.op_Equality(elementContext.getStyle().lb(), com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l48u))
		{
			return;
		}
		super.visit(element);
		// This restores the parent context after the subtree is done. Without it, the next sibling
		// would chain its context onto this element's context instead of the shared parent's.
		elementContext = elementContext.getParentContext();
	}
	
	/**
	 Adds a glyph for the text node when it is inside a text element.
	*/
	@Override
	@ApiMethod
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.DocumentBuilder.Visit(Text)")
	@ApiMember
	public void visit(Text node)
	{
		// Text nodes outside a text element contribute nothing to the document.
		if (!elementContext.isInTextElement())
		{
			return;
		}
		addNodeGlyph(glyphFactory.createGlyph(node, elementContext));
	}
}
