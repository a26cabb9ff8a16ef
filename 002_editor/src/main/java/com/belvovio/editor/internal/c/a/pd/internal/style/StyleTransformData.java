/*
 * Builds the data for a CSS transform from an element's computed style: the constructor reads the
 * first two transform-origin values into the x and y origin units, then walks the transform value
 * list and turns each recognised function into a TransformOperation whose arguments are
 * LayoutUnits. A shared resolve step turns values of primitive type 1 that are not percentages
 * into pixel units; only translate-style and matrix arguments pass through it. The origin setters
 * copy into units this object owns, while the getters return those same units. Copying, equality
 * and hashing all use the two origins plus the ordered operation list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.FunctionValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.transforms.TransformBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * The data structure for storing data for CSS transform property.
 *
 */
@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData")
@ApiType
public class StyleTransformData extends TransformBase {
    /**
     * The transform operations.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.operations")
    @ApiField
    private TransformOperations operations;
    /**
     * The origin point on x-axis.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.x")
    @ApiField
    private LayoutUnit x = new LayoutUnit();
    /**
     * The origin point on y-axis.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.y")
    @ApiField
    private LayoutUnit y = new LayoutUnit();

    /**
     * Transform function names table
     */
    private static final StringSwitchMap transformFunctionNames = new StringSwitchMap("scale", "scalex", "scaley", "rotate", "translate", "translatex", "translatey", "skew", "skewx", "skewy", "matrix");

    /**
     * Gets the transform operations.
     *
     * @return Returns {@link TransformOperations} object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.Operations")
    public final TransformOperations getOperations() {
        // Returns the stored container itself, so changes made through it are seen by this object
        // and by its hash and equality.
        return this.operations;
    }

    /**
     * Sets the transform operations.
     *
     * @param value Set {@link TransformOperations} object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.Operations")
    public final void setOperations(TransformOperations value) {
        this.operations = value;
    }

    /**
     * Gets the origin point on x-axis.
     *
     * @return Returns the {@link LayoutUnit} object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.OriginX")
    public final LayoutUnit getOriginX() {
        // Hands out the internal unit rather than a copy, so writing to the returned LayoutUnit
        // moves this object's origin.
        return this.x;
    }

    /**
     * Sets the origin point on x-axis.
     *
     * @param value Set the {@link LayoutUnit} object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.OriginX")
    public final void setOriginX(LayoutUnit value) {
        // Copies into the existing field instead of keeping the caller's reference, so later
        // changes to the argument do not reach this object.
        value.copyTo(this.x);
    }

    /**
     * Gets the origin point on y-axis.
     *
     * @return Returns the {@link LayoutUnit} object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.OriginY")
    public final LayoutUnit getOriginY() {
        return this.y;
    }

    /**
     * Sets the origin point on y-axis.
     *
     * @param value Set the {@link LayoutUnit} object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.OriginY")
    public final void setOriginY(LayoutUnit value) {
        // Same copy-in rule as the x origin: the caller's unit is never aliased.
        value.copyTo(this.y);
    }

    /**
     * Initializes a new instance of the {@link StyleTransformData} class.
     */
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.#ctor()")
    @ApiField
    private StyleTransformData() {
    }

    /**
     * Initializes a new instance of the {@link StyleTransformData} class.
     *
     * @param style The RenderStyle for rendering a DOM node.
     * @param computed The DOM computed CSS style.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public StyleTransformData(final RenderStyle style, final CSSStyleDeclaration computed) {
        // Here we resolve all relative values
        CSSValueList origin = (CSSValueList) computed.getPropertyCSSValue(PropertyType.TRANSFORM_ORIGIN);
        // Shared by the origin setup and by indexUnits: a value of primitive type 1 whose parsed
        // unit is not a percent is rebuilt as a pixel unit from its numeric value. Any other
        // combination returns the given unit unchanged.
        final AsyncFunc2<CSSValue, LayoutUnit, LayoutUnit> resolve = new AsyncFunc2<CSSValue, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(CSSValue value, LayoutUnit unit) {
                // Both conditions must hold. A percent unit keeps its relative form even when the
                // CSS value is of type 1.
                return ((CSSPrimitiveValue) value).getPrimitiveType() == 1 && !unit.isPercent() ? LayoutUnit.fromPixels(unit.getValue2()) : unit;
            }
        };
        // Assumes transform-origin is a list with at least two entries; the first gives x, the
        // second y. A fresh copy goes into resolve so the returned unit can be copied into the
        // field without sharing state with the parsed value.
        resolve.invoke(origin.get_Item(0), LayoutUnit.fromCssValue(origin.get_Item(0), style).copy()).copyTo(this.x);
        resolve.invoke(origin.get_Item(1), LayoutUnit.fromCssValue(origin.get_Item(1), style).copy()).copyTo(this.y);
        // The computed transform is also assumed to be a list; each entry is one transform
        // function in source order.
        CSSValueList transform = (CSSValueList) computed.getPropertyCSSValue(PropertyType.TRANSFORM);
        List2<TransformOperation> transformOperations = new List2<TransformOperation>();

        // The explicit iterator lets the finally block dispose it even when a cast or conversion
        // below throws.
        Iterator<CSSValue> iterator = transform.iterator();
        try {
            while (iterator.hasNext()) {
                final CSSValue value = iterator.next();
                // The sentinel keyword ends the scan, so entries after it are never read.
                if (CSSValue.op_Equality(value, CssKeywords.CSSKeywords.SENTINEL)) {
                    break;
                }
                // Every entry before the sentinel is assumed to be a FunctionValue; any other
                // value fails this cast.
                final FunctionValue function = (FunctionValue) value;
                // Converts every parameter with fromCssValue and no resolve step; used by scale,
                // rotate and skew functions, whose arguments keep their parsed units.
                final Function0<LayoutUnit[]> units = new Function0<LayoutUnit[]>() {
                    public LayoutUnit[] compute() {
                        return Enumerable.toArray(LayoutUnit.class, Enumerable.select(CSSValue.class, LayoutUnit.class, Arrays2.asList(function.getParameters()), new AsyncFunc1<CSSValue, LayoutUnit>() {
                            @Override
                            public LayoutUnit invoke(CSSValue value) {
                                return LayoutUnit.fromCssValue(value, style);
                            }
                        }));
                    }

                    @Override
                    public LayoutUnit[] invoke() {
                        return compute();
                    }
                };
                // Converts every parameter, but runs only those whose zero-based position is in
                // the given index array through resolve. Example: translate(10, 20%) with indices
                // {0, 1}: 10 is of type 1 and not a percent, so it becomes a pixel unit; 20% stays
                // a percent. Parameters whose positions are not listed keep their parsed units.
                final AsyncFunc1<int[], LayoutUnit[]> indexUnits = new AsyncFunc1<int[], LayoutUnit[]>() {
                    @Override
                    public LayoutUnit[] invoke(final int[] is) {
                        return Enumerable.toArray(LayoutUnit.class, Enumerable.selectIndexed(CSSValue.class, LayoutUnit.class, Arrays2.asList(function.getParameters()), new AsyncFunc2<CSSValue, Integer, LayoutUnit>() {
                            @Override
                            public LayoutUnit invoke(CSSValue value, final Integer integer) {
                                // Each parameter starts as its own copy, so resolving it in place
                                // cannot change a unit shared elsewhere.
                                LayoutUnit unit = LayoutUnit.fromCssValue(value, style).copy();
                                // is argument in the indexes?
                                if (Linq.anyMatch((Iterable<Integer>) java.util.stream.IntStream.of(is).boxed()::iterator, new AsyncFunc1<Integer, Boolean>() {
                                    @Override
                                    public Boolean invoke(Integer integer1) {
                                        // Compares the listed index with this parameter's
                                        // position; any match sends the parameter through resolve.
                                        return integer1 == integer;
                                    }
                                })) {
                                    // the relative value is resolved
                                    resolve.invoke(value, unit.copy()).copyTo(unit);
                                }
                                // Unlisted positions return the unit exactly as parsed.
                                return unit;
                            }
                        }));
                    }
                };
                // The function name is lower-cased first, so translateX matches the table entry
                // translatex. A name that maps to no case label adds no operation and the loop
                // moves on to the next entry.
                switch (StyleTransformData.transformFunctionNames.indexOf(Strings.toLowerCase(function.getFunctionName()))) {
                    case 0 /*scale*/:
                        // Each case records a fixed operation code with its argument units; the
                        // list keeps the order of the CSS functions, which decides the order in
                        // which operations are stored.
                        transformOperations.addItem(new TransformOperation(2, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 1 /*scalex*/:
                        transformOperations.addItem(new TransformOperation(0, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 2 /*scaley*/:
                        transformOperations.addItem(new TransformOperation(1, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 3 /*rotate*/:
                        transformOperations.addItem(new TransformOperation(6, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 4 /*translate*/: {
                        // Both translate arguments, positions 0 and 1, may be resolved to pixels.
                        transformOperations.addItem(new TransformOperation(5, indexUnits.invoke(new int[]{0, 1})));
                        continue;
                    }

                    case 5 /*translatex*/:
                        // Only the single argument at position 0 goes through resolve.
                        transformOperations.addItem(new TransformOperation(3, indexUnits.invoke(new int[]{0})));
                        continue;
                    case 6 /*translatey*/:
                        transformOperations.addItem(new TransformOperation(4, indexUnits.invoke(new int[]{0})));
                        continue;
                    case 7 /*skew*/:
                        transformOperations.addItem(new TransformOperation(9, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 8 /*skewx*/:
                        transformOperations.addItem(new TransformOperation(7, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 9 /*skewy*/:
                        transformOperations.addItem(new TransformOperation(8, (LayoutUnit[]) units.invoke()));
                        continue;
                    case 10 /*matrix*/: {
                        // Of the six matrix values only positions 4 and 5 go through resolve;
                        // positions 0 to 3 keep their parsed units.
                        transformOperations.addItem(new TransformOperation(10, indexUnits.invoke(new int[]{4, 5})));
                        continue;
                    }
                }
            }
        } finally {
            // Runs on normal exit, on the sentinel break and on an exception; disposal happens
            // only when the iterator implements Disposable.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Set only after the loop, so a failure during parsing leaves no operations assigned.
        this.operations = new TransformOperations(transformOperations);
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A copy of this instance.
     */
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.Clone()")
    public StyleTransformData copy() {
        // The private constructor gives fresh origin units from the field initializers and leaves
        // operations null until it is set just below.
        StyleTransformData copy = new StyleTransformData();
        // Copies the values into the clone's own units, so clone and source never share origin
        // objects.
        this.x.copyTo(copy.x);
        this.y.copyTo(copy.y);
        // Wraps the source's operations in a new TransformOperations, so the clone does not hold
        // the same container object as the original.
        copy.operations = new TransformOperations(this.operations);
        return copy;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param other Another {@link StyleTransformData} to compare.
     * @return Result of comparing.
     */
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.Equals(StyleTransformData)")
    public boolean isEqualTo(final StyleTransformData other) {
        // A null argument is never equal; the same reference is equal at once without comparing
        // fields.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // Equal only when both origins match by value and both operation sequences have the same
        // elements in the same order.
        return LayoutUnit.equalTo(this.x, other.x) && LayoutUnit.equalTo(this.y, other.y) && Enumerable.sequenceEquals(this.operations, other.operations);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return Hash code.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.GetHashCode()")
    public int hashCode() {
        // Delegates to toHashCode so both routes give the same value.
        return toHashCode();
    }

    /**
     * Gets HashCode.
     *
     * @return HashCode.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.ToHashCode()")
    public int toHashCode() {
        // Folds the parts in a fixed order with multiplier 23. Example: x hash 1, y hash 2,
        // operations hash 3 gives 17*23 = 391, then (391 + 1) * 23 = 9016, then (9016 + 2) * 23 =
        // 207414, then 207414 + 3 = 207417. Int overflow wraps without error.
        return ((17 * 23 + this.x.toHashCode()) * 23 + this.y.toHashCode()) * 23 + HashCodeCombiner.combineHashCodes(this.operations);
    }

    /**
     * Determines whether the specified object is equal to this object.
     *
     * @param value Another object to compare.
     * @return Result of comparing.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.Equals(StyleTransformData)")
    public boolean isEqualTo(Object value) {
        // Casts and delegates to the typed overload; a null argument reaches it and returns false.
        return isEqualTo((StyleTransformData) value);
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return Clone of object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Style.StyleTransformData.Clone()")
    public Object deepClone() {
        // Returns the same independent instance that copy builds.
        return copy();
    }
}
