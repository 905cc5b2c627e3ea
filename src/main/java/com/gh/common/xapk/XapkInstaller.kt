package com.gh.common.xapk

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller.SessionParams
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.gh.common.util.PackageInstaller
import com.lightgame.download.DataChanger
import com.lightgame.download.DownloadEntity
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

/**
 * Installs an xapk: a zip of one or more apks (a base and its splits) and the game's obb files.
 * It is unpacked next to the download, the obb files go to the shared obb folder of the package,
 * and the apks are installed: one apk through the usual install screen, several through one
 * install session. The unpacking state is kept in meta "unzip_status" and told to the watchers.
 */
object XapkInstaller {

    /**
     * The session reports its results through this app-private action; the receiver below listens
     * for it.
     */
    private const val ACTION_INSTALL_SESSION = "com.gh.gamecenter.INSTALL_SESSION"

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set once per process; the receiver is never unregistered, so a second registration would
     * deliver each result twice.
     */
    private var sessionReceiverRegistered = false

    @JvmStatic
    fun install(context: Context, entity: DownloadEntity, fromInstall: Boolean) {
        // Unpacking and the session writes are disk work, so they run on a worker thread.
        Thread {
            updateUnzipStatus(entity, XapkUnzipStatus.UNZIPPING)
            val apks = try {
                unzip(entity)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<File>()
            }
            // No apk is treated as a failure, even if obb files were already written, as is an
            // exception while unpacking.
            if (apks.isEmpty()) {
                updateUnzipStatus(entity, XapkUnzipStatus.FAILURE)
                return@Thread
            }
            updateUnzipStatus(entity, XapkUnzipStatus.SUCCESS)
            if (apks.size == 1) {
                // The install screen and its dialogs need the main thread.
                mainHandler.post { PackageInstaller.installPackage(context, apks[0].absolutePath) }
            } else {
                // Split apks are copied into the install session on this worker thread.
                try {
                    installSplits(context, apks)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Unpacks the xapk into a folder beside it and returns the apks found in it.
     */
    private fun unzip(entity: DownloadEntity): List<File> {
        val xapk = File(entity.path)
        // For example, /x/game.xapk unpacks into /x/game/.
        val outDir = File(xapk.parentFile, xapk.nameWithoutExtension)
        outDir.mkdirs()
        val apks = ArrayList<File>()
        ZipInputStream(FileInputStream(xapk)).use { zip ->
            var zipEntry = zip.nextEntry
            while (zipEntry != null) {
                val name = zipEntry.name
                // Directory entries are skipped; their folders are made from the file paths. Names
                // containing ".." are skipped too.
                if (!zipEntry.isDirectory && !name.contains("..")) {
                    val target = if (name.endsWith(".obb")) {
                        // Obb files lose their zip folders: "obb/main.obb" for package
                        // com.example.game lands in Android/obb/com.example.game/main.obb on
                        // shared storage.
                        File(Environment.getExternalStorageDirectory(), "Android/obb/${entity.packageName}/${File(name).name}")
                    } else {
                        File(outDir, name)
                    }
                    target.parentFile?.mkdirs()
                    // copyTo reads only up to the end of the current entry.
                    target.outputStream().use { zip.copyTo(it) }
                    if (name.endsWith(".apk")) apks.add(target)
                }
                zipEntry = zip.nextEntry
            }
        }
        return apks
    }

    private fun installSplits(context: Context, apks: List<File>) {
        val installer = context.packageManager.packageInstaller
        // The apks must all belong to one package; the session installs them together or not at
        // all.
        val sessionId = installer.createSession(SessionParams(SessionParams.MODE_FULL_INSTALL))
        installer.openSession(sessionId).use { session ->
            for (apk in apks) {
                // Each apk is written under its own file name, with its length given up front.
                session.openWrite(apk.name, 0, apk.length()).use { out ->
                    apk.inputStream().use { it.copyTo(out) }
                    // Flushes the written data to disk before the stream closes and the session is
                    // committed.
                    session.fsync(out)
                }
            }
            // Registered before commit, so the confirmation broadcast cannot arrive before
            // anything listens.
            registerSessionReceiver(context.applicationContext)
            // The explicit package keeps the broadcast within this app.
            val statusIntent = Intent(ACTION_INSTALL_SESSION).setPackage(context.packageName)
            val intent = PendingIntent.getBroadcast(context, sessionId, statusIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            session.commit(intent.intentSender)
        }
    }

    /**
     * The session tells its state to this receiver; when the user has to confirm the install, it
     * opens the system's confirmation screen.
     */
    @Synchronized
    private fun registerSessionReceiver(context: Context) {
        if (sessionReceiverRegistered) return
        sessionReceiverRegistered = true
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra yields a value matching no status, and then nothing happens.
                val status = intent.getIntExtra(android.content.pm.PackageInstaller.EXTRA_STATUS, -999)
                if (status == android.content.pm.PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                    // Started from a receiver context, so it needs a new task.
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(confirm)
                }
            }
        }
        val filter = IntentFilter(ACTION_INSTALL_SESSION)
        // The export flag exists from API 33; on older versions the plain call is used.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    private fun updateUnzipStatus(entity: DownloadEntity, status: XapkUnzipStatus) {
        // The meta is written on the worker thread; the watchers are told on the main thread.
        entity.meta["unzip_status"] = status.name
        mainHandler.post {
            DataChanger.INSTANCE.notifyDataChanged(entity)
        }
    }
}
