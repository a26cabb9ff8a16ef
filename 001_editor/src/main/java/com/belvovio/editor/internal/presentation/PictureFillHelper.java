/*
 * Connects a shape's imagedata entry to picture fills and images. applyImageFill and
 * getOrRenderImage look up the entry and load the image its relationship id points to in the
 * package. applyCropValues copies the entry's four crop attributes onto the fill's crop rectangle.
 * When no image loads, getOrRenderImage draws the shape's path outline into a new bitmap, adds it
 * to the presentation's images, and reports through the scalable array that the result was
 * rendered. setImage3 goes the other way: it registers an image part as a relationship and stores
 * that relationship's id in the entry.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.imaging.util.StyleValueParser;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.VmlImageShape;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PictureFillHelper
{

    public static void applyImageFill(PictureFillFormat fillFormat, ChartNodeBase nodeTree, PresentationContext3 packageRelation)
    {
        // Ignore image fill when an image already exists
        if (null != fillFormat.getPicture().getImage())
        {
            return;
        }

        VmlImageShape imageData = getImageData(nodeTree);
        if (null == imageData)
        {
            return;
        }

        fillFormat.getPicture().setImage(loadImage(imageData.getRelId(), packageRelation));
        // Crop values are applied only when the load produced an image, so a failed load leaves
        // the crop rectangle untouched.
        if (null != fillFormat.getPicture().getImage())
        {
            applyCropValues(fillFormat, imageData);
        }
    }

    /**
     * Sets the image.
     *
     * @param nodeTree    The node tree.
     * @param image       The image.
     * @param parseContext The shape parser.
     */
    public static void setImage3(ChartNodeBase nodeTree, IPPImage image, ParserContext parseContext)
    {
        VmlImageShape imageData = (VmlImageShape)nodeTree.findEntry("imagedata").getValue();
        if (null != image)
        {
            // The image part is added to the parent layer's relations, and the new relationship's
            // id is written into the imagedata entry. A null image changes nothing.
            imageData.parseLong(parseContext.getParentLayer().getRelations().addRelation(parseContext.getOwner().getImagePart(image)).getId());
        }        
    }

    private static IPPImage loadImage(String relId, PresentationContext3 packageRelation)
    {
        RelationshipCollection relations = packageRelation.getRelationships();
        // A null relationship id leaves nothing to load, so null is returned.
        if (relId != null)
        {
            return packageRelation.loadImage(relations.getById(relId).getTarget());
        }

        return (IPPImage)null;
    }

    public static IPPImage getOrRenderImage(IBaseSlide ownerSlide, ChartNodeBase nodeTree, PresentationContext3 packageRelation, boolean[] scalable)
    {

        VmlImageShape imageData = getImageData(nodeTree);

        IPPImage image = null;
        
        if (null != imageData)
        {
            image = loadImage(imageData.getRelId(), packageRelation);
        }

        // scalable is an out parameter held in a one-element array. It is reset here and set true
        // only when renderShapeImage draws a bitmap.
        scalable[0] = false;
        if (null == image)
        {
            // The frame parsed from the node's subtitle value supplies the width and height to
            // render at.
            ShapeFrame frame = ShapeStyleCodec.parseFrame(nodeTree.getSubtitle());
            image = renderShapeImage(ownerSlide, nodeTree, frame.getWidth(), frame.getHeight(), scalable);
        }

        return image;
    }

    public static void applyFill(PictureFillFormat fillFormat, ChartNodeBase nodeTree)
    {
        VmlImageShape imageData = (VmlImageShape)nodeTree.parseLong("imagedata");
        applyCropValues(fillFormat, imageData);
    }

    private static IPPImage renderShapeImage(IBaseSlide ownerSlide, ChartNodeBase nodeTree, float width, float height, boolean[] scalable)
    {
        scalable[0] = false;
        IPPImage image = (IPPImage)null;

        GraphicsPath2[] paths = VmlGeometryConverter.parsePath(nodeTree, width, height);
        // With no path there is nothing to draw, so null is returned and scalable stays false.
        if (paths.length > 0)
        {
            String fillSpec = nodeTree.getHref();
            // The color defaults to transparent and is replaced only when the href value is
            // non-empty. It is later used, made opaque, for the outline pen.
            ColorFormat fillFormat = new ColorFormat(null, Color2.getTransparent().copy());
            if (fillSpec != null && fillSpec.length() > 0)
            {
                // parse fill format
                StyleValueParser stroke = new StyleValueParser(fillSpec);
                stroke.parseColor(fillFormat);
            }

            String lineSpec = nodeTree.getTarget();
            // parse line width
            StyleValueParser str = new StyleValueParser(lineSpec);
            // The line width comes from the node's target value, with 1.0 passed to parseLength as
            // the default.
            float lineWidth = str.parseLength(1.0f);

            // The bitmap is two pixels larger than the frame in each direction, so width 100 gives
            // 102 pixels. Together with the one-pixel shift below, this leaves a one-pixel margin
            // on every side of the path area.
            RasterBitmap bitmap = new RasterBitmap(TypeHelper.toInt(width, 13) + 2, TypeHelper.toInt(height, 13) + 2);

            RenderContext2 context = RenderContext2.forImage(bitmap);
            try
            {
                BitmapSurface surface = new BitmapSurface(Color2.getTransparent().copy());
                try
                {
                    // The whole bitmap, margin included, is cleared to transparent before any
                    // outline is drawn.
                    context.fillRectangle(surface, (float)0, (float)0, width + 2, height + 2);
                }
                finally
                {
                    if (surface != null)
                    {
                        surface.dispose();
                    }
                }
                context.setTransform14(new Matrix2(1, 0, 0, 1, 1, 1));

                // draw edges
                Pen2 pen = new Pen2(Color2.fromArgb(255, fillFormat.getColorValue().copy()).copy(), lineWidth);
                try
                {
                    for (int i = 0; i < paths.length; i++)
                    {
                        context.drawStyled(pen, paths[i]);
                    }
                }
                finally
                {
                    if (pen != null)
                    {
                        pen.dispose();
                    }
                }
            }
            finally
            {
                if (context != null)
                {
                    context.dispose();
                }
            }
            // The bitmap is added only after the render context has been disposed.
            image = ((ImageCollection)ownerSlide.getPresentation().getImages()).addImage(bitmap);

            scalable[0] = true;
        }
        return image;
    }

    private static VmlImageShape getImageData(ChartNodeBase nodeTree)
    {
        VmlImageShape imageData = (VmlImageShape)nodeTree.parseLong("imagedata");
        return imageData;
    }

    private static void applyCropValues(PictureFillFormat fillFormat, VmlImageShape imageData)
    {
        // Works on a copy and stores a fresh copy back, so this local rectangle is not shared with
        // the fill. Any side whose attribute is empty keeps its current value.
        RectangleF3 rect = fillFormat.getCropRectangle().duplicate();

        float left = 0;
        if (!StringHelper.isNullOrEmpty(imageData.getCropLeft()))
        {
            // values ending with 'f' are parsed as plain numbers, others as lengths
            if (StringHelper.endsWith(imageData.getCropLeft(), "f"))
            {
                // Both branches multiply the parsed number by 100, so a parsed 0.25 becomes 25.
                left = new StyleValueParser(imageData.getCropLeft()).parseFloat() * 100;
            }
            else
            {
                left = new StyleValueParser(imageData.getCropLeft()).parseSignedLength(0.0f) * 100;
            }
            rect.left = left;
        }

        if (!StringHelper.isNullOrEmpty(imageData.getCropTop()))
        {
            float top = 0;
            if (StringHelper.endsWith(imageData.getCropTop(), "f"))
            {
                top = new StyleValueParser(imageData.getCropTop()).parseFloat() * 100;
            }
            else
            {
                top = new StyleValueParser(imageData.getCropTop()).parseSignedLength(0.0f) * 100;
            }
            rect.top = top;
        }

        if (!StringHelper.isNullOrEmpty(imageData.getCropRight()))
        {
            float right = 0;
            if (StringHelper.endsWith(imageData.getCropRight(), "f"))
            {
                right = new StyleValueParser(imageData.getCropRight()).parseFloat() * 100;
            }
            else
            {
                right = new StyleValueParser(imageData.getCropRight()).parseSignedLength(0.0f) * 100;
            }
            rect.right = right;
        }

        if (!StringHelper.isNullOrEmpty(imageData.getCropBottom()))
        {
            float bottom = 0;
            if (StringHelper.endsWith(imageData.getCropBottom(), "f"))
            {
                bottom = new StyleValueParser(imageData.getCropBottom()).parseFloat() * 100;
            }
            else
            {
                bottom = new StyleValueParser(imageData.getCropBottom()).parseSignedLength(0.0f) * 100;
            }
            rect.bottom = bottom;
        }

        fillFormat.setCropRectangle(rect.duplicate());
    }
}
