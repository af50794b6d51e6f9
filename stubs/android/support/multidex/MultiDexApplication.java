// Stand-in for the multidex MultiDexApplication; one dex is enough here, so it is a plain Application.
package android.support.multidex;

/**
 * Unlike the real class, this never calls MultiDex.install.
 */
public class MultiDexApplication extends android.app.Application {
}
