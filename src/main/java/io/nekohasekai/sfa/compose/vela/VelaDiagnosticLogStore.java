/*
 * Keeps a size-capped diagnostic text log in the app cache directory and hands out its newest part
 * for upload. append trims each line, skips blank ones, and adds a timestamp. readForUpload
 * returns up to the last 512 KiB without deleting anything. clearUploaded then drops that uploaded
 * text and everything before it, so lines appended between the two calls are kept. Every file
 * operation runs under the singleton's monitor and swallows all errors, so a failed write or read
 * never reaches the caller.
 */
package io.nekohasekai.sfa.compose.vela;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Bounded diagnostic log kept in the app's cache directory.
 */
public final class VelaDiagnosticLogStore {
    public static final VelaDiagnosticLogStore INSTANCE = new VelaDiagnosticLogStore();
    public static final int $stable = 0;
    private static final String LOG_FILE_NAME = "rocket-diagnostic.log";
    /**
     * Once the file is larger than 786,432 bytes, append first rewrites it to its last 393,216
     * bytes, cut at a byte offset rather than a line boundary.
     */
    private static final int MAX_BYTES = 768 * 1024;
    private static final int UPLOAD_BYTES = 512 * 1024;

    private VelaDiagnosticLogStore() {}

    public void append(Context context, String line) {
        String clean = StringsKt.trim(line).toString();
        if (StringsKt.isBlank(clean)) return;
        try {
            synchronized (this) {
                File file = logFile(context);
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                if (file.exists() && file.length() > MAX_BYTES) {
                    // Keep only the newest half of the log
                    byte[] bytes = CollectionsKt.toByteArray(ArraysKt.takeLast(FilesKt.readBytes(file), MAX_BYTES / 2));
                    try (FileOutputStream stream = new FileOutputStream(file)) { stream.write(bytes); }
                }
                String entry = "[" + Instant.now() + "] " + clean + "\n";
                try (FileOutputStream stream = new FileOutputStream(file, true)) { FilesKt.writeTextImpl(stream, entry, Charsets.UTF_8); }
            }
        } catch (Throwable ignored) {
            // Logging failures are ignored.
        }
    }

    public void clear(Context context) {
        try { synchronized (this) { logFile(context).delete(); } } catch (Throwable ignored) {}
    }

    /**
     * Reads the newest part of the log for upload without clearing it. Returns null when there is
     * nothing to upload or the log cannot be read.
     */
    public String readForUpload(Context context) {
        try {
            synchronized (this) {
                File file = logFile(context);
                // A missing, non-regular or empty file yields null rather than an empty string.
                if (!file.isFile() || file.length() <= 0L) return null;
                byte[] bytes = CollectionsKt.toByteArray(ArraysKt.takeLast(FilesKt.readBytes(file), UPLOAD_BYTES));
                // Trimming drops the final newline, so after clearUploaded the remaining text
                // begins with that newline.
                String text = StringsKt.trim(new String(bytes, Charsets.UTF_8)).toString();
                return StringsKt.isBlank(text) ? null : text;
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Removes the uploaded text and everything before it from the log. */
    public void clearUploaded(Context context, String uploaded) {
        try {
            synchronized (this) {
                File file = logFile(context);
                if (!file.isFile()) return;
                // If the uploaded text no longer appears verbatim, for example after append cut
                // the file meanwhile, the file is rewritten unchanged.
                String remaining = VelaNetworkRecoveryKt.remainingVelaDiagnosticLog(FilesKt.readText(file, Charsets.UTF_8), uploaded);
                try (FileOutputStream stream = new FileOutputStream(file)) { FilesKt.writeTextImpl(stream, remaining, Charsets.UTF_8); }
            }
        } catch (Throwable ignored) {}
    }

    private File logFile(Context context) {
        return new File(context.getCacheDir(), LOG_FILE_NAME);
    }
}
