/*
 * Holds one image resource: a name, a MIME type, metadata set after construction, and a map of
 * bitmaps keyed by type, with the main bitmap under IMAGE_TYPE_KEY.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Stores image and metadata for a specific image resource
/// </summary>
public class ImageEntry {

    /**
     * This key is built from Bitmap2's type. ImageCache stores the decoded image under it, and
     * getImage reads it back.
     */
    public static Object IMAGE_TYPE_KEY = TypeHelper.typeKey(Bitmap2.class);

    public static Object HAS_MORE_IMAGES_KEY = "HAS_MORE_IMAGES";

    private String name;

    private String mimeType;

    private ImageMetadata metadata;

    /**
     * Created empty with each entry; callers fill it through getImages.
     */
    private Dictionary<Object, Bitmap2> images = new Dictionary<>();

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public ImageMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ImageMetadata value) {
        this.metadata = value;
    }

    public Dictionary<Object, Bitmap2> getImages() {
        return images;
    }

    /// <summary>
    /// Returns the image stored under IMAGE_TYPE_KEY
    /// </summary>
    public Bitmap2 getImage() {
        return images.get_Item(IMAGE_TYPE_KEY);
    }

    public ImageEntry(String name, String mimeType) {
        super();
        this.name = name;
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        // Formats the name followed by the MIME type in parentheses, for example logo.png
        // (image/png).
        return StringUtil.concat(new String[]{getName(), " (", getMimeType(), ")"});
    }
}
