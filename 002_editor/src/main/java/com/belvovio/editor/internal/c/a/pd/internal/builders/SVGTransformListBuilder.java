/*
 * Assembles an SVG transform list from a parser's events. Numbers arrive one at a time through
 * addNumber, with applyExponent scaling the latest one, and each generate method then turns the
 * gathered numbers into one SVGTransform of its kind. Every generate call appends its transform to
 * builtList and clears numberList, so the arguments of one transform function never leak into the
 * next. Each SVGTransform is created with the DrawingFactory fetched from the browsing context in
 * the constructor. getResult2 returns the accumulated list, and getResult returns the same object
 * untyped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder")

public class SVGTransformListBuilder extends Builder {

	/**
	 * Transforms in the order their generate methods were called. This class never clears the
	 * list.
	 */
	private @FieldMarker() @ApiField()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.buuildedList")
	final List2<SVGTransform> builtList = new List2<SVGTransform>();

	/**
	 * Looked up once from the context and passed to every SVGTransform this builder creates.
	 */
	@ApiField()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.drFactory")
	private DrawingFactory factory;

	/**
	 * Arguments of the transform function currently being read. It is emptied at the end of every
	 * generate method.
	 */
	private @FieldMarker() @ApiField()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.numberList")
	final List2<Float> numberList = new List2<Float>();

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.#ctor(BrowsingContext)")

	public SVGTransformListBuilder(final BrowsingContext context) {
		super(context);
		factory = context.getService(DrawingFactory.class);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.AddNumber(float)")

	public final void addNumber(float value) {
		numberList.addItem(value);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.ApplyExponent(long)")

	public final void applyExponent(long exponent) {
		// Scales only the last added number by 10 to the power of exponent, so it must come right
		// after the addNumber it applies to and needs a non-empty list. For example, 4 with
		// exponent -1 becomes 0.4.
		numberList.set_Item(this.numberList.size() - 1, Float.valueOf(
				(this.numberList.get_Item(this.numberList.size() - 1).floatValue() * (float) MathHelper.pow(10.0, exponent))));
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GenerateMatrix()")

	public final void generateMatrix() {
		SVGTransform matrix = new SVGTransform(this.factory);

		// Takes the first six numbers in order as the matrix components, so at least six must have
		// been added. Any numbers beyond the sixth are discarded by the clear below.
		matrix.setMatrix(new SVGMatrix(this.numberList.get_Item(0).floatValue(), this.numberList.get_Item(1).floatValue(),
				this.numberList.get_Item(2).floatValue(), this.numberList.get_Item(3).floatValue(),
				this.numberList.get_Item(4).floatValue(), this.numberList.get_Item(5).floatValue()));

		this.builtList.addItem(matrix);
		// Clearing after each transform is what lets the next function read its arguments starting
		// at index 0.
		this.numberList.clear();
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GenerateRotate()")

	public final void generateRotate() {
		SVGTransform rotate = new SVGTransform(this.factory);

		// With exactly one number the rotation centre is 0,0; otherwise indices 1 and 2 are read
		// as the centre. For 45, 10, 20 the transform rotates by 45 around the point 10,20.
		rotate.setRotate(numberList.get_Item(0).floatValue(),
				numberList.size() == 1 ? 0 : numberList.get_Item(1).floatValue(),
				numberList.size() == 1 ? 0 : numberList.get_Item(2).floatValue());

		builtList.addItem(rotate);
		numberList.clear();
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GenerateScale()")

	public final void generateScale() {
		SVGTransform scale = new SVGTransform(this.factory);

		// A single number scales both axes alike, so 2 gives scale(2, 2), while 2 and 3 give
		// scale(2, 3).
		scale.setScale(this.numberList.get_Item(0).floatValue(),
				this.numberList.size() == 1 ? this.numberList.get_Item(0).floatValue()
						: this.numberList.get_Item(1).floatValue());

		this.builtList.addItem(scale);
		this.numberList.clear();
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GenerateSkewX()")

	public final void generateSkewX() {
		SVGTransform skewX = new SVGTransform(this.factory);
		// Only the first number is used as the skew angle; any extra numbers are dropped by the
		// clear.
		skewX.setSkewX(this.numberList.get_Item(0).floatValue());

		this.builtList.addItem(skewX);
		this.numberList.clear();
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GenerateSkewY()")

	public final void generateSkewY() {
		SVGTransform skewY = new SVGTransform(this.factory);
		// Same pattern as generateSkewX but for the vertical axis: the first number is the angle
		// and the rest are discarded.
		skewY.setSkewY(this.numberList.get_Item(0).floatValue());

		this.builtList.addItem(skewY);
		this.numberList.clear();
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GenerateTranslate()")

	public final void generateTranslate() {
		SVGTransform translate = new SVGTransform(this.factory);
		// A missing second number means no vertical shift, so translate 5 gives 5,0, while 5 and 7
		// give 5,7.
		translate.setTranslate(this.numberList.get_Item(0).floatValue(),
				this.numberList.size() == 1 ? 0 : this.numberList.get_Item(1).floatValue());

		this.builtList.addItem(translate);
		this.numberList.clear();
	}

	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GetResult()")

	public List2<SVGTransform> getResult2() {
		// Returns the live list, so transforms generated after this call also appear in a result
		// taken earlier.
		return builtList;
	}

	@Override
	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGTransformListBuilder.GetResult()")

	public Object getResult() {
		return getResult2();
	}
}
