/*
 * Builds a tree of constant object identifiers below 1.2.410.200046 by deriving each one from a
 * parent with branch, which appends one arc. As interface fields they are public, static and
 * final, and they are initialized once in textual order.
 */
package com.belvovio.editor.internal.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    // Identifiers below the "1.2.410.200046" arc.
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.2.410.200046");
    /**
     * Each field is derived from one declared above it; referring by simple name to a field
     * declared later would not compile.
     */
    ASN1ObjectIdentifier firstLevelOid = rootOid.branch("1");
    ASN1ObjectIdentifier policyOid = firstLevelOid.branch("1");
    ASN1ObjectIdentifier keyUsageOid = firstLevelOid.branch("2");
    /**
     * noneOid is 1.2.410.200046.1.0. defaultOid is 1.2.410.200046.1.1, the same identifier as
     * policyOid, so the two compare equal.
     */
    ASN1ObjectIdentifier noneOid = firstLevelOid.branch("0");
    ASN1ObjectIdentifier defaultOid = firstLevelOid.branch("1");
    /**
     * The group constants are children of 1.2.410.200046.1.1, using suffixes 1 to 15, 21 to 23 and
     * 31 to 45; for example, groupTwentyOneOid is 1.2.410.200046.1.1.21.
     */
    ASN1ObjectIdentifier groupOneOid = policyOid.branch("1");
    ASN1ObjectIdentifier groupTwoOid = policyOid.branch("2");
    ASN1ObjectIdentifier groupThreeOid = policyOid.branch("3");
    ASN1ObjectIdentifier groupFourOid = policyOid.branch("4");
    ASN1ObjectIdentifier groupFiveOid = policyOid.branch("5");
    ASN1ObjectIdentifier groupSixOid = policyOid.branch("6");
    ASN1ObjectIdentifier groupSevenOid = policyOid.branch("7");
    ASN1ObjectIdentifier groupEightOid = policyOid.branch("8");
    ASN1ObjectIdentifier groupNineOid = policyOid.branch("9");
    ASN1ObjectIdentifier groupTenOid = policyOid.branch("10");
    ASN1ObjectIdentifier groupElevenOid = policyOid.branch("11");
    ASN1ObjectIdentifier groupTwelveOid = policyOid.branch("12");
    ASN1ObjectIdentifier groupThirteenOid = policyOid.branch("13");
    ASN1ObjectIdentifier groupFourteenOid = policyOid.branch("14");
    ASN1ObjectIdentifier groupFifteenOid = policyOid.branch("15");
    ASN1ObjectIdentifier groupTwentyOneOid = policyOid.branch("21");
    ASN1ObjectIdentifier groupTwentyTwoOid = policyOid.branch("22");
    ASN1ObjectIdentifier groupTwentyThreeOid = policyOid.branch("23");
    ASN1ObjectIdentifier groupThirtyOneOid = policyOid.branch("31");
    ASN1ObjectIdentifier groupThirtyTwoOid = policyOid.branch("32");
    ASN1ObjectIdentifier groupThirtyThreeOid = policyOid.branch("33");
    ASN1ObjectIdentifier groupThirtyFourOid = policyOid.branch("34");
    ASN1ObjectIdentifier groupThirtyFiveOid = policyOid.branch("35");
    ASN1ObjectIdentifier groupThirtySixOid = policyOid.branch("36");
    ASN1ObjectIdentifier groupThirtySevenOid = policyOid.branch("37");
    ASN1ObjectIdentifier groupThirtyEightOid = policyOid.branch("38");
    ASN1ObjectIdentifier groupThirtyNineOid = policyOid.branch("39");
    ASN1ObjectIdentifier groupFortyOid = policyOid.branch("40");
    ASN1ObjectIdentifier groupFortyOneOid = policyOid.branch("41");
    ASN1ObjectIdentifier groupFortyTwoOid = policyOid.branch("42");
    ASN1ObjectIdentifier groupFortyThreeOid = policyOid.branch("43");
    ASN1ObjectIdentifier groupFortyFourOid = policyOid.branch("44");
    ASN1ObjectIdentifier groupFortyFiveOid = policyOid.branch("45");
}
