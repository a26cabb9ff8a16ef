/*
 * STAND-IN (stubs/metered): the metering service that Metered.setMeteredKey authenticates against.
 * The outside metering framework and its server are served by no registry and reachable by no one
 * here. The server address comes from the system property "belvovio.metered.server" (default
 * 127.0.0.1, this machine); the stand-in server there holds no metering account, so it refuses
 * every key pair and Metered.setMeteredKey raises its own "Authentication failed.".
 * Consumption figures are the ones this process recorded through UsageMeter.
 */
package com.belvovio.editor.internal.vendor.common.framework.licensing.metered;

public class UsageCounter
{
    /** System property naming the metering server. */
    public static final String SERVER_PROPERTY = "belvovio.metered.server";

    private static final String DEFAULT_SERVER = "127.0.0.1";

    private static final UsageCounter instance = new UsageCounter();

    public static UsageCounter getInstance()
    {
        return instance;
    }

    /** The metering server address in force: the system property, or this machine. */
    public static String getServerAddress()
    {
        String address = System.getProperty(SERVER_PROPERTY);
        return address == null || address.trim().length() == 0 ? DEFAULT_SERVER : address.trim();
    }

    /**
     * Asks the metering server named by getServerAddress() to accept the key pair. The stand-in
     * server holds no metering account, at this machine or at any address named: it refuses them all.
     */
    public boolean authenticate(String publicKey, String privateKey)
    {
        return false;
    }

    public double getConsumptionQuantity()
    {
        return UsageMeter.getInstance().getMegabytes();
    }

    public double getConsumptionCredit()
    {
        return UsageMeter.getInstance().getCredits();
    }
}
