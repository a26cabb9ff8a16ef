/*
 * Collects picture properties for a VML shape by numeric id, storing most of them as already
 * formatted attribute strings, then writes them as one v:imagedata element through the writer.
 * setProperty may be called any number of times before writeImageData. A later value for the same
 * id replaces the earlier one, and ids without a case are ignored. The image id and source can
 * also be set directly.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class VmlImageData
{
    private OpenXmlElementWriter writer;
    private ShapeBase shape;
    private AttributeNames attributeNames;
    private byte[] imageBytes;
    /**
     * Written as the id attribute; null until setImageId is called.
     */
    private String imageId = null;
    private String title = null;
    private String imageSrc = null;
    private String cropTop = null;
    private String cropBottom = null;
    private String cropLeft = null;
    private String cropRight = null;
    private String chromaKey = null;
    private String gain = null;
    private String blackLevel = null;
    private String gamma = null;
    private String embossColor = null;
    private String grayScale = null;
    private String biLevel = null;
    private String recolorTarget = null;

    VmlImageData(ShapeBase shape, OpenXmlElementWriter vmlWriter, AttributeNames names)
    {
        this.writer = vmlWriter;
        this.shape = shape;
        this.attributeNames = names;
    }

    final void setProperty(int id, Object value)
    {
        switch (id)
        {
            case 282:
                // The integer is read as a colour and rebuilt from its red, green and blue parts
                // only before formatting.
                ColorValue2 color = new ColorValue2((Integer)value);
                this.recolorTarget = ColorParser.toColorString(new ColorValue2(color.getRed(), color.getGreen(), color.getBlue()));
                break;
            case 283:
            case 285:
            case 313:
            case 316:
            case 319:
            default:
                break;
            case 317:
                this.grayScale = ValueFormatter.formatBoolean(value, false);
                break;
            case 318:
                this.biLevel = ValueFormatter.formatBoolean(value, false);
                break;
            case 4102:
                // Each cast assumes the value type that matches its id; a mismatched value throws
                // ClassCastException.
                this.imageBytes = (byte[]) value;
                break;
            case 4103:
                this.title = (String)value;
                break;
            case 4104:
                this.imageSrc = (String)value;
                break;
            case 256:
                this.cropTop = ValueFormatter.format(value);
                break;
            case 257:
                this.cropBottom = ValueFormatter.format(value);
                break;
            case 258:
                this.cropLeft = ValueFormatter.format(value);
                break;
            case 259:
                this.cropRight = ValueFormatter.format(value);
                break;
            case 263:
                // Colour ids are formatted by the attribute names helper, unlike the recolour
                // target in case 282.
                this.chromaKey = this.attributeNames.formatColor((ColorValue2) value);
                break;
            case 264:
                this.gain = ValueFormatter.format(value);
                break;
            case 265:
                this.blackLevel = ValueFormatter.format(value);
                break;
            case 266:
                this.gamma = ValueFormatter.format(value);
                break;
            case 268:
                this.embossColor = this.attributeNames.formatColor((ColorValue2) value);
        }

    }

    final void writeImageData() throws Exception
    {
        // Nothing is written unless there are bytes, a source, an emboss colour or a recolour
        // target; crop or gain values alone produce no element.
        if (this.imageBytes != null || this.imageSrc != null || this.embossColor != null || this.recolorTarget != null)
        {
            this.writer.writeStartElement("v:imagedata");
            this.writer.writeAttribute(this.attributeNames.getIdAttribute(), this.imageId);
            // The link attribute is added only for embedded bytes whose source differs from the
            // id.
            if (this.imageBytes != null && !StringFormatter.areEqual(this.imageSrc, this.imageId))
            {
                this.writer.writeAttribute(this.attributeNames.getHrefAttribute(), this.imageSrc);
            }

            if (this.shouldWriteTitle(this.title))
            {
                this.writer.writeRawAttribute("o:title", this.title);
            }

            // The remaining attributes follow in a fixed order, one for each stored value.
            this.writer.writeAttribute("croptop", this.cropTop);
            this.writer.writeAttribute("cropbottom", this.cropBottom);
            this.writer.writeAttribute("cropleft", this.cropLeft);
            this.writer.writeAttribute("cropright", this.cropRight);
            this.writer.writeAttribute("chromakey", this.chromaKey);
            this.writer.writeAttribute("gain", this.gain);
            this.writer.writeAttribute("blacklevel", this.blackLevel);
            this.writer.writeAttribute("gamma", this.gamma);
            this.writer.writeAttribute("grayscale", this.grayScale);
            this.writer.writeAttribute("bilevel", this.biLevel);
            this.writer.writeAttribute("embosscolor", this.embossColor);
            this.writer.writeAttribute("recolortarget", this.recolorTarget);
            this.writer.writeEndElement();
        }
    }

    // A link-only picture shape without a title gets no title attribute.
    private boolean shouldWriteTitle(String title) throws Exception
    {
        // Applies only in non-strict mode, to a Shape whose title is null. For shape type 75 with
        // image data, the answer depends on isLinkOnly; every other case writes the title.
        if (this.shape instanceof Shape && title == null && !this.attributeNames.isStrict())
        {
            Shape sp = (Shape)this.shape;
            ImageData imgData;
            if ((imgData = sp.getImageData()) != null && sp.getShapeType() == 75)
            {
                return !imgData.isLinkOnly();
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    final byte[] getImageBytes()
    {
        return this.imageBytes;
    }

    final String getImageId()
    {
        return this.imageId;
    }

    final void setImageId(String value)
    {
        this.imageId = value;
    }

    final String getImageSrc()
    {
        return this.imageSrc;
    }

    final void setImageSrc(String value)
    {
        this.imageSrc = value;
    }
}
