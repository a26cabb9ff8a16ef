/*
 * Talks to the purchase API over HTTP and turns its XML replies into product, subscription and
 * subscription-item objects. Every public call first builds a fresh request with createRequest and
 * stores it in the request field, and the signing helpers then add headers or query parameters to
 * that stored request before its response is read. GET calls sign the URL and attach a nonce
 * header. They then check the status and verify the reply's signature against the body and nonce
 * before parsing. The PUT call signs its payload in headers and only checks the status. Key values
 * are read from the shared ClientCredentials on every call.
 */
package com.belvovio.editor.internal.imaging.purchase;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.shaded.vendor.document.internal.imaging.internal.system.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.shaded.vendor.document.internal.imaging.internal.net.HttpRequest;
import com.belvovio.editor.internal.shaded.vendor.document.internal.imaging.internal.net.HttpResponse;
import com.belvovio.editor.internal.shaded.vendor.document.internal.imaging.internal.xml.XmlDocumentElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlElement2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlLoadOptions;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.StreamWriter2;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;

class PurchaseClient {

    /**
     * Request of the call in progress; each public call replaces it, and addSignatureParams and
     * generateNonce write headers to whatever it holds, so they must run after createRequest and
     * before getResponse, and calls on one instance must not overlap.
     */
    private HttpRequest request;

    public ApiEnvironment getEnvironment() {
        return credentials.getEnvironment();
    }

    public String getClientKey() {
        return credentials.getClientKey();
    }

    public String getSigningKey() {
        return credentials.getSigningKey();
    }

    /**
     * Signs the body text with the signing key and sends the signature and client key as the
     * headers named in SignatureUtils; with either key null or empty the request goes out
     * unsigned.
     */
    protected void addSignatureParams(String data) {
        if (StringUtils.isNullOrEmpty(getClientKey()) || StringUtils.isNullOrEmpty(getSigningKey())) {
            return;
        }

        String signature = SignatureUtils.sign(data, getSigningKey());
        request.getHeaders().add(SignatureUtils.SIGNATURE_PARAM, signature);
        request.getHeaders().add(SignatureUtils.CLIENT_KEY_PARAM, getClientKey());
    }

    /**
     * Appends client key and signature query parameters through SignatureUtils.buildSignedUrl;
     * without both keys the URL is returned unchanged.
     */
    protected String signUrl(String url) {
        if (StringUtils.isNullOrEmpty(getClientKey()) || StringUtils.isNullOrEmpty(getSigningKey())) {
            return url;
        }

        return SignatureUtils.buildSignedUrl(url, getClientKey(), getSigningKey());
    }

    /**
     * Returns the keyed hash of raw bytes, or an empty string when a key is missing, in which case
     * verifySignature only accepts a response whose signature header is also empty.
     */
    protected String computeSignature(byte[] data) {
        if (StringUtils.isNullOrEmpty(getClientKey()) || StringUtils.isNullOrEmpty(getSigningKey())) {
            return StringUtils.EMPTY;
        }

        return SignatureUtils.signBytes(data, getSigningKey());
    }

    /**
     * Builds a request with timeout, content type, accept type and user agent set, but no method;
     * callers set the method and any signing headers afterwards.
     */
    public HttpRequest createRequest(String url) {
        HttpRequest result = (HttpRequest) WebRequest.create(url);
        result.setTimeout(3600 * 1000); // 1 hour

        // Content type and accept type are the same: XML for CadEntity.Xml, the credentials'
        // default, and JSON for any other format.
        final String mimeType = credentials.getFormat() == CadEntity.Xml
                ? "application/xml"
                : "application/json";
        result.setContentType(mimeType);
        result.setAccept(mimeType);
        result.setUserAgent(CellStyleMap.getUserAgent());
        return result;
    }

    /**
     * Only 200 and 201 count as success; any other status, such as 204 or 404, throws
     * PurchaseApiException carrying the status and the response body the caller read.
     */
    public static void checkResponse(HttpResponse response, String payload) {
        if (response.getStatusCode() != 200 && response.getStatusCode() != 201) {
            throw new PurchaseApiException(response.getStatusCode(), payload);
        }
    }

    /**
     * Sends the serialized subscriptions with PUT and throws on a non-success status; the reply
     * body is read only for the error message and is neither verified nor parsed.
     */
    public void updateSubscriptions(String url, Point3 subscriptions) {
        request = createRequest(url);
        request.setMethod("PUT");

        final String payload = subscriptions.serialize();

        // The signature covers the exact payload string that is written next, so both must use the
        // same text.
        addSignatureParams(payload);

        StreamWriter2 writer = new StreamWriter2(request.getRequestStream());
        try {
            writer.write(payload);
            writer.flush();
            writer.close();
        } finally {
            writer.close();
        }

        HttpResponse response = (HttpResponse) request.getResponse();

        LineReader reader = new LineReader(response.getResponseStream(), TextEncoding.getUTF8());
        String data;
        try {
            data = reader.readToEnd();
        } finally {
            reader.close();
        }

        // Checked only after the body has been read, so the exception can carry the server's
        // reply.
        checkResponse(response, data);
    }

    /**
     * Sets a nonce header made of the current time and a new GUID joined by a comma, and returns
     * the joined string at index 0 and its two parts at index 1, which callers cast by position
     * for verifySignature.
     */
    private Object[] generateNonce() {
        Guid nonce = Guid.newGuid();

        DateTimeValue now = DateTimeValue.now();
        // The time uses a month, day, year, hour, minute pattern with no seconds, so the GUID is
        // what tells apart nonces made within the same minute.
        String[] prms = new String[] { now.format("MMddyyhhmm"), nonce.toString() };
        String param = StringUtils.join(",", prms);

        // set rather than add, so a repeated call on the same request replaces the header instead
        // of adding a second value.
        request.getHeaders().set("nonce", param);

        return new Object[] {
                param,
                prms,
        };
    }

    /**
     * Accepts a reply only if it echoes the exact nonce string sent and carries a signature equal
     * to the keyed hash of the body followed by the nonce parts; every failure throws
     * PurchaseApiException with status 401.
     */
    private void verifySignature(HttpResponse response, String nonce, String[] prms, String data) {
        String respNonce = response.getHeader("nonce");
        if (respNonce == null || !respNonce.equals(nonce)) {
            throw new PurchaseApiException(401, "not allowed");
        }

        String respSignature = response.getHeader("signature");
        if (respSignature == null) {
            throw new PurchaseApiException(401, "not allowed");
        }

        byte[] bytes = TextEncoding.getUTF8().getBytes(data);
        if (bytes == null) {
            throw new PurchaseApiException(401, "not allowed");
        }

        // Parts are appended in order, time then GUID, with no separator, unlike the comma-joined
        // header; null or empty parts are skipped. For example a 3-byte body followed by a 10-byte
        // time string grows the array to 13 bytes before the GUID bytes are added.
        for (String prm : prms) {
            if (!StringUtils.isNullOrEmpty(prm)) {
                byte[] b = TextEncoding.getUTF8().getBytes(prm);

                // append the parameter bytes after the bytes collected so far
                int offset = bytes.length;
                bytes = Arrays.copyOf(bytes, offset + b.length);
                System.arraycopy(b, 0, bytes, offset, b.length);
            }
        }

        // Computed with this client's own signing key, so a reply signed with any other key fails
        // the comparison.
        String signature = computeSignature(bytes);
        if (!signature.equals(respSignature)) {
            throw new PurchaseApiException(401, "not allowed");
        }
    }

    /**
     * Fetches one product; returns null when the reply has no root element, otherwise the product
     * parsed from it.
     */
    public ProductInfo getProduct(String url) {
        // signUrl runs before createRequest, so the client key and signature travel as query
        // parameters of the request URL itself.
        request = createRequest(signUrl(url));
        request.setMethod("GET");

        // The nonce header must be set before getResponse, since the reply is expected to echo it.
        Object[] nonceObj = generateNonce();
        String nonce = (String) nonceObj[0];
        String[] prms = (String[]) nonceObj[1];

        HttpResponse response = (HttpResponse) request.getResponse();

        final Stream2 stream = response.getResponseStream();
        LineReader reader = new LineReader(stream, TextEncoding.getUTF8());
        String data = reader.readToEnd();
        reader.close();
        stream.close();

        // Status is checked before the signature, so error replies fail with their real status
        // rather than 401.
        checkResponse(response, data);

        verifySignature(response, nonce, prms, data);

        XmlDocument2 doc = new XmlDocument2();
        // Null load options are set only here; the other GET calls load with the document's
        // defaults.
        doc.setLoadOptions((XmlLoadOptions) null);
        doc.loadXml(data);

        XmlDocumentElement root = doc.getDocumentElement();
        ProductInfo result = null;
        if (root != null) {
            result = parseProduct(root);
        }

        return result;
    }

    /**
     * Fetches the subscription list; an absent root gives an empty list, and each child of the
     * root becomes one entry through parseSubscriptionPlan, whatever its element name.
     */
    public SubscriptionList getSubscriptions(String url) {
        request = createRequest(signUrl(url));
        request.setMethod("GET");

        Object[] nonceObj = generateNonce();
        String nonce = (String) nonceObj[0];
        String[] prms = (String[]) nonceObj[1];

        HttpResponse response = (HttpResponse) request.getResponse();

        final Stream2 stream = response.getResponseStream();
        LineReader reader = new LineReader(stream, TextEncoding.getUTF8());
        String data = reader.readToEnd();
        reader.close();
        stream.close();

        checkResponse(response, data);

        verifySignature(response, nonce, prms, data);

        XmlDocument2 doc = new XmlDocument2();
        doc.loadXml(data);

        XmlElement2 root = doc.getDocumentElement();

        SubscriptionList result = new SubscriptionList();
        if (root == null) {
            return result;
        }

        Iterator elements = root.getChildNodes().iterator();
        try {
            while (elements.hasNext()) {
                result.add(parseSubscriptionPlan((XmlElement2) elements.next()));
            }
        } finally {
            // The iterator is disposed even when parsing a child throws, if it implements
            // Disposable; the same pattern guards every iterator below.
            if (TypeHelper.isInstanceOf(elements, Disposable.class)) {
                ((Disposable) elements).dispose();
            }
        }

        return result;
    }

    /**
     * Uses the same signed GET and verification as getSubscriptions; an absent root yields an
     * empty Point3 rather than null, unlike getProduct.
     */
    public Point3 getSubscriptionItems(String url) {
        request = createRequest(signUrl(url));
        request.setMethod("GET");

        Object[] nonceObj = generateNonce();
        String nonce = (String) nonceObj[0];
        String[] prms = (String[]) nonceObj[1];

        HttpResponse response = (HttpResponse) request.getResponse();

        final Stream2 stream = response.getResponseStream();
        LineReader reader = new LineReader(stream, TextEncoding.getUTF8());
        String data = reader.readToEnd();
        reader.close();
        stream.close();

        checkResponse(response, data);

        verifySignature(response, nonce, prms, data);

        XmlDocument2 doc = new XmlDocument2();
        doc.loadXml(data);

        XmlDocumentElement root = doc.getDocumentElement();

        Point3 result;
        if (root != null) {
            result = parseSubscriptionItems(root);
        } else {
            result = new Point3();
        }

        return result;
    }

    /**
     * Reads Id, FilteredStatus and the SubscriptionPricingPlans block of one subscription element;
     * other child names are ignored, and a repeated Id or FilteredStatus overwrites the earlier
     * value.
     */
    private static SubscriptionInfo parseSubscriptionPlan(XmlElement2 element) {
        SubscriptionInfo result = new SubscriptionInfo();

        Iterator children = element.getChildNodes().iterator();
        try {
            while (children.hasNext()) {
                XmlElement2 child1 = (XmlElement2) children.next();
                if ("SubscriptionPricingPlans".equals(child1.getName())) {
                    Iterator items = child1.getChildNodes().iterator();
                    try {
                        while (items.hasNext()) {
                            XmlElement2 item1 = (XmlElement2) items.next();
                            // Each child of SubscriptionPricingPlans adds one entry before its
                            // fields are read, so an entry with no Id or ProductPricingPlan child
                            // still appears with unset values.
                            SubscriptionPricingPlanInfo info = new SubscriptionPricingPlanInfo();
                            result.getPricingPlans().add(info);

                            Iterator itemChildren = item1.getChildNodes().iterator();
                            try {
                                while (itemChildren.hasNext()) {
                                    XmlElement2 child = (XmlElement2) itemChildren.next();
                                    if ("Id".equals(child.getName())) {
                                        info.setId(ValueConverter.toLong(child.getInnerText()));
                                    } else if ("ProductPricingPlan".equals(child.getName())) {
                                        // Reuses parsePricingPlan, the same parser applied to a
                                        // product's PricingPlans entries.
                                        info.setPricingPlan(parsePricingPlan(child));
                                    }
                                }
                            } finally {
                                if (TypeHelper.isInstanceOf(itemChildren, Disposable.class)) {
                                    ((Disposable) itemChildren).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(items, Disposable.class)) {
                            ((Disposable) items).dispose();
                        }
                    }
                } else if ("Id".equals(child1.getName())) {
                    result.setId(ValueConverter.toLong(child1.getInnerText()));
                } else if ("FilteredStatus".equals(child1.getName())) {
                    result.setStatus(child1.getInnerText());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(children, Disposable.class)) {
                ((Disposable) children).dispose();
            }
        }

        return result;
    }

    /**
     * Builds a product from its Id, Name and PricingPlans children; every child of PricingPlans is
     * parsed as a pricing plan regardless of its name, and unknown children of the product are
     * skipped.
     */
    private static ProductInfo parseProduct(XmlElement2 element) {
        ProductInfo result = new ProductInfo();
        Iterator children = element.getChildNodes().iterator();
        try {
            while (children.hasNext()) {
                XmlElement2 child = (XmlElement2) children.next();
                if ("Id".equals(child.getName())) {
                    result.setId(ValueConverter.toLong(child.getInnerText()));
                } else if ("Name".equals(child.getName())) {
                    result.setName(child.getInnerText());
                } else if ("PricingPlans".equals(child.getName())) {
                    // PricingPlan
                    Iterator subchildren = child.getChildNodes().iterator();
                    try {
                        while (subchildren.hasNext()) {
                            PricingPlanInfo pricingPlanInfo = parsePricingPlan((XmlElement2) subchildren.next());
                            result.getPricingPlans().add(pricingPlanInfo);
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(subchildren, Disposable.class)) {
                            ((Disposable) subchildren).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(children, Disposable.class)) {
                ((Disposable) children).dispose();
            }
        }
        return result;
    }

    /**
     * Reads a plan's Id, Name, ProductId and ProductItemsList; each list entry becomes a
     * ProductItemInfo added before its Id and Name are filled in, so the plan's items keep
     * document order.
     */
    private static PricingPlanInfo parsePricingPlan(XmlElement2 element) {
        PricingPlanInfo result = new PricingPlanInfo();

        Iterator children = element.getChildNodes().iterator();
        try {
            while (children.hasNext()) {
                XmlElement2 child = (XmlElement2) children.next();
                if ("Id".equals(child.getName())) {
                    result.setId(ValueConverter.toLong(child.getInnerText()));
                } else if ("Name".equals(child.getName())) {
                    result.setName(child.getInnerText());
                } else if ("ProductId".equals(child.getName())) {
                    result.setProductId(ValueConverter.toLong(child.getInnerText()));
                } else if ("ProductItemsList".equals(child.getName())) {
                    // ProductItem
                    Iterator items = child.getChildNodes().iterator();
                    try {
                        while (items.hasNext()) {
                            XmlElement2 item = (XmlElement2) items.next();
                            ProductItemInfo productItemInfo = new ProductItemInfo();
                            result.getProductItems().add(productItemInfo);

                            Iterator subchildren = item.getChildNodes().iterator();
                            try {
                                while (subchildren.hasNext()) {
                                    XmlElement2 subchild = (XmlElement2) subchildren.next();
                                    if ("Id".equals(subchild.getName())) {
                                        productItemInfo.setId(ValueConverter.toLong(subchild.getInnerText()));
                                    } else if ("Name".equals(subchild.getName())) {
                                        productItemInfo.setName(subchild.getInnerText());
                                    }
                                }
                            } finally {
                                if (TypeHelper.isInstanceOf(subchildren, Disposable.class)) {
                                    ((Disposable) subchildren).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(items, Disposable.class)) {
                            ((Disposable) items).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(children, Disposable.class)) {
                ((Disposable) children).dispose();
            }
        }
        return result;
    }

    /**
     * Turns every child of the root into one SubscriptionItemInfo in document order, filling the
     * fields whose element names match; for example an item with only a Quantity of 2.50 gets that
     * quantity and leaves the other fields unset.
     */
    private static Point3 parseSubscriptionItems(XmlElement2 element) {
        Point3 result = new Point3();
        Iterator children = element.getChildNodes().iterator();
        try {
            while (children.hasNext()) {
                XmlElement2 child1 = (XmlElement2) children.next();
                SubscriptionItemInfo item = new SubscriptionItemInfo();
                result.add(item);

                Iterator subchildren = child1.getChildNodes().iterator();
                try {
                    while (subchildren.hasNext()) {
                        XmlElement2 child = (XmlElement2) subchildren.next();
                        if ("SubscriptionId".equals(child.getName())) {
                            item.setSubscriptionId(ValueConverter.toLong(child.getInnerText()));
                        } else if ("ProductItemId".equals(child.getName())) {
                            item.setProductItemId(ValueConverter.toLong(child.getInnerText()));
                        } else if ("Quantity".equals(child.getName())) {
                            // new BigDecimal keeps the decimal text exactly, so 1.10 stays 1.10
                            // with scale 2, and throws NumberFormatException on empty or
                            // non-numeric text, which ends the whole parse.
                            item.setQuantity(new BigDecimal(child.getInnerText()));
                        } else if ("UpdateDescription".equals(child.getName())) {
                            item.setUpdateDescription(child.getInnerText());
                        } else if ("Name".equals(child.getName())) {
                            item.setName(child.getInnerText());
                        } else if ("UnitName".equals(child.getName())) {
                            item.setUnitName(child.getInnerText());
                        } else if ("IsQuantityAccumulated".equals(child.getName())) {
                            item.setQuantityAccumulated(ValueConverter.toBoolean(child.getInnerText()));
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(subchildren, Disposable.class)) {
                        ((Disposable) subchildren).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(children, Disposable.class)) {
                ((Disposable) children).dispose();
            }
        }
        return result;
    }

    /**
     * Held by reference, so environment or key changes made on this object, for example through
     * PurchaseSession, take effect on this client's next call.
     */
    private final ClientCredentials credentials;

    public PurchaseClient(ClientCredentials credentials) {
        this.credentials = credentials;
    }
}
