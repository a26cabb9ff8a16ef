/*
 * Builds the fixed set of element converters used to read and write annotation elements. Each call
 * to getCodecs returns a new list holding one fresh instance of each of sixteen converter types,
 * in the order they are added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class AnnotationCodecFactory {
    /**
     * Holds no state, so every instance returned here behaves the same.
     */
    public static AnnotationCodecFactory create() {
        return new AnnotationCodecFactory();
    }

    /**
     * A new list and new converter instances are created on every call, so nothing is shared
     * between lists from separate calls.
     */
    public IGenericList<ElementConverter> getCodecs() {
        GenericList<ElementConverter> codecs = new GenericList<ElementConverter>();

        codecs.addItem(new PathConverter());
        codecs.addItem(new CanvasConverter());
        codecs.addItem(new LineConverter());
        codecs.addItem(new PolygonConverter());
        codecs.addItem(new RectangleConverter());
        codecs.addItem(new BezierCodec());
        codecs.addItem(new GroupConverter());
        codecs.addItem(new BookmarkConverter());
        codecs.addItem(new TextFieldCodec());
        codecs.addItem(new EllipseConverter());
        codecs.addItem(new CheckBoxCodec());
        codecs.addItem(new ComboBoxCodec());
        codecs.addItem(new RadioButtonCodec());
        codecs.addItem(new ButtonConverter());
        codecs.addItem(new GlyphsConverter());
        codecs.addItem(new ImageCodec2());

        return codecs;
    }
}
