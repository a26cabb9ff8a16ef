/*
 * Holds a group of non-inherited computed style values for one render style: flex alignment codes,
 * page and column break codes, column gap, opacity, order, text-decoration color and style,
 * generated content, counter increments and resets, plus multi-column, flexible-box and transform
 * sub-records wrapped in SyncedValue. The public constructor reads every value once from a
 * CSSStyleDeclaration, using static RenderStyle helpers to turn CSS values into byte or int codes.
 * copy() and deepClone() build a separate instance field by field. equalsStyle() and
 * equalsObject() compare all the fields, and computeHashCode() and hashCode() hash them in one
 * fixed order. sync() forwards to the three SyncedValue wrappers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.sync.StyleDataBase;
import com.belvovio.editor.internal.c.a.pd.internal.sync.Syncable;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SyncedValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CounterValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

import java.util.Iterator;

/**
 * After the public constructor, content, counterIncrement and counterReset are non-null arrays,
 * possibly empty, and the three SyncedValue fields are set. An instance from the private
 * constructor has none of these until copy() assigns them.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData")
@ApiType
public class StyleRareNonInheritedData extends StyleDataBase implements Syncable {
    /**
     * Holds the code that RenderStyle.alignValue returns for align-content. The same helper fills
     * alignItems, alignSelf and justifyContent, so all four fields use one code space.
     */
    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.AlignContent")
    public final int getAlignContent() {
        return alignContent;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.AlignContent")
    public final void setAlignContent(int value) {
        alignContent = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.AlignItems")
    public final int getAlignItems() {
        return alignItems;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.AlignItems")
    public final void setAlignItems(int value) {
        alignItems = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.AlignSelf")
    public final int getAlignSelf() {
        return alignSelf;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.AlignSelf")
    public final void setAlignSelf(int value) {
        alignSelf = value;
    }

    /**
     * Code from RenderStyle.breakValue. The constructor reads it from page-break-after and uses
     * break-after only when that first result is 0.
     */
    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.BreakAfter")
    public final byte getBreakAfter() {
        return breakAfter;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.BreakAfter")
    public final void setBreakAfter(byte value) {
        breakAfter = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.BreakBefore")
    public final byte getBreakBefore() {
        return breakBefore;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.BreakBefore")
    public final void setBreakBefore(byte value) {
        breakBefore = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.BreakInside")
    public final byte getBreakInside() {
        return breakInside;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.BreakInside")
    public final void setBreakInside(byte value) {
        breakInside = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.ColumnGap")
    public final LayoutUnit getColumnGap() {
        // Returns the field's own LayoutUnit, not a copy. Changing the returned object changes
        // this style's gap and what equalsStyle and computeHashCode see.
        return columnGap;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.ColumnGap")
    public final void setColumnGap(LayoutUnit value) {
        // Copies into the existing columnGap object instead of replacing the reference, so objects
        // already handed out by getColumnGap stay current. A null value throws
        // NullPointerException at copyTo.
        value.copyTo(columnGap);
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Content")
    public final ContentData[] getContent() {
        // Returns the stored array itself. Entries come from the CSS content list in source order.
        return content;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Content")
    public final void setContent(ContentData[] value) {
        content = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.CounterIncrement")
    public final CounterEntry[] getCounterIncrement() {
        return counterIncrement;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.CounterIncrement")
    public final void setCounterIncrement(CounterEntry[] value) {
        // The array is stored as given. copy(), equalsStyle() and computeHashCode() later read it
        // through Arrays2.asList.
        counterIncrement = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.CounterReset")
    public final CounterEntry[] getCounterReset() {
        return counterReset;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.CounterReset")
    public final void setCounterReset(CounterEntry[] value) {
        counterReset = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.FlexibleBox")
    public final SyncedValue<StyleFlexibleBoxData> getFlexibleBox() {
        // There is no setter. The wrapper is replaced only by the constructor or copy(), and
        // sync() forwards to it.
        return flexibleBox;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.JustifyContent")
    public final int getJustifyContent() {
        return justifyContent;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.JustifyContent")
    public final void setJustifyContent(int value) {
        justifyContent = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.MultiCol")
    public final SyncedValue<MultiColData> getMultiCol() {
        return multiCol;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Opacity")
    public final float getOpacity() {
        // Read with getFloatValue(1) in the constructor. equalsStyle treats two opacities as equal
        // when they differ by less than 0.0001.
        return opacity;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Opacity")
    public final void setOpacity(float value) {
        opacity = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Order")
    public final int getOrder() {
        return order;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Order")
    public final void setOrder(int value) {
        order = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.TextDecorationColor")
    public final Color2 getTextDecorationColor() {
        return textDecorationColor;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.TextDecorationColor")
    public final void setTextDecorationColor(Color2 value) {
        // Like setColumnGap, this copies into the existing Color2 instead of storing the argument,
        // so a null argument throws at copyTo.
        value.copyTo(textDecorationColor);
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.TextDecorationStyle")
    public final byte getTextDecorationStyle() {
        return textDecorationStyle;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.TextDecorationStyle")
    public final void setTextDecorationStyle(byte value) {
        textDecorationStyle = value;
    }

    @PropertyAccessor
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Transform")
    public final SyncedValue<StyleTransformData> getTransform() {
        return transform;
    }

    /**
     * Set by the public constructor from a new MultiColData(renderStyle, style), and by copy(). It
     * stays null on an instance made by the private constructor until copy() assigns it.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.multiCol")
    @ApiField
    private SyncedValue<MultiColData> multiCol;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.flexibleBox")
    @ApiField
    private SyncedValue<StyleFlexibleBoxData> flexibleBox;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.transform")
    @ApiField
    private SyncedValue<StyleTransformData> transform;
    /**
     * Created up front because the constructor, the setter and copy() all write into it with
     * copyTo rather than assigning a new object.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.columnGap")
    @ApiField
    private LayoutUnit columnGap = new LayoutUnit();
    /**
     * The three break bytes are compared and hashed as unsigned values (masked with 0xff in
     * computeHashCode).
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.breakBefore")
    @ApiField
    private byte breakBefore;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.breakAfter")
    @ApiField
    private byte breakAfter;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.breakInside")
    @ApiField
    private byte breakInside;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.alignContent")
    @ApiField
    private int alignContent;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.alignItems")
    @ApiField
    private int alignItems;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.alignSelf")
    @ApiField
    private int alignSelf;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.justifyContent")
    @ApiField
    private int justifyContent;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.opacity")
    @ApiField
    private float opacity;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.order")
    @ApiField
    private int order;
    /**
     * Created up front so that the constructor, setTextDecorationColor and copy() have an existing
     * object to copyTo into.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.textDecorationColor")
    @ApiField
    private Color2 textDecorationColor = new Color2();
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.textDecorationStyle")
    @ApiField
    private byte textDecorationStyle;
    /**
     * Filled from the CSS content value. It is empty when content is none or normal, or when no
     * list item has a handled primitive type.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.content")
    @ApiField
    private ContentData[] content;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.counterIncrement")
    @ApiField
    private CounterEntry[] counterIncrement;
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.counterReset")
    @ApiField
    private CounterEntry[] counterReset;

    /**
     * Builds a bare instance for copy(), which then assigns every field. Nothing here creates the
     * SyncedValue wrappers or the arrays.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.#ctor()")
    @ApiField
    private StyleRareNonInheritedData() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public StyleRareNonInheritedData(RenderStyle renderStyle, CSSStyleDeclaration style) {

        // Each sub-record gets both the owning RenderStyle and the declaration, so it derives its
        // own values from the same source as this object.
        multiCol = new SyncedValue<MultiColData>(MultiColData.class, new MultiColData(renderStyle, style));
        flexibleBox = new SyncedValue<StyleFlexibleBoxData>(StyleFlexibleBoxData.class, new StyleFlexibleBoxData(renderStyle, style));
        // RenderStyle.columnGap computes the gap from the declaration and render style. The result
        // is copied into this object's own LayoutUnit.
        RenderStyle.columnGap(style, renderStyle).copyTo(columnGap);

        // The page-break-before value takes priority. Only when it maps to 0 is break-before
        // consulted. For example, if page-break-before yields 0 and break-before yields 3, the
        // field ends as 3.
        breakBefore = RenderStyle.breakValue(style.getPropertyCSSValue(PropertyType.PAGE_BREAK_BEFORE));
        if (breakBefore == 0) {
            breakBefore = RenderStyle.breakValue(style.getPropertyCSSValue(PropertyType.BREAK_BEFORE));
        }
        breakAfter = RenderStyle.breakValue(style.getPropertyCSSValue(PropertyType.PAGE_BREAK_AFTER));
        if (breakAfter == 0) {
            breakAfter = RenderStyle.breakValue(style.getPropertyCSSValue(PropertyType.BREAK_AFTER));
        }
        // The order is reversed compared with before and after: break-inside is read first. When
        // it maps to 0 or 1, the page-break-inside result replaces it, even if that result is
        // itself 0.
        breakInside = RenderStyle.breakInsideValue(style.getPropertyCSSValue(PropertyType.BREAK_INSIDE));
        if ((breakInside == 0) || (breakInside == 1)) {
            breakInside = RenderStyle.breakInsideValue(style.getPropertyCSSValue(PropertyType.PAGE_BREAK_INSIDE));
        }
        // All four alignment properties go through the same RenderStyle.alignValue mapping, so
        // equal keywords yield equal int codes across fields.
        alignContent = RenderStyle.alignValue(style.getPropertyCSSValue(PropertyType.ALIGN_CONTENT));
        alignItems = RenderStyle.alignValue(style.getPropertyCSSValue(PropertyType.ALIGN_ITEMS));
        alignSelf = RenderStyle.alignValue(style.getPropertyCSSValue(PropertyType.ALIGN_SELF));
        justifyContent = RenderStyle.alignValue(style.getPropertyCSSValue(PropertyType.JUSTIFY_CONTENT));
        // Assumes the opacity value is a CSSPrimitiveValue. Any other CSSValue type throws
        // ClassCastException here.
        opacity = ((CSSPrimitiveValue) style.getPropertyCSSValue(PropertyType.OPACITY)).getFloatValue(1);
        // Order is read as a float with unit argument 1 and converted to int through
        // TypeHelper.toInt with mode 13.
        order = TypeHelper.toInt(((CSSPrimitiveValue) style.getPropertyCSSValue(PropertyType.ORDER)).getFloatValue(1), 13);
        ((CSSPrimitiveValue) style.getPropertyCSSValue(PropertyType.TEXT_DECORATION_COLOR)).getRGBColorValue().toNative().copyTo(textDecorationColor);
        // RenderStyle.decorationStyle takes the whole declaration instead of a single CSS value.
        textDecorationStyle = RenderStyle.decorationStyle(style);
        transform = new SyncedValue<StyleTransformData>(StyleTransformData.class, new StyleTransformData(renderStyle, style));
        // Content is parsed only when it is neither the none nor the normal keyword. Otherwise
        // contentList stays empty and content ends as a zero-length array.
        CSSValue cssValue = style.getPropertyCSSValue(PropertyType.CONTENT);
        List<ContentData> contentList = new List<ContentData>();
        if (CSSValue.op_Inequality(CssKeywords.NONE, cssValue) && CSSValue.op_Inequality(CssKeywords.NORMAL, cssValue)) {
            // Any value that reaches this point is cast to CSSValueList, and each of its items to
            // CSSPrimitiveValue. Items whose primitive type matches none of the branches below add
            // nothing.
            Iterator iterator = ((CSSValueList) cssValue).iterator();
            try {
                while (iterator.hasNext()) {
                    CSSPrimitiveValue primitive = (CSSPrimitiveValue) iterator.next();
                    if (primitive.getPrimitiveType() == 21) {
                        // Types 21 and 24 are handled alike; both become TextContentData
                        // entries built from the string value.
                        contentList.addItem(new TextContentData(primitive.getStringValue()));
                    } else if (primitive.getPrimitiveType() == 24) {
                        contentList.addItem(new TextContentData(primitive.getStringValue()));
                    } else if (primitive.getPrimitiveType() == 22) {
                        // Primitive type 22 produces an ImageContentData built from the item's
                        // string value.
                        contentList.addItem(new ImageContentData(primitive.getStringValue()));
                    } else if (primitive.getPrimitiveType() == 25) {
                        // Primitive type 25 produces a CounterContentData from the counter's
                        // identifier, list style and separator. The last flag records whether the
                        // primitive is a CounterValue instance.
                        Counter counterValue = primitive.getCounterValue();
                        contentList.addItem(new CounterContentData(
                                counterValue.getIdentifier(),
                                counterValue.getListStyle(),
                                counterValue.getSeparator(),
                                TypeHelper.isInstanceOf(primitive, CounterValue.class)));
                    } else if (primitive.getPrimitiveType() == 23) {
                        // Primitive type 23 is matched against four quote keywords: open, close,
                        // no-open and no-close become codes 0 to 3 in that order. Any other
                        // keyword of this type is dropped.
                        if (CSSValue.op_Equality(primitive, CssKeywords.OPEN_QUOTE)) {
                            contentList.addItem(new QuoteContentData((byte) 0));
                        } else if (CSSValue.op_Equality(primitive, CssKeywords.CLOSE_QUOTE)) {
                            contentList.addItem(new QuoteContentData((byte) 1));
                        } else if (CSSValue.op_Equality(primitive, CssKeywords.NO_OPEN_QUOTE)) {
                            contentList.addItem(new QuoteContentData((byte) 2));
                        } else if (CSSValue.op_Equality(primitive, CssKeywords.NO_CLOSE_QUOTE)) {
                            contentList.addItem(new QuoteContentData((byte) 3));
                        }
                    }
                }
            } finally {
                // The iterator is disposed in finally, so a ClassCastException from a bad item
                // still releases it.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // toArray on an empty list yields a zero-length array, so content is never null after this
        // constructor.
        content = contentList.toArray(new ContentData[0]);
        List<CounterEntry> counterIncrementList = new List<CounterEntry>();
        // tryCast returns null when counter-increment is not a list, for example a single keyword.
        // The loop is then skipped and counterIncrement becomes empty.
        CSSValueList valueList = TypeHelper.<CSSValueList>tryCast(style.getPropertyCSSValue(PropertyType.COUNTER_INCREMENT), CSSValueList.class);
        if (valueList != null) {
            java.util.Iterator<?> items = valueList.iterator();
            try {

                // Items are consumed two per pass: a name read with getStringValue, then an
                // integer read with getIntValue(1). For the list "a 2 b 5", this yields entries
                // (a, 2) and (b, 5).
                while (items.hasNext()) {
                    String itemName = ((CSSPrimitiveValue) items.next()).getStringValue();
                    // The result of this call is not used. The next() below reads the value that
                    // pairs with itemName.
                    items.hasNext();
                    int itemValue = ((CSSPrimitiveValue) items.next()).getIntValue(1);

                    counterIncrementList.addItem(new CounterEntry(itemName, itemValue));
                }
            } finally {
                if (items instanceof Disposable) {
                    ((Disposable) items).dispose();
                }
            }
        }
        // Produces a zero-length array when no pairs were read.
        counterIncrement = counterIncrementList.toArray(new CounterEntry[0]);

        List<CounterEntry> counterResetList = new List<CounterEntry>();
        // Same pairwise parse as counter-increment, applied to counter-reset. A non-list value
        // leaves counterReset empty.
        CSSValueList resetList = TypeHelper.<CSSValueList>tryCast(style.getPropertyCSSValue(PropertyType.COUNTER_RESET), CSSValueList.class);
        if (resetList != null) {
            java.util.Iterator<?> items = resetList.iterator();
            try {

                while (items.hasNext()) {
                    String itemName = ((CSSPrimitiveValue) items.next()).getStringValue();
                    items.hasNext();
                    int itemValue = ((CSSPrimitiveValue) items.next()).getIntValue(1);

                    counterResetList.addItem(new CounterEntry(itemName, itemValue));
                }
            } finally {
                if (items instanceof Disposable) {
                    ((Disposable) items).dispose();
                }
            }
        }
        counterReset = counterResetList.toArray(new CounterEntry[0]);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Clone()")
    public StyleRareNonInheritedData copy() {
        // Starts from the private constructor and assigns every field, so the copy's wrappers and
        // arrays are distinct objects from this instance's.
        StyleRareNonInheritedData copy = new StyleRareNonInheritedData();

        // New SyncedValue wrappers are built around the current values returned by getValue().
        // This only reuses those value objects to the extent that the SyncedValue constructor
        // does.
        copy.multiCol = new SyncedValue<MultiColData>(MultiColData.class, multiCol.getValue());
        copy.flexibleBox = new SyncedValue<StyleFlexibleBoxData>(StyleFlexibleBoxData.class, flexibleBox.getValue());
        copy.transform = new SyncedValue<StyleTransformData>(StyleTransformData.class, transform.getValue());
        // Copies into the copy's own LayoutUnit, created by the field initializer, so the two
        // instances do not share a gap object.
        columnGap.copyTo(copy.columnGap);
        copy.breakBefore = breakBefore;
        copy.breakAfter = breakAfter;
        copy.breakInside = breakInside;
        copy.alignContent = alignContent;
        copy.alignItems = alignItems;
        copy.alignSelf = alignSelf;
        copy.justifyContent = justifyContent;
        // Each ContentData is replaced by item.copy(), and a new array is built in the same order.
        // An empty source gives an empty array.
        copy.content = Enumerable.toArray(ContentData.class, Enumerable.select(ContentData.class, ContentData.class, Arrays2.asList(content), new AsyncFunc1<ContentData, ContentData>() {
            @Override
            public ContentData invoke(ContentData item) {
                return item.copy();
            }
        }));
        // Counter-increment entries are duplicated one by one through CounterEntry.copy.
        copy.counterIncrement = Enumerable.toArray(CounterEntry.class, Enumerable.select(CounterEntry.class, CounterEntry.class, Arrays2.asList(counterIncrement), new AsyncFunc1<CounterEntry, CounterEntry>() {
            @Override
            public CounterEntry invoke(CounterEntry item) {
                return item.copy();
            }
        }));
        // Counter-reset entries get the same element-wise copy as counter-increment.
        copy.counterReset = Enumerable.toArray(CounterEntry.class, Enumerable.select(CounterEntry.class, CounterEntry.class, Arrays2.asList(counterReset), new AsyncFunc1<CounterEntry, CounterEntry>() {
            @Override
            public CounterEntry invoke(CounterEntry item) {
                return item.copy();
            }
        }));
        copy.opacity = opacity;
        copy.order = order;
        // Copied into the copy's own Color2 so later edits to one color do not reach the other.
        textDecorationColor.copyTo(copy.textDecorationColor);
        copy.textDecorationStyle = textDecorationStyle;

        return copy;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Equals(StyleRareNonInheritedData)")
    public boolean equalsStyle(StyleRareNonInheritedData other) {
        // Null yields false before any field is read. The same-reference check then skips the full
        // comparison.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // Fields are compared in declaration-like order with short-circuit &&, so the sub-record
        // comparisons run first. Arrays must match element by element in the same order. Opacity
        // uses a 0.0001 tolerance, so 0.5 and 0.50005 compare equal. All other numeric fields must
        // match exactly.
        return multiCol.getValue().equalsMultiColData(other.multiCol.getValue()) &&
                flexibleBox.getValue().equalsFlex(other.flexibleBox.getValue()) &&
                transform.getValue().isEqualTo(other.transform.getValue()) &&
                LayoutUnit.equalTo(columnGap, other.columnGap) &&
                breakBefore == other.breakBefore &&
                breakAfter == other.breakAfter &&
                breakInside == other.breakInside &&
                alignContent == other.alignContent &&
                alignItems == other.alignItems &&
                alignSelf == other.alignSelf &&
                justifyContent == other.justifyContent &&
                Enumerable.sequenceEquals(Arrays2.asList(content), Arrays2.asList(other.content)) &&
                Enumerable.sequenceEquals(Arrays2.asList(counterIncrement), Arrays2.asList(other.counterIncrement)) &&
                Enumerable.sequenceEquals(Arrays2.asList(counterReset), Arrays2.asList(other.counterReset)) &&
                MathHelper.abs(opacity - other.opacity) < 0.0001f &&
                order == other.order &&
                Color2.op_Equality(textDecorationColor, other.textDecorationColor) &&
                textDecorationStyle == other.textDecorationStyle;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.GetHashCode()")
    public int hashCode() {
        // Delegates to computeHashCode so both hashing entry points give the same value.
        return computeHashCode();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Sync()")
    public final void sync() {
        // Forwards to the three wrapped sub-records in the order multiCol, flexibleBox, transform.
        // The scalar and array fields have nothing to sync.
        multiCol.sync();
        flexibleBox.sync();
        transform.sync();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.ToHashCode()")
    public int computeHashCode() {

        // Combines fields by multiplying the running value by 397 and XOR-ing in the next field's
        // hash, with int overflow wrapping silently. Reordering the steps changes every resulting
        // hash. For example, starting from 1 and mixing in 2 gives 1 * 397 ^ 2 = 399.
        int start = multiCol.getValue().toHashCode();
        start *= 397;
        start ^= flexibleBox.getValue().toHashCode();
        start *= 397;
        start ^= transform.getValue().toHashCode();
        start *= 397;
        start ^= columnGap.hashCode();
        start *= 397;
        // The byte is masked to 0 to 255 so a negative byte adds no sign-extended high bits; for
        // example, -1 contributes 255.
        start ^= breakBefore & 0xff;
        start *= 397;
        start ^= breakAfter & 0xff;
        start *= 397;
        start ^= breakInside & 0xff;
        start *= 397;
        start ^= alignContent;
        start *= 397;
        start ^= alignItems;
        start *= 397;
        start ^= alignSelf;
        start *= 397;
        start ^= justifyContent;
        start *= 397;
        // Each array is hashed as a sequence via HashCodeCombiner, so element order affects the
        // result.
        start ^= HashCodeCombiner.combineHashCodes(Arrays2.asList(content));
        start *= 397;
        start ^= HashCodeCombiner.combineHashCodes(Arrays2.asList(counterIncrement));
        start *= 397;
        start ^= HashCodeCombiner.combineHashCodes(Arrays2.asList(counterReset));
        start *= 397;
        // Opacity is hashed from its exact float value through Single.getHashCode.
        start ^= Single.getHashCode(opacity);
        start *= 397;
        start ^= order;
        start *= 397;
        start ^= textDecorationColor.hashCode();
        start *= 397;
        start ^= textDecorationStyle & 0xff;
        return start;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Equals(StyleRareNonInheritedData)")
    public boolean equalsObject(Object o) {

        // The argument is cast before comparing. A null argument passes the cast and equalsStyle
        // returns false, while an object of another class throws ClassCastException.
        return equalsStyle((StyleRareNonInheritedData) o);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleRareNonInheritedData.Clone()")
    public Object deepClone() {
        // Delegates to copy(), so a deep clone has the same per-field duplication that copy()
        // performs.
        return copy();
    }
}
