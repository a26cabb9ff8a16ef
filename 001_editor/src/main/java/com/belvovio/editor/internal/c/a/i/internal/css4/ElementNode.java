/*
 * Gives typed, read-only access to the style properties of one element, either unscoped or scoped
 * to a NodeKind. The constructor turns the kind into a scope name, then reuses the PropertyStore
 * registered on the element's CssComponent under that name, or builds and registers one through
 * the StyleResolver. Each getter maps a PropertyId to a resolver index and resolves it for this
 * element and scope. The result is then converted by getCombinedValue or getTypedValue, passed to
 * a value class's create factory, or reached through a style object built around this node.
 * Sibling nodes for other kinds share the same source element, and PropertyKeys lists the ids
 * whose store slot holds a value.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.shaded.engine.core.internal.enums.KindRegistry;
import com.belvovio.editor.internal.c.a.i.internal.core.FieldAnnotation;
import com.belvovio.editor.internal.shaded.engine.core.internal.util.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.shaded.engine.core.internal.model.StyleContext;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.shaded.engine.core.internal.storage.PropertyStore;
import com.belvovio.editor.internal.shaded.engine.core.internal.lists.ValueSequence;
import com.belvovio.editor.internal.shaded.engine.core.internal.records.StyleRecord;
import com.belvovio.editor.internal.c.a.i.internal.values.RotationValue;
import com.belvovio.editor.internal.c.a.i.internal.values.PairValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.LeadingTrailingValue;
import com.belvovio.editor.internal.c.a.i.internal.values.ObjectValue;
import com.belvovio.editor.internal.c.a.i.internal.values.TextKeywordValue;
import com.belvovio.editor.internal.c.a.i.internal.values.PairValue2;
import com.belvovio.editor.internal.c.a.i.internal.values.ItemOrValue;
import com.belvovio.editor.internal.c.a.i.internal.values.NamedValueList;
import com.belvovio.editor.internal.c.a.i.internal.values.DimensionValue;
import com.belvovio.editor.internal.c.a.i.internal.values.CounterProperty;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.SingleValue;
import com.belvovio.editor.internal.c.a.i.internal.values.StringPairList;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.values.OptionalLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.values.BorderValue2;
import com.belvovio.editor.internal.c.a.i.internal.values.ContentItemList;
import com.belvovio.editor.internal.c.a.i.internal.values.IntegerValue2;
import com.belvovio.editor.internal.c.a.i.internal.values.ClipSegments;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.ListValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.ValueGroup;
import com.belvovio.editor.internal.c.a.i.internal.values.LinkedSpec;
import com.belvovio.editor.internal.c.a.i.internal.values.FlagSpec;
import com.belvovio.editor.internal.c.a.i.internal.values.ValueSpec;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.ItemValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.SpacingValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.OffsetValue;
import com.belvovio.editor.internal.c.a.i.internal.values.OperandGroups;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.ShadowValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.TransformValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.EdgeValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.PositionValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.QuoteValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.TimeValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.ZoomValue;
import com.belvovio.editor.internal.shaded.engine.core.internal.values.WidthsValue;
import com.belvovio.editor.internal.c.a.i.internal.values.ContentProperty;
import com.belvovio.editor.internal.constants.internal.kinds.Overflow2;
import com.belvovio.editor.internal.constants.internal.kinds.VerticalAlign2;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.DisplayKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.PositionKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.TextDecorationKind;
import com.belvovio.editor.internal.constants.internal.kinds.ResizeMode;
import com.belvovio.editor.internal.constants.internal.kinds.SpeakCapitalMode;
import com.belvovio.editor.internal.constants.internal.kinds.SpeakPunctuationMode;
import com.belvovio.editor.internal.constants.internal.kinds.ReadOnceMode;
import com.belvovio.editor.internal.constants.internal.kinds.SpeakNumeralMode;
import com.belvovio.editor.internal.constants.internal.kinds.CodeMode;
import com.belvovio.editor.internal.constants.internal.kinds.TableLayoutMode;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.CursorKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.ClearKind;
import com.belvovio.editor.internal.constants.internal.kinds.BoxEnd;
import com.belvovio.editor.internal.constants.internal.kinds.FlexAlignment;
import com.belvovio.editor.internal.constants.internal.kinds.LineBreak;
import com.belvovio.editor.internal.constants.internal.kinds.ObjectFit;
import com.belvovio.editor.internal.constants.internal.kinds.WordWrap2;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.FloatKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.WrapKind;
import com.belvovio.editor.internal.constants.internal.kinds.TextOrientation;
import com.belvovio.editor.internal.constants.internal.kinds.WhiteSpaceCollapse;
import com.belvovio.editor.internal.constants.internal.kinds.TextTransform2;
import com.belvovio.editor.internal.constants.internal.kinds.TextEmphasisPosition;
import com.belvovio.editor.internal.constants.internal.kinds.BorderKind;
import com.belvovio.editor.internal.constants.internal.kinds.ColorKind;
import com.belvovio.editor.internal.constants.internal.kinds.FillKind;
import com.belvovio.editor.internal.constants.internal.kinds.ImageKind;
import com.belvovio.editor.internal.constants.internal.kinds.LayoutKind;
import com.belvovio.editor.internal.constants.internal.kinds.MarginKind;
import com.belvovio.editor.internal.constants.internal.kinds.NumberingKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.ContentKind;
import com.belvovio.editor.internal.constants.internal.kinds.CaretKind;
import com.belvovio.editor.internal.constants.internal.kinds.RowKind;
import com.belvovio.editor.internal.constants.internal.kinds.PaddingKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.AlignKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.JustifyKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.AnchorKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.SideKind;
import com.belvovio.editor.internal.constants.internal.kinds.FontWeight2;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.BreakKind;
import com.belvovio.editor.internal.shaded.engine.core.internal.kinds.StyleKind;
import com.belvovio.editor.internal.c.a.i.internal.styles2.TextStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.SpacingStyle;
import com.belvovio.editor.internal.c.a.i.internal.styles2.ShapeStyle;
import com.belvovio.editor.internal.c.a.i.internal.css4.NodeMap;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.ImageStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.BorderStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.BackgroundStyle;
import com.belvovio.editor.internal.c.a.i.internal.styles2.ColumnStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.FontStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.ListStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.MarginStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.OutlineStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.PaddingStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.PageStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.PauseStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.CueStyle;
import com.belvovio.editor.internal.shaded.engine.core.internal.styles.FlexStyle;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
*
* Provides typed access to the properties of an element, optionally scoped to a node kind.
* 
*/
public class ElementNode extends PropertySource
{
	/**
	* <summary>
	* Per-thread counter, starting at zero.
	* </summary>
	* 
	*/
	@FieldAnnotation
	private static final ThreadLocal<Integer> depth = new ThreadLocal()
	{
		protected Integer zero()
		{
			return 0;
		}
		// Supplies the starting value for each thread, so the first get on any thread returns 0
		// instead of null. getDepth depends on this, because it unboxes the result with
		// intValue().
		@Override
		protected Object initialValue()
		{
			return zero();
		}
	};

	/**
	 * The source's document cast to StyleContext; it is the origin of the resolver below and is
	 * passed on to every PropertySet.
	 */
	private final StyleContext provider;
	private final Attr2 source;
	private final StyleResolver table;
	/**
	 * Null for KIND_0, otherwise the name KindRegistry gives the kind. The same value keys the
	 * store lookup and every resolveProperty call made by resolveNode.
	 */
	private final String scope;
	/**
	 * Not final because the constructor first tries a lookup, and replaces a null result with a
	 * freshly built map.
	 */
	private PropertyStore store;
	/**
	 * Lazily filled by getParent, so repeated calls return one KIND_3 node instead of building a
	 * new one each time.
	 */
	private ElementNode parentNode = null;
	/**
	 * Lazily filled by getChild with a KIND_4 node, in the same way as parentNode.
	 */
	private ElementNode childNode = null;
	/**
	 * Holds the first result of getContentProperty. Later calls return this object without
	 * resolving PROP_81 or PROP_204 again.
	 */
	private ContentProperty cachedValue = null;

	/**
	 * Uses KIND_0, which the main constructor maps to a null scope, so this node reads the
	 * element's unscoped properties.
	 */
	public ElementNode(Attr2 element)
	{
		this(element, NodeKind.KIND_0);
	}

	/**
	 * Every other scoped node comes through here, and each one does a store lookup. The cast and
	 * the resolver fetch must run before the lookup, because building a missing store needs the
	 * resolver.
	 */
	public ElementNode(Attr2 source, NodeKind kind)
	{
		this.source = source;
		// TypeHelper.cast converts the document to StyleContext. From then on, the resolver and
		// every PropertySet come from this context.
		provider = TypeHelper.cast(source.getDocument(), StyleContext.class);
		table = (StyleResolver)provider.getResolver();
		// KIND_0 stands for "no scope". The null name is used both as the registration key on the
		// component and as the scope for property resolution.
		if (kind.equals(NodeKind.KIND_0)) {
			scope = null;
		}
		else {
			scope = KindRegistry.getValueHandler(NodeKind.class).toName(kind);
		}

		// Reuses a store already registered for this element and scope. For example, two nodes
		// built for the same element with KIND_1 share one store, and the second node never
		// rebuilds it.
		store = ((CssComponent)source).lookup(scope);
		// Builds the map only on a miss and registers it right away. Later nodes for the same
		// element and scope then find it through lookup.
		if (store == null) {
			store = table.buildPropertyMap(source, scope);
			((CssComponent)source).register(scope, store);
		}
	}

	/**
	 * Each call wraps the current store and provider in a new PropertySet, which can answer
	 * hasProperty without holding this node.
	 */
	public PropertySet initCache()
	{
		return new PropertySet(store, provider);
	}

	/**
	 * Unlike getChild and getParent, the withKindN methods cache nothing. Each call builds a new
	 * node, which still shares the registered store for that kind.
	 */
	public ElementNode withKind1()
	{
		return withScope(NodeKind.KIND_1);
	}

	public ElementNode withKind2()
	{
		return withScope(NodeKind.KIND_2);
	}

	/**
	 * Reads the calling thread's own counter, so values set on one thread never show on another. A
	 * thread that has never called setDepth gets 0.
	 */
	public static int getDepth()
	{
		return depth.get().intValue();
	}
	/**
	 * Sets the counter only for the calling thread. The value is boxed by autoboxing before it is
	 * stored.
	 */
	public static void setDepth(int value)
	{
		depth.set(value);
	}

	/**
	 * Built on the first call and then returned unchanged. Because of the cached field, a later
	 * change to this element's registered KIND_4 store is seen through the store that this cached
	 * node already holds.
	 */
	public ElementNode getChild()
	{
		if (childNode == null) {
			return childNode = withScope(NodeKind.KIND_4);
		}
		return childNode;
	}

	/**
	 * The same lazy pattern as getChild, but for KIND_3. The first call assigns the field and
	 * returns it in a single expression.
	 */
	public ElementNode getParent()
	{
		if (parentNode == null) {
			return parentNode = withScope(NodeKind.KIND_3);
		}
		return parentNode;
	}

	public ElementNode withKind9()
	{
		return withScope(NodeKind.KIND_9);
	}

	public ElementNode withKind14()
	{
		return withScope(NodeKind.KIND_14);
	}

	public ElementNode withKind10()
	{
		return withScope(NodeKind.KIND_10);
	}

	public ElementNode withKind12()
	{
		return withScope(NodeKind.KIND_12);
	}

	public ElementNode withKind15()
	{
		return withScope(NodeKind.KIND_15);
	}

	public ElementNode withKind16()
	{
		return withScope(NodeKind.KIND_16);
	}

	public ElementNode withKind5()
	{
		return withScope(NodeKind.KIND_5);
	}

	/**
	 * Each call makes a new TextStyle around this node, so the style reads its values through this
	 * node's scope.
	 */
	public TextStyle getTextStyle()
	{
		return new TextStyle(this);
	}

	/**
	 * Enumerated properties such as this one go through getCombinedValue. It gets the PropertyId
	 * and the target class, and returns a value of that class.
	 */
	public CaretKind getCaretKind()
	{
		return getCombinedValue(PropertyId.PROP_1, CaretKind.class);
	}

	/**
	 * Compound values follow this pattern: resolveNode gives the CssValue in this node's scope,
	 * and the value class's create factory wraps it.
	 */
	public LinkedSpec getLinkedSpec()
	{
		return LinkedSpec.create(resolveNode(PropertyId.PROP_3));
	}

	public RowKind getRowKind()
	{
		return getCombinedValue(PropertyId.PROP_4, RowKind.class);
	}

	public PaddingKind getPaddingKind2()
	{
		return getCombinedValue(PropertyId.PROP_2, PaddingKind.class);
	}

	public PaddingKind getPaddingKind5()
	{
		return getCombinedValue(PropertyId.PROP_5, PaddingKind.class);
	}

	public FlagSpec getFlagSpec()
	{
		return FlagSpec.create(resolveNode(PropertyId.PROP_14));
	}

	public SpacingStyle getSpacingStyle()
	{
		return new SpacingStyle(this);
	}

	public ValueSpec getValueSpec()
	{
		return ValueSpec.create(resolveNode(PropertyId.PROP_25));
	}

	public ContentKind getContentKind()
	{
		return getCombinedValue(PropertyId.PROP_15, ContentKind.class);
	}

	public NodeMap getNodeMap()
	{
		return new NodeMap(this);
	}

	public ShapeStyle getShapeStyle()
	{
		return new ShapeStyle(this);
	}

	public SingleValue getSingleValue64()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_64));
	}

	public AlignKind getAlignKind()
	{
		return getCombinedValue(PropertyId.PROP_67, AlignKind.class);
	}

	public JustifyKind getJustifyKind()
	{
		return getCombinedValue(PropertyId.PROP_68, JustifyKind.class);
	}

	public ItemValue getItemValue()
	{
		return ItemValue.create(resolveNode(PropertyId.PROP_69));
	}

	public SpacingValue getSpacingValue()
	{
		return SpacingValue.create(resolveNode(PropertyId.PROP_84));
	}

	/**
	 * Reads the same property, PROP_70, as the package-private valueSequence below.
	 */
	public ValueSequence getValueSequence()
	{
		return getValueSequence(PropertyId.PROP_70);
	}

	/**
	 * Only the first call resolves anything. PROP_81 is read in this node's scope and PROP_204
	 * with a null scope name, and both are combined into one ContentProperty kept for this node.
	 */
	public ContentProperty getContentProperty()
	{
		if (cachedValue == null) {
			// the second value is always taken without a scope
			return cachedValue = ContentProperty.create(resolveNode(PropertyId.PROP_81),
					resolveNodeNamed(PropertyId.PROP_204, (String)null));
		}
		return cachedValue;
	}

	public ImageStyle getImageStyle()
	{
		return new ImageStyle(this);
	}

	public ValueGroup getValueGroup86()
	{
		return ValueGroup.create(resolveNode(PropertyId.PROP_86));
	}

	public ValueGroup getValueGroup87()
	{
		return ValueGroup.create(resolveNode(PropertyId.PROP_87));
	}

	public OffsetValue getOffsetValue()
	{
		return OffsetValue.create(resolveNode(PropertyId.PROP_88));
	}

	public OperandGroups getOperandGroups()
	{
		return OperandGroups.create(resolveNode(PropertyId.PROP_65));
	}

	public AnchorKind getAnchorKind()
	{
		return getCombinedValue(PropertyId.PROP_66, AnchorKind.class);
	}

	public SideKind getSideKind271()
	{
		return getCombinedValue(PropertyId.PROP_271, SideKind.class);
	}

	public SideKind getSideKind272()
	{
		return getCombinedValue(PropertyId.PROP_272, SideKind.class);
	}

	public SideKind getSideKind273()
	{
		return getCombinedValue(PropertyId.PROP_273, SideKind.class);
	}

	public FontWeight2 getFontWeight()
	{
		return getCombinedValue(PropertyId.PROP_89, FontWeight2.class);
	}

	public ShadowValue getShadowValue()
	{
		return ShadowValue.create(resolveNode(PropertyId.PROP_90));
	}

	public Overflow2 getOverflow()
	{
		return getCombinedValue(PropertyId.PROP_91, Overflow2.class);
	}

	public BorderStyle getBorderStyle()
	{
		return new BorderStyle(this);
	}

	public ValueGroup getValueGroup140()
	{
		return ValueGroup.create(resolveNode(PropertyId.PROP_140));
	}

	/**
	 * getTypedValue returns the resolved property typed as Length2. Here it goes back to the
	 * caller without any conversion.
	 */
	public Length2 getLength141()
	{
		return getTypedValue(PropertyId.PROP_141);
	}

	public LeadingTrailingValue getLeadingTrailingValue()
	{
		return LeadingTrailingValue.create(resolveNode(PropertyId.PROP_142));
	}

	public KeywordValue getKeywordValue()
	{
		return getCombinedValue(PropertyId.PROP_143, KeywordValue.class);
	}

	public TransformValue getTransformValue()
	{
		return TransformValue.create(resolveNode(PropertyId.PROP_144));
	}

	public RotationValue getRotationValue()
	{
		return RotationValue.create(resolveNode(PropertyId.PROP_98));
	}

	public VerticalAlign2 getVerticalAlign()
	{
		return getCombinedValue(PropertyId.PROP_99, VerticalAlign2.class);
	}

	public DisplayKind getDisplayKind()
	{
		return getCombinedValue(PropertyId.PROP_107, DisplayKind.class);
	}

	public PairValue getPairValue()
	{
		return PairValue.create(resolveNode(PropertyId.PROP_108));
	}

	public BackgroundStyle getBackgroundStyle()
	{
		return new BackgroundStyle(this);
	}

	public ColumnStyle getColumnStyle()
	{
		return new ColumnStyle(this);
	}

	public FlexAlignment getFlexAlignment()
	{
		return getCombinedValue(PropertyId.PROP_145, FlexAlignment.class);
	}

	public FontStyle getFontStyle()
	{
		return new FontStyle(this);
	}

	public BoxEnd getBoxEnd()
	{
		return getCombinedValue(PropertyId.PROP_137, BoxEnd.class);
	}

	public SingleValue getSingleValue138()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_138));
	}

	public BreakKind getBreakKind()
	{
		return getCombinedValue(PropertyId.PROP_139, BreakKind.class);
	}

	public ListStyle getListStyle()
	{
		return new ListStyle(this);
	}

	public SingleValue getSingleValue146()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_146));
	}

	public OptionalLengthValue getOptionalLengthValue147()
	{
		return OptionalLengthValue.create(resolveNode(PropertyId.PROP_147));
	}

	public LineBreak getLineBreak()
	{
		return getCombinedValue(PropertyId.PROP_148, LineBreak.class);
	}

	public ObjectValue getObjectValue()
	{
		return ObjectValue.create(resolveNode(PropertyId.PROP_149));
	}

	public MarginStyle getMarginStyle()
	{
		return new MarginStyle(this);
	}

	public OutlineStyle getOutlineStyle()
	{
		return new OutlineStyle(this);
	}

	public ContentStyle getContentStyle()
	{
		return new ContentStyle(this);
	}

	public EdgeValue getEdgeValue168()
	{
		return EdgeValue.create(resolveNode(PropertyId.PROP_168));
	}

	public EdgeValue getEdgeValue169()
	{
		return EdgeValue.create(resolveNode(PropertyId.PROP_169));
	}

	public EdgeValue getEdgeValue170()
	{
		return EdgeValue.create(resolveNode(PropertyId.PROP_170));
	}

	public EdgeValue getEdgeValue171()
	{
		return EdgeValue.create(resolveNode(PropertyId.PROP_171));
	}

	public TextKeywordValue getTextKeywordValue()
	{
		return TextKeywordValue.create(resolveNode(PropertyId.PROP_172));
	}

	public ObjectFit getObjectFit()
	{
		return getCombinedValue(PropertyId.PROP_173, ObjectFit.class);
	}

	public PositionValue getPositionValue()
	{
		return PositionValue.create(resolveNode(PropertyId.PROP_174));
	}

	public PaddingStyle getPaddingStyle()
	{
		return new PaddingStyle(this);
	}

	/**
	 * Takes the float of the typed PROP_175 value as it is. The int getters below run the same
	 * float through TypeHelper.castToInt.
	 */
	public float getFloatValue()
	{
		return getTypedValue(PropertyId.PROP_175).getFloatValue();
	}

	/**
	 * Converts the float value to int with TypeHelper.castToInt instead of a plain Java cast.
	 */
	public int getIntValue177()
	{
		return TypeHelper.castToInt(getTypedValue(PropertyId.PROP_177).getFloatValue());
	}

	public int getIntValue176()
	{
		return TypeHelper.castToInt(getTypedValue(PropertyId.PROP_176).getFloatValue());
	}

	public PageStyle getPageStyle()
	{
		return new PageStyle(this);
	}

	public PauseStyle getPauseStyle()
	{
		return new PauseStyle(this);
	}

	public WordWrap2 getWordWrap()
	{
		return getCombinedValue(PropertyId.PROP_184, WordWrap2.class);
	}

	public AnimationStyle getAnimationStyle()
	{
		return new AnimationStyle(this);
	}

	public StyleKind getStyleKind192()
	{
		return getCombinedValue(PropertyId.PROP_192, StyleKind.class);
	}

	public StyleKind getStyleKind193()
	{
		return getCombinedValue(PropertyId.PROP_193, StyleKind.class);
	}

	public StyleKind getStyleKind194()
	{
		return getCombinedValue(PropertyId.PROP_194, StyleKind.class);
	}

	public PositionKind getPositionKind()
	{
		return getCombinedValue(PropertyId.PROP_195, PositionKind.class);
	}

	public ColumnRuleStyle getColumnRuleStyle()
	{
		return new ColumnRuleStyle(this);
	}

	public Length2 getLength201()
	{
		return getTypedValue(PropertyId.PROP_201);
	}

	public DimensionValue getDimensionValue()
	{
		return DimensionValue.create(resolveNode(PropertyId.PROP_200));
	}

	public CounterProperty getCounterProperty()
	{
		return CounterProperty.create(resolveNode(PropertyId.PROP_202));
	}

	public TextDecorationKind getTextDecorationKind()
	{
		return getCombinedValue(PropertyId.PROP_203, TextDecorationKind.class);
	}

	public LengthValue getLengthValue()
	{
		return getTypedValue(PropertyId.PROP_202);
	}

	public PairValue2 getPairValue199()
	{
		return PairValue2.create(resolveNode(PropertyId.PROP_199));
	}

	/**
	 * Resolves PROP_204 in this node's own scope and returns only the entry list.
	 * getContentProperty reads the same id with a null scope, so for a scoped node the two can
	 * differ.
	 */
	public IGenericList<StringPairList.Entry> getStringPairEntries()
	{
		return StringPairList.create(resolveNode(PropertyId.PROP_204)).getEntries();
	}

	public ResizeMode getResizeMode()
	{
		return getCombinedValue(PropertyId.PROP_205, ResizeMode.class);
	}

	public GridStyle getGridStyle()
	{
		return new GridStyle(this);
	}

	public Length2 getLength209()
	{
		return getTypedValue(PropertyId.PROP_209);
	}

	public SingleValue getSingleValue210()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_210));
	}

	public Length2 getLength211()
	{
		return getTypedValue(PropertyId.PROP_211);
	}

	public QuoteValue getQuoteValue()
	{
		return QuoteValue.create(resolveNode(PropertyId.PROP_212));
	}

	public CueStyle getCueStyle()
	{
		return new CueStyle(this);
	}

	public ReadOnceMode getReadOnceMode()
	{
		return getCombinedValue(PropertyId.PROP_219, ReadOnceMode.class);
	}

	public SpeakNumeralMode getSpeakNumeralMode()
	{
		return getCombinedValue(PropertyId.PROP_220, SpeakNumeralMode.class);
	}

	public SpeakCapitalMode getSpeakCapitalMode()
	{
		return getCombinedValue(PropertyId.PROP_217, SpeakCapitalMode.class);
	}

	public SpeakPunctuationMode getSpeakPunctuationMode()
	{
		return getCombinedValue(PropertyId.PROP_218, SpeakPunctuationMode.class);
	}

	public Length2 getLength223()
	{
		return getTypedValue(PropertyId.PROP_223);
	}

	public ContentItemList getContentItemList()
	{
		return ContentItemList.create(resolveNode(PropertyId.PROP_224));
	}

	public BorderValue2 getBorderValue()
	{
		return BorderValue2.create(resolveNode(PropertyId.PROP_222));
	}

	public CodeMode getCodeMode()
	{
		return getCombinedValue(PropertyId.PROP_221, CodeMode.class);
	}

	public Length2 getLength226()
	{
		return getTypedValue(PropertyId.PROP_226);
	}

	public TableLayoutMode getTableLayoutMode()
	{
		return getCombinedValue(PropertyId.PROP_225, TableLayoutMode.class);
	}

	public CursorKind getCursorKind()
	{
		return getCombinedValue(PropertyId.PROP_227, CursorKind.class);
	}

	public ClearKind getClearKind()
	{
		return getCombinedValue(PropertyId.PROP_228, ClearKind.class);
	}

	public IntegerValue2 getIntegerValue()
	{
		return IntegerValue2.create(resolveNode(PropertyId.PROP_229));
	}

	public FlexStyle getFlexStyle()
	{
		return new FlexStyle(this);
	}

	public TransitionStyle getTransitionStyle()
	{
		return new TransitionStyle(this);
	}

	public Length2 getLength240()
	{
		return getTypedValue(PropertyId.PROP_240);
	}

	public WrapKind getWrapKind()
	{
		return getCombinedValue(PropertyId.PROP_241, WrapKind.class);
	}

	public FloatKind getFloatKind()
	{
		return getCombinedValue(PropertyId.PROP_239, FloatKind.class);
	}

	public TextOrientation getTextOrientation()
	{
		return getCombinedValue(PropertyId.PROP_242, TextOrientation.class);
	}

	public ClipSegments getClipSegments()
	{
		return ClipSegments.create(resolveNode(PropertyId.PROP_243));
	}

	public TimeValue getTimeValue()
	{
		return TimeValue.create(resolveNode(PropertyId.PROP_244));
	}

	public WhiteSpaceCollapse getWhiteSpaceCollapse()
	{
		return getCombinedValue(PropertyId.PROP_245, WhiteSpaceCollapse.class);
	}

	public TextTransform2 getTextTransform()
	{
		return getCombinedValue(PropertyId.PROP_246, TextTransform2.class);
	}

	public TextEmphasisPosition getTextEmphasisPosition()
	{
		return getCombinedValue(PropertyId.PROP_247, TextEmphasisPosition.class);
	}

	public StyleRecord createStyleRecord()
	{
		return new StyleRecord();
	}

	public PairValue2 getPairValue250()
	{
		return PairValue2.create(resolveNode(PropertyId.PROP_250));
	}

	public WritingStyle getWritingStyle()
	{
		return new WritingStyle(this);
	}

	public BorderKind getBorderKind()
	{
		return getCombinedValue(PropertyId.PROP_251, BorderKind.class);
	}

	public SingleValue getSingleValue248()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_248));
	}

	public ColorKind getColorKind()
	{
		return getCombinedValue(PropertyId.PROP_256, ColorKind.class);
	}

	public ZoomValue getZoomValue()
	{
		return ZoomValue.create(resolveNode(PropertyId.PROP_257));
	}

	public FillKind getFillKind()
	{
		return getCombinedValue(PropertyId.PROP_258, FillKind.class);
	}

	public WidthsValue getWidthsValue()
	{
		return WidthsValue.create(resolveNode(PropertyId.PROP_262));
	}

	public ItemOrValue getItemOrValue()
	{
		return ItemOrValue.create(resolveNode(PropertyId.PROP_259));
	}

	public ListValue getListValue()
	{
		return ListValue.create(resolveNode(PropertyId.PROP_260));
	}

	public IGenericList<NamedValueList.Entry> getNamedValueEntries()
	{
		return NamedValueList.create(resolveNode(PropertyId.PROP_261)).getEntries();
	}

	public ImageKind getImageKind()
	{
		return getCombinedValue(PropertyId.PROP_263, ImageKind.class);
	}

	public int getIntValue264()
	{
		return TypeHelper.castToInt(getTypedValue(PropertyId.PROP_264).getFloatValue());
	}

	public SingleValue getSingleValue265()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_265));
	}

	public OptionalLengthValue getOptionalLengthValue267()
	{
		return OptionalLengthValue.create(resolveNode(PropertyId.PROP_267));
	}

	public LayoutKind getLayoutKind()
	{
		return getCombinedValue(PropertyId.PROP_266, LayoutKind.class);
	}

	public MarginKind getMarginKind()
	{
		return getCombinedValue(PropertyId.PROP_270, MarginKind.class);
	}

	public NumberingKind getNumberingKind()
	{
		return getCombinedValue(PropertyId.PROP_268, NumberingKind.class);
	}

	public SingleValue getSingleValue269()
	{
		return SingleValue.create(resolveNode(PropertyId.PROP_269));
	}

	/**
	 * Package-private twin of getValueSequence, reading PROP_70 the same way.
	 */
	ValueSequence valueSequence()
	{
		return getValueSequence(PropertyId.PROP_70);
	}

	/**
	 * Static factory for an unscoped node; it is equal to calling the one-argument constructor.
	 */
	public static ElementNode create(Attr2 source)
	{
		return new ElementNode(source);
	}

	/**
	 * Tests only whether this node's own store has a non-null slot at the resolver's index for the
	 * id. It never calls resolveProperty, so its answer can differ from whether resolveNode
	 * returns a value.
	 */
	public boolean hasProperty(PropertyId id)
	{
		int index = table.getIndexByKey(id);
		return store.getValue(index) != null;
	}

	/**
	 * Every scoped getter ends here. The id becomes an index through the resolver, and the
	 * resolver is asked for the value of that index on the source component under this node's
	 * scope.
	 */
	@Override
	public CssValue resolveNode(PropertyId id)
	{
		int index = table.getIndexByKey(id);
		return table.resolveProperty(TypeHelper.cast(source, CssComponent.class), scope, index);
	}

	/**
	 * The same as resolveNode, but the caller picks the scope name and this node's scope is
	 * ignored. getContentProperty passes null here to read a property unscoped.
	 */
	@Override
	public CssValue resolveNodeNamed(PropertyId id, String scopeName)
	{
		int index = table.getIndexByKey(id);
		return table.resolveProperty(TypeHelper.cast(source, CssComponent.class), scopeName, index);
	}

	/**
	 * The new node reuses this node's source element. Its constructor then finds or builds the
	 * store registered for the new kind's scope.
	 */
	private ElementNode withScope(NodeKind scopeIndex)
	{
		return new ElementNode(source, scopeIndex);
	}

	/**
	 * Each call returns a new enumerable over the current store and resolver. Every iteration it
	 * starts then begins at index 0.
	 */
	public PropertyKeys getPropertyKeys()
	{
		return new PropertyKeys(store, table);
	}

	/**
	 * A detached check over a single store. It keeps only the store and the resolver, not the
	 * ElementNode or its source.
	 */
	public static class PropertySet
	{
		private final StyleResolver table;
		private final PropertyStore store;

		/**
		 * Gets the resolver again from the provider instead of taking one as an argument. It is
		 * cast with TypeHelper.cast to StyleResolver.
		 */
		PropertySet(PropertyStore store, StyleContext provider)
		{
			this.store = store;
			table = TypeHelper.cast(provider.getResolver(), StyleResolver.class);
		}

		/**
		 * Has the same rule as ElementNode.hasProperty: it is true only when the store slot for
		 * the key's index is non-null.
		 */
		public boolean hasProperty(PropertyId key)
		{
			return store.getValue(table.getIndexByKey(key)) != null;
		}
	}

	/**
	 * Walks the resolver's indexes in ascending order and yields the PropertyId of each slot whose
	 * stored value is non-null. hasNext does the advancing, and next only returns the key that
	 * hasNext last found.
	 */
	private static class PropertyEnumerator implements IGenericEnumerator
	{
		/**
		 * Taken once from keys.getCount() at construction. Keys the resolver adds later are not
		 * visited by this enumerator.
		 */
		private final int size;
		private StyleResolver keys;
		/**
		 * The next store slot to test. It always points one past the slot whose key is held in
		 * current.
		 */
		private int index = 0;
		private PropertyStore values;
		/**
		 * Holds the key found by the latest successful hasNext. Until then it holds the
		 * default-constructed PropertyId.
		 */
		private PropertyId current = new PropertyId();

		public PropertyEnumerator(PropertyStore values, StyleResolver keys)
		{
			this.values = values;
			this.keys = keys;
			size = keys.getCount();
		}

		@Override
		public void remove()
		{
			// Removal is refused because the enumerator only reads the store and has no means to
			// clear a slot.
			throw new UnsupportedOperationException();
		}

		@Override
		public void dispose()
		{
			// Drops both references, so any later call to hasNext is no longer backed by a store
			// or resolver.
			values = null;
			keys = null;
		}

		/**
		 * Example with size 4 and values only at slots 1 and 3. The first call tests 0, finds 1,
		 * sets current to key 1 and leaves index at 2. The second call tests 2, finds 3 and leaves
		 * index at 4. The third call returns false.
		 */
		@Override
		public boolean hasNext()
		{
			// skips the indexes that have no stored value
			while (index < size)
			{
				if (values.getValue(index) != null)
				{
					// The key is captured at the point of the hit, so next() and getCurrent() can
					// return it without looking at the store again.
					current = keys.getKeyByIndex(index);
					// Moves past the matched slot before returning. Without this, every later
					// hasNext would stop at the same index and never end.
					index++;
					return true;
				}
				// Empty slots are passed over here, so only filled slots ever end a loop iteration
				// with true.
				index++;
			}
			return false;
		}

		@Override
		public void reset()
		{
			// Only the scan position goes back to the start. The next hasNext then begins its
			// search again from slot 0.
			index = 0;
		}

		/**
		 * Returns the key from the last successful hasNext. Calling it again without hasNext gives
		 * the same key.
		 */
		public PropertyId getCurrent()
		{
			if (index == -1) {
				return PropertyId.PROP_0;
			}
			return current;
		}

		/**
		 * Does not advance by itself. Callers must alternate hasNext and next, or they keep
		 * getting the same key.
		 */
		@Override
		public Object next() {
			return getCurrent();
		}
	}

	/**
	 * Holds the store and resolver so that each iterator() call can start a new, independent
	 * enumerator at slot 0.
	 */
	public static class PropertyKeys implements IGenericEnumerable<PropertyId>
	{
		private final StyleResolver table;
		private final PropertyStore store;

		PropertyKeys(PropertyStore store, StyleResolver table)
		{
			this.store = store;
			this.table = table;
		}

		@Override
		public IGenericEnumerator<PropertyId> iterator()
		{
			// A fresh enumerator per call, so nested or repeated loops over the same PropertyKeys
			// do not share a position.
			return new PropertyEnumerator(store, table);
		}
	}
}
