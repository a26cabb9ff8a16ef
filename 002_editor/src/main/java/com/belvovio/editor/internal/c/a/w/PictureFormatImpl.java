/*
 * Exposes a shape's formatting properties (picture crop, brightness and contrast, text box
 * margins, rotation, flip, alt text, shadow) by reading and writing numbered entries in the
 * shape's attribute map. Values are converted between their stored integer form and the doubles,
 * booleans and colors that callers see. Reads go through fetchShapeAttr or fetchAttr, and writes
 * go through setShapeAttr or direct set and remove on the map. OLE, 3-D, text path and adjustment
 * helpers are created on first request and cached per instance. A static shadow preset table,
 * built on first use, is shared by getShadowType and setShadowType, which use the same
 * index-to-attribute order.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ColorUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;

final class PictureFormatImpl extends ShapeFormat
{
    /**
     * Stays null until the first getShadowPresets call. After that it maps each preset id to a
     * 14-entry array of attribute values.
     */
    private static HashMap<Integer, Object[]> shadowPresets;
    /**
     * Cached by getOleFormat, and only ever created for shapes where isOle is true.
     */
    private OleFormat oleFormat;
    private ThreeDFormat threeD;
    private TextPath textPath;
    /**
     * Filled once from buildAdjustments on first access and returned as-is afterwards.
     */
    private AdjustmentCollection adjustments;

    PictureFormatImpl(ShapeBase shape)
    {
        // The shape field comes from ShapeFormat, and every accessor below reads or writes its
        // attributes.
        this.shape = shape;
    }

    @Override
    final void setScaleX(int value)
    {
        // Goes through applyAttr, so a negative scale restores the inherited value instead of
        // storing the negative number.
        this.applyAttr(4127, value);
    }

    @Override
    final void setScaleY(int value)
    {
        this.applyAttr(4128, value);
    }

    @Override
    final void setWidth(double value, boolean isAbsolute)
    {
        // ArabicCharUtils.toSizeAttr turns the value and the isAbsolute flag into the stored size
        // form. The string names the dimension for that call.
        this.shape.setShapeAttr(4131, ArabicCharUtils.toSizeAttr(this.shape, value, isAbsolute, "width"));
    }

    @Override
    final void setHeight(double value, boolean isAbsolute)
    {
        this.shape.setShapeAttr(4132, ArabicCharUtils.toSizeAttr(this.shape, value, isAbsolute, "height"));
    }

    @Override
    final void removeShadow()
    {
        // Removes the enable flag (574), the color (513), every id that setShadowType writes, and
        // also 523 and 525. This leaves no shadow attribute that getShadowType inspects.
        this.shape.getShapeAttrs().remove(574);
        this.shape.getShapeAttrs().remove(512);
        this.shape.getShapeAttrs().remove(513);
        this.shape.getShapeAttrs().remove(514);
        this.shape.getShapeAttrs().remove(268);
        this.shape.getShapeAttrs().remove(516);
        this.shape.getShapeAttrs().remove(517);
        this.shape.getShapeAttrs().remove(518);
        this.shape.getShapeAttrs().remove(528);
        this.shape.getShapeAttrs().remove(529);
        this.shape.getShapeAttrs().remove(521);
        this.shape.getShapeAttrs().remove(523);
        this.shape.getShapeAttrs().remove(522);
        this.shape.getShapeAttrs().remove(524);
        this.shape.getShapeAttrs().remove(519);
        this.shape.getShapeAttrs().remove(520);
        this.shape.getShapeAttrs().remove(525);
        this.shape.getShapeAttrs().remove(526);
    }

    // A negative value means the inherited attribute value is used instead.
    private void applyAttr(int attrId, int value)
    {
        // For example, setScaleX(-1) stores whatever value the shape inherits for 4127, so a
        // negative input is never written itself.
        if (value < 0)
        {
            // The inherited value is unboxed as an Integer, so it must be numeric for this
            // attribute id.
            value = (int) ((ShapeBase) this.shape).fetchInheritedShapeAttr(attrId);
        }

        this.shape.setShapeAttr(attrId, value);
    }

    private AdjustmentCollection buildAdjustments()
    {
        // Defaults depend on the shape type and may be null, in which case only attributes set on
        // the shape are used.
        AttributeMap defaults = ShapeTypeDefaults.getDefaults(this.getShapeType());
        AdjustmentCollection adjustmentCollection = new AdjustmentCollection();
        // Scans the ten adjustment slots, ids 327 to 336. A value set on the shape takes
        // precedence over the shape type default.
        for (int i = 327; i <= 336; i++)
        {
            Object val;
            if ((val = this.shape.getShapeAttrs().get(i)) == null && defaults != null)
            {
                val = defaults.get(i);
            }

            if (val != null)
            {
                // Converts the id to a 1-based index: 327 becomes 1 and 336 becomes 10. Empty
                // slots are skipped, so the indexes in the collection can have gaps.
                int idx = i - 327 + 1;
                int adjVal = (Integer) val;
                adjustmentCollection.add(new Adjustment(idx, adjVal, this.shape));
            }
        }

        return adjustmentCollection;
    }

    /**
     * A null value deletes the attribute instead of storing null. setShadowType relies on this to
     * clear settings that the chosen preset does not use.
     */
    private void setOrRemove(int id, Object val)
    {
        if (val == null)
        {
            this.shape.getShapeAttrs().remove(id);
        }
        else
        {
            this.shape.getShapeAttrs().set(id, val);
        }

    }

    private void setCropFraction(int id, double cropVal)
    {
        // Accepts -1.0 to 1.0 inclusive. The crop getters divide the stored value by 65536, so a
        // stored 16384 reads back as 0.25.
        if (cropVal < -1.0 || cropVal > 1.0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        else
        {
            this.shape.setShapeAttr(id, ObjectHelper.toFixedPoint(cropVal));
        }
    }

    @Override
    public final boolean isHorizontalRule()
    {
        return ((Boolean) ((ShapeBase) this.shape).fetchShapeAttr(948)).booleanValue();
    }

    @Override
    public final boolean isWordArt()
    {
        // The result depends on both the shape type and the boolean in attribute 241.
        return WordArtHelper.isWordArt(this.getShapeType(), ((Boolean) ((ShapeBase) this.shape).fetchShapeAttr(241)).booleanValue());
    }

    @Override
    public final String getName()
    {
        return (String) this.shape.getShapeAttrs().fetchAttr(896);
    }

    @Override
    public final void setName(String value)
    {
        this.shape.getShapeAttrs().putAttr(896, value);
    }

    @Override
    public final String getAlternativeText()
    {
        return (String) this.shape.getShapeAttrs().fetchAttr(897);
    }

    @Override
    public final void setAlternativeText(String value)
    {
        this.shape.getShapeAttrs().putAttr(897, value);
    }

    @Override
    public final boolean isAltTextDecorative()
    {
        // A decorative image is marked by alt text equal to exactly two double-quote characters,
        // with no other text.
        return "\"\"".equals((String) this.shape.getShapeAttrs().fetchAttr(897));
    }

    @Override
    public final void setAltTextDecorative(boolean value)
    {
        // Setting true overwrites any existing alt text with the marker.
        if (value)
        {
            this.shape.getShapeAttrs().putAttr(897, "\"\"");
        }
        else if ("\"\"".equals((String) this.shape.getShapeAttrs().fetchAttr(897)))
        {
            this.shape.getShapeAttrs().remove(897);
        }
    }

    @Override
    public final String getTitle()
    {
        return (String) this.shape.getShapeAttrs().fetchAttr(4157);
    }

    @Override
    public final void setTitle(String value)
    {
        this.shape.getShapeAttrs().putAttr(4157, value);
    }

    @Override
    final boolean getHidden()
    {
        return (boolean) (Boolean) this.shape.getShapeAttrs().fetchAttr(958);
    }

    @Override
    final void setHidden(boolean value)
    {
        this.shape.getShapeAttrs().putAttr(958, value);
    }

    @Override
    public final int getShapeType()
    {
        return (Integer) this.shape.getShapeAttrs().fetchAttr(4155);
    }

    @Override
    public final OleFormat getOleFormat()
    {
        // Returns null for shapes that are not OLE objects, without creating or caching a helper.
        if (!this.shape.isOle())
        {
            return null;
        }
        else
        {
            if (this.oleFormat == null)
            {
                this.oleFormat = new OleFormat(this.shape);
            }

            return this.oleFormat;
        }
    }

    @Override
    public final int getFlipOrientation()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(4096);
    }

    @Override
    public final void setFlipOrientation(int value)
    {
        this.shape.setShapeAttr(4096, value);
    }

    @Override
    public final double getRotation()
    {
        // Rotation is stored as 16.16 fixed point: a stored 5898240 divided by 65536 gives 90.0
        // degrees.
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(4) / 65536.0;
    }

    @Override
    public final void setRotation(double value)
    {
        this.shape.setShapeAttr(4, ObjectHelper.toFixedPoint(value));
    }

    @Override
    public final AdjustmentCollection getAdjustments()
    {
        // Built only once. Adjustment objects are given the shape, but the collection itself is
        // not rebuilt when attributes 327 to 336 change later.
        if (this.adjustments == null)
        {
            this.adjustments = this.buildAdjustments();
        }

        return this.adjustments;
    }

    @Override
    public final TextPath getTextPath()
    {
        if (this.textPath == null)
        {
            this.textPath = new TextPath(this.shape);
        }

        return this.textPath;
    }

    @Override
    public final boolean getExtrusionEnabled()
    {
        return (Boolean) ((ShapeBase) this.shape).fetchShapeAttr(700);
    }

    @Override
    public final boolean getShadowEnabled()
    {
        return (Boolean) ((ShapeBase) this.shape).fetchShapeAttr(574);
    }

    @Override
    public final double getBrightness()
    {
        // Luminance is stored as 16.16 fixed point. It is divided by 65536 before
        // ImageData.toBrightness maps it to the caller's scale, and setBrightness applies the
        // inverse mapping before storing.
        int lum = (Integer) ((ShapeBase) this.shape).fetchShapeAttr(265);
        return ImageData.toBrightness((double) lum / 65536.0);
    }

    @Override
    public final void setBrightness(double value)
    {
        this.shape.setShapeAttr(265, ObjectHelper.toFixedPoint(ImageData.fromBrightness(value)));
    }

    @Override
    public final double getContrast()
    {
        // Follows the same pattern as brightness: fixed point is converted to double, then
        // ImageData maps it to and from the caller's contrast scale.
        int contrast = (Integer) ((ShapeBase) this.shape).fetchShapeAttr(264);
        return ImageData.toContrast((double) contrast / 65536.0);
    }

    @Override
    public final void setContrast(double value)
    {
        this.shape.setShapeAttr(264, ObjectHelper.toFixedPoint(ImageData.fromContrast(value)));
    }

    @Override
    public final boolean getBiLevel()
    {
        return (Boolean) ((ShapeBase) this.shape).fetchShapeAttr(318);
    }

    @Override
    public final void setBiLevel(boolean value)
    {
        this.shape.setShapeAttr(318, value);
    }

    @Override
    public final boolean getGrayScale()
    {
        return (Boolean) ((ShapeBase) this.shape).fetchShapeAttr(317);
    }

    @Override
    public final void setGrayScale(boolean value)
    {
        this.shape.setShapeAttr(317, value);
    }

    /**
     * The four crop getters share this conversion: stored 16.16 fixed point divided by 65536 gives
     * the crop fraction.
     */
    @Override
    public final double getCropTop()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(256) / 65536.0;
    }

    @Override
    public final void setCropTop(double value)
    {
        this.setCropFraction(256, value);
    }

    @Override
    public final double getCropBottom()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(257) / 65536.0;
    }

    @Override
    public final void setCropBottom(double value)
    {
        this.setCropFraction(257, value);
    }

    @Override
    public final double getCropLeft()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(258) / 65536.0;
    }

    @Override
    public final void setCropLeft(double value)
    {
        this.setCropFraction(258, value);
    }

    @Override
    public final double getCropRight()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(259) / 65536.0;
    }

    @Override
    public final void setCropRight(double value)
    {
        this.setCropFraction(259, value);
    }

    @Override
    public final double getInternalMarginLeft()
    {
        // Margins are stored in EMU at 12700 per point. For example, 91440 divided by 12700 gives
        // 7.2 points, and the setters convert points back with pointsToEmu.
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(129) / 12700.0;
    }

    @Override
    public final void setInternalMarginLeft(double value)
    {
        this.shape.setShapeAttr(129, ObjectHelper.pointsToEmu(value));
    }

    @Override
    public final double getInternalMarginRight()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(131) / 12700.0;
    }

    @Override
    public final void setInternalMarginRight(double value)
    {
        this.shape.setShapeAttr(131, ObjectHelper.pointsToEmu(value));
    }

    @Override
    public final double getInternalMarginTop()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(130) / 12700.0;
    }

    @Override
    public final void setInternalMarginTop(double value)
    {
        this.shape.setShapeAttr(130, ObjectHelper.pointsToEmu(value));
    }

    @Override
    public final double getInternalMarginBottom()
    {
        return (double) (Integer) ((ShapeBase) this.shape).fetchShapeAttr(132) / 12700.0;
    }

    @Override
    public final void setInternalMarginBottom(double value)
    {
        this.shape.setShapeAttr(132, ObjectHelper.pointsToEmu(value));
    }

    @Override
    public final boolean getFitShapeToText()
    {
        return (Boolean) ((ShapeBase) this.shape).fetchShapeAttr(190);
    }

    @Override
    public final void setFitShapeToText(boolean value)
    {
        this.shape.setShapeAttr(190, value);
    }

    @Override
    public final int getLayoutFlow()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(136);
    }

    @Override
    public final void setLayoutFlow(int value)
    {
        this.shape.setShapeAttr(136, value);
    }

    @Override
    public final int getTextBoxWrapMode()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(133);
    }

    @Override
    public final void setTextBoxWrapMode(int value)
    {
        this.shape.setShapeAttr(133, value);
    }

    @Override
    final boolean isWordWrapped()
    {
        return (Boolean) ((ShapeBase) this.shape).fetchShapeAttr(189);
    }

    @Override
    final void setWordWrapped(boolean value)
    {
        this.shape.setShapeAttr(189, value);
    }

    @Override
    final int getTextVerticalAnchor()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(135);
    }

    @Override
    final void setTextVerticalAnchor(int value)
    {
        this.shape.setShapeAttr(135, value);
    }

    @Override
    final int getScaleX()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(4127);
    }

    @Override
    final int getScaleY()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(4128);
    }

    @Override
    final int getZoomX()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(4125);
    }

    @Override
    final void setZoomX(int value)
    {
        this.shape.setShapeAttr(4125, value);
    }

    @Override
    final int getZoomY()
    {
        return (Integer) ((ShapeBase) this.shape).fetchShapeAttr(4126);
    }

    @Override
    final void setZoomY(int value)
    {
        this.shape.setShapeAttr(4126, value);
    }

    @Override
    final boolean getAspectRatioLocked()
    {
        // Reads from the shape's attribute source, not from the shape itself. The setter, however,
        // writes to the shape directly.
        ShapeBase inheritShape = (ShapeBase) this.shape.getAttrSource();
        return (Boolean) ((ShapeBase) inheritShape).fetchShapeAttr(120);
    }

    @Override
    final void setAspectRatioLocked(boolean value)
    {
        this.shape.setShapeAttr(120, value);
    }

    @Override
    final ThreeDFormat getThreeD()
    {
        if (this.threeD == null)
        {
            this.threeD = new ThreeDFormat(this.shape);
        }

        return this.threeD;
    }

    // Returns the id of the preset matching the current shadow attributes, or -2 if none matches.
    @Override
    final int getShadowType()
    {
        AttributeMap attrs;
        // A missing enable flag counts the same as false, so a shape with no 574 entry yields -2.
        if ((attrs = this.shape.getShapeAttrs()).get(574) != null && (Boolean) attrs.get(574))
        {
            // No preset sets 523 or 525, so the presence of either one rules out every preset.
            if (attrs.get(523) != null || attrs.get(525) != null)
            {
                return -2;
            }

            // Presets are tried in HashMap iteration order, and the first one that matches is
            // returned.
            Iterator iterator = getShadowPresets().keySet().iterator();

            int id;
            Object[] attrMap;
            do
            {
                if (!iterator.hasNext())
                {
                    return -2;
                }

                id = (Integer) iterator.next();
                attrMap = (Object[]) getShadowPresets().get(id);
            } while (!ObjectHelper.areEqual(attrs.get(512), attrMap[0]) || !ObjectHelper.areEqual(attrs.get(514), attrMap[1]) || !ObjectHelper.areEqual(attrs.get(268), attrMap[2]) || !ObjectHelper.areEqual(attrs.get(517), attrMap[4]) || !ObjectHelper.areEqual(attrs.get(518), attrMap[5]) || !ObjectHelper.areEqual(attrs.get(521), attrMap[6]) || !ObjectHelper.areEqual(attrs.get(519), attrMap[7]) || !ObjectHelper.areEqual(attrs.get(520), attrMap[8]) || !ObjectHelper.areEqual(attrs.get(522), attrMap[9]) || !ObjectHelper.areEqual(attrs.get(524), attrMap[10]) || !ObjectHelper.areEqual(attrs.get(528), attrMap[11]) || !ObjectHelper.areEqual(attrs.get(529), attrMap[12]) || !ObjectHelper.areEqual(attrs.get(526), attrMap[13]));

            return id;
        }
        else
        {
            return -2;
        }
    }

    @Override
    final void setShadowType(int value)
    {
        // Presets are looked up through a Ref holder because tryGetValue reports success
        // separately from the value.
        Ref<Object[]> shadow = new Ref<>(null);
        boolean notFound = !ObjectHelper.tryGetValue(getShadowPresets(), value, shadow);
        Object[] attrMap = shadow.get();
        // An unknown preset id, such as 30 or 0, leaves the shape unchanged: the shadow is not
        // enabled and no attribute is touched.
        if (notFound)
        {
            return;
        }

        // Turns the shadow on first. getShadowType only inspects the other attributes when 574 is
        // true.
        this.shape.getShapeAttrs().set(574, (Object) true);
        // Array index to attribute id: 0 to 512, 1 to 514, 2 to 268, 3 to 516, 4 to 517, 5 to 518,
        // 6 to 521, 7 to 519, 8 to 520, 9 to 522, 10 to 524, 11 to 528, 12 to 529, 13 to 526. The
        // same order appears in getShadowType.
        this.setOrRemove(512, attrMap[0]);
        this.setOrRemove(514, attrMap[1]);
        this.setOrRemove(268, attrMap[2]);
        this.setOrRemove(516, attrMap[3]);
        this.setOrRemove(517, attrMap[4]);
        this.setOrRemove(518, attrMap[5]);
        this.setOrRemove(521, attrMap[6]);
        this.setOrRemove(519, attrMap[7]);
        this.setOrRemove(520, attrMap[8]);
        this.setOrRemove(522, attrMap[9]);
        this.setOrRemove(524, attrMap[10]);
        this.setOrRemove(528, attrMap[11]);
        this.setOrRemove(529, attrMap[12]);
        this.setOrRemove(526, attrMap[13]);
    }

    @Override
    final Color getShadowColor()
    {
        Object color;
        // With no stored color the result is black, whatever transparency is set.
        if ((color = this.shape.getShapeAttrs().get(513)) == null)
        {
            return Color.BLACK;
        }
        else
        {
            ColorUtil shadowColor = (ColorUtil) color;
            Object transObj;
            if ((transObj = this.shape.getShapeAttrs().get(516)) != null)
            {
                // Rescales stored opacity from 0 to 65535 into an alpha of 0 to 255. For example,
                // 32768 times 255 divided by 65535 is about 127.5, which rounds to 128. The
                // multiplication is done in int, and 65535 times 255 still fits.
                int alpha = (int) MathHelper.round((Integer) transObj * 255 / 65535.0);
                shadowColor = ColorUtil.fromArgb(alpha, shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue());
            }

            return shadowColor.toColor();
        }
    }

    @Override
    final void setShadowColor(Color value)
    {
        // Only the color is stored. Any alpha is applied from attribute 516 when the color is read
        // back.
        this.shape.setShapeAttr(513, ColorUtil.fromColor(value));
    }

    @Override
    final double getShadowTransparency()
    {
        Object transObj;
        if ((transObj = this.shape.getShapeAttrs().get(516)) == null)
        {
            // An absent attribute reads as fully opaque, transparency 0.0.
            return 0.0;
        }
        else
        {
            double value = (double) (Integer) transObj;
            // Attribute 516 holds opacity, so transparency is its complement: a stored 65535 gives
            // 0.0 and a stored 0 gives 1.0.
            return 1.0 - value / 65535.0;
        }
    }

    @Override
    final void setShadowTransparency(double value)
    {
        // Values outside 0.0 to 1.0 are rejected before anything is written.
        ObjectHelper.checkRange(value, 0.0, 1.0, "Shadow.Transparency");
        // For example, a transparency of 0.25 gives 0.75 times 65535, which is 49151.25 and rounds
        // to 49151. Reading that back gives about 0.25.
        int transp = (int) MathHelper.round((1.0 - value) * 65535.0);
        this.shape.setShapeAttr(516, transp);
    }

    // Preset shadow attribute values, in the order applied by setShadowType.
    private static HashMap<Integer, Object[]> getShadowPresets()
    {
        // Built on first call and kept for every later call. Ids 1 to 29 and 39 to 43 are defined,
        // and each array has 14 entries in the index order used by setShadowType. Null entries
        // clear that attribute when the preset is applied.
        if (shadowPresets == null)
        {
            ObjectHelper.putValue(shadowPresets = new HashMap<>(), 1, new Object[]{null, null, null, 32768, -76200, -76200, null, null, null, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 2, new Object[]{null, null, null, 32768, 76200, -76200, null, null, null, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 3, new Object[]{2, null, null, 32768, 0, 0, null, null, null, 56756, 32768, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 4, new Object[]{2, null, null, 32768, 0, 0, null, null, null, -56756, 32768, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 5, new Object[]{null, null, null, 32768, -76200, 76200, null, null, null, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 6, new Object[]{null, null, null, 32768, 76200, 76200, null, null, null, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 7, new Object[]{2, null, null, 32768, 0, 0, null, null, null, 56756, -32768, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 8, new Object[]{2, null, null, 32768, 0, 0, null, null, null, -56756, -32768, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 9, new Object[]{2, null, null, 32768, -76200, -76200, 49152, null, null, null, 49152, -32768, -32768, null});
            ObjectHelper.putValue(shadowPresets, 10, new Object[]{2, null, null, 32768, -76200, -76200, 81920, null, null, null, 81920, 32768, 32768, null});
            ObjectHelper.putValue(shadowPresets, 11, new Object[]{2, null, null, 32768, 0, 0, null, null, null, 92680, null, -32768, 32768, -16});
            ObjectHelper.putValue(shadowPresets, 12, new Object[]{2, null, null, 32768, 0, 0, null, null, null, -92680, null, 32768, 32768, -16});
            ObjectHelper.putValue(shadowPresets, 13, new Object[]{1, ColorUtil.fromArgb(239, 243, 3, 102), null, 32768, -38100, -38100, null, -76200, -76200, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 14, new Object[]{null, null, null, 32768, null, null, null, null, null, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 15, new Object[]{2, null, null, 32768, 0, 0, null, null, null, 92680, -65536, -32768, 32768, -16});
            ObjectHelper.putValue(shadowPresets, 16, new Object[]{2, null, null, 32768, 0, 0, null, null, null, -92680, -65536, 32768, 32768, -16});
            ObjectHelper.putValue(shadowPresets, 17, new Object[]{5, ColorUtil.fromArgb(239, 243, 3, 102), ColorUtil.fromArgb(239, 243, 3, 51), 32768, 12700, 12700, null, -12700, -12700, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 18, new Object[]{5, ColorUtil.fromArgb(239, 243, 3, 102), ColorUtil.fromArgb(239, 243, 3, 51), 32768, -12700, -12700, null, 12700, 12700, null, null, null, null, null});
            ObjectHelper.putValue(shadowPresets, 19, new Object[]{2, null, null, 32768, 0, 0, null, null, null, null, 32768, null, 32768, -8});
            ObjectHelper.putValue(shadowPresets, 20, new Object[]{2, null, null, 32768, 0, 0, null, null, null, null, -65536, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 21, new Object[]{null, null, null, 26214, 26941, 26941, null, null, null, null, null, -32768, -32768, null});
            ObjectHelper.putValue(shadowPresets, 22, new Object[]{null, null, null, 26214, 0, 38100, null, null, null, null, null, null, -32768, null});
            ObjectHelper.putValue(shadowPresets, 23, new Object[]{null, null, null, 26214, -26941, 26941, null, null, null, null, null, 32768, -32768, null});
            ObjectHelper.putValue(shadowPresets, 24, new Object[]{null, null, null, 26214, 38100, 0, null, null, null, null, null, -32768, null, null});
            ObjectHelper.putValue(shadowPresets, 25, new Object[]{null, null, null, 26214, 0, 0, 66847, null, null, null, 66847, null, null, null});
            ObjectHelper.putValue(shadowPresets, 26, new Object[]{null, null, null, 26214, -38100, 0, null, null, null, null, null, 32768, null, null});
            ObjectHelper.putValue(shadowPresets, 27, new Object[]{null, null, null, 26214, 26941, -26941, null, null, null, null, null, -32768, 32768, null});
            ObjectHelper.putValue(shadowPresets, 28, new Object[]{null, null, null, 26214, 0, -38100, null, null, null, null, null, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 29, new Object[]{null, null, null, 26214, -26941, -26941, null, null, null, null, null, 32768, 32768, null});
            ObjectHelper.putValue(shadowPresets, 39, new Object[]{2, null, null, 13107, 0, 0, null, null, null, 23853, 15073, 32768, 32768, null});
            ObjectHelper.putValue(shadowPresets, 40, new Object[]{2, null, null, 13107, 0, 0, null, null, null, -23853, 15073, -32768, 32768, null});
            ObjectHelper.putValue(shadowPresets, 41, new Object[]{2, null, null, 9830, 0, 317500, 58982, null, null, null, -12452, null, 32768, null});
            ObjectHelper.putValue(shadowPresets, 42, new Object[]{2, null, null, 13107, -8980, 8980, null, null, null, 15540, -15073, 32768, 32768, null});
            ObjectHelper.putValue(shadowPresets, 43, new Object[]{2, null, null, 13107, 8980, 8980, null, null, null, -15540, -15073, -32768, 32768, null});
        }

        return shadowPresets;
    }
}
