// Stand-in for the Fabric SDK, not the vendor's code: a part that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
