package io.nekohasekai.sfa.compose.navigation

import android.net.Uri

/** What the new-profile screen starts from: nothing, a remote link with its name, or a file to import. */
data class NewProfileArgs(val name: String = "", val url: String = "", val file: Uri? = null)
