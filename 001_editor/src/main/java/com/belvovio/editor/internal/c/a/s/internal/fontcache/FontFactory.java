/*
 * Builds EditorFont objects either from a family name and style or from a HeaderFields key. Each
 * public path resolves a FontFace and hands it to loadFontFace, which loads the face's font data
 * into a FontCollection the first time it is seen and returns a PlatformFontFamily from that
 * collection. The static fontCache and loadedFamilies are shared by every call, so a face's data
 * is normally read only once for the life of the class. When loadFontFace throws
 * ArgumentException, callers fall back to a default or fallback family instead of failing.
 */
package com.belvovio.editor.internal.c.a.s.internal.fontcache;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.font.ByteArrayFontSource;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontCache3;
import com.belvovio.editor.internal.c.a.s.internal.font.NamedFontSource;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ExceptionLogger;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;
import com.belvovio.editor.internal.c.a.s.internal.fontcollections.FontCollection;
import com.belvovio.editor.internal.c.a.s.internal.headers.ImageHeaders.HeaderFields;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontFactory {
    /**
     * Collection used when no cached collection matches the face's display name; byte-array font
     * data for such faces is added here.
     */
    private static final FontCollection defaultFont = new FontCollection();
    /**
     * Looked up first by a face's display name, but entries are only ever added under the font
     * file name from a NamedFontSource.
     */
    private static final Dictionary<String, FontCollection> fontCache = new Dictionary();
    /**
     * Normalized full names of faces whose source has already been processed; an entry here makes
     * loadFontFace skip loading and go straight to the family search.
     */
    private static final List<String> loadedFamilies = new List();

    /**
     * Same as createFontStyled with unit 0.
     */
    public static EditorFont createFont(String familyName, float emSize, int style) {
        return createFontStyled(familyName, emSize, style, 0);
    }

    /**
     * Throws NullReferenceException when the font manager has no face for the name and style;
     * createFontFallback tries a second lookup in that case instead.
     */
    public static EditorFont createFontStyled(String familyName, float emSize, int style, int unit) {
        FontFace face = FontManager.getInstance().createFont(familyName, style);
        if (face == null) {
            throw new NullReferenceException();
        } else {
            PlatformFontFamily fontFamily = null;

            // An ArgumentException while loading is treated like a missing family and leads to the
            // default-family branch below.
            try {
                fontFamily = loadFontFace(face);
            } catch (ArgumentException e) {
                fontFamily = null;
            }

            if (fontFamily != null) {
                // When the loaded family has the requested style the font is built on the family
                // object; otherwise only its name is passed and the font is resolved from that
                // name.
                return fontFamily.isFontAvailable(style) ? new EditorFont(fontFamily, emSize, style, unit) : new EditorFont(fontFamily.getFamilyName(), emSize, style, unit);
            } else {
                // Default-family fallback drops style and unit and converts the size by 72/96, so
                // an emSize of 16 becomes 12.
                return new EditorFont(ExceptionLogger.getInstance().getDefaultFamily(), emSize / 96.0F * 72.0F);
            }
        }
    }

    /**
     * Differs from createFontStyled only in how a missing face is handled: FontCache3.findFont is
     * asked for a match instead of throwing.
     */
    public static EditorFont createFontFallback(String familyName, float emSize, int style, int unit) {
        FontFace face = FontManager.getInstance().createFont(familyName, style);
        if (face == null) {
            face = FontCache3.getInstance().findFont(familyName, style, null);
        }

        PlatformFontFamily fontFamily = null;

        try {
            fontFamily = loadFontFace(face);
        } catch (ArgumentException e) {
            fontFamily = null;
        }

        if (fontFamily != null) {
            return fontFamily.isFontAvailable(style) ? new EditorFont(fontFamily, emSize, style, unit) : new EditorFont(fontFamily.getFamilyName(), emSize, style, unit);
        } else {
            return new EditorFont(ExceptionLogger.getInstance().getDefaultFamily(), emSize / 96.0F * 72.0F);
        }
    }

    /**
     * Loads the face's data once, then returns the family in the chosen collection whose name
     * equals the face's family name, or a new family object that wraps the collection.
     */
    private static PlatformFontFamily loadFontFace(FontFace fb) {
        String key = StringHelper.normalize(fb.getFullName());
        // One-element array acting as the out parameter of tryGetValue; it is reused for the
        // second lookup.
        FontCollection[] holder = {null};
        boolean found = fontCache.tryGetValue(fb.getDisplayName(), holder);
        FontCollection fge = holder[0];
        if (!found) {
            fge = defaultFont;
        }

        // Loading runs only for a face not yet processed whose source reports itself available.
        if (!loadedFamilies.containsItem(key) && fb.getFontSource().isAvailable()) {
            FontSource2 src = fb.getFontSource();
            NamedFontSource nfbs = (NamedFontSource)TypeHelper.asType(src, NamedFontSource.class);
            // Not a named file source, so the byte-array source case is tried; any other source
            // type adds nothing.
            if (nfbs == null) {
                ByteArrayFontSource bafbs = (ByteArrayFontSource)TypeHelper.asType(src, ByteArrayFontSource.class);
                if (bafbs != null) {
                    byte[] buffer = bafbs.getData();
                    // The bytes are copied into a newly allocated block, registered with the
                    // collection, and the block is released straight after registration.
                    Guid2 guidPtr = BufferCopy.allocate(buffer.length);
                    BufferCopy.copyBytesTo(buffer, 0, guidPtr, buffer.length);
                    fge.addMemoryFont(guidPtr, buffer.length);
                    BufferCopy.release(guidPtr);
                }
            } else {
                // The current collection is placed back in the holder before the lookup by file
                // name.
                holder[0] = fge;
                found = fontCache.tryGetValue(nfbs.getName(), holder);
                fge = holder[0];
                // No collection is cached for this file yet, so a new one is created and cached
                // only once its file has been added.
                if (!found) {
                    fge = new FontCollection();

                    try {
                        fge.addFontFile(nfbs.getName());
                        fontCache.addItem(nfbs.getName(), fge);
                    } catch (FileNotFoundException e) {
                        if (FileHelper.fileExists(nfbs.getName())) {
                            FileStream2 fs = null;

                            try {
                                fs = FileHelper.openRead(nfbs.getName());
                                // The whole file is read in one call into a buffer sized from the
                                // stream length cast to int.
                                byte[] buffer = new byte[(int)fs.getLength()];
                                fs.read(buffer, 0, buffer.length);
                                fs.close();
                                // The first four bytes are read as text and compared with "OTTO",
                                // the OpenType tag for CFF-outline fonts; files with any other tag
                                // are neither added nor cached.
                                String sig = TextEncodings.getEncoding().getString(buffer, 0, 4);
                                if ("OTTO".equals(sig)) {
                                    buffer = FontSymbolUtils.decodeBytes(buffer);

                                    try {
                                        Segment segment = Segment.of(buffer);
                                        fge.addMemoryFont(segment.toSpan(), buffer.length);
                                        segment.release();
                                        fontCache.addItem(nfbs.getName(), fge);
                                    } catch (FileNotFoundException ignored) {
                                    }
                                }
                            } finally {
                                if (fs != null) {
                                    // Disposes the stream on every exit from the block, including
                                    // when a read throws.
                                    fs.dispose();
                                }
                            }
                        }
                    }
                }
            }

            // The face is marked as processed even when nothing was added, so later calls for the
            // same full name never retry the load.
            loadedFamilies.addItem(key);
        }

        if (fge.getFamilies().length > 0) {
            // The first family whose name equals the face's family name is returned.
            for (PlatformFontFamily fontFamily : fge.getFamilies()) {
                if (StringHelper.areEqual(fontFamily.getFamilyName(), fb.getFamilyName())) {
                    return fontFamily;
                }
            }
        }

        // No family matched, for example when the collection is empty, so a family with the face's
        // name is built over the collection.
        return new PlatformFontFamily(fb.getFamilyName(), fge);
    }

    public static FontFace resolveSource(HeaderFields key) {
        return FontResolver.resolve(key);
    }

    /**
     * Like createFontStyled but takes the style from getStyleFlags and the size from key.width,
     * and uses PlatformFontFamily.getFallbackFamily when loading fails.
     */
    public static EditorFont createFontFromKey(HeaderFields key) {
        int style = getStyleFlags(key);
        FontFace fb = FontResolver.resolve(key);
        if (fb == null) {
            throw new NullReferenceException();
        } else {
            PlatformFontFamily fontFamily = null;

            try {
                fontFamily = loadFontFace(fb);
            } catch (ArgumentException e) {
                fontFamily = null;
            }

            if (fontFamily == null) {
                fontFamily = PlatformFontFamily.getFallbackFamily();
            }

            float emSize = 0.0F;
            // A positive width is scaled by the face's ascender over its cap height: width 12 with
            // ascender 1900 and cap height 1400 gives 12 * 1900 / 1400, about 16.29.
            if (key.width > 0) {
                int emh = key.width;
                int emb = fontFamily.getEmSize(style);
                int lsh = fontFamily.getLineSpacing(style);
                // fb is known to be non-null here, so the face's ascender and cap height replace
                // the family metrics read just above.
                if (fb != null) {
                    emb = fb.getAscender();
                    lsh = fb.getCapHeight();
                }

                emSize = (float)(emh * emb) / (float)lsh;
            } else if (key.width < 0) {
                emSize = MathHelper.abs(key.width);
            } else {
                emSize = 16.0F;
            }

            EditorFont font = null;
            if (fontFamily.isFontAvailable(style)) {
                // The key's line height is passed to the font in both branches.
                font = new EditorFont(fontFamily, emSize, style, 0, key.lineHeight);
            } else {
                font = new EditorFont(fontFamily.getFamilyName(), emSize, style, 0, key.lineHeight);
            }

            return font;
        }
    }

    /**
     * Builds a bit mask from the key: bit 2 when the low byte of inverseAlpha is non-zero, 8 for
     * padding, 4 for subSampling, and 1 when weight is at least 600. Only the low 8 bits of the
     * three byte fields count, so a value of 256 sets nothing. For example, weight 700 with
     * inverseAlpha 1 gives 3.
     */
    public static int getStyleFlags(HeaderFields key) {
        int style = 0;
        if ((key.inverseAlpha & 255) != 0) {
            style |= 2;
        }

        if ((key.padding & 255) != 0) {
            style |= 8;
        }

        if ((key.subSampling & 255) != 0) {
            style |= 4;
        }

        if (key.weight >= 600) {
            style |= 1;
        }

        return style;
    }
}
