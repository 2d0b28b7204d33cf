/*
 * Retrofit asks this factory for converters. Every request body, whatever its declared type,
 * becomes Gson JSON encrypted by AesDecryptor and is sent as text/plain. Every response is parsed
 * from JSON into the declared type. Instances come from create, which supplies a new Gson.
 */
package net

import app.support.AesDecryptor
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The sign server's converter: a request body is the object as Gson JSON, AES-encrypted with the
 * app's key and Base64-encoded; an answer is read as Gson JSON.
 */
class SignConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * Retrofit uses the first factory that returns a converter. This one returns one for every
     * type, so factories added after it are never asked.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
        AesDecryptor.encrypt(gson.toJson(value)).toRequestBody("text/plain".toMediaType())
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { body ->
        body.use { gson.fromJson(it.charStream(), type) }
    }

    companion object {
        @JvmStatic
        fun create(): SignConverterFactory = SignConverterFactory(Gson())
    }
}
