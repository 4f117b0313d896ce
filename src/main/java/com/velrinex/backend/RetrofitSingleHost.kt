package com.velrinex.backend

/**
 * Base URL of the backend, read from the JVM system property `mix.backend`
 * (e.g. `-Dmix.backend=http://localhost:8080/`); it must end with a slash.
 */
fun retrofitSingleHost(): String = System.getProperty("mix.backend", "http://localhost:8080/")
