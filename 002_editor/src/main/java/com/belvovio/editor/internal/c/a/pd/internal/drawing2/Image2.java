/*
 * Holds an image's bytes, taken either by base64-decoding the element's text or by resolving its
 * href attribute through the data source's resolver. render works out the output box from the
 * aspect attribute and the image's size in points, which it reads from the decoded bitmap. It then
 * adds an ImageNode to the content stream. copy gives the duplicate the same source string and
 * byte array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.ContentStream;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imageencoding.ImageEncoder;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Base64Codec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;
import com.belvovio.editor.internal.c.a.pd.internal.resourceoptions.ResolveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResolveResult;

public class Image2 extends SvgElement {
    private String source;
    private boolean resolved;
    private byte[] imageData = null;

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        source = value;
    }

    public final boolean isResolved() {
        return resolved;
    }

    final void setResolved(boolean value) {
        resolved = value;
    }

    /**
     * Constructor
     */
    public Image2() {
        Attributes.set(this, "transferEncoding", TypeHelper.box(XfaEnums.CarrierType.BASE64));
        Attributes.set(this, "contentType", Strings.EMPTY);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
        Attributes.set(this, "href", Strings.EMPTY);
        Attributes.set(this, "aspect", TypeHelper.box(XfaEnums.FieldFlag.DEFAULT));
    }

	/**
     * Creates a copy of this instance.
     *
     */
    @Override
    public Object copy() {
        Image2 image = (Image2) super.copy();
        image.source = source;
        // The byte array is assigned by reference, so the original and the duplicate hold the same
        // array.
        image.imageData = imageData;
        return image;
    }

    @Override
    void loadAttributes(DataSource source, Context context) {
        // The text is captured first. The encoding and href checks below run after
        // super.loadAttributes, so they see the loaded attribute values rather than the
        // constructor defaults.
        this.source = context.getText();
        super.loadAttributes(source, context);
        // Decoding is used only for BASE64 encoding with non-empty text. Any other case falls back
        // to resolving href.
        if (getAttribute("transferEncoding").getValue().equals(XfaEnums.CarrierType.BASE64)
                && !Strings.isNullOrEmpty(this.source)) {
            imageData = Base64Codec.decode(this.source);
        } else {
            String href = TypeHelper.cast(getAttribute("href").getValue(), String.class);
            if (!Strings.isNullOrEmpty(href) && (source.getResolver() != null)) {
                ResolveResult resource = source.getResolver().resolve(
                        source.getName(), href, new ResolveOptions());
                // A resolve error or a result with no data leaves imageData null, and render then
                // draws nothing.
                if ((resource.getError() == null) && (resource.getData() != null)) {
                    imageData = resource.getData();
                }
            }
        }

        setResolved(imageData == null);
    }

	@Override
	public SvgElement createCopy() {
        return new Image2();
	}

	static String getElementName() {
		return "image";
	}

	@Override
	public String getTagName() {
		return getElementName();
	}

    // Image size in points, from its pixel size and resolution.
    private static void readDimensions(byte[] data, float[] width, float[] height) {
        // Empty data leaves the out values untouched, so the caller keeps its 0.0f values.
        if (data.length == 0) {
            return;
        }

        Bitmap bmp = ImageEncoder.loadImage(new MemoryStream2(data));
        try {
            // Converts pixels to points at 72 per inch. For example, 300 px at 150 dpi gives 300 *
            // 72 / 150 = 144 pt.
            width[0] = (bmp.getWidth() * 72.0f) / bmp.getHorizontalResolution();
            height[0] = (bmp.getHeight() * 72.0f) / bmp.getVerticalResolution();
        }
        finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
    }

    public void render(ContentStream canvas, PointF2 position, Size2 size) {
        // Nothing is added to the canvas when there are no image bytes.
        if ((imageData == null) || (imageData.length == 0)) {
            return; 
        }

        XfaEnums.FieldFlag aspectAttr = (XfaEnums.FieldFlag) getAttribute("aspect").getValue();
        // IGNORE skips all resizing, so the given size is used as it is.
        if (!aspectAttr.equals(XfaEnums.FieldFlag.IGNORE)) {
            float imageW = 0.0f;
            float imageH = 0.0f;
            // The single-element arrays act as out parameters for readDimensions.
            float[] imageWidth = new float[]{imageW};
            float[] imageHeight = new float[]{imageH};
            readDimensions(imageData, imageWidth, imageHeight);
            imageW = imageWidth[0];
            imageH = imageHeight[0];
            switch (aspectAttr.getValue()) {
                case 0:
                    // Scales by the smaller ratio so the image fits inside the box while keeping
                    // its proportions. For example, a 100x50 pt image in a 200x200 box gives
                    // hRatio 4 and wRatio 2, so the height becomes 50*2=100 and the width stays
                    // 200. A zero image dimension yields a ratio of 0.
                    float hRatio = Float.floatToRawIntBits(imageH) != 0 ? size.getHeight() / imageH : 0.0f;
                    float wRatio = Float.floatToRawIntBits(imageW) != 0 ? size.getWidth() / imageW : 0.0f;
                    if (wRatio < hRatio) {
                        size.setHeight(imageH * wRatio);
                    } else {
                        size.setWidth(imageW * hRatio);
                    }
                    break;

                case 1:
                    // The box takes the image's own size in points.
                    size.setHeight(imageH);
                    size.setWidth(imageW);
                    break;

                case 2:
                    // The width follows the height ratio. For example, a 100x50 pt image in a box
                    // 100 high gets a width of 100 * (100/50) = 200.
                    size.setWidth(imageW * (Float.floatToRawIntBits(imageH) != 0 ? size.getHeight() / imageH : 0.0f));
                    break;

                case 4:
                    // The height follows the width ratio, and a zero image width gives a height of
                    // 0.
                    size.setHeight(imageH * (Float.floatToRawIntBits(imageW) != 0 ? size.getWidth() / imageW : 0.0f));
                    break;

                default:
                    break;
            }
        }

        // The size here reflects the setters above, which change the Size2 object that was passed
        // in.
        canvas.add(new ImageNode(position.copy(), size.copy(), imageData));
    }

    final void setEncodedData(String data) {
        // Only the bytes are replaced. The source string and the resolved flag stay as they were.
        imageData = Base64Codec.decode(data);
    }
}
