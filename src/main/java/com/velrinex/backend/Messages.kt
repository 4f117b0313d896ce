@file:OptIn(ExperimentalSerializationApi::class)

package com.velrinex.backend

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Protobuf messages exchanged with the backend, one request and one response per call.
 */
@Serializable
class ConfigRequest

@Serializable
data class ConfigResponse(
    @ProtoNumber(1) val paySwitch: Boolean,
    @ProtoNumber(2) val trialTimes: Int,
)

/** Register, login and forget (password is the new one for forget). */
@Serializable
data class UserRequest(
    @ProtoNumber(1) val account: String,
    @ProtoNumber(2) val password: String,
)

@Serializable
data class UserResponse(
    @ProtoNumber(1) val success: Boolean,
    @ProtoNumber(2) val message: String,
    @ProtoNumber(3) val token: String,
    @ProtoNumber(4) val vip: Boolean,
)

@Serializable
data class FeedbackRequest(
    @ProtoNumber(1) val token: String,
    @ProtoNumber(2) val content: String,
)

@Serializable
data class ResultResponse(
    @ProtoNumber(1) val success: Boolean,
    @ProtoNumber(2) val message: String,
)

@Serializable
data class PayRequest(
    @ProtoNumber(1) val token: String,
)

@Serializable
data class PayResponse(
    @ProtoNumber(1) val paid: Boolean,
)
