/*
 * Contract for filling a TransactionListFragment's injected fields once the fragment is attached.
 */
package ir.telteno.driver.transaction;

public interface TransactionInjector {
  void inject(TransactionListFragment listFragment);
}
