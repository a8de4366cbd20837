/* Stand-in for the KTPlay plug-in host: the parts of its API that a plug-in uses. */
package com.lanvotec.plugin;

public class KTPluginError {
}
