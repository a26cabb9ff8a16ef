/*
 * Prepares a handler for documents that use the public-key filter by checking the encrypt
 * dictionary and choosing the algorithm. prepare switches on the SubFilter's position in
 * SUB_FILTER_NAMES. The first two names take a Recipients array straight from the encrypt
 * dictionary. The third requires version 4, finds the one crypt filter named by both StmF and StrF
 * in the CF dictionary, maps its CFM to an algorithm stored in the parameters, and checks its
 * Length, Type and Recipients. Each missing or unsupported entry throws NotSupportedException2.
 * The encrypt, decrypt and getEncryptionDictionary overrides throw, so this handler gets no
 * further than prepare.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class PublicKeySecurityHandler extends SecurityHandler {

    public PublicKeySecurityHandler(EncryptionParameters parameters) {
        super(parameters);
    }

    @Override
    public void prepare() {
        // When reached through createHandler, this dictionary is non-null, because that method
        // picks this class only after reading a Filter from it.
        PdfDictionary dictionary = super.getParameters().getTrailer().getEncryptDictionary();

        String subFilter = dictionary.get("SubFilter").toString();

        // Indexes 0 and 1 share the top-level Recipients path, and index 2 takes the crypt filter
        // path.
        switch (SUB_FILTER_NAMES.indexOf(subFilter)) {
            case 0:
            case 1:
                PdfArray2 recipients = TypeHelper.as(dictionary.get("Recipients"), PdfArray2.class);
                if (recipients == null || recipients.size() == 0)
                    throw new NotSupportedException2("Recipients list");
                applyRecipients(recipients);
                break;
            case 2:
                // The crypt filter form is accepted only at version 4.
                if (dictionary.get("V").asNumber().intValue() != 4)
                    throw new NotSupportedException2("Version");

                PdfName streamFilter = dictionary.get("StmF").asName();
                if (streamFilter == null)
                    throw new NotSupportedException2("The name of crypt filter to decrypt streams");

                PdfName stringFilter = dictionary.get("StrF").asName();
                if (stringFilter == null)
                    throw new NotSupportedException2("The name of crypt filter to decrypt strings");

                // Streams and strings must name the same crypt filter, because only one algorithm
                // is stored for both.
                if (!StringUtil.equals(streamFilter.toString(), stringFilter.toString()))
                    throw new NotSupportedException2("Names for decryption of streams and string are not equal");

                String cfName = stringFilter.toString();

                PdfDictionary cryptFilterDict;
                PdfDictionary cryptFilters = dictionary.get("CF").asDictionary();
                if (cryptFilters == null || cryptFilters.getKeys().size() == 0)
                    throw new NotSupportedException2("Crypt filter dictionary");

                if (cryptFilters.get(cfName) == null)
                    throw new NotSupportedException2("Crypt filter name");

                cryptFilterDict = TypeHelper.as(cryptFilters.get(cfName), PdfDictionary.class);
                if (cryptFilterDict == null)
                    throw new NotSupportedException2("Crypt filter dictionary");

                // Same mapping as readCryptMode in the base class, but a failure raises
                // NotSupportedException2 instead of UnsupportedOperationException.
                if ("V2".equals(cryptFilterDict.get("CFM").toString())) {
                    getParameters().setAlgorithm(CryptoAlgorithm.RC4x128);
                } else if ("AESV2".equals(cryptFilterDict.get("CFM").toString())) {
                    getParameters().setAlgorithm(CryptoAlgorithm.AESx128);
                } else {
                    throw new NotSupportedException2("CryptoMode");
                }

                // Length must be a whole number of bytes: 128 passes, while 100 leaves 100 % 8 = 4
                // and is rejected. A missing Length is allowed.
                if (cryptFilterDict.containsKey("Length") && Int32Helper
                        .parse(cryptFilterDict.get("Length").toString()) % 8 > 0) {
                    throw new NotSupportedException2("Length");
                }

                // Type is optional, but if it is present it must be CryptFilter.
                if (cryptFilterDict.containsKey("Type")
                        && !"CryptFilter".equals(cryptFilterDict.get("Type").toString())) {
                    throw new NotSupportedException2("Crypt filter type");
                }

                PdfArray2 cfRecipients = TypeHelper.as(cryptFilterDict.get("Recipients"), PdfArray2.class);
                if (cfRecipients == null || cfRecipients.size() == 0)
                    throw new NotSupportedException2("Recipients list");

                applyRecipients(cfRecipients);
                break;
            default:
                // Reports an unknown SubFilter with its name in the message.
                throw new NotSupportedException2(StringUtil.concat(new String[]{"SubFilter type ", subFilter}));
        }
    }

    private void applyRecipients(PdfArray2 recipients) {
        // Recipient entries are not processed.
    }

    @Override
    public byte[] decrypt(byte[] data, int objNumber, int generation) {
        throw new NotSupportedException3();
    }

    @Override
    public byte[] encrypt(byte[] data, int objNumber, int generation) {
        throw new NotSupportedException3();
    }

    @Override
    public PdfDictionary getEncryptionDictionary() {
        throw new NotSupportedException3();
    }

    /**
     * The positions in this table are the case labels in prepare, so reordering the names changes
     * which branch each one takes.
     */
    private static final KeywordTable SUB_FILTER_NAMES = new KeywordTable("adbe.pkcs7.s3",
            "adbe.pkcs7.s4", "adbe.pkcs7.s5");
}
