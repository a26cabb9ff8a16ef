/*
 * Entry point for saving a VisualElement tree to a stream and loading one back. Writing wraps the
 * stream in an XmlExportContext and writes the node inside a new scope. Reading connects a
 * ResourceParser to a NodeBuilder over a new ScopedPropertyReader and returns the root that the
 * builder collected. The static helpers wrap these calls in a FileStream that is closed whether or
 * not the operation throws.
 */
package com.belvovio.editor.internal.binarynode;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.properties.ScopedPropertyReader;
import com.belvovio.editor.internal.properties.XmlExportContext;
import com.belvovio.editor.internal.common.engine.impl.internal.startup.StaticInitializer;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class NodeSerializer {
   public NodeSerializer() {
   }

   public void write(Stream stream, VisualElement node) {
      this.write(stream, node, false);
   }

   /**
    * Both arguments are checked before the export context exists, so a null argument throws
    * without anything being written to the stream.
    */
   public void write(Stream stream, VisualElement node, boolean writerOpened) {
      if (stream == null) {
         throw new ArgumentNullException("stream");
      } else if (node == null) {
         throw new ArgumentNullException("node");
      } else {
         XmlExportContext context = new XmlExportContext(stream);
         context.setWriterOpened(writerOpened);
         context.beginScope().write(node);
      }
   }

   /**
    * The root is set only when the parser reaches the end of the root element, so a stream without
    * that element yields null instead of throwing.
    */
   public VisualElement read(Stream stream) {
      if (stream == null) {
         throw new ArgumentNullException("stream");
      } else {
         NodeBuilder builder = new NodeBuilder(new ScopedPropertyReader());
         ResourceParser parser = new ResourceParser();
         parser.setBuilder(builder);
         parser.load(stream);
         return builder.getRoot();
      }
   }

   public static void writeFile(String path, VisualElement node, boolean writerOpened) {
      FileStream stream = new FileStream(path, 2);

      try {
         (new NodeSerializer()).write(stream, node, writerOpened);
      } finally {
         stream.close();
      }

   }

   /**
    * If a ClassCastException is caught, it is logged through Trace and null is returned. Any other
    * exception propagates, but the stream is still closed by the finally block.
    */
   public static <T extends VisualElement> T readFile(String path) {
      FileStream stream = new FileStream(path, 3);

      Object result;
      try {
         VisualElement node = (new NodeSerializer()).read(stream);
         return (T)node;
      } catch (ClassCastException e) {
         Trace.writeTraceLine("Wrong class casting");
         Trace.writeException(e);
         result = null;
      } finally {
         stream.close();
      }

      return (T)result;
   }

   static {
      (new StaticInitializer()).run();
   }
}
