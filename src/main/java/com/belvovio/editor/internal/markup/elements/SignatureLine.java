/*
 * Carries the attributes of a signature line element: four flags parsed by BooleanValueMap, an
 * extension code from ProtectionModeMap, two Guid2 identifiers and six free-text strings. The
 * reading constructor fills fields by attribute name and skips the rest of the element.
 * writeElement emits the attributes that are set. Int fields use 0 for unset, string fields null,
 * and both GUIDs start as copies of the empty value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SignatureLine extends TextElementBase {
   /**
    * Code from ProtectionModeMap for the v:ext attribute; 0 leaves the attribute out on write.
    */
   private int vExtension;
   /**
    * Each of the four flag fields holds a BooleanValueMap code, with 0 meaning the attribute was
    * absent and is not written.
    */
   private int isSignatureLine;
   /**
    * Each constructor allocates this before calling initialize, because initialize copies the
    * empty GUID into this object instead of replacing it.
    */
   private Guid2 signatureId;
   private Guid2 providerId;
   private int signingInstructionsSet;
   private int allowComments;
   private int showSignDate;
   /**
    * The six string fields are stored exactly as read. Each is written back only when it is
    * non-null.
    */
   private String suggestedSigner;
   private String suggestedSigner2;
   private String suggestedSignerEmail;
   private String signingInstructions;
   private String addlXml;
   private String signatureProviderUrl;
   /**
    * Both constants start as copies of Guid2.EMPTY. They serve as the reset value and the
    * comparison base for the two GUID fields.
    */
   public static final Guid2 EMPTY_ID = Guid2.EMPTY.copy();
   public static final Guid2 EMPTY_PROVIDER_ID = Guid2.EMPTY.copy();
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("v:ext", "issignatureline", "id", "provid", "signinginstructionsset", "allowcomments", "showsigndate", "o:suggestedsigner", "o:suggestedsigner2", "o:suggestedsigneremail", "signinginstructions", "addlxml", "sigprovurl");

   public SignatureLine(XmlReader2 r) {
      // Must come before initialize, which writes into these objects through copyTo.
      this.signatureId = new Guid2();
      this.providerId = new Guid2();
      this.initialize();
      this.readAttributes(r, new AttributeHandler() {
         @Override
         public boolean handle(String name, String value) {
            // The position in ATTRIBUTE_NAMES selects the field. Names outside the list return
            // false to readAttributes.
            switch(SignatureLine.ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
               SignatureLine.this.vExtension = ProtectionModeMap.parseProtectionMode(value);
               return true;
            case 1:
               SignatureLine.this.isSignatureLine = BooleanValueMap.parseBooleanValue(value);
               return true;
            case 2:
               // A parsed GUID replaces the object allocated in the constructor.
               SignatureLine.this.signatureId = new Guid2(value);
               return true;
            case 3:
               SignatureLine.this.providerId = new Guid2(value);
               return true;
            case 4:
               SignatureLine.this.signingInstructionsSet = BooleanValueMap.parseBooleanValue(value);
               return true;
            case 5:
               SignatureLine.this.allowComments = BooleanValueMap.parseBooleanValue(value);
               return true;
            case 6:
               SignatureLine.this.showSignDate = BooleanValueMap.parseBooleanValue(value);
               return true;
            case 7:
               SignatureLine.this.suggestedSigner = value;
               return true;
            case 8:
               SignatureLine.this.suggestedSigner2 = value;
               return true;
            case 9:
               SignatureLine.this.suggestedSignerEmail = value;
               return true;
            case 10:
               SignatureLine.this.signingInstructions = value;
               return true;
            case 11:
               SignatureLine.this.addlXml = value;
               return true;
            case 12:
               SignatureLine.this.signatureProviderUrl = value;
               return true;
            default:
               return false;
            }
         }
      });
      this.skipElement(r);
   }

   public SignatureLine() {
      this.signatureId = new Guid2();
      this.providerId = new Guid2();
      this.initialize();
   }

   private void initialize() {
      this.vExtension = 0;
      this.isSignatureLine = 0;
      EMPTY_ID.copyTo(this.signatureId);
      EMPTY_PROVIDER_ID.copyTo(this.providerId);
      this.signingInstructionsSet = 0;
      this.allowComments = 0;
      this.showSignDate = 0;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter w, String name) {
      // Starts the element; writeEndElement at the end closes it.
      w.writeAttributeValue(prefix, name, null);
      if(this.vExtension != 0) {
         w.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(this.vExtension));
      }

      if(this.isSignatureLine != 0) {
         w.writeAttributeUri("issignatureline", BooleanValueMap.formatBooleanValue(this.isSignatureLine));
      }

      if(Guid2.isEqual(this.signatureId, EMPTY_ID)) {
         // The GUID text is upper-cased and wrapped in braces.
         w.writeAttributeUri("id", StringHelper.concat(new String[]{"{", StringHelper.toUpperCase(this.signatureId.copy().toString()), "}"}));
      }

      if(Guid2.isEqual(this.providerId, EMPTY_PROVIDER_ID)) {
         w.writeAttributeUri("provid", StringHelper.concat(new String[]{"{", StringHelper.toUpperCase(this.providerId.copy().toString()), "}"}));
      }

      if(this.signingInstructionsSet != 0) {
         w.writeAttributeUri("signinginstructionsset", BooleanValueMap.formatBooleanValue(this.signingInstructionsSet));
      }

      if(this.allowComments != 0) {
         w.writeAttributeUri("allowcomments", BooleanValueMap.formatBooleanValue(this.allowComments));
      }

      if(this.showSignDate != 0) {
         w.writeAttributeUri("showsigndate", BooleanValueMap.formatBooleanValue(this.showSignDate));
      }

      // The strings are passed to the writer unchanged.
      if(this.suggestedSigner != null) {
         w.writeAttributeUri("o:suggestedsigner", this.suggestedSigner);
      }

      if(this.suggestedSigner2 != null) {
         w.writeAttributeUri("o:suggestedsigner2", this.suggestedSigner2);
      }

      if(this.suggestedSignerEmail != null) {
         w.writeAttributeUri("o:suggestedsigneremail", this.suggestedSignerEmail);
      }

      if(this.signingInstructions != null) {
         w.writeAttributeUri("signinginstructions", this.signingInstructions);
      }

      if(this.addlXml != null) {
         w.writeAttributeUri("addlxml", this.addlXml);
      }

      if(this.signatureProviderUrl != null) {
         w.writeAttributeUri("sigprovurl", this.signatureProviderUrl);
      }

      w.writeEndElement();
   }
}
