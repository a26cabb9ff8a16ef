/*
 * Tracks deserialized objects by ID and completes references that could not be assigned when they
 * were first read. recordObject registers an instance on its entry and appends the entry to a
 * linked work list. The record*Fixup methods attach deferred assignments to both entries and
 * create placeholders for IDs not yet seen. resolveFixups then walks the list, and
 * runDeserializationCallbacks afterwards notifies the objects it collected. Once resolving starts,
 * unknown or unregistered IDs are errors.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.reflection3.MemberInfo2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectManager {
    /**
     * Head and tail of the work list, linked through ObjectEntry.next; resolveFixups moves entries
     * that are not ready behind the tail.
     */
    private ObjectEntry firstFixup = null;
    private ObjectEntry lastFixup = null;
    /**
     * Both lists are filled by resolveFixups and read by runDeserializationCallbacks. This one
     * holds entries whose object implements IDeserializationCallback, and the next holds entries
     * whose type has an OnDeserialized step.
     */
    private ArrayList deserializedObjects = new ArrayList();
    private ArrayList fixupObjects = new ArrayList();
    /**
     * Holds every ID seen so far, including placeholders created only by fixups.
     */
    private Hashtable2 objectsById = new Hashtable2();
    private boolean isResolving = false;
    private ISurrogateSelector surrogateSelector;
    private StreamingContext2 context = new StreamingContext2();
    /**
     * Counts first registrations only, so it falls below the map size while any placeholder still
     * has no object.
     */
    private int pendingCount = 0;

    public ObjectManager(ISurrogateSelector selector, StreamingContext2 context) {
        this.surrogateSelector = selector;
        context.copyTo(this.context);
    }

    /**
     * Retries entries that are not ready by moving them to the tail. The first cycle covers the
     * entries present at the start, ending at lastInFirstCycle, and during it unresolved entries
     * are deferred without being tried. Example: with list A, B and A unresolved, A moves behind
     * B, B completes and ends the first cycle, and then A is tried.
     */
    public void resolveFixups() {
        this.isResolving = true;

        try {
            // Every mapped ID must have been registered; fewer registrations than IDs means a
            // fixup named an ID that never received an object.
            if (this.pendingCount < this.objectsById.size()) {
                throw new SerializationException("There are some fixups that refer to objects that have not been registered");
            }

            ObjectEntry lastInFirstCycle = this.lastFixup;
            boolean firstCycle = true;
            ObjectEntry nextEntry;

            // Entries that are not ready yet are moved to the end of the list and retried.
            for(ObjectEntry entry = this.firstFixup; entry != null; entry = nextEntry) {
                // After the first cycle every entry is tried, whether resolved or not.
                boolean ready = !entry.isUnresolved() || !firstCycle;
                if (ready) {
                    ready = entry.doFixups(true, this, true);
                }

                // Data is loaded only after the entry's own fixups have succeeded.
                if (ready) {
                    ready = entry.loadData(this, this.surrogateSelector, this.context.copy());
                }

                if (ready) {
                    if (entry.originalObject instanceof IDeserializationCallback) {
                        this.deserializedObjects.addItem(entry);
                    }

                    if (SerializerRegistry.forType(ObjectHelper.getType(entry.originalObject)).hasOnDeserialized()) {
                        this.fixupObjects.addItem(entry);
                    }

                    nextEntry = entry.next;
                } else {
                    // A value-type entry that fails after the first cycle is marked with status 2,
                    // and a second such failure throws instead of retrying again.
                    if (entry.objectInstance instanceof ValueTypeMarker && !firstCycle) {
                        if (entry.status == 2) {
                            throw new SerializationException(StringHelper.concat(new Object[]{"The object with ID ", Long.valueOf(entry.objectId), " could not be resolved"}));
                        }

                        entry.status = 2;
                    }

                    // Unlinks the entry and appends it at the tail; nextEntry keeps the old
                    // successor so the walk continues.
                    if (entry != this.lastFixup) {
                        nextEntry = entry.next;
                        entry.next = null;
                        this.lastFixup.next = entry;
                        this.lastFixup = entry;
                    } else {
                        // The entry is already the tail, so it is retried as the very next step.
                        nextEntry = entry;
                    }
                }

                // Passing the original tail ends the first cycle.
                if (entry == lastInFirstCycle) {
                    firstCycle = false;
                }
            }
        } finally {
            // Cleared even when an exception escapes, so entries can be created again afterwards.
            this.isResolving = false;
        }

    }

    /**
     * Creates and maps a placeholder for an unknown ID. While resolving, both an unknown ID and an
     * entry without a registered object throw.
     */
    ObjectEntry getOrCreateObjectEntry(long objectId) {
        ObjectEntry entry = (ObjectEntry)this.objectsById.lookup(objectId);
        if (entry == null) {
            if (this.isResolving) {
                throw new SerializationException(StringHelper.concat(new Object[]{"The object with Id ", Long.valueOf(objectId), " has not been registered"}));
            }

            entry = new ObjectEntry();
            entry.objectId = objectId;
            this.objectsById.set(objectId, entry);
        }

        if (!entry.isRegistered() && this.isResolving) {
            throw new SerializationException(StringHelper.concat(new Object[]{"The object with Id ", Long.valueOf(objectId), " has not been registered"}));
        } else {
            return entry;
        }
    }

    /**
     * Returns null both for an unknown ID and for a placeholder with no object; the ID must be
     * positive.
     */
    public Object getObject(long objectId) {
        if (objectId <= 0L) {
            throw new ArgumentOutOfRangeException("objectID", "The objectID parameter is less than or equal to zero");
        } else {
            ObjectEntry entry = (ObjectEntry)this.objectsById.lookup(objectId);
            return entry != null && entry.isRegistered() ? entry.objectInstance : null;
        }
    }

    /**
     * Reads the lists that resolveFixups fills. OnDeserialized steps run first, then
     * IDeserializationCallback, and each list is walked from its last completed entry back to its
     * first.
     */
    public void runDeserializationCallbacks() {
        int index;
        for(index = this.fixupObjects.size() - 1; index >= 0; --index) {
            ObjectEntry entry = (ObjectEntry)this.fixupObjects.get_Item(index);
            this.saveObjectData(entry.originalObject);
        }

        for(index = this.deserializedObjects.size() - 1; index >= 0; --index) {
            ObjectEntry entry = (ObjectEntry)this.deserializedObjects.get_Item(index);
            IDeserializationCallback callback = entry.originalObject instanceof IDeserializationCallback ? (IDeserializationCallback)entry.originalObject : null;
            if (callback != null) {
                callback.onDeserialization(this);
            }
        }

    }

    public void loadObjectData(Object obj) {
        SerializerRegistry.forType(ObjectHelper.getType(obj)).invokeOnDeserializing(obj, this.context.copy());
    }

    /**
     * Despite its name, it invokes the type's OnDeserialized step, with a context copy.
     */
    private void saveObjectData(Object obj) {
        SerializerRegistry.forType(ObjectHelper.getType(obj)).invokeOnDeserialized(obj, this.context.copy());
    }

    /**
     * Attaches the fixup to both ends, passing true for the entry being fixed and false for the
     * entry it needs.
     */
    private void applyFixup(Fixup fixup) {
        fixup.sourceObject.addFixup(fixup, true);
        fixup.targetObject.addFixup(fixup, false);
    }

    /**
     * Both IDs must be positive. Missing entries are created, which throws once resolving has
     * started; the other record*Fixup methods follow the same checks.
     */
    public void recordArrayFixup(long arrayToBeFixed, int index, long objectRequired) {
        if (arrayToBeFixed <= 0L) {
            throw new ArgumentOutOfRangeException("arrayToBeFixed", "The arrayToBeFixed parameter is less than or equal to zero");
        } else if (objectRequired <= 0L) {
            throw new ArgumentOutOfRangeException("objectRequired", "The objectRequired parameter is less than or equal to zero");
        } else {
            this.applyFixup(new ArrayFixup(this.getOrCreateObjectEntry(arrayToBeFixed), index, this.getOrCreateObjectEntry(objectRequired)));
        }
    }

    public void recordArrayIndexFixup(long arrayToBeFixed, int[] indices, long objectRequired) {
        if (arrayToBeFixed <= 0L) {
            throw new ArgumentOutOfRangeException("arrayToBeFixed", "The arrayToBeFixed parameter is less than or equal to zero");
        } else if (objectRequired <= 0L) {
            throw new ArgumentOutOfRangeException("objectRequired", "The objectRequired parameter is less than or equal to zero");
        } else if (indices == null) {
            throw new ArgumentNullException("indices");
        } else {
            this.applyFixup(new ArrayElementFixup(this.getOrCreateObjectEntry(arrayToBeFixed), indices, this.getOrCreateObjectEntry(objectRequired)));
        }
    }

    public void recordMemberFixup(long objectToBeFixed, String memberName, long objectRequired) {
        if (objectToBeFixed <= 0L) {
            throw new ArgumentOutOfRangeException("objectToBeFixed", "The objectToBeFixed parameter is less than or equal to zero");
        } else if (objectRequired <= 0L) {
            throw new ArgumentOutOfRangeException("objectRequired", "The objectRequired parameter is less than or equal to zero");
        } else if (memberName == null) {
            throw new ArgumentNullException("memberName");
        } else {
            this.applyFixup(new PropertyFixup(this.getOrCreateObjectEntry(objectToBeFixed), memberName, this.getOrCreateObjectEntry(objectRequired)));
        }
    }

    public void recordObjectFixup(long objectToBeFixed, MemberInfo2 member, long objectRequired) {
        if (objectToBeFixed <= 0L) {
            throw new ArgumentOutOfRangeException("objectToBeFixed", "The objectToBeFixed parameter is less than or equal to zero");
        } else if (objectRequired <= 0L) {
            throw new ArgumentOutOfRangeException("objectRequired", "The objectRequired parameter is less than or equal to zero");
        } else if (member == null) {
            throw new ArgumentNullException("member");
        } else {
            this.applyFixup(new MemberFixup(this.getOrCreateObjectEntry(objectToBeFixed), member, this.getOrCreateObjectEntry(objectRequired)));
        }
    }

    /**
     * Registers obj once: repeating the same instance does nothing, while a different instance for
     * the same ID throws. A first registration sets status 1 for value-type markers or when a
     * surrogate is found, and 3 otherwise. It then runs doFixups for both sides and appends the
     * entry to the work list.
     */
    private void attachObject(Object obj, ObjectEntry entry) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        } else {
            if (entry.isRegistered()) {
                if (entry.originalObject != obj) {
                    throw new SerializationException(StringHelper.concat(new Object[]{"An object with Id ", Long.valueOf(entry.objectId), " has already been registered"}));
                }
            } else {
                entry.objectInstance = obj;
                entry.originalObject = obj;
                if (obj instanceof ValueTypeMarker) {
                    entry.status = 1;
                } else {
                    entry.status = 3;
                }

                if (this.surrogateSelector != null) {
                    // The one-element array lets getSurrogate hand a selector back, which is then
                    // stored on the entry.
                    ISurrogateSelector[] selectorHolder = new ISurrogateSelector[]{entry.surrogateSelector};
                    entry.surrogate = this.surrogateSelector.getSurrogate(ObjectHelper.getType(obj), this.context.copy(), selectorHolder);
                    entry.surrogateSelector = selectorHolder[0];
                    if (entry.surrogate != null) {
                        entry.status = 1;
                    }
                }

                entry.doFixups(true, this, false);
                entry.doFixups(false, this, false);
                // Only first registrations reach here, which keeps pendingCount equal to the
                // number of registered entries.
                ++this.pendingCount;
                if (this.firstFixup == null) {
                    this.firstFixup = entry;
                    this.lastFixup = entry;
                } else {
                    this.lastFixup.next = entry;
                    this.lastFixup = entry;
                }

            }
        }
    }

    /**
     * The extra details are written before attachObject runs, so a repeat registration, even one
     * that throws, still overwrites them.
     */
    public void recordObject(Object obj, long objectId, SerializationInfo2 info, long containerId, MemberInfo2 member, int[] arrayIndex) {
        if (obj == null) {
            throw new ArgumentNullException("obj", "The obj parameter is null.");
        } else if (objectId <= 0L) {
            throw new ArgumentOutOfRangeException("objectID", "The objectID parameter is less than or equal to zero");
        } else {
            ObjectEntry entry = this.getOrCreateObjectEntry(objectId);
            entry.info = info;
            entry.containerId = containerId;
            entry.member = member;
            entry.arrayIndex = arrayIndex;
            this.attachObject(obj, entry);
        }
    }
}
