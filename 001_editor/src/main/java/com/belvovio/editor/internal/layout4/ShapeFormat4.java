/*
 * Exposes a shape's formatting, picture, text-box and coordinate settings as typed getters and
 * setters over numbered keys on the wrapped ShapeBase. Name, alternative text, title, hidden flag
 * and shape type go through shape.getAttributes(); the other keys use fetchShapeAttr and
 * setShapeAttr. Fractional values are kept as ints with 65536 per unit, and margins as ints
 * divided by 12700, converted on each access. Getters cast the fetched object, so a stored value
 * of another type fails with ClassCastException. The OleFormat, TextPath and ShapeAttributes
 * wrappers are each created on first request and then reused.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeFormat4 extends ShapeAdapter {
    /**
     * Created on the first call to getParentLink and reused after that.
     */
    private ShapeAttributes fillFormat;

    ShapeFormat4(ShapeBase shape) {
        // The shape is kept in the field inherited from ShapeAdapter, and every accessor here
        // reads or writes through it.
        this.shape = shape;
    }

    @Override
    final void setLowWord(int value) {
        // Writes key 4127, which getCoordSizeWidth reads back. A negative value is replaced by the
        // inherited one.
        setAttrOrInherited(4127, value);
    }

    @Override
    final void setHighWord(int value) {
        // Writes key 4128, which getCoordSizeHeight reads back. A negative value is replaced by the
        // inherited one.
        setAttrOrInherited(4128, value);
    }

    @Override
    final void setWidthAttr(double value, boolean flag) {
        // The stored value is what StyleResolver2.applyFill returns for the given size and flag,
        // not the raw argument; height does the same under key 4132.
        shape.setShapeAttr(4131,
                                   StyleResolver2.applyFill(shape, value, flag,
                                           "width"));
    }

    @Override
    final void setHeightAttr(double value, boolean flag) {
        shape.setShapeAttr(4132,
                                   StyleResolver2.applyFill(shape, value, flag,
                                           "height"));
    }

    // A negative value falls back to the inherited attribute value.
    private void setAttrOrInherited(int key, int value) {
        // For example, setLowWord(-1) copies the inherited value of key 4127 onto the shape, while
        // 0 or more is stored unchanged.
        if (value < 0)
            value = (int) shape.fetchInheritedShapeAttr(key);
        shape.setShapeAttr(key, value);
    }

    @Override
    public final boolean isHorizontalRule() {
        return (boolean) shape.fetchShapeAttr(948);
    }

    @Override

    public final boolean isWordArt() {
        // WordArt detection needs both the shape type and the boolean under key 241, combined by
        // ValueFormatter.
        return ValueFormatter.isWordArtShape(getShapeType(),
                (boolean) shape.fetchShapeAttr(241));
    }

    @Override
    public final String getName() {
        return (String) shape.getAttributes().fetchAttr(896);
    }

    @Override
    public final void setName(String value) {
        shape.getAttributes().set(896, value);
    }

    @Override
    public final String getAlternativeText() {
        return (String) shape.getAttributes().fetchAttr(897);
    }

    @Override
    public final void setAlternativeText(String value) {
        shape.getAttributes().set(897, value);
    }

    @Override
    public final boolean isDecorative() {
        // A shape counts as decorative when its alternative text is exactly two double-quote
        // characters; any other text, or none, reads as false.
        return "\"\"".equals((String) shape.getAttributes().fetchAttr(897));
    }

    @Override
    public final void setDecorative(boolean value) {
        // Marking a shape decorative replaces any existing alternative text with that marker.
        if (value) {
            shape.getAttributes().set(897, "\"\"");
            return;
        }
        // Clearing removes key 897 only while it still holds the marker, so real alternative text
        // survives setDecorative(false).
        if ("\"\"".equals((String) shape.getAttributes().fetchAttr(897)))
            shape.getAttributes().remove(897);
    }

    @Override
    public final String getTitle() {
        return (String) shape.getAttributes().fetchAttr(4157);
    }

    @Override
    public final void setTitle(String value) {
        shape.getAttributes().set(4157, value);
    }

    @Override
    final boolean getHidden() {
        return (boolean) shape.getAttributes().fetchAttr(958);
    }

    @Override

    public final int getShapeType() {
        // Shape type comes from the general attribute store under key 4155 and also feeds
        // isWordArt.
        return (int) shape.getAttributes().fetchAttr(4155);
    }

    private OleFormat oleFormat;

    @Override

    public final OleFormat getOleFormat() {
        // A shape that is not a text container gets null on every call, and no OleFormat is cached
        // for it.
        if (!shape.isTextContainer())
            return null;

        if (oleFormat == null)
            oleFormat = new OleFormat(shape);

        return oleFormat;
    }

    @Override
    public final int getFlipOrientation() {
        return (int) shape.fetchShapeAttr(4096);
    }

    @Override
    public final void setFlipOrientation(int value) {
        shape.setShapeAttr(4096, value);
    }

    @Override
    public final double getRotation() {
        // The stored int is read as fixed point, so 5898240 gives 90.0.
        return ((int) shape.fetchShapeAttr(4)) / 65536.0;
    }

    @Override
    public final void setRotation(double value) {
        shape.setShapeAttr(4, MapUtil.toFixed(value));
    }

    private TextPath textPath;

    @Override
    public final TextPath getTextPath() {
        // Created on the first call and returned unchanged afterwards.
        return textPath == null ? textPath = new TextPath(shape) : textPath;
    }

    @Override
    public final boolean getExtrusionEnabled() {
        return (boolean) shape.fetchShapeAttr(700);
    }

    @Override
    public final boolean getShadowEnabled() {
        return (boolean) shape.fetchShapeAttr(574);
    }

    @Override
    public final double getBrightness() {
        // Brightness is first unscaled by 65536 and then mapped through ImageData; the setter runs
        // the value through toEscherBrightness before toFixed.
        return ImageData.fromEscherBrightness(((int) shape.fetchShapeAttr(265)) / 65536.0);
    }

    @Override
    public final void setBrightness(double value) {
        shape.setShapeAttr(265,
                MapUtil.toFixed(ImageData.toEscherBrightness(value)));
    }

    @Override
    public final double getContrast() {
        // Contrast is read through toEscherContrast after unscaling, and written through
        // fromEscherContrast before toFixed.
        return ImageData.toEscherContrast(((int) shape.fetchShapeAttr(264)) / 65536.0);
    }

    @Override
    public final void setContrast(double value) {
        shape.setShapeAttr(264,
                MapUtil.toFixed(ImageData.fromEscherContrast(value)));
    }

    @Override
    public final boolean getBiLevel() {
        return (boolean) shape.fetchShapeAttr(318);
    }

    @Override
    public final void setBiLevel(boolean value) {
        shape.setShapeAttr(318, value);
    }

    @Override
    public final boolean getGrayScale() {
        return (boolean) shape.fetchShapeAttr(317);
    }

    @Override
    public final void setGrayScale(boolean value) {
        shape.setShapeAttr(317, value);
    }

    @Override
    public final double getCropTop() {
        // The crop sides use keys 256 to 259 as fixed point, so a stored 16384 reads as 0.25.
        return ((int) shape.fetchShapeAttr(256)) / 65536.0;
    }

    @Override
    public final void setCropTop(double value) {
        setCropValue(256, value);
    }

    @Override
    public final double getCropBottom() {
        return ((int) shape.fetchShapeAttr(257)) / 65536.0;
    }

    @Override
    public final void setCropBottom(double value) {
        setCropValue(257, value);
    }

    @Override
    public final double getCropLeft() {
        return ((int) shape.fetchShapeAttr(258)) / 65536.0;
    }

    @Override
    public final void setCropLeft(double value) {
        setCropValue(258, value);
    }

    @Override
    public final double getCropRight() {
        return ((int) shape.fetchShapeAttr(259)) / 65536.0;
    }

    @Override
    public final void setCropRight(double value) {
        setCropValue(259, value);
    }

    @Override
    public final double getInternalMarginLeft() {
        // Margins are divided by 12700, so a stored 63500 reads as 5.0; the setters store
        // MapUtil.toEmu of the value.
        return ((int) shape.fetchShapeAttr(129)) / 12700.0;
    }

    @Override
    public final void setInternalMarginLeft(double value) {
        shape.setShapeAttr(129, MapUtil.toEmu(value));
    }

    @Override
    public final double getInternalMarginRight() {
        return ((int) shape.fetchShapeAttr(131)) / 12700.0;
    }

    @Override
    public final void setInternalMarginRight(double value) {
        shape.setShapeAttr(131, MapUtil.toEmu(value));
    }

    @Override
    public final double getInternalMarginTop() {
        return ((int) shape.fetchShapeAttr(130)) / 12700.0;
    }

    @Override
    public final void setInternalMarginTop(double value) {
        shape.setShapeAttr(130, MapUtil.toEmu(value));
    }

    @Override
    public final double getInternalMarginBottom() {
        return ((int) shape.fetchShapeAttr(132)) / 12700.0;
    }

    @Override
    public final void setInternalMarginBottom(double value) {
        shape.setShapeAttr(132, MapUtil.toEmu(value));
    }

    @Override
    public final boolean getFitShapeToText() {
        return (boolean) shape.fetchShapeAttr(190);
    }

    @Override
    public final void setFitShapeToText(boolean value) {
        shape.setShapeAttr(190, value);
    }

    // "Autofit shape height to text" is the fit-shape-to-text attribute (190) of a VML shape.
    @Override
    final boolean isTextBoxAutoSize() {
        return getFitShapeToText();
    }

    @Override
    final void setTextBoxAutoSize(boolean value) {
        setFitShapeToText(value);
    }

    @Override
    public final int getLayoutFlow() {
         return  (int) shape.fetchShapeAttr(136);
    }

    @Override
    public final void setLayoutFlow(int value) {
        shape.setShapeAttr(136, value);
    }

    @Override
    public final int getTextBoxWrapMode() {
         return  (int) shape.fetchShapeAttr(133);
    }

    @Override
    public final void setTextBoxWrapMode(int value) {
        shape.setShapeAttr(133, value);
    }

    @Override
    final boolean getNoTextRotation() {
        return (boolean) shape.fetchShapeAttr(189);
    }

    @Override
    final void setNoTextRotation(boolean value) {
        shape.setShapeAttr(189, value);
    }

    @Override
    final int getTextAnchor() {
        return (int) shape.fetchShapeAttr(135);
    }

    @Override
    final void setTextAnchor(int value) {
        shape.setShapeAttr(135, value);
    }

    @Override
    final int getCoordSizeWidth() {
        // Reads back what setLowWord stored, including an inherited value copied in for negative
        // input.
        return (int) shape.fetchShapeAttr(4127);
    }

    @Override
    final int getCoordSizeHeight() {
        return (int) shape.fetchShapeAttr(4128);
    }

    @Override
    final int getCoordOriginX() {
        // The origin keys 4125 and 4126 are stored as given, with no inherited fallback as the
        // size keys have.
        return (int) shape.fetchShapeAttr(4125);
    }

    @Override
    final void setCoordOriginX(int value) {
        shape.setShapeAttr(4125, value);
    }

    @Override
    final int getCoordOriginY() {
        return (int) shape.fetchShapeAttr(4126);
    }

    @Override
    final void setCoordOriginY(int value) {
        shape.setShapeAttr(4126, value);
    }

    @Override
    final boolean getAspectRatioLocked() {
        // This value is read from the top-level shape, while setAspectRatioLocked writes to this
        // shape; for a shape nested in a group, those are two different shapes.
        ShapeBase topShape = shape.getTopLevelShape();
        return (boolean) topShape.fetchShapeAttr(120);
    }

    @Override
    final void setAspectRatioLocked(boolean value) {
        shape.setShapeAttr(120, value);
    }

    @Override

    final ShapeAttributes getParentLink() {
        // Wraps the shape in ShapeAttributes once and returns the same instance on later calls.
        if (fillFormat == null)
            fillFormat = new ShapeAttributes(shape);
        return fillFormat;
    }

    private void setCropValue(int key, double value) {
        // Accepts -1.0 through 1.0 inclusive; 1.5 or -1.01 throws IllegalArgumentException before
        // anything is stored.
        if (value < -1.0 || 1.0 < value)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        shape.setShapeAttr(key, MapUtil.toFixed(value));
    }
}
