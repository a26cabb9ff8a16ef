/*
 * Resource identified by a name used as a file path. getSource opens that path for reading on
 * every call, and getContent returns a new NameObject with the same name.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.SeekableStream;

public class NameObject extends FontResource {
    private String name;

    private NameObject() {
    }

    public NameObject(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    @Override
    public SeekableStream getSource() {
        return FileHelper.openRead(name);
    }

    @Override
    public Object getContent() {
        return new NameObject(name);
    }
}
