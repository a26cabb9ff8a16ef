/*
 * Read-only ImageIO metadata that holds only a copy of JPEG encoder settings, built by the copy
 * constructors. The reader uses it to expose a decoded image's settings, and the writer takes them
 * back through getSettings. Tree access returns null, and merge and reset do nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegio;

import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.TileOptions;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class JpegImageMetadata extends IIOMetadata {

  private final EncoderSettings settings;

  public JpegImageMetadata(EncoderSettings cm) {
    // The copy keeps the TileOptions subtype when given one, so tile settings survive the round
    // trip.
    if (cm instanceof TileOptions) {
      settings = new TileOptions(cm);
    } else {
      settings = new EncoderSettings(cm);
    }
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  @Override
  public Node getAsTree(String formatName) {
    return null;
  }

  @Override
  public void mergeTree(String formatName, Node root)
      throws IIOInvalidTreeException {
  }

  @Override
  public void reset() {
  }

  public EncoderSettings getSettings() {
    return settings;
  }
}
