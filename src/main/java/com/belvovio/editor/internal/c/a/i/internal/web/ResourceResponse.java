package com.belvovio.editor.internal.c.a.i.internal.web;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.IOException;

import java.io.InputStream;
import java.net.URL;

/**
 * The answer to a ResourceLoader request. getStream reads the whole resource into memory and
 * returns it as a Stream positioned at its start; a resource that cannot be read throws
 * IOException.
 */
public final class ResourceResponse {
    private final String uri;

    ResourceResponse(String uri) {
        this.uri = uri;
    }

    public Stream getStream() {
        try {
            InputStream input = new URL(uri).openStream();
            try {
                return Stream.fromJava(input);
            } finally {
                input.close();
            }
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
