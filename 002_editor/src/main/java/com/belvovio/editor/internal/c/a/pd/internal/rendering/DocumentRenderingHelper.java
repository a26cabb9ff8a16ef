/*
 * Turns a box's style transforms into one affine matrix and prepares the layout context for paged
 * output. getMatrix resolves a pivot from the box's absolute position plus style offsets, folds
 * each transform operation into a Matrix2 in list order, stores the result on the box and returns
 * it. initializePageMaker gives the layout context a fresh page-maker list, three page boxes and a
 * page cursor, and adds the cursor only after the page layout options are set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.collections.Enumerables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxOffsets;
import com.belvovio.editor.internal.c.a.pd.internal.formatting.CssDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.formatting.PageBoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssConstants;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineBlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.style.TransformOperation;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Document_")
@ApiType
public class DocumentRenderingHelper {
	/**
	 * Returns null and leaves the box unchanged when the style has no transform or the box is an
	 * InlineBlockBox. Otherwise the matrix is both stored through setMatrix and returned.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Document_.GetMatrix(IBox)")
	public static Matrix2 getMatrix(IBox box) {
		if (box.getStyle().hasTransform() && !TypeHelper.isInstanceOf(box, InlineBlockBox.class)) {
			LayoutUnit encloseWidth = box.getX().copy();
			LayoutUnit encloseHeight = box.getY().copy();
			// The pivot is the absolute position plus the resolved style offset. For example, an
			// absolute X of 100 with an offset resolving to 20 gives a left of 120.
			float left = LayoutUnit.toFloat(
					LayoutUnit.add(box.getAbsoluteX(),
							BoxOffsets.getOffset(box.getStyle().getOffsetX().copy(), encloseWidth.copy())));
			float top = LayoutUnit.toFloat(
					LayoutUnit.add(box.getAbsoluteY(),
							BoxOffsets.getOffset(box.getStyle().getOffsetY().copy(), encloseHeight.copy())));
			Matrix2 matrix = new Matrix2();
			// This translation and the inverse one after the loop bracket every operation, so each
			// operation is applied relative to the pivot rather than the origin.
			matrix.translate(left, top);
			// Operations fold in list order, which matters because matrix products do not commute.
			// Type codes with no matching case add nothing.
			Iterator<TransformOperation> iterator = box.getStyle().getTransforms().iterator();
			try {
				while (iterator.hasNext()) {
					TransformOperation transform = iterator.next();
					switch (transform.getType()) {
					// Types 0, 1 and 6 read only the first value. Type 0 passes it as the first
					// scale factor, type 1 as the second, and type 6 to the one-argument scale.
					case 0:
						matrix.scale(LayoutUnit.toFloat(transform.getValues()[0]), 1);
						break;
					case 1:
						matrix.scale(1, LayoutUnit.toFloat(transform.getValues()[0]));
						break;
					case 6:
						matrix.scale(LayoutUnit.toFloat(transform.getValues()[0]));
						break;
					// y starts as a copy of the first value and is replaced only when a second
					// value exists, so [2] gives scale(2, 2) and [2, 3] gives scale(2, 3).
					case 2: {
						LayoutUnit[] values = transform.getValues();
						LayoutUnit layoutUnit = values[0].copy();
						LayoutUnit y = layoutUnit.copy();
						if (values.length > 1) {
							values[1].copyTo(y);
						}
						matrix.scale(LayoutUnit.toFloat(layoutUnit), LayoutUnit.toFloat(y));
						break;
					}
					// Translations resolve through BoxOffsets.getOffset, type 3 against the X
					// reference and type 4 against Y. Type 5 does both, and keeps a vertical shift
					// of 0 when given only one value.
					case 3:
						matrix.translate(
								LayoutUnit.toFloat(
										BoxOffsets.getOffset(transform.getValues()[0].copy(), encloseWidth.copy())),
								0);
						break;
					case 4:
						matrix.translate(0,
								LayoutUnit.toFloat(
										BoxOffsets.getOffset(transform.getValues()[0].copy(), encloseHeight.copy())));
						break;
					case 5: {
						LayoutUnit[] values2 = transform.getValues();
						float translateX = LayoutUnit
								.toFloat(BoxOffsets.getOffset(values2[0].copy(), encloseWidth.copy()));
						float translateY = 0;
						if (values2.length > 1) {
							translateY = LayoutUnit
									.toFloat(BoxOffsets.getOffset(values2[1].copy(), encloseHeight.copy()));
						}
						matrix.translate(translateX, translateY);
						break;
					}
					// Skew angles are degrees converted to radians before the tangent is taken: 45
					// becomes about 0.785 rad, whose tangent is 1. Types 7 and 8 differ only in
					// which Matrix2 argument holds the tangent.
					case 7:
						matrix.multiply(
								new Matrix2(1, 0,
										(float) MathHelper.tan(LayoutUnit.toFloat(transform.getValues()[0])
												* 3.141592653589793d / 180.0d),
										1, 0, 0));
						break;
					case 8:
						matrix.multiply(new Matrix2(1,
								(float) MathHelper.tan(LayoutUnit.toFloat(transform.getValues()[0])
										* 3.141592653589793d / 180.0d),
								0, 1, 0, 0));
						break;
					// With one value, c stays 0, which yields the same matrix as type 7.
					case 9: {
						float b = (float) MathHelper.tan(LayoutUnit.toFloat(transform.getValues()[0])
								* 3.141592653589793d / 180.0d);
						float c = 0;
						if (transform.getValues().length > 1) {
							c = (float) MathHelper.tan(LayoutUnit.toFloat(transform.getValues()[1])
									* 3.141592653589793d / 180.0d);
						}
						matrix.multiply(new Matrix2(1, c, b, 1, 0, 0));
						break;
					}
					// Needs six values, used as the Matrix2 arguments in order. Fewer than six
					// throws ArrayIndexOutOfBoundsException, just as an empty value array does in
					// every case.
					case 10:
						LayoutUnit[] values3 = transform.getValues();
						matrix.multiply(new Matrix2(LayoutUnit.toFloat(values3[0]), LayoutUnit.toFloat(values3[1]),
								LayoutUnit.toFloat(values3[2]), LayoutUnit.toFloat(values3[3]),
								LayoutUnit.toFloat(values3[4]), LayoutUnit.toFloat(values3[5])));
						break;
					}
				}
			} finally {
				if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
			matrix.translate(-left, -top);
			box.setMatrix(matrix);
			return matrix;
		}
		return null;
	}

	/**
	 * Overwrites layoutContext.pageMaker, discarding any cursors already in it.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Document_.InitializePageMaker(Document,LayoutContext,IBox,RenderingOptions)")
	public static void initializePageMaker(HtmlDocument document, LayoutContext layoutContext, IBox box,
			RenderingOptions options) {
		layoutContext.pageMaker = new List<>();
		boolean startFromRight;
		// Break-before 6 (left page) always starts on the left and 7 (right page) always on the right. Recto (8) and any
		// unlisted value start on the right when the direction is ltr (0), and verso (9) starts on the right
		// when it is rtl (1).
		switch (box.getStyle().getBreakBefore()) {
		case 6:
			startFromRight = false;
			break;
		case 7:
			startFromRight = true;
			break;
		case 8:
			startFromRight = box.getStyle().getDirection() == 0;
			break;
		case 9:
			startFromRight = box.getStyle().getDirection() == 1;
			break;
		default:
			startFromRight = box.getStyle().getDirection() == 0;
			break;
		}
		// Pairs the position keyword with the box's name value, which must be a String or the cast
		// throws ClassCastException.
		CssDeclaration declaration = new CssDeclaration(CssConstants.CSSKeywords.position,
				(String) box.getName().getValue());
		// The "pages" counter starts at zero
		State state = new State();
		state.counters.set_Item("pages",
				Enumerables.toList(ArrayExtensions.asEnumerable(new Integer[] { Integer.valueOf(0) })));
		state.counterScopes.addItem(Enumerables.toList(ArrayExtensions.asEnumerable(new String[] { "pages" })));
		PageCursor cursor = new PageCursor((IndexSelector) null, declaration, startFromRight, state,
				new RemakeState(false, false));
		RenderStyle[] renderStyles = { box.getStyle() };
		PageBox[] pages = new PageBox[3];
		// Every page shares the document, box, options and the style held in renderStyles. isRight
		// sets both the page's side flag and its PageType name, "right" or "left".
		AsyncFunc3<Integer, Boolean, Boolean, PageBox> pageFactory = new AsyncFunc3<Integer, Boolean, Boolean, PageBox>() {
			@Override
			public PageBox invoke(Integer index, Boolean isRight, Boolean isFirst) {
				return PageBoxFactory.createPage(document, box, 1, options, layoutContext, isRight.booleanValue(),
						new PageType(isRight.booleanValue() ? "right" : "left", false, isFirst.booleanValue(), ""),
						renderStyles[0]);
			}
		};
		// Pages one and three take the starting side and are marked first, while page two takes
		// the other side. An ltr box with no forced side gives right, left, right.
		pages[0] = pageFactory.invoke(1, startFromRight, true);
		pages[1] = pageFactory.invoke(2, !startFromRight, false);
		pages[2] = pageFactory.invoke(3, startFromRight, true);
		layoutContext.setPageLayoutOptions(options.getPageSetup().getPageLayoutOptions(), pages);
		layoutContext.pageMaker.addItem(cursor);
	}

}
