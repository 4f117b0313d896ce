/*
 * Declares the backend's POST endpoints as suspend calls and exposes one service built from the
 * Retrofit client.
 */
package com.velrinex.backend

import retrofit2.http.Body
import retrofit2.http.POST

interface BackendService {
    @POST("config")
    suspend fun config(@Body request: ConfigRequest): ConfigResponse

    @POST("user/register")
    suspend fun register(@Body request: UserRequest): UserResponse

    @POST("user/login")
    suspend fun login(@Body request: UserRequest): UserResponse

    @POST("user/forget")
    suspend fun forget(@Body request: UserRequest): ResultResponse

    @POST("feedback")
    suspend fun feedback(@Body request: FeedbackRequest): ResultResponse

    @POST("pay")
    suspend fun pay(@Body request: PayRequest): PayResponse
}

/**
 * lazy builds the service on first access and returns that same instance on every later access.
 */
val backendService: BackendService by lazy {
    RetrofitSingle.getClient().create(BackendService::class.java)
}
