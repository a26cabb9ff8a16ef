package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Net;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The status codes for a WebException.
 */
public final class WebExceptionStatus extends EnumBase
{
	// 32-bit signed integers.
	
    public static final int 
    	// <summary>No error was encountered.</summary>
    	Success = 0,
    	// <summary>The name resolver service could not resolve the host name.</summary>
    	NameResolutionFailure = 1,
    	// <summary>The remote service point could not be contacted at the transport level.</summary>
    	ConnectFailure = 2,
    	// <summary>A complete response was not received from the remote server.</summary>
    	ReceiveFailure = 3,
    	// <summary>A complete request could not be sent to the remote server.</summary>
    	SendFailure = 4,
    	// <summary>The request was a pipelined request and the connection was closed before the response was received.</summary>
    	PipelineFailure = 5,
    	// <summary>The request was canceled, the request was aborted, or an unclassifiable error occurred.</summary>
    	RequestCanceled = 6,
    	// <summary>The response received from the server was complete but indicated a protocol-level error. For example, an HTTP protocol error such as "401 Access Denied" would use this status.</summary>
    	ProtocolError = 7,
    	// <summary>The connection was prematurely closed.</summary>
    	ConnectionClosed = 8,
    	// <summary>A server certificate could not be validated.</summary>
    	TrustFailure = 9,
    	// <summary>An error occurred while establishing a connection using SSL.</summary>
    	SecureChannelFailure = 10,
    	// <summary>The server response was not a valid HTTP response.</summary>
    	ServerProtocolViolation = 11,
    	// <summary>The connection for a request that specifies the Keep-alive header was closed unexpectedly.</summary>
    	KeepAliveFailure = 12,
    	// <summary>An internal asynchronous request is pending.</summary>
    	Pending = 13,
    	// <summary>No response was received during the time-out period for a request.</summary>
    	Timeout = 14,
    	// <summary>The name resolver service could not resolve the proxy host name.</summary>
    	ProxyNameResolutionFailure = 15,
    	// <summary>An exception of unknown type has occurred.</summary>
    	UnknownError = 16,
    	// <summary>A received message exceeded the length limit.</summary>
    	MessageLengthLimitExceeded = 17,
    	// <summary>
    	// The system cannot find a cache entry for this resource in the cache required for the request's cache policy.
    	// This may be caused by a request for a resource that is marked as "only-if-cached" or by a protocol error
    	// In particular when a "304 Not Modified" response does not match any cached values.
    	// </summary>
    	CacheEntryNotFound = 18,
    	// <summary>A cache-only policy prohibits a cache miss.</summary>
    	RequestProhibitedByCachePolicy = 19,
    	// <summary>The request was not permitted by the proxy.</summary>
    	RequestProhibitedByProxy = 20;
	
    /**
     * Every constant declared above is registered here under its field name. A new status needs
     * both the int field and a matching addConstant line with the same name and value. Otherwise
     * the registry cannot map that value to a name.
     */
    static
    {
		// Integer.class matches the int fields. The values are given as long literals, such as 0L,
		// but must stay equal to the field values.
		EnumBase.register(new ConstantEnumBuilder(WebExceptionStatus.class, Integer.class)
		{{
			addConstant("Success", 0L);
			addConstant("NameResolutionFailure", 1L);
			addConstant("ConnectFailure", 2L);
			addConstant("ReceiveFailure", 3L);
			addConstant("SendFailure", 4L);
			addConstant("PipelineFailure", 5L);
			addConstant("RequestCanceled", 6L);
			addConstant("ProtocolError", 7L);
			addConstant("ConnectionClosed", 8L);
			addConstant("TrustFailure", 9L);
			addConstant("SecureChannelFailure", 10L);
			addConstant("ServerProtocolViolation", 11L);
			addConstant("KeepAliveFailure", 12L);
			addConstant("Pending", 13L);
			addConstant("Timeout", 14L);
			addConstant("ProxyNameResolutionFailure", 15L);
			addConstant("UnknownError", 16L);
			addConstant("MessageLengthLimitExceeded", 17L);
			addConstant("CacheEntryNotFound", 18L);
			addConstant("RequestProhibitedByCachePolicy", 19L);
			addConstant("RequestProhibitedByProxy", 20L);
		}});
    }
    
	/**
	 * This class only holds constants and is never instantiated.
	 */
	private WebExceptionStatus()
	{
	}
}
