/*
 * Calls the purchase HTTP API and turns its XML replies into Product, SubscriptionPlanList and
 * SubscriptionItemList objects. Each read call signs the URL, adds a nonce header and sends a GET.
 * It then reads the body, rejects non-success statuses and checks that the reply echoes the nonce
 * and carries a matching signature, and only after that walks the XML by element name. update
 * sends a PUT whose body is signed in a header. Every call stores its request in one shared field
 * that the signing and nonce helpers write to, so one instance should serve one call at a time.
 */
package com.belvovio.editor.internal.c.a.i.internal.purchase;

import com.belvovio.editor.internal.c.a.i.internal.net.HttpRequest;
import com.belvovio.editor.internal.c.a.i.internal.net.HttpResponse;
import com.belvovio.editor.internal.c.a.i.internal.net.WebRequestFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNode;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlResolver;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlRootElement;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlValues;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;

class PurchaseClient {
    /**
     * Message used for every 401 ApiException that verify raises.
     */
    private static final String NOT_ALLOWED = "not allowed";
    /**
     * Replaced at the start of each public call. addSignatureHeader and createNonce write headers
     * into it, so they work only after createRequest has been assigned here.
     */
    private HttpRequest request;
    private final ClientConfig config;

    public PurchaseClient(ClientConfig config) {
        this.config = config;
    }

    public ApiEndpoint getEndpoint() {
        return config.getEndpoint();
    }

    public String getClientKey() {
        return config.getClientKey();
    }

    public String getSecretKey() {
        return config.getSecretKey();
    }

    /**
     * Puts the HMAC of the text and the client key into the current request's headers. If either
     * key is null or empty, no header is added and the request goes unsigned.
     */
    protected void addSignatureHeader(String text) {
        if (StringHelper.isNullOrEmpty(getClientKey()) || StringHelper.isNullOrEmpty(getSecretKey())) {
            return;
        }

        String s = Signing.sign(text, getSecretKey());

        request.getHeaders().set(Signing.SIGNATURE, s);
        request.getHeaders().set(Signing.CLIENT_KEY, getClientKey());
    }

    /**
     * Returns the URL unchanged when either key is missing; otherwise Signing.buildUrl appends the
     * client key and a signature over the URL built so far.
     */
    protected String signUrl(String url) {
        if (StringHelper.isNullOrEmpty(getClientKey()) || StringHelper.isNullOrEmpty(getSecretKey())) {
            return url;
        }

        return Signing.buildUrl(url, getClientKey(), getSecretKey());
    }

    /**
     * Returns an empty string when a key is missing. In verify this means only an empty signature
     * header from the server would match.
     */
    protected String signBytes(byte[] bytes) {
        if (StringHelper.isNullOrEmpty(getClientKey()) || StringHelper.isNullOrEmpty(getSecretKey())) {
            return StringHelper.EMPTY;
        }

        return Signing.sign(bytes, getSecretKey());
    }

    public HttpRequest createRequest(String url) {
        HttpRequest r = (HttpRequest) WebRequestFactory.createRequest(url);

        r.setTimeout(3600000);

        // The format comes from ClientConfig and is the same value for Accept and Content-Type.
        String contentType = config.getFormat() == DataFormat.Xml ? "application/xml" : "application/json";

        r.setAccept(contentType);
        r.setContentType(contentType);
        r.setUserAgent(UserAgents.get());

        return r;
    }

    /**
     * Only 200 and 201 count as success. Any other status, such as 204 or 404, throws ApiException
     * carrying the status and the raw body.
     */
    public static void checkResponse(HttpResponse response, String body) {
        if (response.getStatusCode() != 200 && response.getStatusCode() != 201) {
            throw new ApiException(response.getStatusCode(), body);
        }
    }

    /**
     * Sends the serialized items as a PUT. Unlike the GET calls, it adds no nonce and does not
     * check a response signature.
     */
    public void update(String url, SubscriptionItemList items) {
        this.request = createRequest(url);
        this.request.setMethod("PUT");

        String body = items.serialize();

        // The signature is computed over the exact string written next. It must be added before
        // the request stream is opened and written, so the header goes out with the body.
        addSignatureHeader(body);

        StreamWriter sw = new StreamWriter(this.request.getRequestStream());

        try {
            sw.write(body);
            sw.flush();
            sw.close();
        } finally {
            sw.close();
        }

        // The response body is read in full before checkResponse, so an error body ends up in the
        // ApiException.
        HttpResponse response = (HttpResponse) this.request.getResponse();

        String text;
        StreamReader sr = new StreamReader(response.getResponseStream(), TextEncodings.utf8());

        try {
            text = sr.readToEnd();
        } finally {
            sr.close();
        }

        checkResponse(response, text);
    }

    // Adds a nonce header built from the current time and a generated value; returns the nonce and its parts.
    private Object[] createNonce() {
        Guid2 c = Guid2.create();
        DateTimeValue now = DateTimeValue.now();
        // The nonce is the formatted current time and the generated value joined by a comma. The
        // parts are returned separately because verify signs them together with the body.
        String[] parts = {now.format("MMddyyhhmm"), c.toString()};
        String nonce = StringHelper.join(",", parts);

        request.getHeaders().add("nonce", nonce);

        return new Object[]{nonce, parts};
    }

    // Checks that the response echoes the request nonce and carries a valid signature over the body and nonce parts.
    private void verify(HttpResponse response, String nonce, String[] c, String body) {
        // A missing nonce header or one that differs from the sent value fails with 401 before the
        // signature is looked at.
        String resNonce = response.getHeader("nonce");

        if (resNonce == null || !resNonce.equals(nonce)) {
            throw new ApiException(401, PurchaseClient.NOT_ALLOWED);
        }

        String re = response.getHeader(Signing.SIGNATURE);

        if (re == null) {
            throw new ApiException(401, PurchaseClient.NOT_ALLOWED);
        }

        byte[] text = TextEncodings.utf8().getBytes(body);

        if (text == null) {
            throw new ApiException(401, PurchaseClient.NOT_ALLOWED);
        }

        byte[] bytes = text;
        for (String a : c) {
            if (StringHelper.isNullOrEmpty(a)) {
                continue;
            }

            byte[] ss = TextEncodings.utf8().getBytes(a);
            bytes = Arrays.copyOf(bytes, bytes.length + ss.length);

            System.arraycopy(ss, 0, bytes, 0, ss.length);
        }

        // Signed with the same secret key as the requests. The comparison is exact string equality
        // with the server's signature header.
        String vp = signBytes(bytes);
        if (!vp.equals(re))
            throw new ApiException(401, PurchaseClient.NOT_ALLOWED);
    }

    /**
     * The order matters. The URL is signed before the request is created, and the nonce header is
     * added before getResponse is called. The status is then checked before verify, so a failing
     * status reports its own code rather than a 401.
     */
    public Product getProduct(String url) {
        this.request = createRequest(signUrl(url));
        this.request.setMethod("GET");

        Object[] co = createNonce();

        String nonce = (String) co[0];
        String[] c = (String[]) co[1];

        HttpResponse response = (HttpResponse) this.request.getResponse();

        Stream rs = response.getResponseStream();

        StreamReader sr = new StreamReader(rs, TextEncodings.utf8());
        String body = sr.readToEnd();

        sr.close();
        rs.close();

        checkResponse(response, body);

        verify(response, nonce, c, body);

        XmlConfigDocument doc = new XmlConfigDocument();

        doc.setResolver((XmlResolver) null);

        doc.load(body);

        XmlRootElement x = doc.getRoot();

        Product p = null;

        // An empty document with no root yields null here, not an empty Product.
        if (x != null) {
            p = parseProduct(x);
        }

        return p;
    }

    /**
     * Each child element of the root becomes one plan, in document order. With no root, an empty
     * list is returned.
     */
    public SubscriptionPlanList getSubscriptionPlans(String url) {
        this.request = createRequest(signUrl(url));
        this.request.setMethod("GET");

        Object[] co = createNonce();

        String nonce = (String) co[0];
        String[] c = (String[]) co[1];

        HttpResponse response = (HttpResponse) this.request.getResponse();

        Stream rs = response.getResponseStream();

        StreamReader sr = new StreamReader(rs, TextEncodings.utf8());
        String body = sr.readToEnd();

        sr.close();
        rs.close();

        checkResponse(response, body);

        verify(response, nonce, c, body);

        XmlConfigDocument doc = new XmlConfigDocument();

        doc.setResolver((XmlResolver) null);

        doc.load(body);

        XmlNode x = doc.getRoot();

        SubscriptionPlanList products = new SubscriptionPlanList();

        if (x != null) {
            Iterator it = x.getChildElements().iterator();
            try {
                while (it.hasNext()) {
                    products.add(parseSubscriptionPlan((XmlNode) it.next()));
                }
            } finally {
                // Iterators are disposed only when they implement IDisposable. Being in finally,
                // this also runs when parsing throws partway.
                if (TypeHelper.is(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        }

        return products;
    }

    /**
     * With no root, an empty list is returned rather than null, unlike getProduct.
     */
    public SubscriptionItemList getSubscriptions(String url) {
        this.request = createRequest(signUrl(url));
        this.request.setMethod("GET");

        Object[] co = createNonce();

        String nonce = (String) co[0];
        String[] c = (String[]) co[1];

        HttpResponse response = (HttpResponse) this.request.getResponse();

        Stream rs = response.getResponseStream();

        StreamReader sr = new StreamReader(rs, TextEncodings.utf8());
        String body = sr.readToEnd();

        sr.close();
        rs.close();

        checkResponse(response, body);

        verify(response, nonce, c, body);

        XmlConfigDocument doc = new XmlConfigDocument();

        doc.setResolver((XmlResolver) null);

        doc.load(body);

        XmlRootElement x = doc.getRoot();

        SubscriptionItemList items;

        if (x != null) {
            items = parseSubscriptionItems(x);
        } else {
            items = new SubscriptionItemList();
        }

        return items;
    }

    /**
     * Reads Id, FilteredStatus and the SubscriptionPricingPlans list; other element names are
     * skipped. Names are matched case-sensitively.
     */
    private static SubscriptionPlan parseSubscriptionPlan(XmlNode x) {
        SubscriptionPlan p = new SubscriptionPlan();

        Iterator it = x.getChildElements().iterator();
        try {
            while (it.hasNext()) {
                XmlNode e = (XmlNode) it.next();
                if ("SubscriptionPricingPlans".equals(e.getName())) {
                    Iterator planIt = e.getChildElements().iterator();
                    try {
                        while (planIt.hasNext()) {
                            XmlNode pz = (XmlNode) planIt.next();
                            PricingPlanEntry plan = new PricingPlanEntry();

                            // The entry is added before its fields are read, so a plan element
                            // with no Id or ProductPricingPlan child still shows up as an entry
                            // with those values unset.
                            p.getPricingPlans().add(plan);

                            Iterator fieldIt = pz.getChildElements().iterator();
                            try {
                                while (fieldIt.hasNext()) {
                                    XmlNode pe = (XmlNode) fieldIt.next();
                                    if ("Id".equals(pe.getName())) {
                                        plan.setId(XmlValues.parseId(pe.getText()));
                                    } else if ("ProductPricingPlan".equals(pe.getName())) {
                                        // The nested plan is parsed by the same routine that
                                        // parseProduct uses for its PricingPlans.
                                        plan.setProductPricingPlan(parsePricingPlan(pe));
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(fieldIt, IDisposable.class)) {
                                    ((IDisposable) fieldIt).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.is(planIt, IDisposable.class)) {
                            ((IDisposable) planIt).dispose();
                        }
                    }
                } else if ("Id".equals(e.getName())) {
                    p.setId(XmlValues.parseId(e.getText()));
                } else if ("FilteredStatus".equals(e.getName())) {
                    p.setFilteredStatus(e.getText());
                }
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return p;
    }

    /**
     * Reads Id, Name and each child of PricingPlans as one PricingPlan. Unknown elements are
     * ignored, and a repeated Id or Name keeps the last one seen.
     */
    private static Product parseProduct(XmlNode x) {
        Product p = new Product();

        Iterator it = x.getChildElements().iterator();
        try {
            while (it.hasNext()) {
                XmlNode e = (XmlNode) it.next();
                if ("Id".equals(e.getName())) {
                    p.setId(XmlValues.parseId(e.getText()));
                } else if ("Name".equals(e.getName())) {
                    p.setName(e.getText());
                } else if ("PricingPlans".equals(e.getName())) {
                    Iterator planIt = e.getChildElements().iterator();
                    try {
                        while (planIt.hasNext()) {
                            PricingPlan pp = parsePricingPlan((XmlNode) planIt.next());

                            p.getPricingPlans().add(pp);
                        }
                    } finally {
                        if (TypeHelper.is(planIt, IDisposable.class)) {
                            ((IDisposable) planIt).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return p;
    }

    /**
     * Reads Id, Name, ProductId and ProductItemsList. Within each item, only Id and Name are read.
     */
    private static PricingPlan parsePricingPlan(XmlNode x) {
        PricingPlan pp = new PricingPlan();

        Iterator it = x.getChildElements().iterator();
        try {
            while (it.hasNext()) {
                XmlNode pe = (XmlNode) it.next();
                if ("Id".equals(pe.getName())) {
                    pp.setId(XmlValues.parseId(pe.getText()));
                } else if ("Name".equals(pe.getName())) {
                    pp.setName(pe.getText());
                } else if ("ProductId".equals(pe.getName())) {
                    pp.setProductId(XmlValues.parseId(pe.getText()));
                } else if ("ProductItemsList".equals(pe.getName())) {
                    Iterator itemIt = pe.getChildElements().iterator();
                    try {
                        while (itemIt.hasNext()) {
                            XmlNode ze = (XmlNode) itemIt.next();
                            ProductItem item = new ProductItem();

                            // As with plan entries, an item is listed even if it has no recognized
                            // fields.
                            pp.getProductItems().add(item);

                            Iterator fieldIt = ze.getChildElements().iterator();
                            try {
                                while (fieldIt.hasNext()) {
                                    XmlNode ie = (XmlNode) fieldIt.next();
                                    if ("Id".equals(ie.getName())) {
                                        item.setId(XmlValues.parseId(ie.getText()));
                                    } else if ("Name".equals(ie.getName())) {
                                        item.setName(ie.getText());
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(fieldIt, IDisposable.class)) {
                                    ((IDisposable) fieldIt).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.is(itemIt, IDisposable.class)) {
                            ((IDisposable) itemIt).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return pp;
    }

    /**
     * Each child of the root becomes one SubscriptionItem, added before its fields are read.
     */
    private static SubscriptionItemList parseSubscriptionItems(XmlNode x) {
        SubscriptionItemList items = new SubscriptionItemList();

        Iterator it = x.getChildElements().iterator();
        try {
            while (it.hasNext()) {
                XmlNode e = (XmlNode) it.next();
                SubscriptionItem item = new SubscriptionItem();

                items.add(item);

                Iterator fieldIt = e.getChildElements().iterator();
                try {
                    while (fieldIt.hasNext()) {
                        XmlNode ze = (XmlNode) fieldIt.next();
                        if ("SubscriptionId".equals(ze.getName())) {
                            item.setSubscriptionId(XmlValues.parseId(ze.getText()));
                        } else if ("ProductItemId".equals(ze.getName())) {
                            item.setProductItemId(XmlValues.parseId(ze.getText()));
                        } else if ("Quantity".equals(ze.getName())) {
                            // BigDecimal parses the text as written. For example, "2.50" keeps
                            // scale 2, while empty or non-numeric text throws
                            // NumberFormatException and aborts the whole parse.
                            item.setQuantity(new BigDecimal(ze.getText()));
                        } else if ("UpdateDescription".equals(ze.getName())) {
                            item.setUpdateDescription(ze.getText());
                        } else if ("Name".equals(ze.getName())) {
                            item.setName(ze.getText());
                        } else if ("UnitName".equals(ze.getName())) {
                            item.setUnitName(ze.getText());
                        } else if ("IsQuantityAccumulated".equals(ze.getName())) {
                            item.setQuantityAccumulated(XmlValues.parseBoolean(ze.getText()));
                        }
                    }
                } finally {
                    if (TypeHelper.is(fieldIt, IDisposable.class)) {
                        ((IDisposable) fieldIt).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return items;
    }
}
