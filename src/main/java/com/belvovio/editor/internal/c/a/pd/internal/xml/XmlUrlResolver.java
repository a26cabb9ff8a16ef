package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.io.streams.FileAccess;
import com.belvovio.editor.internal.io.streams.FileMode;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The XmlResolver that opens the resource an absolute URI names: a file URI is opened read-only
 * as a file stream, any other URI is read through java.net.URL into a memory stream.
 * resolveUri is XmlResolver's.
 */
public class XmlUrlResolver extends XmlResolver {

    @Override
    public Object getEntity(Uri absoluteUri, String role, RuntimeType ofObjectToReturn) {
        if (absoluteUri.isFile()) {
            return new FileStream2(absoluteUri.getLocalPath(), FileMode.OPEN, FileAccess.READ);
        }
        try (InputStream in = Uri.toJavaUri(absoluteUri).toURL().openStream()) {
            return new MemoryStream2(IOUtils.toByteArray(in), false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
