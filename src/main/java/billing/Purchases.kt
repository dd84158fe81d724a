/*
 * Provides a shared log tag and a test, also as a Purchase extension, for whether a purchase's
 * JSON lacks an autoRenewing key.
 */
package billing

import ccom.shejiao.googlepay.GooglePayManager
import com.android.billingclient.api.Purchase
import org.json.JSONObject

val tag: String = GooglePayManager::class.java.simpleName

fun Purchase.isNotAutoRenewingChecked() = isNotAutoRenewing(this)

fun isNotAutoRenewing(purchase: Purchase): Boolean {
    return !JSONObject(purchase.originalJson).has("autoRenewing")
}
