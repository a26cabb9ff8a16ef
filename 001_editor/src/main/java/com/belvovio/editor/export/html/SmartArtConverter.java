/*
 * Builds the HTML for a SmartArt object. An outer div carries the SmartArt, quick-style, color and
 * layout classes plus the common shape styling, and holds an absolutely positioned inner
 * container. That container gets one node div per top-level node, filled with the node's visible
 * shapes. Each shape becomes its own div that receives the shared shape conversion, its text
 * frame, shape-type classes and an SVG background. Style rules go into the passed stylesheet under
 * generated class names, so they only take effect if that stylesheet is written out with this
 * element tree.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Top;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.classes.FigureClassNames;
import com.belvovio.editor.htmlcss.dom.attributes.classes.ShapeClassNames;
import com.belvovio.editor.htmlcss.dom.attributes.classes.SmartArtClassNames;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.IFillFormatEffectiveData;
import com.belvovio.editor.internal.presentation.ISmartArt;
import com.belvovio.editor.internal.presentation.ISmartArtNode;
import com.belvovio.editor.internal.presentation.ISmartArtShape;
import com.belvovio.editor.internal.presentation.ISmartArtShapeCollection;

/**
 * Transforms the smart art object to the internal HTML representation.
 */
public class SmartArtConverter {
	/**
	 * Transforms the smart art into the internal HTML representation
	 *
	 * @param smartArt     The visual object to serialize
	 * @param htmlElement  The HTML element to enclose the converted image
	 * @param stylesheet   The stylesheet to add style rules if necessary
	 * @param stylesFormat The format to transform styles (inline style attributes attached to the elements or embedded stylesheet class list)
	 */
	public static void convertSmartArt(ISmartArt smartArt, ContainerElement htmlElement, CssStylesheet stylesheet, byte stylesFormat) {
		// Every argument is checked before any element is created, so a null input leaves the
		// destination element untouched.
		if (smartArt == null)
			throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
		if (htmlElement == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		if (stylesheet == null)
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");

		// Create destination HTML <div> element to place converted SmartArt object there
		final DivElement2 smartArtElement = htmlElement.prependElement(new DivElement2());
		smartArtElement.getClassList().add(ShapeClassNames.smartArt);
		// Quick style, color style and layout are each turned into a class name by
		// SmartArtClassNames and added beside the generic SmartArt class.
		smartArtElement.getClassList().add(SmartArtClassNames.quickStyleOf(smartArt.getQuickStyle()));
		smartArtElement.getClassList().add(SmartArtClassNames.colorOf(smartArt.getColorStyle()));
		smartArtElement.getClassList().add(SmartArtClassNames.layoutOf(smartArt.getLayout()));

		// Update destination <div> element with data from the source object
		ShapeConverter.convertShape(smartArt, smartArtElement, stylesheet, stylesFormat, false);
		// The inner container is created only after convertShape has styled the outer div, and
		// every node div is placed inside it rather than in the outer div.
		final DivElement2 smartArtContainer = smartArtElement.prependElement(new DivElement2());
		smartArtContainer.getClassList().add(ShapeClassNames.smartArtContainer);
		// The generated id is used as the class name that the ruleset built below selects, so the
		// name set here and the selector must stay the same string.
		String desiredName = ElementIdGenerator.getIdFor(smartArtContainer);
		smartArtContainer.getClassList().getAttributeCollection().setValue(desiredName);
		CssDeclarationBlock declarationBlock = new CssDeclarationBlock();
		declarationBlock.setDeclaration(Position.ABSOLUTE.copy());
		// Left and top are the SmartArt's X and Y negated, with the same length unit as the other
		// lengths here; for example X = 40 and Y = 25 give left -40 and top -25.
		declarationBlock.setDeclaration(Left.fromLength(Length.fromValueWithUnit(smartArt.getX() * -1, (byte) 7)));
		declarationBlock.setDeclaration(Top.fromLength(Length.fromValueWithUnit(smartArt.getY() * -1, (byte) 7)));
		stylesheet.addRule(new Ruleset(new ClassSelector(desiredName), declarationBlock));


		// Only level-0 nodes that own at least one shape start a node div. Deeper nodes are
		// reached only through the first-child step below, and a top node with no shapes is
		// skipped together with its children.
		for (final ISmartArtNode node : smartArt.getAllNodes()) {
			if (node.getLevel() > 0 || node.getShapes().size() == 0)
				continue;

			final DivElement2 nodeContainer = convertShapes(node.getShapes(), smartArtContainer, stylesheet, stylesFormat);
			// A null or empty child list ends the work for this node once its own shapes are
			// placed.
			if (node.getChildNodes() == null || node.getChildNodes().size() == 0)
				continue;
			// Only the first child node's shapes are converted, nested inside the parent's node
			// div; later children and grandchildren produce no output here.
			convertShapes(node.getChildNodes().get_Item(0).getShapes(), nodeContainer, stylesheet, stylesFormat);
		}
	}

	/**
	 * Creates one node div in the given element and fills it with each non-hidden shape. The div
	 * is returned even when every shape is hidden, so the caller can still nest child shapes in
	 * it.
	 */
	private static DivElement2 convertShapes(ISmartArtShapeCollection shapes, ContainerElement htmlElement, CssStylesheet stylesheet, byte stylesFormat) {
		if (htmlElement == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		if (stylesheet == null)
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		// A null collection is raised as an error instead of producing an empty node div.
		if (InputValidator.isNull(shapes)) {
			throw new NullPointerException(StringExtensions.format("Internal error - Target {0} have the NULL {1} collection", "SmartArt", "Shape"));
		}

		final DivElement2 smartArtNodeContainer = htmlElement.prependElement(new DivElement2());
		smartArtNodeContainer.getClassList().add(ShapeClassNames.smartArtNode);

		for (final ISmartArtShape shape : shapes) {
			if(shape.getHidden())
				continue;
			convertSmartArtShape(shape, smartArtNodeContainer, stylesheet, stylesFormat);
		}

		return smartArtNodeContainer;
	}

	private static void convertSmartArtShape(ISmartArtShape shape, ContainerElement htmlElement, CssStylesheet stylesheet, byte stylesFormat) {
		if (shape == null)
			throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
		if (htmlElement == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		if (stylesheet == null)
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");

		// Create destination HTML <div> element to place converted SmartArt shape image there
		final DivElement2 shapeElement = htmlElement.prependElement(new DivElement2());

		// Update destination <div> element with data from the source object
		final CssDeclarationBlock style = ShapeConverter.convertShape(shape, shapeElement, stylesheet, stylesFormat, false);
		// The style block returned by convertShape is the shape's own style, and both the text
		// frame conversion and addSvgBackground write into it.
		final IFillFormatEffectiveData fillFormat = shape.getFillFormat().getEffective();

		// The effective fill's rotate-with-shape flag decides whether the text keeps the shape's
		// rotation. When it is false, TextFrameConverter adds the negated rotate angle to the text
		// style. It also writes flex anchoring into this shape style.
		TextFrameConverter.convertTextFrame(shape.getTextFrame(), shapeElement, stylesheet, style, fillFormat.getRotateWithShape());
		shapeElement.getClassList().add(ShapeClassNames.smartArtShape);
		shapeElement.getClassList().add(FigureClassNames.figureOf(shape.getShapeType()));
		ShapeConverter.addSvgBackground(shape, style);
	}
}
