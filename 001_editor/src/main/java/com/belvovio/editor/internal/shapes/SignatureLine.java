package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.thirdparty.office.cells.base.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.thirdparty.office.cells.render.drawing.Canvas;
import java.util.UUID;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Represents the configuration details of the signature line shape label.
 *
 */
public class SignatureLine
{
    // CHECKSTYLE.OFF: VisibilityModifier
    // internal model object
    /**
     * Permissions
     */
    String permission = "edit";

    // CHECKSTYLE.OFF: MemberName
    Guid2 signatureId = Guid2.newGuid();

    /**
     * Id of the provider
     */
    private Guid2 providerId = Guid2.EMPTY;

    String caption;
    // CHECKSTYLE.ON: MemberName
    String placeholder = null;
    // CHECKSTYLE.ON: VisibilityModifier

    private String signer;

    private String title;

    private String email;

    /**
     * The line and the signed date default to shown; comments default to not allowed, and
     * instructions default to null.
     */
    private boolean line = true;

    private boolean allowComments;

    private boolean showSignedDate = true;

    private String instructions = null;

    /**
     * Returns the classification for the markup.
     *
     * @return UUID.
     */
    public UUID getId()
    {
        // Converted on every call, so callers get a UUID value rather than the stored Guid2.
        return this.signatureId.toUuid();
    }

    /**
     * Sets the classification for the markup.
     *
     * @param value UUID.
     */
    public void setId(UUID value)
    {
        this.signatureId = Guid2.fromUuid(value);
    }

    /**
     * Package-level accessors share the stored Guid2 directly, with no UUID conversion.
     */
    Guid2 getSignatureIdHandle()
    {
        return this.signatureId;
    }

    void setSignatureIdHandle(Guid2 value)
    {
        this.signatureId = value;
    }

    /**
     * Specifies the persistent identifier for a signature provider.
     *
     * @return UUID.
     */
    public UUID getProviderId()
    {
        // Returns the converted empty default until a provider is set.
        return this.providerId.toUuid();
    }

    /**
     * Specifies the persistent identifier for a signature provider.
     *
     * @param value UUID.
     */
    public void setProviderId(UUID value)
    {
        this.providerId = Guid2.fromUuid(value);
    }

    Guid2 getProviderIdHandle()
    {
        return this.providerId;
    }

    void setProviderIdHandle(Guid2 value)
    {
        this.providerId = value;
    }

    /**
     * Gets or sets the name of suggested signer.
     *
     * @return String - Name of suggested signer.
     */
    public String getSigner()
    {
        return this.signer;
    }

    /**
     * Gets or sets the name of suggested signer.
     *
     * @param value String - Name of suggested signer.
     */
    public void setSigner(String value)
    {
        this.signer = value;
    }

    /**
     * Gets or sets the title of signer.
     *
     * @return String - Title of signer.
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * Gets or sets the title of signer.
     *
     * @param value String - Title of signer.
     */
    public void setTitle(String value)
    {
        this.title = value;
    }

    /**
     * Gets or sets the email address of signer.
     *
     * @return String - Email address of signer.
     */
    public String getEmail()
    {
        return this.email;
    }

    /**
     * Gets or sets the email address of signer.
     *
     * @param value String - Email address of signer.
     */
    public void setEmail(String value)
    {
        this.email = value;
    }

    /**
     * Gets or sets a value indicating whether the signature line is visible. A
     * value of True means that the line will be visible.
     *
     * @return boolean - A value of True means that the line will be visible.
     */
    public boolean isLine()
    {
        return this.line;
    }

    /**
     * Gets or sets a value indicating whether the signature line is visible. A
     * value of True means that the line will be visible.
     *
     * @param value boolean - A value of True means that the line will be
     * visible.
     */
    public void setLine(boolean value)
    {
        this.line = value;
    }

    /**
     * Gets or sets a value indicating whether allows the signer to enter
     * comments.
     *
     * @return boolean - Whether the signer may enter comments.
     */
    public boolean getAllowComments()
    {
        return this.allowComments;
    }

    /**
     * Gets or sets a value indicating whether allows the signer to enter
     * comments.
     *
     * @param value boolean - Whether the signer may enter comments.
     */
    public void setAllowComments(boolean value)
    {
        this.allowComments = value;
    }

    /**
     * Gets or sets a value indicating whether show the date next to the
     * signature in the signature line.
     *
     * @return boolean - Show the date next to the signature in the signature
     * line.
     */
    public boolean getShowSignedDate()
    {
        return this.showSignedDate;
    }

    /**
     * Gets or sets a value indicating whether show the date next to the
     * signature in the signature line.
     *
     * @param value boolean - Show the date next to the signature in the
     * signature line.
     */
    public void setShowSignedDate(boolean value)
    {
        this.showSignedDate = value;
    }

    /**
     * Gets or sets additional instructions to the signer.
     *
     * @return Additional instructions to the signer.
     */
    public String getInstructions()
    {
        return this.instructions;
    }

    /**
     * Gets or sets additional instructions to the signer.
     *
     * @param value Additional instructions to the signer.
     */
    public void setInstructions(String value)
    {
        this.instructions = value;
    }

    /**
     * Render placeholder image reflecting current settings
     *
     * @return byte array containing PNG image
     * @throws java.lang.Exception if the image cannot be rendered
     */
    byte[] renderSignatureImage() throws Exception
    {
        ByteArrayOutput s = new ByteArrayOutput();
        try
        {
            ImageOrPrintOptions options = new ImageOrPrintOptions();

            options.setImageType(6);

            // The fixed 256 x 134 canvas sets the coordinates below: the rule sits at y = 65
            // across the full width, with text at y = 30, 70 and 90.
            int width = 256;
            int height = 134;

            DrawingCanvas canvas = GraphicsFactory.createGraphics(
                    2, width, height, ImageFormat.getPng(), options, s, null, new FontFallbackResolver());

            canvas.fillRectangle(new SolidBrush2(Color.getWhite()), new Bounds(0, 0, width, height));
            canvas.drawText("X", new Border2("Calibri", 24.0f), new SolidBrush2(Color.getBlack()), 5.0f, 30.0f);
            canvas.drawLine(new Canvas(Color.getBlack(), 2.0f), 0, 65, width, 65);
            // Only signer and title are drawn. Instructions, email and the line and show-date
            // flags do not change this image, and the rule is drawn regardless of the line flag.
            canvas.drawText(this.signer, new Border2("Calibri", 11.0f), new SolidBrush2(Color.getBlack()), 5.0f, 70.0f);
            canvas.drawText(this.title, new Border2("Calibri", 11.0f), new SolidBrush2(Color.getBlack()), 5.0f, 90.0f);

            // Flushing before reading the buffer lets all drawing reach the output before its
            // bytes are taken.
            canvas.flush();
            // The return value is taken before the finally block closes the stream, so the bytes
            // are captured first.
            return s.toByteArray();
        }
        finally
        {
            // Closing in finally releases the stream even when drawing throws.
            if (s != null)
            {
                s.close();
            }
        }
    }

}
