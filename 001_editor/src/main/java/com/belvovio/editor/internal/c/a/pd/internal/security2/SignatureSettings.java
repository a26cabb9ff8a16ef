/*
 * Holds the values for a signature: a name, a time value, location, reason and contact text, and
 * optionally certificate references, timestamp and OCSP settings and whether LTV is enabled. The
 * three constructors chain, each adding fields to the previous one. Anything a shorter constructor
 * leaves out stays null or false. Fields are set only during construction and are read through
 * getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.c.a.pd.OcspSettings;
import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.pd.internal.signature.SignatureReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

import java.util.List;

public class SignatureSettings {
    private String name;
    private DateTime2 info = new DateTime2().copy();
    private String location;
    private String reason;
    private String contact;
    private TimestampSettings timestamp;
    private OcspSettings ocsp;
    private List<SignatureReference> certificates;
    private boolean ltvEnabled;

    public String getName() {
        return name;
    }

    public DateTime2 getInfo() {
        return info;
    }

    public String getLocation() {
        return location;
    }

    public String getReason() {
        return reason;
    }

    public String getContact() {
        return contact;
    }

    public TimestampSettings getTimestamp() {
        return timestamp;
    }

    public OcspSettings getOcsp() {
        return ocsp;
    }

    /**
     * Returns the list given to the constructor itself, not a copy, or null if the five-argument
     * constructor was used.
     */
    public List<SignatureReference> getCertificates() {
        return certificates;
    }

    public final boolean isLtvEnabled() {
        return ltvEnabled;
    }

    public SignatureSettings(String name, DateTime2 info, String location, String reason, String contact) {
        this.name = name;
        info.copyFrom(this.info);
        this.location = location;
        this.reason = reason;
        this.contact = contact;
    }

    public SignatureSettings(String name, DateTime2 info, String location, String reason, String contact, List<SignatureReference> certificates, TimestampSettings timestamp, OcspSettings ocsp) {
        this(name, info.copy(), location, reason, contact);

        this.certificates = certificates;
        this.timestamp = timestamp;
        this.ocsp = ocsp;
    }

    /**
     * Adds only the LTV flag on top of the eight-argument constructor.
     */
    public SignatureSettings(String name, DateTime2 info, String location, String reason, String contact, List<SignatureReference> certificates, TimestampSettings timestamp, OcspSettings ocsp, boolean includeLtv) {
        this(name, info.copy(), location, reason, contact, certificates, timestamp, ocsp);
        ltvEnabled = includeLtv;
    }
}
