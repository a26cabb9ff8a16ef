/*
 * Base type for package resources such as images, color profiles and fonts; each keeps its bytes
 * in its own PartStream, with a path, an owned flag and an index. A PackageContext deduplicates
 * resources by a hash of their content. The loadResource helpers return an already registered
 * resource with the same hash instead of adding a second one. create picks the subclass factory
 * from the file extension, and the owned flag decides whether a source stream passed to
 * loadResource is rewound or disposed afterwards.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opc.PartStream;

public class XpsResource {
    private PackageContext context;
    private String path;
    private boolean owned;
    private Stream stream;
    private boolean disposed = false;
    private int index;
    /**
     * Position in this list is the case number used by create: 0 to 5 are images, 6 the color
     * profile, 7 to 9 fonts, so the order must match that switch.
     */
    private static final StringSwitchMap extensions = new StringSwitchMap("jpg", "jpeg", "png", "tif", "tiff",
            "wdp", "icc", "ttf", "ttc", "odttf");

    XpsResource(PackageContext context, String path) {
        this(context, true);
        // FontResource paths skip the existence check; loadFile below runs the subclass override
        // when one exists.
        if (!TypeHelper.isInstanceOf(this, FontResource.class)) {
            XpsValueParser.checkFileExists(path);
        }
        this.path = path;
        loadFile();
    }

    XpsResource(PackageContext context) {
        this(context, false);
    }

    XpsResource(PackageContext context, boolean owned) {
        this.stream = createStream();
        this.context = context;
        this.owned = owned;
    }

    XpsResource(PackageContext context, Stream bytes) {
        this(context, bytes, false);
    }

    XpsResource(PackageContext context, Stream bytes, boolean owned) {
        this(context, owned);
        // A null source leaves the new stream empty.
        if (bytes != null) {
            XpsValueParser.copyStream(bytes, stream);
        }
    }

    XpsResource(PackageContext context, XpsResource origin) {
        // The copy gets its own stream filled from the origin's stream, plus the same path and
        // owned flag.
        this(context, origin.stream, origin.owned);
        this.path = origin.path;
    }

    PackageContext getContext() {
        return context;
    }

    Stream createStream() {
        return new PartStream(1000000);
    }

    void loadFile() {
        if (!FileAccess.exists(path)) {
            throw new IllegalArgumentException(StringUtil.format("File not found: {0}", new Object[]{path}));
        }
        // The file stream is disposed in the finally block even when copying fails.
        FileStream2 stream = FileAccess.open(path);
        try {
            XpsValueParser.copyStream(stream, this.stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    // Reuses an already registered resource with the same content, otherwise registers the given one.
    static <T extends XpsResource> T loadResource(Class<T> resourceType, PackageContext context, T resource,
                                                  Stream bytes) {
        // A stream already registered with the context skips hashing; this return is outside the
        // try, so that stream is neither rewound nor disposed.
        String key = context.findKey(bytes);
        if (key != null) {
            return (T) context.find(key);
        }

        bytes.seek(0, 0);
        try {
            String hash = XpsValueParser.computeStreamHash(bytes);

            XpsResource existing = context.find(hash);
            if (existing != null) {
                // Identical bytes registered under another resource class, such as an image loaded
                // first and then the same bytes as a font, raise an error.
                if (RuntimeTypes.typeOf(existing) != TypeHelper.typeOf(resourceType)) {
                    throw new IllegalArgumentException("Invalid resource type.");
                }
            }

            // The stream is registered under the hash even when an existing resource is returned,
            // so a later call with it is answered by findKey above.
            context.register(bytes, hash);
            if (existing != null) {
                return (T) existing;
            }

            context.add(hash, resource);
            XpsValueParser.copyStream(bytes, resource.getStream());
            return resource;
        } finally {
            // Runs on both returns and on errors: an owned resource leaves the caller's stream
            // rewound for reuse, otherwise the stream is disposed.
            if (resource.isOwned()) {
                bytes.seek(0, 0);
            } else {
                bytes.dispose();
            }
        }
    }

    static <T extends XpsResource> T loadResource(Class<T> resourceType, PackageContext context, T resource) {

        try {
            resource.getStream().seek(0, 0);
            String hash = XpsValueParser.computeStreamHash(resource.getStream());

            XpsResource existing = context.find(hash);
            if (existing != null) {
                if (RuntimeTypes.typeOf(existing) != TypeHelper.typeOf(resourceType)) {
                    throw new IllegalArgumentException("Invalid resource type.");
                }
            }

            if (existing != null) {
                return (T) existing;
            }

            // A resource from another context is copied into this one before being registered; the
            // finally block then rewinds the copy's stream.
            if (resource.getContext() != context) {
                resource = (T) resource.copy(context);
            }

            context.add(hash, resource);
            return resource;
        } finally {
            resource.getStream().seek(0, 0);
        }
    }

    static XpsResource create(PackageContext context, String path, Stream stream) {
        // "Photo.JPG" becomes "jpg", case 0, an image; an extension not in the map matches no
        // case, so null is returned and no path is set.
        String extension = StringUtil.toLower(StringUtil.trimStart(PathUtil.getExtension(path), new char[]{'.'}));
        XpsResource result = null;
        switch (extensions.indexOf(extension)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                result = ImageResource.create(context, stream, extension, false);
                break;
            case 6:
                result = XpsColorContext.create(context, stream, false);
                break;
            case 7:
            case 8:
            case 9:
                result = FontResource.create(context, stream, path, false);
                break;
        }
        if (result != null) {
            result.path = path;
        }
        return result;
    }

    void release() {
        // Once released, loadResource disposes the source stream instead of rewinding it.
        owned = false;
    }

    boolean isOwned() {
        return owned;
    }

    String getPath() {
        return path;
    }

    void setPath(String value) {
        path = value;
    }

    Stream getStream() {
        return stream;
    }

    String getFolderName() {
        return null;
    }

    String getExtension() {
        return null;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        index = value;
    }

    void checkNotDisposed() {
        if (!disposed) {
            return;
        }
        throw new IllegalStateException("The resource is disposed! No operation allowed on it.");
    }

    void dispose() {
        if (stream != null) {
            stream.dispose();
        }
        disposed = false;
    }

    XpsResource copy(PackageContext context) {
        checkNotDisposed();
        return new XpsResource(context, this);
    }
}
