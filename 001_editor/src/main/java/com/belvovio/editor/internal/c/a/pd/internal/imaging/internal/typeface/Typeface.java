/*
 * Declares the contract for a font face that is at once a document node, a source of metrics and
 * profile data, and an image. Its members group into naming, FaceStyle lookups, derived faces
 * (base, bold, italic, symbol), lifecycle calls (load, flush, reset, dispose, finish) and creation
 * of further faces. The interface itself enforces no order among these calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typeface;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.NodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eventphase.Image2;

public interface Typeface extends NodeBase, FontMetricsSource, FontProfileSource, Image2 {
    Typeface copy();

    Typeface getBase();

    ElementNode getMetrics();

    String getFamilyName();

    void setFamilyName(String sValue);

    CadEntity getContrast();

    FontStyle getFontStyle();

    FaceStyle getRegularArmStyle();

    FaceStyle getBoldArmStyle();

    FaceStyle getItalicArmStyle();

    FaceStyle getSymbolArmStyle();

    FaceStyle getSansArmStyle();

    FaceStyle getSerifArmStyle();

    String getFullName();

    void setFullName(String sValue);

    void reset();

    boolean isEmbeddable();

    void flush();

    void dispose();

    void load();

    Typeface normalize();

    long getSize();

    Typeface getBold();

    Typeface getItalic();

    void setBaseFace(Typeface oValue);

    Typeface getSymbolFace();

    AttributeHolder getGlyphs();

    /**
     * Builds a new face from family, style and profile strings plus a symbol flag; the result is
     * itself a Typeface.
     */
    Typeface createFace(String sFamily, String sStyle, String sProfile, boolean bSymbol);

    CadObject getProfile();

    void setFileName(String sValue);

    boolean isAvailable(String name);

    String resolveName(String name, String fallback);

    void finish();
}
