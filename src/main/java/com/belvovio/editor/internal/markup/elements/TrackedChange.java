/*
 * Reads and writes a tracked table change made of three attributes (id, acceptance state and
 * rejecting change id) and up to five child elements. Defaults are set first, attributes are read
 * next, then children are read by local name from the same NameIndex at positions 3 to 7. On
 * write, cell-address, change-info and previous are written without a null check, while
 * dependencies and deletions are written only when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TrackedChange extends TextElementBase {
   private String tableId;
   private int acceptanceState;
   private String rejectingChangeId;
   private TableSize cellAddress;
   private CoreProperties changeInfo;
   private DependencyListElement dependencies;
   private ChangeDeletions deletions;
   private ChangeTrackTableCellElement previous;
   /**
    * Parsed once from "pending" so that initDefaults and writeElement use the same code; the state
    * is written only when it differs from this value.
    */
   public static final int defaultAcceptanceState = AnimationRequirement.parseRequirement("pending");
   private static final NameIndex attributeNames = new NameIndex("table:id", "table:acceptance-state", "table:rejecting-change-id", "cell-address", "change-info", "dependencies", "deletions", "previous");

   public TrackedChange(final XmlReader2 reader) {

      this.initDefaults();
      this.readAttributes(reader, new AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String attributeValue) {
            // Only positions 0 to 2 are attributes; a child name reaching this switch returns
            // false.
            switch(TrackedChange.attributeNames.indexOf(attributeName)) {
               case 0:
                  TrackedChange.this.tableId = attributeValue;
                  return true;
               case 1:
                  TrackedChange.this.acceptanceState = AnimationRequirement.parseRequirement(attributeValue);
                  return true;
               case 2:
                  TrackedChange.this.rejectingChangeId = attributeValue;
                  return true;
               default:
                  return false;
            }
         }
      });
      this.readChildren(reader, new NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 current) {
            // Children are matched by local name, and a repeated child replaces the earlier one.
            switch(TrackedChange.attributeNames.indexOf(reader.getLocalName())) {
               case 3:
                  TrackedChange.this.cellAddress = new TableSize(reader);
                  break;
               case 4:
                  TrackedChange.this.changeInfo = new CoreProperties(reader);
                  break;
               case 5:
                  TrackedChange.this.dependencies = new DependencyListElement(reader);
                  break;
               case 6:
                  TrackedChange.this.deletions = new ChangeDeletions(reader);
                  break;
               case 7:
                  TrackedChange.this.previous = new ChangeTrackTableCellElement(reader);
                  break;
               default:
                  return false;
            }

            return true;
         }
      });
   }

   /**
    * Creates cellAddress, changeInfo and previous because writeElement calls them without a null
    * check; dependencies and deletions stay null and are skipped on write.
    */
   public TrackedChange() {

      this.initDefaults();
      this.cellAddress = new TableSize();
      this.changeInfo = new CoreProperties();
      this.previous = new ChangeTrackTableCellElement();
   }

   private void initDefaults() {
      this.acceptanceState = defaultAcceptanceState;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, null);
      writer.writeAttributeUri("table:id", this.tableId);
      // A state read as "pending" equals the default and is therefore left out on write.
      if(this.acceptanceState != defaultAcceptanceState) {
         writer.writeAttributeUri("table:acceptance-state", AnimationRequirement.formatRequirement(this.acceptanceState));
      }

      if(this.rejectingChangeId != null) {
         writer.writeAttributeUri("table:rejecting-change-id", this.rejectingChangeId);
      }

      // Children are written in a fixed order (cell-address, change-info, dependencies, deletions,
      // previous), whatever order they were read in.
      this.cellAddress.writeElement("table", writer, "cell-address");
      this.changeInfo.writeElement("office", writer, "change-info");
      DependencyListElement currentDependencies = this.dependencies;
      if(currentDependencies != null) {
         this.dependencies.writeElement("table", writer, "dependencies");
      }

      ChangeDeletions currentDeletions = this.deletions;
      if(currentDeletions != null) {
         this.deletions.writeElement("table", writer, "deletions");
      }

      this.previous.writeElement("table", writer, "previous");
      writer.endElement();
   }
}
