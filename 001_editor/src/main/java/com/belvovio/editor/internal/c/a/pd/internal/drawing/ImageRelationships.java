/*
 * Builds the relationships XML part that links images to media files, from three parallel lists of
 * document image numbers, sheet image numbers and file extensions. Callers add images one at a
 * time through addImage, which keeps the lists aligned by position, and get_XML later walks them
 * in step to emit one image relationship per entry. The lists and the methods are also reachable
 * by name through setProperty, getProperty and invoke, which dispatch on string names and hand
 * unknown names to XmlContentPart.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class ImageRelationships extends XmlContentPart {
   /**
    * Parallel lists: entry i of each list describes the same image, so all three must stay the
    * same length.
    */
   public ObjectList<Object> sheetImageNumbers;
   public ObjectList<Object> documentImageNumbers;
   public ObjectList<String> imageExtensions;

   /**
    * This constructor does not call init, so the three lists stay null until init or setProperty
    * assigns them; addImage needs them set.
    */
   public ImageRelationships(Context context) {
      super(Context.EMPTY);
   }

   public ImageRelationships() {
      super(Context.EMPTY);
      ImageRelationships.init(this);
   }

    /**
     * Runs the base initialisation first, then gives each list a fresh empty instance.
     */
    static protected void init(ImageRelationships imageRelationships) {
        XmlContentPart.init(imageRelationships);
        imageRelationships.documentImageNumbers = new ObjectList<Object>();
        imageRelationships.sheetImageNumbers = new ObjectList<Object>();
        imageRelationships.imageExtensions = new ObjectList<String>();
    }

   /**
    * Appends one value to each list in the same order, which is what keeps a shared position valid
    * across them in get_XML.
    */
   public void addImage(ImageElement image) {
      this.documentImageNumbers.add(image.documentImageNumber);
      this.sheetImageNumbers.add(image.sheetImageNumber);
      this.imageExtensions.add(image.extension);
   }

   // Returns the cached XML when present, otherwise builds one image relationship per added image.
   @Override
   public String get_XML(ResizableList coll) {
      if (this.xml != null) {
         return this.xml;
      }  else {
         // The built string goes only to the caller and is not stored in this.xml, so each call
         // without a cached value rebuilds it from the current lists.
         String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<Relationships xmlns=\"" + XmlNamespaces.RELATIONSHIPS_NAMESPACE + "\">";
         int index = 0;

         String entry;
         // position and index rise together by one per pass, and the loop's update clause appends
         // the entry only after the body has finished building it; the loop length comes from
         // documentImageNumbers alone.
         for(int position = 0; position < this.documentImageNumbers.count; xml = xml + entry) {
            int imageNumber = ValueConverter.toInt(this.documentImageNumbers.get(position));
            position++;
            // The id comes from the sheet image number; for example, sheet number 1, document
            // number 3 and extension "png" give Id="rId1" with Target="../media/image3.png".
            entry = "<Relationship Id=\"rId" + ValueConverter.toInt(this.sheetImageNumbers.get(index)) + "\" ";
            entry = entry + "Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/image\" ";
            // The target path uses the document-wide image number, so two sheets can point at
            // distinct media files while using the same rId values.
            entry = entry + "Target=\"../media/image" + imageNumber + "." + (String)this.imageExtensions.get(index) + "\"/>";
            ++index;
         }

         xml = xml + "</Relationships>";
         return xml;
      }
   }

   @Override
   public Object invoke(String name, Object[] args) {
      if (name == null) {
         return super.invoke(name, args);
      }
      switch(name){
         case "addImage":
            addImage((ImageElement) args[0]);
            break;
         case "get_XML":
            return ValueConverter.invokeByName(this, name, args);
         default:
            return super.invoke(name, args);
      }
      return null;
   }

   @Override
   public void collectNames(ObjectList<String> names) {
      names.add("imageExtensions");
      names.add("sheetImageNumbers");
      names.add("documentImageNumbers");
      super.collectNames(names);
   }

   @Override
   public Object setProperty(String name, Object value, boolean option) {
      if (name == null) {
         return super.setProperty(name, value, option);
      }
      switch(name){
         case "documentImageNumbers":
            documentImageNumbers = (ObjectList<Object>) value;
            return value;
         case "sheetImageNumbers":
            sheetImageNumbers = (ObjectList<Object>) value;
            return value;
         case "imageExtensions":
            imageExtensions = (ObjectList<String>) value;
            return value;
         default:
            return super.setProperty(name, value, option);
      }
   }

   @Override
   public Object getProperty(String name, boolean firstOption, boolean secondOption, boolean thirdOption) {
      if (name == null) {
         return super.getProperty(name, firstOption, secondOption, thirdOption);
      }
      switch(name){
         case "documentImageNumbers":
            return documentImageNumbers;
         case "sheetImageNumbers":
            return sheetImageNumbers;
         case "imageExtensions":
            return imageExtensions;
         case "addImage":
            return new DynamicInvoker(this, "addImage");
         case "get_XML":
            return new DynamicInvoker(this, "get_XML");
          default:
              return super.getProperty(name, firstOption, secondOption, thirdOption);
      }
   }
}
