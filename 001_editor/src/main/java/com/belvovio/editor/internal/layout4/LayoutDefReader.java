/*
 * Builds a StyleProperties5 tree from a diagram layoutDef element by walking the XML with the
 * converter's pull reader. The static entry point checks the current element, reads the header
 * attributes, then loops over child elements and switches on each name's index in the shared
 * tagNames table. The layoutNode, forEach, if and else bodies all call the same set of private
 * parsers, so nested markup becomes nested child lists in document order. Every parser reads
 * through the one DocumentConverter held by the instance and shares its reader position; each
 * child loop runs while isElement reports the enclosing element's name, and names not handled in a
 * switch go to handleUnexpectedTag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import java.util.ArrayList;

/**
 * Reads layout definitions from OOXML
 */
final class LayoutDefReader extends ShapeTags
{
	/**
	 * Returns null without reading anything when the current element is not layoutDef; otherwise
	 * name becomes the result's name and the children are read until the layoutDef loop ends.
	 */
	static StyleProperties5 parseLayoutDef(DocumentConverter converter, String name) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		if (!"layoutDef".equals(reader.getLocalName())) return null;
		// A private instance is needed because the nested parsers are instance methods that reach
		// the reader through the stored converter.
		LayoutDefReader layoutReader = new LayoutDefReader(converter);

		StyleProperties5 r;
		r = new StyleProperties5(name);
		// Missing attributes become empty strings: uniqueId is stored as the page title, minVer as
		// the page name and defStyle as the page footer.
		r.setPageTitle(reader.getAttribute("uniqueId", ""));
		r.setPageName(reader.getAttribute("minVer", ""));
		r.setPageFooter(reader.getAttribute("defStyle", ""));


		// title and desc children may repeat, so they are gathered in order and turned into arrays
		// after the loop; with none present the arrays are empty rather than null.
		ArrayList cellShadings = new ArrayList();
		ArrayList rowShadings = new ArrayList();

		// The case numbers are positions in tagNames, 0 for title through 7 for extLst; any other
		// name, including a valid tag that belongs deeper in the tree, falls to the default
		// branch.
		while (reader.isElement("layoutDef"))
			switch (tagNames.indexOf(reader.getLocalName()))
			{
				case 0:
					ListUtil.add(cellShadings, DiagramLayoutReader.readLanguageValue(reader));
					break;
				case 1:
					ListUtil.add(rowShadings, DiagramLayoutReader.readLanguageValue(reader));
					break;
				case 2:
					r.setDefaultFont(DiagramLayoutReader.readCategories(reader));
					break;
				case 3:
					// sampData, styleData and clrData share one parser, which stops at whichever
					// wrapper name it was entered on; their results go to the left, top and right
					// borders.
					r.setLeftBorder(layoutReader.parseDataModel());
					break;
				case 4:
					r.setTopBorder(layoutReader.parseDataModel());
					break;
				case 5:
					r.setRightBorder(layoutReader.parseDataModel());
					break;
				case 6:
					r.setLayoutNode(layoutReader.parseLayoutNode());
					break;
				case 7:
					r.setExtensions(ExtensionListReader.read(converter));
					break;
				default:
					layoutReader.handleUnexpectedTag(reader);
					break;
			}

		r.setCellShadings((ColorDef[])cellShadings.toArray(new ColorDef[0]));
		r.setRowShadings((ColorDef[])rowShadings.toArray(new ColorDef[0]));

		return r;
	}

	/**
	 * Source of the pull reader for every instance parser; the reader's position is shared state,
	 * so the parsers must run strictly nested.
	 */
	private DocumentConverter reader;
	// Element names; the switch statements below branch on their index in this table.
	private static final KeywordTable tagNames = 
		new KeywordTable("title","desc","catLst","sampData","styleData","clrData","layoutNode","extLst",	
				"dataModel","alg","shape","presOf","constrLst","ruleLst","varLst","forEach","choose","param"
				,"adjLst","adj","constr","rule","if","else");

	/**
	 * Only parseLayoutDef creates instances, one per layoutDef element.
	 */
	private LayoutDefReader(DocumentConverter reader)
	{
		this.reader = reader;
	}

	/**
	 * Returns null when the wrapper holds no dataModel child; if several appear, the last one
	 * parsed wins.
	 */
	private ShapeRenderContext parseDataModel() throws Exception
	{
		ShapeRenderContext r = null;
		// The wrapper name is captured first because this method serves three differently named
		// elements and its loop must end at the right one.
		String name = reader.getSpanBuilder().getLocalName();
		// useDef is read before skip is called and is applied to the model only after the loop,
		// through setVisible.
		boolean useDef = XmlReader2.parseBoolean( reader.getSpanBuilder().getAttribute("useDef", ""));

		reader.getSpanBuilder().skip();
		while (reader.getSpanBuilder().isElement(name))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 8:
					r = DataModelParser.parse(reader);
					break;

				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}

		if (r != null) r.setVisible(useDef);
		return r;
	}

	/**
	 * Parses one layoutNode, recursing for nested layoutNode, forEach and choose children; all
	 * child kinds share one list, which keeps their document order.
	 */
	private GroupNode parseLayoutNode() throws Exception
	{
		GroupNode r = new GroupNode();
		r.setName(reader.getSpanBuilder().getAttribute("name", ""));
		r.setValue(reader.getSpanBuilder().getAttribute("styleLbl", ""));
		// chOrder defaults to "b" before parseTextDir converts it, and the result is stored as the
		// level.
		r.setLevel(AlignmentParser.parseTextDir(reader.getSpanBuilder().getAttribute("chOrder", "b")));
		r.setLabel(reader.getSpanBuilder().getAttribute("moveWith", ""));
		r.setChildren(new ArrayList());

		for (; reader.getSpanBuilder().isElement("layoutNode"); )
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 6:
					ListUtil.add(r.getChildren(), parseLayoutNode());
					break;
				case 7:
					r.setExtensions(ExtensionListReader.read(reader));
					break;
				case 9:
					ListUtil.add(r.getChildren(), parseAlgorithm());
					break;
				case 10:
					ListUtil.add(r.getChildren(), parseShape());
					break;
				// presOf is read by parseVariable, which takes only the axis and step attributes.
				case 11:
					ListUtil.add(r.getChildren(), parseVariable());
					break;
				case 12:
					ListUtil.add(r.getChildren(), parseConstraintList());
					break;
				case 13:
					ListUtil.add(r.getChildren(), parseRuleList());
					break;
				case 14:
					// varLst is accepted here but not inside forEach, if or else, where it would
					// reach the default branch.
					ListUtil.add(r.getChildren(), DiagramLayoutReader.readLayoutVariables(reader.getSpanBuilder()));
					break;
				case 15:
					ListUtil.add(r.getChildren(), parseForEach());
					break;
				case 16:
					ListUtil.add(r.getChildren(), parseChoose());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}

	/**
	 * The type attribute is converted by parseLayoutType and rev defaults to 0; param children
	 * fill the values map.
	 */
	private FieldNode parseAlgorithm() throws Exception
	{
		FieldNode r = new FieldNode();
		r.setType(AlignmentParser.parseLayoutType(reader.getSpanBuilder().getAttribute("type", "")));
		r.setLevel(reader.getSpanBuilder().getIntAttribute("rev", 0));

		while (reader.getSpanBuilder().isElement("alg"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 7:
					r.setExtensions(ExtensionListReader.read(reader));
					break;
				case 17:
					XmlAttribute2 attr = parseParam();
					// The first value for a param type wins: for type x given val 1 and then val
					// 2, the map keeps 1.
					if (!r.getValues().containsKey(attr.getAttributeName())) r.getValues().put(attr.getAttributeName(), attr.getValue());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}

		return r;
	}

	/**
	 * Reads only attributes and has no child loop: type becomes the key and val the value, both
	 * empty when absent.
	 */
	private XmlAttribute2 parseParam()
	{
		XmlAttribute2 r = new XmlAttribute2();
		r.setAttributeName(reader.getSpanBuilder().getAttribute("type", ""));
		r.setValue(reader.getSpanBuilder().getAttribute("val", ""));
		return r;
	}

	/**
	 * type defaults to "none" and is stored as the name; rot is given in degrees and converted by
	 * fromDegrees; the three flags default to false.
	 */
	private DrawingObject parseShape() throws Exception
	{
		DrawingObject r = new DrawingObject();
		r.setName(reader.getSpanBuilder().getAttribute("type", "none"));
		r.setFill(FontData2.fromDegrees(reader.getSpanBuilder().getDoubleAttribute("rot", 0.0)));
		r.setZOrder(reader.getSpanBuilder().getIntAttribute("zOrderOff", 0));
		r.setHidden(reader.getSpanBuilder().getBooleanAttribute("hideGeom", false));
		r.setLocked(reader.getSpanBuilder().getBooleanAttribute("lkTxEntry", false));
		r.setPrintable(reader.getSpanBuilder().getBooleanAttribute("blipPhldr", false));
		r.setAltText(reader.getSpanBuilder().getAttribute("blip", ""));

		// A non-empty blip value names a binary part that the converter loads into the image data;
		// an empty value triggers no lookup.
		if (StringUtils.isNotEmpty(r.getAltText())){
			r.getAltText(); r.setImageData(reader.getBinaryPart( r.getAltText()));
		}

		while (reader.getSpanBuilder().isElement("shape"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 7:
					r.setExtensions(ExtensionListReader.read(reader));
					break;
				case 18:
					// A second adjLst replaces the array from the first rather than adding to it.
					r.setChildren(parseAdjustList());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}

		return r;
	}

	/**
	 * Collects adj entries in document order; an adjLst with no adj children yields an empty
	 * array.
	 */
	private IndexedValue2[] parseAdjustList()
	{
		ArrayList r = new ArrayList();

		while (reader.getSpanBuilder().isElement("adjLst"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 19:
					ListUtil.add(r, parseAdjust());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}

		return (IndexedValue2[])r.toArray(new IndexedValue2[0]);
	}

	private IndexedValue2 parseAdjust()
	{
		IndexedValue2 r = new IndexedValue2();
		// A missing idx becomes 0 and a missing val becomes 0.0.
		r.setIndex(reader.getSpanBuilder().getIntAttribute("idx", 0));
		r.setValue(reader.getSpanBuilder().getDoubleAttribute("val", 0.0));
		return r;
	}

	private RtfGroup parseVariable()
	{
		// The attributes are written into the ListNumberingData that RtfGroup already provides, so
		// getChildren must return an existing object.
		RtfGroup r = new RtfGroup();
		applyVariableAttributes(r.getChildren());
		return r;
	}

	/**
	 * Shared by presOf, forEach and if, so all three use the same defaults: axis none, ptType all,
	 * hideLastTrans true, st 1, cnt 0 and step 1.
	 */
	private void applyVariableAttributes(ListNumberingData r)
	{
		r.setWidths(AlignmentParser.parseAxisTypes(reader.getSpanBuilder().getAttribute("axis", "none")));
		r.setSpans(AlignmentParser.parsePtTypeFilters(reader.getSpanBuilder().getAttribute("ptType", "all")));
		r.setHeaderFlags(AlignmentParser.parseBooleans(reader.getSpanBuilder().getAttribute("hideLastTrans", "true")));
		r.setAlignments(AlignmentParser.parseInts(reader.getSpanBuilder().getAttribute("st", "1")));
		r.setOffsets(AlignmentParser.parseInts(reader.getSpanBuilder().getAttribute("cnt", "0")));
		r.setSizes(AlignmentParser.parseInts(reader.getSpanBuilder().getAttribute("step", "1")));
	}

	/**
	 * Gathers constr entries in order into a fresh list, so an empty constrLst gives an empty
	 * list.
	 */
	private ItemList5 parseConstraintList()
	{
		ItemList5 r = new ItemList5();
		r.setItems(new ArrayList());
		while (reader.getSpanBuilder().isElement("constrLst"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 20:
					ListUtil.add(r.getItems(), parseConstraint());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}

	/**
	 * op defaults to "none"; val and fact go through parseDoubleAttr, so "inf" is accepted, with
	 * defaults 0.0 and 1.0.
	 */
	private ScaledRange parseConstraint()
	{
		ScaledRange r = new ScaledRange();
		r.setMode(AlignmentParser.parseOperator(reader.getSpanBuilder().getAttribute("op", "none")));
		r.setValue(parseDoubleAttr("val", 0.0));
		r.setScale(parseDoubleAttr("fact", 1.0));
		// The start spec comes from type, for, forName and ptType; the end spec comes from the
		// matching ref-prefixed attributes.
		r.setStart(parseForSpec());
		r.setEnd(parseReference());
		return r;
	}

	/**
	 * Same shape as parseForSpec, except that a missing refType defaults to "none" where a missing
	 * type defaults to an empty string.
	 */
	private FieldSpec parseReference()
	{
		int refType = AlignmentParser.parseParamKind(reader.getSpanBuilder().getAttribute("refType", "none"));
		int refFor = AlignmentParser.parseRefType(reader.getSpanBuilder().getAttribute("refFor", "self"));
		String refForName =  reader.getSpanBuilder().getAttribute("refForName", "");
		int refPtType = AlignmentParser.parsePtTypeFilter(reader.getSpanBuilder().getAttribute("refPtType", "all"));
		return new FieldSpec(refType, refFor, refForName, refPtType);
	}

	private FieldSpec parseForSpec()
	{
		int type = AlignmentParser.parseParamKind(reader.getSpanBuilder().getAttribute("type", ""));
		int ffor = AlignmentParser.parseRefType( reader.getSpanBuilder().getAttribute("for", "self"));
		String forName = reader.getSpanBuilder().getAttribute("forName", "");
		int ptType = AlignmentParser.parsePtTypeFilter(reader.getSpanBuilder().getAttribute("ptType", "all"));
		return new FieldSpec(type, ffor, forName, ptType);
	}

	/**
	 * Gathers rule entries in order, in the same way parseConstraintList gathers constr entries.
	 */
	private ItemSequence parseRuleList()
	{
		ItemSequence r = new ItemSequence();
		r.setItems(new ArrayList());

		while (reader.getSpanBuilder().isElement("ruleLst"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 21:
					ListUtil.add(r.getItems(), parseRule());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}

	private AxisScale parseRule()
	{
		// NaN defaults let later code tell an absent bound from an explicit zero; fact is stored
		// as the minimum and max as the maximum.
		AxisScale r = new  AxisScale();
		r.setValue(parseDoubleAttr("val", Double.NaN));
		r.setMinimum( parseDoubleAttr("fact", Double.NaN));
		r.setMaximum( parseDoubleAttr("max", Double.NaN));
		r.setRange(parseForSpec());
		return r;
	}

	// Reads a double attribute that may also be written as "inf", "-inf" or "nan".
	private double parseDoubleAttr(String name, double defaultValue)
	{
		// A null default separates an absent attribute, which returns defaultValue, from a present
		// one that must be parsed.
		String v =  reader.getSpanBuilder().getAttribute(name, (String)null);
		if (v == null) return defaultValue;

		// Matching ignores case, so "INF" gives positive infinity and "-Inf" negative infinity;
		// any other text, such as "+inf" or "2.5", goes to parseDouble.
		if (StringFormatter.equals(v, "inf", StringComparison2.ORDINAL_IGNORE_CASE)) return Double.POSITIVE_INFINITY;
		if (StringFormatter.equals(v, "-inf", StringComparison2.ORDINAL_IGNORE_CASE)) return Double.NEGATIVE_INFINITY;
		if (StringFormatter.equals(v, "nan", StringComparison2.ORDINAL_IGNORE_CASE)) return Double.NaN;

		return NumberFormatter.parseDouble(v);
	}

	/**
	 * ref is stored as the target, and the iteration attributes go into the existing properties
	 * object through applyVariableAttributes.
	 */
	private ComponentNode parseForEach() throws Exception
	{
		ComponentNode r = new  ComponentNode();
		r.setName(reader.getSpanBuilder().getAttribute("name", ""));
		r.setTarget(reader.getSpanBuilder().getAttribute("ref", ""));
		applyVariableAttributes(r.getProperties());
		r.setChildren(new ArrayList());

		while (reader.getSpanBuilder().isElement("forEach"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case  6:
					ListUtil.add(r.getChildren(), parseLayoutNode());
					break;
				case  7:
					r.setExtensions(ExtensionListReader.read(reader));
					break;
				case  9:
					ListUtil.add(r.getChildren(), parseAlgorithm());
					break;
				case 10:
					ListUtil.add(r.getChildren(), parseShape());
					break;
				case 11:
					ListUtil.add(r.getChildren(), parseVariable());
					break;
				case 12:
					ListUtil.add(r.getChildren(), parseConstraintList());
					break;
				case 13:
					ListUtil.add(r.getChildren(), parseRuleList());
					break;
				case 15:
					ListUtil.add(r.getChildren(), parseForEach());
					break;
				case 16:
					ListUtil.add(r.getChildren(), parseChoose());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}

	/**
	 * Every if child is added to the levels list in order, while else sets the template, so a
	 * later else replaces an earlier one.
	 */
	private ListDefinition parseChoose() throws Exception
	{
		ListDefinition r = new ListDefinition();
		r.setName(reader.getSpanBuilder().getAttribute("name", ""));
		r.setLevels(new ArrayList());

		while (reader.getSpanBuilder().isElement("choose"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 22:
					ListUtil.add(r.getLevels(), parseWhen());
					break;
				case 23:
					r.setTemplate(parseElse());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}

	/**
	 * Besides the shared iteration attributes, func, arg (default "none"), op and val describe the
	 * condition; its body accepts the same children as forEach.
	 */
	private PropertyNode parseWhen() throws Exception
	{
		PropertyNode r= new PropertyNode();
		r.setName(reader.getSpanBuilder().getAttribute("name", ""));
		applyVariableAttributes(r.getAttributes());
		r.setOrder(AlignmentParser.parseCounterType(reader.getSpanBuilder().getAttribute("func", "")));
		r.setFlags(AlignmentParser.parseLayoutOption(reader.getSpanBuilder().getAttribute("arg", "none")));
		r.setDepth(AlignmentParser.parseComparator(reader.getSpanBuilder().getAttribute("op", "")));
		r.setValue(reader.getSpanBuilder().getAttribute("val", ""));
		r.setChildren(new ArrayList());

		while (reader.getSpanBuilder().isElement("if"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case  6:
					ListUtil.add(r.getChildren(), parseLayoutNode());
					break;
				case  7:
					r.setExtensions(ExtensionListReader.read(reader));
					break;
				case  9:
					ListUtil.add(r.getChildren(), parseAlgorithm());
					break;
				case 10:
					ListUtil.add(r.getChildren(), parseShape());
					break;
				case 11:
					ListUtil.add(r.getChildren(), parseVariable());
					break;
				case 12:
					ListUtil.add(r.getChildren(), parseConstraintList());
					break;
				case 13:
					ListUtil.add(r.getChildren(), parseRuleList());
					break;
				case 15:
					ListUtil.add(r.getChildren(), parseForEach());
					break;
				case 16:
					ListUtil.add(r.getChildren(), parseChoose());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}

	/**
	 * Only the name attribute is read; the body accepts the same children as an if branch.
	 */
	private NamedGroup parseElse() throws Exception
	{
		NamedGroup r = new NamedGroup();
		r.setName(reader.getSpanBuilder().getAttribute("name", ""));
		r.setChildren(new ArrayList());

		while (reader.getSpanBuilder().isElement("else"))
			switch (tagNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case  6:
					ListUtil.add(r.getChildren(), parseLayoutNode());
					break;
				case  7:
					r.setExtensions(ExtensionListReader.read(reader));
					break;
				case  9:
					ListUtil.add(r.getChildren(), parseAlgorithm());
					break;
				case 10:
					ListUtil.add(r.getChildren(), parseShape());
					break;
				case 11:
					ListUtil.add(r.getChildren(), parseVariable());
					break;
				case 12:
					ListUtil.add(r.getChildren(), parseConstraintList());
					break;
				case 13:
					ListUtil.add(r.getChildren(), parseRuleList());
					break;
				case 15:
					ListUtil.add(r.getChildren(), parseForEach());
					break;
				case 16:
					ListUtil.add(r.getChildren(), parseChoose());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		return r;
	}
}
