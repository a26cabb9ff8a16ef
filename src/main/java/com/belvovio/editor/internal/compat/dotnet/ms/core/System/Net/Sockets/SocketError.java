/*
 * Defines named integer socket error codes as static constants and registers each name with its
 * value in a SimpleEnum handed to register, in the same pattern as the address-family constants.
 * Constants are declared in alphabetical order of name rather than by value, and all 47 declared
 * constants are registered below in that same order.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Net.Sockets;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SocketError extends Enum {
    /**
     * Most codes lie between 10004 and 10109; a second group runs from 11001 to 11004
     * (HostNotFound, TryAgain, NoRecovery, NoData), OperationAborted (995) and IOPending (997)
     * fall below 1000, and no two constants share a value.
     */
    public static final int AccessDenied = 10013;
    public static final int AddressAlreadyInUse = 10048;
    public static final int AddressFamilyNotSupported = 10047;
    public static final int AddressNotAvailable = 10049;
    public static final int AlreadyInProgress = 10037;
    public static final int ConnectionAborted = 10053;
    public static final int ConnectionRefused = 10061;
    public static final int ConnectionReset = 10054;
    public static final int DestinationAddressRequired = 10039;
    public static final int Disconnecting = 10101;
    public static final int Fault = 10014;
    public static final int HostDown = 10064;
    public static final int HostNotFound = 11001;
    public static final int HostUnreachable = 10065;
    public static final int InProgress = 10036;
    public static final int Interrupted = 10004;
    public static final int InvalidArgument = 10022;
    public static final int IOPending = 997;
    public static final int IsConnected = 10056;
    public static final int MessageSize = 10040;
    public static final int NetworkDown = 10050;
    public static final int NetworkReset = 10052;
    public static final int NetworkUnreachable = 10051;
    public static final int NoBufferSpaceAvailable = 10055;
    public static final int NoData = 11004;
    public static final int NoRecovery = 11003;
    public static final int NotConnected = 10057;
    public static final int NotInitialized = 10093;
    public static final int NotSocket = 10038;
    public static final int OperationAborted = 995;
    public static final int OperationNotSupported = 10045;
    public static final int ProcessLimit = 10067;
    public static final int ProtocolFamilyNotSupported = 10046;
    public static final int ProtocolNotSupported = 10043;
    public static final int ProtocolOption = 10042;
    public static final int ProtocolType = 10041;
    public static final int Shutdown = 10058;
    /**
     * This field has the same name as its class; in expression contexts the simple name
     * SocketError resolves to this field with value -1, while in SocketError.class and in other
     * type positions it still names the class.
     */
    public static final int SocketError = -1;
    public static final int SocketNotSupported = 10044;
    /**
     * Success is the only zero value, and zero is also the errorCode reported by a SocketException
     * built without an argument.
     */
    public static final int Success = 0;
    public static final int SystemNotReady = 10091;
    public static final int TimedOut = 10060;
    public static final int TooManyOpenSockets = 10024;
    public static final int TryAgain = 11002;
    public static final int TypeNotFound = 10109;
    public static final int VersionNotSupported = 10092;
    public static final int WouldBlock = 10035;

    /**
     * Private constructor: the class carries only constants and is never instantiated.
     */
    private SocketError() {
    }

    static {
        // As with any compile-time constant, code that reads a value such as SocketError.TimedOut
        // gets 10060 inlined and does not initialize this class, so this registration runs only
        // when something else triggers class initialization. The anonymous subclass fills the enum
        // in its instance initializer before register is called.
        register(new SimpleEnum(SocketError.class, Integer.class) {{
            addConstant("AccessDenied", AccessDenied);
            addConstant("AddressAlreadyInUse", AddressAlreadyInUse);
            addConstant("AddressFamilyNotSupported", AddressFamilyNotSupported);
            addConstant("AddressNotAvailable", AddressNotAvailable);
            addConstant("AlreadyInProgress", AlreadyInProgress);
            addConstant("ConnectionAborted", ConnectionAborted);
            addConstant("ConnectionRefused", ConnectionRefused);
            addConstant("ConnectionReset", ConnectionReset);
            addConstant("DestinationAddressRequired", DestinationAddressRequired);
            addConstant("Disconnecting", Disconnecting);
            addConstant("Fault", Fault);
            addConstant("HostDown", HostDown);
            addConstant("HostNotFound", HostNotFound);
            addConstant("HostUnreachable", HostUnreachable);
            addConstant("InProgress", InProgress);
            addConstant("Interrupted", Interrupted);
            addConstant("InvalidArgument", InvalidArgument);
            addConstant("IOPending", IOPending);
            addConstant("IsConnected", IsConnected);
            addConstant("MessageSize", MessageSize);
            addConstant("NetworkDown", NetworkDown);
            addConstant("NetworkReset", NetworkReset);
            addConstant("NetworkUnreachable", NetworkUnreachable);
            addConstant("NoBufferSpaceAvailable", NoBufferSpaceAvailable);
            addConstant("NoData", NoData);
            addConstant("NoRecovery", NoRecovery);
            addConstant("NotConnected", NotConnected);
            addConstant("NotInitialized", NotInitialized);
            addConstant("NotSocket", NotSocket);
            addConstant("OperationAborted", OperationAborted);
            addConstant("OperationNotSupported", OperationNotSupported);
            addConstant("ProcessLimit", ProcessLimit);
            addConstant("ProtocolFamilyNotSupported", ProtocolFamilyNotSupported);
            addConstant("ProtocolNotSupported", ProtocolNotSupported);
            addConstant("ProtocolOption", ProtocolOption);
            addConstant("ProtocolType", ProtocolType);
            addConstant("Shutdown", Shutdown);
            // Here SocketError means the int field, not the class, so the name "SocketError" is
            // registered with the value -1.
            addConstant("SocketError", SocketError);
            addConstant("SocketNotSupported", SocketNotSupported);
            addConstant("Success", Success);
            addConstant("SystemNotReady", SystemNotReady);
            addConstant("TimedOut", TimedOut);
            addConstant("TooManyOpenSockets", TooManyOpenSockets);
            addConstant("TryAgain", TryAgain);
            addConstant("TypeNotFound", TypeNotFound);
            addConstant("VersionNotSupported", VersionNotSupported);
            addConstant("WouldBlock", WouldBlock);
        }});
    }
}
