/*
 * Supplies the pixels for an SVG feImage filter primitive, taking them from either an element in
 * the same document or an image loaded over the document's network. getResultPixelsMap records the
 * primitive's rectangle in primitiveRect, and applyFilter reads it back, so applyFilter depends on
 * that call having run first. Fetched images are decoded into a Bitmap, and loadDataFromBitmap
 * then fits them into the primitive rectangle through a view-box transform built from aspectRatio.
 * Every bitmap, stream, request and response created along the way is disposed in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.MimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ImageDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SVGDrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.util.ViewBoxUtil;

@ApiType
@DocReference(
   reference = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor"
)
public class SvgFeImageProcessor extends FilterProcessor {
   /**
    * Controls how a loaded image is fitted into the primitive rectangle when loadDataFromBitmap
    * builds the view-box matrix.
    */
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor._aspectRatio"
   )
   private SVGPreserveAspectRatio aspectRatio;
   /**
    * Gives access to the document, which supplies the base URI, element lookup and the network
    * used to fetch images.
    */
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor._context"
   )
   private IRenderingContext context;
   /**
    * Holds the already resolved absolute URL, so applyFilter can compare it directly with the
    * document's base URL.
    */
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor._href"
   )
   private Url href;
   /**
    * Only getResultPixelsMap fills this field; until then it holds a default-constructed IntRect.
    */
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor._primitiveRect"
   )
   private IntRect primitiveRect = new IntRect();

   @ApiMember
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor.#ctor(string,IRenderingContext,string,SVGPreserveAspectRatio,bool)"
   )
   public SvgFeImageProcessor(String resultName, IRenderingContext context, String href, SVGPreserveAspectRatio aspectRatio, boolean gammaToLinerspace) {
      super(resultName, false);
      this.context = context;
      // Resolves the href against the document's base URI, so a relative or hash-only reference
      // becomes a full URL.
      this.href = new Url(href, context.getDocument().getBaseURI());
      this.aspectRatio = aspectRatio;
   }

   @Override
   @ApiMethod
   @ConstructorMarker
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)"
   )
   protected void applyFilter(FilterContext loadContext, IntRect filterRect, PixelsMap resultPixelsMap) {
      // A URL matching the document's own base URL (as judged by compareUrls) is treated as a
      // reference inside this document; any other URL is fetched.
      if (Url.UrlHelper.compareUrls(HtmlDocument.DocumentHelper.getBaseUrl(this.context.getDocument()), this.href, true)) {
         // When the hash begins with Strings.HASH_PREFIX, the method returns and writes nothing to
         // resultPixelsMap.
         if (Strings.startsWith(this.href.getHash(), Strings.HASH_PREFIX)) {
            return;
         }

         // Same-document reference: render the referenced element instead of loading a resource
         String id = Strings.substring(this.href.getHash(), 1);
         SVGElement el = (SVGElement)this.context.getDocument().getElementById(id);
         Tuple2 result = loadContext.getBitmapFromElement(el);
         // The bitmap returned by getBitmapFromElement is owned here and released in the finally
         // block, including when an exception is thrown.
         Disposable content = (Bitmap)result.getItem1();

         try {
            IntRect rect = ((IntRect)result.getItem2()).copy();
            // Scales the element's rectangle by the resolution ratios. For example, (10, 4, 20, 8)
            // at ratio 2.0 becomes (20, 8, ceil(40)+1 = 41, ceil(16)+1 = 17); the extra pixel
            // keeps fractional edges inside the rectangle.
            if (loadContext.getResolutionRatioX() != 1.0F || loadContext.getResolutionRatioY() != 1.0F) {
               rect = new IntRect(TypeHelper.toInt(rect.getX() * loadContext.getResolutionRatioX(), 13), TypeHelper.toInt(rect.getY() * loadContext.getResolutionRatioY(), 13), TypeHelper.toInt((double)MathHelper.ceil((double)(rect.getWidth() * loadContext.getResolutionRatioX())), 14) + 1, TypeHelper.toInt((double)MathHelper.ceil((double)(rect.getHeight() * loadContext.getResolutionRatioY())), 14) + 1);
            }

            resultPixelsMap.setBounds(rect.copy());
            // Writes the bitmap over the area from the origin to the rectangle's far corner,
            // measured against the bounds set just above.
            resultPixelsMap.setPixels(new IntRect(0, 0, rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()), (Bitmap)result.getItem1(), false);
            // Moves the bounds to the primitive's origin. With primitiveRect at (5, 5) and the
            // scaled rect above, the bounds become (25, 13, 41, 17).
            resultPixelsMap.setBounds(new IntRect(this.primitiveRect.getX() + rect.getX(), this.primitiveRect.getY() + rect.getY(), rect.getWidth(), rect.getHeight()));
         } finally {
            if (content != null) {
               content.dispose();
            }

         }

      } else {
         RequestMessage request = new RequestMessage(this.href);

         try {
            // Fetches the image through the document's network; if the response is not a success,
            // no pixels are written.
            ResponseMessage responseMessage = this.context.getDocument().getContext().getNetwork().send(request);

            try {
               if (responseMessage.isSuccess()) {
                  byte[] bytes;
                  // An SVG response is read through ImageDataReader with the filter's resolving
                  // context. Any other type is copied as raw bytes, and both kinds are then
                  // decoded by the Bitmap constructor.
                  if (MimeType.op_Equality(responseMessage.getHeaders().getContentType().getMediaType(), MimeTypes.Svg.SVG_XML)) {
                     bytes = ImageDataReader.readBytes(responseMessage, loadContext.getResolvingContext());
                  } else {
                     bytes = MiscUtil.CopyStreamToByteArray(responseMessage.getContent().readAsStream());
                  }

                  MemoryStream2 tempStream = new MemoryStream2(bytes);

                  try {
                     Bitmap mappedContent = new Bitmap(tempStream);

                     try {
                        // The view box covers the whole decoded image, so the complete picture is
                        // scaled into the primitive rectangle.
                        this.loadDataFromBitmap(mappedContent, this.primitiveRect.copy(), SVGDrawingFactory.createSVGRect(0.0F, 0.0F, (float)mappedContent.getWidth(), (float)mappedContent.getHeight()), resultPixelsMap);
                     } finally {
                        if (mappedContent != null) {
                           mappedContent.dispose();
                        }

                     }
                  } finally {
                     if (tempStream != null) {
                        tempStream.dispose();
                     }

                  }
               }
            } finally {
               if (responseMessage != null) {
                  responseMessage.dispose();
               }

            }
         } finally {
            if (request != null) {
               request.dispose();
            }

         }

      }
   }

   @Override
   @ApiMethod
   @ConstructorMarker
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor.GetResultPixelsMap(FilterContext,FilterRect,FilterRect)"
   )
   protected PixelsMap getResultPixelsMap(FilterContext context, IntRect currentPixelsMapBounds, IntRect filterRect) {
      // Stores the primitive's rectangle for use by applyFilter.
      filterRect.copyTo(this.primitiveRect);
      // Passes copies to the base class, so changes it makes to them do not reach the caller's
      // rectangles.
      return super.getResultPixelsMap(context, currentPixelsMapBounds.copy(), filterRect.copy());
   }

   @ApiField
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEImageProcessor.LoadDataFromBitmap(Bitmap,FilterRect,SVGRect,PixelsMap)"
   )
   private void loadDataFromBitmap(Bitmap mappedContent, IntRect destRect, SVGRect viewBox, PixelsMap resultPixelsMap) {
      // Builds a scratch bitmap the size of the destination rectangle, with the image drawn at its
      // origin.
      Bitmap tempBitmap = new Bitmap(destRect.getWidth(), destRect.getHeight(), 2498570);

      try {
         // Produces the matrix that maps the image's view box onto (0, 0, width, height) of the
         // destination, following aspectRatio.
         SVGMatrix viewBoxCTM = ViewBoxUtil.getViewBoxMatrix(viewBox, SVGDrawingFactory.createSVGRect(0.0F, 0.0F, (float)destRect.getWidth(), (float)destRect.getHeight()), this.aspectRatio);
         Graphics tempBitmapGraphics = Graphics.create(tempBitmap);

         try {
            // Transfers the six SVGMatrix coefficients a–f in order, so drawing at the image's own
            // size lands in the fitted place.
            tempBitmapGraphics.setTransform(new Matrix2(viewBoxCTM.getA(), viewBoxCTM.getB(), viewBoxCTM.getC(), viewBoxCTM.getD(), viewBoxCTM.getE(), viewBoxCTM.getF()));
            tempBitmapGraphics.drawImage(mappedContent, 0, 0, mappedContent.getWidth(), mappedContent.getHeight());
         } finally {
            if (tempBitmapGraphics != null) {
               tempBitmapGraphics.dispose();
            }

         }

         // Copies the scratch bitmap into the map at destRect; it has to run before the finally
         // block disposes tempBitmap.
         resultPixelsMap.setPixels(destRect.copy(), tempBitmap, false);
      } finally {
         if (tempBitmap != null) {
            tempBitmap.dispose();
         }

      }

   }
}
