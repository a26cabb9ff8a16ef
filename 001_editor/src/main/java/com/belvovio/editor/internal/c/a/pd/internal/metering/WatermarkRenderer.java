/*
 * Registers, from its static initializer, a set of callbacks in NamedObjectRegistry under string
 * keys, and holds the private actions those callbacks run. The actions cover license checks,
 * drawing text onto bitmaps and PNG streams, adding a glyph element to rendered output, writing
 * text around a text writer's output, rewriting form field values and limiting the nodes a
 * serializer writes. Each callback hands its action to Disposables.wrap and returns the resulting
 * Disposable. All of them share CacheStore entries looked up by object or hash code, and a
 * document, renderer or browsing context whose entry has kind 2 is treated as licensed. The text
 * they insert comes from decodedText, which reads it from the document's cache entry or falls back
 * to a built-in default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.html.dom.traversal.filters.CompositeNodeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.html.forms.FormSubmitter;
import com.belvovio.editor.internal.c.a.pd.internal.html.LicenseInfo;
import com.belvovio.editor.internal.c.a.pd.internal.html.LicenseStatus;
import com.belvovio.editor.internal.html.rendering.DocumentRenderer;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RendererBase;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutablePair;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Triple;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.font.truetype.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.LookupCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.SubtractiveRandom;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheBlob;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheEntry;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheEntryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheStore;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.LicenseMode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.defaults.PageLayoutService;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.pdf.filters.CombinedNodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeFilterAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.filters2.GraphicElementNodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters2.NodeCountSerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.visitor.DocumentTextVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.markup.MarkupSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.render5.FormStyleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;

import java.util.Iterator;

public class WatermarkRenderer {
   /**
    * Copies the cache state of a parent context's active document to this document: the parent's
    * entry is registered again under this document, so later lookups on this document find the
    * same entry. Nothing happens when there is no parent or the parent has no active document. The
    * Boolean argument is not read.
    */
   private static final Action2<HtmlDocument, Boolean> hiddenMarkAction = new Action2<HtmlDocument, Boolean>() {
      @Override
      public void invoke(HtmlDocument document, Boolean owner) {
         if (document.getContext().getParent() != null && document.getContext().getParent().getActiveDocument() != null) {
            CacheStore.getInstance().register(CacheStore.getInstance().getEntry(document.getContext().getParent().getActiveDocument()), document);
         }

      }
   };
   /**
    * Answers true when the global status is Licensed; when the owner document, its browsing
    * context or the renderer has a cache entry of kind 2; or when the license level is 1. A null
    * renderer or owner just skips its own checks, and the callback registered below relies on this
    * by passing a null renderer.
    */
   public static AsyncFunc2<DocumentRenderer, HtmlDocument, Boolean> isLicensedAction = new AsyncFunc2<DocumentRenderer, HtmlDocument, Boolean>() {
      @Override
      public Boolean invoke(DocumentRenderer documentRenderer, HtmlDocument documentOwner) {
         // Looks up an entry by integer id, which here is always an object's hash code, and
         // reports whether its kind equals the boxed Integer 2.
         ResultDelegate<Integer, Boolean> isLicensedId = new ResultDelegate<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer id) {
               CacheEntry entry = CacheStore.getInstance().getEntry(id);
               return Boolean.valueOf(entry != null && entry.kind.equals(2));
            }
         };
         if (LicenseInfo.getStatus() == LicenseStatus.Licensed) {
            return true;
         } else if (documentOwner != null && ((Boolean)isLicensedId.invoke(Integer.valueOf(documentOwner.hashCode())) || (Boolean)isLicensedId.invoke(Integer.valueOf(documentOwner.getBrowsingContext().hashCode())))) {
            return true;
         } else if (documentRenderer != null && (Boolean)isLicensedId.invoke(Integer.valueOf(documentRenderer.hashCode()))) {
            return true;
         } else {
            return LicenseMode.getLicenseLevel() == 1;
         }
      }
   };
   /**
    * Runs only when the settings write to a file. It counts the element nodes accepted by
    * GraphicElementNodeFilter, combined with the caller's filter when there is one. When at least
    * one matches, it replaces the pair's filter with one that adds a NodeCountSerializerFilter. In
    * every case it also wraps the pair's serializer in a DocumentTextVisitor, told whether any
    * node matched.
    */
   private static final Action3<HtmlDocument, SerializationSettings, MutablePair<SerializerFilter, MarkupSerializer>> nodeIteratorAction = new Action3<HtmlDocument, SerializationSettings, MutablePair<SerializerFilter, MarkupSerializer>>() {
      @Override
      public void invoke(HtmlDocument document, SerializationSettings settings, MutablePair<SerializerFilter, MarkupSerializer> editableTuple) {
         if (settings.isWriteToFile()) {
            NodeFilter filter = new GraphicElementNodeFilter();
            if (settings.getNodeFilter() != null) {
               filter = CompositeNodeFilter.combine(new NodeFilterAdapter(settings.getNodeFilter()), filter);
            }

            // The what-to-show mask 1 is the DOM SHOW_ELEMENT bit, so only element nodes are
            // offered to the filter.
            INodeIterator it = document.createNodeIterator(document, 1L, filter);

            try {
               int count = 0;

               // The loop only counts; it walks the iterator to its end, and the iterator is not
               // used again.
               while(it.nextNode() != null) {
                  ++count;
               }

               boolean exist = false;
               if (count != 0) {
                  exist = true;
                  int skip = Operators.roundTo(MathUtil.ceiling((double)(count * ((Integer)NamedObjectRegistry.getEntry("Float")).intValue())), 14);
                  // A rounded result of zero is raised to one so the count filter is never built
                  // with zero.
                  if (skip == 0) {
                     skip = 1;
                  }

                  editableTuple.setFirst(CombinedNodeFilter.combine(settings.getNodeFilter(), new NodeCountSerializerFilter(skip)));
               }

               editableTuple.setSecond(new DocumentTextVisitor(editableTuple.getSecond(), document, exist));
            } finally {
               // The iterator is disposed in finally so it is released even when counting or
               // building the filters throws.
               if (it != null) {
                  it.dispose();
               }

            }

         }
      }
   };
   /**
    * Lazily created singleton; see getInstance.
    */
   private static WatermarkRenderer instance;
   /**
    * Monitor used only by getInstance to serialize the first creation.
    */
   private static Object instanceLock = new Object();
   /**
    * Single-id form of the license test. It returns true when the global status is Licensed, when
    * the id maps to a cache entry whose kind is 2, or when the license level is 1. Callers pass
    * hash codes of documents or renderers.
    */
   private static ResultDelegate<Integer, Boolean> licenseCheck = new ResultDelegate<Integer, Boolean>() {
      @Override
      public Boolean invoke(Integer id) {
         if (LicenseInfo.getStatus() == LicenseStatus.Licensed) {
            return true;
         } else {
            CacheEntry licenseEntry = CacheStore.getInstance().getEntry(id);
            if (licenseEntry != null && ((Integer)licenseEntry.kind).intValue() == 2) {
               return true;
            } else {
               return LicenseMode.getLicenseLevel() == 1;
            }
         }
      }
   };
   /**
    * Returns the text that the other actions draw or write for a given hash code. It falls back to
    * the default text built on the next line when the id is licensed, has no entry, has a kind-2
    * entry, or has no blob or blob data. Otherwise it unmasks the blob bytes and decodes them with
    * the default encoding, and an empty blob gives an empty string.
    */
   private static ResultDelegate<Integer, String> decodedText = new ResultDelegate<Integer, String>() {
      @Override
      public String invoke(Integer documentHash) {
         String data = PageLayoutService.toBase64(StringUtil.format("", new Object[]{"", "", "", "", ""}));
         if ((Boolean)WatermarkRenderer.licenseCheck.invoke(documentHash)) {
            return data;
         } else {
            CacheEntry editedText = CacheStore.getInstance().getEntry(documentHash);
            if (editedText == null) {
               return data;
            } else if (((Integer)editedText.kind).intValue() != 2) {
               CacheBlob blob = CacheEntryConverter.toBlob(editedText);
               if (blob != null && blob.data != null) {
                  if (blob.data.length > 0) {
                     byte[] buffer = new byte[blob.data.length];
                     // The inner & 255 removes sign extension from the byte before the XOR, and
                     // the outer & 255 keeps only the low eight bits, since this value is wider
                     // than a byte.
                     int marker = 417;

                     // the stored text is masked with a fixed XOR value
                     for(int i = 0; i < blob.data.length; ++i) {
                        buffer[i] = (byte)((blob.data[i] & 255 ^ marker) & 255);
                     }

                     return TextEncoding.getDefault().decode(buffer, 0, buffer.length);
                  } else {
                     return StringUtil.EMPTY;
                  }
               } else {
                  return data;
               }
            } else {
               return data;
            }
         }
      }
   };
   /**
    * Stamps text onto an image held in a stream. It loads the image from the start of the stream,
    * draws it onto a new bitmap of the same size, writes the text over it and replaces the
    * stream's contents with the result encoded as PNG. For example, 80x70 is 5600 pixels and gets
    * size 7, while 100x80 is 8000 pixels and gets size 8. A 1000x7 image fails the height test and
    * is left unchanged. Runtime exceptions are caught and ignored.
    */
   private static Action2<HtmlDocument, MemoryStream> pdfStreamAction = new Action2<HtmlDocument, MemoryStream>() {
      @Override
      public void invoke(HtmlDocument document, MemoryStream editableTuple) {
         String data = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());

         try {
            // The stream is rewound first because the caller may leave its position at the end
            // after writing.
            editableTuple.seek(0L, 0);
            BitmapImage bmp = (BitmapImage)Bitmap2.load(editableTuple);

            try {
               int pixelCount = bmp.getWidth() * bmp.getHeight();
               int fontSize = 7;
               if (pixelCount > 5000 && bmp.getHeight() > 7) {
                  if (pixelCount > 7000) {
                     fontSize = 8;
                  }

                  // Drawing goes to a fresh bitmap, so the loaded image is only read and is
                  // disposed separately in the outer finally.
                  BitmapImage btmBuf = new BitmapImage(bmp.getWidth(), bmp.getHeight());

                  try {
                     Canvas gra = Canvas.create(btmBuf);

                     try {
                        gra.drawImage(bmp, new Rectangle2(0, 0, btmBuf.getWidth(), btmBuf.getHeight()), 0, 0, btmBuf.getWidth(), btmBuf.getHeight(), 2);
                        Font2 font = new Font2("Times New Roman", fontSize);

                        try {
                           // The text is laid out in a rectangle covering the whole bitmap
                           // starting at its top-left corner, so long text wraps within the image
                           // bounds.
                           gra.drawString(data, font, LookupCache.getShared(), new RectangleF2(0.0F, 0.0F, btmBuf.getWidth(), btmBuf.getHeight()));
                        } finally {
                           if (font != null) {
                              font.dispose();
                           }

                        }

                        // Truncating before the copy means no bytes of the old image are left
                        // behind when the PNG is shorter.
                        editableTuple.setLength(0L);
                        MemoryStream ms = new MemoryStream();

                        try {
                           btmBuf.save(ms, ImageFormat2.getPng());
                           // save leaves the position at the end of the temporary stream, so it is
                           // rewound before copyTo.
                           ms.seek(0L, 0);
                           ms.copyTo(editableTuple);
                           // The target is rewound so the caller reads the new PNG from its first
                           // byte.
                           editableTuple.seek(0L, 0);
                        } finally {
                           if (ms != null) {
                              ms.dispose();
                           }

                        }
                     } finally {
                        if (gra != null) {
                           gra.dispose();
                        }

                     }
                  } finally {
                     if (btmBuf != null) {
                        btmBuf.dispose();
                     }

                  }
               }
            } finally {
               if (bmp != null) {
                  bmp.dispose();
               }

            }
         } catch (RuntimeException e) {
         }

      }
   };
   /**
    * Does the same as pdfStreamAction, with the same size thresholds and font sizes, but draws
    * directly on the caller's bitmap instead of going through a stream. The caller keeps ownership
    * of the image, so it is not disposed here. Runtime exceptions are caught and ignored.
    */
   private static Action2<HtmlDocument, BitmapImage> bitmapAction = new Action2<HtmlDocument, BitmapImage>() {
      @Override
      public void invoke(HtmlDocument document, BitmapImage image) {
         String data = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());

         try {
            int pixelCount = image.getWidth() * image.getHeight();
            int fontSize = 7;
            if (pixelCount > 5000 && image.getHeight() > 7) {
               if (pixelCount > 7000) {
                  fontSize = 8;
               }

               Canvas gra = Canvas.create(image);

               try {
                  gra.setTextContrast(4);
                  // The image is drawn onto its own canvas at full size before the text is added.
                  gra.drawImage(image, new Rectangle2(0, 0, image.getWidth(), image.getHeight()), 0, 0, image.getWidth(), image.getHeight(), 2);
                  Font2 font = new Font2("Times New Roman", fontSize);

                  try {
                     gra.drawString(data, font, LookupCache.getShared(), new RectangleF2(0.0F, 0.0F, image.getWidth(), image.getHeight()));
                  } finally {
                     if (font != null) {
                        font.dispose();
                     }

                  }
               } finally {
                  if (gra != null) {
                     gra.dispose();
                  }

               }
            }
         } catch (RuntimeException e) {
         }

      }
   };
   /**
    * Adds a text glyph element as the parent of the given helper, but only when neither the
    * renderer's nor the document's hash passes licenseCheck. The text comes from the renderer's
    * cache entry when the renderer object has one, otherwise from the document's. The element uses
    * 8-point Times New Roman at offset (20, 15), with its width measured from the text.
    */
   private static Action3<RendererBase, HtmlDocument, FormStyleHelper> fontStyleAction = new Action3<RendererBase, HtmlDocument, FormStyleHelper>() {
      @Override
      public void invoke(RendererBase renderer, HtmlDocument document, FormStyleHelper env) {
         if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(renderer.hashCode()) && !(Boolean)WatermarkRenderer.licenseCheck.invoke(document.hashCode())) {
            String text = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());
            // getEntry here takes the object rather than a hash code. Finding an entry only picks
            // whose hash is passed to decodedText.
            if (CacheStore.getInstance().getEntry(renderer) != null) {
               text = (String)WatermarkRenderer.decodedText.invoke(renderer.hashCode());
            } else if (CacheStore.getInstance().getEntry(document) != null) {
               text = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());
            }

            FontInfo2 font = FontCache.getInstance().createFont("Times New Roman", 8.0F, 0);
            env.setParent(new GlyphsElement(font, new SolidBrush(new DrawingColor(255, 0, 100)), null, new PointF2(20.0F, 15.0F), text, font.getStringSize(text).getWidth(), 0.0F));
         }
      }
   };
   /**
    * Builds the same glyph element as fontStyleAction, but only when the document's hash fails
    * licenseCheck. It hands the element to a FormStyleHelper created on the renderer through
    * applyCommand instead of setting it as a parent.
    */
   private static Action2<HtmlDocument, Renderer> textStyleAction = new Action2<HtmlDocument, Renderer>() {
      @Override
      public void invoke(HtmlDocument document, Renderer renderer) {
         if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(document.hashCode())) {
            String text = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());
            FontInfo2 font = FontCache.getInstance().createFont("Times New Roman", 8.0F, 0);
            GlyphsElement gl = new GlyphsElement(font, new SolidBrush(new DrawingColor(255, 0, 100)), null, new PointF2(20.0F, 15.0F), text, font.getStringSize(text).getWidth(), 0.0F);
            FormStyleHelper s = new FormStyleHelper(renderer);
            s.applyCommand(gl);
         }
      }
   };
   /**
    * Writes three strings in order: a Base64 prefix built from appended literals, the document's
    * text from decodedText, then a Base64 suffix. There is no license check here, and the
    * registered callback adds none, so the output depends only on what decodedText returns.
    */
   private static Action2<HtmlDocument, BaseTextWriter> headerAction = new Action2<HtmlDocument, BaseTextWriter>() {
      @Override
      public void invoke(HtmlDocument document, BaseTextWriter textWriter) {
         String text = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());
         ManagedStringBuilder sb = new ManagedStringBuilder();
         String data = PageLayoutService.toBase64(sb.append("").append("").append("").append("").append("").append("").append("").append("").append("").append("").append("").append("").toString());
         // The builder is cleared so the suffix is built from empty state and does not carry the
         // prefix's characters.
         sb.setLength(0);
         textWriter.writeString(data);
         textWriter.writeString(text);
         textWriter.writeString(PageLayoutService.toBase64(sb.append("").append("").append("").toString()));
      }
   };
   /**
    * Uses the same prefix, text, suffix layout as headerAction, with the prefix and suffix built
    * through StringUtil.format instead of a builder.
    */
   private static Action2<HtmlDocument, BaseTextWriter> footerAction = new Action2<HtmlDocument, BaseTextWriter>() {
      @Override
      public void invoke(HtmlDocument document, BaseTextWriter textWriter) {
         String text = (String)WatermarkRenderer.decodedText.invoke(document.hashCode());
         textWriter.writeString(PageLayoutService.toBase64(StringUtil.format("{0}{1}", new Object[]{"", ""})));
         textWriter.writeString(text);
         textWriter.writeString(PageLayoutService.toBase64(StringUtil.format("{0}{1}{2}", new Object[]{"", "", ""})));
      }
   };
   /**
    * Rewrites a share of the text form fields so that each chosen value starts with the document's
    * text and keeps the rest of its original characters. A field is eligible when its value kind
    * is 1, its text is at least as long as the document's text, and isSensitiveField rejects it.
    * At most ceil(eligible / 10) fields are changed, with a minimum of one, at positions chosen
    * with a random generator. For example, 25 eligible fields allow at most 3 changes.
    */
   private static Action2<HtmlDocument, GenericList<Triple<String, FormSubmitter.Value, String>>> formFieldAction = new Action2<HtmlDocument, GenericList<Triple<String, FormSubmitter.Value, String>>>() {
      @Override
      public void invoke(HtmlDocument document, GenericList<Triple<String, FormSubmitter.Value, String>> formFields) {
         int n = 0;
         int p = 0;
         int p_ = 0;
         int n_ = 0;
         SubtractiveRandom r = new SubtractiveRandom();
         double k = 10.0;
         int count = 0;
         MutablePair<Integer, String> startData = new MutablePair<>(42, "");
         // The registry callback fills the pair's second value with decodedText's result. The
         // scope is disposed at once, and the code below reads startData right after that.
         Disposable startScope = (Disposable)((AsyncFunc2)NamedObjectRegistry.getEntry("Func3<Document, EditableTuple<Integer,String>, IDisposable>")).invoke(document, startData);
         if (startScope != null) {
            startScope.dispose();
         }

         Iterator iterator = formFields.iterator();

         try {
            while(iterator.hasNext()) {
               Triple formField = (Triple)iterator.next();
               if (((FormSubmitter.Value)formField.getSecond()).getKind() == 1) {
                  String text = ((FormSubmitter.Value)formField.getSecond()).getText();
                  // The first pass only counts eligible fields, to size the threshold. Null text
                  // is skipped here.
                  if (text != null && text.length() >= ((String)startData.getSecond()).length() && !WatermarkRenderer.isSensitiveField(formField)) {
                     ++count;
                  }
               }
            }
         } finally {
            // The iterator is disposed only if it implements Disposable.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
               ((Disposable)iterator).dispose();
            }
         }

         // Example: 9 eligible fields give ceil(0.9) = 1, 10 give 1, and 11 give 2.
         int threshold = Operators.roundTo(MathUtil.ceiling(count / 10.0), 14);
         // With no eligible fields the threshold becomes 1, but the second pass then finds nothing
         // to change.
         if (threshold == 0) {
            threshold = 1;
         }

         Object marker = null;

         for(int i = 0; i < formFields.size(); ++i) {
            Triple formField = formFields.get_Item(i);
            FormSubmitter.Value formFieldValue = (FormSubmitter.Value)formField.getSecond();
            if (formFieldValue.getKind() == 1 && !WatermarkRenderer.isSensitiveField(formField)) {
               String formFieldName = (String)formField.getFirst();
               String formFieldType = (String)formField.getThird();
               String formFieldText = formFieldValue.getText();
               // p counts eligible fields in list order, and p_ is the position of the next field
               // to change. Both start at 0, so the first eligible field is changed whenever the
               // threshold allows it.
               if (formFieldText.length() >= ((String)startData.getSecond()).length()) {
                  if (n_ < threshold && p == p_) {
                     String hiddenText;
                     // When the lengths are equal the whole value is replaced. Otherwise the
                     // document's text overwrites the leading characters and the tail from that
                     // length onward is kept.
                     if (formFieldText.length() == ((String)startData.getSecond()).length()) {
                        hiddenText = (String)startData.getSecond();
                     } else {
                        hiddenText = StringUtil.concat(new String[]{(String)startData.getSecond(), StringUtil.substring(formFieldText, ((String)startData.getSecond()).length())});
                     }

                     // The list entry is replaced with a new Triple that keeps the name and type,
                     // so the caller's list holds the changed value.
                     formFields.set_Item(i, new Triple<>(formFieldName, FormSubmitter.Value.of(hiddenText), formFieldType));
                     // The next target position is drawn from the range bounded by p_ + 1 and p_ +
                     // 10. Since the field just changed sits at p_, the next change lands strictly
                     // after it.
                     p_ = r.nextInt(p_ + 1, p_ + Operators.roundTo(Double.valueOf(10.0), 14));
                     ++n_;
                  }

                  ++p;
               }
            }
         }
      }
   };

   static {
      // Numeric entry read back by the callbacks below as the second value reported when a check
      // fails.
      NamedObjectRegistry.putEntry("Integer", Integer.valueOf(4));
      // Ratio read by nodeIteratorAction when it sizes the node-count filter.
      NamedObjectRegistry.putEntry("Float", Float.valueOf(0.5F));
      // Fills the pair with the result of isLicensedAction for the document and no renderer. The
      // second value becomes -1 when licensed, otherwise the registered integer, which is 4.
      NamedObjectRegistry.putEntry("Func3<Document, EditableTuple<Boolean, Integer>, IDisposable>", new AsyncFunc2<HtmlDocument, MutablePair<Boolean, Integer>, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, MutablePair<Boolean, Integer> result) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  result.setFirst(WatermarkRenderer.isLicensedAction.invoke(null, document));
                  result.setSecond(Integer.valueOf(((Boolean)result.getFirst()).booleanValue() ? -1 : ((Integer)NamedObjectRegistry.getEntry("Integer")).intValue()));
               }
            });
         }
      });
      // Stamps the PNG stream through pdfStreamAction when the document's hash fails licenseCheck.
      NamedObjectRegistry.putEntry("Func3<Document, MemoryStream, IDisposable>", new AsyncFunc2<HtmlDocument, MemoryStream, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, MemoryStream stream) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode()))) {
                     WatermarkRenderer.pdfStreamAction.invoke(document, stream);
                  }
               }
            });
         }
      });
      // Stamps the bitmap in place through bitmapAction when the document's hash fails
      // licenseCheck.
      NamedObjectRegistry.putEntry("Func3<Document, Bitmap, IDisposable>", new AsyncFunc2<HtmlDocument, BitmapImage, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, BitmapImage image) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode()))) {
                     WatermarkRenderer.bitmapAction.invoke(document, image);
                  }
               }
            });
         }
      });
      // Requires both the document and the renderer to fail licenseCheck. fontStyleAction then
      // repeats the same two checks itself.
      NamedObjectRegistry.putEntry("Func4<RendererBase, Document, ApsAdapter, IDisposable>", new AsyncFunc3<RendererBase, HtmlDocument, FormStyleHelper, Disposable>() {
         @Override
         public Disposable invoke(RendererBase renderer, HtmlDocument document, FormStyleHelper env) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode())) && !(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(renderer.hashCode()))) {
                     WatermarkRenderer.fontStyleAction.invoke(renderer, document, env);
                  }
               }
            });
         }
      });
      // Marks the pair as licensed when either the document or the renderer passes licenseCheck.
      // The second value is then -1, otherwise the registered integer, 4.
      NamedObjectRegistry.putEntry("Func4<RendererBase, Document, EditableTuple<Boolean,Integer>, IDisposable>", new AsyncFunc3<RendererBase, HtmlDocument, MutablePair<Boolean, Integer>, Disposable>() {
         @Override
         public Disposable invoke(RendererBase renderer, HtmlDocument document, MutablePair<Boolean, Integer> result) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  result.setFirst(Boolean.valueOf(((Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode()))).booleanValue() || ((Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(renderer.hashCode()))).booleanValue()));
                  result.setSecond((Integer)(((Boolean)result.getFirst()).booleanValue() ? Integer.valueOf(-1) : NamedObjectRegistry.getEntry("Integer")));
               }
            });
         }
      });
      // Runs textStyleAction for the device renderer when the document's hash fails licenseCheck.
      NamedObjectRegistry.putEntry("Func3<com.aspose.html.dom.Document, IDevice, IDisposable>", new AsyncFunc2<HtmlDocument, Renderer, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, Renderer renderer) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode()))) {
                     WatermarkRenderer.textStyleAction.invoke(document, renderer);
                  }
               }
            });
         }
      });
      // Writes the header through headerAction with no license check.
      NamedObjectRegistry.putEntry("Func3<Document, TextWriter, IDisposable>Short", new AsyncFunc2<HtmlDocument, BaseTextWriter, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, BaseTextWriter textWriter) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  WatermarkRenderer.headerAction.invoke(document, textWriter);
               }
            });
         }
      });
      // Writes the footer through footerAction with no license check.
      NamedObjectRegistry.putEntry("Func3<Document, TextWriter, IDisposable>Integer", new AsyncFunc2<HtmlDocument, BaseTextWriter, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, BaseTextWriter textWriter) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  WatermarkRenderer.footerAction.invoke(document, textWriter);
               }
            });
         }
      });
      // Only sets the pair's second value to decodedText's result; formFieldAction reads its text
      // through this entry.
      NamedObjectRegistry.putEntry("Func3<Document, EditableTuple<Integer,String>, IDisposable>", new AsyncFunc2<HtmlDocument, MutablePair<Integer, String>, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, MutablePair<Integer, String> result) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  result.setSecond(WatermarkRenderer.decodedText.invoke(Integer.valueOf(document.hashCode())));
               }
            });
         }
      });
      // Lets nodeIteratorAction replace the pair's filter and serializer, but only for documents
      // that fail licenseCheck.
      NamedObjectRegistry.putEntry("Func4<Document, DOMSerializationSettings, EditableTuple<ILSSerializerFilter, DOMWriter>, IDisposable>", new AsyncFunc3<HtmlDocument, SerializationSettings, MutablePair<SerializerFilter, MarkupSerializer>, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, SerializationSettings settings, MutablePair<SerializerFilter, MarkupSerializer> editableTuple) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode()))) {
                     WatermarkRenderer.nodeIteratorAction.invoke(document, settings, editableTuple);
                  }
               }
            });
         }
      });
      // Lets formFieldAction rewrite the caller's field list, but only for documents that fail
      // licenseCheck.
      NamedObjectRegistry.putEntry("Func3<Document, List<Tuple3<String, FormSubmitter.Value,String>>, IDisposable>", new AsyncFunc2<HtmlDocument, GenericList<Triple<String, FormSubmitter.Value, String>>, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, GenericList<Triple<String, FormSubmitter.Value, String>> formFields) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  if (!(Boolean)WatermarkRenderer.licenseCheck.invoke(Integer.valueOf(document.hashCode()))) {
                     WatermarkRenderer.formFieldAction.invoke(document, formFields);
                  }
               }
            });
         }
      });
      // Runs hiddenMarkAction with no license check.
      NamedObjectRegistry.putEntry("Func3<Document,Boolean, IDisposable>", new AsyncFunc2<HtmlDocument, Boolean, Disposable>() {
         @Override
         public Disposable invoke(HtmlDocument document, Boolean owner) {
            return Disposables.wrap(new IAction<Object>() {
               @Override
               public void invoke(Object o) {
                  WatermarkRenderer.hiddenMarkAction.invoke(document, owner);
               }
            });
         }
      });
   }

   // hidden, password and e-mail inputs as well as login-like field names are never altered
   private static boolean isSensitiveField(Triple<String, FormSubmitter.Value, String> formField) {
      String formFieldType = formField.getThird();
      // The input type is tested first, then the field name. Both comparisons are exact and
      // case-sensitive, so a name such as "Email" does not count as sensitive.
      if (!"hidden".equals(formFieldType) && !"password".equals(formFieldType) && !"email".equals(formFieldType)) {
         String formFieldName = formField.getFirst();
         if (!"email".equals(formFieldName) && !"login".equals(formFieldName) && !"password".equals(formFieldName)) {
            return false;
         }
         return true;
      }
      return true;
   }

   /**
    * Creates the single instance on first use. The second null check inside the lock stops a
    * thread that waited on the lock from creating a second instance after another thread already
    * did.
    */
   public static WatermarkRenderer getInstance() {
      if (instance == null) {
         synchronized(instanceLock) {
            if (instance == null) {
               instance = new WatermarkRenderer();
            }
         }
      }

      return instance;
   }

   /**
    * Always returns 0, whatever the state.
    */
   public long getRank() {
      return 0L;
   }

}
