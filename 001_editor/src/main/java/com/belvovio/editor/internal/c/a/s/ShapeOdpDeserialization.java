/*
 * Converts ODP drawing elements into shapes in a ShapeCollection. loadShape looks up the element's
 * w9() key in a static table of ShapeLoader handlers. The matching private loader casts the
 * element payload and adds a shape. Depending on the kind, it then applies style names, the hidden
 * flag, an optional markup string and a named-shape registration through the shared
 * OdpStylesDeserializationContext. Frame elements try table, OLE, plugin and image content in
 * turn, and otherwise build an empty auto shape filled from list and paragraph children. Group
 * elements recurse through loadShape into the group's own collection. The context carries the
 * state shared between shapes, such as style tables, list data, placeholder ids and the
 * named-shape registry.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.o7;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.markup.elements.avs;
import com.belvovio.editor.internal.markup.elements.d9n;
import com.belvovio.editor.internal.markup.elements.dnt;
import com.belvovio.editor.internal.markup.elements.ef2;
import com.belvovio.editor.internal.markup.elements.gox;
import com.belvovio.editor.internal.markup.elements.gq9;
import com.belvovio.editor.internal.markup.elements.ltt;
import com.belvovio.editor.internal.markup.elements.mq4;
import com.belvovio.editor.internal.markup.elements.no2;
import com.belvovio.editor.internal.markup.elements.oks;
import com.belvovio.editor.internal.markup.elements.pos;
import com.belvovio.editor.internal.markup.elements.pt2;
import com.belvovio.editor.internal.markup.elements.rnu;
import com.belvovio.editor.internal.markup.elements.rrz;
import com.belvovio.editor.internal.markup.elements.sym;
import com.belvovio.editor.internal.markup.elements.v0w;
import com.belvovio.editor.internal.markup.elements.vtn;
import com.belvovio.editor.internal.markup.elements.w5k;
import com.belvovio.editor.internal.markup.elements.x7;
import com.belvovio.editor.internal.markup.elements.zgv;
import com.belvovio.editor.internal.imaging.util.ya;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.ms.System.ju;
import com.belvovio.editor.internal.c.a.s.ms.System.me;
import com.belvovio.editor.internal.c.a.s.ms.System.xt;

import java.util.Iterator;

class ShapeOdpDeserialization {
  /**
   * Dispatch table from an element key string to its loader, filled once by the static initializer
   * below and only read afterwards in the shown code; keys that are missing here make loadShape
   * and loadListItems skip the element.
   */
  private static final Dictionary<String, ShapeLoader> handlers = new Dictionary<String, ShapeLoader>();

  /**
   * Adapter that lets a static loader method be stored in the handlers dictionary; each anonymous
   * subclass below forwards Invoke to one private load method and reports a fixed identifier
   * string through getDelegateId.
   */
  private static abstract class ShapeLoader extends xt {
    /// Loads a shape from the given ODP element data into the shape collection.
    public abstract Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context);
  }

  static {
    // Eleven keys are registered, and each entry forwards its three arguments unchanged to one
    // loader; this runs during class initialization, so the table is complete before any static
    // method of the class can be called.
    handlers.set_Item("rect", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadRectShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadRectShape(shapes, shape, context);
      }
    });

    handlers.set_Item("ellipse", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadEllipseShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadEllipseShape(shapes, shape, context);
      }
    });

    handlers.set_Item("circle", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadCircleShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadCircleShape(shapes, shape, context);
      }
    });

    // Frame elements get the most involved path, with content detection first, then a fallback
    // auto shape, then placeholder and markup handling in applyFrameProperties.
    handlers.set_Item("frame", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadFrameShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadFrameShape(shapes, shape, context);
      }
    });

    handlers.set_Item("line", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadLineShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadLineShape(shapes, shape, context);
      }
    });

    handlers.set_Item("path", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadPathShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadPathShape(shapes, shape, context);
      }
    });

    handlers.set_Item("polygon", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadPolygonShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadPolygonShape(shapes, shape, context);
      }
    });

    handlers.set_Item("custom-shape", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadCustomShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadCustomShape(shapes, shape, context);
      }
    });

    handlers.set_Item("connector", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadConnectorShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadConnectorShape(shapes, shape, context);
      }
    });

    // The group loader calls back into loadShape for its children, so nested groups are handled by
    // recursion through this same table.
    handlers.set_Item("g", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadGroupShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadGroupShape(shapes, shape, context);
      }
    });

    // The table key carries a prefix, unlike the other keys, so only elements whose w9() value
    // matches this exact string reach loadTable.
    handlers.set_Item("table:table", new ShapeLoader() {
      @Override
      public String getDelegateId() {
        return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadTable(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)";
      }

      @Override
      public Shape Invoke(ShapeCollection shapes, Object shape, OdpStylesDeserializationContext context) {
        return ShapeOdpDeserialization.loadTable(shapes, shape, context);
      }
    });

  }

  /// Loads the shape data from ODP drawing object.
  public static void loadShape(ShapeCollection shapes, x7 shape, OdpStylesDeserializationContext context) {
    // A null element is rejected before any lookup, whereas an element with an unregistered key is
    // silently skipped by the check below.
    if (shape == null) {
      throw new ArgumentNullException("shape");
    }

    // Unknown element kinds are ignored, so unsupported drawing objects add nothing to the
    // collection rather than failing the whole load.
    if (!handlers.containsKey(shape.w9())) {
      return;
    }

    ShapeLoader handler = handlers.get_Item(shape.w9());
    // The loader receives the element's ky() payload rather than the wrapper itself, and the
    // returned shape is discarded because the loaders add the shape to the collection themselves.
    handler.Invoke(shapes, shape.ky(), context);
  }

  /**
   * Creates an auto shape from the element's four bounds values, loads its text, then applies two
   * style names, the hidden flag, optional markup and the name registration, in that order.
   */
  private static Shape loadRectShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    w5k shapeElement = ut.w9(shapeData, w5k.class);
    // The payload must convert to w5k; any other payload ends the load with
    // InvalidOperationException, because the handler key and payload type are expected to agree.
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // The four element values go through hbm.w9, and the mp() result supplies the position and
    // size arguments used below.
    o7 shapeBounds = hbm.w9(shapeElement.w9(), shapeElement.ky(), shapeElement.ut(),
        shapeElement.dz()).mp();

    // The first argument 5 selects the auto shape type; ellipse and circle pass 35 and line passes
    // 1 with the same pattern.
    AutoShape shape = (AutoShape) shapes.addAutoShape(5, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), true);

    // This provider is used for the default text settings; the later loadTextItems call gets a
    // separate provider built from the same element.
    jkn propertiesProvider = new jkn(shapeElement);

    // Let's load shapes text content
    m5t.w9((TextFrame) shape.getTextFrame(), context);
    // The context-only m5t.w9 call runs before the provider-based one, so the element's own
    // settings are applied after the context defaults.
    m5t.w9((TextFrame) shape.getTextFrame(), propertiesProvider, context);
    // uzp.ky() supplies the paragraph names here, unlike the list helpers, which derive names from
    // the provider's style value.
    loadTextItems((TextFrame) shape.getTextFrame(), new jkn(shapeElement), shapeElement.ng(), context,
        uzp.ky());

    // Apply shape styles
    applyShapeText(shape, shapeElement.eb(), context);
    // The eb() style is applied before the xb() style, so anything the second style sets is
    // applied last.
    applyShapeText(shape, shapeElement.xb(), context);
    // The po() value names the drawing style that is checked for the hidden setting.
    applyHiddenFlag(shape, shapeElement.po(), context);

    // Markup is parsed only when hbm.ut accepts the q0() string; otherwise the shape keeps the
    // position and size set at creation.
    if (hbm.ut(shapeElement.q0())) {
      applyMarkup(shape, shapeElement.q0(), context);
    }

    // Registration comes last so the registered shape already carries its text, styles and markup.
    addNamedShape(shapeElement.v6(), shape, context);

    return shape;
  }

  /**
   * Follows the same steps as loadRectShape, but casts the payload to oks and creates the auto
   * shape with type 35.
   */
  private static Shape loadEllipseShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    oks shapeElement = ut.w9(shapeData, oks.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    o7 shapeBounds = hbm.w9(shapeElement.w9(), shapeElement.ky(), shapeElement.ut(),
        shapeElement.dz()).mp();

    AutoShape shape = (AutoShape) shapes.addAutoShape(35, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), true);

    jkn propertiesProvider = new jkn(shapeElement);

    m5t.w9((TextFrame) shape.getTextFrame(), context);
    m5t.w9((TextFrame) shape.getTextFrame(), propertiesProvider, context);
    loadTextItems((TextFrame) shape.getTextFrame(), new jkn(shapeElement), shapeElement.ng(), context,
        uzp.ky());

    applyShapeText(shape, shapeElement.eb(), context);
    applyShapeText(shape, shapeElement.xb(), context);
    applyHiddenFlag(shape, shapeElement.po(), context);

    if (hbm.ut(shapeElement.q0())) {
      applyMarkup(shape, shapeElement.q0(), context);
    }

    addNamedShape(shapeElement.v6(), shape, context);

    return shape;
  }

  private static Shape loadCircleShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    avs shapeElement = ut.w9(shapeData, avs.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    o7 shapeBounds = hbm.w9(shapeElement.w9(), shapeElement.ky(), shapeElement.ut(),
        shapeElement.dz()).mp();

    // Circle elements reuse the ellipse shape type 35 and differ from the ellipse loader only in
    // the payload class avs.
    AutoShape shape = (AutoShape) shapes.addAutoShape(35, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), true);

    jkn propertiesProvider = new jkn(shapeElement);

    m5t.w9((TextFrame) shape.getTextFrame(), context);
    m5t.w9((TextFrame) shape.getTextFrame(), propertiesProvider, context);
    loadTextItems((TextFrame) shape.getTextFrame(), new jkn(shapeElement), shapeElement.ng(), context,
        uzp.ky());

    applyShapeText(shape, shapeElement.eb(), context);
    applyShapeText(shape, shapeElement.xb(), context);
    applyHiddenFlag(shape, shapeElement.po(), context);

    if (hbm.ut(shapeElement.q0())) {
      applyMarkup(shape, shapeElement.q0(), context);
    }

    addNamedShape(shapeElement.v6(), shape, context);

    return shape;
  }

  /**
   * Builds the frame's content shape or, when no content is recognised, a fallback auto shape, and
   * then applies the frame-level properties to whichever one was made.
   */
  private static Shape loadFrameShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    zgv shapeElement = ut.w9(shapeData, zgv.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // Try to load content
    Shape shape = loadFrameContent(shapes, shapeElement, context);
    // A null result means none of the table, OLE, plugin or image children was found, which is the
    // case the fallback handles.
    if (shape == null) {
      // Use standard empty shape as a fallback
      shape = loadFallbackShape(shapes, shapeElement, context);
    }

    // Frame properties run after the shape exists because placeholder setup, markup and name
    // registration all act on the final shape object.
    return applyFrameProperties(shape, shapeElement, context);
  }

  /**
   * Applies placeholder settings, optional markup from v6() and the name registration from w9(),
   * then returns the same shape instance it was given.
   */
  private static Shape applyFrameProperties(Shape shape, zgv shapeElement, OdpStylesDeserializationContext context) {
    // Placeholder handling comes before markup, so any alignment and anchoring defaults it sets
    // are already in place when the markup is applied.
    applyPlaceholder(shapeElement, shape, context);

    if (hbm.ut(shapeElement.v6())) {
      applyMarkup(shape, shapeElement.v6(), context);
    }

    addNamedShape(shapeElement.w9(), shape, context);

    return shape;
  }

  /**
   * Wires a gez tokenizer over the markup string into a wua parser and an olw handler that holds
   * the target shape and context.
   */
  private static void applyMarkup(Shape shape, String transform, OdpStylesDeserializationContext context) {
    gez tokenizer = new gez(transform);
    wua parser = new wua(tokenizer);

    olw handler = new olw(parser, shape, context);

    // The handler is registered before the no-argument parser call, so it is in place when that
    // call is made; swapping the two calls would leave the parser without it.
    parser.w9(handler);

    parser.w9();
  }

  /// Loads the core content of the frame: tables, OLE objects, media, images.
  private static Shape loadFrameContent(ShapeCollection shapes, zgv shapeElement, OdpStylesDeserializationContext context) {
    Shape shape;

    // Process tables
    mq4 table = hbm.w9(mq4.class, "table", shapeElement.ix());
    // Content children are tried in a fixed order: table, object-ole, object, plugin, image. The
    // first match decides the shape kind, so a frame holding both a table and an image becomes a
    // table.
    if (table != null) {
      return loadTableFrame(shapes, shapeElement, table, context);
    }

    // Process OLE objects
    pt2 oleObject = hbm.w9(pt2.class, "object-ole", shapeElement.ix());
    if (oleObject != null) {
      // Both OLE variants go to k3w.w9 with context.w9() instead of the full context; only the
      // table and image branches apply the hidden flag in this method.
      return k3w.w9(shapes, shapeElement, oleObject, context.w9());
    }

    // Other variants
    ltt otherOleObject = hbm.w9(ltt.class, "object", shapeElement.ix());
    if (otherOleObject != null) {
      return k3w.w9(shapes, shapeElement, otherOleObject, context.w9());
    }

    // Process media
    v0w video = hbm.w9(v0w.class, "plugin", shapeElement.ix());
    if (video != null) {
      // Plugin content goes to c4l.w9, and its result is cast to Shape before it is returned.
      return (Shape) c4l.w9(shapes, shapeElement, video, context.w9());
    }

    // Process image
    no2 imageData = hbm.w9(no2.class, "image", shapeElement.ix());
    // With no image child, the method returns null, which sends loadFrameShape to
    // loadFallbackShape.
    if (imageData == null) {
      return null;
    }

    // Add a new picture to a slide
    shape = loadImageFrame(shapes, shapeElement, imageData, context);

    // Apply style
    if (ut.ky(shape, PictureFrame.class)) {
      // Apply picture
      applyPictureSource((PictureFrame) shape, imageData, shapeElement.ut(), context);

      // Apply presentation
      applyPictureSource((PictureFrame) shape, imageData, shapeElement.dz(), context);
    } else {
      // Apply style to empty shape
      applyShapeText((AutoShape) shape, shapeElement.ut(), context);

      // Apply presentation to empty shape
      applyShapeText((AutoShape) shape, shapeElement.dz(), context);
    }

    // The hidden flag for image frames is read from the frame's ky() style and applied after the
    // style names.
    applyHiddenFlag(shape, shapeElement.ky(), context);

    return shape;
  }

  /// Loads fallback version of a frame shape (if content cannot be loaded properly).
  private static Shape loadFallbackShape(ShapeCollection shapes, zgv shapeElement, OdpStylesDeserializationContext context) {
    // Calc shape bounds
    o7 shapeBounds = hbm.w9(shapeElement.xb(), shapeElement.q0(), shapeElement.b4(),
        shapeElement.ng()).mp();

    // Create empty shape
    AutoShape shape = (AutoShape) shapes.addAutoShape(5, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), false);
    // The empty text frame is added before the list items load, so the text loaders that follow
    // have a frame to fill.
    shape.addTextFrame("");

    // Process list elements of the first text body found
    rnu data = findFirstShapeData(shapeElement.ix());
    // findFirstShapeData returns null for frames without any rnu child, in which case the shape
    // stays an empty auto shape that only receives styles.
    if (data != null) {
      loadListItems(shapes, shape, new jkn(shapeElement), data, shapeElement, context);
    }

    // Apply style to empty shape
    applyShapeText(shape, shapeElement.ut(), context);

    // Apply presentation to empty shape
    applyShapeText(shape, shapeElement.dz(), context);
    // The same ky() value used for image and table frames decides whether the fallback shape is
    // hidden.
    applyHiddenFlag(shape, shapeElement.ky(), context);

    return shape;
  }

  /**
   * Walks the body's list and paragraph children into the auto shape's text frame, and dispatches
   * any nested shape elements through the handler table into the given collection.
   */
  public static void loadListItems(ShapeCollection shapes, AutoShape shape, jkn propertiesProvider,
      rnu bodyElement, zgv shapeElement, OdpStylesDeserializationContext context) {
    // shape.w9(true) runs before any text is loaded, and the context-only defaults are applied
    // once up front.
    shape.w9(true);
    m5t.w9((TextFrame) shape.getTextFrame(), context);

    // Scan for elements
    List<x7> listElements = null;
    // The one-element array stands in for an out parameter: prepareListItems writes the element
    // list into slot 0, and it is read back on the next lines.
    List[] tempVar = {listElements};
    int userTextTypes = ShapeOdpDeserialization.prepareListItems(bodyElement, shapeElement, context, tempVar);
    listElements = tempVar[0];
    // The loop handles three cases per child: list data, a registered shape key, or a "p"
    // paragraph; any other child is skipped.
    Iterator iterator = listElements.iterator();
    try {
      while (iterator.hasNext()) {
        x7 listElement = (x7) iterator.next();
        // Process list element
        com.belvovio.editor.internal.c.a.s.internal.hf.jkn listData = ut.w9(listElement.ky(),
            com.belvovio.editor.internal.c.a.s.internal.hf.jkn.class);
        if (listData != null) {
          // Paragraph names come from the provider's w9() style with 10 as the second argument,
          // the same pair used for the first branch of the "p" case below.
          uzp paragraphNames = uzp.w9(propertiesProvider.w9(), 10);
          applyShapeText(shape, propertiesProvider.w9(), context);
          loadListElement(shape.ky(), propertiesProvider, listData, context, userTextTypes, paragraphNames);

          // Extra shape data is applied only when the frame's it() value is 2; for other values
          // only the two style names are applied around the list.
          if (shapeElement.it() == 2) {
            applyShapeData(shape, propertiesProvider, context);
          }

          // The ky() style is applied after the list content, whereas the w9() style was applied
          // before it.
          applyShapeText(shape, propertiesProvider.ky(), context);
        } else {
          // Nested shapes are added to the shapes collection passed in, not inside the auto shape,
          // and the loader's result is ignored.
          if (handlers.containsKey(listElement.w9())) {
            ShapeLoader handler = handlers.get_Item(listElement.w9());
            handler.Invoke(shapes, listElement.ky(), context);
          } else if ("p".equals(listElement.w9())) {
            // Name choice falls back in order: the w9() style with 10, else the ky() style with 9,
            // else uzp.ky() when neither style passes hbm.ut.
            uzp names = uzp.ky();
            if (hbm.ut(propertiesProvider.w9())) {
              names = uzp.w9(propertiesProvider.w9(), 10);
            } else if (hbm.ut(propertiesProvider.ky())) {
              names = uzp.w9(propertiesProvider.ky(), 9);
            }

            // Load only single paragraph element and apply text settings to auto shape
            loadTextItems((TextFrame) shape.getTextFrame(), propertiesProvider,
                dz.w9(new x7[]{listElement}), context,
                names);
          }
        }
      }
    } finally {
      // The finally block disposes the iterator when it implements IDisposable, even if loading a
      // child throws.
      if (ut.w9(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
  }

  /// Adds paragraphs to a specified text frame from list elements data.
  public static void loadTextFrameItems(TextFrame textFrame, jkn propertiesProvider, rnu bodyElement,
      zgv shapeElement, OdpStylesDeserializationContext context) {
    // Unlike loadListItems, this variant fills a given TextFrame, applies no shape styles and does
    // not dispatch nested shape elements.
    m5t.w9(textFrame, context);

    // Scan for elements
    List<x7> listElements = null;
    // Same out-parameter pattern as in loadListItems; userTextTypes is 1 or 2 depending on whether
    // prepareListItems rewrote the list.
    List[] tempVar = {listElements};
    int userTextTypes = ShapeOdpDeserialization.prepareListItems(bodyElement, shapeElement, context, tempVar);
    listElements = tempVar[0];
    Iterator iterator = listElements.iterator();
    try {
      while (iterator.hasNext()) {
        x7 obj = (x7) iterator.next();
        // Process list element
        com.belvovio.editor.internal.c.a.s.internal.hf.jkn listData = ut.w9(obj.ky(),
            com.belvovio.editor.internal.c.a.s.internal.hf.jkn.class);
        // Both branches always derive paragraph names from the provider's w9() style with 10,
        // without the ky() fallback used in loadListItems.
        if (listData != null) {
          loadListElement(textFrame, propertiesProvider, listData, context, userTextTypes,
              uzp.w9(propertiesProvider.w9(), 10));
        } else if ("p".equals(obj.w9())) {
          loadTextItems(textFrame, propertiesProvider,
              dz.w9(new x7[]{obj}), context,
              uzp.w9(propertiesProvider.w9(), 10));
        }
      }
    } finally {
      if (ut.w9(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
  }

  /**
   * Returns the element list through listElements[0] and a user text type code: 1 by default, or 2
   * when xvp.w9 accepts the frame and body for the document's application name and the list is
   * replaced by xvp.w9's result.
   */
  private static int prepareListItems(rnu bodyElement, zgv shapeElement, OdpStylesDeserializationContext context,
      List<x7>[] listElements) {
    // Starting value 1 is kept whenever the xvp check fails, so callers get 1 for plain bodies.
    int userTextTypes = 1;

    // Scan for elements
    listElements[0] = bodyElement.w9();

    // Check if list can be extracted
    if (xvp.w9(shapeElement, bodyElement,
        context.w9().w9().getDocumentProperties().getNameOfApplication())) {
      // The replacement list is built from the body's original w9() list, so the rewrite works on
      // the scanned elements and not on the element tree.
      listElements[0] = xvp.w9(listElements[0]);

      // Change initial user text type settings
      userTextTypes = 2;
    }
    return userTextTypes;
  }

  /**
   * Produces a PictureFrame either from the embedded image data or from an image reference, or,
   * when neither yields an image, an empty frame that stores the reference string as its picture
   * link.
   */
  private static Shape loadImageFrame(ShapeCollection shapes, zgv shapeElement, no2 imageData,
      OdpStylesDeserializationContext context) {
    // Calc shape bounds
    o7 shapeBounds = hbm.w9(shapeElement.xb(), shapeElement.q0(), shapeElement.b4(),
        shapeElement.ng()).mp();

    // Try to load image
    IPPImage ppImage = null;
    // Embedded data is tried first, and only when hbm.ut accepts imageData.ky().
    if (hbm.ut(imageData.ky())) {
      try {
        byte[] imageBytes = me.b4(imageData.ky());
        // Null or zero-length byte arrays are skipped, so only non-empty data is added to the
        // presentation's image collection.
        if (imageBytes != null && imageBytes.length > 0) {
          ppImage = context.w9().w9().getImages().addImage(imageBytes);
        }
      } catch (RuntimeException ex) {
        // A RuntimeException while converting or adding the bytes is passed to ya.w9 and
        // swallowed, so the code continues to the reference-based lookup below.
        ya.w9(ex);
      }
    }
    // .. or use external link.
    if (ppImage == null) {
      // The reference path context.w9().w9(imageData.w9()) runs only when no embedded image was
      // added; a null result here leads to the empty-frame branch.
      ppImage = context.w9().w9(imageData.w9());
    }

    // Create picture frame if image has been successfully loaded
    Shape shape;
    // With an image, the frame is created directly with type 5 and the loaded image.
    if (ppImage != null) {
      shape = (Shape) shapes.addPictureFrame(
          5, shapeBounds.ng(),
          shapeBounds.it(), shapeBounds.b4(), shapeBounds.ut(),
          ppImage);

      PictureFrame pictureFrame = (PictureFrame) shape;
      pictureFrame.v6 = null;
      pictureFrame.getLineFormat().getFillFormat().setFillType((byte) 0);
      ((Picture) pictureFrame.getPictureFormat().getPicture()).ky().w9(true);
    } else {
      // The picture cannot be added, so add an empty shape with an link to a picture
      shape = shapes.x6();
      // x6() supplies a shape without bounds, so the frame is set explicitly from the same bounds
      // values, with zero for the last three arguments.
      shape.setFrame(new ShapeFrame(shapeBounds.ng(), shapeBounds.it(), shapeBounds.b4(),
          shapeBounds.ut(), (byte) 0, (byte) 0, 0.0F));

      // The result of x6() is cast to PictureFrame here, and the same settings as in the first
      // branch are applied before the picture link is set.
      PictureFrame pictureFrame = (PictureFrame) shape;
      pictureFrame.v6 = null;
      pictureFrame.setShapeType(5);
      pictureFrame.getLineFormat().getFillFormat().setFillType((byte) 0);

      // Set picture
      pictureFrame.getPictureFormat().setPictureFillMode(1);

      // The reference is parsed with ju; uri.xb() chooses between its ng() and ky() forms. If
      // parsing throws a RuntimeException, the raw reference string is stored instead and the
      // exception goes to ya.w9.
      try {
        // Settings link to image
        ju uri = new ju(imageData.w9());
        ((Picture) pictureFrame.getPictureFormat().getPicture()).w9(
            uri.xb() ? uri.ng() : uri.ky());
      } catch (RuntimeException ex) {
        ((Picture) pictureFrame.getPictureFormat().getPicture()).w9(imageData.w9());
        ya.w9(ex);
      }
    }

    // Apply shape name
    if (hbm.ut(shapeElement.po())) {
      // The name is set only when hbm.ut accepts po(), so frames without a name keep the one they
      // were created with.
      shape.setName(shapeElement.po());
    }

    return shape;
  }

  /// Adds the table to a slide shape collection.
  private static Shape loadTableFrame(ShapeCollection shapes, zgv shapeElement, mq4 tableElement,
      OdpStylesDeserializationContext context) {
    // sbs.w9 builds the table from the frame and table elements, and its result is cast to Table.
    Table table = (Table) sbs.w9(shapes, shapeElement, tableElement, context);

    // Tables take their hidden flag from the frame's ky() style, like image and fallback frames.
    applyHiddenFlag(table, shapeElement.ky(), context);

    return table;
  }

  /**
   * Turns the frame into a placeholder when its it() value marks one. Title-like types get centred
   * text defaults, the shape gets a new placeholder id from the context, and the shape is recorded
   * under its it() value.
   */
  private static void applyPlaceholder(zgv shapeElement, Shape shape, OdpStylesDeserializationContext context) {
    // Frames whose it() is 0 or 11 are left untouched, so none of the id counters or maps change
    // for them.
    if (!isPlaceholderType(shapeElement)) {
      return;
    }

    // Get placeholder type
    byte placeholderType = x9u.v6.get_Item(shapeElement.it()).byteValue();

    // Apply auto-shape properties: Layout bounds
    if (ut.ky(shape, AutoShape.class) &&
        (placeholderType == 0 || placeholderType == 3)) {
      // Text defaults are applied only to auto shapes with a text frame, and only for mapped
      // placeholder types 0 and 3.
      TextFrame textFrame = ((AutoShape) shape).ky();

      if (textFrame != null) {
        // Apply middle anchoring if none is set
        if (textFrame.getTextFrameFormat().getAnchoringType() == -1) {
          textFrame.getTextFrameFormat().setAnchoringType((byte) 1);
        }

        // Apply center paragraph alignment where none is set
        Iterator iterator = textFrame.getParagraphs().iterator();
        // Only paragraphs whose alignment is still -1 are changed, so alignment loaded from styles
        // is kept.
        try {
          while (iterator.hasNext()) {
            Paragraph paragraph = (Paragraph) iterator.next();
            if (paragraph.getParagraphFormat().getAlignment() == -1) {
              paragraph.getParagraphFormat().setAlignment(1);
            }
          }
        } finally {
          if (ut.w9(iterator, IDisposable.class)) {
            ((IDisposable) iterator).dispose();
          }
        }
      }
    }

    // Take the unique placeholder ID
    if (!BaseSlideHeaderFooterManager.w9(placeholderType)) {
      // context.po().w9(placeholderType) is skipped for types that BaseSlideHeaderFooterManager.w9
      // accepts.
      context.po().w9(placeholderType);
    }
    // The id is read from context.po().eb() before the value written back below, so this
    // placeholder uses the current value and the write stores that value plus one.
    long placeholderId = context.po().eb();

    // Apply placeholder properties to the shape
    Placeholder placeholder = new Placeholder((byte) 0, (byte) 0, placeholderType, placeholderId, false);
    // The Placeholder object is built only to supply its orientation, size, type and ky() values;
    // the shape receives them together with the separately read id.
    shape.w9(placeholder.getOrientation(), placeholder.getSize(), placeholder.getType(), placeholderId,
        placeholder.ky());

    // Increase the max ID value
    context.po().w9(context.po().eb() + 1L);

    // Save shape
    context.po().po().set_Item(shapeElement.it(), shape);
  }

  /**
   * Values 0 and 11 of it() are excluded; any other value must be a key of x9u.v6, or the lookup
   * in applyPlaceholder fails.
   */
  private static boolean isPlaceholderType(zgv shapeElement) {
    return shapeElement.it() != 0 && shapeElement.it() != 11;
  }

  /// Loads the line shape.
  private static Shape loadLineShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    // Lines take their four coordinates from the element instead of a bounds rectangle and have no
    // text, placeholder or markup handling.
    ef2 shapeElement = ut.w9(shapeData, ef2.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // Each coordinate goes through hbm.po and is narrowed to float; note the argument order x1,
    // x2, y1, y2 used by computeBounds.
    float x1 = (float) hbm.po(shapeElement.w9());
    float x2 = (float) hbm.po(shapeElement.ut());
    float y1 = (float) hbm.po(shapeElement.ky());
    float y2 = (float) hbm.po(shapeElement.dz());
    // computeBounds picks the end point with the smaller y as the origin, and mp() converts the
    // result in the same way as the other loaders' bounds.
    o7 lineBounds = computeBounds(x1, x2, y1, y2).mp();

    // Type 1 is passed here, the same value the polygon and table loaders use.
    AutoShape shape = (AutoShape) shapes.addAutoShape(1, lineBounds.ng(), lineBounds.it(),
        lineBounds.b4(), lineBounds.ut(), true);

    applyShapeText(shape, shapeElement.eb(), context);
    applyShapeText(shape, shapeElement.xb(), context);
    applyHiddenFlag(shape, shapeElement.po(), context);

    addNamedShape(shapeElement.v6(), shape, context);

    return shape;
  }

  /**
   * The origin is the end with the smaller y. Example: x1=50, y1=80, x2=10, y2=20 gives y1>y2, so
   * x=10, y=20 and width=x1-x2=40, with height from ge.w9(-60).
   */
  private static o7 computeBounds(float x1, float x2, float y1, float y2) {
    float x = (y1 > y2) ? x2 : x1;
    float y = (y1 > y2) ? y2 : y1;
    // Width is always measured from the chosen origin point towards the other end, so its sign
    // follows the x order of the two points; it is not made non-negative here.
    float width = (y1 > y2) ? (x1 - x2) : (x2 - x1);
    float height = ge.w9(y2 - y1);

    return new o7(x, y, width, height);
  }

  /// Loads the path shape.
  private static Shape loadPathShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    // Path elements use a different set of accessors for bounds, styles, hidden flag, markup and
    // name than the rect loader.
    rrz shapeElement = ut.w9(shapeData, rrz.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    o7 shapeBounds = hbm.w9(shapeElement.ky(), shapeElement.ut(), shapeElement.dz(),
        shapeElement.v6()).mp();

    // Type 0 is passed for paths, and rq.w9 then receives the shape, element and context.
    AutoShape shape = (AutoShape) shapes.addAutoShape(0, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), true);

    // rq.w9 runs before the styles are applied, so the style names act on the shape after rq.w9
    // has processed it.
    rq.w9(shape, shapeElement, context);

    applyShapeText(shape, shapeElement.q0(), context);
    applyShapeText(shape, shapeElement.b4(), context);
    applyHiddenFlag(shape, shapeElement.xb(), context);

    if (hbm.ut(shapeElement.ng())) {
      applyMarkup(shape, shapeElement.ng(), context);
    }

    addNamedShape(shapeElement.eb(), shape, context);

    return shape;
  }

  /// Loads the polygon shape.
  private static Shape loadPolygonShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    // Same steps as loadPathShape, except that the auto shape is created with type 1 and rq.w9 is
    // called without the context.
    vtn shapeElement = ut.w9(shapeData, vtn.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    o7 shapeBounds = hbm.w9(shapeElement.ky(), shapeElement.ut(), shapeElement.dz(),
        shapeElement.v6()).mp();

    AutoShape shape = (AutoShape) shapes.addAutoShape(1, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), true);

    rq.w9(shape, shapeElement);

    applyShapeText(shape, shapeElement.q0(), context);
    applyShapeText(shape, shapeElement.b4(), context);
    applyHiddenFlag(shape, shapeElement.xb(), context);

    if (hbm.ut(shapeElement.ng())) {
      applyMarkup(shape, shapeElement.ng(), context);
    }

    addNamedShape(shapeElement.eb(), shape, context);

    return shape;
  }

  /// Loads the custom shape.
  private static Shape loadCustomShape(ShapeCollection shapes, Object dataElement, OdpStylesDeserializationContext context) {
    // Creation is delegated entirely to jg.w9; this loader adds only optional markup and the name
    // registration, with no style or hidden-flag calls.
    sym shapeElement = ut.w9(dataElement, sym.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // The shape returned by jg.w9 is the one that markup and registration act on.
    Shape shape = jg.w9(shapes, shapeElement, context);

    if (hbm.ut(shapeElement.b4())) {
      applyMarkup(shape, shapeElement.b4(), context);
    }

    addNamedShape(shapeElement.po(), shape, context);

    return shape;
  }

  /// Loads the connector shapes.
  private static Shape loadConnectorShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    // Connectors are built by s2.w9; only the hidden flag and the name registration are applied
    // here.
    pos shapeElement = ut.w9(shapeData, pos.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // Create connectors
    Shape shape = s2.w9(shapes, shapeElement, context);
    applyHiddenFlag(shape, shapeElement.ng(), context);

    addNamedShape(shapeElement.b4(), shape, context);

    return shape;
  }

  /// Loads the group shape.
  private static Shape loadGroupShape(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    // Creates an empty group and loads the child elements into its own shape collection.
    d9n shapeElement = ut.w9(shapeData, d9n.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // Create group shape
    GroupShape shape = (GroupShape) shapes.addGroupShape();
    // The group is registered under its ky() value before any child loads, so the registry entry
    // exists while the children are processed.
    addNamedShape(shapeElement.ky(), shape, context);

    // Apply named group
    if (hbm.ut(shapeElement.w9())) {
      // The w9() name is set only when hbm.ut accepts it; it is separate from the ky() value used
      // for registration.
      shape.setName(shapeElement.w9());
    }

    // Load children
    Iterator iterator = shapeElement.ut().iterator();
    try {
      while (iterator.hasNext()) {
        x7 shapeObj = (x7) iterator.next();
        // Each child goes through loadShape, so unknown child kinds are skipped and a null child
        // raises ArgumentNullException from loadShape.
        ShapeOdpDeserialization.loadShape((ShapeCollection) shape.getShapes(), shapeObj, context);
      }
    } finally {
      if (ut.w9(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    return null;
  }

  /// Loads the table shape.
  private static Shape loadTable(ShapeCollection shapes, Object shapeData, OdpStylesDeserializationContext context) {
    // Casts the payload to vtn and builds an auto shape with type 1 through rq.w9. It applies one
    // style name, q0(), and the hidden flag, with no markup step.
    vtn shapeElement = ut.w9(shapeData, vtn.class);
    if (shapeElement == null) {
      throw new InvalidOperationException();
    }

    // Load shape
    o7 shapeBounds = hbm.w9(shapeElement.ky(), shapeElement.ut(), shapeElement.dz(),
        shapeElement.v6()).mp();

    AutoShape shape = (AutoShape) shapes.addAutoShape(1, shapeBounds.ng(), shapeBounds.it(),
        shapeBounds.b4(), shapeBounds.ut(), true);

    rq.w9(shape, shapeElement);

    applyShapeText(shape, shapeElement.q0(), context);
    applyHiddenFlag(shape, shapeElement.xb(), context);

    addNamedShape(shapeElement.eb(), shape, context);

    return shape;
  }

  public static void loadTextItems(TextFrame textFrame, jkn propertiesProvider, IGenericList<x7> bodyItems,
      OdpStylesDeserializationContext context, uzp paragraphNames) {
    // Thin forwarder that passes null and 0 for the two list-related arguments of m5t.w9, so the
    // items load as plain body paragraphs.
    m5t.w9(textFrame, propertiesProvider, bodyItems, null, 0, context, paragraphNames);
  }

  /// Loads the list element.
  private static void loadListElement(TextFrame textFrame, jkn propertiesProviderContext,
      com.belvovio.editor.internal.c.a.s.internal.hf.jkn listElementData, OdpStylesDeserializationContext context,
      int userTextTypes, uzp paragraphNames) {
    // Check params to avoid potential errors
    if (propertiesProviderContext == null) {
      throw new ArgumentNullException("propertiesProviderContext");
    }
    // Both checks throw ArgumentNullException before any text is touched.
    if (listElementData == null) {
      throw new ArgumentNullException("listElementData");
    }

    // Apply default paragraph style
    m5t.w9(textFrame, propertiesProviderContext, context);

    // Load list data from custom data
    gq9 listData = context.dz().containsKey(listElementData.ut()) ?
        (gq9) context.dz().get_Item(listElementData.ut()) :
        null;

    // Load paragraphs data
    if (listElementData.dz() != null) {
      // List data is looked up in context.dz() by listElementData.ut() and is null when absent.
      // Paragraphs are loaded only when dz() is present, and pek.w9 then always loads the list
      // items.
      loadListParagraphs(textFrame, listElementData, listData, context, paragraphNames);
    }

    // Load list items
    pek.w9(textFrame, propertiesProviderContext, listElementData, listData, userTextTypes,
        context, paragraphNames);
  }

  /**
   * Adds the list element's "p" children as paragraphs, applies the list style with level argument
   * 1, and sets their bullet type and character explicitly.
   */
  public static void loadListParagraphs(TextFrame textFrame,
      com.belvovio.editor.internal.c.a.s.internal.hf.jkn listElement, gq9 listData,
      OdpStylesDeserializationContext context, uzp paragraphNames) {
    if (textFrame == null) {
      throw new ArgumentNullException("textFrame");
    }
    if (listElement == null) {
      throw new ArgumentNullException("listElement");
    }
    // A missing dz() body is rejected, unlike in loadListElement, which just skips this method in
    // that case.
    if (listElement.dz() == null) {
      throw new InvalidOperationException();
    }

    // Load paragraphs and assign header type to list paragraphs included
    Object[] paragraphNodes = hbm.w9("p", listElement.dz().w9());
    // hbm.w9 returns an untyped array; each entry is cast to dnt here, so any other element type
    // raises ClassCastException.
    dnt[] headerNodes = new dnt[paragraphNodes.length];
    for (int i = 0; i < paragraphNodes.length; i++) {
      headerNodes[i] = (dnt) paragraphNodes[i];
    }
    for (dnt paragraphElementData : headerNodes) {
      // A null entry raises InvalidOperationException and stops the loop, leaving the paragraphs
      // created so far in the frame.
      if (paragraphElementData == null) {
        throw new InvalidOperationException();
      }

      // Create paragraph
      Paragraph paragraph = m5t.w9(textFrame, paragraphElementData, listData, context, paragraphNames);

      // Apply list style to a paragraph
      m5t.w9(paragraph, listData, 1, context);

      // Bullet type and character are set after the list style is applied, so they take precedence
      // over what m5t.w9 set for the bullet.
      paragraph.getParagraphFormat().getBullet().setType((byte) 1);
      paragraph.getParagraphFormat().getBullet().setChar(' ');
    }

  }

  /**
   * Passes the provider to n8u.w9 only when hbm.ut accepts its w9() value; otherwise the shape is
   * left as is.
   */
  public static void applyShapeData(AutoShape shape, jkn propertiesProvider, OdpStylesDeserializationContext context) {
    if (hbm.ut(propertiesProvider.w9())) {
      n8u.w9(shape, propertiesProvider, context);
    }
  }

  /**
   * Style names that hbm.ut rejects are ignored, which lets callers pass optional element values
   * without their own checks.
   */
  public static void applyShapeText(AutoShape shape, String styleName, OdpStylesDeserializationContext context) {
    if (hbm.ut(styleName)) {
      n8u.w9(shape, styleName, context);
    }
  }

  /**
   * Same guard as applyShapeText, but the picture overload of n8u.w9 also receives the image
   * element.
   */
  public static void applyPictureSource(PictureFrame frame, no2 imageData, String drawingName,
      OdpStylesDeserializationContext context) {
    if (hbm.ut(drawingName)) {
      n8u.w9(frame, imageData, drawingName, context);
    }
  }

  /**
   * Hides the shape only when the named drawing style exists in context.ky().ng() and its ky()
   * value is 4; it never sets hidden to false.
   */
  public static void applyHiddenFlag(IShape shape, String drawingName, OdpStylesDeserializationContext context) {
    // Unknown style names are ignored instead of failing, so shapes that refer to a missing style
    // stay visible.
    if (hbm.ut(drawingName) && context.ky().ng().containsKey(drawingName)) {
      gox drawing = (gox) context.ky().ng().get_Item(drawingName);
      if (drawing.ky() == 4) {
        shape.setHidden(true);
      }
    }
  }

  /**
   * Returns the first element whose ky() payload converts to rnu, or null for an empty sequence or
   * when none matches; later matches are ignored.
   */
  public static rnu findFirstShapeData(IGenericEnumerable<x7> shapeElements) {
    rnu dataElement = null;

    Iterator iterator = shapeElements.iterator();
    try {
      while (iterator.hasNext()) {
        // Each candidate overwrites dataElement, so after a full loop with no match it holds null
        // from the last failed conversion.
        dataElement = ut.w9(((x7) iterator.next()).ky(), rnu.class);

        // The loop stops at the first match, and the finally block still disposes the iterator.
        if (dataElement != null) {
          break;
        }
      }
    } finally {
      if (ut.w9(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    return dataElement;
  }

  /**
   * Adds the shape to the context.eb() registry under oid when hbm.ut accepts it; shapes without
   * an id are not registered.
   */
  private static void addNamedShape(String oid, Shape shape, OdpStylesDeserializationContext context) {
    if (hbm.ut(oid)) {
      context.eb().addItem(oid, shape);
    }
  }
}
