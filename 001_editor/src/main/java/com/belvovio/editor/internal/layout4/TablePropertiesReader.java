/*
 * Reads the child elements of a row-properties element from the builder's reader into a
 * TableProperties object. readTableProperties loops over the children, dispatching on their local
 * names, and hands the height element to readRowProperties, which reads its attributes. When the
 * load options mark the content as skipped, warnUnsupported is called and nothing is read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TablePropertiesReader {
   /**
    * Indexes 0 to 11 are child element names for readTableProperties, and 12 and 13 are attribute
    * names for readRowProperties, so both switches depend on this order.
    */
   private static final KeywordTable TABLE_PROPERTY_NAMES = new KeywordTable("cnfStyle", "divId", "wBefore", "wAfter", "gridBefore", "gridAfter", "cantSplit", "trHeight", "tblHeader", "tblCellSpacing", "jc", "annotation", "h-rule", "val");

   static void readTableProperties(TableProperties properties, DocumentBuilderBase builder) {
      OoxmlReader reader = builder.getSpanBuilder();
      if (builder.getLoadOptions().isSkipped()) {
         reader.warnUnsupported();
      } else {
         String localName = reader.getLocalName();

         // The loop runs while the reader is still inside the element named at entry; every branch
         // reads, skips or warns on the current child.
         while(reader.isAtElement(localName)) {
            PreferredWidth width;
            switch(TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName())) {
            case 0:
               reader.warnUnsupported();
               break;
            case 1:
               properties.setProperty(5015, reader.readIntValue());
               break;
            case 2:
               // The before-width is stored twice: as the left padding attribute and under
               // property 4251.
               int widthBefore = reader.readWidthValue(null);
               properties.setLeftPaddingAttr(widthBefore);
               properties.setProperty(4251, widthBefore);
               break;
            case 3:
               properties.setRightPaddingValue(reader.readWidthValue(null));
               break;
            case 4:
               properties.setProperty(5104, reader.readIntValue());
               break;
            case 5:
               // gridAfter is skipped without storing anything, the same as an unknown name.
               reader.skip();
               break;
            case 6:
               // Stored inverted, so a true cantSplit writes false under 4360.
               properties.setProperty(4360, !reader.readBoolValue());
               break;
            case 7:
               readRowProperties(properties, reader);
               break;
            case 8:
               properties.setProperty(4040, reader.readBoolValue());
               break;
            case 9:
               width = reader.readOptionalWidth(null);
               // When readOptionalWidth gives null, property 4290 is left unset.
               if (width != null) {
                  properties.setProperty(4290, width);
               }
               break;
            case 10:
               // A missing val attribute passes null to the parser.
               properties.setAlignment(WordEnumMapper.parseHorizontalAlignment(reader.getAttribute("val", null), null));
               break;
            case 11:
               AnnotationReader.readDeletion(builder, properties);
               break;
            default:
               reader.skip();
            }
         }

      }
   }

   private static void readRowProperties(TableProperties properties, OoxmlReader reader) {
      boolean valueSet = false;
      boolean ruleSet = false;

      // Unknown attributes only raise a warning and the loop goes on to the next attribute.
      while(reader.moveToNextAttribute()) {
         switch(TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName())) {
         case 12:
            ruleSet = true;
            properties.setHeightRule(WordEnumMapper.parseHeightRule(reader.getValue()));
            break;
         case 13:
            valueSet = true;
            properties.setHeightValue(reader.readIntAttr());
            break;
         default:
            reader.emitWarning(16777216, 13, StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", reader.getLocalName()));
         }
      }

      // a height without an explicit rule resets the rule
      if (valueSet && !ruleSet) {
         properties.setHeightRule(0);
      }

   }
}
