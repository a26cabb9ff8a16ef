/*
 * Parses an OLE object stream and loads the result into an OleObjectFrame. readOleObject checks
 * its arguments and hands the bytes to parseOleStream, which fills three one-element arrays (class
 * name, prog id, object bytes) that serve as out parameters. The frame is changed only when
 * parsing reports success. The data name then comes from decodeName, which turns a decoding
 * failure into a warning on the context and an empty name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeRoot;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class OleObjectReader {
   public static boolean readOleObject(OleObjectFrame oleFrame, byte[] streamData, ContentTypeRoot context) {
      if (oleFrame == null) {
         throw new ArgumentNullException("oleFrame");
      } else if (streamData == null) {
         throw new ArgumentNullException("streamData");
      } else if (streamData.length == 0) {
         // An empty stream is rejected before any parsing, and the frame is left unchanged.
         return false;
      } else {
         // Each one-element array lets parseOleStream hand back a value alongside its boolean
         // result.
         String[] progIdArray = new String[]{null};
         String[] classNameArray = new String[]{null};
         byte[][] objectDataArray = new byte[][]{null};
         boolean readAll = parseOleStream(streamData, progIdArray, classNameArray, objectDataArray);
         String progId = progIdArray[0];
         String className = classNameArray[0];
         byte[] objectData = objectDataArray[0];
         // On failure nothing is written to the frame, even if some outputs were filled before
         // parsing stopped.
         if (readAll) {
            oleFrame.setProgId(progId);
            oleFrame.setClassName(className);
            oleFrame.getData().setBytes(objectData);
            oleFrame.getData().setName(decodeName(progId, context));
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Expected layout: a 32-bit length, a skipped value, class name and prog id as C strings, two
    * skipped fields, another skip, a prefixed string that must parse, then a 32-bit object length
    * and that many bytes. It returns true only when the object length is positive and the prog id
    * is non-empty.
    */
   private static boolean parseOleStream(byte[] streamData, String[] progId, String[] className, byte[][] objectData) {
        MemoryStream2 ms = new MemoryStream2(streamData);
        try {
           BinaryReader2 reader = new BinaryReader2(ms);
           try {
              int length = reader.readInt32();
              // The leading length excludes its own 4 bytes, so a 100-byte stream must begin with
              // 96; any other value clears all three outputs.
              if (length != streamData.length - 4) {
                 progId[0] = null;
                 className[0] = null;
                 objectData[0] = null;
                 return false;
              } else {
                 reader.skip();
                 className[0] = MiscUtils.readCString(reader);
                 progId[0] = MiscUtils.readCString(reader);
                 reader.skipField();
                 reader.skipField();
                 reader.skip();

                 try {
                    // The text is discarded and only its readability is checked; on a
                    // FormatException the class name and prog id keep the values already read.
                    PrefixedString.read(reader).getText();
                 } catch (FormatException e) {
                    objectData[0] = null;
                    return false;
                 }

                 int objectLength = reader.readInt32();
                 if (objectLength > 0) {
                    // A claimed object length larger than the whole stream is cut down to the
                    // stream size, so a claim of 500 in a 100-byte stream requests 100 bytes.
                    if (streamData.length < objectLength) {
                       objectLength = streamData.length;
                    }

                    objectData[0] = reader.readBytes(objectLength);
                    // Object bytes are stored even when an empty prog id makes the result false.
                    return !StringHelper.isNullOrEmpty(progId[0]);
                 } else {
                    objectData[0] = null;
                    return false;
                 }
              }
           } finally {
              // The reader is disposed in the inner finally, before the memory stream in the outer
              // one.
              if (reader != null) {
                 reader.dispose();
              }

           }
        } finally {
           if (ms != null) {
              ms.dispose();
           }

        }
     }

   /**
    * Decodes the prog id into the data name; it never throws ArgumentException and returns an
    * empty string instead.
    */
   private static String decodeName(String progId, ContentTypeRoot context) {
      try {
         return NameDecoder.decode(progId);
      } catch (ArgumentException e) {
         // Only the two known context kinds receive the warning, at level 1; any other context
         // fails silently.
         if (TypeHelper.isInstance2(context, PresentationContext3.class)) {
            ((PresentationContext3)context).reportWarning(e.toString(), 1);
         } else if (TypeHelper.isInstance2(context, MediaResourceLoader.class)) {
            ((MediaResourceLoader)context).reportWarning(e.toString(), 1);
         }

         return "";
      }
   }
}
