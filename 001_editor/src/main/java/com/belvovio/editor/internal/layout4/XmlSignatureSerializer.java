/*
 * Writes the key and reference parts of an XML signature for its base writer. writeKeyInfo emits
 * the key value and the base64 certificate, and writeKeyObjects copies each object stream as it
 * is. writeObjectReferences adds one Reference per object, each holding a digest of canonicalized
 * content under the xmldsig default namespace. The Id used in each Reference URI, and the choice
 * of what to digest, are read from the object XML itself.
 */
package com.belvovio.editor.internal.layout4;

abstract class XmlSignatureSerializer extends SignatureWriterBase {
   /**
    * Writes the four DSA parameters P, Q, G and Y in that order, each base64-encoded.
    */
   private static void writeDsaKeyValue(com.belvovio.editor.internal.support.internal.XmlWriter writer, com.belvovio.editor.internal.layout4.internal.PublicKeyHolder key) {
      com.belvovio.editor.internal.layout4.internal.DsaKey dsaKey = com.belvovio.editor.internal.support.internal.SignatureUtils.getDsaKey(key);
      writer.startElement("DSAKeyValue");
      writer.writeElement("P", com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(dsaKey.getP()));
      writer.writeElement("Q", com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(dsaKey.getQ()));
      writer.writeElement("G", com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(dsaKey.getG()));
      writer.writeElement("Y", com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(dsaKey.getY()));
      writer.writeEndElement();
   }

   /**
    * Writes the modulus and then the exponent, each turned into bytes with toByteArray and
    * base64-encoded.
    */
   private static void writeRsaKeyValue(com.belvovio.editor.internal.support.internal.XmlWriter writer, com.belvovio.editor.internal.layout4.internal.PublicKeyHolder key) {
      com.belvovio.editor.internal.layout4.internal.RsaKey rsaKey = com.belvovio.editor.internal.support.internal.SignatureUtils.getRsaKey(key);
      writer.startElement("RSAKeyValue");
      writer.writeElement(
         "Modulus", com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(rsaKey.getModulus().toByteArray())
      );
      writer.writeElement(
         "Exponent", com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(rsaKey.getExponent().toByteArray())
      );
      writer.writeEndElement();
   }

   private static void writeKeyValue(com.belvovio.editor.internal.support.internal.XmlWriter writer, com.belvovio.editor.internal.layout4.internal.PublicKeyHolder key) {
      // Type 2 writes no KeyValue at all; type 1 is written as DSA and any other value as RSA.
      byte keyType = com.belvovio.editor.internal.support.internal.SignatureUtils.getKeyType(key);
      if (keyType != 2) {
         writer.startElement("KeyValue");
         if (keyType == 1) {
            writeDsaKeyValue(writer, key);
         } else {
            writeRsaKeyValue(writer, key);
         }

         writer.endElement("KeyValue");
      }
   }

   private static void writeReference(com.belvovio.editor.internal.support.internal.XmlWriter writer, com.belvovio.editor.internal.support.internal.ByteStream2 content, byte hashAlgorithm) throws Exception {
      // The URI is '#' followed by the Id that getObjectId finds.
      String uri = com.belvovio.editor.internal.support.internal.StringFormatter.format("#{0}", getObjectId(content));
      String signedPropertiesId = getSignedPropertiesId(content);
      // When the object holds signed properties, only that part is canonicalized and digested.
      com.belvovio.editor.internal.support.internal.ByteStream2 source = com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(signedPropertiesId)
         ? new com.belvovio.editor.internal.support.internal.ByteStream2(
            com.belvovio.editor.internal.support.internal.CodePage.getUnicode().getBytes(signedPropertiesId)
         )
         : content;

      // The canonicalized bytes are digested with the algorithm code, and the same code is mapped
      // to the DigestMethod URI, so the two agree.
      C14nWriter canonicalizer = new C14nWriter();
      canonicalizer.setDefaultNamespace("http://www.w3.org/2000/09/xmldsig#");
      String digestValue = computeDigest(canonicalizer.apply(source), hashAlgorithm);
      String digestAlgorithmUri = DigitalSignatureUtil.getDigestAlgorithmUriFromCode(hashAlgorithm);
      writeReferenceElement(writer, digestValue, uri, digestAlgorithmUri);
   }

   @Override
   protected final void writeKeyObjects(
      com.belvovio.editor.internal.support.internal.XmlWriter writer,
      com.belvovio.editor.internal.support.internal.ByteStream2[] keyObjects
   ) throws Exception {
      for (com.belvovio.editor.internal.support.internal.ByteStream2 obj : keyObjects) {
         // Each stream is rewound so the whole object is copied even if it was read before, as
         // getObjectId and getSignedPropertiesId do.
         obj.seek(0L);
         writer.writeStream(obj, false);
      }
   }

   @Override
   protected final void writeKeyInfo(com.belvovio.editor.internal.support.internal.XmlWriter writer, DigitalSignature signature) throws Exception {
      writer.startElement("KeyInfo");
      // The key value from the certificate comes before X509Data and is left out for key type 2.
      writeKeyValue(writer, signature.getCertificate());
      writer.startElement("X509Data");
      writer.writeElement(
         "X509Certificate",
         com.belvovio.editor.internal.support.internal.MapUtil.encodeBase64(com.belvovio.editor.internal.support.internal.SignatureUtils.getEncoded(signature.getCertificate()))
      );
      writer.writeEndElement();
      writer.endElement("KeyInfo");
   }

   @Override
   protected final void writeObjectReferences(
      com.belvovio.editor.internal.support.internal.XmlWriter writer,
      com.belvovio.editor.internal.support.internal.ByteStream2[] keyObjectData,
      MathElementCollection keyObjectNames,
      byte hashAlgorithm
   ) throws Exception {
      // Writes one Reference per object stream, in array order.
      for (com.belvovio.editor.internal.support.internal.ByteStream2 obj : keyObjectData) {
         writeReference(writer, obj, hashAlgorithm);
      }
   }

   @Override
   protected final String getSignatureIdName() {
      // Fixed id name used for the signature element.
      return "idPackageSignature";
   }

   /**
    * Returns the root element's Id if it has one, otherwise the Id of the first Object child that
    * has one, otherwise null.
    */
   private static String getObjectId(com.belvovio.editor.internal.support.internal.ByteStream2 content) throws Exception {
      com.belvovio.editor.internal.support.internal.XmlReader2 reader = new com.belvovio.editor.internal.support.internal.XmlReader2(content);
      // The root name is read and discarded before its attributes are queried.
      reader.getLocalName();
      String id = reader.getAttribute("Id", null);
      if (id != null) {
         return id;
      }

      while (reader.moveToNextChild("Object")) {
         String objId = reader.getAttribute("Id", null);
         if (objId != null) {
            return objId;
         }
      }

      return null;
   }

   /**
    * Walks the children as moveToNextChild("Object") yields them and returns the text of the first
    * one whose local name is SignedProperties, or null if there is none.
    */
   private static String getSignedPropertiesId(com.belvovio.editor.internal.support.internal.ByteStream2 content) throws Exception {
      com.belvovio.editor.internal.support.internal.XmlReader2 reader = new com.belvovio.editor.internal.support.internal.XmlReader2(content);
      reader.getLocalName();

      while (reader.moveToNextChild("Object")) {
         if ("SignedProperties".equals(reader.getLocalName())) {
            return reader.readElementText();
         }
      }

      return null;
   }

   private static void writeReferenceElement(com.belvovio.editor.internal.support.internal.XmlWriter writer, String digestValue, String uri, String algorithm) {
      writer.startElement("Reference");
      // A Reference to '#idSignedProperties' gets the SignedProperties type and a Transforms
      // element; any other URI is typed as a plain Object.
      boolean isSignedProperties = "#idSignedProperties".equals(uri);
      writer.writeAttribute(
         "Type", isSignedProperties ? "http://uri.etsi.org/01903#SignedProperties" : "http://www.w3.org/2000/09/xmldsig#Object"
      );
      writer.writeAttribute("URI", uri);
      if (isSignedProperties) {
         writeTransforms(writer);
      }

      // The child order is fixed: Transforms when present, then DigestMethod, then DigestValue.
      writer.startElement("DigestMethod");
      writer.writeAttribute("Algorithm", algorithm);
      writer.writeEndElement();
      writer.writeElement("DigestValue", digestValue);
      writer.endElement("Reference");
   }
}
