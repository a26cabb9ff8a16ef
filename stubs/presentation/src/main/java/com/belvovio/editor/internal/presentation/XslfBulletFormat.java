// Stand-in for the presentation engine's bullet format of a paragraph, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.Color;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.sl.usermodel.AutoNumberingScheme;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

/**
 * The bullet set on a paragraph; reading gives what POI resolves through the list styles.
 */
class XslfBulletFormat implements IBulletFormat
{
    private final XSLFTextParagraph paragraph;
    private final IBulletFormatEffectiveData effective;

    XslfBulletFormat(XSLFTextParagraph paragraph, IBulletFormatEffectiveData effective)
    {
        this.paragraph = paragraph;
        this.effective = effective;
    }

    private CTTextParagraphProperties pPr()
    {
        CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
        return pPr != null ? pPr : paragraph.getXmlObject().addNewPPr();
    }

    @Override
    public byte getType()
    {
        return effective.getType();
    }

    /** 0 none, 1 symbol (the current character, else a bullet), 2 numbered; -1 follows the list style. */
    @Override
    public void setType(byte value)
    {
        switch (value)
        {
            case -1:
            {
                CTTextParagraphProperties pPr = pPr();
                if (pPr.isSetBuNone())
                    pPr.unsetBuNone();
                if (pPr.isSetBuChar())
                    pPr.unsetBuChar();
                if (pPr.isSetBuAutoNum())
                    pPr.unsetBuAutoNum();
                if (pPr.isSetBuBlip())
                    pPr.unsetBuBlip();
                break;
            }
            case 0:
                paragraph.setBullet(false);
                break;
            case 1:
            {
                char c = getChar();
                paragraph.setBullet(true);
                paragraph.setBulletCharacter(String.valueOf(c));
                break;
            }
            case 2:
            {
                AutoNumberingScheme scheme = paragraph.getAutoNumberingScheme();
                Integer start = paragraph.getAutoNumberingStartAt();
                paragraph.setBulletAutoNumber(scheme == null ? AutoNumberingScheme.arabicPeriod : scheme, start == null ? 1 : start);
                break;
            }
            default:
                throw new UnsupportedOperationException("Setting bullet type " + value + " is not supported.");
        }
    }

    @Override
    public char getChar()
    {
        return effective.getChar();
    }

    @Override
    public void setChar(char value)
    {
        paragraph.setBulletCharacter(String.valueOf(value));
    }

    @Override
    public IFontData getFont()
    {
        return effective.getFont();
    }

    @Override
    public void setFont(IFontData value)
    {
        paragraph.setBulletFont(value.getFontName());
    }

    /** Positive: percent of the text size; negative: minus points; NaN when none is set. */
    @Override
    public float getHeight()
    {
        Double size = paragraph.getBulletFontSize();
        return size == null ? Float.NaN : size.floatValue();
    }

    @Override
    public void setHeight(float value)
    {
        paragraph.setBulletFontSize(value);
    }

    @Override
    public IColorFormat getColor()
    {
        Color color = XslfColors.solidColor(paragraph.getBulletFontColor());
        return new XslfColorFormat(color, paragraph::setBulletFontColor);
    }

    /** The picture of a picture bullet, or null. */
    @Override
    public ISlidesPicture getPicture()
    {
        CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
        if (pPr == null || !pPr.isSetBuBlip() || pPr.getBuBlip().getBlip() == null)
            return null;
        POIXMLDocumentPart part = paragraph.getParentShape().getSheet().getRelationById(pPr.getBuBlip().getBlip().getEmbed());
        if (!(part instanceof XSLFPictureData))
            return null;
        XSLFPictureData data = (XSLFPictureData) part;
        return new XslfPictureFill(new XslfImage(data.getData(), data.getContentType()), null, null);
    }

    @Override
    public short getNumberedBulletStartWith()
    {
        return effective.getNumberedBulletStartWith();
    }

    @Override
    public void setNumberedBulletStartWith(short value)
    {
        AutoNumberingScheme scheme = paragraph.getAutoNumberingScheme();
        paragraph.setBulletAutoNumber(scheme == null ? AutoNumberingScheme.arabicPeriod : scheme, value);
    }

    @Override
    public byte getNumberedBulletStyle()
    {
        return effective.getNumberedBulletStyle();
    }

    /** The autonumber scheme by its code in the binary format's order. */
    @Override
    public void setNumberedBulletStyle(byte value)
    {
        AutoNumberingScheme scheme = AutoNumberingScheme.forNativeID(value);
        if (scheme == null)
            throw new IllegalArgumentException("Unknown numbered bullet style " + value);
        Integer start = paragraph.getAutoNumberingStartAt();
        paragraph.setBulletAutoNumber(scheme, start == null ? 1 : start);
    }

    /** 1 when the paragraph sets its own bullet color, 0 when the bullet follows the text. */
    @Override
    public byte isBulletHardColor()
    {
        CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
        return (byte) (pPr != null && pPr.isSetBuClr() ? 1 : 0);
    }

    @Override
    public void setBulletHardColor(byte value)
    {
        CTTextParagraphProperties pPr = pPr();
        if (value == 1)
        {
            if (!pPr.isSetBuClr())
            {
                Color color = XslfColors.solidColor(paragraph.getBulletFontColor());
                paragraph.setBulletFontColor(color.getAlpha() == 0 ? Color.BLACK : color);
            }
            if (pPr.isSetBuClrTx())
                pPr.unsetBuClrTx();
        }
        else
        {
            if (pPr.isSetBuClr())
                pPr.unsetBuClr();
            if (value == 0 && !pPr.isSetBuClrTx())
                pPr.addNewBuClrTx();
        }
    }

    @Override
    public byte isBulletHardFont()
    {
        CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
        return (byte) (pPr != null && pPr.isSetBuFont() ? 1 : 0);
    }

    @Override
    public void setBulletHardFont(byte value)
    {
        CTTextParagraphProperties pPr = pPr();
        if (value == 1)
        {
            if (!pPr.isSetBuFont())
                paragraph.setBulletFont(getFont().getFontName());
            if (pPr.isSetBuFontTx())
                pPr.unsetBuFontTx();
        }
        else
        {
            if (pPr.isSetBuFont())
                pPr.unsetBuFont();
            if (value == 0 && !pPr.isSetBuFontTx())
                pPr.addNewBuFontTx();
        }
    }

    @Override
    public void applyDefaultParagraphIndentsShifts()
    {
        throw new UnsupportedOperationException("Default indent shifts for bullets are not applied by this stand-in.");
    }

    @Override
    public IBulletFormatEffectiveData getEffective()
    {
        return effective;
    }
}
