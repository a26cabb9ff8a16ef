package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.synchronization.NoAutoSerialization;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.threading.SyncLock;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/// <summary>
/// Memory mapped file SaverLoader factory.
/// </summary>
public class SaverLoaderFactory {
    /**
     * Set once by the constructor and never null after it returns.
     */
    private SaverLoader saverLoader;

    /// <summary>
    /// Initializes a new instance of the <see cref="SaverLoaderFactory"/> class.
    /// </summary>
    /// <param name="type">The item type.</param>
    /// <param name="syncLock">The synchronize lock. Used only for cloneable or non auto serialized item types.</param>
    public SaverLoaderFactory(Class type, SyncLock syncLock) {
        if (type == null) {
            // item type is not defined.
            throw new ArgumentNullException("SaverLoaderFactory: type == null");
        }

        // Branch order matters. Primitives come first, then locking types, so a type that is
        // cloneable or marked NoAutoSerialization and also carries Attribute2 gets the locking
        // saver-loader.
        if (type.isPrimitive()) {
            // direct copy is available for primitive types
            if (type == Byte.TYPE) {
                this.saverLoader = new ByteSaverLoader();
            } else if (type == Short.TYPE) {
                this.saverLoader = new ShortSaverLoader();
            } else if (type == Integer.TYPE) {
                this.saverLoader = new IntSaverLoader();
            } else if (type == Long.TYPE) {
                this.saverLoader = new LongSaverLoader();
            } else if (type == Float.TYPE) {
                this.saverLoader = new FloatSaverLoader();
            } else if (type == Double.TYPE) {
                this.saverLoader = new DoubleSaverLoader();
            } else if (type == Boolean.TYPE) {
                this.saverLoader = new BooleanSaverLoader();
            } else if (type == Character.TYPE) {
                this.saverLoader = new CharSaverLoader();
            }
        } else if (CloneableObject.class.isAssignableFrom(type)
                || (type.getAnnotation(NoAutoSerialization.class) != null)) {
            // Only this branch uses syncLock. It is not checked, and other item types ignore it.
            this.saverLoader = new LockingSaverLoader<>(syncLock);
        }  else if (type.getAnnotation(Attribute2.class) != null) {
            // struct saver
            this.saverLoader = new StructArraySerializer<>();
        } else if (Number.class.isAssignableFrom(type)) {
            // number types other than primitives are not directly persisted
            throw new InvalidOperationException("Invalid storage class: " + type.getName());
        } else {
            // objects in other cases
            if (type == Boolean.class) {
                this.saverLoader = new BooleanObjectSaverLoader();
            }
            else if (type == Character.class) {
                this.saverLoader = new CharacterObjectSaverLoader();
            }
        }


        // Any remaining type, such as String, is stored with Java object serialization.
        if (this.saverLoader == null) {
            // serialize all other cases
            this.saverLoader = new ObjectArraySerializer<>();
        }
    }

    /// <summary>
    /// Gets the saver or/and loader.
    /// </summary>
    public SaverLoader getSaverLoader() {
        return this.saverLoader;
    }

}
