/*
 * Three Retrofit services, one per server. Each suspend call runs inside a coroutine and throws on
 * an HTTP failure. The String answers need a converter that yields text, and SignApi's body goes
 * through SignConverterFactory.
 */
package net

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The tying server: the cloak answer. */
interface TyingApi {
    @GET("cloak")
    suspend fun fetch(): String
}

/** The prod server: the two VPN node lists, each an encrypted IpResult. */
interface ProdApi {
    @GET("nodes/primary")
    suspend fun primary(): String

    @GET("nodes/secondary")
    suspend fun secondary(): String
}

/** The sign server: event and report uploads. */
interface SignApi {
    @POST("report")
    suspend fun report(@Body data: Any)
}
