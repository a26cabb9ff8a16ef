/*
 * Wraps character maps for composite fonts. The dictionary-based factories read the Type0 font's
 * encoding entry through resolveFontFile, which accepts a name, a stream, or a reference to
 * either. Names go to CMapFactory's predefined cache, and streams are decoded and parsed by
 * CMapFactory. The kind byte tells CMapFactory which map class to produce: 0 on the predefined
 * path, 1 on the embedded path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PredefinedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.CharacterMapAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.fontmapping.FontCharacterMapAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontFactory {
    public static FontCmapEncoding createWrapper(PredefinedCMap cmap) {
        return new FontCmapEncoding(cmap);
    }

    public static FontCmapEncoding createWrapperFromDictionary(FontDictionary fontDictionary) {
        // resolveFontFile returns null for a non-Type0 dictionary or an unusable encoding entry,
        // and that null is passed into the wrapper unchanged.
        PredefinedCMap cmapFile = (PredefinedCMap) resolveFontFile(fontDictionary, (byte) 0);
        return new FontCmapEncoding(cmapFile);
    }

    public static CharacterMapAdapter createEncodingWrapper(EmbeddedCMap cmap) {
        return new CharacterMapAdapter(cmap);
    }

    public static CharacterMapAdapter createEncodingFromDictionary(FontDictionary fontDictionary) {
        EmbeddedCMap cmapFile = (EmbeddedCMap) resolveFontFile(fontDictionary, (byte) 1);
        return new CharacterMapAdapter(cmapFile);
    }

    public static CharacterMapAdapter createTypeWrapper(EmbeddedCMap cmap) {
        return new FontCharacterMapAdapter(cmap);
    }

    private static AbstractCMap resolveFontFile(FontDictionary fontDictionary, byte kind) {
        Type0Font type0 = TypeHelper.safeCast(fontDictionary, Type0Font.class);
        if (type0 == null || type0.getEncodingObject() == null) {
            return null;
        }

        ContentStream cmapStream = null;

        // Direct values are tested before references, and a reference is resolved afresh for each
        // test; a reference to anything but a name or stream leaves cmapStream null.
        if (type0.getEncodingObject().isName()) {
            return resolveNamedFont(type0.getEncodingObject().asName().getName(), kind);
        } else if (type0.getEncodingObject().isStream()) {
            cmapStream = type0.getEncodingObject().asStream();
        } else if (type0.getEncodingObject().isReference() && type0.getEncodingObject().asReference().resolve().isName()) {
            return resolveNamedFont(type0.getEncodingObject().asReference().resolve().asName().getName(), kind);
        } else if (type0.getEncodingObject().isReference() && type0.getEncodingObject().asReference().resolve().isStream()) {
            cmapStream = type0.getEncodingObject().asReference().resolve().asStream();
        }

        if (cmapStream == null) {
            return null;
        }

        Stream source = cmapStream.getData().getDecodedStream();
        // The decoded stream is disposed in finally, so it is released even when parsing throws.
        try {
            return CMapFactory.createFromStream(kind, source);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    private static AbstractCMap resolveNamedFont(String name, byte kind) {
        // A name outside the predefined set falls back to CMapFactory's default map of the
        // requested kind rather than to null.
        return CMapFactory.getCache().isPredefined(name)
                ? CMapFactory.getCache().getPredefined(name, kind)
                : CMapFactory.createDefault(kind);
    }
}
