/*
 * Abstract read-only set of IP protocol counters; a subclass supplies every value, and nothing
 * here computes or caches them.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class IPGlobalStatistics {
	protected IPGlobalStatistics() {
	}

	/**
	 * The TTL, the forwarding flag and the interface, address and route counts are int or boolean,
	 * while every packet counter below is long.
	 */
	public abstract int getDefaultTtl();

	public abstract boolean getForwardingEnabled();

	public abstract int getNumberOfInterfaces();

	public abstract int getNumberOfIPAddresses();

	public abstract int getNumberOfRoutes();

	/**
	 * Packet counters are long, so large running totals fit without int overflow.
	 */
	public abstract long getOutputPacketRequests();

	public abstract long getOutputPacketRoutingDiscards();

	public abstract long getOutputPacketsDiscarded();

	public abstract long getOutputPacketsWithNoRoute();

	public abstract long getPacketFragmentFailures();

	public abstract long getPacketReassembliesRequired();

	public abstract long getPacketReassemblyFailures();

	public abstract long getPacketReassemblyTimeout();

	public abstract long getPacketsFragmented();

	public abstract long getPacketsReassembled();

	public abstract long getReceivedPackets();

	public abstract long getReceivedPacketsDelivered();

	public abstract long getReceivedPacketsDiscarded();

	public abstract long getReceivedPacketsForwarded();

	public abstract long getReceivedPacketsWithAddressErrors();

	public abstract long getReceivedPacketsWithHeadersErrors();

	public abstract long getReceivedPacketsWithUnknownProtocol();
}
