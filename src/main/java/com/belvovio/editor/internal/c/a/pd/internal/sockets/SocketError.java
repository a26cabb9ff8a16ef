/*
 * Names socket result codes as int constants and registers each name with its value through
 * EnumBase. The codes are distinct numbers, not bits, so a result is compared for equality and
 * never combined. Success is 0 and SocketError is -1; most others lie between 10004 and 10109,
 * with HostNotFound, TryAgain, NoRecovery and NoData at 11001 to 11004, and IOPending and
 * OperationAborted at 997 and 995.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Fields are declared in alphabetical order, not by value, and the static block adds them in that
 * same order.
 */
public final class SocketError extends EnumBase {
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
     * This field shares the class name: inside the class the simple name SocketError in an
     * expression means this -1 field, while outside it is written SocketError.SocketError.
     */
    public static final int SocketError = -1;
    public static final int SocketNotSupported = 10044;
    public static final int Success = 0;
    public static final int SystemNotReady = 10091;
    public static final int TimedOut = 10060;
    public static final int TooManyOpenSockets = 10024;
    public static final int TryAgain = 11002;
    public static final int TypeNotFound = 10109;
    public static final int VersionNotSupported = 10092;
    public static final int WouldBlock = 10035;

    static {
        // Only constants added here get a registered name, so a new code needs both a field and a
        // matching add call.
        register(new EnumRegistration(SocketError.class, Integer.class) {

            {
                add("AccessDenied", AccessDenied);
                add("AddressAlreadyInUse", AddressAlreadyInUse);
                add("AddressFamilyNotSupported", AddressFamilyNotSupported);
                add("AddressNotAvailable", AddressNotAvailable);
                add("AlreadyInProgress", AlreadyInProgress);
                add("ConnectionAborted", ConnectionAborted);
                add("ConnectionRefused", ConnectionRefused);
                add("ConnectionReset", ConnectionReset);
                add("DestinationAddressRequired", DestinationAddressRequired);
                add("Disconnecting", Disconnecting);
                add("Fault", Fault);
                add("HostDown", HostDown);
                add("HostNotFound", HostNotFound);
                add("HostUnreachable", HostUnreachable);
                add("InProgress", InProgress);
                add("Interrupted", Interrupted);
                add("InvalidArgument", InvalidArgument);
                add("IOPending", IOPending);
                add("IsConnected", IsConnected);
                add("MessageSize", MessageSize);
                add("NetworkDown", NetworkDown);
                add("NetworkReset", NetworkReset);
                add("NetworkUnreachable", NetworkUnreachable);
                add("NoBufferSpaceAvailable", NoBufferSpaceAvailable);
                add("NoData", NoData);
                add("NoRecovery", NoRecovery);
                add("NotConnected", NotConnected);
                add("NotInitialized", NotInitialized);
                add("NotSocket", NotSocket);
                add("OperationAborted", OperationAborted);
                add("OperationNotSupported", OperationNotSupported);
                add("ProcessLimit", ProcessLimit);
                add("ProtocolFamilyNotSupported", ProtocolFamilyNotSupported);
                add("ProtocolNotSupported", ProtocolNotSupported);
                add("ProtocolOption", ProtocolOption);
                add("ProtocolType", ProtocolType);
                add("Shutdown", Shutdown);
                // The argument resolves to the int field -1, since Java prefers a variable over a
                // type when a simple name could mean either.
                add("SocketError", SocketError);
                add("SocketNotSupported", SocketNotSupported);
                add("Success", Success);
                add("SystemNotReady", SystemNotReady);
                add("TimedOut", TimedOut);
                add("TooManyOpenSockets", TooManyOpenSockets);
                add("TryAgain", TryAgain);
                add("TypeNotFound", TypeNotFound);
                add("VersionNotSupported", VersionNotSupported);
                add("WouldBlock", WouldBlock);
            }
        });
    }

    /**
     * Private so the class is used only through its static constants.
     */
    private SocketError() {
    }
}
