package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.a.a.c_2;
import com.belvovio.editor.a.a.d_2;
import com.belvovio.editor.htmlcss.d.d;
import com.belvovio.editor.htmlcss.d.e;
import com.belvovio.editor.htmlcss.d.o;
import com.belvovio.editor.internal.c.a.ms.a.e.f;
import com.belvovio.editor.internal.c.a.ms.a.e.j;
import com.belvovio.editor.internal.c.a.ms.a.e.l;
import com.belvovio.editor.internal.c.a.ms.a.e.m;

/**
 * Provides methods to parse fonts of different types
 */
public class FontParser
{
   /**
    * Loads a font file and detects its format from the file extension. Returns null when the file
    * does not exist, whereas RasterImageParser.parseFromFile throws in that case.
    */
   public static FontResourceBase fromFile(String filePath) throws Exception
   {
      if (filePath == null)
      {
         throw new d_2("filePath");
      }
      if (!d.fQ(filePath))
      {
         throw new c_2("Specified file path is invalid", "filePath");
      }

      final f file = new f(filePath);
      if (!file.exists())
      {
         // A missing file is reported as null, not as an exception.
         return null; //file is not found
      }
      final String name = file.getName();

           // The full file name, extension included, is passed with an undefined type, so the
           // format is resolved from the extension.
           return parse(file.coF(), name, FontType.getUndefined());
   }


   /// Parses Base64-encoded string into a specific implementation of font resource representation 
   /// based on its name and type.
   /// Returns initialized font resource, or NULL, if font type is not supported or information is corrupted.
   /// If <paramref name="fontType "/> is undefined, the type is taken from the extension in the name.
   /// If name doesn't contain type-specifying extension and <paramref name="fontType "/> was not set up explicitly, 
   /// content parsing sequence starts for WOFF format, followed by WOFF2, EOT and TTF/OTF.
   public static FontResourceBase parse(final String base64Content, final String name, FontType fontType) throws Exception
   {
      if (o.fS(base64Content))
      {
         throw new c_2("String with base64-encoded content cannot be null, empty or whitespaces", "base64Content");
      }
      if (name == null)
      {
         throw new d_2("name");
      }
      if (o.fS(name))
      {
         throw new c_2("Name cannot be empty", "name");
      }

      final j memoryStream = new j();
      // The decoded bytes go into an in-memory stream, which becomes the stream handed to the
      // stream-based overload.
      e.a(base64Content, memoryStream, true);

      final FontResourceBase font = parse(memoryStream, name, fontType);
      // The stream is closed only when no font was produced. On success it is passed to the font
      // constructor and left open.
      if (font == null)
      {
         memoryStream.close();
      }

      return font;
   }


   /// Parses font resource from the <paramref name="binaryContent "/> stream into the object of a specific implementation 
   /// based on its name and type.
   /// Returns initialized font resource, or NULL, if font type is not supported or information is corrupted.
   /// If <paramref name="fontType "/> is undefined, the type is taken from the extension in the name.
   /// If name doesn't contain type-specifying extension and <paramref name="fontType "/> was not set up explicitly, 
   /// content parsing sequence starts for WOFF format, followed by WOFF2, EOT and TTF/OTF.
   public static FontResourceBase parse(final m inputStream, final String name, FontType fontType) throws Exception
   {
      if (inputStream == null)
      {
         throw new d_2("binaryContent");
      }
      if (!inputStream.canRead())
      {
         throw new c_2("Stream should be readable", "binaryContent");
      }
      if (!inputStream.canSeek())
      {
         throw new c_2("Stream should be seakable", "binaryContent");
      }
      // An empty stream yields null before the name is checked, so an empty stream with a null
      // name returns null rather than throwing.
      if (inputStream.getLength() < 1)
      {
         return null;
      }
      // At least two bytes must remain from the current position. For example, with length 10,
      // position 9 throws and position 8 passes.
      if (inputStream.getPosition() >= inputStream.getLength() - 1)
      {
         throw new c_2("Stream position points to the last byte", "binaryContent");
      }
      if (name == null)
      {
         throw new d_2("name");
      }
      if (o.fS(name))
      {
         throw new c_2("Name cannot be empty", "name");
      }

      final String fontFamily = l.getFileNameWithoutExtension(name);

      //If user has not set up a type explicitly then parse it from filename.
      if (FontType.op_Equality(fontType, FontType.getUndefined()))
      {
         // An explicitly supplied type takes precedence over the file extension.
         fontType = FontType.parseFromFilenameWithExtension(name);
      }

      // If fontType is WOFF, then check sequentially if stream contains WOFF, WOFF2, EOT, TTF/OTF.
      if (FontType.op_Equality(fontType, FontType.getWoff()))
      {
         // The first validator that accepts the stream decides the font class, so the declared
         // format is tried before the other formats.
         if (WoffFont.isValidInternal(inputStream))
         {
            return new WoffFont(fontFamily, inputStream);
         }
         if (Woff2Font.isValidInternal(inputStream))
         {
            return new Woff2Font(fontFamily, inputStream);
         }
         if (EotFont.isValidInternal(inputStream))
         {
            return new EotFont(fontFamily, inputStream);
         }
         if (TtfFont.isValidInternal(inputStream))
         {
            return new TtfFont(fontFamily, inputStream);
         }
      }

      // If fontType is WOFF2, then check sequentially if stream contains WOFF2, WOFF, EOT, TTF/OTF.
      if (FontType.op_Equality(fontType, FontType.getWoff2()))
      {
         if (Woff2Font.isValidInternal(inputStream))
         {
            return new Woff2Font(fontFamily, inputStream);
         }
         if (WoffFont.isValidInternal(inputStream))
         {
            return new WoffFont(fontFamily, inputStream);
         }
         if (EotFont.isValidInternal(inputStream))
         {
            return new EotFont(fontFamily, inputStream);
         }
         if (TtfFont.isValidInternal(inputStream))
         {
            return new TtfFont(fontFamily, inputStream);
         }
      }

      // If fontType is EOT, then check sequentially if stream contains EOT, WOFF, WOFF2, TTF/OTF.
      if (FontType.op_Equality(fontType, FontType.getEot()))
      {
         if (EotFont.isValidInternal(inputStream))
         {
            return new EotFont(fontFamily, inputStream);
         }
         if (WoffFont.isValidInternal(inputStream))
         {
            return new WoffFont(fontFamily, inputStream);
         }
         if (Woff2Font.isValidInternal(inputStream))
         {
            return new Woff2Font(fontFamily, inputStream);
         }
         if (TtfFont.isValidInternal(inputStream))
         {
            return new TtfFont(fontFamily, inputStream);
         }
      }

      // If fontType is TTF/OTF, then check sequentially if stream contains TTF/OTF, WOFF, WOFF2, EOT.
      if (FontType.op_Equality(fontType, FontType.getTtf()))
      {
         if (TtfFont.isValidInternal(inputStream))
         {
            return new TtfFont(fontFamily, inputStream);
         }
         if (WoffFont.isValidInternal(inputStream))
         {
            return new WoffFont(fontFamily, inputStream);
         }
         if (Woff2Font.isValidInternal(inputStream))
         {
            return new Woff2Font(fontFamily, inputStream);
         }
         if (EotFont.isValidInternal(inputStream))
         {
            return new EotFont(fontFamily, inputStream);
         }
      }
      else
      {
               //Otherwise use the font validators to determine if name and content are of the one format.
         //Start with WOFF, WOFF2, EOT, and for TTF/OTF finish.
         if (WoffFont.isValidInternal(inputStream))
         {
            return new WoffFont(name, inputStream);
         }
         if (Woff2Font.isValidInternal(inputStream))
         {
            return new Woff2Font(name, inputStream);
         }
         if (EotFont.isValidInternal(inputStream))
         {
            return new EotFont(name, inputStream);
         }
         if (TtfFont.isValidInternal(inputStream))
         {
            return new TtfFont(name, inputStream);
         }
      }

      return null;
   }

}
