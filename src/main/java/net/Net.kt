/*
 * Sends event reports and fetches strings from three HTTP services that share one OkHttp client.
 * Callers pass an event name and optional extras to reportAsync or reportSuspend. These are merged
 * into a fresh map of device and app fields from baseParams, then handed to report, which logs the
 * JSON and posts it through signApi. The fetch functions return raw strings from the tying and
 * prod APIs.
 */
package net

import app.support.AppLogger
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Net {

    private val gson = Gson()

    /**
     * BODY level logs full request and response bodies for all three clients.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Each base URL is read from a system property once, when the object first initializes, and
     * falls back to the default shown.
     */
    private val signRetrofit: Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(System.getProperty("net.sign.url", "https://sign.service.example"))
        .addConverterFactory(SignConverterFactory.create())
        .build()

    private val tyingRetrofit: Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(System.getProperty("net.tying.url", "https://tying.service.example"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val prodRetrofit: Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(System.getProperty("net.prod.url", "https://prod.service.example"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val tyingApi: TyingApi = tyingRetrofit.create(TyingApi::class.java)
    private val signApi: SignApi = signRetrofit.create(SignApi::class.java)
    private val prodApi: ProdApi = prodRetrofit.create(ProdApi::class.java)

    fun consume(any: Any) {
        // Deliberately does nothing with the payload.
    }

    fun baseParams(): HashMap<String, Any> {
        // A new map is built on each call, so "dewy" and "loop" differ every time, while "plaza"
        // and "donahue" carry the same unique ID.
        return hashMapOf(
            "trumbull" to DeviceState.getOsVersion(),
            "todayll" to DeviceState.getOs(),
            "betty" to DeviceState.getGaid(),
            "dewy" to System.currentTimeMillis(),
            "rototill" to DeviceState.getNetworkOperator(),
            "plaza" to DeviceState.getUniqueId(),
            "rubaiyat" to DeviceState.getLocale(),
            "strength" to DeviceState.getAppVersion(),
            "allele" to DeviceState.getPackageName(),
            "donahue" to DeviceState.getUniqueId(),
            "fayette" to DeviceState.getManufacturer(),
            "loop" to UUID.randomUUID().toString(),
            "illusive" to DeviceState.getModel()
        )
    }

    suspend fun fetchTying(): String =
        tyingApi.fetch()

    suspend fun fetchProdPrimary(): String = prodApi.primary()

    suspend fun fetchProdSecondary(): String = prodApi.secondary()

    suspend fun report(data: Any) {
        // Any Exception from serialization, logging or the network is caught here, so a failed
        // report never reaches the caller.
        try {
            AppLogger.logEvent(gson.toJson(data))
            signApi.report(data)
        } catch (e: Exception) {
            AppLogger.logEvent("report event $e , ${gson.toJson(data)}")
            consume(data)
        }
    }

    fun reportAsync(name: String, data: Map<String, Any>? = null) {
        // This is fire-and-forget: it returns at once, and the coroutine is not tied to any
        // caller's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            reportSuspend(name, data)
        }
    }

    suspend fun reportSuspend(name: String, data: Map<String, Any>?) {
        val base = baseParams()
        // The event name is written after the base fields are built, under its own key.
        base["eat"] = name
        data?.forEach {
            // Extra keys get a "/mckenna" suffix, so "id" becomes "id/mckenna" and cannot replace
            // a base field. When data is null, only the base fields and the name are sent.
            base["${it.key}/mckenna"] = it.value
        }
        AppLogger.log("report", "$name : $data")
        report(base)
    }

}
