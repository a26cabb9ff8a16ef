// Stand-in for the presentation engine's text portion (run), on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.TextRun;
import java.awt.Color;
import java.util.function.Supplier;
import org.apache.poi.xslf.usermodel.XSLFHyperlink;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextLineBreak;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextCapsType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;

/**
 * A run of text; a line break reads as one vertical tab, as in the engine.
 */
class XslfPortion implements IPortion
{
    XslfShape owner;
    XSLFTextRun run;

    XslfPortion(XslfShape owner, XSLFTextRun run)
    {
        this.owner = owner;
        this.run = run;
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
        if (run.getXmlObject() instanceof CTTextLineBreak)
            return "\u000B";
        String text = run.getRawText();
        return text == null ? "" : text;
    }

    @Override
    public void setText(String value)
    {
        run.setText(value == null ? "" : value);
    }

    @Override
    public IPortionFormat getPortionFormat()
    {
        final XSLFTextRun target = run;
        return new Format(run.getParagraph(), run, run.getRPr(false), () -> target.getRPr(true));
    }

    /**
     * Copies a run to the end of a paragraph (its text, properties and hyperlink) and returns the
     * copy.
     */
    static XSLFTextRun copy(XSLFTextRun source, XSLFTextParagraph paragraph)
    {
        if (source.getXmlObject() instanceof CTTextLineBreak)
        {
            XSLFTextRun br = paragraph.addLineBreak();
            CTTextCharacterProperties rPr = source.getRPr(false);
            if (rPr != null)
                br.getRPr(true).set(rPr);
            return br;
        }
        XSLFHyperlink link = source.getHyperlink();
        String address = link == null ? null : link.getAddress();
        XSLFTextRun copy = paragraph.addNewTextRun();
        copy.getXmlObject().set(source.getXmlObject());
        CTTextCharacterProperties rPr = copy.getRPr(false);
        if (rPr != null && rPr.isSetHlinkClick())
            rPr.unsetHlinkClick();
        if (address != null)
            copy.createHyperlink().setAddress(address);
        return copy;
    }

    /** Moves this portion's run to the end of the paragraph. */
    void moveTo(XslfShape owner, XSLFTextParagraph paragraph)
    {
        XSLFTextRun source = run;
        run = copy(source, paragraph);
        this.owner = owner;
        source.getParagraph().removeTextRun(source);
    }

    /**
     * The character properties set on a run or on the end of a paragraph.
     */
    static class Format implements IPortionFormat
    {
        private final XSLFTextParagraph paragraph;
        private final XSLFTextRun run;
        private CTTextCharacterProperties rPr;
        private final Supplier<CTTextCharacterProperties> writer;

        Format(XSLFTextParagraph paragraph, XSLFTextRun run, CTTextCharacterProperties rPr, Supplier<CTTextCharacterProperties> writer)
        {
            this.paragraph = paragraph;
            this.run = run;
            this.rPr = rPr;
            this.writer = writer;
        }

        /** The properties to write, made where there were none. */
        private CTTextCharacterProperties props()
        {
            if (rPr == null)
            {
                if (writer == null)
                    throw new UnsupportedOperationException("This format is read only.");
                rPr = writer.get();
            }
            return rPr;
        }

        @Override
        public IFillFormat getFillFormat()
        {
            PaintStyle paint = run == null ? null : run.getFontColor();
            return new XslfFillFormat(paint, new XslfFillFormat.Target()
            {
                @Override
                public void solid(Color color)
                {
                    CTTextCharacterProperties p = props();
                    if (p.isSetNoFill())
                        p.unsetNoFill();
                    if (p.isSetSolidFill())
                        p.unsetSolidFill();
                    if (p.isSetGradFill())
                        p.unsetGradFill();
                    if (color == null)
                    {
                        p.addNewNoFill();
                        return;
                    }
                    CTSRgbColor rgb = p.addNewSolidFill().addNewSrgbClr();
                    rgb.setVal(new byte[] { (byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue() });
                    if (color.getAlpha() < 255)
                        rgb.addNewAlpha().setVal(Math.round(color.getAlpha() * 100000f / 255));
                }

                @Override
                public CTGradientFillProperties gradient(boolean fresh)
                {
                    return null;
                }
            });
        }

        @Override
        public void setFontHeight(float value)
        {
            CTTextCharacterProperties p = props();
            if (Float.isNaN(value))
            {
                if (p.isSetSz())
                    p.unsetSz();
            }
            else
                p.setSz(Math.round(value * 100));
        }

        @Override
        public void setFontBold(byte value)
        {
            CTTextCharacterProperties p = props();
            if (value < 0)
            {
                if (p.isSetB())
                    p.unsetB();
            }
            else
                p.setB(value == 1);
        }

        @Override
        public void setFontItalic(byte value)
        {
            CTTextCharacterProperties p = props();
            if (value < 0)
            {
                if (p.isSetI())
                    p.unsetI();
            }
            else
                p.setI(value == 1);
        }

        @Override
        public void setFontUnderline(byte value)
        {
            CTTextCharacterProperties p = props();
            if (value < 0)
            {
                if (p.isSetU())
                    p.unsetU();
            }
            else
                p.setU(value == 0 ? STTextUnderlineType.NONE : value == 1 ? STTextUnderlineType.WORDS : STTextUnderlineType.SNG);
        }

        @Override
        public void setStrikethroughType(byte value)
        {
            CTTextCharacterProperties p = props();
            if (value < 0)
            {
                if (p.isSetStrike())
                    p.unsetStrike();
            }
            else
                p.setStrike(value == 0 ? STTextStrikeType.NO_STRIKE : value == 1 ? STTextStrikeType.SNG_STRIKE : STTextStrikeType.DBL_STRIKE);
        }

        @Override
        public void setTextCapType(byte value)
        {
            CTTextCharacterProperties p = props();
            if (value < 0)
            {
                if (p.isSetCap())
                    p.unsetCap();
            }
            else
                p.setCap(value == 0 ? STTextCapsType.NONE : value == 1 ? STTextCapsType.SMALL : STTextCapsType.ALL);
        }

        @Override
        public void setEscapement(float value)
        {
            CTTextCharacterProperties p = props();
            if (value == 0 || Float.isNaN(value))
            {
                if (p.isSetBaseline())
                    p.unsetBaseline();
            }
            else
                p.setBaseline(Math.round(value * 1000));
        }

        @Override
        public void setKerningMinimalSize(float value)
        {
            props().setKern(Math.round(value * 100));
        }

        @Override
        public void setSpacing(float value)
        {
            props().setSpc(Math.round(value * 100));
        }

        @Override
        public void setLatinFont(IFontData value)
        {
            CTTextCharacterProperties p = props();
            (p.isSetLatin() ? p.getLatin() : p.addNewLatin()).setTypeface(value.getFontName());
        }

        @Override
        public void setSymbolFont(IFontData value)
        {
            CTTextCharacterProperties p = props();
            (p.isSetSym() ? p.getSym() : p.addNewSym()).setTypeface(value.getFontName());
        }

        /** A hyperlink to the external address (a run only). */
        @Override
        public void setHyperlinkClick(IHyperlink value)
        {
            if (run == null)
                throw new UnsupportedOperationException("Only a portion takes a hyperlink.");
            if (value == null)
            {
                CTTextCharacterProperties p = run.getRPr(false);
                if (p != null && p.isSetHlinkClick())
                    p.unsetHlinkClick();
                return;
            }
            run.createHyperlink().setAddress(value.getExternalUrl());
        }

        /** The size set here, in points; NaN when none is set. */
        @Override
        public float getFontHeight()
        {
            return rPr != null && rPr.isSetSz() ? rPr.getSz() / 100f : Float.NaN;
        }

        @Override
        public IPortionFormatEffectiveData getEffective()
        {
            return new Effective(paragraph, run);
        }
    }

    /**
     * The resolved character format of a run, or of the paragraph's defaults when there is no
     * run.
     */
    static class Effective implements IPortionFormatEffectiveData
    {
        private final XSLFTextParagraph paragraph;
        private final XSLFTextRun run;

        Effective(XSLFTextParagraph paragraph, XSLFTextRun run)
        {
            this.paragraph = paragraph;
            this.run = run;
        }

        private CTTextCharacterProperties rPr()
        {
            return run == null ? null : run.getRPr(false);
        }

        @Override
        public float getFontHeight()
        {
            Double size = run != null ? run.getFontSize() : paragraph.getDefaultFontSize();
            return size == null ? Float.NaN : size.floatValue();
        }

        @Override
        public boolean getFontBold()
        {
            return run != null && run.isBold();
        }

        @Override
        public boolean getFontItalic()
        {
            return run != null && run.isItalic();
        }

        /** TextUnderlineType: 0 none, 2 single (any underline POI reports). */
        @Override
        public byte getFontUnderline()
        {
            return (byte) (run != null && run.isUnderlined() ? 2 : 0);
        }

        @Override
        public byte getStrikethroughType()
        {
            if (run == null || !run.isStrikethrough())
                return 0;
            CTTextCharacterProperties rPr = rPr();
            return (byte) (rPr != null && rPr.isSetStrike() && rPr.getStrike() == STTextStrikeType.DBL_STRIKE ? 2 : 1);
        }

        @Override
        public byte getTextCapType()
        {
            TextRun.TextCap cap = run == null ? null : run.getTextCap();
            if (cap == TextRun.TextCap.SMALL)
                return 1;
            if (cap == TextRun.TextCap.ALL)
                return 2;
            return 0;
        }

        /** The baseline shift in percent of the font size. */
        @Override
        public float getEscapement()
        {
            CTTextCharacterProperties rPr = rPr();
            if (rPr == null || !rPr.isSetBaseline())
                return 0;
            return POIXMLUnits.parsePercent(rPr.xgetBaseline()) / 1000f;
        }

        @Override
        public float getSpacing()
        {
            return run == null ? 0 : (float) run.getCharacterSpacing();
        }

        /** The font size from which the run is kerned, in points; 0 for none. */
        @Override
        public float getKerningMinimalSize()
        {
            CTTextCharacterProperties rPr = rPr();
            return rPr != null && rPr.isSetKern() ? rPr.getKern() / 100f : 0;
        }

        @Override
        public IFontData getLatinFont()
        {
            String font = run != null ? run.getFontFamily() : paragraph.getDefaultFontFamily();
            final String name = font == null ? "" : font;
            return () -> name;
        }

        @Override
        public IFontData getSymbolFont()
        {
            String font = run == null ? null : run.getFontFamily(FontGroup.SYMBOL);
            final String name = font == null ? "" : font;
            return () -> name;
        }

        @Override
        public IFillFormatEffectiveData getFillFormat()
        {
            PaintStyle paint = run == null ? null : run.getFontColor();
            return new XslfFillFormat.Effective(paint);
        }

        @Override
        public IHyperlink getHyperlinkClick()
        {
            final XSLFHyperlink link = run == null ? null : run.getHyperlink();
            if (link == null)
                return null;
            return link::getAddress;
        }
    }
}
