/*
 * Assembles the workbook relationships XML, handing out sequential rId numbers from one counter.
 * Each addSheetRelationship call appends a worksheet relationship whose id and sheet file number
 * both come from the counter, then increments it. getXML then adds theme, styles and
 * shared-strings relationships after the sheets, taking further ids from the same counter. All
 * sheets therefore have to be added before getXML, which should run once per part. The fields and
 * methods can also be read, set or called by name through the property and invoke overrides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class WorkbookRelationships extends BaseObject {
   /**
    * Next relationship number to hand out, starting at 1 after init; sheets and the closing parts
    * share this counter.
    */
   public int relID;
   /**
    * Accumulated worksheet relationship elements, in the order the sheets were added.
    */
   public String relationships;

   /**
    * Skips init, so relID and relationships keep Java defaults (0 and null) until they are set.
    */
   public WorkbookRelationships(Context context) {
   }

   public WorkbookRelationships() {
      init(this);
   }

   static protected void init(WorkbookRelationships workbookRelationships) {
      workbookRelationships.relID = 1;
      workbookRelationships.relationships = "";
   }

   /**
    * The first call yields rId1 pointing at worksheets/sheet1.xml, the second rId2 at sheet2.xml,
    * and so on.
    */
   public void addSheetRelationship() {
      this.relationships = this.relationships +
              this.buildRelationship("rId" + this.relID, XmlNamespaces.WORKSHEET_RELATIONSHIP_TYPE, "worksheets/sheet" + this.relID + ".xml");
      this.relID++;
   }

   /**
    * Values are put into the attributes exactly as given, so callers must pass text that is
    * already valid in an XML attribute.
    */
   public String buildRelationship(String id, String type, String target) {
      return "<Relationship Id=\"" + id + "\" Type=\"" + type + "\" Target=\"" + target + "\"/>";
   }

   // Appends the theme, styles and shared strings parts after the sheets; advances relID as it goes.
   public String getXML() {
      // With two sheets added, theme gets rId3, styles rId4 and sharedStrings rId5, leaving relID
      // at 5. A second call would start its theme at rId5, so repeated calls give different ids.
      String xml =
              "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n" +
              "<Relationships xmlns=\"" + XmlNamespaces.RELATIONSHIPS_NAMESPACE + "\">";
      xml += this.relationships;
      xml += this.buildRelationship("rId" + this.relID, XmlNamespaces.THEME_RELATIONSHIP_TYPE, "theme/theme1.xml");
      this.relID++;
      xml += this.buildRelationship("rId" + this.relID, XmlNamespaces.STYLES_RELATIONSHIP_TYPE, "styles.xml");
      this.relID++;
      // The counter is not advanced after this last relationship, so relID ends equal to the
      // shared-strings id.
      xml += this.buildRelationship("rId" + this.relID, XmlNamespaces.SHARED_STRINGS_RELATIONSHIP_TYPE, "sharedStrings.xml");
      xml += "</Relationships>";
      return xml;
   }

   @Override
   public void collectNames(ObjectList<String> names) {
      names.add("relID");
      names.add("relationships");
      super.collectNames(names);
   }

   @Override
   public double setDoubleProperty(String name, double value, boolean option) {
      if (name == null) {
         return super.setDoubleProperty(name, value, option);
      }
      switch(name){
         case "relID":
            relID = (int) value;
            return value;
         default:
            return super.setDoubleProperty(name, value, option);
      }
   }

   @Override
   public Object setProperty(String name, Object value, boolean option) {
      if (name == null) {
         return super.setProperty(name, value, option);
      }
      switch(name){
         case "relID":
            relID = ValueConverter.toInt(value);
            return value;
         case "relationships":
            relationships = ValueConverter.toStringValue(value);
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
         case "relID":
            return relID;
         case "relationships":
            return relationships;
         case "addSheetRelationship":
            return new DynamicInvoker(this, "addSheetRelationship");
         case "getRelationship":
            return new DynamicInvoker(this, "getRelationship");
         case "getXML":
            return new DynamicInvoker(this, "getXML");
         default:
            return super.getProperty(name, firstOption, secondOption, thirdOption);
      }
   }

   @Override
   public double getDoubleProperty(String name, boolean firstOption, boolean secondOption) {
      if (name == null) {
         return super.getDoubleProperty(name, firstOption, secondOption);
      }
      switch(name){
         case "relID":
            return relID;
         default:
            return super.getDoubleProperty(name, firstOption, secondOption);
      }
   }

   @Override
   public Object invoke(String name, Object[] args) {
      if (name == null) {
         return super.invoke(name, args);
      }
      switch(name){
         case "addSheetRelationship":
            addSheetRelationship();
            break;
         case "getRelationship":
            return buildRelationship(ValueConverter.toStringValue(args[0]), ValueConverter.toStringValue(args[1]),
                    ValueConverter.toStringValue(args[2]));
         case "getXML":
            return getXML();
         default:
            return super.invoke(name, args);

      }
      return null;
   }
}
