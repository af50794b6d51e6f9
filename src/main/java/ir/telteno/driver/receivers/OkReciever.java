/*
 * Declares a device admin receiver with no overrides, so every callback keeps the
 * DeviceAdminReceiver defaults.
 */
package ir.telteno.driver.receivers;

import android.app.admin.DeviceAdminReceiver;

public class OkReciever extends DeviceAdminReceiver {

}
