/*
 * Builds a single shared Retrofit client whose converter encodes and decodes bodies with kotlinx
 * ProtoBuf as application/protobuf; callers reach it through getClient.
 */
package com.velrinex.backend

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.protobuf.ProtoBuf
import okhttp3.MediaType
import retrofit2.Retrofit

object RetrofitSingle {
    private val testing = false

    private val host by lazy {
        retrofitSingleHost()
    }

    /**
     * Built when the object first initializes, so this reads host at once and the lazy delegate
     * gives no further delay.
     */
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(
            ProtoBuf.asConverterFactory(
                requireNotNull(MediaType.parse("application/protobuf"))
            )
        )
        .baseUrl(host)
        .build()

    fun getClient() = retrofit
}
