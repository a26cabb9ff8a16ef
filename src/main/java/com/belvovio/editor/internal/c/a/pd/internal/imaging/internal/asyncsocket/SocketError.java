/*
 * Holds socket status codes as plain int constants and registers each one with EnumBase under a
 * mixed-case name. SocketPoller writes these codes into a caller's one-element error array:
 * SUCCESS when a step succeeds, SOCKET_NOT_SUPPORTED for an unknown triple, and INVALID_ARGUMENT
 * when selection fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncsocket;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies socket error codes.
 */
public final class SocketError extends EnumBase {
    /**
     * Zero is what SocketPoller stores in error[0] before any work, so callers compare against it
     * to detect failure.
     */
    public static final int SUCCESS = 0;
    /**
     * The only negative code; no two constants share a value, so each number maps back to exactly
     * one name.
     */
    public static final int SOCKET_ERROR = -1;
    public static final int INTERRUPTED = 10004;
    public static final int SYSTEM_NOT_READY = 10091;
    public static final int NOT_INITIALIZED = 10093;
    public static final int IN_PROGRESS = 10036;
    public static final int TOO_MANY_OPEN_SOCKETS = 10024;
    /**
     * IO_PENDING and OPERATION_ABORTED are the only codes below 10000; the remaining positive
     * codes lie between 10004 and 11004.
     */
    public static final int IO_PENDING = 997;
    public static final int OPERATION_NOT_SUPPORTED = 10045;
    public static final int OPERATION_ABORTED = 995;
    public static final int PROCESS_LIMIT = 10067;
    public static final int TYPE_NOT_FOUND = 10109;
    /**
     * The host lookup codes form the 11001 to 11004 block; NO_RECOVERY (11003) is declared after
     * NO_DATA (11004).
     */
    public static final int HOST_NOT_FOUND = 11001;
    public static final int TRY_AGAIN = 11002;
    public static final int NO_DATA = 11004;
    public static final int NO_RECOVERY = 11003;
    public static final int DISCONNECTING = 10101;
    public static final int CONNECTION_RESET = 10054;
    public static final int NO_BUFFER_SPACE_AVAILABLE = 10055;
    /**
     * Written by SocketPoller.pollSockets when select or building the result throws.
     */
    public static final int INVALID_ARGUMENT = 10022;
    public static final int IS_CONNECTED = 10056;
    public static final int NOT_CONNECTED = 10057;
    public static final int NOT_SOCKET = 10038;
    public static final int FAULT = 10014;
    public static final int CONNECTION_ABORTED = 10053;
    public static final int SHUTDOWN = 10058;
    public static final int ACCESS_DENIED = 10013;
    public static final int TIMED_OUT = 10060;
    public static final int CONNECTION_REFUSED = 10061;
    public static final int DESTINATION_ADDRESS_REQUIRED = 10039;
    public static final int VERSION_NOT_SUPPORTED = 10092;
    public static final int HOST_DOWN = 10064;
    public static final int HOST_UNREACHABLE = 10065;
    public static final int WOULD_BLOCK = 10035;
    public static final int ADDRESS_FAMILY_NOT_SUPPORTED = 10047;
    public static final int ADDRESS_ALREADY_IN_USE = 10048;
    /**
     * Returned by SocketPoller.createSocketHandler together with a null handler.
     */
    public static final int SOCKET_NOT_SUPPORTED = 10044;
    public static final int PROTOCOL_FAMILY_NOT_SUPPORTED = 10046;
    public static final int ADDRESS_NOT_AVAILABLE = 10049;
    public static final int ALREADY_IN_PROGRESS = 10037;
    public static final int PROTOCOL_TYPE = 10041;
    public static final int PROTOCOL_NOT_SUPPORTED = 10043;
    public static final int PROTOCOL_OPTION = 10042;
    public static final int MESSAGE_SIZE = 10040;
    public static final int NETWORK_DOWN = 10050;
    public static final int NETWORK_RESET = 10052;
    public static final int NETWORK_UNREACHABLE = 10051;
    /**
     * Private, so the class is not instantiated elsewhere; code passes the raw int values around
     * instead.
     */
    private SocketError() {
    }

    static {
        // Runs once at class initialization. The anonymous ConstantEnumBuilder subclass calls
        // addConstant from an instance initializer for every constant, sorted by name rather than
        // by declaration order, with Integer as the declared value type.
        EnumBase.register(new ConstantEnumBuilder(SocketError.class, Integer.class) {{
            // Each value is passed as a long; names are the constant names in mixed case without
            // underscores, for example IO_PENDING becomes IOPending.
            addConstant("AccessDenied", (long) ACCESS_DENIED);
            addConstant("AddressAlreadyInUse", (long) ADDRESS_ALREADY_IN_USE);
            addConstant("AddressFamilyNotSupported", (long) ADDRESS_FAMILY_NOT_SUPPORTED);
            addConstant("AddressNotAvailable", (long) ADDRESS_NOT_AVAILABLE);
            addConstant("AlreadyInProgress", (long) ALREADY_IN_PROGRESS);
            addConstant("ConnectionAborted", (long) CONNECTION_ABORTED);
            addConstant("ConnectionRefused", (long) CONNECTION_REFUSED);
            addConstant("ConnectionReset", (long) CONNECTION_RESET);
            addConstant("DestinationAddressRequired", (long) DESTINATION_ADDRESS_REQUIRED);
            addConstant("Disconnecting", (long) DISCONNECTING);
            addConstant("Fault", (long) FAULT);
            addConstant("HostDown", (long) HOST_DOWN);
            addConstant("HostNotFound", (long) HOST_NOT_FOUND);
            addConstant("HostUnreachable", (long) HOST_UNREACHABLE);
            addConstant("InProgress", (long) IN_PROGRESS);
            addConstant("Interrupted", (long) INTERRUPTED);
            addConstant("InvalidArgument", (long) INVALID_ARGUMENT);
            addConstant("IOPending", (long) IO_PENDING);
            addConstant("IsConnected", (long) IS_CONNECTED);
            addConstant("MessageSize", (long) MESSAGE_SIZE);
            addConstant("NetworkDown", (long) NETWORK_DOWN);
            addConstant("NetworkReset", (long) NETWORK_RESET);
            addConstant("NetworkUnreachable", (long) NETWORK_UNREACHABLE);
            addConstant("NoBufferSpaceAvailable", (long) NO_BUFFER_SPACE_AVAILABLE);
            addConstant("NoData", (long) NO_DATA);
            addConstant("NoRecovery", (long) NO_RECOVERY);
            addConstant("NotConnected", (long) NOT_CONNECTED);
            addConstant("NotInitialized", (long) NOT_INITIALIZED);
            addConstant("NotSocket", (long) NOT_SOCKET);
            addConstant("OperationAborted", (long) OPERATION_ABORTED);
            addConstant("OperationNotSupported", (long) OPERATION_NOT_SUPPORTED);
            addConstant("ProcessLimit", (long) PROCESS_LIMIT);
            addConstant("ProtocolFamilyNotSupported", (long) PROTOCOL_FAMILY_NOT_SUPPORTED);
            addConstant("ProtocolNotSupported", (long) PROTOCOL_NOT_SUPPORTED);
            addConstant("ProtocolOption", (long) PROTOCOL_OPTION);
            addConstant("ProtocolType", (long) PROTOCOL_TYPE);
            addConstant("Shutdown", (long) SHUTDOWN);
            // The -1 code is registered under the same name as the class itself.
            addConstant("SocketError", (long) SOCKET_ERROR);
            addConstant("SocketNotSupported", (long) SOCKET_NOT_SUPPORTED);
            addConstant("Success", (long) SUCCESS);
            addConstant("SystemNotReady", (long) SYSTEM_NOT_READY);
            addConstant("TimedOut", (long) TIMED_OUT);
            addConstant("TooManyOpenSockets", (long) TOO_MANY_OPEN_SOCKETS);
            addConstant("TryAgain", (long) TRY_AGAIN);
            addConstant("TypeNotFound", (long) TYPE_NOT_FOUND);
            addConstant("VersionNotSupported", (long) VERSION_NOT_SUPPORTED);
            addConstant("WouldBlock", (long) WOULD_BLOCK);
        }});
    }
}
