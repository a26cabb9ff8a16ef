/*
 * Translates picture effects between numbered shape option records and a picture's image transform
 * collection. applyImageEffects reads options from the shape's storage record, with a fallback to
 * the secondary options store for duotone, and appends a matching effect for each one found. It
 * then parses a separate binary color-matrix chunk into color-change items. storeEffects goes the
 * other way, scanning an effect collection and adding options for color change, luminance, alpha
 * modulation, duotone and grayscale or bilevel flags. The two private helpers convert contrast
 * between fixed values, where 0x10000 means no change, and percentages.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.ShapeOptionsFlags;
import com.belvovio.editor.internal.ppt.records.ShapeOptionsRecord;
import com.belvovio.editor.internal.presentation.internal.escher.StorageRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/// <summary>
/// Works with <see cref="T:BelvoVio.Editor.Internal.Presentation.ShapeComponentHolder" /> to extract and create
/// image effect data.
/// </summary>
class PictureEffects {
    /**
     * Options are looked up by numeric id and narrowed with TypeHelper.as, so an absent entry or
     * one of another type gives null and skips that effect. When the storage record or its list is
     * null no options are read, but the color-matrix chunk is still processed.
     */
    static void applyImageEffects(ISlidesPicture pic, ShapeComponentHolder holder) {
        EscherContainer shapeData = holder.getShapeData();

        StorageRecord escherChildAnim = shapeData.getStorageRecord();

        if (escherChildAnim != null && escherChildAnim.getEffectList() != null) {
            ShapeOption blip =
                TypeHelper.as(escherChildAnim.getEffectList().get(390), ShapeOption.class);
            ShapeOption blipBrightness =
                TypeHelper.as(escherChildAnim.getEffectList().get(386), ShapeOption.class);

            // Added only when both 390 and 386 are present; 386 is read unsigned and scaled so
            // 65536 maps to 100, e.g. 32768 gives an amount of 50.
            if (blip != null && blipBrightness != null) {
                pic.getImageTransform().addAlphaModulateFixedEffect(((blipBrightness.getValue() & 0xFFFFFFFFL)
                        * 100f) / 65536f);
            }

            ShapeOption blipPixelMode =
                TypeHelper.as(escherChildAnim.getEffectList().get(319), ShapeOption.class);
            if (blipPixelMode != null) {
                // Only bits 1 and 2 (mask 6) count: 4 gives grayscale, 6 gives grayscale plus a
                // bilevel threshold of 50, and 0 or 2 add nothing.
                switch ((int) (blipPixelMode.getValue() & 0xFFFFFFFFL & 6L & 0xFFFFFFFFL)) {
                    case 4:
                        pic.getImageTransform().addGrayScaleEffect();
                        break;
                    case 6:
                        pic.getImageTransform().addGrayScaleEffect();
                        pic.getImageTransform().addBiLevelEffect(50f);
                        break;
                    default:
                        break;
                }
            }

            ShapeOption blipColorChange =
                TypeHelper.as(escherChildAnim.getEffectList().get(263), ShapeOption.class);
            if (blipColorChange != null) {
                Color constFillColor = MiscUtils.colorFromLong(blipColorChange.getValue()).copy();
                // The to-color is the from-color with alpha 0, so the effect turns that color
                // transparent; storeEffects writes option 263 back only for this form.
                Color toColor = Color.fromArgb(0, constFillColor.copy()).copy();
                IColorChange changeColor = pic.getImageTransform().addColorChangeEffect();
                ((ColorFormat) changeColor.getFromColor()).setDrawingColor(constFillColor.copy());
                ((ColorFormat) changeColor.getToColor()).setDrawingColor(toColor.copy());
            }

            double brightness = 0;

            double contrast = 0;

            ShapeOption blipBrightness1 =
                TypeHelper.as(escherChildAnim.getEffectList().get(265), ShapeOption.class);
            if (blipBrightness1 != null) {
                // The fixed value is multiplied by 200 and rounded; storeEffects divides by 200
                // before encoding, so the two conversions mirror each other.
                brightness = MathUtils.round(BinaryConverter.fixedToDouble(blipBrightness1.getValue()) * 200.0);
            }

            ShapeOption blipValue =
                TypeHelper.as(escherChildAnim.getEffectList().get(264), ShapeOption.class);
            if (blipValue != null) {
                contrast = PictureEffects.fixedToPercent(blipValue.getValue());
            }

            // A default brightness of 0 together with a contrast of 0x10000, which fixedToPercent
            // maps to 0, adds no luminance effect.
            if (contrast != 0 || brightness != 0) {
                pic.getImageTransform().addLuminanceEffect((float) brightness, (float) contrast);
            }

            ShapeOption effectDuotoneColor =
                TypeHelper.as(escherChildAnim.getEffectList().get(282), ShapeOption.class);

            ShapeOption effectDuotoneColor2 =
                TypeHelper.as(escherChildAnim.getEffectList().get(283), ShapeOption.class);
            // If the storage record has no option 282, both duotone colors are taken from the
            // secondary store, but only when its flags record 447 reports visible and locked; the
            // 283 lookup is then replaced too, possibly by null.
            if (effectDuotoneColor == null) {
                IntArrayRecord secondaryOpt = shapeData.getSecondaryOptions();
                if (secondaryOpt != null && secondaryOpt.getRecordStore() != null) {
                    ShapeOptionsFlags flags = TypeHelper.as(secondaryOpt.getRecordStore().get(447), ShapeOptionsFlags.class);
                    if (flags != null && flags.isVisibleAndLocked()) {
                        effectDuotoneColor =
                            TypeHelper.as(secondaryOpt.getRecordStore().get(282), ShapeOption.class);
                        effectDuotoneColor2 =
                            TypeHelper.as(secondaryOpt.getRecordStore().get(283), ShapeOption.class);
                    }
                }
            }

            if (effectDuotoneColor != null) {
                // make duotone
                IDuotone duotone = pic.getImageTransform().addDuotoneEffect();
                // Both colors go through ColorConverter2 with the same trailing arguments; a
                // missing second color becomes white, matching storeEffects, which omits 283 when
                // that color is white.
                ColorConverter2.applyColorOperations(duotone.getColor1(), shapeData, null,
                    effectDuotoneColor.getValue(), 386, 8);
                if (effectDuotoneColor2 != null) {
                    ColorConverter2.applyColorOperations(duotone.getColor2(), shapeData, null,
                        effectDuotoneColor2.getValue(), 386, 8);
                } else {
                    ((ColorFormat) duotone.getColor2()).setDrawingColor(Color.getWhite().copy());
                }
            }
        }

        // Runs whether or not the storage record had any options.
        if (shapeData.getExtraData() != null && shapeData.getExtraData().getColorMatrixRecord() != null) {
            // picture color matrix, stored as a chunk of binary data
            byte[] colorMatrix = shapeData.getExtraData().getColorMatrixRecord().getData();
            int h = 0;

            // The 12-byte header holds unsigned shorts at offsets 2 and 4 that give the entry
            // counts of two groups; the chunk is used only when both are at most 0x40 and the
            // length is exactly 12 plus 44 per entry, e.g. counts 1 and 2 need 144 bytes.
            if (colorMatrix != null && colorMatrix.length >= 12) {
                int offset = 12;
                int transformType = BinaryConverter.readUShort(colorMatrix, 2);
                int size = BinaryConverter.readUShort(colorMatrix, 4);

                if (size <= 0x40 && transformType <= 0x40 && (transformType + size) * 44 + 12 == colorMatrix.length) {
                    int count = transformType;
                    // Runs twice: first over transformType entries, then count is reset to size
                    // and the second group is read with the same 44-byte layout.
                    for (int variantParamsCount = 0; variantParamsCount < 2; variantParamsCount++) {
                        while (count > 0) {
                            int fType = BinaryConverter.readUShort(colorMatrix, offset);
                            offset += 2;

                            // A parsed entry is the 2-byte type word, three 2-byte fields whose
                            // second byte holds a from-color component, a 4-byte mask, three more
                            // for the to-color, then 4 and 22 skipped bytes, 44 in all; unparsed
                            // entries skip the remaining 42.
                            if ((fType & 0x01) != 0) {
                                byte r = colorMatrix[offset + 1];
                                offset += 2;
                                byte g = colorMatrix[offset + 1];
                                offset += 2;
                                byte b = colorMatrix[offset + 1];
                                offset += 2;
                                long dwHPmask = BinaryConverter.readUInt(colorMatrix, offset);
                                offset += 4;
                                Color constFillColor = Color.EMPTY.copy();
                                // Reset for each entry so an index from an earlier entry never
                                // carries over.
                                h = -1;
                                // A low 16-bit mask value below 8 becomes an index through
                                // AngleConverter.toColorIndex; otherwise the literal RGB becomes
                                // the source color.
                                if ((dwHPmask & 0xFFFF) < 8) {
                                    h = AngleConverter.toColorIndex((int) (dwHPmask & 0xFFFF));
                                } else {
                                    Color.fromArgb(r & 0xFF, g & 0xFF, b & 0xFF).copyTo(constFillColor);
                                }

                                r = colorMatrix[offset + 1];
                                offset += 2;
                                g = colorMatrix[offset + 1];
                                offset += 2;
                                b = colorMatrix[offset + 1];
                                offset += 2;

                                offset += 4;

                                offset += 2 * 11;

                                Color c = Color.fromArgb(r & 0xFF, g & 0xFF, b & 0xFF).copy();

                                // h picks the ColorChange constructor: an index-based source when
                                // set, the explicit RGB source when it is still -1.
                                if (h != -1) {
                                    pic.getImageTransform().addItem(new ColorChange(c.copy(), h, false, null));
                                } else {
                                    pic.getImageTransform().addItem(new ColorChange(c.copy(), constFillColor.copy(), false, null));
                                }
                            } else {
                                offset += 2 * 21;
                            }

                            count -= 1;
                        }

                        count = size;
                    }
                }
            }
        }
    }

    /**
     * The color-change, luminance and alpha loops each stop at the first matching effect, while
     * the duotone loop visits every item. Alpha uses addOrReplace; all other options are appended
     * with add.
     */
    static void storeEffects(IImageTransformOperationCollection effects,
                             StorageRecord effectList, PresentationSlideWriter stuff) {
        // -1 means no qualifying color change; only a non-negative int value is later written as
        // option 263.
        int constFillColor = -1;
        //# preserve Color-Change effect
        for (int i = 0; i < effects.size(); i++) {
            ColorChange effect = TypeHelper.as(effects.get_Item(i), ColorChange.class);
            if (effect != null) {
                long fromFinalColor = MiscUtils.colorToLong(((ColorFormat) effect.getFromColor()).getDrawingColor().copy());
                long toFinalColor = MiscUtils.colorToLong(((ColorFormat) effect.getToColor()).getDrawingColor().copy());
                // Qualifies only when from and to encode to the same value and the to-color alpha
                // is 0, the form applyImageEffects builds from option 263.
                if (fromFinalColor == toFinalColor) {
                    if ((((ColorFormat) effect.getToColor()).getDrawingColor().getAlpha() & 0xFF) == 0) {
                        constFillColor = (int) fromFinalColor;
                        break;
                    }
                }
            }
        }
        //# preserve Color-Change effect (#2)
        if (constFillColor > -1) {
            ShapeOption newEffect = new ShapeOption(263, false, ((int) constFillColor) & 0xFFFFFFFFL);
            effectList.getEffectList().add(newEffect);
        }

        //# preserve Luminance effect
        long brght = 0;
        // These are the no-change defaults, brightness 0 and contrast 0x10000; options 265 and 264
        // are written only when a value differs from them.
        long contrast = 0x10000L;
        for (int i = 0; i < effects.size(); i++) {
            Luminance effect = TypeHelper.as(effects.get_Item(i), Luminance.class);
            if (effect != null) {
                brght = BinaryConverter.floatToFixed(effect.getBrightnessValue() / 200.0f);
                contrast = PictureEffects.percentToFixed(effect.getContrastValue());
                break;
            }
        }
        //# preserve Luminance effect (#2)
        if ((brght & 0xFFFFFFFFL) != 0) {
            ShapeOption newEffect = new ShapeOption(265, false, brght);
            effectList.getEffectList().add(newEffect);
        }
        if ((contrast & 0xFFFFFFFFL) != 0x10000L) {
            ShapeOption newEffect = new ShapeOption(264, false, contrast);
            effectList.getEffectList().add(newEffect);
        }

        //# preserve AlphaModulateFix effect
        for (int i = 0; i < effects.size(); i++) {
            IAlphaModulateFixed effect =
                TypeHelper.as(effects.get_Item(i), AlphaModulateFixed.class);
            // Amounts of 100 or more are skipped; e.g. 50 gives 50 * 65536 / 100 = 32768, which
            // applyImageEffects turns back into 50, and any amount below 100 fits in the 0xFFFF
            // mask.
            if (effect != null && effect.getAmount() < 100f) {
                ShapeOption newEffect = new ShapeOption(386, false,
                    TypeHelper.toUnsignedLong((effect.getAmount() * 65536f) / 100f, 13) & 0xFFFFFFFFL & 0xFFFFL & 0xFFFFFFFFL);
                effectList.getEffectList().addOrReplace(newEffect);
                break;
            }
        }

        // preserve duotone
        int useGrayScale = 0;
        int useBiLevel = 0;
        // White (0xFFFFFF) counts as unset: color1 is written only if it is not white, and color2
        // only alongside a non-white color1.
        long color1 = 0xFFFFFF;
        long color2 = 0xFFFFFF;
        for (int i = 0; i < effects.size(); i++) {
            IDuotone effect = TypeHelper.as(effects.get_Item(i), IDuotone.class);
            if (effect != null) {
                color1 = ColorConverter2.encodeColor(effect.getColor1(), stuff);
                color2 = ColorConverter2.encodeColor(effect.getColor2(), stuff);
                if ((color1 & 0xFFFFFFFFL) != 0xFFFFFF) {
                    ShapeOption newEffect1 = new ShapeOption(282, false, color1);
                    effectList.getEffectList().add(newEffect1);
                    if ((color2 & 0xFFFFFFFFL) != 0xFFFFFF) {
                        ShapeOption newEffect2 = new ShapeOption(283, false, color2);
                        effectList.getEffectList().add(newEffect2);
                    }
                }
            }

            // Grayscale and bilevel are detected across all items, apart from any duotone.
            if (TypeHelper.isInstance2(effects.get_Item(i), GrayScale.class)) {
                useGrayScale = 1;
            }

            if (TypeHelper.isInstance2(effects.get_Item(i), BiLevel.class)) {
                useBiLevel = 1;
            }
        }

        if (useGrayScale != 0) {
            // Option 319 is reused when present, otherwise a new record is appended; a bilevel
            // effect without grayscale writes nothing.
            ShapeOptionsRecord blackAndWhite1 =
                TypeHelper.as(effectList.getEffectList().get(319), ShapeOptionsRecord.class);

            if (blackAndWhite1 == null) {
                blackAndWhite1 = new ShapeOptionsRecord();
                effectList.getEffectList().add(blackAndWhite1);
            }

            blackAndWhite1.setBit18AndBit2(true);

            if (useBiLevel != 0) {
                blackAndWhite1.setBit17AndBit1(true);
            }
        }

    }

    //# modBlipBrightness is converted to brightness increase.
    //* 0% is no change, 100% produces bright white picture,
    //* -100% produces completely black picture.
    //* Above 65536 the formula is 100 - 6553600/X
    private static double fixedToPercent(long fixedValue) {
        // Worked values: 0x10000 gives 0, 0 gives -100, 0x8000 gives 32768 * 100 / 65536 - 100 =
        // -50, and 0x20000 (131072) gives 100 - 6553600 / 131072 = 50.
        if ((fixedValue & 0xFFFFFFFFL) == 0x10000L) {
            return 0.0;
        }
        if ((fixedValue & 0xFFFFFFFFL) == 0) {
            return -100.0;
        }
        if ((fixedValue & 0xFFFFFFFFL) > 0x10000L) // Over 100 %
        {
            return MathUtils.round(100.0 - 6553600.0 / (fixedValue & 0xFFFFFFFFL)); //# should be ABOVE zero
        }
        // 0..100 %
        return MathUtils.round((((fixedValue & 0xFFFFFFFFL) * 100L & 0xFFFFFFFFL) / 65536f) - 100f);
    }

    //# inverse of fixedToPercent
    private static long percentToFixed(double percent) {
        // Inverse mapping: 0 gives 0x10000, 100 is special-cased to 0x7FFFFFFF since 100 - percent
        // would be zero, 50 gives 6553600 / 50 = 131072, and -50 gives 50 * 65536 / 100 = 32768.
        if (percent == 0.0) {
            return 0x10000L;
        }
        if (percent == 100.0) {
            return 0x7FFFFFFFL;
        }
        if (percent > 0.0) {
            return TypeHelper.toUnsignedLong(MathUtils.round(6553600.0 / (100.0 - percent)), 14);
        }
        return TypeHelper.toUnsignedLong(MathUtils.round(((percent + 100.0) * 65536.0) / 100.0), 14);
    }
}
