/*
 * Checks a license's serial number against a list of revoked serials that is loaded once and then
 * kept in a static field shared by every instance. validate first makes sure the list is loaded
 * and returns any nonzero load code unchanged; it then returns 1 if the serial is listed and 0 if
 * not. Loading builds a resource path from the vendor segment that all product names share, and
 * decodes the resource with keyBytes. It then parses the resource as XML and verifies the
 * Signature element against the Data element. Only after that does it collect the SN elements into
 * the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResourceAnchor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.XorStreamCipher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements the revoked license serial numbers check.
 */
class LicenseBlacklist implements LicenseValidator {
    /**
     * Read once, when the class is initialised, from the first entry of ResourceLoader.resources;
     * it is the key passed to XorStreamCipher.decrypt in readDecodedStream.
     */
    static byte[] keyBytes = ResourceLoader.resources[0];
    /**
     * Stays null until a resource whose signature verifies has been read, and nothing here resets
     * it, so later loads return at once.
     */
    private static ArrayList<String> blacklistedSerials = null;

    @Override
    public int validate(License2.LicenseInfo licenseInfo) {
        // Codes from loadBlacklist pass straight through (5 for a bad or unsigned resource); an
        // InvalidOperationException thrown before its try block propagates out of validate.
        int code = loadBlacklist(licenseInfo.products);
        if (code != 0) {
            return code;
        }
        // ArrayList.contains compares with String.equals, so only an exact, case-sensitive serial
        // match returns 1.
        if (blacklistedSerials.contains(licenseInfo.serial)) {
            return 1;
        }
        return 0;
    }

    /**
     * Static and synchronized, so callers on several threads wait for a single load and then all
     * see the same list.
     */
    private static synchronized int loadBlacklist(String[] products) {
        if (blacklistedSerials != null) { // it is already loaded. nothing to do.
            return 0;
        }
        // A null product list throws instead of returning a code, because the resource name cannot
        // be built without it.
        if (products == null) {
            // product list is not ready yet
            throw new InvalidOperationException("Product list is not ready");
        }

        // find correct resource file
        String resourceName = buildResourcePath(products);
        // The path begins with '/', so it is resolved from the classpath root rather than relative
        // to ResourceAnchor's package.
        InputStream signedInfo = ResourceAnchor.class.getResourceAsStream(resourceName);
        if (signedInfo == null) {
            throw new InvalidOperationException(
                    "Cannot find black listed licenses resource. Please report this error to Examplesoft.");
        }
        // The raw resource stream is replaced by an in-memory decoded copy; a decoding failure
        // yields null and is reported like a missing resource.
        signedInfo = readDecodedStream(signedInfo);
        if (signedInfo == null) {
            throw new InvalidOperationException(
                    "Cannot find black listed licenses resource. Please report this error to Examplesoft.");
        }
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // These settings and the next two stop the parser from resolving external general or
            // parameter entities and from expanding entity references.
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(signedInfo);
            Element root = document.getDocumentElement();
            if (root == null) {
                throw new InvalidOperationException(
                        "Cannot find black listed licenses resource. Please report this error to Examplesoft.");
            }
            Element dataElement = XmlHelper.findChild(root, "Data");
            if (dataElement == null) {
                throw new InvalidOperationException(
                        "Cannot find black listed licenses resource. Please report this error to Examplesoft.");
            }
            Element signatureElement = XmlHelper.findChild(root, "Signature");
            // A missing Signature element, or one that does not verify, skips the loop and returns
            // 5 with the list still null, so the next call tries the whole load again.
            if (signatureElement != null && XmlHelper.verify(dataElement, signatureElement, products)) {
                blacklistedSerials = new ArrayList<String>();
                NodeList serialsList = dataElement.getElementsByTagName("SN");
                if (serialsList == null) {
                    throw new InvalidOperationException(
                            "Cannot find black listed licenses resource. Please report this error to Examplesoft.");
                }

                int length = serialsList.getLength();
                for (int i = 0; i < length; i++) {
                    // Each SN element contributes the value of its first child node, normally its
                    // text; duplicate serials are kept.
                    blacklistedSerials.add(serialsList.item(i).getFirstChild().getNodeValue());
                }
                return 0;
            }
            // missing or invalid signature
            return 5;
        } catch (Exception e) {
            // The InvalidOperationException thrown inside the try block for a missing root, Data
            // or SN list is also caught here. Those cases return 5 instead of propagating.
            System.err.println(e.getMessage());
            System.err.println(e.toString());
            return 5;
        } finally {
            try {
                // Runs on every exit path from the try block; any error while closing is ignored.
                signedInfo.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Every product must yield the same first segment once a non-empty vendor has been seen.
     * Segments "v" and "v" pass, while "v" then "w" throws on the second product. An empty array,
     * or one whose last product yields an empty segment, leaves no vendor and throws. With package
     * a.b the result is "/a/b/" + reverseHalves(vendor) + ".dat".
     */
    private static String buildResourcePath(String[] products) {
        String resourceDirectory = '/' + ToolMethod.class.getPackage().getName().replace('.', '/') + '/';
        // determine corporation name
        String vendor = null;
        for (String product : products) {
            String prodVendor = FileHelper.getFirstSegment(product);
            if (!StringUtils.isNullOrEmpty(vendor) && !StringUtils.equals(prodVendor, vendor)) {
                throw new InvalidOperationException("Unexpected corporate entity");
            }
            vendor = prodVendor;
        }
        if (vendor != null && !vendor.isEmpty()) {
            String fileName = FileHelper.reverseHalves(vendor);
            return StringUtils.concat(new String[]{resourceDirectory, fileName, ".dat"});
        }
        throw new InvalidOperationException("Unexpected corporate entity");
    }

    /**
     * Reads the whole decoded resource into memory; any exception from the decrypt call is turned
     * into a null return.
     */
    private static InputStream readDecodedStream(InputStream resourceStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            XorStreamCipher.decrypt(resourceStream, outStream, keyBytes);
        } catch (Exception e) {
            return null;
        }
        return new ByteArrayInputStream(outStream.toByteArray());
    }
}
