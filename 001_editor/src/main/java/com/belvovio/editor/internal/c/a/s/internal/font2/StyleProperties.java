/*
 * Gives typed read access to the style values computed for one element, or for one of its
 * pseudo-elements. The constructor finds the declaration set for the host and pseudo-element name.
 * The first time, it computes that set through the resolver and stores it on the host. Each getter
 * maps a numeric property id to a resolver slot and turns the computed token into a value node, an
 * enum number, a color or a length. Helper accessors are handed this object. The before, after and
 * link children share the host but read the declarations of a different pseudo-element.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.nodes.GridValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.nodes.ContentValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.FontValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.KeywordIndexValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.BoxSidesValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.AngleNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.OptionalLengthNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LengthOrKeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.DefaultValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.OperandNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.FlagNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.ValueFlagNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.SingleLengthValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.ShadowValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.accessors.TableAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.BorderAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.ShapeAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.RunAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.ImageAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.SectionAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.CounterAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.StyleAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.ParagraphAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.FrameAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.ListAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.internal.enums.ProgressCallback;
import com.belvovio.editor.internal.c.a.s.internal.enums.PseudoKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.CaptionKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.FillKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.EmptyKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.PositionKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.SelectorKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.VerticalKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.HyphenKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.DirectionKind;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.enums.ClearKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.ColumnKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.VisibilityKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.BoxKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.StrokeKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.WhiteSpaceKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.DisplayKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.AlignKind;
import com.belvovio.editor.internal.c.a.s.internal.enums.ImagePlacement2;

public class StyleProperties extends UnitConverter
{
    /**
     * Walks the declaration slots and yields the property id of each slot that holds a value.
     * hasNext does the searching, and next only returns what the last hasNext found.
     */
    private static class PropertyEnumerator
            implements com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator
    {
        private StyleDeclarations values;
        private StyleResolver provider;
        /**
         * Next slot to examine; hasNext leaves it one past the slot it reported.
         */
        private int index = 0;
        /**
         * Read from the resolver once at construction and not refreshed afterwards.
         */
        private int count;
        /**
         * Property id of the slot most recently found by hasNext.
         */
        private int current;

        public PropertyEnumerator(StyleDeclarations values, StyleResolver provider)
        {
            this.values = values;
            this.provider = provider;
            count = provider.getCount();
        }

        @Override
        public final void dispose()
        {
            // After dispose the enumerator holds neither declarations nor resolver, so it must not
            // be advanced again.
            values = null;
            provider = null;
        }

        @Override
        public final boolean hasNext()
        {
            // Resumes from the saved index. With values in slots 2 and 5 of 7 slots, the first
            // call stops at 2 and leaves index at 3, and the second stops at 5 and leaves it at 6.
            // The third scans to 7 and returns false. Each true result consumes one entry, so
            // calling hasNext twice before next skips an entry.
            for (; index < count; index++)
            {
                if (values.getValue(index) != null)
                {
                    // Declarations are stored by slot, so the slot is translated back into the
                    // property id callers work with.
                    current = provider.getElementIdByIndex(index);
                    // Advances past the found slot here because returning skips the loop
                    // increment; without it the next call would report the same slot again.
                    index++;

                    return true;
                }
            }

            return false;
        }

        @Override
        public final void reset()
        {
            // Only rewinds the scan; current keeps the last id until hasNext finds a new one.
            index = 0;
        }

        public final Integer current()
        {
            if (index == -1)
            {
                return 0;
            }

            return current;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            // Returns the id found by the preceding hasNext without moving the scan.
            return this.current();
        }
    }
    /**
     * Children for the before and after pseudo-elements, created on first request by their getters
     * and then reused.
     */
    private StyleProperties before = null;
    private StyleProperties after = null;
    /**
     * Filled by the first getCounters call and returned unchanged afterwards.
     */
    private ContentValue counters = null;
    private Element2 host;
    /**
     * Declarations for host under pseudoName, the same set the host keeps in its own cache.
     */
    private StyleDeclarations values;
    private PropertyContainer factory;
    private StyleResolver resolver;
    /**
     * Null for the element itself; otherwise the registered name of a PseudoElement constant.
     */
    private String pseudoName;

    public StyleProperties(Element2 host)
    {
        // Index 0 is the Undefined pseudo-element, so this instance reads the element's own
        // declarations.
        this(host, 0);
    }

    public StyleProperties(Element2 host, int pseudoIndex)
    {
        this.host = host;
        // The host's container must be a PropertyContainer. Its resolver is used for every slot
        // lookup and value computation in this class.
        factory = TypeHelper.asType(host.getContainer(), PropertyContainer.class);
        resolver = (StyleResolver) factory.getResolver();

        // Index 0 maps to a null name rather than to its constant name, so the element's own
        // declarations are keyed by null.
        if (pseudoIndex == 0)
        {
            pseudoName = null;
        }
        else
        {
            // Converts the index into the constant name registered in PseudoElement; for example,
            // 3 gives After.
            pseudoName = TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(PseudoElement.class),
                                                               pseudoIndex);
        }

        // The host must implement ContainerAccess. Declarations are computed only when the host
        // has none cached for this name. They are then stored back, so later instances for the
        // same host and pseudo-element reuse them.
        values = ((ContainerAccess) host).getDeclarations(pseudoName);
        if (values == null)
        {
            values = resolver.computeProperties(host, pseudoName);
            ((ContainerAccess) host).setDeclarations(pseudoName, values);
        }
    }

    public static StyleProperties create(Element2 host)
    {
        return new StyleProperties(host);
    }

    /**
     * Reports only whether the cached declarations hold a value in the property's slot; nothing is
     * computed.
     */
    public final boolean hasProperty(int propertyId)
    {
        int index = resolver.getIndexByElement(propertyId);
        return values.getValue(index) != null;
    }

    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getEntry(int propertyId)
    {
        int index = resolver.getIndexByElement(propertyId);
        return resolver.computeValue(TypeHelper.asType(host, ContainerAccess.class), pseudoName, index);
    }

    /**
     * Works like getEntry but computes under the given pseudo-element name. Null selects the
     * element's own declarations, the same key the constructor uses for index 0.
     */
    public com.belvovio.editor.internal.css.internal.values.Token getNamedProperty(int propertyId, String name)
    {
        int index = resolver.getIndexByElement(propertyId);
        return resolver.computeValue(TypeHelper.asType(host, ContainerAccess.class), name, index);
    }

    /**
     * Per-thread value; each thread starts at 0 and sees only what it set itself.
     */
    private final static ThreadLocalValue<Integer> currentIndexHolder = new ThreadLocalValue<Integer>(0);
    public static int getCurrentIndex()
    {
        return currentIndexHolder.get();
    }

    public static void setCurrentIndex(int index)
    {
        currentIndexHolder.set(index);
    }

    /**
     * Created on the first call and then returned from the field, so repeated calls share one
     * instance; after() caches its child the same way.
     */
    public final StyleProperties before()
    {
        if (before == null)
        {
            // 4 is the "Before" pseudo-element
            return before = newChild(4);
        }
        return before;
    }

    public final StyleProperties after()
    {
        if (after == null)
        {
            // 3 is the "After" pseudo-element
            return after = newChild(3);
        }

        return after;
    }

    /**
     * Unlike before and after, this builds a new instance on every call.
     */
    public final StyleProperties link()
    {
        // 9 is the "Link" pseudo-element
        return newChild(9);
    }

    /**
     * Children share the host, so they use the host's declaration cache under their own
     * pseudo-element name.
     */
    private StyleProperties newChild(int pseudoIndex)
    {
        return new StyleProperties(host, pseudoIndex);
    }

    /**
     * Like the other node getters below, this computes the token on every call and wraps it in a
     * new node; nothing is cached.
     */
    public final LengthOrKeywordValue getContentValue()
    {
        return new LengthOrKeywordValue(this.getEntry(3));
    }

    /**
     * Enum getters pass the enum's type info and the property id to the inherited getEnumValue and
     * return the int it produces.
     */
    public final int getBeforeKind()
    {
        return getEnumValue(TypeHelper.<ProgressCallback>getTypeInfo(ProgressCallback.class), 4);
    }

    public final DefaultValue getDefaultValue()
    {
        return new DefaultValue(this.getEntry(15));
    }

    /**
     * Accessor getters like this one pass this object itself, so the accessor reads through the
     * same host and pseudo-element. A new accessor is built on each call.
     */
    public final ShapeAccessor getSelectorContext()
    {
        return new ShapeAccessor(this);
    }

    public final OperandNode getTextValue()
    {
        return new OperandNode(this.getEntry(26));
    }

    public final RunAccessor getRuleContext()
    {
        return new RunAccessor(this);
    }

    public final LabelInfo getFontValue()
    {
        return new LabelInfo(this.getEntry(65));
    }

    public final int getDisplayKind()
    {
        return getEnumValue(TypeHelper.<DisplayKind>getTypeInfo(DisplayKind.class), 69);
    }

    public final int getPositionKind()
    {
        return getEnumValue(TypeHelper.<PositionKind>getTypeInfo(PositionKind.class), 70);
    }

    public final BoxSidesValue getNodeValue()
    {
        return new BoxSidesValue(this.getEntry(71));
    }

    /**
     * Reads property 72 through the inherited getColor instead of wrapping a token.
     */
    public final Color2 getColorValue()
    {
        return this.getColor(72);
    }

    /**
     * Built once from property 83 and from property 216 computed for the element itself, then
     * cached. For a pseudo-element instance, that second part still comes from the host's own
     * declarations.
     */
    public final ContentValue getCounters()
    {
        if (counters == null)
        {
            return counters = new ContentValue(
                    getEntry(83),
                    getNamedProperty(216, null));
        }
        else
        {
            return counters;
        }
    }

    public final ImageAccessor getTransformHelper()
    {
        return new ImageAccessor(this);
    }

    /**
     * This getter and getWidthKind both decode into ImagePlacement2, from properties 291 and 292
     * respectively.
     */
    public final int getTextDecorationKind()
    {
        return getEnumValue(TypeHelper.<ImagePlacement2>getTypeInfo(ImagePlacement2.class), 291);
    }

    public final int getWidthKind()
    {
        return getEnumValue(TypeHelper.<ImagePlacement2>getTypeInfo(ImagePlacement2.class), 292);
    }

    public final int getVisibilityKind()
    {
        return getEnumValue(TypeHelper.<VisibilityKind>getTypeInfo(VisibilityKind.class),
                            91);
    }

    public final KeywordIndexValue getOverflowValue()
    {
        return new KeywordIndexValue(this.getEntry(92));
    }

    public final int getListKind()
    {
        return getEnumValue(TypeHelper.<EnumBase>getTypeInfo(EnumBase.class),
                            93);
    }

    public final AngleNode getMarginValue()
    {
        return new AngleNode(this.getEntry(100));
    }

    public final int getAlignKind()
    {
        return getEnumValue(TypeHelper.<AlignKind>getTypeInfo(AlignKind.class),
                            101);
    }

    public final int getClearKind()
    {
        return getEnumValue(TypeHelper.<ClearKind>getTypeInfo(ClearKind.class),
                            111);
    }

    public final SectionAccessor getBoxHelper()
    {
        return new SectionAccessor(this);
    }

    public final LabelInfo getLineValue()
    {
        return new LabelInfo(this.getEntry(142));
    }

    public final LabelInfo getSizeValue()
    {
        return new LabelInfo(this.getEntry(150));
    }

    public final FlagNode getZIndexValue()
    {
        return new FlagNode(this.getEntry(151));
    }

    public final ValueFlagNode getFloatValue()
    {
        return new ValueFlagNode(this.getEntry(153));
    }

    public final CounterAccessor getStyleHelper()
    {
        return new CounterAccessor(this);
    }

    public final StyleAccessor getBehaviorHelper()
    {
        return new StyleAccessor(this);
    }

    public final ParagraphAccessor getOpacityHelper()
    {
        return new ParagraphAccessor(this);
    }

    /**
     * Properties 173 to 176 are each wrapped the same way by these four getters.
     */
    public final SingleLengthValue getUnitValue()
    {
        return new SingleLengthValue(this.getEntry(173));
    }

    public final SingleLengthValue getUnit2Value()
    {
        return new SingleLengthValue(this.getEntry(174));
    }

    public final SingleLengthValue getUnit3Value()
    {
        return new SingleLengthValue(this.getEntry(175));
    }

    public final SingleLengthValue getUnit4Value()
    {
        return new SingleLengthValue(this.getEntry(176));
    }

    public final int getFontSizeKind()
    {
        // Takes the amount of the inherited length for property 187 and converts it with
        // TypeHelper.toInt, passing 13 as the second argument; getBorderWidthKind does the same
        // for property 284.
        return TypeHelper.toInt(this.getLength(187).getAmount(), 13);
    }

    public final FrameAccessor getSpacingHelper()
    {
        return new FrameAccessor(this);
    }

    public final TableAccessor getGeometryHelper()
    {
        return new TableAccessor(this);
    }

    public final BorderAccessor getColorHelper()
    {
        return new BorderAccessor(this);
    }

    /**
     * Properties 203 to 205 all decode with the DirectionKind type info.
     */
    public final int getDirectionKind()
    {
        return getEnumValue(TypeHelper.<DirectionKind>getTypeInfo(DirectionKind.class), 203);
    }

    public final int getWritingKind()
    {
        return getEnumValue(TypeHelper.<DirectionKind>getTypeInfo(DirectionKind.class), 204);
    }

    public final int getUnicodeKind()
    {
        return getEnumValue(TypeHelper.<DirectionKind>getTypeInfo(DirectionKind.class), 205);
    }

    /**
     * Returns the inherited length object itself, unlike the kind getters that reduce a length to
     * an int.
     */
    public final LengthValue getLengthHelper()
    {
        return this.getLength(213);
    }

    public final GridValue getGridValue()
    {
        return new GridValue(this.getEntry(212));
    }

    public final FontValue getBreakValue()
    {
        return new FontValue(this.getEntry(214));
    }

    public final int getFillKind()
    {
        return getEnumValue(TypeHelper.<FillKind>getTypeInfo(FillKind.class), 215);
    }

    public final LengthValue getFillHelper()
    {
        return this.getLength(221);
    }

    public final LabelInfo getTopValue()
    {
        return new LabelInfo(this.getEntry(222));
    }

    public final int getBoxKind()
    {
        return getEnumValue(TypeHelper.<BoxKind>getTypeInfo(BoxKind.class), 238);
    }

    public final int getStrokeKind()
    {
        return getEnumValue(TypeHelper.<StrokeKind>getTypeInfo(StrokeKind.class), 240);
    }

    public final int getWhiteSpaceKind()
    {
        return getEnumValue(TypeHelper.<WhiteSpaceKind>getTypeInfo(WhiteSpaceKind.class), 241);
    }

    public final ListAccessor getTableHelper()
    {
        return new ListAccessor(this);
    }

    public final LengthValue getInsetHelper()
    {
        return this.getLength(254);
    }

    public final ShadowValue getTransitionValue()
    {
        return new ShadowValue(this.getEntry(258));
    }

    public final int getHyphenKind()
    {
        return getEnumValue(TypeHelper.<HyphenKind>getTypeInfo(HyphenKind.class), 260);
    }

    public final LabelInfo getAnimValue()
    {
        return new LabelInfo(this.getEntry(262));
    }

    public final int getSelectorKind()
    {
        return getEnumValue(TypeHelper.<SelectorKind>getTypeInfo(SelectorKind.class),
                            271);
    }

    public final OptionalLengthNode getCursorValue()
    {
        return new OptionalLengthNode(this.getEntry(272));
    }

    public final int getEmptyKind()
    {
        return getEnumValue(TypeHelper.<EmptyKind>getTypeInfo(EmptyKind.class),
                            273);
    }

    public final int getVerticalKind()
    {
        return getEnumValue(TypeHelper.<VerticalKind>getTypeInfo(VerticalKind.class), 283);
    }

    public final int getBorderWidthKind()
    {
        return TypeHelper.toInt(this.getLength(284).getAmount(), 13);
    }

    public final LabelInfo getBorderValue()
    {
        return new LabelInfo(this.getEntry(285));
    }

    public final FlagNode getBorderHelper()
    {
        return new FlagNode(this.getEntry(287));
    }

    public final int getPseudoKind()
    {
        return getEnumValue(TypeHelper.<PseudoKind>getTypeInfo(PseudoKind.class), 286);
    }

    public final int getColumnKind()
    {
        return getEnumValue(TypeHelper.<ColumnKind>getTypeInfo(ColumnKind.class), 290);
    }

    public final int getCaptionKind()
    {
        return getEnumValue(TypeHelper.<CaptionKind>getTypeInfo(CaptionKind.class), 288);
    }

    public final LabelInfo getOutlineValue()
    {
        return new LabelInfo(this.getEntry(289));
    }

    /**
     * Each call returns a new iterable over this instance's declarations and resolver.
     */
    public final PropertyEnumerable getPropertyIterable()
    {
        return new PropertyEnumerable(values, resolver);
    }

    /**
     * Hands out a fresh enumerator per loop, so separate loops do not share a scan position.
     */
    public static class PropertyEnumerable
            implements IGenericEnumerable<Integer>
    {
        private StyleDeclarations values;
        private StyleResolver provider;

        public PropertyEnumerable(StyleDeclarations values, StyleResolver provider)
        {
            this.values = values;
            this.provider = provider;
        }

        @Override
        public final IGenericEnumerator<Integer> iterator()
        {
            // Each enumerator starts scanning at slot 0 with its own index.
            return new PropertyEnumerator(values, provider);
        }
    }
}
