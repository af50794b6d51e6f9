/*
 * Declares the single injection entry point for MainActivity, implemented by DaggerMainComponent.
 */
package ir.telteno.driver.MainPage;

public interface MainComponent {
  void inject(MainActivity activity);
}
