/*
 * Defines web-request status values as int constants numbered 0 to 20, and registers the same
 * name-number pairs with Enum when the class is first initialized. The private constructor means
 * only the static members are used. The int fields and the registered pairs are two separate
 * lists, so they are kept in line by hand.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Net;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class WebExceptionStatus extends Enum {

	private WebExceptionStatus() {
		;
	}

	static {
		// Runs once, at class initialization; the anonymous SimpleEnum adds all 21 constants in
		// its instance initializer, keyed to this class with Integer as the value type.
		Enum.register(new Enum.SimpleEnum(WebExceptionStatus.class, Integer.class) {
			{
				// Values are passed as long literals even though the matching fields are int.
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
			}
		});
	}

	/**
	 * Each value here must equal the number registered above for the same name; adding a status
	 * means editing both lists.
	 */
	public static final int Success = 0;
	public static final int NameResolutionFailure = 1;
	public static final int ConnectFailure = 2;
	public static final int ReceiveFailure = 3;
	public static final int SendFailure = 4;
	public static final int PipelineFailure = 5;
	public static final int RequestCanceled = 6;
	public static final int ProtocolError = 7;
	public static final int ConnectionClosed = 8;
	public static final int TrustFailure = 9;
	public static final int SecureChannelFailure = 10;
	public static final int ServerProtocolViolation = 11;
	public static final int KeepAliveFailure = 12;
	public static final int Pending = 13;
	public static final int Timeout = 14;
	public static final int ProxyNameResolutionFailure = 15;
	public static final int UnknownError = 16;
	public static final int MessageLengthLimitExceeded = 17;
	public static final int CacheEntryNotFound = 18;
	public static final int RequestProhibitedByCachePolicy = 19;
	public static final int RequestProhibitedByProxy = 20;
}
