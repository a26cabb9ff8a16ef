/*
 * Builds the HTML for one slide as a DIV appended to the document body, styled by a shared "slide"
 * class rule. Inside it, convertSlideLayer stacks up to three layer DIVs in a fixed order: master,
 * then layout, then the slide's own content. The master layer is added only when the layout shows
 * master shapes. Each layer gets a background class and a sizing rule, and its shapes are passed
 * with the layer order to PresentationBodyConverter. getBackgroundClassName maps a layer order to
 * its background class, and ShapeConverter uses the same mapping.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.SlideAttribute;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.internal.presentation.IBaseSlide;
import com.belvovio.editor.internal.presentation.IPresentation;
import com.belvovio.editor.internal.presentation.ISlide;
import com.belvovio.editor.presentation.PresentationOrientation;
import com.belvovio.editor.presentation.html.PresentationBodyConverter;

public class SlideConverter {

	/**
	 * Checks its arguments, creates the slide DIV with orientation and layout data attributes,
	 * adds the slide rule, then converts the layers. Returns the new DIV.
	 */
	public static DivElement2 convertSlide(ISlide inputElement, CssStylesheet destinationStylesheet,
			HtmlDom destinationHtmlDom) {
		if (inputElement == null) {
			throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
		}

		if (destinationHtmlDom == null) {
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		}

		if (destinationStylesheet == null) {
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		}

		IPresentation document = inputElement.getPresentation();

		DivElement2 slideElement = destinationHtmlDom.getBody().appendElement(new DivElement2());
		slideElement.getAttributes().addItem(new ClassAttribute("slide", false));
		slideElement.getAttributes().addOrReplace(SlideAttribute.orientationOf(
				PresentationOrientation.orientationName(document.getSlideSize().getOrientation())));
		slideElement.getAttributes().addOrReplace(SlideAttribute.slideLayoutOf(inputElement.getLayoutSlide().getLayoutType()));

		// Relative positioning makes the slide the containing block for the absolutely positioned
		// layer DIVs, so they all start at the slide's top-left corner.
		CssDeclarationBlock styles = new CssDeclarationBlock(Position.RELATIVE.copy());
		styles.setDeclaration(Width.fromLength(Length.fromValueWithUnit(document.getSlideSize().getSize().getWidth(), (byte) 7)));
		styles.setDeclaration(Height.fromLength(Length.fromValueWithUnit(document.getSlideSize().getSize().getHeight(), (byte) 7)));
		// The auto left and right margins center the slide horizontally. The top margin of 10 sets
		// a gap above each slide.
		styles.setDeclaration(new Margin2(MarginTop.fromLength(Length.fromValueWithUnit(10, (byte) 7).Clone()),
				MarginRight.Auto, MarginBottom.fromLength(Length.UnitlessZero.Clone()), MarginLeft.Auto));

		styles.setDeclaration(new BorderDeclaration(
				BorderStyle.fromStyle(BorderStyle2.SOLID.copy()),
				BorderWidth.fromLength(Length.fromValueWithUnit(1, (byte) 7).Clone()),
				BorderColor.fromArgb(ArgbColor.fromRgb(211, 211, 211))));

		// The shadow color is black with alpha 26, drawn around the light gray one-unit border.
		com.belvovio.editor.htmlcss.css.datatypes.BoxShadow boxShadow = com.belvovio.editor.htmlcss.css.datatypes.BoxShadow.create(false, Length.UnitlessZero.Clone(),
                Length.UnitlessZero.Clone(), Length.fromValueWithUnit(5, (byte) 1).Clone(),
                Length.fromValueWithUnit(5, (byte) 1).Clone(),
                ArgbColor.fromRgba(0, 0, 0, 26));
		styles.setDeclaration(new BoxShadow(boxShadow));
		// A rule for the "slide" class is added on every call, once per converted slide.
		destinationStylesheet.addRule(new Ruleset(new ClassSelector("slide"), styles));

		if (inputElement.getLayoutSlide().getShowMasterShapes()) {
			// The first master is always used here; the master of the slide's layout is not looked
			// up.
			convertSlideLayer(document.getMasters().get_Item(0), slideElement, destinationStylesheet, (byte) 0);
		}

		convertSlideLayer(inputElement.getLayoutSlide(), slideElement, destinationStylesheet, (byte) 1);

		// The slide is changed in place before its shapes are converted, so the content layer sees
		// the merged text portions.
		inputElement.joinPortionsWithSameFormatting();

		convertSlideLayer(inputElement, slideElement, destinationStylesheet, (byte) 2);
		return slideElement;
	}

	/**
	 * Appends one layer DIV, names it from the layer order, registers the background and layer
	 * rules, then converts the layer's shapes into it.
	 */
	private static void convertSlideLayer(IBaseSlide inputElementLayer, ContainerElement destinationElement,
			CssStylesheet destinationStylesheet, byte layerOrder) {
		DivElement2 layerElement = destinationElement.appendElement(new DivElement2());

		String layerName = "contentShapes";
		// An order other than 0, 1 or 2 keeps the default name "contentShapes".
		switch (layerOrder) {
		case 0:
			layerName = "masterShapes";
			break;
		case 1:
			layerName = "layoutShapes";
			break;
		case 2:
			layerName = "contentShapes";
			break;
		}

		layerElement.getAttributes().getClassAttribute().addClasses(new ClassAttribute(layerName, false));

		// master and layout layers are not editable
		if ((layerOrder & 0xff) < 2) {
			layerElement.getAttributes().putAttribute("contenteditable", "false");
		}

		String backgroundClassName = getBackgroundClassName(layerOrder);

		// FillConverter may also change the layer element. The background rule is keyed by a
		// per-layer class name, so slides with the same layer order add rules under the same
		// selector.
		CssDeclarationBlock backgroundStyles = FillConverter.convertBackground(inputElementLayer.getBackground(),
				layerElement);
		destinationStylesheet.addRule(new Ruleset(new ClassSelector(backgroundClassName), backgroundStyles));
		layerElement.getAttributes().getClassAttribute().addClass(backgroundClassName);

		CssDeclarationBlock styles = new CssDeclarationBlock(Position.ABSOLUTE.copy());
		// The mask reads the byte as unsigned, so master, layout and content stack at z-index 0, 1
		// and 2, and (byte) -1 would become 255.
		styles.setDeclaration(ZIndex.ofNumber(layerOrder & 0xff).copy());
		styles.setDeclaration(Width.fromLength(Length.fromValueWithUnit(inputElementLayer.getPresentation().getSlideSize().getSize().getWidth(),
				(byte) 7)));
		styles.setDeclaration(Height.fromLength(
				Length.fromValueWithUnit(inputElementLayer.getPresentation().getSlideSize().getSize().getHeight(), (byte) 7)));

		destinationStylesheet.addRule(new Ruleset(new ClassSelector(layerName), styles));

		// The same layer order reaches ShapeConverter.convertShape, which decides there whether
		// text holders are hidden and whether a shape gets a class rule.
		PresentationBodyConverter.convertShapes(inputElementLayer.getShapes(), layerElement, destinationStylesheet, layerOrder);
	}
	
	/**
	 * Maps 0, 1 and 2 to the master, layout and content background class names. Any other value
	 * falls back to "contentBackground".
	 */
	public static String getBackgroundClassName(byte layerOrder) {
		String result = "contentBackground";
		switch (layerOrder) {
		case 0:
			result = "masterBackground";
			break;
		case 1:
			result = "layoutBackground";
			break;
		case 2:
			result = "contentBackground";
			break;
		}
		return result;
	}
}
