/*
 * Unit tests under Robolectric for rules the vela code relies on: when a failed request means the
 * session expired, when a connection failure earns a recovery attempt, how a finished support
 * upload merges into the attachment list, and how the diagnostic log store hands out and trims its
 * content. Each test calls its rule directly, without UI or network.
 */
package io.nekohasekai.sfa.compose.vela

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import java.io.File
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VelaRulesTest {
    /**
     * Status and text together decide expiry. A 401 expires even with empty text, and a 500 does
     * not even with "token expired". A 403 expires only with a revocation message, whatever its
     * case or leading spaces, and status 0 expires on a Chinese expiry message.
     */
    @Test fun sessionExpiryDependsOnStatusThenText() {
        assertTrue(VelaSessionPolicyKt.isVelaSessionExpired("", 401))
        assertFalse(VelaSessionPolicyKt.isVelaSessionExpired("token expired", 500))
        assertTrue(VelaSessionPolicyKt.isVelaSessionExpired("  Session Revoked by admin", 403))
        assertTrue(VelaSessionPolicyKt.isVelaSessionExpired("登录状态已失效", 0))
        assertFalse(VelaSessionPolicyKt.isVelaSessionExpired("forbidden", 403))
    }

    @Test fun recoveryBudgetIsSpentOnceAndOnlyOnRecoverableErrors() {
        val budget = VelaConnectionRecoveryBudget()
        // A plain IllegalStateException claims nothing, and the budget is still unspent for the
        // next claim.
        assertFalse(budget.claim(IllegalStateException("boom")))
        // The UnknownHostException is only the cause, so claim looks through the wrapping
        // RuntimeException.
        assertTrue(budget.claim(RuntimeException("wrapped", UnknownHostException("service.example"))))
        assertFalse(budget.claim(VelaControlPlaneUnavailable()))
        // A socket-to-network binding error is recognised from its message text.
        assertTrue(VelaNetworkRecoveryKt.isVelaNetworkBindingFailure(RuntimeException("Binding socket to network 12 failed: EPERM")))
    }

    // A support upload that ends after the pending list was sent (and cleared) joins the list as it is then.
    @Test fun finishedUploadJoinsTheAttachmentsAsTheyAreNow() {
        val uploaded = VelaSupportAttachment(id = "b")
        // In a snapshot that is never applied: no write of the test waits for a later test's UI to apply it.
        val snapshot = Snapshot.takeMutableSnapshot()
        snapshot.enter {
            val attachments = mutableStateOf<Any?>(emptyList<VelaSupportAttachment>())
            val busy = mutableStateOf<Any?>(true)
            // The handler is given a list holding "a", while the attachments state is empty when
            // it runs. busy is passed for both of those parameters.
            VelaAttachmentHandler(listOf(VelaSupportAttachment(id = "a")), act2<Any?, Any?> { _, _ -> }, attachments, busy, busy, 0).invoke(uploaded)
            // The result holds only "b": the upload joined the state's current list, not the list
            // the handler was built with.
            assertEquals(listOf(uploaded), attachments.value)
        }
        // Disposing without applying discards every write made inside.
        snapshot.dispose()
    }

    @Test fun diagnosticLogUploadsNewestPartAndKeepsWhatCameAfter() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = VelaDiagnosticLogStore.INSTANCE
        store.clear(context)
        // An empty store has nothing to upload and returns null.
        assertNull(store.readForUpload(context))
        store.append(context, "first")
        store.append(context, "   ")
        val uploaded = store.readForUpload(context)!!
        // The blank append adds nothing after "first".
        assertTrue(uploaded.endsWith("first"))
        store.append(context, "second")
        // Only the part that was uploaded is removed, so "second", appended after the read,
        // survives.
        store.clearUploaded(context, uploaded)
        assertTrue(store.readForUpload(context)!!.endsWith("second"))
        assertFalse(store.readForUpload(context)!!.contains("first"))
        // 800 KiB of 'x' are written straight to the log file, bypassing append.
        File(context.cacheDir, "rocket-diagnostic.log").writeBytes(ByteArray(800 * 1024) { 'x'.code.toByte() })
        store.append(context, "third")
        // Appending trims the file so that 384 KiB of the old content remain before the first "["
        // of the appended entry.
        assertEquals(384 * 1024, File(context.cacheDir, "rocket-diagnostic.log").readText().substringBefore("[").length)
    }
}
