/*
 * Stand-in for the app's backend server (config, user, feedback, pay). A small HTTP server on the
 * loopback interface that speaks the protobuf messages of com.velrinex.backend. Everything is kept
 * in memory. Pay is answered unpaid unless a test sets [BackendServer.paid].
 */
@file:OptIn(ExperimentalSerializationApi::class)

package com.velrinex.backend.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.velrinex.backend.ConfigRequest
import com.velrinex.backend.ConfigResponse
import com.velrinex.backend.FeedbackRequest
import com.velrinex.backend.PayRequest
import com.velrinex.backend.PayResponse
import com.velrinex.backend.ResultResponse
import com.velrinex.backend.UserRequest
import com.velrinex.backend.UserResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.protobuf.ProtoBuf

object BackendServer {
    /** Trial uses handed out by the config. */
    const val TRIAL_TIMES = 3

    private class Account(var password: String) {
        var token = ""
        var vip = false
    }

    private val accounts = ConcurrentHashMap<String, Account>()

    /** Feedback texts received, oldest first. */
    val feedbacks: MutableList<String> = CopyOnWriteArrayList()

    /** Whether pay requests succeed; false unless a test sets it. */
    @Volatile
    var paid = false

    private var server: HttpServer? = null
    private var url = ""

    /** Starts the server once (later calls return the same URL); returns its base URL. */
    @Synchronized
    fun start(): String {
        if (server != null) return url
        val loopback = InetAddress.getLoopbackAddress()
        val httpServer = HttpServer.create(InetSocketAddress(loopback, 0), 0)
        httpServer.createContext("/config") { exchange ->
            exchange.answer(ConfigRequest.serializer(), ConfigResponse.serializer()) {
                ConfigResponse(paySwitch = true, trialTimes = TRIAL_TIMES)
            }
        }
        httpServer.createContext("/user/register") { exchange ->
            exchange.answer(UserRequest.serializer(), UserResponse.serializer()) { request ->
                val created = accounts.putIfAbsent(request.account, Account(request.password)) == null
                UserResponse(created, if (created) "注册成功" else "账号已被注册", "", false)
            }
        }
        httpServer.createContext("/user/login") { exchange ->
            exchange.answer(UserRequest.serializer(), UserResponse.serializer()) { request ->
                val account = accounts[request.account]
                when {
                    account == null -> UserResponse(false, "账号不存在", "", false)
                    account.password != request.password -> UserResponse(false, "密码错误", "", false)
                    else -> {
                        account.token = UUID.randomUUID().toString()
                        UserResponse(true, "登录成功", account.token, account.vip)
                    }
                }
            }
        }
        httpServer.createContext("/user/forget") { exchange ->
            exchange.answer(UserRequest.serializer(), ResultResponse.serializer()) { request ->
                val account = accounts[request.account]
                account?.password = request.password
                if (account == null) ResultResponse(false, "账号不存在") else ResultResponse(true, "密码已重置")
            }
        }
        httpServer.createContext("/feedback") { exchange ->
            exchange.answer(FeedbackRequest.serializer(), ResultResponse.serializer()) { request ->
                if (request.content.isBlank()) {
                    ResultResponse(false, "反馈内容为空")
                } else {
                    feedbacks.add(request.content)
                    ResultResponse(true, "感谢您的反馈")
                }
            }
        }
        httpServer.createContext("/pay") { exchange ->
            exchange.answer(PayRequest.serializer(), PayResponse.serializer()) { request ->
                if (paid) {
                    accounts.values.firstOrNull { it.token.isNotEmpty() && it.token == request.token }?.vip = true
                }
                PayResponse(paid)
            }
        }
        httpServer.start()
        server = httpServer
        val host = loopback.hostAddress.let { if (it.contains(':')) "[$it]" else it }
        url = "http://$host:${httpServer.address.port}/"
        return url
    }

    private fun <Q, A> HttpExchange.answer(request: KSerializer<Q>, answer: KSerializer<A>, handle: (Q) -> A) {
        try {
            if (requestMethod != "POST") {
                sendResponseHeaders(405, -1)
                return
            }
            val body = ProtoBuf.encodeToByteArray(answer, handle(ProtoBuf.decodeFromByteArray(request, requestBody.readBytes())))
            responseHeaders.add("Content-Type", "application/protobuf")
            // -1: no body; 0 would mean chunked
            sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            responseBody.write(body)
        } finally {
            close()
        }
    }
}
