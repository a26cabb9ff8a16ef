/*
 * Parses a signed license XML, checks it against a signed blacklist of serial numbers, and decides
 * whether this product may run as licensed. setLicense drives the flow: readLicenseXml fills the
 * products, edition, serial number and expiry fields, loadBlackList builds the disabled-serial
 * map, and the product, release-date and expiry checks follow. Signature results pass through the
 * global ErrorState code as well as return values, so the order of verifications matters. A
 * license that passes every check becomes the static currentLicense, which getLicenseType reads.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.components.dotnet.ms.System.Convert;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.internal.components.platform.foundation.licensing.LicenseResources;
import com.belvovio.editor.internal.license.core.ProductLicense;
import com.belvovio.editor.internal.shaded.common.diagnostics.logging.LicenseLogger;
import com.belvovio.editor.utils.CultureInfo;

import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads, verifies and holds a product license.
 */
public class License2
{
    /**
     * Legacy-to-current product name pairs applied to each licensed product name; an exact match
     * on sourceName yields targetName.
     */
    private static final ProductEntry[] productMappings = {new ProductEntry ("Aspose." + "Word" , "Aspose." + "Words"),
            new ProductEntry ("Aspose." + "Excel" , "Aspose." + "Cells"),
            new ProductEntry ("Aspose." + "Excel.Web" , "Aspose." + "Grid"),
            new ProductEntry ("Aspose." + "PowerPoint" , "Aspose." + "Slides"),
            new ProductEntry ("Aspose." + "Project" , "Aspose." + "Tasks")};

    /**
     * Maps an element's local name to its position in this array (Data 0, Signature 1, Products 2,
     * EditionType 3, SerialNumber 4, SubscriptionExpiry 5, LicenseExpiry 6), and the switches in
     * readLicenseXml branch on those indexes.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap(new String[] { "Data", "Signature", "Products", "EditionType", "SerialNumber", "SubscriptionExpiry", "LicenseExpiry" });

    /**
     * The type of this license.
     */
    private LicenseType licenseType = LicenseType.Evaluation;

    /** The current license. */
    private static License2 currentLicense = null;

    /** The serial numbers which were blocked using the blacklist file. */
    private static ArrayList<String> serialNumbers = null;
    /**
     * Source of the running product's name, product id, family and release date, which setLicense
     * compares against the license contents.
     */
    private final ProductLicense licenseInfo;

    /** The products included in this license. */
    private String[] products;
    /** The edition of products included in this license (Professional or Enterprise). */
    private LicenseEdition edition;
    /** The serial number of this license. */
    private String serialNumber;
    /** The date on which the subscription included in this license expires. */
    private Date upgradeExpiry;
    /** The date on which the license expires. */
    private Date licenseExpiry;

    /**
     * Chooses which pair of public-key moduli verifyXmlSignature tries: 0 selects the first pair
     * and any other value the second; it is also passed on for the blacklist check.
     */
    int keySet;

    public License2()
    {
        licenseInfo = ProductLicense.getInstance();
    }

    /**
     * Linear scan with exact string comparison; a name with no entry, such as "Aspose.Words"
     * itself, is returned unchanged.
     */
    private static String mapProductName(String name)
    {
        for (int i = 0; i < productMappings.length; i++)
        {
            if (StringExtensions.equals(name, productMappings[i].sourceName))
                return productMappings[i].targetName;
        }
        return name;
    }

    /**
     * Gets the type of the current license; a missing or expired license counts as evaluation.
     */
    public static LicenseType getLicenseType()
    {
        LicenseEdition defaultEdition = LicenseEdition.Professional;
        String name;
        switch (defaultEdition)
        {

            case Professional:
                name = "Professional";
                break;

            case Enterprise:
                name = "Enterprise";
                break;

            default:
                throw new PleaseReportException("Invalid edition type.");
        }
        LicenseEdition edition = LicenseEdition.Professional;
        switch (edition)
        {

            case Professional:
                name = "Professional";
                break;

            case Enterprise:
                name = "Enterprise";
                break;

            default:
                throw new PleaseReportException("Invalid edition type.");
        }

        // A license only counts once setLicense has stored it, and setLicense stores it only after
        // readLicenseXml has set licenseExpiry, so the expiry is present whenever it is read here;
        // an expiry earlier than the current time falls back to evaluation.
        return ((currentLicense == null || currentLicense.licenseType == LicenseType.Evaluation ||
                currentLicense.getLicenseExpiry().getTime() < DateTime.toJava(DateTime.getNow()).getTime()) ?
                LicenseType.Evaluation : LicenseType.Licensed);
    }

    /**
     * Returns true as soon as one candidate public key verifies the signature over the XML, and
     * false if none does; each attempt also leaves its result in ErrorState, which setLicense
     * reads later.
     */
    private static boolean verifyXmlSignature(String xml, String signature, int keySet) throws UnsupportedEncodingException
    {
        LicenseEdition defaultEdition = LicenseEdition.Professional;
        String name;
        switch (defaultEdition)
        {

            case Professional:
                name = "Professional";
                break;

            case Enterprise:
                name = "Enterprise";
                break;

            default:
                throw new InvalidOperationException("Invalid edition type.");
        }
        LicenseEdition edition = LicenseEdition.Professional;
        switch (edition)
        {

            case Professional:
                name = "Professional";
                break;

            case Enterprise:
                name = "Enterprise";
                break;

            default:
                throw new InvalidOperationException("Invalid edition type.");
        }

        // The XML declaration is removed before the text is encoded as UTF-16LE, so the bytes
        // checked cover only the element markup in that encoding.
        byte[] xmlBytes = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").getBytes(StandardCharsets.UTF_16LE);
        byte[] signatureBytes;
        try
        {
            signatureBytes = Convert.fromBase64String(signature);
        }
        catch (Exception e)
        {
            LicenseLogger.error(e, "d3b97efc9de8 - Can't make it been bytes");
            // A signature that is not valid Base64 becomes an empty array, so verification
            // continues and fails instead of throwing.
            signatureBytes = new byte[]{};
        }

        // Two candidate moduli per key set; both share the exponent below.
        String[] potentialMods = keySet == 0 ?
                new String[] {"nznezAVF+7ill9X2VPlH6eOPjG15OuVNohmtG0mmqpS5iyj6simOTGY1oN4qekTgbxqtIjFy1V0mtJW7yrhwG0Ho4iUsinaeCOI6DUL4T7fPMWRf1MOlBmi4Y1bdHAG8LpR7lDpG925YCRgynU1zpt6jaK8qDkthh239UN1Rcvc=",
                "2k5HKO1tHqxbpJ4oj49jCIkiFwwqzPWCl9fGUevqLPrTGSv8WhJnogawZmp5VkjY9iaH3xjVrSNzziqrItyRHiRM9UtvbEBPYHzLjFaDrzZzTfe0cAZcg+1PdA4PUuExBPmOCNwYmYBfRkPzn47cKnLiw9oOJzPwfPT3BRFE6hIiDzngW4GniTKZWscF9Hr5u23dM110Ezfsy9Z68PprKkQ88xfNFRjf4IRi342VltlTyZ6UbRME4MOjNCAYlvpmoSBfdaYHt651BJJI0y24bM8/Ul1CBySyFFwtAAEYuEU0C7X3zpWVtFFxxSJHgcbwczYtfKvC1ePhFxEWF8jT8Q=="}
                :
                new String[] {"qKFqqhFovZvEYCHeD3N8Oy+AuxrOA8cVvIl4u4qIBMQlzejGyXkiTUjoryuzlhlS2bG80FGmFsH+wUKbYiEkW/4zseZCV/Ej/usbu6yHACQKO/SCy3pYw68Pcv901pvywUnoaYCI2ccCG29+XM+FwpFQuiPb2H7YbI/++SQs6Hk=",
                        "x4AOFKpnBWg6cQTctH3H9zUAX0e6ywkSj9dDMKdPMotMl2AnBhkGBd1M2v3f9fl7xglsCp+KdCHBRAPxDqXy0WCbPfSbrv+whO8ZFsT0AVleXEMJ5GmyzObaQPH7offEIxxSwjXsmV9H4xVAZUCiGamd8fEWsd+6KbmMbXDanOoNOAl7HKJziWxylg+PicQF8X29dZrG4Rq9H6Ew8bg7frbqcMh/+8Kozz5xZgctEiQNYgvY6cc9NQai4pzhf34ONal/DT7vobEON+HHOt6jzVMHlzsQ3UdciwziFD9m7QdVhhbbSgKb57V/M7ZV0KbL168nanic34VgeuNg6giuEw=="};
        String exponent = "AQAB";

        for (String mod : potentialMods)
        {
            // The error code is cleared before each attempt so that a failure from an earlier key
            // cannot mark a later success as failed.
            ErrorState.setErrorCode(0);

            byte[] publicKeyModulus = Convert.fromBase64String(mod);
            byte[] publicKeyExponent = Convert.fromBase64String(exponent);

            //verify signature.
            SignatureVerifier sv = new SignatureVerifier(publicKeyModulus, publicKeyExponent);
            sv.verifySignature(xmlBytes, signatureBytes);
            // Success is judged only by the error code SignatureVerifier leaves behind, not by a
            // return value.
            if (ErrorState.getErrorCode() == 0)
                return true;
        }


        // ErrorState still holds the failure code from the last key tried.
        return false;
    }



    /**
     * Opens the blacklist resource, verifies its signature, records the listed serials in the
     * static serialNumbers, and returns a map whose keys are the non-blank texts of the Data
     * element's direct children; callers only test keys, as every value is null. It is
     * synchronized because it replaces static state.
     */
    private static synchronized HashMap loadBlackList(String dataDir, int keySet) throws Exception
    {
        InputStream blackListStream;
        // With no data directory, a fixed class-loader resource is tried first, then the
        // alternatives in array order until one opens.
        if (dataDir == null)
        {
            blackListStream = LicenseLoader.class.getClassLoader().getResourceAsStream(
                    ((new String(new byte[] {99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 99, 111, 109, 112, 97, 114, 105, 115, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 98, 46, 99, 108, 97, 122, 122}))));
            if (blackListStream == null)
            {
                // Fall back to the other known resource locations.
                byte[][] bb = new byte[][] {
                        new byte[] {99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 102, 111, 117, 110, 100, 97, 116, 105, 111, 110, 47, 108, 105, 99, 101, 110, 115, 101, 47, 98, 46, 99, 108, 97, 122, 122},
                        new byte[] {99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 97, 110, 110, 111, 116, 97, 116, 105, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 98, 46, 99, 108, 97, 122, 122},
                        new byte[] {99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 118, 105, 101, 119, 101, 114, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 98, 46, 99, 108, 97, 122, 122},
                        new byte[] {99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 99, 111, 110, 118, 101, 114, 115, 105, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 98, 46, 99, 108, 97, 122, 122},
                        new byte[] {99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 115, 105, 103, 110, 97, 116, 117, 114, 101, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 98, 46, 99, 108, 97, 122, 122}
                };

                int pos = 0;
                while (pos < bb.length && blackListStream == null)
                {
                    blackListStream = LicenseLoader.class.getClassLoader().getResourceAsStream(new String(bb[pos]));
                    pos++;
                }

            }
        }
        else
        {
            // Class.getResourceAsStream resolves a path without a leading slash relative to the
            // class's package, so the class loader is tried next with the path as given.
            blackListStream = LicenseResources.class.getResourceAsStream( dataDir);
            if (blackListStream == null)
                blackListStream = LicenseLoader.class.getClassLoader().getResourceAsStream(dataDir);
        }
        if (blackListStream == null)
        {
            throw new InvalidOperationException("Cannot find black listed licenses resource. Please report this error to BelvoVio.");
        }
        try
        {
            // getChildElement searches all descendants, so Data and Signature are the first
            // elements with those names anywhere under the root.
            Element blackSource = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(blackListStream).getDocumentElement();

            Element dataElement = getChildElement(blackSource,"Data");
            Node signatureNode = getChildElement(blackSource, "Signature");
            if (signatureNode == null)
            {
                throw new InvalidOperationException("Black list file is incorrect. Please report this error to BelvoVio.");
            }

            // The Data element is serialized with all whitespace removed, and that string is what
            // the signature check covers.
            String onlyData = getNodeAsString(dataElement);

            String signatureText = signatureNode.getTextContent();


            String signatureData = onlyData;
            String signatureSignature = signatureText;

            boolean signatureValid = verifyXmlSignature(signatureData, signatureSignature, keySet);



            // A failed blacklist signature is only logged; loading continues, and the failure code
            // stays in ErrorState for setLicense to see.
            if (!signatureValid)
            {
                LicenseLogger.debug("e474613b2e8e - Incorrect value.");
            }

            // Rebuilt on every call, so it holds only the serials of the blacklist loaded most
            // recently.
            serialNumbers = new ArrayList();
            Element data = dataElement;

            if (data == null)
            {
                throw new InvalidOperationException("Black list file is incorrect. Please report this error to BelvoVio.");
            }

            NodeList leakedSerials = data.getElementsByTagName((new String(new byte[] {83, 78})));
            for (int i = 0; i < leakedSerials.getLength(); i++)
            {
                serialNumbers.add(leakedSerials.item(i).getFirstChild().getNodeValue());
            }

            HashMap licenseData = new HashMap();

            // Keys come from each direct child's full text content, including text nodes between
            // elements, and blank text is skipped; a child holding "ABC" yields the key "ABC".
            Node curNode = data.getFirstChild();
            while (curNode != null)
            {

                String serialNumber = curNode.getTextContent();

                if (serialNumber != null && !serialNumber.trim().isEmpty())
                {
                    licenseData.put(serialNumber, null);
                }
                curNode = curNode.getNextSibling();
            }

            return licenseData;
        }
        finally
        {
            // The stream is closed whether parsing succeeds or throws.
            blackListStream.close();
        }

    }

    /**
     * Serializes a DOM node without an XML declaration using an identity Transformer; any failure
     * is logged and rethrown as BelvoVioException.
     */
    private static String getNodeAsString(Node node)
    {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            DOMSource source = new DOMSource( node );

            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult( stringWriter );
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform( source,  result );


            // Every run of whitespace is removed, including spaces inside text and tags, so
            // "<Data>\n  <SN>1</SN>\n</Data>" becomes "<Data><SN>1</SN></Data>".
            return result.getWriter().toString().replaceAll("\\s+","");
        } catch (Exception e){
            LicenseLogger.error(e, "f624f6f37877 - Can't get it as string");
            throw new BelvoVioException(e);
        }
    }



    /**
     * Returns the first element with that tag name at any depth in document order, not just a
     * direct child, or null when there is none.
     */
    private static Element getChildElement(Element el, String nm)
    {
        NodeList children = el.getElementsByTagName(nm);
        return children.getLength() > 0 ? (Element)children.item(0) : null;
    }


    /**
     * Sets the license.
     */
    void setLicense(InputStream stream, String dataDir) throws Exception
    {
        // Checks run in a fixed order: read and verify the license, reject a blacklisted serial,
        // test the signature error code, match products, compare the release date with the
        // subscription expiry, and finally compare the current time with the license expiry. Any
        // failure throws before the license is stored.
        if (stream == null)
            throw new ArgumentNullException("stream");

        //Read the general license information and verify its signature.
        readLicenseXml(stream);

            //Check if the license has been black listed.
            HashMap blackListedLicenses = loadBlackList(dataDir, keySet);
            // The key must equal the serial number text exactly.
            if (blackListedLicenses.containsKey(serialNumber))
            {
                throw new InvalidOperationException("This license is disabled, please contact Aspose to obtain a new license.");
            }

            //Check if there was an error loading the license signature.
            if (ErrorState.getErrorCode() > 0)
            {
                // Thrown when ErrorState still holds a nonzero code from the signature checks run
                // before this point.
                throw new InvalidOperationException("Invalid license signature. Please make sure the license file was not modified.");
            }

            //Check whether one of the licensed products covers this product.
            boolean isProductSane = false;

            // Accepts the license when any one entry matches; the rules run in order for each
            // entry, and readLicenseXml must have filled products for this loop to run.
            for (String prod : products)
            {
                // Suite-wide names match first: the total for this product name, plain
                // "BelvoVio.Total" when the product name is "Java", the whole product family, or
                // the exact product id.
                if (StringExtensions.equals(prod , ("BelvoVio.Total for " + licenseInfo.getProductName())))
                {
                    isProductSane = true;
                    break;
                }
                else if (StringExtensions.equals(prod, "BelvoVio.Total") &&
                        StringExtensions.equals(licenseInfo.getProductName(), "Java"))
                {
                    isProductSane = true;
                    break;
                }
                else if (StringExtensions.equals(prod , "BelvoVio.Total Product Family"))
                {
                    isProductSane = true;
                    break;
                }
                else if (StringExtensions.equals(prod, licenseInfo.getProduct()))
                {
                    isProductSane = true;
                    break;
                }
                else if (StringExtensions.equals(prod, "Conholdate.Total Product Family") ||
                        StringExtensions.equals(prod, "Conholdate.Total for Java"))
                {
                    isProductSane = true;
                    break;
                }
                else if (StringExtensions.equals(licenseInfo.getProductName() , "Java"))
                {
                    //Xamarin-based product names are accepted as well.

                    String xamarinProd = licenseInfo.getFamily() + " for " + "Xamarin.Android";
                    // For product name "Java" and family "F", entries such as "F for
                    // Xamarin.Android" or "BelvoVio.Total for iOS via Xamarin" are accepted.
                    String xamarinProd2 = "BelvoVio.Total for Xamarin.Android";

                    String forAndroid = licenseInfo.getFamily() + " for " + "Android via Xamarin";
                    String forAndroid2 = "BelvoVio.Total for Android via Xamarin";

                    String forIOS = licenseInfo.getFamily() + " for " + "iOS via Xamarin";
                    String forIOS2 = "BelvoVio.Total for iOS via Xamarin";

                    String forMac = licenseInfo.getFamily() + " for " + "Mac via Xamarin";
                    String forMac2 = "BelvoVio.Total for Mac via Xamarin";

                    if (StringExtensions.equals(prod, xamarinProd) ||
                            StringExtensions.equals(prod, xamarinProd2)||
                    StringExtensions.equals(prod , forAndroid) ||
                            StringExtensions.equals(prod, forAndroid2) ||
                    StringExtensions.equals(prod , forIOS) ||
                            StringExtensions.equals(prod, forIOS2) ||
                    StringExtensions.equals(prod , forMac) ||
                            StringExtensions.equals(prod, forMac2))
                    {
                        isProductSane = true;
                        break;
                    }

                }
                // This rule is not part of the else chain above, so it is tested for every entry
                // that the earlier branches did not accept.
                if (StringExtensions.equals(licenseInfo.getProductName() , "Java.Android"))
                {
                    String forAndroid = licenseInfo.getFamily() + " for " + "Android";
                    String forAndroid2 = "BelvoVio.Total for Android";

                    if (StringExtensions.equals(prod , forAndroid) ||
                            StringExtensions.equals(prod , forAndroid2))
                    {
                        isProductSane = true;
                        break;
                    }

                }


                // For a "Java" product the bare family name is accepted, and for any product name
                // "F Product Family" is accepted when the family is "F".
                if (StringExtensions.equals(prod, licenseInfo.getFamily()) && StringExtensions.equals(licenseInfo.getProductName(), "Java"))
                {
                    isProductSane = true;
                    break;
                }
                else if (StringExtensions.equals(prod , (licenseInfo.getFamily() + " Product Family")))
                {
                    isProductSane = true;
                    break;
                }
            }

            if (!isProductSane)
            {
                throw new InvalidOperationException("The license is not valid for this product.");
            }

            // The release date is parsed from "yyyy.MM.dd" and must not fall after the
            // subscription expiry; a missing subscription expiry was stored as the maximum date
            // and never fails this check.
            DateTime releaseDate = DateTime.parseExact(licenseInfo.getReleaseDate(), "yyyy.MM.dd", CultureInfo.invariantCulture()).Clone();
            if (DateTime.toJava(releaseDate).getTime() > upgradeExpiry.getTime())
            {
                throw new InvalidOperationException(StringExtensions.format(("The subscription included in this license allows free upgrades until {0}, " + "but this version of the product was released on {1}. " + "Please renew the subscription or use a previous version of the product."), DateTime.fromJava(upgradeExpiry).toString("dd MMM yyyy", CultureInfo.invariantCulture()), releaseDate.toString("dd MMM yyyy", CultureInfo.invariantCulture())));
            }
            // This compares the current time, not the release date, with the license expiry.
            if (DateTime.toJava(DateTime.getNow()).getTime() > licenseExpiry.getTime())
            {
                throw new InvalidOperationException("The license has expired.");
            }


            // Remove any evaluation period restrictions.
            licenseType = LicenseType.Licensed;
            // Stored only after every check has passed, so getLicenseType never sees a
            // half-validated license.
            currentLicense = this;
    }

    /**
     * Reads the root's direct Data and Signature children, verifies the signature, and fills the
     * license fields from Data's direct children; a later duplicate element replaces an earlier
     * one. Returns the signature result.
     */
    private boolean readLicenseXml(InputStream stream) throws UnsupportedEncodingException
    {
        // Load the document information from the stream.
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.load(Stream.fromJava(stream));

        // Read in the information from the stream.
        XmlElement contentElement = null;
        XmlElement signatureElement = null;

        for (XmlNode curNode = xmlDocument.getDocumentElement().getFirstChild(); curNode != null; curNode = curNode.getNextSibling())
            {
            switch (gStringSwitchMap.of(curNode.getLocalName()))
            {
                case 0:
                    contentElement = (XmlElement) curNode;
                    break;
                case 1:
                    signatureElement = (XmlElement) curNode;
                    break;
            }
        }

        // A missing Data or Signature element is verified as an empty string, so the check fails
        // rather than throwing.
        boolean validSignature = verifyXmlSignature(contentElement != null ? contentElement.getOuterXml() : "",
                signatureElement != null ? signatureElement.getInnerText() : "", keySet);

        String upgradeExpiryStr = null;
        String licenseExpiryStr = null;

            // Data must be present here; an element whose index matches none of the cases below is
            // skipped.
            for (XmlNode node = contentElement.getFirstChild(); node != null; node = node.getNextSibling()) {
                switch (gStringSwitchMap.of(node.getLocalName())) {
                    case 2: {
                        // Product names are collected from Product elements at any depth under
                        // Products, each passed through mapProductName.
                        XmlNodeList products = ((XmlElement) node).getElementsByTagName("Product");
                        this.products = new String[products.getCount()];
                        for (int i = 0; i < products.getCount(); i++) {
                            this.products[i] = mapProductName(products.get_ItemOf(i).getInnerText());
                        }
                        break;
                    }
                    // Only the exact texts "Professional" and "Enterprise" are accepted; anything
                    // else, including differently cased text, throws.
                    case 3: {

                        String innerTxt = node.getInnerText();

                        if (StringExtensions.equals(innerTxt, "Professional"))
                        {
                            this.edition = LicenseEdition.Professional;
                        }
                        else if (StringExtensions.equals(innerTxt, "Enterprise"))
                        {
                            this.edition = LicenseEdition.Enterprise;
                        }
                        else
                        {
                            throw new InvalidOperationException("Invalid edition type.");
                        }

                        }
                        break;
                    // Kept as raw text and later compared exactly against the blacklist keys.
                    case 4:
                        this.serialNumber = node.getInnerText();
                        break;
                    case 5:
                        upgradeExpiryStr = node.getInnerText();
                        break;
                    case 6:
                        licenseExpiryStr = node.getInnerText();
                        break;
                }
            }
            // Dates use "yyyyMMdd"; an absent or empty value becomes DateTime.MaxValue, so that
            // limit never expires.
            this.upgradeExpiry = DateTime.toJava(StringExtensions.isNullOrEmpty(upgradeExpiryStr) ? DateTime.MaxValue : DateTime.parseExact(upgradeExpiryStr, "yyyyMMdd", CultureInfo.invariantCulture()));

            this.licenseExpiry = DateTime.toJava(StringExtensions.isNullOrEmpty(licenseExpiryStr) ? DateTime.MaxValue : DateTime.parseExact(licenseExpiryStr, "yyyyMMdd", CultureInfo.invariantCulture()));


        return validSignature;
    }


    /**
     * Returns the license expiry.
     */
        private Date getLicenseExpiry()
        {
            return licenseExpiry;
        }

    /**
     * Returns 0 if the first licensed product is a BelvoVio product, 1 for any other product,
     * or -1 if the license has no data or products section.
     */
    int getProductVendorIndex(Stream xml)
    {
        XmlDocument xmlDoc = new XmlDocument();
        xmlDoc.load(xml);

        XmlElement xmlData = null;
        for (XmlNode curNode = xmlDoc.getDocumentElement().getFirstChild(); curNode != null; curNode = curNode.getNextSibling())
        {
            if ("Data".equals(curNode.getLocalName()))
            {
                xmlData = (XmlElement)curNode;
                break;
            }
        }

        // -1 means the root has no direct Data child.
        if (xmlData == null)
        {
            return -1;
        }

        for (XmlNode curNode = xmlData.getFirstChild(); curNode != null; curNode = curNode.getNextSibling())
        {
            if ("Products".equals(curNode.getLocalName()))
            {
                XmlNodeList producs = ((XmlElement)curNode).getElementsByTagName("Product");
                // Only the first Product element decides: "BelvoVio.Foo" gives 0, any other name
                // gives 1, and a Products element without Product children also gives 1.
                return producs.getCount() > 0 && StringExtensions.startsWith(producs.get_ItemOf(0).getInnerText(), "BelvoVio.") ? 0 : 1;
            }
        }

        return -1;
    }

    /** Maps a legacy product name to its current name. */
    private static class ProductEntry extends Struct
    {
        private String sourceName;
        private String targetName;

        public ProductEntry()
        {
        }

        public ProductEntry(String sourceName, String targetName)
        {
            this.sourceName = sourceName;
            this.targetName = targetName;
        }

        /**
         * Copies both names onto an existing entry; cloneEntry and the Struct overrides below
         * reuse this value-copy behavior.
         */
        public void copyTo(ProductEntry dest)
        {
            dest.sourceName = this.sourceName;
            dest.targetName = this.targetName;
        }

        public ProductEntry cloneEntry()
        {
            return new ProductEntry(this.sourceName, this.targetName);
        }

        @Override
        public Object Clone()
        {
            return this.cloneEntry();
        }

        @Override
        public void CloneTo(Object dest)
        {
            copyTo((ProductEntry)dest);
        }
    }
}
