package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Abstract render class
 */
public abstract class Renderer {

  /**
   * Subclasses supply all the drawing. Render handlers receive a Renderer through their
   * constructors and pass it to TileRenderer.
   */
  protected Renderer() {}

  /**
   * @param rec Emf record
   * @param dc  Device context
   */
  public abstract void renderObject(EmfRecord2 rec, DeviceContext dc);

  /**
   * @param rec Emf record
   * @param dc  Device context
   */
  public abstract void applyObject(EmfRecord2 rec, DeviceContext dc);

  /**
   * @param rec       Emf record
   * @param handler   Tile renderer
   * @param dc        Device context
   */
  public abstract void renderObjectWithParent(EmfRecord2 rec, TileRenderer handler, DeviceContext dc);

  /**
   * @param paintData The paint data.
   * @param cliprect  The cliprect.
   * @param dc        Device context
   */
  public abstract void renderImage(TransformablePaint paintData, Rectangle2 cliprect, DeviceContext dc);

  /**
   * @param clip      The clip.
   * @param dc        The dc.
   * @return Bounds rectangle
   */
  public abstract Rectangle2 computeBounds(ClipRegion clip, DeviceContext dc);

  /**
   * @param clip     The clip.
   * @param dc       The dc.
   * @return Clip rectangle
   */
  public abstract RectangleF2 createClip(Rectangle2 clip, DeviceContext dc);

  /**
   * @param dc          The dc.
   * @return Clip region
   */
  public abstract ClipRegion createGeometry(DeviceContext dc);

  /**
   * @param dc The dc.
   * @return Graphics state
   */
  public abstract GraphicsState createState(DeviceContext dc);

  /**
   * @param image             The image.
   * @param dstRect           The dst rectangle.
   * @param srcRect           The source rectangle.
   * @param attributes        The image attributes.
   * @param dc                Device context
   */
  public abstract void renderBitmap(RasterBitmap image, Rectangle2 dstRect, Rectangle2 srcRect, ImageAttributes2 attributes, DeviceContext dc);

  /**
   * @param state The state.
   * @param dc    The dc.
   */
  public abstract void restoreState(GraphicsState state, DeviceContext dc);
}
