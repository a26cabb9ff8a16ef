/*
 * Writes one document shape through a LinkVisitor, choosing among a linked image URL, a vector
 * rendering from ShapeRenderer2 and a raster image from ShapeImageEncoder. A hyperlink, when
 * present and loaded, is opened before the output and cleared afterwards. lastParagraph keeps the
 * paragraph font from being set again for shapes sharing the same empty anchor paragraph.
 * renderScaled and renderFill reuse the same image encoder to return image names for a rescaled
 * shape or a shape's fill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RenderContext2;
import com.belvovio.editor.internal.layout4.internal.RenderParams;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeWriter2 {
    private LinkVisitor writer;
    private ResourceLoader linkManager;
    private boolean exportImages;

    private XamlLayoutOptions options;
    /**
     * Lazily copied from options on the first renderScaled call with antialiasing on, then reused
     * with a new imageScale each call.
     */
    private XamlLayoutOptions fillOptions;

    private ImageSaver imageStore;
    private ElementList2 warnings;

    private Paragraph lastParagraph;

    private ShapeImageEncoder imageRenderer;
    private ShapeRenderer2 textRenderer;
    private CodePage fontInfo;
    private KindleResourceNamer saveOptions;

    ShapeWriter2(LinkVisitor writer, ResourceLoader linkManager, XamlLayoutOptions options, ImageSaver imageStore,
                 ElementList2 exceptions, RenderContext2 context, RenderParams params,
                 boolean exportImages, boolean inPage, boolean enabled, CodePage fontInfo,
                 KindleResourceNamer saveOptions) {
        this.writer = writer;
        this.linkManager = linkManager;

        this.options = options;
        this.imageStore = imageStore;
        this.warnings = exceptions;

        this.exportImages = exportImages;

        // create inner renderers with current settings
        imageRenderer = new ShapeImageEncoder(imageStore, inPage, saveOptions);
        textRenderer = new ShapeRenderer2(enabled, context, params);

        this.fontInfo = fontInfo;
        this.saveOptions = saveOptions;
    }

    final void writeShape(ShapeBase shape) throws Exception {
        shape.isTopLevel();
        if (shape.getNodeType() != 18) {
            shape.getNodeType();
        }

        boolean haveLink = false;

        // haveLink is true only when load succeeds, and clear runs at the end only in that case.
        if (StringUtils.hasText(shape.getHRef())) {
            haveLink = linkManager.load(shape.getHRef(), shape.getTarget(), shape.getScreenTip(), false,
                    false);
        }

        // Applies only to inline shapes positioned relative to code 3, whose anchor is cast to
        // Paragraph. The font is set only when that paragraph has no runs and differs from the
        // previous one handled.
        if (ShapeFlowBuilder.isInlineWrap(shape) &&
                (shape.getRelativeHorizontalPosition() == 3)) {
            Paragraph p = (Paragraph) shape.getAnchorNode();
            if ((p.getRuns().getCount() == 0) && ((lastParagraph == null) || (lastParagraph != p))) {
                writer.setParagraphFont(p.getParagraphFormat().getStyle().getFont());
                lastParagraph = p;
            }
        }

        // add image or shape
        boolean isLinkedImage = false;
        Shape imageShape = MapUtil.castOrNull(shape, Shape.class);
        // Non-Shape nodes cast to null, and links are honoured only when exportImages is set.
        if (exportImages && (imageShape != null) && (imageShape.getImageData() != null)) {
            isLinkedImage = imageShape.getImageData().isLink();
        }

        if (isLinkedImage) {
            ShapeRenderer renderer = shape.getShapeRenderer();
            String url = imageStore.getImageUrl(imageShape.getImageData().getSourceFullName());
            int type = ImageUtil.getImageTypeFromName(imageShape.getImageData()
                    .getSourceFullName());

            writer.writeImage(shape, haveLink, url, type, renderer.getBounds(), renderer.getLayout());
        } else {
            boolean exported = false;
            if (shouldRenderAsImage(shape)) {
                ShapeOutput result = textRenderer.render(shape);

                // For save format 53, the rendered content is converted with fontInfo and added as
                // a PlainTextContent element. The shape is then written as an image of type 37
                // with an empty URL and its layout bounds.
                if ((saveOptions != null) && (saveOptions.getSaveFormat() == 53)) {
                    String type = ImageFormatHelper.getFormatName(37);
                    warnings.addElement(
                            new PlainTextContent(fontInfo, type, null, fontInfo.convert(result.getContent())));

                    writer.writeImage(shape, haveLink, "", 37, shape.getLayoutBounds(), null);
                } else {
                    writer.writeVectorShape(shape, result.getContent(), result.getSize(), result.getOffset());
                }

                exported = true;
            }

            // Raster fallback; a null encoder result writes nothing for the shape.
            if (!exported) {
                FontInfo4 result = imageRenderer.encode(shape, options);
                if (result != null) {
                    writer.writeImage(shape, haveLink, result.getName(), result.getPosition(),
                            result.getFamily(), result.getStyle());
                }
            }
        }

        if (haveLink) {
            linkManager.clear();
        }
    }

    /**
     * Save format 54 disables this path, and extended image data forces it. Shape types -2, 75 and
     * 201 qualify only for image type option 1 with a vector image. All other types follow
     * options.isVisible.
     */
    private boolean shouldRenderAsImage(ShapeBase shape) throws Exception {
        if ((saveOptions != null) && (saveOptions.getSaveFormat() == 54)) {
            return false;
        }

        if (shape.hasExtendedImageData()) {
            return true;
        }

        switch (shape.getShapeType()) {
            case -2:
            case 75:
            case 201:
                return (options.imageType == 1) && (shape instanceof Shape) &&
                        ImageUtil.isVectorType(((Shape) shape).getImageData().getImageType());

            default:
                return options.isVisible;
        }
    }

    final String renderScaled(Shape shape, double height) throws Exception {
        if (fillOptions == null) {
            fillOptions = options.copy();

            fillOptions.useAntialias =
                    true;
        } // clone properties and change scale factor

        float lineThickness;
        float factor;
        Shape line = (Shape) shape;
        long lineID = line.getBoundsInPointsRect()
                .getSize();
        factor = (float) height;

        lineThickness = UnitConverter.getHeight(lineID);

        // Scale is the requested height over the shape's height taken from its packed point size.
        // For example, height 48 on a 24-point shape gives 2.
        fillOptions.imageScale = factor / lineThickness;

        FontInfo4 result = imageRenderer.encode(shape, fillOptions);
        if (result != null) {
            return result.getName();
        }

        return null;
    }

    /**
     * Returns null when the fill has no image bytes or has an unhandled fill type. Type 1 encodes
     * a deep clone resized to 24 by 24. Types 2 and 3 encode the raw bytes directly, but only when
     * their image type is detected as nonzero.
     */
    final String renderFill(Shape shape) throws Exception {
        Fill fill = shape.getFill();

        if (fill.getImageBytes() == null) {
            return null;
        }

        int type = shape.getActiveFill()
                .getFillType();
        switch (type) {
            case 1:
                Shape wrapper = (Shape) shape.deepClone(false);

                wrapper.setHeightOnly(24.0);
                wrapper.setWidthOnly(24.0);

                FontInfo4 result = imageRenderer.encode(wrapper, options);
                if (result != null) {
                    return result.getName();
                }

                break;
            case 2:
            case 3:
                int imageType = ImageUtil.detectImageType(shape.getFill()
                        .getImageBytes());

                if (imageType == 0) {
                    return null;
                }

                return imageRenderer.encodeBytes(shape.getFill()
                        .getImageBytes(), shape, imageType, options.saveAsSingleImage);

        }

        return null;
    }
}
