/*
 * Produces VML-in-WordprocessingML markup for page-anchored filled rectangles and for images. Both
 * rectangle builders return plain strings. They position the shape absolutely relative to the
 * page, truncate coordinates to whole points, and place the shape behind text with a negative
 * z-index. buildImagePicture instead returns an XmlBuffer holding a v:shape that refers to an
 * image relationship by id. That shape is wrapped in its own w:r only when the image stands alone
 * on its line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.core.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.core.Context;
import com.belvovio.editor.internal.c.a.pd.internal.core.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;

/**
 * Writes rectangles and images in Word markup format
 */
public class ShapeWriter extends BaseObject
{

    public ShapeWriter(Context ctx)
    {
    }

    public ShapeWriter()
    {
        initialize(this);
    }

    protected static void initialize(ShapeWriter obj)
    {
    }

    /**
     * Builds floating rectangle
     */
    public static String buildFloatingRect(double left, double top, double width, double height, ArgbColor2 fillColor)
    {
        StringBuilder floatingRect = new StringBuilder();
        // Math.floor followed by the int cast drops the fraction, so left 12.9 becomes 12pt, and
        // negative values round down, so -0.5 becomes -1pt. fillColor must be non-null.
        floatingRect.append("<w:pict><v:rect style=\"position:absolute;margin-left:" + (int) Math.floor(left) + "pt" +
            ";margin-top:" + (int) Math.floor(top) + "pt" +
            ";width:" + (int) Math.floor(width) + "pt" +
            ";height:" + (int) Math.floor(height) + "pt;" +
            "mso-position-horizontal-relative:page;mso-position-vertical-relative:page" +
            ";z-index:-1576\" " +
            "filled=\"true\" fillcolor=\"#" + fillColor.getRGBString() + "\" stroked=\"false\">" +
            "<v:fill type=\"solid\"/>" +
            "<w10:wrap type=\"none\"/>" +
            "</v:rect>" +
            "</w:pict>");
        return floatingRect.toString();
    }

    /**
     * Builds a floating rectangle for the image bounds, optionally stroked
     */
    public static String buildShapeRect(ImageElement image, boolean isStroked)
    {
        String border;
        // The stroke colour falls back to the fill colour when none is set, and border is written
        // only when isStroked is true.
        if (image.getStrokeColor() != null)
        {
            border = image.getStrokeColor().getRGBString();
        }
        else
        {
            border = image.fillColor.getRGBString();
        }
        StringBuilder floatingRect = new StringBuilder();
        // image.fillColor is read for the fill whether or not a stroke colour exists, so it must
        // be non-null.
        floatingRect.append("<w:pict><v:rect style=\"position:absolute;margin-left:" + (int) Math.floor(image.left) + "pt" +
            ";margin-top:" + (int) Math.floor(image.top) + "pt" +
            ";width:" + (int) Math.floor(image.getWidth()) + "pt" +
            ";height:" + (int) Math.floor(image.getHeight()) + "pt;" +
            "mso-position-horizontal-relative:page;mso-position-vertical-relative:page" +
            ";z-index:-1576\" " +
            "filled=\"true\" fillcolor=\"#" + (image.fillColor.getRGBString()) + "\"");
        if (isStroked)
        {
            floatingRect.append(" stroked=\"true\"");
            floatingRect.append(" strokecolor=\"#" + border + "\"");
        }

        floatingRect.append("> <v:fill type=\"solid\"/>" +
            "<w10:wrap type=\"none\"/>" +
            "</v:rect>" +
            "</w:pict>");
        return floatingRect.toString();
    }

    /**
     * Wraps and writes images in Word markup format
     */
    public static XmlBuffer buildImagePicture(ImageElement image, int startId)
    {
        String flip = "";
        XmlBuffer markup = new XmlBuffer();

        //Single image line
        if (!image.isBackground && !image.hasTextLefter && !image.hasTextRighter)
        {
            // An image that is not a background and has no text on either side gets its own w:r.
            // The closing tag below tests the same condition, so the run tags stay balanced.
            markup.append(ValueConverter.toXml("<w:r>"));
        }

        //Write image
        markup.append(ValueConverter.toXml("<w:pict>"));

        // A negative scale on an axis mirrors the image along it. Each axis adds its own segment,
        // so both together produce ";flip:x;;flip:y;".
        if (image.scaleX < 0)
        {
            flip = flip + ";flip:x;";
        }
        if (image.scaleY < 0)
        {
            flip = flip + ";flip:y;";
        }

        // The shape id and type are fixed strings, so every image written here carries the same
        // values. The imagedata below refers to relationship "rId" plus startId (startId 7 gives
        // rId7) and titles the image with its globalImageNumber.
        markup.append(ValueConverter.toXml("<v:shape id=\"_x0000_i1031\" type=\"#_x0000_t75\" style=\""));


        //Draw image as background
        if (image.isBackground)
        {
            // Offsets are measured from the page margins. For page height 842, bottom 100 and
            // bottom margin 36 the top is 706pt, and left 90 with left margin 72 gives 18pt, both
            // floored.
            double imageTop = image.parentPage.height - image.bottom - image.parentPage.getMarginBottom();
            double imageLeft = image.left - image.parentPage.getMarginLeft();
            markup.append(ValueConverter.toXml("position:absolute;margin-left:" + (int) Math.floor(imageLeft) + "pt" +
                ";margin-top:" + (int) Math.floor(imageTop) + "pt" +
                ";z-index:-251657216;"));
        }
        else if (image.hasTextLefter || image.hasTextRighter)
        {
            // Images beside text are anchored at left 0 and at the parent cell's top padding, so
            // image.parent.parentCell must be non-null. These two numbers are written without a
            // unit.
            markup.append(ValueConverter.toXml("position:absolute;margin-left:" + 0 + ";margin-top:" + (int) Math.floor(image.parent.parentCell.getPaddingTop()) + ";"));
        }


        //Add width and height
        markup.append(ValueConverter.toXml("width:" + (int) (Math.round(image.getWidth())) + "pt;" +
            "height:" + (int) (Math.round(image.getHeight())) + "pt" + flip + "\">"));

        //Image data
        markup.append(ValueConverter.toXml("<v:imagedata r:id=\"rId" + (startId) + "\" o:title=\"Image" + (image.globalImageNumber) + "\"/>"));
        // Square wrapping is added only for foreground images whose bottom margin is smaller than
        // their height.
        if (!image.isBackground && image.marginBottom < image.getHeight())
        {
            markup.append(ValueConverter.toXml("<w10:wrap type=\"square\"/>"));
        }
        markup.append(ValueConverter.toXml("</v:shape>"));
        markup.append(ValueConverter.toXml("</w:pict>"));

        //Single image line
        if (!image.isBackground && !image.hasTextLefter && !image.hasTextRighter)
        {
            markup.append(ValueConverter.toXml("</w:r>"));
        }

        return markup;


    }

}
