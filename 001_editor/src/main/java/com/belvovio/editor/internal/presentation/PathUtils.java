package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ju;
import com.belvovio.editor.internal.c.a.s.internal.e0.kq;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.net.URI;
import java.net.URISyntaxException;

class PathUtils {

    static String normalizeFileUri(String rawUri) {
        ju[] uriHolder = {null};
        // Decoding needs both checks to pass, and the && skips the first ju.w9 call for strings
        // that isSimplePath rejects.
        boolean decode = isSimplePath(rawUri) && ju.w9(rawUri, 2, uriHolder);
        ju firstUri = uriHolder[0];
        String path = decode ? NameDecoder.decode(rawUri) : rawUri;
        uriHolder[0] = firstUri;
        boolean completed = ju.w9(path, 1, uriHolder);
        ju parsedUri = uriHolder[0];
        if (completed) {
            // Without a scheme the path is rebuilt as a file URI
            if (sz.w9(parsedUri.kq())) {
                try {
                    return ju.w9(new URI(ju.ky_3, ju.ky(parsedUri).getSchemeSpecificPart(), ju.ky(parsedUri).getFragment())).ky();
                } catch (URISyntaxException e) {
                    MiscUtils.ignoreException(e);
                    return parsedUri.ky();
                }
            }
            if (sz.v6("file", parsedUri.kq())) {
                if (!sz.ky(path, "file")) {
                    return sz.w9(new String[]{"file:///", sz.w9(path, "%20", " ")});
                }
                return sz.w9(path, "%20", " ");
            }
        }
        // Reached when the second parse fails or no branch matched; the value may still be the
        // decoded form of rawUri.
        return path;
    }

    /**
     * The starting provider itself is checked first, then the search recurses once per parent
     * level; a null parent yields TypeHelper.createDefaultRaw(c).
     */
    static <T> T findAncestor(Class<T> c, ParentProvider parentProvider) {
        if (parentProvider == null) {
            return (T) TypeHelper.createDefaultRaw(c);
        }
        if (TypeHelper.isInstanceOf(parentProvider, c)) {
            return (T) parentProvider;
        }
        return findAncestor(c, parentProvider.getParent_Immediate());
    }

    /**
     * Returns false when sz.w9(rawUri) holds, or as soon as a second character matching ':' under
     * kq.ky is found.
     */
    private static boolean isSimplePath(String rawUri) {
        if (sz.w9(rawUri)) {
            return false;
        }
        int colonCount = 0;
        for (int idx = 0; idx < rawUri.length(); idx++) {
            if (kq.ky(rawUri.charAt(idx), ':')) {
                colonCount++;
                if (colonCount > 1) {
                    return false;
                }
            }
        }
        return true;
    }
}
