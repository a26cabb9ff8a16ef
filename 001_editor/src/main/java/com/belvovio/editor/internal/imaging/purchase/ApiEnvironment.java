/*
 * Maps an environment value to the base address of the purchase API, using one of three shared
 * instances whose value can be changed.
 */
package com.belvovio.editor.internal.imaging.purchase;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ApiEnvironment {
    public final static ApiEnvironment qa = new ApiEnvironment(EnvironmentType.QA);
    public final static ApiEnvironment stage = new ApiEnvironment(EnvironmentType.STAGE);
    public final static ApiEnvironment production = new ApiEnvironment(EnvironmentType.PRODUCTION);

    public EnvironmentType getValue() {
        return environment;
    }

    /**
     * The instances are shared, so this changes the address every holder of that instance gets; it
     * is also the only way to reach DEVELOPMENT, which has no shared instance.
     */
    public void setValue(EnvironmentType value) {
        environment = value;
    }

    public String getUrl() {
        switch (environment) {
            case QA:
            // STAGE falls through to the QA address, so both environments resolve to the same base
            // address.
            case STAGE:
                return "https://purchase-api-qa.billing.example/v1.2";
            case PRODUCTION:
                return "https://purchase-api.billing.example/v1.2";
            case DEVELOPMENT:
                return getLocalUrl();
            default:
                throw new NotSupportedException("Unsupported environment.");
        }
    }

    private static String getLocalUrl() {
        return "http://purchase-api-local.billing.example/v1.2";
    }

    private ApiEnvironment(EnvironmentType environment) {
        this.environment = environment;
    }

    private EnvironmentType environment;
}
