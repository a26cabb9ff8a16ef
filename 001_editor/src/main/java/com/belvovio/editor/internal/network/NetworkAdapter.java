package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.compat.dotnet.runtime.internal.Exceptions.Net.NetworkInformation.NetworkInformationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Base type for adapter views. Instances come from getAdapters, which wraps each
 * java.net.NetworkInterface in a JavaNetworkAdapter.
 */
public abstract class NetworkAdapter {
    protected NetworkAdapter() {
    }

    /**
     * Lists only interfaces that have at least one bound address, in platform enumeration order. A
     * SocketException is printed and rethrown as NetworkInformationException.
     */
    public static NetworkAdapter[] getAdapters() {
        try {
            Enumeration adapters = NetworkInterface.getNetworkInterfaces();
            List adapterList = new List();

            for (Iterator i = Collections.list(adapters).iterator(); i.hasNext(); ) {
                NetworkInterface adapter = (NetworkInterface) i.next();

                // An interface with no address never appears in the result, even if it is present.
                if (adapter.getInetAddresses().hasMoreElements()) {
                    adapterList.add(new JavaNetworkAdapter(adapter));
                }
            }

            // Returns an empty array, not null, when no interface qualifies.
            return (NetworkAdapter[]) adapterList.toArray(new NetworkAdapter[0]);
        } catch (SocketException e) {
            (e).printStackTrace();
            throw new NetworkInformationException();
        }
    }

    /**
     * Returns true at the first adapter that reports up. A SocketException on any adapter stops
     * the scan and returns false without checking the remaining adapters.
     */
    public static boolean isAnyAdapterUp() {
        NetworkAdapter[] adapters = getAdapters();

        for (int adapterIdx = 0; adapterIdx < adapters.length; adapterIdx++) {
            try {
                if (adapters[adapterIdx].getNetworkInterface().isUp()) {
                    return true;
                }
            } catch (SocketException e) {
                return false;
            }
        }

        return false;
    }

    public static int findAdapterIndex() {
        NetworkAdapter[] adapters = getAdapters();

        for (int adapterIdx = 0; adapterIdx < adapters.length; adapterIdx++) {
        }

        return -1;
    }

    /**
     * Returns an object that provides configuration information for the current NetworkInterface instance.
     *
     * @return The NetworkConfig object for this {@link NetworkAdapter}.
     */
    public abstract NetworkConfig getConfig();

    /**
     * Gets an object that provides statistics for the current NetworkInterface instance.
     *
     * @return An {@link NetworkStatistics} object that provides statistics associated with this {@link NetworkInterface} object.
     */
    public abstract NetworkStatistics getStatistics();

    /**
     * Gets the physical address for this adapter.
     *
     * @return Returns *PhysicalAddress* that contains the physical address for this network adapter.
     */
    public abstract PhysicalAddress getPhysicalAddress();

    /**
     * Indicates whether the specified address family (0 for IPv4, 1 for IPv6) is supported by this adapter.
     *
     * @param family The address family to check.
     * @return true if family is supported; otherwise, false.
     */
    public abstract boolean supportsFamily(int family);

    /**
     * Gets the display name of this adapter.
     *
     * @return The display name of this {@link NetworkAdapter}.
     */
    public abstract String getDisplayName();

    /**
     * Gets a more detailed description of the network interface.
     *
     * @return The long description of this {@link NetworkAdapter}.
     */
    public abstract String getDescription();

    public abstract boolean isVirtual();

    public abstract String getName();

    public abstract int getType();

    public abstract int getOperationalStatus();

    public abstract long getSpeed();

    /**
     * Indicates whether the NetworkInterface was configured for multicast.
     *
     * @return true if the {@link NetworkAdapter} was configured for multicast; otherwise false.
     */
    public abstract boolean supportsMulticast();

    /**
     * Package-private so static helpers such as isAnyAdapterUp can query the wrapped interface
     * directly.
     */
    abstract NetworkInterface getNetworkInterface();

    /**
     * Backed by a single NetworkInterface. Configuration, statistics and description are not
     * provided and throw NotImplementedException.
     */
    private static class JavaNetworkAdapter extends NetworkAdapter {
        NetworkInterface networkInterface;

        JavaNetworkAdapter(NetworkInterface networkInterface) {
            this.networkInterface = networkInterface;
        }

        @Override
        public NetworkConfig getConfig() {
            throw new NotImplementedException();
        }

        @Override
        public NetworkStatistics getStatistics() {
            throw new NotImplementedException();
        }

        /**
         * Gets the physical address for this adapter.
         *
         * @return Returns {@link PhysicalAddress} that contains the physical address for this network adapter.
         */
        @Override
        public PhysicalAddress getPhysicalAddress() {
            try {
                // getHardwareAddress returns null when the interface has no address or the address
                // is not accessible, so the result may wrap null. Its toString then yields an
                // empty string.
                return new PhysicalAddress(networkInterface.getHardwareAddress());
            } catch (SocketException e) {
                (e).printStackTrace();
                // A failed query yields null, not EMPTY.
                return null;
            }
        }

        /**
         * Indicates whether the specified address family is supported by this adapter.
         *
         * @param family The address family to check: 0 for IPv4, 1 for IPv6.
         * @return true if family is supported; otherwise, false.
         */
        @Override
        public boolean supportsFamily(int family) {
            // A fresh enumeration is taken on each call because it can be walked only once.
            // Families other than 0 and 1 fall through to false.
            Enumeration addresses = networkInterface.getInetAddresses();

            switch (family) {
                case 0: {
                    while (addresses.hasMoreElements()) {
                        InetAddress address = (InetAddress) addresses.nextElement();
                        if (address instanceof Inet4Address) {
                            return true;
                        }
                    }
                    break;
                }
                case 1: {
                    while (addresses.hasMoreElements()) {
                        InetAddress address = (InetAddress) addresses.nextElement();
                        if (address instanceof Inet6Address) {
                            return true;
                        }
                    }
                    break;
                }
            }

            return false;
        }

        @Override
        public String getDisplayName() {
            return networkInterface.getDisplayName();
        }

        @Override
        public String getDescription() {
            throw new NotImplementedException("not supported");
        }

        @Override
        public boolean isVirtual() {
            return false;
        }

        @Override
        public String getName() {
            // Uses the display name, so getName and getDisplayName return the same text.
            return networkInterface.getDisplayName();
        }

        @Override
        public int getType() {
            try {
                // The checks run in this order, so a point-to-point or loopback interface is
                // classified before its name is looked at. Only names starting with "eth" count as
                // Ethernet. Others, such as wlan0, and query errors give Unknown.
                if (networkInterface.isPointToPoint()) {
                    return InterfaceType.PPP;
                } else if (networkInterface.isLoopback()) {
                    return InterfaceType.LOOPBACK;
                } else if (networkInterface.getName().startsWith("eth")) {
                    return InterfaceType.ETHERNET;
                } else {
                    return InterfaceType.UNKNOWN;
                }
            } catch (SocketException e) {
                (e).printStackTrace();
                return InterfaceType.UNKNOWN;
            }
        }

        @Override
        public int getOperationalStatus() {
            try {
                // Only Up or Unknown is ever returned, so a down interface reads as Unknown, not
                // Down.
                if (networkInterface.isUp()) {
                    return OperationalStatus.UP;
                } else {
                    return OperationalStatus.UNKNOWN;
                }
            } catch (SocketException e) {
                (e).printStackTrace();
                return OperationalStatus.UNKNOWN;
            }
        }

        @Override
        public long getSpeed() {
            try {
                if (networkInterface.isUp()) {
                } else {
                    return 0;
                }
            } catch (SocketException e) {
                (e).printStackTrace();
            }

            throw new NotImplementedException();
        }

        /**
         * Indicates whether the NetworkInterface was configured for multicast.
         *
         * @return true if the NetworkInterface was configured for multicast; otherwise false.
         */
        @Override
        public boolean supportsMulticast() {
            try {
                // A failed query is reported as no multicast support.
                return networkInterface.supportsMulticast();
            } catch (SocketException e) {
                return false;
            }
        }

        @Override
        NetworkInterface getNetworkInterface() {
            return networkInterface;
        }
    }
}
