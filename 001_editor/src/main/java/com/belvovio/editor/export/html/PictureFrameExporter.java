package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.internal.presentation.IPictureFrame;

/**
 * HTML exporter for picture frames.
 */
public class PictureFrameExporter {
    /**
     * Converts base image from PowerPoint file.
     *
     * @param pictureThatExport Input picture that export to HTML.
     * @param htmlDiv           HTML element that receives the new <div>.
     * @param documentStyles    New styles from input picture in HTML markup.
     * @param convertingTarget  Target format for converting
     */
    public static void convertPictureFrame(
            final IPictureFrame pictureThatExport,
            final ContainerElement htmlDiv,
            final CssStylesheet documentStyles,
            final byte convertingTarget) {

        // All three arguments are checked before the container <div> is appended.
        if (pictureThatExport == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        if (htmlDiv == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (documentStyles == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        // The container is appended and tagged with the shape figure and the picture-frame role
        // before the shape styles are converted onto it.
        DivElement2 htmlDivContainer = htmlDiv.appendElement(new DivElement2());
        htmlDivContainer.getAttributes().addOrReplace(ShapeAttribute.figureOf(pictureThatExport.getShapeType()));

        htmlDivContainer.getAttributes().addOrReplace(ShapeType.pictureFrame);

        ShapeConverter.convertShape(
                pictureThatExport, htmlDivContainer, documentStyles, convertingTarget, false);

        // When no raster resource can be created, the container <div> stays in the output without
        // an <img>.
        RasterImageResourceBase imageResource = FillConverter.createImageResource(
                pictureThatExport.getPictureFormat().getPicture().getImage(), pictureThatExport.getName());
        if (imageResource != null) {
            // The frame's own height and width size the image, and no position declaration is
            // added.
            createImageElement(
                    imageResource,
                    htmlDivContainer,
                    pictureThatExport.getHeight(),
                    pictureThatExport.getWidth(),
                    false,
                    documentStyles);
        }
    }

    /**
     * Creates HTML image element from raster resource.
     *
     * @param imageResource    Specified image resource.
     * @param htmlDiv          HTML element that receives the image.
     * @param imageHeight      Height of image.
     * @param imageWidth       Width of image.
     * @param usePositionFixed True - a position declaration is added to the image style.
     * @param documentStyles   New styles from input image in HTML markup.
     * @return Created image.
     */
    public static ImageElement createImageElement(
            final RasterImageResourceBase imageResource,
            final ContainerElement htmlDiv,
            final float imageHeight,
            final float imageWidth,
            final boolean usePositionFixed,
            final CssStylesheet documentStyles) {
        // The stylesheet argument is not checked here.
        if (imageResource == null) {
            throw new NullPointerException("Internal error - Input SVG image stream cannot be NULL");
        }

        if (htmlDiv == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        ImageElement htmlImageElement = htmlDiv.appendElement(new ImageElement());

        htmlImageElement.setImageResource(imageResource);

        // Size and position declarations go into the style block returned for the new image
        // element.
        CssDeclarationBlock cssImageStyle = StyleRuleHelper.applyIdRule(htmlImageElement, null, documentStyles);
        cssImageStyle.addItem(Height.fromLength(
                Length.fromValueWithUnit(imageHeight, (byte) 7).Clone()).copy());
        cssImageStyle.addItem(Width.fromLength(
                Length.fromValueWithUnit(imageWidth, (byte) 7).Clone()).copy());

        // This adds position: absolute.
        if (usePositionFixed) {
            cssImageStyle.addItem(Position.ABSOLUTE);
        }

        return htmlImageElement;
    }
}
