/*
 * Reads XML license files, checks their signatures, labels and dates, and keeps the accepted ones
 * in a static list that later queries read. load finds a stream and hands it to loadFrom. loadFrom
 * runs readLicense, then validateLicense (three signed name sets, loaded lazily), then the date
 * checks, and adds the license only once. getLicenseState folds the stored licenses and the
 * current UsageReporter's name into one of three ByteConstants arrays. isAllowed turns that array
 * into a yes/no answer for one id, and looks up ids only in the partial case. Each static
 * collection has its own lock object, and all code that touches it holds that lock.
 */
package com.belvovio.editor.internal.layout4;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belvovio.editor.internal.support.internal.ClassPathResolver;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.FileStream2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlFactory;

/**
 * License reader and validator.
 */
class LicenseLoader
{
    /**
     * Accepted licenses, shared across all instances. Every read and write holds licensesLock. The
     * indexOf check in loadFrom uses LicenseState equality to keep out duplicates.
     */
    private static ArrayList<LicenseState> licenses = new ArrayList<LicenseState>();
    /**
     * Integer ids parsed from the usage reporter's name. getLicenseState clears and refills it in
     * paid mode, and isAllowed reads it in the partial case, always under allowedIdsLock.
     */
    private static ArrayList<Integer> allowedIds = new ArrayList<Integer>();
    private static Object allowedIdsLock = new Object();
    /**
     * Each set is filled once, lazily under initLock, from its own signed resource, verified with
     * sub-state 0, 1 or 2 in turn. A license whose label is in any set is refused.
     */
    private static ObjectSet<String> restrictedNamesFirst;
    private static ObjectSet<String> restrictedNamesSecond;
    private static ObjectSet<String> restrictedNamesThird;
    private static Object initLock = new Object();
    private static Object licensesLock = new Object();
    /**
     * Set to cacheKeyMask the first time getLicenseState runs while it is zero, because XOR with
     * zero gives back the mask.
     */
    static long cacheKey = 0;
    private static long cacheKeyMask = 7133812862090241280L;

    /**
     * An empty file name does not load anything; it clears every stored license instead. Otherwise
     * the stream is opened, loaded, and closed in finally, even when loading throws.
     */
    void load(String licenseFileName, Class type) throws Exception
    {
        if (!"".equals(licenseFileName))
        {
            InputStream licenseFile = openLicenseStream(licenseFileName, type);
            try
            {
                loadFrom(licenseFile);
            }
            finally
            {
                if (licenseFile != null)
                {
                    licenseFile.close();
                }
            }
        }
        else
        {
            synchronized (licensesLock)
            {
                LicenseLoader.licenses.clear();
            }
        }
    }

    /**
     * The steps run in this order: structure and signature in readLicense, then thread state and
     * label in validateLicense, then expiry and start date. Only a license that passes all of them
     * reaches the list. A null stream throws NullPointerException before any parsing.
     */
    static void loadFrom(InputStream licenseFileStream) throws Exception
    {
        if (licenseFileStream == null)
        {
            throw new NullPointerException(CodePage.getDefault().decodeString(new byte[]{}));
        }
        LicenseState licenseState = LicenseLoader.readLicense(licenseFileStream);
        LicenseLoader.validateLicense(licenseState);
        if (licenseState.isExpired())
        {
            // The message is filled with the expiry date and LicenseState.defaultDate(), both
            // formatted with the invariant culture.
            throw new IllegalStateException(StringFormatter.format(AltFontReader.readString(StyleResolver2.getKeyA()), licenseState.getExpiryDate().format(CodePage.getDefault().decodeString(new byte[]{}), CultureInfo2.getInvariant()), LicenseState.defaultDate().format(CodePage.getDefault().decodeString(new byte[]{}), CultureInfo2.getInvariant())));
        }
        if (licenseState.isNotYetValid())
        {
            throw new IllegalStateException(AltFontReader.readString(StyleResolver2.getKeyB()));
        }
        synchronized (licensesLock)
        {
            // A license equal to one already stored is not added again, so loading the same file
            // twice keeps a single entry.
            if (licenses.indexOf(licenseState) == -1)
            {
                licenses.add(licenseState);
            }
        }
    }

    /**
     * The name sets are loaded inside initLock, so concurrent callers load each set at most once.
     * The checks after that run outside the lock and read the filled sets.
     */
    private static void validateLicense(LicenseState licenseState) throws Exception
    {
        synchronized (initLock)
        {
            if (restrictedNamesFirst == null)
            {
                restrictedNamesFirst = loadNameSet(AltFontReader.readString(StyleResolver2.getKeyC()), 0);
            }
            if (restrictedNamesSecond == null)
            {
                restrictedNamesSecond = loadNameSet(AltFontReader.readString(StyleResolver2.getKeyD()), 1);
            }
            if (restrictedNamesThird == null)
            {
                restrictedNamesThird = loadNameSet(AltFontReader.readString(StyleResolver2.getKeyE()), 2);
            }
        }
        // Any positive ThreadState.getCurrentValue() refuses the license before its label is
        // looked at.
        if (ThreadState.getCurrentValue() > 0)
        {
            throw new IllegalStateException(AltFontReader.readString(StyleResolver2.getKeyF()));
        }
        // A label found in any one of the three sets is enough to reject the license.
        if (restrictedNamesFirst.contains(licenseState.getLabel()) || restrictedNamesSecond.contains(licenseState.getLabel()) || restrictedNamesThird.contains(licenseState.getLabel()))
        {
            throw new IllegalStateException(AltFontReader.readString(StyleResolver2.getKeyG()));
        }
    }

    /**
     * Returns one of three shared arrays. isAllowed compares the result by reference, so each path
     * must return the constant object itself, never a copy. isLicensed becomes true when any
     * stored license reports isTrialValid, and hasLicense when any reports isLicensedValid. Every
     * license is skipped while ThreadState.getMaxSize() equals 4096.
     */
    static byte[] getLicenseState()
    {
        boolean isLicensed = false;
        boolean hasLicense = false;
        synchronized (licensesLock)
        {
            for (LicenseState license : licenses)
            {
                if (ThreadState.getMaxSize() == 4096)
                {
                    continue;
                }
                if (license.isTrialValid())
                {
                    isLicensed = true;
                }
                if (license.isLicensedValid())
                {
                    hasLicense = true;
                }
            }
        }
        if (LicenseLoader.cacheKey == 0)
        {
            LicenseLoader.cacheKey ^= LicenseLoader.cacheKeyMask;
        }
        boolean isUsageReporterPaid = false;
        // The reporter's name is only considered when a reporter exists and getMode() equals
        // RtfEvaluationMarkers.paidMarker.
        if (UsageReporter.getCurrent() != null)
        {
            isUsageReporterPaid = UsageReporter.getMode() == RtfEvaluationMarkers.paidMarker;
        }
        boolean isValidName = false;
        boolean allowedIdsCount = false;
        if (isUsageReporterPaid)
        {
            String siteName = UsageReporter.getCurrent().getName();
            synchronized (allowedIdsLock)
            {
                // Clearing first on every paid-mode call means ids parsed from an earlier name do
                // not remain.
                allowedIds.clear();
                // A name that is empty, or that is reserved once ".NET" is replaced by "Java",
                // counts like a full license. Any other name is parsed as an integer list. If it
                // holds at least one number, those ids are stored and mark the result as partial.
                isValidName = StringFormatter.isEqual(siteName, "") || LicenseState.isReservedName(siteName.replace(".NET", "Java")) ? true : false;
                if (!isValidName)
                {
                    int[] allowed = NumberListParser.parseIntList(siteName);
                    if (allowed.length != 0)
                    {
                        ListUtil.addAll(allowedIds, allowed);
                        allowedIdsCount = true;
                    }
                }
            }
        }
        // FULL when isLicensed or isValidName is true. Otherwise PARTIAL when hasLicense is true
        // or ids were parsed, and EMPTY when neither is. Example: one stored license that is only
        // isLicensedValid, and no paid reporter, gives PARTIAL.
        if (!(isLicensed || isValidName))
        {
            if (!(hasLicense || allowedIdsCount))
            {
                return ByteConstants.EMPTY;
            }
            return ByteConstants.PARTIAL;
        }
        return ByteConstants.FULL;
    }

    /**
     * The state is recomputed on every call. In the PARTIAL case the id is accepted if any stored
     * license's isAllowed accepts it, or else if allowedIds holds it.
     */
    static boolean isAllowed(int assemblyGuid) throws Exception
    {
        byte[] licenseState = getLicenseState();
        if (licenseState == ByteConstants.EMPTY)
        {
            return false;
        }
        if (licenseState == ByteConstants.FULL)
        {
            return true;
        }
        if (licenseState == ByteConstants.PARTIAL)
        {
            synchronized (licensesLock)
            {
                for (LicenseState license : licenses)
                {
                    if (license.isAllowed(assemblyGuid))
                    {
                        return true;
                    }
                }
            }
            synchronized (allowedIdsLock)
            {
                // The int argument is boxed to Integer, so contains compares by value.
                return allowedIds.contains(assemblyGuid);
            }
        }
        // This is reached only if getLicenseState returned an array other than the three
        // constants. That never happens, since each of its return paths yields one of them.
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + CodePage.getDefault().decodeString(new byte[]{}));
    }

    /**
     * Both the data element and the signature element (the first descendants with their tag names)
     * must exist. A license with getState() equal to 0 is refused before any signature work.
     * checkSignature receives getData(), getProductVersion() as the signature, and getSubState()
     * to choose the key.
     */
    private static LicenseState readLicense(InputStream stream) throws Exception
    {
        DocumentBuilder documentBuilder = XmlFactory.newInstance().newDocumentBuilder();
        Document document = documentBuilder.parse(stream);
        Element rootElement = document.getDocumentElement();
        Element dataElement = findChild(rootElement, CodePage.getDefault().decodeString(new byte[]{}));
        Element signatureElement = findChild(rootElement, CodePage.getDefault().decodeString(new byte[]{}));
        if (dataElement == null || signatureElement == null)
        {
            throw new IllegalStateException(AltFontReader.readString(StyleResolver2.getKeyI()));
        }
        LicenseState license = parseLicense(dataElement, signatureElement);
        if (license.getState() == 0)
        {
            throw new IllegalStateException(AltFontReader.readString(StyleResolver2.getKeyH()));
        }
        if (!LicenseLoader.checkSignature(license.getData(), license.getProductVersion(), license.getSubState()))
        {
            throw new IllegalStateException(AltFontReader.readString(StyleResolver2.getKeyF()));
        }
        return license;
    }

    /**
     * The state is built from the data element's rebuilt text (serializeNode), not from the raw
     * file bytes, together with the signature element's text. Each product element under the
     * products child goes to loadLicense. Missing or empty date text becomes DateValue.EMPTY; any
     * other text is parsed with a fixed format and the invariant culture.
     */
    private static LicenseState parseLicense(Element dataElement, Element signatureElement) throws Exception
    {
        LicenseState state = new LicenseState((serializeNode(dataElement)), getNodeText(signatureElement));
        Element productsNode = findChild(dataElement, CodePage.getDefault().decodeString(new byte[]{}));
        NodeList productNodes = productsNode.getElementsByTagName(CodePage.getDefault().decodeString(new byte[]{}));
        for (int i = 0; i < productNodes.getLength(); i++)
        {
            String guid = identity(LicenseLoader.getNodeText(productNodes.item(i)));
            state.loadLicense(guid);
        }
        state.setLabel(LicenseLoader.getChildText(dataElement, CodePage.getDefault().decodeString(new byte[]{})));
        String dateStr = LicenseLoader.getChildText(dataElement, CodePage.getDefault().decodeString(new byte[]{}));
        String releaseStr = LicenseLoader.getChildText(dataElement, CodePage.getDefault().decodeString(new byte[]{}));
        String trialStr = LicenseLoader.getChildText(dataElement, CodePage.getDefault().decodeString(new byte[]{}));
        state.setExpiryDate(StringFormatter.isNullOrEmpty(dateStr) ? DateValue.EMPTY : DateValue.parse(dateStr, CodePage.getDefault().decodeString(new byte[]{}), CultureInfo2.getInvariant()));
        state.setReleaseDate(StringFormatter.isNullOrEmpty(releaseStr) ? DateValue.EMPTY : DateValue.parse(releaseStr, CodePage.getDefault().decodeString(new byte[]{}), CultureInfo2.getInvariant()));
        if (trialStr != null)
        {
            LicenseLoader.ignoreValue(trialStr);
        }
        return state;
    }

    private static void ignoreValue(String value)
    {
    }

    private static String identity(String value)
    {
        return value;
    }

    /**
     * The data text is encoded as UTF-16LE, so the signed form must be that same encoding of the
     * rebuilt text. If decodeHex throws NumberFormatException, an empty buffer is used instead.
     * That buffer picks the non-128 key and goes on to verification; the exception is not passed
     * on.
     */
    private static boolean checkSignature(String data, String signature, int subState) throws Exception
    {
        byte[] dataBytes = data.getBytes("UTF-16LE");
        byte[] buffer;
        try
        {
            buffer = MapUtil.decodeHex(signature);
        }
        catch (NumberFormatException e)
        {
            buffer = new byte[0];
        }

        // The verification key depends on the kind of data and on the signature length.
        String key;
        // Example: subState 1 with a signature that decodes to 128 bytes picks key L, and any
        // other length picks key M. A subState other than 0, 1 or 2 throws IllegalStateException.
        switch (subState)
        {
            case 0:
                key = buffer.length == 128 ? AltFontReader.readString(StyleResolver2.getKeyJ()) : AltFontReader.readString(StyleResolver2.getKeyK());
                break;
            case 1:
                key = buffer.length == 128 ? AltFontReader.readString(StyleResolver2.getKeyL()) : AltFontReader.readString(StyleResolver2.getKeyM());
                break;
            case 2:
                key = buffer.length == 128 ? AltFontReader.readString(StyleResolver2.getKeyN()) : AltFontReader.readString(StyleResolver2.getKeyO());
                break;
            default:
                throw new IllegalStateException();
        }
        return LicenseLoader.verifySignature(dataBytes, buffer, key);
    }

    /**
     * The exponent bytes come from a fixed decoded string and the modulus bytes from the selected
     * key string. StyleResolver2.applyFill receives both, plus the data and the signature, and its
     * boolean is the verification result.
     */
    private static boolean verifySignature(byte[] data, byte[] signature, String xml) throws Exception
    {
        final byte[] exponentBytes = MapUtil.decodeHex(CodePage.getDefault().decodeString(new byte[]{}));
        byte[] modulusBytes = MapUtil.decodeHex(xml);
        return StyleResolver2.applyFill(modulusBytes, exponentBytes, data, signature);
    }

    /**
     * Tries in order: the name as given, then the name under getClass()'s package path, then under
     * type's, then a class-path resource relative to type. The first hit wins, and if none is
     * found an IllegalStateException names the file. getClass() can be a subclass, because
     * LicenseLoader is not final.
     */
    private InputStream openLicenseStream(String licenseFileName, Class type) throws Exception
    {
        File licenseFile = new File(licenseFileName);
        if (licenseFile.exists())
        {
            return new FileStream2(licenseFile);
        }
        licenseFile = resolveFile(licenseFileName, getClass());
        if (licenseFile.exists())
        {
            return new FileStream2(licenseFile);
        }
        licenseFile = resolveFile(licenseFileName, type);
        if (licenseFile.exists())
        {
            return new FileStream2(licenseFile);
        }
        InputStream licenseFileStream = LicenseLoader.getResourceStream(type, licenseFileName);
        if (licenseFileStream != null)
        {
            return licenseFileStream;
        }
        throw new IllegalStateException(StringFormatter.format(AltFontReader.readString(StyleResolver2.getKeyP()), licenseFileName));
    }

    /**
     * Resolves path against the directory that ClassPathResolver reports for type.
     */
    private static File resolveFile(String path, Class type) throws Exception
    {
        return new File(LicenseLoader.getPackagePath(type), path);
    }

    private static String getPackagePath(Class type) throws Exception
    {
        return ClassPathResolver.resolvePath(type);
    }

    private static InputStream getResourceStream(Class type, String resourcePath)
    {
        return ResourceLoader.loadResource(resourcePath, type);
    }

    /**
     * Appends a fixed suffix to the name and loads it relative to License.class, whatever the
     * caller.
     */
    private static InputStream openNamedResource(String restrictedFile)
    {
        return ResourceLoader.loadResource(restrictedFile + CodePage.getDefault().decodeText(new byte[]{}), License.class);
    }

    /**
     * Synchronized on the class. Each name-set file carries its own data and signature elements,
     * checked with checkSignature under the given subState; on failure MapUtil.check(false, …) is
     * called. The text of every matching element under data is added, and duplicates collapse into
     * one entry. A missing resource throws, and the stream is closed in finally.
     */
    private static synchronized ObjectSet<String> loadNameSet(String restrictedFile, int subState) throws Exception
    {
        InputStream inputStream = LicenseLoader.openNamedResource(restrictedFile);
        if (inputStream == null)
        {
            throw new IllegalStateException(CodePage.getDefault().decodeString(new byte[]{}));
        }
        try
        {
            DocumentBuilder documentBuilder = XmlFactory.newInstance().newDocumentBuilder();
            Document document = documentBuilder.parse(inputStream);
            Element rootElement = document.getDocumentElement();
            Element dataElement = findChild(rootElement, CodePage.getDefault().decodeString(new byte[]{}));
            Element signatureElement = findChild(rootElement, CodePage.getDefault().decodeString(new byte[]{}));
            if (dataElement == null || signatureElement == null)
            {
                throw new IllegalStateException(CodePage.getDefault().decodeString(new byte[]{}));
            }
            if (!checkSignature(serializeNode(dataElement), getNodeText(signatureElement), subState))
            {
                MapUtil.check(false, CodePage.getDefault().decodeString(new byte[]{}));
            }
            ObjectSet<String> nameSet = new ObjectSet<String>();
            NodeList nodeList = dataElement.getElementsByTagName(CodePage.getDefault().decodeText(new byte[]{}));
            for (int i = 0; i < nodeList.getLength(); i++)
            {
                nameSet.add(getNodeText(nodeList.item(i)));
            }
            return nameSet;
        }
        finally
        {
            inputStream.close();
        }
    }

    private static String getChildText(Element element, String name)
    {
        return getNodeText(findChild(element, name));
    }

    /**
     * Returns the value of the node's first child, or "" when the node is null, so a missing child
     * element reads as empty text.
     */
    private static String getNodeText(Node node)
    {
        return node != null ? node.getFirstChild().getNodeValue() : "";
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children. The result is the
     * first match in document order, or null when there is none.
     */
    private static Element findChild(Element element, String name)
    {
        NodeList nodeList = element.getElementsByTagName(name);
        return nodeList.getLength() > 0 ? (Element)nodeList.item(0) : null;
    }

    /**
     * Builds the text that gets signed. Because it is rebuilt rather than copied, attributes,
     * comments and whitespace between elements in the file do not affect verification.
     */
    private static String serializeNode(Node node)
    {
        StringBuilder sb = new StringBuilder();
        LicenseLoader.appendNode(sb, node);
        return sb.toString();
    }

    /**
     * Only element nodes (type 1) are written, as bare <name>…</name> with no attributes; every
     * other node type adds nothing. An element whose only child is text has that text written with
     * &, < and > removed. Example: <a><b>x&amp;y</b></a> becomes "<a><b>xy</b></a>".
     */
    private static void appendNode(StringBuilder sb, Node node)
    {
        if (node.getNodeType() == 1)
        {
            sb.append('<');
            sb.append(node.getNodeName());
            sb.append('>');
            NodeList nodes = node.getChildNodes();
            if (LicenseLoader.hasSingleTextChild(nodes))
            {
                sb.append(nodes.item(0).getNodeValue().replace("&", "").replace("<", "").replace(">", ""));
            }
            else
            {
                for (int i = 0; i < nodes.getLength(); i++)
                {
                    LicenseLoader.appendNode(sb, nodes.item(i));
                }
            }
            sb.append('<');
            sb.append('/');
            sb.append(node.getNodeName());
            sb.append('>');
        }
    }

    /**
     * True only when there is exactly one child and it is a text node (type 3).
     */
    private static boolean hasSingleTextChild(NodeList nodes)
    {
        Node childNode;
        return nodes != null && nodes.getLength() == 1 && (childNode = nodes.item(0)) != null && childNode.getNodeType() == 3;
    }
}
