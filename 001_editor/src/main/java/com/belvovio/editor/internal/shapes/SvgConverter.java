/*
 * Converts a parsed SVG element tree into a PdfPage whose root is a DrawingGroup. The byte-array
 * convert parses the data and hands the document to convert(SvgDocument, Size2), which runs these
 * passes over the tree in a fixed order: collect CSS rules, push presentation attributes down to
 * children, load linked stylesheets and @font-face rules, fill in default attributes, and then
 * render. Rendering starts in apply, which walks children recursively and resolves use, clipPath,
 * defs and g handling before calling renderElement. renderElement chooses a renderer from the
 * element's index in elementTypes. Shared state links the passes: the CSS rule map, attributes
 * stored for referenced ids, filter results and their counter, the tag metadata cache, and the
 * element and clip registries inside shapeRenderer. Viewport and bounds travel in one-element
 * arrays so callees can replace them, and the final bounds set the page size and the offset of the
 * content.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.drawing.engine.shapes.system.core.FormatSource;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.drawing.engine.shapes.system.core.AdjustValueConverter;
import com.belvovio.editor.internal.drawing.engine.shapes.system.core.FloatFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.engine.shapes.system.core.globalization.CollationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.drawing.engine.shapes.system.core.io.ByteArrayOutput;
import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.drawing.engine.shapes.pdf.content.FontFaceLoader;
import com.belvovio.editor.internal.pdf.content.FontFile;
import com.belvovio.editor.internal.pdf.content.NumberHelper;
import com.belvovio.editor.internal.drawing.engine.shapes.pdf.content.PdfPage;
import java.util.HashMap;

///<summary>
///A class that converts SVG to PDF
///</summary>
class SvgConverter implements FormatSource,ShapeApplier
{
	/**
	 * Collaborators are built in dependency order: TransformParser needs the LengthResolver,
	 * ReferenceResolver needs this converter plus both, and SvgTextRenderer needs all of them.
	 */
	public SvgConverter()
	{
		graphicsContext = new GraphicsContextState();
		lengthResolver = new LengthResolver();
		transformParser = new TransformParser(lengthResolver);
		shapeRenderer = new ReferenceResolver(this, lengthResolver, transformParser);
		fontFaceLoader = new FontFaceLoader();
		// resourceLoader is a field initializer, so Java has already assigned it before this
		// constructor body runs, and the text renderer gets a non-null loader.
		textRenderer =  new SvgTextRenderer(shapeRenderer, lengthResolver, transformParser, resourceLoader, graphicsContext, fontFaceLoader);
		// Maps a tag name to the attribute list SvgElementFactory returns for it, so
		// applyDefaultAttributes can reuse a list instead of asking the factory again.
		tagMetadataCache = new HashMap();
	}

	///<summary>
	///Default font size in size units
	///</summary>
	static float defaultFontSize = 10;
	
	/**
	 * One LengthResolver is shared with the transform parser, shape renderer and text renderer;
	 * apply stores viewBox width and height on it, and every later length computation uses that
	 * same instance.
	 */
	private LengthResolver lengthResolver;
	
	/**
	 * Parses transform attribute strings and builds the aspect-ratio matrices for viewBox and
	 * image placement.
	 */
	private TransformParser transformParser;
	
	///<summary>
	///Shape renderer
	///</summary>
	private ReferenceResolver shapeRenderer;
	
	///<summary>
	///Text renderer
	///</summary>
	private SvgTextRenderer textRenderer;
	
	///<summary>
	///Current state of the graphics context
	///</summary>
	private GraphicsContextState graphicsContext;
	
	///<summary>
	///Holds the resources of the Svg renderer
	///</summary>
	private IResourceFactory resourceLoader =  new StringBytesEncoder();
	
	///<summary>
	///Keeps the attributes of referenced objects
	///</summary>
	private HashMap referencedAttributes =  new HashMap();
	
	///<summary>
	///Holds filter elements
	///</summary>
	private HashMap resultFilters =  new HashMap();
	
	/**
	 * collectStyles fills this with the text of style elements, and resolveAttributes later asks
	 * it for the declarations of an element's class attribute.
	 */
	private CssRuleMap cssParser =  new CssRuleMap();
	
	///<summary>
	///Default svg object size
	///</summary>
	private SizeF2 defaultSize =  SizeF2.empty();
	
	///<summary>
	///Keeps filter controls count
	///</summary>
	private int filterCounter =  0;
	
	///<summary>
	///Holds tag metadata
	///</summary>
	private HashMap tagMetadataCache;
	
	/**
	 * Set from the document on each convert call; loadFontFaces receives the document's base URI
	 * directly as an argument.
	 */
	private String baseUri;
	
	///<summary>
	///Indexes of the handled element and attribute names
	///</summary>
	private static final StringIndexMap elementTypes = new StringIndexMap(new String[] {"a","circle","ellipse","image","line","foreignObject","path","polygon","polyline","rect","rawText","text","tspan","altGlyph","use","symbol","feBlend","x","y","width","height","xlink:href"});
	
	private final FontFaceLoader fontFaceLoader;

	///<summary>
	///Collect css rules from style elements
	///</summary>
	///<param name="parent">Parent element</param>
	///<param name="isTopLevel">Flag switched on root document parsing</param>
	private void collectStyles(SvgElement parent, boolean isTopLevel)
	{
		// The text of every child of a style element is joined in the key order of the children
		// map and parsed as one block, so cssParser receives one parse call per style element.
		String css;
		if ("style".equals(parent.getName())) 
		{
			css = "";
			for (Object key7654 : parent.getChildren().keySet()) 
			{
				SvgElement child = (SvgElement) parent.getChildren().get(key7654);
				css = (css + child.getText());
			}
			cssParser.parse(css);
		}
		// Recursion also walks into style elements and passes isTopLevel on unchanged, so style
		// elements anywhere in the tree contribute rules.
		for (Object key7655 : parent.getChildren().keySet()) 
		{
			SvgElement child = (SvgElement) parent.getChildren().get(key7655);
			collectStyles(child, isTopLevel);
		}
	}
	
	///<summary>
	///Fetch styles and link styles
	///</summary>
	///<param name="parent">Parent element</param>
	private void loadStylesheets(SvgElement parent)
	{
		// A style element ends the descent for its subtree; the joined child text is built here
		// and not passed to cssParser.
		if ("style".equals(parent.getName())) 
		{
			StringBuilder css = new StringBuilder();
			for (Object key7656 : parent.getChildren().keySet()) 
			{
				SvgElement child = (SvgElement) parent.getChildren().get(key7656);
				css.append(child.getText());
			}
			return;
		}
		else
		{
			// A link element is used only when type is exactly text/css and rel is exactly
			// stylesheet, and only if it has an href; its bytes are fetched through resourceLoader
			// with this converter as the source and decoded as ASCII.
			if ("link".equals(parent.getName())) 
			{
				if ((parent.getAttributes().containsKey("type") && "text/css".equals((String) parent.getAttributes().get("type"))) && (parent.getAttributes().containsKey("rel") && "stylesheet".equals((String) parent.getAttributes().get("rel")))) 
				{
					if (parent.getAttributes().containsKey("href")) 
					{
						TextToken2 href = new TextToken2(((String) parent.getAttributes().get("href")));
						EncodedResource css = resourceLoader.encode(this, href);
						Encoding.getASCII().getString(css.getBytes());
					}
				}
			}
			else
			{
				// Every other element descends into its non-null children. A link element is not
				// descended into.
				for (Object key7657 : parent.getChildren().keySet()) 
				{
					SvgElement child = (SvgElement) parent.getChildren().get(key7657);
					if (child != null) 
					{
						loadStylesheets(child);
					}
				}
			}
		}
	}
	
	///<summary>
	///Resolve referenced, class and presentation attributes and pass them to the children
	///</summary>
	private void resolveAttributes(SvgElement root, SizeF2[] viewport, boolean isTopLevel)
	{
		// A defs subtree keeps its own attributes and does not pass values on; registerDefinitions
		// handles its children later, during rendering.
		if ("defs".equals(root.getName())) 
		{
			return;
		}
		String styleElement = "";
		String symbolClass = "";
		// For svg, g and use elements whose href starts with '#', the element's own attribute map
		// object is stored, not a snapshot, so later changes to it are visible to anything that
		// copies from it.
		if (root.getAttributes().containsKey("xlink:href")) 
		{
			String xlinkAttr = HexParser.asString(root.getAttributes().get("xlink:href"));
			if (isRootOrGroupElement(root.getName()) && xlinkAttr.startsWith("#")) 
			{
				String ident = StringHelper.substring(xlinkAttr, 0, 1);
				referencedAttributes.put(ident,root.getAttributes());
			}
		}
		// An element whose id matches a stored key receives every stored attribute it lacks, and
		// its own values win. This only works if the referring element is visited before the
		// target in this depth-first walk.
		if (root.getAttributes().containsKey("id")) 
		{
			String id = HexParser.asString(root.getAttributes().get("id"));
			if (referencedAttributes.containsKey(id)) 
			{
				HashMap<String, String> docAttrs = ((HashMap<String,String>) referencedAttributes.get(id));
				for (Object key7658 : docAttrs.keySet()) 
				{
					String docVal = ((String) docAttrs.get(key7658));
					if (!root.getAttributes().containsKey(HexParser.asString(key7658))) 
					{
						root.getAttributes().put(HexParser.asString(key7658), docVal);
					}
				}
			}
		}
		// On svg, g and use, width and height are copied to bounding-box-width and
		// bounding-box-height. Those names are in presentationAttributes, so the loop below pushes
		// them to the children.
		if (root.getAttributes().containsKey("width")) 
		{
			if (isRootOrGroupElement(root.getName())) 
			{
				String value = HexParser.asString(root.getAttributes().get("width"));
				root.getAttributes().put("bounding-box-width", value);
			}
		}
		if (root.getAttributes().containsKey("height")) 
		{
			if (isRootOrGroupElement(root.getName())) 
			{
				String value = HexParser.asString(root.getAttributes().get("height"));
				root.getAttributes().put("bounding-box-height", value);
			}
		}
		// A text element with no id, fill or stroke is given fill #000000; a text element with
		// only a stroke keeps no fill.
		if ("text".equals(root.getName())) 
		{
			if ((!root.getAttributes().containsKey("id") && !root.getAttributes().containsKey("fill")) && !root.getAttributes().containsKey("stroke")) 
			{
				root.getAttributes().put("fill", "#000000");
			}
		}
		if (root.getAttributes().containsKey("class")) 
		{
			// cssParser returns a declaration string such as "fill:red;stroke:blue". It is split
			// on ';' and then on ':', only the first two parts are used, and entries without a
			// colon are ignored.
			String classes = cssParser.getStyleFor(((String) root.getAttributes().get("class")));
			String[] styleScopesAsStrings = StringUtils.splitByAlternatives(classes, new String[] {";"});
			for (String classname : styleScopesAsStrings)
			{
				String[] cssAsStrings = StringUtils.splitByAlternatives(classname, new String[] {":"});
				if (cssAsStrings.length >= 2) 
				{
					String key = cssAsStrings[0].trim();
					String value = cssAsStrings[1].trim();
					// A class value fills a gap only; an attribute already on the element keeps
					// its value.
					if (!root.getAttributes().containsKey(key)) 
					{
						root.getAttributes().put(key, value);
					}
					// The key is wrapped in commas before the lookup, so ",fill," matches the list
					// but a partial name such as ",fil," does not.
					if (NumberHelper.containsText(presentationAttributes, (("," + key) + ","), true)) 
					{
						applyAttribute(root, key, value, viewport, isTopLevel);
					}
				}
			}
		}
		for (Object key7659 : root.getAttributes().keySet()) 
		{
			String key = HexParser.asString(key7659);
			String value = ((String) root.getAttributes().get(key7659));
			if ("style".equals(key)) 
			{
				String[] stylesAsStrings = StringUtils.splitByAlternatives(styleElement, new String[] {";"});
				for (String style : stylesAsStrings)
				{
					String[] cssAsStrings = StringUtils.splitByAlternatives(style, new String[] {":"});
					if (cssAsStrings.length >= 2) 
					{
						String keyCss = cssAsStrings[0].trim();
						String valueCss = cssAsStrings[1].trim();
						if (NumberHelper.containsText(presentationAttributes, (("," + keyCss) + ","), true)) 
						{
							applyAttribute(root, keyCss, valueCss, viewport, isTopLevel);
						}
					}
				}
			}
			else
			{
				// Any attribute of the element that is in the presentation list is pushed to its
				// direct children. This includes attributes the class step just added, because
				// that step runs first.
				if (NumberHelper.containsText(presentationAttributes, (("," + key) + ","), true)) 
				{
					applyAttribute(root, key, value, viewport, isTopLevel);
				}
			}
		}
		
		// Children are resolved after their parent has pushed values into them, so a value travels
		// further down. For example, fill=red on svg goes to a child g, and from that g to the g's
		// own children.
		for (Object key7660 : root.getChildren().keySet()) 
		{
			SvgElement child = (SvgElement) root.getChildren().get(key7660);
			resolveAttributes(child, viewport, isTopLevel);
		}
	}

	///<summary>
	///Apply the passed style to the original svg object
	///</summary>
	///<param name="root">SVG DOM</param>
	///<param name="key">Rule name</param>
	///<param name="value">Rule value</param>
	private static void applyAttribute(SvgElement root, String key, String value, SizeF2[] viewport, boolean isTopLevel)
	{
		// Only direct children are changed here; resolveAttributes' recursion carries the values
		// further down.
		for (Object key7661 : root.getChildren().keySet()) 
		{
			SvgElement child = (SvgElement) root.getChildren().get(key7661);
			// The parent's transform goes in front of the child's own transform. For example, a
			// parent "translate(10 0)" and a child "scale(2)" give the child "translate(10 0)
			// scale(2)".
			if ("transform".equals(key)) 
			{
				if (child.getAttributes().containsKey("transform")) 
				{
					String trf = HexParser.asString(child.getAttributes().get("transform"));
					child.getAttributes().put(key, (value + (" " + trf)));
				}
				else
				{
					child.getAttributes().put(key, value);
				}
			}
			else
			{
				if (("x".equals(key) || "y".equals(key)))
				{
					// x and y are inherited only from g, svg, symbol or image parents, and only by
					// children that lack them.
					if (("g".equals(root.getName()) || "svg".equals(root.getName()) || "symbol".equals(root.getName()) || "image".equals(root.getName()))) 
					{
						if (!child.getAttributes().containsKey(key)) 
						{
							child.getAttributes().put(key, value);
						}
					}
				} else if (!"clip-path".equals(key)) 
				{
					// Other keys, except clip-path, fill missing child values. A parent value
					// replaces an existing child value only when isTopLevel is true, and every
					// resolveAttributes call shown here passes false.
					if (!child.getAttributes().containsKey(key) || isTopLevel) 
					{
						//top-level values replace the child's own values
						if (isTopLevel && child.getAttributes().containsKey(key)) 
						{
							child.getAttributes().remove(key);
						}
						child.getAttributes().put(key, value);
					}
				}
			}
			// The bounding-box keys are written without a presence check, so a child's own
			// bounding-box value is always replaced by the parent's, unlike the other keys.
			if ("bounding-box-width".equals(key)) 
			{
				child.getAttributes().put("bounding-box-width", value);
			}
			if ("bounding-box-height".equals(key)) 
			{
				child.getAttributes().put("bounding-box-height", value);
			}
		}
	}
	
	///<summary>
	///Add default values of the missing attributes
	///</summary>
	private void applyDefaultAttributes(SvgElement root)
	{
		// elementName starts as null and is passed in a one-element array. The factory can write
		// the tag name it handled into that slot, and the list is cached under that returned name
		// while the lookup above uses the element's own name.
		String elementName = null;
		AttributeList listo = new AttributeList();

		String tagName = root.getName();
		
		ListSource list;
		// When the two names differ, the cache lookup under the element's name misses on each
		// visit, and the factory is called again for that tag.
		if (!tagMetadataCache.containsKey(tagName)) 
		{
			String[] objectArray = new String[] {elementName};
			list = SvgElementFactory.createElement(root.getName(), objectArray);
			String handledTagName = objectArray[0];
			if (!tagMetadataCache.containsKey(handledTagName)) 
			{
				tagMetadataCache.put(handledTagName, list);
			}
		}
		else{
			list = ((ListSource) tagMetadataCache.get(tagName));
		}
		
		// Each attribute named in the tag's list that the element lacks gets its value from the
		// defaults map. A name missing from that map is stored with a null value, so containsKey
		// reports it as present afterwards.
		HashMap<String,String> defaultValues = SvgPresentationDefaults.getDefaults();
		Iterable<String> values = list.getItems();
		HashMap attributes = root.getAttributes();
		for (String key : values) 
		{
			if (!attributes.containsKey(key)) 
			{
				attributes.put(key,((String) defaultValues.get(key)));
			}
		}
		// Defaults are applied across the whole tree, including defs, clipPath and style subtrees.
		for (Object key7662 : root.getChildren().keySet()) 
		{
			SvgElement child = (SvgElement) root.getChildren().get(key7662);
			applyDefaultAttributes(child);
		}
	}

	///<summary>
	///Find definitions
	///</summary>
	///<param name="root">SVG DOM</param>
	private void registerDefinitions(SvgElement root)
	{
		// Only the direct children of a defs element are registered here; elements nested deeper
		// inside them are not.
		for (Object key7663 : root.getChildren().keySet()) 
		{
			SvgElement child = (SvgElement) root.getChildren().get(key7663);
			// font definitions go to the text renderer, which loads the glyph data.
			if ("font".equals(child.getName())) 
			{
				textRenderer.loadFontFaces(child);
			}
			else if (child.getAttributes().containsKey("id") && "altGlyphDef".equals(child.getName())) 
			{
				for (Object key7664 : child.getChildren().keySet()) 
				{
					SvgElement glyphRef = (SvgElement) child.getChildren().get(key7664);
					if ("glyphRef".equals(glyphRef.getName())) 
					{
						String glyphRefHref = HexParser.asString(glyphRef.getAttributes().get("xlink:href"));
						if (glyphRefHref.startsWith("#")) 
						{
							glyphRefHref = StringHelper.substring(glyphRefHref, 0, 1);
						}
						if (glyphRef.getAttributes().containsKey("xlink:href")) 
						{
							if (!textRenderer.getSymbolReferences().containsKey(HexParser.asString(child.getAttributes().get("id")))) 
							{
								textRenderer.getSymbolReferences().put(HexParser.asString(child.getAttributes().get("id")),glyphRefHref);
							}
						}
					}
				}
			}
			else{
				// Other elements with an id go into the clip registry when they are clipPath, and
				// into the element registry otherwise. In both cases a later element with the same
				// id overwrites an earlier one.
				if (child.getAttributes().containsKey("id")) 
				{
					if ("clipPath".equals(child.getName())) 
					{
						shapeRenderer.getDefs().put(HexParser.asString(child.getAttributes().get("id")), child);
					}
					else{
						shapeRenderer.getElementRenderer().getElements().put(HexParser.asString(child.getAttributes().get("id")), child);
					}
				}
			}
		}
	}

	///<summary>
	///Loads SVG and reterns PDF document based on SVG</summary>
	///<param name="svgdata">SVG data</param>
	///<param name="size">Scale factor</param>
	///<returns>PDF document</returns>

	public PdfPage convert(byte[] svgdata, Size2 size) throws Exception
	{
		//parse svg data
		SvgDocument document = SvgParser.parse(svgdata);
		// Parsing and conversion are separate steps, so an already parsed SvgDocument can be
		// passed to the other overload directly.
		return this.convert(document, size);
	}

	///<summary>
	///Creates new PDF page based on SVG document</summary>
	///<param name="doc">SVG document</param>
	///<param name="size">Scale factor</param>
	///<returns>PDF page</returns>
	public PdfPage convert(SvgDocument doc, Size2 size) throws Exception{
		// A null document yields no page rather than an exception.
		if (doc == null) 
		{
			return null;
		}
		baseUri = doc.getBaseUri();
		// All style rules are collected before attributes are resolved, so class lookups see rules
		// from every style element, wherever it appears in the document.
		collectStyles(doc.getRoot(), false);
		//create virtual pdf group to collect svg content
		DrawingGroup topmostGroup = new DrawingGroup();
		// The viewport starts at 0 by 0 and is passed in a one-element array. Each callee may
		// replace the object, so it is read back after each call and written in again before
		// rendering.
		SizeF2 viewport = new SizeF2(0,0);
		
		RectF[] bounds = new RectF[]{new RectF()};
		
		SizeF2[] viewport2 = new SizeF2[]{viewport};
		//Pass presentation attributes to the child elements
		resolveAttributes(doc.getRoot(), viewport2, false);
		viewport = viewport2[0];
		//Fetch style rules
		loadStylesheets(doc.getRoot());
		//Update font faces
		loadFontFaces(doc.getRoot(), doc.getBaseUri());
		//Apply default values to the missing element attributes
		applyDefaultAttributes(doc.getRoot());
		viewport2[0] = viewport;
		//Transform SVG DOM to PDF page content
		RectF[] bounds2 = new RectF[]{bounds[0]};
		// Rendering fills topmostGroup and grows bounds[0] to cover everything drawn, in the
		// coordinates of the group's transform.
		renderNode(doc.getRoot(), topmostGroup, size, viewport2, bounds2);
		viewport = viewport2[0];
		bounds[0] = bounds2[0];
		//Ignore empty objects
		if ((bounds[0].getWidth() == 0.0f || bounds[0].getHeight() == 0.0f)) 
		{
			return null;
		}
		//Create new PDF page
		PdfPage page = new PdfPage(((float) bounds[0].getWidth()), ((float) bounds[0].getHeight()));
		// The group needs a matrix before translate can be applied, so an identity-constructed
		// Matrix2 is created when none was set.
		if (topmostGroup.getTransform() == null) 
		{
			topmostGroup.setTransform(new Matrix2());
		}
		//Move the page at new cordinates of the root object
		topmostGroup.getTransform().translate(-bounds[0].getLeft(), -bounds[0].getTop(), 1);
		page.setRoot(topmostGroup);
		return page;
	}

	//load font faces from style tags
	private void loadFontFaces(SvgElement root, String baseUri) throws Exception{
		// The whole tree is walked. Each child of a style element whose text contains
		// "@font-face", in any letter case, has its original text parsed with the base URI into
		// fontFaceLoader.
		for (Object key7665 : root.getChildren().keySet()) 
		{
			SvgElement child = (SvgElement) root.getChildren().get(key7665);
			if ("style".equals(child.getName())) 
			{
				for (Object key7666 : child.getChildren().keySet()) 
				{
					SvgElement styleRoot = (SvgElement) child.getChildren().get(key7666);
					if (styleRoot.getText().trim().toLowerCase().indexOf("@font-face") > -1) 
					{
						FontFaceParser.parseFontFaces(styleRoot.getText(), baseUri, fontFaceLoader);
					}
				}
			}
			loadFontFaces(child, baseUri);
		}
	}
	
	private void renderNode(SvgElement root, DrawingGroup graphics,Size2 size, SizeF2[] viewport, RectF[] bounds) throws Exception {
		// The converter passes itself as the ShapeApplier, so nested renderers call back into this
		// class.
		this.apply(root, graphics, size, viewport, bounds, this);
	}
	
	
	///<summary>
	///Entry point for the virtual svg renderer
	///</summary>
	///<param name="root">Root element of the parsed SVG tree</param>
	///<param name="graphics">PDF group for SVG content</param>
	///<param name="viewport">Actual viewport</param>
	///<param name="bounds">Actual bounds</param>
	@Override
	public void apply(SvgElement root, DrawingGroup graphics, Size2 size, SizeF2[] viewport, RectF[] bounds, ShapeApplier applier) throws Exception
	{
		//Parse the styles of the svg element
		if ("svg".equals(root.getName())) 
		{
			// Style declarations of an svg element are parsed once; once its style map is
			// non-empty, later visits skip this step. Whitespace is removed before splitting, so
			// "fill: red" becomes key "fill" and value "red", and the first occurrence of a key
			// wins.
			if (root.getAttributes().containsKey("style") && root.getStyles().size() == 0) 
			{
				String style = HexParser.asString(root.getAttributes().get("style"));
				
				String[] styles = StringUtils.splitByAlternatives(
						SvgTextRenderer.removeWhitespace(style), 
								new String[] {";"});
				for (String st : styles)
				{
					String[] parts = StringHelper.splitOnce(st,':');
					if (!root.getStyles().containsKey(parts[0].trim())) 
					{
						root.getStyles().put(parts[0].trim(), parts[1].trim());
					}
				}
				if (root.getStyles().containsKey("position")) 
				{
					if ("absolute".equals(HexParser.asString(root.getStyles().get("position")))) 
					{
						if (root.getStyles().containsKey("left")) 
						{
							float left = lengthResolver.computeLength(HexParser.asString(root.getStyles().get("left")), "left", root);
						}
						if (root.getStyles().containsKey("top")) 
						{
							float top = lengthResolver.computeLength(HexParser.asString(root.getStyles().get("top")), "top", root);
						}
					}
				}
			}
		}
		
		// Children are read by integer index, which relies on the children map using consecutive
		// integer keys starting at 0. The use handling below keeps this by adding the copy under
		// key size().
		for (int childIndex = 0; childIndex < root.getChildren().size(); childIndex++)
		{
			// isTag records that the child was replaced by a copy of a referenced element, and
			// renderElement receives this flag.
			boolean isTag = false;
			SvgElement child = (SvgElement) root.getChildren().get(childIndex);
			//yet patterns are not supported
			if ("pattern".equals(child.getName())) 
			{
				continue;
			}
			//find hidden object
			if (child.getAttributes().containsKey("visibility")) 
			{
				// A child whose normalized visibility is hidden or collapse is skipped together
				// with its whole subtree.
				if ("hidden".equals(AdjustValueConverter.normalize(child.getAttributes().get("visibility"))) || "collapse".equals(AdjustValueConverter.normalize(child.getAttributes().get("visibility")))) 
				{
					//skip hidden objects
					continue;
				}
			}
			//resolve links in use tags
			if ("use".equals(child.getName())) 
			{
				// A use element is resolved only when its href, with '#' removed, names an element
				// already in the registry. Otherwise it stays a use element and reaches the use
				// case in renderElement.
				if (child.getAttributes().containsKey("xlink:href")) 
				{
					if (shapeRenderer.getElementRenderer().getElements().containsKey(StringHelper.replace(HexParser.asString(child.getAttributes().get("xlink:href")), "#", ""))) 
					{
						String ref = StringHelper.replace(HexParser.asString(child.getAttributes().get("xlink:href")), "#", "");
						SvgElement original = (SvgElement) shapeRenderer.getElementRenderer().getElements().get(ref);
						SvgElement node = ((SvgElement) original.copy());
						// A rect copy gets x=0 and y=0 when it lacks them. The use element's own x
						// and y are skipped when attributes are copied and become a translate
						// instead.
						if ("rect".equals(node.getName())) 
						{
							if (!node.getAttributes().containsKey("x")) 
							{
								node.getAttributes().put("x", "0");
							}
							if (!node.getAttributes().containsKey("y")) 
							{
								node.getAttributes().put("y", "0");
							}
						}
						// The copy is also added as the last child of the use element, so the
						// document tree itself changes.
						child.getChildren().put(child.getChildren().size(),node);
						//Copy the size of the use element to the bounds attributes
						if (child.getAttributes().containsKey("width") && !child.getAttributes().containsKey("bounding-box-width")) 
						{
							child.getAttributes().put("bounding-box-width", HexParser.asString(child.getAttributes().get("width")));
						}
						if (child.getAttributes().containsKey("height") && !child.getAttributes().containsKey("bounding-box-height")) 
						{
							child.getAttributes().put("bounding-box-height", HexParser.asString(child.getAttributes().get("height")));
						}
						// The offset lengths are resolved with an empty name, using the parent
						// element as context.
						float x = 0;
						float y = 0;
						//Find the offset of the use element
						if (child.getAttributes().containsKey("x")) 
						{
							x = lengthResolver.computeLength(HexParser.asString(child.getAttributes().get("x")), "", root);
						}
						if (child.getAttributes().containsKey("y")) 
						{
							y = lengthResolver.computeLength(HexParser.asString(child.getAttributes().get("y")), "", root);
						}
						// A non-zero offset is appended as a translate after any existing
						// transform on the use element. For x=10 and y=0, " translate(10 0)" is
						// added, with both numbers written by FloatFormatter under the default
						// CollationSettings.
						if ((x != 0 || y != 0)) 
						{
							String trfstr = (" translate(" + FloatFormatter.format(x, CollationSettings.getDefault())) + (" " + (FloatFormatter.format(y, CollationSettings.getDefault()) + ")"));
							if (child.getAttributes().containsKey("transform")) 
							{
								String trf = (child.getAttributes().get("transform") + trfstr);
								child.getAttributes().put("transform", trf);
							}
							else 
							{
								child.getAttributes().put("transform", trfstr);
							}
						}
					
						// Attributes of the use element go onto the copy. fill and stroke from the
						// use replace the referenced element's values, while all other attributes,
						// including transform, only fill gaps.
						for (Object key7667 : child.getAttributes().keySet()) 
						{
							String attr = HexParser.asString(key7667);
							//bounds already added, skip
							if (("x".equals(attr) || "y".equals(attr))) 
							{
								continue;
							}
							if ("fill".equals(attr)) 
							{
								if (node.getAttributes().containsKey(attr)) 
								{
									node.getAttributes().remove(attr);
								}
							}
							if ("stroke".equals(attr)) 
							{
								if (node.getAttributes().containsKey(attr)) 
								{
									node.getAttributes().remove(attr);
								}
							}
							
							if (!node.getAttributes().containsKey(attr)) 
							{
								node.getAttributes().put(attr, (String) child.getAttributes().get(key7667));
							}
						}
						// From here the copy stands in for the use element for rendering and
						// descent, and its presentation attributes are pushed down to its own
						// children.
						child = node;
						isTag = true;
						resolveAttributes(child, viewport, false);
					}
				}
			}
			//resolve links in tref tags
			if ("tref".equals(child.getName())) 
			{
				// A tref whose href names a registered element makes apply return at once, so
				// later siblings and the svg sizing step below are not processed in this call.
				if (child.getAttributes().containsKey("xlink:href")) 
				{
					if (shapeRenderer.getElementRenderer().getElements().containsKey(StringHelper.replace(HexParser.asString(child.getAttributes().get("xlink:href")), "#", ""))) 
					{
						return;
					}
				}
			}
			// clipPath elements, matched exactly or case-insensitively against "clippath", are
			// registered by id and are neither drawn nor descended into.
			if ("clipPath".equals(child.getName()) || (StringHelper.equalsIgnoreCase(child.getName() , "clipPath".toLowerCase()))) 
			{
				shapeRenderer.getDefs().put(((String) child.getAttributes().get("id")), child);
			}
			else
			{
				//register definitions
				if ("defs".equals(child.getName())) 
				{
					// defs registers its direct children and is not rendered or descended into;
					// style is skipped in the same way.
					registerDefinitions(child);
				}
				//skip style declarations
				else if ("style".equals(child.getName())) 
					{
					
				}
				else
				{
					// graphicsBoundsReplacement remembers the current group so that a clip wrapper
					// created for this child applies only to the child and its subtree.
					SizeF2 viewport2 = (viewport[0]);
					DrawingGroup graphicsBoundsReplacement = graphics;
					// A g element with clip-path gets a wrapper group, added to the current group,
					// that carries the clip. The g element's transform is also set on the clip so
					// the clip follows the group's coordinates, and drawing then goes into the
					// wrapper.
					if (child.getAttributes().containsKey("clip-path") && "g".equals(child.getName())) 
					{
						HashMap<Object,Object> attributes = child.getAttributes();
						DrawingGroup clipWrapper = new DrawingGroup();
						clipWrapper.setClip(shapeRenderer.buildClipPath(viewport2, child));
						graphics.addChild(clipWrapper);
						if (clipWrapper.getClip() != null) 
						{
							if (attributes.containsKey("transform")) 
							{
								clipWrapper.getClip().setTransform(transformParser.parse(HexParser.asString(attributes.get("transform")), viewport2));
							}
						}
						DisplayStyleApplier.applyDisplay(clipWrapper, child);
						graphics = clipWrapper;
					}
					//check for visibility
					else
					{
						// For a g element without clip-path, a temporary group is used only to
						// test the display style. An invisible g is skipped with its subtree, and
						// the temporary group is never added.
						if ("g".equals(child.getName())) 
						{
							DrawingGroup sizePreservingGraphics = new DrawingGroup();
							DisplayStyleApplier.applyDisplay(sizePreservingGraphics, child);
							if (!sizePreservingGraphics.isVisible()) 
							{
								continue;
							}
						}
					}
					//common renderer
					
					renderElement(child, graphics, viewport2, bounds, isTag, true, applier);
					//visit current node in depth
					apply(child, graphics, size, viewport, bounds, applier);
					// The outer group is restored so that the next sibling is not drawn inside
					// this child's clip wrapper.
					graphics = graphicsBoundsReplacement;
				}
			}
		}
		
		if ("svg".equals(root.getName())) 
		{
			//Find size of the svg document
			if (root.getAttributes().containsKey("width") && lengthResolver.computeLength(HexParser.asString(root.getAttributes().get("width")), "width", root) > viewport[0].getWidth()) 
			{
				viewport[0].setWidth(lengthResolver.computeLength(HexParser.asString(root.getAttributes().get("width")), "width", root));
			}
			else
			{
				// With no larger width attribute and a viewport width of 0 or less, defaultSize is
				// used when its width is non-zero; otherwise the right edge of the bounds gathered
				// so far is used.
				if (viewport[0].getWidth() <= 0) 
				{
					if (0 != defaultSize.getWidth()) 
					{
						viewport[0].setWidth(defaultSize.getWidth());
					}
					else
					{
						viewport[0].setWidth(((float) bounds[0].getRight()));
					}
				}
			}
			if (root.getAttributes().containsKey("height") && lengthResolver.computeLength(HexParser.asString(root.getAttributes().get("height")), "height", root) > viewport[0].getHeight()) 
			{
				viewport[0].setHeight(lengthResolver.computeLength(HexParser.asString(root.getAttributes().get("height")), "height", root));
			}
			else
			{
				// Height follows the same rules as width, falling back to the bottom edge of the
				// bounds.
				if (viewport[0].getHeight() <= 0) 
				{
					if (0 != defaultSize.getHeight()) 
					{
						viewport[0].setHeight(defaultSize.getHeight());
					}
					else
					{
						viewport[0].setHeight(((float) bounds[0].getBottom()));
					}
				}
			}
			if (root.getAttributes().containsKey("viewBox")) 
			{
				// Alignment defaults to xMidYMid unless preserveAspectRatio supplies a value.
				String align = "xMidYMid";
				if (root.getAttributes().containsKey("preserveAspectRatio")) 
				{
					align = ((String) root.getAttributes().get("preserveAspectRatio"));
				}
				//view port
				String viewbox = HexParser.asString(root.getAttributes().get("viewBox"));
				
				String[] viewboxParams = StringUtils.splitByAlternatives(
						viewbox, new String[] {" ", ","});
				
				// The viewBox is split on spaces and commas and is used only when it yields
				// exactly four parts. x and y are truncated to int, and width and height are
				// stored on lengthResolver.
				if (viewboxParams.length == 4) 
				{
					int x = (int) lengthResolver.computeLength(viewboxParams[0], "", root);
					int y = (int) lengthResolver.computeLength(viewboxParams[1], "", root);
					lengthResolver.setWidth(lengthResolver.computeLength(viewboxParams[2], "viewBox", root));
					lengthResolver.setHeight(lengthResolver.computeLength(viewboxParams[3], "viewBox", root));
					RectF bbox = new RectF(
							x,
							y,
							lengthResolver.getWidth(),
							lengthResolver.getHeight());
					// The aspect matrix is appended only when the viewBox's right or bottom edge
					// is smaller than the viewport. A "0 0 50 50" viewBox in a 100 by 100 viewport
					// gets a matrix, while "0 0 200 200" in the same viewport gets none.
					if ((bbox.getRight() < viewport[0].getWidth()) || (bbox.getBottom() < viewport[0].getHeight())) 
					{
						float[] box = new float[] {((float) x), ((float) y), lengthResolver.getWidth(), lengthResolver.getHeight()};
						Matrix2 viewMatrix = transformParser.computeAspectMatrix(box, viewport[0].getWidth(), viewport[0].getHeight(), align);
						if (graphics.getTransform() == null) 
						{
							graphics.setTransform(new Matrix2());
						}
						graphics.getTransform().append(viewMatrix, 1);
					}
				}
			}
			// When the group has a transform, the four corners of the accumulated bounds are
			// transformed and replaced by their bounding box, so the bounds are expressed outside
			// that transform.
			if (null != graphics.getTransform()) 
			{
				PointF2[] boundPoints = new PointF2[] {new PointF2(((float) bounds[0].getLeft()), ((float) bounds[0].getTop())),new PointF2(((float) bounds[0].getRight()), ((float) bounds[0].getTop())),new PointF2(((float) bounds[0].getRight()), ((float) bounds[0].getBottom())),new PointF2(((float) bounds[0].getLeft()), ((float) bounds[0].getBottom()))};
				graphics.getTransform().transformPoints(boundPoints);
				bounds[0] = StringUtils.boundingBox(boundPoints);
			}
		}
	}

	///<summary>
	///Check the media style of the svg element
	///</summary>
	///<param name="tag">SVG element</param>
	///<returns>True if media is applied to the current svg element</returns>
	private boolean isMediaVisible(SvgElement tag)
	{
		// An element without a style attribute is always visible.
		if (!tag.getAttributes().containsKey("style")) 
		{
			return true;
		}
		String[] styles = StringUtils.splitByAlternatives(HexParser.asString(tag.getAttributes().get("style")), new String[] {";"});
		for (String style : styles)
		{
			String[] split = StringUtils.splitByAlternatives(style, new String[] {":"});
			String key = split[0].trim();
			String value = "";
			if (split.length > 1) 
			{
				value = split[1].trim();
			}
			if ("media".equals(key)) 
			{
				// A media value is tested by substring, so "print-only" counts as print and stays
				// visible. An empty value such as "media:" contains none of the three words and
				// hides the element.
				if (!value.contains("all") && !value.contains("print") && !value.contains("screen")) 
				{
					return false;
				}
			}
		}
		return true;

	}

	///<summary>
	///Primary renderer for plain svg elements
	///</summary>
	///<param name="element">Current SVG element</param>
	///<param name="graphics">Current PDF group to draw</param>
	///<param name="viewport">Curent viewport</param>
	///<param name="bounds">Current object outter bounds</param>
	///<param name="isTag">Flag to identify <use</param> declaration
	void renderElement(SvgElement element, DrawingGroup graphics, SizeF2 viewport, RectF[] bounds, boolean isTag, boolean mvBoundsUp, ShapeApplier applier) throws Exception
	{
		// A null element draws nothing.
		if (element == null) 
		{
			return;
		}
		// The id, with '#' removed, is registered before the media check, so hidden elements can
		// still be referenced. An existing entry with the same id is kept, unlike
		// registerDefinitions, which overwrites.
		if (element.getAttributes().containsKey("id")) 
		{
			String id = StringHelper.replace(HexParser.asString(element.getAttributes().get("id")), "#", "");
			if (!shapeRenderer.getElementRenderer().getElements().containsKey(id)) 
			{
				shapeRenderer.getElementRenderer().getElements().put(id, element);
			}
		}
		//find media extensions
		if (!isMediaVisible(element)) 
		{
			return;
		}
		// Case numbers are positions in elementTypes, from 0 for "a" through 15 for "symbol"; any
		// index without a case draws nothing.
		switch (elementTypes.indexOf(element.getName()))
		{
			//TODO: add support for links
			case 0:
				// Link elements draw nothing themselves, but apply still descends into their
				// children.
				skipElement(element, applier);
				break;
			case 1://"circle":
			{
				shapeRenderer.renderShape(element, graphics, viewport, bounds, isTag, applier);
				break;
			}
			case 2://"ellipse":
			{
				shapeRenderer.renderElementNoFlag(element, graphics, viewport, bounds, applier);
				break;
			}
			case 3://"image":
			{
				renderImage(element, graphics, viewport, bounds);
				break;
			}
			case 4://"line":
			{
				shapeRenderer.renderLine(element, graphics, viewport, bounds, applier);
				break;
			}
			case 5://"foreignObject":
			{
				checkRequiredExtensions(element);
				break;
			}
			case 6://"path":
			{
				shapeRenderer.renderElement(element, graphics, viewport, bounds, applier);
				break;
			}
			case 7://"polygon":
			{
				shapeRenderer.renderTransformed(element, graphics, viewport, bounds, true, applier);
				break;
			}
			case 8://"polyline":
			{
				shapeRenderer.renderTransformed(element, graphics, viewport, bounds, false, applier);
				break;
			}
			case 9://"rect":
			{
				// A stroke-width of "-1" in the presentation map is replaced by "1" before the
				// rect is drawn.
				HashMap presentation = element.getPresentation();
				if (presentation.containsKey("stroke-width")) 
				{
					if ("-1".equals((String) presentation.get("stroke-width"))) 
					{
						presentation.remove("stroke-width");
						presentation.put("stroke-width", "1");
					}
				}
				shapeRenderer.renderPathObject(element, graphics, viewport, bounds, mvBoundsUp, applier);
				break;
			}
			case 10://"rawText":
			{
				// Raw text is drawn according to its parent: text or altGlyph use renderText,
				// tspan uses renderPlainText, and any other parent draws nothing.
				if ("text".equals(element.getParent().getName())  || "altGlyph".equals(element.getParent().getName())) 
				{
					textRenderer.renderText(element, graphics, viewport, bounds, applier);
				}
				else
				{
					if ("tspan".equals(element.getParent().getName())) 
					{
						textRenderer.renderPlainText(element, graphics, viewport, bounds, applier);
					}
				}
				break;
			}
			case 11://"text":
			{
				// A text element draws nothing itself. It resets the text offset and cursor, and
				// because apply visits it before its rawText children, the reset happens before
				// they are drawn.
				textRenderer.setTextOffset(0);
				textRenderer.resetCursorPosition(element, viewport);
				break;
			}
			case 12://"tspan":
			{
				// A tspan only moves the cursor; its rawText children do the drawing.
				textRenderer.updateCursorPosition(element, viewport);
				break;
			}
			case 13://"altGlyph":
			{
				textRenderer.renderUseElement(element, graphics, viewport, bounds, applier);
				break;
			}
			case 14://"use":
			{
				// Reached when a use element was not replaced by its target in apply; renderFilter
				// draws the target if it is registered by then, and then any filter.
				renderFilter(element, graphics, viewport, bounds, true, applier);
				break;
			}
			case 15 : //"symbol":
			{
				// Each child of a symbol element is drawn directly, with the same isTag and
				// mvBoundsUp flags.
				for (Object key7668 : element.getChildren().keySet()) 
				{
					SvgElement child = (SvgElement) element.getChildren().get(key7668);
					renderElement(child, graphics, viewport, bounds, isTag, mvBoundsUp, applier);
				}
				break;
			}
			default : break;
		}
	}
	
	private void copyAttributes(SvgElement sourceElement, SvgElement element, String[] AttributesKey)
	{		
		// A listed key is copied only when the source has it and the target does not; the value
		// object is shared, not copied.
		for(String key : AttributesKey) {
			if((sourceElement.getAttributes().containsKey(key)) && (!element.getAttributes().containsKey(key))) {
				element.getAttributes().put(key, sourceElement.getAttributes().get(key));
			}
		}
	}
	
	private void renderFilterPrimitives(SvgElement root, DrawingGroup graphics, SizeF2 viewport, RectF[] bounds) throws Exception
	{		
		// An unknown filter name looks up to null and nothing is drawn.
		if (root == null) 
		{
			return;
		}
		// The first pass records every primitive that has a result name in resultFilters, which
		// persists across filters and calls; a repeated name overwrites. feImage primitives also
		// take x, y, width and height from the filter element when they lack them.
		for (int childIndex = 0; childIndex < root.getChildren().size(); childIndex++)
		{
			// Initialize results
			SvgElement child = (SvgElement) root.getChildren().get(childIndex);		
			if(child.getAttributes().containsKey("result")){
				if("feImage".equals(child.getName())){
					copyAttributes(root, child, new String[] {"x", "y", "width", "height"});
				}				
				resultFilters.put((String)child.getAttributes().get("result"), child);
			}			
		}
		// The second pass handles only feBlend (index 16). Because all results were recorded
		// first, a blend can refer to a result declared after it.
		for (int childIndex = 0; childIndex < root.getChildren().size(); childIndex++)
		{		
			SvgElement child = (SvgElement) root.getChildren().get(childIndex);
			switch (elementTypes.indexOf(child.getName()))
			{				
			//"feBlend":
			case 16:
			{
				resolveFilterInputs(child, graphics, viewport, bounds);
				break;					
			}			
			default : break;			
			}				
		}		
	}
	
	private void resolveFilterInputs(SvgElement root, DrawingGroup graphics, SizeF2 viewport, RectF[] bounds) throws Exception
	{     
		// The in and in2 results are looked up by name, given the blend's mode (which changes the
		// stored primitive), and drawn as images, in before in2.
		if(root.getAttributes().containsKey("in") && resultFilters.containsKey((String)root.getAttributes().get("in"))) {
			SvgElement filterPrimitiveResult = (SvgElement)resultFilters.get(HexParser.asString(root.getAttributes().get("in")));
			if(root.getAttributes().containsKey("mode")) {
				filterPrimitiveResult.getAttributes().put("mode", HexParser.asString(root.getAttributes().get("mode")));
			}
			// filterCounter rises with each drawn input, and only in2 receives an order. With the
			// counter at 0, in is drawn and the counter becomes 1; in2 then gets order 1 and the
			// counter becomes 2.
			filterCounter++;
			renderImage(filterPrimitiveResult, graphics, viewport, bounds);
		}
		
		if(root.getAttributes().containsKey("in2") && resultFilters.containsKey((String)root.getAttributes().get("in2"))) {
			SvgElement filterPrimitiveResult = (SvgElement)resultFilters.get(HexParser.asString(root.getAttributes().get("in2")));
			if(root.getAttributes().containsKey("mode")) {
				filterPrimitiveResult.getAttributes().put("mode", HexParser.asString(root.getAttributes().get("mode")));
			}
			filterPrimitiveResult.setOrder(filterCounter);
			filterCounter++;
			renderImage(filterPrimitiveResult, graphics, viewport, bounds);
		}		
	}	
	

	void renderFilter(SvgElement element, DrawingGroup graphics, SizeF2 viewport, RectF[] bounds, boolean mvBoundsUp, ShapeApplier refererObject) throws Exception
	{
		// Without an href the id stays empty, and the lookup below finds nothing unless an element
		// was registered under the empty id.
		String id = "";
		if (element.getAttributes().containsKey("xlink:href")) 
		{
			id = StringHelper.replace(HexParser.asString(element.getAttributes().get("xlink:href")), "#", "");
		}
		if (shapeRenderer.getElementRenderer().getElements().containsKey(id)) 
		{
			SvgElement shapeReference = (SvgElement) shapeRenderer.getElementRenderer().getElements().get(id);
			// The referenced element is drawn with isTag false and mvBoundsUp true.
			renderElement(shapeReference, graphics, viewport, bounds, false, true, refererObject);
		}

		if (element.getAttributes().containsKey("filter")) 
		{
			// The filter URL is reduced to an id and looked up in the element registry, which
			// registerDefinitions and renderElement fill.
			String filterName = shapeRenderer.extractUrlId(HexParser.asString(element.getAttributes().get("filter")));
			SvgElement filter = ((SvgElement) shapeRenderer.getElementRenderer().getElements().get(filterName));
			renderFilterPrimitives(filter, graphics, viewport, bounds);
		}
	}

	/**
	 * Intentionally draws nothing; used for link elements.
	 */
	void skipElement(SvgElement element, ShapeApplier refererObject){}

	void renderImage(SvgElement imageElement, DrawingGroup graphics, SizeF2 viewport, RectF[] bounds) throws Exception
	{
		// Position and size default to 0, and with no href the data stays empty, so no image is
		// drawn.
		float x = 0;
		float y = 0;
		float width = 0;
		float height = 0;
		byte[] data = new byte[0];
		// Each attribute's position in elementTypes picks what to read: 17 x, 18 y, 19 width, 20
		// height and 21 xlink:href, whose bytes are loaded through resourceLoader.
		for (Object attr : imageElement.getAttributes().keySet()) 
		{
			switch (elementTypes.indexOf(HexParser.asString(attr)))
			{
				case 17 : 
					x = lengthResolver.computeLength(HexParser.asString(imageElement.getAttributes().get("x")), "x", imageElement); 
					break;
				case 18 : 
					y = lengthResolver.computeLength(HexParser.asString(imageElement.getAttributes().get("y")), "y", imageElement); 
					break;
				case 19 : 
					width = lengthResolver.computeLength(HexParser.asString(imageElement.getAttributes().get("width")), "width", imageElement);
					break;
				case 20 : 
					height = lengthResolver.computeLength(HexParser.asString(imageElement.getAttributes().get("height")), "height", imageElement); 
					break;
				case 21 : 
					TextToken2 uri = new TextToken2(HexParser.asString(imageElement.getAttributes().get("xlink:href")));
					EncodedResource rawData = resourceLoader.encode(this, uri);
					data = rawData.getBytes(); 
					break;
				default : break;
			}
		}
		
		// Nothing is added and the bounds are unchanged unless the image resource returned some
		// bytes.
		if (data.length > 0) 
		{
			DrawingGroup imageGroup = new DrawingGroup();
			if (imageElement.getAttributes().containsKey("transform")) 
			{
				imageGroup.setTransform(transformParser.parse(HexParser.asString(imageElement.getAttributes().get("transform")), viewport));
			}
			// The source size is the decoded bitmap's pixel width and height, read through
			// one-element arrays.
			float srcWidth = 0;
			float srcHeight = 0;
			float[] sourceSize =  new float[]{srcWidth};
			float[] sourceS =  new float[]{srcHeight};
			readImageSize(data, sourceSize, sourceS);
			srcWidth = sourceSize[0];
			srcHeight  =  sourceS[0];
			float[] sourceRect  =  new float[]{0, 0, srcWidth, srcHeight};
			float dstWidth = width;
			float dstHeight = height;
			
			// The destination starts as x, y, width and height. With preserveAspectRatio, an
			// aspect matrix from the source rectangle to the destination size moves the top-left
			// and bottom-right corners, and the rectangle is rebuilt from them.
			RectF destinationRect  =  new RectF(x, y, width, height);
			if (imageElement.getAttributes().containsKey("preserveAspectRatio")) 
			{
				String aspect = ((String) imageElement.getAttributes().get("preserveAspectRatio"));
				Matrix2 rectTransform = transformParser.computeAspectMatrix(sourceRect, dstWidth, dstHeight, aspect);
				PointF2[] boundPoints  =  new PointF2[] {new PointF2(destinationRect.getX(), destinationRect.getY()), new PointF2(destinationRect.getRight(), destinationRect.getBottom())};
				rectTransform.transformPoints(boundPoints);
				destinationRect = RectF.fromBounds(boundPoints[0].getX(), boundPoints[0].getY(), boundPoints[1].getX(), boundPoints[1].getY());
			}
			// The content receives the destination's width and height with the raw bytes. The
			// bounds grow by the destination rectangle after the group's transform.
			imageGroup.setContent(new FontFile(destinationRect.getBoundsWidth(), destinationRect.getBoundsHeight(), data));
			DisplayStyleApplier.applyDisplay(imageGroup, imageElement);
			graphics.addChild(imageGroup);
			StringUtils.updateBoundingBox(imageGroup.getTransform(), destinationRect, bounds);
		}
	}
	
	private static void readImageSize(byte[] imageData, float[] width, float[] height) throws Exception
	{				
		// The bitmap is disposed in the finally block even if reading its size throws.
		Bitmap2 rasterImage =  new Bitmap2(new ByteArrayOutput(imageData));
		try 
		{
			width[0] = rasterImage.getWidth();
			height[0] = rasterImage.getHeight();
		}
			finally 
			{  if (rasterImage != null) { rasterImage.dispose();}}
	}

	void checkRequiredExtensions(SvgElement element)
	{
		// With no requiredExtensions attribute the value looked up is the empty string; the switch
		// has only a default branch.
		String attribute = "";
		if (element.getAttributes().containsKey("requiredExtensions")) 
		{
			attribute = HexParser.asString(element.getAttributes().get("requiredExtensions"));
		}
		switch (elementTypes.indexOf(attribute))
		{
			default:
		}
	}
	
	private boolean isRootOrGroupElement(String name)
	{
		// Returns true only for svg, g and use.
		if (!"svg".equals(name) && !"g".equals(name) && !"use".equals(name)) 
		{
			return false;
		}
		return true;
	}
	
	
	///<summary>
	///Presentation attributes that are passed to the child elements</summary>
	private static String presentationAttributes = ",x,y,width,height,fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";

	/**
	 * Nothing is released here; the bitmap opened in readImageSize is disposed inside that method.
	 */
	@Override
	public void dispose() {
	}
	
}
