package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

/**
 * Shape model that exposes text-frame, picture and transform settings through shape-kind checks.
 * Kinds 0 and 8 are treated as DmlShape with a text frame, and kind 2 as PictureShape. Top-level
 * shapes keep name, alt text, title and size as attributes on the bound shape; other shapes keep
 * them in shapeProperties.
 */
abstract class AbstractShape extends ShapeAdapter implements Extensible, Cloneable {

    private IndexedNode shapeProperties;
    protected ShapeTransform3 dimensions;
    private boolean bidi;
    private DataKey layoutInfo;
    private ExtensionList<ShapeProperties5> extensions;
    private ExtensionList<ShapeProperties5> customExtensions;

    final void attachShape(ShapeBase shapeBinding) {
        shape = shapeBinding;
    }

    private void applyDimensionAttributes(ShapeTransform3 dimensions) {
        // Only non-top-level shapes mirror offset and size into attributes. Top-level shapes are
        // skipped.
        if (shape != null && !shape.isTopLevel()) {
            ShapeProperties4 sa = shape.getAttributes();
            sa.set(4129, dimensions.getOffsetX());
            sa.set(4130, dimensions.getOffsetY());
            sa.set(4131, dimensions.getWidth());
            sa.set(4132, dimensions.getHeight());
        }
    }

    @Override
    final void setWidthAttr(double value, boolean isHor) {
        // The exact value goes to 4131 and its integer form to 260. Top-level shapes also get the
        // integer form in the fill format.
        value = StyleResolver2.applyFill(shape, value, isHor, "width");
        shape.setShapeAttr(4131, value);
        shape.setShapeAttr(260, (double) MapUtil.toInt(value));

        if (shape.isTopLevel()) {
            value = MapUtil.toInt(value);
        }

        getFillFormat().setWidth(MapUtil.toFloat(value));
    }

    @Override
    final void setHeightAttr(double value, boolean isHor) {
        value = StyleResolver2.applyFill(shape, value, isHor, "height");
        shape.setShapeAttr(4132, value);
        shape.setShapeAttr(261, (double) MapUtil.toInt(value));

        if (shape.isTopLevel()) {
            value = MapUtil.toInt(value);
        }

        getFillFormat().setHeight(MapUtil.toFloat(value));
    }

    @Override
    final void setLowWord(int value) {
        // This only takes effect when the fill format is a PositionedShape, and is silently
        // ignored otherwise.
        PositionedShape positionedShape = MapUtil.cast(getFillFormat(), PositionedShape.class);
        if (positionedShape != null) {
            positionedShape.setShapeWidth(value);
        }
    }

    @Override
    final void setHighWord(int value) {
        PositionedShape positionedShape = MapUtil.cast(getFillFormat(), PositionedShape.class);
        if (positionedShape != null) {
            positionedShape.setShapeHeight(value);
        }
    }

    protected void initDimensions() {
        dimensions = new ShapeTransform3();
    }

    boolean supportsFormatting() {
        return true;
    }

    AbstractShape copyShape(boolean copyChildren, NodePairComparer shapeCopies) {
        // After the member-wise clone, only the three fields copied below are duplicated.
        // customExtensions, layoutInfo and the shape binding stay shared with the source. The
        // copyChildren and shapeCopies arguments are not read here.
        AbstractShape newShape = (AbstractShape)memberwiseClone();

        // Deep clone
        if (shapeProperties != null) {
            newShape.shapeProperties = shapeProperties.copy();
        }
        if (dimensions != null) {
            newShape.dimensions = dimensions.copy();
        }
        // Extensions are always replaced, even when null, so the copy never shares the source's
        // extension list.
        newShape.extensions = ExtensionHolder.cloneExtensions(this.extensions);

        return newShape;
    }

    abstract int getShapeKind();

    //region SHAPE ATTRIBUTES

    private double getMarginValue(int name) {
        // Non-text kinds and unknown names read as 0.
        double margin = 0;
        if (getShapeKind() == 8 || getShapeKind() == 0) {
            BodyProps bodyProps = ((DmlShape)this).getTextFrame();
            switch (name) {
                case 129:
                    int len = bodyProps.getLeftInset();
                    // Insets are stored as integers and read back divided by 12700. For example,
                    // an inset of 91440 reads as 7.2.
                    margin = (double)len / 12700;
                    break;
                case 130:
                    len = bodyProps.getTopInset();
                    margin = (double)len / 12700;
                    break;
                case 131:
                    len = bodyProps.getRightInset();
                    margin = (double)len / 12700;
                    break;
                case 132:
                    len = bodyProps.getBottomInset();
                    margin = (double)len / 12700;
                    break;
            }
        }
        return margin;
    }

    private void setMarginValue(int name, double value) {
        int len;

        if (getShapeKind() == 8 || getShapeKind() == 0) {
            // The value is stored as an integer with no scaling, unlike the division applied when
            // reading.
            len = MapUtil.toInt(value);
            DmlShape dmlShape = ((DmlShape)this);
            // The text frame is reached through the geometry, so an empty BodyHolder is created
            // first when none exists.
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            switch (name) {
                case 129:
                    dmlShape.getTextFrame().setLeftInset(len);
                    break;
                case 130:
                    dmlShape.getTextFrame().setTopInset(len);
                    break;
                case 131:
                    dmlShape.getTextFrame().setRightInset(len);
                    break;
                case 132:
                    dmlShape.getTextFrame().setBottomInset(len);
                    break;
            }
        }
    }

    private double getImageAdjustment(int name) {
        // 0.5 is returned when the shape is not a picture, has no type-15 effect, or the name is
        // neither 264 nor 265.
        double value = 0.5;
        if (getShapeKind() == 2) {
            EffectList effectList = ((PictureShape)this).getImageFill().getImageData();
            if (effectList.getEffects().size() > 0) {
                // Only the first type-15 effect is consulted.
                for (TypedValue effect : effectList.getEffects()) {
                    if (effect.getType() == 15) {
                        switch (name) {
                            case 264:
                                return ((ImageAdjustments)effect).getContrast();
                            case 265:
                                return ((ImageAdjustments)effect).getBrightness();
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return value;
    }

    private void setImageAdjustment(int name, double value) {
        if (getShapeKind() == 2) {
            ImageFill imageFill = ((PictureShape)this).getImageFill();
            if (imageFill != null) {
                EffectList effectList = imageFill.getImageData();
                ImageAdjustments effect = null;
                // The first existing type-15 entry is reused, so repeated calls do not add more
                // entries.
                for (int i = 0; i < effectList.getEffects().size(); i++) {
                    if (((TypedValue)effectList.getEffects().get(i)).getType() == 15) {
                        effect = (ImageAdjustments)effectList.getEffects().get(i);
                        break;
                    }
                }
                // The entry is appended before the name is checked, so an unrecognised name still
                // leaves an empty adjustment entry in the list.
                if (effect == null) {
                    effect = new ImageAdjustments();
                    effectList.getEffects().add(effect);
                }

                switch (name) {
                    case 264:
                        effect.setContrast(value);
                        break;
                    case 265:
                        effect.setBrightness(value);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The name is matched directly against effect type codes, for example 7 or 13.
     */
    private boolean hasEffect(int name) {
        boolean effectValue = false;
        if (getShapeKind() == 2) {
            EffectList effectList = ((PictureShape)this).getImageFill().getImageData();
            if (effectList.getEffects().size() > 0) {
                for (TypedValue effect : effectList.getEffects()) {
                    if (effect.getType() == name) {
                        effectValue = true;
                        break;
                    }
                }
            }
        }
        return effectValue;
    }

    private void setEffect(int name, Object effectValue) {
        if (getShapeKind() == 2) {
            ImageFill imageFill = ((PictureShape)this).getImageFill();
            if (imageFill != null) {
                ArrayList list = imageFill.getImageData().getEffects();
                // The value must be a Boolean, because the cast unboxes it.
                if ((boolean)effectValue) {
                    TypedValue effect = null;
                    switch (name) {
                        case 13:
                            // Setting appends a new entry without looking for an existing one.
                            // Types other than 13 and 7 add nothing.
                            effect = new SpecialNode();
                            break;
                        case 7:
                            effect = new DoubleValue2();
                            ((DoubleValue2)effect).setValue(0.5);
                            break;
                    }
                    if (effect != null) {
                        list.add(effect);
                    }
                } else {
                    // Clearing removes only the first entry whose type matches.
                    for (int i = 0; i < list.size(); i++) {
                        if (((TypedValue)list.get(i)).getType() == name) {
                            list.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    private double getCropValue(int name) {
        double vert = 0;
        if (getShapeKind() == 2) {
            ImageFill imageFill = ((PictureShape)this).getImageFill();
            BoundingBox boundingBox = imageFill.getTransforms();
            // Getter and setter pass values through the same rounding, so reading right after a
            // write returns the rounded value.
            switch (name) {
                case 256:
                    vert = boundingBox.getMinY();
                    return MathUtil.round(vert, 5, 1);
                case 257:
                    vert = boundingBox.getMaxY();
                    return MathUtil.round(vert, 5, 1);
                case 258:
                    vert = boundingBox.getMinX();
                    return MathUtil.round(vert, 5, 1);
                case 259:
                    vert = boundingBox.getMaxX();
                    return MathUtil.round(vert, 5, 1);
            }
        }
        return vert;
    }

    private void setCropValue(int name, double value) {
        // Non-picture shapes have no bounding box, and the crop setters then do nothing.
        BoundingBox boundingBox = getBoundingBox();
        if (boundingBox == null) {
            return;
        }
        switch (name) {
            case 256:
                boundingBox.setMinY(MathUtil.round(value, 5, 1));
                break;
            case 257:
                boundingBox.setMaxY(MathUtil.round(value, 5, 1));
                break;
            case 258:
                boundingBox.setMinX(MathUtil.round(value, 5, 1));
                break;
            case 259:
                boundingBox.setMaxX(MathUtil.round(value, 5, 1));
                break;
        }
    }

    private BoundingBox getBoundingBox() {
        BoundingBox boundingBox = null;
        if (getShapeKind() == 2) {
            ImageFill imageFill = ((PictureShape)this).getImageFill();
            boundingBox = imageFill.getTransforms();
        }
        return boundingBox;
    }

    /**
     * Computes how far the text bounds, rotated by the difference between the requested angle and
     * the shape's current rotation, stick out past the rotated shape bounds on each side. Sides
     * that stay inside clamp to zero. For example, shape left 10 and text left 4 give a left inset
     * of 6, while text left 12 gives 0.
     */
    private void updateRotationInsets(double value) {
        value = NumberUtil.normalizeAngle(value);
        RectF shapeBounds = shape.getRotatedBounds(value);
        RectF textBounds = shape.getEffectiveBoundsRect();
        // This is the delta from the shape's current rotation, not the absolute angle. The caller
        // must run this before the new angle is stored.
        float angle = (float)value - (float)shape.getRotation();
        textBounds = MapUtil.rotateRect(textBounds, angle);

        int left = MapUtil.toEmu(Math.max((int)(shapeBounds.getLeft() - textBounds.getLeft()), 0));
        int top = MapUtil.toEmu(Math.max((int)(shapeBounds.getTop() - textBounds.getTop()), 0));
        int right = MapUtil.toEmu(Math.max((int)(textBounds.getRight() - shapeBounds.getRight()), 0));
        int bottom = MapUtil.toEmu(Math.max((int)(textBounds.getBottom() - shapeBounds.getBottom()), 0));

        shape.setShapeAttr(4143, left);
        shape.setShapeAttr(4144, top);
        shape.setShapeAttr(4145, right);
        shape.setShapeAttr(4146, bottom);
    }

    //endregion

    @Override
    public ExtensionList<ShapeProperties5> getExtensions() {
        return this.extensions;
    }

    @Override
    public void setExtensions(ExtensionList<ShapeProperties5> value) {
        this.extensions = value;
    }

    public final ExtensionList<ShapeProperties5> getCustomExtensions() {
        return this.customExtensions;
    }

    public final void setCustomExtensions(ExtensionList<ShapeProperties5> value) {
        this.customExtensions = value;
    }

    //region PropertiesBase

    @Override
    /**
     * Gets the name of the object.
     */
    public String getName() {
        String shapeName = null;
        // Non-top-level shapes read from the named object and fall back to "" when it is absent.
        // Top-level shapes read attribute 896.
        if (!this.shape.isTopLevel()) {
            if (this.shapeProperties.getNamedObject() != null) {
                shapeName = this.shapeProperties.getNamedObject().getName();
            } else {
                shapeName = "";
            }
        } else {
            shapeName = (String) this.shape.fetchShapeAttr(896);
        }
        return shapeName;
    }

    @Override
    /**
     * Sets the name of the object.
     */
    public void setName(String value) {
        // Non-top-level shapes create the named object on demand. Attribute 896 is written in
        // every case, so both stores stay in step.
        if (!this.shape.isTopLevel()) {
            if (this.shapeProperties.getNamedObject() == null)
                shapeProperties.setNamedObject(new NamedObjectInfo());
            this.shapeProperties.getNamedObject().setName(value);
        }
        this.shape.setShapeAttr(896, value);
    }

    @Override
    /**
     * Gets alternative text associated with the object.
     */
    public String getAlternativeText() {
        String alternativeText = null;
        if (!this.shape.isTopLevel()) {
            if (this.shapeProperties.getNamedObject() != null) {
                alternativeText = this.shapeProperties.getNamedObject().getDescription();
            } else {
                alternativeText =  "";
            }
        } else {
            alternativeText = (String) this.shape.fetchShapeAttr(897);
        }
        return alternativeText;
    }

    @Override
    /**
     * Sets alternative text associated with the object.
     */
    public void setAlternativeText(String value) {
        // This follows the same two-store rule as setName, with attribute 897.
        if (!this.shape.isTopLevel()) {
            if (this.shapeProperties.getNamedObject() == null)
                shapeProperties.setNamedObject(new NamedObjectInfo());
            this.shapeProperties.getNamedObject().setDescription(value);
        }
        this.shape.setShapeAttr(897, value);
    }

    @Override
    public final boolean isDecorative() {
        // True only when attribute 897 equals "" and the custom extension under this key exists
        // and is visible. A missing extension list or entry means not decorative.
        return StringFormatter.isEqual((String) this.shape.fetchShapeAttr(897), "") &&
                this.customExtensions != null &&
                this.customExtensions.get("{C183D7F6-B498-43B3-948B-1728B52AA6E4}") != null &&
                this.customExtensions.get("{C183D7F6-B498-43B3-948B-1728B52AA6E4}").isVisible();
    }

    @Override
    public final void setDecorative(boolean value) {
        // The list and the keyed entry are created lazily. The alternative text is left unchanged.
        if (this.customExtensions == null) {
            this.customExtensions = new ExtensionList<>();
        }

        ShapeProperties5 prop = ShapeProperties5.getOrCreate(this.customExtensions, "{C183D7F6-B498-43B3-948B-1728B52AA6E4}");
        prop.setVisible(value);
    }

    @Override
    /**
     * Gets the object title.
     */
    public String getTitle() {
        String titleResult = null;
        if (!this.shape.isTopLevel()) {
            if (this.shapeProperties.getNamedObject() != null) {
                titleResult = this.shapeProperties.getNamedObject().getTitle();
            }
            else {
                titleResult = ("");
            }
        }
        else {
            titleResult = (String) this.shape.fetchShapeAttr(4157);
        }
        return titleResult;
    }

    @Override
    /**
     * Sets the object title.
     */
    public void setTitle(String value) {
        // This follows the same two-store rule as setName, with attribute 4157.
        if (!this.shape.isTopLevel()) {
            if (this.shapeProperties.getNamedObject() == null)
                shapeProperties.setNamedObject(new NamedObjectInfo());
            this.shapeProperties.getNamedObject().setTitle(value);
        }
        this.shape.setShapeAttr(4157, value);
    }

    @Override
    /**
     * Gets only flag to show or hide the shape element in the ui.
     */
    boolean getHidden() {
        // Falls back to attribute 958 when the shape is top-level or has no named object. That
        // attribute must be present, because the Boolean is unboxed.
        if (!shape.isTopLevel()) {
            if (this.shapeProperties != null) {
                if (this.shapeProperties.getNamedObject() != null)
                    return this.shapeProperties.getNamedObject().getHidden();
            }
        }
        return (Boolean) shape.fetchShapeAttr(958);
    }

    @Override
    public final boolean isHorizontalRule() {
        return false;
    }

    @Override
    public final boolean isWordArt() {

        return false;
    }

    @Override
    public final OleFormat getOleFormat() {
        return null;
    }
    //endregion

    //region ImageTransform

    @Override
    /**
     * Gets a value indicating the flip orientation of the shape.
     */
    public final int getFlipOrientation() {
        return getFillFormat().getFlipOrientation();
    }

    @Override
    /**
     * Sets a value indicating the flip orientation of the shape.
     */
    public final void setFlipOrientation(int value) {
        getFillFormat().setFlipOrientation(value);
    }

    @Override
    /**
     * Gets the rotation of the object, in degrees.
     */
    public final double getRotation() {
        return getFillFormat().getRotation().toDegrees();
    }

    @Override
    /**
     * Sets the rotation of the object, in degrees.
     */
    public final void setRotation(double value) {
        // Insets are computed against the rotation in effect before this call, so this step comes
        // before the angle is written to the fill format.
        updateRotationInsets(value);

        getFillFormat().setRotation(Angle.fromDegrees(value));
    }

    @Override
    /**
     * Gets the text path of the object.
     */
    public final TextPath getTextPath() {
        return new TextPath(shape);
    }

    @Override
    /**
     * Gets a bool indicating whether the shape has 3D extrusion effects.
     */
    public final boolean getExtrusionEnabled() {
        // Reports true when the shape is a ShapeAppearance with either a soft edge or a reflection
        // set.
        ShapeAppearance appearance = MapUtil.cast(this, ShapeAppearance.class);

        if (appearance != null) {
            ShapeGeometry3 softEdge = appearance.getSoftEdge();
            CellFormatKey reflection = appearance.getReflection();

            if (softEdge != null || reflection != null)
                return true;
        }
        return false;
    }

    @Override
    /**
     * Gets a bool indicating whether the shadow is enabled or disabled.
     */
    public final boolean getShadowEnabled() {
        FillableShapeBase fillEffects = MapUtil.cast(this, FillableShapeBase.class);

        if (fillEffects != null && fillEffects.getGlow() != null) {
            // Only glow entries keyed 1, 6 or 2 count, and the first one found decides the result.
            for (ComparableValue2 value : fillEffects.getGlow()) {
                if (value.getKey() == 1 || value.getKey() == 6 || value.getKey() == 2)
                    return true;
            }
        }
        return false;
    }

    @Override
    /**
     * Returns the type code of the geometry type of the shape.
     */
    public final int getShapeType() {
        // Kinds not listed below keep 0.
        int shapeType = 0;

        if (getShapeKind() == 3 ||
                getShapeKind() == 9 ||
                getShapeKind() == 10 ||
                getShapeKind() == 4 ||
                getShapeKind() == 5 ||
                getShapeKind() == 12) {
            // These kinds have no geometry type and report -1.
            shapeType = -1;
        } else if (getShapeKind() == 2) {
            shapeType = 75;
        } else if (getShapeKind() == 0 ||
                getShapeKind() == 8 ||
                getShapeKind() == 1) {
            // Kinds 0, 8 and 1 map their preset geometry name to a type code.
            String shapeTypeString = ((DmlShape)this).getPresetGeometry().getPresetType();
            shapeType = ShapeTypeMapper.mapType(shapeTypeString);

            // A mapped type of 1 is reported as 202 when the shape has text offsets and its style
            // element is an enabled TextStyleBuilder.
            if (shape.hasTextOffsets() && shapeType == 1) {
                TextStyleBuilder tsb = (shapeProperties != null && shapeProperties.getStyleElement() != null) ?
                        MapUtil.cast(shapeProperties.getStyleElement(), TextStyleBuilder.class) : null;
                if (tsb != null && tsb.isFlag()) {
                    shapeType = 202;
                }
            }
        }

        return shapeType;
    }
    //endregion

    //region ImageData

    /**
     * Dimensions of the shape; created on first access.
     */
    public final ShapeTransform3 getFillFormat() {
        // Created on first access through initDimensions, which subclasses may override. The
        // getter therefore never returns null.
        if (dimensions == null)
            initDimensions();
        return dimensions;
    }

    public final void setFillFormat(ShapeTransform3 value)
    {
        dimensions = value;
        // A null value is stored as is, but applyDimensionAttributes then dereferences it for
        // non-top-level shapes.
        applyDimensionAttributes(dimensions);
    }

    @Override
    /**
     * Gets the brightness level of the object.
     */
    public final double getBrightness() {
        return getImageAdjustment(265);
    }

    @Override
    /**
     * Sets the brightness level of the object.
     */
    public final void setBrightness(double value) {
        setImageAdjustment(265, value);
    }

    @Override
    /**
     * Gets the contrast level of the object.
     */
    public final double getContrast() {
        return getImageAdjustment(264);
    }

    @Override
    /**
     * Sets the contrast level of the object.
     */
    public final void setContrast(double value) {
        setImageAdjustment(264, value);
    }

    /**
     * Gets a value determines whether the image is a bi-level (black and white) image.
     */
    @Override
    public final boolean getBiLevel() {
        return hasEffect(7);
    }

    /**
     * Sets a value determines whether the image is a bi-level (black and white) image.
     */
    @Override
    public final void setBiLevel(boolean value) {
        setEffect(7, value);
    }

    /**
     * Gets a value indicating whether the image is displayed as gray scale image.
     */
    @Override
    public final boolean getGrayScale() {
        return hasEffect(13);
    }

    /**
     * Sets a value indicating whether the image is displayed as gray scale image.
     */
    @Override
    public final void setGrayScale(boolean value) {
        setEffect(13, value);
    }

    /**
     * Gets the fraction of the original height that is cropped from top, expressed as a value between 0.0 and 1.0. 0.0 means
     * 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final double getCropTop() {
        return getCropValue(256);
    }

    /**
     * Sets the fraction of the original height that is cropped from top, expressed as a value between 0.0 and 1.0. 0.0 means
     * 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final void setCropTop(double value) {
        setCropValue(256, value);
    }

    /**
     * Gets the fraction of the original height that is cropped from bottom, expressed as a value between 0.0 and 1.0. 0.0
     * means 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final double getCropBottom() {
        return getCropValue(257);
    }

    /**
     * Sets the fraction of the original height that is cropped from bottom, expressed as a value between 0.0 and 1.0. 0.0
     * means 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final void setCropBottom(double value) {
        setCropValue(257, value);
    }

    /**
     * Gets the fraction of the original width that is cropped from left, expressed as a value between 0.0 and 1.0. 0.0 means
     * 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final double getCropLeft() {
        return getCropValue(258);
    }

    /**
     * Sets the fraction of the original width that is cropped from left, expressed as a value between 0.0 and 1.0. 0.0 means
     * 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final void setCropLeft(double value) {
        setCropValue(258, value);
    }

    /**
     * Gets the fraction of the original width that is cropped from right, expressed as a value between 0.0 and 1.0. 0.0 means
     * 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final double getCropRight() {
        return getCropValue(259);
    }

    /**
     * Sets the fraction of the original width that is cropped from right, expressed as a value between 0.0 and 1.0. 0.0 means
     * 0.0% and 1.0 means 100.0%.
     */
    @Override
    public final void setCropRight(double value) {
        setCropValue(259, value);
    }

    /**
     * Gets the margin between the left edge of the shape and the left edge of the text.
     */
    @Override
    public final double getInternalMarginLeft() {
        return getMarginValue(129);
    }

    /**
     * Sets the margin between the left edge of the shape and the left edge of the text.
     */
    @Override
    public final void setInternalMarginLeft(double value) {
        setMarginValue(129, value);
    }

    /**
     * Gets the margin between the right edge of the shape and the right edge of the text.
     */
    @Override
    public final double getInternalMarginRight() {
        return getMarginValue(131);
    }

    /**
     * Sets the margin between the right edge of the shape and the right edge of the text.
     */
    @Override
    public final void setInternalMarginRight(double value) {
        setMarginValue(131, value);
    }

    @Override
    public final double getInternalMarginTop() {
        return getMarginValue(130);
    }

    /**
     * Sets the margin between the top edge of the shape and the top edge of the text
     */
    @Override
    public final void setInternalMarginTop(double value) {
        setMarginValue(130, value);
    }

    /**
     * Gets the margin between the bottom edge of the shape and the bottom edge of the text.
     */
    @Override
    public final double getInternalMarginBottom() {
        return getMarginValue(132);
    }

    /**
     * Sets the margin between the bottom edge of the shape and the bottom edge of the text.
     */
    @Override
    public final void setInternalMarginBottom(double value) {
        setMarginValue(132, value);
    }

    /**
     * Gets a value indicating whether the height and width of the shape can be adjusted to fit the text.
     */
    @Override
    public final boolean getFitShapeToText() {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            // Only a DefaultBase auto-fit counts as on. The PlaceholderElement written by the
            // setter for false reads back as off.
            DefaultBase autoFit = MapUtil.cast(((DmlShape)this).getTextFrame().getAutoFit(), DefaultBase.class);
            if (autoFit != null)
                return true;
        }
        return false;
    }

    /**
     * Sets a value indicating whether the height and width of the shape can be adjusted to fit the text.
     */
    @Override
    public final void setFitShapeToText(boolean value) {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            DmlShape dmlShape = ((DmlShape)this);
            // Like the other text-frame setters, an empty BodyHolder is created when no geometry
            // exists yet.
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            BodyProps textProperties = dmlShape.getTextFrame();
            if (value) {
                textProperties.setAutoFit(new DefaultBase());
            } else {
                textProperties.setAutoFit(new PlaceholderElement());
            }
        }
    }

    /**
     * Gets the layout flow of the text in the shape.
     */
    @Override
    public final int getLayoutFlow() {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            // The stored text direction is combined with the bidi flag, so changing bidi alters
            // the reported flow without touching the frame.
            return StyleResolver2.toLayoutFlow(((DmlShape)this).getTextFrame().getVerticalType(), bidi);
        }
        return 0;
    }

    /**
     * Sets the layout flow of the text in the shape.
     */
    @Override
    public final void setLayoutFlow(int value) {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            DmlShape dmlShape = ((DmlShape)this);
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            dmlShape.getTextFrame().setTextDirection(StyleResolver2.fromLayoutFlow(value));
        }
    }

    /**
     * Gets value the wrap mode of the text box.
     */
    @Override
    public final int getTextBoxWrapMode() {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            return ((DmlShape)this).getTextFrame().getWrapMode();
        }
        // Non-text kinds report 2.
        return 2;
    }

    /**
     * Sets value the wrap mode of the text box.
     */
    @Override
    public final void setTextBoxWrapMode(int value) {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            DmlShape dmlShape = ((DmlShape)this);
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            dmlShape.getTextFrame().setWrapMode(value);
        }
    }

    /**
     * Gets value specifying whether the shape has the "Autofit Shape height to text" setting turned on.
     */
    @Override
    final boolean isTextBoxAutoSize() {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            return ((DmlShape)this).getTextFrame().getAutoFit() instanceof DefaultBase;
        }
        return false;
    }

    /**
     * Sets value specifying whether the shape has the "Autofit Shape height to text" setting turned on.
     */
    @Override
    final void setTextBoxAutoSize(boolean value) {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            DmlShape dmlShape = ((DmlShape)this);
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            dmlShape.getTextFrame().setAutoFit(value ? new DefaultBase() : new PlaceholderElement());
        }
    }

    /**
     * Gets value specifying where the text shall be vertically anchored within a shape.
     */
    @Override
    final int getTextAnchor() {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            return StyleResolver2.toAnchor(((DmlShape)this).getTextFrame().getVerticalAnchor());
        }
        return 0;
    }

    /**
     * Sets value specifying where the text shall be vertically anchored within a shape.
     */
    @Override
    final void setTextAnchor(int value) {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            DmlShape dmlShape = ((DmlShape)this);
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            dmlShape.getTextFrame().setAnchor(StyleResolver2.fromAnchor(value));
        }
    }

    /**
     * Gets value indicating whether the text stays upright when the shape is rotated.
     */
    @Override
    final boolean getNoTextRotation() {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            return ((DmlShape)this).getTextFrame().getUpright();
        }
        return false;
    }

    /**
     * Sets value indicating whether the text stays upright when the shape is rotated.
     */
    @Override
    final void setNoTextRotation(boolean value) {
        if (getShapeKind() == 0 ||
                getShapeKind() == 8) {
            DmlShape dmlShape = ((DmlShape)this);
            if (dmlShape.getGeometry() == null) {
                dmlShape.setGeometry(new BodyHolder());
            }
            dmlShape.getTextFrame().setUpright(value);
        }
    }

    /**
     * Gets the Width of the image in pixels.
     */
    @Override
    final int getCoordSizeWidth() {
        // A PositionedShape fill format supplies the size, except kind 10, which takes the bound
        // shape's width. Otherwise the fill format width is truncated to an int.
        PositionedShape ps = MapUtil.cast(getFillFormat(), PositionedShape.class);
        if (ps != null) {
            if (getShapeKind() == 10) {
                return MapUtil.toInt(shape.getWidth());
            }
            return (int)ps.getShapeWidth();
        }
        return getWidthFromDimensions();
    }

    /**
     * Gets the Height of the image in pixels.
     */
    @Override
    final int getCoordSizeHeight() {
        // This mirrors getCoordSizeWidth with the height values.
        PositionedShape ps = MapUtil.cast(getFillFormat(), PositionedShape.class);
        if (ps != null) {
            if (getShapeKind() == 10) {
                return MapUtil.toInt(shape.getHeight());
            }
            return (int)ps.getShapeHeight();
        }
        return getHeightFromDimensions();
    }

    final int getWidthFromDimensions() {
        double width = getFillFormat().getWidth();
        // The cast drops the fraction, so 12.9 becomes 12.
        return (int)width;
    }

    final int getHeightFromDimensions()  {
        double height = getFillFormat().getHeight();
        return (int)height;
    }

    @Override
    final int getCoordOriginX() {
        // The position lives in LocX for a PositionedShape and in OffsetX otherwise. Setters route
        // the same way, so a read after a write agrees.
        if (getFillFormat() instanceof PositionedShape)
            return (int)((PositionedShape)getFillFormat()).getLocX();
        return (int)getFillFormat().getOffsetX();
    }

    @Override
    final void setCoordOriginX(int value) {
        if (getFillFormat() instanceof PositionedShape)
            ((PositionedShape)getFillFormat()).setLocX(value);
        else
            getFillFormat().setOffsetX(value);
    }

    @Override
    final int getCoordOriginY() {
        if (getFillFormat() instanceof PositionedShape)
            return (int)((PositionedShape)getFillFormat()).getLocY();
        return (int)getFillFormat().getOffsetY();
    }

    @Override
    final void setCoordOriginY(int value) {
        if (getFillFormat() instanceof PositionedShape)
            ((PositionedShape)getFillFormat()).setLocY(value);
        else
            getFillFormat().setOffsetY(value);
    }

    /**
     * Gets value indicating whether shape's aspect ratio locked.
     */
    @Override
    boolean getAspectRatioLocked() {
        // Top-level shapes use attribute 120, and false when it is absent. Other shapes read
        // attribute 3 from the binding's style element, which must exist.
        if (shape.isTopLevel()) {
            if (shape.getAttributes().contains(120))
                return (boolean)shape.getAttributes().getAttribute(120);
        }
        else {
            Object result;
            if ((result = shape.getShapeBinding().shapeProperties.getStyleElement().getAttributes().getFlag(3)) != null)
                return (boolean)result;
        }

        return false;
    }

    /**
     * Sets value indicating whether shape's aspect ratio locked.
     */
    @Override
    void setAspectRatioLocked(boolean value) {
        // Attribute 3 on the style element is written for every shape. Top-level shapes also get
        // attribute 120, so both getter branches see the value.
        if (shape.isTopLevel()) {
            shape.getAttributes().set(120, value);
        }
        // The binding's shapeProperties and its style element must be non-null here, also for
        // top-level shapes.
        shape.getShapeBinding().shapeProperties.getStyleElement().getAttributes().setFlag(3, value);
    }
    //endregion

    @Override
    final ShapeAttributes getParentLink() {
        return null;
    }

    final Node getParentElement() {
        return shape.getParentNode();
    }

    final boolean isBidi() {
        return bidi;
    }

    final void setBidi(boolean val) {
        bidi = val;
    }

    final DataKey getLayoutInfo() {
        return layoutInfo;
    }

    final void setLayoutInfo(DataKey val) {
        layoutInfo = val;
    }

    final IndexedNode getShapeProperties() {
        return shapeProperties;
    }

    final void setShapeProperties(IndexedNode value) {
        shapeProperties = value;
    }

    final ShapeBase getShape3() {
        return shape;
    }

    protected Object memberwiseClone()
    {
        try {
            // The class implements Cloneable, so the exception is not expected. It is rethrown
            // unchecked so callers need no handler.
            return clone();
        } catch (CloneNotSupportedException e) {
            // This should not happen
            throw new IllegalStateException(e);
        }
    }
}
