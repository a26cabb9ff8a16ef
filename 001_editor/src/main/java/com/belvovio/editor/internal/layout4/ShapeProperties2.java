/*
 * Splits a RunProperties set into three tagged property lists and a few typed fields in one pass.
 * The constructor first resolves five ids against the source properties, then files each id by a
 * fixed table. Most ids go to primaryProps and some to the secondary or tertiary lists, while
 * several also or only set the fill, line, shadow, effect, rotation, inversion or visibility
 * fields. Ids not named in the table are dropped. pickFormat hands the four formats to
 * CellLayoutHelper.pick along with a mode.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class ShapeProperties2
{
    private FontValue fillFormat;
    private FontValue lineFormat;
    private FontValue shadowFormat;
    private FontValue effectFormat;
    private int rotation;
    private boolean inverted;
    /**
     * -1 means the id never appeared; ids 265 and 268 set 1 or 0.
     */
    private byte fillVisible = -1;
    private byte lineVisible = -1;
    /**
     * The capacities are only starting sizes; the lists grow as needed.
     */
    private ArrayList<TaggedValue> primaryProps = new ArrayList<TaggedValue>(30);
    private ArrayList<TaggedValue> secondaryProps = new ArrayList<TaggedValue>(6);
    private ArrayList<TaggedValue> tertiaryProps = new ArrayList<TaggedValue>(5);

    ShapeProperties2(RunProperties props)
    {
        // Iterates by position; an id seen twice is processed twice, so later occurrences
        // overwrite the typed fields while the lists hold both.
        for (int i = 0; i < props.getCount(); i++)
        {
            int propId = props.keyAt(i);
            Object val = props.getValue(i);

            // Some values are resolved against the containing properties first
            switch (propId)
            {
                case 60:
                case 70:
                case 250:
                case 260:
                case 440:
                    // Resolution happens before grouping, so ids 60, 70, 250, 260 and 440 are
                    // stored in resolved form; each such value must be an AttributeResolver for
                    // this cast.
                    val = ((AttributeResolver) val).resolve((AttrSource) props, propId);
                    break;
                default:
                    break;
            }

            // Sort the properties into groups
            switch (propId)
            {
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                case 20:
                case 30:
                case 40:
                case 45:
                case 50:
                case 80:
                case 90:
                case 100:
                case 110:
                case 120:
                case 130:
                case 132:
                case 140:
                case 150:
                case 160:
                case 170:
                case 180:
                case 200:
                case 210:
                case 220:
                case 290:
                case 300:
                case 310:
                case 330:
                case 360:
                case 370:
                case 450:
                case 770:
                case 780:
                case 880:
                    ListUtil.add(primaryProps, new TaggedValue(propId, val));
                    break;

                case 60:
                case 70:
                case 190:
                case 380:
                case 390:
                    ListUtil.add(secondaryProps, new TaggedValue(propId, val));
                    break;
                // Id 230 is both listed and kept as the fill format; id 270 does the same for the
                // line format.
                case 230:
                    ListUtil.add(secondaryProps, new TaggedValue(propId, val));
                    this.fillFormat = (FontValue) val;
                    break;
                // Shadow (235) and effect (240) are kept only as fields and never appear in a
                // list.
                case 235:
                    this.shadowFormat = (FontValue) val;
                    break;
                case 240:
                    this.effectFormat = (FontValue) val;
                    break;
                case 250:
                case 260:
                case 340:
                case 350:
                    ListUtil.add(tertiaryProps, new TaggedValue(propId, val));
                    break;
                case 265:
                    fillVisible = ((AttributeResolver) val).toBool() ? (byte) 1 : 0;
                    break;
                case 268:
                    lineVisible = ((AttributeResolver) val).toBool() ? (byte) 1 : 0;
                    break;
                case 270:
                    ListUtil.add(tertiaryProps, new TaggedValue(propId, val));
                    this.lineFormat = (FontValue) val;
                    break;
                case 400:
                    // Unboxing needs an Integer value; a null or a value of another type throws.
                    rotation = (Integer) val;
                    break;
                case 440:
                    ListUtil.add(primaryProps, new TaggedValue(propId, val));
                    // Id 440 is listed with its resolved value and also sets inverted.
                    this.inverted = ((AttributeResolver) val).toBool();
                    break;
                default:
                    break;
            }
        }
    }

    final FontValue pickFormat(int mixedFillMode)
    {
        // The choice by mode happens in CellLayoutHelper.pick; any format whose id was absent is
        // null here.
        return CellLayoutHelper.pick(mixedFillMode, this.fillFormat, this.lineFormat, this.shadowFormat, this.effectFormat);
    }

    final FontValue getFill()
    {
        return this.fillFormat;
    }

    final FontValue getShadow()
    {
        return this.shadowFormat;
    }

    final FontValue getEffect()
    {
        return this.effectFormat;
    }

    final int getRotation()
    {
        return this.rotation;
    }

    final boolean isInverted()
    {
        return this.inverted;
    }

    final byte getFillVisible()
    {
        return this.fillVisible;
    }

    final byte getLineVisible()
    {
        return this.lineVisible;
    }

    final ArrayList<TaggedValue> getPrimaryProps()
    {
        return this.primaryProps;
    }

    final ArrayList<TaggedValue> getSecondaryProps()
    {
        return this.secondaryProps;
    }

    final ArrayList<TaggedValue> getTertiaryProps()
    {
        return this.tertiaryProps;
    }

    final boolean hasVisibleStroke()
    {
        // True when either flag is exactly 1; unset (-1) and 0 both count as false, so fill 0 with
        // line -1 gives false.
        return this.fillVisible == 1 || this.lineVisible == 1;
    }
}
