/* Stand-in for the KTPlay plug-in host: the parts of its API that a plug-in uses. */
package com.lanvotec.plugin;

public class KTPluginExecutor {
    /** What a plug-in's start is handed to answer the host; no plug-in here calls it. */
    public interface Callback {
    }
}
