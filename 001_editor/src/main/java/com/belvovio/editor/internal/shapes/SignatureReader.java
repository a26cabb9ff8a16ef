/*
 * Loads digital signatures from a package container as soon as it is constructed. readSignatures
 * turns each part in the "_xmlsignatures" folder whose text is non-null into a DigitalSignature,
 * marks it invalid when parsing its certificate or signature info fails, and then drops the
 * container reference. verifyReferences checks each external reference: it reads the named part
 * through readPackagePart, digests it and compares the result with the stored base64 value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;
import java.util.ArrayList;
import java.util.Iterator;

class SignatureReader extends SignatureValidator {
   private SignatureContainer container;

   public SignatureReader(SignatureContainer container) throws Exception {
      this.container = container;
      this.readSignatures();
   }

   @Override
   protected boolean verifyReferences(SignedInfo signedInfo) throws Exception {
      // Fails on the first digest mismatch or on any exception for a reference; a list with no
      // external references passes.
      Iterator iterator = signedInfo.getReferences().iterator();

      while(iterator.hasNext()) {
         Reference reference = (Reference)iterator.next();

         try {
            String uri = reference.getAttribute("URI");
            // Same-document references starting with '#' are not checked here.
            if (uri != null && uri.startsWith("#")) {
               continue;
            }

            byte[] digest = this.readPackagePart(uri);
            SignatureAlgorithm method = this.getDigestMethod(reference);
            digest = SignatureHolder.computeDigest(digest, method);
            String digestText = reference.getChildElement("DigestValue").getText();
            byte[] expected = AdjustValueConverter.fromBase64(digestText);
            if (!this.verifyDigest(digest, expected)) {
               return false;
            }
         } catch (Exception e) {
            return false;
         }
      }

      return true;
   }

   @Override
   protected boolean readSignatures() throws Exception {
      PackageFolder root = this.container.getRoot();
      // Without an "_xmlsignatures" folder no signatures are added, and the method still returns
      // true.
      PackageFolder folder = root.getFolder("_xmlsignatures");
      if (folder != null) {
         Iterator iterator = folder.getNames().iterator();

         while(iterator.hasNext()) {
            String name = (String)iterator.next();
            SignatureHolder holder = null;
            String details = null;
            DateTime signTime = null;
            int index = 0;
            boolean valid = true;
            String xml = this.readPartText(folder.openStream(name));
            if (xml != null) {
               // The one-element arrays carry the parse results back out; a failed parse still
               // yields a signature, with valid set to false and whatever values were filled in.
               SignatureHolder[] holderOut = new SignatureHolder[]{holder};
               boolean parsed;
               if (!(parsed = this.parseCertificate(xml, holderOut))) {
                  valid = false;
               }

               holder = holderOut[0];
               String[] detailsOut = new String[]{details};
               DateTime[] timeOut = new DateTime[]{signTime};
               int[] indexOut = new int[]{0};
               if (!(parsed = this.parseSignatureInfo(xml, detailsOut, timeOut, indexOut))) {
                  valid = false;
               }

               details = detailsOut[0];
               signTime = timeOut[0];
               index = indexOut[0];
               // A missing certificate holder gives a signature with a null certificate.
               DigitalSignature signature = new DigitalSignature(holder == null ? null : holder.getCertificate(), details, signTime, valid);
               signature.setIndex(index);
               this.getSignatures().add(signature);
            }

         }
      }

      this.container = null;
      return true;
   }

   private byte[] readPackagePart(String uri) throws Exception {
      // Only the text before the first '?' is used as the path; empty segments from leading or
      // doubled slashes are dropped, and each segment is entity-decoded.
      String path = uri.substring(0, 0 + uri.indexOf("?"));
      String[] parts = StringHelper.split(path, '/');
      ArrayList names = new ArrayList();

      for(int i = 0; i < parts.length; ++i) {
         String part = parts[i];
         if (part.length() != 0) {
            ListUtil.addItem(names, EntityCodec.decodeNumericEntities(EntityCodec.escapeAmpersands(part)));
         }
      }

      int size = names.size();
      PackageFolder folder = this.container.getRoot();

      // Every name but the last is a folder to descend into; "/a/b/c?x" walks into a, then b, and
      // opens part c.
      for(int i = 0; i < size - 1; ++i) {
         folder = folder.getFolder((String)names.get(i));
      }

      String partName = (String)names.get(size - 1);
      ByteArrayOutput stream = folder.openStream(partName);
      stream.seek(0L);
      // Parts that EntityCodec.isWorkbook accepts are transcoded before their bytes are read;
      // other parts are read raw from position 0.
      if (EntityCodec.isWorkbook(partName)) {
         InputStreamSource decoded = EntityCodec.transcodeStream(stream);
         byte[] data = new byte[(int)decoded.length()];
         decoded.read(data, 0, data.length);
         decoded.close();
         return data;
      } else {
         byte[] data = new byte[(int)stream.length()];
         stream.read(data, 0, data.length);
         return data;
      }
   }

   private String readPartText(InputStreamSource source) throws Exception {
      return (new LineReader(source)).readAll();
   }

   /**
    * True when the root holds a "_signatures" entry or a non-empty "_xmlsignatures" folder.
    */
   static boolean hasSignatures(SignatureContainer container) {
      PackageFolder root = container.getRoot();
      if (root.contains("_signatures")) {
         return true;
      }

      PackageFolder folder = root.getFolder("_xmlsignatures");
      if (folder != null && folder.size() > 0) {
         return true;
      }

      return false;
   }
}
