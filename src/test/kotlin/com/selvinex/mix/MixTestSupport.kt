package com.selvinex.mix

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.selvinex.mix.backend.BackendViewModel
import com.velrinex.backend.server.BackendServer
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Set-up shared by the tests that run the app from its launcher intent, as a user starts it.
 */
object MixTest {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Starts the backend stand-in and points the app at it, clears the stored settings (the DataStore
     * outlives a test), sets the privacy consent, grants storage and gives the app an empty media store.
     */
    fun prepare(agreed: Boolean = true, storage: Boolean = true) {
        System.setProperty("mix.backend", BackendServer.start())
        runBlocking {
            app.dataStore.edit {
                it.clear()
                if (agreed) it[PreferencesKeys.POLICY_SWITCH] = true
            }
        }
        if (storage) {
            shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    }

    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)))
            .also { launched += it }

    /**
     * Ends what the test launched and lets the main thread finish the work left to it. A DataStore edit runs in
     * its caller's context: one left waiting for a main thread that Robolectric resets would stall the shared
     * DataStore for every later test.
     */
    fun close() {
        launched.forEach { it.close() }
        launched.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Writes a PNG of one colour into the public Pictures folder and lists it in the media store.
     */
    fun addPicture(name: String, width: Int, height: Int, color: Int, modified: Long = System.currentTimeMillis() / 1000): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val file = File(dir, "$name.png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, file.absolutePath)
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.name)
            put(MediaStore.Images.Media.DATE_ADDED, modified)
            put(MediaStore.Images.Media.DATE_MODIFIED, modified)
        })
        return file.absolutePath
    }

    /** Whether the launched app's trial gate has the backend's config, and so lets a first use through. */
    fun configLoaded(): Boolean {
        var loaded = false
        launched.lastOrNull()?.onActivity { loaded = ViewModelProvider(it)[BackendViewModel::class.java].havingTrialTimes() }
        return loaded
    }

    /** The pictures saved to the public DCIM folder so far. */
    fun savedPictures(): List<File> =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles().orEmpty().filter { it.isFile }
}

/**
 * Closes the app after each test: see [MixTest.close].
 */
class CloseApp : ExternalResource() {
    override fun after() = MixTest.close()
}

/**
 * Waits for [condition], letting the main looper and Compose run in between (waitUntil alone does
 * not run the main looper's other tasks, such as coroutines dispatched to Dispatchers.Main).
 */
fun ComposeTestRule.await(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Condition not met in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}

/**
 * The device's media store for the tests: image rows kept in memory, queried with a projection and an
 * optional "column [ASC|DESC]" order.
 */
class MediaProvider : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply { put(MediaStore.Images.Media._ID, rows.size + 1L) }
        rows.add(row)
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED)
        var sorted: List<ContentValues> = rows
        sortOrder?.trim()?.split(Regex("\\s+"))?.let { order ->
            sorted = rows.sortedBy { it.getAsLong(order[0]) ?: 0L }
            if (order.getOrNull(1).equals("DESC", ignoreCase = true)) sorted = sorted.reversed()
        }
        return MatrixCursor(columns).apply { sorted.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun getType(uri: Uri): String = "image/png"
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
