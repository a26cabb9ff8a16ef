package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

//==========================================================================================================
// Class representing component value.
//==========================================================================================================

/**
 * Represents a patterned generic style component
 *
 */
public final class ComponentValue {

    private final byte contentType;
    private final CssToken preservedToken;
    private final SimpleBlock simpleBlock;
    private final FunctionNode functionBlock;

    /**
     * Initializes a new instance of the {@link ComponentValue} class.
     *
     * @param token The token.
     * @param simpleBlock The Simple block.
     * @param functionBlock The Function block.
     * @param contentType The type of the stored content.
     */
    private ComponentValue(CssToken token, SimpleBlock simpleBlock, FunctionNode functionBlock, byte contentType) {
        this.preservedToken = token;
        this.simpleBlock = simpleBlock;
        this.functionBlock = functionBlock;
        this.contentType = contentType;
    }

    /**
     * Creates the component value from the preserved token.
     *
     * @param preservedToken The preserved token.
     * @return instance of the {@link ComponentValue}
     */
    public static ComponentValue ofPreservedToken(CssToken preservedToken) {
        if (preservedToken == null) {
            throw new NullPointerException("preservedToken");
        }

        if (!CssParser.isPlainTokenType(preservedToken.getType())) {
            throw new ArgumentException("Only preserved tokens are allowed", "preservedToken");
        }

        return new ComponentValue(preservedToken, null, null, ContentType.PreservedToken);
    }

    /**
     * Creates the component value of the simple block.
     *
     * @param simpleBlock The simple block.
     * @return instance of the {@link ComponentValue} class.
     */
    public static ComponentValue ofSimpleBlock(SimpleBlock simpleBlock) {
        if (simpleBlock == null) {
            throw new NullPointerException("simpleBlock");
        }

        return new ComponentValue(null, simpleBlock, null, ContentType.SimpleBlock);
    }

    /**
     * Creates the component value of the function block.
     *
     * @param functionBlock The function block.
     * @return instance of the {@link ComponentValue} class.
     */
    public static ComponentValue ofFunctionBlock(FunctionNode functionBlock) {
        if (functionBlock == null) {
            throw new NullPointerException("functionBlock");
        }

        return new ComponentValue(null, null, functionBlock, ContentType.FunctionBlock);
    }

    /**
     * Gets the preserved token of this {@link ComponentValue}.
     * @return The {@link CssToken} instance
     */
    public final CssToken getPreservedToken() {
        if (preservedToken == null) {
            throw new InvalidOperationException(StringExtensions.concat("Cannot get access to the PreservedToken, because current state is ", ContentType.getNames().get(contentType)));
        }

        return preservedToken;
    }

    /**
     * Gets the simple block of this {@link ComponentValue}.
     * @return The {@link SimpleBlock} instance
     */
    public final SimpleBlock getSimpleBlock() {
        if (simpleBlock == null) {
            throw new InvalidOperationException(StringExtensions.concat("Cannot get access to the SimpleBlock, because current state is ", ContentType.getNames().get(contentType)));
        }

        return simpleBlock;
    }

    /**
     * Gets the function block of this {@link ComponentValue}.
     * @return The {@link FunctionNode} instance
     */
    public final FunctionNode getFunctionBlock() {
        if (functionBlock == null) {
            throw new InvalidOperationException(StringExtensions.concat("Cannot get access to the FunctionBlock, because current state is ", ContentType.getNames().get(contentType)));
        }

        return functionBlock;
    }

    /**
     * Gets type of this component value
     * @return The ContentType value.
     */
    public final byte getContentType() {
        return contentType;
    }

    /**
     * Gets source location of this component value.
     * @return Instance of the {@link TextSpan} class representing location of this component value in source.
     */
    public final TextSpan getLocation() {
        if (preservedToken != null) {
            return preservedToken.getOrigin();
        } else if (simpleBlock != null) {
            return simpleBlock.getSpan();
        } else if (functionBlock != null) {
            return functionBlock.getSourceSpan();
        } else {
            // Should never be possible
            throw new InvalidOperationException("Internal error - Invalid state of 'ComponentValue' instance - no data inside");
        }
    }

    /**
     * Gets the flag indicating that this instance contains comma
     * @return <c>true</c> if instance contains comma; <c>false</c> - otherwise.
     */
    public final boolean isComma() {
        // token type 24: comma
        return contentType == ContentType.PreservedToken && preservedToken.getType() == 24;
    }

    /**
     * Returns a string that represents this instance.
     * @return A string that represents this instance.
     * @throws InvalidOperationException Unexpected value of the {@link ComponentValue.ContentType} enumeration
     */
    @Override
    public String toString() {
        switch (contentType) {
            case ContentType.PreservedToken:
                return preservedToken.toString();
            case ContentType.SimpleBlock:
                return simpleBlock.toString();
            case ContentType.FunctionBlock:
                return functionBlock.toString();

            default:
                // Should never be possible
                throw new InvalidOperationException("Internal error - Unexpected value of the ComponentValue.ContentType enumeration");
        }
    }

    /**
     * Enlists types of content.
     */
    public static final class ContentType extends com.belvovio.editor.internal.c.a.ms.System.Enum {

        /**
         * Indicates that content represents token.
         */
        public static final byte PreservedToken = 0;

        /**
         * Indicates that content represents simple block.
         */
        public static final byte SimpleBlock = 1;

        /**
         * Indicates that content represents function block.
         */
        public static final byte FunctionBlock = 2;

        /**
         * Gets the names of all content types.
         *
         * @return Names collection.
         */
        public static Map<Byte, String> getNames() {
            Map<Byte, String> names = new HashMap<>();
            names.put(PreservedToken, "PreservedToken");
            names.put(SimpleBlock, "SimpleBlock");
            names.put(FunctionBlock, "FunctionBlock");
            return names;
        }
    }
}
