// Stand-in for the crash-reporting framework's Kit, the type of what Fabric.with starts: holds nothing.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
