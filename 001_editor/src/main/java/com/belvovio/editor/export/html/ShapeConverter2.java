package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.classes.FigureClassNames;
import com.belvovio.editor.htmlcss.dom.attributes.classes.ShapeClassNames;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.Int64Extensions;
import com.belvovio.editor.internal.presentation.IShape;
import com.belvovio.editor.internal.presentation.SVGOptions;

/**
 * Renders shapes as SVG images placed inside a picture frame element.
 */
public class ShapeConverter2 {
	/**
	 * Transforms the shape to an SVG image inside the internal HTML representation
	 *
	 * @param shape        The simple graphical object to convert
	 * @param htmlElement  The HTML element to enclose the converted image
	 * @param stylesheet   The stylesheet to add style rules if necessary
	 * @param stylesFormat The format to transform styles (inline style attributes attached to the elements or embedded stylesheet class list)
	 */

	public static void convertShapeToSvg(IShape shape, ContainerElement htmlElement, CssStylesheet stylesheet, byte stylesFormat){
		if (shape == null)
			throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
		if (htmlElement == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		if (stylesheet == null)
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");

		// Create destination HTML <div> element to place converted SVG content there
		final DivElement2 pictureFrame = htmlElement.prependElement(new DivElement2());
		pictureFrame.getClassList().add(FigureClassNames.figureOf(5));
		pictureFrame.getClassList().add(ShapeClassNames.pictureFrame);

		// Update destination <div> element with data from the source shape
		ShapeConverter.convertShape(shape, pictureFrame, stylesheet, stylesFormat, false);
		MemoryStream stream = new MemoryStream();
		try {
			SVGOptions saveOptions = new SVGOptions();
			shape.writeAsSvg(stream.toOutputStream(),saveOptions);
			// Rewinds the stream after writing, so the image reads the SVG from its start rather
			// than from its end.
			stream.setPosition(0);
			// The image name comes from the current UTC time in file-time ticks, and it also
			// becomes the image source.
			SvgImage svgImage = new SvgImage(Int64Extensions.toString(DateTime.getNow().toFileTimeUtc()), stream);
			// Height goes before width here, matching the parameter order. The image is not
			// absolutely positioned.
			createImageElement( svgImage, pictureFrame, shape.getHeight(), shape.getWidth(), false, stylesheet);
		} finally {
			// The stream is disposed once the image element exists, and also when SVG writing
			// fails.
			if (stream != null) {
				stream.dispose();
			}
		}
	}

	/**
	 * Create the {@link ImageElement} DOM element for the image resource, apply some fundamental styles to it and add it to the provided HTML container.
	 *
	 * @param imageRes    The image content
	 * @param element     The container for the image element instance. May not be NULL
	 * @param height      Height of the target element
	 * @param width       Width of the target element
	 * @param absolutePos Indicates, that the desired element must have absolute position ({@code True}) or not ({@code False})
	 * @param stylesheet  The document stylesheet to add style rules if necessary
	 * @return Instance of the {@link ImageElement} element with the provided image resource content and style
	 */
	public static ImageElement createImageElement(IImageResource imageRes, ContainerElement element, float height, float width, boolean absolutePos,
												  CssStylesheet stylesheet)
	{
		if (imageRes == null) {
			throw new NullPointerException("Internal error - Input SVG image stream cannot be NULL");
		}
		if (element == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");

		ImageElement imageElement = element.prependElement(new ImageElement());
		imageElement.setSource(imageRes.getName());
		imageElement.setImageResource(imageRes);
		// The id rule returns the declaration block that the size and position declarations below
		// are added to.
		CssDeclarationBlock style = StyleRuleHelper.applyIdRule(imageElement, null, stylesheet);
		style.addItem(Height.fromLength(Length.fromValueWithUnit(height, (byte) 7).Clone()).copy());
		style.addItem(Width.fromLength(Length.fromValueWithUnit(width, (byte) 7).Clone()).copy());
		if (absolutePos) {
			style.addItem(Position.ABSOLUTE);
		}
		return imageElement;
	}
}
