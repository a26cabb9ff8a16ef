/*
 * Holds the settings shared by image options, such as palette, resolution, paging, clipping and
 * the progress callback, and manages the lifetime of the image source. Setting a new source wraps
 * a stream-backed source's stream in a SharedStream and releases the previous source through
 * StreamManager; disposal releases the current source the same way. Subclasses supply
 * memberwiseClone, and deepClone builds on it by copying the reference-typed fields across.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageSelection;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

public abstract class ImageOptionsBase2 extends DisposableObject2
{
  private ImageSource source;
  private ColorPalette3 palette;
  private ResolutionSetting resolutionSettings;
  private boolean resolutionFixed;
  private boolean clipped;
  
  private PageOptions vectorRasterizationOptions;
  private int bufferSizeHint = 0;
  
  private PageSelection multiPageOptions;
  

    protected XmpPacket xmpData;
  
  private boolean fullFrame;
  

    private ProgressEventHandler progressEventHandler;
  
  protected ImageOptionsBase2()
  {
  }
  
  /**
   * Copies only resolutionFixed, palette and resolution settings; source, paging, clipping and the
   * other fields start at their defaults. Resolution is read through getResolutionSettings, so a
   * subclass override decides the copied value.
   */
  protected ImageOptionsBase2(ImageOptionsBase2 imageOptions)
  {
    if (imageOptions == null) {
      throw new ArgumentNullException("imageOptions");
    }
    resolutionFixed = imageOptions.resolutionFixed;
    palette = imageOptions.palette;
    resolutionSettings = imageOptions.getResolutionSettings();
  }
  
  /**
   * Takes only the palette from the image; a null image is rejected before any field is set.
   */
  protected ImageOptionsBase2(RasterImage2 image) {
    if (image == null) {
      throw new ArgumentNullException("image");
    }
    palette = image.getPalette();
  }
  

    public XmpPacket getXmpData()
    {
        throw new NotImplementedException();
    }

    public void setXmpData(XmpPacket value)
    {
        throw new NotImplementedException();
    }
  
  public ImageSource getSource() {
    return source;
  }
  
  public void setSource(ImageSource source) {
    // The same-reference check keeps the code below from releasing the source that was just
    // assigned.
    if (source == this.source) {
      return;
    }
    ImageSource previous = this.source;
    this.source = source;
    StreamHolder streamHolder = TypeHelper.asType(source, StreamHolder.class);
    if (streamHolder != null) {
      // A stream-backed source gets its stream wrapped in a SharedStream, which is the type
      // disposeSource later looks for when releasing it.
      streamHolder.setStream(SharedStream.wrap(streamHolder.getStream()));
    }
    // The previous source is released only after the new one is in place; disposeSource ignores a
    // null previous source.
    disposeSource(previous);
  }
  
  public ColorPalette3 getPalette() {
    return palette;
  }
  
  public void setPalette(ColorPalette3 value) {
    palette = value;
  }
  
  public ResolutionSetting getResolutionSettings() {
    return resolutionSettings;
  }
  
  public void setResolutionSettings(ResolutionSetting value) {
    resolutionSettings = value;
  }
  
  public final boolean getClipped() {
    return clipped;
  }
  
  public final void setClipped(boolean value) {
    clipped = value;
  }
  

  public PageOptions getVectorRasterizationOptions()
  {
      return vectorRasterizationOptions;
  }

  public void setVectorRasterizationOptions(PageOptions value)
  {
      vectorRasterizationOptions = value;
  }

  public final int getBufferSizeHint()
  {
      return bufferSizeHint;
  }

  public final void setBufferSizeHint(int value)
  {
      bufferSizeHint = value;
  }

  public PageSelection getMultiPageOptions()
  {
      return multiPageOptions;
  }

  public void setMultiPageOptions(PageSelection multiPageOptions)
  {
      this.multiPageOptions = multiPageOptions;
  }
  
  public final boolean getFullFrame() {
    return fullFrame;
  }
  
  public final void setFullFrame(boolean value) {
    fullFrame = value;
  }


  public ProgressEventHandler getProgressEventHandler()
  {
      return progressEventHandler;
  }

  public void setProgressEventHandler(ProgressEventHandler value)
  {
      progressEventHandler = value;
  }

  public boolean isSupportedFormat(long imageFormat)
  {
      // Delegates to StringUtils.matchesPrefix with this class's simple name, the name
      // ImageFormat2 gives to imageFormat, and 4.
      return StringUtils.matchesPrefix(getClass().getSimpleName(), ImageFormat2.getName(ImageFormat2.class, imageFormat), (short)4);
  }
  
  @Override
  protected void releaseManagedResources()
  {
    // Clearing source after the release means a later setSource sees a null previous source and
    // does not release it a second time.
    disposeSource(source);
    source = null;
    super.releaseManagedResources();
  }
  
  private static void disposeSource(ImageSource source) {
    // Releases only when the holder's stream is a SharedStream that is not disposed and still has
    // a base stream; an ObjectDisposedException raised during these checks is swallowed, so an
    // already disposed stream does not make disposal fail.
    StreamHolder streamHolder = TypeHelper.asType(source, StreamHolder.class);
    try {
      if (streamHolder != null) {
        SharedStream sharedStream = TypeHelper.asType(streamHolder.getStream(), SharedStream.class);
        if ((sharedStream != null) && (!sharedStream.isDisposed()) && 
          (sharedStream.getBaseStream() != null)) {
          StreamManager.getInstance().release(sharedStream);
        }
      }
    }
    catch (ObjectDisposedException ex) {}
  }
  
  public ImageOptionsBase2 deepClone()
  {
    // The clone holds the same ImageSource instance, not a copy of it, so disposing either object
    // runs disposeSource on that one source.
    ImageOptionsBase2 cloneObject = (ImageOptionsBase2)memberwiseClone();
    cloneObject.source = source;
    cloneObject.vectorRasterizationOptions = vectorRasterizationOptions;
    cloneObject.multiPageOptions = multiPageOptions;
    cloneObject.xmpData = xmpData;
    cloneObject.progressEventHandler = progressEventHandler;
    return cloneObject;
  }
  
  protected abstract Object memberwiseClone();
}
