/*
 * Implements the EI operator, which holds the inline image's sample data as its one operand and
 * draws the image when executed. The ID operator pushes an InlineImageDictOperator onto the
 * renderer's inline image stack. parseImageData peeks at that entry, without removing it, and
 * turns its parsed entries plus the sample data into an image stream. execute then checks the
 * shared image cache. On a hit it reuses the stored gamma and converted data; on a miss it renders
 * and converts the image and caches the result. The painter is flushed both before and after
 * drawing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlineimage;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.colormodels.IndexedColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.handles.PdfDictionaryHandle;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;
import com.belvovio.editor.internal.c.a.pd.operators.EI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EndInlineImageOperator extends OperatorBase {

    /**
     * Used only to record color-space names that createColorSpace rejects.
     */
    private final static Logger logger = DebugUtil.createLogger(EndInlineImageOperator.class.getName());

    public EndInlineImageOperator() {
        super("EI", false);
    }

    /**
     * Stores the raw bytes as the single operand named Samples, which parseImageData reads back
     * through getOperand(0).
     */
    public EndInlineImageOperator(byte[] content) {
        this();

        addOperand(new NamedProperty("Samples", content));
    }

    @Override
    protected boolean hasValidOperands() {
        // Exactly one operand is needed: the sample data, given either as bytes or as a
        // ContentOperator.
        return (getOperandCount() == 1);
    }

    @Override
    protected void execute(PageRenderer renderer) {
        ContentStream imageStream = parseImage(renderer, null);
        // A null stream means the renderer's inline image stack is empty or its top entry is null,
        // so nothing is drawn.
        if (imageStream == null) {
            return;
        }

        // Only the starting value placed in the array that renderImage fills with the gamma it
        // computes.
        final double gamma = 0;

        ImageContent objContent = PdfObjectFactory.createImageContent(imageStream);
        ImageSource imageSource = new ImageSource(objContent);
        // One-element array used as an out parameter: after a cache hit, the code reads element 0
        // as the cached source.
        final ImageSource[] imageSources = new ImageSource[]{imageSource};
        double imageGamma;
        PdfDictionaryHandle decodeParams = null;

        renderer.getPainter().flush();

        // Reuse a previously rendered image when the cache has one for this source.
        if (FontCache.getInstance().getImageCache().tryGet(imageSource, imageSources)) {
            final ImageSource cachedSource = imageSources[0];
            imageGamma = cachedSource.getGamma();
            decodeParams = cachedSource.getColorSpace();
        } else {
            final double[] gammaArr = new double[]{gamma};
            // On a miss the image is rendered against the page width and height with the current
            // color space; gammaArr[0] holds the resulting gamma afterwards.
            final BitmapImage bmp = XObjectDrawOperator.renderImage(renderer.getRenderer().getGraphics(), renderer.getResources().getOwner(),
                    renderer.getPainter(), renderer.getRenderer().getPageBounds().getWidth(), renderer.getRenderer().getPageBounds().getHeight(), objContent, true, false,
                    renderer.getColorSpaces().getCurrent(),
                    renderer.getOptions(), false, gammaArr);
            imageGamma = gammaArr[0];

            imageSource.setGamma(imageGamma);

            // The flag tells the converter whether the image uses an indexed color space; a null
            // color space counts as not indexed.
            decodeParams = ImageConverter.convert(renderer.getRenderer().getGraphics(), bmp, objContent.getColorSpace() != null && objContent.getColorSpace() instanceof IndexedColorSpace);
            imageSource.setColorSpace(decodeParams);
            // Gamma and converted data are set on the source before it is cached, so a later hit
            // for the same source can skip rendering.
            FontCache.getInstance().getImageCache().add(imageSource);
        }

        // Both branches leave decodeParams and imageGamma set, from the cache or freshly computed.
        renderer.getRenderer().drawImage(decodeParams);
        renderer.getTextState().setGamma(imageGamma);

        renderer.getPainter().flush();
    }

    public ContentStream parseImage(PageRenderer renderer, Resources res) {
        // Passing a null context makes parseImageData choose one from the renderer.
        return parseImageData(renderer, null, res);
    }

    /**
     * Builds the image stream from the dictionary on top of the inline image stack: copies each
     * parsed entry, sets up the data with the filter from Filter and the stream from operand 0,
     * then sets Subtype to Image. Returns null when the stack is empty or its top is null.
     */
    public ContentStream parseImageData(PageRenderer renderer,
                                        DocumentContext context, Resources res) {
        ContentStream imageStream = null;
        if (renderer.getInlineImages().size() > 0) {
            InlineImageDictOperator imgDict = (InlineImageDictOperator) renderer.getInlineImages().peek();
            if (imgDict != null) {
                if (context == null) {
                    // The context is chosen in this order: the document's context, then the
                    // renderer's resources, then a new empty dictionary cast to DocumentContext.
                    context = (renderer.getDocument() != null && renderer.getDocument().getContext() != null ? renderer.getDocument().getContext() : (renderer.getResources() != null ? renderer.getResources() : TypeHelper.castTo(new PdfDictionary(), DocumentContext.class)));
                }

                imageStream = PdfObjectFactory.createStream(context);
                // The new stream is registered under the context's own object number, with
                // generation 0.
                PdfObjectFactory.registerObject(context, context.getReference().getObjectNumber(), 0, imageStream);

                ObjectDictionary<String, PdfObject> dict = imgDict.getParsedEntries();

                for (String key : dict.getKeys()) {
                    PdfObject item = (PdfObject) dict.getValue(key);

                    // createColorSpace serves only as a check here, and its result is discarded.
                    // When it throws, the name is looked up first in the renderer's resources and
                    // then in res; if neither has it, the plain name is stored.
                    if ("ColorSpace".equals(key) && item.isName()) {
                        PdfName csName = item.asName();
                        try {
                            PdfObjectFactory.createColorSpace(csName);
                        } catch (ArgumentException2 ex) {
                            logger.log(Level.INFO, "Exception occur", ex);
                            if (renderer.getResources().getColorSpaces() != null &&
                                    renderer.getResources().getColorSpaces().containsName(csName)) {
                                item = renderer.getResources().getColorSpaces().getColorSpace(csName);
                            } else if (InternalHelper.getResourceDictionary(res).getColorSpaces().containsName(csName)) {
                                item = InternalHelper.getResourceDictionary(res).getColorSpaces().findColorSpace(csName);
                            }
                        }
                    }

                    imageStream.put(key, item);
                }

                // Filter must already have been copied in above, because the filter is read from
                // it here. Operand 0 is used directly when it is a ContentOperator; otherwise it
                // is cast to a byte array and wrapped in a memory stream.
                imageStream.getData().init(FilterFactory.createFilterFromObject(imageStream.get("Filter")), imageStream,
                        TypeHelper.isInstanceOf(getOperand(0).getValue(), ContentOperator.class)
                                ? TypeHelper.castTo(getOperand(0).getValue(), ContentOperator.class).getStream()
                                : new MemoryStream2((byte[]) getOperand(0).getValue()));

                // Set after the copy loop so it overrides any Subtype entry given in the inline
                // dictionary.
                imageStream.put("Subtype", PdfObjectFactory.createName("Image"));
            }
        }

        return imageStream;
    }

    @Override
    public Operator toOperator(int index) {
        return new EI(index, this);
    }
}
