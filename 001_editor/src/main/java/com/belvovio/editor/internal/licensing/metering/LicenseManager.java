/*
 * A singleton decides whether a named feature may be used, based on one FeatureSet merged from the
 * activated product models. Its constructor registers a listener on Image.usageListeners that
 * routes each check to isAllowed. isAllowed first asks checkFeature. On refusal it walks the call
 * stack with findAllowingCaller, looking for a public or protected member on a class whose source
 * matches a stored payload and which is itself allowed. The result is written into the
 * UsageCounter passed in. activateModel and resetLicense serialize on the static lock, while
 * feature state is guarded by stateLock.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AsyncLoadDelegate;
import com.belvovio.editor.internal.c.a.i.internal.security.SourceVerifier;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LicenseManager {
    /**
     * One shared instance, added at construction and removed by a hard reset.
     */
    private static final AsyncLoadDelegate listener = new AsyncLoadDelegate() {
        @Override
        public boolean invoke(String pluginName, UsageCounter usage, CheckContext context) {
            return LicenseManager.isAllowed(pluginName, usage, context);
        }
    };
    private static final Object lock = new Object();
    private static LicenseManager instance;
    private static final String INIT_METHOD = "<init>";
    private static final String CTOR_SUFFIX = "..ctor";
    private final byte[] payload;
    private final Object stateLock = new Object();
    private FeatureSet featureSet;

    private LicenseManager() {
        Image.usageListeners.add(listener);
        // Slot 1 of the source info is kept as the key that findAllowingCaller compares each stack
        // frame's class against.
        this.payload = (byte[]) SourceVerifier.getSourceInfo(LicenseManager.class)[1];
    }

    public static LicenseManager getInstance() {
        // The instance is created on first call, and the constructor registers the listener, so
        // just asking for the instance turns checking on.
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    public static boolean isCreated() {
        return instance != null;
    }

    public static void activateModel(int modelId) {
        synchronized (lock) {
            // getModel throws for an unknown id, and the feature state is then left unchanged.
            getInstance().addModel(ProductCatalog.getModel(modelId));
        }
    }

    public static void resetLicense(boolean hard) {
        synchronized (lock) {
            if (isCreated()) {
                // A soft reset drops only the features. A hard reset also discards the singleton
                // and the listener, so the next getInstance builds a fresh one.
                getInstance().clearState(hard);
            }
        }
    }

    public static boolean isAllowed(String pluginName, UsageCounter usageCounter, CheckContext context) {
        if (!isCreated()) {
            // not initialized
            return false;
        }
        // 1 = allowed, 2 = forbidden
        if (usageCounter.getMaxLevel() == 2) {
            // Once a counter holds a forbidden result, later checks return false without looking
            // at the features.
            return false;
        }
        int featureLevel;
        int[] levelHolder = {0};
        // levelHolder receives the matched rule's level, or -1 when the lookup failed before a
        // rule was accepted.
        boolean allowed = getInstance().checkFeature(pluginName, usageCounter.getCurrentLevel(), context, levelHolder);
        featureLevel = levelHolder[0];
        int state;
        if (allowed) {
            state = 1;
        } else {
            // check whether a verified caller on the stack is allowed to use the feature
            state = LicenseManager.getInstance().findAllowingCaller(pluginName, usageCounter, context);
            // A stack walk that finds nothing is recorded as forbidden.
            if (state == 0) {
                state = 2;
            }
        }
        // setCurrentLevel only raises the level, so a -1 from a failed lookup leaves the counter
        // as it was.
        usageCounter.setCurrentLevel(featureLevel);
        // tryRaiseMax returns true only when the max level has been increased
        return usageCounter.tryRaiseMax(state);
    }

    public static String qualifyCaller(String typeName) {
        // Frame 0 is this method and frame 1 its caller, so index 2 is the method that called the
        // caller, joined with the given typeName.
        StackTraceElement callerFrame = new Throwable().getStackTrace()[2];
        return LicenseManager.qualify(typeName, callerFrame.getMethodName());
    }

    public static String qualify(String typeName, String memberName) {
        return typeName + "." + memberName;
    }

    public static String currentMethodName() {
        // With the usual layout, where index 0 is getStackTrace and index 1 is this method, index
        // 2 names this method's caller.
        return Thread.currentThread().getStackTrace()[2].getMethodName();
    }

    /**
     * Returns two names: the bare member name, then a form qualified with candidate.typeName,
     * using the constructor suffix when the member is the init method.
     */
    private static List<String> buildNameVariants(MemberCandidate candidate) {
        // Constructors are looked up by type name with the "..ctor" suffix.
        List<String> nameVariants = new ArrayList<String>(2);
        nameVariants.add(candidate.memberName);
        if (candidate.memberName.equals(INIT_METHOD)) {
            nameVariants.add(candidate.typeName + CTOR_SUFFIX);
        } else {
            nameVariants.add(qualify(candidate.typeName, candidate.memberName));
        }
        return nameVariants;
    }

    public final void addModel(ProductModel model) {
        synchronized (stateLock) {
            if (featureSet == null) {
                // The first model's set is stored directly, not copied, so later merges and added
                // features also change that model's own set.
                featureSet = model.getFeatures();
            } else {
                featureSet.mergeFrom(model.getFeatures());
            }
        }
    }

    public final void clearState(boolean hard) {
        synchronized (stateLock) {
            // A soft reset leaves the listener registered, so checkFeature returns false until a
            // model is activated again.
            featureSet = null;
            if (hard) {
                instance = null;
                Image.usageListeners.remove(listener);
            }
        }
    }

    /**
     * Returns 1 when a qualifying caller is found and 0 otherwise. stateLock is held for the whole
     * walk, and the nested checkFeature calls re-enter it, which Java monitors allow.
     */
    public final int findAllowingCaller(String apiPluginName, UsageCounter usageCounter, CheckContext context) {
        synchronized (stateLock) {
            Throwable st = new Throwable();
            for (StackTraceElement callerFrame : st.getStackTrace()) {
                Class<?> klass;
                int[] levelHolder = {0};
                try {
                    // Each frame's class is loaded by name, and frames whose class cannot be found
                    // are skipped.
                    klass = Class.forName(callerFrame.getClassName());
                } catch (ClassNotFoundException e) {
                    // such class is not found
                    continue;
                }
                // The member looked up on the frame's class is the feature name, not the frame's
                // method name.
                MemberCandidate candidate = new MemberCandidate(klass, apiPluginName);
                if (candidate.isUnresolved()) {
                    continue;
                }
                int modifiers = candidate.modifiers;
                if (!Modifier.isProtected(modifiers) && !Modifier.isPublic(modifiers)) {
                    // only public or protected members are checked
                    continue;
                }
                // the caller's class must come from a source matching the stored key
                if (!SourceVerifier.matchesKey(klass, this.payload)) {
                    continue;
                }
                List<String> nameVariants = buildNameVariants(candidate);
                boolean callerAllowed = false;
                // callerAllowed is reassigned on each pass, so the outcome is the one from the
                // last variant in the list.
                for (String defPlugin : nameVariants) {
                    callerAllowed = getInstance().checkFeature(defPlugin, usageCounter.getCurrentLevel(), context, levelHolder);
                }
                if (callerAllowed) {
                    // remember the feature as allowed
                    featureSet.addFeature(apiPluginName, 0, false);
                    // Later checkFeature calls find this unrestricted rule, so the stack walk is
                    // not repeated while the conditions hold.
                    return 1;
                }
            }
            return 0;
        }
    }

    boolean checkFeature(String pluginName, int inputLevel, CheckContext context, int[] levelHolder) {
        // Set before the lock is taken, so every false return reports -1.
        levelHolder[0] = -1;
        synchronized (stateLock) {
            if (this.featureSet == null) {
                return false;
            }
            FeatureRule[] featureHolder = {null};
            if (!this.featureSet.tryGetFeature(pluginName, featureHolder)) {
                return false;
            }
            // Conditions belong to the whole set, not to the rule, so one failing set of
            // conditions blocks every feature.
            if (!featureSet.checkConditions(context)) {
                return false;
            }
            levelHolder[0] = featureHolder[0].level;
            return this.featureSet.isAvailableAt(inputLevel, featureHolder[0]);
        }
    }

    /**
     * Combines the modifiers of the public methods or constructors of a type that match a name.
     * modifiers stays -1 when nothing matches.
     */
    private static final class MemberCandidate {
        public String typeName;
        public String memberName;

        /**
         * -1 means unresolved. 0 briefly marks a match before being replaced by the OR of the
         * modifiers.
         */
        public int modifiers = -1;

        public boolean isUnresolved() {
            return modifiers == -1;
        }

        MemberCandidate(Class<?> type, String memberName) {
            this.memberName = memberName;
            if (memberName.equals(INIT_METHOD)) {
                resolveConstructors(type);
            } else {
                resolveMethods(type);
            }
        }

        private void resolveMethods(Class<?> type) {
            // getMethods returns public methods, inherited ones included, and the modifiers of
            // overloads with the same name are ORed together.
            Method[] methods = type.getMethods();
            int allMethodsFlags = 0;
            for (Method method : methods) {
                if (method.getName().equals(this.memberName)) {
                    allMethodsFlags = allMethodsFlags | method.getModifiers();
                    this.modifiers = 0;
                }
            }
            if (this.modifiers == 0) {
                this.modifiers = allMethodsFlags;
            }
        }

        private void resolveConstructors(Class<?> type) {
            int allConstructorsFlags = 0;
            // getConstructors returns only public constructors, and no name is compared, so any
            // public constructor resolves the candidate.
            Constructor<?>[] constructors =  type.getConstructors();
            for (Constructor<?> constructor : constructors) {
                allConstructorsFlags = allConstructorsFlags | constructor.getModifiers();
                this.modifiers = 0;
            }
            if (this.modifiers == 0) {
                this.modifiers = allConstructorsFlags;
            }
        }
    }
}
