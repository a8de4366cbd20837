/* Stand-in for the Supersonic SDK's placement; the app only names the type. */
package com.supersonic.mediationsdk.model;

public class Placement {
}
