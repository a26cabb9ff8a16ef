/*
 * Moves text portion formatting between a portion format object and a shape's property records, in
 * both directions. Import first applies line, fill and effect formats from the shape, then reads
 * font height, spacing, a flags record and the font name from the property collection. Export
 * writes the same formats and then appends property records, always adding the flags record last.
 * Each direction's spacing encoding inverts the other, and each style flag is carried as a pair of
 * bits.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.BinaryDataRecord5;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherTextRecord2;
import com.belvovio.editor.internal.ppt.records.FlagsRecord;
import com.belvovio.editor.internal.ppt.records.ImageDataRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class PortionFormatConverter
{
    /**
     * Imports the portion format.
     *
     * @param portionFormat The portion format.
     * @param ow            The source shape.
     */
    static void importPortionFormat(IPortionFormat portionFormat, ShapeComponentHolder ow)
    {
        // spgr supplies both the property collection read below and the shape type checked before
        // ky is set.
        EscherContainer spgr = ow.getShapeData();
        TextFrame textFrame = ow.getTextBody().getTextFrame();
        // import line format
        if (textFrame.q0().getThreeDFormat() == null || !((ThreeDFormat) textFrame.q0().getThreeDFormat()).w9(true))
        {
            // Line format is imported only when the text frame has no three-D format or its
            // w9(true) returns false. Export applies the same test.
            LineFormatMapper.applyLineFormat(portionFormat.getLineFormat(), (byte)-1, false, ow);
        }

        // import fill format
        FillFormatSerializer.readFill((FillFormat) portionFormat.getFillFormat(), ow);

        // import effect format
        EffectFormatConverter2.applyEffects(portionFormat.getEffectFormat(), ow);

        // import rest parameters
        RecordCollection opt = spgr.getDgChild().getProperties();

        BinaryDataRecord5 fontHeightRec = TypeHelper.asType(opt.get(0x00c3), BinaryDataRecord5.class);
        // Without a height record the portion falls back to 36. This must happen before spacing,
        // which is derived from the font height.
        if (fontHeightRec != null)
        {
            portionFormat.setFontHeight(fontHeightRec.getData().toFloat());
        }
        else
        {
            portionFormat.setFontHeight(36f);
        }

        ImageDataRecord spacingFixedPointRec = TypeHelper.asType(opt.get(0x00c4), ImageDataRecord.class);
        if (spacingFixedPointRec != null)
        {
            // A factor above 1 becomes positive spacing of font height times the excess, and a
            // factor below 1 becomes negative spacing scaled by half the height. With height 36, a
            // factor of 1.5 gives 18 and 0.5 gives -9. A factor of exactly 1 leaves spacing
            // untouched.
            if (spacingFixedPointRec.getData().toFloat() > 1)
            {
                portionFormat.setSpacing(portionFormat.getFontHeight() * (spacingFixedPointRec.getData().toFloat() - 1));
            }
            else if (spacingFixedPointRec.getData().toFloat() < 1)
            {
                portionFormat.setSpacing(-(portionFormat.getFontHeight() / 2f * (1f - spacingFixedPointRec.getData().toFloat())));
            }
        }

        FlagsRecord flagsRec = TypeHelper.asType(opt.get(0x00FF), FlagsRecord.class);
        if (flagsRec != null)
        {
            // Each style is recognised only when both bits of its pair are set; one bit alone is
            // ignored.
            if (flagsRec.isBit28() && flagsRec.isBit12())
            {
                portionFormat.setKerningMinimalSize(0.1f);
            }

            if (flagsRec.isBit21() && flagsRec.isBit5())
            {
                portionFormat.setFontBold((byte) 1);
            }

            if (flagsRec.isBit20() && flagsRec.isBit4())
            {
                portionFormat.setFontItalic((byte) 1);
            }

            if (flagsRec.isBit19() && flagsRec.isBit3())
            {
                portionFormat.setFontUnderline((byte) 2);
            }

            // ky(true) is set only for PortionFormat instances on shapes whose type is 144.
            if (flagsRec.isBit26() && flagsRec.isBit10() && TypeHelper.isInstance2(portionFormat, PortionFormat.class) && spgr.getOpChild().getShapeType() == 144)
            {
                ((PortionFormat) portionFormat).ky(true);
            }
        }

        EscherTextRecord2 fontNameRec = TypeHelper.asType(opt.get(0x00c5), EscherTextRecord2.class);

        if (fontNameRec != null)
        {
            String fontName = ShapeConverter.fromUnicodeBytes(fontNameRec.getBytes());
            portionFormat.setLatinFont(new FontData(fontName));
        }

    }

    /**
     * Exports portion format.
     *
     * @param portionFormat portion format.
     * @param container     container.
     */
    static void exportPortionFormat(IPortionFormat portionFormat, ITextFrameFormat textFrameFormat, AnimatedShapeElement container)
    {
        // export line format
        if (textFrameFormat.getThreeDFormat() == null || !((ThreeDFormat) textFrameFormat.getThreeDFormat()).w9(true))
        {
            LineFormatMapper.writeLineFormat(portionFormat.getLineFormat(), container.getTimelineNode(), (byte)-1, container.getParent().getContext());
        }

        // export fill format
        FillFormatSerializer.writeFill(portionFormat.getFillFormat(), container);

        // export effect format
        EffectFormatConverter2.applyFormatEffects(container);

        // export rest parameters
        PictureEffectRecord opt = container.getOptRecord();

        // A NaN font height writes no height record, so importing the result again would fall back
        // to 36.
        if (!SingleUtils.isNaN(portionFormat.getFontHeight()))
        {
            BinaryDataRecord5 rec = new BinaryDataRecord5(BinaryConverter.fromFloat(portionFormat.getFontHeight()));
            opt.getEffectList().add(rec);
        }

        if (!SingleUtils.isNaN(portionFormat.getSpacing()))
        {
            // This inverts the import mapping: spacing 18 with height 36 gives 18/36 + 1 = 1.5,
            // and -9 gives 1 - 9/18 = 0.5. Zero spacing leaves the factor at 1, and no record is
            // written for it.
            float spacing = 1f;
            if (portionFormat.getSpacing() > 0)
            {
                spacing = portionFormat.getSpacing() / portionFormat.getFontHeight() + 1f;
            }
            else if (portionFormat.getSpacing() < 0)
            {
                spacing = 1f - -portionFormat.getSpacing() / (portionFormat.getFontHeight() / 2f);
            }

            if (spacing != 1f)
            {
                ImageDataRecord rec = new ImageDataRecord(BinaryConverter.fromFloat(spacing));
                opt.getEffectList().add(rec);
            }
        }

        if (portionFormat.getLatinFont() != null)
        {
            EscherTextRecord2 rec = new EscherTextRecord2(0x00c5, portionFormat.getLatinFont().getFontName());
            opt.getEffectList().add(rec);
        }

        FlagsRecord flagsRec = new FlagsRecord();
        // These two bits are set on every exported flags record, whatever the portion's styles.
        flagsRec.setBit30(true);
        flagsRec.setBit14(true);

        if (portionFormat.getFontBold() == 1)
        {
            flagsRec.setBit21(true);
            flagsRec.setBit5(true);
        }

        if (portionFormat.getFontItalic() == 1)
        {
            flagsRec.setBit20(true);
            flagsRec.setBit4(true);
        }

        // Any non-NaN kerning size sets this pair, but import restores it only as 0.1, so the
        // exact size does not survive a round trip.
        if (!SingleUtils.isNaN(portionFormat.getKerningMinimalSize()))
        {
            flagsRec.setBit28(true);
            flagsRec.setBit12(true);
        }

        if (portionFormat.getFontUnderline() == 2)
        {
            flagsRec.setBit19(true);
            flagsRec.setBit3(true);
        }

        if (portionFormat.getStrikethroughType() == 1)
        {
            flagsRec.setBit16(true);
            flagsRec.setBit0(true);
        }

        // The unchecked cast requires portionFormat to be a PortionFormat. The pair is also set
        // whenever the frame's wrap text value is 0.
        if (((PortionFormat)portionFormat).kx() || textFrameFormat.getWrapText() == 0)
        {
            flagsRec.setBit26(true);
            flagsRec.setBit10(true);
        }

        opt.getEffectList().add(flagsRec);
    }
}
