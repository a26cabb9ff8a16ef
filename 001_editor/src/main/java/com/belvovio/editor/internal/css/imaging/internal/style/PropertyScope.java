/*
 * Serves the computed style properties of one document element, read under one scope, as typed
 * values. The constructor narrows the element's style source to a resolver and turns the requested
 * scope kind into a string key. It then fetches the value table cached on the element under that
 * key, computing and storing it only on a miss, so every scope object for the same element and key
 * shares one table. Typed getters ask the resolver for a single property under this scope and hand
 * it to a parser or factory, or read it through inherited helpers, while builder factories wrap
 * this scope. Sibling scopes are new objects over the same element, and the nested iterator walks
 * only the table slots that hold a value.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontStyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.GraphicsProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.ScopeView;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.ScopeAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.ScopeReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.TableBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.CellBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.PageBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.TextProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.FooterBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.ShapeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.SymbolBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.SlideBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.NoteBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.TagBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.CommentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.TableProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.TextBoxBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Flag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.FrameValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Section;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Anchor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.NumberOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.PathValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.StringOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.PatternOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ShadingOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.FontOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Quotes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.TextSegments;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.OperatorListOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.MarkedContentOperand;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.CounterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ColumnProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.CornerRadius;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.PenValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ContentItems;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ThresholdState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ColorantSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.PaletteValues;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.AlignValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ContentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ShadingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.OptionalValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ValueList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.BoxValues;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ContentValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.InsetValues;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ImageDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PenStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PatternKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.NumberStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FirstLastStart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Resize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakAs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpreadMethod;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Disposable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DeltaMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FilterMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PaletteType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ScanOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TileLayout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CapStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.EffectKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PositionType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakNumeral;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakPunctuation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Unit3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Rotation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.EllipseKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageBreak;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WhiteSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RubyPosition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PointKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriple;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriplePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

/**
 * Property getters come in a few shapes: getEntries results passed to a parser or factory, keyword
 * types read through the inherited readValue, and direct getInfo or getBlock reads. Each shape
 * keys off a PropertyId constant.
 */
public class PropertyScope extends TagSchema {

    /**
     * Style source of the element, narrowed to FontStyleSource in the constructor.
     * PropertySnapshot derives its resolver from it again.
     */
    private final FontStyleSource typeIndex;
    /**
     * The element whose styles are read. Every sibling scope is built over this same holder, and
     * it is cast to CssContext each time a property is computed.
     */
    private final AttributeHolder source;
    /**
     * Maps PropertyId values to integer slot ids and computes values. It comes from typeIndex
     * through a plain cast, so a resolver of another type makes the constructor throw
     * ClassCastException.
     */
    private final StyleResolver propertyTable;
    /**
     * Null for the default ITEM_0 kind, otherwise the string the ParamKind record handler returns.
     * The same key serves as the cache key on the element and as the scope argument to
     * computeProperty.
     */
    private final String scopeKey;
    /**
     * Slot table indexed by the resolver's property ids. hasProperty, the iterator and
     * PropertySnapshot test its slots for null instead of recomputing values.
     */
    private ValueContext storage;
    /**
     * Memoized results of getPreviousScope and getNextScope. Each stays null until its getter
     * first runs.
     */
    private PropertyScope previousScope = null;
    private PropertyScope nextScope = null;
    /**
     * Memoized result of getCachedSpan, null until the first call.
     */
    private ContentValue cachedSpan = null;

    /**
     * Builds the default scope, whose key is null.
     */
    public PropertyScope(AttributeHolder attributes) {
        this(attributes, ParamKind.ITEM_0);
    }

    /**
     * The steps must run in this order: typeIndex before propertyTable, and the key before the
     * cache lookup, because both the lookup and a fresh computation use the key. attributes must
     * also implement CssContext, or the cast below throws ClassCastException.
     */
    public PropertyScope(AttributeHolder attributes, ParamKind ctor) {
        source = attributes;
        typeIndex = TypeHelper.castTo(attributes.getStyleSource(), FontStyleSource.class);
        propertyTable = (StyleResolver) typeIndex.getResolver();
        // PropertyScope(attributes) and PropertyScope(attributes, ITEM_0) therefore both resolve
        // to a null key and share one cache entry on the element.
        if (ctor.equals(ParamKind.ITEM_0))
            scopeKey = null;
        else
            scopeKey = HandlerRegistry.getRecordHandler(ParamKind.class).getHandler(ctor);
        // Values are cached on the element per scope key and computed on first use.
        storage = ((CssContext) attributes).get(scopeKey);
        // Only a miss runs computeStyles. The result is stored under the same key, so later scopes
        // over this element with an equal key reuse it rather than computing it again.
        if (storage == null) {
            storage = propertyTable.computeStyles(attributes, scopeKey);
            ((CssContext) attributes).put(scopeKey, storage);
        }
    }

    /**
     * Hands out a presence-check view over this scope's table. The same ValueContext reference is
     * passed on, not copied, so the snapshot and this scope test the same slots.
     */
    public PropertySnapshot buildFormatTable() {
        return new PropertySnapshot(storage, typeIndex);
    }

    /**
     * Builds a fresh PropertyScope over the same element with kind ITEM_1 on each call. Nothing is
     * memoized in this object, although the table is still shared through the element cache.
     */
    public PropertyScope getInnerScope() {
        return withScope(ParamKind.ITEM_1);
    }

    public PropertyScope getOuterScope() {
        return withScope(ParamKind.ITEM_2);
    }

    /**
     * Creates the ITEM_4 scope on the first call and then returns that same object every time. The
     * inner, outer and part scopes, by contrast, are rebuilt on every call.
     */
    public PropertyScope getNextScope() {
        if (nextScope == null) {
            PropertyScope scope = withScope(ParamKind.ITEM_4);
            nextScope = scope;
            return scope;
        } else {
            return nextScope;
        }
    }

    /**
     * Follows the same lazy pattern as getNextScope, with kind ITEM_3 held in previousScope.
     */
    public PropertyScope getPreviousScope() {
        if (previousScope == null) {
            PropertyScope scope = withScope(ParamKind.ITEM_3);
            previousScope = scope;
            return scope;
        } else {
            return previousScope;
        }
    }

    /**
     * The part scopes from here through getPaddingScope (footer, header, body, caption, border,
     * margin and padding) each map to a fixed ParamKind item and are rebuilt on every call.
     */
    public PropertyScope getFooterScope() {
        return withScope(ParamKind.ITEM_9);
    }

    public PropertyScope getHeaderScope() {
        return withScope(ParamKind.ITEM_14);
    }

    public PropertyScope getBodyScope() {
        return withScope(ParamKind.ITEM_10);
    }

    public PropertyScope getCaptionScope() {
        return withScope(ParamKind.ITEM_12);
    }

    public PropertyScope getBorderScope() {
        return withScope(ParamKind.ITEM_15);
    }

    public PropertyScope getMarginScope() {
        return withScope(ParamKind.ITEM_16);
    }

    public PropertyScope getPaddingScope() {
        return withScope(ParamKind.ITEM_5);
    }

    /**
     * Each thread sees its own value, which starts at 0 because initialValue delegates to
     * defaultValue. The value is static, so all PropertyScope instances on one thread share it.
     */
    @ThreadStatic
    private static final ThreadLocal<Integer> depthHolder = new ThreadLocal<Integer>() {
        protected Integer defaultValue() {
            return 0;
        }

        @Override
        protected Integer initialValue() {
            return defaultValue();
        }
    };

    /**
     * Returns the calling thread's value, unboxed from the stored Integer. A thread that never set
     * it reads 0.
     */
    public static int getDepth() {
        return depthHolder.get();
    }

    /**
     * Changes only the calling thread's value. Nothing in this class resets it, so a value set
     * here stays on the thread until it is set again.
     */
    public static void setDepth(int value) {
        depthHolder.set(value);
    }

    /**
     * This factory and the other new…Builder methods build a fresh object around this scope on
     * every call and keep no reference to it.
     */
    public GraphicsProperties newLayoutBuilder() {
        return new GraphicsProperties(this);
    }

    /**
     * Getters of this shape fetch the raw CssValue under this scope's key through getEntries and
     * pass it to the target type's factory. The value is recomputed on every call; nothing is
     * cached.
     */
    public ShadingOptions getFillProperty() {
        return ShadingOptions.create(getEntries(PropertyId.FILL));
    }

    public ScopeView newScopeView() {
        return new ScopeView(this);
    }

    public OptionalValue getStrokeProperty() {
        return OptionalValue.create(getEntries(PropertyId.STROKE));
    }

    /**
     * Keyword-typed getters like this one pass the property id and the target class to the
     * inherited readValue, which does the conversion.
     */
    public Visibility3 getVisibilityProperty() {
        return readValue(PropertyId.VISIBILITY, Visibility3.class);
    }

    public ScopeReader newScopeReader() {
        return new ScopeReader(this);
    }

    public ScopeAdapter newScopeAdapter() {
        return new ScopeAdapter(this);
    }

    /**
     * MATRIX here, and OFFSET, SCALE, PREFIX, COORDINATE, QUALITY and RESOLUTION below, all go
     * through Measure.parse. They differ only in the id they read.
     */
    public Measure getMatrixProperty() {
        return Measure.parse(getEntries(PropertyId.MATRIX));
    }

    public FontKind getFontProperty() {
        return readValue(PropertyId.FONT, FontKind.class);
    }

    public ColorKind getColorProperty() {
        return readValue(PropertyId.COLOR, ColorKind.class);
    }

    public BoxValues getSpacingProperty() {
        return BoxValues.create(getEntries(PropertyId.SPACING));
    }

    public InsetValues getLineProperty() {
        return InsetValues.create(getEntries(PropertyId.LINE));
    }

    /**
     * Reads IMAGE through the inherited getBlock. getRawImageProperty makes the same read with
     * package access.
     */
    public Color2 getImageProperty() {
        return getBlock(PropertyId.IMAGE);
    }

    /**
     * Built once and then memoized, so later changes to the underlying properties do not reach a
     * span that has already been built.
     */
    public ContentValue getCachedSpan() {
        if (cachedSpan == null) {
            // CONTENT is computed under this scope's key, while CONTENT_TEXT is computed under the
            // null key, the one the default scope uses. A non-default scope therefore pairs its
            // own content with the default scope's text.
            ContentValue scope = ContentValue.create(getEntries(PropertyId.CONTENT),
                    getEntry(PropertyId.CONTENT_TEXT, null));
            cachedSpan = scope;
            return scope;
        } else {
            return cachedSpan;
        }
    }

    public TableBuilder newTableBuilder() {
        return new TableBuilder(this);
    }

    /**
     * JUSTIFY and TAB go through the same AlignValue.parse and differ only in the id passed.
     */
    public AlignValue getAlignProperty() {
        return AlignValue.parse(getEntries(PropertyId.ALIGN));
    }

    public AlignValue getJustifyProperty() {
        return AlignValue.parse(getEntries(PropertyId.JUSTIFY));
    }

    public ImageDescriptor getIndentProperty() {
        return ImageDescriptor.create(getEntries(PropertyId.INDENT));
    }

    public ValueList getRotationProperty() {
        return ValueList.parse(getEntries(PropertyId.ROTATION));
    }

    public CapStyle2 getShadowProperty() {
        return readValue(PropertyId.SHADOW, CapStyle2.class);
    }

    public EffectKind getGlowProperty() {
        return readValue(PropertyId.GLOW, EffectKind.class);
    }

    public EffectKind getReflectionProperty() {
        return readValue(PropertyId.REFLECTION, EffectKind.class);
    }

    public EffectKind getBevelProperty() {
        return readValue(PropertyId.BEVEL, EffectKind.class);
    }

    public PenStyle getEffectProperty() {
        return readValue(PropertyId.EFFECT, PenStyle.class);
    }

    public Flag getGradientProperty() {
        return Flag.parse(getEntries(PropertyId.GRADIENT));
    }

    public PatternKind getPatternProperty() {
        return readValue(PropertyId.PATTERN, PatternKind.class);
    }

    public CellBuilder newCellBuilder() {
        return new CellBuilder(this);
    }

    public AlignValue getTabProperty() {
        return AlignValue.parse(getEntries(PropertyId.TAB));
    }

    /**
     * Returns the inherited getInfo result for BORDER_STYLE directly, with no parser. The other
     * NumericValue getters below work the same way.
     */
    public NumericValue getBorderStyleProperty() {
        return getInfo(PropertyId.BORDER_STYLE);
    }

    public Anchor getAnchorProperty() {
        return Anchor.parse(getEntries(PropertyId.ANCHOR));
    }

    public TextDirection getBookmarkProperty() {
        return readValue(PropertyId.BOOKMARK, TextDirection.class);
    }

    public NumberOperand getHyperlinkProperty() {
        return NumberOperand.parse(getEntries(PropertyId.HYPERLINK));
    }

    public FrameValue getFrameProperty() {
        return FrameValue.create(getEntries(PropertyId.FRAME));
    }

    public Visibility2 getListProperty() {
        return readValue(PropertyId.LIST, Visibility2.class);
    }

    public NumberStyle getNumberingProperty() {
        return readValue(PropertyId.NUMBERING, NumberStyle.class);
    }

    public Section getSectionProperty() {
        return Section.parse(getEntries(PropertyId.SECTION));
    }

    public PageBuilder newPageBuilder() {
        return new PageBuilder(this);
    }

    public TextProperties newHeaderBuilder() {
        return new TextProperties(this);
    }

    public Rotation getTextProperty() {
        return readValue(PropertyId.TEXT, Rotation.class);
    }

    public FooterBuilder newFooterBuilder() {
        return new FooterBuilder(this);
    }

    public Unit3 getStyleProperty() {
        return readValue(PropertyId.STYLE, Unit3.class);
    }

    public Measure getOffsetProperty() {
        return Measure.parse(getEntries(PropertyId.OFFSET));
    }

    public Visibility4 getDashProperty() {
        return readValue(PropertyId.DASH, Visibility4.class);
    }

    public CommentBuilder newCommentBuilder() {
        return new CommentBuilder(this);
    }

    public Measure getScaleProperty() {
        return Measure.parse(getEntries(PropertyId.SCALE));
    }

    public PenValue getPenProperty() {
        return PenValue.parse(getEntries(PropertyId.PEN));
    }

    public SpreadMethod getBrushProperty() {
        return readValue(PropertyId.BRUSH, SpreadMethod.class);
    }

    public PathValue getPathProperty() {
        return PathValue.parse(getEntries(PropertyId.PATH));
    }

    public ShapeBuilder newShapeBuilder() {
        return new ShapeBuilder(this);
    }

    public TextBoxBuilder newTextBoxBuilder() {
        return new TextBoxBuilder(this);
    }

    public CellStyle newRecorder() {
        return new CellStyle(this);
    }

    /**
     * The four margin getters differ only in the PropertyId handed to Margin.parse.
     */
    public Margin getLeftMarginProperty() {
        return Margin.parse(getEntries(PropertyId.LEFT_MARGIN));
    }

    public Margin getRightMarginProperty() {
        return Margin.parse(getEntries(PropertyId.RIGHT_MARGIN));
    }

    public Margin getTopMarginProperty() {
        return Margin.parse(getEntries(PropertyId.TOP_MARGIN));
    }

    public Margin getBottomMarginProperty() {
        return Margin.parse(getEntries(PropertyId.BOTTOM_MARGIN));
    }

    public StringOperand getPageSizeProperty() {
        return StringOperand.parse(getEntries(PropertyId.PAGE_SIZE));
    }

    public Disposable2 getTabStopProperty() {
        return readValue(PropertyId.TAB_STOP, Disposable2.class);
    }

    public ColumnProperties getColumnProperty() {
        return ColumnProperties.version(getEntries(PropertyId.COLUMN));
    }

    public SymbolBuilder newSymbolBuilder() {
        return new SymbolBuilder(this);
    }

    /**
     * Reads OPACITY_VALUE through getInfo and returns its float amount unchanged.
     */
    public float getOpacityValue() {
        return getInfo(PropertyId.OPACITY_VALUE).getAmount();
    }

    /**
     * The float amount is turned into an int by TypeHelper.toInt, so fraction handling is whatever
     * that helper does. getHeightValue and getRadiusValue follow the same path.
     */
    public int getWidthValue() {
        return TypeHelper.toInt(getInfo(PropertyId.WIDTH_VALUE).getAmount());
    }

    public int getHeightValue() {
        return TypeHelper.toInt(getInfo(PropertyId.HEIGHT_VALUE).getAmount());
    }

    public SlideBuilder newSlideBuilder() {
        return new SlideBuilder(this);
    }

    public NoteBuilder newNoteBuilder() {
        return new NoteBuilder(this);
    }

    public EllipseKind getEllipseProperty() {
        return readValue(PropertyId.ELLIPSE, EllipseKind.class);
    }

    public ArrowBuilder newArrowBuilder() {
        return new ArrowBuilder(this);
    }

    public PageBreak getCornerProperty() {
        return readValue(PropertyId.CORNER, PageBreak.class);
    }

    public PageBreak getInsetProperty() {
        return readValue(PropertyId.INSET, PageBreak.class);
    }

    public PageBreak getPaddingProperty() {
        return readValue(PropertyId.PADDING, PageBreak.class);
    }

    public FirstLastStart getWaveProperty() {
        return readValue(PropertyId.WAVE, FirstLastStart.class);
    }

    public LeaderBuilder newLeaderBuilder() {
        return new LeaderBuilder(this);
    }

    public NumericValue getTrailingProperty() {
        return getInfo(PropertyId.TRAILING);
    }

    public MarkedContentOperand getCaptionProperty() {
        return MarkedContentOperand.parse(getEntries(PropertyId.CAPTION));
    }

    public CounterProperty getFootnoteProperty() {
        return CounterProperty.parse(getEntries(PropertyId.FOOTNOTE));
    }

    public PositionType getBulletProperty() {
        return readValue(PropertyId.BULLET, PositionType.class);
    }

    public Length2 getLeadingProperty() {
        return getInfo(PropertyId.FOOTNOTE);
    }

    public Unit getUnderlineProperty() {
        return Unit.parse(getEntries(PropertyId.UNDERLINE));
    }

    /**
     * Parses CONTENT_TEXT under this scope's own key, not the null key getCachedSpan uses, and
     * returns only the quote pairs of the result.
     */
    public ItemList<Quotes.QuotePair> getChildrenList() {
        return Quotes.parse(getEntries(PropertyId.CONTENT_TEXT)).getPairs();
    }

    public Resize getPolygonProperty() {
        return readValue(PropertyId.POLYGON, Resize.class);
    }

    public AnchorBuilder newAnchorBuilder() {
        return new AnchorBuilder(this);
    }

    public NumericValue getSuffixProperty() {
        return getInfo(PropertyId.SUFFIX);
    }

    public Measure getPrefixProperty() {
        return Measure.parse(getEntries(PropertyId.PREFIX));
    }

    public NumericValue getLabelProperty() {
        return getInfo(PropertyId.LABEL);
    }

    public CornerRadius getTitleProperty() {
        return CornerRadius.parse(getEntries(PropertyId.TITLE));
    }

    public TagBuilder newTagBuilder() {
        return new TagBuilder(this);
    }

    public SpeakHeader getLinkProperty() {
        return readValue(PropertyId.LINK, SpeakHeader.class);
    }

    public SpeakNumeral getSpanProperty() {
        return readValue(PropertyId.SPAN, SpeakNumeral.class);
    }

    public SpeakAs getCellProperty() {
        return readValue(PropertyId.CELL, SpeakAs.class);
    }

    public DashStyle getRowProperty() {
        return readValue(PropertyId.ROW, DashStyle.class);
    }

    public NumericValue getMetaProperty() {
        return getInfo(PropertyId.META);
    }

    public ContentItems getHeaderInfoProperty() {
        return ContentItems.parse(getEntries(PropertyId.HEADER_INFO));
    }

    public Position2 getFootInfoProperty() {
        return Position2.parse(getEntries(PropertyId.FOOT_INFO));
    }

    public SpeakPunctuation getSeparatorProperty() {
        return readValue(PropertyId.SEPARATOR, SpeakPunctuation.class);
    }

    public NumericValue getMarkerProperty() {
        return getInfo(PropertyId.MARKER);
    }

    public BlendMode3 getFilterProperty() {
        return readValue(PropertyId.FILTER, BlendMode3.class);
    }

    public ImageFormat2 getMaskProperty() {
        return readValue(PropertyId.MASK, ImageFormat2.class);
    }

    public Justification getSoftMaskProperty() {
        return readValue(PropertyId.SOFT_MASK, Justification.class);
    }

    public ThresholdState getRulerProperty() {
        return ThresholdState.create(getEntries(PropertyId.RULER));
    }

    public TableProperties newRegionBuilder() {
        return new TableProperties(this);
    }

    public BoxBuilder newBoxBuilder() {
        return new BoxBuilder(this);
    }

    public NumericValue getGuideProperty() {
        return getInfo(PropertyId.GUIDE);
    }

    public TextJustify getSourceProperty() {
        return readValue(PropertyId.SOURCE, TextJustify.class);
    }

    public TextAutoSize getTargetProperty() {
        return readValue(PropertyId.TARGET, TextAutoSize.class);
    }

    public TextOrientation getCropProperty() {
        return readValue(PropertyId.CROP, TextOrientation.class);
    }

    public TextSegments getBoundsProperty() {
        return TextSegments.create(getEntries(PropertyId.BOUNDS));
    }

    public ColorantSet getExtentProperty() {
        return ColorantSet.parse(getEntries(PropertyId.EXTENT));
    }

    public WhiteSpace2 getMirrorProperty() {
        return readValue(PropertyId.MIRROR, WhiteSpace2.class);
    }

    public TextTransform2 getTransparencyProperty() {
        return readValue(PropertyId.TRANSPARENCY, TextTransform2.class);
    }

    public RubyPosition getGammaProperty() {
        return readValue(PropertyId.GAMMA, RubyPosition.class);
    }

    /**
     * Unlike the other factories, this one does not receive this scope; the FontFactory is built
     * with no arguments.
     */
    public FontFactory newFontFactory() {
        return new FontFactory();
    }

    public Unit getDimensionProperty() {
        return Unit.parse(getEntries(PropertyId.DIMENSION));
    }

    public SvgBuilder newSvgBuilder() {
        return new SvgBuilder(this);
    }

    public PointKind getPointProperty() {
        return readValue(PropertyId.POINT, PointKind.class);
    }

    public Measure getCoordinateProperty() {
        return Measure.parse(getEntries(PropertyId.COORDINATE));
    }

    public KeywordTriple getSegmentProperty() {
        return readValue(PropertyId.SEGMENT, KeywordTriple.class);
    }

    public PatternOperand getVertexProperty() {
        return PatternOperand.parse(getEntries(PropertyId.VERTEX));
    }

    public KeywordTriplePair getCurveProperty() {
        return readValue(PropertyId.CURVE, KeywordTriplePair.class);
    }

    public FontOperand getArcProperty() {
        return FontOperand.parse(getEntries(PropertyId.ARC));
    }

    public ShadingOperand getFrameRateProperty() {
        return ShadingOperand.parse(getEntries(PropertyId.FRAME_RATE));
    }

    public PaletteValues getPaletteProperty() {
        return PaletteValues.parse(getEntries(PropertyId.PALETTE));
    }

    /**
     * Parses ENTRIES under this scope and returns only the token list of the parsed operand.
     */
    public ItemList<OperatorListOperand.Token> getEntriesList() {
        return OperatorListOperand.parse(getEntries(PropertyId.ENTRIES)).getTokens();
    }

    public KeywordFiveList getDitherProperty() {
        return readValue(PropertyId.DITHER, KeywordFiveList.class);
    }

    public int getRadiusValue() {
        return TypeHelper.toInt(getInfo(PropertyId.RADIUS).getAmount());
    }

    public Measure getQualityProperty() {
        return Measure.parse(getEntries(PropertyId.QUALITY));
    }

    public PenValue getDepthProperty() {
        return PenValue.parse(getEntries(PropertyId.DEPTH));
    }

    public DeltaMode getDecodeProperty() {
        return readValue(PropertyId.DECODE, DeltaMode.class);
    }

    public OverflowWrap getEncodeProperty() {
        return readValue(PropertyId.ENCODE, OverflowWrap.class);
    }

    public FilterMode getCompressionProperty() {
        return readValue(PropertyId.COMPRESSION, FilterMode.class);
    }

    public Measure getResolutionProperty() {
        return Measure.parse(getEntries(PropertyId.RESOLUTION));
    }

    Color2 getRawImageProperty() {
        return getBlock(PropertyId.IMAGE);
    }

    public PaletteType getTransformProperty() {
        return readValue(PropertyId.TRANSFORM, PaletteType.class);
    }

    public ContentHolder getWidthProperty() {
        return ContentHolder.create(getEntries(PropertyId.WIDTH));
    }

    public TileLayout getHeightProperty() {
        return readValue(PropertyId.HEIGHT, TileLayout.class);
    }

    public ScanOrder getOpacityProperty() {
        return readValue(PropertyId.OPACITY, ScanOrder.class);
    }

    public ScanOrder getBlendProperty() {
        return readValue(PropertyId.BLEND, ScanOrder.class);
    }

    /**
     * Static shorthand for the default-scope constructor.
     */
    public static PropertyScope wrap(AttributeHolder attributes) {
        return new PropertyScope(attributes);
    }

    /**
     * Answers from the cached table rather than recomputing: the result is true only when the slot
     * for the property's id is non-null. For example, if the resolver maps the property to id 7
     * and slot 7 holds null, the result is false.
     */
    public boolean hasProperty(PropertyId property) {
        int id = propertyTable.getIdByProperty(property);
        return storage.getValueAt(id) != null;
    }

    /**
     * Looks up the property's id, then asks the resolver to compute that slot for this element
     * under scopeKey. It does this on every call and does not read storage directly.
     */
    @Override
    public CssValue getEntries(final PropertyId property) {
        int id = propertyTable.getIdByProperty(property);
        return propertyTable.computeProperty(TypeHelper.castTo(source, CssContext.class), scopeKey, id);
    }

    /**
     * Same path as getEntries, except the scope comes from the argument. A caller can thus read a
     * property of this element under another key; null selects the default key.
     */
    @Override
    public CssValue getEntry(PropertyId property, String scope) {
        int id = propertyTable.getIdByProperty(property);
        return propertyTable.computeProperty(TypeHelper.castTo(source, CssContext.class), scope, id);
    }

    /**
     * The new scope does its own cache lookup in the constructor. That lookup finds the existing
     * table whenever one has already been stored on the element for the key of that kind.
     */
    private PropertyScope withScope(ParamKind ctor) {
        return new PropertyScope(source, ctor);
    }

    /**
     * Each call returns a new iterable over the current table reference and resolver.
     */
    public PropertyIterable asIterable() {
        return new PropertyIterable(storage, propertyTable);
    }

    /**
     * Walks resolver ids from 0 up to the property count read at construction. It yields the
     * PropertyId of every id whose slot in storage is non-null, in ascending id order.
     */
    private static class PropertyIterator implements Iterator2 {
        private StyleResolver indexTable;
        private ValueContext storage;
        /**
         * Next slot to test. After hasNext returns true, it points one past the slot just found.
         */
        private int cursor = 0;
        private final int count;
        /**
         * Key found by the last successful hasNext. It starts as a fresh PropertyId, so calling
         * next before any hasNext returns that placeholder.
         */
        private PropertyId currentKey = new PropertyId();

        /**
         * The count is read once here, so ids at or beyond it are never visited by this iterator.
         */
        public PropertyIterator(ValueContext colors, StyleResolver table) {
            storage = colors;
            indexTable = table;
            count = table.getPropertyCount();
        }

        /**
         * Removal is not supported; this iterator only reads the table.
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Drops both references. After this, hasNext must not be called while cursor is below
         * count, because storage is then null.
         */
        @Override
        public void dispose() {
            storage = null;
            indexTable = null;
        }

        /**
         * hasNext does the advancing: it skips null slots, records the key of the first filled
         * slot and moves the cursor past it. Two calls without a next in between therefore lose an
         * entry. With count 5 and only slots 0 and 2 filled, the first call leaves cursor at 1,
         * the second tests slot 1, finds slot 2 and leaves cursor at 3, and the third tests slots
         * 3 and 4, leaves cursor at 5 and returns false.
         */
        @Override
        public boolean hasNext() {
            while (cursor < count) {
                if (storage.getValueAt(cursor) != null) {
                    currentKey = indexTable.getPropertyById(cursor);
                    cursor++;
                    return true;
                }
                cursor++;
            }
            return false;
        }

        /**
         * Restarts the walk at slot 0. currentKey keeps its last value until hasNext succeeds
         * again.
         */
        @Override
        public void reset() {
            cursor = 0;
        }

        /**
         * Returns PropertyId.NONE when cursor is -1, and otherwise the key stored by the last
         * successful hasNext.
         */
        public PropertyId currentValue() {
            if (cursor == -1) {
                return PropertyId.NONE;
            } else {
                return currentKey;
            }
        }

        /**
         * Does not advance, so repeated calls return the same key until hasNext moves on.
         */
        @Override
        public Object next() {
            return currentValue();
        }

    }

    /**
     * Reusable source of PropertyIterator objects. Each call to iterator starts a new walk at slot
     * 0 over the same table and resolver.
     */
    public static class PropertyIterable implements Iterable<PropertyId> {

        private final StyleResolver indexTable;
        private final ValueContext storage;

        PropertyIterable(ValueContext colors, StyleResolver table) {
            storage = colors;
            indexTable = table;
        }

        @Override
        public Iterator2<PropertyId> iterator() {
            return new PropertyIterator(storage, indexTable);
        }
    }

    /**
     * Answers presence checks against a cached table without holding the scope object that created
     * it.
     */
    public static class PropertySnapshot {

        private final StyleResolver propertyIndex;
        private final ValueContext storage;

        /**
         * Derives the resolver from the style source again through TypeHelper.castTo, rather than
         * receiving the scope's propertyTable.
         */
        PropertySnapshot(ValueContext map, FontStyleSource typeIndex) {
            storage = map;
            propertyIndex = TypeHelper.castTo(typeIndex.getResolver(), StyleResolver.class);
        }

        /**
         * Same test as PropertyScope.hasProperty: look up the property's id and check whether its
         * slot is null.
         */
        public boolean hasProperty(PropertyId property) {
            return storage.getValueAt(propertyIndex.getIdByProperty(property)) != null;
        }
    }
}
