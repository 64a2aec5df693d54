package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.database.Profile
import o2.asContent

/** The button naming the selected profile; it opens the profile picker. */
object ProfileSelectorButtonKt {
    @Composable
    fun ProfileSelectorButton(state: DashboardUiState, viewModel: DashboardViewModel) {
        val selected = state.profiles.firstOrNull { it.id == state.selectedProfileId } ?: return
        OutlinedButton(onClick = { viewModel.setProfilePickerOpen(true) }, Modifier.fillMaxWidth()) {
            DeprecatedNoteLambda(2, selected).asContent()()
            Icon(Icons.Default.ArrowDropDown, stringResource(R.string.profile_choose))
        }
    }

    // The selected profile's name in the button.
    @Composable
    @JvmStatic
    fun a(profile: Profile): mc.x_2 {
        Text(profile.name, Modifier.padding(end = 8.dp), style = MaterialTheme.typography.titleMedium)
        return mc.x_2.a
    }
}

/** The profile picker: a sheet listing the profiles; choosing one selects it and closes the sheet. */
object ProfilePickerSheetKt {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ProfilePickerSheet(state: DashboardUiState, viewModel: DashboardViewModel) {
        val choose = act1<Profile> {
            viewModel.selectProfile(it)
            viewModel.setProfilePickerOpen(false)
        }
        ModalBottomSheet(onDismissRequest = { viewModel.setProfilePickerOpen(false) }) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.profile_choose), style = MaterialTheme.typography.titleLarge)
                state.profiles.forEach { profile ->
                    Row(
                        Modifier.fillMaxWidth().clickable { ProfileActionLambda(profile, choose, 1).invoke() },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = profile.id == state.selectedProfileId, onClick = null)
                        Column(Modifier.padding(8.dp)) {
                            Text(profile.name)
                            ProfileCardLambda(profile, 0, 1).asContent()()
                        }
                    }
                }
            }
        }
    }
}
