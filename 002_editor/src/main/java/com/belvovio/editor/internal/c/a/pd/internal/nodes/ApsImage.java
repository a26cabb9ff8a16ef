/*
 * An image node of a document tree that holds encoded image bytes together with an origin, a size,
 * an optional chroma key and an optional hyperlink. Every constructor ends in the
 * byte-array-and-chroma-key constructor, which copies origin and size into the node's own objects
 * and passes the bytes through ImageBuffer.encode. The other overloads first get their bytes from
 * an ImageReader, from a margin-adjusted read through ImageDetector.readBytes, or, in fromFile,
 * from a file. applyStencilMask decodes the bytes, paints the brush over a bitmap of the same
 * pixel size and clears pixels by the image's alpha mask. It then re-encodes the result as PNG
 * into a new node. The drawing and font factories are stored once at construction, are never
 * reassigned, and are reused by that rendering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsHyperlink;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.IPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.images.ChromaKeyColor;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageDetector;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ShapeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.xml.ImageBuffer;

/**
 * Represents a image in APS IR.
 */
@ApiType
@DocReference(reference = "T:Aspose.Html.APS.DOM.Nodes.ApsImage")
public class ApsImage extends DomNode
        implements com.belvovio.editor.internal.c.a.pd.internal.aps.ApsImage, Cloneable {

    /**
     * Gets max float value accepted by PDF.
     */
    @ApiType
    @ConstantField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.PdfMaxFloatValue")
    public static final float pdfMaxFloatValue = 32767.0f;

    /**
     * Holds drawing factory
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.drFactory")
    private final DrawingFactory drFactory;

    /**
     * Holds font factory
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.fontFactory")
    private final FontFactory fontFactory;

    /**
     * Holds chroma key.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.mChromaKey")
    private ChromaKeyColor chromaKey = null;

    /**
     * Holds hyperlink.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.mHyperlink")
    private ApsHyperlink hyperlink;

    /**
     * Holds image bytes.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.mImageBytes")
    private byte[] imageBytes;

    /**
     * Holds origin.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.mOrigin")
    private PointF2 origin = PointF2.EMPTY.copy();

    /**
     * Holds size.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsImage.mSize")
    private Size2 size = Size2.EMPTY.copy();

    /**
     * Gets a image bounds.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Bounds")
    public final RectangleF2 getBounds() {
        // Builds the rectangle from copies, so a caller that changes the returned bounds cannot
        // move or resize this node.
        return new RectangleF2(this.origin.copy(), this.size.copy());
    }

    /**
     * Gets a chroma key
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.ChromaKey")
    public final ChromaKeyColor getChromaKey() {
        return this.chromaKey;
    }

    /**
     * Sets a chroma key
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.ChromaKey")
    public final void setChromaKey(ChromaKeyColor chromaKey) {
        // Null is accepted here; it is also the value left by every constructor that takes no
        // chroma key.
        this.chromaKey = chromaKey;
    }

    /**
     * Gets a hyperlink
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Hyperlink")
    public final ApsHyperlink getHyperlink() {
        return this.hyperlink;
    }

    /**
     * Sets a hyperlink
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Hyperlink")
    public final void setHyperlink(ApsHyperlink hyperlink) {
        this.hyperlink = hyperlink;
    }

    /**
     * Gets a image bytes.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.ImageBytes")
    public final byte[] getImageBytes() {
        return this.imageBytes;
    }

    /**
     * Sets a image bytes
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.ImageBytes")
    public final void setImageBytes(byte[] imageBytes) {
        // Stores the caller's array reference as is, so later writes to that array show through.
        // Unlike the constructors, it skips ImageBuffer.encode.
        this.imageBytes = imageBytes;
    }

    /**
     * Gets a image format.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.ImageType")
    public final int getImageType() {
        // Detected again from the current bytes on every call, so a change made through
        // setImageBytes is reflected at once.
        return ImageDetector.getImageType(this.imageBytes);
    }

    /**
     * Gets a origin.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Origin")
    public final PointF2 getOrigin() {
        // Returns the live field, not a copy, so changes made to it move this image; getBounds, by
        // contrast, hands out copies.
        return this.origin;
    }

    /**
     * Sets a origin
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Origin")
    public final void setOrigin(PointF2 origin) {
        // Copies the values into the existing field object, so the node never shares the caller's
        // point; a null origin throws NullPointerException.
        origin.copyTo(this.origin);
    }

    /**
     * Gets a size.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Size")
    public final Size2 getSize() {
        // Returns the live field; changes made through it resize this image.
        return this.size;
    }

    /**
     * Sets a size
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsImage.Size")
    public final void setSize(Size2 size) {
        // Copies into the node's own size object, the same way setOrigin copies into its origin.
        size.copyTo(this.size);
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,Image)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, ImageReader image) {
        // Reads the bytes out of the image reader and forwards them, with a null chroma key,
        // through the byte-array overloads; the hyperlink stays null.
        this(FontFactory, drFactory, origin.copy(), size.copy(), ImageDetector.readBytes(image));
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,Image,ChromaKeyRegion)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, ImageReader image,
                    ChromaKeyColor chromaKey) {
        this(FontFactory, drFactory, origin.copy(), size.copy(), ImageDetector.readBytes(image), chromaKey);
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,Image,ChromaKeyRegion,float)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, ImageReader image,
                    ChromaKeyColor chromaKey, float margin) {
        // The margin goes to ImageDetector.readBytes together with the image, so it affects only
        // the bytes stored, not the origin or size.
        this(FontFactory, drFactory, origin.copy(), size.copy(), ImageDetector.readBytes(image, margin), chromaKey);
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,Image,float)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, ImageReader image,
                    float margin) {
        this(FontFactory, drFactory, origin.copy(), size.copy(), ImageDetector.readBytes(image, margin));
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,byte[])")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, byte[] imageBytes) {
        // Supplies a null chroma key and ends in the main constructor below.
        this(FontFactory, drFactory, origin.copy(), size.copy(), imageBytes, null);
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,byte[],ChromaKeyRegion)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, byte[] imageBytes,
                    ChromaKeyColor chromaKey) {
        // Main constructor; every other constructor and fromFile reach it, so this is the only
        // place the final factory fields are set.
        this.drFactory = drFactory;
        this.fontFactory = FontFactory;
        this.chromaKey = chromaKey;
        // Origin and size start as copies of EMPTY; copyTo overwrites those private objects
        // instead of keeping the caller's instances.
        origin.copyTo(this.origin);
        size.copyTo(this.size);
        // Bytes are encoded only on this path, so every node built by a constructor, including the
        // one returned by applyStencilMask, holds encoded bytes.
        this.imageBytes = ImageBuffer.encode(imageBytes);
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,byte[],ChromaKeyRegion,float)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, byte[] imageBytes,
                    ChromaKeyColor chromaKey, float margin) {
        this(FontFactory, drFactory, origin.copy(), size.copy(), ImageDetector.readBytes(imageBytes, margin), chromaKey);
    }

    /**
     * Initializes a new instance of the image.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.#ctor(IFontFactory,IDrawingFactory,PointF,SizeF,byte[],float)")
    public ApsImage(FontFactory FontFactory, DrawingFactory drFactory, PointF2 origin, Size2 size, byte[] imageBytes,
                    float margin) {
        this(FontFactory, drFactory, origin.copy(), size.copy(), ImageDetector.readBytes(imageBytes, margin));
    }

    /**
     * Passes this image to the visitor.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        // Double dispatch: the visitor's image-specific method receives this node.
        visitor.visitImage(this);
    }

    /**
     * Applies a stencil mask painted with the brush and returns the result as a new image.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.ApplyStencilMask(IDrBrush,bool)")
    public final com.belvovio.editor.internal.c.a.pd.internal.aps.ApsImage applyStencilMask(Brush2 brush,
                                                                                             boolean invert) {
        // Decodes the current bytes; prepare is called first, before the width, height and alpha
        // mask are read below.
        ImageBuffer imgBuffer = new ImageBuffer(this.drFactory, this.getImageBytes());
        imgBuffer.prepare();

        // 2498570: 32 bpp ARGB pixel format
        Bitmap bmp = new Bitmap(imgBuffer.getWidth(), imgBuffer.getHeight(), 2498570);
        // The three nested try/finally blocks dispose the memory stream, the graphics and the
        // bitmap, in reverse order of creation, even if rendering or saving throws.
        try {
            Graphics gr = Graphics.fromImage(bmp);
            try {
                // The rectangle spans the whole bitmap from (0,0), so the brush covers every
                // pixel; a 200 by 100 image gives the rectangle 0,0,200,100.
                IPath rectPath = Path2.fromRectangle(
                        new RectangleF2(PointF2.EMPTY.copy(), new Size2(imgBuffer.getWidth(), imgBuffer.getHeight())));
                rectPath.setBrush(brush);

                // Paints the brush-filled rectangle through gr, that is, into bmp.
                new ShapeRenderer(this.drFactory, this.fontFactory).render(rectPath, gr);
                // 1: read-only lock
                BitmapData data =
                        bmp.lockBits(new Rectangle2(0, 0, bmp.getWidth(), bmp.getHeight()), 1, 2498570);
                // Sized as stride times rows; for a 200 by 100 bitmap at 4 bytes per pixel that is
                // 800 times 100, or 80000 bytes.
                byte[] pixels = new byte[data.getStride() * data.getHeight()];
                // Copies the locked pixel memory into a Java array; the loops below edit only this
                // copy.
                Marshal.copy(data.getScan0(), pixels, 0, pixels.length);

                // Only the first byte of each three-byte mask entry is tested below.
                byte[] mask = imgBuffer.getAlphaMask(false, false).getBytes();

                // the mask has 3 bytes per pixel, the bitmap 4; the byte at offset 3 of each bitmap pixel is cleared
                if (invert) {
                    // Pixel k reads mask byte 3k and writes bitmap byte 4k+3; for k = 2 that is i
                    // = 6 and card = 11. With invert, a pixel becomes cleared wherever its mask
                    // byte is nonzero.
                    for (int card = 3, i = 0; i < mask.length; i += 3) {
                        final int alpha = mask[i] & 0xff;
                        if (alpha != 0) {
                            pixels[card] = 0;
                        }
                        card += 4;
                    }
                } else {
                    // Without invert the test is reversed: the fourth byte is cleared wherever the
                    // mask byte is zero, and pixels with a nonzero mask keep the painted brush
                    // color.
                    for (int card = 3, i = 0; i < mask.length; i += 3) {
                        final int alpha = mask[i] & 0xff;
                        if (alpha == 0) {
                            pixels[card] = 0;
                        }
                        card += 4;
                    }
                }

                // Writes the edited array back into the bitmap's memory before unlocking; without
                // this step the edits would stay only in the Java copy.
                Marshal.copy(pixels, 0, data.getScan0(), pixels.length);
                // Unlocked before save, so the PNG encoder sees the finished pixels.
                bmp.unlockBits(data);

                MemoryStream2 ms = new MemoryStream2();
                try {
                    // Encodes the masked bitmap as PNG into the memory stream, whose bytes become
                    // the new image.
                    bmp.save(ms, ImageFormat.getPng());

                    // Returns a new node and leaves this one unchanged; it keeps copies of origin
                    // and size and the same chroma key, but not the hyperlink, since this
                    // constructor does not set one.
                    return new ApsImage(this.fontFactory, this.drFactory, this.getOrigin().copy(), this.getSize().copy(),
                            ms.toArray(), this.getChromaKey());

                } finally {
                    if (ms != null)
                        ms.dispose();
                }
            } finally {
                if (gr != null)
                    gr.dispose();
            }
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }

    /**
     * Creates a separate clone of the current object.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.Clone()")
    private ApsImage copy() {
        // Delegates to cloneObject and casts the result, which is whatever this.clone() produces
        // for this class.
        return (ApsImage) this.cloneObject();
    }

    /**
     * Creates an image from the bytes of the given file.
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsImage.FromFile(IFontFactory,IDrawingFactory,PointF,SizeF,string)")
    public static com.belvovio.editor.internal.c.a.pd.internal.aps.ApsImage fromFile(FontFactory fontFactory,
                                                                                       DrawingFactory drFactory,
                                                                                       PointF2 origin,
                                                                                       Size2 size, String fileName) {
        // 3, 1: open an existing file for reading
        FileStream2 stream = new FileStream2(fileName, 3, 1);
        // The stream is closed in the finally block, whether reading or construction succeeds or
        // throws.
        try {
            // Copies the whole stream into a byte array and builds the node with a null chroma
            // key; the bytes then go through ImageBuffer.encode in the main constructor.
            return new ApsImage(
                    fontFactory,
                    drFactory,
                    origin.copy(),
                    size.copy(),
                    MiscUtil.CopyStreamToByteArray(stream));
        } finally {
            stream.close();
        }
    }

    protected Object cloneObject() {
        try {
            // The class implements Cloneable, so the checked CloneNotSupportedException is caught
            // here and rethrown as an unchecked IllegalStateException carrying the cause.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
