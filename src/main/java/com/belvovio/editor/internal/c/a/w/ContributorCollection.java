package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.layout4.ReservedForInternalUse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents a collection of Contributor objects.
 */
public final class ContributorCollection implements Iterable<Contributor> {
    /**
     * Keyed by role number 0 to 15 as used by the named accessors. HashMap iteration order is
     * unspecified, so iterator and getKeys order is too.
     */
    private Map<Integer, Contributor> contributors = new HashMap<>();

    ContributorCollection() {
    }

    /**
     * A null contributor removes the role instead of storing null, so the map never holds null
     * values. A null from getContributorAt therefore means the role is unset.
     */
    final void setContributor(int role, Contributor contributor) {
        if (contributor != null)
            contributors.put(role, contributor);
        else
            ObjectHelper.removeKey(contributors, role);
    }

    /**
     * Gets or sets the name of an artist on a document.
     */
    public final Contributor getArtist() {
        // Each getter/setter pair must use the same role number; the numbers 0 to 15 are the only
        // roles these accessors reach.
        return getContributor(0);
    }

    /**
     * Gets or sets the name of an artist on a document.
     */
    public final void setArtist(Contributor value) {
        setContributor(0, value);
    }

    /**
     * Gets or sets the name of the primary author of a document.
     */
    public final Contributor getAuthor() {
        return getContributor(1);
    }

    /**
     * Gets or sets the name of the primary author of a document.
     */
    public final void setAuthor(Contributor value) {
        setContributor(1, value);
    }

    /**
     * Gets or sets the name of an author on a document.
     */
    public final Contributor getBookAuthor() {
        return getContributor(2);
    }

    /**
     * Gets or sets the name of an author on a document.
     */
    public final void setBookAuthor(Contributor value) {
        setContributor(2, value);
    }

    /**
     * Gets or sets the name of a person responsible for the compilation of a document.
     */
    public final Contributor getCompiler() {
        return getContributor(3);
    }

    /**
     * Gets or sets the name of a person responsible for the compilation of a document.
     */
    public final void setCompiler(Contributor value) {
        setContributor(3, value);
    }

    /**
     * Gets or sets the name of the composer of a document.
     */
    public final Contributor getComposer() {
        return getContributor(4);
    }

    /**
     * Gets or sets the name of the composer of a document.
     */
    public final void setComposer(Contributor value) {
        setContributor(4, value);
    }

    /**
     * Gets or sets the name of an conductor for a document.
     */
    public final Contributor getConductor() {
        return getContributor(5);
    }

    /**
     * Gets or sets the name of an conductor for a document.
     */
    public final void setConductor(Contributor value) {
        setContributor(5, value);
    }

    /**
     * Gets or sets the name of a person responsible for the counseling for a document.
     */
    public final Contributor getCounsel() {
        return getContributor(6);
    }

    /**
     * Gets or sets the name of a person responsible for the counseling for a document.
     */
    public final void setCounsel(Contributor value) {
        setContributor(6, value);
    }

    /**
     * Gets or sets the name of a director for a document.
     */
    public final Contributor getDirector() {
        return getContributor(7);
    }

    /**
     * Gets or sets the name of a director for a document.
     */
    public final void setDirector(Contributor value) {
        setContributor(7, value);
    }

    /**
     * Gets or sets the name of an editor for a document.
     */
    public final Contributor getEditor() {
        return getContributor(8);
    }

    /**
     * Gets or sets the name of an editor for a document.
     */
    public final void setEditor(Contributor value) {
        setContributor(8, value);
    }

    /**
     * Gets or sets the name of the interviewee for a document.
     */
    public final Contributor getInterviewee() {
        return getContributor(9);
    }

    /**
     * Gets or sets the name of the interviewee for a document.
     */
    public final void setInterviewee(Contributor value) {
        setContributor(9, value);
    }

    /**
     * Gets or sets the name of an interviewer for a document.
     */
    public final Contributor getInterviewer() {
        return getContributor(10);
    }

    /**
     * Gets or sets the name of an interviewer for a document.
     */
    public final void setInterviewer(Contributor value) {
        setContributor(10, value);
    }

    /**
     * Gets or sets the name of a person responsible for original creation for a document.
     */
    public final Contributor getInventor() {
        return getContributor(11);
    }

    /**
     * Gets or sets the name of a person responsible for original creation for a document.
     */
    public final void setInventor(Contributor value) {
        setContributor(11, value);
    }

    /**
     * Gets or sets the name of a performer for a document.
     */
    public final Contributor getPerformer() {
        return getContributor(12);
    }

    /**
     * Gets or sets the name of a performer for a document.
     */
    public final void setPerformer(Contributor value) {
        setContributor(12, value);
    }

    /**
     * Gets or sets the name of the producer for a document.
     */
    public final Contributor getProducer() {
        return getContributor(13);
    }

    /**
     * Gets or sets the name of the producer for a document.
     */
    public final void setProducer(Contributor value) {
        setContributor(13, value);
    }

    /**
     * Gets or sets the name of the translator for a document.
     */
    public final Contributor getTranslator() {
        return getContributor(14);
    }

    /**
     * Gets or sets the name of the translator for a document.
     */
    public final void setTranslator(Contributor value) {
        setContributor(14, value);
    }

    /**
     * Gets or sets the name of the writer for a document.
     */
    public final Contributor getWriter() {
        return getContributor(15);
    }

    /**
     * Gets or sets the name of the writer for a document.
     */
    public final void setWriter(Contributor value) {
        setContributor(15, value);
    }

    final Contributor getContributorAt(int contributorRole) {
        return contributors.get(contributorRole);
    }

    private Contributor getContributor(int role) {
        // The Ref starts at null, which is the result for a role not in the map.
        Ref<Contributor> contributorRef = new Ref((Contributor)null);
        ObjectHelper.tryGetValue(contributors, role, contributorRef);

        return contributorRef.get();
    }

    final ContributorCollection copy() {
        final ContributorCollection collection = new ContributorCollection();
        // Keeps role numbers and copies each contributor. getContributorAt is non-null here
        // because setContributor never stores null.
        for (int key : getKeys()) {
            collection.setContributor(key, getContributorAt(key).copy());
        }

        return collection;
    }

    /**
     * True when no role has been set, including after every role was set to null.
     */
    final boolean isEmpty() {
        return contributors.size() == 0;
    }

    /**
     * Returns the map's live key view, not a snapshot. Removing a key through it removes that
     * contributor.
     */
    final Iterable<Integer> getKeys() {
        return contributors.keySet();
    }

    /**
     * Provides support for the "for each" style iteration over the collection of contributors.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Iterator<Contributor> iterator() {
        // Iterates the live values view in unspecified order. Iterator.remove drops the
        // contributor from this collection.
        return contributors.values().iterator();
    }
}
