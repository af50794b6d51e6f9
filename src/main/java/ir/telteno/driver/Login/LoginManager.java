/*
 * Persists the driver's session, profile, trip data and UI flags as key-value pairs in one private
 * SharedPreferences file named "userData", so they survive process restarts. Each setter opens an
 * editor, writes one or more keys and calls commit(), which writes synchronously and blocks the
 * calling thread until the file is saved. Getters read the same keys back with fixed defaults:
 * null for strings, 0 for ints, false for booleans and "0" for the support value. Bulk saves and
 * single-key setters share key names, so whichever call commits last wins for an overlapping key,
 * and clear2 wipes every key at once.
 */
package ir.telteno.driver.Login;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginManager {

    /**
     * Handle to the "userData" file; clear2 reassigns it by fetching the same file again.
     */
    private SharedPreferences prefs;
    /**
     * Kept so clear2 can look the preferences file up again.
     */
    private Context context;

    public LoginManager(Context context) {
        this.context = context;
        // MODE_PRIVATE restricts the file to this app; every key below lives in this one file, so
        // key names must not collide across setters.
        this.prefs = this.context.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    /**
     * Writes 20 keys in a single editor and one commit, so readers see either the old set or the
     * complete new set. The first parameter, account_number, is stored last under
     * "account_number". Callers must match the long positional list exactly, because most
     * parameters are Strings and a swapped pair still compiles. A null string argument removes its
     * key, so its getter falls back to the default.
     */
    public void saveDriverData(String account_number,String driver_id, String driver_phone_number, int is_online, String model, String driver_name, String username, String car_code, String location_lat,
                                String location_lan, String year, String state, String driver_avatar, String token, int credit, String email,
                               String account_name, String account_bank, String passengerInviteCode, String driverInviteCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("driver_id", driver_id);
        editor.putString("driver_phone_number", driver_phone_number);
        editor.putString("model", model);
        editor.putString("driver_name", driver_name);
        editor.putString("username", username);
        editor.putString("car_code", car_code);
        editor.putString("location_lat", location_lat);
        editor.putString("location_lan", location_lan);
        editor.putString("year", year);
        editor.putString("state", state);
        // is_online and credit are stored as ints, so getIsOnline and getCredit read them with
        // getInt; a String stored under either key would make those getters throw
        // ClassCastException.
        editor.putInt("is_online", is_online);
        editor.putString("driver_avatar", driver_avatar);
        editor.putString("token", token);
        editor.putInt("credit", credit);
        editor.putString("email", email);
        editor.putString("account_name", account_name);
        editor.putString("account_bank", account_bank);
        editor.putString("passenger_invite_code",passengerInviteCode);
        editor.putString("driver_invite_code", driverInviteCode);
        editor.putString("account_number",account_number);
        editor.commit();
    }

    /**
     * Stored under "LoginState" with that exact casing; getLoginState returns 0 when it was never
     * set or after clear2.
     */
    public void setLoginState(int loginState) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LoginState", loginState);
        editor.commit();
    }

    public void setNotifyToken(String notifyToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notify_token", notifyToken);
        editor.commit();
    }

    /**
     * Returns null until setNotifyToken has committed a value.
     */
    public String getNotifyToken() {
        return prefs.getString("notify_token", null);
    }

    public int getLoginState() {
        return prefs.getInt("LoginState", 0);
    }

    public String getDriverId() {
        return prefs.getString("driver_id", null);
    }

    /**
     * The default 0 applies when neither saveDriverData nor setIsOnline has run.
     */
    public int getIsOnline() {
        return prefs.getInt("is_online", 0);
    }

    public void setIsOnline(int online) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_online", online);
        editor.commit();
    }

    public void setDriverName(String driver_name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("driver_name", driver_name);
        editor.commit();
    }

    public void setAccountNumber(String accountNumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account_number",accountNumber);
        editor.commit();
    }

    public void setUsername(String username) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", username);
        editor.commit();
    }

    public void setTravelState(String travel_state) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("travel_state", travel_state);
        editor.commit();
    }

    /**
     * Read back by isProtectedDialogShown; it is false until set here, and clear2 resets it to
     * false.
     */
    public void setProtectedDialogShown(boolean isShown){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_protected_dialog_shown",isShown);
        editor.commit();
    }

    public boolean isProtectedDialogShown(){
        return prefs.getBoolean("is_protected_dialog_shown", false);
    }

    public String getTravelState() {
        return prefs.getString("travel_state", null);
    }

    public void setTravelId(String travel_id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("travel_id", travel_id);
        editor.commit();
    }

    public String getTravelId() {
        return prefs.getString("travel_id", null);
    }

    public boolean isMainActivityShowing() {
        return prefs.getBoolean("MainActivityShowing", false);
    }

    public void setMainActivityShowing(boolean MainActivityShowing) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("MainActivityShowing", MainActivityShowing);
        editor.commit();
    }

    public void setDriverAvatar(String driver_avatar) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("driver_avatar", driver_avatar);
        editor.commit();
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    /**
     * Re-fetches the "userData" file and removes every key in it in one commit, including the
     * login state, tokens, trip ids and UI flags. Afterwards each getter returns its default; for
     * example, getLoginState() gives 0 and getToken() gives null.
     */
    public void clear2() {
        prefs = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    public void setUpdateCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("update_count", count);
        editor.commit();
    }

    public int getUpdateCount() {
        return prefs.getInt("update_count", 0);
    }

    public void setAccountName(String account_name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account_name", account_name);
        editor.commit();
    }

    public void setAccountBank(String account_bank) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account_bank", account_bank);
        editor.commit();
    }

    /**
     * The default is the string "0", not null, so callers get a non-null value even before
     * saveProfileAndBanners stores "call_driver_support".
     */
    public String getCallDriverSupport() {
        return prefs.getString("call_driver_support", "0");
    }

    public int getCredit() {
        return prefs.getInt("credit", 0);
    }

    /**
     * Only setTaxiTodayIncome writes this key, and only clear2 removes it.
     */
    public int getTaxiTodayIncome() {
        return prefs.getInt("taxi_today_income", 0);
    }

    public void setCredit(int credit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("credit", credit);
        editor.commit();
    }

    public void setTaxiTodayIncome(int taxi_today_income) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("taxi_today_income", taxi_today_income);
        editor.commit();
    }

    /**
     * Writes 16 profile, banner and bank keys in one commit. It leaves driver_id, token, credit,
     * is_online, model, car_code, year and the location keys untouched, so those values from an
     * earlier saveDriverData survive. Shared keys such as driver_name, email and account_number
     * are overwritten. The parameter order differs from the write order, so callers must follow
     * the signature; telegram_link is both the last argument and the last key.
     */
    public void saveProfileAndBanners(String username, String email, String driver_avatar, String driver_name,
                                      String driver_phone_number, String driverInviteCode, String passengerInviteCode,
                                      String callDriverSupport, String bannerFirstTitle, String bannerFirstBody, String bannerSecondTitle, String bannerSecondBody, String shabaNumber, String accountName, String accountNumber, String telegram_link) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("driver_phone_number", driver_phone_number);
        editor.putString("driver_name", driver_name);
        editor.putString("username", username);
        editor.putString("driver_avatar", driver_avatar);
        editor.putString("email",email);
        editor.putString("call_driver_support",callDriverSupport);
        editor.putString("banner_first_title", bannerFirstTitle);
        editor.putString("banner_first_body", bannerFirstBody);
        editor.putString("banner_second_title", bannerSecondTitle);
        editor.putString("banner_second_body", bannerSecondBody);
        editor.putString("passenger_invite_code", passengerInviteCode);
        editor.putString("driver_invite_code", driverInviteCode);
        editor.putString("shaba_number", shabaNumber);
        editor.putString("account_name", accountName);
        editor.putString("account_number", accountNumber);
        editor.putString("telegram_link", telegram_link);
        editor.commit();
    }

    /**
     * is_old_removed and location_cancelable_state default to false, so after a fresh install or
     * clear2 both report false.
     */
    public boolean isOldRemoved() {
        return prefs.getBoolean("is_old_removed", false);
    }

    public void setOldRemoved(boolean isRemoved) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_old_removed", isRemoved);
        editor.commit();
    }

    public boolean isLocationCancelable() {
        return prefs.getBoolean("location_cancelable_state", false);
    }

    public void setLocationCancelable(boolean isCancelable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("location_cancelable_state", isCancelable);
        editor.commit();
    }
}
