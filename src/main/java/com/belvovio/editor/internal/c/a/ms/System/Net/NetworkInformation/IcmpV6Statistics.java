/*
 * Abstract set of ICMPv6 message counters, each a long supplied by a subclass, running from
 * destination-unreachable through time-exceeded.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class IcmpV6Statistics {
	protected IcmpV6Statistics() {
	}

	/**
	 * Each message kind has a Received and a Sent accessor placed together, so the class reads as
	 * pairs.
	 */
	public abstract long getDestinationUnreachableMessagesReceived();

	public abstract long getDestinationUnreachableMessagesSent();

	public abstract long getEchoRepliesReceived();

	public abstract long getEchoRepliesSent();

	public abstract long getEchoRequestsReceived();

	public abstract long getEchoRequestsSent();

	public abstract long getErrorsReceived();

	public abstract long getErrorsSent();

	/**
	 * Membership queries, reductions and reports follow the same received and sent pairing, three
	 * kinds in a row.
	 */
	public abstract long getMembershipQueriesReceived();

	public abstract long getMembershipQueriesSent();

	public abstract long getMembershipReductionsReceived();

	public abstract long getMembershipReductionsSent();

	public abstract long getMembershipReportsReceived();

	public abstract long getMembershipReportsSent();

	public abstract long getMessagesReceived();

	public abstract long getMessagesSent();

	/**
	 * Neighbor and router advertisements and solicits appear here as separate pairs, and there are
	 * no address-mask or timestamp counters as in IcmpV4Statistics, so the two classes cannot
	 * stand in for each other.
	 */
	public abstract long getNeighborAdvertisementsReceived();

	public abstract long getNeighborAdvertisementsSent();

	public abstract long getNeighborSolicitsReceived();

	public abstract long getNeighborSolicitsSent();

	public abstract long getPacketTooBigMessagesReceived();

	public abstract long getPacketTooBigMessagesSent();

	public abstract long getParameterProblemsReceived();

	public abstract long getParameterProblemsSent();

	public abstract long getRedirectsReceived();

	public abstract long getRedirectsSent();

	public abstract long getRouterAdvertisementsReceived();

	public abstract long getRouterAdvertisementsSent();

	public abstract long getRouterSolicitsReceived();

	public abstract long getRouterSolicitsSent();

	public abstract long getTimeExceededMessagesReceived();

	public abstract long getTimeExceededMessagesSent();
}
