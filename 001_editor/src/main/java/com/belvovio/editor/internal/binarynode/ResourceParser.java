/*
 * Reads a serialized tree in two passes over one stream and feeds the results to a NodeListener.
 * load first runs parseResources, which hands each Resource that has a parsed id and payload to
 * the listener. It then rewinds the stream and runs parse, which replays elements, text and end
 * tags as builder calls and skips the Resources subtree. The Aps element marks the document root:
 * opening it clears the builder's root, and closing it asks the builder to create one. Runtime
 * errors in either pass go to the error handler, if one is set, and are then rethrown.
 */
package com.belvovio.editor.internal.binarynode;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.engine.impl.internal.xml.PullReader;
import com.belvovio.editor.internal.xml.dom.XmlPullReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ResourceParser {
   private NodeListener builder;
   private ParseErrorHandler errorHandler;
   private static final String APS = "Aps";
   private static final String RESOURCES = "Resources";
   private static final String RESOURCE = "Resource";
   private static ParseErrorHandler defaultErrorHandler;

   /**
    * The static default is copied once here, so changing it later does not affect parsers that
    * already exist.
    */
   public ResourceParser() {
      if (defaultErrorHandler != null) {
         this.errorHandler = defaultErrorHandler;
      }

   }

   static ParseErrorHandler getDefaultErrorHandler() {
      return defaultErrorHandler;
   }

   static void setDefaultErrorHandler(ParseErrorHandler handler) {
      defaultErrorHandler = handler;
   }

   public void setErrorHandler(ParseErrorHandler handler) {
      this.errorHandler = handler;
   }

   public void setBuilder(NodeListener builder) {
      this.builder = builder;
   }

   // First pass collects the resources, second pass builds the nodes.
   public void load(Stream stream) {
      // The stream must support getting and setting its position; rewinding to the saved value,
      // not to zero, makes the second pass start where the first began.
      long position = stream.getPosition();
      this.parseResources((PullReader)(new XmlPullReader(stream)));
      stream.setPosition(position);
      this.parse(new XmlPullReader(stream));
   }

   // Node types: 1 = element, 3 = text, 13 = whitespace, 15 = end element.
   public void parse(XmlPullReader reader) {
      try {
         while(reader.advance()) {
            switch(reader.nodeType()) {
            case 1:
               this.parseElement(reader);
               break;
            // If, after the text is read, the reader is on an element or an end tag, that node is
            // handled here rather than being left to the next advance.
            case 3:
               this.builder.addText(reader.text());
               if (reader.nodeType() == 1) {
                  this.parseElement(reader);
               } else if (reader.nodeType() == 15) {
                  this.closeElement(reader);
               }
               break;
            // Whitespace nodes are also forwarded as text, so the builder receives them too.
            case 13:
               this.builder.addText(reader.text());
               break;
            case 15:
               this.closeElement(reader);
            }
         }

      } catch (RuntimeException e) {
         if (this.errorHandler != null) {
            this.errorHandler.error(e.getMessage());
         }

         throw e;
      }
   }

   void parseResources(PullReader reader) {
      // Resources can only be stored through a NodeHandler; with any other listener this pass does
      // nothing and the second pass still runs.
      NodeHandler handler = TypeHelper.cast(this.builder, NodeHandler.class);
      if (handler == null) {
         return;
      }
      try {
         // id and data carry state from a Resource start tag, through its text, to its end tag; -1
         // means no usable id.
         byte[] data = null;
         int id = -1;

         while(reader.advance()) {
            switch(reader.nodeType()) {
            case 1: {
               String name = reader.name();
               if (APS.equals(name)) {
                  // The node right after Aps must be the start of Resources, or this pass ends
                  // with nothing stored. Otherwise parsing continues on a reader limited to that
                  // subtree.
                  if (reader.advance()) {
                     if (!reader.isStartOf(RESOURCES)) {
                        return;
                     }

                     reader = reader.readSubtree();
                  }
                  break;
               }

               // tryParse writes through the one-element array. On success, data is cleared so the
               // payload of an earlier resource is not reused. On failure, or when there is no Id
               // attribute, id becomes -1 and the end tag stores nothing.
               if (RESOURCE.equals(name)) {
                  int[] parsedId = new int[]{id};
                  boolean parsed = reader.hasAttribute("Id") && GroupCodes.tryParse(reader.text(), parsedId);
                  id = parsedId[0];
                  if (parsed) {
                     data = null;
                  } else {
                     id = -1;
                  }
               }
               break;
            }
            case 3:
               // The text is hex-decoded; if a resource has several text nodes, only the last one
               // is kept.
               data = HexParser.parse(reader.text());
               break;
            case 15:
               // For example, a Resource whose Id parsed to 5 and whose text decoded to bytes is
               // stored under 5, while one with a bad Id is dropped.
               if (RESOURCE.equals(reader.name()) && id != -1 && data != null) {
                  handler.storeResource(id, data);
               }
               break;
            default:
               break;
            }
         }
      } catch (RuntimeException e) {
         if (this.errorHandler != null) {
            this.errorHandler.error(e.getMessage());
         }

         throw e;
      }
   }

   /**
    * The end of Aps triggers root creation instead of closing a scope, which matches parseElement
    * opening no scope for Aps.
    */
   private void closeElement(XmlPullReader reader) {
      if (APS.equals(reader.name())) {
         this.builder.createRoot();
      } else {
         this.builder.endElement(reader);
      }

   }

   private void parseElement(XmlPullReader reader) {
      String name = reader.name();
      if (APS.equals(name)) {
         this.builder.clearRoot();
      } else {
         this.builder.readElement(reader);
      }

      // An empty element produces no separate end tag node, so it is closed straight away to keep
      // scope pushes and pops balanced.
      if (reader.isEmptyElement()) {
         this.closeElement(reader);
      } else if (RESOURCES.equals(name)) {
         // Resources were already read in the first pass.
         reader.skipElement();
      }

   }
}
