/*
 * Shows the core's working directory in the settings screen. It lists the Libbox version, the
 * total size of the files in that directory, and buttons to open the directory, copy its path and
 * delete its contents. coreWorkingDirectory prefers the app's external files directory and falls
 * back to a core folder under internal storage when that is null. The size is computed on first
 * composition and again after a delete. Any other change to the directory shows only once the
 * screen is composed anew.
 */
package io.nekohasekai.sfa.compose.screen.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.sfa.compose.base.SelectableMessageDialog
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.database.Settings
import java.io.File

// The core's working directory, where it keeps its data.
fun coreWorkingDirectory(context: Context): File = context.getExternalFilesDir(null) ?: File(context.filesDir, "core")

// Core settings: the core's version, the size of its data with browse, copy (its path) and destroy, and the
// deprecated-warnings switch (stored).
@Composable
fun CoreSettingsScreen() {
    val context = LocalContext.current
    // remember keeps one File across recompositions.
    val directory = remember { coreWorkingDirectory(context) }
    // Only regular files count toward the sum, and directories add nothing. An empty or missing
    // directory gives 0.
    var size by remember { mutableStateOf(directory.walkBottomUp().filter(File::isFile).sumOf(File::length)) }
    var disableDeprecated by remember { mutableStateOf(Settings.disableDeprecatedWarnings) }
    var versionDialog by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ListItem(headlineContent = { coreTitle() })
        ListItem(
            headlineContent = { coreVersionTitle() },
            supportingContent = { Text(Libbox.version()) },
            leadingContent = { infoIcon() },
            modifier = Modifier.clickable { versionDialog = true },
        )
        ListItem(
            headlineContent = { coreDataSize() },
            supportingContent = { Text(Formatter.formatFileSize(context, size)) },
            leadingContent = { storageIcon() },
        )
        Row(Modifier.padding(horizontal = 8.dp)) {
            TextButton({
                // ACTION_VIEW on a file URI with a folder MIME type, wrapped in a chooser so the
                // user picks the app.
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(directory), "resource/folder")
                // If startActivity throws, for example because no app handles the intent,
                // runCatching drops the error and the tap does nothing. NEW_TASK lets the start go
                // ahead from a non-activity context.
                runCatching { context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }) { folderOpenIcon(); browseButton() }
            TextButton({
                // Copies the absolute path as plain text with no clip label.
                context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, directory.absolutePath))
            }) { copyIcon(); copyButton() }
            TextButton({
                // Deletes each child recursively but keeps the directory itself. A null listing
                // leaves everything in place, and no confirmation is asked.
                directory.listFiles()?.forEach(File::deleteRecursively)
                // Recomputes the size so the row shows what remains, which is 0 when every delete
                // succeeded.
                size = directory.walkBottomUp().filter(File::isFile).sumOf(File::length)
            }) { deleteIcon(); destroyButton() }
        }
        ListItem(
            headlineContent = { disableDeprecatedWarningsText() },
            leadingContent = { warningIcon() },
            trailingContent = {
                Switch(disableDeprecated, {
                    // The switch state and the stored setting change together.
                    disableDeprecated = it
                    Settings.disableDeprecatedWarnings = it
                })
            },
        )
    }
    // The version dialog shows the same Libbox version as the row, as selectable text; dismissing
    // it clears the flag.
    if (versionDialog) SelectableMessageDialog(coreVersionText(), Libbox.version(), act { versionDialog = false }, 0)
}

@Composable
private fun coreVersionText() = stringResource(io.nekohasekai.sfa.R.string.core_version_title)
