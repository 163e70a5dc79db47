// Stand-in for the crash-reporting platform's kit type: not served by Maven Central; only what
// the app's calls need.
package io.fabric.sdk.android;

/**
 * A service started by Fabric.with.
 */
public abstract class Kit {
}
