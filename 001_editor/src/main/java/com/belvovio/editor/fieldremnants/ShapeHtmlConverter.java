/*
 * Converts a shape node from the word-processing model into HTML elements and CSS declarations,
 * writing into a destination container and a document stylesheet. convertShape asks classifyShape
 * for a numeric category and dispatches on it. Horizontal rules become hr elements, group shapes
 * are rendered to PNG, runs of picture shapes go through convertFloatingGroup, runs of
 * text-holding shapes become inline-block divs, and a lone structured document tag child goes to
 * SdtConverter. Picture elements come from createImageElement, which embeds the original bytes or
 * a rendered PNG, or from createSvgElement, which may link to the source or fall back to a
 * placeholder SVG. Each path returns the input node from which the caller continues, because
 * consecutive shapes can be consumed together.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Clear;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.htmlcss.resources.images.raster.TiffImage;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.validation.ContentValidation;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.GroupShape;
import com.belvovio.editor.internal.layout4.HorizontalRuleFormat;
import com.belvovio.editor.internal.layout4.ImageData;
import com.belvovio.editor.internal.layout4.ImageSaveOptions;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.RelativeHorizontalPosition;
import com.belvovio.editor.internal.layout4.RelativeVerticalPosition;
import com.belvovio.editor.internal.layout4.Shape;
import com.belvovio.editor.internal.layout4.ShapeBase;
import com.belvovio.editor.internal.layout4.ShapeRenderer;
import com.belvovio.editor.internal.layout4.StructuredDocumentTag;
import com.belvovio.editor.internal.layout4.WrapType;
import com.belvovio.editor.html.convert.NodeConverter;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * All members are static and the only static field is the constant placeholder markup, so state
 * passes between calls only through the input node's siblings, the destination element, the
 * document it belongs to and the stylesheet.
 */
public class ShapeHtmlConverter
{

    //
    // SVG markup of a placeholder image (a red cross).
    //
    private static final String placeholderSvg = StringExtensions.concat(new String[]{"<svg width='243' height='287' xmlns='http://www.w3.org/2000/svg'> ",
        "<g> <title>background</title> <rect fill='#fff' id='canvas_background' height='100%' width='100%' y='0' x='0'/> ",
        "<g display='none' overflow='visible' y='0' x='0' height='100%' width='100%' id='canvasGrid'> ",
        "<rect fill='url(#gridpattern)' stroke-width='0' y='0' x='0' height='100%' width='100%'/> ", "</g> ",
        "</g> ", "<g> ", "<title>Layer 1</title> ",
        "<line stroke-linecap='undefined' stroke-linejoin='undefined' id='svg_2' y2='100%' x2='100%' y1='2' x1='4' stroke-width='7' stroke='#ff0000' fill='none'/> ",
        "<line stroke='#ff0000' stroke-linecap='undefined' stroke-linejoin='undefined' id='svg_3' y2='100%' x2='0' y1='0' x1='100%' stroke-width='7' fill='none'/> ",
        "</g>", "</svg>"});

    /**
     * Maps a shape to a byte category that convertShape dispatches on: 3 for a group, 7 for a
     * horizontal rule, otherwise one of 0, 1, 2, 4, 5, 6 or 8, derived from whether the shape has
     * usable image bytes, has an empty image-data record, has child nodes, and whether it is one
     * of two OLE variants. A ShapeBase that is neither a GroupShape nor a Shape fails the cast
     * below, and like any other failure it is rethrown as BelvoVioException.
     */
    private static byte classifyShape(ShapeBase inputShapeBase)
    {
        try
        {

            // The group test must come before the cast to Shape, because a group shape would make
            // that cast throw.
            if (Operators.as(inputShapeBase, GroupShape.class) != null)
                return 3;

            // At this point, the node is expected to be a Shape
            Shape shape = (Shape)inputShapeBase;

            // Rules are decided before any image test, so a horizontal rule never reaches the
            // image or child-node categories.
            if (inputShapeBase.isHorizontalRule())
                return 7;

            // The conjuncts short-circuit in order, so getImageData is null-checked before it is
            // dereferenced. Image-type code 0 is rejected, and both pixel dimensions must be
            // strictly positive.
            boolean hasValidImage = shape.hasImage()
                && (shape.getImageData() != null)
                && (shape.getImageData().hasImage())
                && (!CollectionUtils.isEmpty(Arrays.<byte[]>asList(shape.getImageData().getImageBytes())))
                && (shape.getImageData().getImageType() != 0)
                && (shape.getImageData().getImageSize().getHeightPixels() > 0)
                && (shape.getImageData().getImageSize().getWidthPixels() > 0);

            if (hasValidImage)
            {
                // For image-type code 1 the earlier checks are not enough: the bytes are probed
                // and the flag is overwritten with the probe's result.
                if (shape.getImageData().getImageType() == 1)
                {
                    // An image of unknown type is accepted only if it is a valid TIFF
                    MemoryStream stream = new MemoryStream(shape.getImageData().getImageBytes());
                    try
                    {
                        // The probe reads from the current position, so the stream is rewound
                        // first, even though it was just built from the byte array.
                        stream.setPosition(0);
                        hasValidImage = TiffImage.isValidInternal(stream);
                    }
                    finally
                    {
                        // Disposal sits in finally so the stream is released even if the TIFF
                        // probe throws.
                        if (stream != null)
                            stream.dispose();
                    }
                }
            }

            // Shape-type code 201 counts here only when an OLE format object is attached. This
            // flag selects category 6 and keeps the shape out of category 1.
            boolean isWord97Ole = shape.getShapeType() == 201
                && shape.getOleFormat() != null;

            // Every getter in the chain is null-checked before the next one is called. The ".mp3"
            // test is a case-sensitive suffix match on the package's display name, and the file
            // name only has to be non-null.
            boolean isOleAudioObject = shape.getShapeType() == -2
                && shape.getOleFormat() != null
                && "Package".equals(shape.getOleFormat().getProgId())
                && shape.getOleFormat().getOlePackage() != null
                && shape.getOleFormat().getOlePackage().getDisplayName() != null
                && shape.getOleFormat().getOlePackage().getFileName() != null
                && shape.getOleFormat().getOlePackage().getDisplayName().endsWith(".mp3");

            // This is the opposite of hasValidImage: an image-data object exists but holds no
            // image, has type code 1 and a zero size. When getImageData returns null, both this
            // flag and hasValidImage are false, and the shape falls through to category 0.
            boolean noImageData = !shape.hasImage()
                && (shape.getImageData() != null)
                && !shape.getImageData().hasImage()
                && CollectionUtils.isEmpty(Arrays.<byte[]>asList(shape.getImageData().getImageBytes()))
                && shape.getImageData().getImageType() == 1
                && shape.getImageData().getImageSize().getHeightPixels() == 0
                && shape.getImageData().getImageSize().getWidthPixels() == 0;

            // The branches are tested in order and the first match wins. For example, a shape with
            // a valid image, no children and no OLE flag gives 1. A shape with empty image data,
            // one structured-document-tag child and shape type 202 gives 5. The same shape with
            // two children, the first a tag, gives 4. A shape that has both a valid image and
            // children matches nothing and gives 0.
            byte classification = 0;
            if (!hasValidImage
                && noImageData
                && !shape.hasChildNodes())
                classification = 2;
            else if (hasValidImage
                && !noImageData
                && !shape.hasChildNodes()
                && !isWord97Ole
                && !isOleAudioObject)
                classification = 1;
            else if (hasValidImage
                && !noImageData
                && !shape.hasChildNodes()
                && isWord97Ole)
                classification = 6;
            else if (hasValidImage
                && !noImageData
                && !shape.hasChildNodes()
                && !isWord97Ole
                && isOleAudioObject)
                classification = 8;
            else if (!hasValidImage
                && noImageData
                && shape.hasChildNodes()
                && shape.getFirstChild().getNodeType() != 28) // 28: structured document tag
                classification = 4;
            else if (!hasValidImage
                && noImageData
                && shape.hasChildNodes()
                && shape.getCount() == 1
                && shape.getFirstChild().getNodeType() == 28
                && (shape.getShapeType() == 202
                || shape.getShapeType() == 1))
                classification = 5;
            else if (!hasValidImage
                && noImageData
                && shape.hasChildNodes()
                && shape.getFirstChild().getNodeType() == 28
                && shape.getCount() > 1)
                classification = 4;
            else
                classification = 0;

            // Callers rely on the exact byte values: convertShape dispatches on them, and both
            // run-collecting loops keep going only while the next sibling returns the same value.
            return classification;

        }
        catch (Exception e)
        {
            // Any failure, including a failed cast, reaches callers as BelvoVioException.
            throw new BelvoVioException(e);
        }
    }

    /**
     * Converts a Word shape to HTML, if possible.
     *
     * @param inputShapeBase Aspose.Words.Drawing.Shape to be converted.
     * @param parentHtmlNode The destination HTML element to decorate with
     * image data.
     * @param documentStylesheet A destination stylesheet of the resulting HTML.
     * @return The node from which the conversion continues.
     */
    public static Node convertShape(ShapeBase inputShapeBase, ContainerElement parentHtmlNode, CssStylesheet documentStylesheet)
    {
        // Any exception raised here, including the explicit argument checks and the
        // InvalidOperationException from the text-shape guard, leaves this method wrapped in
        // BelvoVioException.
        try
        {
            // All three arguments are required; a null one raises NullPointerException, which is
            // then wrapped like every other failure.
            if (inputShapeBase == null)
                throw new NullPointerException("Internal error - Input element cannot be NULL");
            if (parentHtmlNode == null)
                throw new NullPointerException("Internal error - Destination HTML element is NULL");
            if (documentStylesheet == null)
                throw new NullPointerException("Internal error - Destination stylesheet is NULL");

            // The shape type is only written to the debug output and does not affect the
            // conversion.
            Debug.writeLine(StringExtensions.format("Shape type: {0}", inputShapeBase.getShapeType()));

            ContainerElement destination = parentHtmlNode;
            // For a tracked insertion or deletion, the element returned by RevisionConverter
            // becomes the destination, so every branch below writes inside it. The group branch
            // still takes the image ID's document from parentHtmlNode.
            if (inputShapeBase.isDeleteRevision() || inputShapeBase.isInsertRevision())
                destination = RevisionConverter.convertRevision(inputShapeBase, parentHtmlNode, documentStylesheet);

            CssDeclarationBlock blockElementStyle;
            // Classification runs once here. The text-shape branch calls it again for each
            // following sibling to decide how far its run extends.
            byte shapeType = classifyShape(inputShapeBase);
            Node result = null;
            // This stays null for a group shape, which is why the group branch casts
            // inputShapeBase itself.
            Shape shapeNode = Operators.as(inputShapeBase, Shape.class);

            if (shapeType == 7) // horizontal rule
            {
                if (shapeNode == null)
                    return inputShapeBase.getNextSibling();

                //
                // Convert to a <hr/>
                //
                HrElement horizontalRuleElement = new HrElement();
                // The hr goes inside the destination when the destination accepts it as child
                // content. Otherwise it is inserted after the destination through insertAfter.
                if (ContentValidation.isValid(destination.checkChildContent(horizontalRuleElement)))
                    destination.prependElement(horizontalRuleElement);
                else
                    destination.insertAfter(horizontalRuleElement);

                // The block returned for the element's ID rule is filled by the addItem calls that
                // follow, so the rule's declarations are those added here.
                CssDeclarationBlock horizontalRuleElementStyle = StyleRuleHelper.applyIdRule(horizontalRuleElement, null, documentStylesheet);
                HorizontalRuleFormat hrf = shapeNode.getHorizontalRuleFormat();

                // Alignment code 0 adds the default left margin and code 2 adds the default right
                // margin. Any other code leaves both margins out.
                switch (hrf.getAlignment())
                {
                    case 0:
                        horizontalRuleElementStyle.addItem(MarginLeft.DefaultValue);
                        break;
                    case 2:
                        horizontalRuleElementStyle.addItem(MarginRight.DefaultValue);
                        break;
                    default:
                        break;
                }
                // The rule's width comes from the format's width percentage and its height from
                // its height value. Its colour is emitted as a background colour rather than as a
                // border.
                horizontalRuleElementStyle.addItem(Width.fromLength(Length.fromValueWithUnit(hrf.getWidthPercent(), (byte) 15)));
                horizontalRuleElementStyle.addItem(Height.fromLength(Length.fromValueWithUnit(hrf.getHeight(), (byte) 7)));
                horizontalRuleElementStyle.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(hrf.getColor())));

                // A rule is converted alone, so conversion continues at its immediate next
                // sibling.
                result = inputShapeBase.getNextSibling();
            }
            else if (shapeType == 3)
            {
                //
                // Render the group shape into a PNG image
                //
                GroupShape groupShape = (GroupShape)inputShapeBase;
                // The whole group is rasterised through its renderer rather than converted member
                // by member, so its contents reach the HTML only as one PNG.
                ShapeRenderer shapeRenderer = groupShape.getShapeRenderer();

                // The paper colour is set to transparent so the background of the rendered PNG is
                // not painted with an opaque colour.
                ImageSaveOptions options = new ImageSaveOptions(101);
                options.setPaperColor(Color.toJava(Color.getTransparent()));

                MemoryStream resultingStream = new MemoryStream();
                // The stream is rewound after save, because the loader reads from the current
                // position.
                shapeRenderer.save(resultingStream.toOutputStream(), options);
                resultingStream.setPosition(0);
                // The image ID comes from the group's name or title, or else is generated.
                // Non-shape groups never take the image-data route in resolveShapeImageId.
                RasterImageResourceBase imgResource = (RasterImageResourceBase)ImageResourceLoader.loadFromStream(resultingStream, resolveShapeImageId(groupShape, parentHtmlNode.getDocument()), ImageType.getPng(), true);

                // The pixel size is taken from the renderer at scale 1 and 96 DPI, the same values
                // that computePixelSize is called with elsewhere.
                Dimension pixelSize = shapeRenderer.getSizeInPixels(1, 96);

                // createRasterElement takes height before width, matching the argument order here.
                // makeAbsolute is false, so no position declaration is added.
                ImageElement renderedImage = createRasterElement(imgResource, destination, (int)pixelSize.getHeight(), (int)pixelSize.getWidth(), /*makeAbsolute*/false, documentStylesheet);
                blockElementStyle = StyleRuleHelper.applyIdRule(renderedImage, null, documentStylesheet);

                // The -aw-* declarations are written onto the same ID rule that then receives the
                // margins and float.
                addWrapAttributes(groupShape, blockElementStyle);

                // Add margins
                if (FloatUtil.isNotNearZero(groupShape.getDistanceLeft()))
                    blockElementStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(groupShape.getDistanceLeft(), (byte) 7)));

                if (FloatUtil.isNotNearZero(groupShape.getDistanceRight()))
                    blockElementStyle.addItem(MarginRight.fromLength(Length.fromValueWithUnit(groupShape.getDistanceRight(), (byte) 7)));

                // Square, through and tight wrapping
                if (groupShape.getWrapType() == 2
                    || groupShape.getWrapType() == 5
                    || groupShape.getWrapType() == 4)
                {
                    // The text area is the page width minus the section's left and right margins.
                    // For example, 612 − 72 − 72 = 468 points. This needs a parent paragraph and
                    // section; without them the call chain throws.
                    double textWidth = groupShape.getParentParagraph().getParentSection().getPageSetup().getPageWidth()
                        - groupShape.getParentParagraph().getParentSection().getPageSetup().getLeftMargin()
                        - groupShape.getParentParagraph().getParentSection().getPageSetup().getRightMargin();

                    // The image's right edge is x plus width, both in points.
                    double imageRight = groupShape.getBoundsInPoints().getX() + groupShape.getBoundsInPoints().getWidth();

                    // Example: with the text width at 468 and the group spanning x = 300 to 450,
                    // the difference is 18, which is under 30, so the group floats right. At x =
                    // 100 with width 150, the difference is 218, so it floats left.
                    final int allowedDifference = 30; // points

                    // Float right when the image ends close to the right edge of the text area
                    if (Math.abs(textWidth - imageRight) < Operators.castToInt32((byte)allowedDifference, 6))
                        blockElementStyle.addItem(Float.RIGHT);
                    else
                        blockElementStyle.addItem(Float.LEFT);
                }

                // A group is converted alone, so conversion continues at its next sibling.
                result = groupShape.getNextSibling();
            }
            else if (shapeType == 6) // OLE object
            {
                // When OleControlConverter produces a control, the shape's image is not emitted.
                // When it returns false, the shape is converted as an ordinary image run.
                if (OleControlConverter.convertOleControl(shapeNode.getOleFormat(), destination))
                    result = shapeNode.getNextSibling();
                else
                    result = convertFloatingGroup(shapeNode, destination, documentStylesheet, false);
            }
            else if (shapeType == 8) // OLE package holding an .mp3 file
            {
                // The image run is converted first, then the audio element is added to the same
                // destination. The continuation comes from the image run.
                result = convertFloatingGroup(shapeNode, destination, documentStylesheet, false);

                OleControlConverter.convertEmbeddedAudio(shapeNode.getOleFormat(), destination);

            }
            else if (shapeType == 1) // Normal, readable floating image
            {
                // includeText is false, so each shape in the run is built by createImageElement
                // from image bytes or a rendering.
                result = convertFloatingGroup(shapeNode, destination, documentStylesheet, false);
            }
            else if (shapeType == 2) // Shape without image data
            {
                // These shapes also go through createImageElement. With no bytes to reuse,
                // canUseOriginalImage fails on the undefined type and the shape is rendered.
                result = convertFloatingGroup(shapeNode, destination, documentStylesheet, false);
            }
            else if (shapeType == 4)
            {
                // Collect the consecutive shapes of this kind, sorted by their left edge
                SortedDictionary<RectangleF, Shape> imageCollector = new SortedDictionary<>(new ShapeHtmlConverter.LeftEdgeComparator()); // left, top, width, height

                // This list records collection order, which the sorted collector does not keep;
                // its last entry provides the continuation node.
                List<Shape> alreadyProcessed = new ArrayList<>();
                Shape alreadyProcessedResult;
                Shape tempImg = shapeNode;
                // Shapes are collected while each next sibling is a Shape that still classifies as
                // 4. The loop stops at the first non-Shape sibling, with result holding it
                // (possibly null), or at a Shape of another category.
                do
                {
                    // The key is the shape's bounds in points, so iteration below runs from the
                    // leftmost shape to the rightmost.
                    imageCollector.addItem(new RectangleF((float)tempImg.getBoundsInPoints().getX(), (float)tempImg.getBoundsInPoints().getY(), (float)tempImg.getBoundsInPoints().getWidth(), (float)tempImg.getBoundsInPoints().getHeight()), tempImg);
                    alreadyProcessed.add(tempImg);

                    result = tempImg.getNextSibling();
                    alreadyProcessedResult = Operators.as(result, Shape.class);
                    if (alreadyProcessedResult == null)
                        break;
                    else
                        tempImg = alreadyProcessedResult;
                }
                while (classifyShape(tempImg) == 4);

                // Iterate over every shape in the group
                float previousRight = 0;
                // Iteration follows the comparator, so previousRight always holds the right edge
                // of the shape to the left of the current one.
                Iterator<KeyValuePair<RectangleF, Shape>> iterator = imageCollector.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        KeyValuePair<RectangleF, Shape> ie = iterator.next();

                        // Each text shape must be emitted as a div inside a div destination. Any
                        // other destination raises an InvalidOperationException whose message
                        // records the parent node's type, child count and last child, for
                        // diagnosis.
                        if (!"div".equals(destination.getElementName()))
                            throw new InvalidOperationException(
                                StringExtensions.format(
                                    "DIV inside {0}. Image collector count = {1}. Parent Word element = '{2}', which has {3} child(ren), including this {4}, last child is {5}",
                                    destination.getElementName(),
                                    imageCollector.size(),
                                    shapeNode.getParentNode().getNodeType(),
                                    shapeNode.getParentNode().getCount(),
                                    shapeNode.getNodeType(),
                                    shapeNode.getParentNode().getLastChild().getNodeType()));

                        // Each collected shape gets its own div, and NodeConverter fills that div
                        // with the shape's child nodes.
                        DivElement2 div = destination.prependElement(new DivElement2());

                        NodeConverter.convertAll(ie.getValue().getChildNodes(0, false), div, documentStylesheet, false);

                        blockElementStyle = StyleRuleHelper.applyIdRule(div, null, documentStylesheet);

                        // inline-block lets the divs sit side by side on one line while keeping
                        // their own width, height and margins.
                        blockElementStyle.addItem(Display.INLINE_BLOCK);

                        // Apply colors only if it is set and not white
                        if (ie.getValue().getFilled() && ie.getValue().getFillColor() != null && ie.getValue().getFillColor().getAlpha() != 0)
                            if (Color.fromJava(ie.getValue().getFillColor()).toArgb() != Color.getWhite().toArgb())
                                blockElementStyle.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(ie.getValue().getFillColor())));

                        // Width and height are emitted only when they are not near zero, so a
                        // degenerate bound adds no zero-size declaration.
                        if (FloatUtil.isNotNearZero(ie.getValue().getBoundsInPoints().getWidth()))
                            blockElementStyle.addItem(Width.fromLength(Length.fromValueWithUnit(ie.getValue().getBoundsInPoints().getWidth(), (byte) 7)));

                        if (FloatUtil.isNotNearZero(ie.getValue().getBoundsInPoints().getHeight()))
                            blockElementStyle.addItem(Height.fromLength(Length.fromValueWithUnit(ie.getValue().getBoundsInPoints().getHeight(), (byte) 7)));

                        // The distance between the previous shape's right edge and this shape gives the margin-left
                        float imageLeft = ie.getKey().getLeft();

                        // The top margin is the shape's top coordinate in points, taken from the
                        // collector key.
                        blockElementStyle.addItem(MarginTop.fromLength(Length.fromValueWithUnit(ie.getKey().getTop(), (byte) 7)));

                        // Example: if the previous shape ended at 120 and this one starts at 150,
                        // the gap is 30. With a left distance of 9, the margin-left becomes 39
                        // points. A shape starting at 100 would give −20, which is clamped to 0
                        // below.
                        float distanceToPreviousEdge = imageLeft - previousRight;
                        // previousRight is updated before the clamp, so an overlapping shape still
                        // moves the reference to its own right edge.
                        previousRight = ie.getKey().getRight();

                        // Overcome negative margins
                        if (distanceToPreviousEdge < 0)
                            distanceToPreviousEdge = 0;

                        // The clamped gap is added to the shape's own left wrap distance.
                        blockElementStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(distanceToPreviousEdge + (float)ie.getValue().getDistanceLeft(), (byte) 7)));

                        // A z-index is written only for top-level shapes, using their z-order
                        // truncated to a short.
                        if (ie.getValue().isTopLevel())
                            blockElementStyle.addItem(ZIndex.ofNumber((short)ie.getValue().getZOrder()));

                        // Every div gets an automatic right margin after its computed left margin.
                        blockElementStyle.addItem(MarginRight.Auto);

                        // Border for text boxes with a visible stroke
                        if ((ie.getValue().getShapeType() == 202
                            || ie.getValue().getShapeType() == 1)
                            && ie.getValue().getStroke() != null
                            && ie.getValue().getStroke().getOn()
                            && ie.getValue().getTextBox() != null)
                            blockElementStyle.addItem(new BorderDeclaration(BorderStyle.fromStyle(BorderStyle2.SOLID.copy()), BorderWidth.fromLength(Length.fromValueWithUnit(ie.getValue().getStroke().getWeight(), (byte) 7)), BorderColor.fromArgb(ArgbColor.fromColor(ie.getValue().getStroke().getColor()))));
                    }
                }
                finally
                {
                    // The iterator is disposed only when it implements IDisposable; other
                    // iterators are left alone.
                    if (Operators.is(iterator, IDisposable.class))
                        ((IDisposable)iterator).dispose();
                }

                // Clear floats after the group
                StyleRuleHelper.applyIdRule(destination, null, documentStylesheet).setDeclaration(Clear.BOTH);

                // The run is consumed as a whole, so the caller continues at the node after the
                // last collected shape.
                Node nextSibling = alreadyProcessed.get(alreadyProcessed.size() - 1).getNextSibling();
                if (!ObjectExtensions.referenceEquals(result, nextSibling))
                    result = nextSibling;
            }
            else if (shapeType == 5) // Structured document tag
            {
                // The tag is the shape's only child, because category 5 requires exactly one child
                // of that type. SdtConverter's return value is the continuation.
                result = SdtConverter.convert((StructuredDocumentTag)shapeNode.getFirstChild(), destination, documentStylesheet);

                // The ID rule is attached to whatever is now the destination's last child element,
                // and the shape's size, colour and wrap layout are written onto that element.
                blockElementStyle = StyleRuleHelper.applyIdRule(destination.getLastChildElement().asElement(), null, documentStylesheet);

                // Square, tight and through wrapping receive floats and margins from
                // applyWrapLayout, whose precondition accepts exactly these three codes. Other
                // wrap types get no float here.
                switch (shapeNode.getWrapType())
                {
                    case 2: // square
                    case 4: // tight
                    case 5: // through
                        applyWrapLayout(shapeNode, blockElementStyle);
                        break;
                    default:
                        break;
                }
                // Apply colors only if it is set and not white
                if (shapeNode.getFilled() && shapeNode.getFillColor() != null && shapeNode.getFillColor().getAlpha() != 0)
                    if (Color.fromJava(shapeNode.getFillColor()).toArgb() != Color.getWhite().toArgb())
                        blockElementStyle.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(shapeNode.getFillColor())));

                // Unlike the text-shape branch, width and height are written even when near zero.
                blockElementStyle.addItem(Width.fromLength(Length.fromValueWithUnit(shapeNode.getBoundsInPoints().getWidth(), (byte) 7)));
                blockElementStyle.addItem(Height.fromLength(Length.fromValueWithUnit(shapeNode.getBoundsInPoints().getHeight(), (byte) 7)));
            }
            else if (shapeType == 0)
            {
                // Category 0 is the fallback, and includeText is true, so each shape in the run
                // goes through createSvgElement and may become a linked image or the placeholder.
                result = convertFloatingGroup(shapeNode, destination, documentStylesheet, true);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new BelvoVioException(e);
        }
    }

    /**
     * Chooses a float side and margins for a shape with square, through or tight wrapping; any
     * other wrap type raises ArgumentException. Horizontal-alignment code 0 derives the side from
     * the wrap side and then sets left, right and top margins. Codes 1 and 2 only add a left
     * float, and code 3 only adds a right float. The top margin is added for every accepted shape.
     */
    private static void applyWrapLayout(ShapeBase inputShapeBase, CssDeclarationBlock blockElementStyle) {

        Rectangle2D bd2d = inputShapeBase.getBoundsInPoints(); // NOTE: conversion from Java bounds to RectangleF
        RectangleF boundsF = new RectangleF((float)bd2d.getX(), (float)bd2d.getY(), (float)bd2d.getWidth(), (float)bd2d.getHeight());

        if (!(inputShapeBase.getWrapType() == 2
            || inputShapeBase.getWrapType() == 5
            || inputShapeBase.getWrapType() == 4))
            throw new ArgumentException("Internal error - this method accepts only wrapped shapes", "inputShapeBase");

        // This stays null for every alignment except code 0, which is why the margin logic below
        // is skipped for the others.
        Boolean isRightAligned = null;
        // The available text width is the page width minus the section's left and right margins.
        // It is used both in the wrap-side comparison and in the right-float margin.
        double textWidth = inputShapeBase.getParentParagraph().getParentSection().getPageSetup().getPageWidth()
            - inputShapeBase.getParentParagraph().getParentSection().getPageSetup().getLeftMargin()
            - inputShapeBase.getParentParagraph().getParentSection().getPageSetup().getRightMargin();

        switch (inputShapeBase.getHorizontalAlignment())
        {
            // Wrap-side codes 0 and 2 mean the left side and code 1 the right side. Code 3
            // compares the space on each side of the shape, and any other code raises
            // InvalidOperationException.
            case 0:

                // Figure out from the wrap side whether the image occupies the left or the right side of the page
                if (inputShapeBase.getWrapSide() == 2
                    || inputShapeBase.getWrapSide() == 0)
                    isRightAligned = false;
                else if (inputShapeBase.getWrapSide() == 1)
                    isRightAligned = true;
                else if (inputShapeBase.getWrapSide() == 3)
                    isRightAligned = !(boundsF.getLeft() < textWidth - boundsF.getRight() + inputShapeBase.getDistanceRight());
                else
                    throw new InvalidOperationException(StringExtensions.format("Internal error - Aspose.Words WrapSide enumeration type contains unknown value '{0}' ({1})", inputShapeBase.getWrapSide(), inputShapeBase.getWrapSide()));

                // Example of the code-3 test: text width 468, left edge 50, right edge 200, right
                // distance 9. Since 50 < 468 − 200 + 9 = 277, the shape is not right-aligned and
                // floats left.
                break;

            case 1:
            case 2:
                blockElementStyle.addItem(Float.LEFT.copy());
                break;

            case 3:
                blockElementStyle.addItem(Float.RIGHT.copy());
                break;

            default:
                break;
        }

        if (isRightAligned != null && !isRightAligned)
        {
            // The left margin is the wrap distance plus the shape's left coordinate. For example,
            // 9 + 50 gives 59 points; it is left out when the sum is near zero.
            blockElementStyle.addItem(Float.LEFT);
            double realLeftMargin = inputShapeBase.getDistanceLeft() + boundsF.getLeft();

            if (FloatUtil.isNotNearZero(realLeftMargin))
                blockElementStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(realLeftMargin, (byte) 7)));

            if (FloatUtil.isNotNearZero(inputShapeBase.getDistanceRight()))
                blockElementStyle.addItem(MarginRight.fromLength(Length.fromValueWithUnit(inputShapeBase.getDistanceRight(), (byte) 7)));
        }
        else if (isRightAligned != null && isRightAligned)
        {
            // Images that start close to the left edge still float left
            if (inputShapeBase.getBoundsInPoints().getX() < 30)
            {
                // A right-aligned shape whose x coordinate is under 30 points still floats left,
                // with only its plain wrap distances as margins.
                blockElementStyle.addItem(Float.LEFT);
                if (FloatUtil.isNotNearZero(inputShapeBase.getDistanceLeft()))
                    blockElementStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(inputShapeBase.getDistanceLeft(), (byte) 7)));

                if (FloatUtil.isNotNearZero(inputShapeBase.getDistanceRight()))
                    blockElementStyle.addItem(MarginRight.fromLength(Length.fromValueWithUnit(inputShapeBase.getDistanceRight(), (byte) 7)));
            }
            else
            {
                // The right margin is the text width minus the shape's width plus its right
                // distance. For example, 468 − 150 + 9 = 327 points.
                blockElementStyle.addItem(Float.RIGHT.copy());
                blockElementStyle.addItem(MarginRight.fromLength(Length.fromValueWithUnit(textWidth - inputShapeBase.getBoundsInPoints().getWidth() + inputShapeBase.getDistanceRight(), (byte) 7).Clone()));

                if (FloatUtil.isNotNearZero(inputShapeBase.getDistanceLeft()))
                    blockElementStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(inputShapeBase.getDistanceLeft(), (byte) 7)));
            }
        }

        // The top margin is the top wrap distance plus the shape's top coordinate.
        // convertFloatingGroup removes it again when only one wrapped shape was collected.
        double realTopMargin = inputShapeBase.getDistanceTop() + boundsF.getTop();
        if (FloatUtil.isNotNearZero(realTopMargin))
            blockElementStyle.addItem(MarginTop.fromLength(Length.fromValueWithUnit(realTopMargin, (byte) 7).Clone()));
    }

    // Converts a run of consecutive floating shapes and returns the node from which the conversion continues
    //
    private static Node convertFloatingGroup(Shape inputShapeNode, ContainerElement destination, CssStylesheet documentStylesheet, boolean includeText) throws Exception
    {
        // Walks the run starting at inputShapeNode while each next sibling is a Shape of category
        // 1. Shapes that are not square, through or tight wrapped are prepended to the destination
        // at once. Wrapped shapes are collected with their element and style and emitted after the
        // loop in left-edge order. includeText selects createSvgElement instead of
        // createImageElement. The return value is the first node not consumed, or null when the
        // run ends the sibling list.
        Node resultingSibling = null;

        // Wrapped shapes are collected and emitted after the loop, ordered by their left edge
        SortedDictionary<RectangleF, ShapeEntry> imageCollector = new SortedDictionary<>(new LeftEdgeComparator()); // left, top, width, height
        // This is set when a non-wrapped shape follows collected wrapped ones. That shape then
        // becomes the continuation instead of being emitted.
        boolean explicitNextSiblingSpecified = false;
        Shape sourceShapeNode = inputShapeNode;
        // This counter is incremented before use, so the first collected entry is numbered 1.
        byte imigCounter = 0;

        Rectangle2D bd2d = sourceShapeNode.getBoundsInPoints(); // NOTE: conversion from Java bounds to RectangleF
        RectangleF boundsF = new RectangleF((float)bd2d.getX(), (float)bd2d.getY(), (float)bd2d.getWidth(), (float)bd2d.getHeight());
        do
        {
            // Each shape's element is built before its wrap type is checked, so it exists even for
            // a shape that then ends the run.
            ImageElement resultingImg = includeText
                ? createSvgElement(sourceShapeNode, resolveShapeImageId(sourceShapeNode, destination.getDocument()))
                : createImageElement(sourceShapeNode, resolveShapeImageId(sourceShapeNode, destination.getDocument()));

            // Each shape gets a fresh block. Non-wrapped shapes have it attached through
            // applyIdRule at once, while wrapped shapes keep it inside their ShapeEntry until they
            // are emitted.
            CssDeclarationBlock blockElementStyle = new CssDeclarationBlock();
            addWrapAttributes(sourceShapeNode, blockElementStyle);

            // Not square, through or tight wrapping
            if (sourceShapeNode.getWrapType() != 2
                && sourceShapeNode.getWrapType() != 5
                && sourceShapeNode.getWrapType() != 4)
            {
                // A non-wrapped shape after collected wrapped ones ends the run before it is
                // emitted, so the collected group is emitted together and that shape is left for
                // the caller.
                if (imageCollector.size() > 0)
                {
                    explicitNextSiblingSpecified = true;
                    break;
                }

                destination.prependElement(resultingImg);

                StyleRuleHelper.applyIdRule(resultingImg, blockElementStyle, documentStylesheet);

                // Inline shapes (code 0) get no extra layout. Code 3 is positioned absolutely,
                // code 1 gets a line break, and any other code throws.
                if (sourceShapeNode.getWrapType() != 0) // not inline
                {
                    if (sourceShapeNode.getWrapType() == 3) // no wrapping: position the image absolutely
                    {
                        if (sourceShapeNode.getParentNode() != null)
                        {
                            // When getParentParagraph returns null, the nearest ancestor of
                            // node-type code 8 is used instead.
                            Paragraph parentParagraph = sourceShapeNode.getParentParagraph() != null
                                ? sourceShapeNode.getParentParagraph()
                                : (Paragraph)sourceShapeNode.getAncestor(8);

                            if (parentParagraph != null)
                            {
                                // The top margin is the shape's top minus the paragraph's
                                // converted space-before. For example, top 40 with space-before 12
                                // gives 28 points.
                                blockElementStyle.addItem(MarginTop.fromLength(Length.fromValueWithUnit(-(double)ParagraphFormatConverter.convert(parentParagraph.getParagraphFormat()).getSpaceBefore().getFloatValue() + boundsF.getTop(), (byte) 7)));
                                blockElementStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(boundsF.getLeft(), (byte) 7)));

                                blockElementStyle.addItem(Position.ABSOLUTE.copy());
                                if (sourceShapeNode.getBehindText())
                                    blockElementStyle.addItem(ZIndex.ofNumber(-1).copy());

                                SpanElement2 span = new SpanElement2();
                                SpanElement2 span2 = new SpanElement2();
                                // The image is wrapped in span2 first and then span2 in span,
                                // giving span > span2 > img.
                                resultingImg.wrapIn(span2);
                                span2.wrapIn(span);

                                CssDeclarationBlock spanStyle = StyleRuleHelper.applyIdRule(span, null, documentStylesheet);

                                // The outer span is a block sized to the shape. Because absolutely
                                // positioned content leaves the normal flow, this keeps the
                                // shape's area reserved in the surrounding layout.
                                spanStyle.addItem(Height.fromLength(Length.fromValueWithUnit(inputShapeNode.getBoundsInPoints().getHeight(), (byte) 7)));
                                spanStyle.addItem(Width.fromLength(Length.fromValueWithUnit(inputShapeNode.getBoundsInPoints().getWidth(), (byte) 7)));
                                spanStyle.addItem(Display.BLOCK.copy());

                                CssDeclarationBlock span2Style = StyleRuleHelper.applyIdRule(span2, null, documentStylesheet);

                                // The inner span is absolutely positioned and is a block box.
                                span2Style.addItem(Position.ABSOLUTE);
                                span2Style.addItem(Display.BLOCK);
                            }
                            else
                                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot obtain a parent paragraph for the Shape node '{0}' - {1}, that has a parent node type '{2}'", sourceShapeNode.getName(), sourceShapeNode.getShapeType(), sourceShapeNode.getParentNode().getNodeType()));
                        }
                        else
                            throw new InvalidOperationException(StringExtensions.format("Internal error - Shape node '{0}' - {1} has a null parent node", sourceShapeNode.getName(), sourceShapeNode.getShapeType()));

                    }
                    else if (sourceShapeNode.getWrapType() == 1) // top and bottom
                    {
                        // The line break after a top-and-bottom shape makes following inline
                        // content start below the image.
                        resultingImg.insertAfter(new BrElement());
                    }
                    else
                    {
                        throw new InvalidOperationException(StringExtensions.format("Internal error - unexpected value of the Aspose.Words.Drawing.WrapType has occured: '{0}' ('{1}')", sourceShapeNode.getWrapType(), sourceShapeNode.getWrapType()));
                    }
                }
            }
            else
            {
                // Wrapped shapes get their float and margins now but are not added to the
                // destination until after the loop.
                applyWrapLayout(sourceShapeNode, blockElementStyle);
                imigCounter += (byte)1;
                imageCollector.addItem(boundsF, new ShapeEntry(imigCounter, sourceShapeNode, resultingImg, blockElementStyle));
            }

            // When the next sibling is not a Shape, the loop ends and that sibling, possibly null,
            // is the continuation.
            resultingSibling = sourceShapeNode.getNextSibling();
            Shape childShapeImg = Operators.as(resultingSibling, Shape.class);
            if (childShapeImg == null)
                break;
            else
                sourceShapeNode = childShapeImg;
        }
        while (classifyShape(sourceShapeNode) == 1);

        // The pending shape becomes the continuation, so the caller converts it next.
        if (explicitNextSiblingSpecified)
            resultingSibling = sourceShapeNode;

        // A single wrapped shape is emitted without its top margin, and no left margin is
        // recomputed.
        if (imageCollector.size() == 1)
        {
            ShapeEntry shapeEntry = ((KeyValuePair<RectangleF, ShapeEntry>)CollectionUtils.first(imageCollector)).getValue();

            shapeEntry.getStyle().removeByKey("margin-top");

            destination.prependElement(shapeEntry.getElement());
            StyleRuleHelper.applyIdRule(shapeEntry.getElement(), shapeEntry.getStyle(), documentStylesheet);
        }
        else if (imageCollector.size() > 1)
        {
            // With several wrapped shapes, each left margin is replaced by the gap from the
            // previous right bound, walking from left to right.
            float lastRightBound = 0;
            Iterator<KeyValuePair<RectangleF, ShapeEntry>> iterator = imageCollector.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair<RectangleF, ShapeEntry> ie = iterator.next();

                    ImageElement shapeImg = ie.getValue().getElement();
                    destination.prependElement(shapeImg);
                    CssDeclarationBlock blockElementStyle = StyleRuleHelper.applyIdRule(shapeImg, ie.getValue().getStyle(), documentStylesheet);

                    // Example: an entry with left edge 50 after bound 0 gets margin-left 50, and
                    // the bound becomes its right edge, 200. A next entry at 180 gives −20, so its
                    // applyWrapLayout margin is kept and the bound becomes its right edge plus 20.
                    float realLeftMargin = ie.getKey().getLeft() - lastRightBound;
                    if (realLeftMargin > 0)
                    {
                        // Use simple offset
                        blockElementStyle.setDeclaration(MarginLeft.fromLength(Length.fromValueWithUnit(realLeftMargin, (byte) 7).Clone()));
                        lastRightBound = ie.getKey().getRight();
                    }
                    else
                    {
                        lastRightBound = ie.getKey().getRight() + Math.abs(realLeftMargin);
                    }
                }
            }
            finally
            {
                // The iterator is disposed only when it implements IDisposable.
                if (Operators.is(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }

        return resultingSibling;
    }

    /**
     * Writes five vendor-prefixed declarations that record the wrap type name, two lengths from
     * the shape's bounds in their default serialisation, and the names of the horizontal and
     * vertical relative positions. Browsers ignore CSS properties they do not know, so these have
     * no effect on layout.
     */
    private static void addWrapAttributes(ShapeBase inputShapeBase, CssDeclarationBlock blockElementStyle)
    {
        blockElementStyle.addItem(new Declaration("-aw-wrap-type", WrapType.getName(inputShapeBase.getWrapType())));
        blockElementStyle.addItem(new Declaration("-aw-left-pos", Length.fromValueWithUnit(inputShapeBase.getBoundsInPoints().getY(), (byte) 7).serializeDefault()));
        blockElementStyle.addItem(new Declaration("-aw-top-pos", Length.fromValueWithUnit(inputShapeBase.getBoundsInPoints().getHeight(), (byte) 7).serializeDefault()));
        blockElementStyle.addItem(new Declaration("-aw-rel-hpos", RelativeHorizontalPosition.getName(inputShapeBase.getRelativeHorizontalPosition())));
        blockElementStyle.addItem(new Declaration("-aw-rel-vpos", relativeVerticalName(inputShapeBase.getRelativeVerticalPosition())));
    }

    /**
     * Vertical-position codes 0 and 2 get fixed names; every other code takes the enumeration's
     * own string.
     */
    private static String relativeVerticalName(int relativeVerticalPosition){
        switch (relativeVerticalPosition){
            case 0: return "margin";
            case 2: return "paragraph";
            default: return RelativeVerticalPosition.toString(relativeVerticalPosition);
        }
    }

    /**
     * Builds an image element from the shape's image data. The original bytes are used when
     * canUseOriginalImage allows it, with the pixel size derived from the shape's bounds;
     * otherwise the shape is rendered to PNG and the renderer's pixel size is used. toImageType
     * throws ArgumentException for an image-type code outside 0–7.
     */
    private static ImageElement createImageElement(Shape inputShapeBase, String imageId) throws Exception
    {
        ImageType imageType = toImageType(inputShapeBase.getImageData().getImageType()).Clone();

        Size pixelSize = new Size();
        MemoryStream resultingStream;
        // Example: a 72 × 36 point picture whose bytes can be reused comes out as 96 × 48 pixels
        // at scale 1 and 96 DPI.
        if (canUseOriginalImage(inputShapeBase, imageType.Clone()))
        {
            resultingStream = new MemoryStream(inputShapeBase.getImageData().getImageBytes());
            pixelSize = computePixelSize(inputShapeBase.getBoundsInPoints().getWidth(), inputShapeBase.getBoundsInPoints().getHeight(), 1, 96);
        }
        else
        {
            ShapeRenderer shapeRenderer = inputShapeBase.getShapeRenderer();

            ImageSaveOptions options = new ImageSaveOptions(101);
            options.setPaperColor(Color.getTransparent().getNativeObject());

            resultingStream = new MemoryStream();
            shapeRenderer.save(resultingStream.toOutputStream(), options);
            // The rendered stream is rewound before it is loaded.
            resultingStream.setPosition(0);
            pixelSize = Size.fromJava(shapeRenderer.getSizeInPixels(1, 96));

            // The image was rendered to PNG
            imageType = ImageType.getPng();
        }

        IImageResource imgResource = ImageResourceLoader.loadFromStream(resultingStream, imageId, imageType, false);
        ImageElement imgElement = new ImageElement(imgResource);
        // Width and height are set from the computed pixel size, not from the pixel size stored in
        // the image data.
        imgElement.setWidth(pixelSize.getWidth());
        imgElement.setHeight(pixelSize.getHeight());

        // Alternative text is copied only when it is not blank.
        if (!TextUtils.isBlank(inputShapeBase.getAlternativeText()))
            imgElement.setAlt(inputShapeBase.getAlternativeText()); 

        return imgElement;
    }

    /**
     * Used when includeText is set. Shapes that have bytes and a type code other than 1 are
     * delegated to createImageElement. Otherwise, when bytes are absent and a source name is
     * given, the image links to that source if it is an http or https URI or an existing local
     * file. In all remaining cases a placeholder SVG is embedded.
     */
    private static ImageElement createSvgElement(Shape inputShapeBase, String imageId) throws Exception
    {
        if (inputShapeBase.getImageData().getImageType() != 1
            && inputShapeBase.getImageData().getImageBytes() != null)
        {
            return createImageElement(inputShapeBase, imageId);
        }
        else
        {
            // Without image bytes, link to the source image if it is an http(s) URI or an existing file
            if (inputShapeBase.getImageData().getImageBytes() == null
                && !StringExtensions.isNullOrEmpty(inputShapeBase.getImageData().getSourceFullName()))
            {
                Uri[] uriResult = {null};
                // The scheme must be http or https for the source to be linked without checking
                // the file system.
                boolean httpUri = Uri.tryCreate(inputShapeBase.getImageData().getSourceFullName(), 1, uriResult)
                    && (StringExtensions.equals(uriResult[0].getScheme(), "http", (short) 5)
                    || StringExtensions.equals(uriResult[0].getScheme(), "https", (short) 5));

                // Non-web sources are resolved to a full path and must exist on disk before they
                // are linked.
                String fullImagePath = httpUri
                    ? StringExtensions.Empty
                    : Path.getFullPath(inputShapeBase.getImageData().getSourceFullName());

                boolean absolutePathValid = httpUri
                    || (!StringExtensions.isNullOrEmpty(fullImagePath) && File.exists(fullImagePath));

                if (absolutePathValid)
                {
                    // A linked image gets only a source and optional alt text; no width or height
                    // is set.
                    ImageElement imgElement = new ImageElement();
                    imgElement.setSource(inputShapeBase.getImageData().getSourceFullName());

                    if (!TextUtils.isBlank(inputShapeBase.getAlternativeText()))
                        imgElement.setAlt(inputShapeBase.getAlternativeText());

                    return imgElement;
                }
            }

            // Fall back to the placeholder SVG image
            SvgImage svgImageResource = new SvgImage(imageId, placeholderSvg);

            Size actualPixelSize = new Size();
            // With the SVG type, this test depends only on crop, rotation, flip, shadow and
            // stroke, because SVG is neither undefined, EMF nor WMF.
            if (canUseOriginalImage(inputShapeBase, ImageType.getSvg().Clone()))
            {
                actualPixelSize = computePixelSize(inputShapeBase.getBoundsInPoints().getWidth(), inputShapeBase.getBoundsInPoints().getHeight(), 1, 96);
            }
            else
            {
                ShapeRenderer shapeRenderer = inputShapeBase.getShapeRenderer();

                ImageSaveOptions options = new ImageSaveOptions(101);
                options.setPaperColor(Color.getTransparent().getNativeObject());

                // Only the renderer's pixel size is used here; nothing is rendered into a stream.
                actualPixelSize = Size.fromJava(shapeRenderer.getSizeInPixels(1, 96));
            }

            ImageElement imgElement = new ImageElement(svgImageResource);
            // The placeholder is stretched to the shape's size through the element's width and
            // height.
            imgElement.setWidth(actualPixelSize.getWidth());
            imgElement.setHeight(actualPixelSize.getHeight());

            if (!TextUtils.isBlank(inputShapeBase.getAlternativeText()))
                imgElement.setAlt(inputShapeBase.getAlternativeText());

            return imgElement;
        }
    }

    // This method returns true if the image can be used as is with no extra processing needed
    //
    private static boolean canUseOriginalImage(Shape inputShapeBase, ImageType indicatedImgType)
    {
        // Returns true only when the bytes are usable as stored. The type must be defined and
        // neither EMF nor WMF, the four crops and the rotation must be near zero, the image must
        // not be flipped, and the shape must have neither a shadow nor a stroke. Any of these
        // would be missing from the raw bytes, so the caller renders the shape instead.
        return ImageType.op_Inequality(indicatedImgType, ImageType.getUndefined())
            && FloatUtil.isNearZero(inputShapeBase.getImageData().getCropTop())
            && FloatUtil.isNearZero(inputShapeBase.getImageData().getCropRight())
            && FloatUtil.isNearZero(inputShapeBase.getImageData().getCropBottom())
            && FloatUtil.isNearZero(inputShapeBase.getImageData().getCropLeft())
            && FloatUtil.isNearZero(inputShapeBase.getRotation())
            && inputShapeBase.getFlipOrientation() == 0
            && !inputShapeBase.getShadowEnabled()
            && !inputShapeBase.getStroked()
            && ImageType.op_Inequality(indicatedImgType, ImageType.getEmf())
            && ImageType.op_Inequality(indicatedImgType, ImageType.getWmf())
            ;
    }

    /**
     * Returns the image ID of a shape: its name or title when it is a valid
     * file name, otherwise an ID derived from its image data, or a generated
     * one.
     *
     * @param inputShapeBase Aspose.Words.Drawing.ShapeBase to make the ID from.
     * @param newDocument The document being created.
     * @return The image ID.
     */
    private static String resolveShapeImageId(ShapeBase inputShapeBase, HtmlDom newDocument) throws Exception
    {
        // The name takes precedence over the title. Both are used as they stand, while the
        // image-data route runs its result through the generator's uniqueName. Group shapes whose
        // name and title are not valid file names fall through to a generated ID.
        String imageId = null;

        if (inputShapeBase != null)
        {
            if (PathUtils.isValidFileName(inputShapeBase.getName()))
                imageId = inputShapeBase.getName();
            else if (PathUtils.isValidFileName(inputShapeBase.getTitle()))
                imageId = inputShapeBase.getTitle();
            else if (Operators.is(inputShapeBase, Shape.class))
                imageId = resolveImageDataId(((Shape)inputShapeBase).getImageData(), newDocument);
        }

        if (imageId == null)
            imageId = ElementIdGenerator.forDocument(newDocument).getImageId();

        return imageId;
    }

    /**
     * Uses the image data's title when it is a valid file name, otherwise the source's file name
     * without extension. For example, a source of "C:/pics/logo.png" gives "logo", which is then
     * passed through uniqueName. A null data object or no usable name gives a generated ID.
     */
    static String resolveImageDataId(ImageData data, HtmlDom newDocument) throws Exception
    {
        String imageId = null;

        if (data != null)
        {
            if (PathUtils.isValidFileName(data.getTitle()))
                imageId = data.getTitle();
            else if (!TextUtils.isBlank(data.getSourceFullName()) && Path.getFileNameWithoutExtension(data.getSourceFullName()) != null)
                imageId = Path.getFileNameWithoutExtension(data.getSourceFullName());
        }

        if (imageId == null)
            imageId = ElementIdGenerator.forDocument(newDocument).getImageId();
        else
            imageId = ElementIdGenerator.forDocument(newDocument).uniqueName(imageId);

        return imageId;
    }

    /**
     * Codes 0, 1 and 4 map to the undefined type, which makes canUseOriginalImage false, so such
     * shapes are rendered. Any code outside 0–7 throws ArgumentException.
     */
    static ImageType toImageType(int inputImageType)
    {
        ImageType resultingImageType = new ImageType();
        switch (inputImageType)
        {
            case 0:
            case 1:
            case 4:
                resultingImageType = ImageType.getUndefined();
                break;

            case 2:
                resultingImageType = ImageType.getEmf();
                break;

            case 3:
                resultingImageType = ImageType.getWmf();
                break;

            case 5:
                resultingImageType = ImageType.getJpeg();
                break;

            case 6:
                resultingImageType = ImageType.getPng();
                break;

            case 7:
                resultingImageType = ImageType.getBmp();
                break;

            default:
                throw new ArgumentException(StringExtensions.format("Internal error - Aspose.Words-based ImageType enum contains a value '{0}' ('{1}'), which is unsupported", inputImageType, inputImageType), "inputImageType");
        }

        return resultingImageType;
    }

    // Converts a size in points to pixels at the given scale and DPI (at least 1x1)
    private static Size computePixelSize(double width, double height, float scale, float dpi)
    {
        // Each input must be strictly positive, so a shape with zero width or height throws
        // IllegalArgumentException here.
        if (width <= 0)
            throw new IllegalArgumentException(StringExtensions.format("{0} must be strictly greater than zero", "Input width"));

        if (height <= 0)
            throw new IllegalArgumentException(StringExtensions.format("{0} must be strictly greater than zero", "Input height"));

        if (scale <= 0)
            throw new IllegalArgumentException(StringExtensions.format("{0} must be strictly greater than zero", "Scale"));

        if (dpi <= 0)
            throw new IllegalArgumentException(StringExtensions.format("{0} must be strictly greater than zero", "DPI"));

        // 1 inch = 72 points
        final float rulerDpi = 72;

        // Pixels are points × scale ÷ 72 × DPI, rounded up and raised to at least 1. For example,
        // 10 points at scale 1 and 96 DPI gives 13.33, which rounds up to 14.
        int widthPixels = msMath.max(
            Operators.castToInt32(Double.valueOf(msMath.ceiling(width * scale / rulerDpi * dpi)), 14),
            1);

        int heightPixels = msMath.max(
            Operators.castToInt32(Double.valueOf(msMath.ceiling(height * scale / rulerDpi * dpi)), 14),
            1);

        return new Size(widthPixels, heightPixels);
    }

    /**
     * Renders any shape to a PNG stream with a transparent paper colour. The stream is returned
     * open and rewound to position 0, and closing it is left to the caller.
     */
    static MemoryStream renderShapeToPng(ShapeBase inputShapeBase)
    {
        try
        {
            ShapeRenderer shapeRenderer = inputShapeBase.getShapeRenderer();

            ImageSaveOptions options = new ImageSaveOptions(101);
            options.setPaperColor(Color.toJava(Color.getTransparent()));

            MemoryStream resultingStream = new MemoryStream();
            shapeRenderer.save(resultingStream.toOutputStream(), options);
            resultingStream.setPosition(0);
            return resultingStream;
        }
        catch (Exception e)
        {
            throw new BelvoVioException(e);
        }
    }

    /**
     * Adds a new image element to the destination and attaches the resource. A null width or
     * height leaves that attribute unset. makeAbsolute adds an absolute-position declaration to
     * the element's ID rule. The first two arguments must be non-null.
     */
    private static ImageElement createRasterElement(RasterImageResourceBase imageResource, ContainerElement destination, Integer height, Integer width, boolean makeAbsolute, CssStylesheet documentStylesheet)
    {
        if (imageResource == null)
            throw new NullPointerException("Internal error - Input element cannot be NULL");
        if (destination == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        ImageElement imgElement = destination.prependElement(new ImageElement());
        imgElement.setResource(imageResource);
        if (width != null)
            imgElement.setWidth(width);
        if (height != null)
            imgElement.setHeight(height);

        if (makeAbsolute)
            StyleRuleHelper.applyIdRule(imgElement, null, documentStylesheet).addItem(Position.ABSOLUTE);

        return imgElement;
    }

    /**
     * Holds a wrapped shape's element and style between collection and emission in
     * convertFloatingGroup. Only the element and style are read back.
     */
    private static final class ShapeEntry
    {
        /**
         * Number of the shape in the group (starts from 1).
         */
        private byte kind;
        private Shape shape;
        private ImageElement element;
        private CssDeclarationBlock style;

        ShapeEntry(byte kind, Shape shape, ImageElement element, CssDeclarationBlock style)
        {
            this.setKind(kind);
            this.setShape(shape);
            this.setElement(element);
            this.setStyle(style);
        }

        final void setKind(byte value)
        {
            kind = value;
        }

        public final void setShape(Shape value)
        {
            this.shape = value;
        }

        public final ImageElement getElement()
        {
            return this.element;
        }
        public final void setElement(ImageElement value)
        {
            this.element = value;
        }

        public final CssDeclarationBlock getStyle()
        {
            return this.style;
        }
        public final void setStyle(CssDeclarationBlock value)
        {
            this.style = value;
        }
    }

    /**
     * Orders shape bounds by their left edge for the sorted collectors. Example: shapes with left
     * edges 50, 200 and 120 are iterated as 50, 120, 200.
     */
    private static final class LeftEdgeComparator implements Comparator<RectangleF>
    {
        /**
         * Compares the left edges of 2 shapes' bounds; equal edges never
         * compare as equal, so shapes with the same left edge are all kept.
         */
        public final int compareLeft(RectangleF rowLeft, RectangleF newLeft)
        {
            // A tie is reported as greater rather than equal, so a second key with the same left
            // edge is added as a separate entry instead of replacing the first.
            int result = SingleExtensions.compareTo(rowLeft.getLeft(), newLeft.getLeft());
            if (result == 0)
                result = 1;

            return result;
        }

        @Override
        public int compare(RectangleF rowLeft /*shape 1's bounds*/, RectangleF newLeft /*shape 2's bounds*/)
        {
            return compareLeft(rowLeft, newLeft);
        }
    }
}
