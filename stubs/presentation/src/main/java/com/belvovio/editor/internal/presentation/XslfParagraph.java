// Stand-in for the presentation engine's paragraph, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.poi.sl.usermodel.AutoNumberingScheme;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

/**
 * A paragraph with its runs; its effective format is what POI resolves through the list styles
 * of the shape, layout and master.
 */
class XslfParagraph implements IParagraph
{
    XslfShape owner;
    XSLFTextParagraph paragraph;

    XslfParagraph(XslfShape owner, XSLFTextParagraph paragraph)
    {
        this.owner = owner;
        this.paragraph = paragraph;
    }

    @Override
    public IBaseSlide getSlide()
    {
        return owner.getSlide();
    }

    @Override
    public IPresentation getPresentation()
    {
        return owner.getPresentation();
    }

    @Override
    public String getText()
    {
        return paragraph.getText();
    }

    @Override
    public IPortionCollection getPortions()
    {
        final List<IPortion> portions = new ArrayList<>();
        for (XSLFTextRun run : paragraph.getTextRuns())
            portions.add(new XslfPortion(owner, run));
        return new IPortionCollection()
        {
            @Override
            public int getCount()
            {
                return portions.size();
            }

            @Override
            public IPortion get_Item(int index)
            {
                return portions.get(index);
            }

            @Override
            public void add(IPortion portion)
            {
                if (!(portion instanceof XslfPortion))
                    throw new IllegalArgumentException("portion");
                XslfPortion added = (XslfPortion) portion;
                if (added.run.getParagraph() == paragraph)
                    throw new IllegalArgumentException("The portion is in this paragraph already.");
                added.moveTo(owner, paragraph);
                portions.add(added);
            }

            @Override
            public void clear()
            {
                for (XSLFTextRun run : new ArrayList<>(paragraph.getTextRuns()))
                    paragraph.removeTextRun(run);
                portions.clear();
            }

            @Override
            public Iterator<IPortion> iterator()
            {
                return portions.iterator();
            }
        };
    }

    @Override
    public IPortionFormat getEndParagraphPortionFormat()
    {
        CTTextCharacterProperties end = paragraph.getXmlObject().getEndParaRPr();
        return end == null ? null : new XslfPortion.Format(paragraph, null, end, null);
    }

    private static float value(Double value)
    {
        return value == null ? Float.NaN : value.floatValue();
    }

    @Override
    public IParagraphFormat getParagraphFormat()
    {
        final IParagraphFormatEffectiveData effective = new IParagraphFormatEffectiveData()
        {
            @Override
            public byte getAlignment()
            {
                TextParagraph.TextAlign align = paragraph.getTextAlign();
                if (align == null)
                    return -1;
                switch (align)
                {
                    case CENTER:
                        return 1;
                    case RIGHT:
                        return 2;
                    case JUSTIFY:
                        return 3;
                    case JUSTIFY_LOW:
                        return 4;
                    case DIST:
                    case THAI_DIST:
                        return 5;
                    default:
                        return 0;
                }
            }

            @Override
            public IBulletFormatEffectiveData getBullet()
            {
                return new Bullet();
            }

            @Override
            public IPortionFormatEffectiveData getDefaultPortionFormat()
            {
                return new XslfPortion.Effective(paragraph, null);
            }

            @Override
            public short getDepth()
            {
                return (short) paragraph.getIndentLevel();
            }

            @Override
            public float getIndent()
            {
                return value(paragraph.getIndent());
            }

            @Override
            public float getMarginLeft()
            {
                return value(paragraph.getLeftMargin());
            }

            @Override
            public float getMarginRight()
            {
                return value(paragraph.getRightMargin());
            }

            @Override
            public float getSpaceBefore()
            {
                return value(paragraph.getSpaceBefore());
            }

            @Override
            public float getSpaceAfter()
            {
                return value(paragraph.getSpaceAfter());
            }

            @Override
            public float getSpaceWithin()
            {
                return value(paragraph.getLineSpacing());
            }

            @Override
            public boolean getRightToLeft()
            {
                // Only the paragraph's own pPr is read, so right-to-left set by a list style of
                // the shape, layout or master gives false here, whereas the engine's effective
                // data resolves that inheritance.
                CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
                return pPr != null && pPr.isSetRtl() && pPr.getRtl();
            }
        };
        final Bullet bullet = new Bullet();
        return new IParagraphFormat()
        {
            @Override
            public IParagraphFormatEffectiveData getEffective()
            {
                return effective;
            }

            @Override
            public IBulletFormat getBullet()
            {
                return new XslfBulletFormat(paragraph, bullet);
            }

            @Override
            public IPortionFormat getDefaultPortionFormat()
            {
                CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
                CTTextCharacterProperties def = pPr != null && pPr.isSetDefRPr() ? pPr.getDefRPr() : null;
                return new XslfPortion.Format(paragraph, null, def, () -> {
                    CTTextParagraphProperties p = pPr();
                    return p.isSetDefRPr() ? p.getDefRPr() : p.addNewDefRPr();
                });
            }

            @Override
            public void setAlignment(int value)
            {
                if (value < 0)
                {
                    CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
                    if (pPr != null && pPr.isSetAlgn())
                        pPr.unsetAlgn();
                    return;
                }
                TextParagraph.TextAlign[] aligns = { TextParagraph.TextAlign.LEFT, TextParagraph.TextAlign.CENTER,
                        TextParagraph.TextAlign.RIGHT, TextParagraph.TextAlign.JUSTIFY, TextParagraph.TextAlign.JUSTIFY_LOW,
                        TextParagraph.TextAlign.DIST };
                if (value >= aligns.length)
                    throw new IllegalArgumentException("Unknown alignment " + value);
                paragraph.setTextAlign(aligns[value]);
            }

            @Override
            public void setDepth(short value)
            {
                paragraph.setIndentLevel(value);
            }

            @Override
            public void setIndent(float value)
            {
                paragraph.setIndent(orNull(value));
            }

            @Override
            public void setMarginLeft(float value)
            {
                paragraph.setLeftMargin(orNull(value));
            }

            @Override
            public void setMarginRight(float value)
            {
                paragraph.setRightMargin(orNull(value));
            }

            @Override
            public void setSpaceBefore(float value)
            {
                paragraph.setSpaceBefore(orNull(value));
            }

            @Override
            public void setSpaceAfter(float value)
            {
                paragraph.setSpaceAfter(orNull(value));
            }

            @Override
            public void setSpaceWithin(float value)
            {
                paragraph.setLineSpacing(orNull(value));
            }

            @Override
            public void setRightToLeft(byte value)
            {
                CTTextParagraphProperties pPr = pPr();
                if (value < 0)
                {
                    if (pPr.isSetRtl())
                        pPr.unsetRtl();
                }
                else
                    pPr.setRtl(value == 1);
            }
        };
    }

    private static Double orNull(float value)
    {
        return Float.isNaN(value) ? null : (double) value;
    }

    private CTTextParagraphProperties pPr()
    {
        CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
        return pPr != null ? pPr : paragraph.getXmlObject().addNewPPr();
    }

    /**
     * Copies this paragraph (its properties and runs) to the end of the text shape, then holds the
     * copy.
     */
    void moveTo(XslfShape owner, org.apache.poi.xslf.usermodel.XSLFTextShape shape)
    {
        XSLFTextParagraph source = paragraph;
        XSLFTextParagraph copy = shape.addNewTextParagraph();
        CTTextParagraphProperties pPr = source.getXmlObject().getPPr();
        if (pPr != null)
            copy.getXmlObject().setPPr(pPr);
        for (XSLFTextRun run : source.getTextRuns())
            XslfPortion.copy(run, copy);
        CTTextCharacterProperties end = source.getXmlObject().getEndParaRPr();
        if (end != null)
            copy.getXmlObject().setEndParaRPr(end);
        XslfScratch.release(source);
        paragraph = copy;
        this.owner = owner;
    }

    /**
     * The bullet of the paragraph: none, a character, a number or a picture.
     */
    private class Bullet implements IBulletFormatEffectiveData
    {
        @Override
        public byte getType()
        {
            // POI's isBullet looks at character bullets only; numbers and pictures come first.
            CTTextParagraphProperties pPr = paragraph.getXmlObject().getPPr();
            if (pPr != null && pPr.isSetBuNone())
                return 0;
            if (paragraph.getAutoNumberingScheme() != null)
                return 2;
            if (pPr != null && pPr.isSetBuBlip())
                return 3;
            return (byte) (paragraph.isBullet() ? 1 : 0);
        }

        @Override
        public char getChar()
        {
            String bullet = paragraph.getBulletCharacter();
            return bullet == null || bullet.isEmpty() ? '\u2022' : bullet.charAt(0);
        }

        @Override
        public IFontData getFont()
        {
            String font = paragraph.getBulletFont();
            if (font == null)
                font = paragraph.getDefaultFontFamily();
            final String name = font == null ? "" : font;
            return () -> name;
        }

        /** NumberedBulletStyle: the autonumber schemes in the binary format's order. */
        @Override
        public byte getNumberedBulletStyle()
        {
            AutoNumberingScheme scheme = paragraph.getAutoNumberingScheme();
            return (byte) (scheme == null ? -1 : scheme.nativeId);
        }

        @Override
        public short getNumberedBulletStartWith()
        {
            Integer start = paragraph.getAutoNumberingStartAt();
            return (short) (start == null ? 1 : start);
        }
    }
}
