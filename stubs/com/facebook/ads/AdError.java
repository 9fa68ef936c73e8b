// Stand-in for the Facebook Audience Network SDK: no ad ever loads and no listener is called.
package com.facebook.ads;

public class AdError {
    /**
     * Null in this stub, unlike the SDK.
     */
    public String getErrorMessage() {
        return null;
    }
}
