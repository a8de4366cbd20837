/* Stand-in for Facebook Audience Network: only what AppActivity.initFBAd uses, which nothing calls. */
package com.facebook.ads;

public interface Ad {
}
