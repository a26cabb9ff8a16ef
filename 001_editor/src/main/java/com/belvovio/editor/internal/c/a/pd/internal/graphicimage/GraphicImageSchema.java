/*
 * Holds a pixel width, a pixel height and a format string for an XMP graphic-image entry under a
 * fixed prefix and namespace, and renders them as XML elements separated by newlines. The
 * two-argument constructor and both setters keep width and height non-negative. Format is stored
 * as given, including null. toXmlString reads all three fields only when it is called, so set them
 * before rendering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicimage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicimage.GraphicImageKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes;

final public class GraphicImageSchema extends PrefixedAttributes {
    /**
     * Starts at 0 when the no-argument constructor is used, and the checks below never let it go
     * negative afterwards.
     */
    private int width;
    private int height;
    private String format;

    public GraphicImageSchema() {
        super("xmpGImg", "http://ns.adobe.com/xap/1.0/g/img/");
    }

    public GraphicImageSchema(int width, int height) {
        // Chains to the no-argument constructor so the prefix and namespace are set the same way
        // in both constructors. The checks run in order, so (-1, 10) throws on width before height
        // is looked at.
        this();

        if (width < 0) {
            throw new ArgumentOutOfRangeException("width", "Width could not be less than zero");
        }

        if (height < 0) {
            throw new ArgumentOutOfRangeException("height", "Height could not be less than zero");
        }

        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Width could not be less than zero");
        }

        this.width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Height could not be less than zero");
        }

        this.height = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public String toXmlString() {
        TextBuilder2 builder = new TextBuilder2();
        // {0} fills both the opening and the closing tag name, and {2} appends a newline, so each
        // call adds one complete element on its own line.
        builder.appendFormat("<{0}>{1}</{0}>{2}", GraphicImageKeys.format, "Jpeg", '\n');
        // For example, a width of 640 yields one width element whose text is
        // IntUtils.formatInt(640).
        builder.appendFormat("<{0}>{1}</{0}>{2}", GraphicImageKeys.width, IntUtils.formatInt(width), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", GraphicImageKeys.height, IntUtils.formatInt(height), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", GraphicImageKeys.image, format, '\n');
        return builder.toString();
    }
}
