/*
 * Wraps a Play Billing client bound to a weakly held activity and forwards query and purchase
 * results to an optional PurchaseListener. Each public operation goes through
 * executeServiceRequest. It runs the request at once when the connected flag is set; otherwise it
 * starts a connection and runs the request from the setup callback if setup succeeds. The
 * connected flag is set on successful setup and cleared when the service disconnects. At
 * ON_DESTROY the connection ends and the listener is dropped, so later callbacks reach no one.
 */
package ccom.shejiao.googlepay

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import billing.isNotAutoRenewingChecked
import billing.tag
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import payment.PurchaseListener
import java.lang.ref.WeakReference

/**
 * Holds the activity only through a WeakReference, so the manager does not keep it alive; the
 * listener is public and may be replaced or cleared.
 */
class GooglePayManager(activity: FragmentActivity, var listener: PurchaseListener?) : PurchasesUpdatedListener {

    /**
     * True between a successful onBillingSetupFinished and the next onBillingServiceDisconnected;
     * executeServiceRequest reads it to decide whether to connect first.
     */
    private var connected = false

    internal lateinit var mBillingClient: BillingClient
        private set

    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    /**
     * The client is built before the observer is added, because release calls endConnection on it.
     */
    init {
        initBillingClient()
        activityRef.get()?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                GooglePayManager@ this.release()
            }
        })
    }

    /**
     * Nulling the listener makes every later listener?. call in the callbacks a no-op.
     */
    private fun release() {
        mBillingClient.endConnection()
        listener = null
    }

    /**
     * A request made while disconnected runs only if setup succeeds; on a failed setup it is
     * dropped and onError is reported instead.
     */
    private fun executeServiceRequest(request: () -> Unit) {
        Log.d(tag, "executeServiceRequest: connected ==>> $connected")
        if (connected) {
            request()
        } else {
            connect(request)
        }
    }

    /**
     * Registering this as the listener routes launched-flow results to onPurchasesUpdated.
     */
    private fun initBillingClient() {
        activityRef.get()?.let {
            mBillingClient = BillingClient.newBuilder(it)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        }
    }

    /**
     * 查询商品详情
     * @param skuList 商品id列表
     * @param type  商品类型
     */
    private fun querySkuDetailsList(skuList: List<String>, type: String) {
        // Builds one Product entry per id, all with the same type; an empty skuList gives an empty
        // product list.
        val productParamsList = mutableListOf<QueryProductDetailsParams.Product>()
        // 为每个商品id创建Product
        skuList.forEach {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it) // 创建好的商品id字符串参数
                .setProductType(type) // BillingClient.ProductType.SUBS 或者 INAPP
                .build()
            productParamsList.add(product)
        }
        // 创建查询所有商品所需的参数
        val queryProductDetailsParams: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productParamsList)
            .build()
        // 查询详情
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // On OK the whole details list goes to onDetailsLoaded; any other code sends the
                // raw result to onError.
                Log.d(tag, "query: list size ==>> ${list.size}")
                Log.d(tag, "query: null != listener ==>> ${null != listener}")
                listener?.onDetailsLoaded(list)
            } else {
                Log.d(tag, "query: code ==>> ${result.responseCode}, message ==>> ${result.debugMessage}")
                listener?.onError(result)
            }
        }
    }

    /**
     * Each purchase in the list is forwarded on its own. A non-OK code, or a null list even with
     * OK, goes to onError.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            list.forEach {
                // A purchase whose JSON has an autoRenewing key gives false here; one without that
                // key gives true.
                val notAutoRenewing = it.isNotAutoRenewingChecked()
                listener?.onPurchase(it, notAutoRenewing)
            }
        } else {
            listener?.onError(result)
        }
    }

    /**
     * Does nothing if the activity is already gone; otherwise the captured activity launches the
     * flow once the client is connected.
     */
    fun launchBillingFlowWithParams(skuDetails: ProductDetails, accountId: String? = null, profileId: String? = null) {
        activityRef.get()?.let {
            executeServiceRequest {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .build()
                )
                val builder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                // The inner it here is the id; the it passed to launchBillingFlow below is still
                // the activity from the outer let.
                accountId?.let {
                    builder.setObfuscatedAccountId(it)
                }
                profileId?.let {
                    builder.setObfuscatedProfileId(it)
                }
                val billingFlowParams = builder.build()
                // 执行
                mBillingClient.launchBillingFlow(it, billingFlowParams)
            }
        }
    }

    /**
     * Consumes the purchase through consumeAsync, which makes an in-app product buyable again;
     * purchases not in the PURCHASED state, such as pending ones, are skipped.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        executeServiceRequest {
            // 仅消耗已完成支付的购买
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The consume result and token are not passed on to the listener.
                mBillingClient.consumeAsync(consumeParams) { res, token ->
                    // 消费了也无需回调
                }
            }
        }
    }

    fun launchBillingFlow(skuDetails: ProductDetails) {
        launchBillingFlowWithParams(skuDetails)
    }

    fun queryProducts(skuList: List<String>, type: String) {
        executeServiceRequest {
            Log.d(tag, "queryList: ==>> 执行查询任务")
            querySkuDetailsList(skuList, type)
        }
    }

    fun queryInAppPurchases() = queryPurchasesByType()

    /**
     * The second argument to onPurchasesQueried is true only for INAPP; for example, type SUBS
     * gives false.
     */
    fun queryPurchasesByType(type: String = BillingClient.ProductType.INAPP) {
        executeServiceRequest {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(type)
                .build()
            // The first callback parameter is the full BillingResult, which goes to onError
            // unchanged on failure.
            mBillingClient.queryPurchasesAsync(params) { responseCode, skuList ->
                if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener?.onPurchasesQueried(skuList, type == BillingClient.ProductType.INAPP)
                } else {
                    listener?.onError(responseCode)
                }
            }
        }
    }

    private fun connect(request: () -> Unit) {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 连接成功
                    connected = true
                    Log.d(tag, "onBillingSetupFinished: ==>> success")
                    // 连接成功后继续执行下一个任务
                    request()
                } else {
                    Log.d(tag, "onBillingSetupFinished: code ==>> ${billingResult.responseCode}, message ==>> ${billingResult.debugMessage}")
                    listener?.onError(billingResult)
                }
            }

            // Only clears the flag, so the next executeServiceRequest reconnects before running
            // its request.
            override fun onBillingServiceDisconnected() {
                Log.d(tag, "onBillingServiceDisconnected: ==>> ")
                connected = false
            }
        })
    }

}
