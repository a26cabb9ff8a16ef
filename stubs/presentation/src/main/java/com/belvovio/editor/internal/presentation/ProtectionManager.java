// Stand-in for the presentation engine core (protection manager), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

import java.security.SecureRandom;
import java.util.Base64;
import javax.xml.namespace.QName;
import org.apache.poi.poifs.crypt.CryptoFunctions;
import org.apache.poi.poifs.crypt.HashAlgorithm;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPresentation;

/**
 * Write protection of a Presentation: the modifyVerifier element of presentation.xml, which asks
 * for the password before the file may be edited.
 */
public class ProtectionManager
{
    private static final String NS = "http://schemas.openxmlformats.org/presentationml/2006/main";
    private static final int SPIN_COUNT = 100000;

    private final XMLSlideShow show;

    ProtectionManager(XMLSlideShow show)
    {
        this.show = show;
    }

    /**
     * Sets the write-protection password: a salted SHA-512 hash of it goes to the modifyVerifier
     * element, replacing one that stands there.
     */
    public void setWriteProtection(String password)
    {
        if (password == null)
            throw new IllegalArgumentException("password");
        removeWriteProtection();
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        byte[] hash = CryptoFunctions.hashPassword(password, HashAlgorithm.sha512, salt, SPIN_COUNT, false);
        CTPresentation presentation = show.getCTPresentation();
        try (XmlCursor cursor = presentation.newCursor())
        {
            // modifyVerifier comes last in CT_Presentation, before extLst only.
            if (cursor.toChild(new QName(NS, "extLst")))
                cursor.beginElement(new QName(NS, "modifyVerifier", "p"));
            else
            {
                cursor.toEndToken();
                cursor.beginElement(new QName(NS, "modifyVerifier", "p"));
            }
            cursor.insertAttributeWithValue("algorithmName", HashAlgorithm.sha512.jceId);
            cursor.insertAttributeWithValue("hashValue", Base64.getEncoder().encodeToString(hash));
            cursor.insertAttributeWithValue("saltValue", Base64.getEncoder().encodeToString(salt));
            cursor.insertAttributeWithValue("spinValue", Integer.toString(SPIN_COUNT));
        }
    }

    private void removeWriteProtection()
    {
        try (XmlCursor cursor = show.getCTPresentation().newCursor())
        {
            if (cursor.toChild(new QName(NS, "modifyVerifier")))
                cursor.removeXml();
        }
    }
}
