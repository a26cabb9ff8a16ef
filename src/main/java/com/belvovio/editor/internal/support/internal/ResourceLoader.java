package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * Opens what the engine reads from outside a document: the resources embedded with the library
 * (by their manifest name, beside the classes of the given type), files and URLs (read whole into
 * a memory stream), and looks cultures up by tag.
 */
public final class ResourceLoader {
    // The default time allowed to a web request, in milliseconds.
    private static final int DEFAULT_TIMEOUT = 100000;

    private ResourceLoader() {
    }

    /** The embedded resource of the given name, read whole; null when the library holds none. */
    public static DataStream openResource(String name, Class<?> type) throws IOException {
        InputStream in = loadResource(name, type);
        if (in == null) {
            return null;
        }
        try {
            return new MemoryStream(readAll(in));
        } finally {
            in.close();
        }
    }

    /** The embedded resource of the given name as a plain stream; null when the library holds none. */
    public static InputStream loadResource(String name, Class<?> type) {
        ClassLoader loader = type.getClassLoader();
        return loader == null ? ClassLoader.getSystemResourceAsStream(name) : loader.getResourceAsStream(name);
    }

    /** The file at the path, or what the URI names (a file, web or ftp address), read whole. */
    public static DataStream open(String pathOrUri) throws IOException {
        return open(pathOrUri, DEFAULT_TIMEOUT);
    }

    /** As open(String); a web request gives up after the timeout, in milliseconds. */
    public static DataStream open(String pathOrUri, int timeout) throws IOException {
        if (!UriHelper.hasScheme(pathOrUri)) {
            return new MemoryStream(Files.readAllBytes(Paths.get(pathOrUri)));
        }
        URI uri;
        try {
            uri = new URI(pathOrUri);
        } catch (URISyntaxException e) {
            throw new IOException(e.getMessage(), e);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return new MemoryStream(Files.readAllBytes(Path.of(uri)));
        }
        URL url = uri.toURL();
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try (InputStream in = connection.getInputStream()) {
            return new MemoryStream(readAll(in));
        }
    }

    /** Sets the culture named by the tag and returns true; false (culture null) when no such culture is known. */
    public static boolean tryGetCulture(String name, Ref<CultureInfo2> culture) {
        Locale locale = name == null ? null : Locale.forLanguageTag(name);
        if (locale == null || locale.getLanguage().isEmpty() || !isKnown(locale)) {
            culture.set(null);
            return false;
        }
        culture.set(CultureInfo2.fromLocale(locale));
        return true;
    }

    private static boolean isKnown(Locale locale) {
        for (Locale known : Locale.getAvailableLocales()) {
            if (known.equals(locale)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
