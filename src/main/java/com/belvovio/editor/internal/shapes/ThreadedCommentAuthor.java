package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a threaded comment author.
 */
public class ThreadedCommentAuthor {

    /**
     * The name of the author.
     */
    String name;

    /**
     * The key by which threaded comments reference this author.
     */
    String authorKey;

    /**
     * The user id of the author.
     */
    String userId;
    /**
     * The provider id of the author.
     */
    String providerId;

    /**
     * Leaves every field null, including the key.
     */
    ThreadedCommentAuthor() {
    }

    /**
     * Every author gets a new braced GUID as its key. A null providerId becomes "AD".
     */
    ThreadedCommentAuthor(String name, String userId, String providerId) {
        Guid2 guid = Guid2.newGuid();
        this.authorKey = "{" + HexParser.format(guid) + "}";
        this.providerId = providerId == null ? "AD" : providerId;
        this.name = name;
        this.userId = userId;
    }

    /**
     * Gets or sets the name.
     *
     * @return The name.
     */
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Gets or sets the user id.
     *
     * @return The user id.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        userId = value;
    }

    /**
     * Gets or sets the provider id.
     *
     * @return The provider id.
     */
    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String value) {
        providerId = value;
    }

    /**
     * Compares name, userId and providerId, ignoring the key, so two authors with different keys
     * can match. tca must not be null.
     */
    boolean matches(ThreadedCommentAuthor tca) {
        return StringHelper.areEqual(name, tca.name)
                && StringHelper.areEqual(userId, tca.userId)
                && StringHelper.areEqual(providerId, tca.providerId);
    }

    /**
     * Copies the author's details; the key is newly generated, not copied.
     *
     * @param value The value.
     * @return Author.
     */
    static ThreadedCommentAuthor copyOf(ThreadedCommentAuthor value) {
        // Everything but the key is copied, so the copy never shares its key with the original.
        ThreadedCommentAuthor author = new ThreadedCommentAuthor();
        author.name = value.name;
        Guid2 guid = Guid2.newGuid();
        author.authorKey = "{" + HexParser.format(guid) + "}";
        author.userId = value.userId;
        author.providerId = value.providerId;
        return author;
    }
}
