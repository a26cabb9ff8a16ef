package com.belvovio.editor.internal.c.a.c;

import java.util.UUID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Represents an object containing all information to draw a signature line on a field within a document.
 */
public class SignatureLine
{
    String editMode = "edit";
    /**
     * Every new instance gets a fresh id; the provider starts empty, matching signatureLineType 0.
     */
    Guid2 signatureId = Guid2.newGuid();
    private Guid2 providerGuid = Guid2.EMPTY;
    String hint = null;
    private String signer;
    private String title;
    private String email;
    /**
     * Defaults show the line and the signed date, and do not allow comments.
     */
    private boolean line = true;
    String note;
    private boolean allowComments;
    private boolean showSignedDate = true;
    private String instructions = null;
    /**
     * 0 means no provider; setProviderId and setSignatureLineType keep this and providerGuid in
     * step.
     */
    private int signatureLineType = 0;

    /**
     * Gets this SignatureLine's guid.
     *
     * @return System.Guid
     */
    public UUID getId()
    {
        return Guid2.toUuid(signatureId);
    }

    /**
     * Sets this SignatureLine's guid.
     *
     * @param value System.Guid
     */
    public void setId(UUID value)
    {
        // Replaces the id generated when the instance was created.
        signatureId = Guid2.fromUuid(value);
    }

    /**
     * Gets this SignatureLine's guid.
     *
     * @return System.Guid
     */
    Guid2 getSignatureId()
    {
        // Returns the stored Guid2 itself; getId gives the same value as a UUID.
        return signatureId;
    }

    /**
     * Sets this SignatureLine's guid.
     *
     * @param value System.Guid
     */
    void setSignatureId(Guid2 value)
    {
        this.signatureId = value;
    }

    /**
     * Gets SignatureLine provider guid value.
     *
     * @return System.Guid
     */
    public UUID getProviderId()
    {
        // Gives the UUID form of the empty GUID until a provider is set.
        return Guid2.toUuid(providerGuid);
    }

    /**
     * Sets SignatureLine provider guid value.
     *
     * @param value System.Guid
     */
    public void setProviderId(UUID value)
    {
        // Derives signatureLineType from the provider: empty gives 0, the fixed provider GUID
        // gives 1, any other gives 3; this setter never yields 2.
        providerGuid = Guid2.fromUuid(value);
        if (Guid2.areEqual(providerGuid, Guid2.EMPTY))
            signatureLineType = 0;
        else if (Guid2.areEqual(providerGuid, new Guid2("000CD6A4-0000-0000-C000-000000000046")))
            signatureLineType = 1;
        else
            signatureLineType = 3;
    }

    /**
     * Gets SignatureLine provider guid value.
     *
     * @return System.Guid
     */
    Guid2 getProviderGuid()
    {
        return providerGuid;
    }

    /**
     * Sets SignatureLine provider guid value.
     *
     * @param value System.Guid
     */
    void setProviderGuid(Guid2 value)
    {
        // Sets the provider alone; unlike setProviderId, signatureLineType keeps its old value, so
        // the two can disagree.
        this.providerGuid = value;
    }

    /**
     * Gets value of the signer to display under the signature line.
     *
     * @return String
     */
    public String getSigner()
    {
        return this.signer;
    }

    /**
     * Sets value of the signer to display under the signature line.
     *
     * @param value String
     */
    public void setSigner(String value)
    {
        this.signer = value;
    }

    /**
     * Gets value of signer title to display under the signature line.
     *
     * @return String
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * Sets value of signer title to display under the signature line.
     *
     * @param value String
     */
    public void setTitle(String value)
    {
        this.title = value;
    }

    /**
     * Gets value of the signer email address to display under the signature line.
     *
     * @return String
     */
    public String getEmail()
    {
        return this.email;
    }

    /**
     * Sets value of the signer email address to display under the signature line.
     *
     * @param value String
     */
    public void setEmail(String value)
    {
        this.email = value;
    }

    /**
     * Gets value indicating whether signature line is actually to be displayed.
     *
     * @return System.Boolean
     */
    public boolean isLine()
    {
        return this.line;
    }

    /**
     * Sets value indicating whether signature line is actually to be displayed.
     *
     * @param value System.Boolean
     */
    public void setLine(boolean value)
    {
        this.line = value;
    }

    /**
     * Gets value indicating whether the signer can add a comment.
     *
     * @return System.Boolean
     */
    public boolean getAllowComments()
    {
        return this.allowComments;
    }

    /**
     * Sets value indicating whether the signer can add a comment.
     *
     * @param value System.Boolean
     */
    public void setAllowComments(boolean value)
    {
        this.allowComments = value;
    }

    /**
     * Gets value indicating whether the date signed will be shown in the signature line.
     *
     * @return System.Boolean
     */
    public boolean getShowSignedDate()
    {
        return this.showSignedDate;
    }

    /**
     * Sets value indicating whether the date signed will be shown in the signature line.
     *
     * @param value System.Boolean
     */
    public void setShowSignedDate(boolean value)
    {
        this.showSignedDate = value;
    }

    /**
     * Gets value containing text instructions for the signer.
     *
     * @return String
     */
    public String getInstructions()
    {
        return this.instructions;
    }

    /**
     * Sets value containing text instructions for the signer.
     *
     * @param value String
     */
    public void setInstructions(String value)
    {
        this.instructions = value;
    }

    /**
     * Gets specific modern signature line type.
     *
     * @return int
     */
    public int getSignatureLineType()
    {
        return this.signatureLineType;
    }

    /**
     * Sets specific modern signature line type.
     *
     * @param value int
     */
    public void setSignatureLineType(int value)
    {
        this.signatureLineType = value;
        // Only 0 and 1 fix the provider; any other value keeps the current provider GUID, so
        // setting 3 after setProviderId leaves that provider in place.
        if (value == 0)
            providerGuid = Guid2.EMPTY;
        else if (value == 1)
            providerGuid = new Guid2("000CD6A4-0000-0000-C000-000000000046");
    }
}
