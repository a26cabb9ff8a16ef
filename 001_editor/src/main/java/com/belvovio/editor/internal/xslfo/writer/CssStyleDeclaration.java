/*
 * Gathers a styled node's style properties as named string attributes and prints them as
 * name="value" text. applyStyles reads the property codes of a StyleProperties set and skips codes
 * that do not apply to the node. A switch maps each handled code to one or more setters, many of
 * which change the value based on the node's place in the tree, its parent's size or the document
 * type. Every setter and merge go through setProperty, which keeps one XmlAttribute2 per name in a
 * dictionary and drops names given null or empty text. toString and the enumerable interface read
 * that dictionary back. The context visitor must be set before applyStyles runs, because
 * applyStyles uses it to resolve the id and passes it to the background-image descriptor.
 */
package com.belvovio.editor.internal.xslfo.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.css.AlignmentBaseline;
import com.belvovio.editor.internal.c.a.s.internal.css.BackgroundAttachment;
import com.belvovio.editor.internal.c.a.s.internal.css.BorderCollapse;
import com.belvovio.editor.internal.c.a.s.internal.css.BorderStyle;
import com.belvovio.editor.internal.c.a.s.internal.css.BreakType;
import com.belvovio.editor.internal.c.a.s.internal.css.CaptionSide;
import com.belvovio.editor.internal.c.a.s.internal.css.Clear;
import com.belvovio.editor.internal.c.a.s.internal.css.Direction;
import com.belvovio.editor.internal.c.a.s.internal.css.DominantBaseline;
import com.belvovio.editor.internal.c.a.s.internal.css.EmptyCells;
import com.belvovio.editor.internal.c.a.s.internal.css.FloatType;
import com.belvovio.editor.internal.c.a.s.internal.css.FontStretch;
import com.belvovio.editor.internal.c.a.s.internal.css.FontStyle;
import com.belvovio.editor.internal.c.a.s.internal.css.FontVariant;
import com.belvovio.editor.internal.c.a.s.internal.css.LineStackingStrategy;
import com.belvovio.editor.internal.c.a.s.internal.css.Overflow;
import com.belvovio.editor.internal.c.a.s.internal.css.PageBreak;
import com.belvovio.editor.internal.c.a.s.internal.css.Position;
import com.belvovio.editor.internal.c.a.s.internal.css.TableLayout;
import com.belvovio.editor.internal.c.a.s.internal.css.TextAlign;
import com.belvovio.editor.internal.c.a.s.internal.css.TextAlignLast;
import com.belvovio.editor.internal.c.a.s.internal.css.TextTransform;
import com.belvovio.editor.internal.c.a.s.internal.css.UnicodeBidi;
import com.belvovio.editor.internal.c.a.s.internal.css.Visibility;
import com.belvovio.editor.internal.c.a.s.internal.css.WhiteSpace;
import com.belvovio.editor.internal.c.a.s.internal.css.WordBreak;
import com.belvovio.editor.internal.c.a.s.internal.css.WritingMode;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.ColorDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.FormatDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.NameDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.NumericDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.StringListDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.TextDecorationDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.TypeNameDescriptor;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlDivElement;
import com.belvovio.editor.internal.html.HtmlInputElement;
import com.belvovio.editor.internal.html.HtmlObjectElement;
import com.belvovio.editor.internal.html.HtmlSelectElement;
import com.belvovio.editor.internal.html.InputElement;
import com.belvovio.editor.internal.html.TableCellElement;
import com.belvovio.editor.internal.html.TextAreaElement;
import com.belvovio.editor.internal.c.a.s.internal.style.HtmlDocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.decoding.CssPropertySource;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Enumerating a declaration yields its stored XmlAttribute2 entries, one per property name, so
 * callers can write them out or copy them into another declaration with merge.
 */
public class CssStyleDeclaration implements IGenericEnumerable<XmlAttribute2>
{
	/**
	 * Keyed by property name; each entry's own name equals its key because setProperty builds both
	 * from the same string, and no entry is ever added with an empty or null value.
	 */
	private Dictionary<String, XmlAttribute2> properties = new Dictionary<String, XmlAttribute2>();
	/**
	 * applyStyles dereferences this for id resolution and hands it to NameDescriptor, so a
	 * declaration built with a null context can hold setter values but cannot apply styles.
	 */
	private HtmlDocumentVisitor context;
	
	/**
	 * One shared predicate for all instances, used only by the background-color case through
	 * hasAncestorMatching.
	 */
	private static final Predicate2<StyledNode> tableCellFilter = new Predicate2()
	{
		// Reads the node's computed display type code and reports whether it equals 6.
		public boolean isTableCell(StyledNode node)
		{
			return ((StyledNode)((node instanceof StyledNode) ? node : null)).getComputedStyle().getDisplay().getType() == 6;
		}
		// Adapts the untyped Predicate2 call: the raw argument is cast to StyledNode before the
		// display check runs.
		@Override
		public boolean invoke(Object obj)
		{
			return isTableCell((StyledNode) obj);
		}
	};
	
	/**
	 * Creates an empty declaration; entries arrive later through the setters, applyStyles or
	 * merge.
	 */
	public CssStyleDeclaration(HtmlDocumentVisitor context)
	{
		this.context = context;
	}
	
	/**
	 * Takes the node's own computed style as the property set, so each emitted value comes from
	 * what the node resolved to.
	 */
	public CssStyleDeclaration(HtmlDocumentVisitor context, StyledNode node, CssPropertySource source)
	{
		this(context, node, node.getComputedStyle(), source);
	}
	
	/**
	 * Chains to the one-argument constructor first so context is assigned before applyStyles reads
	 * context.getSettings(); applying styles before that assignment would dereference an unset
	 * field.
	 */
	public CssStyleDeclaration(HtmlDocumentVisitor context, StyledNode node, StyleProperties s, CssPropertySource source)
	{
		this(context);
		applyStyles(node, s, source);
	}
	
	@Override
	public final IGenericEnumerator<XmlAttribute2> iterator()
	{
		// Hands out the dictionary's values, so toString and merge both see entries in whatever
		// order the Dictionary enumerates them.
		return properties.getValues().iterator();
	}
	
	private XmlAttribute2 getEntry(String name)
	{
		// Checks containsKey first so an absent name yields null; getPropertyValue relies on this
		// to report unset properties.
		return properties.containsKey(name) ? properties.get_Item(name) : null;
	}
	
	private void setProperty(String name, String value)
	{
		// This is the only write path: null or empty text removes the name (a no-op if absent), a
		// known name gets its value replaced on the existing XmlAttribute2, and a new name gets a
		// fresh entry. Example: setColor("red") then setColor("") leaves no color entry, and
		// toString omits it.
		if (StringHelper.isNullOrEmpty(value))
		{
			if (properties.containsKey(name))
			{
				properties.removeItemByKey(name);
			}
		}
		else if (properties.containsKey(name))
		{
			properties.get_Item(name).setValue(value);
		}
		else
			properties.addItem(name, new XmlAttribute2(name, value));
	}
	
	/**
	 * Returns null both for a name never set and for one later cleared, since cleared names are
	 * removed rather than stored empty.
	 */
	private String getPropertyValue(String name)
	{
		XmlAttribute2 entry = getEntry(name);
		return entry != null ? entry.getValue() : null;
	}
	
	/**
	 * Each setX below passes one fixed property name to setProperty, so a null or empty argument
	 * clears that property; the names appear verbatim as attribute names in toString output.
	 */
	public final void setAlignmentAdjust(String value)
	{
		setProperty("alignment-adjust", value);
	}
	
	public final void setAlignmentBaseline(String value)
	{
		setProperty("alignment-baseline", value);
	}
	
	public final void setAzimuth(String value)
	{
		setProperty("azimuth", value);
	}
	
	public final void setBackground(String value)
	{
		setProperty("background", value);
	}
	
	public final void setBackgroundAttachment(String value)
	{
		setProperty("background-attachment", value);
	}
	
	public final void setBackgroundColor(String value)
	{
		setProperty("background-color", value);
	}
	
	public final void setBackgroundImage(String value)
	{
		setProperty("background-image", value);
	}
	
	public final void setBackgroundPositionHorizontal(String value)
	{
		setProperty("background-position-horizontal", value);
	}
	
	public final void setBackgroundPositionVertical(String value)
	{
		setProperty("background-position-vertical", value);
	}
	
	public final void setBackgroundRepeat(String value)
	{
		setProperty("background-repeat", value);
	}
	
	public final void setBaselineShift(String value)
	{
		setProperty("baseline-shift", value);
	}
	
	public final void setBorder(String value)
	{
		setProperty("border", value);
	}
	
	public final void setBorderBottom(String value)
	{
		setProperty("border-bottom", value);
	}
	
	public final void setBorderBottomColor(String value)
	{
		setProperty("border-bottom-color", value);
	}
	
	public final void setBorderBottomStyle(String value)
	{
		setProperty("border-bottom-style", value);
	}
	
	public final void setBorderBottomWidth(String value)
	{
		setProperty("border-bottom-width", value);
	}
	
	public final void setBorderCollapse(String value)
	{
		setProperty("border-collapse", value);
	}
	
	public final void setBorderColor(String value)
	{
		setProperty("border-color", value);
	}
	
	public final void setBorderLeftColor(String value)
	{
		setProperty("border-left-color", value);
	}
	
	public final void setBorderLeftStyle(String value)
	{
		setProperty("border-left-style", value);
	}
	
	public final void setBorderLeftWidth(String value)
	{
		setProperty("border-left-width", value);
	}
	
	public final void setBorderRightColor(String value)
	{
		setProperty("border-right-color", value);
	}
	
	public final void setBorderRightStyle(String value)
	{
		setProperty("border-right-style", value);
	}
	
	/**
	 * Each corner radius is kept as separate H and W entries; applyStyles fills H from the first
	 * and W from the second component of the corner's pair.
	 */
	public final void setBorderTopLeftRadiusH(String value)
	{
		setProperty("border-top-left-radius-h", value);
	}
	
	public final void setBorderTopLeftRadiusW(String value)
	{
		setProperty("border-top-left-radius-w", value);
	}
	
	public final void setBorderTopRightRadiusH(String value)
	{
		setProperty("border-top-right-radius-h", value);
	}
	
	public final void setBorderTopRightRadiusW(String value)
	{
		setProperty("border-top-right-radius-w", value);
	}
	
	public final void setBorderBottomRightRadiusH(String value)
	{
		setProperty("border-bottom-right-radius-h", value);
	}
	
	public final void setBorderBottomRightRadiusW(String value)
	{
		setProperty("border-bottom-right-radius-w", value);
	}
	
	public final void setBorderBottomLeftRadiusH(String value)
	{
		setProperty("border-bottom-left-radius-h", value);
	}
	
	public final void setBorderBottomLeftRadiusW(String value)
	{
		setProperty("border-bottom-left-radius-w", value);
	}
	
	public final void setBorderRightWidth(String value)
	{
		setProperty("border-right-width", value);
	}
	
	public final void setBorderSpacing(String value)
	{
		setProperty("border-spacing", value);
	}
	
	public final void setBorderStyle(String value)
	{
		setProperty("border-style", value);
	}
	
	public final void setBorderTopColor(String value)
	{
		setProperty("border-top-color", value);
	}
	
	/**
	 * The few getters read back through getPropertyValue and return null for an unset property;
	 * applyStyles calls getHeight and getWidth right after setting them to copy the stored text
	 * into content entries.
	 */
	public final String getBorderTopStyle()
	{
		return getPropertyValue("border-top-style");
	}
	
	public final void setBorderTopStyle(String value)
	{
		setProperty("border-top-style", value);
	}
	
	public final String getBorderTopWidth()
	{
		return getPropertyValue("border-top-width");
	}
	
	public final void setBorderTopWidth(String value)
	{
		setProperty("border-top-width", value);
	}
	
	public final void setBorderWidth(String value)
	{
		setProperty("border-width", value);
	}
	
	public final void setBottom(String value)
	{
		setProperty("bottom", value);
	}
	
	public final void setBreakAfter(String value)
	{
		setProperty("break-after", value);
	}
	
	public final void setBreakBefore(String value)
	{
		setProperty("break-before", value);
	}
	
	public final void setCaptionSide(String value)
	{
		setProperty("caption-side", value);
	}
	
	public final void setClear(String value)
	{
		setProperty("clear", value);
	}
	
	public final void setClip(String value)
	{
		setProperty("clip", value);
	}
	
	public final String getColor()
	{
		return getPropertyValue("color");
	}
	
	public final void setColor(String value)
	{
		setProperty("color", value);
	}
	
	public final void setColumnCount(String value)
	{
		setProperty("column-count", value);
	}
	
	public final void setColumnGap(String value)
	{
		setProperty("column-gap", value);
	}
	
	public final void setColumnWidth(String value)
	{
		setProperty("column-width", value);
	}
	
	public final void setContentHeight(String value)
	{
		setProperty("content-height", value);
	}
	
	public final void setContentWidth(String value)
	{
		setProperty("content-width", value);
	}
	
	/**
	 * No case in applyStyles writes the control-* entries; they change only when these setters are
	 * called directly.
	 */
	public final void setControlType(String value)
	{
		setProperty("control-type", value);
	}
	
	public final void setControlHeight(String value)
	{
		setProperty("control-height", value);
	}
	
	public final void setControlValue(String value)
	{
		setProperty("control-value", value);
	}
	
	public final void setControlSelected(String value)
	{
		setProperty("control-selected", value);
	}
	
	public final String getControlWidth()
	{
		return getPropertyValue("control-width");
	}
	
	public final void setControlWidth(String value)
	{
		setProperty("control-width", value);
	}
	
	public final void setDirection(String value)
	{
		setProperty("direction", value);
	}
	
	public final void setDisplayAlign(String value)
	{
		setProperty("display-align", value);
	}
	
	public final void setDominantBaseline(String value)
	{
		setProperty("dominant-baseline", value);
	}
	
	public final void setElevation(String value)
	{
		setProperty("elevation", value);
	}
	
	public final void setEmptyCells(String value)
	{
		setProperty("empty-cells", value);
	}
	
	public final void setEndIndent(String value)
	{
		setProperty("end-indent", value);
	}
	
	public final void setExternalDestination(String value)
	{
		setProperty("external-destination", value);
	}
	
	public final void setFloat(String value)
	{
		setProperty("float", value);
	}
	
	public final void setFlowName(String value)
	{
		setProperty("flow-name", value);
	}
	
	public final void setFont(String value)
	{
		setProperty("font", value);
	}
	
	public final void setFontFamily(String value)
	{
		setProperty("font-family", value);
	}
	
	public final String getFontSize()
	{
		return getPropertyValue("font-size");
	}
	
	public final void setFontSize(String value)
	{
		setProperty("font-size", value);
	}
	
	public final void setFontSizeAdjust(String value)
	{
		setProperty("font-size-adjust", value);
	}
	
	public final void setFontStretch(String value)
	{
		setProperty("font-stretch", value);
	}
	
	public final void setFontStyle(String value)
	{
		setProperty("font-style", value);
	}
	
	public final void setFontVariant(String value)
	{
		setProperty("font-variant", value);
	}
	
	public final void setFontWeight(String value)
	{
		setProperty("font-weight", value);
	}
	
	public final String getHeight()
	{
		return getPropertyValue("height");
	}
	
	public final void setHeight(String value)
	{
		setProperty("height", value);
	}
	
	public final void setId(String value)
	{
		setProperty("id", value);
	}
	
	/**
	 * Stored under the camel-case key "isLegend", unlike the hyphenated keys elsewhere, so readers
	 * must use this exact spelling.
	 */
	public final void setIsLegend(String value)
	{
		setProperty("isLegend", value);
	}
	
	public final void setLeaderLength(String value)
	{
		setProperty("leader-length", value);
	}
	
	public final void setLeaderPattern(String value)
	{
		setProperty("leader-pattern", value);
	}
	
	public final String getLeft()
	{
		return getPropertyValue("left");
	}
	
	public final void setLeft(String value)
	{
		setProperty("left", value);
	}
	
	public final void setLetterSpacing(String value)
	{
		setProperty("letter-spacing", value);
	}
	
	public final void setLinefeedTreatment(String value)
	{
		setProperty("linefeed-treatment", value);
	}
	
	public final void setLineHeight(String value)
	{
		setProperty("line-height", value);
	}
	
	public final void setLineStackingStrategy(String value)
	{
		setProperty("line-stacking-strategy", value);
	}
	
	public final void setMargin(String value)
	{
		setProperty("margin", value);
	}
	
	public final String getMarginBottom()
	{
		return getPropertyValue("margin-bottom");
	}
	
	public final void setMarginBottom(String value)
	{
		setProperty("margin-bottom", value);
	}
	
	public final String getMarginLeft()
	{
		return getPropertyValue("margin-left");
	}
	
	public final void setMarginLeft(String value)
	{
		setProperty("margin-left", value);
	}
	
	public final String getMarginRight()
	{
		return getPropertyValue("margin-right");
	}
	
	public final void setMarginRight(String value)
	{
		setProperty("margin-right", value);
	}
	
	public final String getMarginTop()
	{
		return getPropertyValue("margin-top");
	}
	
	public final void setMarginTop(String value)
	{
		setProperty("margin-top", value);
	}
	
	public final void setMasterName(String value)
	{
		setProperty("master-name", value);
	}
	
	public final void setMasterReference(String value)
	{
		setProperty("master-reference", value);
	}
	
	public final void setMaxHeight(String value)
	{
		setProperty("max-height", value);
	}
	
	public final void setMaxWidth(String value)
	{
		setProperty("max-width", value);
	}
	
	public final void setMinHeight(String value)
	{
		setProperty("min-height", value);
	}
	
	public final void setMinWidth(String value)
	{
		setProperty("min-width", value);
	}
	
	public final void setNumberColumnsSpanned(String value)
	{
		setProperty("number-columns-spanned", value);
	}
	
	public final void setNumberRowsSpanned(String value)
	{
		setProperty("number-rows-spanned", value);
	}
	
	public final void setOddOrEven(String value)
	{
		setProperty("odd-or-even", value);
	}
	
	public final void setOrphans(String value)
	{
		setProperty("orphans", value);
	}
	
	public final void setOverflow(String value)
	{
		setProperty("overflow", value);
	}
	
	public final void setOutlineWidth(String value)
	{
		setProperty("outline-width", value);
	}
	
	public final void setOutlineStyle(String value)
	{
		setProperty("outline-style", value);
	}
	
	public final void setOutlineColor(String value)
	{
		setProperty("outline-color", value);
	}
	
	public final void setPadding(String value)
	{
		setProperty("padding", value);
	}
	
	public final String getPaddingBottom()
	{
		return getPropertyValue("padding-bottom");
	}
	
	public final void setPaddingBottom(String value)
	{
		setProperty("padding-bottom", value);
	}
	
	public final String getPaddingLeft()
	{
		return getPropertyValue("padding-left");
	}
	
	public final void setPaddingLeft(String value)
	{
		setProperty("padding-left", value);
	}
	
	public final String getPaddingRight()
	{
		return getPropertyValue("padding-right");
	}
	
	public final void setPaddingRight(String value)
	{
		setProperty("padding-right", value);
	}
	
	public final String getPaddingTop()
	{
		return getPropertyValue("padding-top");
	}
	
	public final void setPaddingTop(String value)
	{
		setProperty("padding-top", value);
	}
	
	public final void setPageBreakAfter(String value)
	{
		setProperty("page-break-after", value);
	}
	
	public final void setPageBreakBefore(String value)
	{
		setProperty("page-break-before", value);
	}
	
	public final void setPageBreakInside(String value)
	{
		setProperty("page-break-inside", value);
	}
	
	public final void setPageHeight(String value)
	{
		setProperty("page-height", value);
	}
	
	public final void setPagePosition(String value)
	{
		setProperty("page-position", value);
	}
	
	public final void setPageWidth(String value)
	{
		setProperty("page-width", value);
	}
	
	public final void setPitch(String value)
	{
		setProperty("pitch", value);
	}
	
	public final void setPitchRange(String value)
	{
		setProperty("pitch-range", value);
	}
	
	public final void setPlayDuring(String value)
	{
		setProperty("play-during", value);
	}
	
	public final String getPosition()
	{
		return getPropertyValue("position");
	}
	
	public final void setPosition(String value)
	{
		setProperty("position", value);
	}
	
	public final void setRichness(String value)
	{
		setProperty("richness", value);
	}
	
	public final void setRight(String value)
	{
		setProperty("right", value);
	}
	
	public final void setRuleStyle(String value)
	{
		setProperty("rule-style", value);
	}
	
	public final void setRuleThickness(String value)
	{
		setProperty("rule-thickness", value);
	}
	
	public final void setScaling(String value)
	{
		setProperty("scaling", value);
	}
	
	public final void setSrc(String value)
	{
		setProperty("src", value);
	}
	
	public final void setStartIndent(String value)
	{
		setProperty("start-indent", value);
	}
	
	public final void setTableLayout(String value)
	{
		setProperty("table-layout", value);
	}
	
	public final String getTextAlign()
	{
		return getPropertyValue("text-align");
	}
	
	public final void setTextAlign(String value)
	{
		setProperty("text-align", value);
	}
	
	public final void setTextAlignLast(String value)
	{
		setProperty("text-align-last", value);
	}
	
	public final void setTextDecoration(String value)
	{
		setProperty("text-decoration", value);
	}
	
	public final void setTextIndent(String value)
	{
		setProperty("text-indent", value);
	}
	
	public final void setTextShadow(String value)
	{
		setProperty("text-shadow", value);
	}
	
	public final void setTextTransform(String value)
	{
		setProperty("text-transform", value);
	}
	
	public final String getTop()
	{
		return getPropertyValue("top");
	}
	
	public final void setTop(String value)
	{
		setProperty("top", value);
	}
	
	public final void setUnicodeBidi(String value)
	{
		setProperty("unicode-bidi", value);
	}
	
	public final void setVerticalAlign(String value)
	{
		setProperty("vertical-align", value);
	}
	
	public final void setVisibility(String value)
	{
		setProperty("visibility", value);
	}
	
	public final void setWhiteSpace(String value)
	{
		setProperty("white-space", value);
	}
	
	public final void setWhiteSpaceCollapse(String value)
	{
		setProperty("white-space-collapse", value);
	}
	
	public final void setWhiteSpaceTreatment(String value)
	{
		setProperty("white-space-treatment", value);
	}
	
	public final void setWidows(String value)
	{
		setProperty("widows", value);
	}
	
	public final String getWidth()
	{
		return getPropertyValue("width");
	}
	
	public final void setWidth(String value)
	{
		setProperty("width", value);
	}
	
	public final void setWordBreak(String value)
	{
		setProperty("word-break", value);
	}
	
	public final void setWordSpacing(String value)
	{
		setProperty("word-spacing", value);
	}
	
	public final void setWrapOption(String value)
	{
		setProperty("wrap-option", value);
	}
	
	public final void setWritingMode(String value)
	{
		setProperty("writing-mode", value);
	}
	
	public final void setZIndex(String value)
	{
		setProperty("z-index", value);
	}
	/**
	 * Like background-all-page, html-body below is never set by applyStyles and changes only
	 * through direct calls.
	 */
	public final void setBackgroundAllPage(String value)
	{
		setProperty("background-all-page", value);
	}
	public final void setHtmlBody(String value)
	{
		setProperty("html-body", value);
	}
	
	@Override
	public String toString()
	{
		// Each entry is written as name="value" followed by one space, giving for example
		// color="red" id="a1" before trimming.
		TextBuilder2 result = new TextBuilder2();
		
		// The iterator is held in a local so the finally block can dispose it even if formatting
		// throws.
		Iterator iterator = iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlAttribute2 attribute = (XmlAttribute2)iterator.next();
				{
					result.appendFormat("{0}=\"{1}\" ", new Object[]{attribute.getName(), attribute.getValue()});
				}
			}
		}
		finally
		{
			// Disposal happens only when TypeHelper reports a disposable iterator, and it runs on
			// both normal and exceptional exit.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// With no entries the builder is empty, and substring(0, length - 1) would be called with
		// an end of -1, so the empty string is returned first.
		if (result.length() == 0)
		{
			return StringHelper.EMPTY;
		}
		// Drop the trailing separator space.
		return result.substring(0, result.length() - 1);
	}
	
	/**
	 * Walks every property code in s once: codes s marks as not applicable are skipped, codes with
	 * no switch case fall to default and write nothing, and some codes write two or more entries.
	 * Calling it again on the same declaration overlays values: names written again get the new
	 * text, names not touched keep their old entries, and empty results remove entries.
	 */
	public final void applyStyles(StyledNode node, StyleProperties s, CssPropertySource source)
	{
		// The id is set before any property, so even a node with no applicable properties gets an
		// id entry when resolveId returns non-empty text; an empty result removes any earlier id.
		setId(context.getSettings().resolveId(node));
		Iterator iterator = s.getPropertyIterable().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Property codes arrive boxed from the iterable and are unboxed to int so the
				// switch can dispatch on them.
				int prop = TypeHelper.unbox(iterator.next(), int.class).intValue();
				{
					// A skipped code leaves any earlier entry for that property untouched rather
					// than clearing it.
					if (s.isApplicable(prop, node))
					{
						// For InputElement nodes, codes 62, 54, 37 and 49 are skipped. These are
						// the codes the switch maps to top, right, bottom and left border style
						// with matching color, so input elements get none of those pairs here.
						// Color-only codes 59, 53, 34 and 48 still apply.
						if (TypeHelper.isInstance2(node, InputElement.class) && 
							(62 == prop || 54 == prop || 37 == prop || 49 == prop	)) 
						{
							continue;
						}
						
						switch (prop)
						{
							case 3:
								setAlignmentAdjust(s.getAlignmentAdjust().toString());
								break;
							case 4:
								// Enum-valued properties are turned into text by
								// TypeConverterRegistry using the enum's type info, while length
								// and compound values use their own toString.
								setAlignmentBaseline(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(AlignmentBaseline.class), s.getAlignmentBaseline()));
								break;
							case 15:
								setAzimuth(s.getAzimuth().toString());
								break;
							case 17:
								setBackground(s.getBackground().toString());
								break;
							case 18:
								setBackgroundAttachment(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BackgroundAttachment.class), s.getBackground().getAttachment()));
								break;
							case 20:
								// When the node's display type code is 0 and a first child or
								// grandchild (skipping a blank text node) passes tableCellFilter,
								// no background-color is written and any earlier entry stays.
								if (node.getComputedStyle().getDisplay().getType() == 0 && hasAncestorMatching(node, (Predicate2<StyledNode>)tableCellFilter, 2))
								{
									break;
								}
								// Colors are rendered by ColorDescriptor from the node and the
								// resolved color, not by toString, in this and every other color
								// case.
								setBackgroundColor((new ColorDescriptor(node, s.getBackground().getColor().toColor())).describe());
								break;
							case 21:
								// The only case that passes source and context on to a descriptor;
								// background-image text comes from NameDescriptor rather than from
								// s.
								setBackgroundImage((new NameDescriptor(node, source, context)).describe());
								break;
							case 23:
								// Code 23 always writes both halves: the position pair's first
								// component goes to the horizontal entry and the second to the
								// vertical entry.
								setBackgroundPositionHorizontal(s.getBackground().getPosition().getFirst().toString());
								setBackgroundPositionVertical(s.getBackground().getPosition().getSecond().toString());
								break;
							case 24:
								// background-repeat is built from the node alone; s is not
								// consulted for this code.
								setBackgroundRepeat((new TypeNameDescriptor(node)).describe());
								break;
							case 26:
								setBaselineShift(s.getBaselineShift().toString());
								break;
							case 32:
								setBorder(s.getBorder().toString());
								break;
							case 33:
								setBorderBottom(s.getBorder().getBottom().toString());
								break;
							case 34:
								// Codes 34 and 37 both write border-bottom-color with the same
								// expression, so the result is the same whichever runs last; the
								// pairs 48/49, 53/54 and 59/62 work the same way.
								setBorderBottomColor((new ColorDescriptor(node, s.getBorder().getBottom().getColor().toColor())).describe());
								break;
							case 35:
								// Corner pairs split with first to H and second to W, matching the
								// setter pairs for the other three corners.
								setBorderBottomLeftRadiusH(s.getBorder().getRadius().getBottomLeft().getFirst().toString());
								setBorderBottomLeftRadiusW(s.getBorder().getRadius().getBottomLeft().getSecond().toString());
								break;
							case 36:
								setBorderBottomRightRadiusH(s.getBorder().getRadius().getBottomRight().getFirst().toString());
								setBorderBottomRightRadiusW(s.getBorder().getRadius().getBottomRight().getSecond().toString());
								break;
							case 37:
								setBorderBottomStyle(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BorderStyle.class), s.getBorder().getBottom().getStyle()));
								setBorderBottomColor((new ColorDescriptor(node, s.getBorder().getBottom().getColor().toColor())).describe());
								break;
							case 38:
								setBorderBottomWidth(s.getBorder().getBottom().getWidth().toString());
								break;
							case 39:
								setBorderCollapse(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BorderCollapse.class), s.getBorder().getCollapse()));
								break;
							case 48:
								setBorderLeftColor((new ColorDescriptor(node, s.getBorder().getLeft().getColor().toColor())).describe());
								break;
							case 49:
								setBorderLeftStyle(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BorderStyle.class), s.getBorder().getLeft().getStyle()));
								setBorderLeftColor((new ColorDescriptor(node, s.getBorder().getLeft().getColor().toColor())).describe());
								break;
							case 50:
								setBorderLeftWidth(s.getBorder().getLeft().getWidth().toString());
								break;
							case 53:
								setBorderRightColor((new ColorDescriptor(node, s.getBorder().getRight().getColor().toColor())).describe());
								break;
							case 54:
								setBorderRightStyle(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BorderStyle.class), s.getBorder().getRight().getStyle()));
								setBorderRightColor((new ColorDescriptor(node, s.getBorder().getRight().getColor().toColor())).describe());
								break;
							case 55:
								setBorderRightWidth(s.getBorder().getRight().getWidth().toString());
								break;
							case 56:
								setBorderSpacing(s.getBorder().getSpacing().toString());
								break;
							case 59:
								setBorderTopColor((new ColorDescriptor(node, s.getBorder().getTop().getColor().toColor())).describe());
								break;
							case 60:
								setBorderTopLeftRadiusH(s.getBorder().getRadius().getTopLeft().getFirst().toString());
								setBorderTopLeftRadiusW(s.getBorder().getRadius().getTopLeft().getSecond().toString());
								break;
							case 61:
								setBorderTopRightRadiusH(s.getBorder().getRadius().getTopRight().getFirst().toString());
								setBorderTopRightRadiusW(s.getBorder().getRadius().getTopRight().getSecond().toString());
								break;
							case 62:
								setBorderTopStyle(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BorderStyle.class), s.getBorder().getTop().getStyle()));
								setBorderTopColor((new ColorDescriptor(node, s.getBorder().getTop().getColor().toColor())).describe());
								break;
							case 63:
								setBorderTopWidth(s.getBorder().getTop().getWidth().toString());
								break;
							case 65:
								setBottom(s.getBottom().toString());
								break;
							case 69:
								setCaptionSide(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(CaptionSide.class), s.getCaptionSide()));
								break;
							case 70:
								setClear(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(Clear.class), s.getClear()));
								break;
							case 71:
								setClip(s.getClip().toString());
								break;
							case 72:
								setColor((new ColorDescriptor(node, s.getColor().toColor())).describe());
								break;
							case 73:
								setColumnCount(s.getColumns().getCount().toString());
								break;
							case 75:
								setColumnGap(s.getColumns().getGap().toString());
								break;
							case 82:
								setColumnWidth(s.getColumns().getWidth().toString());
								break;
							case 91:
								// Code 91 writes both writing-mode and direction: direction code 0
								// gives "lr-tb" and any other code gives "rl-tb". Code 288 also
								// writes writing-mode, so when both apply, whichever the iterator
								// yields later decides the stored value.
								if (s.getDirection() == 0)
								{
									setWritingMode("lr-tb");
								}
								else
								{
									setWritingMode("rl-tb");
								}
								setDirection(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(Direction.class), s.getDirection()));
								break;
							case 93:
								setDominantBaseline(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(DominantBaseline.class), s.getDominantBaseline()));
								break;
							case 100:
								setElevation(s.getElevation().toString());
								break;
							case 101:
								setEmptyCells(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(EmptyCells.class), s.getEmptyCells()));
								break;
							case 111:
								// Float code 2 writes nothing, leaving any earlier float entry as
								// it was.
								if (s.getFloat() != 2)
								{
									setFloat(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(FloatType.class), s.getFloat()));
								}
								break;
							case 113:
								setFont(s.getFont().toString());
								break;
							case 114:
								// font-family here, and font-size and font-weight below, come from
								// descriptors built on the node alone; the s argument is not
								// passed, so a caller-supplied s does not affect these three.
								setFontFamily((new FormatDescriptor(node)).describe());
								break;
							case 116:
								setFontSize((new StringListDescriptor(node)).describe());
								break;
							case 117:
								setFontSizeAdjust(s.getFont().getSizeAdjust().toString());
								break;
							case 118:
								setFontStretch(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(FontStretch.class), s.getFont().getStretch()));
								break;
							case 119:
								setFontStyle(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(FontStyle.class), s.getFont().getStyle()));
								break;
							case 121:
								// Font variant is converted from the variant object's inner value,
								// not from the object itself.
								setFontVariant(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(FontVariant.class), s.getFont().getVariant().getValue()));
								break;
							case 127:
								setFontWeight((new NumericDescriptor(node)).describe());
								break;
							case 142:
							{
								// Position code 2 takes the raw height from s and writes no
								// content-height, unlike the other branches that succeed.
								if (node.getComputedStyle().getPosition() == 2)
								{
									setHeight(s.getHeight().toString());
									break;
								}
								// A parent that is not a StyledNode becomes null, which sends a
								// unit-code-1 height to the final branch below.
								StyledNode parent = TypeHelper.asType(node.getParentNode(), StyledNode.class);
								// This branch runs for a non-auto height in unit code 1 with a
								// StyledNode parent. Below, it either resolves against the parent
								// or writes the raw height only under a body parent; in every
								// other case no height entry is written.
								if (!s.getHeight().isAuto() && s.getHeight().getLength().getUnitType() == 1 && parent != null)
								{
									// Resolve a percentage height against the parent's absolute height.
									if (!parent.getComputedStyle().getHeight().isAuto() && parent.getComputedStyle().getHeight().getLength().getUnitType() != 1)
									{
										// Example: parent height amount 400 in some unit u and
										// child amount 50 gives 400 / 100 * 50 = 200, written as a
										// LengthValue in unit u.
										float height = parent.getComputedStyle().getHeight().getLength().getAmount() / 100.0F * s.getHeight().getLength().getAmount();
										setHeight((new LengthValue(height, parent.getComputedStyle().getHeight().getLength().getUnitType())).toString());
										// Copies the text just stored; if it was empty,
										// setProperty removed height, getHeight returns null and
										// content-height is cleared too.
										setContentHeight(getHeight());
										break;
									}
									// Under a body parent whose height is auto or also in unit
									// code 1, the unresolved height is kept; no content-height is
									// written.
									if (StringHelper.equals(parent.getElementName(), "body", (short) 5))
									{
										setHeight(s.getHeight().toString());
									}
									break;
								}
								// Reached for auto heights, heights in other units and nodes with
								// no StyledNode parent; both height and content-height receive s's
								// height text.
								setHeight(s.getHeight().toString());
								setContentHeight(getHeight());
								break;
							}
							case 150:
								setLeft(s.getLeft().toString());
								break;
							case 151:
								setLetterSpacing(s.getLetterSpacing().toString());
								break;
							case 153:
								setLineHeight(s.getLineHeight().toString());
								break;
							case 157:
								setLineStackingStrategy(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(LineStackingStrategy.class), s.getLineStacking().getStrategy()));
								break;
							case 162:
								setMargin(s.getMargin().toString());
								break;
							case 163:
								// A P element not within its context gets no margin-bottom entry;
								// cases 164 to 166 repeat this guard, but the margin shorthand in
								// case 162 has no such check.
								if ("P".equals(node.getElementName()) && !node.isWithin(node.getContext()))
								{
									break;
								}
								else if (!s.getMargin().getBottom().isAuto() && s.getMargin().getBottom().getLength().getAmount() == 1.12F && s.getMargin().getBottom().getLength().getUnitType() == 2 && TypeHelper.isInstance2(node, HtmlDivElement.class))
								{
									// Only a div whose bottom margin is non-auto with amount 1.12
									// in unit code 2 gets here. If the root style node is not
									// HtmlDocumentType2, html is null and a div in a table cell
									// gets "auto".
									HtmlDocumentType2 html = TypeHelper.asType(node.getRoot().getStyleNode(), HtmlDocumentType2.class);
									// The bottom margin uses the next-sibling walk, so only a div
									// that ends each level up to the table cell takes the
									// html401-dependent value; other divs keep s's margin.
									if (hasOwnerAncestorOfType(TableCellElement.class, node))
									{
										if (html != null && html.isHtml401())
										{
											setMarginBottom(s.getMargin().getBottom().toString());
										}
										else
										{
											setMarginBottom("auto");
										}
									}
									else
									{
										// A matching div outside any table cell reached by that
										// walk keeps its margin unchanged.
										setMarginBottom(s.getMargin().getBottom().toString());
									}
									break;
								}
								else
								{
									setMarginBottom(s.getMargin().getBottom().toString());
								}
								break;
							case 164:
								if ("P".equals(node.getElementName()) && !node.isWithin(node.getContext()))
								{
									break;
								}
								else 
								{
									// Left and right margins have no div or table-cell special
									// case; only the P guard applies.
									setMarginLeft(s.getMargin().getLeft().toString());
								}
								break;
							case 165:
								if ("P".equals(node.getElementName()) && !node.isWithin(node.getContext()))
								{
									break;
								}
								else 
								{
									setMarginRight(s.getMargin().getRight().toString());
								}
								break;
							case 166:
								if ("P".equals(node.getElementName()) && !node.isWithin(node.getContext()))
								{
									break;
								}
								else if (!s.getMargin().getTop().isAuto() && s.getMargin().getTop().getLength().getAmount() == 1.12F && s.getMargin().getTop().getLength().getUnitType() == 2 && TypeHelper.isInstance2(node, HtmlDivElement.class))
								{
									// The same test as the bottom margin, applied to the top
									// margin amount and unit code.
									HtmlDocumentType2 html = (TypeHelper.asType(node.getRoot().getStyleNode(), HtmlDocumentType2.class));
									// The top margin uses the previous-sibling walk, so the
									// html401 rule applies to a div that starts each level up to a
									// table cell.
									if (hasAncestorOfType(TableCellElement.class, node))
									{
										if (html != null && html.isHtml401())
										{
											setMarginTop(s.getMargin().getTop().toString());
										}
										else
										{
											setMarginTop("auto");
										}
									}
									else
									{
										setMarginTop(s.getMargin().getTop().toString());
									}
									break;
								}
								else 
								{
									setMarginTop(s.getMargin().getTop().toString());
								}
								break;
							case 173:
								setMaxHeight(s.getMaxHeight().toString());
								break;
							case 174:
								setMaxWidth(s.getMaxWidth().toString());
								break;
							case 175:
								setMinHeight(s.getMinHeight().toString());
								break;
							case 176:
								setMinWidth(s.getMinWidth().toString());
								break;
							case 187:
								// Orphans and widows are integer counts written as decimal text
								// via Int32.toStringValue.
								setOrphans(Int32.toStringValue(s.getOrphans()));
								break;
							case 189:
								// A non-auto outline color is used directly; the auto case derives
								// one from the background color.
								if (!s.getOutline().getColor().isAuto())
								{
									setOutlineColor((new ColorDescriptor(node, s.getOutline().getColor().getValue().toColor())).describe());
								}
								else 
								{
									// Without an outline color, use the inverted background color.
									Color2 c = (s.getBackground().getColor().toColor());
									
									// Each channel becomes 255 minus its value read as an unsigned
									// byte, so background (255, 200, 0) yields outline (0, 55,
									// 255); masking with 0xFF keeps channels in 0 to 255.
									Color2.fromRgb(255 - ((int)(c.getRed()&0xFF)), 255 - ((int)(c.getGreen()&0xFF)), 255 - ((int)(c.getBlue()&0xFF))).copyTo(c);
									setOutlineColor((new ColorDescriptor(node, c.toColor())).describe());
								}
								break;
							case 191:
								setOutlineStyle(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BorderStyle.class),  s.getOutline().getStyle()));
								break;
							case 192:
								setOutlineWidth(s.getOutline().getWidth().toString());
								break;
							case 196:
								// Codes 196 and 197 both write the single overflow entry, from the
								// horizontal and vertical values, so the one the iterator yields
								// later wins.
								setOverflow(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(Overflow.class), s.getOverflow().getHorizontal()));
								break;
							case 197:
								setOverflow(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(Overflow.class), s.getOverflow().getVertical()));
								break;
							case 198:
								setPadding(s.getPadding().toString());
								break;
							case 199:
								setPaddingBottom(s.getPadding().getBottom().toString());
								break;
							case 200:
								setPaddingLeft(s.getPadding().getLeft().toString());
								break;
							case 201:
								setPaddingRight(s.getPadding().getRight().toString());
								break;
							case 202:
								setPaddingTop(s.getPadding().getTop().toString());
								break;
							case 203:
								setPageBreakAfter(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(PageBreak.class), s.getPageBreakAfter()));
								break;
							case 204:
								setPageBreakBefore(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(PageBreak.class), s.getPageBreakBefore()));
								break;
							case 205:
								setPageBreakInside(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(PageBreak.class), s.getPageBreakInside()));
								break;
							case 212:
								setPitch(s.getPitch().toString());
								break;
							case 213:
								setPitchRange(s.getPitchRange().toString());
								break;
							case 214:
								setPlayDuring(s.getPlayDuring().toString());
								break;
							case 215:
								if (s.getDisplay().getType() == 3)
								{
								}
								// Position code 1 becomes "absolute" or "relative" depending on
								// the object-element test below, code 0 writes nothing, and any
								// other code goes through the Position converter.
								if (s.getPosition() == 1)
								{
									// Chooses "absolute" when the first child is empty text and
									// the sibling element is an object element of type
									// image/svg+xml, or the first child is itself an object
									// element and the type test passes; the type is lower-cased
									// first, so letter case does not matter.
									if (node.getFirstChild() != null && node.getFirstChild().getKind() == 3 && 
										StringHelper.nullToEmpty(node.getFirstChild().getTextContent()).length() == 0 && 
										node.getSiblingElement() != null && node.getSiblingElement().getKind() == 1 && 
										TypeHelper.isInstance2(node.getSiblingElement(), HtmlObjectElement.class) && 
										"image/svg+xml".equals(StringHelper.toLowerInvariant(((HtmlObjectElement)node.getSiblingElement()).getType()))
										
										|| node.getFirstChild() != null && node.getFirstChild().getKind() == 1 &&
										TypeHelper.isInstance2(node.getFirstChild(), HtmlObjectElement.class) && "image/svg+xml".equals(StringHelper.toLowerInvariant(((HtmlObjectElement)node.getSiblingElement()).getType())))
									{
										setPosition("absolute");
									}
									else
									{
										setPosition("relative");
									}
								}
								else if (s.getPosition() == 0)
								{
								}
								else
								{
									setPosition(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(Position.class), s.getPosition()));
								}
								break;
							case 221:
								setRichness(s.getRichness().toString());
								break;
							case 222:
								setRight(s.getRight().toString());
								break;
							case 238:
								setTableLayout(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(TableLayout.class), s.getTableLayout()));
								break;
							case 240:
								setTextAlign(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(TextAlign.class), s.getTextAlign()));
								break;
							case 241:
								setTextAlignLast(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(TextAlignLast.class),  s.getTextAlignLast()));
								break;
							case 246:
								setTextDecoration((new TextDecorationDescriptor(node, s)).describe());
								break;
							case 254:
								setTextIndent(s.getTextIndent().toString());
								break;
							case 258:
								setTextShadow(s.getTextShadow().toString());
								break;
							case 260:
								setTextTransform(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(TextTransform.class), s.getTextTransform()));
								break;
							case 262:
								// For position code 2 with a BODY visual root, non-auto margin-top
								// and top, and both in the same unit code, top becomes margin-top
								// + top - 8. For example, margin 10 and top 20 give 22 in that
								// unit. These values come from the node's computed style, not from
								// s.
								if (node.getComputedStyle().getPosition() == 2 && node.getVisualRoot() != null && "BODY".equals(node.getVisualRoot().getElementName()) && !node.getComputedStyle().getMargin().getTop().isAuto() && !node.getComputedStyle().getTop().isAuto() && node.getComputedStyle().getMargin().getTop().getLength().getUnitType() == node.getComputedStyle().getTop().getLength().getUnitType())
								{
									setTop((new LengthValue(node.getComputedStyle().getMargin().getTop().getLength().getAmount() + node.getComputedStyle().getTop().getLength().getAmount() - 8.0F, node.getComputedStyle().getMargin().getTop().getLength().getUnitType())).toString());
								}
								else
								{
									// In every other case, s's top is written unchanged.
									setTop(s.getTop().toString());
								}
								break;
							case 271:
								setUnicodeBidi(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(UnicodeBidi.class), s.getUnicodeBidi()));
								break;
							case 272:
								// A node with display type code 14 and a keyword vertical-align
								// also gets display-align: keyword 3 gives "before", 5 gives
								// "center" and 6 gives "after". Other keywords add nothing, and
								// vertical-align is written in all cases.
								if (node.getComputedStyle().getDisplay().getType() == 14 && node.getComputedStyle().getVerticalAlign().isKeyword())
								{
									switch (node.getComputedStyle().getVerticalAlign().getKeyword())
									{
										case 3:
											setDisplayAlign("before");
											break;
										case 5:
											setDisplayAlign("center");
											break;
										case 6:
											setDisplayAlign("after");
											break;
										default:
											break;
									}
								}
								setVerticalAlign(s.getVerticalAlign().toString());
								break;
							case 273:
								setVisibility(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(Visibility.class), s.getVisibility()));
								break;
							case 283:
								setWhiteSpace(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(WhiteSpace.class), s.getWhiteSpace()));
								// White-space code 1 also writes four companion entries that keep
								// spaces and line feeds and disable wrapping; other codes leave
								// any earlier companion entries in place.
								if (s.getWhiteSpace() == 1)
								{
									setWhiteSpaceCollapse("false");
									setWrapOption("no-wrap");
									setLinefeedTreatment("preserve");
									setWhiteSpaceTreatment("preserve");
								}
								break;
							case 284:
								setWidows(Int32.toStringValue(s.getWidows()));
								break;
							case 285:
								// Select, input and textarea elements and display code 0 nodes
								// skip this branch. Among those, only IMG elements get a width.
								if (!TypeHelper.isInstance2(node, HtmlSelectElement.class) && 
									!TypeHelper.isInstance2(node, InputElement.class) && 
									!TypeHelper.isInstance2(node, HtmlInputElement.class) && 
									!TypeHelper.isInstance2(node, TextAreaElement.class) && 
									node.getComputedStyle().getDisplay().getType() != 0) 
								{
									StyledNode parent = (TypeHelper.asType(node.getParentNode(), StyledNode.class));
									// Resolve a percentage width against the parent's absolute width.
									if (parent != null && s.getWidth().getLength().getUnitType() == 1 && !parent.getComputedStyle().getWidth().isAuto() && parent.getComputedStyle().getWidth().getLength().getUnitType() != 1)
									{
										// Example: parent width 600 in unit u and child amount 25
										// give 600 / 100 * 25 = 150 in unit u; only this resolved
										// branch also writes content-width.
										float width = parent.getComputedStyle().getWidth().getLength().getAmount() / 100.0F * s.getWidth().getLength().getAmount();
										setWidth((new LengthValue(width, parent.getComputedStyle().getWidth().getLength().getUnitType())).toString());
										setContentWidth(getWidth());
									}
									else 
									{
										// A parent width that is auto or in unit code 1, or a
										// missing StyledNode parent, writes s's width unresolved
										// with no content-width.
										setWidth(s.getWidth().toString());
									}
								} else 
								{
									// IMG nodes excluded above get the raw width and a matching
									// content-width; the other excluded nodes get no width entry.
									if ("IMG".equals(node.getElementName()))
									{
										setWidth(s.getWidth().toString());
										setContentWidth(getWidth());
									}
								}
								break;
							case 286:
								setWordBreak(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(WordBreak.class), s.getWordBreak()));
								break;
							case 287:
								setWordSpacing(s.getWordSpacing().toString());
								break;
							case 288:
								setWritingMode(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(WritingMode.class), s.getWritingMode()));
								break;
							case 289:
								setZIndex(s.getZIndex().toString());
								break;
							case 291:
								setBreakAfter(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BreakType.class), s.getBreakAfter()));
								break;
							case 292:
								setBreakBefore(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(BreakType.class), s.getBreakBefore()));
								break;
							default:
								break;
						}
					
					}
				}
			}
		}
		finally
		{
			// Disposes the property iterator the same way toString does, even when a setter or
			// descriptor throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
	
	/**
	 * Looks downward, not upward: it starts at the node's first child and follows first children
	 * for up to count levels. With count 2 it tests the first child, then that child's first
	 * child, then stops. A null first child gives false.
	 */
	private boolean hasAncestorMatching(StyledNode node, Predicate2<StyledNode> filter, int count)
	{
		XmlNode2 current = node.getFirstChild();
		while (current != null)
		{
			// Only one blank text node is skipped per level; if nothing follows it the result is
			// false, and a second blank node is tested and then descended into.
			if (current.getKind() == 3 && StringHelper.nullToEmpty(current.getTextContent()).length() == 0)
			{
				current = current.getNextSibling();
				if (current == null)
				{
					return false;
				}
			}
			// Only kind-1 nodes go to the filter; text and other kinds never match.
			if (current.getKind() == 1 && filter.invoke((StyledNode)((current instanceof StyledNode) ? current : null)))
			{
				return true;
			}
			// Descends into the first child only, so siblings after the first non-blank node are
			// never examined.
			current = current.getFirstChild();
			count--;
			if (count <= 0)
			{
				break;
			}
		}
		return false;
	}
	
	/**
	 * Climbs from element through element parents while each node on the way has no previous
	 * sibling, or only a non-element previous sibling that is not non-empty text. It returns true
	 * at the first parent of the given type. For td > span > div, with span and div each first in
	 * their parent, calling it on div returns true; a "x" text before div gives false immediately.
	 */
	private static <TParent extends CommonAttributesElement> boolean hasAncestorOfType(Class<TParent> type, 
			CommonAttributesElement element)
	{
		CommonAttributesElement current = element;
		while (current != null && ((current.getPreviousSibling() == null) || 
			(current.getPreviousElementSibling() == null && (current.getPreviousSibling().getKind() != 3 || StringHelper.nullToEmpty(current.getPreviousSibling().getTextContent()).length() == 0))))
		{
			// Stops at a null parent or one whose kind is not 1, which ends the climb at the
			// tree's top element.
			if (current.getParentNode() != null && current.getParentNode().getKind() == 1)
			{
				current = (CommonAttributesElement) current.getParentNode();
				if (TypeHelper.isInstance2(current, type))
				{
					return true;
				}
			}
			else 
			{
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * Mirrors hasAncestorOfType using next siblings, so it succeeds only while each node on the
	 * way up is the last non-blank child of its parent.
	 */
	private static <TParent extends CommonAttributesElement> boolean hasOwnerAncestorOfType(Class<TParent> type, 
			CommonAttributesElement element)
	{
		
		CommonAttributesElement current = element;
		while (current != null && ((current.getNextSibling() == null) || 
			(current.getNextElementSibling() == null && (current.getNextSibling().getKind() != 3 || StringHelper.nullToEmpty(current.getNextSibling().getTextContent()).length() == 0))))
		{
			if (current.getParentNode() != null && current.getParentNode().getKind() == 1)
			{
				current = (CommonAttributesElement) current.getParentNode();
				if (TypeHelper.isInstance2(current, type))
				{
					return true;
				}
			}
			else 
			{
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * Each of the other declaration's entries adds or overwrites the same-named entry here; names
	 * present only here are kept. Values are copied as strings into this declaration's own
	 * XmlAttribute2 objects, so later setProperty calls on other do not change this.
	 */
	public final CssStyleDeclaration merge(CssStyleDeclaration other)
	{
		Iterator iterator = other.iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlAttribute2 value = (XmlAttribute2)iterator.next();
				{
					setProperty(value.getName(), value.getValue());
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Returns this so merges chain; in a.merge(b).merge(c), c's value wins over b's for any
		// shared name.
		return this;
	}
}
