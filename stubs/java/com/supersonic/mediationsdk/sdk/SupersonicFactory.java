/* Stand-in for the Supersonic SDK's factory: a new SDK for each start of the app. See Supersonic. */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    public static Supersonic getInstance() {
        return new Supersonic();
    }
}
