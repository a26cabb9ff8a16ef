/*
 * Maps a purchase API environment to the base URL that requests are built on. Four shared
 * instances cover the four environments, and getBaseUrl resolves the URL each time it is called
 * from whatever environment the instance holds.
 */
package com.belvovio.editor.internal.c.a.i.internal.purchase;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ApiEndpoint {
    private ApiEnvironment environment;

    /**
     * These constants are single shared objects, so any holder of the same constant sees a change
     * made through setEnvironment.
     */
    public static final ApiEndpoint DEVELOPMENT = new ApiEndpoint(ApiEnvironment.DEVELOPMENT);
    public static final ApiEndpoint QA = new ApiEndpoint(ApiEnvironment.QA);
    public static final ApiEndpoint STAGE = new ApiEndpoint(ApiEnvironment.STAGE);
    public static final ApiEndpoint PRODUCTION = new ApiEndpoint(ApiEnvironment.PRODUCTION);

    public ApiEnvironment getEnvironment() {
        return environment;
    }

    /**
     * Calling this on one of the static constants changes the base URL returned to every caller
     * using that constant.
     */
    public void setEnvironment(ApiEnvironment environment) {
        this.environment = environment;
    }

    /**
     * QA and STAGE fall through to the same base URL. A null environment makes the enum switch
     * throw NullPointerException before any case is reached.
     */
    public String getBaseUrl() {
        switch (environment) {
            case DEVELOPMENT:
                return localUrl();
            case QA:
            case STAGE:
                return "https://purchase-api-qa.example/v1.2";
            case PRODUCTION:
                return "https://purchase-api.example/v1.2";
            default:
                throw new NotSupportedException("Unsupported environment.");
        }
    }

    private ApiEndpoint(ApiEnvironment environment) {
        this.environment = environment;
    }

    private static String localUrl() {
        return "http://purchase-api-local.example/v1.2";
    }
}
