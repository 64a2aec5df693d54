/*
 * Edits a profile's config file as raw text in Compose, keeping all screen state in remembered
 * values: the text last saved, the text being edited, an error line, the search box and the index
 * of the current hit. The file is read once into both texts, and the two are compared on every
 * recomposition to decide whether back needs the discard dialog. Hit positions are recomputed from
 * the current text on each recomposition, and find moves the selection between them. Format and
 * save both pass the org.json check first; format then also needs the kotlinx parse, and save
 * writes the edited text to the profile's path.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

/**
 * Used only by format, so formatted output comes out as indented JSON.
 */
private val prettyJson = Json { prettyPrint = true }

/**
 * The profile's config editor: search with previous and next, format, the symbol bar, save; back with unsaved
 * changes asks first. A config that is not one JSON object is reported and not saved, as an import does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileContentScreen(profileId: Long, onBack: () -> Unit) {
    val holder = `ComposableSingletons$EditProfileContentScreenKt`.INSTANCE
    val profile = remember(profileId) { ProfileManager.get(profileId) }
    // An unknown profile or a file that cannot be read starts both texts empty instead of
    // throwing.
    var saved by remember { mutableStateOf(profile?.let { runCatching { File(it.path).readText() }.getOrNull() }.orEmpty()) }
    var content by remember { mutableStateOf(TextFieldValue(saved)) }
    var error by remember { mutableStateOf<String?>(null) }
    var searching by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    // Index into matches of the selected hit; -1 means none is selected yet, so the first press
    // starts from one end.
    var match by remember { mutableIntStateOf(-1) }
    var unsaved by remember { mutableStateOf(false) }
    // Plain string comparison, so typing a character and deleting it again leaves changed false.
    val changed = content.text != saved
    // The query is escaped, so it matches literally with case ignored. For example, "a.b" in "A.B
    // axb" gives only offset 0 and not 4; an empty query gives no hits.
    val matches = if (query.isEmpty()) emptyList() else Regex(Regex.escape(query), RegexOption.IGNORE_CASE).findAll(content.text).map { it.range.first }.toList()
    // Selects the next (or previous) match, round the end.
    fun find(step: Int) {
        if (matches.isEmpty()) return
        // From none, previous jumps to the last hit; otherwise mod wraps both ways. With 3 hits,
        // next from index 2 gives 0 and previous from 0 gives 2, and an index left over from
        // before an edit is folded back into range.
        match = if (match < 0 && step < 0) matches.lastIndex else (match + step).mod(matches.size)
        content = content.copy(selection = TextRange(matches[match], matches[match] + query.length))
    }
    // Returns true when org.json builds an object from the text; otherwise it stores the
    // exception's message, or its string form when there is none, in error and returns false.
    fun valid() = runCatching { JSONObject(content.text) }.onFailure { error = it.message ?: it.toString() }.isSuccess
    // Intercepts system back only while the text differs from the saved copy; when nothing has
    // changed, back takes the default handling.
    BackHandler(changed) { unsaved = true }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(profile?.name.orEmpty()) },
                navigationIcon = { IconButton(onClick = { if (changed) unsaved = true else onBack() }, content = holder.`lambda$635956277$app`.asContent()) },
                actions = {
                    TextButton(onClick = { searching = true }) { holder.`lambda$_2016412962$app`.asContent()() }
                    TextButton(onClick = {
                        // The check is lenient; what the strict parser refuses is shown, not thrown.
                        if (valid()) runCatching { prettyJson.encodeToString(JsonElement.serializer(), prettyJson.parseToJsonElement(content.text)) }
                            .onSuccess { content = TextFieldValue(it) }.onFailure { error = it.message ?: it.toString() }
                    }, content = holder.`lambda$707071427$app`.asRowContent())
                    TextButton(onClick = {
                        if (profile != null && valid()) {
                            // saved is set only after writeText returns, so the discard prompt
                            // stops only once the file holds the text.
                            File(profile.path).writeText(content.text)
                            saved = content.text
                        }
                    }) { Text(stringResource(R.string.save)) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            if (searching) {
                Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Each keystroke resets match to -1, because the old index refers to the
                    // previous query's hits.
                    OutlinedTextField(
                        query, { query = it; match = -1 }, Modifier.weight(1f), singleLine = true,
                        placeholder = holder.`lambda$346597053$app`.asContent(), leadingIcon = holder.`lambda$_1585360228$app`.asContent(),
                        trailingIcon = if (query.isEmpty()) null else ({ IconButton(onClick = { query = ""; match = -1 }, content = holder.`lambda$_1050582689$app`.asContent()) }),
                    )
                    // Both arrows are disabled when there are no hits, which matches find's early
                    // return.
                    IconButton(onClick = { find(-1) }, enabled = matches.isNotEmpty(), content = holder.`lambda$1728709692$app`.asContent())
                    IconButton(onClick = { find(1) }, enabled = matches.isNotEmpty(), content = holder.`lambda$_1748919117$app`.asContent())
                    // Closing resets the query and match, so reopening starts fresh.
                    IconButton(onClick = { searching = false; query = ""; match = -1 }, content = holder.`lambda$_461234349$app`.asContent())
                }
            }
            // The error stays above the editor until the editor's value next changes.
            error?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
            // Any value change, including a moved caret, clears the error.
            OutlinedTextField(
                content, { content = it; error = null }, Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp),
                textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            )
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // Each symbol replaces the selection, or is inserted at the caret, and the caret
                // lands after it; min and max order a backward selection. For example, "ab" with
                // 1..2 selected and "," gives "a," with the caret at 2.
                listOf(
                    "\"" to holder.`lambda$58888324$app`, ":" to holder.`lambda$_589294779$app`, "," to holder.`lambda$_1237477882$app`,
                    "{" to holder.`lambda$_1885660985$app`, "}" to holder.`lambda$1761123208$app`,
                    "[" to holder.`lambda$1112940105$app`, "]" to holder.`lambda$464757002$app`,
                ).forEach { (symbol, label) ->
                    TextButton(onClick = {
                        val start = content.selection.min
                        content = TextFieldValue(content.text.replaceRange(start, content.selection.max, symbol), TextRange(start + symbol.length))
                    }, content = label.asRowContent())
                }
            }
        }
    }
    // Confirming leaves through onBack without saving; dismissing keeps the edits.
    if (unsaved) {
        AlertDialog(
            onDismissRequest = { unsaved = false },
            title = holder.`lambda$_749048198$app`.asContent(),
            text = holder.`lambda$_485351173$app`.asContent(),
            confirmButton = { TextButton(onClick = { unsaved = false; onBack() }, content = holder.`lambda$861266035$app`.asRowContent()) },
            dismissButton = { TextButton(onClick = { unsaved = false }, content = holder.`lambda$1388660085$app`.asRowContent()) },
        )
    }
}
