package com.belvovio.editor.export.html;

import com.belvovio.editor.presentation.html.PresentationBodyConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssDeclarationList;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.TransformFunction;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.Rotate;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItemsValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Transform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WordWrap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.ClassName;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.internal.presentation.ITextFrameFormatEffectiveData;

import java.util.Iterator;

/**
 * Provides support for converting the internal {@link ITextFrame} instances into the web representations based on the Html and CSS.
 */
public class TextFrameConverter {
	/**
	 * Transforms the current {@link ITextFrame} instance representing textual content into the intermediate Html document type. This texual content is the part
	 * of the overall slide content.
	 *
	 * @param textFrame      The text frame to convert
	 * @param htmlElement    The Html element to enclose converted text frame
	 * @param stylesheet     The document stylesheet to add style rules
	 * @param shapeStyle     Style declaration block, that is related to the external shape - source of the target {@code htmlElement} element
	 * @param keepShapeAngle Specifies, that the shape angle must be kept ({@code True}) or not ({@code False}).
	 *                       This value can be used to keep or reverse the original angle value for the internal textual content.
	 */
	public static void convertTextFrame(ITextFrame textFrame, ContainerElement htmlElement, CssStylesheet stylesheet, CssDeclarationBlock shapeStyle, boolean keepShapeAngle) {
		// Check if the input parameters are correct
		if (htmlElement == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");

		if (stylesheet == null)
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");


		// A missing text frame is allowed and produces no element, but only after the destination
		// arguments have been checked.
		if (textFrame == null)
			return;

		DivElement2 textElement = htmlElement.prependElement(new DivElement2());
		PresentationBodyConverter.convertParagraphs(textFrame.getParagraphs(), textElement, stylesheet);
		final ITextFrameFormatEffectiveData textFrameFormat = textFrame.getTextFrameFormat().getEffective();

		// Anchoring writes into the caller's shape style, not the text style, so shapeStyle must
		// not be null. The anchoring declarations end up on the enclosing shape's rule.
		applyAnchoring(shapeStyle, textFrameFormat);

		CssDeclarationBlock textStyle = new CssDeclarationBlock();
		// When the shape angle is not kept, each rotation in the shape's transform is negated for
		// the text. For example, a shape rotated by 30 gives its text rotate(-30), so the nested
		// text shows unrotated.
		if (!keepShapeAngle) {
			Transform transform = shapeStyle.getDeclaration(Transform.class);
			if (transform != null) {
				// Reverse every rotation of the shape for the inner text
				Iterator iterator = transform.getFunctions().iterator();
				try {
					while (iterator.hasNext()) {
						TransformFunction f = (TransformFunction) iterator.next();
						if (!Operators.is(f, Rotate.class))
							continue;
						Rotate rotate = ((Rotate) f).copy();
						textStyle.setDeclaration(new Transform(new Rotate(Angle.ofFloat( (rotate.getAngle().getFloatValue() * -1), (byte) 1).copy())));
					}
				} finally {
					// The iterator is disposed even if a cast or copy inside the loop throws.
					if (Operators.is(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		// The effective wrap flag maps directly onto the word-wrap declaration.
		textStyle.setDeclaration((textFrameFormat.getWrapText())
				? (WordWrap.wrapped)
				: (WordWrap.notWrapped));
		textStyle.setDeclaration(new  Margin2(
				MarginTop.fromLength(Length.fromValueWithUnit(textFrameFormat.getMarginTop(), (byte) 7)),
				MarginRight.fromLength(Length.fromValueWithUnit(textFrameFormat.getMarginRight(), (byte) 7)),
				MarginBottom.fromLength(Length.fromValueWithUnit(textFrameFormat.getMarginBottom(), (byte) 7)),
				MarginLeft.fromLength(Length.fromValueWithUnit(textFrameFormat.getMarginLeft(), (byte) 7))));
		// The text block always spans the full width of its container.
		textStyle.setDeclaration(Width.fromLength(Length.OneHundredPercents.Clone()).copy());
		// The generated id is reused as the class that the rule below selects.
		final String desiredName = ElementIdGenerator.getIdFor(textElement);
		textElement.getClassList().addItem(new ClassName(desiredName, false));

		stylesheet.addRule(new Ruleset(new ClassSelector(desiredName), textStyle));
	}

	/**
	 * Makes the target a flex container and sets its item alignment from the anchoring type. Types
	 * other than 0 to 3 leave only the flex display.
	 */
	private static void applyAnchoring(CssDeclarationList target, ITextFrameFormatEffectiveData textFrame) {
		target.setDeclaration(Display.FLEX.copy());
		switch (textFrame.getAnchoringType()) {
			case 0:
				target.setDeclaration(AlignItemsValue.of((byte) 0, (byte) 5).toDeclaration());
				break;
			case 1:
				target.setDeclaration(AlignItemsValue.of((byte) 0, (byte) 0).toDeclaration());
				break;
			case 2:
				target.setDeclaration(AlignItemsValue.of((byte) 0, (byte) 6).toDeclaration());
				break;
			case 3:
				target.setDeclaration(AlignItemsValue.DEFAULT_VALUE.toDeclaration());
				break;
		}
	}
}
