/*
 * Small stateless composables, each emitting a single Material3 Text or Icon built from a string
 * resource and the enclosing MaterialTheme. None takes parameters, so layout, click handling and
 * placement are left to the caller, and colors and typography are read from the theme at
 * composition time.
 */
package io.nekohasekai.sfa.compose.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R

/**
 * Uses the theme's error color, matching deleteIcon below.
 */
@Composable
fun destroyButton() = Text(
    text = stringResource(R.string.destroy),
    color = MaterialTheme.colorScheme.error,
    style = MaterialTheme.typography.bodyLarge
)

@Composable
fun coreVersionTitle() = Text(
    text = stringResource(R.string.core_version_title),
    style = MaterialTheme.typography.bodyLarge,

    )

/**
 * contentDescription is null, so accessibility services skip this icon; the same holds for every
 * icon here except backIcon.
 */
@Composable
fun storageIcon() = Icon(
    imageVector = Icons.Outlined.Storage,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.primary
)

@Composable
fun browseButton() = Text(
    text = stringResource(R.string.browse),
    style = MaterialTheme.typography.bodyLarge
)

@Composable
fun folderOpenIcon() = Icon(
    imageVector = Icons.Outlined.FolderOpen,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.primary
)

/**
 * No style is set, so the text takes the surrounding LocalTextStyle instead of bodyLarge;
 * coreTitle does the same.
 */
@Composable
fun copyButton() = Text(
    text = stringResource(R.string.per_app_proxy_action_copy)
)

@Composable
fun coreDataSize() = Text(
    text = stringResource(R.string.core_data_size),
    style = MaterialTheme.typography.bodyLarge
)

@Composable
fun coreTitle() = Text(
    text = stringResource(R.string.core)
)

@Composable
fun infoIcon() = Icon(
    imageVector = Icons.Outlined.Info,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.primary
)

@Composable
fun deleteIcon() = Icon(
    imageVector = Icons.Outlined.Delete,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.error
)

/**
 * The AutoMirrored arrow flips in right-to-left layouts, and this is the only icon with a spoken
 * description.
 */
@Composable
fun backIcon() = Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = stringResource(R.string.content_description_back)
)

/**
 * No tint is given, so the icon uses the current content color instead of primary or error.
 */
@Composable
fun copyIcon() = Icon(
    imageVector = Icons.Outlined.ContentCopy,
    contentDescription = null
)

@Composable
fun disableDeprecatedWarningsText() = Text(
    text = stringResource(R.string.disable_deprecated_warnings),
    style = MaterialTheme.typography.bodyLarge,
)

@Composable
fun warningIcon() = Icon(
    imageVector = Icons.Outlined.Warning,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.primary
)
