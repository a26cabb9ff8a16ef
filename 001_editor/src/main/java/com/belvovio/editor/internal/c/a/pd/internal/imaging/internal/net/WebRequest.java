/*
 * Provides the base for protocol-specific requests, plus a static registry that picks the creator
 * for a URI. A static initializer registers creators for http, https, file and ftp. create,
 * createByAbsoluteUri and createByAbsolutePath find the creator whose registered prefix is the
 * longest match and let it build the request. Most instance members throw NotImplementedException,
 * so a subclass must override the ones it uses; only timeout is stored here. A process-wide
 * default proxy is either set explicitly or detected lazily from the Java ProxySelector.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.CookieContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IDictionaryEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializable;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

/**
 * \brief \if English Makes a request to a Uniform Resource Identifier (URI). This is an abstract class, base of specific protocol classes. \endif \if Portuguese Faz uma requisição a um Uniform Resource Identifier (URI). Esta é uma classe abstrata, base de classes para protocolos específicos. \endif
 */
@Attribute2
public abstract class WebRequest implements ObjectSerializable {

    /**
     * Maps lower-cased prefixes to WebRequestCreator instances and is shared by all requests.
     * registerPrefix writes to it under its sync root.
     */
    static Hashtable2 prefixCreators = new Hashtable2();
    /**
     * Only setDefaultWebProxy sets this flag in this class. Once it is true, the getter returns
     * defaultProxy as stored, even if it is null.
     */
    static boolean defaultProxyInitialized;
    static WebProxy defaultProxy;
    static final Object defaultProxyLock = new Object();

    static {
        // One creator instance serves both http and https.
        HttpWebRequestCreator httpRequestCreator = new HttpWebRequestCreator();
        registerPrefix("http", httpRequestCreator);
        registerPrefix("https", httpRequestCreator);
        registerPrefix("file", new FileWebRequestCreator());
        // Registration happens once, when the class is initialized, so these four prefixes exist
        // before any create call.
        registerPrefix("ftp", new FtpWebRequestCreator());
    }

    /**
     * Request timeout, the one property kept in this base class. It starts at 0 and is stored
     * without any range check.
     */
    private int timeout;

    protected WebRequest() {
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw notImplemented() and
     * the compiler sees the method end.
     */
    static RuntimeException notImplemented() {
        return new NotImplementedException("This method must be implemented in derived classes");
    }

    public String getConnectionGroupName() {
        throw notImplemented();
    }

    public void setConnectionGroupName(String value) {
        throw notImplemented();
    }

    public long getContentLength() {
        throw notImplemented();
    }

    public void setContentLength(long value) {
        throw notImplemented();
    }

    public String getContentType() {
        throw notImplemented();
    }

    public void setContentType(String value) {
        throw notImplemented();
    }

    public CredentialCache getCredentials() {
        throw notImplemented();
    }

    public void setCredentials(CredentialCache value) {
        throw notImplemented();
    }

    public CookieContainer getCookieContainer() {
        throw notImplemented();
    }

    public void setCookieContainer(CookieContainer value) {
        throw notImplemented();
    }

    public String getMethod() {
        throw notImplemented();
    }

    public void setMethod(String value) {
        throw notImplemented();
    }

    public boolean getKeepAlive() {
        throw notImplemented();
    }

    public void setKeepAlive(boolean value) {
        throw notImplemented();
    }

    public WebProxy getProxy() {
        throw notImplemented();
    }

    public void setProxy(WebProxy value) {
        throw notImplemented();
    }

    public Uri getRequestUri() {
        throw notImplemented();
    }

    public int getMaximumResponseHeadersLength() {
        throw notImplemented();
    }

    public void setMaximumResponseHeadersLength(int value) {
        throw notImplemented();
    }

    public boolean getPreAuthenticate() {
        throw notImplemented();
    }

    public void setPreAuthenticate(boolean value) {
        throw notImplemented();
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    /**
     * Serialization constructor; it reads nothing from info or context.
     */
    protected WebRequest(SerializationInfo2 info, KeyValue context) {
    }

    /**
     * \brief \if English Gets or sets the default proxy configuration for all requests. \endif \if Portuguese Obtêm/Configura a configuração default do proxy para todas as requisições. \endif
     * 
     * @return \if English Default proxy configuration \endif \if Portuguese Configuração default do proxy \endif
     */
    public static WebProxy getDefaultWebProxy() {
        // Without an explicit setting, the proxy is created lazily. The null check inside the lock
        // keeps a second thread from creating another proxy once one is stored, and later callers
        // reuse that instance.
        if (!defaultProxyInitialized) {
            synchronized (defaultProxyLock) {
                if (defaultProxy == null) {
                    defaultProxy = createDefaultWebProxy();
                }
            }
        }
        return defaultProxy;
    }

    /**
     * Marks the default as explicitly chosen, so getDefaultWebProxy stops detecting and returns
     * this value, including null.
     */
    public static void setDefaultWebProxy(WebProxy value) {
        defaultProxy = value;
        defaultProxyInitialized = true;
    }

    static WebProxy createDefaultWebProxy() {
        return detectSystemProxy();
    }

    public void abort() {
        throw notImplemented();
    }

    public AsyncResult2 beginGetRequestStream(AsyncCallback callback, Object state) {
        throw notImplemented();
    }

    public AsyncResult2 beginGetResponse(AsyncCallback callback, Object state) {
        throw notImplemented();
    }

    /**
     * \brief \if English Request to the given URI. \endif \if Portuguese Faz uma requisição a uma determinada URI. \endif
     * 
     * @param requestUriString  \if English URI to be searched. \endif \if Portuguese URI à ser pesquisada. \endif
     * @return \if English Request. \endif \if Portuguese Requisição. \endif
     */
    public static WebRequest create(String requestUriString) {
        if (requestUriString == null)
            throw new ArgumentNullException("requestUriString");
        return createByAbsoluteUri(new Uri(requestUriString));
    }

    public static WebRequest createByAbsoluteUri(Uri requestUri) {
        if (requestUri == null)
            throw new ArgumentNullException("requestUri");
        return WebRequest.findCreator(requestUri.getAbsoluteUri()).create(requestUri);
    }

    public static WebRequest createByAbsolutePath(Uri requestUri) {
        if (requestUri == null)
            throw new ArgumentNullException("requestUri");
        // Unlike createByAbsoluteUri, the creator is chosen by the Uri's absolute path rather than
        // its full absolute text, while the whole Uri is still passed to create.
        return WebRequest.findCreator(requestUri.getAbsolutePath()).create(requestUri);
    }

    public Stream endGetRequestStream(AsyncResult2 asyncResult) {
        throw notImplemented();
    }

    public WebResponse endGetResponse(AsyncResult2 asyncResult) {
        throw notImplemented();
    }

    public Stream getRequestStream() {
        throw notImplemented();
    }

    public WebResponse getResponse() {
        throw notImplemented();
    }

    /**
     * \brief \if English Return system proxy. \endif \if Portuguese Retorna o proxy do sistema. \endif
     * 
     * @return \if English Web proxy \endif \if Portuguese Proxy web \endif
     */
    public static WebProxy detectSystemProxy() {
        // Asks the default ProxySelector which proxies apply to a fixed http URI and uses the
        // first one that has an address.
        ProxySelector ps = ProxySelector.getDefault();
        try {
            List<Proxy> proxies = ProxySelector.getDefault().select(new java.net.URI("http://google.com/"));
            Proxy selected = null;
            for (Proxy proxy : proxies) {
                if (proxy.address() != null) {
                    selected = proxy;
                    break;
                }
            }
            if (selected != null) {
                InetSocketAddress sa = (InetSocketAddress)selected.address();
                return new HostWebProxy(sa.getHostName(), sa.getPort());
            } else {
                // If no proxy has an address, as with a direct connection, the result is
                // Color2.getEmptyWebProxy.
                return Color2.getEmptyWebProxy();
            }
        } catch (Exception e) {
            // ok, we do not have proxy
        }
        // Reached when selection throws; the failure is swallowed and the same fallback is
        // returned.
        return Color2.getEmptyWebProxy();
    }

    /**
     * Neither serialization direction is supported here. populateObjectData throws
     * NotSupportedException, and getObjectData throws the exception from notImplemented.
     */
    public void populateObjectData(SerializationInfo2 info, KeyValue context) {
        throw new NotSupportedException();
    }

    @Override
    public void getObjectData(SerializationInfo2 info, KeyValue context) {
        throw notImplemented();
    }

    /**
     * Both arguments are required. The prefix is lower-cased with the invariant culture before the
     * check, so prefixes that differ only in case collide. Registering "HTTP" after the static
     * initializer returns false and keeps the existing creator.
     */
    public static boolean registerPrefix(String prefix, WebRequestCreator creator) {
        if (prefix == null)
            throw new ArgumentNullException("prefix");
        if (creator == null)
            throw new ArgumentNullException("creator");

        synchronized (prefixCreators.getSyncRoot()) {
            String prefixToUse = StringUtils.toLower(prefix, CultureInfo2.getInvariantCulture());
            if (prefixCreators.containsKey(prefixToUse))
                return false;
            prefixCreators.set(prefixToUse, creator);
            return true;
        }
    }

    private static WebRequestCreator findCreator(String scheme) {
        WebRequestCreator creator = null;
        int currentMax = -1;
        scheme = StringUtils.toLower(scheme, CultureInfo2.getInvariantCulture());
        IDictionaryEnumerator2 creatorsEnumerator = prefixCreators.iterator();
        while (creatorsEnumerator.hasNext()) {
            String key = TypeHelper.castAs(creatorsEnumerator.getKey(), String.class);
            int length = key.length();
            if ((length > currentMax) && StringUtils.startsWith(scheme, key)) {
                currentMax = length;
                creator = (WebRequestCreator)creatorsEnumerator.getValue();
            }
        }
        if (creator == null)
            throw new NotSupportedException(scheme);
        return creator;
    }

    /**
     * Empties the registry, including the built-in prefixes; afterwards create throws until
     * prefixes are registered again.
     */
    static void clearPrefixes() {
        prefixCreators.clear();
    }

    static void unregisterPrefix(String prefix) {
        prefixCreators.remove(prefix);
    }
}
