package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.UUID;

/**
 * Wraps a Shape and keeps every signature line setting as an attribute of that shape. Only the
 * update depth is held here.
 */
public class SignatureLine
{
    private Shape shape;

    SignatureLine(Shape shape)
    {
        this.shape = shape;

        Object ObjTmp;
        // A missing or blank id gets a new braced, upper-cased GUID. This is the same form
        // setIdInternal writes, so getIdInternal always has text to parse.
        if (!StringUtils.hasText((String)((ObjTmp = this.shape.getDirectShapeAttr(1921)) != null ? ObjTmp : null)))
            this.shape.setShapeAttr(1921, Guid2.newGuid().format("B").toUpperCase());

        // The provider id is filled the same way when missing, so getProviderIdInternal also finds
        // text to parse.
        if (!StringUtils.hasText((String)((ObjTmp = this.shape.getDirectShapeAttr(1922)) != null ? ObjTmp : null)))
            this.shape.setShapeAttr(1922, "{00000000-0000-0000-0000-000000000000}");
    }

    final void applyOptions(SignatureLineOptions options) throws Exception
    {
        // Raising the depth makes each setter's updateImageData call do nothing. The finally block
        // lowers the depth and rebuilds the image once, even if a setter throws.
        beginUpdate();
        try
        {
            setSigner(options.getSigner());
            setSignerTitle(options.getSignerTitle());
            setEmail(options.getEmail());
            // Must come before setInstructions. setDefaultInstructions(true) removes attribute
            // 1926, so the reverse order would erase the instructions just applied.
            setDefaultInstructions(options.getDefaultInstructions());
            setInstructions(options.getInstructions());
            setAllowComments(options.getAllowComments());
            setShowDate(options.getShowDate());
        }
        finally
        {
            endUpdate();
        }
    }

    final void updateImageData() throws Exception
    {
        // Skipped while an update is open. With nested begin/end pairs, only the outermost
        // endUpdate, which brings the depth back to 0, rebuilds the image.
        if (lockDepth <= 0)
        {
            shape.getImageData().setImageBytes(NodeTypeChecker.resolveImageBytes(this));
        }
    }

    private void beginUpdate()
    {
        lockDepth++;
    }

    private int lockDepth;

    private void endUpdate() throws Exception
    {
        lockDepth--;
        // The decrement comes first so updateImageData sees the lowered depth.
        updateImageData();
    }

    public String getSigner()
    {
        Object ObjTmp;
        if ((ObjTmp = shape.getDirectShapeAttr(1923)) != null)
            return (String)ObjTmp;

        return "";
    }

    /**
     * Setter for the name of the person who will sign the signature line.
     *
     * @param signer The value to set.
     * @throws Exception
     */
    public void setSigner(String signer) throws Exception
    {
        // The image is rebuilt only when the value actually changes. Text without content removes
        // the attribute, and getSigner then returns an empty string.
        if (!StringFormatter.areEqual(getSigner(), signer))
        {
            if (StringUtils.hasText(signer))
                shape.setShapeAttr(1923, signer);
            else
                shape.removeShapeAttr(1923);

            updateImageData();
        }
    }

    public String getSignerTitle()
    {
        Object ObjTmp;
        if ((ObjTmp = shape.getDirectShapeAttr(1924)) != null)
            return (String)ObjTmp;

        return "";
    }

    /**
     * Setter for the title of the person who will sign the signature line.
     *
     * @param signerTitle The value to set.
     * @throws Exception
     */
    public void setSignerTitle(String signerTitle) throws Exception
    {
        if (!StringFormatter.areEqual(getSignerTitle(), signerTitle))
        {
            if (StringUtils.hasText(signerTitle))
                shape.setShapeAttr(1924, signerTitle);
            else
                shape.removeShapeAttr(1924);

            updateImageData();
        }
    }

    public String getEmail()
    {
        Object ObjTmp;
        if ((ObjTmp = shape.getDirectShapeAttr(1925)) != null)
            return (String)ObjTmp;

        return "";
    }

    /**
     * Setter for the email address of the signer for the signature line.
     *
     * @param email The value to set.
     */
    public void setEmail(String email)
    {
        // Does not call updateImageData, unlike setSigner and setSignerTitle. The same holds for
        // the instruction, comment and date setters below.
        if (StringUtils.hasText(email))
            shape.setShapeAttr(1925, email);
        else
            shape.removeShapeAttr(1925);
    }

    public boolean getDefaultInstructions()
    {
        // Attribute 1982 stores the inverse of this flag.
        return !(Boolean)shape.fetchShapeAttr(1982);
    }

    /**
     * Setter for the default instructions for the person who will sign the signature line.
     *
     * @param defaultInstructions The value to set.
     */
    public void setDefaultInstructions(boolean defaultInstructions)
    {
        shape.setShapeAttr(1982, !defaultInstructions);

        // Turning default instructions on discards any custom instructions held in attribute 1926.
        if (defaultInstructions)
            shape.removeShapeAttr(1926);
    }

    public String getInstructions()
    {
        Object ObjTmp;
        if ((ObjTmp = shape.getDirectShapeAttr(1926)) != null)
            return (String)ObjTmp;

        return "";
    }

    /**
     * Setter for the instructions for the person who will sign the signature line.
     *
     * @param instructions The value to set.
     */
    public void setInstructions(String instructions)
    {
        if (StringUtils.hasText(instructions))
            shape.setShapeAttr(1926, instructions);
        else
            shape.removeShapeAttr(1926);
    }

    public boolean getAllowComments()
    {
        return (Boolean)shape.fetchShapeAttr(1981);
    }

    /**
     * Setter that indicates whether the person who will sign the signature line is allowed to add comments.
     *
     * @param allowComments The value to set.
     */
    public void setAllowComments(boolean allowComments)
    {
        shape.setShapeAttr(1981, allowComments);
    }

    public boolean getShowDate()
    {
        return (Boolean)shape.fetchShapeAttr(1980);
    }

    /**
     * Setter that indicates whether the signing date is visible in the signature line image.
     *
     * @param showDate The value to set.
     */
    public void setShowDate(boolean showDate)
    {
        shape.setShapeAttr(1980, showDate);
    }

    final Guid2 getIdInternal()
    {
        Object ObjTmp;
        ObjTmp = shape.getDirectShapeAttr(1921);
        return new Guid2((String)ObjTmp);
    }

    /**
     * Getter for the unique identifier for the signature line.
     *
     * @return The unique identifier for the signature line.
     */
    public UUID getId()
    {
        return Guid2.toUuid(getIdInternal());
    }

    final void setIdInternal(Guid2 value)
    {
        // Stored as braced, upper-case GUID text, the same form the constructor writes.
        shape.setShapeAttr(1921, value.format("B").toUpperCase());
    }

    /**
     * Setter for the unique identifier for the signature line.
     *
     * @param value The unique identifier for the signature line.
     */
    public void setId(UUID value)
    {
        setIdInternal(Guid2.fromUuid(value));
    }

    private Guid2 getProviderIdInternal()
    {
        Object ObjTmp;
        ObjTmp = shape.getDirectShapeAttr(1922);
        return new Guid2((String)ObjTmp);
    }

    /**
     * Getter for the unique identifier that indicates which signature provider assisted in the creation of the signature line.
     *
     * @return The unique identifier that indicates which signature provider assisted in the creation of the signature line.
     */
    public UUID getProviderId()
    {
        return Guid2.toUuid(getProviderIdInternal());
    }

    private void setProviderIdInternal(Guid2 value)
    {
        shape.setShapeAttr(1922, value.format("B").toUpperCase());
    }

    /**
     * Setter for the unique identifier that indicates which signature provider assisted in the creation of the signature line.
     *
     * @param value The unique identifier that indicates which signature provider assisted in the creation of the signature line.
     */
    public void setProviderId(UUID value)
    {
        setProviderIdInternal(Guid2.fromUuid(value));
    }

    final DigitalSignature getDigitalSignature()
    {
        Document document = (Document)shape.getDocument();
        Object tmpObj;
        tmpObj = shape.getDirectShapeAttr(1921);
        String signatureLineId = (String)tmpObj;
        // The stored id text of attribute 1921 is the lookup key, so whatever setId last wrote is
        // what gets matched.
        return document.getDigitalSignatures().findById(signatureLineId);
    }

    /**
     * Indicates whether the signature line is signed.
     *
     * @return {@code true} if line signed; otherwise, {@code false} .
     */
    public boolean isSigned()
    {
        if (getDigitalSignature() != null)
            return true;

        return false;
    }

    /**
     * Determined when only signature line is signed and valid.
     *
     * @return {@code true} if line is valid; otherwise, {@code false} .
     */
    public boolean isValid()
    {
        // isSigned is checked first, so isValid is never called on a null signature.
        if (isSigned() && getDigitalSignature().isValid())
            return true;

        return false;
    }

    /**
     * Returns the image bytes for the signature line, depending on whether it is signed and valid.
     *
     * @return The image bytes.
     */
    final byte[] getImageBytes() throws Exception
    {
        // Checked before isSigned, because a valid line is always signed.
        if (isValid())
        {
            byte[] signatureBytes;
            // A signature without its own image bytes falls back to the default image.
            if ((signatureBytes = getDigitalSignature().getSignatureBytes()) == null)
                signatureBytes = NodeTypeChecker.getDefaultImageBytes(this);

            return signatureBytes;
        }

        if (isSigned())
            return NodeTypeChecker.getUnsignedImageBytes(this);

        // Unsigned lines keep whatever image the shape currently holds.
        return shape.getImageData().getImageBytes();
    }

    final Shape getParent()
    {
        return shape;
    }
}
