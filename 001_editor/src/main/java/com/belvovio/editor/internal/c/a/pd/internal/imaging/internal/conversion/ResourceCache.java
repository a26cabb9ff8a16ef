/*
 * Registers font sources into one private font collection and looks font families up by name. Each
 * source gets a key: the hex digest of its path bytes for a file source, or of its raw bytes for a
 * data source. A key already recorded makes registration return early. resolveFamily registers the
 * font's source first, then searches the collection, so the family becomes visible after the first
 * call. Disposing frees the collection, after which lookups cannot run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.PrivateFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.ObjectHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hashing.DigestComputer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

/**
 * An aggregator of shared resources
 */
public class ResourceCache implements Disposable {

    /**
     * Keys of data sources already added; file sources return before their key is stored here.
     */
    private final ObjectList<String> hashKeys;
    private boolean disposed = false;
    /**
     * Owned here and set to null on disposal.
     */
    private PrivateFontCollection fontCollection;

    /**
     * Initializes a new instance of the {@link ResourceCache} class
     */
    public ResourceCache() {
        fontCollection = new PrivateFontCollection();
        hashKeys = new ObjectList<String>();
    }

    private static String readKey(FontEntry source) {
        FontFile fontFile = TypeHelper.tryCast(source, FontFile.class);
        if (fontFile != null) {
            // Path text is encoded with the default encoding before hashing, so the same path
            // gives the same key.
            return toHex(computeHash(TextEncoding.getDefault().getBytes(fontFile.getPath())));
        }
        FontFileReader fontData = TypeHelper.tryCast(source, FontFileReader.class);
        if (fontData != null) {
            // Data sources are keyed by content, so two readers holding identical bytes share one
            // key.
            return toHex(computeHash(fontData.getData()));
        }
        // Sources of neither kind get a null key and register nothing.
        return null;
    }

    private static byte[] computeHash(final byte[] data) {
        return new DigestComputer().computeDigest(data);
    }

    private static String toHex(final byte[] data) {
        // Two characters per byte, so capacity is twice the digest length.
        TextBuilder2 sb2 = new TextBuilder2(2 * data.length);
        for (byte b : data) {
            sb2.append(ByteUtils.format(b, "x2"));
        }

        return sb2.toString();
    }


    /**
     * Disposes the resources
     */
    @Override
    public void dispose() {
        releaseResources(true);
        GarbageCollector.touch(this);
    }

    /**
     * Disposes the resources optionally
     *
     * @param disposing Must be set to {@code true} to release managed resources
     */
    protected void releaseResources(boolean disposing) {
        // Only a disposing call on a live instance does work; a second dispose or a call with
        // false is a no-op.
        if (!disposed && disposing) {
            if (fontCollection != null) {
                fontCollection.dispose();
                fontCollection = null;
            }
            disposed = true;
        }
    }

    /**
     * Returns the body font family
     *
     * @param font A font to calculate font family
     * @return The font family {@link FontFamily}
     */
    public FontFamily resolveFamily(FontMetrics2 font) {
        registerSource(font.getFont().getFontSource());
        // Returns null when no registered family has exactly that name.
        return findFamily(font.getName());
    }

    private void registerSource(FontEntry source) {
        String hashKey = readKey(source);

        // A recorded key means these bytes were already added, so they are not added twice.
        if (hashKeys.lastIndexOf(hashKey) > -1) {
            return;
        }

        FontFile fontFile = TypeHelper.tryCast(source, FontFile.class);
        if (fontFile != null) {
            fontCollection.addFontFile(fontFile.getPath());
            // Returns before the key is recorded, so a file path is added again on each later
            // call.
            return;
        }

        FontFileReader fontData = TypeHelper.tryCast(source, FontFileReader.class);
        if (fontData != null) {
            // Raw font bytes go through a temporary handle; see registerData.
            registerData(fontData.getData());
        }

        // Recorded after the data was added, so a failed add leaves the key absent.
        hashKeys.addItem(hashKey);

    }

    private void registerData(final byte[] data) {
        // The collection receives the array through a handle wrapped in Int64Holder together with
        // its length.
        ObjectHandle h = ObjectHandle.forObject(data);
        try {
            fontCollection.addFontData(new Int64Holder(h), data.length);
        } finally {
            // Released in finally so the handle does not outlive the call even if adding the font
            // throws.
            h.release();
        }
    }

    private FontFamily findFamily(String familyName) {

        // Linear scan returning the first family whose name matches.
        for (FontFamily family : this.fontCollection.getFamilies()) {
            if (AttributeFilter.isEqual(family.getName(), familyName)) {
                return family;
            }
        }

        return null;
    }


}
