/*
 * Adapts color-adjustment settings onto a GdiImageAttributes instance, converting each argument to
 * its GDI-side form before forwarding it. Color matrices go through
 * ColorMatrixExtensions.toGdiColorMatrix, colors through toArgb and then
 * GdiColorConverter.fromArgb, and color maps through ColorMapExtensions.toGdiColorMaps; ints,
 * floats, booleans and strings are passed on unchanged. Every method writes to the one
 * gdiAttributes field, so settings build up on it until the matching clear method is called. The
 * class holds no other state. Overloads without a type argument call the GDI overload that also
 * omits it, so any default comes from that class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions.ColorMapExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions.ColorMatrixExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gdicolor.GdiColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gdiattributes.GdiImageAttributes;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.c.Color;

@SerializableAttribute
public final class ImageAttributes {
    /**
     * The single store that every setter and clear method here writes to. The field is final, so
     * the reference stays fixed while its contents change with each call.
     */
    public final GdiImageAttributes gdiAttributes=new GdiImageAttributes();

    public void setColorMatrix(ColorMatrix newColorMatrix) {
        // Only this overload checks for null before converting, so a null matrix fails here with
        // ArgumentNullException naming the parameter; the overloads with mode or type pass the
        // argument straight to the converter.
        if (newColorMatrix == null) {
            throw new ArgumentNullException("newColorMatrix");
        }

        gdiAttributes.setColorMatrix(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix));
    }

    /**
     * Mode and type are raw ints and are not checked here, so any range rule is left to
     * GdiImageAttributes.
     */
    public void setColorMatrix(ColorMatrix newColorMatrix, int mode) {
        gdiAttributes.setColorMatrix(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), mode);
    }

    public void setColorMatrix(ColorMatrix newColorMatrix, int mode, int type) {
        gdiAttributes.setColorMatrix(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), mode, type);
    }

    public void clearColorMatrix() {
        gdiAttributes.clearColorMatrix();
    }

    public void clearColorMatrix(int type) {
        gdiAttributes.clearColorMatrix(type);
    }

    /**
     * The two matrices are converted separately, colour matrix first and gray matrix second, and
     * then set together in one call.
     */
    public void setColorMatrices(ColorMatrix newColorMatrix, ColorMatrix grayMatrix) {
        gdiAttributes.setColorMatrices(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), ColorMatrixExtensions.toGdiColorMatrix(grayMatrix));
    }

    public void setColorMatrices(ColorMatrix newColorMatrix, ColorMatrix grayMatrix, int mode) {
        gdiAttributes.setColorMatrices(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), ColorMatrixExtensions.toGdiColorMatrix(grayMatrix), mode);
    }

    public void setColorMatrices(ColorMatrix newColorMatrix, ColorMatrix grayMatrix, int mode, int type) {
        gdiAttributes.setColorMatrices(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), ColorMatrixExtensions.toGdiColorMatrix(grayMatrix), mode, type);
    }

    /**
     * The threshold float is forwarded as is, with no range check at this level.
     */
    public void setThreshold(float threshold) {
        gdiAttributes.setThreshold(threshold);
    }

    public void setThreshold(float threshold, int type) {
        gdiAttributes.setThreshold(threshold, type);
    }

    public void clearThreshold() {
        gdiAttributes.clearThreshold();
    }

    public void clearThreshold(int type) {
        gdiAttributes.clearThreshold(type);
    }

    public void setGamma(float gamma) {
        gdiAttributes.setGamma(gamma);
    }

    public void setGamma(float gamma, int type) {
        gdiAttributes.setGamma(gamma, type);
    }

    public void clearGamma() {
        gdiAttributes.clearGamma();
    }

    public void clearGamma(int type) {
        gdiAttributes.clearGamma(type);
    }

    public void setNoOp() {
        gdiAttributes.setNoOp();
    }

    public void setNoOp(int type) {
        gdiAttributes.setNoOp(type);
    }

    public void clearNoOp() {
        gdiAttributes.clearNoOp();
    }

    public void clearNoOp(int type) {
        gdiAttributes.clearNoOp(type);
    }

    /**
     * Each Color is packed into an ARGB int and rebuilt as a GDI color, low bound first. A null
     * color throws NullPointerException at toArgb before gdiAttributes is touched.
     */
    public void setColorKey(Color colorLow, Color colorHigh) {
        gdiAttributes.setColorKey(GdiColorConverter.fromArgb(colorLow.toArgb()), GdiColorConverter.fromArgb(colorHigh.toArgb()));
    }

    public void setColorKey(Color colorLow, Color colorHigh, int type) {
        gdiAttributes.setColorKey(GdiColorConverter.fromArgb(colorLow.toArgb()), GdiColorConverter.fromArgb(colorHigh.toArgb()), type);
    }

    public void clearColorKey() {
        gdiAttributes.clearColorKey();
    }

    public void clearColorKey(int type) {
        gdiAttributes.clearColorKey(type);
    }

    public void setOutputChannel(int channelFlags) {
        gdiAttributes.setOutputChannel(channelFlags);
    }

    public void setOutputChannel(int channelFlags, int type) {
        gdiAttributes.setOutputChannel(channelFlags, type);
    }

    public void clearOutputChannel() {
        gdiAttributes.clearOutputChannel();
    }

    public void clearOutputChannel(int type) {
        gdiAttributes.clearOutputChannel(type);
    }

    public void setOutputChannelColorProfile(String colorProfileFilename) {
        gdiAttributes.setOutputChannelColorProfile(colorProfileFilename);
    }

    public void setOutputChannelColorProfile(String colorProfileFilename, int type) {
        gdiAttributes.setOutputChannelColorProfile(colorProfileFilename, type);
    }

    public void clearOutputChannelColorProfile() {
        gdiAttributes.clearOutputChannelColorProfile();
    }

    public void clearOutputChannelColorProfile(int type) {
        gdiAttributes.clearOutputChannelColorProfile(type);
    }

    /**
     * The whole ColorMap array is converted in one call and then handed over as a single remap
     * table.
     */
    public void setRemapTable(ColorMap[] map) {
        gdiAttributes.setRemapTable(ColorMapExtensions.toGdiColorMaps(map));
    }

    public void setRemapTable(ColorMap[] map, int type) {
        gdiAttributes.setRemapTable(ColorMapExtensions.toGdiColorMaps(map), type);
    }

    public void clearRemapTable() {
        gdiAttributes.clearRemapTable();
    }

    public void clearRemapTable(int type) {
        gdiAttributes.clearRemapTable(type);
    }

    /**
     * Unlike setRemapTable, the brush remap table has no overload with a type argument here.
     */
    public void setBrushRemapTable(ColorMap[] map) {
        gdiAttributes.setBrushRemapTable(ColorMapExtensions.toGdiColorMaps(map));
    }

    public void clearBrushRemapTable() {
        gdiAttributes.clearBrushRemapTable();
    }

    public void setWrapMode(int mode) {
        gdiAttributes.setWrapMode(mode);
    }

    /**
     * The fill color goes through the same toArgb and fromArgb step as setColorKey. The clamp flag
     * in the next overload is passed on unchanged.
     */
    public void setWrapMode(int mode, Color color) {
        gdiAttributes.setWrapMode(mode, GdiColorConverter.fromArgb(color.toArgb()));
    }

    public void setWrapMode(int mode, Color color, boolean clamp) {
        gdiAttributes.setWrapMode(mode, GdiColorConverter.fromArgb(color.toArgb()), clamp);
    }
}
