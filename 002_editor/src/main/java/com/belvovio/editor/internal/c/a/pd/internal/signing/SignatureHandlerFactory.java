/*
 * Turns a PDF signature subfilter name into a SignatureHandler, and builds one from a signature
 * dictionary by reading its SubFilter, Contents and Cert entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signing;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.l12t.SignatureHandler;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.signatures.SignatureUtils;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SignatureHandlerFactory {

  private static final Logger logger = LogFactory.getLogger(SignatureHandlerFactory.class.getName());

  /**
   * Only the X509 RSA-SHA1 handler receives the password; every Pkcs7Signature variant gets
   * certificateData alone. Detached is true for the two detached names, and an explicit subfilter
   * is stored for the RFC 3161 and CAdES names. Any other name, including null, throws
   * PdfException.
   */
  public static SignatureHandler create(String subFilter, String certificateData, String password) {
    if ("adbe.x509.rsa_sha1".equals(subFilter)) {
      return new X509RsaSha1Handler(certificateData, password);
    }

    if ("ETSI.RFC3161".equals(subFilter)) {
      return new Pkcs7Signature(certificateData, subFilter, false);
    }

    if ("adbe.pkcs7.sha1".equals(subFilter)) {
      return new Pkcs7Signature(certificateData, false);
    }

    if ("adbe.pkcs7.detached".equals(subFilter)) {
      return new Pkcs7Signature(certificateData, true);
    }

    if ("ETSI.CAdES.detached".equals(subFilter)) {
      return new Pkcs7Signature(certificateData, subFilter, true);
    }

    throw new PdfException(Strings.format("Signature type '{0}' is not supported.", new Object[]{subFilter}));
  }

  public static SignatureHandler createFromDictionary(Dictionary2 dictionary) {
    try {
      String subFilter = dictionary.get("SubFilter").asName().getName();
      String contents = Strings.EMPTY;
      String contentBytes = Strings.EMPTY;
      // Without embedded contents both strings stay empty, so Pkcs7Signature starts with an empty
      // container.
      if (SignatureUtils.hasEmbeddedContents(dictionary)) {
        contents = dictionary.get("Contents").asString().getValue();
        contentBytes = TypeHelper.castTo(dictionary.get("Contents").asString(), PdfString.class).getBytesAsString();
      }

      String filepath = null;
      // Cert may be a single string or an array, and for an array only the first element's string
      // is used. That value is passed to create as the password argument.
      if (dictionary.get("Cert") != null && (dictionary.get("Cert").asString() != null || dictionary.get("Cert").asArray() != null)) {
        if (dictionary.get("Cert").asArray() != null) {
          filepath = dictionary.get("Cert").asArray().get(0).asString().getValue();
        } else {
          filepath = dictionary.get("Cert").asString().getValue();
        }
      }

      SignatureHandler handler = null;

      // A RuntimeException with the text form of Contents is logged, and creation is retried once
      // with its byte-string form; a failure of the retry reaches the outer catch.
      try {
        handler = create(subFilter, contents, filepath);
      } catch (RuntimeException e) {
        logger.log(Level.INFO, "Exception occur", e);
        handler = create(subFilter, contentBytes, filepath);
      }

      return handler;
    } catch (RuntimeException e) {
      logger.log(Level.INFO, "Exception occur", e);
      throw new PdfException("Invalid signature object.");
    }
  }
}
