/*
 * Holds ready-made composable lambdas that fill the title, icon, label and button slots of the
 * privilege settings screen and its dialogs. Each value is a top-level val, so it is created once
 * and the same lambda instance is passed on every recomposition. Text comes from string resources.
 * Leading icons use the primary colour and chevrons use onSurfaceVariant. Icon vectors come from
 * helper functions such as interfaceIcon() and chevronIcon(), which are resolved each time the
 * lambda runs.
 */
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
 * Has no receiver and no typography override, so it can fill a plain title slot such as a top app
 * bar title, and the surrounding component supplies the text style.
 */
internal val privilegeSettingsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings))
    }

/**
 * Keeps a content description because this icon is the only content of its button, so screen
 * readers would have nothing to announce without it.
 */
internal val backArrowIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.content_description_back))
    }

/**
 * The RowScope receiver lets this lambda be passed directly as the content of components that lay
 * out their content in a row, such as Material 3 buttons; lambdas without the receiver cannot fill
 * those slots.
 */
internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

internal val interfaceRenameTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_interface_rename_title))
    }

internal val interfacePrefixLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_interface_prefix))
    }

internal val exportDebugDialogTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_export_debug))
    }

internal val exportShareButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.menu_share))
    }

/**
 * Shows the same string as saveButtonText but is a separate value, so changing the export dialog's
 * wording does not change the main save button.
 */
internal val exportSaveButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }

internal val exportDebugCompleteText: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_export_debug_complete))
    }

/**
 * The null content description marks the icon as decorative, because the nearby text label already
 * names the item for accessibility.
 */
internal val interfaceRenameIcon: @Composable () -> Unit = {
        Icon(imageVector = interfaceIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

/**
 * Uses bodyLarge to set its own style, unlike the dialog titles above, which leave styling to
 * their container.
 */
internal val viewLogsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_view_logs), style = MaterialTheme.typography.bodyLarge)
    }

internal val viewLogsIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Outlined.ViewModule, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

/**
 * Uses onSurfaceVariant instead of primary, so the trailing chevron looks muted next to the
 * primary-tinted leading icon.
 */
internal val viewLogsChevron: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

internal val exportDebugTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_export_debug), style = MaterialTheme.typography.bodyLarge)
    }

internal val exportDebugIcon: @Composable () -> Unit = {
        Icon(imageVector = diagnosticsIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val restartModuleTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_module_restart_action), style = MaterialTheme.typography.bodyLarge)
    }

internal val restartModuleIcon: @Composable () -> Unit = {
        Icon(imageVector = restartIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val enabledLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.enabled), style = MaterialTheme.typography.bodyLarge)
    }

/**
 * Combines onSurfaceVariant with bodyMedium so this supporting text reads as secondary under a
 * bodyLarge title.
 */
internal val hideVpnDescription: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_description), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }

internal val visibilityOffIcon: @Composable () -> Unit = {
        Icon(imageVector = hideIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val hideManageTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_manage), style = MaterialTheme.typography.bodyLarge)
    }

internal val hideManageIcon: @Composable () -> Unit = {
        Icon(imageVector = manageIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val hideManageChevron: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

/**
 * Shows the same string and style as enabledLabel, and hideVpnIcon draws the same icon as
 * visibilityOffIcon. They are kept as separate values so each slot can change on its own.
 */
internal val hideVpnTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.enabled), style = MaterialTheme.typography.bodyLarge)
    }

internal val hideVpnIcon: @Composable () -> Unit = {
        Icon(imageVector = hideIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val interfacePrefixTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_interface_prefix), style = MaterialTheme.typography.bodyLarge)
    }

internal val interfacePrefixIcon: @Composable () -> Unit = {
        Icon(imageVector = interfaceIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val interfacePrefixChevron: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

internal val hideTestTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_test), style = MaterialTheme.typography.bodyLarge)
    }

internal val hideTestIcon: @Composable () -> Unit = {
        Icon(imageVector = diagnosticsIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

internal val hideTestChevron: @Composable () -> Unit = {
        Icon(imageVector = chevronIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

/**
 * Also uses a RowScope receiver, so it can serve as the content of a button that dismisses a
 * dialog.
 */
internal val closeButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.close))
    }

/**
 * Like the other dialog titles, it has no explicit style, so the dialog's title slot decides how
 * it looks.
 */
internal val hideTestResultTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.privilege_settings_hide_test_result))
    }
