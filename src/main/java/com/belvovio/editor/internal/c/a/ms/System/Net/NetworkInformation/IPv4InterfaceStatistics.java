/*
 * Abstract per-interface IPv4 traffic counters, each returned as long and supplied by a subclass.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class IPv4InterfaceStatistics {
	protected IPv4InterfaceStatistics() {
	}

	/**
	 * Byte totals come first; the rest count packets split into unicast and non-unicast,
	 * discarded, errored and unknown-protocol traffic, plus the output queue length.
	 */
	public abstract long getBytesReceived();

	public abstract long getBytesSent();

	public abstract long getIncomingPacketsDiscarded();

	public abstract long getIncomingPacketsWithErrors();

	public abstract long getIncomingUnknownProtocolPackets();

	public abstract long getNonUnicastPacketsReceived();

	public abstract long getNonUnicastPacketsSent();

	public abstract long getOutgoingPacketsDiscarded();

	public abstract long getOutgoingPacketsWithErrors();

	public abstract long getOutputQueueLength();

	public abstract long getUnicastPacketsReceived();

	public abstract long getUnicastPacketsSent();
}
