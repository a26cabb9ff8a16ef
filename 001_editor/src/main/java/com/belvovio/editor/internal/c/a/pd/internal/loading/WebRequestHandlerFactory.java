/*
 * Picks a header handler for a request by its runtime type: HTTP requests get
 * WebRequestHeaderApplier, file and data requests get their own appliers, and any other type
 * raises ArgumentException2. getInstance returns one lazily created factory, and createHandler
 * builds a new handler on every call, as ResourceLoader.createRequest does just before copying
 * option headers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.loading;

import com.belvovio.editor.internal.c.a.pd.internal.requests.DataRequestHeaderApplier;
import com.belvovio.editor.internal.c.a.pd.internal.requests.FileRequestHeaderApplier;
import com.belvovio.editor.internal.c.a.pd.internal.requests.WebRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.requests.WebRequestHeaderApplier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.DataWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.FileWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class WebRequestHandlerFactory {
  // Static Fields
  private static WebRequestHandlerFactory instance;

  /**
   * Creates the factory on the first call and caches it in the static field; later calls return
   * the cached one.
   */
  public static WebRequestHandlerFactory getInstance() {
    WebRequestHandlerFactory result = instance;
    if (result == null) {
      instance = result = new WebRequestHandlerFactory();
    }
    return result;
  }

  public WebRequestHandler createHandler(WebRequest request) {
    // Checks run in this order, so a request that matches more than one type gets the first
    // handler listed.
    if (TypeHelper.isType(request, HttpWebRequest.class)) {
      return new WebRequestHeaderApplier();
    }
    if (TypeHelper.isType(request, FileWebRequest.class)) {
      return new FileRequestHeaderApplier();
    }
    if (TypeHelper.isType(request, DataWebRequest.class)) {
      return new DataRequestHeaderApplier();
    }
    throw new ArgumentException2("Unknown WebRequest Type: " + RuntimeTypes.typeOf(request));
  }
}
