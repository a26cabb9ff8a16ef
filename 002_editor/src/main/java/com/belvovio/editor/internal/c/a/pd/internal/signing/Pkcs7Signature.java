/*
 * Signs and verifies PDF signature contents as PKCS#7/CMS SignedData, as one SignatureHandler
 * implementation. All sign overloads lead into createSignature. It resolves a signing context or
 * falls back to the SignHash/CustomSign callbacks, hashes the input, signs it, and assembles
 * SignedData with certificates and optional OCSP responses. verify and createValidator read the
 * first signer of the SignatureContainer built in the constructor, so that container must hold
 * parsed signed data before either is called. The detached flag and optional subFilter decide the
 * reported subfilter and which signing layout is produced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signing;

import com.belvovio.editor.internal.c.a.pd.CryptographicStandard;
import com.belvovio.editor.internal.c.a.pd.CustomSign;
import com.belvovio.editor.internal.c.a.pd.DigestHashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.OcspSettings;
import com.belvovio.editor.internal.c.a.pd.SignHash;
import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RectReturn;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignatureContainer;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.l12t.SignatureHandler;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.SignatureProvider;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.HashResolver;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.SignatureResult;
import com.belvovio.editor.internal.c.a.pd.internal.validation.CmsSignerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.validation.CmsSignatureResult;
import com.belvovio.editor.internal.c.a.pd.internal.validation.SigningOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ocsp.OcspClient;
import com.belvovio.editor.internal.c.a.pd.internal.ocsp.OcspException;
import com.belvovio.editor.internal.c.a.pd.internal.ocspresponses.OcspResponseSet;
import com.belvovio.editor.internal.c.a.pd.internal.ocspresponses.OcspResponse;
import com.belvovio.editor.internal.c.a.pd.internal.ocspparser.OcspResponseParser;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.objects.RevocationCheckException;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Pkcs7Signature implements SignatureHandler {
   private boolean detached;
   private DigestHashAlgorithm digestHashAlgorithm;
   private String subFilter;
   private SignHash signHash;
   private CustomSign customSign;
   private SignatureContainer signatureContainer;
   /**
    * Positions matter: the switch in createSignature maps index 0 to the RSA OID helper, 1 to the
    * ECDSA helper and 2 to a fixed OID, so reordering these entries changes the chosen signature
    * algorithm.
    */
   private static final StringSwitchMap keyAlgorithmOids = new StringSwitchMap("1.2.840.113549.1.1.1", "1.2.840.10045.2.1", "1.2.840.10040.4.1");

   public boolean isDetached() {
      return this.detached;
   }

   @Override
   public final DigestHashAlgorithm getDigestHashAlgorithm() {
      return this.digestHashAlgorithm;
   }

   @Override
   public final void setDigestHashAlgorithm(DigestHashAlgorithm value) {
      this.digestHashAlgorithm = value;
   }

   @Override
   public final String getFilter() {
      return "Adobe.PPKLite";
   }

   @Override
   public final String getSubFilter() {
      // An explicit subfilter wins; otherwise the name follows the detached flag. For example, a
      // detached handler with no subfilter reports "adbe.pkcs7.detached", while one created by the
      // factory with "ETSI.CAdES.detached" reports that string unchanged.
      return !Strings.isNullOrEmpty(this.subFilter) ? this.subFilter : (this.isDetached() ? "adbe.pkcs7.detached" : "adbe.pkcs7.sha1");
   }

   @Override
   public final boolean supportsRevocationInfo() {
      return true;
   }

   @Override
   public final SignHash getSignHash() {
      return this.signHash;
   }

   @Override
   public final void setSignHash(SignHash value) {
      this.signHash = value;
   }

   @Override
   public final CustomSign getCustomSign() {
      return this.customSign;
   }

   @Override
   public final void setCustomSign(CustomSign value) {
      this.customSign = value;
   }

   public SignatureContainer getSignatureContainer() {
      return this.signatureContainer;
   }

   /**
    * The factory uses this for subfilters that the detached flag does not imply, such as the RFC
    * 3161 and CAdES names; the stored value then overrides getSubFilter.
    */
   Pkcs7Signature(String pfxPath, String subFilterValue, boolean detached) {
      this(pfxPath, detached);
      this.subFilter = subFilterValue;
   }

   Pkcs7Signature(String pfxPath, boolean detached) {
      // A null or empty argument yields an empty container, for example when a signature
      // dictionary has no embedded contents and the factory passes an empty string.
      this.signatureContainer = Strings.isNullOrEmpty(pfxPath)
         ? new SignatureContainer()
         : new SignatureContainer(pfxPath);
      this.detached = detached;
   }

   Pkcs7Signature(byte[] signedData, boolean detached) {
      this.signatureContainer = new SignatureContainer(signedData);
      this.detached = detached;
   }

   /**
    * Non-detached signatures get SHA-1 because createSignature rejects any other digest when not
    * detached. Detached ones get Auto, which the no-context path of createSignature turns into
    * SHA-256.
    */
   public Pkcs7Signature(boolean detached) {
      if (!detached) {
         this.setDigestHashAlgorithm(DigestHashAlgorithm.Sha1);
      } else {
         this.setDigestHashAlgorithm(DigestHashAlgorithm.Auto);
      }

      this.signatureContainer = new SignatureContainer();
      this.detached = detached;
   }

   /**
    * Delegates to TimestampHelper to check the given bytes against the signer's message digest;
    * only the RFC 3161 branch of verify calls this.
    */
   private boolean verifySignedBytes(byte[] signedBytes, SignerInfo signer) {
      TimestampHelper timestampHelper = new TimestampHelper();
      return timestampHelper.verifyMessageDigest(signedBytes, signer);
   }

   /**
    * Succeeds only when a messageDigest attribute equals the hash of signedBytes and the signature
    * checks out over the hash of the attribute set. If no messageDigest attribute exists,
    * messageDigestInvalid stays true and the result is false.
    */
   private boolean verifyMessageDigest(RectReturn hasher, SignatureVerifier verifier, byte[] signedBytes, byte[] signature) {
      boolean verified = false;
      boolean messageDigestInvalid = true;
      // Reads the first signer, the same one whose signature verify passes in.
      Asn1Reader signedAttributes = ((SignerInfo)this.getSignatureContainer().getSignerInfos().get_Item(0)).signedAttributes;
      byte[] attrBytes = signedAttributes.getRawValue();
      // The signed attributes are hashed with an explicit SET tag
      attrBytes[0] = 49;
      // Hashing must use the rewritten bytes; the [0]-tagged form stored in the SignerInfo would
      // give a different digest from the one that was signed.
      byte[] attrDigest = hasher.computeHash(attrBytes);

      for (int i = 0; i < signedAttributes.getChildCount(); i++) {
         if ("messageDigest".equals(OidNames.getName(signedAttributes.getChild(i).getChild(0).getStringValue()))) {
            byte[] actualDigest = hasher.computeHash(signedBytes);
            // The stored digest is the OCTET STRING inside the attribute's value SET, compared
            // byte for byte with the fresh hash of the data.
            messageDigestInvalid = !FloatEquality.areEqual(signedAttributes.getChild(i).getChild(1).getChild(0).getEncoded(), actualDigest);
            if (!messageDigestInvalid) {
               // A matching messageDigest ends the loop; a mismatching one leaves
               // messageDigestInvalid true and scanning continues.
               verified = verifier.verify(attrDigest, signature);
               break;
            }
         } else if ("adbeRevocationInfoArchival".equals(OidNames.getName(signedAttributes.getChild(i).getChild(0).getStringValue()))) {
            RevocationInfoArchival revocationInfo = new RevocationInfoArchival(signedAttributes.getChild(i).getChild(1));
            if (revocationInfo.getOcspResponses() != null) {
               for (int k = 0; k < revocationInfo.getOcspResponses().getChildCount(); k++) {
                  OcspResponseParser response = new OcspResponseParser(revocationInfo.getOcspResponses().getChild(k));
                  if (response.getResponderId() != null) {
                  }
               }
            }
         }
      }

      return !messageDigestInvalid && verified;
   }

   /**
    * Builds the signer check result from the certificate and options, using a provider that wraps
    * the container's signature provider with the option's hash name.
    */
   private CmsSignatureResult createSignerInfo(X509Certificate2 certificate, SigningOptions options) {
      SignatureProvider provider = new SignatureProvider(this.getSignatureContainer().getSignatureProvider(), options.getHashName());
      CmsSignerBuilder signerBuilder = new CmsSignerBuilder(options, provider);
      return signerBuilder.build(certificate);
   }

   @Override
   public final boolean verify(byte[] signedBytes, SigningOptions options, CmsSignatureResult[] reason) {
      SignerInfo signer = (SignerInfo)this.getSignatureContainer().getSignerInfos().get_Item(0);
      X509Certificate2 certificate = this.getSignatureContainer().getCertificate(signer);
      HashResult hash = HashResolver.hashOf(signer);
      reason[0] = this.createSignerInfo(certificate, options);
      if (reason[0].getStatus() != 0 && options.getMode() == 2) {
         return false;
      } else {
         SignatureVerifier verifier = VerifierFactory.create(certificate, signer.signatureAlgorithm.getOid(), hash.name);

         try {
            boolean isTimestampInvalid = false;
            // When a timestamp token is present, the data is judged against the token's first
            // child instead of the signer's own attributes.
            if (this.getSignatureContainer().getTimestampToken().getToken() != null) {
               byte[] timestampHash = hash.computeDigest(this.getSignatureContainer().getTimestampToken().getToken().getChild(0).getEncoded());
               // For the RFC 3161 subfilter the timestamp digest is checked against the signer's
               // message digest, and no verifier is needed.
               if ("ETSI.RFC3161".equals(this.getSubFilter())) {
                  return this.verifySignedBytes(timestampHash, signer);
               }

               if (verifier == null) {
                  return false;
               }

               // The token's first child must equal the digest of signedBytes before the signature
               // over the timestamp digest is checked; any difference returns false.
               isTimestampInvalid = !FloatEquality.areEqual(
                     this.getSignatureContainer().getTimestampToken().getToken().getChild(0).getEncoded(), hash.computeDigest(signedBytes)
                  );
               if (!isTimestampInvalid) {
                  return verifier.verify(timestampHash, signer.signature);
               }

               return false;
            }

            // With signed attributes the signature covers the attributes, not the data, so the
            // data hash is checked through the messageDigest attribute.
            if (signer.signedAttributes != null) {
               return this.verifyMessageDigest(hash.hasher, verifier, signedBytes, signer.signature);
            }

            // Without signed attributes the signature covers the data hash directly; a null
            // verifier yields false.
            byte[] signedDataHash = hash.hasher.computeHash(signedBytes);
            return verifier != null && verifier.verify(signedDataHash, signer.signature);
         } finally {
            if (verifier != null) {
               verifier.dispose();
            }
         }
      }
   }

   /**
    * An explicit certificate wins; otherwise the first loader certificate supplies the key OID, so
    * the loader must hold at least one certificate.
    */
   private String getPublicKeyOid(X509Certificate2 certificate, CertificateLoader certificateLoader) {
      return certificate != null
         ? certificate.get_PublicKey().getOid().getValue()
         : certificateLoader.certificates.get_Item(0).get_PublicKey().getOid().getValue();
   }

   /**
    * The resolver fills element 0 of a one-element array and may leave it null. createSignature
    * then falls back to the SignHash or CustomSign callbacks.
    */
   private SigningContext createSigningContext(X509Certificate2 certificate, CertificateLoader certificateLoader) {
      SigningContext signingContext = null;
      if (certificate == null) {
         SigningContext[] contexts = new SigningContext[]{signingContext};
         SigningContextResolver.resolve(certificateLoader, this.getDigestHashAlgorithm(), contexts);
         return contexts[0];
      } else {
         SigningContext[] contexts = new SigningContext[]{signingContext};
         SigningContextResolver.resolve(certificate, this.getDigestHashAlgorithm(), contexts);
         return contexts[0];
      }
   }

   /**
    * Produces the PKCS#7 ContentInfo for src. A certificate argument takes precedence over the
    * loader for key, issuer and chain data, and the loader is read only when cert is null. The
    * finally block disposes the signing context on every return or throw.
    */
   private ContentInfo createSignature(
      byte[] src, CertificateLoader loader, OcspSettings ocspSettings, TimestampSettings tsSettings, boolean detached, X509Certificate2 cert
   ) {
      SigningContext context = this.createSigningContext(cert, loader);

      try {
         HashResult hasher;
         AlgorithmIdentifier algorithm;
         if (context != null) {
            hasher = context.getHashResult();
            // A context of the CommaWspReturn type, which the message ties to ECDSA, is refused
            // for non-detached output before any hashing.
            if (TypeHelper.isInstanceOf(context, CommaWspReturn.class) && !this.isDetached()) {
               throw new PdfException("Ecdsa support only detached signatures.");
            }

            algorithm = this.createAlgorithmIdentifier(context.getAlgorithmOid());
         } else {
            // Without a context, a SignHash or CustomSign callback must do the private-key work,
            // and the signature algorithm is derived from the public-key OID.
            if (this.getSignHash() == null && this.getCustomSign() == null) {
               throw new InvalidOperationException2("Private key is not available.");
            }

            String rsa = Strings.EMPTY;
            String keyAlgorithm = this.getPublicKeyOid(cert, loader);
            // Auto becomes SHA-256 here. For example, a detached handler from the public
            // constructor with an RSA key gets the OID that rsaSignatureOid returns for SHA-256.
            DigestHashAlgorithm hashAlgorithm = this.getDigestHashAlgorithm() == DigestHashAlgorithm.Auto
               ? DigestHashAlgorithm.Sha256
               : this.getDigestHashAlgorithm();
            switch (keyAlgorithmOids.getIndex(keyAlgorithm)) {
               case 0:
                  rsa = SigningContextResolver.rsaSignatureOid(hashAlgorithm);
                  break;
               case 1:
                  rsa = SigningContextResolver.ecdsaSignatureOid(hashAlgorithm);
                  break;
               case 2:
                  rsa = "1.2.840.10040.4.3";
                  break;
               // Any key OID not in keyAlgorithmOids throws ArgumentException2 naming that OID.
               default:
                  throw new ArgumentException2(Strings.format("Signature type '{0}' is not supported.", new Object[]{keyAlgorithm}));
            }

            algorithm = this.createAlgorithmIdentifier(rsa);
            hasher = HashResolver.createHash(hashAlgorithm);
         }

         // With timestamp settings, the TimestampHelper response is returned as the whole result,
         // and none of the SignedData below is built.
         if (tsSettings != null) {
            TimestampHelper timestampHelper = new TimestampHelper();
            return timestampHelper.requestTimestamp(src, tsSettings);
         }

         // signaturePart is the digest of src; the non-detached layout embeds it and signs a
         // second digest taken over it.
         byte[] signaturePart = hasher.computeDigest(src);
         // The check uses the hash actually chosen. The public non-detached constructor (SHA-1)
         // passes, but an Auto setting resolved to SHA-256 without a context throws here.
         if (!this.isDetached() && hasher.algorithm != DigestHashAlgorithm.Sha1) {
            throw new InvalidOperationException2(
               Strings.format("{0} {1}", new Object[]{"Not detached pkcs7 supports only sha1.", Strings.format("Used digest algorithm: {0}", new Object[]{hasher.name})})
            );
         }

         byte[] nextStep;
         AlgorithmIdentifier message;
         // Detached layout: the content info carries no data. SignHash receives the digest, while
         // CustomSign and the context receive the raw src.
         if (this.isDetached()) {
            message = new AlgorithmIdentifier("1.2.840.113549.1.7.1", null);
            if (this.getSignHash() != null) {
               nextStep = this.getSignHash().invoke(signaturePart, hasher.algorithm);
            } else if (this.getCustomSign() != null) {
               nextStep = this.getCustomSign().invoke(src, hasher.algorithm);
            } else {
               nextStep = context.signData(src);
            }
         } else {
            // Non-detached layout: the digest is embedded as [0] { OCTET STRING } in the content
            // info. SignHash and the context sign the digest of that digest, while CustomSign
            // still receives src.
            Asn1Reader messageDigestValue = new Asn1Reader((byte)-96, new Asn1Reader(4, signaturePart));
            message = new AlgorithmIdentifier("1.2.840.113549.1.7.1", messageDigestValue);
            if (this.getSignHash() != null) {
               nextStep = this.getSignHash().invoke(hasher.computeDigest(signaturePart), hasher.algorithm);
            } else if (this.getCustomSign() != null) {
               nextStep = this.getCustomSign().invoke(src, hasher.algorithm);
            } else {
               nextStep = context.signDigest(hasher.computeDigest(signaturePart));
            }
         }

         // SignedData is a SEQUENCE built in this order: version INTEGER 1, the digest-algorithm
         // SET, the content info, the [0] certificate set, then the signer-info SET.
         Asn1Reader signedData = new Asn1Reader((byte)48);
         signedData.addChild(new Asn1Reader(2, new byte[]{1}));
         AttributeSet digestAlgorithms = new AttributeSet();
         // This identifier, with its NULL parameter (tag 5), is also given to the SignerInfo, so
         // both places name one digest algorithm.
         AlgorithmIdentifier digestAlgorithm = new AlgorithmIdentifier(hasher.oid, new Asn1Reader(5));
         digestAlgorithms.add(digestAlgorithm);
         signedData.addChild(digestAlgorithms);
         Asn1Reader signerInfos = new Asn1Reader((byte)49);
         signedData.addChild(message);
         // Issuer and serial come from the explicit certificate, else the first loader
         // certificate; the last argument tells SignerInfo whether OCSP settings were supplied.
         SignerInfo signerInfo = new SignerInfo(this.extractSigningAttributes(cert != null ? cert : loader.certificates.get_Item(0)), digestAlgorithm, algorithm, nextStep, ocspSettings != null);
         signedData.addChild(this.buildCertificateChain(loader, cert));
         // Revocation info needs the loader, so it is added only on the PFX path, because with an
         // explicit certificate the loader is null. It runs before the signer info joins the
         // signer-info SET.
         if (ocspSettings != null && cert == null) {
            this.addRevocationInfo(loader, ocspSettings, signerInfo);
         }

         signerInfos.addChild(signerInfo);
         signedData.addChild(signerInfos);
         // The SignedData is wrapped in [0] and then in the outer ContentInfo that names the
         // signed-data content type.
         Asn1Reader content = new Asn1Reader((byte)-96);
         content.addChild(signedData);
         return new ContentInfo("1.2.840.113549.1.7.2", content);
      } finally {
         if (context != null) {
            context.dispose();
         }
      }
   }

   /**
    * Appends the OCSP responses as a revocation-archival signed attribute. Nothing is added when
    * no responses came back or the signer info has no signed attributes.
    */
   private void addRevocationInfo(CertificateLoader loader, OcspSettings ocspSettings, SignerInfo signerInfo) {
      Asn1Reader ocspResponses = this.buildOcspResponses(loader, ocspSettings);
      if (ocspResponses.getChildCount() > 0L) {
         RevocationInfoArchival revocationInfo = new RevocationInfoArchival(null, ocspResponses, null);
         if (signerInfo.signedAttributes != null) {
            signerInfo.signedAttributes.addChild(new AlgorithmIdentifier("1.2.840.113583.1.1.8", revocationInfo.toAsn1()));
         }
      }
   }

   /**
    * The certificate set goes inside a [0] tag. With an explicit certificate, a CertificateLoader
    * is built from its raw bytes with a null password and each of its certificates is copied;
    * otherwise every loader certificate is copied in loader order.
    */
   private Asn1Reader buildCertificateChain(CertificateLoader loader, X509Certificate2 cert) {
      Asn1Reader certificates = new Asn1Reader((byte)49);
      if (cert == null) {
         for (int i = 0; i < loader.certificates.size(); i++) {
            certificates.addChild(new Asn1Reader(loader.certificates.get_Item(i).getRawCertData()));
         }
      } else {
         CertificateLoader certChain = new CertificateLoader(cert.getRawCertData(), null);

         for (int i = 0; i < certChain.certificates.size(); i++) {
            certificates.addChild(new Asn1Reader(certChain.certificates.get_Item(i).getRawCertData()));
         }
      }

      return new Asn1Reader((byte)-96, certificates.getEncoded());
   }

   /**
    * Every identifier built here carries an ASN.1 NULL parameter (tag 5).
    */
   private AlgorithmIdentifier createAlgorithmIdentifier(String algorithm) {
      return new AlgorithmIdentifier(algorithm, new Asn1Reader(5));
   }

   @Override
   public final IGenericList<List2<byte[]>> getCertificateChains(Stream pfxData, String password, OcspSettings ocspSettings) {
      CertificateLoader loader = new CertificateLoader(pfxData, password);
      IGenericList<List2<byte[]>> result = new List2<>();
      if (ocspSettings != null) {
         Asn1Reader ocspResponses = this.buildOcspResponses(loader, ocspSettings);
         List2<byte[]> ocspData = new List2<>();
         ocspData.addItem(ocspResponses.getEncoded());
         result.addItem(ocspData);
      }

      List2<byte[]> certData = new List2<>();

      for (X509Certificate x509Certificate : loader.certificates) {
         certData.addItem(x509Certificate.getRawCertData());
      }

      result.addItem(certData);
      return result;
   }

   /**
    * Fetches responses for the loader's certificates into a SEQUENCE; an empty response set yields
    * an empty SEQUENCE. An OcspException becomes a RevocationCheckException with the original as
    * its cause.
    */
   private Asn1Reader buildOcspResponses(CertificateLoader loader, OcspSettings ocspSettings) {
      try {
         OcspClient ocsp = new OcspClient(ocspSettings);
         OcspResponseSet ocspResponseSet = ocsp.fetch(loader);
         Asn1Reader ocspResponses = new Asn1Reader(48);

         for (OcspResponse response : ocspResponseSet.getResponses()) {
            ocspResponses.addChild(response.toAsn1());
         }

         return ocspResponses;
      } catch (OcspException e) {
         throw new RevocationCheckException("Ocsp revocation checking failed, see inner exception for details", e);
      }
   }

   // Builds a SEQUENCE of the issuer name (second SEQUENCE of the TBS certificate) and the serial number
   private Asn1Reader extractSigningAttributes(X509Certificate cert) {
      Asn1Reader certificateSerial = null;
      Asn1Reader issuerName = null;
      boolean skipFirstSequence = false;
      Asn1Reader certificate = new Asn1Reader(cert.getRawCertData());
      boolean namesFound = false;

      // In a TBSCertificate the serial INTEGER precedes two SEQUENCEs, the signature algorithm and
      // the issuer. The first is skipped and the loop stops at the second. If no second SEQUENCE
      // exists, issuerName stays null and is still added.
      for (int i = 0; i < certificate.getChild(0).getChildCount() && !namesFound; i++) {
         Asn1Reader current = certificate.getChild(0).getChild(i);
         if (current.getTagNumber() == 2) {
            certificateSerial = current;
         } else if ((current.getTag() & 255) == 48) {
            if (skipFirstSequence) {
               issuerName = current;
               namesFound = true;
            } else {
               skipFirstSequence = true;
            }
         }
      }

      Asn1Reader signingAttributes = new Asn1Reader((byte)48);
      signingAttributes.addChild(issuerName);
      signingAttributes.addChild(certificateSerial);
      return signingAttributes;
   }

   /**
    * PFX-stream signing always passes a null certificate, so createSignature takes issuer data,
    * chain and revocation info from the loader.
    */
   private String sign(byte[] src, CertificateLoader loader, OcspSettings ocspSettings, TimestampSettings tsSettings, boolean isEmbedded) {
      return this.createSignature(src, loader, ocspSettings, tsSettings, isEmbedded, null).getEncodedString(0);
   }

   @Override
   public final String sign(byte[] src, Stream pfxData, String password) {
      return this.sign(src, pfxData, password, null, null);
   }

   @Override
   public final String sign(byte[] src, Stream pfxData, String password, OcspSettings ocspSettings, TimestampSettings tsSettings) {
      return this.sign(src, pfxData, password, ocspSettings, tsSettings, false);
   }

   @Override
   public final String sign(byte[] src, Stream pfxData, String password, OcspSettings ocspSettings, TimestampSettings tsSettings, boolean isEmbedded) {
      return this.sign(src, new CertificateLoader(pfxData, password), ocspSettings, tsSettings, isEmbedded);
   }

   @Override
   public final String sign(byte[] src, X509Certificate2 certificate) {
      return this.sign(src, certificate, null, null);
   }

   @Override
   public final String sign(byte[] src, X509Certificate2 certificate, OcspSettings ocspSettings) {
      return this.sign(src, certificate, ocspSettings, null);
   }

   @Override
   public final String sign(byte[] src, X509Certificate2 certificate, OcspSettings ocspSettings, TimestampSettings tsSettings) {
      return this.sign(src, certificate, ocspSettings, tsSettings, false);
   }

   @Override
   public final String sign(
      byte[] src, X509Certificate2 certificate, OcspSettings ocspSettings, TimestampSettings tsSettings, boolean isDetached
   ) {
      // With an explicit certificate the loader is null, so OCSP responses are not embedded in the
      // signer info even when settings are given.
      return this.createSignature(src, null, ocspSettings, tsSettings, isDetached, certificate).getEncodedString(0);
   }

   @Override
   public final SignatureResult createValidator() {
      SignerInfo signer = (SignerInfo)this.getSignatureContainer().getSignerInfos().get_Item(0);
      X509Certificate2 certificate = this.getSignatureContainer().getCertificate(signer);
      DigestHashAlgorithm digest = HashResolver.algorithmFromOid(signer.digestAlgorithm.getOid());
      SignatureVerifier verifier = VerifierFactory.create(certificate, signer.signatureAlgorithm.getOid(), digest.toString());
      TimestampResult result;
      try {
         if (this.getSignatureContainer().getTimestampToken().getToken() == null || !"ETSI.RFC3161".equals(this.getSubFilter())) {
            if (verifier.getKind() == 0) {
               // Kind 0 relies on the verifier being an OutputStreamContext to read the digest
               // info.
               return new ValidatedSignatureResult(
                  CryptographicStandard.Pkcs7, digest, verifier.getData(), ((OutputStreamContext)verifier).getDigestInfo()
               );
            }

            if (verifier.getKind() == 1) {
               return new CertificateOnlyResult(CryptographicStandard.Pkcs7, digest, verifier.getData());
            }

            if (verifier.getKind() == 2) {
               return new ManagedStream(CryptographicStandard.Pkcs7, digest, verifier.getData());
            }

            return new UnknownSignatureResult(CryptographicStandard.Pkcs7, digest);
         }

         // The timestamp's hash algorithm OID is read from a fixed path in the token's first
         // child: child 2, then its first child twice.
         String hashName = new Asn1Reader(this.getSignatureContainer().getTimestampToken().getToken().getChild(0).getEncoded())
            .getChild(2)
            .getChild(0)
            .getChild(0)
            .getStringValue();
         result = new TimestampResult(digest, HashResolver.algorithmFromOid(hashName));
      } finally {
         if (verifier != null) {
            verifier.dispose();
         }
      }

      return result;
   }
}
