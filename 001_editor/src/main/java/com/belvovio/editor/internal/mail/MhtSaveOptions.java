package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** Represents the MHT save options. */

public class MhtSaveOptions extends HeadersFormattingOptions
{
  private final List<String> headerNames;
  private TimeoutReachedHandler timeoutHandler;

  public MhtSaveOptions()
  {
    headerNames = new List<String>();
    setSaveType(MailMessageSaveType.getMhtml());
    inlineResources = true;
  }

  private boolean removeScripts;
  private boolean embedImages;
  private boolean useProxy;

  private int timeout = 3000;
  /** Gets the url timeout. */
  public final int getTimeout()
  {
    return timeout;
  }

  private int retryCount = 3;
  /** Gets the url retry count. */
  public final int getRetryCount()
  {
    return retryCount;
  }

  private boolean inlineResources;
  /** Gets a value indicating whether images are embedded. */
  public final boolean isEmbedImages()
  {
    return embedImages;
  }

  /** Gets a value indicating whether resources are inline with the HTML document. */
  public final boolean isInlineResources()
  {
    return inlineResources;
  }

  private boolean includeHtml=true;
  public final boolean isIncludeHtml()
  {
    return includeHtml;
  }

  /** Gets a value indicating whether scripts are removed. */
  public final boolean isRemoveScripts()
  {
    return removeScripts;
  }

  /** Gets a value indicating whether a proxy is used for web requests. */
  public final boolean isUseProxy()
  {
    return useProxy;
  }

  List<String> getHeaderNames()
  {
    return headerNames;
  }

  final void fireTimeout(MailMessage message)
  {
    if (timeoutHandler != null)
    {
      timeoutHandler.onTimeoutReached(message, null);
    }
  }
}
