package io.nekohasekai.sfa.compose.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.ViewModule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R

/**
 * Each top-level value holds a slot lambda that captures no state, so every call site gets the
 * same instance on every recomposition. A lambda that needs screen state cannot be moved here.
 */
internal val lambda_1980997602: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings))
    }

/**
 * This icon carries a description because it is the only content of its slot, with no text beside
 * it to label it.
 */
internal val lambda_1278927171: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.content_description_back))
    }

/**
 * The RowScope receiver matches the content parameter of Material3 buttons, so this can be passed
 * to a button directly.
 */
internal val lambda_786765724: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }

internal val lambda_288208922: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

internal val lambda_2091975467: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_interface_rename_title))
    }

internal val lambda_1499043846: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_interface_prefix))
    }

internal val lambda_474535017: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_export_debug))
    }

internal val lambda_1065442751: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.menu_share))
    }

internal val lambda_566885949: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }

internal val lambda_1813298440: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_export_debug_complete))
    }

/**
 * A null contentDescription makes accessibility services skip this icon, so the row must be
 * labelled by its text.
 */
internal val lambda_1233443505: @Composable () -> Unit = {
        Icon(imageVector = interfaceIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

/**
 * Row titles use bodyLarge. Secondary lines use bodyMedium in onSurfaceVariant, which keeps them
 * visually below the title.
 */
internal val lambda_1563483206: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_view_logs), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_88141622: @Composable () -> Unit = {
        Icon(imageVector = Icons.Outlined.ViewModule, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

/**
 * Trailing chevrons are tinted onSurfaceVariant rather than primary, so they stay quieter than the
 * leading icons.
 */
internal val lambda_501047829: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

internal val lambda_1413621853: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_export_debug), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_954905631: @Composable () -> Unit = {
        Icon(imageVector = diagnosticsIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val lambda_1280034942: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_module_restart_action), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_1088492542: @Composable () -> Unit = {
        Icon(imageVector = restartIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

/**
 * This is the same text as the value below, kept as a separate instance. Changing one label does
 * not change the other.
 */
internal val lambda_1179288034: @Composable () -> Unit = {
        Text(stringResource(R.string.enabled), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_1247296581: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_description), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }

internal val lambda_1593345434: @Composable () -> Unit = {
        Icon(imageVector = hideIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val lambda_1898663837: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_manage), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_469863647: @Composable () -> Unit = {
        Icon(imageVector = manageIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val lambda_2135737342: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

internal val lambda_844211517: @Composable () -> Unit = {
        Text(stringResource(R.string.enabled), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_678122311: @Composable () -> Unit = {
        Icon(imageVector = hideIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val lambda_124835714: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_interface_prefix), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_1801604098: @Composable () -> Unit = {
        Icon(imageVector = interfaceIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val lambda_135730403: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

internal val lambda_1427256228: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_test), style = MaterialTheme.typography.bodyLarge)
    }

internal val lambda_1345377240: @Composable () -> Unit = {
        Icon(imageVector = diagnosticsIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val lambda_108948041: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

/**
 * The close action uses RowScope like the other button labels, so it fits the same button content
 * slot.
 */
internal val lambda_281105015: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.close))
    }

internal val lambda_1601821634: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_test_result))
    }
