/*
 * Accumulates a parsed length as a float value plus an integer unit code, which a subclass turns
 * into its result of type T through the protected getters. The constructor resets both fields via
 * init. A parser then calls setValue, optionally applyExponent to scale that value, and
 * setUnitType. The two private setters are the only writers of this state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@AbstractMarker()
@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1")

public abstract class AbstractSVGLengthBuilder<T> extends Builder<T> {

	/**
	 * Unit code of the length being built. init resets it to 1, and afterwards only setUnitType
	 * changes it.
	 */
	private int lengthUnitType;

	@ApiOverride()
	@ConstructorMarker()
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.LengthUnitType")

	protected final int getLengthUnitType() {
		return lengthUnitType;
	}

	@ApiOverride()
	@ConstructorMarker()
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.LengthUnitType")

	private void setLengthUnitType(int value) {
		lengthUnitType = value;
	}

	/**
	 * Numeric part of the length. applyExponent scales it in place, so a later setValue overwrites
	 * any scaling already applied.
	 */
	private float lengthValue;

	@ApiOverride()
	@ConstructorMarker()
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.LengthValue")

	protected final float getLengthValue() {
		return lengthValue;
	}

	@ApiOverride()
	@ConstructorMarker()
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.LengthValue")

	private void setLengthValue(float value) {
		lengthValue = value;
	}

	@ConstructorMarker()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.#ctor(BrowsingContext)")

	protected AbstractSVGLengthBuilder(BrowsingContext context) {
		super(context);
		// Calling init here gives a fresh builder the same state as a reset one: value 0 and unit
		// code 1.
		init();
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.ApplyExponent(long)")

	public final void applyExponent(long exponent) {
		// Multiplies the stored value by 10 to the power of exponent, computed as a double and
		// narrowed to float. For example, 1.5 with exponent 2 becomes 150, and a negative exponent
		// divides, so 1.5 with -1 gives about 0.15 after float rounding.
		setLengthValue(getLengthValue() * (float) MathHelper.pow(10.0, exponent));
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.Init()")

	public final void init() {
		// Resets both fields so the builder can be reused for another length without keeping the
		// previous value or unit.
		setLengthValue(0);
		setLengthUnitType(1);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.SetUnitType(ushort)")

	public final void setUnitType(int unitType) {
		setLengthUnitType(unitType);
	}

	@ApiMember()
	@ApiExposed()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.AbstractSVGLengthBuilder`1.SetValue(float)")

	public void setValue(float value) {
		// Unlike the other mutators this one is not final, so a subclass may override it; the base
		// version only stores the value.
		setLengthValue(value);
	}
}
