/*
 * Translates between preset shadow numbers and the shape option records in a drawing record's
 * effect list. Reading goes through ShadowPresetFields, a snapshot of options 512, 517, 518, 522,
 * 524, 526, 528 and 529. The matchesPreset methods compare that snapshot with fixed values to
 * recognise presets 2, 3, 4, 6, 7, 8 and 9, and applyPresetShadow then enables and fills the
 * preset shadow. Writing goes the other way: the two copy methods write distance, direction and
 * colour, then writePresetProperties stores the option values for the preset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeFlags;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

class ShadowEffectHelper2 {
  static void applyPresetShadow(IEffectFormat iEffectFormat, EscherContainer escherContainer)
  {
    PictureEffectRecord dgChild = escherContainer.getDgChild();
    ShadowPresetFields fields = new ShadowPresetFields(dgChild);
    // When no preset pattern matches, nothing is changed and the shadow is not enabled.
    if (hasAnyPreset(fields))
    {
      ShapeOption shapeOption = TypeHelper.asType(dgChild.getEffectList().get(517), ShapeOption.class);
      ShapeOption shapeOption2 = TypeHelper.asType(dgChild.getEffectList().get(518), ShapeOption.class);
      iEffectFormat.enablePresetShadowEffect();
      IPresetShadow presetShadowEffect = iEffectFormat.getPresetShadowEffect();
      // The checks run in a fixed order, and each match overwrites the preset set before it.
      // matchesPreset6 tests every option that matchesPreset2 tests plus option 524, so a record
      // that fits both ends as 6, and 7 likewise wins over 3. Preset 4 needs fill type 1, and 8
      // and 9 exclude each other, so those three never overlap with the rest.
      if (matchesPreset2(fields))
      {
        presetShadowEffect.setPreset(2);
      }
      if (matchesPreset3(fields))
      {
        presetShadowEffect.setPreset(3);
      }
      if (matchesPreset4(fields))
      {
        presetShadowEffect.setPreset(4);
      }
      if (matchesPreset6(fields))
      {
        presetShadowEffect.setPreset(6);
      }
      if (matchesPreset7(fields))
      {
        presetShadowEffect.setPreset(7);
      }
      if (matchesPreset8(fields))
      {
        presetShadowEffect.setPreset(8);
      }
      if (matchesPreset9(fields))
      {
        presetShadowEffect.setPreset(9);
      }
      // Distance and direction come from options 517 and 518 through a polar conversion. Colour
      // comes from options 513 to 516, with 8421504 passed as the fallback colour value.
      DoubleFloatPair polar = VectorConverter.toPolar(shapeOption, shapeOption2).copy();
      presetShadowEffect.setDistance(polar.doubleValue);
      presetShadowEffect.setDirection(polar.floatValue);
      ColorConverter2.applyColorRange(presetShadowEffect.getShadowColor(), escherContainer, 513, 516, 8421504L);
    }
  }
  /**
   * Answers the same question as the guard in applyPresetShadow without touching any effect
   * format.
   */
  static boolean hasPresetShadow(PictureEffectRecord dgChild)
  {
    ShadowPresetFields fields = new ShadowPresetFields(dgChild);
    return hasAnyPreset(fields);
  }
  /**
   * True when any of the seven matchers accepts the fields. This set must stay in step with the
   * checks in applyPresetShadow, or a detected shadow would be enabled with no preset chosen.
   */
  private static boolean hasAnyPreset(ShadowPresetFields fields)
  {
    if (!(matchesPreset2(fields) || matchesPreset3(fields) || matchesPreset4(fields) || matchesPreset6(fields) || matchesPreset7(fields) || matchesPreset8(fields)))
    {
      return matchesPreset9(fields);
    }
    return true;
  }
  private static boolean matchesPreset2(ShadowPresetFields fields)
  {
    // Masking with 4294967295 keeps the low 32 bits so the value compares as unsigned. The values
    // compared here are the same ones that case 2 of writePresetProperties writes.
    return fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 2L && fields.fillColorProp != null && ((long)fields.fillColorProp.getValue() & (long)4294967295L) == 92680L && fields.widthProp != null && fields.widthProp.getValue() == 4294967280L && fields.heightProp != null && fields.heightProp.getValue() == 4294934528L && fields.flagsProp != null && ((long)fields.flagsProp.getValue() & (long)4294967295L) == 32768L;
  }
  private static boolean matchesPreset3(ShadowPresetFields fields)
  {
    return fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 2L && fields.fillColorProp != null && fields.fillColorProp.getValue() == 4294874616L && fields.widthProp != null && fields.widthProp.getValue() == 4294967280L && fields.heightProp != null && ((long)fields.heightProp.getValue() & (long)4294967295L) == 32768L && fields.flagsProp != null && ((long)fields.flagsProp.getValue() & (long)4294967295L) == 32768L;
  }
  private static boolean matchesPreset4(ShadowPresetFields fields)
  {
    // Only the fill-type option is tested. Case 4 of writePresetProperties also sets no colour or
    // size options, so preset 4 is told apart by fill type 1 alone.
    return fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 1L;
  }
  private static boolean matchesPreset6(ShadowPresetFields fields)
  {
    return fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 2L && fields.fillColorProp != null && ((long)fields.fillColorProp.getValue() & (long)4294967295L) == 92680L && fields.secondaryProp != null && fields.secondaryProp.getValue() == 4294901760L && fields.widthProp != null && fields.widthProp.getValue() == 4294967280L && fields.heightProp != null && fields.heightProp.getValue() == 4294934528L && fields.flagsProp != null && ((long)fields.flagsProp.getValue() & (long)4294967295L) == 32768L;
  }
  private static boolean matchesPreset7(ShadowPresetFields fields)
  {
    return fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 2L && fields.fillColorProp != null && fields.fillColorProp.getValue() == 4294874616L && fields.secondaryProp != null && fields.secondaryProp.getValue() == 4294901760L && fields.widthProp != null && fields.widthProp.getValue() == 4294967280L && fields.heightProp != null && ((long)fields.heightProp.getValue() & (long)4294967295L) == 32768L && fields.flagsProp != null && ((long)fields.flagsProp.getValue() & (long)4294967295L) == 32768L;
  }
  private static boolean matchesPreset8(ShadowPresetFields fields)
  {
    // Fill type 5 is shared with preset 9. Excluding the preset 9 pattern keeps 8 and 9 exclusive,
    // which makes 8 the outcome for any other fill-type-5 record.
    return (fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 5L && !matchesPreset9(fields));
  }
  private static boolean matchesPreset9(ShadowPresetFields fields)
  {
    // Beyond fill type 5, preset 9 needs options 517 and 518 both equal to 4294954596.
    return fields.fillTypeProp != null && ((long)fields.fillTypeProp.getValue() & (long)4294967295L) == 5L && fields.leftProp != null && fields.leftProp.getValue() == 4294954596L && fields.topProp != null && fields.topProp.getValue() == 4294954596L;
  }
  /**
   * Does nothing for null input. Writes distance and direction into the drawing record, then
   * colour operations into options 513 to 516 (falling back to the colour scheme's default
   * colour), then the preset's options.
   */
  static void copyEffectiveShadow(IPresetShadowEffectiveData iPresetShadowEffectiveData, AnimatedShapeElement animatedShapeElement)
  {
    if (iPresetShadowEffectiveData == null)
    {
      return;
    }
    PresetShadowData presetShadowData = TypeHelper.asType(iPresetShadowEffectiveData, PresetShadowData.class);
    PictureEffectRecord dgChild = animatedShapeElement.getTimelineNode().getDgChild();
    RecordCollection effectList = dgChild.getEffectList();
    animatedShapeElement.getTimelineNode().getE8Child().getEffectList();
    VectorConverter.fromPolar(new DoubleFloatPair(presetShadowData.getDistance(), presetShadowData.getDirection()), dgChild);
    ColorConverter2.writeColorOperations(presetShadowData.effectiveData.toColorFormat(), effectList, 513, 516, animatedShapeElement.getOwner().getColorScheme().getDefaultColor());
    // Runs last because, for presets 4, 8 and 9, it derives options 519 and 520 from whatever
    // options 517 and 518 hold at that moment.
    ShadowEffectHelper2.writePresetProperties(presetShadowData.getPreset(), effectList);
  }
  /**
   * Follows the same sequence as copyEffectiveShadow, but reads distance, direction, colour and
   * preset directly from the IPresetShadow.
   */
  static void copyPresetShadow(IPresetShadow iPresetShadow, AnimatedShapeElement animatedShapeElement)
  {
    if (iPresetShadow == null)
    {
      return;
    }
    PictureEffectRecord dgChild = animatedShapeElement.getTimelineNode().getDgChild();
    RecordCollection effectList = dgChild.getEffectList();
    VectorConverter.fromPolar(new DoubleFloatPair(iPresetShadow.getDistance(), iPresetShadow.getDirection()), dgChild);
    ColorConverter2.writeColorOperations(iPresetShadow.getShadowColor(), effectList, 513, 516, animatedShapeElement.getOwner().getColorScheme().getDefaultColor());
    ShadowEffectHelper2.writePresetProperties(iPresetShadow.getPreset(), effectList);
  }
  /**
   * Adds or replaces the options for preset i and leaves options it does not list as they are. Any
   * number other than 2, 3, 4, 6, 7, 8 or 9 writes nothing.
   */
  private static void writePresetProperties(int i, RecordCollection recordCollection)
  {
    ShapeFlags shapeFlags = null;
    ShapeOption shapeOption = null;
    switch (i)
    {
      case 2:
        recordCollection.addOrUpdate(new ShapeOption(512, 2L));
        recordCollection.addOrUpdate(new ShapeOption(522, 92680L));
        recordCollection.addOrUpdate(new ShapeOption(526, 4294967280L));
        recordCollection.addOrUpdate(new ShapeOption(528, 4294934528L));
        recordCollection.addOrUpdate(new ShapeOption(529, 32768L));
        break;
      case 3:
        recordCollection.addOrUpdate(new ShapeOption(512, 2L));
        recordCollection.addOrUpdate(new ShapeOption(522, 4294874616L));
        recordCollection.addOrUpdate(new ShapeOption(526, 4294967280L));
        recordCollection.addOrUpdate(new ShapeOption(528, 32768L));
        recordCollection.addOrUpdate(new ShapeOption(529, 32768L));
        break;
      case 4:
        recordCollection.addOrUpdate(new ShapeOption(512, 1L));
        recordCollection.addOrUpdate(new ShapeOption(514, 275121139L));
        shapeOption = TypeHelper.asType(recordCollection.get(517), ShapeOption.class);
        if (shapeOption != null)
        {
          // Option 519 becomes twice option 517 in 32-bit unsigned arithmetic: 1000 gives 2000,
          // and 2147483648 wraps to 0. Option 520 is derived from 518 the same way, and either one
          // is skipped when its source option is absent.
          recordCollection.addOrUpdate(new ShapeOption(519, (long)((long)shapeOption.getValue() & (long)4294967295L) * 2L & (long)4294967295L));
        }
        shapeOption = TypeHelper.asType(recordCollection.get(518), ShapeOption.class);
        if (shapeOption != null)
        {
          recordCollection.addOrUpdate(new ShapeOption(520, (long)((long)shapeOption.getValue() & (long)4294967295L) * 2L & (long)4294967295L));
        }
        break;
      case 6:
        recordCollection.addOrUpdate(new ShapeOption(512, 2L));
        recordCollection.addOrUpdate(new ShapeOption(522, 92680L));
        recordCollection.addOrUpdate(new ShapeOption(524, 4294901760L));
        recordCollection.addOrUpdate(new ShapeOption(526, 4294967280L));
        recordCollection.addOrUpdate(new ShapeOption(528, 4294934528L));
        recordCollection.addOrUpdate(new ShapeOption(529, 32768L));
        break;
      case 7:
        recordCollection.addOrUpdate(new ShapeOption(512, 2L));
        recordCollection.addOrUpdate(new ShapeOption(522, 4294874616L));
        recordCollection.addOrUpdate(new ShapeOption(524, 4294901760L));
        recordCollection.addOrUpdate(new ShapeOption(526, 4294967280L));
        recordCollection.addOrUpdate(new ShapeOption(528, 32768L));
        recordCollection.addOrUpdate(new ShapeOption(529, 32768L));
        break;
      case 8:
      // Presets 8 and 9 write identical options; when they are read back, matchesPreset9 tells
      // them apart only by options 517 and 518.
      case 9:
        recordCollection.addOrUpdate(new ShapeOption(512, 5L));
        recordCollection.addOrUpdate(new ShapeOption(514, 275121139L));
        shapeOption = TypeHelper.asType(recordCollection.get(517), ShapeOption.class);
        if (shapeOption != null)
        {
          // Negates in 32-bit two's complement: an option 517 value of 1000 gives 4294966296, and
          // 0 stays 0.
          recordCollection.addOrUpdate(new ShapeOption(519, (long)-((long)shapeOption.getValue() & (long)4294967295L) & (long)4294967295L));
        }
        shapeOption = TypeHelper.asType(recordCollection.get(518), ShapeOption.class);
        if (shapeOption != null)
        {
          recordCollection.addOrUpdate(new ShapeOption(520, (long)-((long)shapeOption.getValue() & (long)4294967295L) & (long)4294967295L));
        }
        recordCollection.addOrUpdate(new ShapeOption(268, 271778803L));
        // Reuses the flags record at 703 when present and otherwise adds a new one, so the
        // behind-text flag below is always stored.
        shapeFlags = TypeHelper.asType(recordCollection.get(703), ShapeFlags.class);
        if (shapeFlags == null)
        {
          shapeFlags = new ShapeFlags();
          recordCollection.addOrUpdate(shapeFlags);
        }
        shapeFlags.setBehindText(true);
        break;
      default:
        return;
    }
  }
  /**
   * Snapshot of eight options, read once at construction. Any field may be null, and every matcher
   * checks for null before reading it.
   */
  static class ShadowPresetFields
  {
    ShapeOption fillTypeProp;
    ShapeOption fillColorProp;
    ShapeOption secondaryProp;
    ShapeOption widthProp;
    ShapeOption heightProp;
    ShapeOption flagsProp;
    ShapeOption leftProp;
    ShapeOption topProp;
    ShadowPresetFields(PictureEffectRecord dgChild)
    {
      RecordCollection effectList = dgChild.getEffectList();
      this.fillTypeProp = TypeHelper.asType(effectList.get(512), ShapeOption.class);
      this.fillColorProp = TypeHelper.asType(effectList.get(522), ShapeOption.class);
      this.secondaryProp = TypeHelper.asType(effectList.get(524), ShapeOption.class);
      this.widthProp = TypeHelper.asType(effectList.get(526), ShapeOption.class);
      this.heightProp = TypeHelper.asType(effectList.get(528), ShapeOption.class);
      this.flagsProp = TypeHelper.asType(effectList.get(529), ShapeOption.class);
      this.leftProp = TypeHelper.asType(effectList.get(517), ShapeOption.class);
      this.topProp = TypeHelper.asType(effectList.get(518), ShapeOption.class);
    }
  }
}
