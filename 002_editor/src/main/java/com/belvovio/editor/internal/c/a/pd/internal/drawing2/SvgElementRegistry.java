/*
 * Keeps two tag-name tables of element prototypes, filled once when the lazily created single
 * instance is built, and hands out fresh copies by tag. It also maps a container's layout type to
 * a layout handler object. It maps a cache key string to a render-cache entry object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.elements.SvgSimpleElement;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Registry of element prototypes, looked up by tag name.
 */
public class SvgElementRegistry {

	
	/**
	 * Prototypes for compliancy level 1, keyed by each element's getTagName.
	 */
	private Dictionary2<String, SvgElement> primaryElements = new Dictionary2<String, SvgElement>();
	/**
	 * Prototypes for compliancy level 2, filled in the constructor after the primary table.
	 */
	private Dictionary2<String, SvgElement> secondaryElements;

	/** The instance */
	private static SvgElementRegistry instance = null;

	/**
	 * Gets the instance.
	 *
	 * @return the instance
	 */
	public static SvgElementRegistry getInstance() {
		// Created on the first call; later calls return that same instance.
		if (instance == null) {
			instance = new SvgElementRegistry();
		}
		return instance;
	}
	
	private SvgElementRegistry() {
		// Each prototype is created once here; callers only receive copies made by createCopy.
		for (SvgElement element : new SvgElement[] { new ArcElement(), new AreaElement(), new DateElement(),
				new DateTimeElement(), new DateTimeEditElement(), new BarcodeElement(), new Bind(), new DigestElement(),
				new DefaultsElement(), new BooleanProperty(), new BorderElement(), new Break(), new BreakAfter(),
				new BreakBeforeElement(), new ButtonElement(), new CheckElement(), new Caption(), new ChildElement(),
				new CertificatesWidget(), new CheckButtonWidget(), new ChoiceList(), new ElementLock(), new Comb(),
				new ConnectElement(), new ContentAreaElement(), new CornerElement(), new ContentElement(),
				new ValueElement(), new DecimalElement(), new DefaultElement(), new DelElement(),
				new DescriptionElement(), new DigestMethodElement(), new DocumentElement(), new DrawingShape(),
				new SvgEdgeElement(), new EncodingElement(), new EncryptionElement(), new EncryptElement(),
				new EventElement(), new ExclGroup(), new ExData(), new ElementNames(), new ExObjectElement(),
				new Extras(), new SvgSimpleElement(), new FillPaint(), new SvgFilterElement(), new FillElement(),
				new FontStyle(), new Format(), new FieldElement(), new Image2(), new ImageEdit(),
				new HyphenationStyle(), new IntegerItem(), new FontElement(), new Items(), new KeepNode(),
				new KeyUsage(), new LineElement(), new FormattedElement(), new GlyphElement(), new GridElement(),
				new HandlerElement(), new HeaderElement(), new PageSizeElement(), new ImageElement(),
				new InsertElement(), new OccurNode(), new LinearElement(), new ListElement(), new MarginElement(),
				new PageAreaNode(), new PageSetNode(), new ParagraphNode(), new MessageElement(), new PatternNode(),
				new NumberElement(), new ProtoNode(), new NumericElement(), new OverflowElement(), new Annotation2(),
				new RectangleNode(), new PasswordElement(), new EventHandler2(), new PdfElement(),
				new PictureElement(), new ScriptHandler(), new PlaceholderElement(), new PrintElement(),
				new ProducerElement(), new ReaderElement(), new SubformElement(), new SubformSetElement(),
				new RadialElement(), new ReferenceElement(), new ActivityHandler(), new TextField(), 
				new RoutingElement(), new TimeField(), new TimeStampElement(), new SubsetElement(), 
				new SolidElement(), new SourceElement(), new UiContainer(), new ValidateElement(),
				new Text2(), new TextBoxElement()})
			primaryElements.set_Item(element.getTagName(), element);
		
		secondaryElements = new Dictionary2<String, SvgElement>();
		// Eight prototypes, reached only when the compliancy passed to getElement is 2.
		for (SvgElement element : new SvgElement[] {new Config(), new EquateElement(), new FontInfoElement(), 
				new CompareElement(), new ContainerElement(), new CopyrightElement(), new DataElement(), new FontEntry()}) {
			secondaryElements.set_Item(element.getTagName(), element);
		}
	}

	/**
	 * Creates a copy of the registered element with the given name.
	 *
	 * @param elementName
	 *            the element name
	 * @param elementCompliancy
	 *            the element compliancy
	 * @return the element
	 */
	public SvgElement getElement(String elementName, int elementCompliancy) {
		// Compliancy 1 reads the primary table and 2 the secondary; any other value throws
		// InvalidOperationException2. For example, getElement("edge", 1) returns a new
		// SvgEdgeElement built by the registered prototype.
		switch (elementCompliancy) {
			case 1:
				return primaryElements.get_Item(elementName).createCopy();
			case 2:
				return secondaryElements.get_Item(elementName).createCopy();
			default:
				throw new InvalidOperationException2();
		}
	}

	LayoutParent createStyleHandler(Element2 parent) {
		// A parent that is null or not an Element2 throws InvalidOperationException2.
		Element2 container = TypeHelper.as(parent, Element2.class);
		if (container == null) {
			throw new InvalidOperationException2();
		}

		// Layout values 0 through 5 pick Item, LineLayout, LineLayout2, FlowLayout, TableLayout
		// and GridLayout in that order. Any other value falls through to the throw below.
		switch (container.getLayoutType().getValue()) {
			case 0:
				return new Item(parent);
			case 1:
				return new LineLayout(parent);
			case 2:
				return new LineLayout2(parent);
			case 3:
				return new FlowLayout(parent);
			case 4:
				return new TableLayout(parent);
			case 5:
				return new GridLayout(parent);
		}
		throw new InvalidOperationException2();
	}

	/**
	 * The order of these keys sets the case numbers used in createInfo: bounds 0, subset 1,
	 * textRun 2, templateDesigner 3.
	 */
	private final static StringSwitchMap cacheKeys = new StringSwitchMap("renderCache.bounds",
			"renderCache.subset", "renderCache.textRun", "templateDesigner");

	final RenderCacheEntry createInfo(String cacheKey) {
		// "renderCache.bounds" gives ExtentInfo, "renderCache.subset" gives MarginInfo and
		// "renderCache.textRun" gives TextRunInfo. "templateDesigner" and any unlisted key both
		// give DefaultInfo.
		switch (cacheKeys.indexOf(cacheKey)) {
			case 0:
				return new ExtentInfo();
			case 1:
				return new MarginInfo();
			case 2:
				return new TextRunInfo();
			case 3:
				return new DefaultInfo();
		}
		return new DefaultInfo();
	}
}
